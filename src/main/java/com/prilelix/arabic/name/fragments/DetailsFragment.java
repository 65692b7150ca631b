/*
 * Shows one article's summary screen. newInstance packs the article's fields into the arguments;
 * onActivityCreated sets up the toolbar, header image, list and share button, then refresh
 * requests a full-text feed for the article link through AQuery. feedCb turns the returned items
 * into an Article, binds a DetailAdapter built from it and the arguments, and shows the content.
 * The options menu toggles the article as a favourite, and the font items save a preference and
 * request the feed again; a configuration change also calls refresh.
 */
package com.prilelix.arabic.name.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.adapters.DetailAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Article;
import com.prilelix.arabic.name.progress.BasicProgressFragment;
import com.prilelix.arabic.name.ui.App;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

public class DetailsFragment extends BasicProgressFragment
{
	/**
	 * This key holds the article's description image URL, which the header image loads when it is
	 * present.
	 */
	public static final String ARG_IMAGE_RES = "image_source";

	private AQuery aq;
	private AppBarLayout mToolbarContainer;
	private ImageView mapImage;
	private RecyclerView recyclerView;
	private FloatingActionButton floatingActionButton;
	
	/**
	 * The whole Article is stored twice, under "articleObject" and "article", and only "article"
	 * is read here; feed and channel are passed on when a favourite is inserted.
	 */
	public static Fragment newInstance(Article article, String channelImage, int feed, int channel)
    {
        Bundle b = new Bundle();
        b.putString("title", article.getTitle());
        b.putString("desc", article.getDescription());
        b.putString("url", article.getUrl());
        b.putBoolean("isViewed",  article.isViewed());
        b.putString(ARG_IMAGE_RES, article.getDescImage());
        b.putStringArrayList("category", article.getListOfCategories());
        b.putString("dateString", article.getPubDateString());
        b.putString("authorString", article.getAuthor());
        b.putSerializable("articleObject", article);
        b.putString("channelImage", channelImage);
        b.putSerializable("article", article);
        b.putInt("feed", feed);
        b.putInt("channel", channel);
        DetailsFragment f = new DetailsFragment();
        f.setArguments(b);
        return f;
    }
		
	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// refresh sends the request again and rebuilds the adapter once the configuration has
		// changed.
		super.onConfigurationChanged(newConfig);
		refresh();
	}
	
	@Override 
    public void onActivityCreated(Bundle savedInstanceState)
	{
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_detail);
        setEmptyText("عفواً، الأخبار غير متوفره في هذه اللحظة!");
        
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
		if (toolbar != null) 
		{
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}
		ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_menu);
		ab.setDisplayHomeAsUpEnabled(true);
		aq = new AQuery(getActivity().getApplicationContext());
		mapImage = (ImageView) getView().findViewById(R.id.mapImage);
		CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) getView().findViewById(R.id.collapsing_toolbar);
		collapsingToolbarLayout.setTitle("ملخص الخبر");
		mToolbarContainer = (AppBarLayout) getView().findViewById(R.id.appbar);
		
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The header shows the article's own image when one was passed, otherwise the default
		// drawable.
		if(!Utility.isNull(getArguments().getString(ARG_IMAGE_RES)))
			Glide.with(App.get()).load(getArguments().getString(ARG_IMAGE_RES)).fitCenter().crossFade().into(mapImage);
		else
			Glide.with(App.get()).load(R.drawable.newspaper_bg).into(mapImage);
		floatingActionButton = (FloatingActionButton) getView().findViewById(R.id.nextFAB);
		floatingActionButton.setOnClickListener(floatOnClick);
        
        // refresh comes last so that aq and recyclerView are set before feedCb can use them.
        refresh();
    }

	public void refresh()
	{
		// "&exc=1" is appended after encoding, so exc is a parameter of the service request.
		try 
		{
			// Encode the article link, then restore the path characters; its query and fragment
			// delimiters stay escaped, so the whole link stays one url parameter.
			xml_ajax("http://www.feed-service.example/full-text-rss-3.4/makefulltextfeed.php?url=" + URLEncoder.encode(getArguments().getString("url"), "UTF-8").replaceAll("%3A", ":").replaceAll("%7E", "~").replaceAll("%2F", "/").replaceAll("%2D", "-").replaceAll("%5F", "_") + "&exc=1");
		} 
		catch (UnsupportedEncodingException e) 
		{
			// If encoding fails, no request is sent, so the content is shown here to drop the
			// progress view, with no adapter set.
			Log.e("error", "encoding");
			setContentShown(true);
		}
	}

	View.OnClickListener floatOnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Sharing uses the title, description and link from the arguments, not the article
			// fetched from the feed.
			Utility.share(getActivity(), getArguments().getString("title"), getArguments().getString("desc"), getArguments().getString("url"));
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // This is needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_actions, menu);
        MenuItem favItem = menu.findItem(R.id.menu_item_fav);
        String title = "إحذف من المفضله";
        int image = R.drawable.ic_fav_empty;
        // A favourite gets the remove label with the full icon; anything else gets the add label
        // with the empty icon.
        if(FavouriteProvider.isArticleInFavourite(getActivity(), getArguments().getString("url")))
        {
        	image = R.drawable.ic_fav_full;
        }
        else
        {
        	title = "أضف الى المفضله";
        }
        favItem.setTitle(title).setIcon(image);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// Every selected item goes through loadFont first, but only the three font-size ids do
    	// anything there.
    	loadFont(item.getItemId());
        switch (item.getItemId())
        {
            case R.id.menu_item_fav:
            	// Membership is checked by URL. Adding uses the serialized Article, and deleting
            	// matches on that same URL, so other favourites of the feed stay.
            	boolean shouldAdd = false;
            	if(!FavouriteProvider.isArticleInFavourite(getActivity(), getArguments().getString("url")))
                	shouldAdd = true;
            	Article article = (Article) getArguments().getSerializable("article");
            	if(shouldAdd)
            	{
            		getActivity().getContentResolver().insert(FavouriteProvider.CONTENT_ARTICLE_URI, FavouriteProvider.insertArticle(article, getArguments().getInt("feed"), getArguments().getInt("channel")));
            		Utility.showInfo(getActivity().findViewById(android.R.id.content), "تم اضافه الخبر إلى المفضله!");
            	}
            	else
            	{
            		getActivity().getContentResolver().delete(FavouriteProvider.CONTENT_ARTICLE_URI, "link=?", new String[]{getArguments().getString("url")});
            		Utility.showInfo(getActivity().findViewById(android.R.id.content), "تم حذف الخبر من المفضله!");
            	}
            	
                // This rebuilds the menu, so onCreateOptionsMenu checks membership again and shows
                // the new label and icon.
                getActivity().supportInvalidateOptionsMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * The chosen menu item id itself is saved as the "fontSize" preference, and refresh then
     * requests the feed again and rebuilds the adapter.
     */
    public void loadFont(int value)
    {
    	switch (value)
		{
			case R.id.mydefault:
				Utility.saveIntegerPreference(getActivity(), "fontSize", R.id.mydefault);
				refresh();
				break;
				
			case R.id.medium:
				Utility.saveIntegerPreference(getActivity(), "fontSize", R.id.medium);
				refresh();
				break;
				
				
			case R.id.large:
				Utility.saveIntegerPreference(getActivity(), "fontSize", R.id.large);
				refresh();
				break;

			default:
				break;
		}
    }
    
    public void xml_ajax(String url)
	{
		// 15 × 60,000 ms = 900,000 ms, the expiry passed to AQuery for this request.
		long expire = DateUtils.MINUTE_IN_MILLIS*15;
		// AQuery finds the callback by the method name "feedCb" on this fragment, so renaming the
		// method means changing this string too.
		aq.ajax(url, XmlDom.class, expire, this, "feedCb");
	}
	
	/**
	 * When xml is null or holds no usable item, article stays null and the adapter is still built
	 * from the argument fields alone.
	 */
	public void feedCb(String url, XmlDom xml, AjaxStatus status)
	{
		Article article = null;
		if(xml != null)
		{
			List<XmlDom> items = xml.tags("item");
			// Each valid item replaces article, so the last one before a stop wins; with items A
			// and B followed by the not-found item, the article comes from B.
			for (XmlDom entry : items)
			{
				String title = entry.text("title");
				// Stop at an item without a title or the service's "page not found" item
				if(Utility.isNull(title) || title.equalsIgnoreCase("الصفحة المطلوبة غير موجودة"))
				{
					break;
				}
				
				article = new Article(true);
				article.setTitle(title.trim());
				if(entry.text("description") != null)
					article.setDescription(entry.text("description").trim());
				if(entry.text("link") != null)
					article.setUrl(entry.text("link").trim());
				
				XmlDom imageTag = entry.tag("img");
				XmlDom thumbnailTag = entry.tag("thumbnail");
				XmlDom enclosureTag = entry.tag("enclosure");
				
				// Image sources are tried in order: img src, thumbnail url, enclosure url, then
				// the text of thumbnail, thumb and img. The first one present is used.
				if(imageTag != null && imageTag.attr("src") != null)
					article.setDescImage(imageTag.attr("src").trim());
					
				else if(thumbnailTag != null && thumbnailTag.attr("url") != null)
					article.setDescImage(thumbnailTag.attr("url").trim());
				
				else if(enclosureTag != null && enclosureTag.attr("url") != null)
					article.setDescImage(enclosureTag.attr("url").trim());
				
				else if(entry.text("thumbnail") != null)
					article.setDescImage(entry.text("thumbnail").trim());
				
				else if(entry.text("thumb") != null)
					article.setDescImage(entry.text("thumb").trim());
				
				else if(entry.text("img") != null)
					article.setDescImage(entry.text("img").trim());
				
			}
		}
		
		// The adapter gets the fetched article, which may be null, together with the title, date,
		// author, description, viewed flag and link from the arguments.
		DetailAdapter mAdapter = new DetailAdapter(getActivity(), article, getArguments().getString("title"), getArguments().getString("dateString"), getArguments().getString("authorString"), getArguments().getString("desc"), getArguments().getBoolean("isViewed"), getArguments().getString("url"));
		// The scale-in animation wrapper is used only when Utility.isPostHoneyComb returns true;
		// otherwise the plain adapter is set.
		if(Utility.isPostHoneyComb())
		{
			recyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));
		}
		else
		{
			recyclerView.setAdapter(mAdapter);
		}
		setContentShown(true);
	}
}
