/*
 * Writes every entry of a string map to the verbose log, one line per entry, under the class's
 * simple name.
 */
package com.dratevex.leads.Network;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HashMapLog {

    private static String TAG = HashMapLog.class.getSimpleName();

    public static void getHashMapLog(String type, HashMap<String, String> params) {
        Set<Map.Entry<String, String>> set = params.entrySet();
        // Order follows the HashMap's iteration, not insertion; label "header" with key "a" and
        // value "b" logs "  header --- > a : b".
        ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(set);
        for (Map.Entry<String, String> entry : list) {
            Log.v(TAG, "  " + type + " --- > " + entry.getKey() + " : " + entry.getValue());
        }
    }
}
