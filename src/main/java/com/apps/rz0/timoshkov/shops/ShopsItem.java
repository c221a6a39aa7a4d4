/*
 * Gson target for one shop of a category list; its fields are read through the getters only.
 */
package com.apps.rz0.timoshkov.shops;

import com.google.gson.annotations.SerializedName;

public class ShopsItem {

    private String title;

    /**
     * Gson reads this field from the short_description key, not from its Java name.
     */
    @SerializedName("short_description")
    private String shortDescription;

    private String image;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
