package com.app.zsha.mine.wallet.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 53: the salary cards, one row a company. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletSalaryCardActivityTest {

    @Test
    public void aCompanyWithNoCardsIsListedAsNotBound() {
        Session.logIn();
        Backend.answer("api/bank/salaryCardIndex", Backend.ok("{\"data\":[{\"company_id\":\"2002\",\"company_name\":\"Beta\","
                + "\"salary_card_bank\":null,\"financial_bank\":null}]}"));
        MineWalletSalaryCardActivity cards = Robolectric.buildActivity(MineWalletSalaryCardActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = cards.findViewById(R.id.rvSalaryBankCardList);
        Screen.layOut(rows);
        assertEquals("该企业账号未绑定银行账户",
                ((TextView) rows.getChildAt(0).findViewById(R.id.isBindCardMessageTv)).getText().toString());
    }
}
