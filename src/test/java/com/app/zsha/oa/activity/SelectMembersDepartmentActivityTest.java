/*
 * Robolectric tests for SelectMembersDepartmentActivity, which receives a department in the
 * departmentbean extra and lets members be picked across it and its sub-departments. Selections
 * travel as a selectIds string. They come in through the start Intent, go down to a sub-department
 * screen in the Intent it starts, come back up through that screen's result, and leave through the
 * result set when back is pressed. The tests build each department tree with Gson from JSON. They
 * check that ids picked at one level survive moving to another level or ticking a different
 * sub-department.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.testing.Session;
import com.google.gson.Gson;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectMembersDepartmentActivityTest {

    @Test
    public void aMemberPickedInASubDepartmentIsHandedOn() {
        Session.logIn();
        // Sales (11) holds member 2 directly, plus one sub-department, 12, that holds member 3.
        DepartmentAndMemberBean sales = new Gson().fromJson("{\"id\":11,\"title\":\"销售部\",\"members\":[{\"id\":2,\"name\":\"李四\"}],"
                + "\"sub\":[{\"id\":12,\"parent_id\":11,\"title\":\"销售一组\",\"sub\":[],\"members\":[{\"id\":3,\"name\":\"王五\"}]}]}",
                DepartmentAndMemberBean.class);
        SelectMembersDepartmentActivity activity = Robolectric.buildActivity(SelectMembersDepartmentActivity.class,
                new Intent().putExtra("departmentbean", sales)).setup().get();
        ListView subs = activity.findViewById(R.id.sub_department_list);
        subs.performItemClick(null, 0, 0); // 销售一组
        HashMap<String, Boolean> picked = new HashMap<>();
        picked.put("3", true); // 王五
        // Delivers to the screen the result a sub-department screen would return with member 3
        // picked, supplying both the selectIds string and the selectmap of id to true.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectIds", "3").putExtra("selectmap", picked));
        // Pressing back is what sets the result, so the picked ids can only be read after it.
        activity.onBackPressed();
        assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("selectIds"));
    }

    @Test
    public void aMemberPickedAboveIsHandedDownToASubDepartment() {
        Session.logIn();
        DepartmentAndMemberBean sales = new Gson().fromJson("{\"id\":11,\"title\":\"销售部\",\"members\":[{\"id\":2,\"name\":\"李四\"}],"
                + "\"sub\":[{\"id\":12,\"parent_id\":11,\"title\":\"销售一组\",\"sub\":[],\"members\":[{\"id\":3,\"name\":\"王五\"}]}]}",
                DepartmentAndMemberBean.class);
        SelectMembersDepartmentActivity activity = Robolectric.buildActivity(SelectMembersDepartmentActivity.class,
                new Intent().putExtra("departmentbean", sales).putExtra("selectIds", "3")).setup().get(); // 王五, picked in the picker
        ListView subs = activity.findViewById(R.id.sub_department_list);
        subs.performItemClick(null, 0, 0); // 销售一组
        // The earlier pick must be passed down to sub-department 12 unchanged.
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("selectIds"));
    }

    @Test
    public void aMemberOfADepartmentWithNoSubListIsHandedOn() {
        Session.logIn();
        // This JSON has no sub key, so the department has only its own member list, and a pick
        // there must still reach the result.
        DepartmentAndMemberBean group = new Gson().fromJson("{\"id\":12,\"parent_id\":11,\"title\":\"销售一组\",\"members\":[{\"id\":3,\"name\":\"王五\"}]}",
                DepartmentAndMemberBean.class);
        SelectMembersDepartmentActivity activity = Robolectric.buildActivity(SelectMembersDepartmentActivity.class,
                new Intent().putExtra("departmentbean", group)).setup().get();
        ListView people = activity.findViewById(R.id.department_people_list);
        people.performItemClick(null, 0, 0); // 王五
        activity.onBackPressed();
        assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("selectIds"));
    }

    @Test
    public void aSubDepartmentNobodyPickedStaysUnticked() {
        Session.logIn();
        DepartmentAndMemberBean sales = new Gson().fromJson("{\"id\":11,\"title\":\"销售部\",\"members\":[{\"id\":2,\"name\":\"李四\"}],"
                + "\"sub\":[{\"id\":12,\"parent_id\":11,\"title\":\"销售一组\",\"sub\":[],\"members\":[{\"id\":3,\"name\":\"王五\"}]}]}",
                DepartmentAndMemberBean.class);
        SelectMembersDepartmentActivity activity = Robolectric.buildActivity(SelectMembersDepartmentActivity.class,
                new Intent().putExtra("departmentbean", sales)).setup().get();
        ((ListView) activity.findViewById(R.id.department_people_list)).performItemClick(null, 0, 0); // 李四
        ListView subs = activity.findViewById(R.id.sub_department_list);
        // getView with a null convert view builds a fresh row from the adapter's current state.
        assertFalse(subs.getAdapter().getView(0, null, subs).findViewById(R.id.selectBtn).isSelected()); // 销售一组
    }

    @Test
    public void aMemberPickedAboveStaysPickedWhenAnotherSubDepartmentIsTicked() {
        Session.logIn();
        // Sales has no direct members and two sub-departments: 12 with members 3 and 4, and 13
        // with member 7.
        DepartmentAndMemberBean sales = new Gson().fromJson("{\"id\":11,\"title\":\"销售部\",\"members\":[],\"sub\":["
                + "{\"id\":12,\"parent_id\":11,\"title\":\"销售一组\",\"sub\":[],\"members\":[{\"id\":3,\"name\":\"王五\"},{\"id\":4,\"name\":\"赵六\"}]},"
                + "{\"id\":13,\"parent_id\":11,\"title\":\"销售二组\",\"sub\":[],\"members\":[{\"id\":7,\"name\":\"周八\"}]}]}",
                DepartmentAndMemberBean.class);
        SelectMembersDepartmentActivity activity = Robolectric.buildActivity(SelectMembersDepartmentActivity.class,
                new Intent().putExtra("departmentbean", sales).putExtra("selectIds", "3")).setup().get(); // 王五, picked in the picker
        ListView subs = activity.findViewById(R.id.sub_department_list);
        // Ticking sub-department 13 as a whole must add its member without dropping the earlier
        // pick of 3.
        subs.getAdapter().getView(1, null, subs).findViewById(R.id.selectBtn).performClick(); // 销售二组
        activity.onBackPressed();
        // contains is used so that ids added from 13 may appear alongside 3 in any order.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("selectIds").contains("3"));
    }
}
