/*
 * Robolectric tests of the salary card screen, which lists one row per company from the
 * api/bank/salaryCardIndex answer. Each test logs in, scripts the Backend answers before building
 * the activity, and settles after every step that sends a request. It then lays out the row list
 * and checks a row's text, or follows the screens and the dialog a row click opens and checks the
 * request body those clicks send.
 */
package com.app.zsha.mine.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 53: the salary cards, one row a company. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletSalaryCardActivityTest {

    @Test
    public void aCompanyWithNoCardsIsListedAsNotBound() {
        Session.logIn();
        // Both bank fields are null, so the only company has no card at all.
        Backend.answer("api/bank/salaryCardIndex", Backend.ok("{\"data\":[{\"company_id\":\"2002\",\"company_name\":\"Beta\","
                + "\"salary_card_bank\":null,\"financial_bank\":null}]}"));
        // setup() takes the activity through create, start and resume, which sends the index
        // request; settle() then delivers the scripted answer to it.
        MineWalletSalaryCardActivity cards = Robolectric.buildActivity(MineWalletSalaryCardActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = cards.findViewById(R.id.rvSalaryBankCardList);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // needs this step.
        Screen.layOut(rows);
        assertEquals("该企业账号未绑定银行账户",
                ((TextView) rows.getChildAt(0).findViewById(R.id.isBindCardMessageTv)).getText().toString());
    }

    @Test
    public void anotherCompanysSalaryCardIsUnboundForThatCompany() throws Exception {
        Session.logIn();
        // Company 2002 has both a salary card and a financial bank here, so a click on its row
        // leads toward unbinding rather than binding.
        Backend.answer("api/bank/salaryCardIndex", Backend.ok("{\"data\":[{\"company_id\":\"2002\",\"company_name\":\"Beta\","
                + "\"salary_card_bank\":{\"id\":\"s2\",\"bankcard\":\"6222020000002222\",\"bank_name\":\"建设银行\"},"
                + "\"financial_bank\":{\"id\":\"f2\",\"bank_name\":\"建设银行\"}}]}"));
        MineWalletSalaryCardActivity cards = Robolectric.buildActivity(MineWalletSalaryCardActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = cards.findViewById(R.id.rvSalaryBankCardList);
        Screen.layOut(rows);
        rows.getChildAt(0).performClick();
        Backend.settle();
        // The card_info view in the dialog the row click opened starts the pay password screen,
        // which is built from that started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_info).performClick();
        OAVaultSetPayPasswordActivity password = Robolectric.buildActivity(OAVaultSetPayPasswordActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        // Six taps of the same key enter a six-digit password, and the settle after them delivers
        // the unbind request whose body is then read.
        for (int i = 0; i < 6; i++) {
            password.findViewById(R.id.pay_keyboard_one).performClick();
        }
        Backend.settle();
        assertEquals("2002", Backend.body("api/bank/unbindSalaryCard").getString("company_id"));
    }

    @Test
    public void aCardBoundFromTheSalaryCardsIsOfferedForASalaryCard() {
        Session.logIn();
        // The company has no salary card but does have a financial bank, and member_bank refers to
        // card b9.
        Backend.answer("api/bank/salaryCardIndex", Backend.ok("{\"data\":[{\"company_id\":\"2002\",\"company_name\":\"Beta\","
                + "\"salary_card_bank\":null,\"financial_bank\":{\"id\":\"f2\",\"bank_name\":\"建设银行\"}}],"
                + "\"member_bank\":[{\"id\":\"b9\"}]}"));
        // The first mylist call gets an empty list and the second gets card b9, so b9 can be
        // offered only if the screen asks a second time.
        Backend.answer("api/bank/mylist", Backend.ok("{\"data\":[]}"),
                Backend.ok("{\"data\":[{\"id\":\"b9\",\"bankcard\":\"6222020000001237\",\"bank_name\":\"工商银行\"}]}"));
        MineWalletSalaryCardActivity cards = Robolectric.buildActivity(MineWalletSalaryCardActivity.class).setup().get();
        Backend.settle();
        // Posting this message should make the screen fetch mylist again and receive the second
        // answer.
        EventBus.getDefault().post(new EventBusMessage("个人银行卡操作", 200)); // as the new card's binding posts
        Backend.settle();
        RecyclerView rows = cards.findViewById(R.id.rvSalaryBankCardList);
        Screen.layOut(rows);
        rows.getChildAt(0).performClick();
        Backend.settle();
        RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bank_list);
        assertEquals(1, offered.getAdapter().getItemCount()); // before, none: the cards were asked once only
    }
}
