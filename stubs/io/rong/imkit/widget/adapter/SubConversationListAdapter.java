/* Stand-in for RongCloud IMKit's SubConversationListAdapter: the rows of the conversations of one gathered type. */
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {
    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
