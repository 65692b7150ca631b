/*
 * Keeps one shared typeface loaded from a bundled font asset, and reshapes text through a new
 * ArabicReshaper on each call.
 */
package com.prilelix.arabic.name.common;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class ArabicStyle {

	private static Typeface typeface; 
	
	public static void setAssetManager(AssetManager asset) {
		typeface = Typeface.createFromAsset(asset, "DroidSansArabic.ttf");
	}
	
	/**
	 * Returns null until setAssetManager has been called.
	 */
	public static Typeface getTypeface() {
		return typeface;
	}

    public static String reshape(String text) {
    	ArabicReshaper rs = new ArabicReshaper();
    	return rs.reshape(text);
    }
}
