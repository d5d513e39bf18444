/*
 * Builds the personal tab: a status-bar spacer, a settings button and four entries that open other
 * screens or, for diagnosis, ask the server first. The bt_my_look entry shows a number taken from
 * the stored PersonalEntity's noread. That number changes when an XAppConfig.UI_UPDATE broadcast
 * with type "Resume" arrives: mUiReceiver forwards its extras to onUiReceive, which reloads the
 * record and calls upDateNum. Tapping the entry clears noread, saves the record and clears the
 * number.
 */
package com.belroro.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belroro.app.R;
import com.belroro.app.activity.CollectJobActivity;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MyJobFairActivity;
import com.belroro.app.activity.ReadResumeActivity;
import com.belroro.app.activity.UserInfoActivity;
import com.belroro.app.activity.hrTgac.HRJudgeResultActivity;
import com.belroro.app.activity.hrTgac.HRJudgingActivity;
import com.belroro.app.model.MyResJudgeEntity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.factory.FavoriteFactory;
import com.belroro.app.view.TextImgView;
import com.jaltarix.XAppConfig;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.SystemBarTintManager;
import com.jaltarix.utils.XToastUtil;

/**
 * 我的
 */
public class MyFragment extends XFragment implements View.OnClickListener {

    private View view;
    private TextImgView tv_diagnosis;
    private TextImgView tv_attention;
    private TextImgView tv_look;
    private TextImgView tv_collect;
    private ImageView btn_setting;
    /**
     * Local copy of the stored personal record; only onUiReceive loads it.
     */
    ResumeEntity.PersonalEntity personalEntity;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, null);
        initView();
        // personalEntity is still null at this point, so this first call changes nothing.
        upDateNum();
        setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
            @Override
            public void onLoad() {
                showContentView();
            }
        });
        return view;
    }

    private void initView() {
        View statusBar = view.findViewById(R.id.statusBar);
        // The cast needs the spacer's parent to be a LinearLayout. Its height is set to the status
        // bar's height, so the layout below starts under the bar.
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        statusBarParams.height = tintManager.getConfig().getStatusBarHeight();
        statusBar.setLayoutParams(statusBarParams);
        IntentFilter filter = new IntentFilter();
        filter.addAction(XAppConfig.UI_UPDATE);
        // This receiver turns XAppConfig.UI_UPDATE broadcasts into onUiReceive calls, until
        // onDestroyView.
        getActivity().registerReceiver(mUiReceiver, filter);

        tv_diagnosis = (TextImgView) view.findViewById(R.id.bt_my_diagnosis);
        tv_attention = (TextImgView) view.findViewById(R.id.bt_my_attention);
        tv_look = (TextImgView) view.findViewById(R.id.bt_my_look);
        tv_collect = (TextImgView) view.findViewById(R.id.bt_my_collect);
        btn_setting = (ImageView) view.findViewById(R.id.btn_setting);

        btn_setting.setOnClickListener(this);
        tv_diagnosis.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_look.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
    }


    @Override
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
        // Only the "Resume" type is handled; any other type is ignored.
        switch (type) {
            case "Resume":
                personalEntity = XDB.findFirst(ResumeEntity.PersonalEntity.class);
                upDateNum();
                break;
        }
    }

    private void upDateNum() {
        // For example noread 3 shows "3", noread 0 or below shows an empty string, and a missing
        // record leaves the number unchanged.
        if (personalEntity != null) {
            if (personalEntity.getNoread() > 0) {
                tv_look.setNum(personalEntity.getNoread() + "");
            } else {
                tv_look.setNum("");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, which runs once per created view.
        getActivity().unregisterReceiver(mUiReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting:
                // Settings, attention and collect open their screens directly; only diagnosis goes
                // through a request first.
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.bt_my_diagnosis:
                getResult();
                break;
            case R.id.bt_my_attention:
                startActivity(new Intent(getActivity(), MyJobFairActivity.class));
                break;
            case R.id.bt_my_look:
                Intent intent = new Intent(getActivity(), ReadResumeActivity.class);
                startActivity(intent);
                // personalEntity is only loaded once a "Resume" update has arrived
                if (personalEntity != null) {
                    // noread is cleared and saved right after the screen is opened, so the next
                    // "Resume" reload reads the saved 0 unless something else stores a new value.
                    personalEntity.setNoread(0);
                    XDB.save(personalEntity);
                }
                upDateNum();
                break;
            case R.id.bt_my_collect:
                startActivity(new Intent(getActivity(), CollectJobActivity.class));
                break;
            default:
                break;
        }
    }

    private void getResult() {
        FavoriteFactory.getResumeJudge(getActivity(), new Callback<XResult<MyResJudgeEntity>>() {
            @Override
            public void onSuccess(XResult<MyResJudgeEntity> result) {
                // Only code 0 opens the result screen, passing the data as a Serializable extra
                // under "result"; other codes in onSuccess do nothing.
                if (result.code == 0) {
                    Intent intent = new Intent(getActivity(), HRJudgeResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", result.data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Each error code has its own action: 5 opens login, 22 opens the judging screen
                // and 21 shows the message; any other code is silent.
                if (code == 5) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                if(code==22){
                    startActivity(new Intent(getActivity(), HRJudgingActivity.class));
                }
                if(code==21){
                    XToastUtil.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Built when the fragment is constructed, so it exists before initView registers it. It reads
     * the "type" and "msg" extras and passes them to onUiReceive.
     */
    private BroadcastReceiver mUiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String type = intent.getStringExtra("type");
            String content = intent.getStringExtra("msg");
            onUiReceive(context, intent, type, content);
        }
    };
}
