/*
 * Manages the image attachments of the cached job-intention entry in a grid whose trailing cell
 * opens a camera or album picker. Stored attachments are loaded from a comma-separated files
 * string, and new pictures are downscaled into the cache directory on a background thread and
 * added with isthis set. In edit mode, entries are marked and then removed with the upload button;
 * otherwise that button uploads every isthis entry and counts the requests in flight in count. As
 * each upload finishes, its entry's local path is swapped for the returned URL. When the last
 * request ends with no isthis entry left, saveFiles joins all paths back into the files string and
 * saves the entry under "resume".
 */
package com.belroro.app.activity.resume;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.show.ShowImageActivity;
import com.belroro.app.adapter.UploadFileAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.FilesEntity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.UploadEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.utils.CrameUtils;
import com.belroro.app.utils.MyBitmapUtils;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XFileUtil;
import com.jaltarix.utils.XImageUtil;
import com.jaltarix.utils.XToastUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_upload_file)
public class UploadFileActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.gridview)
    private GridView gridview;

    @ViewInject(R.id.btn_edit)
    private TextView btn_edit;
    @ViewInject(R.id.btn_upload)
    private Button btn_upload;

    /**
     * Holds the grid's entries; getPath() is the list that every method here reads and edits in
     * place.
     */
    private UploadFileAdapter uploadFileAdapter;
    /**
     * Set by onActivityResult to the picked image's file path and read by addPicture's background
     * thread.
     */
    private String imgPath;
    private CrameUtils crameUtils;

    ResumeEntity.JobintentionEntity jobintentionEntity;
    XProgressDialogFragment xProgressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        tv_title.setText(R.string.fujian);
        crameUtils = new CrameUtils();
        uploadFileAdapter = new UploadFileAdapter(this);
        gridview.setAdapter(uploadFileAdapter);
        jobintentionEntity = ResumeFactory.getJobintention();
        // With no cached entry, or an empty files string, the grid starts with only its add cell.
        if (jobintentionEntity != null) {
            String files = jobintentionEntity.getFiles();
            if (files != null && !files.equals("")) {
                String[] paths = files.split(",");
                for (int i = 0; i < paths.length; i++) {
                    UploadEntity uploadEntity = new UploadEntity();
                    uploadEntity.path = paths[i];
                    uploadFileAdapter.addPath(uploadEntity);
                }
                // Entries loaded from the files string keep isthis unset, so a later save does not
                // upload them again.
                uploadFileAdapter.notifyDataSetChanged();
            }
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell is always the adapter's last position. For example, with 3 images,
                // position 3 opens the picker and positions 0 to 2 are images.
                if (position == uploadFileAdapter.getCount() - 1) {
                    showAddPicAlert();
                } else if (uploadFileAdapter.isdel) {
                    // In edit mode a tap flips the image's delete mark; outside edit mode it opens
                    // the image full-screen.
                    uploadFileAdapter.getPath().get(position).isdel = !uploadFileAdapter.getPath().get(position).isdel;
                    uploadFileAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(UploadFileActivity.this, ShowImageActivity.class);
                    intent.putExtra("image", uploadFileAdapter.getPath().get(position).path);
                    startActivity(intent);
                }
            }
        });
        // A long press enters delete mode and marks the pressed item; the trailing add cell marks
        // nothing.
        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                uploadFileAdapter.isdel = true;
                btn_edit.setText("完成");
                btn_upload.setText("删除");
                btn_upload.setBackgroundResource(R.drawable.bg_red_frame);
                if (uploadFileAdapter.getPath() != null && position < uploadFileAdapter.getPath().size()) {
                    uploadFileAdapter.getPath().get(position).isdel = true;
                }
                uploadFileAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_edit:
                // Flips edit mode and switches both buttons together: in edit mode the upload
                // button turns into a red delete button, otherwise it is a blue save button.
                uploadFileAdapter.isdel = !uploadFileAdapter.isdel;
                uploadFileAdapter.notifyDataSetChanged();
                if (uploadFileAdapter.isdel) {
                    btn_edit.setText("完成");
                    btn_upload.setText("删除");
                    btn_upload.setBackgroundResource(R.drawable.bg_red_frame);
                } else {
                    btn_edit.setText("编辑");
                    btn_upload.setText("保存");
                    btn_upload.setBackgroundResource(R.drawable.bg_blue_frame);
                }
                break;
            case R.id.btn_upload:
                if (uploadFileAdapter.isdel) {
                    // Walks backwards so a removal does not shift indexes not yet visited. For
                    // example, with marks on 1 and 2, removing 2 first leaves index 1 still
                    // pointing at its marked entry.
                    for (int i = uploadFileAdapter.getPath().size() - 1; i >= 0; i--) {
                        if (uploadFileAdapter.getPath().get(i).isdel)
                            uploadFileAdapter.getPath().remove(i);
                    }
                    uploadFileAdapter.notifyDataSetChanged();
                    btn_edit.setText("编辑");
                    btn_upload.setText("保存");
                    btn_upload.setBackgroundResource(R.drawable.bg_blue_frame);
                    // Edit mode is left after deleting, matching the button labels just restored.
                    uploadFileAdapter.isdel = false;
                } else {
                    // The progress dialog is dismissed either in saveFiles' callback or in
                    // onFinished when an upload fails.
                    xProgressDialogFragment = XDialogUtil.showProgressDialog(this, 0, "上传图片中...");
                    for (int i = 0; i < uploadFileAdapter.getPath().size(); i++) {
                        // Only entries still marked isthis are uploaded; loaded or
                        // already-uploaded entries are skipped.
                        if (uploadFileAdapter.getPath().get(i).isthis) {
                            uploadFile(uploadFileAdapter.getPath().get(i).path);
                          count++;
                        }
                    }
                    // With nothing new to upload, the files are saved at once, since no onFinished
                    // will run to call saveFiles.
                    if(count==0)saveFiles();
                }
                break;
        }
    }
/**
 * The number of uploads not yet finished; saveFiles runs when it drops back to 0.
 */
int count=0;
/**
 * Joins every remaining path, whether URL or stored value, into one comma-separated string. For
 * example, "a" and "b" give "a,b"; an empty grid saves "".
 */
private void saveFiles(){
    String s = "";
    for (int i = 0; i < uploadFileAdapter.getPath().size(); i++) {
        s += uploadFileAdapter.getPath().get(i).path + ",";
    }
    if (s.length() > 1)
        s = s.substring(0, s.length() - 1);
    jobintentionEntity.setFiles(s);
    ResumeFactory.setNetSaveResume(this, jobintentionEntity, "resume", new ResumeFactory.Callback() {
        @Override
        public void onFinished(int code, String msg) {
            // The dialog closes on any reply code, but the screen only closes when the code is 0.
            xProgressDialogFragment.dismiss();
            if (code == 0) {
                finish();
            }
        }
    });
}
    /**
     * Builds the picker dialog from a custom layout with camera, album and cancel buttons; camera
     * and album results come back through onActivityResult.
     */
    private void showAddPicAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_photo);
        window.setWindowAnimations(R.style.mystyle);
        Button photograph_btn = (Button) window.findViewById(R.id.photograph_btn);
        photograph_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                crameUtils.camera(UploadFileActivity.this);
            }
        });
        Button select_photo_btn = (Button) window.findViewById(R.id.select_photo_btn);
        select_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                crameUtils.album(UploadFileActivity.this);
            }
        });

        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }
private void uploadFile(final String thisImgPath){
    // A request is sent for each new entry's file.
    if (!TextUtils.isEmpty(thisImgPath)) {
        // Results arrive asynchronously, so several uploads from one save can finish in any order.
        ResumeFactory.uploadFile(thisImgPath, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {}

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                // A nonzero code leaves the entry unchanged with isthis still set, which
                // onFinished then reports as a network error.
                XResult<FilesEntity> filesEntityXResult = XResult.fromJson(result, FilesEntity.class);
                if (filesEntityXResult.code == 0) {
                    List<UploadEntity> paths = uploadFileAdapter.getPath();
                    // Rebuilds the local cache path from the returned file name to find the
                    // matching entry. That entry's path is then replaced with the returned URL, so
                    // saveFiles saves the URL instead of the local file.
                    String thisImgPath = XFileUtil.getCacheDownloadDir(UploadFileActivity.this) + "/" +
                            filesEntityXResult.data.getFile().getName();
                    for (int i = 0; i < paths.size(); i++) {
                        if (paths.get(i).path.equals(thisImgPath)) {
                            paths.get(i).path = filesEntityXResult.getData().getUrl();
                            // Clearing isthis keeps the entry from being uploaded again and lets
                            // the check in onFinished pass.
                            paths.get(i).isthis = false;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel alike, so every started upload
                // decrements count exactly here. An entry still marked new was not uploaded: then
                // nothing is saved, and the next save tries it again.
                count--;
                if (count == 0) {
                    for (UploadEntity uploadEntity : uploadFileAdapter.getPath()) {
                        if (uploadEntity.isthis) {
                            xProgressDialogFragment.dismiss();
                            XToastUtil.showToast(UploadFileActivity.this, getString(R.string.netError));
                            return;
                        }
                    }
                    saveFiles();
                }
            }
        });
    }
}
    /**
     * Each picked image is written as a downscaled copy named after the current time in
     * milliseconds, in the same cache directory that onSuccess uses to match upload replies.
     */
    private void addPicture() {
        new Thread() {
            @Override
            public void run() {
                long time = new Date().getTime();
                final String thisImgPath = XFileUtil.getCacheDownloadDir(UploadFileActivity.this) + "/" + time + ".jpg";
                // If scaling fails, the exception is ignored and the entry is still added with the
                // target path.
                try {
                    XImageUtil.ratioAndGenThumb(imgPath, thisImgPath, 512f, false);
                } catch (Exception e) {
                }
                // The adapter is changed on the UI thread because the grid reads it from there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadEntity uploadEntity = new UploadEntity();
                        uploadEntity.path = thisImgPath;
                        uploadEntity.isthis = true;
                        // New entries are marked isthis so that the next save uploads them.
                        uploadFileAdapter.addPath(uploadEntity);
                        uploadFileAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://拍照
                    // The camera result is read from the file the camera helper saved. If no file
                    // exists at the URI's path, the path is resolved through the URI instead.
                    if (crameUtils.saveFile != null) {
                        Uri uri = Uri.fromFile(new File(crameUtils.saveFile.getAbsolutePath()));
                        imgPath = uri.getPath();
                        if (!new File(imgPath).exists()) {
                            imgPath = XFileUtil.getRealFilePath(this, uri);
                        }
                    } else {
                        try {
                            crameUtils.saveFile.getAbsolutePath();
                            imgPath = MyBitmapUtils.scaleImage(this, crameUtils.saveFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    addPicture();
                    break;
                case 4://相册
                    // The album result path is taken from the returned URI, falling back to a
                    // resolved real path when that file does not exist.
                    if (data != null) {
                        Uri uri = data.getData();
                        imgPath = uri.getPath();
                        if (!new File(imgPath).exists()) {
                            imgPath = XFileUtil.getRealFilePath(this, uri);
                        }
                    } else {
                        try {
                            Uri originalUri = data.getData();//获得图片的uri
                            imgPath = MyBitmapUtils.scaleImage(this, crameUtils.fromAlbumGetFilePath(this, originalUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    addPicture();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks registered on this listener go through onBtnClick, so btn_edit has a single
        // handler.
        onBtnClick(v);
    }
}
