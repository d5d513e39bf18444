/*
 * Checks connectivity and, only when there is none, asks the user in a dialog whether to open the
 * wireless settings.
 */
package com.jaltarix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class XNetworkUtil {

    public static void setNetworkMethod(Activity activity) {
        // This form never finishes the activity on cancel.
        setNetworkMethod(activity, false);
    }

    /**
     * When there is no network, offers the wireless settings; finish: close the activity on cancel.
     */
    public static void setNetworkMethod(final Activity activity, final boolean finish) {
        if (XAppUtil.isNetworkAvailable(activity)) {
            // When connected, no dialog is shown.
            return;
        }
        // The dialog is built on the activity itself, so the activity must still be alive and
        // showing.
        new AlertDialog.Builder(activity)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on its own after this button.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            // Closes the calling activity only when the two-argument form was
                            // called with finish true.
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
