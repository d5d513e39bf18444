package com.belroro.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belroro.app.Const;
import com.jaltarix.XAppConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat hands the pay result to this activity; it is passed on to PayActivity as the
 * UI_UPDATE broadcast "wxpay" with the errCode as msg ("0" = paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Const.Wx_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(XAppConfig.UI_UPDATE);
        intent.putExtra("type", "wxpay");
        intent.putExtra("msg", resp.errCode + "");
        sendBroadcast(intent);
        finish();
    }
}
