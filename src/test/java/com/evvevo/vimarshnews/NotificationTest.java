/*
 * Checks which activity is started when a notification is opened, by building a OneSignal open
 * result by hand and passing it to OneSignal.handleNotificationOpened. tap fills in the title, the
 * body and optional additional-data JSON, then takes the next activity the application was asked
 * to start, which is null when none was. The first test also builds each started activity from its
 * intent and checks the title, description or URL it shows. The second test checks that unknown or
 * incomplete data starts nothing.
 */
package com.evvevo.vimarshnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvevo.vimarshnews.activity.Activity_Fragmet_Parent;
import com.evvevo.vimarshnews.activity.Notification_Page;
import com.evvevo.vimarshnews.activity.VideoPlayer;
import com.evvevo.vimarshnews.activity.WebView_Activity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped notification reaches the handler that Analytics registers, which opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Taps a notification with this additional data (JSON, or null) and returns what it started. */
    private static Intent tap(String data) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        // An Opened action is a tap on the notification itself rather than on one of its buttons.
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.title = "Live now";
        result.notification.payload.body = "From the studio";
        // A null argument gives a notification with no additional data, which must open the plain
        // notification page.
        result.notification.payload.additionalData = data == null ? null : new JSONObject(data);
        OneSignal.handleNotificationOpened(result);
        Application app = RuntimeEnvironment.getApplication();
        // The intent is taken from the application, not an activity, and is null when the handler
        // started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachCategoryOpensItsScreen() throws Exception {
        // LIVE_FB needs both channel and video_code, and the page URL loaded later is built from
        // them.
        Intent fb = tap("{\"category\":\"LIVE_FB\",\"channel\":\"vimarsh\",\"video_code\":\"123\"}");
        assertEquals(Activity_Fragmet_Parent.class.getName(), fb.getComponent().getClassName());
        // setup runs the activity through its lifecycle to resume, so its views are filled from
        // the intent.
        Activity_Fragmet_Parent live = Robolectric.buildActivity(Activity_Fragmet_Parent.class, fb).setup().get();
        assertEquals("Live now", ((TextView) live.findViewById(R.id.live_title)).getText().toString());
        assertEquals("From the studio", ((TextView) live.findViewById(R.id.live_desc)).getText().toString());
        assertEquals("https://www.facebook.com/vimarsh/videos/123",
                shadowOf((WebView) live.findViewById(R.id.live_webview)).getLastLoadedUrl());

        // LIVE_YOUTUBE passes VideoCode on as the VIDEOCODE extra and the notification title as
        // VIDEOTITLE.
        Intent yt = tap("{\"category\":\"LIVE_YOUTUBE\",\"VideoCode\":\"a1B2c3D4e5F\"}");
        assertEquals(VideoPlayer.class.getName(), yt.getComponent().getClassName());
        assertEquals("a1B2c3D4e5F", yt.getStringExtra("VIDEOCODE"));
        assertEquals("Live now", yt.getStringExtra("VIDEOTITLE"));

        // Notice hands its url to the web view activity, which must load it.
        Intent notice = tap("{\"category\":\"Notice\",\"url\":\"http://newsportal.example/notice/1\"}");
        WebView_Activity web = Robolectric.buildActivity(WebView_Activity.class, notice).setup().get();
        assertEquals("http://newsportal.example/notice/1",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        Intent plain = tap(null);
        Notification_Page page = Robolectric.buildActivity(Notification_Page.class, plain).setup().get();
        assertEquals("Live now", ((TextView) page.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("From the studio", ((TextView) page.findViewById(R.id.notification_desc)).getText().toString());
    }

    @Test
    public void anUnknownCategoryOrAMissingFieldOpensNothing() throws Exception {
        // An unknown category, LIVE_FB without video_code, and data with no category must each
        // start nothing.
        assertNull(tap("{\"category\":\"Breaking\",\"url\":\"http://newsportal.example/x\"}"));
        assertNull(tap("{\"category\":\"LIVE_FB\",\"channel\":\"vimarsh\"}"));
        assertNull(tap("{\"url\":\"http://newsportal.example/x\"}"));
    }
}
