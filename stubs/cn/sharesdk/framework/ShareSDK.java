// Stand-in for ShareSDK's entry point: sharing goes through Android's share chooser, so initSDK only notes that it ran.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static boolean initialised;

    public static void initSDK(Context context) {
        initialised = true;
    }
}
