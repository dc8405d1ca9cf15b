/*
 * Robolectric tests for the list of people asking to join a company. Two applications, one with
 * status "0" and one with status "1", fill the pages, and firstRow lays out a page's RecyclerView
 * and returns its first row. The tests cover accepting with the permission extra and refusing
 * without it. They also cover reaching the list from a push through the notice and main screens,
 * and the page chosen and highlighted when a push type is passed.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.bean.AttendanceJpushBean;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OANewPeopleListActivityTest {

    /**
     * The status "0" application is expected on the first page with accept and refuse buttons. The
     * status "1" one is expected on the second, where the accept button is gone.
     */
    private static final String APPLICATIONS = "[{\"member_id\":\"1005\",\"company_id\":\"2001\",\"name\":\"Wang\","
            + "\"phone\":\"13900000000\",\"status\":\"0\"},{\"member_id\":\"1006\",\"company_id\":\"2001\",\"name\":\"Zhao\","
            + "\"phone\":\"13900000001\",\"status\":\"1\"}]";

    /**
     * Takes the page's fragment by its index in the fragment manager: 0 for pending, 1 for
     * handled. The fixed layout size only lets the RecyclerView bind its first row.
     */
    private static View firstRow(OANewPeopleListActivity activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        RecyclerView list = fragment.getView().findViewById(R.id.people_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void adminAcceptsAnApplicantWhoIsThenAddedToTheCompany() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.Group_NEW_PEOPLE_LIST, Backend.ok(APPLICATIONS));
        Backend.answer(HttpConstants.Group_agree_OR_refuse, Backend.ok("\"\""));
        Backend.answerOA(HttpConstants.OA_ADD_MEMBER, Backend.ok("\"\""));
        OANewPeopleListActivity activity = Robolectric.buildActivity(OANewPeopleListActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();

        firstRow(activity, 0).findViewById(R.id.people_agree_tv).performClick();
        Backend.settle();

        JSONObject reply = Backend.body(HttpConstants.Group_agree_OR_refuse);
        // Accept sends status 1 with the applicant's member id. The follow-up add request carries
        // the applicant's phone and name.
        assertEquals(1, reply.getInt("status"));
        assertEquals("1005", reply.getString("member_id"));
        JSONObject added = Backend.body(AppConfig.OA_PATH + HttpConstants.OA_ADD_MEMBER);
        assertEquals("13900000000", added.getString("phone"));
        assertEquals("Wang", added.getString("name"));
    }

    @Test
    public void withoutPermissionNothingIsSentAndHandledOnesAreOnTheSecondTab() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.Group_NEW_PEOPLE_LIST, Backend.ok(APPLICATIONS));
        // Without the permission extra, a refuse must show the toast and send nothing.
        OANewPeopleListActivity activity = Robolectric.buildActivity(OANewPeopleListActivity.class).setup().get();
        Backend.settle();

        firstRow(activity, 0).findViewById(R.id.people_refuse_tv).performClick();
        Backend.settle();
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // Backend.sent returns null for a path that received no request.
        assertEquals(null, Backend.sent(HttpConstants.Group_agree_OR_refuse));
        assertEquals(View.GONE, firstRow(activity, 1).findViewById(R.id.people_agree_tv).getVisibility());
    }

    @Test
    public void aJoinRequestPushOpensTheNewMembersFromTheWorkTab() {
        Session.logIn();
        // The index replies give the main screen a work home for company 2001, the company the
        // push names.
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"2001\",\"type\":3,\"companyId\":\"2001\","
                + "\"storeId\":\"3001\",\"name\":\"Acme\",\"join_type\":\"1\",\"status\":\"1\"}"));
        // The push bean is read from JSON with Gson, with type 415 and company 2001.
        AttendanceJpushBean push = new Gson().fromJson("{\"type\":415,\"company_id\":\"2001\",\"companytype\":3,\"id\":\"1\"}",
                AttendanceJpushBean.class);
        OAJPushActivity notice = Robolectric.buildActivity(OAJPushActivity.class,
                new Intent().putExtra("approvebean", push).putExtra("content", "王五申请加入Acme")).setup().get();
        // The notice's button starts MainActivity2, which after settling must start
        // OANewPeopleListActivity.
        notice.findViewById(R.id.nowSignBtn).performClick();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(notice).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals(OANewPeopleListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewMemberPushOpensHandledAndATapOnPendingShowsThePending() {
        Session.logIn();
        OANewPeopleListActivity activity = Robolectric.buildActivity(OANewPeopleListActivity.class,
                new Intent().putExtra("extra:type", "415")).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        TextView label = activity.findViewById(R.id.tv_one);
        int[] at = new int[2];
        label.getLocationInWindow(at); // a finger on 待处理
        // Sends a down and an up at the label's centre through the decor view, so the tap passes
        // through normal touch dispatch rather than a direct click call.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + label.getWidth() / 2f, at[1] + label.getHeight() / 2f, 0));
        }
        // Runs the work posted to the main looper so the page change and colour update take effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // The selected label must take the blue_txt colour.
        assertEquals(ContextCompat.getColor(activity, R.color.blue_txt), label.getCurrentTextColor());
    }
}
