/*
 * Starts an Alipay payment from the caller's arguments and returns its outcome asynchronously. pay
 * builds a quoted key=value order string, runs the SDK's blocking PayTask off the UI thread,
 * parses two fields out of the raw result and passes them to the listener on the UI thread.
 */
package com.belroro.app.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belroro.app.pay.onPayResult;

/**
 * 支付宝支付: builds the order info, runs the Alipay SDK's PayTask on a worker thread and reports
 * resultStatus ("9000" = paid) and memo to the listener on the UI thread.
 */
public class AliPayUtils {
    // 商户信息 (placeholders, like Const.Wx_APP_ID)
    private static final String PARTNER = "ALIPAY_PARTNER_PLACEHOLDER";
    private static final String SELLER = "ALIPAY_SELLER_PLACEHOLDER";

    /**
     * Must be set before a payment finishes, because the UI-thread callback calls it directly.
     */
    private onPayResult onPayResult;

    public void setOnPayResult(onPayResult onPayResult) {
        this.onPayResult = onPayResult;
    }

    public void pay(final Activity activity, String subject, String body, String price, String outTradeNo) {
        // Each value is wrapped in double quotes and the pairs are joined with &; the caller's
        // strings are inserted exactly as given.
        final String orderInfo = "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        // PayTask.pay blocks until the payment screen closes, so it runs on this worker thread.
        new Thread() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                final String resultStatus = getValue(result, "resultStatus");
                final String memo = getValue(result, "memo");
                // Switches back to the UI thread so the listener may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult.onFinished(resultStatus, memo);
                    }
                });
            }
        }.start();
    }

    /** Reads key={value} out of a result like resultStatus={6001};memo={...};result={...}. */
    private static String getValue(String result, String key) {
        for (String part : result.split(";")) {
            if (part.startsWith(key + "={")) {
                // For the part "resultStatus={9000}" the key has 12 characters, so the substring
                // starts at 14, just past "={", and ends before the last "}", giving "9000".
                return part.substring(key.length() + 2, part.lastIndexOf("}"));
            }
        }
        // Empty when the key is not found in the result.
        return "";
    }
}
