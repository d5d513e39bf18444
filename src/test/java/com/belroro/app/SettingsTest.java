package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belroro.app.activity.AboutActivity;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.UpDateMobileActivity;
import com.belroro.app.activity.UpDatePwdActivity;
import com.belroro.app.activity.UserInfoActivity;
import com.belroro.app.fragment.MyFragment;
import com.belroro.app.model.UserEntity;
import com.jaltarix.utils.XAppUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The My tab, settings (phone, password, about), logging out and the push entry (jobs 6–9, 46). */
public class SettingsTest extends AppTestBase {

    /** Main → My tab → btn_setting → UserInfo. */
    private static UserInfoActivity settings() {
        // Every test that reaches settings through this helper calls signIn() first.
        click(main(), R.id.btn_setting);
        return next(UserInfoActivity.class);
    }

    /** Logs in through the login screen; true when Main opens. */
    private static boolean logIn(String mobile, String password) {
        clearStarted();
        // Each call builds a new LoginActivity, so logIn works whatever screen is open and can run
        // twice in a row, as the password test does.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobile, mobile);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.btn_login);
        // getNextStartedActivity hands out the oldest start not yet read, so this intent must
        // belong to this login. A null intent, or a start of any other screen, counts as a failed
        // login.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /**
     * Only fills the three fields and does not submit, so callers can inspect the submit button or
     * retype a field before clicking.
     */
    private static UpDatePwdActivity updatePwd(String old, String pwd, String sure) {
        click(settings(), R.id.bt_update_pwd);
        UpDatePwdActivity a = next(UpDatePwdActivity.class);
        type(a, R.id.et_old_pwd, old);
        type(a, R.id.et_new_pwd, pwd);
        type(a, R.id.et_sure_pwd, sure);
        return a;
    }

    @Test
    public void changeMobileWithSmsCodeThenLogInWithIt() {
        signIn();
        click(settings(), R.id.bt_update_mobile);
        UpDateMobileActivity a = next(UpDateMobileActivity.class);
        // The target number is checked by AccountApi, which refuses both the code and the change
        // for a number that already has an account.
        String mobile = newMobile();
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.btn_code);
        type(a, R.id.et_code, backend.lastSmsCode(mobile));
        click(a, R.id.bt_submit);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());

        // Only the number changed, so the new number logs in with the same 123456 that logs in the
        // signed-in account elsewhere.
        assertTrue(logIn(mobile, "123456"));
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        UserEntity user = signIn();
        UpDatePwdActivity a = updatePwd("123456", "abcdef12", "abcdef12");
        click(a, R.id.bt_submit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // AccountApi.changePassword replaces the stored hash, so the old 123456 must now be
        // refused.
        assertFalse(logIn(user.mobile, "123456"));
        assertTrue(logIn(user.mobile, "abcdef12"));
    }

    @Test
    public void codeButtonWaitsSixtySeconds() {
        // No user is signed in here. AccountApi.sendSms for a new number checks only its format
        // and that no account holds it.
        UpDateMobileActivity a = Robolectric.buildActivity(UpDateMobileActivity.class).setup().get();
        type(a, R.id.et_mobile, newMobile());
        Button code = (Button) a.findViewById(R.id.btn_code);
        code.performClick();
        // After 1 s the label must start with 5, for example 59 seconds left out of 60, and the
        // button stays disabled.
        pass(1000);
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().startsWith("5"));
        // 1000 + 59000 ms make the full 60 s. The button must then be enabled again and show its
        // original getCode label.
        pass(59000);
        assertTrue(code.isEnabled());
        assertEquals(a.getString(R.string.getCode), code.getText().toString());
    }

    @Test
    public void aboutShowsVersionAndReportsNoUpdate() throws Exception {
        signIn();
        click(settings(), R.id.bt_about);
        AboutActivity a = next(AboutActivity.class);
        // The expected version is read from the package manager, so the test follows whatever
        // versionName the build sets.
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertTrue(text(a, R.id.tv_version).endsWith(version));
        a.findViewById(R.id.btn_update).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        settle();
        assertEquals("没有更新", text(a, R.id.tv_version_state));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void logOutForgetsUserAndNextStartOpensLogin() {
        signIn();
        UserInfoActivity a = settings();
        a.findViewById(R.id.bt_exitApp).performClick();
        assertTrue(a.isFinishing());
        next(LoginActivity.class);
        // Logging out must also clear the app's current user, not only close the screen.
        assertNull(((MyApp) RuntimeEnvironment.getApplication()).getCurrentUser());

        XAppUtil.isFirstEnter(RuntimeEnvironment.getApplication(), "com.belroro.app"); // past the guide
        // A cold start after logout must open login again, so the user must be gone from storage
        // as well as from memory.
        launch();
        next(LoginActivity.class);
    }

    /** Job 46: a tapped notification, as JPush hands it on, opens Main on 我, or turns the open Main to it. */
    @Test
    public void pushOpensMyTabAndAliasIsUid() {
        UserEntity user = signIn();
        // The receiver is reached by the notification-opened action together with the app's
        // package name as the category.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.belroro.app");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Main is started from a broadcast receiver, not an activity, so the start needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Main is built from the started intent, so the intent's contents decide the tab. Item 2
        // is the 我 tab.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, started).setup();
        settle();
        assertEquals(2, c.get().getmBottomTabView().getViewPager().getCurrentItem());
        assertEquals(String.valueOf(user.uid), JPushInterface.getAlias());

        // Second case: Main is already open on tab 1. The new intent goes in through newIntent and
        // must move the pager back to tab 2.
        c.get().getmBottomTabView().getViewPager().setCurrentItem(1);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        settle();
        c.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, c.get().getmBottomTabView().getViewPager().getCurrentItem());
    }

    @Test
    public void myTabShowsUnreadResumeReads() {
        UserEntity user = signIn();
        apply(Robolectric.buildActivity(LoginActivity.class).setup().get(), 1);
        // The request is marked viewed on the backend, which is the event the My tab's badge
        // counts.
        backend.viewJobRequest(backend.lastJobRequest(user.uid));

        MainActivity main = main();
        TextView num = (TextView) main.findViewById(R.id.bt_my_look).findViewById(R.id.tv_num);
        assertEquals(View.VISIBLE, num.getVisibility());
        // One viewed request gives a visible badge reading 1.
        assertEquals("1", num.getText().toString());
    }

    /** The My tab hears resume updates only while its view lives: closing Main unregisters it. */
    @Test
    public void closedMainLeavesNoMyTabReceiver() {
        signIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Exactly one receiver: if the fragment registered twice, this would read 2.
        assertEquals(1, myTabReceivers());
        c.pause().stop().destroy();
        assertEquals(0, myTabReceivers());
    }

    private static int myTabReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Counts receivers whose class is nested in MyFragment, that is, whose name starts
            // with MyFragment$, which covers both inner and anonymous receiver classes.
            n += w.getBroadcastReceiver().getClass().getName().startsWith(MyFragment.class.getName() + "$") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wrongOldPasswordOrSmsCodeIsRefusedWithServerMessage() {
        UserEntity user = signIn();
        // Old password 1234567 does not match the account's 123456, so the server refuses the
        // change and the screen must stay open.
        UpDatePwdActivity pwd = updatePwd("1234567", "abcdef12", "abcdef12");
        click(pwd, R.id.bt_submit);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());

        click(settings(), R.id.bt_update_mobile);
        UpDateMobileActivity a = next(UpDateMobileActivity.class);
        String mobile = newMobile();
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.btn_code);
        // The code must differ from the one sent: 111111 if the sent code is 000000, otherwise
        // 000000.
        type(a, R.id.et_code, "000000".equals(backend.lastSmsCode(mobile)) ? "111111" : "000000");
        click(a, R.id.bt_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Neither refused change touched the account, so the original number and password still
        // log in.
        assertTrue(logIn(user.mobile, "123456"));
    }

    @Test
    public void newPasswordsThatDifferOrAreShortAreRefusedBeforeAnyRequest() {
        UserEntity user = signIn();
        // New and confirm differ in one character. The expected toast is a string resource, not a
        // server message, so the app refuses this itself.
        UpDatePwdActivity a = updatePwd("123456", "abcdef12", "abcdef13");
        View submit = a.findViewById(R.id.bt_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        settle();
        assertEquals(a.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());

        // abc12 has 5 characters, under the 6–16 range that AccountApi also enforces. The app
        // answers with its own pwdInfo toast and stays open.
        type(a, R.id.et_new_pwd, "abc12");
        type(a, R.id.et_sure_pwd, "abc12");
        submit.performClick();
        settle();
        assertEquals(a.getString(R.string.pwdInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        type(a, R.id.et_sure_pwd, "");
        // Submit is enabled only while the fields are filled, so emptying the confirm field
        // disables it.
        assertFalse(submit.isEnabled());
        assertTrue(logIn(user.mobile, "123456"));
    }
}
