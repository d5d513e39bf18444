/*
 * Takes an order passed in by the caller and lets the user pay it through Alipay or WeChat Pay,
 * then reports the outcome back with setResult and closes. onCreate reads the order extras and the
 * OrderInfoEntity held in MyApp.instance.object, and registers the Alipay result handler;
 * onBtnClick starts either payment. The Alipay outcome comes back through onPayResult.onFinished,
 * the WeChat outcome through a "wxpay" broadcast handled in onUiReceive. Both success paths branch
 * on type and open the next screen, and for type "0" they also add one to the stored havecustom
 * count.
 */
package com.belroro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.activity.hrTgac.HRJudgingActivity;
import com.belroro.app.activity.hrTgac.HRdzzActivity;
import com.belroro.app.base.BaseBroadcastActivity;
import com.belroro.app.model.OrderInfoEntity;
import com.belroro.app.model.ResumeEntity;
import com.belroro.app.model.WxEntiy;
import com.belroro.app.model.factory.WxFactory;
import com.belroro.app.pay.alipay.AliPayUtils;
import com.belroro.app.pay.onPayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jaltarix.db.XDB;
import com.jaltarix.fragment.XProgressDialogFragment;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XDialogUtil;
import com.jaltarix.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.emb_activity_pay)
public class PayActivity extends BaseBroadcastActivity {

    @ViewInject(R.id.btn_pay_weixin)
    private RelativeLayout bt_weixin;
    @ViewInject(R.id.btn_pay_alipay)
    private RelativeLayout bt_alipay;
    @ViewInject(R.id.tv_order_name)
    private TextView tv_order_name;
    @ViewInject(R.id.tv_pay_money)
    TextView tv_pay_money;
    private String price;
    private String name;
    private String Order_sn;
    IWXAPI msgApi;
    private String type;     //  type 0 订制  1  判官系统
    AliPayUtils aliPayUtils = new AliPayUtils();
    /**
     * Read from the app-wide MyApp.instance.object slot in onCreate, so the launcher must place an
     * OrderInfoEntity there first. Alipay takes its money and order number from it, while WeChat
     * uses the Order_sn extra.
     */
    private OrderInfoEntity orderInfoEntity;

    @Override
    public void onUiReceive(Context context, Intent intent, String action, String data) {
        super.onUiReceive(context, intent, action, data);
        switch (action) {
            // The WeChat result arrives as a broadcast; data "0" counts as paid, anything else as
            // failed.
            case "wxpay": {
                if (data.equals("0")) {
                    if (type.equals("0")) {
                        startActivity(new Intent(this, HRdzzActivity.class));
                        // Custom-order payments add one to havecustom on the first stored
                        // PersonalEntity and write back only that column, e.g. 2 becomes 3.
                        ResumeEntity.PersonalEntity personalEntity = XDB.findFirst(ResumeEntity.PersonalEntity.class);
                        personalEntity.setHavecustom(personalEntity.getHavecustom()+1);
                        XDB.updata(personalEntity,"havecustom");
                        // The extras go onto the received broadcast intent, which is then handed
                        // to setResult, so the caller gets ispay along with whatever that
                        // broadcast already carried.
                        intent.putExtra("ispay",true);
                    } else {
                        startActivity(new Intent(this, HRJudgingActivity.class));
                        intent.putExtra("ispay",true);
                    }
                    // -1 is Activity.RESULT_OK on both outcomes; the caller tells success from
                    // failure by the ispay extra, not by the result code.
                    setResult(-1,intent);
                } else {
                    startActivity(new Intent(this, PayErrorActivity.class));
                    intent.putExtra("ispay",false);
                    setResult(-1,intent);
                }
                // setResult comes first because a result set after finish does not reach the
                // caller.
                finish();
            }break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getString(R.string.pay));
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        name = bundle.getString("name");
        price = bundle.getString("price");
        Order_sn = bundle.getString("Order_sn");
        tv_pay_money.setText(price);
        tv_order_name.setText(name);
        orderInfoEntity= (OrderInfoEntity) MyApp.instance.object;
        // The API handle is registered once here and reused by every WeChat pay request sent from
        // onBtnClick.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        aliPayUtils.setOnPayResult(new onPayResult() {
            @Override
            public void onFinished(String resultStatus, String message) {
                Intent intent =new Intent();
                // ispay starts false, so every non-success status reaches the caller as unpaid.
                intent.putExtra("ispay",false);
                // Only status "9000" counts as success; any other status shows the returned
                // message as a toast and still closes with ispay false.
                if (resultStatus.equals("9000")) {
                    if (type.equals("0")) {
                        startActivity(new Intent(PayActivity.this, HRdzzActivity.class));
                        ResumeEntity.PersonalEntity personalEntity = XDB.findFirst(ResumeEntity.PersonalEntity.class);
                        personalEntity.setHavecustom(personalEntity.getHavecustom()+1);
                        XDB.updata(personalEntity,"havecustom");
                        intent.putExtra("ispay",true);
                    } else {
                        startActivity(new Intent(PayActivity.this, HRJudgingActivity.class));
                        intent.putExtra("ispay",true);
                    }
                } else {
                    XToastUtil.showToast(PayActivity.this, message);
                }
                setResult(-1,intent);
                finish();
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_pay_alipay:
                aliPayUtils.pay(this,name,name,orderInfoEntity.getMoney(),orderInfoEntity.getOrder_sn());
                break;
            case R.id.btn_pay_weixin: {
                final XProgressDialogFragment xProgressDialogFragment = XDialogUtil.showProgressDialog(this, 0, "努力加载中");
                // Asks the server for WeChat prepay parameters for Order_sn; the progress dialog
                // is dismissed in onFinished whichever way the call ends.
                WxFactory.loadingPay(Order_sn,new Callback<XResult<WxEntiy>>() {
                    @Override
                    public void onSuccess(XResult<WxEntiy> result) {
                        // A non-zero code means no prepay data, so nothing is sent to WeChat.
                        if (result.code!=0){
                            XToastUtil.showToast(PayActivity.this,"支付失败");
                        }else {
                            PayReq req = new PayReq();
                            req.appId = result.getData().getAppid();
                            req.partnerId = result.getData().getPartnerid();
                            req.prepayId = result.getData().getPrepayid();
                            // packageValue is the fixed value WeChat Pay expects for app payments,
                            // and timeStamp must be a string, hence the concatenation.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = result.getData().getNoncestr();
                            req.sign = result.getData().getSign();
                            req.timeStamp = result.getData().getTimestamp() + "";
                            // sendReq only hands off to the WeChat app; the outcome comes back
                            // later through the wxpay broadcast.
                            msgApi.sendReq(req);
                        }
                    }

                    @Override
                    public void onError(String msg, int code, boolean isOnCallback) {
                        // Code 5 sends the user to the login screen; other errors only close the
                        // dialog.
                        if (code == 5) {
                            startActivity(new Intent(PayActivity.this, LoginActivity.class));
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        xProgressDialogFragment.dismiss();
                    }
                });
            }break;
        }
    }
}
