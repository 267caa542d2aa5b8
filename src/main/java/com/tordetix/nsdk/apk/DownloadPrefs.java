/*
 * Wraps one private SharedPreferences file that stores long values. A single lazily created
 * instance is shared, built from the application context so that it never holds on to the caller's
 * Activity.
 */
package com.tordetix.nsdk.apk;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadPrefs {

	private static DownloadPrefs instance;

	private SharedPreferences prefs;

	private DownloadPrefs(Context context) {
		prefs = context.getSharedPreferences("Nsdkdownload_sp", Context.MODE_PRIVATE);
	}

	public static synchronized DownloadPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadPrefs(context.getApplicationContext());
		}
		return instance;
	}

    public long getLong(String key, Long defValue) {
        return prefs.getLong(key, defValue);
    }
    
    /**
     * Writes asynchronously through apply and returns this, so calls can be chained.
     */
    public DownloadPrefs putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }
}
