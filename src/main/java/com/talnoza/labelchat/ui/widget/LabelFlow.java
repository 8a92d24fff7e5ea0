/*
 * Lays out label views from left to right, wrapping to a new row when the next label would pass
 * the right padding. Owner labels given beforehand decide, at add time, whether each new LabelView
 * is drawn as owned. Clicks go to one optional listener. Measuring and layout share one pass,
 * flow, so the height reported in onMeasure matches the positions used in onLayout.
 */
package com.talnoza.labelchat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LabelFlow extends ViewGroup {

    private final List<String> mOwnerLabels = new ArrayList<>();
    private OnLabelClickListener mListener;

    public LabelFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The labels are copied into this view's own list, and only labels added afterwards are
     * affected.
     */
    public void setOwnerLabels(List<String> ownerLabels) {
        mOwnerLabels.clear();
        mOwnerLabels.addAll(ownerLabels);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }

    public LabelView addLabel(final String label) {
        // Ownership is fixed when the view is made, and is captured for its click callback.
        final boolean isOwner = mOwnerLabels.contains(label);
        final LabelView labelView = new LabelView(getContext(), label, isOwner);
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after labels are added.
                if (mListener != null) {
                    mListener.onLabelClick(labelView, label, isOwner);
                }
            }
        });
        addView(labelView);
        return labelView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured unconstrained, so each keeps its natural width even if it is wider
        // than this view.
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, flow(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    // Returns the height of the rows.
    private int flow(int width, boolean layout) {
        // A gap of 4 dp separates labels and rows.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x test keeps at least one label per row, so a label too wide for any row sits
            // alone. For example, with width 300, no padding and a gap of 4, widths 100 and 210
            // give x 104, and 104 + 210 > 300, so the second label moves down by the first row's
            // height plus 4.
            if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    public interface OnLabelClickListener {
        void onLabelClick(LabelView labelView, String label, boolean isOwner);
    }
}
