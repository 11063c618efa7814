/*
 * Shows a message for Snackbar.LENGTH_LONG, anchored to the activity's android.R.id.content view;
 * the factory builds a fresh wrapper on each call, so nothing is kept between messages.
 */
package com.zalmeza.checkprizebond.api;

import android.app.Activity;
import android.support.design.widget.Snackbar;

/**
 * Shows a short message at the bottom of a screen.
 */
public class CustomSnakeBar {
    private final Activity activity;

    private CustomSnakeBar(Activity activity) {
        this.activity = activity;
    }

    public static CustomSnakeBar getCustomSnakeBarInstance(Activity activity) {
        return new CustomSnakeBar(activity);
    }

    public void showSnakeBar(String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
