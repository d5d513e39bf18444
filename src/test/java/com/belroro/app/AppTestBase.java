package com.belroro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belroro.app.activity.LoginActivity;
import com.belroro.app.activity.resume.EditResumeActivity;
import com.belroro.app.model.UserEntity;
import com.belroro.app.model.factory.UserFactory;
import com.jaltarix.db.XDB;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.leakcanary.WatchExecutor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

import server.Backend;

/**
 * Base of the app's tests: one backend stand-in for the test JVM, the JVM's proxy pointed at it, and
 * helpers that run the main looper until the app's requests are answered and their callbacks have run.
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
    }

    private static Field installedRefWatcher() throws Exception {
        Field f = Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals").getDeclaredField("installedRefWatcher");
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper until xUtils has no request running and no callback is waiting. */
    protected static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor http = httpPool();
        long end = System.currentTimeMillis() + 60000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            looper.idle();
            quiet = http.getActiveCount() == 0 && http.getQueue().isEmpty() && backend.idle() && looper.isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** Forgets the activities started so far. */
    protected static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A new phone number for each user a test registers. */
    protected static String newMobile() {
        return String.valueOf(13800000000L + ++users);
    }

    /** Registers a new user through the app's factory and leaves it signed in (stored), password 123456. */
    protected static UserEntity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserEntity user = new UserEntity();
        user.mobile = newMobile();
        user.password = "123456";
        UserFactory.getCode(login, user.mobile, "http://www.jobapp.example/index.php/App/SendSMS/index");
        settle();
        user.code = backend.lastSmsCode(user.mobile);
        UserFactory.register(login, user);
        settle();
        clearStarted();
        return ((MyApp) RuntimeEnvironment.getApplication()).getUser_2();
    }
}
