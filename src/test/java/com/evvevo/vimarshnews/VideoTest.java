package com.evvevo.vimarshnews;

import static com.evvevo.vimarshnews.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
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

import java.util.ArrayList;

/** Job 4: the video list, its search, and a tap that plays the matching video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Fragment_Video.filteredList_Bishesh = new ArrayList<>();
    }

    /** Selects the drawer entry with this title and returns the list of the fragment it shows, once filled. */
    static RecyclerView openEntry(NavActivity nav, String title) {
        selectEntry(nav, title);
        waitFor(() -> list(nav) != null && list(nav).getAdapter() != null && list(nav).getAdapter().getItemCount() > 0);
        return list(nav);
    }

    /** Selects the drawer entry with this title, as a tap in the drawer does. */
    static void selectEntry(NavActivity nav, String title) {
        Menu menu = ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                nav.onNavigationItemSelected(menu.getItem(i));
                nav.getSupportFragmentManager().executePendingTransactions();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    private static RecyclerView list(NavActivity nav) {
        Fragment f = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.NewsList);
    }

    /** The text of view textId in the row at position, scrolled into view. */
    static String rowText(RecyclerView rv, int position, int textId) {
        rv.scrollToPosition(position);
        TestSupport.idleFor(100);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    /** Taps the row at position with a down and an up inside it. */
    static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestSupport.idleFor(100);
        View child = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idleFor(100);
    }

    @Test
    public void searchThenTapPlaysTheMatchingVideo() {
        NavActivity nav = StartTest.start();
        RecyclerView rv = openEntry(nav, "video");
        String[] titles = {"Budget speech highlights", "Pokhara lakeside tour", "Cricket final replay"};
        assertEquals(3, rv.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], rowText(rv, i, R.id.horiscope_name));
        }

        Fragment_Video fragment = (Fragment_Video) nav.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onQueryTextChange("Lakeside");
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("Pokhara lakeside tour", rowText(rv, 0, R.id.horiscope_name));

        tapRow(rv, 0);
        Intent play = shadowOf(nav).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("Xy7_kLm9PqR", play.getStringExtra("VIDEOCODE"));
        assertEquals("Pokhara lakeside tour", play.getStringExtra("VIDEOTITLE"));
        assertEquals("Pokhara lakeside tour", play.getStringExtra("TITLE_BAR_TEXT"));

        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertEquals("Pokhara lakeside tour", ((TextView) player.findViewById(R.id.video_text)).getText().toString());
        Fragment youTube = player.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertTrue(youTube instanceof Fragment_YouTube);
        assertEquals("YouTube video: Xy7_kLm9PqR", ((TextView) youTube.getView()).getText().toString());
    }
}
