/*
 * Models one entry of a message list as Gson maps it from JSON: each field takes the value of the
 * key in its SerializedName, and the getters and setters only read or replace those strings.
 * Nothing is parsed or checked, so ids, dates and status values reach callers exactly as the
 * server sent them, and any key missing from the reply leaves its field null.
 */
package com.dratevex.leads.Network.model.MessageList;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("created")
    private String mCreated;
    /**
     * Ids are kept as strings; Gson reads a JSON number here as its text, so 42 arrives as "42"
     * and callers compare or parse it themselves.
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
    /**
     * Sender, receiver and message each have their own status key; none is derived from another.
     */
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
    @SerializedName("vMessage")
    private String mVMessage;

    /**
     * Setters store the argument unchecked, null included, and play no part in parsing, since Gson
     * writes the fields directly.
     */
    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getIReceiverId() {
        return mIReceiverId;
    }

    public void setIReceiverId(String iReceiverId) {
        mIReceiverId = iReceiverId;
    }

    public String getISenderId() {
        return mISenderId;
    }

    public void setISenderId(String iSenderId) {
        mISenderId = iSenderId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public void setReceiverName(String receiverName) {
        mReceiverName = receiverName;
    }

    public String getReceiverProfile() {
        return mReceiverProfile;
    }

    public void setReceiverProfile(String receiverProfile) {
        mReceiverProfile = receiverProfile;
    }

    public String getReceiverStatus() {
        return mReceiverStatus;
    }

    public void setReceiverStatus(String receiverStatus) {
        mReceiverStatus = receiverStatus;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setSenderName(String senderName) {
        mSenderName = senderName;
    }

    public String getSenderProfile() {
        return mSenderProfile;
    }

    public void setSenderProfile(String senderProfile) {
        mSenderProfile = senderProfile;
    }

    public String getSenderStatus() {
        return mSenderStatus;
    }

    public void setSenderStatus(String senderStatus) {
        mSenderStatus = senderStatus;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getVMessage() {
        return mVMessage;
    }

    public void setVMessage(String vMessage) {
        mVMessage = vMessage;
    }

}
