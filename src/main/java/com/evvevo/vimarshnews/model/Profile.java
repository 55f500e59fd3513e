/*
 * Gson model of one profile: name, description, thumbnail address and redirect address, each a
 * string filled from its JSON key and exposed only through getters.
 */
package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One profile; a tap opens redirectUrl.
 */
public class Profile {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("imageThumb")
    @Expose
    private String imageThumb;
    @SerializedName("redirectUrl")
    @Expose
    private String redirectUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
