/*
 * One banner, whose image text Gson fills from the image key.
 */
package com.dratevex.leads.Network.model.BannerImg;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("image")
    private String mImage;

    public String getImage() {
        return mImage;
    }

}
