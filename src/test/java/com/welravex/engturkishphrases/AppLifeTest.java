/*
 * Tests the app's life across an exit and a reopen, and the cap on font scale. The exit test
 * drives the back button's dialog. No keeps the main screen open, while Yes finishes it and clears
 * App.tts. The test then relaunches, waits for speech to be recreated and speaks again. The font
 * tests set a system scale and read the scale an activity ends up with: 1.5 becomes 1.0 on the
 * splash and the main screen, while 0.85 stays unchanged.
 */
package com.welravex.engturkishphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.welravex.engturkishphrases.view.MainActivity;
import com.welravex.engturkishphrases.view.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppLifeTest extends AppTestBase {

    public static AlertDialog pressBack(MainActivity main) {
        main.onBackPressed();
        // The newest dialog Robolectric has seen, which is the exit question the back press just
        // opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksNoKeepsYesStopsSpeechAndReopenedAppSpeaksAgain() throws Exception {
        MainActivity main = launchMain();

        AlertDialog dialog = pressBack(main);
        assertEquals(main.getString(R.string.exit_dialog_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's pending work so the click's effects are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        pressBack(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertNull(App.tts);

        launchMain();
        // Polls up to 250 times at 20 ms, about 5 seconds, because InitDataTask recreates speech
        // off the main thread.
        for (int i = 0; i < 250 && App.tts == null; i++) {
            Thread.sleep(20);
        }
        // The new engine has not reported ready yet, so it is made to report success with Turkish
        // available.
        TopicScreenTest.engineReady(true);
        App.speakText("Merhaba", 1.0F);
        // Drains the background queue, where speech requests run, before the last spoken text is
        // read.
        awaitBackground();
        assertEquals("Merhaba", shadowOf(App.tts).getLastSpokenText());
    }

    @Test
    public void largeSystemFontIsCappedOnTheSplash() throws Exception {
        RuntimeEnvironment.setFontScale(1.5F);

        assertEquals(1.0F, Robolectric.buildActivity(SplashScreenActivity.class).setup().get()
                .getResources().getConfiguration().fontScale, 0);
    }

    @Test
    public void largeSystemFontIsCappedOnScreensAfterTheSplash() throws Exception {
        RuntimeEnvironment.setFontScale(1.5F);

        assertEquals(1.0F, Robolectric.buildActivity(MainActivity.class).setup().get()
                .getResources().getConfiguration().fontScale, 0);
    }

    @Test
    public void smallSystemFontIsLeftAlone() throws Exception {
        RuntimeEnvironment.setFontScale(0.85F);

        assertEquals(0.85F, Robolectric.buildActivity(MainActivity.class).setup().get()
                .getResources().getConfiguration().fontScale, 0);
    }
}
