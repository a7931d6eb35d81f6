/*
 * Gson target for an edit-profile reply, holding its status as a Long.
 */
package com.dratevex.leads.Network.model.EditProfile;

import com.google.gson.annotations.SerializedName;

public class EditProfileBaseResponse {

    @SerializedName("status")
    private Long mStatus;

    public Long getStatus() {
        return mStatus;
    }

}
