package com.zenvetec.bobmoymtkgv.storage;

import android.content.Context;

/**
 * The app's stored values: the session, the settings that the server sends, and local marks such
 * as the last withdraw date.
 */
public class ShareprefManager {
    /**
     * One file holds every key, so a server setting and a session value with the same key
     * overwrite each other.
     */
    private static final String NAME = "zenvetec";

    /** Returns the stored value, or null when nothing was stored under the key. */
    public static String getExamData(String key, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setExamData(String key, String value, Context context) {
        // apply writes to disk later, but a read right after it already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
