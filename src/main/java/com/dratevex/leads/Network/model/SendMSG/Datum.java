/*
 * Describes one message record in a send-message reply, with the same JSON keys as the
 * message-list entry type but kept as a separate class. Gson sets each field from the key named in
 * its SerializedName, leaving it null when the key is absent, and the accessors only read or
 * overwrite those strings, with no parsing or checks.
 */
package com.dratevex.leads.Network.model.SendMSG;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("created")
    private String mCreated;
    /**
     * Receiver and sender ids stay strings; a numeric JSON id such as 7 is stored as "7".
     */
    @SerializedName("iReceiverId")
    private String mIReceiverId;
    @SerializedName("iSenderId")
    private String mISenderId;
    @SerializedName("id")
    private String mId;
    @SerializedName("receiver_name")
    private String mReceiverName;
    @SerializedName("receiver_profile")
    private String mReceiverProfile;
    @SerializedName("receiver_status")
    private String mReceiverStatus;
    @SerializedName("sender_name")
    private String mSenderName;
    @SerializedName("sender_profile")
    private String mSenderProfile;
    @SerializedName("sender_status")
    private String mSenderStatus;
    @SerializedName("status")
    private String mStatus;
    /**
     * Gson matches on the SerializedName text, so the Java field can be renamed freely but the key
     * text must match the reply.
     */
    @SerializedName("vMessage")
    private String mVMessage;

    public String getCreated() {
        return mCreated;
    }

    /**
     * Each setter's parameter has the field's name, so the this. prefix is what makes the
     * assignment reach the field; dropping it would assign the parameter to itself and leave the
     * field unchanged.
     */
    public void setCreated(String mCreated) {
        this.mCreated = mCreated;
    }

    public String getIReceiverId() {
        return mIReceiverId;
    }

    public void setIReceiverId(String mIReceiverId) {
        this.mIReceiverId = mIReceiverId;
    }

    public String getISenderId() {
        return mISenderId;
    }

    public void setISenderId(String mISenderId) {
        this.mISenderId = mISenderId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public void setReceiverName(String mReceiverName) {
        this.mReceiverName = mReceiverName;
    }

    public String getReceiverProfile() {
        return mReceiverProfile;
    }

    public void setReceiverProfile(String mReceiverProfile) {
        this.mReceiverProfile = mReceiverProfile;
    }

    public String getReceiverStatus() {
        return mReceiverStatus;
    }

    public void setReceiverStatus(String mReceiverStatus) {
        this.mReceiverStatus = mReceiverStatus;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setSenderName(String mSenderName) {
        this.mSenderName = mSenderName;
    }

    public String getSenderProfile() {
        return mSenderProfile;
    }

    public void setSenderProfile(String mSenderProfile) {
        this.mSenderProfile = mSenderProfile;
    }

    public String getSenderStatus() {
        return mSenderStatus;
    }

    public void setSenderStatus(String mSenderStatus) {
        this.mSenderStatus = mSenderStatus;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getVMessage() {
        return mVMessage;
    }

    public void setVMessage(String mVMessage) {
        this.mVMessage = mVMessage;
    }

}
