package com.belroro.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照 / 相册 / 裁剪. Results come back to the activity's onActivityResult: camera with request
 * code 2, album with 4, crop with the code the caller passes (3 in this app).
 * The photo goes to saveFile in the external cache dir (saveFile stays null when there is no
 * external storage). The crop always writes to the fixed file crop.jpg in the external cache dir,
 * which getCropImagePath returns.
 */
public class CrameUtils {
    private static final String CROP_FILE_NAME = "crop.jpg";
    private static File cropFile;

    public File saveFile;

    public void camera(Activity activity) {
        File dir = activity.getExternalCacheDir();
        saveFile = dir == null ? null : new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (saveFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        }
        activity.startActivityForResult(intent, 2);
    }

    public void album(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 4);
    }

    public void cropImage(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        cropFile = new File(activity.getExternalCacheDir(), CROP_FILE_NAME);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The crop result lives in the file named by EXTRA_OUTPUT, not in the returned intent.
     */
    public static String getCropImagePath(Intent data) {
        return cropFile.getAbsolutePath();
    }

    public String fromAlbumGetFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
