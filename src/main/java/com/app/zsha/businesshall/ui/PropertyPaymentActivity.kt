/*
 * Shows unpaid and paid property bills as two tabs over a ViewPager, opening on the page chosen by
 * the type extra. It registers with the default EventBus in findView and unregisters in onDestroy.
 * While alive, it receives PayOperation events on the main thread and moves to the paid page after
 * a successful payment. Status bar handling matches the other payment screens.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.app.library.activity.BaseFragment
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.PayOperation
import com.app.zsha.businesshall.adapter.PropertyPaymentPagerAdapter
import com.app.zsha.utils.TabLayoutUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PropertyPaymentActivity : BaseFragmentActivity(), TabLayout.OnTabSelectedListener {

    /**
     * 0 opens the unpaid page and 1 the paid page. It stays 0 when the extra is absent.
     */
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //状态栏使用深色图标
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色
            window?.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_property_payment)
    }

    override fun findView() {
        // Paired with the unregister in onDestroy. Without that, the default bus would keep a
        // reference to this activity after it closes.
        EventBus.getDefault().register(this)
    }

    override fun initialize() {
        if (intent.hasExtra("type")) type = intent.getIntExtra("type", 0)
        this.findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.property_payment)
        val tabList = listOf("未缴费", "已缴费")
        TabLayoutUtil.reflex(findViewById(R.id.tab_layout), 2)
        val fragmentList = listOf<BaseFragment>(NoPaymentFragment(), PaymentFragment())
        val adapter = PropertyPaymentPagerAdapter(supportFragmentManager, fragmentList, tabList)
        findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.view_pager))
        // Values other than 0 and 1 select no tab here.
        when (type) {
            0 -> {
                val paymentTabCountTv0 = this.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)
                paymentTabCountTv0?.select()
            }
            1 -> {
                val paymentTabCountTv1 = this.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)
                paymentTabCountTv1?.select()
            }
        }

        // Also sets the pager page directly, without animation. For example, type 5 matches no
        // branch above and still lands on page 0, while type 1 lands on page 1.
        this.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(if (type == 1) 1 else 0, false)
        this.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetPayOperation(event: PayOperation) {
        // Only a code of 200 together with the exact message 支付成功 counts as success. In that case
        // page 1, the paid list, is shown without animation.
        if (event.code == 200 && event.msg.equals("支付成功")) {
            this.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1, false)
        }
    }

}
