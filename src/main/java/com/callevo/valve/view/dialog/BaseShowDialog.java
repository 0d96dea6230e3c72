package com.callevo.valve.view.dialog;

import android.app.Activity;

import com.radish.framelibrary.dialog.RadishDialog;

/**
 * Shows the shared dialogs.
 */
public class BaseShowDialog {

    /**
     * Shows a waiting dialog with msg under the spinner and returns it; the caller dismisses it when
     * the work is done. It cannot be cancelled by the user.
     */
    public static RadishDialog showWaitForDialog(Activity activity, String msg) {
        RadishDialog dialog = new RadishDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
