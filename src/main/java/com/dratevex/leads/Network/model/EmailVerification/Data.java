/*
 * Carries the otp and user_id strings of an email-verification reply; Gson fills each field by its
 * SerializedName key, and absent keys stay null.
 */
package com.dratevex.leads.Network.model.EmailVerification;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("otp")
    private String mOtp;
    @SerializedName("user_id")
    private String mUserId;

    public String getOtp() {
        return mOtp;
    }

    public void setOtp(String otp) {
        mOtp = otp;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

}
