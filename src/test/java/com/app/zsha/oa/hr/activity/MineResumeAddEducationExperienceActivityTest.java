/*
 * Drives the resume home screen into the education editor and its preview under Robolectric. Each
 * test logs in, stubs backend answers keyed by endpoint, builds MineResumeIndexActivity, and lets
 * Backend.settle deliver the replies. It then builds each next screen from the Intent the previous
 * screen launched, taken from shadowOf(...).getNextStartedActivity(). Assertions read toasts, the
 * request bodies Backend recorded and view state. The wheel test reads the labels a WheelView
 * paints by drawing it onto a Canvas that records every drawText call.
 */
package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.hr.ui.ResumeDetailActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.lvfq.pickerview.lib.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * My resume (job 128): an education entry is added only when complete, a listed one is edited, and the preview lists
 * every entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MineResumeAddEducationExperienceActivityTest {

    @Test
    public void anEducationEntryIsSavedOnlyWhenComplete() throws Exception {
        Session.logIn();
        // The detail holds one education entry with id 5, so row 0 of the education list stands
        // for it and the later save must carry these same values.
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"name\":\"Test User\",\"education_list\":[{\"id\":\"5\",\"school_name\":\"MIT\",\"major\":\"CS\","
                + "\"education_id\":\"2\",\"education\":\"本科\",\"start_time\":\"2010.09\",\"end_time\":\"2014.06\",\"experience\":\"club\"}]}"));
        // Only the outgoing request matters, so the edit endpoint answers with an empty JSON
        // string.
        Backend.answer(HttpConstants.EDIT_MINE_RESUME_EDUCATION_EXPERICENCE, Backend.ok("\"\""));
        Activity resume = Robolectric.buildActivity(MineResumeIndexActivity.class).setup().get();
        // The detail reply has to reach the screen first, or the education list has no row 0 to
        // click further down.
        Backend.settle();
        resume.findViewById(R.id.resume_education_add_rl).performClick();
        // The add row opens the editor with nothing filled in, so saving at once must stop at the
        // school-name check.
        Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, shadowOf(resume).getNextStartedActivity())
                .setup().get().findViewById(R.id.title_action_right_text).performClick();
        assertEquals("学校名称不能为空！", ShadowToast.getTextOfLatestToast());
        // A null here means no add request went out at all.
        assertNull(Backend.sent(HttpConstants.ADD_MINE_RESUME_EDUCATION_EXPERICENCE));

        ((ListView) resume.findViewById(R.id.education_list)).performItemClick(null, 0, 0);
        Activity edit = Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, shadowOf(resume).getNextStartedActivity())
                .setup().get();
        TextView experience = edit.findViewById(R.id.education_experience_status_tv);
        // A hidden label counts as empty, so the test passes only when the status text is both
        // visible and set for the entry's filled-in experience.
        assertEquals("已填写", experience.isShown() ? experience.getText().toString() : "");
        edit.findViewById(R.id.title_action_right_text).performClick();
        // The save goes out asynchronously, so it has to settle before its body can be read.
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.EDIT_MINE_RESUME_EDUCATION_EXPERICENCE);
        // id, school and end time come straight from the stubbed entry, which shows the editor was
        // prefilled from the listed row and sends it back unchanged.
        assertEquals("5", sent.getString("id"));
        assertEquals("MIT", sent.getString("school_name"));
        assertEquals("2014.06", sent.getString("end_time"));
    }

    @Test
    public void anEditedSchoolIsOfferedWhenItsInputOpensAgain() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"education_list\":[{\"id\":\"5\",\"school_name\":\"MIT\",\"major\":\"CS\",\"start_time\":\"2010.09\",\"end_time\":\"2014.06\"}]}"));
        Activity resume = Robolectric.buildActivity(MineResumeIndexActivity.class).setup().get();
        Backend.settle();
        ((ListView) resume.findViewById(R.id.education_list)).performItemClick(null, 0, 0);
        Activity edit = Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, shadowOf(resume).getNextStartedActivity())
                .setup().get();
        edit.findViewById(R.id.job_rl1).performClick();
        // The request Intent is kept so that the input screen's result can be returned against it.
        Intent ask = shadowOf(edit).getNextStartedActivity();
        Activity input = Robolectric.buildActivity(OAHRInputTextActivity.class, ask).setup().get();
        ((EditText) input.findViewById(R.id.input_content_et)).setText("Harvard");
        input.findViewById(R.id.tv_right).performClick();
        // The input screen's result is handed back to the editor by hand, because each activity
        // was built on its own.
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        edit.findViewById(R.id.job_rl1).performClick();
        // Reopening the school input must offer the value just entered, not the loaded MIT.
        assertEquals("Harvard", shadowOf(edit).getNextStartedActivity().getStringExtra("extra:content"));
    }

    @Test
    public void thePreviewListsEveryWorkExperience() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"marital_status\":\"0\",\"experience_list\":[{\"id\":\"1\",\"company_name\":\"甲公司\"},"
                + "{\"id\":\"2\",\"company_name\":\"乙公司\"}]}"));
        Activity resume = Robolectric.buildActivity(MineResumeIndexActivity.class).setup().get();
        Backend.settle();
        resume.findViewById(R.id.resume_bottom_rl).performClick();
        Activity preview = Robolectric.buildActivity(ResumeDetailActivity.class, shadowOf(resume).getNextStartedActivity()).setup().get();
        // Tapping the experience title switches the preview's list to the work experiences.
        preview.findViewById(R.id.resume_experience_title_tv).performClick();
        // The RecyclerView only creates child rows once it has been laid out, so without this the
        // count would not reflect the two entries.
        Screen.layOut(preview.findViewById(android.R.id.content));
        RecyclerView rows = preview.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void theEducationWheelShowsTheEducationsByName() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID + "\"}"));
        // Two education types are offered; the wheel must show both by name, not by their ids 2
        // and 3.
        Backend.answer(HttpConstants.GET_HR_JOB_RECRUITMENT_TYPE, Backend.ok("[{\"id\":\"2\",\"name\":\"本科\"},{\"id\":\"3\",\"name\":\"硕士\"}]"));
        Activity resume = Robolectric.buildActivity(MineResumeIndexActivity.class).setup().get();
        Backend.settle();
        resume.findViewById(R.id.resume_education_add_rl).performClick();
        Activity add = Robolectric.buildActivity(MineResumeAddEducationExperienceActivity.class, shadowOf(resume).getNextStartedActivity())
                .setup().get();
        // This row opens the education picker, which fetches the types; settling delivers them
        // before anything is drawn.
        add.findViewById(R.id.job_rl4).performClick();
        Backend.settle();
        final List<String> shown = new ArrayList<>();
        // Every string drawn on this canvas is collected, which is how the wheel's painted labels
        // become visible to the test.
        Canvas screen = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.add(text);
            }
        };
        drawWheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen);
        // The collected texts are the failure message, so a miss shows what the wheel actually
        // drew.
        assertTrue(shown.toString(), shown.contains("本科") && shown.contains("硕士"));
    }

    /**
     * Walks the view tree depth first and draws each WheelView it meets. The loop condition tests
     * for ViewGroup on every pass, so a leaf view runs it zero times. A WheelView that is also a
     * ViewGroup still has its children visited.
     */
    private static void drawWheels(View view, Canvas screen) {
        if (view instanceof WheelView) {
            view.draw(screen);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            drawWheels(((ViewGroup) view).getChildAt(i), screen);
        }
    }
}
