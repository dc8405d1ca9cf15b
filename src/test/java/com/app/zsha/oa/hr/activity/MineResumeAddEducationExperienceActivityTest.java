package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineResumeAddEducationExperienceActivityTest {

    @Test
    public void anEducationEntryIsSavedOnlyWhenComplete() throws Exception {
        Session.logIn();
        ResumeDetailBean resume = new ResumeDetailBean();
        resume.id = "9";
        Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, new Intent().putExtra("extra:info", resume))
                .setup().get().findViewById(R.id.title_action_right_text).performClick();
        assertEquals("学校名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.ADD_MINE_RESUME_EDUCATION_EXPERICENCE));

        ResumeDetailBean.EducationListBean entry = new ResumeDetailBean.EducationListBean();
        entry.id = "5";
        entry.school_name = "MIT";
        entry.major = "CS";
        entry.education_id = "2";
        entry.education = "本科";
        entry.start_time = "2010.09";
        entry.end_time = "2014.06";
        entry.experience = "club";
        Backend.answer(HttpConstants.EDIT_MINE_RESUME_EDUCATION_EXPERICENCE, Backend.ok("\"\""));
        Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class,
                new Intent().putExtra("extra:info", resume).putExtra("extra:list_data", entry))
                .setup().get().findViewById(R.id.title_action_right_text).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.EDIT_MINE_RESUME_EDUCATION_EXPERICENCE);
        assertEquals("5", sent.getString("id"));
        assertEquals("MIT", sent.getString("school_name"));
        assertEquals("2014.06", sent.getString("end_time"));
    }
}
