/*
 * Plays one YouTube video in a support fragment. newInstance stores the video code in the
 * arguments, onCreate starts player initialization with this fragment as listener, and on success
 * the code is read back and loaded.
 */
package com.evvevo.vimarshnews.fragment;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * Plays one YouTube video, given by its code.
 */
public class Fragment_YouTube extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String VIDEO_CODE = "VIDEO_CODE";

    /**
     * Passing the code through arguments rather than a field keeps it when the system recreates
     * the fragment.
     */
    public static Fragment_YouTube newInstance(String videoCode) {
        Fragment_YouTube fragment = new Fragment_YouTube();
        Bundle args = new Bundle();
        args.putString(VIDEO_CODE, videoCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true, the player has brought back its own video and position, so
        // loading again would restart playback.
        if (!wasRestored) {
            player.loadVideo(getArguments().getString(VIDEO_CODE));
        }
    }
}
