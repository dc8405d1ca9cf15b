/*
 * Extends the chat conversation fragment so that, in group chats only, typing a single @ into the
 * message box opens NewTextMessageActivity as a member picker. setUri must run before
 * onCreateView, because the stored URI decides whether the chat counts as a group. The same URI
 * also supplies the targetId passed to the picker. The position just after the @ is remembered.
 * When the picker returns RESULT_OK, its REPLY_NAME extra plus a space is inserted at that
 * position.
 */
package com.app.zsha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.zsha.activity.NewTextMessageActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * 会话页面的消息列表和输入框；群聊中输入 @ 时打开群成员选择，选中后把 "@昵称 " 填入输入框
 */
public class NewConversaitonFragment extends ConversationFragment {
    private static final int REQUEST_REPLY = 0x21;
    private Uri mUri;
    private EditText mInput;
    private int mAtPosition;

    @Override
    public void setUri(Uri uri) {
        super.setUri(uri);
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is searched depth-first and the first EditText found is used. If there
        // is none, mInput stays null, so no watcher is added and picker results are ignored.
        mInput = findInput(view);
        if (mInput != null && Conversation.ConversationType.GROUP.getName().equals(mUri.getLastPathSegment())) {
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A count of 1 means exactly one character was inserted. Typing @ opens the
                    // picker, but deleting a character or pasting longer text does not.
                    if (count == 1 && s.charAt(start) == '@') {
                        // For example, with the text "hi " and @ typed at start 3, this gives 4.
                        // The picked name then lands after the @, giving "hi @name ".
                        mAtPosition = start + 1;
                        Intent intent = new Intent(getActivity(), NewTextMessageActivity.class);
                        intent.putExtra("DEMO_REPLY_CONVERSATIONTYPE", Conversation.ConversationType.GROUP.toString());
                        intent.putExtra("DEMO_REPLY_TARGETID", mUri.getQueryParameter("targetId"));
                        startActivityForResult(intent, REQUEST_REPLY);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLY && resultCode == Activity.RESULT_OK && data != null && mInput != null) {
            // Math.min clamps the stored position in case the text was shortened while the picker
            // was open, so insert stays inside the text's bounds.
            mInput.getText().insert(Math.min(mAtPosition, mInput.length()), data.getStringExtra("REPLY_NAME") + " ");
        }
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText input = findInput(((ViewGroup) view).getChildAt(i));
                if (input != null) {
                    return input;
                }
            }
        }
        return null;
    }
}
