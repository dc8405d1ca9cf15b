/*
 * Subclasses the RongIM sub-conversation list adapter without changing its behavior; it only
 * passes the context on.
 */
package com.app.zsha.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;

/**
 * 聚合会话（群组、私聊、系统消息等）的子会话列表
 */
public class SubConversationListAdapterEx extends SubConversationListAdapter {

    public SubConversationListAdapterEx(Context context) {
        super(context);
    }
}
