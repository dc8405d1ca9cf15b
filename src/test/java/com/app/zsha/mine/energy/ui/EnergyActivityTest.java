/*
 * Tests the energy screen's task list and its record page against scripted replies. The task list
 * shows totals and one row per task. Its buttons are either disabled, show a toast, or leave the
 * screen depending on each task's url_code and done flag. The record page loads the chart days
 * first, then the entries of the first day.
 */
package com.app.zsha.mine.energy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 55: the energy task list, its task buttons and the energy record. */
@RunWith(RobolectricTestRunner.class)
public class EnergyActivityTest {
    /**
     * Three tasks. The chat task has earned 5 of a daily limit of 10. Sign-in is already done.
     * Attendance is not done.
     */
    private static final String TASKS = "{\"points_amount\":35,\"point_total\":5,\"pass_number\":\"3\",\"data\":["
            + "{\"name\":\"聊天\",\"url_code\":\"urlto_article_chat\",\"btn_text\":\"去聊天\",\"p_limit\":10,\"gain_point\":5,"
            + "\"points\":\"1\",\"remark\":\"条\",\"task_is_done\":0},"
            + "{\"name\":\"签到\",\"url_code\":\"sign\",\"btn_text\":\"去签到\",\"p_limit\":0,\"gain_point\":0,"
            + "\"points\":\"2\",\"remark\":\"次\",\"task_is_done\":1},"
            + "{\"name\":\"考勤\",\"url_code\":\"attend\",\"btn_text\":\"去考勤\",\"p_limit\":0,\"gain_point\":0,"
            + "\"points\":\"2\",\"remark\":\"次\",\"task_is_done\":0}]}";

    /**
     * Measures the list 1080 pixels wide and up to 10000 tall, lays it out, and returns the view
     * with the given id inside the row at that adapter position. Without the layout pass the view
     * holder lookup returns null.
     */
    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void tasksShowTheirProgressAndLeadToTheirPages() throws Exception {
        Session.logIn();
        Backend.answer("api/point/taskIndex", Backend.ok(TASKS));
        EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        Backend.settle();
        assertEquals("token-info", Backend.body("api/point/taskIndex").getString("key"));
        // points_amount fills the total, and pass_number 3 becomes the face-pass count line.
        assertEquals("35", ((TextView) energy.findViewById(R.id.tv_energy_total)).getText().toString());
        assertEquals("当前可人脸通行次数：3次", ((TextView) energy.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView list = (RecyclerView) energy.findViewById(R.id.mRecyclerView);
        // The adapter holds four items for three tasks, so task rows begin at position 1.
        assertEquals(4, list.getAdapter().getItemCount());
        // The progress text is built from gain_point 5 and p_limit 10.
        assertEquals("已获 5 点/每日上限10点", ((TextView) row(list, 1, R.id.tv_progress)).getText().toString());
        // The sign-in row has task_is_done 1, so its button is disabled.
        assertFalse(row(list, 2, R.id.tv_btn).isEnabled());

        // The attendance task cannot be completed from here: its button only shows a toast and
        // leaves the screen open.
        row(list, 3, R.id.tv_btn).performClick();
        assertEquals("请手动完成考勤工单获取能量", ShadowToast.getTextOfLatestToast());
        assertFalse(energy.isFinishing());
        // The chat task's button leads away, and the energy screen finishes.
        row(list, 1, R.id.tv_btn).performClick();
        assertTrue(energy.isFinishing());
    }

    @Test
    public void theRecordListsTheFirstDaysEntries() throws Exception {
        Session.logIn();
        Backend.answer("api/point/taskIndex", Backend.ok(TASKS));
        Backend.answer("api/point/getInOutChartLists", Backend.ok("{\"data\":[{\"dateall_id\":\"d1\",\"day\":\"12\","
                + "\"month\":\"12月\",\"sum_points\":4}]}"));
        Backend.answer("api/point/getInOutLists", Backend.ok("{\"sum_points\":4,\"today_time\":\"2026-12-12\",\"data\":["
                + "{\"id\":\"r1\",\"point_name\":\"聊天\",\"points\":\"4\",\"time_text\":\"10:00\"}]}"));
        EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        Backend.settle();
        energy.findViewById(R.id.right_tv).performClick();
        Intent intent = shadowOf(energy).getNextStartedActivity();
        EnergyRecordActivity record = Robolectric.buildActivity(EnergyRecordActivity.class, intent).setup().get();
        Backend.settle();
        // The record page sends the first chart day's dateall_id "d1" as time_id when it asks for
        // that day's entries.
        assertEquals("d1", Backend.body("api/point/getInOutLists").getString("time_id"));
        assertEquals("2026-12-12", ((TextView) record.findViewById(R.id.tv_day)).getText().toString());
        // One entry returned gives one row, and today_time fills the day label above it.
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.rv_record)).getChildCount());
    }
}
