package com.prilelix.arabic.name.ui;

import android.app.Application;

/**
 * The application. Its instance is the context that outlives the screens, which Glide loads
 * through.
 */
public class App extends Application {

    private static App instance;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
