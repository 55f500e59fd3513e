package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One e-paper edition: its date, thumbnail and the link to its PDF.
 */
public class Epaper {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("imageThumb")
    @Expose
    private String imageThumb;
    @SerializedName("pdfLink")
    @Expose
    private String pdfLink;

    public String getDate() {
        return date;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getPdfLink() {
        return pdfLink;
    }
}
