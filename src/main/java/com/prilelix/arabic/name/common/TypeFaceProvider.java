/*
 * Caches typefaces loaded from assets by file name, so each font file is read once per process.
 */
package com.prilelix.arabic.name.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Typefaces from the app's assets, each file loaded once and then shared.
 */
public class TypeFaceProvider {

    private static final Hashtable<String, Typeface> TYPEFACES = new Hashtable<String, Typeface>();

    public static Typeface getTypeFace(Context context, String fileName) {
        Typeface typeface = TYPEFACES.get(fileName);
        if (typeface == null) {
            // The context is used only to reach the assets; later calls return the cached Typeface
            // whatever context they pass.
            typeface = Typeface.createFromAsset(context.getAssets(), fileName);
            TYPEFACES.put(fileName, typeface);
        }
        return typeface;
    }
}
