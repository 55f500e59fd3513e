/*
 * Application subclass that runs when the process starts, keeps a static reference to itself,
 * starts OneSignal push handling and the Google Analytics tracker, and offers screen-view
 * tracking. OneSignal calls the inner handler when a user taps a notification. The handler reads
 * the payload's additional data and opens a screen chosen by its "category" value, or a plain
 * notification page when there is no data. These launches come from the application context rather
 * than an activity, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.evvevo.vimarshnews.activity;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvevo.vimarshnews.R;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics extends Application {

	public static final String TAG = Analytics.class.getSimpleName();
	
	/**
	 * Set in onCreate, so getInstance returns null until the Application has been created.
	 */
	private static Analytics mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;

		//Initialize One signal and Google analytics
		OneSignal.startInit(this)
				.setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
				.init();
		// AnalyticsTracker is initialized before any getInstance call in this class. The tracker
		// returned on the next line is discarded, and getGoogleAnalyticsTracker looks it up again
		// on each call.
		AnalyticsTracker.initialize(this);
		AnalyticsTracker.getInstance().get(AnalyticsTracker.Target.APP);
	}

	public static synchronized Analytics getInstance() {
		return mInstance;
	}

	public synchronized Tracker getGoogleAnalyticsTracker() {
		AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
		return analyticsTracker.get(AnalyticsTracker.Target.APP);
	}

	public void trackScreenView(String screenName) {
		Tracker t = getGoogleAnalyticsTracker();

		// Set screen name.
		t.setScreenName(screenName);

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// dispatchLocalHits asks Google Analytics to send queued hits now instead of waiting for
		// the next scheduled dispatch.
		GoogleAnalytics.getInstance(this).dispatchLocalHits();
	}

		private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
		// This fires when a notification is opened by tapping on it.
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			OSNotificationAction.ActionType actionType = result.action.type;
			JSONObject data = result.notification.payload.additionalData;
			String customKey = null;
			String newsLink = null;
			if (data != null) {
				customKey = data.optString("customkey", null);
				try {
					// getString throws JSONException when "category" is absent, and the catch
					// below swallows it. A category other than the three cases opens nothing,
					// though customkey is still logged.
					switch (data.getString("category")) {
						case "LIVE_FB":
								String channel = data.getString("channel");
								String vCode = data.getString("video_code");
								String title_fb = result.notification.payload.title;
								String details = result.notification.payload.body;
								Intent intent_fb = new Intent(getApplicationContext(), Activity_Fragmet_Parent.class);
								intent_fb.putExtra("channel", channel);
								intent_fb.putExtra("video_code", vCode);
								intent_fb.putExtra("title", title_fb);
								intent_fb.putExtra("desc", details);
								//If current app is killed, it create new instants
								intent_fb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent_fb);


							break;
							case "LIVE_YOUTUBE":
								// The YouTube payload uses the key "VideoCode", unlike
								// "video_code" in the Facebook case, and the app name becomes the
								// player's title bar text.
								String videoCode = data.getString("VideoCode");
								String title_yt = result.notification.payload.title;
								Intent intent_yt = new Intent(getApplicationContext(), VideoPlayer.class);
								intent_yt.putExtra("VIDEOTITLE", title_yt);
								intent_yt.putExtra("VIDEOCODE", videoCode);
								intent_yt.putExtra("TITLE_BAR_TEXT", getString(R.string.app_name));
								//If current app is killed, it create new instants
								intent_yt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent_yt);
								break;
							case "Notice":
								newsLink = data.getString("url");
								Intent intent = new Intent(getApplicationContext(), WebView_Activity.class);
								intent.putExtra("follow_link", newsLink);
								//If current app is killed, it create new instants
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(intent);
								break;
						}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				if (customKey != null)
					Log.e("OneSignalExample", "customkey set with value: " + customKey);
			} else {
				// Without additional data, only the visible title and body reach
				// Notification_Page.
				String title = result.notification.payload.title;
				String details = result.notification.payload.body;
				Intent intent = new Intent(getApplicationContext(), Notification_Page.class);
				intent.putExtra("title", title);
				intent.putExtra("desc", details);
				//If current app is killed, it create new instants
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}

			// ActionTaken means a notification button was pressed rather than the body tapped; its
			// id is only logged.
			if (actionType == OSNotificationAction.ActionType.ActionTaken)
				Log.e("OneSignalExample", "Button pressed with id: " + result.action.actionID);
		}
	}

}
