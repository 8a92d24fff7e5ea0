/*
 * Contract for a view that follows a ViewPager's page. It is itself a page-change listener, binds
 * to a pager (optionally at a start page) and can pass page events on to another listener.
 */
package com.talnoza.labelchat.ui.activity.chatting.emoji.pagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
