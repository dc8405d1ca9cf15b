package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The list holds one empty header row of its own, so that item
 * positions of its click listeners count from 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        View top = new View(context);
        top.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(top, null, false);
        return listView;
    }

    /**
     * Adds a header row below the list's own.
     */
    public void addHeader(View header) {
        getRefreshableView().addHeaderView(header);
    }

    public void setDividerHeight(int height) {
        getRefreshableView().setDividerHeight(height);
    }

    public void removeDivider() {
        getRefreshableView().setDivider(null);
        getRefreshableView().setDividerHeight(0);
    }
}
