/*
 * Lays out categories as a grid of three equal columns, using one horizontal LinearLayout per row
 * with each cell inflated from a shared child layout. setCategories copies the list and rebuilds
 * the grid without animation. populate can also animate a separate parent view to the grid's new
 * height, which needs setParentView to be called first. Taps on a cell's name go to whatever
 * ChildClickListener is set at tap time.
 */
package com.welravex.engturkishphrases.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import com.welravex.engturkishphrases.R;
import com.welravex.engturkishphrases.model.Category;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomGridView extends LinearLayout {

    private final int COLUMN_COUNT = 3;

    public Context context;

    /**
     * Row count from the last populate call: the number of categories divided by three, rounded
     * up.
     */
    public int rowCount;

    public int childHeight;

    public int spacing;

    /**
     * The grid's own copy, filled by setCategories; later changes to the caller's list do not
     * reach the grid until setCategories runs again.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    public ChildClickListener childClickListener;

    /**
     * The view resized by populate(true); it must be set before that call because animateHeight
     * reads its layout params.
     */
    public RelativeLayout parentView;

    public CustomGridView(Context context) {
        super(context);

        init(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

    }

    /**
     * Shared by both constructors, so childHeight is set before any populate call.
     */
    public final void init(Context context) {
        this.context = context;
        spacing = (int) DensityUtil.dpToPx(context, 1);

        View child = View.inflate(this.context, R.layout.gridview_child_layoutview, null);
        TextView childText = child.findViewById(R.id.gridview_child_name_tv);
        childText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Row height is fixed at 62 dp and used for each row and when animating the parent
        // height; the measured text and computed column width do not affect it.
        childHeight = (int) DensityUtil.dpToPx(this.context, 62);

        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        int containerWidth = (screenWidth - (int) DensityUtil.dpToPx(this.context, 2)) / COLUMN_COUNT;
    }

    /**
     * Rebuilds the grid from scratch each time. For example, 7 categories give 7 / 3 = 2 plus 1
     * for the remainder, so 3 rows; cell indices run from 0 to 8 and cells 7 and 8 stay invisible.
     * An empty list gives 0 rows and just clears the grid.
     */
    public void populate(final boolean showAnimation) {
        // Clear all the views
        removeAllViews();

        // Number of rows needed for all categories
        rowCount = ((categories.size() / COLUMN_COUNT
                + (categories.size() % COLUMN_COUNT > 0 ? 1 : 0)));

        // Layout params for each row
        LinearLayout.LayoutParams expectedRowLayoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, childHeight);

        for (int currentRow = 0; currentRow < rowCount; currentRow++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);

            // Start adding children
            for (int currentColumn = 0; currentColumn < COLUMN_COUNT; currentColumn++) {
                // Each cell gets its own params, so the edge margins stay on the first and last
                // columns.
                LinearLayout.LayoutParams childLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, childHeight);
                // Equal weight on every cell splits the row width evenly across the three columns.
                childLayoutParam.weight = 1.0f;

                int expectedItemIndex = (currentRow * COLUMN_COUNT) + currentColumn;
                // False only for padding cells in the last row.
                boolean shouldShowChild = expectedItemIndex < categories.size();

                // Add view for the grid
                final View itemView = View.inflate(context, R.layout.gridview_child_layoutview, null);
                TextView tvName = itemView.findViewById(R.id.gridview_child_name_tv);

                final Category category;
                if (shouldShowChild) {
                    category = categories.get(expectedItemIndex);
                    tvName.setText(category.getName());
                    // Only the name text is clickable. The listener is read at click time, so it
                    // can be set after populate, and a null listener is ignored.
                    tvName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (childClickListener != null) {
                                childClickListener.onChildClick(category);
                            }
                        }
                    });
                }

                // Left space to the view
                if (currentColumn == 0) {
                    childLayoutParam.leftMargin = (int) DensityUtil.dpToPx(context, 2);
                }

                if (currentColumn == COLUMN_COUNT - 1) {
                    childLayoutParam.rightMargin = (int) DensityUtil.dpToPx(context, 2);
                }

                // A 2 dp right margin on the text of the first two columns makes the gap between
                // cells.
                if (currentColumn != (COLUMN_COUNT - 1)) {
                    ((LinearLayout.LayoutParams) tvName.getLayoutParams()).rightMargin = (int) DensityUtil.dpToPx(context, 2);
                }
                rowLayout.addView(itemView, childLayoutParam);

                // Hide view if needed
                if (!shouldShowChild) {
                    // INVISIBLE rather than GONE keeps the empty cell's space, so cells in a short
                    // last row keep the same width as full rows.
                    itemView.setVisibility(INVISIBLE);
                }

                // The text is 56 dp tall inside a 62 dp row.
                tvName.getLayoutParams().height = (int) DensityUtil.dpToPx(context, 56);
            }
            // One params object is shared by every row, each getting 8 dp side margins.
            expectedRowLayoutParams.rightMargin = (int) DensityUtil.dpToPx(context, 8);
            expectedRowLayoutParams.leftMargin = (int) DensityUtil.dpToPx(context, 8);
            addView(rowLayout, expectedRowLayoutParams);

            // Animate the parent to the new height
            if (showAnimation) {
                // Animates from this view's current height to rowCount times childHeight plus 10
                // dp, so 3 rows give 3 × 62 + 10 = 196 dp in pixels. This runs once for each row
                // built, each time with the same end value and with the start height read at that
                // moment.
                animateHeight(parentView, getHeight(), rowCount * childHeight + (int) DensityUtil.dpToPx(context, 10));
            }
        }
    }

    /**
     * Rewrites the view's layout height on every frame over 200 ms, stepping through integers from
     * start to end.
     */
    public void animateHeight(final View view, int start, int end) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                view.setLayoutParams(params);
            }
        });

        anim.setDuration(200);
        anim.start();
    }

    public void setCategories(List<Category> categories) {
        // Clearing first makes repeated calls replace the categories rather than append to them.
        this.categories.clear();
        this.categories.addAll(categories);
        populate(false);
    }

    public ChildClickListener getChildClickListener() {
        return childClickListener;
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    /**
     * Receives the Category behind a tapped cell.
     */
    public interface ChildClickListener {
        void onChildClick(Category category);
    }
}
