/*
 * Reports true only when ConnectivityManager has an active network and that network is connected;
 * with no default network getActiveNetworkInfo returns null, which counts as offline.
 */
package com.zalmeza.checkprizebond.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class CheckInternetConnection {
    private final Activity activity;

    public CheckInternetConnection(Activity activity) {
        this.activity = activity;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
