/*
 * Shows an AlertDialog with a title from a string resource, the given message, and an OK button
 * whose null listener means a tap only closes it.
 */
package com.evvevo.vimarshnews.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message dialog with one OK button.
 */
public class Default_DIalog {

    public static void showDefaultDialog(Context context, int titleRes, String message) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
