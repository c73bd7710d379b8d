/*
 * Tests the main screen built from the phrase book. It checks one header and one grid container
 * per section, topic cells laid out three per row, header taps that close and reopen a section,
 * and topic taps that open DetailActivity. The helpers find views by position, since the list
 * alternates header and container and each grid holds rows of three cells. Ads are checked through
 * MainActivity's log. With ads on, every second topic tap logs a close, first from Google and then
 * from Facebook. A section passed to navigateNext, or the removed-ads preference, logs none.
 */
package com.welravex.engturkishphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravex.engturkishphrases.model.Category;
import com.welravex.engturkishphrases.view.DetailActivity;
import com.welravex.engturkishphrases.view.MainActivity;
import com.welravex.engturkishphrases.view.customview.CustomGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import util.DensityUtil;
import util.PrefsUtils;

import java.time.Duration;

public class MainScreenTest extends AppTestBase {

    public static ViewGroup list(MainActivity main) {
        return main.findViewById(R.id.listCate);
    }

    /** The grid of a section: the CustomGridView inside the RelativeLayout after its header. */
    public static CustomGridView grid(MainActivity main, int section) {
        // Section s's container is child 2s+1, right after its header at 2s. For example, section
        // 1 gives child 3.
        return (CustomGridView) ((ViewGroup) list(main).getChildAt(section * 2 + 1)).getChildAt(0);
    }

    /** Taps the cell of a topic, as the user would. */
    public static TextView topic(MainActivity main, int section, int topic) {
        // Topic t sits in row t / 3, cell t % 3. For example, topic 4 is row 1, cell 1.
        ViewGroup row = (ViewGroup) grid(main, section).getChildAt(topic / 3);
        return ((ViewGroup) row.getChildAt(topic % 3)).findViewById(R.id.gridview_child_name_tv);
    }

    @Test
    public void mainScreenShowsEverySectionWithItsTopicGrid() throws Exception {
        MainActivity main = launchMain();

        assertEquals(main.getString(R.string.app_name),
                ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Two children per section, so 3 sections give 6.
        assertEquals(App.sections.size() * 2, list(main).getChildCount());
        for (int s = 0; s < App.sections.size(); s++) {
            assertEquals(App.sections.get(s).getTitle(), ((TextView) list(main).getChildAt(s * 2)).getText().toString());
            for (int t = 0; t < App.sections.get(s).getTopics().size(); t++) {
                assertEquals(App.sections.get(s).getTopics().get(t).getTopic(), topic(main, s, t).getText().toString());
            }
        }
    }

    @Test
    public void gridTakesARowPerThreeTopicsAndHidesUnusedCells() throws Exception {
        MainActivity main = launchMain();

        CustomGridView four = grid(main, 0);
        // Four topics need two rows, since 4 / 3 rounds up to 2. The second row shows one cell and
        // marks the other two INVISIBLE, which keeps their space in the row.
        assertEquals(2, four.rowCount);
        ViewGroup secondRow = (ViewGroup) four.getChildAt(1);
        assertEquals(View.VISIBLE, secondRow.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, secondRow.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, secondRow.getChildAt(2).getVisibility());
        // One row means section 2 has at most three topics.
        assertEquals(1, grid(main, 2).rowCount);
    }

    @Test
    public void headerTapClosesThenReopensItsSection() throws Exception {
        MainActivity main = launchMain();
        // Children 2 and 3 are section 1's header and container.
        View header = list(main).getChildAt(2);
        View container = list(main).getChildAt(3);
        assertTrue(container.getHeight() > 0);

        header.performClick();
        // 300 ms of looper time lets the closing animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, container.getLayoutParams().height);

        header.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CustomGridView grid = grid(main, 1);
        // The reopened height is rows times cell height plus 10 dp. For example, 2 rows of 100 px
        // at density 1.0 give 210.
        assertEquals(grid.rowCount * grid.childHeight + (int) DensityUtil.dpToPx(main, 10),
                container.getLayoutParams().height);
    }

    @Test
    public void topicTapOpensItAndEverySecondTapShowsGoogleThenFacebookAd() throws Exception {
        MainActivity main = launchMain();
        // The expected close message for each tap: none on the first and third taps, Google on the
        // second and Facebook on the fourth.
        String[] ads = {null, "Google interstitial ad closed", null, "Facebook Interstitial ad dismissed."};

        for (int tap = 0; tap < ads.length; tap++) {
            // Cleared before each tap so lastAdLog sees only that tap's messages.
            ShadowLog.clear();
            topic(main, 1, 1).performClick();

            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
            // Topic 1 of section 1 arrives with both indexes set to 1.
            Category category = (Category) opened.getSerializableExtra("CATEGORY_INFO_KEY");
            assertEquals("At the restaurant", category.getName());
            assertEquals(1, category.getSectionIndex());
            assertEquals(1, category.getIndex());
            assertEquals(ads[tap], lastAdLog());
        }
    }

    @Test
    public void sectionIsNoTopicAndCountsForNoAd() throws Exception {
        MainActivity main = launchMain();

        // Category 0 is the first section, whose topic index is -1. If these two calls counted as
        // topic taps, the second would reach an ad.
        main.navigateNext(DetailActivity.class, App.categories.get(0));
        main.navigateNext(DetailActivity.class, App.categories.get(0));

        assertEquals(-1, App.categories.get(0).getIndex());
        // Stays false, so neither call counted toward an ad.
        assertEquals(false, main.adPending);
        assertNull(lastAdLog());
    }

    @Test
    public void removedAdsPreferenceMeansNoAdOnAnyTap() throws Exception {
        // Stored before the restart so the restarted app and its main screen see it.
        PrefsUtils.setBooleanPref("IS_REMOVED_ADS", true);
        restartProcess();
        MainActivity main = launchMain();

        // With ads removed, neither interstitial is created.
        assertNull(main.googleInterstitial);
        assertNull(main.facebookInterstitial);
        for (int tap = 0; tap < 4; tap++) {
            topic(main, 0, 0).performClick();
            assertEquals(DetailActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(lastAdLog());
    }

    /**
     * Keeps the last MainActivity log message that mentions closed or dismissed, or returns null
     * if there is none.
     */
    public static String lastAdLog() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.contains("closed") || item.msg.contains("dismissed")) {
                last = item.msg;
            }
        }
        return last;
    }
}
