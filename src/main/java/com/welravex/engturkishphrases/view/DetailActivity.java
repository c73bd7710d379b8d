/*
 * Shows the phrases of one topic. The Category extra names the topic, and its name becomes the
 * toolbar title. A PhraseTableAdapter built from the category's section and topic indexes fills a
 * vertical RecyclerView. Each edit of the search field hands the field's whole current text to the
 * adapter's filter, so the table follows what is typed.
 */
package com.welravex.engturkishphrases.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PhraseTableAdapter;

import com.welravex.engturkishphrases.R;
import com.welravex.engturkishphrases.model.Category;

/**
 * The phrases of the topic that MainActivity.navigateNext sent as the CATEGORY_INFO_KEY extra,
 * with a search field that filters them as the user types.
 */
public class DetailActivity extends BaseActivity {
    /**
     * Set once in onCreate. The search listener reaches it through this field, so it must exist
     * before any text is typed.
     */
    public PhraseTableAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);

        // The extra is required: without it, category is null and the next line throws.
        Category category = (Category) getIntent().getSerializableExtra("CATEGORY_INFO_KEY");
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(category.getName());

        // A topic index the phrase book lacks, such as topic 7 of section 1, gives an empty table.
        adapter = new PhraseTableAdapter(this, category.getSectionIndex(), category.getIndex());
        RecyclerView table = findViewById(R.id.rv_phrases);
        table.setLayoutManager(new LinearLayoutManager(this));
        table.setAdapter(adapter);

        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters with the full text once the edit is done, not with the changed span. The
                // other two callbacks have nothing to do.
                adapter.filter(s.toString());
            }
        });
    }
}
