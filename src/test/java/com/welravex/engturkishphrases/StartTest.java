/*
 * Checks a cold launch from end to end. The phrase book holds three sections, and the first
 * phrase's Turkish is Merhaba!. The splash finishes with the slide_right exit animation. The main
 * screen's first header reads Basics.
 */
package com.welravex.engturkishphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.welravex.engturkishphrases.view.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherLoadsPhraseBookAndSplashOpensMainScreen() throws Exception {
        MainActivity main = launchMain();

        assertEquals(3, App.sections.size());
        assertEquals("Merhaba!", App.sections.get(0).getTopics().get(0).getContent().get(0).getMean());
        // The splash is already finishing by the time the main screen is built from the intent it
        // started.
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.slide_right, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        ViewGroup list = main.findViewById(R.id.listCate);
        assertEquals("Basics", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
