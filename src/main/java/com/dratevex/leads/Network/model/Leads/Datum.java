/*
 * One lead as Gson decodes it from a leads list. The JSON key in each @SerializedName fills a
 * private field, and getters are the only way to read it, so an instance is read-only after
 * parsing. Every field is text except total_parchase, including id and quantity, which are not
 * parsed as numbers here.
 */
package com.dratevex.leads.Network.model.Leads;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("created")
    private String mCreated;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private String mId;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("name")
    private String mName;
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("mobile")
    private String mMobile;
    @SerializedName("email")
    private String mEmail;
    /**
     * Being a primitive int, this reads 0 when the key is absent, whereas the String fields read
     * null.
     */
    @SerializedName("total_parchase")
    private int mTotal_parchase;
    @SerializedName("parchase_status")
    private String mParchase_status;

    public String getCreated() {
        return mCreated;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getName() {
        return mName;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public String getmMobile() {
        return mMobile;
    }

    public String getmEmail() {
        return mEmail;
    }

    public int getmTotal_parchase() {
        return mTotal_parchase;
    }

    public String getmParchase_status() {
        return mParchase_status;
    }

}
