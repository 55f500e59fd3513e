/*
 * Drives the app's news screens under Robolectric against the local server that setUp starts, and
 * checks what the RecyclerView adapters hold and what the article fragment shows. The helpers read
 * an adapter's row count, and they bind a fresh view holder to read a row's title whether or not
 * that row is laid out. holdAnswers swaps Retrofit's callback executor so that answers are queued
 * instead of delivered. answerNewestFirst then runs them in reverse, so late replies to earlier
 * requests arrive after newer ones. The tests depend on the server's fixed data, such as ten
 * Politics rows, then two more, then no further page.
 */
package com.evvevo.vimarshnews;

import static com.evvevo.vimarshnews.TestSupport.list;
import static com.evvevo.vimarshnews.TestSupport.selectEntry;
import static com.evvevo.vimarshnews.TestSupport.shown;
import static com.evvevo.vimarshnews.TestSupport.tapRow;
import static com.evvevo.vimarshnews.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.database.Database_BarhaKhari;
import com.evvevo.vimarshnews.fragment.FragmentGeneral;
import com.evvevo.vimarshnews.fragment.Fragment_Latest;
import com.evvevo.vimarshnews.fragment.Fragment_News_Details;
import com.evvevo.vimarshnews.utils.App_Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Category lists, paging, search, the article, the cached list and back. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Passed to callFragment in the cached-list test, whose database rows are also keyed by 2.
     */
    private static final int POLITICS = 2; // drawer position of server category "2"

    /**
     * Runs before every test so each one starts from the server's normal answers, even after a
     * test switched to errors or offline.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Returns -1 while no adapter is set, so a wait such as rows(rv) == 10 keeps polling instead
     * of throwing before the first answer is bound.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The title the app's adapter binds into row pos. */
    @SuppressWarnings("unchecked")
    private static String title(RecyclerView rv, int pos) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        // A detached holder, created and bound here, lets any position be read, including rows not
        // on screen, such as index 11 after paging.
        RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(vh, pos);
        return ((TextView) vh.itemView.findViewById(R.id.textViewSms)).getText().toString();
    }

    /**
     * Throws if the fragment has no view yet, because getView is then null.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryShowsItsFirstPageAndLoadsTheNextAtTheBottom() {
        NavActivity nav = StartTest.start();
        selectEntry(nav, "Politics");

        assertEquals(FragmentGeneral.class, shown(nav).getClass());
        assertEquals("Politics", nav.getSupportActionBar().getTitle());
        RecyclerView rv = list(nav);
        // The first page holds ten rows; waitFor polls until the asynchronous answer has been
        // bound.
        assertTrue(waitFor(() -> rows(rv) == 10));
        assertEquals("Parliament passes budget bill", title(rv, 0));
        assertEquals("Supreme court hears petition", title(rv, 9));

        // Rows must be laid out before scrolling, or scrollBy has nothing to move and the bottom
        // is never reached.
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        // A scroll far past the end lands on the last row, which makes the list ask for the next
        // page.
        rv.scrollBy(0, 100000);
        // The second page appends two rows after the first ten, giving 12.
        assertTrue(waitFor(() -> rows(rv) == 12));
        assertEquals("Local levels receive grants", title(rv, 10));
        assertEquals("Ambassador appointed to Japan", title(rv, 11));
    }

    @Test
    public void aListAtItsEndSaysNoMoreNewsStopsAskingAndAClearedSearchShowsEveryRow() {
        NavActivity nav = StartTest.start();
        FragmentGeneral latest = (FragmentGeneral) shown(nav);
        RecyclerView rv = list(nav);
        assertTrue(waitFor(() -> rows(rv) == 10 && rv.getChildCount() > 0));
        rv.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rows(rv) == 12));
        // With both pages loaded, a second scroll to the bottom finds no next page and must raise
        // the NO_MORE_NEWS toast.
        rv.scrollBy(0, 100000);
        assertTrue(waitFor(() -> App_Constants.NO_MORE_NEWS.equals(ShadowToast.getTextOfLatestToast())));

        // The same adapter instance must remain after repeated idling below, which shows that no
        // further page was fetched and applied.
        RecyclerView.Adapter<?> atEnd = rv.getAdapter();
        for (int i = 0; i < 5; i++) {
            TestSupport.idleFor(500);
            TestSupport.waitForCalls();
        }
        assertSame(atEnd, rv.getAdapter());

        // The search filters the twelve loaded rows, and only one of them matches "fuel".
        latest.onQueryTextChange("fuel");
        assertTrue(waitFor(() -> rows(rv) == 1));
        // An empty query must bring back all twelve rows, including the second page's last row at
        // index 11.
        latest.onQueryTextChange("");
        assertTrue(waitFor(() -> rows(rv) == 12));
        assertEquals("Temple restoration completed", title(rv, 11));
    }

    /** Keeps the app's answers until answerNewestFirst runs them. */
    private static List<Runnable> holdAnswers() throws ReflectiveOperationException {
        List<Runnable> held = new ArrayList<>();
        // Retrofit hands each response callback to this executor, and storing the Runnable means
        // no answer reaches the app until answerNewestFirst. The lock is needed because the
        // executor is called off the main thread.
        TestSupport.changeRetrofit(b -> b.callbackExecutor(r -> {
            synchronized (held) {
                held.add(r);
            }
        }));
        return held;
    }

    /** Runs the held answers newest first, as when the earlier calls are the slower, until none is left. */
    private static void answerNewestFirst(List<Runnable> held) {
        // This loops because running an answer can make the app send further requests, whose
        // answers are held in turn. It returns only when a round finds the list empty.
        while (true) {
            TestSupport.waitForCalls();
            List<Runnable> batch;
            synchronized (held) {
                // Copying and clearing under the lock sends any callback added while the batch
                // runs to the next round.
                batch = new ArrayList<>(held);
                held.clear();
            }
            if (batch.isEmpty()) {
                return;
            }
            // Reversal runs the latest request's answer first. For example, a stale Latest News
            // refresh held together with a Sports page runs after the Sports page.
            Collections.reverse(batch);
            batch.forEach(Runnable::run);
        }
    }

    /**
     * A drawer choice pops to Latest News, whose view asks the server again for a moment; its answer
     * coming last must not change the new list.
     */
    @Test
    public void switchingCategoriesInTheDrawerShowsEachListsOwnRowsAndArticle() throws Exception {
        NavActivity nav = StartTest.start();
        // From here every answer is held, so each step must call answerNewestFirst before it reads
        // the list.
        List<Runnable> held = holdAnswers();
        // The order reaches each entry several times and from each of the others.
        String[] entries = {"Sports", "Economy", "Sports", "Latest News", "Economy",
                "Sports", "Latest News", "Economy", "Latest News", "Sports"};
        for (String entry : entries) {
            String first = entry.equals("Sports") ? "Cricket team wins series"
                    : entry.equals("Economy") ? "Remittance inflow rises" : "Monsoon floods hit Terai";
            selectEntry(nav, entry);
            // The new list's answer and any repeated Latest News answer run newest first, so the
            // older request lands last and must be ignored.
            answerNewestFirst(held);
            // The list is looked up afresh each round because the shown fragment changes.
            RecyclerView rv = list(nav);
            assertTrue(entry, rows(rv) > 0);
            assertEquals(entry, first, title(rv, 0));
            if (entry.equals("Latest News")) { // to its end: "No more news" comes after the list has gone
                assertTrue(waitFor(() -> rv.getChildCount() > 0));
                rv.scrollBy(0, 100000);
                // Page two is delivered before the second scroll, which then reaches the real end.
                answerNewestFirst(held);
                rv.scrollBy(0, 100000);
            }

            // The first row must open this entry's own first article, not one kept from an earlier
            // list.
            tapRow(rv, 0);
            assertEquals(entry, first, text(shown(nav), R.id.newsDetailsTitle));
            // Back returns to the list before the next entry is chosen, and the short idle lets
            // the pop settle.
            nav.onBackPressed();
            TestSupport.idleFor(100);
        }
    }

    /** The list bounces at its bottom before the next page comes, and the user moves on while a page is on its way. */
    @Test
    public void aPageIsAskedForOnceAndLandsOnlyInItsOwnList() throws Exception {
        NavActivity nav = StartTest.start();
        List<Runnable> held = holdAnswers();
        selectEntry(nav, "Politics");
        answerNewestFirst(held);
        RecyclerView rv = list(nav);
        assertTrue(waitFor(() -> rv.getChildCount() > 0));
        // Three small bounces at the bottom before the page arrives, each of which scrolls back
        // down to the end.
        for (int i = 0; i < 3; i++) {
            rv.scrollBy(0, -50);
            rv.scrollBy(0, 100000);
        }
        answerNewestFirst(held);
        // Only one page-two answer may be applied: 12 rows, not 14 or more.
        assertEquals(12, rows(rv));

        selectEntry(nav, "Politics");
        RecyclerView politics = list(nav);
        answerNewestFirst(held);
        assertTrue(waitFor(() -> politics.getChildCount() > 0));
        politics.scrollBy(0, 100000); // page two is on its way
        // Sports is chosen while the Politics page two is still held.
        selectEntry(nav, "Sports");
        answerNewestFirst(held);
        RecyclerView sports = list(nav);
        // The late Politics page must not add its two rows to the three Sports rows.
        assertEquals(3, rows(sports));
        assertEquals("Cricket team wins series", title(sports, 0));
        // A tap on the last row must open the article whose title that row shows.
        tapRow(sports, 2);
        assertEquals(title(sports, 2), text(shown(nav), R.id.newsDetailsTitle));
    }

    /** An error answer to the refresh behind a cached list, or to a swipe, leaves the list as it was. */
    @Test
    public void anErrorAnswerOrNoConnectionLeavesTheShownListAsItWas() throws Exception {
        NavActivity nav = StartTest.start();
        // From here the server answers every request with an error.
        TestSupport.answerWithErrors();
        selectEntry(nav, "Latest News"); // shown from its cache, then asked again
        TestSupport.waitForCalls();
        RecyclerView rv = list(nav);
        // The ten cached rows stay after the refresh fails.
        assertEquals(10, rows(rv));
        assertEquals("Monsoon floods hit Terai", title(rv, 0));

        // A swipe refresh that also fails leaves the same rows.
        TestSupport.swipe(shown(nav).getView());
        assertEquals(10, rows(rv));
        assertEquals("Monsoon floods hit Terai", title(rv, 0));

        TestSupport.goOffline();
        selectEntry(nav, "Economy"); // never loaded: only the dialog, no list
        ((FragmentGeneral) shown(nav)).onQueryTextChange("fuel");
        // Searching an empty list must not create an adapter.
        assertNull(list(nav).getAdapter());
    }

    @Test
    public void aSearchThenATapOpensThatArticleWithShareAndWebLinks() {
        NavActivity nav = StartTest.start();
        FragmentGeneral latest = (FragmentGeneral) shown(nav);
        RecyclerView rv = list(nav);
        // Only one row matches "hydropower".
        latest.onQueryTextChange("hydropower");
        assertTrue(waitFor(() -> rows(rv) == 1));
        assertEquals("Hydropower plant begins generation", title(rv, 0));

        tapRow(rv, 0);
        Fragment article = shown(nav);
        assertEquals(Fragment_News_Details.class, article.getClass());
        assertEquals("Hydropower plant begins generation", text(article, R.id.newsDetailsTitle));
        assertEquals("Hydropower plant begins generation & more details.",
                text(article, R.id.newsDetailDescription));
        assertEquals("2024-05-28", text(article, R.id.textViewNewsda));
        assertEquals("4:27 PM", text(article, R.id.textViewNewsDtlTime));

        // The article's link, which must appear both in the shared text and in the web view's
        // follow_link extra.
        String link = "http://newsportal.example/news/21";
        article.getView().findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the title as subject
        // and the link as text.
        Intent chooser = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hydropower plant begins generation", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        article.getView().findViewById(R.id.tvViewInweb).performClick();
        Intent web = shadowOf(nav).getNextStartedActivity();
        assertEquals(WebView_Activity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("follow_link"));
    }

    @Test
    public void aCachedListShowsAtOnceThenIsRefreshedFromTheServer() {
        NavActivity nav = StartTest.start();
        // A second handle on the app's database, used to seed category 2's cached list and to read
        // it back.
        Database_BarhaKhari db = new Database_BarhaKhari(nav);
        db.open();
        StringBuilder cached = new StringBuilder();
        for (int i = 0; i < 10; i++) { // a full screen, so the list does not page on its own
            // Builds a JSON array of ten items, "Cached 0" to "Cached 9", each with title, desc,
            // imageUrl, date, time, link and loadMore.
            cached.append(i == 0 ? "[" : ",").append("{\"title\":\"Cached ").append(i)
                    .append("\",\"desc\":\"d\",\"imageUrl\":\"\",\"date\":\"d\",\"time\":\"t\","
                            + "\"link\":\"l\",\"loadMore\":\"l?start=10\"}");
        }
        db.updateMiscData(cached + "]", 2);

        nav.callFragment(POLITICS);
        RecyclerView rv = list(nav);
        // Checked without waiting: the cached rows must be bound before any server answer.
        assertEquals(10, rows(rv));
        assertEquals("Cached 0", title(rv, 0));
        // The server's first page then replaces the cached rows.
        assertTrue(waitFor(() -> "Parliament passes budget bill".equals(title(rv, 0))));
        assertEquals("Supreme court hears petition", title(rv, 9));
        // the refreshed page replaces the cache
        assertTrue(db.return_List_Misc(2).contains("Parliament passes budget bill"));
        db.close();
    }

    @Test
    public void backAfterADrawerEntryFromAnArticleReturnsToLatestNews() {
        NavActivity nav = StartTest.start();
        // Opens the article of Latest News row 1.
        tapRow(list(nav), 1);
        assertEquals("Earthquake drill held in schools", text(shown(nav), R.id.newsDetailsTitle));

        selectEntry(nav, "Politics");
        assertEquals(FragmentGeneral.class, shown(nav).getClass());
        TestSupport.waitForCalls();

        // The first back must return to Latest News, not to the article and not out of the app.
        nav.onBackPressed();
        // Idling the main looper lets the back stack pop finish before the shown fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(nav.isFinishing());
        assertEquals(Fragment_Latest.class, shown(nav).getClass());
        assertTrue(waitFor(() -> rows(list(nav)) == 10 && "Monsoon floods hit Terai".equals(title(list(nav), 0))));

        // From Latest News, a second back finishes the activity.
        nav.onBackPressed();
        assertTrue(nav.isFinishing());
    }
}
