package com.solvodex.Constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's one SharedPreferences file, so every screen and the upload service read and write
 * the same session values.
 */
public class PrefManager {

    private static final String PREF_NAME = "badge_scanner";
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        // MODE_PRIVATE limits the file to this app, and every instance opens the same named file.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call, yet all wrappers share values, because the platform
     * caches one SharedPreferences object per file name.
     */
    public static PrefManager getInstant(Context context) {
        return new PrefManager(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // apply() updates memory at once and disk later, so a read right after sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
