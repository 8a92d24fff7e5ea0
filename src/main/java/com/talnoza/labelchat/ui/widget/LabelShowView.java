/*
 * Shows the account's UserLabels in a LabelFlow and adds a select mode on top of plain clicks. The
 * view registers itself as the flow's click listener and keeps each UserLabel in its view's tag.
 * It reports clicks, entering and leaving select mode, and each selection change to an optional
 * IListener. Selections are kept in the order they were made, and setUserLabels or exitSelectMode
 * clears them.
 */
package com.talnoza.labelchat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talnoza.labelchat.datastruct.UserLabel;

import java.util.ArrayList;
import java.util.List;

// A long press enters select mode, where clicks select and deselect labels.
public class LabelShowView extends LabelFlow implements LabelFlow.OnLabelClickListener {

    private final List<UserLabel> mSelected = new ArrayList<>();
    private IListener mListener;
    private boolean mSelectMode;

    public LabelShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view must stay the click listener, because onLabelClick reads the UserLabel tag and
        // applies select mode.
        setOnLabelClickListener(this);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void setUserLabels(UserLabel[] userLabels) {
        // Old views and selections are dropped together, so no selection points at a label that is
        // no longer shown.
        removeAllViews();
        mSelected.clear();
        if (userLabels == null) {
            return;
        }
        for (final UserLabel userLabel : userLabels) {
            LabelView labelView = addLabel(userLabel.getName());
            labelView.setTag(userLabel);
            labelView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!mSelectMode) {
                        mSelectMode = true;
                        if (mListener != null) {
                            mListener.onEntrySelectMode();
                        }
                    }
                    // The long-pressed label is toggled through the same path as a click, so it
                    // becomes the first selection.
                    onLabelClick((LabelView) v, userLabel.getName(), true);
                    return true;
                }
            });
        }
    }

    @Override
    public void onLabelClick(LabelView labelView, String label, boolean isOwner) {
        UserLabel userLabel = (UserLabel) labelView.getTag();
        if (!mSelectMode) {
            if (mListener != null) {
                mListener.onLabelClicked(userLabel);
            }
            return;
        }
        // remove returns true when the label was already selected, so this one line both deselects
        // it and decides the new state. Tapping a selected label removes it and reports false,
        // while an unselected one is added and reports true.
        boolean selected = !mSelected.remove(userLabel);
        if (selected) {
            mSelected.add(userLabel);
        }
        labelView.setSelected(selected);
        if (mListener != null) {
            mListener.onLabelSelected(userLabel, selected);
        }
    }

    public UserLabel[] getSelectedUserLabels() {
        // The order is the order of selection, so tapping music and then coffee gives music and
        // then coffee.
        return mSelected.toArray(new UserLabel[mSelected.size()]);
    }

    public void exitSelectMode() {
        // The call does nothing outside select mode, so onExitSelectMode is never sent twice.
        if (mSelectMode) {
            mSelectMode = false;
            mSelected.clear();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            if (mListener != null) {
                mListener.onExitSelectMode();
            }
        }
    }

    public interface IListener {
        void onLabelClicked(UserLabel userLabel);

        void onEntrySelectMode();

        void onExitSelectMode();

        void onLabelSelected(UserLabel userLabel, boolean selected);
    }
}
