// The start: plays the host's part only. Starts the frames stand-in server, points the app's API
// base URL at it, launches SplashActivity under Robolectric, lets the splash chain run and starts
// the activity it asks for, waits for Home's first category to show its frames, and saves a
// screenshot of each screen under target/screens/. Run: see README.md.
package com.great.instaprofile.snack.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.profileborder.activity.HomeActivity;
import com.my.profileborder.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = FrameServer.start(0, new File("stubs/frames"));
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            screenshot(splash, "1-splash");
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("the splash chain did not open the next screen");
            }
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            RecyclerView grid = home.findViewById(com.great.instaprofile.snack.R.id.rvImages);
            for (int i = 0; i < 200 && !thumbnailsShown(grid); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            if (!thumbnailsShown(grid)) {
                throw new AssertionError("Home's first category showed no frames");
            }
            screenshot(home, "2-home");
        } finally {
            server.stop(0);
        }
    }

    static boolean thumbnailsShown(RecyclerView grid) {
        if (grid == null || grid.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(com.great.instaprofile.snack.R.id.ivHorizontalFrame);
            if (thumbnail.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
