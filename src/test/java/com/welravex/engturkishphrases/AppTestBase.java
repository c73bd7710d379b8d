package com.welravex.engturkishphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welravex.engturkishphrases.view.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.BackgroundTasks;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric is the host: it creates App from the manifest for each test, and these helpers start
 * the manifest's launcher as a phone would. App's statics outlive a test in the same process, so
 * each test leaves them as a new process would find them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Waits until the background thread has run everything given to it so far. */
    public static void awaitBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The single thread runs this after every earlier task, so the count-down means all of
        // them are done.
        BackgroundTasks.execute(done::countDown);
        // Fails the test instead of hanging if the queue does not drain within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The launcher's splash, once launchMain has started it. */
    public Activity splash;

    /**
     * Starts the manifest's launcher activity, lets its splash wait for the phrase book and opens
     * the main screen from the intent the splash started.
     */
    public MainActivity launchMain() throws Exception {
        // Takes the launcher from the manifest rather than naming the splash class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        Intent next = null;
        // Up to 40 × 500 ms = 20 s of looper time for the splash to start its next screen; if none
        // starts, next stays null and the assert throws NullPointerException.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @After
    public void endProcess() throws InterruptedException {
        // Drains the background queue first, so no queued task touches App after its statics are
        // reset.
        awaitBackground();
        App.stopTts();
        App.categories.clear();
        App.sectionsLoaded = false;
    }

    /** As if the process were killed and the app started again. */
    public void restartProcess() throws InterruptedException {
        endProcess();
        // App.onCreate runs again on the same Application, so preferences written earlier in the
        // test are read at this start.
        RuntimeEnvironment.getApplication().onCreate();
    }
}
