/*
 * Represents one tender record from a JSON reply. Gson writes each field from the key given in its
 * SerializedName, and the accessors just return or replace the stored value. Every field is a
 * String except total_parchase, an int, so absent string keys stay null while an absent count
 * stays 0; dates, coordinates and quantity are left as unparsed text for callers.
 */
package com.dratevex.leads.Network.model.Tender;

import com.google.gson.annotations.SerializedName;

public class Datum {

        @SerializedName("created")
        private String mCreated;
        @SerializedName("description")
        private String mDescription;
        /**
         * Holds whatever string the server sends for the document key; nothing here loads or
         * checks it.
         */
        @SerializedName("document")
        private String mDocument;
        @SerializedName("id")
        private String mId;
        @SerializedName("latitude")
        private String mLatitude;
        @SerializedName("location")
        private String mLocation;
        @SerializedName("longitude")
        private String mLongitude;
        @SerializedName("name")
        private String mName;
        /**
         * quantity is text, unlike the int total_parchase, so "10" must be parsed before
         * arithmetic and a non-numeric value passes through untouched.
         */
        @SerializedName("quantity")
        private String mQuantity;
        @SerializedName("status")
        private String mStatus;
        /**
         * time, created and updated are three independent keys; none is computed from another.
         */
        @SerializedName("time")
        private String mTime;
        @SerializedName("updated")
        private String mUpdated;

        /**
         * The mobile and email accessors keep the m prefix (getmMobile, getmEmail), as do the
         * parchase accessors, so callers must use those exact names.
         */
        @SerializedName("mobile")
        private String mMobile;
        @SerializedName("email")
        private String mEmail;
        /**
         * Gson reads this as an int: a missing key or JSON null leaves 0, a number such as 3 gives
         * 3, and a value that can't be read as an int makes the Gson call throw, failing the whole
         * reply.
         */
        @SerializedName("total_parchase")
        private int mTotal_parchase;
        @SerializedName("parchase_status")
        private String mParchase_status;


        public String getCreated() {
            return mCreated;
        }

        public void setCreated(String created) {
            mCreated = created;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public String getDocument() {
            return mDocument;
        }

        public void setDocument(String document) {
            mDocument = document;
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

        public String getLocation() {
            return mLocation;
        }

        public void setLocation(String location) {
            mLocation = location;
        }

        public String getLongitude() {
            return mLongitude;
        }

        public void setLongitude(String longitude) {
            mLongitude = longitude;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getQuantity() {
            return mQuantity;
        }

        public void setQuantity(String quantity) {
            mQuantity = quantity;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public String getTime() {
            return mTime;
        }

        public void setTime(String time) {
            mTime = time;
        }

        public String getUpdated() {
            return mUpdated;
        }

        public void setUpdated(String updated) {
            mUpdated = updated;
        }

        public String getmMobile() {
            return mMobile;
        }

        public void setmMobile(String mMobile) {
            this.mMobile = mMobile;
        }

        public String getmEmail() {
            return mEmail;
        }

        public void setmEmail(String mEmail) {
            this.mEmail = mEmail;
        }

        public String getmParchase_status() {
            return mParchase_status;
        }

        public void setmParchase_status(String mParchase_status) {
            this.mParchase_status = mParchase_status;
        }

        /**
         * Returns a primitive, so a missing count can't be told apart from a real 0.
         */
        public int getmTotal_parchase() {
            return mTotal_parchase;
        }

        public void setmTotal_parchase(int mTotal_parchase) {
            this.mTotal_parchase = mTotal_parchase;
        }

}
