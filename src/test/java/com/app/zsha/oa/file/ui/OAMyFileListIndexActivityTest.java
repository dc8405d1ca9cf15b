/*
 * Exercises OAMyFileListIndexActivity opened with filterType 1, where it lists only the Excel
 * files out of the my-file list, and how its SmartRefreshLayout paging reacts to what the server
 * returns. The helper openOnAFullPageWithOneExcelFile queues a 20-file first page with a single
 * .xlsx name, queues the caller's next page after it, opens the screen and settles the requests.
 * The tests check three things: paging follows the size of the page the server sent, not the count
 * left after filtering; a refused page is asked for again; and a refresh that brings a full page
 * lets paging go on.
 */
package com.app.zsha.oa.file.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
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
        // The empty next page only matters once page 2 is requested.
        OAMyFileListIndexActivity screen = openOnAFullPageWithOneExcelFile("[]");
        // page 1 came back full though one file of it is an Excel file: page 2 may still be asked for
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.mSmartRefresh)).autoLoadMore());
        // Settling sends the load-more request, so the last list request body now carries page 2.
        Backend.settle();
        assertEquals(2, Backend.body("Oa/Api/" + HttpConstants.MY_FILE_LIST).getInt("page"));
    }

    @Test
    public void aNextPageWithNoExcelFileLeavesTheExcelFilesListed() throws Exception {
        // The next page holds only a PDF, which filter 1 drops, so the pull-up adds no rows.
        OAMyFileListIndexActivity screen = openOnAFullPageWithOneExcelFile("[{\"id\":\"530\",\"name\":\"a.pdf\"}]");
        Screen.pullUp(screen.findViewById(R.id.mSmartRefresh));
        Backend.settle();
        // The list stays shown and the empty view hidden because f3.xlsx from page 1 is still
        // listed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mSmartRefresh).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.file_empty_view).getVisibility());
    }

    @Test
    public void aNextPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        OAMyFileListIndexActivity screen = openOnAFullPageWithOneExcelFile("[]");
        // These two answers replace the helper's: a 400 refusal for the first load-more, then a
        // page with one Excel file for the retry.
        Backend.answer("Oa/Api/" + HttpConstants.MY_FILE_LIST, Backend.fail(400, "服务器忙"), Backend.ok("[{\"id\":\"530\",\"name\":\"b.xlsx\"}]"));
        SmartRefreshLayout layout = screen.findViewById(R.id.mSmartRefresh);
        Screen.loadMore(layout); // page 2, refused
        Screen.loadMore(layout);
        // The retry still asks for page 2, so the refusal did not move the page counter; the two
        // rows are f3.xlsx and b.xlsx.
        assertEquals(2, Backend.body("Oa/Api/" + HttpConstants.MY_FILE_LIST).getInt("page"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvMyFileList)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshAfterAShortPageLetsTheNextPageBeAskedFor() throws Exception {
        // No filterType extra is passed here, so the .docx names are not filtered out.
        Session.logIn();
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"").append(500 + i).append("\",\"name\":\"f").append(i).append(".docx\"}");
        }
        // Three answers in order: a one-file page at opening, a full 20-file page for the
        // pull-down refresh, and an empty page for the load-more.
        Backend.answer("Oa/Api/" + HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"500\",\"name\":\"f0.docx\"}]"),
                Backend.ok("[" + page + "]"), Backend.ok("[]"));
        // Opening gets the one-file page, a short page, after which no further page would be asked
        // for.
        OAMyFileListIndexActivity screen = Robolectric.buildActivity(OAMyFileListIndexActivity.class).setup().get();
        Backend.settle();
        // Laying out gives the views sizes so the pull-down gesture can act on them.
        Screen.layOut(screen.getWindow().getDecorView());
        Screen.pullDown(screen.findViewById(R.id.rvMyFileList)); // more files were added meanwhile: a full page
        Screen.loadMore(screen.findViewById(R.id.mSmartRefresh));
        assertEquals(2, Backend.body("Oa/Api/" + HttpConstants.MY_FILE_LIST).getInt("page"));
    }

    /**
     * Builds page 1 as 20 entries, f0 to f19, sharing one time value; only i == 3 gets .xlsx, so
     * exactly one of the 20 passes filter 1.
     */
    private static OAMyFileListIndexActivity openOnAFullPageWithOneExcelFile(String nextPage) throws Exception {
        Session.logIn();
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"").append(500 + i).append("\",\"name\":\"f")
                    .append(i).append(i == 3 ? ".xlsx" : ".docx").append("\",\"time\":\"1765900000\"}");
        }
        Backend.answer("Oa/Api/" + HttpConstants.MY_FILE_LIST, Backend.ok("[" + page + "]"), Backend.ok(nextPage));
        // filterType 1 selects the Excel-only listing that every test using this helper relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAMyFileListIndexActivity.class).putExtra("filterType", 1);
        OAMyFileListIndexActivity screen = Robolectric.buildActivity(OAMyFileListIndexActivity.class, intent).setup().get();
        Backend.settle();
        return screen;
    }
}
