/*
 * Gson target for a notification reply; data holds the list of notification rows.
 */
package com.dratevex.leads.Network.model.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationBaseResponse {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

}
