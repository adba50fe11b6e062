/*
 * Holds one category that Gson reads from JSON, with its id, name, label and its position from
 * list_order. Only these @Expose fields take part in GSONUtil's parsing, and toString prints all
 * four.
 */
package com.bribevex.games.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryInfo {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("label")
    @Expose
    public String label;

    @SerializedName("list_order")
    @Expose
    public int order;

    @Override
    public String toString() {
        return "CategoryInfo{" +
               "id=" + id +
               ", name='" + name + '\'' +
               ", label='" + label + '\'' +
               ", order=" + order +
               '}';
    }
}
