/*
 * Splash screen that runs two tasks side by side: a fade animation on the view and an auto-login
 * request through UserFactory. Both end through the same isFinished handshake, so step runs only
 * after the second of the two completes. step opens the guide on first launch, the login screen
 * when no user survived auto-login, and the main screen otherwise. While the network is
 * unavailable, auto-login is retried until 30 seconds after start; then the app shows a toast and
 * closes.
 */
package com.belroro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belroro.app.MyApp;
import com.belroro.app.R;
import com.belroro.app.base.BaseActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.model.factory.UserFactory;
import com.jaltarix.utils.XAppUtil;
import com.jaltarix.utils.XNetworkUtil;
import com.jaltarix.utils.XToastUtil;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_launcher)
public class LauncherActivity extends BaseActivity {

    UserEntity user;
    @ViewInject(R.id.view)
    private View view;
    /**
     * Set by whichever of the animation end and the login callback finishes first; the other one
     * then sees it true and calls step.
     */
    private boolean isFinished = false;
    private Handler mHandler;

    private Callback.Cancelable getcancelable;
    /**
     * Cleared in onDestroy, so a login callback that arrives after the activity is gone does
     * nothing.
     */
    private boolean ON = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.clearAnimation();
        if (getcancelable!=null){
            getcancelable.cancel();
        }
        ON = false;
        isFinished = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        XNetworkUtil.setNetworkMethod(this,true);
        //判断是否是否登录
        MyApp myApp = (MyApp) x.app();
        // user starts as the stored current user and is set to null when auto-login reports a
        // nonzero code; step uses it to choose the next screen.
        user = myApp.getCurrentUser();
        //读取简历信息
        starttime = new Date().getTime();
        autologin();

        mHandler = new Handler();
        Animation animation = AnimationUtils.loadAnimation(LauncherActivity.this,
                R.anim.launcher_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isFinished)
                    step();
                else
                    isFinished = true;

            }
        });
        view.startAnimation(animation);
    }

    long starttime;
    private void autologin() {
        ResumeFactory.getAllResume(this);
        // The returned cancelable is kept so onDestroy can stop the request; each retry replaces
        // it with the newer one.
        getcancelable = UserFactory.autoLogin(this, new ResumeFactory.Callback() {
            @Override
            public void onFinished(int code, String msg) {
                if (!ON)return;
                // Any nonzero code counts as a failed login, so step will route to the login
                // screen.
                if (code != 0)user = null;
                if (!XAppUtil.isNetworkAvailable(LauncherActivity.this)){
                    long thistime = new Date().getTime();
                    // 30*1000 ms is 30 seconds; if, say, 31000 ms have passed without a network,
                    // the toast shows and the activity finishes instead of retrying.
                    if (thistime-starttime>30*1000){
                        XToastUtil.showToast(LauncherActivity.this,"没有连接网络");
                        finish();
                        return;
                    }
                    // Retries at once from inside the callback, and each retry also requests all
                    // resumes again; no delay is added between attempts.
                    autologin();
                }else {
                    if (isFinished)
                        step();
                    else
                        isFinished = true;
                }
            }
        });
    }

    private void step() {
        // On first launch the guide screen opens and login routing is skipped.
        if (XAppUtil.isFirstEnter(this, "com.belroro.app")) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Intent i ;
                    if (user == null) {
                        i = new Intent(LauncherActivity.this, LoginActivity.class);
                        // Clears the stored resume data when routing to login.
                        ResumeFactory.delete();
                    }
                        else i = new Intent(LauncherActivity.this, MainActivity.class);

                    startActivity(i);
                    finish();

                    // Replaces the default screen transition with fade animations.
                    overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
                }
            });
        }
    }
}
