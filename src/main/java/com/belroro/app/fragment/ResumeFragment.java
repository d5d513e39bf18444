/*
 * Shows the user's resume summary (photo, name, sex and location from ResumeFactory.getPersonal)
 * and routes taps to resume screens and requests. Some taps call ResumeFactory.getAllResume after
 * showing a progress dialog. The outcome returns as a UI_UPDATE broadcast that mUiReceiver passes
 * to onUiReceive, which dismisses the dialog and, for type "Resume", may open the editor and then
 * refreshes the summary. Tapping the photo opens a camera or album choice. onActivityResult then
 * crops the picture with request code 3 and hands the cropped path to uploadhead. The receiver is
 * registered in onCreateContentView and unregistered in onDestroy.
 */
package com.belroro.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belroro.app.R;
import com.belroro.app.activity.ResumeExaminationActivity;
import com.belroro.app.activity.hrTgac.HRJudgeActivity;
import com.belroro.app.activity.hrTgac.HRResumeActivity;
import com.belroro.app.activity.hrTgac.HRdzzActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.activity.resume.ResumeLookActivity;
import com.belroro.app.base.TokenRequestParams;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.model.factory.UserFactory;
import com.belroro.app.utils.CrameUtils;
import com.belroro.app.utils.MyBitmapUtils;
import com.jaltarix.XAppConfig;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.XResultNoData;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;
import com.jaltarix.view.pullview.XPullToRefreshView;
import com.jaltarix.view.sliding.XBottomTabView;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 简历
 */
public class ResumeFragment extends XFragment implements View.OnClickListener {
    private View view;
    /**
     * Created in onCreateContentView; onActivityResult reads its saveFile.
     */
    private CrameUtils crameUtils;//图片工具类

    private ImageView iv_icon;//头像
    /**
     * A non-empty value means a locally picked picture is on screen, so setUserInfo will not
     * rebind the server photo over it. It is reset to "" when an upload fails.
     */
    private String imgPath;
    private TextView tv_name,tv_ms;
    /**
     * Never null once setUserInfo has run, because it falls back to an empty entity; onClick
     * relies on this for getHavecustom.
     */
    ResumeEntity.PersonalEntity personalEntity;

    /**
     * Shown by setUserInfo once havecustom is above 0; nothing here hides it again.
     */
    private View rl_hrdzjl;

    /**
     * Unpacks the "type" and "msg" extras of every UI_UPDATE broadcast and passes them on.
     */
    private BroadcastReceiver mUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String msg = intent.getStringExtra("msg");
            onUiReceive(context, intent, type, msg);
        }
    };
    /**
     * Holds the most recent progress dialog. Each new load overwrites it; it is dismissed by a
     * broadcast or by an HTTP request's onFinished.
     */
    XProgressDialogFragment xProgressDialogFragment;

    @Override
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
        switch (type) {
            case "Resume":
                if (xProgressDialogFragment != null) {
                    xProgressDialogFragment.dismiss();
                }
                // Only a broadcast with "isview" set opens the editor, passing its "typeid" (0 if
                // missing) as the int extra "type".
                if (intent.getBooleanExtra("isview", false)) {
                    // a copy: the other receivers of this broadcast may be handed the same intent
                    intent = new Intent(intent);
                    intent.setClass(getActivity(), EditResumeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", intent.getIntExtra("typeid", 0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Runs whether or not the editor was opened, so the summary shows the freshly
                // loaded personal data.
                setUserInfo();
                break;
            // The load is over but nothing is opened; only the dialog is closed.
            case "ResumeFinished":
                if (xProgressDialogFragment != null) {
                    xProgressDialogFragment.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private XPullToRefreshView mXPullToRefreshView = null;
    private XBottomTabView bottomTabView;

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_resume, null);
        initView();
        // Must follow initView, because it writes to the views and uses the image options that
        // initView builds.
        setUserInfo();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        // Registered on the hosting activity and unregistered in onDestroy; the two calls must
        // stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XAppConfig.UI_UPDATE);
        getActivity().registerReceiver(mUiReceiver, intentFilter);

        crameUtils = new CrameUtils();
        return view;
    }

    private void initView() {

        mXPullToRefreshView = (XPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        // Both pull gestures are turned off, so the view never triggers a refresh or a load-more.
        mXPullToRefreshView.setLoadMoreEnable(false);
        mXPullToRefreshView.setPullRefreshEnable(false);

        view.findViewById(R.id.btn_grzl).setOnClickListener(this);
        view.findViewById(R.id.btn_jltj).setOnClickListener(this);
        view.findViewById(R.id.btn_hrjlzd).setOnClickListener(this);
        view.findViewById(R.id.btn_hrdzjl).setOnClickListener(this);
        view.findViewById(R.id.btn_yljl).setOnClickListener(this);

        iv_icon = (ImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_ms = (TextView) view.findViewById(R.id.tv_ms);
        rl_hrdzjl=view.findViewById(R.id.rl_hrdzjl);
        iv_icon.setOnClickListener(this);
        rl_hrdzjl.setOnClickListener(this);

        // Both the loading image and the failure image are the default head icon. setUserInfo and
        // uploadhead bind with these options.
        options = new ImageOptions.Builder().setIgnoreGif(true)//忽略GIF图片
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//设置图片显示方式
                .setLoadingDrawableId(R.mipmap.icon_head)
                .setFailureDrawableId(R.mipmap.icon_head)
                .build();
    }

    public void setUserInfo() {
        personalEntity = ResumeFactory.getPersonal();
        if (personalEntity != null) {
            // Binding the server photo only when imgPath is empty keeps a picked picture on screen
            // while its upload is pending or after it succeeds.
            if (imgPath == null || imgPath.equals("")) {
                x.image().bind(iv_icon, personalEntity.getPhoto(), options);
            }
            tv_name.setText(personalEntity.getName());
            // Shown as sex, then " | ", then the location string.
            tv_ms.setText(personalEntity.getSex_text() + " | " + personalEntity.getLocationString());
            if (personalEntity.getHavecustom()>0){
                rl_hrdzjl.setVisibility(View.VISIBLE);
            }

        } else {
            // A placeholder so the click handlers can call getHavecustom even when no personal
            // data is stored.
            personalEntity = new ResumeEntity.PersonalEntity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mUiReceiver);
    }

    private void loadinfoHRResume() {
        // Stored in the field so onFinished can dismiss it; onFinished runs after success and
        // after error alike.
        xProgressDialogFragment = XDialogUtil.showProgressDialog(getActivity(), 0, "努力加载中");
        TokenRequestParams requestParams = new TokenRequestParams("https://www.jobportal.example/index.php/App/Order/resumecustom.html");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // Code 0 opens the HR screen with the response data under "HR_info"; any other
                // code shows the server's msg.
                if (xResultNoData.code == 0) {
                    startActivity(new Intent(getActivity(), HRResumeActivity.class).putExtra("HR_info", xResultNoData.data));
                } else {
                    XToastUtil.showToast(getActivity(), xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(getActivity(), "加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                xProgressDialogFragment.dismiss();
            }
        });
    }

    private void loadinfoHRJudge() {
        // Same flow as loadinfoHRResume, but with the check endpoint, and it opens
        // HRJudgeActivity.
        xProgressDialogFragment = XDialogUtil.showProgressDialog(getActivity(), 0, "努力加载中");
        TokenRequestParams requestParams = new TokenRequestParams("https://www.jobportal.example//index.php/App/Order/resumecheck.html");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                if (xResultNoData.code == 0) {
                    startActivity(new Intent(getActivity(), HRJudgeActivity.class).putExtra("HR_info", xResultNoData.data));
                } else {
                    XToastUtil.showToast(getActivity(), xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(getActivity(), "加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                xProgressDialogFragment.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh intent per click; only the branches that set a class start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_head:
                showAddPicAlert();
                break;
            case R.id.btn_grzl:
                xProgressDialogFragment = XDialogUtil.showProgressDialog(getActivity(), 0, "努力加载中");
                ResumeFactory.getAllResume(getActivity(), 0, true);
                break;
            case R.id.rl_hrdzjl:
                // An odd havecustom opens HRdzzActivity directly, for example 3 % 2 == 1. An even
                // value reloads the resume with type 1 and waits for the broadcast. In Java -1 % 2
                // is -1, so a negative odd value takes the reload branch.
                if (personalEntity.getHavecustom() % 2 == 1) {
                    intent.setClass(getActivity(), HRdzzActivity.class);
                    startActivity(intent);
                }else {
                    xProgressDialogFragment = XDialogUtil.showProgressDialog(getActivity(), 0, "努力加载中");
                    ResumeFactory.getAllResume(getActivity(), 1, true);
                }
                break;
            case R.id.btn_jltj:
                intent.setClass(getActivity(), ResumeExaminationActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_hrjlzd:
                loadinfoHRJudge();
                break;
            case R.id.btn_hrdzjl:
                // Same parity test as above, but an even value calls loadinfoHRResume instead of
                // reloading the resume.
                if (personalEntity.getHavecustom() % 2 == 1) {
                    intent.setClass(getActivity(), HRdzzActivity.class);
                    startActivity(intent);
                } else {
                    loadinfoHRResume();
                }

                break;
            case R.id.btn_yljl:
                intent.setClass(getActivity(), ResumeLookActivity.class);
                startActivity(intent);
                break;
        }
    }

    private ImageOptions options;

    private void showAddPicAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // The custom layout and animation are set on the window after show().
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_photo);
        window.setWindowAnimations(R.style.mystyle); //添加动画
        Button photograph_btn = (Button) window.findViewById(R.id.photograph_btn);
        photograph_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                crameUtils.camera(getActivity());
            }
        });
        Button select_photo_btn = (Button) window.findViewById(R.id.select_photo_btn);
        select_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                crameUtils.album(getActivity());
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

    private void uploadhead() {
        // The picked file is decoded and shown at once as a preview, before the upload result is
        // known.
        Bitmap bm = BitmapFactory.decodeFile(imgPath);
        iv_icon.setImageBitmap(bm);
        iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UserFactory.uploadIcon(getActivity(), "https://www.jobportal.example/index.php/App/AjaxUpload/upload_avatar.html", new File(imgPath), new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String msg) {
                // A non-zero code means failure. Clearing imgPath and rebinding the server photo
                // reverts the preview and lets setUserInfo bind again. On success the preview and
                // imgPath stay.
                if (code != 0) {
                    imgPath = "";
                    if (personalEntity != null) {
                        x.image().bind(iv_icon, personalEntity.getPhoto(), options);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The file at crameUtils.saveFile is passed to cropImage; the crop result
                    // comes back with request code 3.
                    if (crameUtils.saveFile != null) {
                        Uri uri = Uri.fromFile(new File(crameUtils.saveFile.getAbsolutePath()));
                        crameUtils.cropImage(getActivity(), uri, 5, 5, 300, 300, 3);
                    } else {
                        try {
                            imgPath = MyBitmapUtils.scaleImage(getActivity(), crameUtils.saveFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        uploadhead();
                    }
                    break;
                case 3:
                    if (data != null) {
                        // The cropped picture's path is read from the result intent and uploaded.
                        imgPath = CrameUtils.getCropImagePath(data);
                        uploadhead();
                    }
                    break;
                case 4:
                    if (data != null) {
                        // The returned uri is cropped with the same settings as request code 2, so
                        // it also ends in case 3.
                        Uri uri = data.getData();
                        crameUtils.cropImage(getActivity(), uri, 5, 5, 300, 300, 3);
                    } else {
                        try {
                            Uri originalUri = data.getData();
                            imgPath = MyBitmapUtils.scaleImage(getActivity(), crameUtils.fromAlbumGetFilePath(getActivity(), originalUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        uploadhead();
                    }
                    break;
            }
        }
    }
}
