/*
 * Builds a HeaderGridView as the refreshable view. That grid wraps the caller's adapter in
 * HeaderAdapter, which gives each header a whole row. The row's first cell shows the header in a
 * frame measured to the grid's full inner width, and the other cells are blank views. Positions
 * below headerSlots() belong to the headers; later ones map to the caller's adapter and click
 * listener, shifted by that count.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh GridView whose grid takes full-width header rows. The columns come from the
 * layout's android:numColumns (1 when absent).
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView grid = new HeaderGridView(context);
        // numColumns is read from the raw attributes in the android namespace. Without attributes,
        // or without that attribute, the grid gets 1 column.
        grid.setNumColumns(attrs == null ? 1
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1));
        return grid;
    }

    @Override
    public HeaderGridView getRefreshableView() {
        // The cast holds because createRefreshableView builds a HeaderGridView.
        return (HeaderGridView) super.getRefreshableView();
    }

    /**
     * A GridView with header rows above its items. Item click positions count from the first
     * item, past the headers.
     */
    public static class HeaderGridView extends GridView {
        private final List<View> mHeaders = new ArrayList<>();
        private HeaderAdapter mWrapper;

        public HeaderGridView(Context context) {
            super(context);
        }

        public void addHeaderView(View header) {
            mHeaders.add(header);
            // Headers added after an adapter is set reach the grid through a data change.
            if (mWrapper != null) {
                mWrapper.notifyDataSetChanged();
            }
        }

        private int headerSlots() {
            // Each header fills a whole row, so 2 headers in 3 columns take slots 0 to 5. A column
            // count below 1 is taken as 1.
            return mHeaders.size() * Math.max(getNumColumns(), 1);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (mWrapper != null) {
                // Stops the old wrapper from relaying changes of the adapter it wrapped.
                mWrapper.detach();
            }
            mWrapper = adapter == null ? null : new HeaderAdapter(adapter);
            super.setAdapter(mWrapper);
        }

        @Override
        public void setOnItemClickListener(final OnItemClickListener listener) {
            super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks on header slots are dropped. With 3 slots, grid position 5 reaches
                    // the listener as item 2.
                    if (position >= headerSlots()) {
                        listener.onItemClick(parent, view, position - headerSlots(), id);
                    }
                }
            });
        }

        private class HeaderAdapter extends BaseAdapter {
            private final ListAdapter mAdapter;

            /**
             * Relays the wrapped adapter's changes, so the grid recounts with the header slots
             * included.
             */
            private final DataSetObserver mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };

            HeaderAdapter(ListAdapter adapter) {
                mAdapter = adapter;
                // The observer stays registered until setAdapter calls detach() on this wrapper.
                adapter.registerDataSetObserver(mObserver);
            }

            private void detach() {
                mAdapter.unregisterDataSetObserver(mObserver);
            }

            @Override
            public int getCount() {
                return headerSlots() + mAdapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return position < headerSlots() ? null : mAdapter.getItem(position - headerSlots());
            }

            @Override
            public long getItemId(int position) {
                return position < headerSlots() ? -1 : mAdapter.getItemId(position - headerSlots());
            }

            @Override
            public boolean hasStableIds() {
                return mAdapter.hasStableIds();
            }

            @Override
            public int getViewTypeCount() {
                return mAdapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                // Header slots are kept out of view recycling, so a header row is never handed to
                // the wrapped adapter as convertView.
                return position < headerSlots() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - headerSlots());
            }

            @Override
            public boolean areAllItemsEnabled() {
                // Header slots can't be selected or clicked, so not every item is enabled.
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return position >= headerSlots() && mAdapter.isEnabled(position - headerSlots());
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position >= headerSlots()) {
                    return mAdapter.getView(position - headerSlots(), convertView, parent);
                }
                int columns = Math.max(getNumColumns(), 1);
                // For example, with 3 columns, position 3 is the first cell of header row 1, and
                // positions 4 and 5 get blank views.
                if (position % columns != 0) {
                    return new View(getContext());
                }
                View header = mHeaders.get(position / columns);
                // A view can have only one parent, so the header is taken off its previous row
                // before it goes into a new one.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                FrameLayout row = new FrameLayout(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // The row is measured at the grid's width less its padding instead of one
                        // column's width, so the header spans the row.
                        int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                                - HeaderGridView.this.getPaddingRight();
                        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                    }
                };
                row.addView(header);
                return row;
            }
        }
    }
}
