package com.jaltarix.http;

/**
 * Result of an XApi call, delivered on the UI thread.
 */
public interface Callback<T> {
    /**
     * Called only for server code 0.
     */
    void onSuccess(T result);

    /**
     * code is -1 for a transport failure, otherwise the server's code.
     */
    void onError(String msg, int code, boolean isOnCallback);

    void onCancelled(org.xutils.common.Callback.CancelledException cex);

    /**
     * Called after every outcome.
     */
    void onFinished();
}
