/*
 * Tests the anonymous search reached through Skip. Denominations load from the backend and are
 * later served from a local copy, and a checked number leads to the win, win-list or lost screen
 * depending on how many draws it won.
 */
package com.zalmeza.checkprizebond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchTest extends AppTestBase {

    /** From the login screen's Skip, with the denominations loaded. */
    BondSearchActivity searchScreen() {
        click(open(MainActivity.class), R.id.tvskip);
        return denominationsLoaded(next());
    }

    @Test
    public void denominationsComeFromTheBackendThenFromTheCache() {
        // Four denominations load with 100 first, and the Single option starts selected, so only
        // its input layout shows.
        BondSearchActivity first = searchScreen();
        assertEquals(4, spinner(first).getCount());
        assertEquals("100", spinner(first).getSelectedItem());
        assertTrue(visibleTexts(first).containsAll(Arrays.asList("Single", "Range", "List")));
        assertTrue(first.findViewById(R.id.laySinglebond).isShown());
        assertFalse(first.findViewById(R.id.layRangebond).isShown());
        assertFalse(first.findViewById(R.id.laySeparatebond).isShown());

        // With the backend stopped and cleared for the next setUp, a new search screen still fills
        // its spinner, so the list is kept locally.
        backend.stop();
        backend = null;
        assertEquals(4, spinner(open(BondSearchActivity.class)).getCount());
    }

    @Test
    public void aSingleNumberThatWonOnceOpensTheWinScreen() {
        // 345678 won once under 100, so it opens the win screen with a 1000 prize.
        fill(searchScreen(), R.id.rdbtnsingle, R.id.etBondNum, "345678");
        WinActivity win = next();
        assertEquals("100", text(win, R.id.tvwinamount));
        assertEquals("345678", text(win, R.id.tvwinbond));
        assertEquals("1000", text(win, R.id.tvwinprize));
    }

    @Test
    public void aRangeWithSeveralWinsOpensTheWinList() {
        // The range 123000 to 234999 holds three winning numbers, so it lists them rather than
        // opening a single win screen.
        fill(searchScreen(), R.id.rdbtnrange, R.id.etFromNum, "123000", R.id.etToNum, "234999");
        WinListActivity list = next();
        assertEquals("Rs: 100", list.getSupportActionBar().getTitle());
        ListView rows = list.findViewById(R.id.lvWinBonds);
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(visibleTexts(list).contains("(3) Entries found"));
        assertTrue(visibleTexts(list).contains("234567"));
    }

    @Test
    public void numbersThatWonNothingOpenTheLostScreen() {
        // A number, range or list with no wins each opens the lost screen, which shows a range as
        // "from to to" and a list as typed.
        BondSearchActivity search = fill(searchScreen(), R.id.rdbtnsingle, R.id.etBondNum, "999999");
        LostActivity lost = next();
        assertEquals("100", text(lost, R.id.tvlostamount));
        assertEquals("999999", text(lost, R.id.tvlostbond));

        fill(search, R.id.rdbtnrange, R.id.etFromNum, "900000", R.id.etToNum, "900100");
        assertEquals("900000 to 900100", text(next(), R.id.tvlostbond));

        fill(search, R.id.rdbtnseparate, R.id.etBondList, "999998,999997");
        assertEquals("999998,999997", text(next(), R.id.tvlostbond));
    }

    @Test
    public void shortNumbersAndAnEmptyListAreRefused() throws Exception {
        // Each option has its own refusal toast: a five-digit single number, a five-digit end of
        // range, and an empty list.
        BondSearchActivity search = fill(searchScreen(), R.id.rdbtnsingle, R.id.etBondNum, "34567");
        assertEquals("Bond number must contain six (6) digits.", ShadowToast.getTextOfLatestToast());
        fill(search, R.id.rdbtnrange, R.id.etFromNum, "123456", R.id.etToNum, "12345");
        assertEquals("Bond numbers must contain six (6) digits.", ShadowToast.getTextOfLatestToast());
        fill(search, R.id.rdbtnseparate, R.id.etBondList, "");
        assertEquals("Bond numbers must contain six (6) digits.& Seperated by Comma", ShadowToast.getTextOfLatestToast());
        // Sleeping and idling give any queued request time to start a screen, so a null next
        // intent means nothing was sent.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withTheBackendStoppedASearchTellsTheUser() {
        BondSearchActivity search = searchScreen();
        // With the backend gone after the screen loaded, the request fails and the snackbar
        // message appears while the screen stays open.
        backend.stop();
        backend = null;
        fill(search, R.id.rdbtnsingle, R.id.etBondNum, "345678");
        waitUntil(() -> visibleTexts(search).contains("Could not reach the server. Please try again."));
        assertFalse(search.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withNoDenominationsACheckIsRefused() {
        // Stopping the backend before the first load leaves no denominations, so the check is
        // refused before any search.
        backend.stop();
        backend = null;
        click(open(MainActivity.class), R.id.tvskip);
        fill(next(), R.id.rdbtnsingle, R.id.etBondNum, "345678");
        assertEquals("Bond types are not loaded yet.", ShadowToast.getTextOfLatestToast());
    }
}
