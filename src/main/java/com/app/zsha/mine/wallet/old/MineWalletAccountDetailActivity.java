/*
 * Shows an account detail screen with three pages (all records, income and spending) in a
 * ViewPager, tied to a radio group and a cursor image through SlidePagerCommon. findView creates
 * the three fragments and initialize hands them to buildViewPager together with the radio ids and
 * cursor layouts, so initialize needs findView to have run first. The page-change callbacks this
 * activity registers have empty bodies.
 */
package com.app.zsha.mine.wallet.old;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.zsha.R;
import com.app.zsha.mine.wallet.ui.fragment.MineWalletTransferAccountDetailAllFragment;
import com.app.zsha.mine.wallet.ui.fragment.MineWalletTransferAccountDetailInComeFragment;
import com.app.zsha.mine.wallet.ui.fragment.MineWalletTransferAccountDetailOutlFragment;

public class MineWalletAccountDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    //全部   菜单
    private MineWalletTransferAccountDetailAllFragment mAllFragment;
    //收入 菜单
    private MineWalletTransferAccountDetailInComeFragment mIncomeFragment;
    //消费 菜单
    private MineWalletTransferAccountDetailOutlFragment mSpendingFragment;

    //交换页
    private ViewPager mViewPage;

    /**
     * Links the radio buttons, the cursor and the pager; it is set only in initialize.
     */
    private SlidePagerCommon mSlidePagerCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_account_detail_activity);
    }

    @Override
    protected void findView() {
        mAllFragment=new MineWalletTransferAccountDetailAllFragment();
        mIncomeFragment=new MineWalletTransferAccountDetailInComeFragment();
        mSpendingFragment=new MineWalletTransferAccountDetailOutlFragment();
    }

    @Override
    protected void initialize() {
        mSlidePagerCommon=new SlidePagerCommon(this);
        // Keep these three radio ids in the same order as the three layouts on the next line and
        // the three fragments passed to buildViewPager.
        mSlidePagerCommon.addSlideRadioId((RadioGroup)findViewById(R.id.radio_group), R.id.QR_rb, R.id.record_rb, R.id.my_income_rb);
        mSlidePagerCommon.addCursor((ImageView)findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl), findViewById(R.id.record_rl), findViewById(R.id.my_income_rl));
        mViewPage=(ViewPager)findViewById(R.id.view_pager);
        // The support fragment manager is used, and the fragments are passed in the order all,
        // income, spending.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),mViewPage,mAllFragment,mIncomeFragment,mSpendingFragment);
        // The three page callbacks below are empty, so changing pages triggers nothing extra in
        // this activity.
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Reads the "extra:shop_id" string from the launching intent on every call, and returns null
     * when the launcher did not put that extra.
     */
    public String GetStoreId(){
        return getIntent().getStringExtra("extra:shop_id");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
