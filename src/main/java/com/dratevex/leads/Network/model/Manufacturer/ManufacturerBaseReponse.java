/*
 * Gson target for a manufacturer reply; data holds the list of manufacturer rows.
 */
package com.dratevex.leads.Network.model.Manufacturer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManufacturerBaseReponse {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

}
