/*
 * Shows an account detail screen, titled "账户明细", with three fragments in a ViewPager: all, income
 * and spending entries. initialize creates the fragments and hands them to SlidePagerCommon
 * together with the radio buttons and cursor rows that switch and mark the pages. The activity
 * registers itself as the page change listener, but all three page callbacks and the event handler
 * are empty.
 */
package com.app.zsha.mine.wallet.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import com.app.library.activity.BaseFragmentActivity
import com.app.library.common.SlidePagerCommon
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.mine.wallet.ui.fragment.MineWalletTransferAccountDetailAllFragment
import com.app.zsha.mine.wallet.ui.fragment.MineWalletTransferAccountDetailInComeFragment
import com.app.zsha.mine.wallet.ui.fragment.MineWalletTransferAccountDetailOutlFragment
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_mine_wallet_new_account_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineWalletNewTransactionListActivity : BaseFragmentActivity(), ViewPager.OnPageChangeListener {

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_mine_wallet_new_account_detail)
    }

    override fun findView() {
        initTitleBar()
    }


    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setTitleTextStyleBold()
                .setTitleText("账户明细")
                .setTitleTextColor(Color.parseColor("#000000"))
                .build()
    }

    private var mAllFragment: MineWalletTransferAccountDetailAllFragment? = null
    private var mIncomeFragment: MineWalletTransferAccountDetailInComeFragment? = null
    private var mSpendingFragment: MineWalletTransferAccountDetailOutlFragment? = null

    override fun initialize() {
        mAllFragment = MineWalletTransferAccountDetailAllFragment.newInstance()
        mIncomeFragment = MineWalletTransferAccountDetailInComeFragment.newInstance()
        mSpendingFragment = MineWalletTransferAccountDetailOutlFragment.newInstance()
        mSlidePagerCommon = SlidePagerCommon(this)
        // Each of the three calls lists its items in the same order: QR first, record second,
        // my_income third, beside the all, income and spending fragments.
        mSlidePagerCommon?.addSlideRadioId(radio_group, R.id.QR_rb, R.id.record_rb, R.id.my_income_rb)
        mSlidePagerCommon?.addCursor(cursor_iv, QR_rl, record_rl, my_income_rl)
        mSlidePagerCommon?.buildViewPager(supportFragmentManager, pager_view, mAllFragment, mIncomeFragment, mSpendingFragment)
        mSlidePagerCommon?.setOnPageChangeListener(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {


    }

    /**
     * Returns false, whereas the wallet index returns true to receive its refresh events;
     * onMessageEvent above has an empty body either way.
     */
    override fun useEventBus(): Boolean {
        return false;
    }


    private var mSlidePagerCommon: SlidePagerCommon? = null

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    companion object {
        /**
         * Unlike the wallet index's launch, this adds no FLAG_ACTIVITY_NEW_TASK, so callers start
         * it from an activity, as the index's title bar does.
         */
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, MineWalletNewTransactionListActivity::class.java))
        }
    }
}
