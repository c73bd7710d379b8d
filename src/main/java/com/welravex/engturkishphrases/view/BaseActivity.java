package com.welravex.engturkishphrases.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welravex.engturkishphrases.App;

/**
 * Every screen after the splash: the font scale is capped before the content is set, and
 * releaseResources runs when the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before a subclass calls setContentView, so its views are inflated with the capped
        // scale.
        App.resetFontScale(this);
    }

    /**
     * Subclasses drop what they hold and call super.
     */
    public void releaseResources() {
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
