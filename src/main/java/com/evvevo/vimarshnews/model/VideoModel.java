package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper whose "video" key holds the video list.
 */
public class VideoModel {

    @SerializedName("video")
    @Expose
    private List<Video> video = null;

    public List<Video> getVideo() {
        return video;
    }
}
