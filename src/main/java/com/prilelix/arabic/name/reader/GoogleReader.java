/*
 * Lets the user sign in to Google Reader, downloads their subscriptions with Jsoup and lists them
 * so that a tap copies a feed into the app's own channel and feed tables. The activity hosts a
 * single ViewResultsFragment. The fragment either asks for credentials in a dialog or, when a
 * saved-password flag is set, starts MyAsyncTask at once. The task calls getSubList, which first
 * calls getGoogleAuthKey and sends the result in the Authorization header, then turns the flat
 * list of strings into Feed objects. The static isClicked flag, shared by activity and fragment,
 * decides whether navigating up returns result 21 or 999.
 */
package com.prilelix.arabic.name.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.MenuAdapter;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Feed;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GoogleReader extends AppCompatActivity {
	
	private static final String _SUBSCRIPTION_LIST_URL = "https://www.google.com/reader/api/0/subscription/list";
	private static final String _TAG_LIST_URL 		   = "https://www.google.com/reader/api/0/tag/list";
	private static final String _READER_BASE_URL	   = "https://www.google.com/reader/";
	private static final String _API_URL 			   = _READER_BASE_URL+"api/0/";
	private static final String _TOKEN_URL 			   = _API_URL+"token";
	private static final String _USER_INFO_URL 		   = _API_URL+"user-info";
	private static final String _GOOGLE_LOGIN_URL	   = "https://www.google.com/accounts/ClientLogin";
	/**
	 * Prefix for the Authorization header; each request appends a fresh key from getGoogleAuthKey
	 * to it.
	 */
	private static final String _AUTHPARAMS 		   = "GoogleLogin auth=";
    
	public  ActionBar	 actionBar;
	private Fragment		listFragment;
	private Activity		ctx;
	/**
	 * Static, so it outlives a single activity instance. onCreate resets it only for a new screen,
	 * a list tap sets it, and the home button reads it.
	 */
	static  boolean			isClicked = false;
	
	
	View.OnClickListener exitOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
    	setContentView(R.layout.reader);
    	actionBar = getSupportActionBar();
    	actionBar.setTitle("Google Reader");
    	actionBar.setDisplayHomeAsUpEnabled(true);
    	
		ctx = GoogleReader.this;
		
		// After a configuration change the fragment manager restores the existing fragment, so
		// only a first start adds one; adding again would stack a second list.
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			listFragment = new ViewResultsFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, listFragment).commit();
			// A new screen has added nothing yet.
			isClicked = false;
		}
		// Default result for leaving without adding anything; a list tap overrides it with 21.
		setResult(999);
	}
	
	@Override 
	public void onStart() {
		super.onStart();
		// Opens the analytics session that onStop closes, so each start is paired with an end.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUserId(Utility.getUniqueAndroidId(this));
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	public static String getGoogleAuthKey(String _USERNAME, String _PASSWORD) throws UnsupportedEncodingException, IOException {

		/**
		* getGoogleAuthKey()
		* 
		* returns: The users Authkey
		* 
		* this method connects to Google using Username and Password, then get users Authkey.
		* 
		**/
		
		Document doc = Jsoup.connect(_GOOGLE_LOGIN_URL).data(
				"accountType", "GOOGLE",
				"Email",	   _USERNAME,
				"Passwd",	   _PASSWORD,
				"service",	   "reader",
				"source",	   "&lt;your app name&gt;").userAgent("&lt;your app name&gt;")
				.timeout(4000).post();
		// Takes the body text from "Auth=" to its end and strips the label, leaving only the key.
		// If the text holds no "Auth=", indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		return doc.body().text().substring(doc.body().text().indexOf("Auth="), doc.body().text().length()).replace("Auth=", "");
	}

	public static String getGoogleToken(String _USERNAME, String _PASSWORD) throws UnsupportedEncodingException, IOException {
		
		/**
		* getGoogleToken()
		* 
		* returns: The users token
		* 
		* this method connects to Google using Username and Password, then get users token.
		* 
		**/	
		
		Document doc = Jsoup.connect(_TOKEN_URL).header("Authorization", _AUTHPARAMS+getGoogleAuthKey(_USERNAME, _PASSWORD)).userAgent("&lt;your app name").timeout(4000).get();
		// Each call signs in again, because the header value comes from a new getGoogleAuthKey
		// request.
		return doc.body().text();		
	}

	public static String getUserInfo(String _USERNAME, String _PASSWORD) throws UnsupportedEncodingException, IOException {
		
		/**
		* getUserInfo()
		* 
		* returns: UserInfo
		* 
		* this method connects to Google using Username and Password, and gets user info.
		* 
		**/
		
		Document doc = Jsoup.connect(_USER_INFO_URL).header("Authorization", _AUTHPARAMS+getGoogleAuthKey(_USERNAME, _PASSWORD)).userAgent("&lt;your app name&gt;").timeout(4000).get();
		return doc.body().text();
	}

	public static String getGoogleUserID(String _USERNAME, String _PASSWORD) throws UnsupportedEncodingException, IOException {
		
		/**
		* getGoogleUserID()
		* 
		* returns: User ID
		* 
		* this method connects to Google using Username and Password, then get users ID.
		* 
		**/	
				
		return (String) getUserInfo(_USERNAME, _PASSWORD).subSequence(11, 31);
	}

	/**
	 * Makes two sign-ins, one inside getGoogleUserID and one for the header. Any IOException is
	 * printed and turned into an empty array rather than thrown.
	 */
	public static String[] getTagList(String _USERNAME, String _PASSWORD) {
		
		/**
		* getTagList()
		* 
		* returns: List of tags
		* 
		* this method connects to Google using Username and Password, then gets a list of user's Tags.
		* 
		**/
		
	    String[] _TAGTITLE_ARRAY 			= null;
        List <String> _TAGTITLE_ARRAYLIST 	= new ArrayList<String>();
        String tagText 						= null;

        String _TAG_LABEL = null;
		try {
			// Builds the prefix "user/<id>/label/" that marks which returned strings are labels.
			_TAG_LABEL = "user/"+getGoogleUserID(_USERNAME, _PASSWORD)+"/label/";
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	    Document doc = null;
		try {
			doc = Jsoup.connect(_TAG_LIST_URL).header("Authorization", _AUTHPARAMS+getGoogleAuthKey(_USERNAME, _PASSWORD)).userAgent("&lt;your app name&gt;").timeout(6000).get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Nothing could be loaded; report no tags.
		if (doc == null || _TAG_LABEL == null) {
			return new String[0];
		}
	      // Takes every <string> element in the response, whatever its name attribute.
	      Elements links = doc.select("string");
	      for (Element link : links) {
	    	  link.attr("name");
	    	  tagText = link.text();
	    	  // Keeps only strings that contain the label prefix somewhere in them.
	    	  if(findWordInString(tagText, _TAG_LABEL)) {
	    		  _TAGTITLE_ARRAYLIST.add(tagText.substring(32));
	    	  }
	      }
	      // Copies the matches into an array of exactly their count, which is zero when nothing
	      // matched.
	      _TAGTITLE_ARRAY = new String[_TAGTITLE_ARRAYLIST.size()];
	      _TAGTITLE_ARRAYLIST.toArray(_TAGTITLE_ARRAY);
	      return _TAGTITLE_ARRAY;
	    		
    	}

	/**
	 * Plain substring test with no word boundaries: "ab" is found in "cabin". String.indexOf
	 * throws NullPointerException if either argument is null.
	 */
	public static boolean findWordInString(String StringToSearch, String WordToFind) {
		/**
		* findWordInString()
		*  
		* returns: true/false
		* 
		* scans a String for one word.
		* 
		**/
		if (StringToSearch.indexOf(WordToFind) != -1) {
			return true;
		}
		return false;
	}

	/**
	 * List screen for the subscriptions. It owns the credential fields, the loading and empty
	 * views, and the feeds the background task collects.
	 */
	public static class ViewResultsFragment extends ListFragment {
		
		EditText username, password;
		boolean isArabicEnabled;
		LinearLayout loading = null;
		TextView empty = null;
		private ListView list;
		/**
		 * Filled on the background thread and read in onPostExecute; AsyncTask makes the
		 * background writes visible there.
		 */
		List<Feed> listOfFeeds = new ArrayList<Feed>();
		// Set when signing in or reading the subscriptions fails.
		boolean failed;
		
		public void getPreferences() {
			isArabicEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("isArabicEnabled", false);
		}
		
		@Override 
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Runs on every creation; showAlertInput does nothing when a saved password is
			// flagged, because onCreateView has already started loading.
			showAlertInput("Google Reader Login", "Enter username, and password to retrieve your subscriptions", getActivity());
		}

		@Override
		public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View root =  inflater.inflate(R.layout.greader, container, false);

			loading = (LinearLayout) root.findViewById(R.id.loading_container);
			empty = (TextView) root.findViewById(R.id.empty);
			getPreferences();
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// With saved credentials the task starts at once. A missing user or password is passed
			// as an empty string.
			if (prefs.getBoolean("saveReaderPassword", false)) {
				new  MyAsyncTask(). execute(prefs.getString("readerGUser", ""), prefs.getString("readerGPass", ""));
			}
			
			return root;
		}
		
		AdapterView.OnItemClickListener listViewOnClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
				Activity ctx = ViewResultsFragment.this.getActivity();
				Feed feed = listOfFeeds.get(position);
				ContentValues channelValues = new ContentValues();
				channelValues.put("channelName", feed.getName());
				// Every imported channel gets category number 21 and is stored as active.
				channelValues.put("categoryNumber", 21);
				channelValues.put("active", 1);
				// The channel is inserted first because the feed row needs its id, which
				// ContentUris.parseId reads from the last segment of the returned URI.
				Uri result = ctx.getContentResolver().insert(DBProvider.CONTENT_CHANNELS_URI, channelValues);

				ContentValues feedValues = new ContentValues();
				feedValues.put("feedName", feed.getName());
				feedValues.put("channelNumber", ContentUris.parseId(result));
				feedValues.put("feedLink", feed.getLink().substring("feed/".length()));
				ctx.getContentResolver().insert(DBProvider.CONTENT_FEEDS_URI, feedValues);
				
				((RelativeLayout) v).setBackgroundColor(Color.WHITE);
				((RelativeLayout) v).setEnabled(false);
				
				// When isArabicEnabled is true the name is shown as it is; otherwise it goes
				// through ArabicStyle.reshape first.
				if (isArabicEnabled) {
					Utility.showToastMsg(getActivity(), "Added \""+feed.getName() + "\" to your feeds.");
				} else {
					Utility.showToastMsg(getActivity(), "Added \""+ArabicStyle.reshape(feed.getName()) + "\" to your feeds.");
				}
				// Setting both the result and isClicked makes the home button report 21 as well.
				ctx.setResult(21);
				isClicked = true;
			};
		};
		
		/**
		 * Expects two parameters, the user name and then the password; its Integer result is
		 * always 0 and is not used.
		 */
		private class MyAsyncTask extends AsyncTask<String, Integer,Integer> {
			@Override
			protected Integer doInBackground(String... ids) {
				// The fragment may already be detached, so getActivity() is checked. Views may
				// only change on the main thread, hence runOnUiThread.
				if (getActivity() != null) {
					getActivity().runOnUiThread(startLoading);
					}
				// Fewer than two parameters would throw ArrayIndexOutOfBoundsException here.
				getListFromGoogleReader(ids[0], ids[1]);
				return 0;
			}
			@Override
			protected void onProgressUpdate(Integer... image) {

			}
			@Override
			protected void onPostExecute(Integer result) {
				// Skips all UI work if the fragment was detached while loading.
				if (getActivity() != null) {
					list = getListView(); 
					// On failure the toast is shown, and any feeds already collected are still
					// listed below.
					if (failed) {
						Utility.showToastMsg(getActivity(), "Could not get your subscriptions from Google Reader.");
					}
					// A non-empty list gets the click listener and an adapter; otherwise the empty
					// view is shown.
					if ((listOfFeeds != null) && !listOfFeeds.isEmpty()) {
						list.setOnItemClickListener(listViewOnClick);
						BaseAdapter adapter = new MenuAdapter(getActivity(), listOfFeeds,2,1);
						list.setAdapter(adapter);  
					} else {
						empty.setVisibility(View.VISIBLE);
					}
					
					// Already on the main thread here, so runOnUiThread runs hideLoading
					// immediately.
					getActivity().runOnUiThread(hideLoading);
				}
			}
		}
			
	/**
	 * loading stays null until onCreateView has run, so both runnables check it first.
	 */
	final Runnable startLoading = new Runnable() {
		@Override
		public void run() {
			if(loading != null) {
				loading.setVisibility(View.VISIBLE);
			} 
		}
	};
	
	final Runnable hideLoading = new Runnable() { 
		@Override
		public void run() {
			if(loading != null) {
				loading.setVisibility(View.GONE);
			} 
		}
	};
	
	public void getListFromGoogleReader(String name, String pass) {
		try {
			String[] listOfItems = getSubList(name, pass);
			for (int i = 0; i < listOfItems.length-1; i++) {
				if (listOfItems[i].startsWith("feed/")) {
					Feed feed = new Feed(-1, listOfItems[i+1], listOfItems[i], -1);
					listOfFeeds.add(feed);
				}
			}
            } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		}
	}
	
        /**
         * Flattens every <string> element in document order, so each feed id sits just before the
         * string that follows it. IOExceptions go to the caller.
         */
        public String[] getSubList(String _USERNAME, String _PASSWORD) throws UnsupportedEncodingException, IOException {
		
		/**
                 * getSubList()
                 * 
                 * returns: List of subscriptions
                 * 
                 * this method connects to Google using Username and Password, then gets a list of user's subscriptions.
                 * 
         		**/
		
	    String[] _SUBTITLE_ARRAY 			= null;
        List <String> _SUBTITLE_ARRAYLIST 	= new ArrayList<String>();
        String subText 						= null;

        Document doc = Jsoup.connect(_SUBSCRIPTION_LIST_URL).header("Authorization", _AUTHPARAMS+getGoogleAuthKey(_USERNAME, _PASSWORD)).userAgent("&lt;your app name&gt;").timeout(5000).get();
        Elements links = doc.select("string");
        for (Element link : links) {
        	link.attr("name");
        	subText = link.text();
        	_SUBTITLE_ARRAYLIST.add(subText);
          }
        _SUBTITLE_ARRAY = new String[_SUBTITLE_ARRAYLIST.size()];
        _SUBTITLE_ARRAYLIST.toArray(_SUBTITLE_ARRAY);
        return _SUBTITLE_ARRAY;
	
    	}
	

	
	/**
	 * Builds the login dialog only when no password has been saved.
	 */
	public void showAlertInput(String title, String desc, final Activity ctx) {
		
		if (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("saveReaderPassword", false) == false) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		dialog.setTitle(title);
		dialog.setIcon(R.drawable.g_reader);
		dialog.setMessage(desc);

		// The ScrollView keeps all fields reachable when the soft keyboard covers part of the
		// dialog.
		ScrollView scroll = new ScrollView(ctx);
		LinearLayout ll = new LinearLayout(ctx);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(8, 8, 8, 8);
		
		TextView userLabel = new TextView(ctx);
		userLabel.setText("Email:");
		username = new EditText(ctx);
		
		TextView passLabel = new TextView(ctx);
		passLabel.setText("Password:");
		password = new EditText(ctx);
		
		password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		final CheckBox savePassword = new CheckBox(ctx);
        savePassword.setText("Save password");   
        
		ll.addView(userLabel);
		ll.addView(username);
		ll.addView(passLabel);
		ll.addView(password);
		ll.addView(savePassword);
		scroll.addView(ll);
		dialog.setView(scroll);
		
		// OK Button.
		dialog.setPositiveButton("Login", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			// Both trimmed fields must be non-empty. Otherwise the empty view is shown, and the
			// dialog closes anyway, as AlertDialog buttons dismiss it by default.
			if ((password.getText().toString().trim().length() > 0) && (username.getText().toString().trim().length() > 0)) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
				SharedPreferences.Editor configEditor = sp.edit();
				// The flag follows the checkbox, and the user name is stored either way.
				configEditor.putBoolean("saveReaderPassword", savePassword.isChecked());	
				// The password is kept only when the user asks for it to be saved.
				configEditor.putString("readerGPass", savePassword.isChecked() ? password.getText().toString().trim() : "");
				configEditor.putString("readerGUser", username.getText().toString().trim());	
				// commit writes synchronously, so the values are stored before the activity
				// finishes.
				configEditor.commit();	
				
				Utility.openImport(ctx);
				ctx.finish();
				
			} else {
				empty.setVisibility(View.VISIBLE);			}
			}
		});
		
		// Cancel Button
		dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, 
			int whichButton) {
				// Cancelling leaves the screen without changing any preferences.
				ctx.finish();
			}
		});
		
		dialog.show();
		} 
	}
	}
	
	/**
	 * Clears the saved credentials and shows a toast only if a password was saved; it always calls
	 * Utility.openImport and closes the screen.
	 */
	public void logout() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		if (prefs.getBoolean("saveReaderPassword", false))  {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("saveReaderPassword", false);	
			edit.putString("readerGPass", "");
			edit.putString("readerGUser", "");
			edit.commit();
			Utility.showToastMsg(ctx, "You've been logged out of Google Reader");
		}
		Utility.openImport(ctx);
		ctx.finish();
	}
	

	 @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	 	// Item ids 1 and 2 are the ones onOptionsItemSelected checks for.
	 	menu.add(0, 1, 0, "Login").setIcon(R.drawable.logout);
	 	menu.add(0, 2, 0, "Logout").setIcon(R.drawable.logout);
    	return super.onCreateOptionsMenu(menu);
    }
	 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) { 
        // Items 1 and 2 both lead to logout(). The up button returns 21 if a feed was added on
        // this screen and 999 otherwise, then finishes.
        switch (item.getItemId()) {
        case 1:
    	    logout();
        	break;
        case 2:
    	    logout();
        	break;
        case android.R.id.home:
        	if (isClicked) {
        		setResult(21);
        	} else {
        		setResult(999);
        	}
        	finish();
        	break;
        }
        // Passed on to the superclass so that items not handled here can still be processed.
        return super.onOptionsItemSelected(item); 
    }


}
