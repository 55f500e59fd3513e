/*
 * Gson binding for a JSON object whose "Rashifal" key holds a list of Rashifal entries; the key
 * match is case-sensitive, and if the key is absent the getter returns null.
 */
package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RashiModel {

    @SerializedName("Rashifal")
    @Expose
    private List<Rashifal> rashifal = null;

    public List<Rashifal> getRashifal() {
        return rashifal;
    }

    public void setRashifal(List<Rashifal> rashifal) {
        this.rashifal = rashifal;
    }

}
