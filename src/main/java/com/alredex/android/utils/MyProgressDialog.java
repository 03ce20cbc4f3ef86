package com.alredex.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app. A second show on the same screen keeps the one that is up.
 */
public class MyProgressDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, int messageId) {
        if (dialog != null && dialog.isShowing()) {
            if (dialog.getOwnerActivity() == context) {
                return;
            }
            dismiss();
        }
        dialog = new ProgressDialog(context);
        dialog.setOwnerActivity((Activity) context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
