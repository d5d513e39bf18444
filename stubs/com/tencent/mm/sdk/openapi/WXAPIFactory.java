// Stand-in for the WeChat SDK's factory. Billing stand-in: every payment answers unpaid (errCode -2,
// user cancelled), delivered like WeChat does, by starting the app's <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {
        private static final String ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String ERR_STR = "_wxapi_baseresp_errstr";
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** Hands the (unpaid) result to the app's WXPayEntryActivity, if the app has one. */
        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(ERR_CODE, -2)
                    .putExtra(ERR_STR, "用户取消");
            // Nothing in req is read, so any request gets the cancelled answer, unlike the WeChat
            // SDK, which passes the request on to the WeChat app.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, 0);
            resp.errStr = intent.getStringExtra(ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
