/*
 * Stand-in for RongCloud IMKit's conversation list adapter: one plain two-line row per stored conversation, its title
 * (the cached user or group name, else the target id) over a summary of its latest message. A type shown gathered in
 * one row is titled by the type.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Conversation> items = new ArrayList<>();
    private final Set<ConversationType> gathered = new HashSet<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<Conversation> conversations, Collection<ConversationType> gatheredTypes) {
        items.clear();
        items.addAll(conversations);
        gathered.clear();
        gathered.addAll(gatheredTypes);
        notifyDataSetChanged();
    }

    public boolean isGathered(int position) {
        return gathered.contains(getItem(position).getConversationType());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Conversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Conversation c = getItem(position);
        ((TextView) v.findViewById(android.R.id.text1)).setText(isGathered(position) ? c.getConversationType().getName() : title(c));
        Message last = c.getLatestMessage();
        ((TextView) v.findViewById(android.R.id.text2)).setText(last == null ? "" : summary(last.getContent()));
        return v;
    }

    public static String title(Conversation c) {
        String name = null;
        if (c.getConversationType() == ConversationType.GROUP) {
            Group g = RongIM.getInstance().getGroupInfo(c.getTargetId());
            if (g != null) name = g.getName();
        } else {
            UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
            if (u != null) name = u.getName();
        }
        return name != null ? name : c.getTargetId();
    }

    public static String summary(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof InformationNotificationMessage) return ((InformationNotificationMessage) content).getMessage();
        if (content instanceof ImageMessage) return "[图片]";
        if (content instanceof VoiceMessage) return "[语音]";
        if (content == null) return "";
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag != null ? tag.value() : content.getClass().getSimpleName()) + "]";
    }
}
