package com.app.zsha.oa.file.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 65: my files as the Excel picker of the schedule import (filter 1). */
@RunWith(RobolectricTestRunner.class)
public class OAMyFileListIndexActivityTest {

    @Test
    public void aFullPageWithFewExcelFilesLeavesTheNextPageToBeAskedFor() throws Exception {
        Session.logIn();
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"").append(500 + i).append("\",\"name\":\"f")
                    .append(i).append(i == 3 ? ".xlsx" : ".docx").append("\",\"time\":\"1765900000\"}");
        }
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[" + page + "]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAMyFileListIndexActivity.class).putExtra("filterType", 1);
        OAMyFileListIndexActivity screen = Robolectric.buildActivity(OAMyFileListIndexActivity.class, intent).setup().get();
        Backend.settle();
        // page 1 came back full though one file of it is an Excel file: page 2 may still be asked for
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.mSmartRefresh)).autoLoadMore());
        Backend.settle();
        assertEquals(2, Backend.body("Oa/Api/" + HttpConstants.MY_FILE_LIST).getInt("page"));
    }
}
