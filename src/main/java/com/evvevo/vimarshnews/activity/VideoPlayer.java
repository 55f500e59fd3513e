/*
 * Opens a video screen from the launching intent: its extras give a title-bar text and a video
 * code. The text goes into the video_text TextView, and a Fragment_YouTube built from the code is
 * placed in the youtube_fragment container. The other lifecycle methods only call their super
 * methods.
 */
package com.evvevo.vimarshnews.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayerView;
import com.evvevo.vimarshnews.R;
import com.evvevo.vimarshnews.fragment.Fragment_YouTube;

public class VideoPlayer extends AppCompatActivity {
    String videoCode;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    TextView tvTitle;
    String newsTitle;
    String adId;
    NotificationManager mainNotificationManager;
    InterstitialAd mInterstitialAd;

    LinearLayout adViewContainer;
    private YouTubePlayerView youTubeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        tvTitle = (TextView)findViewById(R.id.video_text);
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, and the reads below would then
        // throw a NullPointerException, so the launching code must always pass them.
        Bundle bundle = intent.getExtras();
        newsTitle = (String) bundle.get("VIDEOTITLE");
        videoCode = (String) bundle.get("VIDEOCODE");
        String titleBar =(String)bundle.get("TITLE_BAR_TEXT");
        adId = (String)bundle.get("AD_ID");
        // The title bar shows TITLE_BAR_TEXT, not VIDEOTITLE.
        tvTitle.setText(titleBar);

        Fragment_YouTube fragment_youTube = Fragment_YouTube.newInstance(videoCode);
        // replace drops whatever fragment the container holds. After a rotation onCreate runs
        // again and puts in a fresh player for the same code.
        getSupportFragmentManager().beginTransaction().replace(R.id.youtube_fragment, fragment_youTube).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();




    }








}
