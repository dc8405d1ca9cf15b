/*
 * Stand-in for RongCloud IMKit's ConversationListFragment: a plain list of the conversations the in-process client
 * stores, of the types its rong://.../conversationlist URI names ("true" gathers a type in one row that opens
 * rong://<package>/subconversationlist?type=<type>). A tap on a conversation opens it through RongIM.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

public class ConversationListFragment extends Fragment {
    /** Type shown -> gathered in one row. Empty: every type, none gathered. */
    protected final Map<ConversationType, Boolean> types = new LinkedHashMap<>();
    protected ConversationListAdapter adapter;
    private final Runnable refresh = this::refresh;

    public void setUri(Uri uri) {
        types.clear();
        for (ConversationType t : ConversationType.values()) {
            String v = uri.getQueryParameter(t.getName());
            if (v != null) types.put(t, Boolean.parseBoolean(v));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) adapter = new ConversationListAdapter(getContext());
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        // This stub handles only taps, whereas IMKit's conversation list also shows a long-press
        // menu to pin or remove a conversation.
        list.setOnItemClickListener((parent, view, position, id) -> open(position));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeChangeListener(refresh);
        super.onPause();
    }

    protected void refresh() {
        if (adapter == null) return;
        List<Conversation> shown = new ArrayList<>();
        List<ConversationType> gathered = new ArrayList<>();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            ConversationType t = c.getConversationType();
            if (!types.isEmpty() && !types.containsKey(t)) continue;
            if (Boolean.TRUE.equals(types.get(t))) {
                if (gathered.contains(t)) continue;
                gathered.add(t);
            }
            shown.add(c);
        }
        adapter.setConversations(shown, gathered);
    }

    private void open(int position) {
        Conversation c = adapter.getItem(position);
        if (adapter.isGathered(position)) {
            String pkg = getContext().getPackageName();
            Uri uri = Uri.parse("rong://" + pkg).buildUpon().appendPath("subconversationlist")
                    .appendQueryParameter("type", c.getConversationType().getName()).build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(pkg));
        } else {
            RongIM.getInstance().startConversation(getContext(), c.getConversationType(), c.getTargetId(),
                    ConversationListAdapter.title(c));
        }
    }
}
