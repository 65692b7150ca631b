package com.prilelix.arabic.name;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prilelix.arabic.name.ui.MainActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in news server, launches MainActivity as the
 * launcher would, waits for its first screen, prints the texts it shows and writes
 * target/screen.png. Left out of the default test
 * run; run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        NewsServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        Screens.waitFor(() -> root.findViewById(android.R.id.list) != null
                && root.findViewById(android.R.id.list).isShown());
        Screens.settle();

        System.out.println("== The first screen shows:");
        for (String text : Screens.texts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Wrote target/screen.png");
    }
}
