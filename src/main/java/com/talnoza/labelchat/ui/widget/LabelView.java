/*
 * A padded text chip for one label, 12 dp wide by 6 dp high. Its activated state marks labels the
 * account owns.
 */
package com.talnoza.labelchat.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.talnoza.labelchat.R;

public class LabelView extends TextView {

    public LabelView(Context context, String label, boolean isOwner) {
        super(context);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setBackgroundResource(R.drawable.label_background);
        setText(label);
        setActivated(isOwner);
    }
}
