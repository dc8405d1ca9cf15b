/*
 * Opens InvestmentAndPolicyActivity with type 4, whose fragment in R.id.container lists posts from
 * SEARCH_RCMOMENTS. The tests check layout on a phone screen, and that paging keeps the chosen
 * city, including after the activity is recreated. They also check that a refused pull leaves the
 * list ready for another pull, and that the city picker draws province and city names. Each
 * request check reads the body of the latest SEARCH_RCMOMENTS call after settling.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.fragment.InvestmentAndPolicyFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.lvfq.pickerview.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 32: the portal's policy (or investment) posts, by city. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentAndPolicyActivityTest {

    @Test
    public void aFullPageOfPostsLeavesBackAndTheCityPickerOnAPhonesScreen() {
        Session.logIn();
        StringBuilder posts = new StringBuilder();
        // Seven posts, mid 501 to 507, are joined into the data array; only the first has no
        // leading comma.
        for (int i = 1; i <= 7; i++) {
            posts.append(i > 1 ? "," : "").append("{\"mid\":\"").append(500 + i).append("\",\"memberId\":\"2001\",\"nickname\":\"市科技局\","
                    + "\"content\":\"政策").append(i).append("\",\"contentType\":\"1\",\"addTime\":\"1700000000\"}");
        }
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.ok("{\"delContorl\":0,\"data\":[" + posts + "]}"));
        InvestmentAndPolicyActivity policy = Robolectric.buildActivity(InvestmentAndPolicyActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        Backend.settle();
        Screen.layOut(policy.getWindow().getDecorView());
        for (int id : new int[]{R.id.leftImgb, R.id.selectAddressTv}) {
            View view = policy.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The back button and the city selector must each have a height and end no lower than
            // 470 in window coordinates, so a full list does not push them down.
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= 470);
        }
    }

    @Test
    public void theNextPageOfACitysPostsIsOfThatCity() throws Exception {
        Session.logIn();
        InvestmentAndPolicyActivity policy = Robolectric.buildActivity(InvestmentAndPolicyActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        Backend.settle();
        InvestmentAndPolicyFragment posts = (InvestmentAndPolicyFragment) policy.getSupportFragmentManager().findFragmentById(R.id.container);
        posts.setCityId("11"); // as 选择城市 → 北京市 does
        // The list reloads with the city already set, before the page is pulled up.
        posts.getRefreshList();
        Backend.settle();
        Screen.pullUp(policy.findViewById(R.id.smartRefreshLayout));
        Backend.settle();
        // After one pull-up the request asks for page 1 and must still carry city 11; optString
        // returns "" when city_id is absent, so a lost city fails as a mismatch rather than an
        // exception.
        assertEquals(1, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getInt("page"));
        assertEquals("11", Backend.body(HttpConstants.SEARCH_RCMOMENTS).optString("city_id"));
    }

    @Test
    public void aScreenRebuiltAfterARotationKeepsTheChosenCity() throws Exception {
        Session.logIn();
        ActivityController<InvestmentAndPolicyActivity> controller = Robolectric.buildActivity(InvestmentAndPolicyActivity.class,
                new Intent().putExtra("type", 4)).setup();
        Backend.settle();
        ((InvestmentAndPolicyFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container)).setCityId("11");

        controller.recreate(); // the phone turned: the fragment manager builds the posts again
        Backend.settle();
        // The fragment is taken again from the recreated activity's manager, because the old
        // reference belongs to the destroyed activity.
        Fragment restored = controller.get().getSupportFragmentManager().getFragments().get(0);
        Screen.pullUp(restored.getView().findViewById(R.id.smartRefreshLayout));
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getInt("page"));
        // Passing here means the city set before recreation survived it.
        assertEquals("11", Backend.body(HttpConstants.SEARCH_RCMOMENTS).optString("city_id"));
    }

    @Test
    public void aPullDownThatIsRefusedLeavesThePostsToBePulledDownAgain() {
        Session.logIn();
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"501\",\"memberId\":\"2001\","
                + "\"nickname\":\"市科技局\",\"content\":\"政策1\",\"contentType\":\"1\",\"addTime\":\"1700000000\"}]}"));
        InvestmentAndPolicyActivity policy = Robolectric.buildActivity(InvestmentAndPolicyActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        Backend.settle();
        // The refusal is queued after the first page has loaded, so only the pull-down receives
        // it.
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.fail(400, "服务器忙"));
        Screen.layOut(policy.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = policy.findViewById(R.id.smartRefreshLayout);
        Screen.pullDown(policy.findViewById(R.id.recyclerView)); // the server refuses
        // State None means the layout has stopped refreshing, so another pull-down can begin.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageOfPostsThatIsRefusedIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        String post = "{\"delContorl\":0,\"data\":[{\"mid\":\"50%d\",\"memberId\":\"2001\",\"nickname\":\"市科技局\","
                + "\"content\":\"政策%d\",\"contentType\":\"1\",\"addTime\":\"1700000000\"}]}";
        // Three answers in order: the first page at setup, a refusal for the first pull-up, and a
        // second post for the next pull-up.
        Backend.answer(HttpConstants.SEARCH_RCMOMENTS, Backend.ok(String.format(post, 1, 1)), Backend.fail(400, "服务器忙"),
                Backend.ok(String.format(post, 2, 2)));
        InvestmentAndPolicyActivity policy = Robolectric.buildActivity(InvestmentAndPolicyActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        Backend.settle();
        Screen.pullUp(policy.findViewById(R.id.smartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(policy.findViewById(R.id.smartRefreshLayout));
        Backend.settle();
        // The retry must ask for page 1 again; page 2 would mean the refused page was counted as
        // loaded.
        assertEquals(1, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getInt("page"));
    }

    @Test
    public void theCityPickerShowsTheProvincesAndCitiesByName() {
        Session.logIn();
        // One province holding one city, both with names for the wheels to draw.
        Backend.answer("Api/Personnel/workCity", Backend.ok("[{\"id\":\"1\",\"name\":\"北京\",\"city\":[{\"id\":\"11\",\"name\":\"北京市\"}]}]"));
        InvestmentAndPolicyActivity policy = Robolectric.buildActivity(InvestmentAndPolicyActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        Backend.settle();
        policy.findViewById(R.id.selectAddressTv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        final List<String> shown = new ArrayList<>();
        // This canvas records every string drawn into it, so the wheel labels can be read without
        // looking at pixels.
        Canvas screen = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.add(text);
            }
        };
        List<View> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        for (View wheel : wheels) {
            wheel.draw(screen);
        }
        // Passing shown.toString() as the message lists all the drawn text if the check fails.
        assertTrue(shown.toString(), shown.contains("北京") && shown.contains("北京市"));
    }

    /**
     * Walks the view tree depth first and collects every WheelView; the loop condition stops at
     * views that are not groups.
     */
    private static void collectWheels(View view, List<View> wheels) {
        if (view instanceof WheelView) {
            wheels.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectWheels(((ViewGroup) view).getChildAt(i), wheels);
        }
    }
}
