/*
 * Gson target for a send-message reply: a status Long, null when absent, and a list of message
 * rows.
 */
package com.dratevex.leads.Network.model.SendMSG;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendMsgBaseResponse {

    @SerializedName("status")
    private Long mStatus;
    @SerializedName("data")
    private List<Datum> mData;

    public Long getStatus() {
        return mStatus;
    }

    public List<Datum> getData() {
        return mData;
    }

}
