/*
 * Stores the user id, session id and a version number in one private SharedPreferences file, which
 * is fetched through the application context on every call. Passing null to an id setter removes
 * that key, and the getter then returns an empty string. The version only ever moves upward unless
 * a negative value clears it.
 */
package io.hetero.receiptmanager.data;

import android.content.Context;
import android.content.SharedPreferences;

import io.hetero.receiptmanager.MyApplication;

public class Persistent {
    private static final String PREFS_NAME = "ReceiptManagerPrefs";

    private static SharedPreferences getPrefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserID(String uid) {
        if (uid != null)
            getPrefs().edit().putString("uid", uid).apply();
        else
            getPrefs().edit().remove("uid").apply();
    }

    public static String getUserID() {
        return getPrefs().getString("uid", "");
    }

    public static void saveVersion(long version) {
        // A negative version removes the key, so getVersion falls back to 0 afterwards.
        if (version < 0) {
            getPrefs().edit().remove("ver").apply();
            return;
        }

        // Only a larger version is written: with 7 stored, saving 5 or 7 does nothing and saving 9
        // stores 9. apply updates the in-memory value at once and writes to disk in the
        // background.
        if (version <= getVersion())
            return;

        getPrefs().edit().putLong("ver", version).apply();
    }

    public static long getVersion() {
        return getPrefs().getLong("ver", 0);
    }

    public static void saveSessionID(String sid) {
        if (sid != null)
            getPrefs().edit().putString("sid", sid).apply();
        else
            getPrefs().edit().remove("sid").apply();
    }

    public static String getSessionID() {
        return getPrefs().getString("sid", "");
    }
}
