/*
 * Gson target for a purchase-status reply, holding only its status as a Long.
 */
package com.dratevex.leads.Network.model.PurchaseStatus;

import com.google.gson.annotations.SerializedName;

public class PurchaseBaseResponse {

    @SerializedName("status")
    private Long mStatus;

    public Long getStatus() {
        return mStatus;
    }

}
