/*
 * Drives the app's launch under Robolectric, from SplashScreen into NavActivity, against the local
 * news server that setUp starts, and checks the drawer's entries in four cases: online, server
 * errors, offline without a cached category row, and offline with one. open() runs the main looper
 * past the splash's delayed step and builds NavActivity from whatever intent the splash started.
 * start() also waits for the first news list to fill. SplashScreen.menuList and ApiClient's
 * Retrofit are static, so startServer resets them before each test, and the offline tests clear
 * menuList themselves so that the drawer has to be rebuilt from the database.
 */
package com.evvevo.vimarshnews;

import static com.evvevo.vimarshnews.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.SplashScreen;
import com.evvevo.vimarshnews.database.Database_BarhaKhari;
import com.evvevo.vimarshnews.utils.App_Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash fills the drawer list, online, from the cache, or shows that it is offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Points ApiClient at the local server (started only once per JVM), empties menuList and
        // drops any Retrofit a previous test changed.
        TestSupport.startServer();
    }

    /** Starts the splash and returns the NavActivity that it opens, or null. */
    static NavActivity open() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moves the looper clock past the splash's 2 s delayed post; without it the splash would
        // never reach its next step.
        TestSupport.idleFor(2000);
        // Offline with no cache, the splash neither starts an activity nor finishes, so this wait
        // runs its full 10 s and its false result is ignored.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        // Unlike the peek above, this consumes the intent, so a later open() sees only what the
        // next splash starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Passes the splash's own intent, so NavActivity gets whatever extras the splash put into
        // it.
        return next == null ? null : Robolectric.buildActivity(NavActivity.class, next).setup().get();
    }

    /** As open, once the first list has rows. */
    static NavActivity start() {
        NavActivity nav = open();
        if (nav != null) {
            RecyclerView list = nav.findViewById(R.id.NewsList);
            // Waits up to 10 s; if the list never fills, nav is still returned and the caller's
            // assertions decide.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        }
        return nav;
    }

    /**
     * Titles in menu order, because the tests assert by position: 0, 1 and the last index.
     */
    static String[] drawerTitles(NavActivity nav) {
        Menu menu = ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu();
        String[] titles = new String[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            titles[i] = menu.getItem(i).getTitle().toString();
        }
        return titles;
    }

    @Test
    public void onlineTheDrawerHoldsTheServerCategoriesInsideTheFixedEntries() {
        NavActivity nav = start();

        String[] titles = drawerTitles(nav);
        assertEquals("Latest News", titles[0]);
        assertEquals("Rashifal", titles[1]);
        assertEquals("Register", titles[titles.length - 1]);
        // The fixed entries are 8, so more than 8 means at least one server category sits between
        // them.
        assertTrue(titles.length > 8);
        assertEquals(nav.getString(R.string.app_name), ((Toolbar) nav.findViewById(R.id.toolbar)).getTitle());
        // The first list shows one page of news, and the server serves it ten items at a time.
        assertEquals(10, ((RecyclerView) nav.findViewById(R.id.NewsList)).getAdapter().getItemCount());

        // the categories are cached in row 40, without the fixed entries
        Database_BarhaKhari db = new Database_BarhaKhari(nav);
        db.open();
        String cached = db.return_List_Misc(40);
        db.close();
        // titles[2] is the first entry after the two leading fixed ones, so it is a server
        // category.
        assertTrue(cached.contains(titles[2]));
        // Shows that the fixed entries are added when the drawer is built and are not stored with
        // the categories.
        assertFalse(cached.contains("Latest News"));

        // back with the drawer open only closes it; back at the first screen finishes
        DrawerLayout drawer = nav.findViewById(R.id.drawer_layout);
        // With animate false, the drawer opens at once; the idle lets its open state settle before
        // back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        TestSupport.idleFor(100);
        nav.onBackPressed();
        // The first back is used up closing the drawer, so the activity keeps running.
        assertFalse(nav.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false); // its slide runs on draw, which this host does not do
        nav.onBackPressed();
        assertTrue(nav.isFinishing());
    }

    /** The server answers the categories with an error, or row 40 holds "null" and the phone is offline. */
    @Test
    public void withoutServerCategoriesTheDrawerHoldsTheFixedEntries() throws Exception {
        // The whole fixed drawer in order; exact array equality proves that no server category
        // slipped in.
        String[] fixed = {"Latest News", "Rashifal", "video", "Vimarsh E-paper", "Bimochan E-paper",
                "Profile", "Login", "Register"};
        // Every call now gets a 404 with no usable body. open is used rather than start because
        // the list may never fill.
        TestSupport.answerWithErrors();
        NavActivity nav = open();
        assertArrayEquals(fixed, drawerTitles(nav));

        // Forces the next splash to rebuild the menu instead of reusing the entries kept in
        // memory.
        SplashScreen.menuList.clear();
        Database_BarhaKhari db = new Database_BarhaKhari(nav);
        db.open();
        // Writes the literal text "null" into the category row, the case named in this test's doc.
        db.updateMiscData("null", 40);
        db.close();
        // Retrofit still answers with errors from above, and now there is no network either, so
        // only the cached row is left.
        TestSupport.goOffline();
        assertArrayEquals(fixed, drawerTitles(open()));
    }

    @Test
    public void offlineWithoutCacheShowsTheDialogAndStays() {
        TestSupport.goOffline();
        // The splash starts nothing, so open and start both return null.
        assertNull(start());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(App_Constants.NO_INTERNET, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void offlineTheDrawerComesFromTheCachedRow() {
        // An online start writes the server categories to row 40, and this test then reads them
        // back.
        start();
        // Emptying the in-memory menu makes the offline splash take the drawer from the database
        // row.
        SplashScreen.menuList.clear();
        TestSupport.goOffline();

        String[] titles = drawerTitles(open());
        assertEquals("Latest News", titles[0]);
        assertEquals("Register", titles[titles.length - 1]);
        assertTrue(titles.length > 8);
    }
}
