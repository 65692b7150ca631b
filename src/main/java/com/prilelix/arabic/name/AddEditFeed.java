/*
 * Shows one form for adding or editing a category, a channel with its first feed, or a single
 * feed, and writes the entry to the database. The boolean extras in the launching intent choose
 * the mode. onCreate copies the ids, names and flags from the extras into fields. refresh then
 * loads the Arabic-font preference, binds the views and fills either the category panel or the
 * channel/feed panel, attaching the one save listener that fits the mode. A save listener rejects
 * empty trimmed input with a toast, or sets the result, writes, and finishes; cancel, back and
 * home finish with result 999.
 */
package com.prilelix.arabic.name;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.name.common.ArabicStyle;
import com.prilelix.arabic.name.common.Utility;
import com.prilelix.arabic.name.objects.Category;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Add or edit labels, channels and feeds.</p>
 */
public class AddEditFeed extends AppCompatActivity {

	/**
	 * The activity itself, kept so the click listeners can pass it as the Context for DBProvider
	 * and the content resolver.
	 */
	private Activity ctx;
	Spinner spinner;
	/**
	 * Form fields; which ones are visible and read on save depends on the mode flags handled in
	 * showCategory and showChannelOrFeed.
	 */
	EditText channelField, feedField, labelField, feedURL;
	private String channelName, feedLink, categoryName;
	/**
	 * Database ids from the intent extras; Bundle.getInt gives 0 for a missing key. channelNumber
	 * and feedNumber pick the row to update or the parent channel of a new feed, and
	 * categoryNumber picks the initial spinner entry or the category row to edit.
	 */
	private int channelNumber, feedNumber, categoryNumber;
	int selectionNumber = 0;
	public ActionBar actionBar;
	/**
	 * showInArabicFonts decides whether Arabic text is shown as is or passed through
	 * ArabicStyle.reshape; isCategory selects the category panel over the channel/feed panel.
	 */
	private boolean showInArabicFonts = false, isCategory = false;
	private TextView categoryLbl, channelNamelbl, feedNamelbl, feedURLlbl, feedCat;
	private Button saveButton, cancelButton;
	/**
	 * Categories loaded in showChannelOrFeed; the spinner adapter is built from this list in the
	 * same order, so a spinner position is also an index into it.
	 */
	private List<Category> cats;
	/**
	 * List positions from the caller, handed back unchanged as result codes by the edit-category
	 * and feed save listeners.
	 */
	private int position, positionFeed;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edit_feed);

		ctx = this;

		// getExtras() is dereferenced directly, so the launching intent has to carry an extras
		// bundle; the mode flags and feedName are read from it again later.
		channelNumber = getIntent().getExtras().getInt("channelNumber");
		channelName = getIntent().getExtras().getString("channelName");

		feedNumber = getIntent().getExtras().getInt("feedNumber");
		feedLink = getIntent().getExtras().getString("link");

		categoryNumber = getIntent().getExtras().getInt("categoryNumber");
		categoryName = getIntent().getExtras().getString("categoryName");

		isCategory = getIntent().getExtras().getBoolean("isCategory");
		position = getIntent().getExtras().getInt("position");
		positionFeed = getIntent().getExtras().getInt("positionFeed");

		// The home arrow enabled here is handled in onOptionsItemSelected as a cancel.
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// refresh builds the whole form from the fields just set, so the extras must be read
		// before it runs.
		refresh();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts an analytics session for this screen; onStop ends it, keeping the two calls
		// paired across start and stop cycles.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setUserId(Utility.getUniqueAndroidId(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * <p>Initialize labels and fields.</p>
	 */
	public void refresh() {
		// The preference is read first because every label and title set below branches on
		// showInArabicFonts.
		getPrefs();
		saveButton = (Button) findViewById(R.id.button_save);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		// Only cancel is wired here; the save listener is attached later by the panel method
		// according to the mode.
		cancelButton.setOnClickListener(onClickCancel);

		categoryLbl = (TextView) findViewById(R.id.label_category);
		channelNamelbl = (TextView) findViewById(R.id.label_channel);
		feedNamelbl = (TextView) findViewById(R.id.label_feed);
		feedURLlbl = (TextView) findViewById(R.id.label_url);
		feedCat = (TextView) findViewById(R.id.label_spinner);

		channelField = (EditText) findViewById(R.id.field_channel);
		labelField = (EditText) findViewById(R.id.field_category);
		feedField = (EditText) findViewById(R.id.field_feed);
		feedURL = (EditText) findViewById(R.id.field_url);

		// Only one panel is filled in; the views of the other keep whatever visibility the layout
		// gives them.
		if (isCategory) {
			showCategory();
		} else {
			showChannelOrFeed();
		}
	}

	/**
	 * <p>Show only category (label) panel.</p>
	 */
	public void showCategory() {
		// In the reshape branch the colon is written at the start of the text and the label is
		// right-aligned, while the direct branch keeps the colon at the end.
		if (showInArabicFonts) {
			categoryLbl.setText("اسم الفئة:");
		} else {
			categoryLbl.setGravity(Gravity.RIGHT);
			categoryLbl.setText(ArabicStyle.reshape(":اسم الفئة"));
		}
		if (showInArabicFonts) {
			cancelButton.setText("إلغاء");
		} else {
			cancelButton.setText(ArabicStyle.reshape("إلغاء"));
		}

		// isAdd is checked before isEdit, so if both are set the add mode wins; if neither is set
		// the save button gets no listener.
		if (getIntent().getExtras().getBoolean("isAdd")) {
			if (showInArabicFonts) {
				saveButton.setText("أضف");
				actionBar.setTitle("إضافة فئة جديدة");
			} else {
				saveButton.setText(ArabicStyle.reshape("أضف"));
				actionBar.setTitle(ArabicStyle.reshape("إضافة فئة جديدة"));
			}
			saveButton.setOnClickListener(addCategoryOnClick);
			categoryLbl.setVisibility(View.VISIBLE);
			labelField.setVisibility(View.VISIBLE);
		} else if (getIntent().getExtras().getBoolean("isEdit")) {
			if (showInArabicFonts) {
				saveButton.setText("حفظ");
				labelField.setText(categoryName);
				actionBar.setTitle("تعديل الفئة");
			} else {
				saveButton.setText(ArabicStyle.reshape("حفظ"));
				// Fields hold the name as stored, since what they hold is saved.
				labelField.setText(categoryName);
				actionBar.setTitle(ArabicStyle.reshape("تعديل الفئة"));
			}
			// Edit saves by category id (categoryNumber), so the name can change without losing
			// the row.
			saveButton.setOnClickListener(editCategoryOnClick);
			categoryLbl.setVisibility(View.VISIBLE);
			labelField.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * <p>Show the channel or feed panel.</p>
	 */
	public void showChannelOrFeed() {
		if (showInArabicFonts) {
			feedNamelbl.setText("اسم القائمة:");
			feedURLlbl.setText("عنوان الموقع (URL):");
			feedCat.setText("الفئة:");
			cancelButton.setText("إلغاء");
		} else {
			feedNamelbl.setGravity(Gravity.RIGHT);
			feedNamelbl.setText(ArabicStyle.reshape(":اسم القائمة"));
			feedURLlbl.setText(ArabicStyle.reshape(":عنوان الموقع (URL)"));
			feedURLlbl.setGravity(Gravity.RIGHT);
			feedCat.setText(ArabicStyle.reshape(":الفئة"));
			feedCat.setGravity(Gravity.RIGHT);
			cancelButton.setText(ArabicStyle.reshape("إلغاء"));
		}

		// Categories are reloaded on each call, so the spinner reflects the current table.
		cats = DBProvider.getCategries(this.ctx);
		ArrayList<String> myCats = new ArrayList<String>();
		int i;
		// Names are reshaped per entry when Arabic fonts are off, keeping myCats in the same order
		// as cats.
		for (i = 0; i < cats.size(); i++) {
			if (showInArabicFonts) {
				myCats.add(cats.get(i).getName());
			} else {
				myCats.add(ArabicStyle.reshape(cats.get(i).getName()));
			}
		}
		spinner = (Spinner) findViewById(R.id.field_spinner);
		// set the prompt
		spinner.setPrompt("Labels");
		ArrayAdapter<?> categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, myCats);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(categoryAdapter);

        // Modes are tested in the order isAdd, isEdit, isAddFeed, isEditFeed and the first true
        // flag decides; only the two channel modes show the category spinner.
        if (getIntent().getExtras().getBoolean("isAdd")) {
			if (showInArabicFonts) {
				channelNamelbl.setText("اسم القناة:");
				actionBar.setTitle("إضافة قناة جديدة");
				saveButton.setText("أضف");
			} else {
				channelNamelbl.setText(ArabicStyle.reshape(":اسم القناة"));
				channelNamelbl.setGravity(Gravity.RIGHT);
				actionBar.setTitle(ArabicStyle.reshape("إضافة قناة جديدة"));
				saveButton.setText(ArabicStyle.reshape("أضف"));
			}

			channelNamelbl.setVisibility(View.VISIBLE);
			channelField.setVisibility(View.VISIBLE);
			saveButton.setOnClickListener(addChannelOnClick);
			feedNamelbl.setVisibility(View.VISIBLE);
			feedField.setVisibility(View.VISIBLE);
			feedURLlbl.setVisibility(View.VISIBLE);
			feedURL.setVisibility(View.VISIBLE);

			feedCat.setVisibility(View.VISIBLE);
			// Preselects the category whose id equals categoryNumber: with ids 3, 7, 9 and
			// categoryNumber 7 the loop stops at i = 1. With no match the selection is left as the
			// adapter set it.
			for (i = 0; i < cats.size(); i++) {
				if (cats.get(i).getId() == categoryNumber) {
					spinner.setSelection(i);
					break;
				}
			}
			spinner.setVisibility(View.VISIBLE);
		} else if (getIntent().getExtras().getBoolean("isEdit")) {
			if (showInArabicFonts) {
				channelNamelbl.setText("اسم القناة:");
				actionBar.setTitle("تعديل القناة");
				saveButton.setText("حفظ");
				channelField.setText(channelName);
			} else {
				channelNamelbl.setGravity(Gravity.RIGHT);
				channelNamelbl.setText(ArabicStyle.reshape(":اسم القناة"));
				actionBar.setTitle(ArabicStyle.reshape("تعديل القناة"));
				saveButton.setText(ArabicStyle.reshape("حفظ"));
				channelField.setText(channelName);
			}

			// Editing a channel shows only its name and category; its feeds are edited through the
			// feed modes.
			saveButton.setOnClickListener(editChannelOnClick);
			channelNamelbl.setVisibility(View.VISIBLE);
			channelField.setVisibility(View.VISIBLE);
			feedCat.setVisibility(View.VISIBLE);
			for (i = 0; i < cats.size(); i++) {
				if (cats.get(i).getId() == categoryNumber) {
					spinner.setSelection(i);
					break;
				}
			}
			spinner.setVisibility(View.VISIBLE);
		} else if (getIntent().getExtras().getBoolean("isAddFeed")) {
			if (showInArabicFonts) {
				saveButton.setText("أضف");
				actionBar.setTitle("إضافة قائمة جديدة");
			} else {
				saveButton.setText(ArabicStyle.reshape("أضف"));
				actionBar.setTitle(ArabicStyle.reshape("إضافة قائمة جديدة"));
			}
			saveButton.setOnClickListener(addFeedOnClick);
			feedNamelbl.setVisibility(View.VISIBLE);
			feedField.setVisibility(View.VISIBLE);
			feedURLlbl.setVisibility(View.VISIBLE);
			feedURL.setVisibility(View.VISIBLE);
		} else if (getIntent().getExtras().getBoolean("isEditFeed")) {
			// The URL and name are prefilled from the extras, so a field left unchanged saves its
			// old value.
			feedURL.setText(feedLink);
			if (showInArabicFonts) {
				saveButton.setText("حفظ");
				feedField.setText(getIntent().getExtras().getString("feedName"));
				actionBar.setTitle("تعديل القائمة");
			} else {
				saveButton.setText(ArabicStyle.reshape("حفظ"));
				feedField.setText(getIntent().getExtras().getString("feedName"));
				actionBar.setTitle(ArabicStyle.reshape("تعديل القائمة"));
			}
			saveButton.setOnClickListener(editFeedOnClick);
			feedNamelbl.setVisibility(View.VISIBLE);
			feedField.setVisibility(View.VISIBLE);
			feedURLlbl.setVisibility(View.VISIBLE);
			feedURL.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * <p>Load preferences from the phone.</p>
	 */
	private void getPrefs() {
		// Default shared preferences; a missing key counts as false, which selects the reshaped
		// output.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		showInArabicFonts = prefs.getBoolean("isArabicEnabled", false);
	}

	/**
	 * <p>Create ActionBar menu</p>
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * <p>Action to take upon selection of each option in the menu.</p>
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// 999 is the result code used by cancel, back and home alike; the save listeners
			// return other values, so the caller can tell the cases apart.
			setResult(999);
            finish();
			break;
		}
		// The item is still passed to the superclass after finish().
		return super.onOptionsItemSelected(item);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(999);
			// The back key is consumed here after setting the cancel result, and it closes the
			// screen itself instead of passing the key on to the superclass.
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	/**
	 * On save channel (new channel with its first feed)
	 */
	View.OnClickListener addChannelOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Checks run in field order (channel name, feed name, URL) and stop at the first empty
			// one with a toast; nothing is saved until all three are non-empty after trimming.
			String cName = channelField.getText().toString().trim();
			if (cName.length() == 0) {
				if (showInArabicFonts) {
					Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم القناة");
				} else {
					Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم القناة"));
				}
			} else {
				String fName = feedField.getText().toString().trim();
				if (fName.length() == 0) {
					if (showInArabicFonts) {
						Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم القائمة");
					} else {
						Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم القائمة"));
					}
				} else {
					String fLink = feedURL.getText().toString().trim();
					if (fLink.length() == 0) {
						if (showInArabicFonts) {
							Utility.showToastMsg(v.getContext(), "من فضلك ادخل الرابط");
						} else {
							Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل الرابط"));
						}
					} else {
						// The spinner position indexes cats directly, which relies on the adapter
						// order matching cats and on an item being selected.
						int id = cats.get(spinner.getSelectedItemPosition()).getId();
						// The chosen category id becomes the result code for the caller.
						setResult(id);

						// The channel and its first feed are created in one DBProvider call under
						// the chosen category id.
						DBProvider.insertChannel(ctx, cName, fName, fLink, id);

						// The confirmation reshapes the name whatever showInArabicFonts is.
						Utility.showToastMsg(v.getContext(), "Channel '" + ArabicStyle.reshape(cName) + "' has been created.");
						finish();

						// Flurry
						FlurryAgent.logEvent("Added new channel");
					}
				}
			}
		}
	};

	/**
	 * On save feed (add to Feed)
	 */
	View.OnClickListener addFeedOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Same check order as adding a channel, minus the channel name: feed name first, then
			// URL.
			String fName = feedField.getText().toString().trim();
			if (fName.length() == 0) {
				if (showInArabicFonts) {
					Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم القائمة");
				} else {
					Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم القائمة"));
				}
			} else {
				String fLink = feedURL.getText().toString().trim();
				if (fLink.length() == 0) {
					if (showInArabicFonts) {
						Utility.showToastMsg(v.getContext(), "من فضلك ادخل الرابط");
					} else {
						Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل الرابط"));
					}
				} else {
					ContentValues values = new ContentValues();
					// The new feed belongs to the channel whose id came in the extras and starts
					// with order 0.
					values.put("channelNumber", channelNumber);
					values.put("feedName", fName);
					values.put("feedLink", fLink);
					values.put("orderList", 0);
					// The result is the caller's feed position, not the new row's id.
					setResult(positionFeed);

                    ctx.getContentResolver().insert(DBProvider.CONTENT_FEEDS_URI, values);
				    Utility.showToastMsg(v.getContext(), "Feed '" + ArabicStyle.reshape(fName) + "' has been created.");

					finish();

					// Flurry
					FlurryAgent.logEvent("Added new feed");
				}
			}
		}
	};

	/**
	 * On save category
	 */
	View.OnClickListener addCategoryOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			String lName = labelField.getText().toString().trim();
			if (lName.length() == 0) {
				if (showInArabicFonts) {
					Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم الفئة");
				} else {
					Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم الفئة"));
				}
			} else {
                ContentValues values = new ContentValues();
                // A new label gets order 0, and the result code is 0.
                values.put("orderList", 0);
                values.put("categoryName", lName);
                setResult(0);
                ctx.getContentResolver().insert(DBProvider.CONTENT_CATEGORY_URI, values);

				Utility.showToastMsg(v.getContext(), "Label '" + ArabicStyle.reshape(lName) + "' has been created.\nRemember to add channels to this label.");
				finish();

				// Flurry
				FlurryAgent.logEvent("Added new label");
			}
		}
	};

	/**
	 * On save channel (edit)
	 */
	View.OnClickListener editChannelOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			String cName = channelField.getText().toString().trim();
			if (cName.length() == 0) {
				if (showInArabicFonts) {
					Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم القناة");
				} else {
					Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم القناة"));
				}
			} else {
				// Same spinner-to-cats lookup as on add; the channel row is then renamed and moved
				// to this category.
				int id = cats.get(spinner.getSelectedItemPosition()).getId();
				setResult(id);
				ContentValues values = new ContentValues();
				values.put("channelName", cName);
				values.put("categoryNumber", id);

                // Only the row whose _id equals channelNumber is updated, and no confirmation
                // toast is shown on edit.
                ctx.getContentResolver().update(DBProvider.CONTENT_CHANNELS_URI, values, "_id=?", new String[] { String.valueOf(channelNumber) });

				finish();

				// Flurry
				FlurryAgent.logEvent("Edited a channel");
			}
		}
	};

	/**
	 * On save feed (edit)
	 */
	View.OnClickListener editFeedOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			String fName = feedField.getText().toString().trim();
			if (fName.length() == 0) {
				if (showInArabicFonts) {
					Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم القائمة");
				} else {
					Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم القائمة"));
				}
			} else {
				String fLink = feedURL.getText().toString().trim();
				if (fLink.length() == 0) {
					if (showInArabicFonts) {
						Utility.showToastMsg(v.getContext(), "من فضلك ادخل الرابط");
					} else {
						Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل الرابط"));
					}
				} else {
					ContentValues values = new ContentValues();
					values.put("feedName", fName);
					values.put("feedLink", fLink);
					// Only the name and link change; the feed keeps its channel and order.
					setResult(positionFeed);

                    ctx.getContentResolver().update(DBProvider.CONTENT_FEEDS_URI, values, "_id=?", new String[] { String.valueOf(feedNumber) });

					finish();

					// Flurry
					FlurryAgent.logEvent("Edited a feed");
				}
			}
		}
	};

	/**
	 * On save category (edit)
	 */
	View.OnClickListener editCategoryOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			String lName = labelField.getText().toString().trim();
			if (lName.length() == 0) {
				if (showInArabicFonts) {
					Utility.showToastMsg(v.getContext(), "من فضلك ادخل اسم الفئة");
				} else {
					Utility.showToastMsg(v.getContext(), ArabicStyle.reshape("من فضلك ادخل اسم الفئة"));
				}
			} else {
                ContentValues values = new ContentValues();
                values.put("categoryName", lName);
                // The result is the caller's list position rather than the category id.
                setResult(position);

                // Updates the row whose _id is categoryNumber.
                ctx.getContentResolver().update(DBProvider.CONTENT_CATEGORY_URI, values, "_id=?", new String[] { String.valueOf(categoryNumber) });

                finish();

				// Flurry
				FlurryAgent.logEvent("Edited a label");
			}
		}
	};

	/**
	 * <p>Cancel, go back to previous screen.</p>
	 */
	View.OnClickListener onClickCancel = new View.OnClickListener() {
		public void onClick(View v) {
			// Same cancel code as the back key and the home arrow.
			setResult(999);
			finish();
		}
	};

}
