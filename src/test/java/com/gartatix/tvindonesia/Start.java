/*
 * Test helpers and a runnable entry point. serve starts a ChannelServer at linkJson's address for
 * a given list file, and launch builds Main in Robolectric and pumps the main looper until its
 * grid fills or Main finishes. The start test uses both: it prints each grid title and saves a
 * screenshot of the window.
 */
package com.gartatix.tvindonesia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ChannelServer;

/** The host's part of the app's start: Main in Robolectric, its channel list served by stubs/server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Runs this class's tests with JUnitCore, prints each failure's trace and exits with 1 on
     * failure or 0 on success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static HttpServer serve(String list) throws Exception {
        // linkJson supplies the host, port and path at which the list is served. Any other
        // requested path is read from the list file's folder.
        return ChannelServer.start(RuntimeEnvironment.getApplication().getString(R.string.linkJson), new File(list));
    }

    // runs the main thread, in real time too, until done holds or the time is up
    static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so this returns at once if it already holds. Otherwise
        // each round sleeps 20 ms of real time, which lets the fetch proceed, then advances the
        // looper 100 ms so posted results run. A 10000 ms limit allows at most about 500 rounds.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Main launch() throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Waiting on either end covers both a list that loads and a fetch that fails.
        waitFor(10000, () -> main.recyclerView.getChildCount() > 0 || main.isFinishing());
        return main;
    }

    @Test
    public void start() throws Exception {
        // The "list" system property picks the list file, with stubs/tv.json as the default.
        HttpServer server = serve(System.getProperty("list", "stubs/tv.json"));
        try {
            Main main = launch();
            // The condition never holds, so this just pumps the looper for two seconds to let
            // thumbnails arrive before the screenshot.
            waitFor(2000, () -> false);
            RecyclerView grid = main.findViewById(R.id.recycler_view);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
            }
            View screen = main.getWindow().getDecorView();
            // Native graphics mode makes this drawing hold the real rendered pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            // Stops the server even when launching or saving fails.
            server.stop(0);
        }
    }
}
