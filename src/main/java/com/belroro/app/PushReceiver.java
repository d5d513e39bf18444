/*
 * Turns a tapped push notification into a launch of MainActivity with the boolean extra "msg" set
 * to true; other push broadcasts reaching this receiver are ignored.
 */
package com.belroro.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belroro.app.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * A tapped push notification opens the app on the My tab.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra("msg", true);
            // A receiver's context is not an activity, so starting one needs a new task.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }
}
