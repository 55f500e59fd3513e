/*
 * Gson model of one menu category with id, categoryName and link, each a string bound to the JSON
 * key named in its SerializedName and left null when that key is absent.
 */
package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One drawer entry: a server category, or one of the fixed entries that SplashScreen adds.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("link")
    @Expose
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
