/*
 * Shows the vault screen: the current balance and a swipeable pager of bank-card fragments, with
 * buttons for withdrawal, top-up, account management and security management. findView sets up the
 * title bar and the click handlers. initialize builds one CommonHttpBiz, registers its success and
 * error handlers, and makes the first request with a loading dialog. EventBus messages later
 * repeat the same request without the dialog, and the same handlers rebuild the pager. The request
 * fields must exist before getWalletData runs; otherwise the null-safe call sends nothing.
 */
package com.app.zsha.oa.vault.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.app.library.activity.BaseFragmentActivity
import com.app.library.adapter.FragmentViewPagerAdapter
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.vault.adapter.BannerPagerAdapter
import com.app.zsha.oa.vault.bean.BankCardBean
import com.app.zsha.oa.vault.bean.VaultIndexBean
import com.app.zsha.oa.vault.ui.fragment.VaultBankCardFragment
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.widget.NoScrollViewPager

import kotlinx.android.synthetic.main.activity_oa_vault_index.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAVaultIndexActivity : BaseFragmentActivity() {

    /**
     * Stays null until a non-null response arrives and keeps the server's order. The withdrawal
     * and top-up buttons check it before they open a screen.
     */
    private var bankList: ArrayList<BankCardBean>? = null
    private var mAdapter: BannerPagerAdapter? = null
    /**
     * Display order for the pager: either the server's cards reordered around the default card, or
     * three placeholder beans.
     */
    private var mList: MutableList<BankCardBean> = mutableListOf()
    private var mListFragment: MutableList<Fragment> = mutableListOf()
    private var mRequestSet: CommonHttpBiz<VaultIndexBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * Balance from the last non-null response, passed only to the withdrawal screen; it stays
     * empty before then.
     */
    private var cash: String = ""

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_vault_index)
    }

    override fun findView() {
        initTitleBar()
        initOnClickListener()
    }

    /**
     * 初始化点击事件
     */
    private fun initOnClickListener() {

        //点击提现
        vault_img_tx.setOnRxClickListener {
            // A null list and an empty list both block the action with a toast.
            if (bankList == null || bankList?.isEmpty() == true) {
                toast("请绑定银行卡，再进行提现")
            } else {
                // Mode 0 is the only launch that carries the balance. The top-up launch below
                // passes mode 1 and an empty string.
                OAVaultTopUpAndWithdrawalMoneyActivity.launch(mContext, 0, cash, bankList!!)
            }
        }

        //点击充值
        vault_img_cz.setOnRxClickListener {
            if (bankList == null || bankList?.isEmpty() == true) {
                toast("请绑定银行卡，再进行充值")
            } else {
                OAVaultTopUpAndWithdrawalMoneyActivity.launch(mContext, 1, "", bankList!!)
            }
        }

        //点击账户管理 ---> 银行卡管理
        vault_img_zhgl.setOnRxClickListener {
            OAVaultBankCardManagerAccountListActivity.launch(mContext)
        }

        //点击安全管理
        vault_img_aqgl.setOnRxClickListener {
            OAVaultSafetyManagementActivity.launch(mContext)
        }

    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // With no cards, three blank beans are added so the pager still has pages to show.
        if (mList.size == 0) {
            mList.add(BankCardBean())
            mList.add(BankCardBean())
            mList.add(BankCardBean())
        }
        // Cleared first so a reload replaces the fragments instead of appending to them.
        mListFragment.clear()
        for (i in mList.indices) {
            mListFragment.add(VaultBankCardFragment.newInstance(mList[i]))
        }
        bannerViewPager.adapter = FragmentViewPagerAdapter(supportFragmentManager, mListFragment)
        bannerViewPager.pageMargin = SizeUtils.dp2px(mContext, 10f)
        // The pager opens on the second page, which the reordering in initRequestBiz reserves for
        // the default card.
        if (mList.size > 1) {
            bannerViewPager.currentItem = 1
        }
        // Sliding is off only for a list of exactly three whose first card has an empty
        // bankCardName. Any other list can be swiped.
        if (mList.size == 3 && mList[0].bankCardName == "") {
            bannerViewPager.setSlide(false)
        } else {
            bannerViewPager.setSlide(true)
        }
        // Keeps every card fragment alive instead of recreating pages as they scroll away.
        bannerViewPager.offscreenPageLimit = mList.size
        bannerViewPager.clipChildren = false
    }

    private fun initTitleBar() {
        TitleBuilder(this).setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleTextStyleBold().setTitleText("金库")
                .setTitleTextColor(Color.parseColor("#000000"))
                .setRightText("交易明细").setRightTextStyleBold()
                .setRightTextColor(Color.parseColor("#000000"))
                .setRightOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        OAVaultTransactionInfoListActivity.launch(this@OAVaultIndexActivity)
                    }
                })
                .build()
    }

    /**
     * Data loading starts here, after findView has bound the views.
     */
    override fun initialize() {
        //获取数据
        initRequestBiz()
    }

    /**
     * Card changes and a withdrawal trigger a reload without the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMessageEvent(message: EventBusMessage) {
        //银行卡管理刷新
        if (message.type == "银行卡管理刷新" && message.obj == 200) {
            getWalletData()
        } else if (message.type == "个人银行卡操作" && message.obj == 200) {
            getWalletData()
        } else if (message.type == "提现，充值") {
            // Unlike the two checks above, this message type reloads whatever obj holds.
            getWalletData()
        }
    }

    /**
     * 初始化数据请求
     */
    private fun initRequestBiz() {
        // The dialog and the request helper are each created once and then reused for every
        // reload.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(VaultIndexBean::class.java)
        }
        // Each success empties mList before rebuilding it, so it never keeps cards from an earlier
        // response.
        mRequestSet?.onSuccess {
            mList.clear()
            // On a null response, bankList and cash keep their old values, but mList stays empty,
            // so the pager shows placeholders.
            if (it != null) {
                cash = it.cash
                company_money_tv.text = it.cash//金额
                bankList = it.data
                if (bankList != null && !bankList?.isEmpty()!!) {//设为主卡的顺序排列
                    mList.addAll(bankList!!)
                    // Uses the first card whose isDefault is "1". With no such card, or with a
                    // single card, the order stays unchanged.
                    val bean = mList.find { it.isDefault == "1" }
                    // The default card is moved to index 1, the page the pager opens on. With two
                    // cards, [A default, B] becomes [B, A]. With four, [A, B, C default, D]
                    // becomes [A, C, B, D].
                    if (bankList!!.size == 2) {
                        if (bean != null) {
                            mList.remove(bean)
                            mList.add(bean)
                        }
                    } else if (bankList!!.size > 2) {
                        if (bean != null) {
                            mList.remove(bean)
                            mList.add(1, bean)
                        }
                    }
                }
            }
            // The error handler also rebuilds the pager from the current mList.
            initViewPager()
        }?.onError { _, _ ->
            initViewPager()
        }
        // Only this first load passes true, so only it shows the loading dialog.
        getWalletData(true)
    }


    private fun getWalletData(isShowLoading: Boolean = false) {
        // When isShowLoading is false, the dialog argument is null, so event-driven reloads run
        // without it.
        mRequestSet?.request("api/financial/index", DataManager.getKeyAndCompanyId(), if (isShowLoading) mLoadingDialog else null)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * Starts the screen from any Context without extras.
         */
        fun launch(ctx: Context) {
            val intent = Intent(ctx, OAVaultIndexActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
