/*
 * Sells the HR résumé diagnosis: it shows an introduction text passed in by the caller, and a tap
 * on the pay button asks the server for an order of type "1". On success the order entity goes
 * into the app-wide MyApp.instance.object. Its amount and order number go as extras to
 * PayActivity, which is started for result with request code 20. When that screen returns
 * RESULT_OK with "ispay" true, this screen closes itself.
 */
package com.belroro.app.activity.hrTgac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.PayActivity;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.OrderInfoEntity;
import com.belroro.app.model.factory.OrderInfoFactory;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * HR简历诊断活动
 */
@ContentView(R.layout.emb_activity_hr_judge)
public class HRJudgeActivity extends BaseActivity {

    @ViewInject(R.id.bt_mypay)
    private Button bt_mypay;
    @ViewInject(R.id.HR_info)
    private TextView HR_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.hr_judge));
        // 接收intent传递过来的字符串
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Uses the "HR_info" extra when the bundle has it; otherwise the default argument is
            // the layout's current text, so a bundle without that key leaves the text unchanged.
            HR_info.setText(bundle.getString("HR_info", HR_info.getText().toString()));
        }
    }


    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_mypay:
                bt_mypay.setEnabled(false);// 按钮一开始监听就不可点击，防止在等待服务器过程中多次点击
                // 显示Dialog
                final XProgressDialogFragment xProgressDialogFragment = XDialogUtil.showProgressDialog(this, 0, "努力加载中");
                // Order type "1" is the same value sent below as the "type" extra; the custom
                // résumé screen runs the same flow with "0".
                OrderInfoFactory.getOrderInfo(HRJudgeActivity.this, "1", new Callback<XResult<OrderInfoEntity>>() {
                    @Override
                    public void onSuccess(XResult<OrderInfoEntity> result) {
                        // Besides the extras below, the whole order entity is put into the
                        // app-wide object field, replacing whatever was stored there before.
                        MyApp.instance.object = result.data;
                        Intent intent = new Intent(HRJudgeActivity.this, PayActivity.class);
                        intent.putExtra("type", "1");//订单类型
                        intent.putExtra("name", "HR简历诊断");//订单名称
                        intent.putExtra("price", result.data.getMoney());//价格
                        intent.putExtra("Order_sn", result.data.getOrder_sn());
                        startActivityForResult(intent, 20);
                    }

                    @Override
                    public void onError(String msg, int code, boolean isOnCallback) {
                        // Code 5 opens the login screen and, because 5 is also not -1, still
                        // toasts the server message; only -1 shows the generic purchase-failed
                        // text and closes this screen.
                        if (code == 5) {
                            HRJudgeActivity.this.startActivity(new Intent(HRJudgeActivity.this, LoginActivity.class));
                        }
                        if (code != -1) {
                            XToastUtil.showToast(HRJudgeActivity.this, msg);
                        } else {
                            XToastUtil.showToast(HRJudgeActivity.this, "购买失败");
                            finish();
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Undoes the disabling done before the request and closes the progress
                        // dialog, so the user can tap pay again after a failed attempt.
                        bt_mypay.setEnabled(true);
                        xProgressDialogFragment.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // Reached only for RESULT_OK on request 20; a missing "ispay" extra counts as
                    // false and leaves the screen open.
                    boolean ispay = data.getBooleanExtra("ispay", false);
                    if (ispay) {
                        finish();
                    }

                    break;


            }
        }

    }
}
