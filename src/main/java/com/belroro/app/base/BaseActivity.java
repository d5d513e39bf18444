/*
 * Hides the soft keyboard on entry and, once the base class has set and bound the layout, gives an
 * optional status-bar spacer and, on devices with a navigation bar, an optional bottom spacer the
 * measured heights of those system bars.
 */
package com.belroro.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.jaltarix.activity.XActivity;
import com.jaltarix.utils.SystemBarTintManager;

/**
 * Base activity: sizes the status bar and bottom spacer views and closes on the back button.
 * Screens that need UI_UPDATE broadcasts extend BaseBroadcastActivity instead.
 */
public class BaseActivity extends XActivity {
    public ImageView btn_back;
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every findViewById below must come after this call, because the base class sets the
        // @ContentView layout here.
        super.onCreate(savedInstanceState);

        // Null when the layout is set after super.onCreate (ShowImageActivity).
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View statusBar = findViewById(R.id.statusBar);
        if (statusBar != null) {
            // Both spacers' parents must be a LinearLayout, or this cast throws.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            params.height = new SystemBarTintManager(this).getConfig().getStatusBarHeight();
            statusBar.setLayoutParams(params);
        }

        if (BaseBroadcastActivity.checkDeviceHasNavigationBar(this)) {
            View view = findViewById(R.id.buttom);
            if (view != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = BaseBroadcastActivity.getNavigationBarHeight(this);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Any id other than btn_back falls through without action.
     */
    public void onBtnClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }
}
