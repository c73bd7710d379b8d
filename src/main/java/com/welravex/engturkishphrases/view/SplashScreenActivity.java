/*
 * Shows a splash layout and waits for App.sectionsLoaded before opening MainActivity. The first
 * check runs 1000 ms after onCreate, then proceedIfDataReady and scheduleRetry call each other
 * every 500 ms until the data is ready or the activity is finishing or destroyed. Every
 * startActivity and finish call from this screen adds a slide animation.
 */
package com.welravex.engturkishphrases.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import util.ActivityTransitions;
import util.BackgroundTasks;
import util.Log;

import com.welravex.engturkishphrases.App;
import com.welravex.engturkishphrases.R;

public class SplashScreenActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so the splash layout inflates after the reset.
        App.resetFontScale(this);

        // Set content view for SplashScreen
        setContentView(R.layout.splash_screen_activity);

        BackgroundTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("Data", "Truc tiep -> " + App.sectionsLoaded);
                proceedIfDataReady();
            }
        }, 1000);

    }

    /**
     * Queues one more check 500 ms later; each check that finds the data missing calls this again.
     */
    public void scheduleRetry() {
        BackgroundTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("Data", "Retry -> " + App.sectionsLoaded);
                proceedIfDataReady();
            }
        }, 500);
    }

    /**
     * Opens MainActivity once App.sectionsLoaded is true, otherwise checks again every 500 ms with
     * no limit on retries. Polling stops once the user has left the splash.
     */
    public void proceedIfDataReady() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (App.sectionsLoaded) {
            // Dismiss splash Activity
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            scheduleRetry();
        }
        // Logged on both branches, so it also appears on each retry.
        Log.i("Data", "Data init done -> " + App.sectionsLoaded);
    }

    /**
     * Overridden so that opening MainActivity slides left.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ActivityTransitions.animateSlideLeft(this);
    }

    /**
     * The finish call in proceedIfDataReady goes through this override, so leaving the splash
     * slides right.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.animateSlideRight(this);
    }
}
