/*
 * Walks the OA policy screens: the list, a policy's details with its read confirmation, the
 * catalogue, and management with its editor and delete. Answers are scripted with answerOA, and
 * bodies are read back under AppConfig.OA_PATH plus the same constant. Each next screen is built
 * from the intent the previous screen started, taken from getNextStartedActivity, so it receives
 * the extras the real tap produced.
 */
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

    /**
     * The confirm request must carry 4, the id of the tapped list row, even though the details
     * answer has no id of its own. The id therefore has to reach the details screen through the
     * intent.
     */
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

    /**
     * One row in data is listed even though count is 0. The details screen opened from the
     * catalogue must show 制度详情 in its title bar.
     */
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

    /**
     * Management is opened with extra:permission true. Tapping a row there opens
     * OAPolicyEditActivity with that row's id. After the editor deletes policy 4, its result goes
     * back to management, and the reload must leave only the second policy.
     */
    @Test
    public void aPolicyTappedInItsManagementOpensItsEditorWhoseDeleteLeavesTheList() throws Exception {
        Session.logIn();
        String second = "{\"id\":\"5\",\"title\":\"报销制度\"}";
        Backend.answerOA(HttpConstants.OA_POLICY_LIST, Backend.ok("{\"count\":\"2\",\"data\":[{\"id\":\"4\",\"title\":\"请假制度\"}," + second + "]}"));
        OAPolicyActivity policies = Robolectric.buildActivity(OAPolicyActivity.class,
                new android.content.Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        policies.findViewById(R.id.manage_tv).performClick();
        OAPolicyManageActivity manage = Robolectric.buildActivity(OAPolicyManageActivity.class,
                shadowOf(policies).getNextStartedActivity()).setup().get();
        ListView rows = manage.findViewById(R.id.list);
        // The position is offset by the header count so that it selects the first data row.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0); // 请假制度
        android.content.Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(OAPolicyEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4", edit.getStringExtra("extra:id"));

        // These answers are scripted after the first list load, so the reload caused by the
        // returned result receives the one-policy list.
        Backend.answerOA(HttpConstants.OA_POLICY_DETAILS, Backend.ok("{\"title\":\"请假制度\",\"content\":\"提前一天申请\"}"));
        Backend.answerOA(HttpConstants.OA_POLICY_DELETE, Backend.ok("\"\""));
        Backend.answerOA(HttpConstants.OA_POLICY_LIST, Backend.ok("{\"count\":\"1\",\"data\":[" + second + "]}"));
        OAPolicyEditActivity editor = Robolectric.buildActivity(OAPolicyEditActivity.class, edit).setup().get();
        Backend.settle();
        editor.findViewById(R.id.policy_btn_delete).performClick();
        Backend.settle();
        assertEquals("4", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_POLICY_DELETE).getString("id"));
        // Hands the editor's own result code back through the request intent, as the framework
        // would do when the editor finishes.
        shadowOf(manage).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        Backend.settle();
        // Headers and footers are subtracted, which leaves the one remaining policy row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
