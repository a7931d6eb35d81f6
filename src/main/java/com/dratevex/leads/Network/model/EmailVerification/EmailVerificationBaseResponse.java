/*
 * Gson target for an email-verification reply. It holds a status Long (null, not 0, when the key
 * is absent), a message text and a nested Data object.
 */
package com.dratevex.leads.Network.model.EmailVerification;

import com.google.gson.annotations.SerializedName;

public class EmailVerificationBaseResponse {

    @SerializedName("status")
    private Long mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("data")
    private Data mData;

    public Long getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public Data getData() {
        return mData;
    }

}
