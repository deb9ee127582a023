/*
 * Plays the video whose address comes in the intent's "vidio" extra, in a VideoView that fills the
 * screen and starts at once.
 */
package com.gartatix.tvindonesia;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Layar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vidio")));
        videoView.start();
    }
}
