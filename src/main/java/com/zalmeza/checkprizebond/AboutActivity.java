/*
 * Inflates activity_about after BaseActivity's onCreate; LoginTest opens it from three screens'
 * menus.
 */
package com.zalmeza.checkprizebond;

import android.os.Bundle;

/**
 * About screen, opened from the menus.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
