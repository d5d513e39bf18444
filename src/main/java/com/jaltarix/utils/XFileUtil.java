package com.jaltarix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class XFileUtil {

    /**
     * The "download" dir under the external cache dir (or the internal one when there is none),
     * created if needed; no trailing slash.
     */
    public static String getCacheDownloadDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * File path of a file: or content: (MediaStore) uri; null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            // the provider has no DATA column or refuses the query
        }
        return path;
    }
}
