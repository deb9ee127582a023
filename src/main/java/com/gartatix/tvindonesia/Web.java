/*
 * Opens the address from the intent's "vidio" extra in a WebView that fills the screen.
 */
package com.gartatix.tvindonesia;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Web extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Pages that rely on scripts need JavaScript turned on here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("vidio"));
    }
}
