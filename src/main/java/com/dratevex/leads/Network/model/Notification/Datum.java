/*
 * One notification: a description and a type, both text, filled by Gson from those keys.
 */
package com.dratevex.leads.Network.model.Notification;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("description")
    private String mDescription;
    @SerializedName("type")
    private String mType;

    public String getDescription() {
        return mDescription;
    }

    public String getType() {
        return mType;
    }

}
