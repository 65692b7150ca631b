package com.prilelix.arabic.name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.ImageDownloader;
import com.prilelix.arabic.name.common.Utility;
import com.flurry.android.FlurryAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * Displays a single news article fetched from its source site
 * 
 * 
 */
public class NewsDisplay extends AppCompatActivity implements View.OnClickListener {

  // Constants for different parts needed to get arabic news items with div
  private static final String URL_ALJAZEERA =
      "http://www.aljazeera.net/Mob/Templates/Postings/NewsDetailedPage.aspx?GUID=";
  private static final String URL_IMAGE =
      "&#xD;&#xA;                  ImageViewer.aspx?src=";
  private static final String URL_ALARABIYA =
      "http://www.alarabiya.net/mob/ar/";
  private static final String URL_BBC = "http://www.bbc.co.uk/arabic/mobile/";
  private static final String URL_UT = "http://www.maker.example/blog/";
  private static final String URL_ADDUSTOUR = "http://m.addustour.com/";

  private boolean showInArabicFonts = false;
  private String numOfTextAlignment, fontType = "", selectedTheme;
  private int defaultGravity = Gravity.RIGHT;

  /**
   * Static, so these hold their values across every instance of this activity and are shared with
   * the worker thread; reset() is the only method that clears all four.
   */
  private static ArrayList<String> images = new ArrayList<String>();
  private static String news = "";
  private static String body = "";
  private static boolean isError = false;

  private ActionBar actionBar;

  private Activity ctx;

  final Handler mHandler = new Handler();

  private LinearLayout loading = null;

  private String guid = "";
  private String link = "";
  private String title = "";

  // Create runnable for posting
  final Runnable mUpdateResults = new Runnable() {
    public void run() {
      updateResultsInUi();
    }
  };

  /**
   * Runs on the UI thread after a failed download: shows a toast, then closes the activity.
   */
  final Runnable runOnMainThread = new Runnable() {
    public void run() {
      if (showInArabicFonts) {
        Utility.showToastMsg(ctx,
            "كانت هناك مشكلة في الحصول على البيانات");
      } else {
        Utility.showToastMsg(ctx, ArabicStyle
            .reshape("كانت هناك مشكلة في الحصول على البيانات"));
      }
      loading.setVisibility(View.GONE);
      finish();
    }
  };

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.news_display);
    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Must be set before getPrefs(), which reads the preferences through ctx.
    ctx = this;
    // Must follow getSupportActionBar(), because getPrefs() sets the action bar title.
    getPrefs();
    loading = (LinearLayout) findViewById(R.id.loading_container);

    loading.setVisibility(View.VISIBLE);

    // The extras must be present; a missing bundle throws here.
    guid = getIntent().getExtras().getString("guid");
    link = getIntent().getExtras().getString("link");
    title = getIntent().getExtras().getString("title");

    refresh();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Declare the start of the activity for Flurry
    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    FlurryAgent.setUserId(Utility.getUniqueAndroidId(this));
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stop the activity for Flurry
    FlurryAgent.onEndSession(this);
  }

  // share method
  public void share() {
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    // Add data to the intent, the receiving app will decide
    // what to do with it.
    if (showInArabicFonts) {
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic RSS: " + title);
      shareIntent.putExtra(Intent.EXTRA_TITLE, "Arabic RSS: " + title);
      shareIntent.putExtra(Intent.EXTRA_TEXT, body + "\n\n" + link
          + "\n\nSent via Arabic RSS for Android.");
    } else {
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Arabic RSS: "
          + ArabicStyle.reshape(title));
      shareIntent.putExtra(Intent.EXTRA_TITLE, "Arabic RSS: "
          + ArabicStyle.reshape(title));
      shareIntent.putExtra(Intent.EXTRA_TEXT, body + "\n\n" + link
          + "\n\nSent via Arabic RSS for Android.");
    }
    startActivity(Intent.createChooser(shareIntent, "Share..."));
  }

  public Drawable fetchDrawable(String urlString) {
    Drawable drawable;
    try {
      drawable = Drawable.createFromStream(fetch(urlString), "src");
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
          drawable.getIntrinsicHeight());
    } catch (MalformedURLException e) {
      drawable = null;
    } catch (IOException e) {
      drawable = null;
    }
    return drawable;
  }

  private InputStream fetch(String urlString) throws MalformedURLException,
      IOException {
    DefaultHttpClient httpClient = new DefaultHttpClient();
    HttpGet request = new HttpGet(urlString);
    HttpResponse response = httpClient.execute(request);
    return response.getEntity().getContent();
  }

  /**
   * Clears the images and reloads the article in the background
   */
  public void refresh() {
    ctx = this;
    // The statics still hold the last load's results, an error flag included.
    reset();
    startThread();
  }

  protected void startThread() {
    Thread t = new Thread() {
      public void run() {
        // Gives the worker thread a message queue of its own. Results still go back through
        // mHandler, which belongs to the main thread because it is created with the activity.
        Looper.prepare(); // For Preparing Message Pool for the child Thread
        loadData();
        // Posted even when loadData() failed, because loadData() catches its own exceptions.
        mHandler.post(mUpdateResults);
      }
    };
    t.start();
  }

  // Shows the loaded article and hides the loading indicator
  private void updateResultsInUi() {
    try {
      setupDisplay();
    } catch (Exception e2) {
      Log.e("ERRROR", "setupDisplay() error" + e2);
    } finally {
      loading.setVisibility(View.GONE);
    }
  }

  /** Downloads and parses the article page of the selected news source */
  public void loadData() {
    try {
      if (this.getIntent().getExtras().getBoolean("isAljazeera")) {
        link = URL_ALJAZEERA + guid;
        InputStream is = new java.net.URL(link).openStream();
        readInputStreamAsString(is, 1);
      } else if (this.getIntent().getExtras().getBoolean("isAlarabiya")) {
        link = link.substring(link.lastIndexOf("/") + 1);
        link = URL_ALARABIYA
            + link.substring(0, link.lastIndexOf(".html") + 5);
        InputStream is = new java.net.URL(link).openStream();
        readInputStreamAsString(is, 2);
      } else if (this.getIntent().getExtras().getBoolean("isBBC")) {
        // Switch to the mobile version of the page
        if (!link.startsWith(URL_BBC))
          link = link.replace("http://www.bbc.co.uk/arabic/", URL_BBC);
        InputStream is = new java.net.URL(link).openStream();
        readInputStreamAsString(is, 3);
      } else if (this.getIntent().getExtras().getBoolean("isUT")) {
        InputStream is = new java.net.URL(link).openStream();
        readInputStreamAsString(is, 4);
      } else if (this.getIntent().getExtras().getBoolean("isAddustour")) {
        InputStream is = new java.net.URL(link).openStream();
        readInputStreamAsString(is, 5);
      }
    } catch (Exception e) {
      // Some exceptions carry no message, and the log refuses a null one.
      Log.e("Error", e.toString());
      runOnUiThread(runOnMainThread);
    }
  }

  /**
   * Retrieve user's preferences
   */
  private void getPrefs() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    showInArabicFonts = prefs.getBoolean("isArabicEnabled", false);
    numOfTextAlignment =
        prefs.getString("numOfTextAlignment", "5");
    fontType = prefs.getString("numOfTypes", "DroidSansArabic.ttf");
    selectedTheme =
        prefs.getString("numOfThemes", "0");

    // "5" maps to right alignment, "3" to left, and any other value to no gravity.
    if (numOfTextAlignment.equalsIgnoreCase("5")) {
      defaultGravity = Gravity.RIGHT;
    } else if (numOfTextAlignment
        .equalsIgnoreCase("3")) {
      defaultGravity = Gravity.LEFT;
    } else {
      defaultGravity = Gravity.NO_GRAVITY;
    }

    // Set title
    if (showInArabicFonts)
      actionBar.setTitle(getIntent().getExtras().getString("title"));
    else
      actionBar.setTitle(ArabicStyle.reshape(getIntent().getExtras().getString(
          "title")));
  }

  private ImageView image;
  private TextView bodyText;

  /**
   * Adds info to the layout, format and shows.
   */
  public void setupDisplay() {
    LinearLayout feed_bg = (LinearLayout) findViewById(R.id.feed_bg);
    image = (ImageView) findViewById(R.id.feed_image);

    bodyText = (TextView) findViewById(R.id.feed_text);

    bodyText.setGravity(defaultGravity);

    // Theme "0" is white with black text; every other value gives the black background.
    if (selectedTheme.equalsIgnoreCase("0")) {
      feed_bg.setBackgroundResource(R.drawable.bg_white);
      bodyText.setTextColor(Color.BLACK);
    } else {
      feed_bg.setBackgroundResource(R.drawable.bg_black);
      bodyText.setTextColor(Color.WHITE);
    }

    // An empty font name keeps the default typeface; any other name must exist in the assets.
    if (!fontType.equalsIgnoreCase("")) {
      Typeface face = Typeface.createFromAsset(getAssets(), fontType);
      bodyText.setTypeface(face);
    }

    // When parsing found no article body, the original "link" extra is opened in another app
    // instead, and this activity closes.
    if (isError) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent()
          .getExtras().getString("link"))));
      finish();
    } else {
      // Only the first collected image is shown.
      if (images != null && !images.isEmpty()) {
        ImageDownloader downloader = new ImageDownloader(image, ctx);
        downloader.execute(images.get(0));
      }
      // The text is reshaped only when Arabic fonts are off, the same rule used for the title and
      // the toast.
      if (!showInArabicFonts) {
        bodyText.setText(ArabicStyle.reshape(Html.fromHtml(body).toString()));
      } else {
        bodyText.setText(Html.fromHtml(body).toString());
      }
    }
  }

  /**
   * Reads the whole page into memory, decodes it with the platform default charset, and fills the
   * static images, news, body and isError. Each page layout is cut out by fixed text markers, and
   * only the first match of each marker is used.
   */
  public static void readInputStreamAsString(InputStream in, int type)
      throws IOException {
    BufferedInputStream bis = new BufferedInputStream(in);
    ByteArrayOutputStream buf = new ByteArrayOutputStream();

    int result = bis.read();
    while (result != -1) {
      byte b = (byte) result;
      buf.write(b);
      result = bis.read();
    }
    bis.close();

    String list = buf.toString();

    // isError is set only when the first marker is missing. A later miss leaves images and body as
    // they were.
    if (type == 1) {
      list = list.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
      int start = list.indexOf("<td id=\"tdStoryBody\"");
      if (start >= 0) // Is the news body available ? if no, flag an error
      {
        list = list.substring(start);
        int end = list.indexOf("</td>");
        if (end >= 0) // is "</td>" available ? if no, return nothing
        {
          // end + 5 keeps the closing "</td>" itself.
          news = list.substring(0, end + 5).trim();
          start = news.indexOf("src=");
          if (start >= 0) // is the image available ? if no, return nothing
          {
            // Skips just the four characters of "src=". The path that follows is joined to the
            // site host.
            String image = news.substring(start + 4);
            end = image.indexOf(".jpg");
            if (end >= 0) // is the image available until ".jpg" ? if no, return
                          // nothing
            {
              images.add("http://www.aljazeera.net"
                  + image.substring(0, end) + ".jpg");
              // Rebuilds the anchor that wraps the image. The article text is whatever follows
              // that anchor's "</a>".
              String find = "<a href=\"" + URL_IMAGE + image.substring(0, end) + ".jpg\">";
              start = news.indexOf(find);
              if (start >= 0) // is the find available ? if no, return nothing
              {
                news = news.substring(start);
                end = news.indexOf("</a>");
                if (end >= 0) // is "</a>" available ? if no, return nothing
                {
                  // end + 4 skips past "</a>".
                  body = news.substring(end + 4);
                  // replaceAll takes regular expressions; these patterns contain no special
                  // characters, so they match literally and are case-sensitive.
                  body =
                      body.replaceAll("<br /><br />", "").replaceAll(
                          "<br><br>", "");
                  body =
                      body
                          .replaceAll("<STRONG>", "<span style=\"color: blue\">");
                  body = body.replaceAll("</strong>", "</span>");
                }
              }
            }
          }
        }
      } else {
        isError = true;
      }
    } else if (type == 2) {
      int start = list.indexOf("<img id=");
      if (start >= 0) // Is the image tag available ? if no, flag an error
      {
        list = list.substring(start);
        int end = list.indexOf("/>");
        if (end >= 0) {
          String image = list.substring(0, end);
          start = image.indexOf("src=");
          if (start >= 0) // is the image available ? if no, return nothing
          {
            image = image.substring(start + 5);
            end = image.indexOf(".jpg");
            if (end >= 0) {
              images.add(image.substring(0, end) + ".jpg");
              // Searched in the text starting at the image tag, so the summary is found only if it
              // comes after the image.
              start = list.indexOf("<div class=\"summary\">");
              if (start >= 0) // is the find available ? if no, return nothing
              {
                list = list.substring(start);
                end = list.indexOf("</div>");
                if (end >= 0) // is "</div>" available ? if no, return nothing
                {
                  // end + 6 keeps the closing "</div>". The body stops at the first "</div>" after
                  // the marker.
                  body = list.substring(0, end + 6);
                  body =
                      body.replaceAll("<br /><br />", "").replaceAll(
                          "<br><br>", "");
                  body =
                      body
                          .replaceAll("<STRONG>", "<span style=\"color: blue\">");
                  body = body.replaceAll("</strong>", "</span>");
                }
              }

            }
          }
        }

      } else {
        isError = true;
      }
    } else if (type == 3) {
      int start = list.indexOf("<img alt=");
      if (start >= 0) // Is the image tag available ? if no, flag an error
      {
        list = list.substring(start);
        int end = list.indexOf("/>");
        if (end >= 0) {
          String image = list.substring(0, end);
          start = image.indexOf("src=");
          if (start >= 0) // is the image available ? if no, return nothing
          {
            image = image.substring(start + 5);
            end = image.indexOf(".jpg");
            if (end >= 0) {
              images.add(image.substring(0, end) + ".jpg");
              start = list.indexOf("<div class=\"body\">");
              if (start >= 0) // is the find available ? if no, return nothing
              {
                list = list.substring(start);
                end = list.indexOf("</div>");
                if (end >= 0) // is "</div>" available ? if no, return nothing
                {
                  body = list.substring(0, end + 6);
                  body =
                      body.replaceAll("<br /><br />", "").replaceAll(
                          "<br><br>", "");
                  body =
                      body
                          .replaceAll("<STRONG>", "<span style=\"color: blue\">");
                  body = body.replaceAll("</strong>", "</span>");
                }
              }

            }
          }
        }

      } else {
        isError = true;
      }
    } else if (type == 4) {
      int start = list.indexOf("<img class=");
      if (start >= 0) // Is the image tag available ? if no, flag an error
      {
        list = list.substring(start);
        int end = list.indexOf("/>");
        if (end >= 0) {
          String image = list.substring(0, end);
          start = image.indexOf("src=");
          if (start >= 0) // is the image available ? if no, return nothing
          {
            image = image.substring(start + 5);
            // This source and Addustour are matched on ".png" images, and their <STRONG> tags are
            // not recoloured.
            end = image.indexOf(".png");
            if (end >= 0) {
              images.add(image.substring(0, end) + ".png");
              start = list.indexOf("<div id=\"content\" class=\"group\">");
              if (start >= 0) // is the find available ? if no, return nothing
              {
                list = list.substring(start);
                end = list.indexOf("</div>");
                if (end >= 0) // is "</div>" available ? if no, return nothing
                {
                  body = list.substring(0, end + 6);
                  body =
                      body.replaceAll("<br /><br />", "").replaceAll(
                          "<br><br>", "");
                }
              }

            }
          }
        }

      } else {
        isError = true;
      }
    } else if (type == 5) {
      int start = list.indexOf("<img  width=");
      if (start >= 0) // Is the image tag available ? if no, flag an error
      {
        list = list.substring(start);
        int end = list.indexOf("/>");
        if (end >= 0) {
          String image = list.substring(0, end);
          start = image.indexOf("src=");
          if (start >= 0) // is the image available ? if no, return nothing
          {
            image = image.substring(start + 5);
            end = image.indexOf(".png");
            if (end >= 0) {
              images.add(image.substring(0, end) + ".png");
              start = list.indexOf("<div id='text' class='NewsArticle'>");
              if (start >= 0) // is the find available ? if no, return nothing
              {
                list = list.substring(start);
                end = list.indexOf("</div>");
                if (end >= 0) // is "</div>" available ? if no, return nothing
                {
                  body = list.substring(0, end + 6);
                  body =
                      body.replaceAll("<br /><br />", "").replaceAll(
                          "<br><br>", "");
                }
              }

            }
          }
        }

      } else {
        isError = true;
      }
    }
  }

  public void reset() {
    images.clear();
    isError = false;
    news = "";
    body = "";
  }

  public void onClick(View v) {
  }

  // Menu options

  private static final int SHARE = Menu.FIRST;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuItem share = menu.add(0, SHARE, 0, "Share");
    share.setIcon(android.R.drawable.ic_menu_share).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes this screen. Both handled items still fall through to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case SHARE:
        share();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
