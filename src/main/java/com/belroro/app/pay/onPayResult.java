/*
 * Declares one method through which a payment outcome arrives as a string code and a message.
 */
package com.belroro.app.pay;

/**
 * 支付结果回调接口
 */
public interface onPayResult {
    void onFinished(String code,String msg);
}
