/*
 * All work happens in onCreate: it fills two text views from the starting intent's extras, enables
 * JavaScript on the WebView, keeps page navigation inside it with a plain WebViewClient, and loads
 * a URL assembled from two more extras.
 */
package com.evvevo.vimarshnews.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvevo.vimarshnews.R;

/**
 * Plays a live Facebook video, named by the "channel" and "video_code" extras, under the
 * notification's title and text.
 */
public class Activity_Fragmet_Parent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmet_parent);
        ((TextView) findViewById(R.id.live_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.live_desc)).setText(getIntent().getStringExtra("desc"));
        WebView webView = (WebView) findViewById(R.id.live_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.facebook.com/" + getIntent().getStringExtra("channel")
                + "/videos/" + getIntent().getStringExtra("video_code"));
    }
}
