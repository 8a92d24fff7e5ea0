/*
 * A ScrollView whose height is capped at 160 dp. onMeasure swaps the parent's height spec for
 * AT_MOST that size, whatever the parent offers.
 */
package com.talnoza.labelchat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxSizeScrollView extends ScrollView {

    private static final int MAX_HEIGHT_DP = 160;

    public MaxSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (MAX_HEIGHT_DP * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
