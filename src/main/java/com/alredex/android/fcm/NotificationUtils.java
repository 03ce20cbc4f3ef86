/*
 * Posts incoming messages as a single notification through NotificationHelper, passing unn through
 * unchanged. Two static helpers sit beside it: a foreground check over the running processes, and
 * a cancel of the app's notifications.
 */
package com.alredex.android.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alredex.android.R;
import com.alredex.android.constants.Constants;

import java.util.List;

/**
 * Posts the app's notifications through NotificationHelper and tells whether the app is in front.
 */
public class NotificationUtils {
    private final Context mContext;
    private final String unn;

    public NotificationUtils(Context context, String unn) {
        this.mContext = context;
        this.unn = unn;
    }

    public void showNotificationMessage(String message, String timestamp, Intent intent) {
        NotificationHelper helper = new NotificationHelper(mContext, unn);
        // Every message uses the same Constants.NOTIFICATION_ID, so a new one replaces the
        // notification already shown rather than adding another.
        helper.notify(Constants.NOTIFICATION_ID, helper.getNotification(intent, mContext.getString(R.string.app_name), message)
                .setChannelId(NotificationHelper.FRIEND_CHANNEL));
    }

    /**
     * False while one of the app's processes runs in the foreground, as while an activity is
     * resumed.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and then the app counts as in the background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The prefix test also matches the app's other processes, named like
                // "com.example:sync" for the package "com.example".
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.startsWith(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes only the notifications posted by this app.
        notificationManager.cancelAll();
    }
}
