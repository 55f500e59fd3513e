/*
 * Starts the app through StartTest.start against the local server and prints what the first screen
 * shows: the server address, the toolbar title, the drawer titles, and the title and date of each
 * laid-out row. A null from start means the app never left the splash, which is reported before
 * the method returns.
 */
package com.evvevo.vimarshnews;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evvevo.vimarshnews.activity.NavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: SplashScreen under Robolectric against the news server replacement (started
 * here on 127.0.0.1 unless -Dapi.base.url names one), printing what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        TestSupport.startServer();
        System.out.println("News server: " + System.getProperty("api.base.url"));
        NavActivity nav = StartTest.start();
        if (nav == null) {
            System.out.println("The splash stays: no connection and nothing cached.");
            return;
        }
        System.out.println("Toolbar: " + ((Toolbar) nav.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Drawer: " + String.join(" | ", StartTest.drawerTitles(nav)));
        RecyclerView list = nav.findViewById(R.id.NewsList);
        // Only laid-out children are printed, while the last line counts every adapter row, so the
        // two numbers can differ.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textViewSms);
            TextView date = list.getChildAt(i).findViewById(R.id.textViewNewsDate);
            System.out.println("  " + title.getText() + "  (" + date.getText() + ")");
        }
        // The count is 0 when no adapter was set.
        System.out.println("Rows in the list: " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()));
    }
}
