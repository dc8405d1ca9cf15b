/*
 * Tests the chat screen that the Rong IM kit opens for private and group conversations. open()
 * logs in, stores a Rong token, and queues the friend-relation and user-info replies. It then
 * starts the chat through RongIM so the kit's launch intent can be captured, builds
 * ConversationActivity from it, and lets the main looper run 300 ms and the backend settle. find()
 * walks the view tree to reach widgets inside the kit's content area by type. The tests cover
 * sending a message, no duplicates when the chat is reopened, the add-friend prompt for a
 * stranger, the @ member picker in a group, and back leading to the main screen.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: chat one-to-one or in a group; the friend prompts of a private chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * A friend-relation reply with is_friend "1"; with it the look_auth_layout prompt is expected
     * to stay hidden.
     */
    private static final String FRIEND = "{\"is_friend\":\"1\",\"friend_offrmind\":\"0\",\"is_auth_look\":\"0\"}";

    private ConversationActivity open(String type, String targetId, String friendRelation) {
        Session.logIn();
        DaoSharedPreferences.getInstance().setRongCloudToken(Session.MEMBER_ID + ":token");
        Backend.answer(HttpConstants.IS_FRIEND, Backend.ok(friendRelation));
        Backend.answer(HttpConstants.GET_RC_INFO, Backend.ok("{\"userId\":\"2002\",\"nickname\":\"Li\",\"name\":\"李四\"}"));
        if ("group".equals(type)) {
            RongIM.getInstance().startGroupChat(App.getInstance(), targetId, "同事群");
        } else {
            RongIM.getInstance().startPrivateChat(App.getInstance(), targetId, "Li");
        }
        // Under Robolectric the start call does not open a screen; it records the intent on the
        // application, and that intent is used to build the activity with the kit's own data.
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Idling the main looper for 300 ms runs tasks posted with a delay up to that long before
        // the backend settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.settle();
        return activity;
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null if none matches. In the chat content, the tests take the first EditText as the input
     * and the first Button as send.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageTypedInAPrivateChatIsSentAsTheUserAndShown() {
        ConversationActivity activity = open("private", "2002", FRIEND);
        View content = activity.findViewById(R.id.rong_content);

        find(content, EditText.class).setText("你好");
        find(content, Button.class).performClick();
        Backend.settle();

        // The message is read back from the Rong client: target 2002, sender the logged-in member,
        // and text 你好.
        List<Message> messages = RongIMClient.getInstance().getConversationList().get(0).getMessages();
        assertEquals("2002", messages.get(0).getTargetId());
        assertEquals(Session.MEMBER_ID, messages.get(0).getSenderUserId());
        assertEquals("你好", ((TextMessage) messages.get(0).getContent()).getContent());
        ListView list = find(content, ListView.class);
        // The list row's text must end with the message, which shows it is displayed and not only
        // stored.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("你好"));
        // The name comes from the nickname "Li" in the GET_RC_INFO reply; a friend gets no
        // look-auth prompt.
        assertEquals("Li", ((TextView) activity.findViewById(R.id.myinfo_base_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.look_auth_layout).getVisibility());
    }

    @Test
    public void aChatOpenedAgainShowsEachMessageOnce() {
        ConversationActivity first = open("private", "2002", FRIEND);
        find(first.findViewById(R.id.rong_content), EditText.class).setText("你好");
        find(first.findViewById(R.id.rong_content), Button.class).performClick();
        Backend.settle();

        // open() builds a second activity on the same chat, logging in and queuing the replies
        // again.
        ConversationActivity again = open("private", "2002", FRIEND);

        // Exactly one row: the message sent from the first activity must not be listed twice when
        // the chat is loaded again.
        assertEquals(1, find(again.findViewById(R.id.rong_content), ListView.class).getAdapter().getCount());
    }

    @Test
    public void aChatWithAStrangerOffersToAddThemAndOpensTheGreeting() {
        // is_friend "0" makes the prompt visible, and agreeTv leads to the greeting screen for
        // member 2002.
        ConversationActivity activity = open("private", "2002", "{\"is_friend\":\"0\",\"friend_offrmind\":\"0\",\"is_auth_look\":\"0\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.look_auth_layout).getVisibility());

        activity.findViewById(R.id.agreeTv).performClick();
        Backend.settle();

        Intent hello = shadowOf(activity).getNextStartedActivity();
        assertEquals(RongAddFriendSayHelloActivity.class.getName(), hello.getComponent().getClassName());
        assertEquals("2002", hello.getStringExtra("extra:member_id"));
    }

    @Test
    public void typingAnAtInAGroupChatPicksAMemberAndFillsTheName() {
        ConversationActivity activity = open("group", "3003", FRIEND);
        EditText input = find(activity.findViewById(R.id.rong_content), EditText.class);

        // A lone @ starts the member picker at once, with the group id passed as
        // DEMO_REPLY_TARGETID.
        input.setText("@");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewTextMessageActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("3003", picker.getStringExtra("DEMO_REPLY_TARGETID"));

        // The picked name Li becomes "@Li " with a trailing space in the input, and the
        // conversation-type extra parses back to GROUP.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("REPLY_NAME", "Li"));
        assertEquals("@Li ", input.getText().toString());
        assertEquals(Conversation.ConversationType.GROUP,
                Conversation.ConversationType.valueOf(picker.getStringExtra("DEMO_REPLY_CONVERSATIONTYPE")));
    }

    @Test
    public void backFromAChatGoesToTheMainScreenAlreadyOpen() throws Exception {
        ConversationActivity activity = open("group", "3003", FRIEND);

        // onKeyDown is called directly with a back key-down rather than going through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        // The launch mode, read from the manifest through the package manager, must be singleTask,
        // so a main screen already open is brought forward instead of a new one being stacked; the
        // chat itself finishes.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                activity.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        assertTrue(activity.isFinishing());
    }
}
