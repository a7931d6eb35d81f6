/*
 * One news item decoded by Gson. It fills four text fields from the keys created, description,
 * image and title, and the getters only read them. created is kept as sent, not parsed as a date.
 */
package com.dratevex.leads.Network.model.LatestNews;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("created")
    private String mCreated;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("image")
    private String mImage;
    @SerializedName("title")
    private String mTitle;

    public String getCreated() {
        return mCreated;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public String getTitle() {
        return mTitle;
    }

}
