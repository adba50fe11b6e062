/*
 * Holds one ROM record parsed by Gson from JSON, with a getter and a setter for each field. Every
 * field except isInstalled is @Expose and named by its JSON key, so GSONUtil's Gson reads and
 * writes them, and AppPreferences.saveRom and getRom store and restore a ROM through that JSON.
 * isInstalled is transient and has no @Expose, so it never enters the JSON. A ROM read back from
 * JSON therefore starts with it false until setInstalled is called. The list adapter shows the
 * name, size and iconUrl of a ROM row.
 */
package com.bribevex.games.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KawaksRom {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Read from file_size as a long; the list row shows it through FileUtils.formatSize.
     */
    @SerializedName("file_size")
    @Expose
    private long size;

    @SerializedName("rom_system")
    @Expose
    private String romSystem;

    @SerializedName("rom_driver")
    @Expose
    private String romDriver;

    @SerializedName("download_url")
    @Expose
    private String downloadUrl;

    @SerializedName("icon_url")
    @Expose
    private String iconUrl;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("list_order")
    @Expose
    private int order;

    @SerializedName("update_time")
    @Expose
    private long updateTime;

    /**
     * Arrives from the JSON as a single string rather than a list.
     */
    @SerializedName("screenshots")
    @Expose
    private String screenshots;

    private transient boolean isInstalled;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getRomDriver() {
        return romDriver;
    }

    public String getRomSystem() {
        return romSystem;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public long getSize() {
        return size;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * False on any new or parsed instance until setInstalled changes it.
     */
    public boolean isInstalled() {
        return isInstalled;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRomDriver(String romDriver) {
        this.romDriver = romDriver;
    }

    public void setRomSystem(String romSystem) {
        this.romSystem = romSystem;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints isInstalled along with the JSON fields, but leaves out screenshots.
     */
    @Override
    public String toString() {
        return "KawaksRom{" +
               "id=" + id +
               ", name='" + name + '\'' +
               ", size=" + size +
               ", romSystem='" + romSystem + '\'' +
               ", romDriver='" + romDriver + '\'' +
               ", downloadUrl='" + downloadUrl + '\'' +
               ", iconUrl='" + iconUrl + '\'' +
               ", description='" + description + '\'' +
               ", content='" + content + '\'' +
               ", order=" + order +
               ", updateTime=" + updateTime +
               ", isInstalled=" + isInstalled +
               '}';
    }
}
