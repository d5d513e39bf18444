package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.belroro.app.activity.FindPwdActivity;
import com.belroro.app.activity.GuideActivity;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.RegisterActivity;
import com.belroro.app.activity.resume.PersonalProfileActivity;
import com.belroro.app.model.UserEntity;
import com.jaltarix.view.sliding.XBottomTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1–5: first-run guide, auto sign-in, register, log in, reset a forgotten password. */
public class AccountTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideThenLogin() {
        // With no stored user the launcher leads to the guide.
        launch();
        GuideActivity guide = next(GuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        // The guide has four pages; moving to index 3 brings up the last one before start is
        // pressed.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        click(guide, R.id.startBtn);
        next(LoginActivity.class);
        // The guide finishes itself once it opens the login screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void autoSignInOpensMainOrLoginWhenTokenRefused() {
        // Even with a stored user, the first launch still shows the guide, and only the second one
        // opens Main.
        UserEntity user = signIn();
        launch();
        next(GuideActivity.class);
        launch();
        next(MainActivity.class);

        // Once the backend refuses the stored token, the same launch falls back to the login
        // screen.
        backend.expireTokens(user.uid);
        launch();
        next(LoginActivity.class);
    }

    @Test
    public void registerWithSmsCodeOpensProfile() {
        // Built first so the test can check that login finishes too after a successful
        // registration.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        RegisterActivity reg = next(RegisterActivity.class);
        String mobile = newMobile();
        type(reg, R.id.et_register_mobile, mobile);
        click(reg, R.id.btn_code);
        Button code = (Button) reg.findViewById(R.id.btn_code);
        // The code button is disabled as soon as a code is requested; after 5 seconds its label
        // begins with 5, so a countdown is still running.
        assertFalse(code.isEnabled());
        pass(5000);
        assertTrue(code.getText().toString().startsWith("5"));
        // The code is read from the backend as if it had arrived by SMS.
        type(reg, R.id.et_register_code, backend.lastSmsCode(mobile));
        type(reg, R.id.et_register_pwd, "abc123");
        type(reg, R.id.et_register_pwd_sure, "abc123");
        click(reg, R.id.btn_register);

        PersonalProfileActivity profile = next(PersonalProfileActivity.class);
        // The "isReg" extra tells the profile screen it was opened right after registering.
        assertTrue(profile.getIntent().getBooleanExtra("isReg", false));
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        // The app's current user comes from the registration answer: the username is the mobile,
        // and the uid is the one the backend gave.
        assertEquals(mobile, ((MyApp) RuntimeEnvironment.getApplication()).getCurrentUser().username);
        assertEquals(backend.uidOf(mobile), ((MyApp) RuntimeEnvironment.getApplication()).getCurrentUser().uid);
    }

    @Test
    public void loginReachesMainAndIsRemembered() {
        UserEntity user = signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobile, user.mobile);
        // 123456 is the password signIn gives every user.
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        assertTrue(login.isFinishing());
        XBottomTabView tabs = (XBottomTabView) main.findViewById(R.id.mBottomTabView);
        // Main has three tabs and opens on the second one (index 1); the grid and the list below
        // it are filled from the backend.
        assertEquals(3, tabs.getViewPager().getAdapter().getCount());
        assertEquals(1, tabs.getViewPager().getCurrentItem());
        assertTrue(((GridView) main.findViewById(R.id.gv_jxzw)).getAdapter().getCount() > 0);
        assertTrue(((ListView) main.findViewById(R.id.list)).getAdapter().getCount() > 0);

        // A fresh login screen fills in the remembered mobile but not the password, and the "user"
        // preferences keep no password key.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(user.mobile, text(again, R.id.et_login_mobile));
        assertEquals("", text(again, R.id.et_login_pwd));
        assertFalse(again.getSharedPreferences("user", 0).contains("password"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        UserEntity user = signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_mobile, user.mobile);
        type(login, R.id.et_login_pwd, "654321");
        click(login, R.id.btn_login);
        // The toast shows the server's message, and no screen is started.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetPasswordBySmsThenLogIn() {
        UserEntity user = signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_forgot_pwd);
        FindPwdActivity find = next(FindPwdActivity.class);
        type(find, R.id.et_find_mobile, user.mobile);
        click(find, R.id.btn_find_code);
        type(find, R.id.et_find_code, backend.lastSmsCode(user.mobile));
        type(find, R.id.et_find_pwd, "new654321");
        type(find, R.id.et_find_pwd_sure, "new654321");
        click(find, R.id.btn_find_finish);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        type(login, R.id.et_login_mobile, user.mobile);
        type(login, R.id.et_login_pwd, "new654321");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    @Test
    public void emptyFieldsKeepRegisterAndResetDisabled() {
        // Each row holds four input ids followed by the button id at index 4.
        int[][] forms = {
                {R.id.et_register_mobile, R.id.et_register_code, R.id.et_register_pwd, R.id.et_register_pwd_sure, R.id.btn_register},
                {R.id.et_find_mobile, R.id.et_find_code, R.id.et_find_pwd, R.id.et_find_pwd_sure, R.id.btn_find_finish}};
        Activity[] screens = {Robolectric.buildActivity(RegisterActivity.class).setup().get(),
                Robolectric.buildActivity(FindPwdActivity.class).setup().get()};
        for (int f = 0; f < 2; f++) {
            Button done = (Button) screens[f].findViewById(forms[f][4]);
            assertFalse(done.isEnabled());
            // Each round leaves exactly one field empty and fills the rest. For example, skip 2
            // fills mobile, code and confirm but leaves the password empty; the button must stay
            // disabled in every round.
            for (int skip = 0; skip < 4; skip++) {
                for (int i = 0; i < 4; i++) {
                    type(screens[f], forms[f][i], i == skip ? "" : "1234567");
                }
                assertFalse(done.isEnabled());
            }
            // The last round left the confirm field empty; filling it makes all four non-empty,
            // and equal passwords enable the button.
            type(screens[f], forms[f][3], "1234567");
            assertTrue(done.isEnabled());
        }
    }

    @Test
    public void badPasswordsRefusedBeforeAnyRequest() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = newMobile();
        type(reg, R.id.et_register_mobile, mobile);
        click(reg, R.id.btn_code);
        type(reg, R.id.et_register_code, backend.lastSmsCode(mobile));
        type(reg, R.id.et_register_pwd, "abc123");
        type(reg, R.id.et_register_pwd_sure, "abc124");
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_register_pwd, "abc12");
        type(reg, R.id.et_register_pwd_sure, "abc12");
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.pwdInfo), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, backend.uidOf(mobile));

        UserEntity user = signIn();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_find_mobile, user.mobile);
        click(find, R.id.btn_find_code);
        type(find, R.id.et_find_code, backend.lastSmsCode(user.mobile));
        type(find, R.id.et_find_pwd, "abcdef");
        type(find, R.id.et_find_pwd_sure, "abcdeg");
        click(find, R.id.btn_find_finish);
        assertEquals(find.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        // Three characters are refused the same way, and the reset screen stays open.
        type(find, R.id.et_find_pwd, "abc");
        type(find, R.id.et_find_pwd_sure, "abc");
        click(find, R.id.btn_find_finish);
        assertEquals(find.getString(R.string.pwdInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());
    }

    @Test
    public void wrongSmsCodeRefusedByServer() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String mobile = newMobile();
        type(reg, R.id.et_register_mobile, mobile);
        click(reg, R.id.btn_code);
        String code = backend.lastSmsCode(mobile);
        // Picks a code that is sure to differ from the real one: 654321 if the real code is
        // 123456, otherwise 123456.
        type(reg, R.id.et_register_code, code.equals("123456") ? "654321" : "123456");
        type(reg, R.id.et_register_pwd, "abc123");
        type(reg, R.id.et_register_pwd_sure, "abc123");
        click(reg, R.id.btn_register);
        // The code itself is judged by the server, so the refusal arrives as its message and no
        // account is made.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertEquals(-1, backend.uidOf(mobile));
    }
}
