/*
 * One manufacturer entry as Gson decodes it. Each @SerializedName key fills one private field, and
 * getters are the only way to read it. All eleven fields are Strings, so id, mobile and
 * parchase_status come through as the server's text, and any key missing from the JSON reads null.
 */
package com.dratevex.leads.Network.model.Manufacturer;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("country")
    private String mCountry;
    @SerializedName("details")
    private String mDetails;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("id")
    private String mId;
    @SerializedName("image")
    private String mImage;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("name")
    private String mName;
    /**
     * Kept as the raw text sent, not turned into a flag or number here.
     */
    @SerializedName("parchase_status")
    private String mParchase_status;
    @SerializedName("supplier_name")
    private String mSupplier_name;
    @SerializedName("type")
    private String mType;

    public String getmCountry() {
        return mCountry;
    }

    public String getDetails() {
        return mDetails;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getName() {
        return mName;
    }

    public String getmParchase_status() {
        return mParchase_status;
    }

    public String getmSupplier_name() {
        return mSupplier_name;
    }

    public String getType() {
        return mType;
    }

}
