/*
 * Robolectric tests of the door screens: the door list, the pass areas per door, the pass editor,
 * the company picker, the door log, the area editor and the screen that adds a door. Each test
 * scripts Backend answers for the paths it will hit, builds the first screen, and follows each
 * startActivity by building the next activity from getNextStartedActivity(). It then checks shown
 * text, request bodies, or where views land after a full layout. The DOORS fixture, open() and
 * laidOut() are shared across tests. Paging tests check that a refused page keeps the same pagenum
 * when it is asked for again.
 */
package com.app.zsha.oa.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.testing.StartApp;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.kevin.crop.UCrop;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 159-161: the doors of the building, who passes them, and their logs. */
@RunWith(RobolectricTestRunner.class)
public class OAAccessControlManageActivityTest {

    /**
     * One door whose count_num of "1" is what the "· 1" counts in the amount texts come from.
     */
    private static final String DOORS = "{\"count_num\":\"1\",\"list\":[{\"id\":\"9\",\"serialno\":\"M-1\","
            + "\"device_name\":\"大门\",\"level\":\"0\",\"status\":\"1\",\"type\":\"2\"}]}";
    /**
     * Three doors with distinct names, so the layout test can find the third by its title.
     */
    private static final String THREE_DOORS = "{\"count_num\":\"3\",\"list\":[{\"id\":\"9\",\"device_name\":\"大门\"},"
            + "{\"id\":\"10\",\"device_name\":\"侧门\"},{\"id\":\"11\",\"device_name\":\"车库门\"}]}";

    /**
     * Scripts the three requests the door list sends on start and opens it with is_power true; the
     * level is "B级" where the manager may act and "A级" in the read-only test.
     */
    private OAAccessControlManageActivity open(String level) {
        Session.logIn();
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(DOORS));
        // remindMessage is answered with an empty JSON string.
        Backend.answer("Api/Instruct/remindMessage", Backend.ok("\"\""));
        Backend.answer("Api/Instruct/getEntranceMemberLog", Backend.ok("{\"count_num\":0,\"list\":[]}"));
        OAAccessControlManageActivity doors = Robolectric.buildActivity(OAAccessControlManageActivity.class,
                new Intent().putExtra("is_power", true).putExtra("confidential_level", level)).setup().get();
        Backend.settle();
        return doors;
    }

    @Test
    public void theDoorsAreListedAndTheirPassesAndLogsOpen() throws Exception {
        OAAccessControlManageActivity doors = open("B级");
        assertEquals("所有门禁 · 1", ((TextView) doors.findViewById(R.id.tv_entrance_amount)).getText().toString());
        RecyclerView list = doors.findViewById(R.id.mRecyclerView);
        // measure(0, 0) passes unspecified specs; the layout at 1080 by 1920 then makes the
        // RecyclerView create its row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("大门", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        doors.findViewById(R.id.tv_manager_entrance).performClick();
        Intent pass = shadowOf(doors).getNextStartedActivity();
        assertEquals(OAAccessPassActivity.class.getName(), pass.getComponent().getClassName());

        // The pass screen sends getEntranceDevice again and gets the same scripted DOORS answer,
        // hence the count of 1.
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class, pass).setup().get();
        Backend.settle();
        assertEquals("所有区域 · 1", ((TextView) passes.findViewById(R.id.tv_entrance_amount)).getText().toString());

        doors.findViewById(R.id.tv_edit_entrance).performClick();
        Intent log = shadowOf(doors).getNextStartedActivity();
        // This answer is scripted after the click but before the log screen is built, because that
        // screen sends the request in its own setup.
        Backend.answer("Api/Instruct/getEntranceLog", Backend.ok("{\"count_num\":3,\"list\":[{\"remark\":\"开启\\n大门\",\"time\":\"1700000000\"}]}"));
        OAAccessManagerTrendsActivity trends = Robolectric.buildActivity(OAAccessManagerTrendsActivity.class, log).setup().get();
        Backend.settle();
        // The shown total comes from count_num (3), not from the single row in the list.
        assertEquals("共有 3 条操作记录", ((TextView) trends.findViewById(R.id.tv_entrance_amount)).getText().toString());
    }

    /**
     * Measures and lays out a list so it has child rows, and returns it so a call can be chained
     * onto it.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aCompanyAddedToADoorShowsInItsRowAndIsSaved() throws Exception {
        Session.logIn();
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(DOORS));
        Backend.answer("Api/Instruct/remindMessage", Backend.ok("\"\""));
        // station_list feeds the company picker with one company, 4001, whose logo is empty.
        Backend.answer("Company/MyStore/station_list", Backend.ok("{\"data_list\":[{\"company_id\":\"4001\","
                + "\"company_name\":\"星河律所\",\"logo\":\"\"}]}"));
        Backend.answer("Api/Instruct/editEntranceDevice", Backend.ok("\"\""));
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class).setup().get();
        Backend.settle();
        laidOut(passes.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        OAAccessPassEditActivity edit = Robolectric.buildActivity(OAAccessPassEditActivity.class,
                shadowOf(passes).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.tv_add_pass).performClick();
        Intent add = shadowOf(edit).getNextStartedActivity();
        OAAccessAddNoEntryActivity companies = Robolectric.buildActivity(OAAccessAddNoEntryActivity.class, add).setup().get();
        Backend.settle();
        // A click on the first company selects it, and submit sets the picker's result intent.
        laidOut(companies.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        companies.findViewById(R.id.submit).performClick();
        // The result is handed back with the same intent the editor started, which is how
        // Robolectric matches a result to its request.
        shadowOf(edit).receiveResult(add, Activity.RESULT_OK, shadowOf(companies).getResultIntent());

        RecyclerView.ViewHolder row = laidOut(edit.findViewById(R.id.rv_pass)).findViewHolderForAdapterPosition(0);
        assertEquals("星河律所", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        // A drawable is set on the row image even though the company's logo is empty.
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.img)).getDrawable());
        edit.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // allow_company carries the picked company's id to the server.
        assertEquals("4001", Backend.body("Api/Instruct/editEntranceDevice").getString("allow_company"));
    }

    @Test
    public void theDoorsShowTogetherOnOneScreen() {
        Session.logIn();
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(THREE_DOORS));
        OAAccessControlManageActivity doors = Robolectric.buildActivity(OAAccessControlManageActivity.class,
                new Intent().putExtra("is_power", true).putExtra("confidential_level", "B级")).setup().get();
        Backend.settle();
        // The whole window is laid out rather than the list alone, so row positions depend on the
        // views around the list.
        View screen = doors.getWindow().getDecorView();
        Screen.layOut(screen);
        RecyclerView list = doors.findViewById(R.id.mRecyclerView);
        // the third door shows below the first two on a phone's screen
        assertEquals("车库门", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title)).getText().toString());
        // and the page scrolls to the buttons below them
        assertTrue(doors.findViewById(R.id.tv_add_entrance).getHeight() > 0);

        doors.findViewById(R.id.tv_manager_entrance).performClick();
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class, shadowOf(doors).getNextStartedActivity()).setup().get();
        Backend.settle();
        screen = passes.getWindow().getDecorView();
        Screen.layOut(screen);
        RecyclerView areas = passes.findViewById(R.id.mRecyclerView);
        // who passes the second area shows on the same screen
        View second = areas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pass_user);
        // getLocationInWindow fills x and y in window coordinates, so at[1] plus the height is the
        // view's bottom edge, which must not pass 470.
        int[] at = new int[2];
        second.getLocationInWindow(at);
        assertTrue(at[1] + second.getHeight() <= 470);
    }

    @Test
    public void aLongDoorLogKeepsItsFilterOnAPhonesScreen() {
        OAAccessControlManageActivity doors = open("B级");
        // Builds twelve identical log rows joined by commas; only the first row gets no leading
        // comma.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"remark\":\"开启大门\",\"time\":\"1700000000\"}");
        }
        Backend.answer("Api/Instruct/getEntranceLog", Backend.ok("{\"count_num\":12,\"list\":[" + rows + "]}"));
        doors.findViewById(R.id.tv_edit_entrance).performClick();
        OAAccessManagerTrendsActivity trends = Robolectric.buildActivity(OAAccessManagerTrendsActivity.class,
                shadowOf(doors).getNextStartedActivity()).setup().get();
        Backend.settle();
        Screen.layOut(trends.getWindow().getDecorView());
        View filter = trends.findViewById(R.id.tv_filter);
        int[] at = new int[2];
        filter.getLocationInWindow(at);
        assertTrue(filter.getHeight() > 0 && at[1] + filter.getHeight() <= 470);
    }

    @Test
    public void aNewAreaIsNamedAndSubmittedBelowSixAreasOnAPhonesScreen() throws Exception {
        Session.logIn();
        StringBuilder areas = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Six areas with ids 1 to 6 and names "1楼" to "6楼" are passed as the "extra" JSON
            // array, with status true.
            areas.append(i == 1 ? "" : ",").append("{\"class_id\":\"" + i + "\",\"class_name\":\"" + i + "楼\",\"level\":\"0\"}");
        }
        Backend.answer("Api/Instruct/setDeviceClass", Backend.ok("{\"class_id\":\"7\",\"class_name\":\"七楼\",\"level\":\"0\"}"));
        OAAccessControlClassAddOrEditActity areaEditor = Robolectric.buildActivity(OAAccessControlClassAddOrEditActity.class,
                new Intent().putExtra("extra", "[" + areas + "]").putExtra("status", true)).setup().get();
        Screen.layOut(areaEditor.getWindow().getDecorView());
        TextView name = areaEditor.findViewById(R.id.edt_name);
        View submit = areaEditor.findViewById(R.id.tv_submit);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        assertTrue(name.getHeight() > 0 && at[1] + name.getHeight() <= 470);
        submit.getLocationInWindow(at);
        assertTrue(submit.getHeight() > 0 && at[1] + submit.getHeight() <= 470);
        // The typed name must reach the setDeviceClass body as class_name.
        name.setText("七楼");
        submit.performClick();
        Backend.settle();
        assertEquals("七楼", Backend.body("Api/Instruct/setDeviceClass").getString("class_name"));
    }

    @Test
    public void aDoorsCompaniesKeepTheirNotesAndPickerItsConfirmOnAPhonesScreen() {
        Session.logIn();
        String company = "{\"company_id\":\"4001\",\"company_name\":\"星河律所\",\"logo\":\"\"}";
        StringBuilder companies = new StringBuilder(company);
        for (int i = 2; i <= 12; i++) {
            // For i from 2 to 12, the id "40" + (10 + i) runs from 4012 to 4022, so the picker
            // gets 12 companies including 4001.
            companies.append(",").append(company.replace("4001", "40" + (10 + i)));
        }
        // A string replace inserts an allow list (4001, 4002) and a refuse list (4003) after the
        // type field of the one door.
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(DOORS.replace("\"type\":\"2\"", "\"type\":\"2\","
                + "\"allow_company_list\":[" + company + "," + company.replace("4001", "4002") + "],\"refuse_company_list\":[" + company.replace("4001", "4003") + "]")));
        Backend.answer("Company/MyStore/station_list", Backend.ok("{\"data_list\":[" + companies + "]}"));
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class).setup().get();
        Backend.settle();
        laidOut(passes.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        OAAccessPassEditActivity edit = Robolectric.buildActivity(OAAccessPassEditActivity.class,
                shadowOf(passes).getNextStartedActivity()).setup().get();
        Screen.layOut(edit.getWindow().getDecorView());
        // A height above zero after layout shows that the refuse description takes up space on
        // screen.
        assertTrue(edit.findViewById(R.id.tv_desc_refuse).getHeight() > 0);

        edit.findViewById(R.id.tv_add_refuse).performClick();
        OAAccessAddNoEntryActivity picker = Robolectric.buildActivity(OAAccessAddNoEntryActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        Backend.settle();
        Screen.layOut(picker.getWindow().getDecorView());
        View confirm = picker.findViewById(R.id.submit);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        assertTrue(confirm.getHeight() > 0 && at[1] + confirm.getHeight() <= 470);
    }

    @Test
    public void aPullUpOfTheCompaniesThatIsRefusedLeavesThemToBePulledUpAgain() throws Exception {
        Session.logIn();
        StringBuilder companies = new StringBuilder();
        // Thirty companies, 4001 to 4030, named "公司1" to "公司30", fill the first page.
        for (int i = 1; i <= 30; i++) {
            companies.append(i == 1 ? "" : ",").append("{\"company_id\":\"" + (4000 + i) + "\",\"company_name\":\"公司" + i + "\"}");
        }
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(DOORS));
        // The first station_list call gets the thirty companies and the next call gets a 400
        // failure.
        Backend.answer("Company/MyStore/station_list", Backend.ok("{\"data_list\":[" + companies + "]}"), Backend.fail(400, "服务器忙"));
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class).setup().get();
        Backend.settle();
        laidOut(passes.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        OAAccessPassEditActivity edit = Robolectric.buildActivity(OAAccessPassEditActivity.class,
                shadowOf(passes).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.tv_add_pass).performClick();
        OAAccessAddNoEntryActivity picker = Robolectric.buildActivity(OAAccessAddNoEntryActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        Backend.settle();
        Screen.layOut(picker.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = picker.findViewById(R.id.mSmartRefreshLayout);
        Screen.loadMore(layout); // the list pulled up past its last row, and the server refuses
        // The refused load asked for pagenum 1.
        assertEquals(1, Backend.body("Company/MyStore/station_list").getInt("pagenum"));
        // The state must be back to None, or a further pull-up could not start.
        assertEquals(RefreshState.None, layout.getState());
        Screen.loadMore(layout); // pulled up again: the refused page is asked for again
        // pagenum is still 1, so the refused page was not counted as loaded.
        assertEquals(1, Backend.body("Company/MyStore/station_list").getInt("pagenum"));
    }

    @Test
    public void aSavedDoorReturnsToTheOpenDoorList() throws Exception {
        OAAccessControlManageActivity doors = open("B级");
        // the add, edit and detail screens start it to go back and hand it the row; one list stays open
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                doors.getPackageManager().getActivityInfo(doors.getComponentName(), 0).launchMode);
    }

    @Test
    public void theDoorLogRetriedAfterMoreDoorsAsksForItsLatestEvents() throws Exception {
        OAAccessControlManageActivity doors = open("B级");
        // A pull-up on the door list asks for page 1 of the doors.
        Screen.pullUp(doors.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        assertEquals(1, Backend.body("Api/Instruct/getEntranceDevice").getInt("pagenum"));
        doors.findViewById(R.id.cl_empty_entrance).performClick();
        Backend.settle();
        // The retry from the empty log area asks the member log for pagenum 0, its first page,
        // whatever page the doors have reached.
        assertEquals(0, Backend.body("Api/Instruct/getEntranceMemberLog").getInt("pagenum"));
    }

    @Test
    public void aReadOnlyManagerAddsNoDoor() {
        OAAccessControlManageActivity doors = open("A级");
        doors.findViewById(R.id.tv_add_entrance).performClick();
        // With level "A级" the add button starts nothing and shows a toast instead.
        assertNull(shadowOf(doors).getNextStartedActivity());
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNextPageOfTheDoorsThatIsRefusedIsAskedForAgain() throws Exception {
        OAAccessControlManageActivity doors = open("B级");
        // The next getEntranceDevice call is refused and the one after it succeeds.
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.fail(400, "服务器忙"), Backend.ok(DOORS));
        Screen.pullUp(doors.findViewById(R.id.mSmartRefreshLayout)); // pagenum 1, refused
        Backend.settle();
        Screen.pullUp(doors.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // Both pull-ups sent pagenum 1, so the failed page was not skipped.
        assertEquals(1, Backend.body("Api/Instruct/getEntranceDevice").getInt("pagenum"));
    }

    @Test
    public void aNextPageOfTheDoorPassesThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // The answers in order are the first load, the refused pull-up and the successful retry.
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(DOORS), Backend.fail(400, "服务器忙"), Backend.ok(DOORS));
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(passes.findViewById(R.id.mSmartRefreshLayout)); // pagenum 1, refused
        Backend.settle();
        Screen.pullUp(passes.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        assertEquals(1, Backend.body("Api/Instruct/getEntranceDevice").getInt("pagenum"));
    }

    @Test
    public void aNextPageOfTheDoorPassesThatIsRefusedKeepsTheirCount() throws Exception {
        Session.logIn();
        Backend.answer("Api/Instruct/getEntranceDevice", Backend.ok(DOORS), Backend.fail(400, "服务器忙"));
        OAAccessPassActivity passes = Robolectric.buildActivity(OAAccessPassActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(passes.findViewById(R.id.mSmartRefreshLayout)); // pagenum 1, refused
        // The pass screen's amount still reads from the door that was already loaded, not from the
        // failed page.
        Backend.settle();
        // the door still listed is still counted
        assertEquals("所有区域 · 1", ((TextView) passes.findViewById(R.id.tv_entrance_amount)).getText().toString());
    }

    /**
     * The StartApp.Decoder shadow is applied to this test only.
     */
    @Test
    @Config(shadows = StartApp.Decoder.class)
    public void aDoorPictureTheServerKeepsNoCopyOfLeavesTheNewDoorToBeFilledIn() throws Exception {
        Session.logIn();
        // An empty array is the upload answer in which the server keeps no copy of the picture.
        Backend.answer("Oa/OaPhoto/uploadPhotos", Backend.ok("[]"));
        // Granting storage and camera permissions up front lets the picture choice go ahead
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        OAAccessControlAddOrEditActivity add = Robolectric.buildActivity(OAAccessControlAddOrEditActivity.class,
                new Intent().putExtra("serialno", "M-1").putExtra("from_type", 1)).setup().get();
        add.findViewById(R.id.add_pic).performClick();
        // Idling the main looper lets the choice dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The choice list has view holders at known positions only after this layout; position 1
        // is the entry the test picks.
        Screen.layOut(choices);
        ((RecyclerView) choices.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tv).performClick(); // 从手机相册选择
        Gallery.take(add.getContentResolver(), CommonCropPhotoUtil.mDestinationUri); // the crop screen's output
        // The crop result is delivered straight through onActivityResult with request code 69 and
        // the output uri the crop would have written.
        add.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, CommonCropPhotoUtil.mDestinationUri));
        Backend.settle();
        // The upload request was sent even though its answer holds no picture.
        assertNotNull(Backend.sent("Oa/OaPhoto/uploadPhotos"));
        // the "正在上传" dialog that blocks the screen is gone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
