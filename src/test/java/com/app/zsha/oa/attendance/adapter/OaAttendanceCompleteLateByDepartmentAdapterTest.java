/*
 * Checks folding in OaAttendanceCompleteLateByDepartmentAdapter. Departments and members sit in
 * one flat list, and which member belongs to which department follows only from their order and
 * levels. Tapping the arrow of one second-level department must hide the member after it, but not
 * the sibling department or that sibling's member.
 */
package com.app.zsha.oa.attendance.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateDepartment;
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateMember;
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateMemberOrDepartment;
import com.app.zsha.testing.Screen;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The late list by department: a department's arrow folds its own rows. */
@RunWith(RobolectricTestRunner.class)
public class OaAttendanceCompleteLateByDepartmentAdapterTest {

    @Test
    public void aSecondLevelDepartmentFoldsOnlyItsOwnMembers() {
        // Both departments start at level 2 and open, so any change after the click comes from the
        // click itself.
        OAAttendanceCompleteLateDepartment a = department(2), b = department(2);
        OAAttendanceCompleteLateMember inA = member(), inB = member();
        // The order is a top-level department, then a, a's member, b and b's member. No other link
        // ties a member to its department.
        List<OAAttendanceCompleteLateMemberOrDepartment> rows = Arrays.asList(department(1), a, inA, b, inB);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new OaAttendanceCompleteLateByDepartmentAdapter(rows));
        // Setting the list as content attaches it to the activity's window before it is laid out.
        host.setContentView(list);
        Screen.layOut(list);
        // Child 1 is a's row, the second row laid out from the top.
        list.getChildAt(1).findViewById(R.id.img_expand).performClick();
        assertTrue(a.isOpen() && b.isOpen() && inB.isView());
        // Only a's member loses its view flag. b and inB are left as they were.
        assertFalse(inA.isView());
    }

    /**
     * Builds a department at the given level, already open.
     */
    private static OAAttendanceCompleteLateDepartment department(int level) {
        OAAttendanceCompleteLateDepartment department = new OAAttendanceCompleteLateDepartment();
        department.setDepartment_level(level);
        department.setOpen(true);
        return department;
    }

    /**
     * Builds a level-2 member that starts visible.
     */
    private static OAAttendanceCompleteLateMember member() {
        OAAttendanceCompleteLateMember member = new OAAttendanceCompleteLateMember();
        member.setDepartment_level(2);
        member.setView(true);
        return member;
    }
}
