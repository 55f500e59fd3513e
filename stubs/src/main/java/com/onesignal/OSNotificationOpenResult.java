// Stand-in for the OneSignal push SDK (com.onesignal), written for this project.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
