/*
 * Lets the user reorder channels (display 1), feeds (2) or categories (4) by dragging, then saves
 * that order. The activity copies its intent extras into ArrangeFragment's arguments. In
 * onActivityCreated the fragment assigns the activity's actionBar and then calls startMain, which
 * calls the activity's getPrefs to set the title. startMain loads the rows from DBProvider, turns
 * each into a name/id map for DragNDropAdapter, and wires the drop, remove and drag listeners. The
 * save menu item writes each row's position as orderList through the content resolver and closes
 * the screen.
 */
package com.prilelix.arabic.name.arrange;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.R;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.prilelix.arabic.name.objects.Channel;
import com.prilelix.arabic.name.objects.Feed;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DragNDropListActivity  extends AppCompatActivity{

	private boolean showInArabicFonts = false;
	private Activity ctx;
	/**
	 * Selects the list: 1 channels, 2 feeds, 4 categories; any other value leaves the title blank
	 * and loads nothing.
	 */
	private int display;
	private int image;
	List< ? > listOfFeeds;
	private int channelNumber;
	private int categoryNumber;
	private int position;
	/**
	 * Kept so that save can reach the fragment's list view and read the current row order.
	 */
	private ArrangeFragment fragment = null;
	/**
	 * Assigned by ArrangeFragment, not by onCreate, so getPrefs works only after the fragment's
	 * onActivityCreated.
	 */
	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ctx = this;
		display = getIntent().getExtras().getInt("listToDisplay");
		categoryNumber = getIntent().getExtras().getInt("categoryNumber");
		channelNumber = getIntent().getExtras().getInt("channelNumber");
		position = getIntent().getExtras().getInt("position");
		
		// On recreation the existing fragment is looked up instead of adding a second one.
		if (getSupportFragmentManager()
				.findFragmentById(android.R.id.content) == null) {
			fragment = new ArrangeFragment();
			Bundle args = new Bundle();
			args.putInt("display", display);
			args.putInt("categoryNumber", categoryNumber);
			args.putInt("channelNumber", channelNumber);
			args.putInt("position", position);
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		} else {
			// A recreated screen keeps the fragment that was restored.
			fragment = (ArrangeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
		
		// The result code is the caller's "position" extra, returned whether or not the user
		// saves.
		setResult(position);
	}
	
	@Override public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUserId(Utility.getUniqueAndroidId(this));
	}
	
	@Override public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@SuppressWarnings("deprecation")
	private void getPrefs() {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		showInArabicFonts= sharedPrefs.getBoolean("isArabicEnabled", false);
		
		// The title stays empty for any display value other than 1, 2 or 4.
		String stringTitle = "";
		if(display  == 1)
			stringTitle = "\u062a\u0631\u062a\u064a\u0628 \u0627\u0644\u0642\u0646\u0648\u0627\u062a";
		else if(display == 2)
			stringTitle = "\u062a\u0631\u062a\u064a\u0628 \u0627\u0644\u0642\u0627\u0626\u0645\u0629";
		else if(display == 4)
			stringTitle = "\u062a\u0631\u062a\u064a\u0628 \u0627\u0644\u0641\u0626\u0627\u062a";
		if(showInArabicFonts)
			actionBar.setTitle(stringTitle);
		else
			actionBar.setTitle(ArabicStyle.reshape(stringTitle));
	}

	/**
	 * A static nested class, so that FragmentManager can create it: it reaches its activity
	 * through getActivity(), setting its action bar and calling its getPrefs.
	 */
	public static class ArrangeFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			DragNDropListActivity activity = (DragNDropListActivity) getActivity();
			activity.actionBar = activity.getSupportActionBar();
			activity.actionBar.setDisplayHomeAsUpEnabled(true);
			// startMain has to run after actionBar is set, since it calls getPrefs, which writes
			// the title.
			startMain();		
		}
		
		public ArrangeFragment() {
			// Retaining the instance keeps the fragment across configuration changes, but
			// onActivityCreated runs again for the new activity and reloads the rows from the
			// database.
			setRetainInstance(true);
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// With no container there is no parent to attach to, so no view is created.
			if (container == null) {
                return null;
            }
			return inflater.inflate(R.layout.dragndroplistview, container, false);
		}
		
		public void startMain() {
			((DragNDropListActivity) getActivity()).getPrefs();
			boolean showInArabicFonts = ((DragNDropListActivity) getActivity()).showInArabicFonts;
			// These locals shadow the activity fields of the same names, which this method leaves
			// unchanged.
			List< ? > listOfFeeds = null;
			int image = 0;
			int display = getArguments().getInt("display");
			if(display == 1){
				listOfFeeds = DBProvider.getAllChannelsBy(getActivity(), getArguments().getInt("categoryNumber"), -1);
				image = R.drawable.rss_g;
			}else if(display == 2){
				listOfFeeds = DBProvider.getAllFeedsByChannel(getActivity(), getArguments().getInt("channelNumber"), null);
				image = R.drawable.rss_o;
			}else if(display == 4){
				listOfFeeds = DBProvider.getCategries(getActivity(), "orderList ASC");
				image = R.drawable.tag;
			}
			// Each entry becomes a map with "name" and "id", where id is the decimal string of the
			// row id; for example, a channel with id 12 gives "12".
			ArrayList<HashMap<String, String>> content = new ArrayList<HashMap<String, String>>(listOfFeeds.size());
			if (listOfFeeds != null && !listOfFeeds.isEmpty()){
				for (int i = 0; i < listOfFeeds.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// When Arabic fonts are off, names go through ArabicStyle.reshape, the same
					// rule getPrefs uses for the title.
					if(!showInArabicFonts){
						if(display == 1)
							map.put("name", ArabicStyle.reshape(((Channel) listOfFeeds.get(i)).getName()));
						else if(display == 2)
							map.put("name", ArabicStyle.reshape(((Feed) listOfFeeds.get(i)).getName()));
						else if(display == 4)
							map.put("name", ArabicStyle.reshape(((Category) listOfFeeds.get(i)).getName()));
					}else{
						if(display == 1)
							map.put("name",((Channel) listOfFeeds.get(i)).getName());
						else if(display == 2)
							map.put("name", ((Feed) listOfFeeds.get(i)).getName());
						else if(display == 4)
							map.put("name", ((Category) listOfFeeds.get(i)).getName());
					}
					
					if(display == 1)
						map.put("id", ((Channel) listOfFeeds.get(i)).getId()+"");
					else if(display == 2)
						map.put("id", ((Feed) listOfFeeds.get(i)).getId()+"");
					else if(display == 4)
						map.put("id", ((Category) listOfFeeds.get(i)).getId()+"");
					
					content.add(map);
				}
				
				// Rows are aligned right when Arabic fonts are off and get no gravity otherwise;
				// the icon is the one chosen for this display type.
				if (!showInArabicFonts) {
					setListAdapter(new DragNDropAdapter(getActivity(), new int[] { R.layout.dragitem },
									new int[] { R.id.TextView01, R.id.icon_rss, image },
									Gravity.RIGHT, content));
				} else {
					setListAdapter(new DragNDropAdapter(getActivity(), new int[] { R.layout.dragitem },
									new int[] { R.id.TextView01, R.id.icon_rss, image },
									Gravity.NO_GRAVITY, content));
				}
				ListView listView = getListView();
				// Only the category list registers a context menu.
				if (display == 4) {
					registerForContextMenu(listView);
				}
				
				// Hook up the drop, remove and drag listeners when the list supports dragging.
				if (listView instanceof DragNDropListView) {
					((DragNDropListView) listView).setDropListener(mDropListener);
					((DragNDropListView) listView).setRemoveListener(mRemoveListener);
					((DragNDropListView) listView).setDragListener(mDragListener);
				}
				
				
			}//end of if 
		}//End of startMain
		/**
		 * On drop listener, perform the drop functionality.
		 */
		private DropListener mDropListener = new DropListener() {
			// The adapter moves the row, and invalidateViews redraws the visible rows so they show
			// the new order.
			public void onDrop(int from, int to) {
				ListAdapter adapter = getListAdapter();
				if (adapter instanceof DragNDropAdapter) {
					((DragNDropAdapter) adapter).onDrop(from, to);
					getListView().invalidateViews();
				}
			}
		};
		/**
		 * On remove listener, perform the remove functionality.
		 */
		private RemoveListener mRemoveListener = new RemoveListener() {
			public void onRemove(int which) {
				ListAdapter adapter = getListAdapter();
				if (adapter instanceof DragNDropAdapter) {
					((DragNDropAdapter) adapter).onRemove(which);
					getListView().invalidateViews();
				}
			}
		};
		/**
		 * On drag listener, perform the drag functionality.
		 */
		private DragListener mDragListener = new DragListener() {
			public void onDrag(int x, int y, ListView listView) {
			}
			// The dragged row and its ImageView01 are hidden while dragging, and onStopDrag makes
			// both visible again.
			public void onStartDrag(View itemView) {
				itemView.setVisibility(View.INVISIBLE);
				ImageView iv = (ImageView) itemView.findViewById(R.id.ImageView01);
				if (iv != null)
					iv.setVisibility(View.INVISIBLE);
			}

			public void onStopDrag(View itemView) {
				itemView.setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) itemView.findViewById(R.id.ImageView01);
				if (iv != null)
					iv.setVisibility(View.VISIBLE);
			}

		};
	}//end of Fragment

	/**
	 * For each position k from 0, sets orderList to k on the row whose _id equals the string of
	 * adapter item k; three rows shown in order B, A, C get 0, 1, 2 in that order.
	 */
	public void save(){
		ListView listView = fragment.getListView();
		int numOfItems = listView.getAdapter().getCount();
		// One ContentValues is reused; each put replaces orderList before that row's update.
		ContentValues values = new ContentValues();
		if(display == 1){
			for (int k = 0; k < numOfItems; k++) {
				values.put("orderList", k);
				ctx.getContentResolver().update(
						DBProvider.CONTENT_CHANNELS_URI, values, "_id=?",
						new String[] { listView.getAdapter().getItem(k)
								.toString() });
			}
		}else if(display == 2){
			for (int k = 0; k < numOfItems; k++) {
				values.put("orderList", k);
				ctx.getContentResolver().update(
						DBProvider.CONTENT_FEEDS_URI, values, "_id=?",
						new String[] { listView.getAdapter().getItem(k)
								.toString() });
			}
		}else if(display == 4){
			for (int k = 0; k < numOfItems; k++) {
				values.put("orderList", k);
				ctx.getContentResolver().update(
						DBProvider.CONTENT_CATEGORY_URI, values, "_id=?",
						new String[] { listView.getAdapter().getItem(k)
								.toString() });
			}
		}
		// Closes the screen only after every row has been written.
		this.finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The id 1 given here is the one onOptionsItemSelected matches to call save.
		menu.add(Menu.NONE, 1, Menu.NONE, "\u062d\u0641\u0638")
		.setIcon(android.R.drawable.ic_menu_save)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     switch (item.getItemId()) {
	     	case 1:
				save();
	         break;
	     // The up arrow closes the screen without saving, so a rearranged order is dropped.
	     case android.R.id.home:
	         finish();
	         break;
	     }

	     return super.onOptionsItemSelected(item);
	}
	

}
