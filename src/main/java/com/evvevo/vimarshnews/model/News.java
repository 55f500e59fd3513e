/*
 * Gson model of one news item: seven string fields, each filled from the JSON key named in its
 * SerializedName and null if the key is missing, read through getters only, with no setters.
 */
package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news item. loadMore is the link to the next page, with its offset after "start=".
 */
public class News {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * date and time stay as the server's text; nothing here parses them.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("loadMore")
    @Expose
    private String loadMore;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    public String getLoadMore() {
        return loadMore;
    }
}
