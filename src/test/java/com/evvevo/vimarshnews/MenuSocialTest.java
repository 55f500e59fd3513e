/*
 * Drives a started NavActivity through menu items, drawer entries and the social fragment's tiles.
 * Each result is checked through Robolectric: the next started intent, the latest alert dialog, or
 * the GoogleAnalytics log lines. setUp starts the test server and a fresh NavActivity for each
 * test. Which intent a tile or the rate item starts depends on whether an activity resolves it,
 * which the tests switch with checkActivities and fake installs.
 */
package com.evvevo.vimarshnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.evvevo.vimarshnews.activity.NavActivity;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.evvevo.vimarshnews.fragment.Fragment_Social;
import com.evvevo.vimarshnews.utils.App_Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The menu's pages, the social tiles, rating the app, and screen views. */
@RunWith(RobolectricTestRunner.class)
public class MenuSocialTest {

    private NavActivity nav;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        nav = StartTest.start();
    }

    /**
     * Each call takes the next started intent from the queue, so successive calls see successive
     * launches; it fails if that launch is not WebView_Activity.
     */
    private String nextWebLink() {
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(WebView_Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("follow_link");
    }

    @Test
    public void aboutContactLoginAndRegisterOpenTheirPages() {
        shadowOf(nav).clickMenuItem(R.id.action_about_us);
        assertEquals("http://newsportal.example/about", nextWebLink());
        shadowOf(nav).clickMenuItem(R.id.action_contct);
        assertEquals("http://newsportal.example/contact-us", nextWebLink());
        // Login and Register are drawer entries picked by label, not menu items.
        TestSupport.selectEntry(nav, "Login");
        assertEquals("http://newsportal.example/login", nextWebLink());
        TestSupport.selectEntry(nav, "Register");
        assertEquals("http://newsportal.example/register", nextWebLink());
    }

    @Test
    public void socialTilesOpenTheAppWhenInstalledElseThePage() {
        shadowOf(nav).clickMenuItem(R.id.action_social);
        // The fragment is shown asynchronously, so the test waits until its facebook tile is in
        // the view tree.
        TestSupport.waitFor(() -> nav.findViewById(R.id.rl_facebook) != null);
        Fragment shown = TestSupport.shown(nav);
        assertTrue(shown instanceof Fragment_Social);

        // no app installed: each page in the web view
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        nav.findViewById(R.id.rl_facebook).performClick();
        assertEquals(App_Constants.FB_URL, nextWebLink());
        nav.findViewById(R.id.rl_twitter).performClick();
        assertEquals(App_Constants.TWITTER_URL, nextWebLink());
        nav.findViewById(R.id.rl_youtube).performClick();
        assertEquals(App_Constants.YOUTUBE_URL, nextWebLink());

        // the apps installed: their own intents
        for (String pkg : new String[]{"com.facebook.katana", "com.twitter.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(nav.getPackageManager()).installPackage(info);
        }
        // With checks off every startActivity succeeds, so the first intent each tile tries is the
        // one recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        nav.findViewById(R.id.rl_facebook).performClick();
        assertEquals("fb", shadowOf(nav).getNextStartedActivity().getData().getScheme());
        nav.findViewById(R.id.rl_twitter).performClick();
        assertEquals("twitter", shadowOf(nav).getNextStartedActivity().getData().getScheme());
        nav.findViewById(R.id.rl_youtube).performClick();
        // The YouTube tile's intent is told apart by the package set on it, not by a scheme.
        assertEquals("com.google.android.youtube", shadowOf(nav).getNextStartedActivity().getPackage());

        // offline: the dialog, and nothing opens
        TestSupport.goOffline();
        nav.findViewById(R.id.rl_facebook).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App_Constants.NO_INTERNET, shadowOf(dialog).getMessage().toString());
        // null means no activity was started after the click.
        assertEquals(null, shadowOf(nav).getNextStartedActivity());
    }

    @Test
    public void rateAppOpensTheStoreElseTheWebLink() {
        shadowOf(nav).clickMenuItem(R.id.action_rate_app);
        // Checks are still off, so the market: intent starts and is recorded.
        assertEquals(App_Constants.MARKET_LINK, shadowOf(nav).getNextStartedActivity().getDataString());

        // no store app: only a browser handles the web link
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(nav.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(App_Constants.APP_LINNK)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(nav).clickMenuItem(R.id.action_rate_app);
        assertEquals(App_Constants.APP_LINNK, shadowOf(nav).getNextStartedActivity().getDataString());
    }

    @Test
    public void aScreenReportsItsNameWhenItResumes() {
        List<String> sent = new ArrayList<>();
        // Collects the GoogleAnalytics log lines written since setUp, which include the first
        // screen's report.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            sent.add(item.msg);
        }
        assertTrue(sent.contains("screen view: Latest News"));

        // Clearing the log makes the social screen's report the first line read below.
        ShadowLog.clear();
        shadowOf(nav).clickMenuItem(R.id.action_social);
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("GoogleAnalytics").isEmpty());
        // The expected name ends with a space and must match exactly.
        assertEquals("screen view: Social ", ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg);
    }
}
