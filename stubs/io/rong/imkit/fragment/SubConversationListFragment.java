/*
 * Stand-in for RongCloud IMKit's SubConversationListFragment: the plain list of the stored conversations of the one
 * type that its activity's rong://.../subconversationlist?type=<type> data names.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation.ConversationType;

public class SubConversationListFragment extends ConversationListFragment {

    public void setAdapter(SubConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        types.clear();
        for (ConversationType t : ConversationType.values()) {
            if (t.getName().equals(type)) types.put(t, false);
        }
        if (adapter == null) adapter = new SubConversationListAdapter(getContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
