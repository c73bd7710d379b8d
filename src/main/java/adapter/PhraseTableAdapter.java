/*
 * Shows the phrases of one topic as a two-column table and lets the user hear each translation.
 * The constructor copies one topic's phrases from the static section data into a master list and a
 * filtered list. filter rebuilds the filtered list from the master list and redraws. Binding
 * colours alternate rows, pads the last row and attaches a tap handler that passes the translation
 * to the static speech helper at alternating rates, then shows a dialog when speech is
 * unavailable.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welravex.engturkishphrases.App;
import com.welravex.engturkishphrases.R;

import model.Phrase;

import util.DialogHelper;
import util.Log;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhraseTableAdapter extends RecyclerView.Adapter<PhraseTableAdapter.RowViewHolder> {

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView localText;
        public TextView meanText;
        public LinearLayout row;
        public View divider1;
        public View divider2;
        public View divider3;

        /**
         * The row is inflated without a parent, so its layout parameters are set here to fill the
         * width and wrap the height.
         */
        public RowViewHolder(View row) {
            super(row);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            this.row = row.findViewById(R.id.ll_table_row);
            this.localText = row.findViewById(R.id.tv_table_row_item_1);
            this.meanText = row.findViewById(R.id.tv_table_row_item_2);
            this.divider1 = row.findViewById(R.id.v_table_row_divider_1);
            this.divider2 = row.findViewById(R.id.v_table_row_divider_2);
            this.divider3 = row.findViewById(R.id.v_table_row_divider_3);
        }
    }

    /**
     * Full, unfiltered phrase list of the chosen topic; filter reads it but never changes it.
     */
    public List<Phrase> phrases;
    /**
     * Phrases currently shown; it drives getItemCount and binding.
     */
    public List<Phrase> filteredPhrases;
    public Activity activity;

    /**
     * The indices select App.sections.get(section).getTopics().get(topic); an index out of range
     * or a missing list leaves both lists empty and the table blank.
     */
    public PhraseTableAdapter(Activity a, int section, int topic) {
        this.phrases = new ArrayList<>();
        this.filteredPhrases = new ArrayList<>();
        this.activity = a;
        if (App.sections != null && App.sections.size() > section &&
                App.sections.get(section).getTopics() != null &&
                App.sections.get(section).getTopics().size() > topic) {
            this.filteredPhrases.clear();
            this.filteredPhrases.addAll(App.sections.get(section).getTopics().get(topic).getContent());
        }
        this.phrases.clear();
        this.phrases.addAll(this.filteredPhrases);
    }

    /**
     * A non-blank query keeps phrases whose local text, stripped like the query and compared
     * case-insensitively, contains it. For example "How are you?" becomes "How are you" and
     * matches "how are you doing". A query made only of stripped characters becomes "", which
     * every non-blank phrase contains. Phrases with a blank local text never match.
     */
    public void filter(String text) {
        if (!StringUtils.isBlank(text)) {
            this.filteredPhrases.clear();
            for (Phrase ph : this.phrases) {
                text = StringUtils.stripNonAlphanumeric(text);
                if (!StringUtils.isBlank(ph.getLocal())) {
                    String tmp = StringUtils.stripNonAlphanumeric(ph.getLocal());
                    if (tmp.toLowerCase().contains(text.toLowerCase())) {
                        this.filteredPhrases.add(ph);
                        Log.debug("Search", "Keyword: " + text + "; Text compare: " + tmp + "; Result: " + ph.getLocal());
                    }
                }
            }
        } else if (this.filteredPhrases.size() < this.phrases.size()) {
            // A blank query restores the full list, but only when some phrases are hidden.
            this.filteredPhrases.clear();
            this.filteredPhrases.addAll(this.phrases);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered phrases, so the row count follows the last filter call.
        return this.filteredPhrases.size();
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        // Even positions take the first colour and odd positions the second, giving striped rows.
        if (position % 2 == 0) {
            holder.row.setBackgroundResource(R.color.bg_table_row_color1);
        } else {
            holder.row.setBackgroundResource(R.color.bg_table_row_color2);
        }

        // The last row gets extra bottom padding so it is not hidden behind the ad banner
        if (position == this.filteredPhrases.size() - 1) {
            // The int cast truncates: an ads_height of 53 px gives 15.9 and a padding of 15 px.
            int ads30Bottom = (int) (this.activity.getResources().getDimensionPixelSize(R.dimen.ads_height) * 0.3);
            holder.itemView.setPadding(0, 0, 0, ads30Bottom);
        } else {
            // Rows are recycled, so every other position must clear any padding set earlier.
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        this.bindRow(holder, position);
    }

    public void bindRow(RowViewHolder holder, int position) {
        // A position past the end of the filtered list leaves the holder's views as they were.
        if (holder != null && this.filteredPhrases != null && this.filteredPhrases.size() > position) {
            Phrase ph = this.filteredPhrases.get(position);
            holder.localText.setText(ph.getLocal());
            holder.meanText.setText(ph.getMean());
            holder.meanText.setOnClickListener(new View.OnClickListener() {
                // Each row gets its own listener, so the toggle state belongs to that row. It is
                // lost when the row is bound again.
                public boolean isChanged = false;

                @Override
                public void onClick(View v) {
                    // Each tap alternates between normal and slow speech rate
                    float rate;
                    if (!this.isChanged) {
                        rate = 1.0F;
                        this.isChanged = true;
                    } else {
                        rate = 0.4F;
                        this.isChanged = false;
                    }

                    // speakText returns at once when speech is not ready, so the check below
                    // decides what the user sees.
                    App.speakText(ph.getMean(), rate);
                    // Unsupported language or missing voice data shows the language dialog. Any
                    // other unready state shows the not-ready dialog.
                    if (!App.ttsReady) {
                        if (App.ttsLanguageNotSupported || App.ttsMissingData) {
                            DialogHelper.showTtsLanguageDialog(activity);
                        } else {
                            DialogHelper.showTtsNotReadyDialog(activity);
                        }
                    }

                }
            });

        }
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.detail_activity_table_content_row, null));
    }
}
