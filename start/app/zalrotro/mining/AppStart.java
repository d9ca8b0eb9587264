/*
 * Launches the app end to end under Robolectric and saves a picture of the first real screen. The
 * market server must run before any activity fetches prices, and the startup provider must be set
 * up before the splash. Activity_Main is built from the intent the splash started. The main looper
 * runs on a fake clock, while real sleeps let the price fetch, which answers outside the main
 * looper, come back.
 */
package app.zalrotro.mining;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import app.zalrotro.mining.activities.Activity_Main;
import app.zalrotro.mining.activities.Activity_Splash;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import stubs.MarketServer;

/**
 * The start, not a test: Robolectric plays the device. It starts the market-data stand-in, sets
 * up the manifest's provider, launches the launcher activity with MyApplication, runs the main
 * looper past the splash into Activity_Main and saves its screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        MarketServer.start();
        // InitializationProvider runs the androidx.startup initializers that the manifest lists.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // Moves the fake clock six seconds on, so the splash's delayed step runs;
        // getNextStartedActivity then gives the intent it started, or null if it started none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) throw new IllegalStateException("The splash did not open Activity_Main");
        // Built from the splash's intent so Activity_Main gets the same action and extras.
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class, next).setup();
        Activity_Main main = controller.get();
        // Waits at most 50 × 100 ms = 5 s of real time for ethCurrentPrice to be stored, idling
        // the looper each turn so posted results are handled. If the price never comes, the loop
        // just ends and the screen is saved without it.
        for (int i = 0; i < 50 && main.storage.prefs.getString("ethCurrentPrice", "").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Home shows the fetched prices when it resumes, as after a return to the app.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main.getWindow().getDecorView(), "target/start.png");
        System.out.println("Reached " + main.getClass().getSimpleName() + "; screen saved as target/start.png");
    }

    static void save(View view, String path) throws Exception {
        // The view must be laid out, as a zero width or height makes createBitmap throw. NATIVE
        // graphics mode makes draw paint real pixels. PNG ignores the quality of 100, and the
        // target folder must already exist.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
