/*
 * Gson target for a post-requirement reply, wrapping a nested Data object.
 */
package com.dratevex.leads.Network.model.PostRequirement;

import com.google.gson.annotations.SerializedName;

public class PostRequirementBaseResponse {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

}
