// Stand-in for the Umeng update SDK's result listener (status 0 update, 1 none, 2 Wi-Fi only, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
