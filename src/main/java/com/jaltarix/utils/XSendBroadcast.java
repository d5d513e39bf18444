package com.jaltarix.utils;

import android.content.Context;
import android.content.Intent;

import com.jaltarix.XAppConfig;

public class XSendBroadcast {

    /**
     * Sends XAppConfig.UI_UPDATE with "type" = type and an empty "msg".
     */
    public static void sendBroadcastUI(Context context, String type) {
        Intent intent = new Intent(XAppConfig.UI_UPDATE);
        intent.putExtra("type", type);
        intent.putExtra("msg", "");
        context.sendBroadcast(intent);
    }
}
