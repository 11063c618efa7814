package com.zalmeza.checkprizebond;

import android.app.Application;

import com.zalmeza.checkprizebond.util.SharedPrefsHelper;

/**
 * Hands SharedPrefsHelper its context before any screen opens.
 */
public class PrizeBondApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefsHelper.init(this);
    }
}
