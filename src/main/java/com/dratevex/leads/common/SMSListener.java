package com.dratevex.leads.common;

/**
 * Reading the OTP from an incoming SMS. OtpVerificationActivity releases the listener when it
 * goes away; nothing in the app binds one, so there is nothing to release.
 */
public class SMSListener {

    public static void unbindListener() {
    }
}
