/*
 * Base class of the Robolectric tests. For each test class it runs one RingtoneServer and
 * publishes the server's base URL as the ringtone.server system property. startApp and startMain
 * record every ActivityController, so destroyActivities can tear them down newest first after each
 * test. waitFor and idle step the paused main looper forward 10 ms at a time and sleep briefly in
 * real time, so work on RxJava IO threads can progress between steps.
 */
package com.tellavex.oldphone.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;
import com.tellavex.oldphone.ringtone.ui.activity.splash.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.RingtoneServer;

/** Starts the replacement backend and the app from its launcher activity, as a user would. */
public abstract class AppTestSupport {
    protected static RingtoneServer server;
    /**
     * Static, so it outlives single tests; destroyActivities empties it after each one.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with port 0. Its actual address is read back through baseUrl and port.
        server = RingtoneServer.start(0);
        // Set in @BeforeClass, so the property exists before any test method starts the app.
        System.setProperty("ringtone.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh app start: the activities of the last one are destroyed, so they leave
     * the process-wide event bus as they would when the app closes.
     */
    @After
    public void destroyActivities() {
        // Walks the list newest first, so MainActivity is torn down before the SplashActivity that
        // launched it.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = started.get(i);
            // Each lifecycle step runs by itself, so a step that throws does not keep the later
            // steps, such as destroy, from running.
            Runnable[] steps = {controller::pause, controller::stop, controller::destroy};
            for (Runnable step : steps) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // The test itself already took the activity past this step.
                }
            }
        }
        started.clear();
        // The process-wide TPMetricsLoggerHelper instance is released after every test as well,
        // after the activities are gone.
        TPMetricsLoggerHelper.Companion.getInstance().release();
    }

    /** Makes the coming start a later one: the app's first run has been and gone. */
    public static void laterStart() throws Exception {
        ConfigManager.Companion.getInstance(); // the first run
        // Reflection sets ConfigManager's private static instance field to null. The next
        // getInstance then builds a new ConfigManager instead of returning the one just created.
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Leaves the app (Home) and comes back to it. */
    public static void leaveAndReturn() {
        started.get(started.size() - 1).pause().stop().restart().resume();
        // 100 ms of looper time lets the work posted by the return run before the caller goes on.
        idle(100);
    }

    /** Lets time pass on the main looper (and in real time, for the IO threads) until done. */
    public static void waitFor(BooleanSupplier done, long maxMillis) {
        // The deadline uses the wall clock, because the main looper's clock is virtual and only
        // moves when idleFor is called.
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            // The condition is tested before the deadline, so a condition that already holds
            // returns at once, even with maxMillis 0.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + maxMillis + " ms");
            }
            // Each round moves the looper 10 ms forward but takes only a little over 2 ms of real
            // time. A 20_000 ms limit can therefore cover several times that much looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on, so later sleeps throw again
                // at once and the loop keeps polling.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Unlike waitFor, there is no condition: the loop always spends the full real-time span,
     * stepping the looper as it goes.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the launcher SplashActivity until it starts MainActivity, then starts that. */
    public static MainActivity startApp() {
        // setup() takes SplashActivity through create, start, resume and visible before the
        // waiting begins.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(splash);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda store the intent it found. getNextStartedActivity
        // removes the intent it returns, so the first non-null answer must be kept. The wait gives
        // up after 20 s of real time.
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 20000);
        return startMain(next[0]);
    }

    /** Starts MainActivity with the intent that the splash or the notification hands it. */
    public static MainActivity startMain(Intent intent) {
        // The splash's intent, with its extras, is passed to buildActivity so that MainActivity
        // starts with it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(main);
        // 300 ms of looper time runs the work posted during creation before the activity is handed
        // back.
        idle(300);
        return main.get();
    }

    public static Fragment currentFragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the destination on
        // screen. It is null until navigation has shown one.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
