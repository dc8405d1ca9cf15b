/*
 * Wraps the stock item click so callers get section coordinates instead of flat positions. The
 * adapter converts each clicked position into a section and, for rows that are not headers, an
 * index within that section.
 */
package com.app.zsha.city.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list of sections, each a header row followed by its rows. Clicks report the section and the
 * row within it.
 */
public class PinnedHeadListView extends ListView {

    public PinnedHeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads rather than overrides the inherited setter, since it takes the nested
     * OnItemClickListener. Passing a plain AdapterView listener still reaches the stock method,
     * which does no section mapping.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter must implement SectionedAdapter, or this cast fails on the first
                // click.
                SectionedAdapter adapter = (SectionedAdapter) getAdapter();
                int section = adapter.getSectionForPosition(position);
                // The section is worked out for both kinds of row. Headers report only the
                // section, while other rows also report their index inside it.
                if (adapter.isSectionHeader(position)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(position), id);
                }
            }
        });
    }

    public interface SectionedAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        int getPositionInSectionForPosition(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
