/*
 * Holds the account record returned by signup: Gson copies each JSON key named in a SerializedName
 * into its string field, and the accessors read or replace those values without conversion. All
 * values, numbers included, are strings, so latitude, longitude and points must be parsed by
 * callers, and a key absent from the reply leaves its field null.
 */
package com.dratevex.leads.Network.model.Signup;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("business_name")
    private String mBusinessName;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("country_code")
    private String mCountryCode;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("id")
    private String mId;
    /**
     * Coordinates arrive as text; a caller needing math must parse them, e.g.
     * Double.parseDouble("28.6") gives 28.6, while a null or empty value makes that call throw.
     */
    @SerializedName("latitude")
    private String mLatitude;
    @SerializedName("longitude")
    private String mLongitude;
    @SerializedName("mobile_no")
    private String mMobileNo;
    /**
     * Online and status keep the server's raw text; no set of allowed values is enforced here.
     */
    @SerializedName("online")
    private String mOnline;
    @SerializedName("points")
    private String mPoints;

    @SerializedName("status")
    private String mStatus;
    /**
     * token and vAuthToken are separate keys stored separately; neither is filled from the other.
     */
    @SerializedName("token")
    private String mToken;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("vAuthToken")
    private String mVAuthToken;

    /**
     * login_date is kept as the raw string; no date format is assumed or checked.
     */
    @SerializedName("login_date")
    private String mLogin_date;




    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    public void setBusinessName(String businessName) {
        mBusinessName = businessName;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public void setMobileNo(String mobileNo) {
        mMobileNo = mobileNo;
    }

    public String getOnline() {
        return mOnline;
    }

    public void setOnline(String online) {
        mOnline = online;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getVAuthToken() {
        return mVAuthToken;
    }

    public void setVAuthToken(String vAuthToken) {
        mVAuthToken = vAuthToken;
    }

    /**
     * This pair and the login_date pair keep the field's m prefix, so they are getmPoints and
     * getmLogin_date, unlike the other accessors; code calling getPoints would not compile.
     */
    public String getmPoints() {
        return mPoints;
    }

    public void setmPoints(String mPoints) {
        this.mPoints = mPoints;
    }

    public String getmLogin_date() {
        return mLogin_date;
    }

    public void setmLogin_date(String mLogin_date) {
        this.mLogin_date = mLogin_date;
    }
}
