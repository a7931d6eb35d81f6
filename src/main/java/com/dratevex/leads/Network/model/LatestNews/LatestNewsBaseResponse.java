/*
 * Gson target for a latest-news reply; data holds the list of news rows.
 */
package com.dratevex.leads.Network.model.LatestNews;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestNewsBaseResponse {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

}
