/*
 * Robolectric tests of Main against a local HTTP server that serves a channel list and its
 * thumbnails, each test starting its own server through Start. They check that the grid shows each
 * served entry with its thumbnail, that a failed fetch finishes Main, that a tap opens the player
 * matching the entry's type, and that the toolbar menu and ad banner behave as expected. Each
 * player built from the captured intent is then checked to have loaded the same link.
 */
package com.gartatix.tvindonesia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Shared ending of both store addresses checked in the menu test: the web link that is shared
     * and the link the rating button opens.
     */
    private static final String PLAY_STORE_ID = "details?id=com.gartatix.tvindonesia";
    private HttpServer server;

    /**
     * The server binds the host and port taken from linkJson, so it must be stopped after each
     * test before the next test can bind the same address.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Serves the four-entry sample list and returns Main once its grid has items or Main is
     * finishing.
     */
    private Main launchSample() throws Exception {
        server = Start.serve("stubs/tv.json");
        return Start.launch();
    }

    private static ImageView thumb(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.thumb);
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void gridShowsServedChannelsWithThumbnails() throws Exception {
        Main main = launchSample();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Titles can show before the images, so this waits up to ten seconds for the thumbnail at
        // position 3 to hold a BitmapDrawable before checking all four.
        Start.waitFor(10000, () -> thumb(grid, 3).getDrawable() instanceof BitmapDrawable);

        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] names = {"TV Merah", "TV Hijau", "Video Biru", "App Kuning"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], title(grid, i));
            // Each thumbnail bitmap must be 160 pixels wide.
            assertEquals(160, ((BitmapDrawable) thumb(grid, i).getDrawable()).getBitmap().getWidth());
        }
        // No animation may remain on the loading view once the list is shown.
        assertNull(main.findViewById(R.id.circle_loading_view).getAnimation());
    }

    @Test
    public void unreachableListFinishesMain() throws Exception {
        // No server is started in this test, so the list fetch fails and launch returns as soon as
        // Main is finishing.
        assertTrue(Start.launch().isFinishing());
    }

    /**
     * The second entry has no "gambar" field. Only "Satu" is shown, so the entries after the
     * incomplete one are dropped too, even though "Tiga" is complete.
     */
    @Test
    public void entryLackingAFieldKeepsTheEntriesBeforeIt() throws Exception {
        File list = File.createTempFile("channels", ".json");
        Files.writeString(list.toPath(), "{\"data2\":[{\"nama\":\"Satu\",\"type_server\":\"m3u8\",\"link\":\"a\",\"gambar\":\"b\"},"
                + "{\"nama\":\"Dua\",\"type_server\":\"m3u8\",\"link\":\"a\"},"
                + "{\"nama\":\"Tiga\",\"type_server\":\"m3u8\",\"link\":\"a\",\"gambar\":\"b\"}]}");
        server = Start.serve(list.getPath());
        RecyclerView grid = Start.launch().findViewById(R.id.recycler_view);
        assertEquals(1, grid.getChildCount());
        assertEquals("Satu", title(grid, 0));
    }

    @Test
    public void tapOpensEachChannelByItsType() throws Exception {
        Main main = launchSample();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The first three sample entries map in order to Layar, Web and About.
        List<Class<? extends Activity>> players = List.of(Layar.class, Web.class, About.class);
        String[] links = {"http://localhost:8090/live/merah.m3u8",
                "https://www.youtube.com/embed/live_stream?channel=hijau", "http://localhost:8090/video/biru.mp4"};
        for (int i = 0; i < links.length; i++) {
            grid.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(players.get(i).getName(), intent.getComponent().getClassName());
            assertEquals(links[i], intent.getStringExtra("vidio"));

            // Builds the chosen player from the captured intent. Its only content view is either a
            // WebView, checked by its last loaded URL, or a VideoView, checked by its URI.
            Activity player = Robolectric.buildActivity(players.get(i), intent).setup().get();
            View view = ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(links[i], view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl()
                    : shadowOf((VideoView) view).getVideoURIString());
        }
        // The fourth entry opens a view intent for another package's store page instead of a
        // player.
        grid.getChildAt(3).performClick();
        Intent promo = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("market://details?id=com.example.kuning", promo.getDataString());
    }

    @Test
    public void menuSharesRatesAndShowsThePrivacyPolicy() throws Exception {
        Main main = launchSample();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();

        main.onOptionsItemSelected(menu.findItem(R.id.shared));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Share App Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/" + PLAY_STORE_ID, share.getStringExtra(Intent.EXTRA_TEXT));

        main.onOptionsItemSelected(menu.findItem(R.id.rated));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Give Star & Comment", ((TextView) rate.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the store intent has been started
        // before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("market://" + PLAY_STORE_ID, shadowOf(main).getNextStartedActivity().getDataString());

        main.onOptionsItemSelected(menu.findItem(R.id.privacy));
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertTrue(((TextView) privacy.findViewById(android.R.id.message)).getText().toString()
                .startsWith("1. Our policy is not to collect or store any personal information"));
        // The neutral button must close the privacy dialog.
        privacy.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(privacy.isShowing());
    }

    @Test
    public void bannerHoldsTheAudienceNetworkAdView() throws Exception {
        // The banner container must hold exactly one child, and that child is an AdView.
        ViewGroup banner = launchSample().findViewById(R.id.bannerContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(1, banner.getChildCount());
    }
}
