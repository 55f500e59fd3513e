// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), written for this project.
// Used only as a field type.
package com.google.android.youtube.player;

public class YouTubePlayerView {
}
