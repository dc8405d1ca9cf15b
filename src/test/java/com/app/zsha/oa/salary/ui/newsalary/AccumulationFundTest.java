package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Housing fund (job 117): the company's ratios load and enable adding bases; 保存 saves a chosen ratio. */
@RunWith(RobolectricTestRunner.class)
public class AccumulationFundTest {
    private static final String RATIOS = Backend.ok("{\"com_company_pay\":\"8\",\"com_member_pay\":\"8\",\"lists\":[]}");

    @Test
    public void theRatiosLoadAndTheChosenOneIsSaved() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("{\"com_company_pay\":\"8\",\"com_member_pay\":\"8\","
                + "\"all_fund_members\":\"7\",\"lists\":[]}"));
        OAJobSalarySetAccumulationFundActivity screen = Robolectric.buildActivity(OAJobSalarySetAccumulationFundActivity.class)
                .setup().get();
        Backend.settle();
        assertEquals("8%", ((TextView) screen.findViewById(R.id.set_salary_edit)).getText().toString());
        assertTrue(screen.findViewById(R.id.add_base_number_layout).isEnabled());

        int before = Backend.sent().size();
        TextView save = screen.findViewById(R.id.addGGJBtn);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertEquals("请选择缴存比例", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.sent().size());

        screen.findViewById(R.id.set_salary_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the ratio picker shows
        RecyclerView ratios = ShadowDialog.getLatestDialog().findViewById(R.id.ggjRecycleView);
        ratios.measure(0, 0);
        ratios.layout(0, 0, 1080, 1920);
        ratios.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_title).performClick();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"\""));
        save.performClick();
        Backend.settle();
        JSONObject sent = null;
        for (RecordedRequest r : Backend.sent()) { // the save, before the reload it starts
            JSONObject body = new JSONObject(r.getBody().clone().readUtf8());
            sent = body.has("type") ? body : sent;
        }
        assertEquals(7, sent.getInt("type"));
        assertEquals(12, sent.getInt("com_company_pay"));
        assertEquals(12, sent.getInt("com_member_pay"));
    }

    @Test
    public void aRatioSavedAfterARuleIsDeletedIsNotTakenForTheDelete() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, RATIOS);
        OAJobSalarySetAccumulationFundActivity screen = Robolectric.buildActivity(OAJobSalarySetAccumulationFundActivity.class)
                .setup().get();
        Backend.settle();
        Backend.answer("Api/Salary/setAcfund", Backend.ok("\"ok\""));
        screen.delete("5"); // a rule's 删除
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        screen.findViewById(R.id.set_salary_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ratios = ShadowDialog.getLatestDialog().findViewById(R.id.ggjRecycleView);
        ratios.measure(0, 0);
        ratios.layout(0, 0, 1080, 1920);
        ratios.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_title).performClick();
        Backend.answer(HttpConstants.SET_COMPANY_SALARY, Backend.ok("\"ok\""), RATIOS); // the save, then the reload
        screen.findViewById(R.id.addGGJBtn).performClick();
        Backend.settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
