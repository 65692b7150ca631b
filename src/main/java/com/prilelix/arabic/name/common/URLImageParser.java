/*
 * Supplies remote images to Html: getDrawable returns an empty placeholder at once and starts an
 * ImageGetterTask for the source URL. When the task finishes on the main thread, it sizes the
 * fetched drawable, puts it inside the placeholder and resets the text so the layout makes room
 * for it.
 */
package com.prilelix.arabic.name.common;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Supplies the images of an HTML text. Each image gets an empty drawable at once; the picture is
 * fetched in the background, then drawn into it (scaled down to the view's width) and the text
 * is laid out again.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView container;

    public URLImageParser(TextView container) {
        this.container = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        URLDrawable drawable = new URLDrawable();
        AsyncTaskExecutor.executeConcurrently(new ImageGetterTask(drawable), source);
        return drawable;
    }

    private class ImageGetterTask extends AsyncTask<String, Void, Drawable> {
        private final URLDrawable urlDrawable;

        ImageGetterTask(URLDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            try {
                InputStream stream = new URL(params[0]).openStream();
                try {
                    return Drawable.createFromStream(stream, params[0]);
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                Log.e("URLImageParser", "image " + params[0] + ": " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // A failed fetch leaves the placeholder at zero size, so the image takes no room.
            if (result == null) {
                return;
            }
            int width = result.getIntrinsicWidth();
            int height = result.getIntrinsicHeight();
            int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            // Scaling keeps the aspect ratio: an 800x600 image with 400 px available becomes
            // 400x300. A view not yet measured gives no positive width, so the image keeps its own
            // size.
            if (available > 0 && width > available) {
                height = height * available / width;
                width = available;
            }
            result.setBounds(0, 0, width, height);
            // The placeholder's bounds set the space the text leaves, and the inner drawable's
            // bounds set where it paints.
            urlDrawable.setBounds(0, 0, width, height);
            urlDrawable.drawable = result;
            // Setting the same text again makes the TextView lay out anew with the placeholder's
            // new size.
            container.setText(container.getText());
        }
    }

    private static class URLDrawable extends ColorDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn until the image arrives.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
