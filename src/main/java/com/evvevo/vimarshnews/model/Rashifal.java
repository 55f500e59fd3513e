/*
 * Gson binding for one Rashifal entry: a date string plus twelve named string fields. Each field
 * is filled from the JSON key given in its SerializedName. The getters and setters are plain and
 * do no checks, and any key missing from the JSON leaves its field null.
 */
package com.evvevo.vimarshnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rashifal {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The fragments read mesh through min in declaration order, so this order sets the order of
     * the rows they show.
     */
    @SerializedName("mesh")
    @Expose
    private String mesh;
    @SerializedName("brish")
    @Expose
    private String brish;
    @SerializedName("mithun")
    @Expose
    private String mithun;
    @SerializedName("karkat")
    @Expose
    private String karkat;
    @SerializedName("singha")
    @Expose
    private String singha;
    @SerializedName("kanya")
    @Expose
    private String kanya;
    @SerializedName("tula")
    @Expose
    private String tula;
    @SerializedName("brishchik")
    @Expose
    private String brishchik;
    @SerializedName("dhanu")
    @Expose
    private String dhanu;
    @SerializedName("makar")
    @Expose
    private String makar;
    @SerializedName("kumbha")
    @Expose
    private String kumbha;
    /**
     * Last of the twelve fields; its getter supplies the final row in each fragment's list.
     */
    @SerializedName("min")
    @Expose
    private String min;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMesh() {
        return mesh;
    }

    public void setMesh(String mesh) {
        this.mesh = mesh;
    }

    public String getBrish() {
        return brish;
    }

    public void setBrish(String brish) {
        this.brish = brish;
    }

    public String getMithun() {
        return mithun;
    }

    public void setMithun(String mithun) {
        this.mithun = mithun;
    }

    public String getKarkat() {
        return karkat;
    }

    public void setKarkat(String karkat) {
        this.karkat = karkat;
    }

    public String getSingha() {
        return singha;
    }

    public void setSingha(String singha) {
        this.singha = singha;
    }

    public String getKanya() {
        return kanya;
    }

    public void setKanya(String kanya) {
        this.kanya = kanya;
    }

    public String getTula() {
        return tula;
    }

    public void setTula(String tula) {
        this.tula = tula;
    }

    public String getBrishchik() {
        return brishchik;
    }

    public void setBrishchik(String brishchik) {
        this.brishchik = brishchik;
    }

    public String getDhanu() {
        return dhanu;
    }

    public void setDhanu(String dhanu) {
        this.dhanu = dhanu;
    }

    public String getMakar() {
        return makar;
    }

    public void setMakar(String makar) {
        this.makar = makar;
    }

    public String getKumbha() {
        return kumbha;
    }

    public void setKumbha(String kumbha) {
        this.kumbha = kumbha;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
