/*
 * Holds update details parsed by Gson. Each field starts as an empty string, zero or false, so
 * keys missing from the JSON keep those defaults. isForce goes through GSONUtil's
 * BooleanTypeAdapter, so either 1 or true reads as true.
 */
package com.bribevex.games.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("url")
    @Expose
    public String url = "";

    @SerializedName("title")
    @Expose
    public String title = "";

    @SerializedName("desc")
    @Expose
    public String desc = "";

    @SerializedName("version")
    @Expose
    public String version = "";

    @SerializedName("versionCode")
    @Expose
    public long versionCode = 0;

    @SerializedName("size")
    @Expose
    public long size = 0;

    @SerializedName("isForce")
    @Expose
    public boolean isForce = false;
}
