package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper whose "profile" key holds the profile list.
 */
public class ProfileModel {

    @SerializedName("profile")
    @Expose
    private List<Profile> profile = null;

    public List<Profile> getProfile() {
        return profile;
    }
}
