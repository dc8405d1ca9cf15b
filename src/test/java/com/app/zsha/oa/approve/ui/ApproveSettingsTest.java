/*
 * Robolectric tests for two approval screens: the per-type approval flow settings, and the recycle
 * bin of deleted forms. Each test logs in, registers canned server replies per URL with
 * Backend.answer, opens an activity, clicks through the UI, and calls Backend.settle after every
 * step that sends a request, before asserting. Assertions read either the request body the screen
 * sent, via Backend.body, the latest toast, or what the lists show. The helper openFlowSettings
 * opens the flow settings screen the same way in every flow test.
 */
package com.app.zsha.oa.approve.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.event_utils.SettingMessage;
import com.app.zsha.R;
import com.app.zsha.oa.approve.HttpUrlConstants;
import com.app.zsha.oa.approve.dialog.ApproveDialog;
import com.app.zsha.oa.approve.model.FlowTypeListModel;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Configuring an approval flow (job 97) and the recycle bin (job 98).
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveSettingsTest {

    /**
     * Two approvers come back from the load, and saving must send them back in the same order with
     * the type and set type.
     */
    @Test
    public void aCompanyFlowIsSavedWithItsApproversInOrder() throws Exception {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_CONF, Backend.ok("{\"flow_set_type\":\"3\",\"flow_confs\":["
                + "{\"name\":\"Li\",\"member_id\":1002,\"check_type\":1},{\"name\":\"Wang\",\"member_id\":1003,\"check_type\":1}]}"));
        Backend.answer(HttpUrlConstants.SET_FLOW_CONF, Backend.ok("{}"));
        ApproveFlowSettingsActivity settings = openFlowSettings("11", "外出申请");
        // Both approver rows from the reply must be laid out before saving, so the count of 2
        // matches the reply's flow_confs.
        assertEquals(2, ((RecyclerView) settings.findViewById(R.id.approve_set_list)).getChildCount());
        settings.findViewById(R.id.tv_submit).performClick();
        Backend.settle();

        JSONObject saved = Backend.body(HttpUrlConstants.SET_FLOW_CONF);
        // The reply gave flow_set_type as the string "3". getInt also converts numeric strings, so
        // this passes whether the body sends a number or a string.
        assertEquals(3, saved.getInt("flow_set_type"));
        assertEquals(11, saved.getInt("flow_type_id"));
        // Reading with getString and parsing again accepts flow_confs whether the body nests a
        // JSON array or carries it as JSON text.
        JSONArray approvers = new JSONArray(saved.getString("flow_confs"));
        assertEquals(1002, approvers.getJSONObject(0).getInt("member_id"));
        assertEquals(1003, approvers.getJSONObject(1).getInt("member_id"));
    }

    /**
     * A refused load must show the server's own message as a toast, word for word.
     */
    @Test
    public void aFlowTheServerRefusesToShowSaysWhy() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_CONF, Backend.fail(400, "无权查看审批流程"));
        openFlowSettings("10", "请假");
        Backend.settle();

        assertEquals("无权查看审批流程", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty approver list still loads, so submit can be clicked. The refusal comes only from
     * the save URL.
     */
    @Test
    public void aSaveTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_CONF, Backend.ok("{\"flow_set_type\":\"2\",\"flow_confs\":[]}"));
        Backend.answer(HttpUrlConstants.SET_FLOW_CONF, Backend.fail(400, "无权修改审批流程"));
        ApproveFlowSettingsActivity settings = openFlowSettings("10", "请假");
        settings.findViewById(R.id.tv_submit).performClick();
        Backend.settle();

        assertEquals("无权修改审批流程", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reset asks for confirmation first. The request is only sent after the dialog's confirm
     * button is clicked.
     */
    @Test
    public void aResetTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_CONF, Backend.ok("{\"flow_set_type\":\"3\",\"flow_confs\":[{\"name\":\"Li\",\"member_id\":1002,\"check_type\":1}]}"));
        Backend.answer(HttpUrlConstants.RESET_FLOW_CONF, Backend.fail(400, "无权修改审批流程"));
        ApproveFlowSettingsActivity settings = openFlowSettings("10", "请假");
        settings.findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.settle();

        // The reset request is checked even though it was refused, to prove the type id "10" from
        // the intent reached the body as 10.
        assertEquals(10, Backend.body(HttpUrlConstants.RESET_FLOW_CONF).getInt("flow_type_id"));
        assertEquals("无权修改审批流程", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The type list is opened and loaded before the reset, so the later assertion proves that the
     * reset makes the already open list reload.
     */
    @Test
    public void aResetFlowIsShownInTheSettingsList() throws Exception {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_TYPE_LIST, Backend.ok("[{\"name\":\"请假\",\"type_id\":\"10\",\"flow_set_type_text\":\"公司流程\"}]"));
        Activity types = Robolectric.buildActivity(ApproveSettingsActivity.class).setup().get();
        Backend.settle();
        // Answering the same URL again replaces the reply for later requests. Only a reload after
        // the reset can show the new text.
        Backend.answer(HttpUrlConstants.GET_FLOW_TYPE_LIST, Backend.ok("[{\"name\":\"请假\",\"type_id\":\"10\",\"flow_set_type_text\":\"系统流程\"}]"));
        Backend.answer(HttpUrlConstants.GET_FLOW_CONF, Backend.ok("{\"flow_set_type\":\"3\",\"flow_confs\":[{\"name\":\"Li\",\"member_id\":1002,\"check_type\":1}]}"));
        Backend.answer(HttpUrlConstants.RESET_FLOW_CONF, Backend.ok("{}"));
        ApproveFlowSettingsActivity settings = openFlowSettings("10", "请假");
        settings.findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.settle();

        RecyclerView grid = types.findViewById(R.id.recycler_view);
        Screen.layOut(grid);
        TextView flow = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_flow_type);
        assertEquals("系统流程", flow.getText().toString());
    }

    /**
     * Deleting a bin entry must send its id, empty the list, and show the empty-state view.
     */
    @Test
    public void aRecycledFormCanBeDeletedForGood() throws Exception {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_RECYCLE_LIST, Backend.ok("{\"data\":[{\"id\":\"81\",\"search_title\":\"李四的报销\","
                + "\"status\":\"3\",\"time\":\"1600000000\"}]}"));
        Backend.answer(HttpUrlConstants.DEL_FLOW_RECYCLE, Backend.ok("{}"));
        ApproveRecycleBinActivity bin = Robolectric.buildActivity(ApproveRecycleBinActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = bin.findViewById(R.id.mSlideRecyclerView);
        // A RecyclerView builds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        // The list reply gave id as the string "81". The delete body is read as an int and must
        // match.
        assertEquals(81, Backend.body(HttpUrlConstants.DEL_FLOW_RECYCLE).getInt("id"));
        assertEquals(0, list.getAdapter().getItemCount());
        // With the last item gone the list is empty, so the error view must be visible.
        assertEquals(View.VISIBLE, bin.findViewById(R.id.error_view).getVisibility());
    }

    /**
     * Two replies are queued for the list URL: one item for the first load, then an empty list for
     * the reload after the detail screen returns.
     */
    @Test
    public void aFormGoneFromTheBinLeavesItsListOnTheReload() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_RECYCLE_LIST, Backend.ok("{\"data\":[{\"id\":\"82\",\"search_title\":\"李四的报销\","
                + "\"status\":\"3\",\"time\":\"1600000000\"}]}"), Backend.ok("{\"data\":[]}"));
        ApproveRecycleBinActivity bin = Robolectric.buildActivity(ApproveRecycleBinActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = bin.findViewById(R.id.mSlideRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the action starts the detail screen for a result. The started intent is taken
        // from the shadow so a result can be sent back on it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_approve_action).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(bin).getNextStartedActivityForResult();
        // Returning RESULT_OK must make the bin reload. The second, empty reply then empties the
        // list.
        shadowOf(bin).receiveResult(detail.intent, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * The first pull-up gets the queued failure. The next pull-up must ask for the same page again
     * instead of skipping past it.
     */
    @Test
    public void aSecondPageTheServerRefusesIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_RECYCLE_LIST, Backend.ok("{\"data\":[{\"id\":\"84\",\"search_title\":\"李四的报销\","
                + "\"status\":\"3\",\"time\":\"1600000000\"}]}"), Backend.fail(400, "服务器忙"));
        ApproveRecycleBinActivity bin = Robolectric.buildActivity(ApproveRecycleBinActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(bin.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(bin.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // Only the last request body is read here, so this checks the page number sent by the
        // second pull-up.
        assertEquals(1, Backend.body(HttpUrlConstants.GET_FLOW_RECYCLE_LIST).getInt("page"));
    }

    /**
     * Status "2" must be labelled as rejected and coloured with this exact red.
     */
    @Test
    public void aRejectedFormInTheBinIsShownInTheRejectedRed() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_RECYCLE_LIST, Backend.ok("{\"data\":[{\"id\":\"83\",\"search_title\":\"李四的报销\","
                + "\"status\":\"2\",\"time\":\"1600000000\"}]}"));
        ApproveRecycleBinActivity bin = Robolectric.buildActivity(ApproveRecycleBinActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = bin.findViewById(R.id.mSlideRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_approve_status);
        assertEquals("已拒绝", status.getText().toString());
        // The expected colour is parsed the same way, so the two ints compare exactly.
        assertEquals(Color.parseColor("#f03e52"), status.getCurrentTextColor());
    }

    /**
     * With the approval home and the settings list both open, a settings refresh event must not
     * pop an ApproveDialog over the home screen.
     */
    @Test
    public void savingAFlowOpensNoTypeListOverTheApprovalHome() throws Exception {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_FLOW_TYPE_LIST, Backend.ok("[{\"name\":\"请假\",\"type_id\":\"10\",\"flow_set_type\":2}]"));
        Robolectric.buildActivity(ApproveActivity.class).setup();
        Robolectric.buildActivity(ApproveSettingsActivity.class).setup();
        Backend.settle();
        // The event is posted straight to the default EventBus, as a save would post it, without
        // going through the flow settings screen.
        EventBus.getDefault().post(new SettingMessage("刷新审批设置", ""));
        Backend.settle();

        // The check fails only for an ApproveDialog that is still showing. If no dialogs were
        // shown at all, the loop passes.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ApproveDialog && shown.isShowing());
        }
    }

    /**
     * Builds a type item with only its id and name, passes it as the "flow_type_model" extra, and
     * runs the activity through setup. It settles before returning, so the flow load answer is
     * already applied when the caller clicks anything.
     */
    private static ApproveFlowSettingsActivity openFlowSettings(String typeId, String name) {
        FlowTypeListModel.FlowTypeListModelItem type = new FlowTypeListModel.FlowTypeListModelItem();
        type.setTypeId(typeId);
        type.setName(name);
        ApproveFlowSettingsActivity settings = Robolectric.buildActivity(ApproveFlowSettingsActivity.class,
                new Intent().putExtra("flow_type_model", type)).setup().get();
        Backend.settle();
        return settings;
    }
}
