/*
 * Drives the saved-bond flow for a signed-in user: saving, the grid's per-denomination counts, the
 * list of saved entries, checking an entry and deleting. Saves go to the backend, so each step
 * waits for a toast or grid text before asserting. UserBondActivity's adapter and list view are
 * static, which lets rows be built and inspected directly.
 */
package com.zalmeza.checkprizebond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SavedBondsTest extends AppTestBase {

    /** Saves bonds through AddBondActivity, opened for the grid's denomination at position. */
    BondTypesActivity save(int position, int option, Object... idsAndTexts) {
        // The bondDenomi extra is a grid position, and the spinner must be filled before fill
        // presses the button, or the check is refused.
        fill(denominationsLoaded(Robolectric.buildActivity(AddBondActivity.class,
                new Intent(app, AddBondActivity.class).putExtra("bondDenomi", position)).setup().get()),
                option, idsAndTexts);
        waitUntil(() -> "Bond Saved".equals(ShadowToast.getTextOfLatestToast()));
        // After the save toast the app starts the grid again, which is awaited until its
        // denominations load.
        return grid(next());
    }

    static void waitForCount(BondTypesActivity grid, String count) {
        waitUntil(() -> visibleTexts(grid).contains(count));
    }

    UserBondActivity tapSaved(int position) {
        // Clicks by position with no view; next() returns the screen the item opens.
        BondTypesActivity.gridView.performItemClick(null, position, 0);
        return next();
    }

    static View row(int position) {
        return UserBondActivity.adapter.getView(position, null, UserBondActivity.lvWinBonds);
    }

    @Test
    public void anEmptyDenominationOffersToAddBonds() {
        signIn("fb-600", "asad");
        // Position 2 has no saved entries for this new user, so the popup offers only adding; its
        // add button preselects that denomination, 750.
        BondTypesActivity.gridView.performItemClick(null, 2, 0);
        PopupActivity popup = next();
        assertEquals("You don't have any saved bond(s) under this denomination. Would you like to add new bond(s) ?",
                text(popup, R.id.tvwinsubcontent));
        assertFalse(popup.findViewById(R.id.btncheckbonds).isShown());
        click(popup, R.id.btnaddbonds);
        AddBondActivity add = denominationsLoaded(next());
        assertEquals("750", spinner(add).getSelectedItem());
    }

    @Test
    public void addedBondsAreSavedAndCounted() {
        signIn("fb-700", "nida");
        waitForCount(save(0, R.id.rdbtnsingle, R.id.etBondNum, "123456"), "1 Prize bonds");
        // A range counts as one saved entry, not one per number: 100000 to 100050 spans 51
        // numbers, yet the count goes from 1 to 2.
        waitForCount(save(0, R.id.rdbtnrange, R.id.etFromNum, "100000", R.id.etToNum, "100050"), "2 Prize bonds");
        // A comma-separated list of two numbers also counts as one entry, under position 3, while
        // position 0 keeps its 2.
        BondTypesActivity grid = save(3, R.id.rdbtnseparate, R.id.etBondList, "700700,700701");
        waitUntil(() -> visibleTexts(grid).contains("2 Prize bonds") && visibleTexts(grid).contains("1 Prize bonds"));

        fill(denominationsLoaded(open(AddBondActivity.class)), R.id.rdbtnsingle, R.id.etBondNum, "12345");
        assertEquals("Bond number must contain six (6) digits.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Removing the saved "bonds" entry and stopping the backend means no denominations can
        // load, so even a valid number is refused.
        app.getSharedPreferences("checkprizebond", 0).edit().remove("bonds").commit();
        backend.stop();
        backend = null;
        fill(open(AddBondActivity.class), R.id.rdbtnsingle, R.id.etBondNum, "123456");
        assertEquals("Bond types are not loaded yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDenominationWithSavedBondsListsThem() {
        signIn("fb-800", "faiz");
        save(1, R.id.rdbtnsingle, R.id.etBondNum, "111111");
        waitForCount(save(1, R.id.rdbtnrange, R.id.etFromNum, "222000", R.id.etToNum, "222999"), "2 Prize bonds");
        UserBondActivity list = tapSaved(1);
        // Position 1 is the 200 denomination, shown in the list screen's title.
        assertEquals("Rs: 200", list.getSupportActionBar().getTitle());
        assertEquals(2, UserBondActivity.adapter.getCount());

        View bonds = row(0);
        // Row 0 is the single bond: it carries the count header and its number, with the range
        // fields gone.
        assertTrue(((TextView) bonds.findViewById(R.id.tvNoOfEnties)).getText().toString()
                .startsWith(" You have 2 bond(s) saved"));
        assertEquals("111111", ((TextView) bonds.findViewById(R.id.tvBondNo)).getText().toString());
        assertEquals(View.GONE, bonds.findViewById(R.id.layrangefrom).getVisibility());

        // Reusing row 0's view checks that the adapter resets visibility both ways: the range row
        // hides header and number block, and row 0 rebuilt shows them again.
        View range = UserBondActivity.adapter.getView(1, bonds, UserBondActivity.lvWinBonds);
        assertEquals(View.VISIBLE, range.findViewById(R.id.layrangefrom).getVisibility());
        assertEquals(View.GONE, range.findViewById(R.id.laywinhead).getVisibility());
        assertEquals(View.GONE, range.findViewById(R.id.bond_nos).getVisibility());
        assertEquals("222000", ((TextView) range.findViewById(R.id.tvRangeFrom)).getText().toString());
        assertEquals("222999", ((TextView) range.findViewById(R.id.tvRangeTo)).getText().toString());
        assertEquals(View.VISIBLE, UserBondActivity.adapter.getView(0, range, UserBondActivity.lvWinBonds)
                .findViewById(R.id.bond_nos).getVisibility());

        // With an empty static list the list screen finishes itself on open.
        UserBondActivity.userBondBeans = new java.util.ArrayList<>();
        assertTrue(open(UserBondActivity.class).isFinishing());
    }

    @Test
    public void checkingASavedBondOpensItsResult() {
        signIn("fb-900", "rida");
        // Three entries under 100 give three outcomes: one winning number opens the win screen, a
        // multi-win range the win list, a losing range the lost screen.
        save(0, R.id.rdbtnsingle, R.id.etBondNum, "345678");
        save(0, R.id.rdbtnrange, R.id.etFromNum, "123000", R.id.etToNum, "234999");
        waitForCount(save(0, R.id.rdbtnrange, R.id.etFromNum, "900000", R.id.etToNum, "900100"), "3 Prize bonds");
        tapSaved(0);

        row(0).findViewById(R.id.btncheckbonds).performClick();
        WinActivity win = next();
        assertEquals("345678", text(win, R.id.tvwinbond));
        assertEquals("1000", text(win, R.id.tvwinprize));

        row(1).findViewById(R.id.btncheckbonds).performClick();
        assertEquals("Rs: 100", ((WinListActivity) next()).getSupportActionBar().getTitle());

        row(2).findViewById(R.id.btncheckbonds).performClick();
        LostActivity lost = next();
        assertEquals("100", text(lost, R.id.tvlostamount));
        assertEquals("900000 to 900100", text(lost, R.id.tvlostbond));
    }

    @Test
    public void deletingAsksFirstThenForgetsTheBond() {
        signIn("fb-1000", "taha");
        save(2, R.id.rdbtnsingle, R.id.etBondNum, "500001");
        waitForCount(save(2, R.id.rdbtnsingle, R.id.etBondNum, "500002"), "2 Prize bonds");
        UserBondActivity list = tapSaved(2);

        // Deleting needs the positive dialog button; the deleted row leaves the adapter and the
        // grid's count drops to 1.
        row(0).findViewById(R.id.ivDelete).performClick();
        answerDialog("Are you sure you wnat to delete?", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Delete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, UserBondActivity.adapter.getCount());
        assertEquals("500002", ((TextView) row(0).findViewById(R.id.tvBondNo)).getText().toString());
        waitForCount(grid(Robolectric.buildActivity(BondTypesActivity.class).setup().get()), "1 Prize bonds");

        // Toasts are reset so the earlier Delete toast cannot satisfy a later check; deleting the
        // last entry returns to the grid.
        ShadowToast.reset();
        row(0).findViewById(R.id.ivDelete).performClick();
        answerDialog("Are you sure you wnat to delete?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(next() instanceof BondTypesActivity);
        assertEquals(0, UserBondActivity.adapter.getCount());
    }
}
