package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroro.app.activity.JobCompanyInfoActivity;
import com.belroro.app.activity.LauncherActivity;
import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.MainActivity;
import com.belroro.app.activity.resume.AddExeActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.activity.resume.LinkAgeListActivity;
import com.belroro.app.activity.resume.SelectActivity;
import com.belroro.app.activity.resume.SkillActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.JobFactory;
import com.belroro.app.model.factory.ResumeFactory;
import com.belroro.app.model.factory.UserFactory;
import com.belroro.app.view.AttributeView;
import com.belroro.app.view.WheelView;
import com.jaltarix.db.XDB;
import com.jaltarix.http.Callback;
import com.jaltarix.http.XResult;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.leakcanary.WatchExecutor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

import server.Backend;

/**
 * Base of the app's tests: one backend stand-in for the test JVM, the JVM's proxy pointed at it, and
 * helpers that run the main looper until the app's requests are answered and their callbacks have run,
 * and the steps the test classes share to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;
    private static int users;

    /** The backend up, and the phone in China's time zone, as the app and its server assume. */
    @Before
    public void startBackend() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        if (backend == null) {
            backend = Backend.start();
        }
        backend.installClient();
    }

    /**
     * Robolectric creates an application per test while static state lives on: xUtils keeps the first
     * application it was given, XDB its open database, the resume hub its resume type, and LeakCanary may
     * be installed once per process.
     * LeakCanary watches nothing here: its heap-dump notices need its own resources, which are not packaged.
     */
    @Before
    public void currentApp() throws Exception {
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Field executor = RefWatcher.class.getDeclaredField("watchExecutor");
        executor.setAccessible(true);
        executor.set(installedRefWatcher().get(null), WatchExecutor.NONE);
    }

    @After
    public void resetProcessState() throws Exception {
        settle(); // no answer of this test reaches the next one
        installedRefWatcher().set(null, null);
        Field db = XDB.class.getDeclaredField("db");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((DbManager) db.get(null)).close();
            db.set(null, null);
        }
        EditResumeActivity.type = 0;
        List<String> plain = new ArrayList<>(backend.plain);
        backend.plain.clear();
        assertEquals("api requests over plain http", Collections.emptyList(), plain);
    }

    private static Field installedRefWatcher() throws Exception {
        Field f = Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals").getDeclaredField("installedRefWatcher");
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper until xUtils has no request running and no callback is waiting. */
    protected static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            looper.idle();
            quiet = requestsAnswered() && looper.isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** xUtils has no request running or queued, and the backend is answering none. */
    protected static boolean requestsAnswered() {
        ThreadPoolExecutor http = httpPool();
        return http.getActiveCount() == 0 && http.getQueue().isEmpty() && backend.idle();
    }

    private static ThreadPoolExecutor httpPool() {
        try {
            Field f = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            return ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's clock run (animations, countdowns), then settles. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts the activity the app asked for last, as Android would, and settles. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Brings up a screen whose start animation races its first requests, as Android would: on a device the
     * requests are answered long before the animation ends, so here frames wait until they are answered
     * (Robolectric runs frames, and animations to their end, as soon as the looper idles).
     */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ShadowChoreographer.setPaused(true);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        settle();
        ShadowChoreographer.setPaused(false);
        controller.visible().topActivityResumed(true);
        settle();
        return controller.get();
    }

    /** Forgets the activities started so far. */
    protected static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A new phone number for each user a test registers. */
    protected static String newMobile() {
        return String.valueOf(13800000000L + ++users);
    }

    /** Points the app's requests at a closed port, so that each fails as without a network; the next test is online again. */
    protected static void offline() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            Backend.installClient(s.getLocalPort());
        }
    }

    /** Registers a new user through the app's factory and leaves it signed in (stored), password 123456. */
    protected static UserEntity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserEntity user = new UserEntity();
        user.mobile = newMobile();
        user.password = "123456";
        UserFactory.getCode(login, user.mobile, "https://www.jobapp.example/index.php/App/SendSMS/index");
        settle();
        user.code = backend.lastSmsCode(user.mobile);
        UserFactory.register(login, user);
        settle();
        clearStarted();
        return ((MyApp) RuntimeEnvironment.getApplication()).getCurrentUser();
    }

    // ---- driving the screens ----

    /** A resume save callback that does nothing. */
    protected static final ResumeFactory.Callback NO_CALLBACK = new ResumeFactory.Callback() {
        @Override
        public void onFinished(int code, String msg) {
        }
    };

    /** Starts the launcher and lets its fade-in and the auto-login finish. */
    protected static void launch() {
        open(LauncherActivity.class, null);
        pass(2000);
    }

    /** Main for the stored user, settled (it caches the resume), with what it started forgotten. */
    protected static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        clearStarted();
        return main;
    }

    /** The detail of company 101's job jid, loaded. */
    protected static JobCompanyInfoActivity job(String jid) {
        Intent intent = new Intent().putExtra("cid", "101").putExtra("jid", jid);
        JobCompanyInfoActivity info = Robolectric.buildActivity(JobCompanyInfoActivity.class, intent).setup().get();
        settle();
        return info;
    }

    /** Applies for company 101's job with the own resume through the app's factory; an error fails the test. */
    protected static void apply(Activity a, int job) {
        JobFactory.touDiResume(a, "0", "101", job, new Callback<XResult>() {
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
    }

    /** Taps the view, which must be enabled, and settles. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("disabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        settle();
    }

    /** Sets the text of an EditText. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sets the text of an AttributeView row's edit field. */
    protected static void typeRow(Activity activity, int row, String text) {
        ((AttributeView) activity.findViewById(row)).getEditView().setText(text);
    }

    /** The text a TextView (or EditText) shows. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text a TextView inside v shows. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The content an AttributeView row shows. */
    protected static String content(Activity activity, int row) {
        return ((AttributeView) activity.findViewById(row)).getContentText();
    }

    /** The view of the activity's fragment of that class. */
    protected static View page(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Scrolls the list to its end and drags the finger up there: the pull view loads the next page. */
    protected static void pullUp(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        pass(100);
        assertFalse(list.canScrollVertically(1));
        drag((View) list.getParent(), -300);
    }

    /** Drags the finger down at the top of the list: the pull view reloads page 1. */
    protected static void pullDown(AbsListView list) {
        list.setSelection(0);
        pass(100);
        drag((View) list.getParent(), 300);
    }

    protected static void drag(View pull, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 150;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 3; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, y + dy * i / 3, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, y + dy, 0));
        settle();
    }

    /** Hands the finished callee's result back to the caller that started it. */
    protected static void result(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Scrolls the open wheel dialog to item position and confirms. */
    protected static void wheel(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) dialog.findViewById(R.id.wheel_view_wv);
        wheel.scrollTo(0, position * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks a day (yyyy-MM-dd) in the date dialog a row opens. */
    protected static void date(Activity activity, int row, String day) {
        click(activity, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day.split("-");
        dialog.getDatePicker().updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Opens SelectActivity from a row, adds row first/second of the two-level linkage tree, returns. */
    protected static void pick(Activity caller, int row, int first, int second) {
        click(caller, row);
        SelectActivity select = next(SelectActivity.class);
        click(select, R.id.text_add);
        LinkAgeListActivity level1 = next(LinkAgeListActivity.class);
        shadowOf((ListView) level1.findViewById(R.id.base_list)).performItemClick(first);
        LinkAgeListActivity level2 = next(LinkAgeListActivity.class);
        shadowOf((ListView) level2.findViewById(R.id.base_list)).performItemClick(second);
        settle();
        select.onBackPressed();
        result(caller, select);
    }

    /** The hub row's completeness icon is the filled (or the empty) one. */
    protected static void assertFilled(EditResumeActivity hub, int row, boolean filled) {
        ImageView icon = ((AttributeView) hub.findViewById(row)).getIv_integrity();
        assertEquals(hub.getResources().getResourceEntryName(row), filled ? R.mipmap.resume_integrity_yes : R.mipmap.resume_integrity_no,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Chooses the album in the open photo dialog and hands back an OK answer without data. */
    protected static void emptyAlbum(Activity a) {
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
    }

    /** Chooses the album in the open photo dialog and hands back a new image of this size as the one picked. */
    protected static File pickFromAlbum(Activity a, int width, int height) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_btn).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        File picked = new File(a.getCacheDir(), "picked" + width + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return picked;
    }

    /** Adds the certificate 英语六级 (score 550, 2016-12-17) through a skills section's add button. */
    protected static void addSkill(AddExeActivity list) {
        click(list, R.id.text_add);
        SkillActivity skill = next(SkillActivity.class);
        date(skill, R.id.av_time, "2016-12-17");
        typeRow(skill, R.id.av_jnzs, "英语六级");
        typeRow(skill, R.id.av_cj, "550");
        click(skill, R.id.btn_Ok);
    }

    /** Answers the crop the activity started: writes an image of this size where it asked, hands it back, settles. */
    protected static File crop(Activity a, int width, int height) throws IOException {
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        return cropped;
    }
}
