// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), written for this project.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a TextView instead of a player. initialize() may be called before the view exists (e.g.
 * from onCreate); the listener is then called once the view is created. loadVideo(code) sets the
 * text to "YouTube video: " + code.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener pendingListener;
    private TextView videoText;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pendingListener = listener;
        if (videoText != null) {
            deliverInitialized();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoText = new TextView(inflater.getContext());
        return videoText;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverInitialized();
    }

    private void deliverInitialized() {
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        if (listener == null) {
            return;
        }
        pendingListener = null;
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String code) {
                if (videoText != null) {
                    videoText.setText("YouTube video: " + code);
                }
            }
        }, false);
    }
}
