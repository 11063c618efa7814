package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start, as a phone's home screen does it: opens the launcher activity, keeps the main
 * looper going until each screen hands over, and prints the screen the app lands on. Not part of
 * the test run; the README's start command runs it.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        while (true) {
            Activity current = screen;
            long end = System.currentTimeMillis() + 8000;
            waitUntil(() -> current.isFinishing() || System.currentTimeMillis() > end);
            if (!current.isFinishing()) {
                break;
            }
            screen = next();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
