/*
 * Tests the company sign-settings screen under Robolectric with scripted backend replies. Each
 * screen test logs in, scripts the setAllSignTime reply, builds the activity and settles pending
 * requests before it asserts. The same endpoint serves both the load and the save, and the body's
 * type field tells them apart. One test instead drives OAAttendanceGetShiftBiz directly, with two
 * overlapping requests.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceShiftBean;
import com.app.zsha.oa.biz.OAAttendanceGetShiftBiz;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 85: the company's sign settings, loaded and saved back through setAllSignTime. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceManageClassSignConfigActivityTest {
    /**
     * Path for both the load on open and the save on btn_shift_today_class. Its body carries type
     * 2 for the read and type 1 for the write.
     */
    private static final String SET = "Api/AttendanceNew/setAllSignTime";

    /**
     * The reply is scripted before setup() because building the activity is what sends the load.
     * Settling afterwards delivers that reply, so the form is filled before the caller's first
     * tap.
     */
    private static OAAttendanceManageClassSignConfigActivity open(String answer) {
        Session.logIn();
        Backend.answer(SET, answer);
        OAAttendanceManageClassSignConfigActivity screen =
                Robolectric.buildActivity(OAAttendanceManageClassSignConfigActivity.class).setup().get();
        Backend.settle();
        return screen;
    }

    @Test
    public void theLoadedSettingIsSavedBackInTheServersCodes() throws Exception {
        OAAttendanceManageClassSignConfigActivity screen = open(Backend.ok("{\"id\":\"9\",\"c_num\":\"0\",\"remind_s\":\"15\","
                + "\"remind_e\":\"100\",\"earliest\":\"30\",\"latest\":\"0\",\"face_check\":\"2\"}"));
        // The request sent on open must be the read form of the call.
        assertEquals("2", Backend.body(SET).getString("type"));
        // The reply is scripted again before the click, so the save is answered by this reply and
        // not by the settings one.
        Backend.answer(SET, Backend.ok("\"ok\""));
        screen.findViewById(R.id.btn_shift_today_class).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(SET);
        // Type 1 marks the write. Every other field must match what the load returned, including
        // the zero values c_num 0 and latest 0.
        assertEquals("1", sent.getString("type"));
        assertEquals("9", sent.getString("id"));
        assertEquals("0", sent.getString("c_num"));
        assertEquals("15", sent.getString("remind_s"));
        assertEquals("100", sent.getString("remind_e"));
        assertEquals("30", sent.getString("earliest"));
        assertEquals("0", sent.getString("latest"));
        assertEquals("2", sent.getString("face_check"));
        assertEquals("编辑签到设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoGroupsShiftsAskedTogetherComeBackEachWithItsOwnGroup() {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/getSignList", Backend.ok("{\"sign_rule\":[]}"));
        final List<String> pids = new ArrayList<>();
        // Only the pid passed to each success is recorded. Failures are not counted, because the
        // scripted reply is a success.
        OAAttendanceGetShiftBiz biz = new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceShiftBean data, String pid) {
                pids.add(pid);
            }

            @Override
            public void onFailure(String message, int errorCode) {
            }
        });
        // Both requests are started before either reply is settled, so they are in flight
        // together.
        biz.getSign("7", "");
        biz.getSign("8", "");
        Backend.settle();
        // Sorting removes the dependence on reply order. The check is that 7 and 8 each appear
        // exactly once.
        Collections.sort(pids);
        assertEquals("[7, 8]", pids.toString()); // before: both answers came back as group 8's
    }

    @Test
    public void withNothingLoadedTheUnpickedCountStopsTheSave() throws Exception {
        // A failed load leaves the form empty, so the sign-count choice is still unpicked when the
        // save is tapped.
        OAAttendanceManageClassSignConfigActivity screen = open(Backend.fail(101, "无数据"));
        // Request count before the tap; the later comparison proves the blocked save sends
        // nothing.
        int before = Backend.sent().size();
        screen.findViewById(R.id.btn_shift_today_class).performClick();
        Backend.settle();
        assertEquals(before, Backend.sent().size());
        assertEquals("请选择打卡次数", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnpickedLatestSignOutIsNamedInItsMessage() {
        OAAttendanceManageClassSignConfigActivity screen = open(Backend.ok("{\"id\":\"9\",\"c_num\":\"0\",\"remind_s\":\"15\","
                + "\"remind_e\":\"100\",\"earliest\":\"30\",\"latest\":\"0\",\"face_check\":\"2\"}"));
        ((TextView) screen.findViewById(R.id.latestSignOutLayValue)).setText("请选择时间");
        int before = Backend.sent().size();
        screen.findViewById(R.id.btn_shift_today_class).performClick();
        Backend.settle();
        assertEquals(before, Backend.sent().size());
        assertEquals("请选班次最晚可签退时间", ShadowToast.getTextOfLatestToast());
    }
}
