/*
 * Gson target for a banner reply; data holds the list of banner rows.
 */
package com.dratevex.leads.Network.model.BannerImg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerImgBaseResonse {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

}
