/*
 * Robolectric tests for the package purchase screens, walking each flow from one activity to the
 * next. Every started screen is built from the intent its predecessor actually launched. The tests
 * cover opening a company package up to the payment step, renewing one behind the agreement check
 * box, and buying member-count expansions only for a package that has not expired. They also cover
 * how refused server replies are reported, as toasts or on the empty view. Each network step is
 * answered in advance through Backend and followed by Backend.settle before request bodies or
 * screen state are checked, and several flows share the ORDER reply.
 */
package com.app.zsha.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.mine.bean.MinePackageStandardBean;
import com.app.zsha.mine.bean.OrderPackageBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 48 and 49: open a package, renew it (the agreement ticked by the buyer) or buy member-count expansions, up to the pay screen; a payment that does not go through is told. */
@RunWith(RobolectricTestRunner.class)
public class MinePackageOpenActivityTest {
    /**
     * One pay-order reply reused by the new, renewal and expansion order endpoints; its pay id
     * pk-1 is what the pay screen is expected to carry.
     */
    private static final String ORDER = "{\"pay_id\":\"pk-1\",\"order_amount\":\"3600\",\"number\":\"1\"}";

    /**
     * Takes the next started intent off from's shadow, asserts it targets cls, then builds and
     * sets up that screen from the same intent, so extras pass through exactly as the app set
     * them.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void aCompanyPackageIsPricedAndOrderedThenPaid() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_LIST, Backend.ok("[{\"id\":\"c1\",\"name\":\"标准版\",\"type\":\"3\",\"price\":\"300\"}]"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_AMOUNT, Backend.ok("{\"total_amount\":\"3600\"}"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_PAYORDER, Backend.ok(ORDER));
        Backend.answer(HttpConstants.PAY_ORDER, Backend.ok("{\"notify_url\":\"http://127.0.0.1/notify\"}"));
        // The from_where extra of 3 is what the list request must echo back as store_type "3".
        MinePackageOpenActivity open = Robolectric.buildActivity(MinePackageOpenActivity.class,
                new Intent().putExtra("extra:from_where", 3)).setup().get();
        Backend.settle();
        assertEquals("3", Backend.body(HttpConstants.MINE_PACKAGE_GET_LIST).getString("store_type"));
        // Submitting before any package is chosen must start nothing.
        open.findViewById(R.id.pay_btn_submit).performClick();
        assertNull(shadowOf(open).getNextStartedActivity());
        ListView list = ((PullToRefreshListView) open.findViewById(R.id.mine_package_listview)).getRefreshableView();
        // Position 1 is clicked, not 0; the test relies on the single package row sitting after
        // one header position in the pull-to-refresh list.
        list.performItemClick(null, 1, 0);
        open.findViewById(R.id.pay_btn_submit).performClick();

        MineCommentBuyBottomPopActivity buy = next(open, MineCommentBuyBottomPopActivity.class);
        Backend.settle();
        assertEquals(12, Backend.body(HttpConstants.MINE_PACKAGE_GET_AMOUNT).getInt("month_num"));
        // Tapping open before the agreement box is ticked must send no pay-order request. After
        // ticking, the order is made for the chosen package id c1, and the pay screen opens with
        // the returned OrderPackageBean.
        buy.findViewById(R.id.immediately_open_tv).performClick();
        assertNull(Backend.sent(HttpConstants.MINE_PACKAGE_GET_PAYORDER));
        buy.findViewById(R.id.check_box).performClick();
        buy.findViewById(R.id.immediately_open_tv).performClick();
        Backend.settle();
        assertEquals("c1", Backend.body(HttpConstants.MINE_PACKAGE_GET_PAYORDER).getString("combo_id"));
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(MinePackageOpenPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pk-1", ((OrderPackageBean) pay.getParcelableExtra("extra:info")).getPay_id());

        MinePackageOpenPayActivity paying = Robolectric.buildActivity(MinePackageOpenPayActivity.class, pay).setup().get();
        // Confirming sends PAY_ORDER with the order's pay id; an unpaid result is toasted and
        // leaves the pay screen open rather than finishing it.
        paying.findViewById(R.id.pay_confirm_tv).performClick();
        Backend.settle();
        assertEquals("pk-1", Backend.body(HttpConstants.PAY_ORDER).getString("pay_id"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast()); // the pay stand-in answers unpaid, and that is told
        assertFalse(paying.isFinishing());
    }

    @Test
    public void aRenewalNeedsTheAgreementTicked() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MINE_RENEW_PACKAGE_GET_AMOUNT, Backend.ok("{\"total_amount\":\"3600\"}"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER, Backend.ok(ORDER));
        // The renewal sheet is opened directly with package id 101 and company 2001; the id is
        // what the renewal order must send as combo_id.
        Activity sheet = Robolectric.buildActivity(MineBuyRenewfeeBottomPopActivity.class, new Intent()
                .putExtra("extra:id", "101").putExtra("extra:company_id", "2001")).setup().get();
        Backend.settle();
        // The agreement box starts unticked, so the first tap must only toast and send no order.
        assertFalse(((CheckBox) sheet.findViewById(R.id.check_box)).isChecked());
        sheet.findViewById(R.id.immediately_open_tv).performClick();
        Backend.settle();
        assertEquals("请先阅读并同意套餐认购协议", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER));

        sheet.findViewById(R.id.check_box).performClick();
        sheet.findViewById(R.id.immediately_open_tv).performClick();
        Backend.settle();
        assertEquals("101", Backend.body(HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER).getString("combo_id"));
        assertEquals(MinePackageOpenPayActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPackageListsEachExpansionAndScrollsToThePaidPackages() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_BIND_CURRENT_PACKAGE, Backend.ok("{\"id\":\"b9\",\"combo_name\":\"标准版\",\"is_expire\":0,"
                + "\"combo_extend_list\":[{\"extend_combo_name\":\"10人包\",\"combo_num\":\"2\"},{\"extend_combo_name\":\"20人包\",\"combo_num\":\"1\"},"
                + "{\"extend_combo_name\":\"50人包\",\"combo_num\":\"1\"}]}"));
        Intent intent = new Intent().putExtra("extra:id", "s1").putExtra("extra:from_where", "3");
        MineRenewFeePackageActivity renew = Robolectric.buildActivity(MineRenewFeePackageActivity.class, intent).setup().get();
        Backend.settle();
        View screen = renew.findViewById(android.R.id.content);
        // Screen.layOut gives the content a real size so that widths and positions can be read;
        // the fourth child of the content row is then expected to be 320 px wide.
        Screen.layOut(screen);
        ViewGroup names = renew.findViewById(R.id.package_content_ll);
        assertEquals(320, names.getChildAt(3).getWidth());

        View paid = renew.findViewById(R.id.buy_package_paid_list);
        // The paid list is asked to scroll fully into view at once (immediate is true), after
        // which its bottom edge must sit at or above 470 px in window coordinates.
        paid.requestRectangleOnScreen(new Rect(0, 0, paid.getWidth(), paid.getHeight()), true);
        int[] at = new int[2];
        paid.getLocationInWindow(at);
        assertTrue(at[1] + paid.getHeight() <= 470);
    }

    @Test
    public void expansionsNeedALivePackageAndAreOrderedToItsExpiry() throws Exception {
        Session.logIn();
        // A template whose %d fills is_expire, so one reply marks the package expired (1) and a
        // later one live (0), with the same expiry time in both.
        String bound = "{\"id\":\"b9\",\"combo_name\":\"标准版\",\"combo_expire_time\":\"2030-01-01 00:00:00\",\"is_expire\":%d,"
                + "\"combo_extend_list\":[{\"extend_combo_name\":\"10人包\",\"combo_num\":\"2\"}]}";
        Backend.answer(HttpConstants.GET_BIND_CURRENT_PACKAGE, Backend.ok(String.format(bound, 1)));
        Intent intent = new Intent().putExtra("extra:id", "s1").putExtra("extra:from_where", "3");
        MineRenewFeePackageActivity renew = Robolectric.buildActivity(MineRenewFeePackageActivity.class, intent).setup().get();
        Backend.settle();
        // With is_expire 1, the expansion button only toasts and starts nothing; the screen is
        // then rebuilt against the live reply.
        renew.findViewById(R.id.buy_expansion_tv).performClick();
        assertEquals("当前套餐已过期，请先续费~", ShadowToast.getTextOfLatestToast());

        Backend.answer(HttpConstants.GET_BIND_CURRENT_PACKAGE, Backend.ok(String.format(bound, 0)));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_LIST, Backend.ok("[{\"id\":\"e1\",\"name\":\"10人包\",\"type\":\"3\",\"price\":\"50\"}]"));
        Backend.answer(HttpConstants.MINE_EXPANSION_PACKAGE_GET_AMOUNT, Backend.ok("{\"total_amount\":\"600\",\"month_num\":6,"
                + "\"combo_expire_time\":\"2030-01-01 00:00:00\",\"extent_list\":[{\"id\":\"e1\",\"name\":\"10人包\",\"mouth_price\":\"50\",\"num\":2}]}"));
        Backend.answer(HttpConstants.MINE_EXPANSION_PACKAGE_GET_PAYORDER, Backend.ok(ORDER));
        renew = Robolectric.buildActivity(MineRenewFeePackageActivity.class, intent).setup().get();
        Backend.settle();
        renew.findViewById(R.id.buy_expansion_tv).performClick();
        MineExpansionPackageBuyActivity expansion = next(renew, MineExpansionPackageBuyActivity.class);
        Backend.settle();
        assertEquals("2", Backend.body(HttpConstants.MINE_PACKAGE_GET_LIST).getString("type"));
        ListAdapter rows = ((ListView) expansion.findViewById(R.id.buy_package_expansion_list)).getAdapter();
        // Each getView call builds a fresh row, so two taps on row 0's add button only add up if
        // the tap updates the adapter's data; the amount request then carries num 2 for that
        // expansion.
        for (int i = 0; i < 2; i++) {
            rows.getView(0, null, null).findViewById(R.id.package_add_iv).performClick();
        }
        expansion.findViewById(R.id.pay_btn_submit).performClick();

        MineExpansionBuyBottomPopActivity sheet = next(expansion, MineExpansionBuyBottomPopActivity.class);
        Backend.settle();
        assertEquals("b9", Backend.body(HttpConstants.MINE_EXPANSION_PACKAGE_GET_AMOUNT).getString("combo_id"));
        assertEquals(2, Backend.body(HttpConstants.MINE_EXPANSION_PACKAGE_GET_AMOUNT).getJSONArray("extend")
                .getJSONObject(0).getInt("num"));
        // The order's expire_time is copied from combo_expire_time in the amount reply, so the
        // expansions are ordered up to the package's own expiry.
        sheet.findViewById(R.id.immediately_open_tv).performClick();
        Backend.settle();
        assertEquals("2030-01-01 00:00:00", Backend.body(HttpConstants.MINE_EXPANSION_PACKAGE_GET_PAYORDER).getString("expire_time"));
        assertEquals(MinePackageOpenPayActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpansionOrderTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MINE_EXPANSION_PACKAGE_GET_AMOUNT, Backend.ok("{\"total_amount\":\"600\",\"month_num\":6,"
                + "\"combo_expire_time\":\"2030-01-01 00:00:00\",\"extent_list\":[]}"));
        Backend.answer(HttpConstants.MINE_EXPANSION_PACKAGE_GET_PAYORDER, Backend.fail(101, "扩容人数超过套餐上限"));
        // The sheet is built directly with an empty expansion list; the order fails with code 101,
        // and the server's message must become the toast.
        Activity sheet = Robolectric.buildActivity(MineExpansionBuyBottomPopActivity.class, new Intent().putExtra("extra:id", "b9")
                .putParcelableArrayListExtra("extra:list_data", new ArrayList<MinePackageStandardBean>())).setup().get();
        Backend.settle();
        sheet.findViewById(R.id.immediately_open_tv).performClick();
        Backend.settle();
        assertEquals("扩容人数超过套餐上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPackageListLoadedAfterARefusalIsNoLongerCoveredByItsEmptyView() throws Exception {
        Session.logIn();
        // The first list request fails with code 400, so the empty view is shown; the endpoint is
        // then answered with one row before the screen is resumed.
        Backend.answer(HttpConstants.MINE_PAYID_ALL_PACKAGE, Backend.fail(400, "服务器繁忙"));
        org.robolectric.android.controller.ActivityController<MinePaidPackageListAcitivity> paid = Robolectric.buildActivity(
                MinePaidPackageListAcitivity.class, new Intent().putExtra("extra:from_where", "4")).setup();
        Backend.settle();
        View empty = paid.get().findViewById(R.id.oa_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        Backend.answer(HttpConstants.MINE_PAYID_ALL_PACKAGE, Backend.ok("[{\"combo_name\":\"组织标准版\",\"store_id\":\"31\",\"type\":\"4\"}]"));
        paid.pause().resume(); // back from its 新增套餐, the list is asked again
        Backend.settle();
        ListView rows = ((PullToRefreshListView) paid.get().findViewById(R.id.mine_paidoff_type_listview)).getRefreshableView();
        // Header and footer rows are subtracted so that only package rows are counted, and exactly
        // one must remain.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The same empty view found before the reload must now be hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void myPackageTheServerRefusesSaysWhyUntilAReloadShowsIt() throws Exception {
        Session.logIn();
        // Two replies are queued: a failure for the opening load, then a live package for the
        // reload on resume.
        Backend.answer(HttpConstants.GET_BIND_CURRENT_PACKAGE, Backend.fail(400, "服务器繁忙"),
                Backend.ok("{\"id\":\"b9\",\"combo_name\":\"组织标准版\",\"is_expire\":0}"));
        org.robolectric.android.controller.ActivityController<MineRenewFeePackageActivity> renew = Robolectric.buildActivity(
                MineRenewFeePackageActivity.class, new Intent().putExtra("extra:id", "31").putExtra("extra:from_where", "4")).setup();
        Backend.settle();
        View empty = renew.get().findViewById(R.id.oa_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The failure's message is shown as the empty view's first text.
        assertEquals("服务器繁忙", ((android.widget.TextView) empty.findViewById(R.id.first_empty_text)).getText().toString());
        renew.pause().resume(); // back from its 续费, the package is asked again
        Backend.settle();
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void anExpansionsPackageTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        // Only the bound-package request fails; the expansion list itself loads, yet the failure's
        // message must still be toasted.
        Backend.answer(HttpConstants.GET_BIND_CURRENT_PACKAGE, Backend.fail(400, "套餐信息获取失败"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_LIST, Backend.ok("[{\"id\":\"e1\",\"name\":\"10人包\",\"type\":\"4\",\"price\":\"50\"}]"));
        Robolectric.buildActivity(MineExpansionPackageBuyActivity.class,
                new Intent().putExtra("extra:id", "31").putExtra("extra:from_where", "4")).setup();
        Backend.settle();
        assertEquals("套餐信息获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expansionsChosenAfterThePackageWasRefusedAreNotOrdered() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_BIND_CURRENT_PACKAGE, Backend.fail(400, "套餐信息获取失败"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_LIST, Backend.ok("[{\"id\":\"e1\",\"name\":\"10人包\",\"type\":\"4\",\"price\":\"50\"}]"));
        MineExpansionPackageBuyActivity expansion = Robolectric.buildActivity(MineExpansionPackageBuyActivity.class,
                new Intent().putExtra("extra:id", "31").putExtra("extra:from_where", "4")).setup().get();
        Backend.settle();
        ListAdapter rows = ((ListView) expansion.findViewById(R.id.buy_package_expansion_list)).getAdapter();
        // After the package was refused, one expansion is added and submit is tapped; no purchase
        // sheet may be started.
        rows.getView(0, null, null).findViewById(R.id.package_add_iv).performClick();
        expansion.findViewById(R.id.pay_btn_submit).performClick();
        assertNull(shadowOf(expansion).getNextStartedActivity());
    }
}
