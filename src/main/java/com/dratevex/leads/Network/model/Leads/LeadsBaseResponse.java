/*
 * Gson target for a leads reply; data holds the list of lead rows.
 */
package com.dratevex.leads.Network.model.Leads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadsBaseResponse {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

}
