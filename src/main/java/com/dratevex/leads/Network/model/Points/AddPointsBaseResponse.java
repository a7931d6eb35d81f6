/*
 * Gson target for an add-points reply: a status Long, null when absent, and a Data holding the
 * points.
 */
package com.dratevex.leads.Network.model.Points;

import com.google.gson.annotations.SerializedName;

public class AddPointsBaseResponse {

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
