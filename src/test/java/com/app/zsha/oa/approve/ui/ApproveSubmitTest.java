package com.app.zsha.oa.approve.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.approve.HttpUrlConstants;
import com.app.zsha.oa.approve.model.FlowTypeListModel;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Submitting approvals through the system flow, where the department leader approves: a leave
 * (job 93) and a general approval (job 94).
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveSubmitTest {

    private static Intent form(String id, String typeId, String name) {
        FlowTypeListModel.FlowTypeListModelItem model = new FlowTypeListModel.FlowTypeListModelItem();
        model.setTypeId(typeId);
        model.setName(name);
        model.setFlowSetType(2);
        model.setFlowSetTypeText("系统流程");
        model.setFlowTypeLevel("3");
        return new Intent().putExtra("id", id).putExtra("model", model).putExtra("extra:type_id", 3);
    }

    private static void leaderIsLi() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_CURRENT_LEADER, Backend.ok("{\"data\":{\"member_id\":\"1002\",\"name\":\"Li\"}}"));
        Backend.answerOA(HttpConstants.APPROVE_SUBMIT, Backend.ok("{}"));
    }

    private static JSONObject field(JSONArray data, String key) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).has(key)) {
                return data.getJSONObject(i);
            }
        }
        throw new AssertionError("no field " + key + " in " + data);
    }

    @Test
    public void aLeaveGoesToTheLeader() throws Exception {
        leaderIsLi();
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假")).setup().get();
        Backend.settle();
        leave.findViewById(R.id.tv_leave_type_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        leave.findViewById(R.id.tvStartTimeValue).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        times.findViewById(R.id.tv_end).performClick();
        times.findViewById(R.id.tv_confirm).performClick();
        ((EditText) leave.findViewById(R.id.etContent)).setText("家里有事");
        leave.findViewById(R.id.tv_submit).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT);
        assertEquals("1002", sent.getString("checker_ids"));
        assertEquals(12, sent.getInt("flow_type_id"));
        assertEquals("事假", field(sent.getJSONArray("data"), "442").getJSONArray("442").getString(0));
        assertEquals("家里有事", field(sent.getJSONArray("data"), "446").getString("446"));
    }

    @Test
    public void aGeneralApprovalCarriesItsNameAndReason() throws Exception {
        leaderIsLi();
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "3", "通用审批")).setup().get();
        Backend.settle();
        ((EditText) common.findViewById(R.id.et_approve_name)).setText("采购电脑");
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("新人入职");
        common.findViewById(R.id.tv_approve_level_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT);
        assertEquals("1002", sent.getString("checker_ids"));
        assertEquals("采购电脑", field(sent.getJSONArray("data"), "693").getString("693"));
        assertEquals("新人入职", field(sent.getJSONArray("data"), "694").getString("694"));
    }
}
