/*
 * Drives the member picker under Robolectric against a canned roster reply, then taps member rows,
 * department ticks and the title bar's right text, and reads back what the screen hands its
 * caller. Each test logs in, sets the reply for Api/Roster/checkRosterList, builds the activity
 * with isAdd set, and calls Backend.settle before touching any view, so the roster is in the lists
 * before the first tap. What comes back is read from the shadow's result intent as a list of
 * OAMemberListBean under extra:list.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectOAMembersActivityTest {

    @Test
    public void pickedMembersComeBackToTheCaller() {
        Session.logIn();
        // Three members come back and no departments, so every row of the people list comes from
        // member_list.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[],\"member_list\":["
                + "{\"id\":\"1001\",\"name\":\"Test User\"},{\"id\":\"1002\",\"name\":\"Li\"},{\"id\":\"1003\",\"name\":\"Wang\"}]}"));
        SelectOAMembersActivity activity = Robolectric.buildActivity(SelectOAMembersActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        Backend.settle();

        ListView people = activity.findViewById(R.id.all_people_list);
        // Three members arrive but two rows are expected, so the picker must leave one of them out
        // when extra:is_self is not set; the member it drops is the one this roster names as the
        // test user.
        assertEquals(2, people.getAdapter().getCount());
        // Position 1 and id 1 select the second visible row; no row view is passed, so the click
        // listener must work from the position alone.
        people.performItemClick(null, 1, 1);
        // The right-hand title text confirms the picks, and this tap is what sets the result
        // checked below.
        activity.findViewById(R.id.right_tv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<OAMemberListBean> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra:list");
        // Only the one tapped row is handed back, so nothing is picked until a row is tapped.
        assertEquals(1, picked.size());
    }

    @Test
    public void tickingADepartmentOfSubDepartmentsOnlyPicksTheirMembers() {
        Session.logIn();
        // Department 31 has no members of its own and one sub-department, 32, holding member 1002;
        // member 1003 is in member_list but in no department, so it must not be swept up by the
        // tick.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[{\"id\":31,\"parent_id\":0,\"title\":\"行政部\",\"members\":[],"
                + "\"sub\":[{\"id\":32,\"parent_id\":31,\"title\":\"行政一组\",\"sub\":[],\"members\":[{\"id\":1002,\"name\":\"Li\"}]}]}],"
                + "\"member_list\":[{\"id\":\"1002\",\"name\":\"Li\"},{\"id\":\"1003\",\"name\":\"Wang\"}]}"));
        SelectOAMembersActivity activity = Robolectric.buildActivity(SelectOAMembersActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        Backend.settle();

        ListView departments = activity.findViewById(R.id.top_department_list);
        // getView builds a fresh row for position 0 that is not attached to the list, so this
        // passes only if the tick on that row changes the screen's shared selection rather than
        // something held by the attached row.
        departments.getAdapter().getView(0, null, departments).findViewById(R.id.selectBtn).performClick(); // 行政部
        activity.findViewById(R.id.right_tv).performClick();

        ArrayList<OAMemberListBean> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra:list");
        // Ticking the parent gathers members through its sub-departments: one pick, 1002, and not
        // 1003.
        assertEquals(1, picked.size());
        assertEquals("1002", picked.get(0).id);
    }

    @Test
    public void aDepartmentOfAPickerThatListsTheUserListsThemToo() {
        Session.logIn();
        // Department 31 lists members 1001 and 1003 directly, the first being the member the main
        // list hides.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[{\"id\":31,\"parent_id\":0,\"title\":\"行政部\","
                + "\"sub\":[],\"members\":[{\"id\":1001,\"name\":\"Test User\"},{\"id\":1003,\"name\":\"Wang\"}]}],"
                + "\"member_list\":[{\"id\":\"1001\",\"name\":\"Test User\"},{\"id\":\"1003\",\"name\":\"Wang\"}]}"));
        SelectOAMembersActivity activity = Robolectric.buildActivity(SelectOAMembersActivity.class,
                new Intent().putExtra("isAdd", true).putExtra("extra:is_self", true)).setup().get();
        Backend.settle();
        ((ListView) activity.findViewById(R.id.top_department_list)).performItemClick(null, 0, 0); // 行政部

        // The intent the picker started is replayed to build SelectMembersDepartmentActivity, so
        // whatever extras the picker passes along reach it as they would on a device.
        SelectMembersDepartmentActivity department = Robolectric.buildActivity(SelectMembersDepartmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Two rows, 1001 and 1003: the department screen keeps the is_self choice instead of
        // dropping the member again.
        assertEquals(2, ((ListView) department.findViewById(R.id.department_people_list)).getAdapter().getCount());
    }

    @Test
    public void aMemberPickedAloneStaysPickedWhenAnotherDepartmentIsTicked() {
        Session.logIn();
        // Two top departments: 31 with 1002, and 32 with 1003 and 1004.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[{\"id\":31,\"parent_id\":0,\"title\":\"行政部\",\"sub\":[],"
                + "\"members\":[{\"id\":1002,\"name\":\"Li\"}]},{\"id\":32,\"parent_id\":0,\"title\":\"销售部\",\"sub\":[],"
                + "\"members\":[{\"id\":1003,\"name\":\"Wang\"},{\"id\":1004,\"name\":\"Zhao\"}]}],\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"Li\"},{\"id\":\"1003\",\"name\":\"Wang\"},{\"id\":\"1004\",\"name\":\"Zhao\"}]}"));
        SelectOAMembersActivity activity = Robolectric.buildActivity(SelectOAMembersActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        Backend.settle();

        ((ListView) activity.findViewById(R.id.all_people_list)).performItemClick(null, 1, 1); // Wang of 销售部
        // Row 1 of the people list, member 1003 of department 32, has been picked on its own
        // before department 31 is ticked.
        ListView departments = activity.findViewById(R.id.top_department_list);
        departments.getAdapter().getView(0, null, departments).findViewById(R.id.selectBtn).performClick(); // 行政部
        activity.findViewById(R.id.right_tv).performClick();

        ArrayList<OAMemberListBean> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra:list");
        // Member 1003 picked alone plus member 1002 from department 31 make 2, so ticking a
        // department adds to the earlier picks instead of replacing them.
        assertEquals(2, picked.size());
    }

    /** What a row's check mark draws now. */
    private static Object mark(View row) {
        // getCurrent resolves a state-list drawable to the image shown for the view's present
        // state, and getConstantState gives that image's shared source, which rows drawing the
        // same resource normally share; unequal values therefore mean two rows draw different
        // marks.
        return ((ImageView) row.findViewById(R.id.selectBtn)).getDrawable().getCurrent().getConstantState();
    }

    @Test
    public void aPickedMemberIsTickedApartFromTheOthers() {
        Session.logIn();
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[],\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"Li\"},{\"id\":\"1003\",\"name\":\"Wang\"}]}"));
        SelectOAMembersActivity activity = Robolectric.buildActivity(SelectOAMembersActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        Backend.settle();

        ListView people = activity.findViewById(R.id.all_people_list);
        people.performItemClick(null, 0, 0); // Li
        View li = people.getAdapter().getView(0, null, people);
        View wang = people.getAdapter().getView(1, null, people);
        // The tapped row must be marked selected on its button.
        assertEquals(true, li.findViewById(R.id.selectBtn).isSelected());
        // Being selected is not enough: the drawn mark must also differ from an unpicked row's, so
        // the selected state has to change the image shown.
        assertNotEquals(mark(wang), mark(li));
    }
}
