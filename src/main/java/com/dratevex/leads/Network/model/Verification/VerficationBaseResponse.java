/*
 * Gson target for a verification reply: a status Long, null when absent, and a nested Data object.
 */
package com.dratevex.leads.Network.model.Verification;

import com.google.gson.annotations.SerializedName;

public class VerficationBaseResponse {

    @SerializedName("status")
    private Long mStatus;
    @SerializedName("data")
    private Data mData;

    public Long getStatus() {
        return mStatus;
    }

    public Data getData() {
        return mData;
    }

}
