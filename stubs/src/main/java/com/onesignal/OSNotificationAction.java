// Stand-in for the OneSignal push SDK (com.onesignal), written for this project.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened,
        ActionTaken
    }

    public ActionType type;
    public String actionID;
}
