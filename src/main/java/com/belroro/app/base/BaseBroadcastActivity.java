/*
 * Base activity for screens that react to app-wide UI broadcasts. It registers a receiver for
 * `XAppConfig.UI_UPDATE` in `onCreate` and unregisters it in `onDestroy`. Each broadcast's "type"
 * and "msg" extras are forwarded to the overridable `onUiReceive` hook. It also sizes optional top
 * and bottom spacer views to the status-bar and navigation-bar heights, and finishes the activity
 * when the back button is clicked.
 */
package com.belroro.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.jaltarix.XAppConfig;
import com.jaltarix.activity.XActivity;
import com.jaltarix.utils.SystemBarTintManager;

public class BaseBroadcastActivity extends XActivity {
    public ImageView btn_back;
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XAppConfig.UI_UPDATE);
        // Paired with `unregisterReceiver` in `onDestroy`, so the receiver lives exactly as long
        // as the activity.
        registerReceiver(mUiReceiver, intentFilter);
        // These lookups return null when the current layout lacks the id. Only `statusBar` and the
        // bottom view are null-checked before use.
        btn_back = (ImageView) this.findViewById(R.id.btn_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        statusBar = this.findViewById(R.id.statusBar);
        if (statusBar != null) {
            // The cast requires the spacer's parent to be a `LinearLayout`. Its height is then set
            // to the system status-bar height.
            LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            layout_params.height = new SystemBarTintManager(this).getConfig().getStatusBarHeight();
            statusBar.setLayoutParams(layout_params);
        }

        // The bottom spacer is resized only when the key check below decides there is an on-screen
        // navigation bar.
        if (checkDeviceHasNavigationBar(this)) {
            View view = this.findViewById(R.id.buttom);
            if (view != null) {
                LinearLayout.LayoutParams layout_params = (LinearLayout.LayoutParams) view.getLayoutParams();
                layout_params.height = getNavigationBarHeight(this);
                view.setLayoutParams(layout_params);
            }
        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the platform's own dimension by name. If the resource is absent, `getIdentifier`
        // returns 0, and `getDimensionPixelSize(0)` throws `Resources.NotFoundException`.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    private View statusBar;

    @SuppressLint("NewApi")
    public static boolean checkDeviceHasNavigationBar(Context activity) {

        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        boolean haveNav = false;


        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A bar is assumed only when both keys are missing. A device with a hardware back key but
        // no menu key, for example, reports false.
        if (!hasMenuKey && !hasBackKey) {
            haveNav = true;
        }
        return haveNav;

    }


    private BroadcastReceiver mUiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String msg = intent.getStringExtra("msg");
            // A missing extra arrives as null in `type` or `msg`.
            onUiReceive(context, intent, type, msg);
        }
    };

    /**
     * Does nothing by default. Subclasses override it to react to `UI_UPDATE` broadcasts.
     */
    public void onUiReceive(Context context, Intent intent, String type, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUiReceiver);
    }

    /**
     * Acts only on the back button's id. Clicks from any other view are ignored.
     */
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

}
