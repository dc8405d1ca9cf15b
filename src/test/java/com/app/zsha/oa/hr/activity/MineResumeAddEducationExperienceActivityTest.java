package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My resume (job 128): an education entry is added only when complete, and a listed one is edited.
 */
@RunWith(RobolectricTestRunner.class)
public class MineResumeAddEducationExperienceActivityTest {

    @Test
    public void anEducationEntryIsSavedOnlyWhenComplete() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"name\":\"Test User\",\"education_list\":[{\"id\":\"5\",\"school_name\":\"MIT\",\"major\":\"CS\","
                + "\"education_id\":\"2\",\"education\":\"本科\",\"start_time\":\"2010.09\",\"end_time\":\"2014.06\",\"experience\":\"club\"}]}"));
        Backend.answer(HttpConstants.EDIT_MINE_RESUME_EDUCATION_EXPERICENCE, Backend.ok("\"\""));
        Activity resume = Robolectric.buildActivity(MineResumeIndexActivity.class).setup().get();
        Backend.settle();
        resume.findViewById(R.id.resume_education_add_rl).performClick();
        Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, shadowOf(resume).getNextStartedActivity())
                .setup().get().findViewById(R.id.title_action_right_text).performClick();
        assertEquals("学校名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.ADD_MINE_RESUME_EDUCATION_EXPERICENCE));

        ((ListView) resume.findViewById(R.id.education_list)).performItemClick(null, 0, 0);
        Activity edit = Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, shadowOf(resume).getNextStartedActivity())
                .setup().get();
        TextView experience = edit.findViewById(R.id.education_experience_status_tv);
        assertEquals("已填写", experience.isShown() ? experience.getText().toString() : "");
        edit.findViewById(R.id.title_action_right_text).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.EDIT_MINE_RESUME_EDUCATION_EXPERICENCE);
        assertEquals("5", sent.getString("id"));
        assertEquals("MIT", sent.getString("school_name"));
        assertEquals("2014.06", sent.getString("end_time"));
    }
}
