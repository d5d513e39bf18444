/*
 * Makes a JPEG thumbnail from an image file: it first decodes at a reduced power-of-two sample,
 * then scales to the exact size.
 */
package com.jaltarix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class XImageUtil {

    /**
     * Writes a JPEG of src to dest, scaled so that its larger side is at most size px.
     * deleteSrc: delete the source file afterwards.
     */
    public static void ratioAndGenThumb(String src, String dest, float size, boolean deleteSrc) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        int larger = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // Doubles the sample while the reduced side stays at least size. For example, 4000 px with
        // size 800 gives sample 4 and decodes about 1000 px.
        while (larger / (sample * 2) >= size) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        float ratio = size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Only shrinks, never enlarges. For example, 1000 px with size 800 gives ratio 0.8 and an
        // 800 px image.
        if (ratio < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closes the stream even when compress throws.
            out.close();
        }
        if (deleteSrc) {
            // Reached only after the write succeeded; a failure above keeps the source.
            new File(src).delete();
        }
    }
}
