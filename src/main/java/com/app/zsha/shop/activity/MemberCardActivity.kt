/*
 * Lists the user's member cards as one text row per card. The result array is mapped into mRows,
 * and the adapter, which is built over that same list, is told to redraw.
 */
package com.app.zsha.shop.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.app.library.activity.BaseActivity
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.biz.HttpConstants
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder

/**
 * 我的会员卡：在各店铺办的会员卡（店铺名、卡名、折扣）
 */
class MemberCardActivity : BaseActivity() {

    /**
     * Row model parsed from each array element; each field may be null.
     */
    class MemberCard {
        var store_name: String? = null
        var card_name: String? = null
        var discount: String? = null
    }

    /**
     * This list is shared with mAdapter, so it is changed in place rather than replaced.
     */
    private val mRows = mutableListOf<String>()
    private lateinit var mAdapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_member_card)
    }

    override fun findView() {
        TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("会员卡").build()
        mAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mRows)
        findViewById<ListView>(R.id.list_view).adapter = mAdapter
    }

    override fun initialize() {
        CommonHttpBiz(MemberCard::class.java).onSuccessArray { list ->
            mRows.clear()
            // For example, store "A", card "Gold" and discount "9" give "A  Gold  9"; a null
            // card_name or discount prints as empty.
            list.mapTo(mRows) { "${it.store_name}  ${it.card_name ?: ""}  ${it.discount ?: ""}" }
            mAdapter.notifyDataSetChanged()
        }.onError { msg, _ -> ToastUtil.show(this, msg) }
                .request(HttpConstants.CITY_GET_MY_MEMBER_CARDS, DataManager.getKey())
    }

    override fun onClick(v: View) {
        if (v.id == R.id.left_iv) finish()
    }
}
