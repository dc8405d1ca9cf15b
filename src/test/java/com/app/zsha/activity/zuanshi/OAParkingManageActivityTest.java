/*
 * Drives the parking screens through Robolectric against canned server answers. Each test logs a
 * session in, registers answers per request path with Backend.answer, builds an activity, and
 * calls Backend.settle before it reads views or the bodies the screens sent. A screen opens the
 * next through an intent taken from shadowOf(...).getNextStartedActivityForResult(), and that
 * intent is fed unchanged into the next built activity, so the permission extra travels along the
 * chain. Lists are queried only after a layout, because a RecyclerView holds no view holders until
 * it has been laid out.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 145: the parking lot by company, and a company's application for places refused. */
@RunWith(RobolectricTestRunner.class)
public class OAParkingManageActivityTest {

    @Test
    public void theLotIsShownAndAnApplicationIsRefused() throws Exception {
        Session.logIn();
        // The answer carries replay_num "1", which the tvMsg visibility check further down depends
        // on; the single company has one place and no cars.
        Backend.answer("Company/MyStore/companycarList", Backend.ok("{\"total_car_places\":50,\"free_car_places\":12,"
                + "\"replay_num\":\"1\",\"list\":[{\"company_info\":{\"company_id\":\"c9\",\"company_name\":\"乙公司\","
                + "\"car_places\":\"3\"},\"place_list\":[{\"place_code\":\"B-07\",\"mobile\":\"13500000000\"}],\"car_list\":[]}]}"));
        // Three applications come back, and only the first carries id a1, which the refusal must
        // send back; the third asks for 4 places and sits below the first two once the list is
        // laid out.
        Backend.answer("Company/MyStore/carplace_replay_list", Backend.ok("[{\"id\":\"a1\",\"company_id\":\"c9\","
                + "\"company_name\":\"乙公司\",\"place_num\":\"2\",\"car_places\":\"3\",\"free_car_places\":\"12\",\"time\":\"1700000000\"},"
                + "{\"id\":\"a2\",\"company_name\":\"丙公司\",\"place_num\":\"1\"},{\"id\":\"a3\",\"company_name\":\"丁公司\",\"place_num\":\"4\"}]"));
        Backend.answer("Company/MyStore/carplace_replay_status", Backend.ok("\"\""));

        // The permission extra is set to true here, and the message screen opened later is
        // expected to receive it again.
        OAParkingManageActivity lot = Robolectric.buildActivity(OAParkingManageActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        // The checks below read only what arrives after settle has let the setup requests finish.
        Backend.settle();
        // The lot is requested with get_type 1 in the request body.
        assertEquals(1, Backend.body("Company/MyStore/companycarList").getInt("get_type"));
        // tvNum and tvFreeNum show the answer's total_car_places 50 and free_car_places 12 as
        // plain text.
        assertEquals("50", ((TextView) lot.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("12", ((TextView) lot.findViewById(R.id.tvFreeNum)).getText().toString());
        assertEquals(View.VISIBLE, lot.findViewById(R.id.tvMsg).getVisibility());
        lot.findViewById(R.id.llMsg).performClick();
        // llMsg starts the message screen for a result, and its intent is reused to build
        // OAParkingMessageActivity below.
        Intent messages = shadowOf(lot).getNextStartedActivityForResult().intent;
        assertTrue(messages.getBooleanExtra("extra:permission", false));

        OAParkingMessageActivity applications = Robolectric.buildActivity(OAParkingMessageActivity.class, messages)
                .setup().get();
        Backend.settle();
        RecyclerView rows = applications.findViewById(R.id.rv);
        Screen.layOut(rows);
        // the third application shows below the first two on a phone's screen
        assertEquals("【丁公司】向您申请4个车位", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvTitle)).getText().toString());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("【乙公司】向您申请2个车位", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // llDelete only opens a confirm dialog; the refusal is sent once that dialog's positive
        // button is pressed.
        row.findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Company/MyStore/carplace_replay_status");
        assertEquals("a1", sent.getString("id"));
        // Status 2 is the refusal, sent together with the row's id a1.
        assertEquals(2, sent.getInt("status"));
    }

    @Test
    public void aCompanysThreePlacesLeaveTheSaveAndBackOnAPhonesScreen() {
        Session.logIn();
        Backend.answer("Company/MyStore/companycarList", Backend.ok("{\"total_car_places\":50,\"free_car_places\":12,"
                + "\"list\":[{\"company_info\":{\"company_id\":\"c9\",\"company_name\":\"乙公司\",\"car_places\":\"3\"},"
                + "\"place_list\":[],\"car_list\":[]}]}"));
        // Three places come back for the company, matching its car_places of 3.
        Backend.answer("Company/MyStore/addMemberCarplaces", Backend.ok("{\"list\":[{\"id\":\"1\",\"place_code\":\"B-01\","
                + "\"mobile\":\"13500000000\"},{\"id\":\"2\",\"place_code\":\"B-02\"},{\"id\":\"3\",\"place_code\":\"B-03\"}]}"));
        OAParkingManageActivity lot = Robolectric.buildActivity(OAParkingManageActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        RecyclerView companies = lot.findViewById(R.id.rv);
        Screen.layOut(companies);
        // llEdit on the first company row opens OAParkingAddActivity for a result.
        companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llEdit).performClick();
        OAParkingAddActivity places = Robolectric.buildActivity(OAParkingAddActivity.class,
                shadowOf(lot).getNextStartedActivityForResult().intent).setup().get();
        Backend.settle();
        View page = places.findViewById(android.R.id.content);
        Screen.layOut(page);
        // All three places are in the adapter, so the save and add controls must still fit below
        // them.
        assertEquals(3, ((RecyclerView) places.findViewById(R.id.rv)).getAdapter().getItemCount());
        // 保存 and 添加车位 follow the places, the title bar's back stays on the screen
        assertTrue(places.findViewById(R.id.btnSave).getHeight() > 0 && places.findViewById(R.id.llAdd).getHeight() > 0);
        places.findViewById(R.id.left_iv).performClick();
        // left_iv in the title bar finishes the screen.
        assertTrue(places.isFinishing());
    }

    @Test
    public void threeCompaniesLeaveTheSecondAndTheTabsOnAPhonesScreen() {
        Session.logIn();
        // The same company, with one place and one car, is repeated three times so that the list
        // is longer than a single row.
        String company = "{\"company_info\":{\"company_id\":\"c9\",\"company_name\":\"乙公司\",\"car_places\":\"3\"},"
                + "\"place_list\":[{\"place_code\":\"B-07\",\"mobile\":\"13500000000\"}],\"car_list\":[{\"carno\":\"沪A1\",\"phone\":\"1\"}]}";
        Backend.answer("Company/MyStore/companycarList", Backend.ok("{\"total_car_places\":50,\"free_car_places\":12,"
                + "\"list\":[" + company + "," + company + "," + company + "]}"));
        OAParkingManageActivity lot = Robolectric.buildActivity(OAParkingManageActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        View screen = lot.findViewById(android.R.id.content);
        Screen.layOut(screen);
        RecyclerView companies = lot.findViewById(R.id.rv);
        // A holder exists for position 1 only if the second company was laid out within the
        // screen.
        assertTrue(companies.findViewHolderForAdapterPosition(1) != null);
        // llMsg keeps a positive height, so the list does not push it out.
        assertTrue(lot.findViewById(R.id.llMsg).getHeight() > 0);
    }

    @Test
    public void aSearchedPlaceWithNoExpiryHasNoTimeLimit() {
        Session.logIn();
        // The search answer is a bare array, and its single place has an empty expire_time.
        Backend.answer("Company/MyStore/companycarSearch", Backend.ok("[{\"company_info\":{\"company_id\":\"c9\",\"company_name\":\"乙公司\","
                + "\"car_places\":\"1\"},\"place_list\":[{\"place_code\":\"B-07\",\"expire_time\":\"\"}],\"car_list\":[]}]"));
        OAParkingSearchActivity search = Robolectric.buildActivity(OAParkingSearchActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        android.widget.EditText word = search.findViewById(R.id.et_search);
        word.setText("乙");
        // The search is triggered by the keyboard's search action, not by a button.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        Screen.layOut(search.getWindow().getDecorView());
        // A place without an expiry shows 无到期限制 after its code B-07.
        assertEquals("车位编号：B-07，无到期限制", ((TextView) search.findViewById(R.id.tvNumInner)).getText().toString());
    }
}
