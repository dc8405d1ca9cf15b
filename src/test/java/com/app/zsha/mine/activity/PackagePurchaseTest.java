package com.app.zsha.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.mine.bean.MinePackageStandardBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48 and 49: the purchase agreement is ticked by the buyer, and a payment that does not go through is told. */
@RunWith(RobolectricTestRunner.class)
public class PackagePurchaseTest {
    private static final String ORDER = "{\"pay_id\":\"pk-1\",\"order_amount\":\"3600\",\"number\":\"1\"}";

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void aRenewalNeedsTheAgreementTicked() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MINE_RENEW_PACKAGE_GET_AMOUNT, Backend.ok("{\"total_amount\":\"3600\"}"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_RENEW_PAYORDER, Backend.ok(ORDER));
        Activity sheet = Robolectric.buildActivity(MineBuyRenewfeeBottomPopActivity.class, new Intent()
                .putExtra("extra:id", "101").putExtra("extra:company_id", "2001")).setup().get();
        Backend.settle();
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
    public void aCancelledPackagePaymentIsTold() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_AMOUNT, Backend.ok("{\"total_amount\":\"3600\"}"));
        Backend.answer(HttpConstants.MINE_PACKAGE_GET_PAYORDER, Backend.ok(ORDER));
        Backend.answer(HttpConstants.PAY_ORDER, Backend.ok("{\"notify_url\":\"http://127.0.0.1/notify\"}"));
        MinePackageStandardBean standard = new com.google.gson.Gson().fromJson("{\"id\":\"c1\",\"name\":\"标准版\"}",
                MinePackageStandardBean.class);
        Activity sheet = Robolectric.buildActivity(MineCommentBuyBottomPopActivity.class, new Intent()
                .putExtra("extra:list_data", standard).putExtra("extra:from_where", 3)).setup().get();
        Backend.settle();
        sheet.findViewById(R.id.check_box).performClick();
        sheet.findViewById(R.id.immediately_open_tv).performClick();
        Backend.settle();

        MinePackageOpenPayActivity pay = next(sheet, MinePackageOpenPayActivity.class);
        pay.findViewById(R.id.pay_confirm_tv).performClick();
        Backend.settle();
        assertEquals("pk-1", Backend.body(HttpConstants.PAY_ORDER).getString("pay_id"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
