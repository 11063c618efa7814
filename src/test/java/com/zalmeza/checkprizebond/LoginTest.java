/*
 * Covers sign-in with either provider, cancelled or refused sign-in, the start-up shortcut for a
 * signed-in user, and the About and Logout menu items on three screens. State is read back through
 * the isLogin flag and the stored login user.
 */
package com.zalmeza.checkprizebond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;

import com.zalmeza.checkprizebond.util.SharedPrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    static SharedPrefsHelper prefs() {
        return SharedPrefsHelper.getInstance();
    }

    @Test
    public void facebookSignInOpensTheGridOfDenominations() {
        BondTypesActivity grid = signIn("fb-100", "ali");
        assertTrue(prefs().get("isLogin", false));
        String firstUser = prefs().getLoginUser().getId();
        // The backend lists four denominations, so the grid has four cells, and a new user has
        // none saved.
        assertEquals(4, BondTypesActivity.gridView.getAdapter().getCount());
        assertTrue(visibleTexts(grid).contains("RS.100"));
        assertTrue(visibleTexts(grid).contains("0 Prize bonds"));

        // A second account replaces the stored user, and signing in again as the first gets back
        // the same backend id.
        signIn("fb-101", "sara");
        assertNotEquals(firstUser, prefs().getLoginUser().getId());
        signIn("fb-100", "ali");
        assertEquals(firstUser, prefs().getLoginUser().getId());

        // Without the email permission the account has no email.
        MainActivity login = open(MainActivity.class);
        click(login, R.id.btnFacebookLogin);
        answerSignIn(login, Activity.RESULT_OK, new Intent().putExtra("id", "fb-102").putExtra("name", "noor"));
        // Reaching the grid here shows the email extra is optional for sign-in.
        grid(next());
    }

    @Test
    public void googleSignInOpensTheGridOfDenominations() {
        MainActivity login = open(MainActivity.class);
        click(login, R.id.btnGoogleLogin);
        answerSignIn(login, Activity.RESULT_OK, account("g-200", "zara"));
        grid(next());
        assertTrue(prefs().get("isLogin", false));
    }

    @Test
    public void aFailedSignInStaysOnTheLoginScreen() {
        MainActivity login = open(MainActivity.class);
        click(login, R.id.btnFacebookLogin);
        // A cancelled result with no data stays on this screen and shows a toast.
        answerSignIn(login, Activity.RESULT_CANCELED, null);
        assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());

        // The backend refuses an account without an id.
        click(login, R.id.btnFacebookLogin);
        answerSignIn(login, Activity.RESULT_OK, account("", "nobody"));
        // The refusal arrives asynchronously from the backend, so the test polls for the toast
        // before checking that nothing was saved.
        waitUntil(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(prefs().get("isLogin", false));
    }

    @Test
    public void aSignedInStartGoesStraightToTheGrid() {
        signIn("fb-300", "omar");
        // With isLogin already saved, the splash screen starts the grid instead of the login
        // screen.
        open(SplashActivity.class);
        assertTrue(next() instanceof BondTypesActivity);
    }

    @Test
    public void aboutOpensFromTheMenus() {
        signIn("fb-400", "hina");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                BondTypesActivity.class, BondSearchActivity.class, AddBondActivity.class)) {
            // clickMenuItem returns true only when the screen handled the item; the About screen
            // is recognised by its visible heading.
            assertTrue(shadowOf(open(screen)).clickMenuItem(R.id.action_about));
            assertTrue(visibleTexts(next()).contains("Prize Bonds"));
        }
    }

    @Test
    public void logoutAsksFirstThenClearsTheUser() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                BondTypesActivity.class, BondSearchActivity.class, AddBondActivity.class)) {
            // Each screen gets a fresh sign-in, since the previous round logged out.
            signIn("fb-500", "bilal");
            Activity open = open(screen);
            shadowOf(open).clickMenuItem(R.id.action_logout);
            // The negative button leaves the user signed in; only the positive one clears the flag
            // and user, finishes the screen and opens login.
            answerDialog("Are you sure you wnat to Logout?", DialogInterface.BUTTON_NEGATIVE);
            assertTrue(prefs().get("isLogin", false));

            shadowOf(open).clickMenuItem(R.id.action_logout);
            answerDialog("Are you sure you wnat to Logout?", DialogInterface.BUTTON_POSITIVE);
            assertFalse(prefs().get("isLogin", false));
            assertNull(prefs().getLoginUser());
            assertTrue(open.isFinishing());
            assertTrue(next() instanceof MainActivity);
        }
    }
}
