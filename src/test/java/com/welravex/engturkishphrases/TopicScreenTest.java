/*
 * Tests the topic screen opened from the main screen: its rows, the search filter and speech of
 * the Turkish text. The speech helpers work through Robolectric's text-to-speech shadow.
 * engineReady makes the engine report success, optionally registering Turkish. meanSpoken taps a
 * row's Turkish text and, once the background queue has drained, returns what the engine last
 * spoke. rate reads the last speech rate from the engine's parameters. Dialog checks read the
 * message of the latest dialog.
 */
package com.welravex.engturkishphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.PhraseTableAdapter;

import com.welravex.engturkishphrases.model.Category;
import com.welravex.engturkishphrases.view.DetailActivity;
import com.welravex.engturkishphrases.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

public class TopicScreenTest extends AppTestBase {

    /** Opens a topic from the main screen with a tap, as the user would. */
    public DetailActivity openTopic(int section, int topic) throws Exception {
        MainActivity main = launchMain();
        // The tap makes MainActivity start DetailActivity, and the recorded intent then builds the
        // screen with the same Category extra.
        MainScreenTest.topic(main, section, topic).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
    }

    public static RecyclerView.ViewHolder row(DetailActivity detail, int position) {
        // Null when the row at that position is not laid out.
        return ((RecyclerView) detail.findViewById(R.id.rv_phrases)).findViewHolderForAdapterPosition(position);
    }

    public static String meanSpoken(DetailActivity detail, int position) throws InterruptedException {
        ((PhraseTableAdapter.RowViewHolder) row(detail, position)).meanText.performClick();
        awaitBackground();
        return shadowOf(App.tts).getLastSpokenText();
    }

    /** Plays the engine: it reports ready, with Turkish installed unless said otherwise. */
    public static void engineReady(boolean turkish) {
        if (turkish) {
            // Registered before the init callback so the app's language check passes. Without it,
            // the app marks Turkish as unsupported.
            ShadowTextToSpeech.addLanguageAvailability(new Locale("tr"));
        }
        shadowOf(App.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @Test
    public void topicScreenShowsPhrasesInAlternatingRows() throws Exception {
        DetailActivity detail = openTopic(0, 0);

        assertEquals("Greetings", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // Greetings has five phrases. Rows alternate between two background colors, and only the
        // last row, at position 4, gets bottom padding.
        assertEquals(5, detail.adapter.getItemCount());
        PhraseTableAdapter.RowViewHolder first = (PhraseTableAdapter.RowViewHolder) row(detail, 0);
        assertEquals("Hello!", first.localText.getText().toString());
        assertEquals("Merhaba!", first.meanText.getText().toString());
        assertEquals(detail.getColor(R.color.bg_table_row_color1), ((ColorDrawable) first.row.getBackground()).getColor());
        assertEquals(detail.getColor(R.color.bg_table_row_color2),
                ((ColorDrawable) ((PhraseTableAdapter.RowViewHolder) row(detail, 1)).row.getBackground()).getColor());
        assertEquals(0, first.itemView.getPaddingBottom());
        // The int cast truncates: an ads_height of 150 px gives 45.
        assertEquals((int) (detail.getResources().getDimensionPixelSize(R.dimen.ads_height) * 0.3),
                row(detail, 4).itemView.getPaddingBottom());
    }

    @Test
    public void topicOutsideThePhraseBookGivesAnEmptyTable() throws Exception {
        launchMain();
        // Section 1 has no topic 7, so the adapter finds no phrases and shows zero rows instead of
        // failing.
        Category missing = new Category();
        missing.setName("Missing");
        missing.setSectionIndex(1);
        missing.setTopicIndex(7);

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("CATEGORY_INFO_KEY", missing)).setup().get();

        assertEquals(0, detail.adapter.getItemCount());
    }

    @Test
    public void typingFiltersTheTableAndEmptyingBringsAllBack() throws Exception {
        DetailActivity detail = openTopic(0, 0);
        EditText search = detail.findViewById(R.id.et_search);

        // Two of the five phrases contain hello, and the second of them is the self-introduction.
        search.setText("hello");
        assertEquals(2, detail.adapter.getItemCount());
        assertEquals("Hello, my name is Anna.", detail.adapter.filteredPhrases.get(1).getLocal());

        // An empty query brings back the full list.
        search.setText("");
        assertEquals(5, detail.adapter.getItemCount());
    }

    @Test
    public void filterIgnoresCasePunctuationAndNonAsciiLetters() throws Exception {
        DetailActivity detail = openTopic(0, 0);

        // Case and the comma are ignored, leaving one match.
        detail.adapter.filter("HELLO, my");
        assertEquals(1, detail.adapter.getItemCount());
        // Input that is blank, or made only of a non-ASCII letter and punctuation, counts as no
        // filter and keeps all five rows.
        detail.adapter.filter("   ");
        assertEquals(5, detail.adapter.getItemCount());
        detail.adapter.filter("ğ?");
        assertEquals(5, detail.adapter.getItemCount());
    }

    @Test
    public void tapOnTurkishSpeaksItAtNormalThenSlowRate() throws Exception {
        DetailActivity detail = openTopic(0, 0);
        engineReady(true);

        assertEquals("Merhaba!", meanSpoken(detail, 0));
        assertEquals(100, rate());
        // A second tap on the same row repeats it slower, at 40 hundredths instead of 100. Tapping
        // another row returns to the normal rate.
        assertEquals("Merhaba!", meanSpoken(detail, 0));
        assertEquals(40, rate());
        assertEquals("Günaydın.", meanSpoken(detail, 1));
        assertEquals(100, rate());
        // Blank text is not spoken: the count stays at three and no dialog appears.
        App.speakText(" ", 1.0F);
        awaitBackground();
        assertEquals(3, shadowOf(App.tts).getSpokenTextList().size());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** The rate the engine was last given, in hundredths. */
    public static int rate() {
        // Reads TextToSpeech's private mParams bundle by reflection. A rate of 1.0 appears there
        // as 100.
        return ReflectionHelpers.<android.os.Bundle>getField(App.tts, "mParams").getInt("rate");
    }

    @Test
    public void speechFailureShowsTheDialogForItsCause() throws Exception {
        DetailActivity detail = openTopic(0, 0);

        // A tap before the engine reports ready shows the not-ready dialog.
        meanSpoken(detail, 0);
        assertEquals(detail.getString(R.string.tts_not_ready_dialog_message), dialogMessage());

        // Ready without Turkish sets the unsupported flag. A tap then speaks nothing and shows the
        // language dialog instead.
        engineReady(false);
        assertTrue(App.ttsLanguageNotSupported);
        assertEquals(null, meanSpoken(detail, 0));
        assertEquals(detail.getString(R.string.tts_language_dialog_message), dialogMessage());
    }

    public static String dialogMessage() {
        // Reads the newest dialog, so it reflects whichever message the last tap caused.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }
}
