package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belroro.app.activity.AboutActivity;
import com.belroro.app.activity.LauncherActivity;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.UpDateMobileActivity;
import com.belroro.app.activity.UpDatePwdActivity;
import com.belroro.app.activity.UserInfoActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.JobFactory;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.jaltarix.utils.XAppUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The My tab, settings (phone, password, about), logging out and the push entry (jobs 6–9, 46). */
public class SettingsTest extends AppTestBase {

    /** Main → My tab → btn_setting → UserInfo. */
    private static UserInfoActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        clearStarted();
        main.findViewById(R.id.btn_setting).performClick();
        return next(UserInfoActivity.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen; true when Main opens. */
    private static boolean logIn(String mobile, String password) {
        clearStarted();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobile, mobile);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    private static UpDatePwdActivity updatePwd(String old, String pwd, String sure) {
        settings().findViewById(R.id.bt_update_pwd).performClick();
        UpDatePwdActivity a = next(UpDatePwdActivity.class);
        type(a, R.id.et_old_pwd, old);
        type(a, R.id.et_new_pwd, pwd);
        type(a, R.id.et_sure_pwd, sure);
        return a;
    }

    @Test
    public void changeMobileWithSmsCodeThenLogInWithIt() {
        signIn();
        settings().findViewById(R.id.bt_update_mobile).performClick();
        UpDateMobileActivity a = next(UpDateMobileActivity.class);
        String mobile = newMobile();
        type(a, R.id.et_mobile, mobile);
        a.findViewById(R.id.btn_code).performClick();
        settle();
        type(a, R.id.et_code, backend.lastSmsCode(mobile));
        a.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());

        assertTrue(logIn(mobile, "123456"));
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        UserEntity user = signIn();
        UpDatePwdActivity a = updatePwd("123456", "abcdef12", "abcdef12");
        a.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        assertFalse(logIn(user.mobile, "123456"));
        assertTrue(logIn(user.mobile, "abcdef12"));
    }

    @Test
    public void codeButtonWaitsSixtySeconds() {
        UpDateMobileActivity a = Robolectric.buildActivity(UpDateMobileActivity.class).setup().get();
        type(a, R.id.et_mobile, newMobile());
        Button code = (Button) a.findViewById(R.id.btn_code);
        code.performClick();
        pass(1000);
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().startsWith("5"));
        pass(59000);
        assertTrue(code.isEnabled());
        assertEquals(a.getString(R.string.getCode), code.getText().toString());
    }

    @Test
    public void aboutShowsVersionAndReportsNoUpdate() throws Exception {
        signIn();
        settings().findViewById(R.id.bt_about).performClick();
        AboutActivity a = next(AboutActivity.class);
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().endsWith(version));
        a.findViewById(R.id.btn_update).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        settle();
        assertEquals("没有更新", ((TextView) a.findViewById(R.id.tv_version_state)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void logOutForgetsUserAndNextStartOpensLogin() {
        signIn();
        UserInfoActivity a = settings();
        a.findViewById(R.id.bt_exitApp).performClick();
        assertTrue(a.isFinishing());
        next(LoginActivity.class);
        assertNull(((MyApp) RuntimeEnvironment.getApplication()).getUser_2());

        XAppUtil.isFirstEnter(RuntimeEnvironment.getApplication(), "com.belroro.app"); // past the guide
        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        pass(2000);
        next(LoginActivity.class);
    }

    @Test
    public void pushOpensMyTabAndAliasIsUid() {
        UserEntity user = signIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("msg", true)).setup();
        settle();
        assertEquals(2, c.get().getmBottomTabView().getViewPager().getCurrentItem());
        assertEquals(String.valueOf(user.uid), JPushInterface.getAlias());

        c.get().getmBottomTabView().getViewPager().setCurrentItem(1);
        c.newIntent(new Intent().putExtra("msg", true));
        assertEquals(2, c.get().getmBottomTabView().getViewPager().getCurrentItem());
    }

    @Test
    public void myTabShowsUnreadResumeReads() {
        UserEntity user = signIn();
        LoginActivity any = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobFactory.touDiResume(any, "0", "101", 1, new Callback<XResult>() {
            @Override
            public void onSuccess(XResult result) {
            }

            @Override
            public void onError(String msg, int code, boolean isOnCallback) {
                throw new AssertionError(msg);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        settle();
        backend.viewJobRequest(backend.lastJobRequest(user.uid));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TextView num = (TextView) main.findViewById(R.id.bt_my_look).findViewById(R.id.tv_num);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals("1", num.getText().toString());
    }

    @Test
    public void wrongOldPasswordOrSmsCodeIsRefusedWithServerMessage() {
        UserEntity user = signIn();
        UpDatePwdActivity pwd = updatePwd("1234567", "abcdef12", "abcdef12");
        pwd.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());

        settings().findViewById(R.id.bt_update_mobile).performClick();
        UpDateMobileActivity a = next(UpDateMobileActivity.class);
        String mobile = newMobile();
        type(a, R.id.et_mobile, mobile);
        a.findViewById(R.id.btn_code).performClick();
        settle();
        type(a, R.id.et_code, "000000".equals(backend.lastSmsCode(mobile)) ? "111111" : "000000");
        a.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(user.mobile, "123456"));
    }

    @Test
    public void newPasswordsThatDifferOrAreShortAreRefusedBeforeAnyRequest() {
        UserEntity user = signIn();
        UpDatePwdActivity a = updatePwd("123456", "abcdef12", "abcdef13");
        View submit = a.findViewById(R.id.bt_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        settle();
        assertEquals(a.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_new_pwd, "abc12");
        type(a, R.id.et_sure_pwd, "abc12");
        submit.performClick();
        settle();
        assertEquals(a.getString(R.string.pwdInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(a, R.id.et_sure_pwd, "");
        assertFalse(submit.isEnabled());
        assertTrue(logIn(user.mobile, "123456"));
    }
}
