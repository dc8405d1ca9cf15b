/*
 * Robolectric test of the form for a new approval template. The detail reply defines one picker
 * component with two options, and the form renders it as a list row. Clicking the row opens a
 * popup list of the options, and picking the second must put its text into the row's description.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new template's form: a picker row shows the option picked for it. */
@RunWith(RobolectricTestRunner.class)
public class OAManageNewTemplateActivityTest {

    @Test
    public void aPickerRowShowsTheOptionPicked() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_MENU_DETAIL, Backend.ok("{\"components\":[{\"id\":\"1\",\"type\":3,\"title\":\"请假类型\","
                + "\"check\":1,\"options\":[\"年假\",\"事假\"]}]}"));
        // The id extra names the template whose components the detail request loads.
        OAManageNewTemplateActivity form = Robolectric.buildActivity(OAManageNewTemplateActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get();
        Backend.settle();
        // Without a layout pass the ListView has created no child rows, so getChildAt would return
        // null.
        Screen.layOut(form.getWindow().getDecorView());
        ListView rows = form.findViewById(R.id.new_template_lv);
        rows.getChildAt(0).findViewById(R.id.select_ll).performClick();
        // The options list is found inside the latest popup window the application shadow
        // recorded.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_leave_list);
        Screen.layOut(options);
        // Position 1 is the second option. The layout afterwards lets the adapter redraw the row
        // with the choice.
        options.performItemClick(options.getChildAt(1), 1, 0);
        Screen.layOut(form.getWindow().getDecorView());
        assertEquals("事假", ((TextView) rows.getChildAt(0).findViewById(R.id.describe_tv)).getText().toString());
    }
}
