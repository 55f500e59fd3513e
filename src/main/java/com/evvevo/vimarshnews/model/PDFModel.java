/*
 * Gson binding for a JSON object whose "epaper" key holds a list of Epaper items; the list stays
 * null when that key is absent.
 */
package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PDFModel {

    @SerializedName("epaper")
    @Expose
    private List<Epaper> epaper = null;

    public List<Epaper> getEpaper() {
        return epaper;
    }

    public void setEpaper(List<Epaper> epaper) {
        this.epaper = epaper;
    }
}
