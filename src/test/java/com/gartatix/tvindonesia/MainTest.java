package com.gartatix.tvindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static ImageView thumb(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.thumb);
    }

    @Test
    public void gridShowsServedChannelsWithThumbnails() throws Exception {
        server = Start.serve("stubs/tv.json");
        Main main = Start.launch();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        Start.waitFor(10000, () -> ((BitmapDrawable) thumb(grid, 3).getDrawable()).getBitmap().getWidth() == 160);

        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] names = {"TV Merah", "TV Hijau", "Video Biru", "App Kuning"};
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
            assertEquals(160, ((BitmapDrawable) thumb(grid, i).getDrawable()).getBitmap().getWidth());
        }
        assertNull(main.findViewById(R.id.circle_loading_view).getAnimation());
    }
}
