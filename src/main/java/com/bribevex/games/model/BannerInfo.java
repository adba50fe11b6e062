/*
 * Holds one banner entry read from JSON by Gson, giving its image URL, caption, target link and
 * jump type. The three JUMP_TYPE constants give string values for jumpType, and the getXBanner
 * methods pass the caption and picture URL along.
 */
package com.bribevex.games.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BannerInfo {

    public static final String JUMP_TYPE_BROWSER = "browser";
    public static final String JUMP_TYPE_DOWNLOAD = "download";
    public static final String JUMP_TYPE_APP = "app";

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("pic_url")
    @Expose
    public String picUrl;

    @SerializedName("link")
    @Expose
    public String link;

    @SerializedName("jump_type")
    @Expose
    public String jumpType;

    public String getXBannerTitle() {
        return name;
    }

    public String getXBannerUrl() {
        return picUrl;
    }
}
