/*
 * Base for the Robolectric tests. Each test starts from the real Application, with a fake signing
 * certificate and a local backend on the port parsed from api_base_url. Helpers act as a user
 * would, then run the main looper, because loopj replies and screen launches arrive as queued
 * work. next() takes the oldest started screen not yet consumed, so a test reads as a chain of
 * open, act, next.
 */
package com.zalmeza.checkprizebond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalmeza.checkprizebond.api.ApiManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app as a phone would, against the stubs/ backend on the port that R.string.api_base_url
 * names, and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the JVM and started once; a test that stops it must also set it to
     * null so the next setUp starts a new server.
     */
    static BackendServer backend;
    Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // An installed app has a signing certificate; MainActivity.printKeyhash reads it.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("308201a2")};
        if (backend == null) {
            backend = BackendServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        }
        // shouldShowPD is static, so a value left by one test would leak into the next; each test
        // starts with the progress dialog on.
        ApiManager.shouldShowPD = true;
    }

    /**
     * Polls done for up to 15 seconds. Each round runs 10 ms of main-looper work, then sleeps 10
     * ms so loopj's background threads can post their replies. Past the deadline the assertion
     * fails.
     */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next screen the app starts, and opens it. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next() {
        // Peeking first avoids consuming an intent before it exists; getNextStartedActivity then
        // removes it, so the following call sees the next one.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Signs in through the login screen's Facebook button, and waits for the grid it opens. */
    BondTypesActivity signIn(String id, String name) {
        MainActivity login = open(MainActivity.class);
        click(login, R.id.btnFacebookLogin);
        answerSignIn(login, Activity.RESULT_OK, account(id, name));
        // grid blocks until the backend's denominations fill the grid, so callers can assert on it
        // immediately.
        return grid(next());
    }

    /** Plays the sign-in screen that the login screen opened. */
    void answerSignIn(Activity login, int resultCode, Intent data) {
        // Takes the intent the login screen started and hands resultCode and data back to that
        // screen as the result.
        shadowOf(login).receiveResult(shadowOf(app).getNextStartedActivity(), resultCode, data);
    }

    static Intent account(String id, String name) {
        return new Intent().putExtra("id", id).putExtra("name", name).putExtra("email", name + "@example.com");
    }

    static BondTypesActivity grid(BondTypesActivity grid) {
        // gridView is static on BondTypesActivity, so this checks the most recently created grid;
        // a non-empty adapter means the reply arrived.
        waitUntil(() -> BondTypesActivity.gridView.getAdapter() != null
                && BondTypesActivity.gridView.getAdapter().getCount() > 0);
        return grid;
    }

    static Spinner spinner(Activity screen) {
        return screen.findViewById(R.id.spinnerBondType);
    }

    /** Waits until the screen's denomination spinner has filled. */
    static <T extends Activity> T denominationsLoaded(T screen) {
        waitUntil(() -> spinner(screen).getCount() > 0);
        return screen;
    }

    /** Picks a number option, types into its fields and presses the screen's button. */
    static <T extends Activity> T fill(T screen, int option, Object... idsAndTexts) {
        ((RadioGroup) screen.findViewById(R.id.rdbtnformat)).check(option);
        // Arguments come in id, text pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        click(screen, R.id.btnchkbond);
        return screen;
    }

    static void answerDialog(String message, int button) {
        // Checks the newest alert's message before pressing button, then idles so the click's
        // handler runs and the dialog closes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the click posted, such as starting a screen or a request, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a person sees on the screen. */
    static List<String> visibleTexts(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown requires the view and all its ancestors to be visible, so texts inside gone
        // layouts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
