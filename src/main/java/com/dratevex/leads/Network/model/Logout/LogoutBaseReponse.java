/*
 * Gson target for a logout reply, wrapping a nested Data object.
 */
package com.dratevex.leads.Network.model.Logout;

import com.google.gson.annotations.SerializedName;

public class LogoutBaseReponse {

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

}
