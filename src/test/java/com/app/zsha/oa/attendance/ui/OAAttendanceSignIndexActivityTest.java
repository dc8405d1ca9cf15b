package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 84: 签到管理 (考勤), the day's classes of the company. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceSignIndexActivityTest {

    @Test
    public void aCompanyWithNoClassesYetIsAskedToSetThem() {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/getCompanyRestTime", Backend.ok("{\"detail\":[]}"));
        Backend.answer("Api/AttendanceNew/getDaySignList", Backend.ok("{\"company_is_set\":0,\"sign_list\":[]}"));
        OAAttendanceSignIndexActivity index = Robolectric.buildActivity(OAAttendanceSignIndexActivity.class,
                new Intent().putExtra("extra:permission", true).putExtra("extra:type_id", -1)).setup().get();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(OAAttendanceManageClassActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
