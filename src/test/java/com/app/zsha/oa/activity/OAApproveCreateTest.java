/*
 * Drives the approval-template screens with Robolectric against a stubbed backend. The common-use
 * list starts the create screen. There, the title bar's 确定 checks the name, a control is added
 * through a popup grid and the input-box editor, and the template is sent. The same list then
 * opens the template for editing, and its more menu deletes it. Each test logs in and queues the
 * backend answers before it builds an activity, and calls Backend.settle after each step that
 * sends a request, so the answers land before the next step or assertion.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Approval templates (job 63): the title bar's 确定 checks and sends a new template, and an edited one's more icon deletes it. */
@RunWith(RobolectricTestRunner.class)
public class OAApproveCreateTest {

    @Test
    public void aNewTemplateIsSentAndTheMoreMenuDeletesOne() throws Exception {
        // Logging in comes first, and every answer is queued before the list is built, because
        // building the list already asks for the form list; the single form with id 9 is the row
        // tapped for editing later.
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_APPROVE_FORM_LIST, Backend.ok("{\"data\":[{\"id\":\"9\",\"title\":\"请假单\"}]}"));
        Backend.answerOA(HttpConstants.CONTROL_LIST, Backend.ok("[{\"id\":1,\"name\":\"输入框\"}]"));
        // The control id 31 answered here is what the sent template must later carry as its
        // components.
        Backend.answerOA(HttpConstants.ADD_APPROVE_CONTROL, Backend.ok("{\"id\":\"31\"}"));
        Backend.answerOA(HttpConstants.ADD_APPROVE_MENU, Backend.ok("\"\""));
        Backend.answerOA(HttpConstants.APPROVE_MENU_DETAIL, Backend.ok("{\"name\":\"请假单\",\"components\":[]}"));
        Backend.answerOA(HttpConstants.APPROVE_FORM_DELETE, Backend.ok("\"\""));
        // setup runs the list through its create, start and resume steps, and settle lets the
        // form-list answer fill it.
        OAManageCommonUseActivity list = Robolectric.buildActivity(OAManageCommonUseActivity.class).setup().get();
        Backend.settle();
        // The list's right title action only records a started intent, so that intent is handed to
        // a freshly built create screen.
        list.findViewById(R.id.tv_right).performClick();
        OAApproveCreateActivity create = Robolectric.buildActivity(OAApproveCreateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // With the name still empty, 确定 must stop at the name check and toast instead of sending
        // anything.
        create.findViewById(R.id.tv_right).performClick();
        assertEquals("审批名称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.approve_name_edt)).setText("出差报销");
        // Tapping the add row asks for the control list, so settle comes before the popup's grid
        // is read; grid item 0 is the single 输入框 control answered above.
        create.findViewById(R.id.approve_create_add_ll).performClick();
        Backend.settle();
        ((GridView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.control_list_gv))
                .performItemClick(null, 0, 0);
        // The grid click starts the input-box editor for a result; its request intent is kept so
        // the result can be delivered back.
        ShadowActivity.IntentForResult opened = shadowOf(create).getNextStartedActivityForResult();
        OAApproveCreateInputboxActivity inputbox = Robolectric.buildActivity(OAApproveCreateInputboxActivity.class,
                opened.intent).setup().get();
        ((EditText) inputbox.findViewById(R.id.control_title_edt)).setText("目的地");
        // Saving the titled input box sends the add-control request, whose answer carries id 31.
        inputbox.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        // Robolectric does not route results between activities, so the editor's result code and
        // intent are passed to the create screen by hand.
        shadowOf(create).receiveResult(opened.intent, shadowOf(inputbox).getResultCode(), shadowOf(inputbox).getResultIntent());
        create.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        // Backend.body reads the last request sent to the add-menu path; with one control added,
        // components is just its id, 31.
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.ADD_APPROVE_MENU);
        assertEquals("出差报销", sent.getString("name"));
        assertEquals("31", sent.getString("components"));

        ((PullToRefreshListView) list.findViewById(R.id.approve_lv)).getRefreshableView().performItemClick(null, 1, 1);
        OAApproveCreateActivity edit = Robolectric.buildActivity(OAApproveCreateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.settle();
        // The more icon only exists on the edited template; it opens a popup list whose entry 1 is
        // clicked with a row view from its own adapter.
        edit.findViewById(R.id.iv_right).performClick();
        ListView menu = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // The sure button of the confirmation popup sends the delete, which settle then answers.
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        Backend.settle();
        // The delete carries id 9 from the list row, not anything from the detail answer, which
        // has no id.
        assertEquals("9", Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_FORM_DELETE).getString("id"));
    }

    @Test
    public void aLongApprovalKeepsItsTitleBarOnScreen() throws Exception {
        Session.logIn();
        StringBuilder components = new StringBuilder();
        // Builds eight comma-joined components of type 1, titled 栏1 to 栏8, so the edited form is
        // long.
        for (int i = 1; i <= 8; i++) components.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"type\":1,\"title\":\"栏").append(i).append("\"}");
        Backend.answerOA(HttpConstants.APPROVE_MENU_DETAIL, Backend.ok("{\"name\":\"报销单\",\"components\":[" + components + "]}"));
        // The editor is opened directly in edit mode for form 9, through the same extras the list
        // would pass.
        OAApproveCreateActivity edit = Robolectric.buildActivity(OAApproveCreateActivity.class, new Intent()
                .putExtra("extra:is_edit", true).putExtra("extra:id", "9")).setup().get();
        Backend.settle();
        View screen = edit.getWindow().getDecorView();
        // Screen.layOut gives the decor view a size; without it, heights and window positions stay
        // zero.
        Screen.layOut(screen);

        View more = edit.findViewById(R.id.iv_right);
        int[] at = new int[2];
        more.getLocationInWindow(at);
        // The more icon must have a height, and its bottom, its window top plus its height, must
        // be at most 470, so eight components do not push the title bar out of view.
        assertTrue(more.getHeight() > 0 && at[1] + more.getHeight() <= 470);
    }

    @Test
    public void theLastTemplateDeletedLeavesTheList() {
        Session.logIn();
        // Two list answers in turn: form 9 for the first load, and an empty list for the reload
        // after the delete.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_APPROVE_FORM_LIST,
                Backend.ok("{\"data\":[{\"id\":\"9\",\"title\":\"请假单\"}]}"), Backend.ok("{\"data\":[]}"));
        OAManageCommonUseActivity list = Robolectric.buildActivity(OAManageCommonUseActivity.class).setup().get();
        Backend.settle();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.approve_lv)).getRefreshableView();
        rows.performItemClick(null, 1, 1);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 8, new Intent()); // the editor's 删除成功
        Backend.settle();
        // Data rows are the adapter count minus the list's header and footer views, so an emptied
        // list counts 0 despite its pull-to-refresh extras.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
