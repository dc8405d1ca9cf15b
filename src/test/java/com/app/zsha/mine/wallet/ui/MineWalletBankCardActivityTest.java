/*
 * Tests the bank card list and adding a card. A card number is sent to the bank check only when it
 * passes the Luhn check, and the test sets an invalid number and then a valid one.
 */
package com.app.zsha.mine.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 53: the bank card list, and a new card is checked with the bank only when its number is valid. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletBankCardActivityTest {

    @Test
    public void theCardsAreListed() {
        Session.logIn();
        Backend.answer("api/bank/mylist", Backend.ok("{\"data\":[{\"id\":\"1\",\"bank_name\":\"工商银行\","
                + "\"bankcard\":\"6222020000001234\"}]}"));
        MineWalletBankCardActivity cards = Robolectric.buildActivity(MineWalletBankCardActivity.class).setup().get();
        Backend.settle();
        assertEquals(1, ((RecyclerView) cards.findViewById(R.id.rvBankCardList)).getChildCount());
    }

    @Test
    public void onlyALuhnValidCardNumberIsCheckedWithTheBank() throws Exception {
        Session.logIn();
        Backend.answer("api/bank/check", Backend.ok("{\"bankCardName\":\"工商银行\",\"cardType\":\"借记卡\"}"));
        MineWalletAddBankCardActivity add = Robolectric.buildActivity(MineWalletAddBankCardActivity.class).setup().get();
        EditText number = (EditText) add.findViewById(R.id.edt_bank_card_num);
        // Luhn on this number gives a sum of 28, which is not a multiple of 10, so no check
        // request may go out.
        number.setText("6222020000001235");
        // The main looper is advanced by a second so that any delayed work posted by the text
        // change runs before the backend is checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Backend.settle();
        assertNull(Backend.sent("api/bank/check"));
        // The last digit is changed to 7. The undoubled digits sum to 15 and the doubled ones to
        // 15, a total of 30, so the number is valid and is sent as bankcard.
        number.setText("6222020000001237");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Backend.settle();
        assertEquals("6222020000001237", Backend.body("api/bank/check").getString("bankcard"));
    }
}
