/*
 * Holds one tag parsed by Gson: its id, its name and the AppInfo entries under the JSON key apks.
 */
package com.bribevex.games.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagInfo {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("apks")
    @Expose
    public List<AppInfo> apks;
}
