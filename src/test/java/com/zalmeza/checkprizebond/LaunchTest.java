/*
 * Checks that the launcher intent starts SplashActivity, which hands off to the login screen and
 * finishes itself.
 */
package com.zalmeza.checkprizebond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherReachesTheLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // next() keeps running the main looper until the login screen has been started, so the
        // splash's finish can be checked afterwards.
        MainActivity login = next();
        assertTrue(splash.isFinishing());
        assertEquals("Login with Facebook", text(login, R.id.btnFacebookLogin));
        assertEquals("Login with Google", text(login, R.id.btnGoogleLogin));
        assertEquals("Skip", text(login, R.id.tvskip));
    }
}
