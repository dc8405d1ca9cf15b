/*
 * Shows a building's units in three collapsible sections (store, A and B), and swaps to a flat
 * result list when the server answers a keyword query. Requests go through GetBuildingDataBiz,
 * first from initialize and then on each edit of tvSearch. The callback picks the view by the type
 * of the returned object: a BuildingDataDetail refills the three sections, and a
 * BuildingSearchData refills the search list. The latest detail is kept in mDataDetail, which the
 * header taps and item listeners read later. Tapping an item opens BuildingDataOwnerModifyActivity
 * with a member id and a floor-unit label.
 */
package com.app.zsha.businesshall.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.businesshall.adapter.BuildingDataDetailAdapter
import com.app.zsha.businesshall.adapter.BuildingDataSearchAdapter
import com.app.zsha.businesshall.biz.GetBuildingDataBiz
import com.app.zsha.businesshall.model.BuildingData
import com.app.zsha.businesshall.model.BuildingDataDetail
import com.app.zsha.businesshall.model.BuildingSearchData
import com.app.zsha.oa.accesscontrol.TextWatcherAdapter
import com.app.zsha.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_building_data_detail.*

class BuildingDataDetailActivity : com.app.library.activity.BaseFragmentActivity() {

    // Created on the first search result and reused; its item listener is replaced on every search
    // refresh.
    private var mSearchAdapter : BuildingDataSearchAdapter? = null

    // One adapter per section, created lazily in refreshUI. An adapter with rows means its section
    // is expanded and an empty one means collapsed, which is the state onClick toggles on.
    private var mStoreAdapter : BuildingDataDetailAdapter? = null
    private var aTotalAdapter : BuildingDataDetailAdapter? = null
    private var bTotalAdapter : BuildingDataDetailAdapter? = null

    private var mGetBuildingDataBiz : GetBuildingDataBiz? = null
    // Last text typed in tvSearch. It is null until the first edit, so the request from initialize
    // is sent with a null keyword.
    private var mKeyWords : String? = null
    // Latest detail response. It stays null until one arrives, and while it is null the header
    // taps do nothing.
    private var mDataDetail : BuildingDataDetail? = null
    // Cached on first use and shared by all three arrow icons.
    private var upRotateAnimation : RotateAnimation? = null
    private var downRotateAnimation : RotateAnimation? = null
    private var mSelectPosition = 0

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // From API 23 on, light-status-bar mode makes the icons dark so they stay visible on the
        // white bar. The translucent flag is cleared and bar backgrounds are enabled because
        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Assigning
        // this one flag to systemUiVisibility replaces any other visibility flags on the decor
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_building_data_detail)
    }

    override fun initialize() {
        (findViewById<TextView>(R.id.titleTv)).text = resources.getString(R.string.building_data)
        // Defaults to -1 when the extra is absent. Then none of the three fill blocks in refreshUI
        // runs, so every section starts collapsed and fills only when its header is tapped.
        mSelectPosition = intent.getIntExtra("select_position", -1)
        // The biz object is built once. The text watcher calls it through a safe call, so edits
        // made before this point send nothing.
        if (mGetBuildingDataBiz == null) {
            mGetBuildingDataBiz = GetBuildingDataBiz(mCallbackListener)
        }
        mGetBuildingDataBiz?.getBuildingData(2, mKeyWords)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_store_unit_area -> {
                // A section with rows collapses and its arrow turns from 0 to 180 degrees; an
                // empty one is refilled from the cached detail and turns back. Example: with 5
                // store rows shown, a tap clears them, and the next tap adds all 5 from
                // storeTotalList again.
                if (mDataDetail != null && (mStoreAdapter?.list?.size ?: 0) > 0) {
                    mStoreAdapter?.clear()
                    upRotation(findViewById(R.id.iv_store))
                } else {
                    if (mDataDetail != null) {
                        mStoreAdapter?.addAll(mDataDetail?.storeTotalList)
                        downRotation(findViewById(R.id.iv_store))
                    }
                }
            }
            // Same toggle as the store header, applied to the A list.
            R.id.ll_a_unit -> {
                if (mDataDetail != null && (aTotalAdapter?.list?.size ?: 0) > 0) {
                    aTotalAdapter?.clear()
                    upRotation(findViewById(R.id.iv_a_unit))
                } else {
                    if (mDataDetail != null) {
                        aTotalAdapter?.addAll(mDataDetail?.aTotalList)
                        downRotation(findViewById(R.id.iv_a_unit))
                    }
                }
            }
            // Same toggle again, applied to the B list.
            R.id.ll_b_unit -> {
                if (mDataDetail != null && (bTotalAdapter?.list?.size ?: 0) > 0) {
                    bTotalAdapter?.clear()
                    upRotation(findViewById(R.id.iv_b_unit))
                } else {
                    if (mDataDetail != null) {
                        bTotalAdapter?.addAll(mDataDetail?.bTotalList)
                        downRotation(findViewById(R.id.iv_b_unit))
                    }
                }
            }

        }
    }

    override fun findView() {
        // Each keystroke issues a new request with the full current text, and results are applied
        // in the order the callback receives them.
        tvSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mKeyWords = s.toString()
                mGetBuildingDataBiz?.getBuildingData(2, mKeyWords)
            }
        })
        // The three section headers route to onClick above.
        setViewsOnClick(this, findViewById(R.id.ll_store_unit_area), findViewById(R.id.ll_a_unit),
                findViewById(R.id.ll_b_unit))
    }

    private val mCallbackListener: GetBuildingDataBiz.CallBackListener = object : GetBuildingDataBiz.CallBackListener {
        // Left empty; results arrive through the Any overload below.
        override fun onSuccess(bean: BuildingData) {}

        // Shows the server message as a short toast; nothing on screen is cleared.
        override fun onFailure(mag: String?, responseCode: Int) {
            Toast.makeText(applicationContext, mag, Toast.LENGTH_SHORT).show()
        }

        override fun onSuccess(obj: Any) {
            // The runtime type of the result picks the screen: detail data shows the sections and
            // search data shows the result list. Any other type is ignored.
            if (obj is BuildingDataDetail) {
                // Cached before refreshUI, so the headers can refill sections even when refreshUI
                // returns early.
                mDataDetail = obj
                refreshUI(obj)
            } else if (obj is BuildingSearchData) {
                refreshSearchUI(obj)
            }
        }
    }

    private fun refreshUI(dataDetail: BuildingDataDetail?) {
        search_recycler_view.visibility = View.GONE
        scroll_view.visibility = View.VISIBLE
        // With all three lists null there is nothing to show, so the scroll view stays hidden and
        // no adapter is created. Empty but non-null lists still go on.
        if (dataDetail?.storeTotalList == null && dataDetail?.aTotalList == null && dataDetail?.bTotalList == null) {
            scroll_view.visibility = View.GONE
            return
        }

        // A blank count or area falls back to 0. For example, unit count 12 with an empty area
        // gives the label 共12户，0㎡.
        val storeUnit = if (TextUtils.isEmpty(dataDetail?.storeTotalUnit)) "0" else dataDetail?.storeTotalUnit!!
        val storeArea = if (TextUtils.isEmpty(dataDetail?.storeTotalArea)) "0" else dataDetail?.storeTotalArea!!
        store_unit_area.text = "共" + storeUnit + "户，" + storeArea + "㎡"
        val aUnit = if (TextUtils.isEmpty(dataDetail?.aTotalUnit)) "0" else dataDetail?.aTotalUnit!!
        val aArea = if (TextUtils.isEmpty(dataDetail?.aTotalArea)) "0" else dataDetail?.aTotalArea!!
        a_unit_area.text = "共" + aUnit + "户，" + aArea + "㎡"
        val bUnit = if (TextUtils.isEmpty(dataDetail?.bTotalUnit)) "0" else dataDetail?.bTotalUnit!!
        val bArea = if (TextUtils.isEmpty(dataDetail?.bTotalArea)) "0" else dataDetail?.bTotalArea!!
        b_unit_area.text = "共" + bUnit + "户，" + bArea + "㎡"

        // Each section's RecyclerView is configured only once, on the first detail result that
        // gets past the check above. Later results reuse the adapter and only replace its rows.
        if (mStoreAdapter == null) {
            mStoreAdapter = BuildingDataDetailAdapter(this)
            setLayoutManger(store_recycler_view)
            store_recycler_view.adapter = mStoreAdapter
            mStoreAdapter?.setOnItemClickListener { itemView, position, item ->
                // The listeners are set once, so they read the detail shown now, not the first.
                val dataDetail = mDataDetail
                // The label joins floor and unit with a dash; floor 3 and unit 302 give 3-302.
                startOwnerModifyActivity(dataDetail?.storeTotalList?.get(position)?.memberId,
                        dataDetail?.storeTotalList?.get(position)?.floor + "-" + dataDetail?.storeTotalList?.get(position)?.unit,
                        dataDetail?.storeTotalList?.get(position)?.name,
                        dataDetail?.storeTotalList?.get(position)?.idcard,
                        dataDetail?.storeTotalList?.get(position)?.phone,
                        dataDetail?.storeTotalList?.get(position)?.alternateMobile)
            }
        }
        if (aTotalAdapter == null) {
            aTotalAdapter = BuildingDataDetailAdapter(this)
            setLayoutManger(a_recycler_view)
            a_recycler_view.adapter = aTotalAdapter
            aTotalAdapter?.setOnItemClickListener { itemView, position, item ->
                val dataDetail = mDataDetail
                startOwnerModifyActivity(dataDetail?.aTotalList?.get(position)?.memberId,
                        dataDetail?.aTotalList?.get(position)?.floor + "-" + dataDetail?.aTotalList?.get(position)?.unit,
                        dataDetail?.aTotalList?.get(position)?.name,
                        dataDetail?.aTotalList?.get(position)?.idcard,
                        dataDetail?.aTotalList?.get(position)?.phone,
                        dataDetail?.aTotalList?.get(position)?.alternateMobile)
            }
        }
        if (bTotalAdapter == null) {
            bTotalAdapter = BuildingDataDetailAdapter(this)
            setLayoutManger(b_recycler_view)
            b_recycler_view.adapter = bTotalAdapter
            bTotalAdapter?.setOnItemClickListener { itemView, position, item ->
                val dataDetail = mDataDetail
                startOwnerModifyActivity(dataDetail?.bTotalList?.get(position)?.memberId,
                        dataDetail?.bTotalList?.get(position)?.floor + "-" + dataDetail?.bTotalList?.get(position)?.unit,
                        dataDetail?.bTotalList?.get(position)?.name,
                        dataDetail?.bTotalList?.get(position)?.idcard,
                        dataDetail?.bTotalList?.get(position)?.phone,
                        dataDetail?.bTotalList?.get(position)?.alternateMobile)
            }
        }

        // 0 shows every section; 1, 2 and 3 select the store, A and B sections
        if (mSelectPosition == 0 || mSelectPosition == 1) {
            // A non-empty list replaces the rows, so the section opens expanded. A null or empty
            // list clears it, so the section reads as collapsed and the next header tap tries to
            // refill it.
            if (dataDetail?.storeTotalList != null && dataDetail?.storeTotalList?.isNotEmpty() ?: false) {
                mStoreAdapter?.clearAndAddAll(dataDetail?.storeTotalList)
            } else {
                mStoreAdapter?.clear()
            }
        }
        if (mSelectPosition == 0 || mSelectPosition == 2) {
            if (dataDetail?.aTotalList != null && dataDetail?.aTotalList?.isNotEmpty() ?: false) {
                aTotalAdapter?.clearAndAddAll(dataDetail?.aTotalList)
            } else {
                aTotalAdapter?.clear()
            }
        }
        if (mSelectPosition == 0 || mSelectPosition == 3) {
            if (dataDetail?.bTotalList != null && dataDetail?.bTotalList?.isNotEmpty() ?: false) {
                bTotalAdapter?.clearAndAddAll(dataDetail?.bTotalList)
            } else {
                bTotalAdapter?.clear()
            }
        }

    }

    // Turns the arrow from 0 to 180 degrees about its centre over 500 ms. fillAfter keeps it at
    // the end angle, so the arrow stays flipped until downRotation runs on it.
    private fun upRotation(imageView: ImageView) {
        if (upRotateAnimation == null) {
            upRotateAnimation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
        }
        upRotateAnimation?.duration = 500
        upRotateAnimation?.fillAfter = true
        imageView.startAnimation(upRotateAnimation)
    }

    // Reverse of upRotation, from 180 back to 0 degrees with the same duration and fill.
    private fun downRotation(imageView: ImageView) {
        if (downRotateAnimation == null) {
            downRotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
        }
        downRotateAnimation?.duration = 500
        downRotateAnimation?.fillAfter = true
        imageView.startAnimation(downRotateAnimation)
    }

    private fun refreshSearchUI(searchData: BuildingSearchData?) {
        // Hides the section view so only search results show; refreshUI swaps the two views back.
        scroll_view.visibility = View.GONE
        search_recycler_view.visibility = View.VISIBLE
        if (mSearchAdapter == null) {
            mSearchAdapter = BuildingDataSearchAdapter(this)
            setLayoutManger(search_recycler_view)
            search_recycler_view.adapter = mSearchAdapter
        }
        // Reset on every search result. It reads the row from the adapter by position, so it
        // matches the rows currently displayed.
        mSearchAdapter?.setOnItemClickListener { itemView, position, item ->
            val searchData = mSearchAdapter?.getData(position)
            startOwnerModifyActivity(searchData?.memberId,
                    searchData?.floor + "-" + searchData?.unit,
                    searchData?.name, searchData?.idcard,
                    searchData?.phone, searchData?.alternateMobile)
        }

        // A null or empty result list clears the old results instead of leaving them on screen.
        if (searchData?.searchList == null || searchData.searchList?.isEmpty() ?: true) {
            mSearchAdapter?.clear()
        } else {
            mSearchAdapter?.clearAndAddAll(searchData.searchList)
        }
    }

    // Builds a vertical list with divider lines, and turns nested scrolling off so the list takes
    // no part in a parent's nested scroll. Decorations add up, so each RecyclerView must pass
    // through here only once, as the null checks in refreshUI and refreshSearchUI ensure.
    private fun setLayoutManger(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    private fun startOwnerModifyActivity(memberId: String?, floorUnit: String?,
                                         name: String?, idcard: String?, phone: String?,
                                         alternateMobile: String?) {
        // Only the member id and the floor-unit label go to the next screen, under the keys in the
        // companion object.
        val intent = Intent(this, BuildingDataOwnerModifyActivity::class.java)
        intent.putExtra(EXTRA_MEMBER_ID, memberId)
        intent.putExtra(EXTRA_FLOOR_UNIT, floorUnit)
        startActivity(intent)
    }

    companion object {
        /**
         * Intent extra keys written by startOwnerModifyActivity.
         */
        const val EXTRA_MEMBER_ID = "member_id"
        const val EXTRA_FLOOR_UNIT = "floor_unit"
    }
}
