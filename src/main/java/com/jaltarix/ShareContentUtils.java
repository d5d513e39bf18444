package com.jaltarix;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a title, text and link through Android's share chooser.
 */
public class ShareContentUtils {
    /**
     * imageUrl is not attached: only text is shared.
     */
    public static void showShare(Context ctx, String title, String url, String imageUrl, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        ctx.startActivity(Intent.createChooser(intent, title));
    }
}
