/*
 * Sells the HR custom résumé service: it shows an introduction passed in by the caller and, after
 * the user confirms in a custom dialog, requests an order of type "0". A successful order is
 * stored in MyApp.instance.object and handed to PayActivity with its amount and order number under
 * request code 20. A paid result closes this screen. Apart from the confirmation step and the
 * order type, the flow matches the diagnosis purchase screen.
 */
package com.belroro.app.activity.hrTgac;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
 * HR定制简历
 */
@ContentView(R.layout.emb_activity_hr_resume)
public class HRResumeActivity extends BaseActivity {
    @ViewInject(R.id.bt_mypay)
    private Button bt_mypay;
    @ViewInject(R.id.HR_info)
    private TextView HR_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.HRResume);
        // 接收intent传递过来的字符串
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Falls back to the layout's own text when the caller supplies no "HR_info" extra.
            HR_info.setText(bundle.getString("HR_info", HR_info.getText().toString()));
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_mypay:
                // Payment does not start here; the confirmation dialog calls pay() only when its
                // yes button is tapped.
                showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // Only RESULT_OK for request 20 gets here; "ispay" defaults to false, so the
                    // screen stays open unless payment was reported.
                    boolean ispay = data.getBooleanExtra("ispay", false);
                    if (ispay) {
                        finish();
                    }

                    break;


            }
        }

    }

    /**
     * 自定义对话框
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The custom layout is set on the window after show(), once the AlertDialog has built its
        // own content; the buttons are then looked up inside that window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_hrdz_resume);
        Button bt_yes = (Button) window.findViewById(R.id.bt_yes);
        Button bt_no = (Button) window.findViewById(R.id.bt_no);

        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached only to bt_yes, so the case always matches; the dialog
                // is dismissed after pay() has started the request.
                switch (v.getId()) {
                    case R.id.bt_yes:
                        pay();
                        break;
                }
                dialog.dismiss();
            }

        });
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 去支付
     */
    private void pay() {
        bt_mypay.setEnabled(false);// 按钮一开始监听就不可点击，防止在等待服务器过程中多次点击
        // 显示Dialog
        final XProgressDialogFragment xProgressDialogFragment = XDialogUtil.showProgressDialog(this, 0, "努力加载中");
        // Order type "0" is also sent as the "type" extra below.
        OrderInfoFactory.getOrderInfo(HRResumeActivity.this, "0", new Callback<XResult<OrderInfoEntity>>() {
            @Override
            public void onSuccess(XResult<OrderInfoEntity> result) {
                MyApp.instance.object = result.data;
                Intent intent = new Intent(HRResumeActivity.this, PayActivity.class);
                intent.putExtra("type", "0");//订单类型
                intent.putExtra("name", "HR简历定制");//订单名称
                intent.putExtra("price", result.data.getMoney());//价格
                intent.putExtra("Order_sn", result.data.getOrder_sn());
                startActivityForResult(intent, 20);
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                // Code 5 sends the user to login and still toasts the server message; code -1
                // instead shows the generic purchase-failed toast and closes this screen.
                if (code == 5) {
                    HRResumeActivity.this.startActivity(new Intent(HRResumeActivity.this, LoginActivity.class));
                }
                if (code != -1) {
                    XToastUtil.showToast(HRResumeActivity.this, msg);
                } else {
                    XToastUtil.showToast(HRResumeActivity.this, "购买失败");
                    finish();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Re-enables the pay button disabled at the start of pay() and closes the progress
                // dialog.
                bt_mypay.setEnabled(true);
                xProgressDialogFragment.dismiss();
            }
        });
    }
}
