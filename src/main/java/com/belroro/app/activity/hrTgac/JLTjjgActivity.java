/*
 * Shows the outcome of a resume check held in MyApp.instance.object: star images up to the score,
 * a message block, and a list of the sections found wanting with their count. Tapping a row opens
 * the editing screen for that section, chosen by the row's title text. The personal-info row opens
 * a photo dialog instead: camera or album, then a crop through CrameUtils, then an upload of the
 * cropped file as the avatar. The self-evaluation row runs under request code 30, and the text
 * that comes back is saved with ResumeFactory. initView must run before showResult, because
 * showResult uses the adapter that initView creates.
 */
package com.belroro.app.activity.hrTgac;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.activity.resume.AddExeActivity;
import com.belroro.app.activity.resume.AddInfoActivity;
import com.belroro.app.activity.resume.JobIntensionActivity;
import com.belroro.app.activity.resume.OtherInfoActivity;
import com.belroro.app.activity.resume.UploadFileActivity;
import com.belroro.app.adapter.JltjaAdapter;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.CheckresultEntity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.model.factory.UserFactory;
import com.belroro.app.utils.CrameUtils;
import com.belroro.app.utils.MyBitmapUtils;
import com.jaltarix.db.XDB;
import com.jaltarix.utils.XToastUtil;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_jltjjg)
public class JLTjjgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The five star images are only ever switched to visible, in showResult; nothing here hides
     * them.
     */
    @ViewInject(R.id.iv_1)
    ImageView imageView1;
    @ViewInject(R.id.iv_2)
    ImageView imageView2;
    @ViewInject(R.id.iv_3)
    ImageView imageView3;
    @ViewInject(R.id.iv_4)
    ImageView imageView4;
    @ViewInject(R.id.iv_5)
    ImageView imageView5;

    @ViewInject(R.id.listview)
    ListView listview;
    /**
     * This is created in initView. It must exist before showResult calls setData on it.
     */
    JltjaAdapter jltjaAdapter;
    @ViewInject(R.id.ll_qsx)
    private View ll_qsx;
    @ViewInject(R.id.tv_ms)
    TextView tv_ms;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.tv_kyhx)
    TextView tv_kyhx;
    /**
     * This stays null when the shared field is empty. The cast in onCreate throws
     * ClassCastException if the field holds another type.
     */
    CheckresultEntity checkresultEntity=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("简历体检结果");
        // The result arrives through a shared app field rather than the Intent. When it is null,
        // showResult is skipped and the layout keeps its default state.
        checkresultEntity= (CheckresultEntity) MyApp.instance.object;
        // This must come before showResult, which otherwise fails on a null adapter.
        initView();
        if (checkresultEntity!=null){
            showResult();
        }
        // Loaded after showResult, which is fine because it is only read from the item click handler,
        // which runs later. onActivityResult reloads it.
        jobintentionEntity=XDB.findFirst(ResumeEntity.JobintentionEntity.class);
    }

    private void showResult() {
        // The cases fall through on purpose, so each score lights its own star and every lower
        // one. For example, a score of 3 makes images 3, 2 and 1 visible. A score of 0, a negative
        // score, or a score above 5 matches no case, and no star is shown.
        switch (checkresultEntity.getScore()){
            case 5:
                imageView5.setVisibility(View.VISIBLE);
            case 4:
                imageView4.setVisibility(View.VISIBLE);
            case 3:
                imageView3.setVisibility(View.VISIBLE);
            case 2:
                imageView2.setVisibility(View.VISIBLE);
            case 1:
                imageView1.setVisibility(View.VISIBLE);
                break;
        }
        // The photo field carries the message text here. When it is null or empty, the whole
        // ll_qsx block is hidden instead.
        if (checkresultEntity.getPhoto()!=null&&!checkresultEntity.getPhoto().equals("")){
            tv_ms.setText(checkresultEntity.getPhoto());
        }else {
            ll_qsx.setVisibility(View.GONE);
        }

        jltjaAdapter.setData(checkresultEntity.getData());
        listview.setAdapter(jltjaAdapter);
        // Concatenating with "" turns the count into a String. setText(int) would otherwise take
        // the number as a resource id.
        tv_kyhx.setText(""+checkresultEntity.getData().size());
        // From 10 items up, the count has two digits, so the text size drops to 20 (setTextSize
        // uses sp).
        if (checkresultEntity.getData().size()>9){
            tv_kyhx.setTextSize(20);
        }
        // Posting delays the scroll until after the pending layout. Filling the list can push the
        // ScrollView away from the top; the same scroll is posted again on the ScrollView at the
        // end.
        listview.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP); }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title string alone picks the target screen. A title that no case matches
                // does nothing.
                String title= checkresultEntity.getData().get(position).getTitle();
                switch (title){
                    case "附件": startActivity(UploadFileActivity.class); break;
                    case "个人信息": showAddPicAlert(); break;
                    case "求职意向": startActivity(JobIntensionActivity.class); break;
                    // Each of these sections differs only in the title, ftitle and type extras
                    // that the four-argument helper puts on the Intent.
                    case "实习或工作经历": startActivity(AddExeActivity.class,"工作经历","添加经历","av_sxjl"); break;
                    case "校园经历": startActivity(AddExeActivity.class,"校园经历","添加经历","av_xyjl"); break;
                    case "项目经历": startActivity(AddExeActivity.class,"项目经历","添加经历","av_xmjl"); break;
                    case "教育经历": startActivity(AddExeActivity.class,"教育经历","添加经历","av_jybj"); break;
                    case "培训经历": startActivity(AddExeActivity.class,"培训经历","添加经历","av_pxjl"); break;
                    case "技能证书": startActivity(AddExeActivity.class,"技能证书","添加证书","av_jnzs"); break;
                    case "荣誉奖励": startActivity(AddExeActivity.class,"荣誉奖励","添加荣誉","av_ryjl"); break;

                    // This opens only once jobintentionEntity has loaded; otherwise the tap does
                    // nothing. The current evaluation goes out as "info", and the reply comes back
                    // under code 30 in onActivityResult.
                    case "自我评价":
                        if (jobintentionEntity!=null) {
                            Intent intent = new Intent(JLTjjgActivity.this, OtherInfoActivity.class);
                            intent.putExtra("title", "自我评价");
                            intent.putExtra("ftitle", "自我评价");
                            intent.putExtra("type", "av_zwpj");
                            intent.putExtra("info", jobintentionEntity.getEvaluate());
                            startActivityForResult(intent, 30);
                        }
                        break;

                    // These two sections go to AddInfoActivity with the same three extras.
                    case "兴趣爱好": startActivity(AddInfoActivity.class,"兴趣爱好","兴趣爱好","av_xqah"); break;
                    case"补充信息": startActivity(AddInfoActivity.class,"补充信息","补充信息","av_bcxx"); break;
                }
            }
        });
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP); }
        });

    }

    /**
     * The custom layout is set after show(). An AlertDialog installs its own content when first
     * shown, and that would replace a layout set earlier.
     */
    private void showAddPicAlert() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_photo);
        window.setWindowAnimations(R.style.mystyle); //添加动画
        Button photograph_btn = (Button) window.findViewById(R.id.photograph_btn);
        photograph_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is closed first. The photo result then comes back through
                // onActivityResult, which handles the camera under code 2 and the album under code
                // 4.
                dlg.dismiss();
                crameUtils.camera(JLTjjgActivity.this);
            }
        });
        Button select_photo_btn = (Button) window.findViewById(R.id.select_photo_btn);
        select_photo_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                crameUtils.album(JLTjjgActivity.this);
            }
        });
        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled camera or album leaves
        // everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://照相的请求码
                    // saveFile is the file the camera call wrote to. It is handed to the crop,
                    // whose result returns under request code 3.
                    if (crameUtils.saveFile != null) {//判断内存卡是否可用，可用的话就进行裁剪
                        Uri uri = Uri.fromFile(new File(
                                crameUtils.saveFile.getAbsolutePath()));
                        crameUtils.cropImage(JLTjjgActivity.this, uri, 5, 5, 300, 300, 3);
                        break;
                    } else {
                        // Uploads only once a scaled copy was made: without a photo file there is none.
                        try {
                            imgPath = MyBitmapUtils
                                    .scaleImage(this,
                                            crameUtils.saveFile
                                                    .getAbsolutePath());
                            uploadhead();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 3://裁剪图片的请求码
                    if (data != null) {

                        // The cropped file's path is taken from the result Intent. It becomes the
                        // file that uploadhead sends.
                        imgPath = CrameUtils.getCropImagePath(data);

                        uploadhead();

                    }

                    break;
                case 4://相册的请求码
                    if (data != null) {
                        // A picked image goes through the same crop as a camera shot, so both
                        // routes end in case 3.
                        Uri uri = data.getData();
                        crameUtils.cropImage(JLTjjgActivity.this, uri, 5,5, 300,300, 3);
                    } else {
                        // Uploads only once a scaled copy was made: without data no picture came back.
                        try {
                            Uri originalUri = data.getData();
                            // 通过URI获取文件路径
                            imgPath = MyBitmapUtils.scaleImage(this,
                                    crameUtils.fromAlbumGetFilePath(this, originalUri));
                            uploadhead();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 30:
                   // Stores the returned "info" text as the evaluation of the record as it is
                   // stored now, then saves it under "resume". The save outcome is not acted on.
                   jobintentionEntity = ResumeFactory.getJobintention();
                   jobintentionEntity.setEvaluate(data.getStringExtra("info"));
                    ResumeFactory.setNetSaveResume(this, jobintentionEntity, "resume", new ResumeFactory.Callback() {
                        @Override
                        public void onFinished(int code, String error) {

                        }
                    });
                    break;
            }
        }
    }
    /**
     * This must be a field so that the saveFile set while launching the camera is still there when
     * its result arrives.
     */
    private CrameUtils crameUtils = new CrameUtils();
    /**
     * Written in onActivityResult and read only by uploadhead.
     */
    String imgPath;

    /**
     * Sends the file at imgPath to the avatar upload endpoint. The callback ignores both the code
     * and the error.
     */
    private void uploadhead() {
        String url = "https://www.app-host.example/index.php/App/AjaxUpload/upload_avatar.html";
        UserFactory.uploadIcon(this, url, new File(imgPath), new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String error) {

            }
        });
    }
    private void initView() {
        jltjaAdapter = new JltjaAdapter(this);
    }
    /**
     * Read by the self-evaluation row and replaced from ResumeFactory when code 30 returns.
     */
    ResumeEntity.JobintentionEntity jobintentionEntity;
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Both edit controls only show a toast. Other ids get just the base handling run above.
        switch (v.getId()) {
            case R.id.tv_xg:
            case R.id.iv_xg:
                XToastUtil.showToast(this,"暂时不能修改图片");
                break;

        }
    }

    /**
     * Does nothing; the edit controls are handled in onBtnClick.
     */
    @Override
    public void onClick(View v) {
    }
    private void startActivity(Class targetClass){
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        startActivity(intent);
    }
    private void startActivity(Class targetClass,String title){
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        intent.putExtra("title", title);
        startActivity(intent);
    }
    /**
     * Each extra is set on the Intent as given, including null.
     */
    private void startActivity(Class targetClass,String title,String ftitle,String type){
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        intent.putExtra("title",title);
        intent.putExtra("ftitle",ftitle);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
