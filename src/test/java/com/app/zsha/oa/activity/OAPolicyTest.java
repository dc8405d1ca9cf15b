package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAPolicyTest {

    @Test
    public void memberConfirmsHavingReadAPolicy() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_POLICY_LIST, Backend.ok("{\"count\":\"1\",\"data\":[{\"id\":\"4\",\"title\":\"Leave rules\"}]}"));
        Backend.answerOA(HttpConstants.OA_POLICY_DETAILS, Backend.ok("{\"title\":\"Leave rules\",\"read\":\"0\","
                + "\"unread_members\":[{\"id\":\"1001\",\"name\":\"Tester\"}]}"));
        Backend.answerOA(HttpConstants.OA_POLICY_CONFIRM, Backend.ok("[]"));
        OAPolicyActivity policies = Robolectric.buildActivity(OAPolicyActivity.class).setup().get();
        Backend.settle();
        ((ListView) policies.findViewById(R.id.list_view)).performItemClick(null, 0, 0);

        OAPolicyDetailsActivity details = Robolectric.buildActivity(OAPolicyDetailsActivity.class,
                shadowOf(policies).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("Leave rules", ((TextView) details.findViewById(R.id.policy_tv_title)).getText().toString());
        details.findViewById(R.id.policy_btn_confirm).performClick();
        Backend.settle();
        assertEquals("4", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_POLICY_CONFIRM).getString("id"));
    }

    @Test
    public void aPolicyOpenedFromTheCatalogueShowsItsTitleBar() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_POLICY_LIST, Backend.ok("{\"count\":\"0\",\"data\":[{\"id\":\"4\",\"title\":\"Leave rules\"}]}"));
        OAPolicyContentActivity catalogue = Robolectric.buildActivity(OAPolicyContentActivity.class).setup().get();
        Backend.settle();
        ((ListView) catalogue.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        OAPolicyDetailsActivity details = Robolectric.buildActivity(OAPolicyDetailsActivity.class,
                shadowOf(catalogue).getNextStartedActivity()).setup().get();
        assertEquals("制度详情", ((TextView) details.findViewById(R.id.tv_title_text)).getText().toString());
    }
}
