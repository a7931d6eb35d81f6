/*
 * Gson target for a tender reply: a message text and a list of tender rows under data.
 */
package com.dratevex.leads.Network.model.Tender;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TenderBaseResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("data")
    private List<Datum> mData;

    public String getMessage() {
        return mMessage;
    }

    public List<Datum> getData() {
        return mData;
    }

}
