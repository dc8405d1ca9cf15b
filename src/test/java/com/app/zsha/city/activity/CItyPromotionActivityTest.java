/*
 * Drives the referral screens under Robolectric with a logged-in session and scripted backend
 * answers. The first test opens the promotion screen with no QR answer and checks that sharing
 * starts nothing. It then opens a second screen after the answer is scripted and checks the
 * membership label, the two notices and the image passed to the share screen. The second test
 * hosts the referral record fragment in a bare FragmentActivity and checks that a pull-up adds the
 * second page's row below the first.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.bean.MyIndexBean;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.fragment.CityPromotionRecordFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CItyPromotionActivityTest {

    @Test
    public void theReferralCodeCanBeSharedOnlyOnceItHasLoaded() throws Exception {
        Session.logIn();
        MyIndexBean me = new MyIndexBean();
        // With vip and auth both "1", the label read below is expected to be "VIP用户".
        me.vip = "1";
        me.auth = "1";
        CItyPromotionActivity activity = Robolectric.buildActivity(CItyPromotionActivity.class,
                new Intent().putExtra("extra:bean", me)).setup().get();
        Backend.settle();
        activity.findViewById(R.id.share_iv).performClick();
        // No QR answer has been scripted yet, so tapping share must not open any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Backend.answer(HttpConstants.GET_MY_QR, Backend.ok("{\"qr\":\"http://img.example/qr.png\","
                + "\"rem\":[\"(Invite a friend)\",\"(Earn a share\"]}"));
        // A fresh screen is built so that the requests it makes during setup meet the QR answer
        // scripted just above.
        activity = Robolectric.buildActivity(CItyPromotionActivity.class, new Intent().putExtra("extra:bean", me)).setup().get();
        Backend.settle();
        assertEquals("VIP用户", ((TextView) activity.findViewById(R.id.auth_type)).getText().toString());
        // The notices arrive as "(Invite a friend)" and "(Earn a share"; the expected texts show
        // the parentheses dropped, even where only the opening one is present.
        assertEquals("Invite a friend", ((TextView) activity.findViewById(R.id.notice_one)).getText().toString());
        assertEquals("Earn a share", ((TextView) activity.findViewById(R.id.notice_two)).getText().toString());

        activity.findViewById(R.id.share_iv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Once the QR has loaded, the share intent carries its image address under
        // "extra:share_image_url".
        assertEquals("http://img.example/qr.png", share.getStringExtra("extra:share_image_url"));
    }

    @Test
    public void theNextPageOfReferralsIsAddedBelowTheFirst() throws Exception {
        Session.logIn();
        // Two answers are scripted for the same path: the first for the initial load and the
        // second for the pull-up, each holding one referral.
        Backend.answer(HttpConstants.GET_MY_PROMOTION_RECORD, Backend.ok("[{\"phone\":\"13800000001\",\"regtime\":\"1700000000\"}]"),
                Backend.ok("[{\"phone\":\"13800000002\",\"regtime\":\"1700000000\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityPromotionRecordFragment records = new CityPromotionRecordFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        Backend.settle();
        // The fragment's pull-up handler is called directly with a null view, so the next page is
        // asked for without any gesture.
        records.onPullUpToRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
        // Header and footer rows are subtracted so that only referral rows count: two means the
        // second page was appended rather than replacing the first.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
