/*
 * Opens the "video" drawer entry after a normal start and checks its list against the server's
 * three videos. It then narrows the list through Fragment_Video's search callback and taps a row,
 * which must start VideoPlayer with that video's code and title; the player's YouTube fragment
 * then shows the code it loaded. The second test sends error answers and cuts the connection, and
 * checks that the screen keeps working. Fragment_Video.filteredList_Video is static, so setUp
 * replaces it to keep one test's rows out of the next.
 */
package com.evvevo.vimarshnews;

import static com.evvevo.vimarshnews.TestSupport.openEntry;
import static com.evvevo.vimarshnews.TestSupport.rowText;
import static com.evvevo.vimarshnews.TestSupport.shown;
import static com.evvevo.vimarshnews.TestSupport.tapRow;
import static com.evvevo.vimarshnews.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.VideoPlayer;
import com.evvevo.vimarshnews.fragment.Fragment_Video;
import com.evvevo.vimarshnews.fragment.Fragment_YouTube;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The video list, its search, and a tap that plays the matching video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // A fresh list, so rows left by an earlier test's search don't carry over.
        Fragment_Video.filteredList_Video = new ArrayList<>();
    }

    @Test
    public void searchThenTapPlaysTheMatchingVideo() {
        NavActivity nav = StartTest.start();
        // openEntry returns only once the video list has at least one row, or after 10 s.
        RecyclerView rv = openEntry(nav, "video");
        // Expected in the order the server lists its videos.
        String[] titles = {"Budget speech highlights", "Pokhara lakeside tour", "Cricket final replay"};
        assertEquals(3, rv.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], rowText(rv, i, R.id.horiscope_name));
        }

        Fragment_Video fragment = (Fragment_Video) shown(nav);
        // Called directly, as the search view's listener would call it. The capital "L" against
        // the title's "lakeside" shows that the match ignores case.
        fragment.onQueryTextChange("Lakeside");
        // waitFor gives true once the adapter shows only the single matching row.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("Pokhara lakeside tour", rowText(rv, 0, R.id.horiscope_name));

        // Row 0 of the filtered list is the lakeside video, not the first video of the full list,
        // so the intent checks below prove that the tap used the filtered rows.
        tapRow(rv, 0);
        Intent play = shadowOf(nav).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("Xy7_kLm9PqR", play.getStringExtra("VIDEOCODE"));
        assertEquals("Pokhara lakeside tour", play.getStringExtra("VIDEOTITLE"));
        assertEquals("Pokhara lakeside tour", play.getStringExtra("TITLE_BAR_TEXT"));

        // Built from the very intent the tap started, so the extras checked above are what the
        // player reads.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertEquals("Pokhara lakeside tour", ((TextView) player.findViewById(R.id.video_text)).getText().toString());
        Fragment youTube = player.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertTrue(youTube instanceof Fragment_YouTube);
        // The player fragment shows "YouTube video: " plus the code it was asked to load, so this
        // proves that VideoPlayer passed VIDEOCODE on.
        assertEquals("YouTube video: Xy7_kLm9PqR", ((TextView) youTube.getView()).getText().toString());
    }

    /** An error answer to a swipe or to the first load, and a search with no connection, leave the screen usable. */
    @Test
    public void anErrorAnswerOrNoConnectionLeavesTheVideoScreenUsable() throws Exception {
        NavActivity nav = StartTest.start();
        RecyclerView rv = openEntry(nav, "video");
        // From here on every call is answered with a 404.
        TestSupport.answerWithErrors();
        TestSupport.swipe(shown(nav).getView());
        // The failed refresh keeps the three rows already shown.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Budget speech highlights", rowText(rv, 0, R.id.horiscope_name));

        // Selecting the entry again starts a fresh load, which fails. waitForCalls waits until no
        // request is still running.
        TestSupport.selectEntry(nav, "video");
        TestSupport.waitForCalls();
        // No dialog is left showing after the failed first load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.goOffline();
        // With no connection, selecting the entry shows the fragment again, and the search below
        // runs against it.
        TestSupport.selectEntry(nav, "video");
        ((Fragment_Video) shown(nav)).onQueryTextChange("tour");
        // With no connection and no completed load, the list has no adapter, and the search does
        // not crash on it.
        assertNull(TestSupport.list(nav).getAdapter());
    }
}
