/*
 * Holds the points value of an add-points reply, as text, not a number.
 */
package com.dratevex.leads.Network.model.Points;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("points")
    private String mPoints;

    public String getPoints() {
        return mPoints;
    }

}
