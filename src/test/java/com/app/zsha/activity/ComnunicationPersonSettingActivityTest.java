package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.city.activity.CityShopComplainActivity;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: the private-chat settings clear the history and lead to a complaint about the member. */
@RunWith(RobolectricTestRunner.class)
public class ComnunicationPersonSettingActivityTest {

    @Test
    public void clearingTheHistoryEmptiesTheChatAndReportLeadsToTheComplaint() {
        Session.logIn();
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "2002", "2002", TextMessage.obtain("在吗"));
        Intent start = new Intent(App.getInstance(), ComnunicationPersonSettingActivity.class).putExtra("extra:member_id", "2002");
        ComnunicationPersonSettingActivity activity =
                Robolectric.buildActivity(ComnunicationPersonSettingActivity.class, start).setup().get();
        Backend.settle();

        activity.findViewById(R.id.clear_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals(0, RongIMClient.getInstance().getConversationList().get(0).getMessages().size());

        activity.findViewById(R.id.layout_jubao).performClick();
        Intent complain = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityShopComplainActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("2002", ((ComplainBean) complain.getParcelableExtra("extra:complain_data")).id);
    }
}
