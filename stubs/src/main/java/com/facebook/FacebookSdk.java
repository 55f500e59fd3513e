// Stand-in for the Facebook SDK (com.facebook), written for this project.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
