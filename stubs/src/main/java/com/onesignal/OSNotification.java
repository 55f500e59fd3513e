// Stand-in for the OneSignal push SDK (com.onesignal), written for this project.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
