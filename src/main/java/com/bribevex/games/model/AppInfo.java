/*
 * Gson model of one catalogue entry. Each field is mapped from its snake_case JSON key with
 * @SerializedName, and @Expose keeps it included when Gson is set to use only exposed fields. Most
 * fields are private with getters, while name, description, the what's-new texts and the
 * screenshot list are public fields read directly. Missing keys keep Java defaults: null for
 * strings and 0 for numbers.
 */
package com.bribevex.games.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An app or game of the catalogue, as the list, search, detail and emulator replies give it.
 */
public class AppInfo {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("icon_url")
    @Expose
    private String iconUrl;

    /**
     * In bytes; compared with the downloaded file's length.
     */
    @SerializedName("file_size")
    @Expose
    private long size;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    /**
     * The activity the open button launches.
     */
    @SerializedName("activity_name")
    @Expose
    private String activityName;

    @SerializedName("download_url")
    @Expose
    private String downloadUrl;

    @SerializedName("developer")
    @Expose
    private String developer;

    /**
     * versionName is display text; versionCode below is the integer version.
     */
    @SerializedName("version_name")
    @Expose
    private String versionName;

    @SerializedName("version_code")
    @Expose
    private int versionCode;

    /**
     * Kept as the text the reply sends, so any numeric use needs parsing.
     */
    @SerializedName("rating")
    @Expose
    private String rating;

    /**
     * In seconds.
     */
    @SerializedName("update_time")
    @Expose
    private long updateTime;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * Read directly as a public field and not through a getter, unlike content above.
     */
    @SerializedName("description")
    @Expose
    public String description;

    /**
     * The what's-new pair keeps the JSON key names as Java field names.
     */
    @SerializedName("whats_new_title")
    @Expose
    public String whats_new_title;

    @SerializedName("whats_new_text")
    @Expose
    public String whats_new_text;

    /**
     * Screenshot URLs separated by commas.
     */
    @SerializedName("screen_shots")
    @Expose
    public String screen_shots;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getRating() {
        return rating;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }
}
