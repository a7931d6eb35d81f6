package com.dratevex.leads.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keys and stored values for the daily rewarded-ad limit (Ads_First_Activity). They live in their
 * own preferences file, apart from the user's "Leads" data.
 */
public class Constant {

    public static final String todayDateKey = "todayDate";
    public static final String todayCounter = "todayCounter";

    private static final String PREF_NAME = "Leads_Ads";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Today's date on this device, e.g. "2024-03-15".
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * The stored text, or "" when nothing is stored.
     */
    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * The stored number, or 0 when nothing is stored.
     */
    public static int getPrefInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
