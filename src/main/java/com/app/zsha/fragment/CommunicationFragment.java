/*
 * Hosts the chat library's conversation list inside rong_content and sends taps on three text
 * entries to the contacts, the system messages and the phone screen. initialize builds the list's
 * URI from the app's package name, naming only the private and group conversation types. onClick
 * chooses the target screen by view id.
 */
package com.app.zsha.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.activity.CommunicationContactsActivity;
import com.app.zsha.activity.ConversationListDynamicActivtiy;
import com.app.zsha.activity.PhoneActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * The communication tab of the main screen: the chat list, with the entries to the contacts, to
 * the system messages and to the free phone call.
 */
public class CommunicationFragment extends BaseFragment {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_communication, container, false);
    }

    @Override
    protected void findView() {
        // This fragment is the click listener for all three entries, so onClick tells them apart
        // by id.
        setViewOnClickListener(this, findViewById(R.id.contacts_tv), findViewById(R.id.dynamic_tv), findViewById(R.id.phone_tv));
    }

    @Override
    protected void initialize() {
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setUri(Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build());
        // replace, rather than add, means a second initialize swaps the list instead of stacking
        // another. The child manager ties the list's lifecycle to this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.rong_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered ones fall through and do nothing.
        switch (v.getId()) {
            case R.id.contacts_tv:
                startIntent(CommunicationContactsActivity.class);
                break;
            case R.id.dynamic_tv:
                startIntent(ConversationListDynamicActivtiy.class);
                break;
            case R.id.phone_tv:
                startIntent(PhoneActivity.class);
                break;
        }
    }
}
