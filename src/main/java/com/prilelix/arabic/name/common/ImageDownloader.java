package com.prilelix.arabic.name.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the URL given to execute() in the background and shows it in the view,
 * unless the activity has finished by then.
 */
public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;
    private final Activity activity;

    public ImageDownloader(ImageView imageView, Activity activity) {
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            InputStream stream = new URL(urls[0]).openStream();
            try {
                return BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            Log.e("ImageDownloader", urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && !activity.isFinishing()) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
