/*
 * Builds the main screen's section list in code. setCategories clears the layout and then, for
 * each section, adds a header TextView followed by a RelativeLayout that wraps a CustomGridView of
 * its topics. The children therefore alternate, with section s at positions 2s and 2s+1. A topic
 * tap casts the context to MainActivity and asks it to open DetailActivity with that topic.
 * setScrollView must be called before a closed header is tapped again, because reopening a section
 * scrolls that view.
 */
package com.welravex.engturkishphrases.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welravex.engturkishphrases.R;
import com.welravex.engturkishphrases.model.Category;
import com.welravex.engturkishphrases.view.DetailActivity;
import com.welravex.engturkishphrases.view.MainActivity;

import util.DensityUtil;

import java.util.List;

/**
 * The main screen's list: per section a header with its title, then a RelativeLayout holding a
 * CustomGridView of its topics. A tap on the header closes or opens that section.
 */
public class CustomGroup extends LinearLayout {

    public ScrollView scrollView;

    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Calling it again replaces every section rather than adding to them.
     */
    public void setCategories(List<Category> categories) {
        removeAllViews();
        for (Category section : categories) {
            addSection(section);
        }
    }

    public void addSection(Category section) {
        final TextView header = new TextView(getContext());
        // 12 dp on each side: at a density of 2.0 this is 24 px.
        int padding = (int) DensityUtil.dpToPx(getContext(), 12);
        header.setPadding(padding, padding, padding, padding);
        header.setBackgroundResource(R.drawable.bg_section_header);
        header.setTextColor(getResources().getColor(R.color.text_light));
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.setText(section.getName());
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final RelativeLayout container = new RelativeLayout(getContext());
        final CustomGridView grid = new CustomGridView(getContext());
        grid.setParentView(container);
        grid.setCategories(section.getChildren());
        // The cast requires the view to sit in a MainActivity. With any other host, a topic tap
        // throws ClassCastException.
        grid.setChildClickListener(new CustomGridView.ChildClickListener() {
            @Override
            public void onChildClick(Category category) {
                ((MainActivity) getContext()).navigateNext(DetailActivity.class, category);
            }
        });
        container.addView(grid, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Sections start open; each tap switches between closed (height animated to 0) and open
        // (the grid rebuilt with its height animated back), and an opened section is scrolled
        // into view.
        header.setOnClickListener(new OnClickListener() {
            // Kept in each header's own listener, so every section toggles independently of the
            // others.
            public boolean isOpen = true;

            @Override
            public void onClick(View v) {
                if (this.isOpen) {
                    // Animates from the container's current pixel height down to 0. After about
                    // 300 ms the layout height reads 0.
                    grid.animateHeight(container, container.getHeight(), 0);
                } else {
                    grid.populate(true);
                    // Brings the reopened section's header to the top of the scroll view. This
                    // needs scrollView to have been set.
                    scrollView.smoothScrollTo(0, header.getTop());
                }
                // Flips at once, before any animation ends, so a quick second tap reverses the
                // direction.
                this.isOpen = !this.isOpen;
            }
        });
    }
}
