/*
 * Tests the member pay screen and its personal-item editors against a scripted backend. The pay
 * screen asks JOB_AC with the job and member ids, and the editors post to OTHER. Lists such as
 * ohter_mark and job_level travel as JSON strings inside the reply, so they are escaped twice. The
 * level share comes from the job level whose member list holds the member id, scaled by
 * achieve_percentum. After an editor's submit, the pay screen sends JOB_AC again, checked either
 * by request order or by the refreshed rows.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.oa.salary.bean.EventBusMember;
import com.app.zsha.oa.workorder.bean.MemberSalaryManagerBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job salary structure (job 116): a member's pay is built from the job's items, the personal items and the
 * share of the job level's pay that the performance ratio gives.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSalaryMemberTest {
    /**
     * Endpoint paths used both to queue replies and to find the sent requests.
     */
    private static final String JOB_AC = "Api/Salary/setJobAc";
    private static final String OTHER = "Api/Salary/setMemberOtherSalary";

    @Test
    public void theMembersPayIsComposedFromJobAndPersonalItems() throws Exception {
        Session.logIn();
        Backend.answer(JOB_AC, Backend.ok("{\"job_id\":\"3\",\"total_salary\":\"8000\",\"achieve_salary\":\"500\","
                + "\"achieve_percentum\":\"80\",\"ohter_mark\":\"[{\\\"title\\\":\\\"餐补\\\",\\\"value\\\":\\\"300\\\"}]\","
                + "\"withhold_mark\":\"[]\",\"job_level\":\"[{\\\"job_level_name\\\":\\\"P2\\\",\\\"job_level_members\\\":\\\"5,7\\\","
                + "\\\"job_level_salary\\\":\\\"3000\\\"}]\","
                + "\"member_salaryset_info\":{\"ohter_mark\":\"[{\\\"title\\\":\\\"交通\\\",\\\"value\\\":\\\"100\\\"}]\"}}"));
        // Member 7 of job 3; both ids must appear in the JOB_AC request.
        MemberSalaryManagerBean member = new Gson().fromJson("{\"member_id\":\"7\",\"job_id\":\"3\",\"name\":\"Li\"}",
                MemberSalaryManagerBean.class);
        Intent intent = new Intent().putExtra("extra:bean", member);
        OAJobSalaryMemberIndexActivity screen = Robolectric.buildActivity(OAJobSalaryMemberIndexActivity.class, intent)
                .setup().get();
        Backend.settle();

        JSONObject sent = Backend.body(JOB_AC);
        assertEquals("3", sent.getString("job_id"));
        assertEquals("7", sent.getString("member_id"));
        // Member 7 is found in the level's member list "5,7", and the row joins level name and
        // pay: P2 and 3000 give "P2 3000".
        assertEquals("P2 3000", text(screen, R.id.body_zj_value));
        // The level share is the level pay scaled by the ratio: 3000 × 80% = 2400.
        assertEquals("2400", text(screen, R.id.memberZJPerformanceValue));
        // The performance value adds achieve_salary to the share: 2400 + 500 = 2900.
        assertEquals("2900", text(screen, R.id.memberPerformanceValue));
        // Two rows, matching the one job item and the one personal item in the reply.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
        // The reply's withhold_mark is an empty list, and tvEmptyKK must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmptyKK).getVisibility());
    }

    @Test
    public void aMemberWithoutPerformancePayGetsTheLevelsShare() throws Exception {
        Session.logIn();
        // No achieve_salary in the reply, and member 7 is the level's only member.
        Backend.answer(JOB_AC, Backend.ok("{\"job_id\":\"3\",\"achieve_percentum\":\"80\",\"job_level\":\"[{\\\"job_level_name\\\":\\\"P2\\\","
                + "\\\"job_level_members\\\":\\\"7\\\",\\\"job_level_salary\\\":\\\"3000\\\"}]\"}"));
        MemberSalaryManagerBean member = new Gson().fromJson("{\"member_id\":\"7\",\"job_id\":\"3\"}", MemberSalaryManagerBean.class);
        OAJobSalaryMemberIndexActivity screen = Robolectric.buildActivity(OAJobSalaryMemberIndexActivity.class,
                new Intent().putExtra("extra:bean", member)).setup().get();
        Backend.settle();
        // With no achieve_salary, the performance value is the share alone: 3000 × 80% = 2400.
        assertEquals("2400", text(screen, R.id.memberPerformanceValue));
        assertEquals("P2 3000", text(screen, R.id.body_zj_value));
    }

    @Test
    public void theMembersPayIsLaidOutOnAPhonesScreen() {
        Session.logIn();
        // An empty bean and no queued reply, so only the layout is under test.
        Intent intent = new Intent().putExtra("extra:bean", new MemberSalaryManagerBean());
        OAJobSalaryMemberIndexActivity screen = Robolectric.buildActivity(OAJobSalaryMemberIndexActivity.class, intent)
                .setup().get();
        View content = screen.findViewById(android.R.id.content);
        Screen.layOut(content);
        // body_zj_value must get a nonzero height once the content view is laid out.
        assertTrue(screen.findViewById(R.id.body_zj_value).getHeight() > 0);
    }

    @Test
    public void anAddedPersonalItemIsSubmittedAndTheMembersPayReloads() throws Exception {
        Session.logIn();
        // The first OTHER reply loads the editor's item list; the second answers the submit.
        Backend.answer(OTHER, Backend.ok("{\"all_other_mark\":\"[{\\\"title\\\":\\\"交通\\\",\\\"value\\\":\\\"100\\\","
                + "\\\"max\\\":0,\\\"min\\\":0,\\\"isCheck\\\":true}]\"}"), Backend.ok("\"提交成功\""));
        MemberSalaryManagerBean member = new Gson().fromJson("{\"member_id\":\"7\",\"job_id\":\"3\"}", MemberSalaryManagerBean.class);
        // The pay screen is built and kept alive so it can take the refresh after the submit and
        // send JOB_AC again.
        Robolectric.buildActivity(OAJobSalaryMemberIndexActivity.class, new Intent().putExtra("extra:bean", member)).setup();
        OAJobSalaryPersonalEditAddCutSalaryActivity items = Robolectric.buildActivity(OAJobSalaryPersonalEditAddCutSalaryActivity.class,
                new Intent().putExtra("add", true).putExtra("extra:id", "7")).setup().get();
        Backend.settle();
        ((EditText) items.findViewById(R.id.item_name)).setText("餐费");
        items.findViewById(R.id.submit_btn).performClick(); // 添加
        // Counting requests before the submit makes the next recorded request the submit itself.
        int before = Backend.sent().size();
        items.findViewById(R.id.submit_btn2).performClick(); // 提交
        Backend.settle();

        // The request at index before is the submit, and its body carries the added item 餐费.
        assertTrue(Backend.sent().get(before).getBody().clone().readUtf8().contains("餐费"));
        // A successful submit finishes the editor.
        assertTrue(items.isFinishing());
        // the member's pay is asked for again
        assertTrue(Backend.sent().get(Backend.sent().size() - 1).getPath().endsWith(JOB_AC));
    }

    @Test
    public void theMembersLastRaiseItemRemovedIsListedNoMore() throws Exception {
        Session.logIn();
        // The first reply lists one personal item; the reload after the refresh lists none.
        Backend.answer(JOB_AC, Backend.ok("{\"member_salaryset_info\":{\"ohter_mark\":\"[{\\\"title\\\":\\\"交通\\\",\\\"value\\\":\\\"100\\\"}]\"}}"),
                Backend.ok("{\"member_salaryset_info\":{\"ohter_mark\":\"[]\"}}"));
        MemberSalaryManagerBean member = new Gson().fromJson("{\"member_id\":\"7\",\"job_id\":\"3\"}", MemberSalaryManagerBean.class);
        OAJobSalaryMemberIndexActivity screen = Robolectric.buildActivity(OAJobSalaryMemberIndexActivity.class,
                new Intent().putExtra("extra:bean", member)).setup().get();
        Backend.settle();
        RecyclerView items = screen.findViewById(R.id.rv);
        // Laying out binds the rows, so getChildCount counts the shown items.
        Screen.layOut(screen.findViewById(android.R.id.content));
        assertEquals(1, items.getChildCount());

        EventBusUtils.post(new EventBusMember("刷新")); // as the personal items' 提交 posts
        Backend.settle();
        Screen.layOut(screen.findViewById(android.R.id.content));
        // The reload's empty ohter_mark removes the last row instead of leaving it on screen.
        assertEquals(0, items.getChildCount());
    }

    /**
     * Casts the found view to TextView, so the id passed must name a TextView.
     */
    private static String text(OAJobSalaryMemberIndexActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMembersPaySubmittedInItsEditorIsShownOnReturn() throws Exception {
        Session.logIn();
        // A reply template whose item value is filled by String.format: 100 for the first load,
        // 200 for the reload.
        String item = "{\"member_salaryset_info\":{\"ohter_mark\":\"[{\\\"title\\\":\\\"交通\\\",\\\"value\\\":\\\"%s\\\"}]\"}}";
        Backend.answer(JOB_AC, Backend.ok(String.format(item, "100")), Backend.ok(String.format(item, "200")));
        // The editor's load gets the item at 200, and its submit gets the second reply.
        Backend.answer(OTHER, Backend.ok("{\"ohter_mark\":\"[{\\\"title\\\":\\\"交通\\\",\\\"value\\\":\\\"200\\\"}]\"}"),
                Backend.ok("\"提交成功\""));
        MemberSalaryManagerBean member = new Gson().fromJson("{\"member_id\":\"7\",\"job_id\":\"3\"}", MemberSalaryManagerBean.class);
        OAJobSalaryMemberIndexActivity screen = Robolectric.buildActivity(OAJobSalaryMemberIndexActivity.class,
                new Intent().putExtra("extra:bean", member)).setup().get();
        Backend.settle();
        screen.findViewById(R.id.toEditBtn).performClick(); // 编辑
        // The editor is built from the intent that the 编辑 tap started.
        OAJobSalaryPersonalAddSalaryActivity editor = Robolectric.buildActivity(OAJobSalaryPersonalAddSalaryActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        Backend.settle();
        editor.findViewById(R.id.submitBtn).performClick(); // 提交, then back
        Backend.settle();
        // The submit finishes the editor, returning to the pay screen.
        assertTrue(editor.isFinishing());
        Screen.layOut(screen.findViewById(android.R.id.content));
        RecyclerView items = screen.findViewById(R.id.rv);
        // The first row shows 200, the value from the pay screen's reload after the submit.
        assertEquals("200", ((TextView) items.getChildAt(0).findViewById(R.id.body_value)).getText().toString());
    }
}
