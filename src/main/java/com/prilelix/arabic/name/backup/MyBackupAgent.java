/*
 * Registers the app's default preferences file and its favourites database file with the platform
 * backup framework. The framework calls onCreate to register the helpers, then onBackup or
 * onRestore. Both passes run the helpers inside a block on FavouriteDatabase.dbLock, so they never
 * overlap other code that synchronizes on that same object.
 */
package com.prilelix.arabic.name.backup;

import android.annotation.SuppressLint;
import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.prilelix.arabic.db.FavouriteDatabase;

import java.io.IOException;

@SuppressLint("NewApi")
public class MyBackupAgent extends BackupAgentHelper { 
 
		 /*
		  * Add a helper for shared preferences and favourite db specifically during onCreate
		  */
		@Override
        public void onCreate(){
          Log.d("MyBackupAgent", "onCreate called");
          SharedPreferencesBackupHelper prefs = new SharedPreferencesBackupHelper(this, "com.prilelix.arabic.name_preferences");
          // The key names this helper's entries in the backup set, and restore matches data to
          // helpers by key, so renaming it leaves earlier backups unmatched.
          addHelper("my_pref", prefs);
          // FileBackupHelper resolves names against the app's files directory, so the leading
          // ../databases reaches the sibling databases directory.
          FileBackupHelper favourite = new FileBackupHelper(this, "../databases/ArabicRSSFavourite");
          addHelper("ArabicRSSFavourite", favourite);
        }
        
        @Override
  	    public void onBackup(ParcelFileDescriptor oldState,  BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
  	         // Hold the lock while the FileBackupHelper performs backup
  	    	Log.d("MyBackupAgent", "onBackup called");
  	         synchronized (FavouriteDatabase.dbLock) {
  	             super.onBackup(oldState, data, newState);
  	         }
  	    }
  	     
  	    @Override
  	    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
  	         // Hold the lock while the FileBackupHelper restores the file
  	    	Log.d("MyBackupAgent", "onRestore called");
  	         synchronized (FavouriteDatabase.dbLock) {
  	             super.onRestore(data, appVersionCode, newState);
  	         }
  	    }
}
