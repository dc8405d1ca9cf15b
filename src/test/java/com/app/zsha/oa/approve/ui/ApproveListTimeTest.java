package com.app.zsha.oa.approve.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OACompletedApprovalActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Approval lists (jobs 92, 99, 100) show the server's update time, given in seconds. */
@RunWith(RobolectricTestRunner.class)
public class ApproveListTimeTest {
    private static final String LIST = "{\"count\":1,\"approve_unread_count\":0,\"all_count\":{\"all_count\":1},\"data\":[{\"id\":\"71\","
            + "\"title\":\"张三的请假\",\"status\":\"0\",\"level_status\":1,\"member_name\":\"张三\",\"update_time\":1700000000}]}";
    private static final String SHOWN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000000L));

    @Test
    public void bothApprovalListsShowTheDayOfTheUpdate() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(LIST));
        Backend.answerOA(HttpConstants.APPROVE_LIST_NEW, Backend.ok("{\"to_me_going_count\":\"1\",\"all_count\":\"1\"}"));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = ((ViewPager) center.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_approve_time);
        assertEquals(SHOWN, time.getText().toString());

        OACompletedApprovalActivity completed = Robolectric.buildActivity(OACompletedApprovalActivity.class,
                new Intent().putExtra("extra:from_where", 1)).setup().get();
        Backend.settle();
        ListView rows = completed.findViewById(R.id.approve_lv);
        TextView line = rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_time);
        assertEquals("张三  " + SHOWN, line.getText().toString());
    }
}
