// Stand-in for the OneSignal push SDK (com.onesignal), written for this project.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
