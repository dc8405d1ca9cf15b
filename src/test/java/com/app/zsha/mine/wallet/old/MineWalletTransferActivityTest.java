/*
 * Tests two routes into a money transfer. In the first, a friend is picked starting from the
 * wallet overview. In the second, a decoded pay code leads to a second transfer activity of the
 * same simple name, which lives in another package. Each screen is built from the intent its
 * predecessor started, via next(). The tests then check what the amount limit, the pay-password
 * state and the password dialog send to the transfer path.
 */
package com.app.zsha.mine.wallet.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.setting.activity.SettingPayPasswordActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 52: transfer to a friend picked from the wallet, behind the amount and pay-password checks; and to a scanned pay code. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTransferActivityTest {

    /**
     * Asserts that the next activity started from the given one targets the expected class, then
     * builds and sets up that activity from the same intent so the flow continues on real extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Opens the wallet with has_paypwd set as given, goes to the friend list, and clicks the first
     * friend (member 2002, at position 1). It returns the transfer screen that click started.
     */
    private MineWalletTransferActivity pickFriend(String hasPayPwd) {
        Backend.answer("member/memberWallet/index", Backend.ok("{\"balance\":\"300\",\"cash\":\"200\",\"has_paypwd\":\""
                + hasPayPwd + "\"}"));
        Backend.answer(HttpConstants.GET_GOOD_FRIEND_LIST, Backend.ok("[{\"member_id\":\"2002\",\"name\":\"李四\",\"nickname\":\"Li\"}]"));
        MineWalletIndexActivity index = Robolectric.buildActivity(MineWalletIndexActivity.class).setup().get();
        Backend.settle();
        index.findViewById(R.id.transferLayout).performClick();
        MineWalletTransferFriendActivity friends = next(index, MineWalletTransferFriendActivity.class);
        Backend.settle();
        ((ListView) friends.findViewById(R.id.lvContact)).performItemClick(null, 1, 0);
        return next(friends, MineWalletTransferActivity.class);
    }

    @Test
    public void aFriendTransferIsSentWithThePayPassword() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.WALLET_TRANSFER, Backend.ok("[]"));
        MineWalletTransferActivity transfer = pickFriend("1");
        ((EditText) transfer.findViewById(R.id.transfer_amound_et)).setText("88");
        transfer.findViewById(R.id.sure_tv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_password_et)).setText("135790");
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_sure_tv).performClick();
        Backend.settle();
        // The picked friend's member id and the typed amount are sent, then the transfer detail
        // screen is started.
        assertEquals("2002", Backend.body(HttpConstants.WALLET_TRANSFER).getString("to_member_id"));
        assertEquals("88", Backend.body(HttpConstants.WALLET_TRANSFER).getString("amount"));
        assertEquals(MineWalletTransferDetailActivity.class.getName(),
                shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overTheLimitOrWithoutAPayPasswordNothingIsSent() {
        Session.logIn();
        MineWalletTransferActivity transfer = pickFriend("0");
        ((EditText) transfer.findViewById(R.id.transfer_amound_et)).setText("600");
        transfer.findViewById(R.id.sure_tv).performClick();
        assertEquals("转账金额不能超过500，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) transfer.findViewById(R.id.transfer_amound_et)).setText("50");
        transfer.findViewById(R.id.sure_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(SettingPayPasswordActivity.class.getName(),
                shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        // Neither path reaches the transfer request.
        assertNull(Backend.sent(HttpConstants.WALLET_TRANSFER));
    }

    @Test
    public void aPayCodeTransferGoesThroughWhileTheWalletIsRefused() throws Exception {
        Session.logIn();
        // The wallet request fails with 400. This shows the pay-code transfer still works without
        // a known balance.
        Backend.answer(HttpConstants.GET_WALLET, Backend.fail(400, "服务器繁忙"));
        Backend.answer(HttpConstants.WALLET_TRANSFER, Backend.ok("[]"));
        // The camera feature is declared so that the scanner activity can be set up in the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The decoded text is JSON naming member 9. handleDecode turns it into a transfer to that
        // member.
        scanner.handleDecode(new Result("{\"member_id\":\"9\",\"nickname\":\"Amy\",\"avatar\":\"a.png\"}", null, null,
                BarcodeFormat.QR_CODE), null);
        // The fully qualified name picks the other package's transfer activity, not this package's
        // class of the same name.
        com.app.zsha.mine.activity.MineWalletTransferActivity transfer = next(scanner, com.app.zsha.mine.activity.MineWalletTransferActivity.class);
        Backend.settle();
        transfer.findViewById(R.id.transfer_all_tv).performClick(); // no balance known: nothing to fill in
        ((EditText) transfer.findViewById(R.id.transfer_amound_et)).setText("50");
        // After 50 is typed and the pay password entered, the transfer goes to member 9.
        transfer.findViewById(R.id.transfer_btn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_password_et)).setText("135790");
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_sure_tv).performClick();
        Backend.settle();
        assertEquals("9", Backend.body(HttpConstants.WALLET_TRANSFER).getString("to_member_id"));
        Intent detail = shadowOf(transfer).getNextStartedActivity();
        // The detail screen receives a WalletBean whose transfer field is the amount sent.
        assertEquals("50", ((WalletBean) detail.getParcelableExtra("extra:wallet_data")).transfer);
    }
}
