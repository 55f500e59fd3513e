/*
 * Exercises the profile list and the two e-paper entries against the local server, reading rows
 * through rowText and following taps to the WebView_Activity intent they start. setUp resets the
 * profile fragment's static result and filtered lists, because static fields keep their values
 * between tests in one process. Without the reset, a new screen could start from rows an earlier
 * test loaded.
 */
package com.evvevo.vimarshnews;

import static com.evvevo.vimarshnews.TestSupport.waitFor;
import static com.evvevo.vimarshnews.TestSupport.openEntry;
import static com.evvevo.vimarshnews.TestSupport.rowText;
import static com.evvevo.vimarshnews.TestSupport.shown;
import static com.evvevo.vimarshnews.TestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.fragment.Fragment_Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The profile list with its search, and the editions of each e-paper. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEpaperTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Fragment_Profile.resultKram_Profile = new ArrayList<>();
        Fragment_Profile.filteredList_Profile = new ArrayList<>();
    }

    /**
     * Taps a row and returns the follow_link extra of the intent it started, after asserting that
     * the intent targets WebView_Activity.
     */
    private static String tappedLink(NavActivity nav, RecyclerView rv, int position) {
        tapRow(rv, position);
        Intent web = shadowOf(nav).getNextStartedActivity();
        assertEquals(WebView_Activity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("follow_link");
    }

    @Test
    public void searchThenTapOpensTheMatchingProfile() {
        NavActivity nav = StartTest.start();
        RecyclerView rv = openEntry(nav, "Profile");
        String[] names = {"Sita Sharma", "Ram Thapa", "Gita Rai"};
        assertEquals(3, rv.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], rowText(rv, i, R.id.textViewSms));
        }

        Fragment_Profile fragment = (Fragment_Profile) shown(nav);
        // The search ignores case: lower-case "thapa" finds "Ram Thapa".
        fragment.onQueryTextChange("thapa");
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("Ram Thapa", rowText(rv, 0, R.id.textViewSms));
        // The tap follows the filtered list, so position 0 opens the link of the second profile.
        assertEquals("http://newsportal.example/profile/2", tappedLink(nav, rv, 0));
    }

    /** An error answer to a swipe or to the first load, and a search with no connection, leave the screen usable. */
    @Test
    public void anErrorAnswerOrNoConnectionLeavesTheProfileScreenUsable() throws Exception {
        NavActivity nav = StartTest.start();
        RecyclerView rv = openEntry(nav, "Profile");
        // From here the server answers with errors, and the swipe below must keep the three rows.
        TestSupport.answerWithErrors();
        TestSupport.swipe(shown(nav).getView());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Sita Sharma", rowText(rv, 0, R.id.textViewSms));

        Fragment_Profile.resultKram_Profile = new ArrayList<>(); // nothing loaded yet, as on a new launch
        TestSupport.selectEntry(nav, "Profile");
        TestSupport.waitForCalls();
        // The dialog raised for the first load must not stay up after the error answer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.goOffline();
        TestSupport.selectEntry(nav, "Profile");
        ((Fragment_Profile) shown(nav)).onQueryTextChange("thapa");
        // Searching an empty list offline must not create an adapter.
        assertNull(TestSupport.list(nav).getAdapter());
    }

    @Test
    public void eachEpaperEntryListsItsOwnEditionsAndOpensTheTappedPdf() {
        NavActivity nav = StartTest.start();
        // Each pair is a drawer label and the number used in that paper's PDF paths.
        String[][] papers = {{"Vimarsh E-paper", "1"}, {"Bimochan E-paper", "2"}};
        for (String[] paper : papers) {
            RecyclerView rv = openEntry(nav, paper[0]);
            assertEquals(2, rv.getAdapter().getItemCount());
            // Editions are listed newest first.
            assertEquals("2024-05-30", rowText(rv, 0, R.id.textViewSms));
            assertEquals("2024-05-29", rowText(rv, 1, R.id.textViewSms));
            // The second edition's PDF must carry this paper's own number, so the two entries do
            // not share one list.
            assertEquals("http://newsportal.example/epaper/" + paper[1] + "/2024-05-29.pdf", tappedLink(nav, rv, 1));
        }
    }
}
