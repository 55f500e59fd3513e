/*
 * Checks the horoscope screen that the Rashifal drawer entry opens: three ViewPager tabs, each a
 * RecyclerView of twelve signs whose texts must match the local server's data file. serverEntry
 * reads that file to find the entry of a given type, and tab index i is matched to type i + 1.
 * setUp clears the three tab fragments' static result lists, so each test starts with nothing
 * loaded. The second test relies on those lists to show that a failed or empty answer stores
 * nothing and that a later opening asks again.
 */
package com.evvevo.vimarshnews;

import static com.evvevo.vimarshnews.TestSupport.waitFor;
import static com.evvevo.vimarshnews.TestSupport.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.rashifal.Fragment_RashiFal_Dainik;
import com.evvevo.vimarshnews.rashifal.Fragment_Rashifal_Monthly;
import com.evvevo.vimarshnews.rashifal.Fragment_Rashifal_Weekly;
import com.evvevo.vimarshnews.rashifal.Horiscope_Activity;
import com.evvevo.vimarshnews.utils.App_Constants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

/** The Rashifal entry opens three tabs of twelve signs with the server's daily, weekly and monthly texts. */
@RunWith(RobolectricTestRunner.class)
public class RashifalTest {

    /**
     * The field names of the twelve signs in a server entry, in the same order as
     * HOROSCOPE_TITLE_NEPALI and the rows.
     */
    private static final String[] KEYS = {"mesh", "brish", "mithun", "karkat", "singha", "kanya",
            "tula", "brishchik", "dhanu", "makar", "kumbha", "min"};

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Fragment_RashiFal_Dainik.resultKram_Daily = new ArrayList<>();
        Fragment_Rashifal_Weekly.resultKram_Weekly = new ArrayList<>();
        Fragment_Rashifal_Monthly.resultKram_Monthly = new ArrayList<>();
    }

    /** The server's entry of this rashifal type, read from its data file. */
    private static JsonObject serverEntry(String type) throws Exception {
        // The expected texts come from the same classpath file the server answers from, so the
        // test holds no copies of them.
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                RashifalTest.class.getResourceAsStream("/newsserver/news-data.json"), StandardCharsets.UTF_8),
                JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("rashifal")) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // A failure here means the data file lacks the type, not that the app misbehaved.
        throw new AssertionError("no rashifal of type " + type);
    }

    @Test
    public void eachTabShowsTheTwelveSignsWithItsTypesTexts() throws Exception {
        NavActivity nav = StartTest.start();
        TestSupport.selectEntry(nav, "Rashifal");
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(Horiscope_Activity.class.getName(), intent.getComponent().getClassName());

        Horiscope_Activity horoscope = Robolectric.buildActivity(Horiscope_Activity.class, intent).setup().get();
        ViewPager pager = horoscope.findViewById(R.id.viewpager);
        Class<?>[] tabs = {Fragment_RashiFal_Dainik.class, Fragment_Rashifal_Weekly.class, Fragment_Rashifal_Monthly.class};
        for (int tab = 0; tab < 3; tab++) {
            // Selecting a tab makes the pager create its fragment and view if they are not there
            // yet.
            pager.setCurrentItem(tab);
            Class<?> tabClass = tabs[tab];
            // The wait's result is not asserted, so a missing list fails at the count check below
            // instead.
            waitFor(() -> list(horoscope, tabClass) != null && list(horoscope, tabClass).getAdapter() != null);
            RecyclerView rv = list(horoscope, tabClass);
            JsonObject expected = serverEntry(String.valueOf(tab + 1));
            assertEquals(12, rv.getAdapter().getItemCount());
            for (int i = 0; i < 12; i++) {
                assertEquals(App_Constants.HOROSCOPE_TITLE_NEPALI[i], rowText(rv, i, R.id.horiscope_name));
                // Row i must show sign i's Nepali title and the server text under KEYS[i].
                assertEquals(expected.get(KEYS[i]).getAsString(), rowText(rv, i, R.id.textView_videoDesc));
            }
        }
    }

    /** Opens the three tabs and waits for their answers. */
    private static Horiscope_Activity openTabs() {
        // Built without an intent, as the second test needs only the tabs.
        Horiscope_Activity horoscope = Robolectric.buildActivity(Horiscope_Activity.class).setup().get();
        ((ViewPager) horoscope.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.waitForCalls();
        return horoscope;
    }

    /** An error answer, or one with no entry, leaves each tab blank, and the next opening asks again. */
    @Test
    public void anErrorOrEmptyAnswerLeavesTheTabsBlankAndTheNextOpeningAsksAgain() throws Exception {
        TestSupport.answerWithErrors();
        assertNull(list(openTabs(), Fragment_Rashifal_Monthly.class).getAdapter());

        TestSupport.startServer();
        // Rewrites every request's type query parameter to 0, so the server answers with no entry.
        TestSupport.changeRetrofit(b -> b.client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .setQueryParameter("type", "0").build()).build())).build()));
        assertNull(list(openTabs(), Fragment_Rashifal_Monthly.class).getAdapter());

        TestSupport.startServer();
        RecyclerView monthly = list(openTabs(), Fragment_Rashifal_Monthly.class);
        // After normal answers the monthly tab shows twelve rows, and row 11 carries the "min"
        // text of type 3.
        assertEquals(12, monthly.getAdapter().getItemCount());
        assertEquals(serverEntry("3").get("min").getAsString(), rowText(monthly, 11, R.id.textView_videoDesc));
        // The daily and weekly lists each hold one entry, which shows that this opening asked
        // again after the two empty attempts.
        assertEquals(1, Fragment_RashiFal_Dainik.resultKram_Daily.size());
        assertEquals(1, Fragment_Rashifal_Weekly.resultKram_Weekly.size());
    }

    /**
     * Returns the tab's list from the first fragment of that class that has a view, or null when
     * the tab has no view yet.
     */
    private static RecyclerView list(Horiscope_Activity activity, Class<?> tabClass) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.NewsList);
            }
        }
        return null;
    }
}
