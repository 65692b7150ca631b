/*
 * Shows the settings screen from the preferences XML resource and connects its clickable entries
 * to actions. These actions clear favourites, or history and widget rows, through the content
 * resolver, log out of the stored reader account, run a backup or one of two restores, and offer a
 * donation dialog. onCreate sets the activity result before the user does anything, so the caller
 * gets it however the screen closes. The click listeners share the ctx field and one editor
 * created in onCreate. Each visible period of the screen is wrapped in an analytics session opened
 * in onStart and closed in onStop.
 */
package com.prilelix.arabic.name.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.prilelix.arabic.db.DBProvider;
import com.prilelix.arabic.db.FavouriteProvider;
import com.prilelix.arabic.name.R;
import com.flurry.android.FlurryAgent;

public class Preferences extends PreferenceActivity {
    /**
     * Holds this activity for the anonymous listeners below; it is set in onCreate, before any
     * listener can run.
     */
    private Activity ctx;
    
    @Override
    public void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so the session covers only the time the screen is
        // visible, tagged with the device's unique id.
        FlurryAgent.onStartSession( this, "YOUR_FLURRY_API_KEY" );
        FlurryAgent.setUserId(Utility.getUniqueAndroidId(this));
    }
    
    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession( this );
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        ctx = this;
        // The caller receives this result whether the screen closes by back or by the donate
        // button; getInt gives 0 if the extras lack "position".
        if (getIntent().getExtras() != null) {
            setResult(getIntent().getExtras().getInt("position"));    
        } else {
            setResult(0);
        }
        
        final Preference arabSupport = findPreference("isArabicEnabled");
        
        // On tablets the Arabic support entry is still shown but cannot be changed.
        if (Utility.isTablet()){
            arabSupport.setEnabled(false);
        }
        
        final Preference donate = findPreference("donate");
        donate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                
                showAlert();
                return true;
            }
        });

        final Preference fav = findPreference("favList");
        final Preference erase = findPreference("customPref");
        final Preference gReader = findPreference("gReader");
        final Preference backup = findPreference("backup");
        final Preference restore = findPreference("restore");
        final Preference defaultDb = findPreference("defaultDb");

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());        
        final SharedPreferences.Editor edit = prefs.edit();
        
        // Logout is offered only when a reader password is saved; this check runs once, so after
        // logging out the entry stays enabled until the screen is rebuilt.
        if(!prefs.getBoolean("saveReaderPassword", false)){
            gReader.setEnabled(false);
        }
        
        fav.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Passes no selection, asking the provider to delete every favourite row.
                ctx.getContentResolver().delete(FavouriteProvider.CONTENT_FAVOURITE_URI, null, null);
                Utility.showToastMsg(ctx, "Favourites has been erased");
                return true;
            }
        });
        
        erase.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // History and widget rows are deleted in turn; if the first call throws, the
                // second delete and the toast do not happen.
                ctx.getContentResolver().delete(DBProvider.CONTENT_HISTORY_URI, null, null);
                ctx.getContentResolver().delete(DBProvider.CONTENT_WIDGETS_URI, null, null);
                Utility.showToastMsg(ctx, "Articles have been erased");
                return true;
            }
        });
                
        gReader.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The flag and both stored credentials are cleared in one commit, so the check
                // above disables this entry the next time the screen opens.
                edit.putBoolean("saveReaderPassword", false);
                edit.putString("readerGPass", "");
                edit.putString("readerGUser", "");
                edit.commit();
                Utility.showToastMsg(ctx, "You've been logged out of Google Reader");
                return true;
            }
        });
        
        backup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
    
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Utility.backup(ctx, true, false);
                return true;
            }
        });
        
        restore.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                Utility.restore(ctx, false);
                return true;
            }
        });
        
        defaultDb.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // restore and defaultDb both call Utility.restore and differ only in the boolean
                // passed.
                Utility.restore(ctx, true);
                return true;
            }
        });
    }

    

    /**
     * The positive button opens the donation page in whichever app handles the view intent and
     * then finishes this screen, returning the result set in onCreate. The negative button only
     * closes the dialog.
     */
    public void showAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Donate");
        alert.setMessage("If you would like to show your appreciation for this App, please consider donating.");

        alert.setPositiveButton("Yes, Donate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=YOUR_PAYPAL_MERCHANT_ID&lc=CA&item_name=3lywa&item_number=3lywa&currency_code=CAD&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted"));
                startActivity(intent);
                Preferences.this.finish();
            }
        });

        alert.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    };
}
