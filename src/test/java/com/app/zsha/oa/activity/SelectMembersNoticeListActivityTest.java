/*
 * Robolectric tests for SelectMembersNoticeListActivity, opened with notice type 1 for record 71.
 * Each test stubs the department tree under "1015", the roster check on Api/Roster/checkRosterList
 * and the save under "1147". It then picks people from the flat member list and ticks whole
 * departments from the top list. Finally it confirms with right_tv and inspects member_ids in the
 * body sent to Oa/Api/1147. The cases check that a member picked alone survives a department being
 * ticked, and that ticking a department leaves the logged-in user out.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Copying an approval to members (job 96's 抄送人). */
@RunWith(RobolectricTestRunner.class)
public class SelectMembersNoticeListActivityTest {

    @Test
    public void aMemberPickedAloneStaysPickedWhenADepartmentIsTicked() throws Exception {
        Session.logIn();
        // There are two top departments with one member each, 1002 in 21 and 1004 in 22. The same
        // JSON is reused as the department field of the roster check reply.
        String departments = "[{\"id\":21,\"parent_id\":0,\"title\":\"销售部\",\"sub\":[],\"members\":[{\"id\":1002,\"name\":\"李四\"}]},"
                + "{\"id\":22,\"parent_id\":0,\"title\":\"研发部\",\"sub\":[],\"members\":[{\"id\":1004,\"name\":\"赵六\"}]}]";
        Backend.answerOA("1015", Backend.ok(departments));
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":" + departments + ",\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"李四\"},{\"id\":\"1004\",\"name\":\"赵六\"}]}"));
        Backend.answerOA("1147", Backend.ok("[]"));
        SelectMembersNoticeListActivity activity = Robolectric.buildActivity(SelectMembersNoticeListActivity.class,
                new Intent().putExtra("extra:notice_type", 1).putExtra("extra:id", "71")).setup().get();
        Backend.settle();

        ((ListView) activity.findViewById(R.id.all_people_list)).performItemClick(null, 1, 1); // 赵六 of 研发部
        ListView top = activity.findViewById(R.id.top_department_list);
        top.getAdapter().getView(0, null, top).findViewById(R.id.selectBtn).performClick(); // 销售部
        activity.findViewById(R.id.right_tv).performClick();
        Backend.settle();

        // Ticking 销售部 adds 1002, and 1004 picked beforehand must remain, giving two
        // comma-separated ids.
        assertEquals(2, Backend.body("Oa/Api/1147").getString("member_ids").split(",").length);
    }

    @Test
    public void aMemberPickedAloneInAPartlyPickedDepartmentStaysPicked() throws Exception {
        Session.logIn();
        // 研发部 now has two members, 1004 and 1005, so picking only 1004 leaves that department
        // partly picked.
        String departments = "[{\"id\":21,\"parent_id\":0,\"title\":\"销售部\",\"sub\":[],\"members\":[{\"id\":1002,\"name\":\"李四\"}]},"
                + "{\"id\":22,\"parent_id\":0,\"title\":\"研发部\",\"sub\":[],\"members\":[{\"id\":1004,\"name\":\"赵六\"},{\"id\":1005,\"name\":\"钱七\"}]}]";
        Backend.answerOA("1015", Backend.ok(departments));
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":" + departments + ",\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"李四\"},{\"id\":\"1004\",\"name\":\"赵六\"},{\"id\":\"1005\",\"name\":\"钱七\"}]}"));
        Backend.answerOA("1147", Backend.ok("[]"));
        SelectMembersNoticeListActivity activity = Robolectric.buildActivity(SelectMembersNoticeListActivity.class,
                new Intent().putExtra("extra:notice_type", 1).putExtra("extra:id", "71")).setup().get();
        Backend.settle();

        ((ListView) activity.findViewById(R.id.all_people_list)).performItemClick(null, 2, 2); // 赵六 of 研发部, after 李四 and 钱七
        ListView top = activity.findViewById(R.id.top_department_list);
        top.getAdapter().getView(0, null, top).findViewById(R.id.selectBtn).performClick(); // 销售部
        activity.findViewById(R.id.right_tv).performClick();
        Backend.settle();

        // There must still be two ids, 1002 from the ticked department and 1004 picked alone, with
        // 1005 not sent.
        assertEquals(2, Backend.body("Oa/Api/1147").getString("member_ids").split(",").length);
    }

    @Test
    public void aTickedDepartmentLeavesOutTheUserWhoIsNotListed() throws Exception {
        Session.logIn();
        // 销售部 lists the logged-in member, Session.MEMBER_ID, alongside 1002.
        String departments = "[{\"id\":21,\"parent_id\":0,\"title\":\"销售部\",\"sub\":[],\"members\":[{\"id\":1002,\"name\":\"李四\"},"
                + "{\"id\":" + Session.MEMBER_ID + ",\"name\":\"张三\"}]}]";
        Backend.answerOA("1015", Backend.ok(departments));
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":" + departments + ",\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"李四\"},{\"id\":\"" + Session.MEMBER_ID + "\",\"name\":\"张三\"}]}"));
        Backend.answerOA("1147", Backend.ok("[]"));
        SelectMembersNoticeListActivity activity = Robolectric.buildActivity(SelectMembersNoticeListActivity.class,
                new Intent().putExtra("extra:notice_type", 1).putExtra("extra:id", "71")).setup().get();
        Backend.settle();

        ListView top = activity.findViewById(R.id.top_department_list);
        top.getAdapter().getView(0, null, top).findViewById(R.id.selectBtn).performClick(); // 销售部
        activity.findViewById(R.id.right_tv).performClick();
        Backend.settle();

        // Ticking the department must send only 1002, leaving the user's own id out of member_ids.
        assertEquals("1002", Backend.body("Oa/Api/1147").getString("member_ids"));
    }
}
