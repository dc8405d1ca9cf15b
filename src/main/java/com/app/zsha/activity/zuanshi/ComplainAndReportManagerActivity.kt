/*
 * Runs a screen for managing complaints and repair reports. It shows a grid of assigned
 * customer-service members, a short list of unhandled items, and a pie chart of good and bad
 * ratings on handled items. initialize reads the kefu and power flags from the launching intent,
 * then starts two requests whose callbacks fill the grid and call refreshUI. Members are added
 * through the member picker and onActivityResult, and deleted through a confirm dialog; both
 * reload the customer list on success. Each biz object is created on first use and reused, and
 * leaving always goes through back, which returns the unread-refresh flag.
 */
package com.app.zsha.activity.zuanshi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.app.library.activity.BaseKtActivity
import com.app.zsha.R
import com.app.zsha.adapter.zuanshi.ComplainAndReportManagerCustomerAdapter
import com.app.zsha.adapter.zuanshi.ComplainAndReportManagerUnCheckAdapter
import com.app.zsha.bean.zuanshi.ComplainAndReportBean
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerListBean
import com.app.zsha.biz.zuanshi.ComplainAndReportAddCustomerBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportComentBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportCustomerListBiz
import com.app.zsha.biz.zuanshi.ComplainAndReportDelCustomerBiz
import com.app.zsha.extend.toast
import com.app.zsha.oa.activity.SelectOAMembersActivity
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import kotlinx.android.synthetic.main.activity_complain_and_repair_manager.*
import java.io.Serializable

/**
 * 投诉报修页面
 */

class ComplainAndReportManagerActivity : BaseKtActivity(), View.OnClickListener {

    /**
     * 未处理列表adapter
     */
    private var mUnCheckAdapter: ComplainAndReportManagerUnCheckAdapter? = null

    /**
     * 添加的客服列表adapter
     */
    private var mCustomerAdapter: ComplainAndReportManagerCustomerAdapter? = null

    /**
     * 获取添加的客服列表的biz
     */
    private var getCustomerBiz: ComplainAndReportCustomerListBiz? = null

    /**
     * 获取未处理列表数据的biz
     */
    private var getUnCheckList: ComplainAndReportComentBiz? = null

    /**
     * 删除客服的biz
     */
    private var delCustomerBiz: ComplainAndReportDelCustomerBiz? = null

    /**
     * 添加客服的biz
     */
    private var addCustomerBiz: ComplainAndReportAddCustomerBiz? = null

    /**
     * 是投诉的客服
     */
    private var isKefu: Boolean = false

    /**
     * 是否有权限处理
     */
    private var isPower: Boolean = false

    /**
     * The synthetic view references used throughout this class resolve against this layout, so
     * they are usable only after this call.
     */
    override fun onMyCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_complain_and_repair_manager)
    }

    override fun findView() {

        titleTv.text = "投诉报修"

        val context: Context = this
        val listener: View.OnClickListener = this

        // This activity is passed as the adapter's click listener, and onClick expects each delete
        // button to carry its ComplainAndReportCustomerBean as the view tag.
        mCustomerAdapter = ComplainAndReportManagerCustomerAdapter(context, listener)
        // The add slot is recognized as the last position with an empty id. For example, with size
        // 3 a click at position 2 with an empty id opens the picker, while an empty id at position
        // 0 does nothing.
        mCustomerAdapter?.setOnItemClickListener { _, position, item ->
            // 最后一个item-添加
            if (TextUtils.isEmpty(item.id) && (mCustomerAdapter?.getSize()
                        ?: 0) - 1 == position
            ) {
                // Collects the non-empty memberIds of every current item and hands them to the
                // picker as otherMemberList.
                val otherMemberList = ArrayList<String>()
                val size = mCustomerAdapter?.getSize() ?: 0
                if (size > 0) {
                    for (i in 0 until size) {
                        if (!TextUtils.isEmpty(mCustomerAdapter?.getData(i)?.memberId)) {
                            mCustomerAdapter?.getData(i)?.memberId?.let { otherMemberList.add(it) }
                        }
                    }
                }
                val intent = Intent(this, SelectOAMembersActivity::class.java)
                intent.putExtra("isAdd", true)
                intent.putExtra("extra:is_self", true)
                intent.putExtra(IntentConfig.IS_SINGLE, false)
                intent.putStringArrayListExtra("otherMemberList"
                        , otherMemberList)
                // The picked members come back in onActivityResult under SELECT_CUSTOMER_CODE,
                // where they are joined and confirmed before being added.
                startActivityForResult(intent, IntentConfig.SELECT_CUSTOMER_CODE)
            }
        }

        mUnCheckAdapter = ComplainAndReportManagerUnCheckAdapter(context)
        // The detail screen is opened with startActivity rather than for a result, so returning
        // from it does not reload this list.
        mUnCheckAdapter?.setOnItemClickListener { _, _, bean ->

            val intent = Intent(this, ComplainAndReportManagerDetailActivity::class.java)
            intent.putExtra(IntentConfig.ID, bean.id)
            intent.putExtra(IntentConfig.IS_KEFU, isKefu)
            intent.putExtra("is_power", isPower)
            startActivity(intent)
        }

        // Vertical scrolling is turned off for this list, as it is for the customer grid in
        // setGridLayoutManagerAndAdapter.
        mUnCheckRecyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mUnCheckRecyclerView.adapter = mUnCheckAdapter
        setPaintLine(lookAllUnCheckTv, lookAllCheckTv)
        setViewsOnClick(
            this,
            leftImgb, lookAllCustomerTv, lookAllUnCheckTv, lookAllCheckTv
        )
    }

    /**
     * The flags are read before the requests start, and every detail and list screen opened from
     * here forwards them.
     */
    override fun initialize() {
        isPower = intent.getBooleanExtra("is_power", false)
        isKefu = intent.getBooleanExtra(IntentConfig.IS_KEFU, false)
        getCustomerList()
        getUnCheckList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb -> back()
            R.id.lookAllCustomerTv -> {// 查看所有客服
                val intent = Intent(this, ComplainAndReportCustomerListActivity::class.java)
                intent.putExtra(IntentConfig.IS_KEFU, isKefu)
                startActivityForResult(intent, IntentConfig.CUSTOMER_REQUEST_CODE)
            }
            R.id.lookAllUnCheckTv -> {// 查看所有未处理报修投诉
                val intent = Intent(this, ComplainAndReportManagerListActivity::class.java)
                intent.putExtra(IntentConfig.IS_KEFU, isKefu)
                intent.putExtra("is_power", isPower)
                intent.putExtra(IntentConfig.STATUS, 0)
                startActivityForResult(intent, IntentConfig.COMPLAIN_REPORT_CODE)
            }
            R.id.lookAllCheckTv -> {// 查看所有已处理报修投诉
                val intent =
                    Intent(this, ComplainAndReportManagerListActivity::class.java)
                intent.putExtra(IntentConfig.IS_KEFU, isKefu)
                intent.putExtra("is_power", isPower)
                intent.putExtra(IntentConfig.STATUS, 1)
                startActivityForResult(intent, IntentConfig.COMPLAIN_REPORT_CODE)
            }
            R.id.delImgView ->{
                // The cast relies on the tag set on the delete button; refreshUI and the callbacks
                // never touch it.
                val bean = v?.tag as ComplainAndReportCustomerBean
                // An isBusy value of 2 blocks deletion with a toast; any other value goes to a
                // confirmation dialog titled with the name, or the nickname when the name is
                // empty.
                if (bean?.isBusy == 2){
                    toast(this, "客服忙碌中，请等TA处理完后再删除")
                }else{
                    val customDialog = CustomDialog.Builder(mContext)
                        .setTitle("是否确认删除客服${if (bean?.name.isNullOrEmpty()) bean?.nickname else bean?.name}")
                        .setPositiveButton(R.string.confirm) { dialog, _ ->
                            dialog.dismiss()
                            // Deletion runs only on confirm, and its success callback reloads the
                            // whole customer list.
                            delCustomer(bean.id)
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .create()
                    customDialog.show()
                }
            }
        }
    }

    /**
     * 刷新未处理和已处理布局
     */
    fun refreshUI(bean: ComplainAndReportBean?){
        // Called from getUnCheckListCallBack with the response of getUnCheckList, which both
        // initialize and the list-screen result trigger.
        if (bean == null) return
        // A non-empty list replaces the adapter content instead of appending to it. The look-all
        // link shows at three or more entries, so two entries hide it. The empty branch only shows
        // the empty layout.
        if (bean?.list?.size ?: 0 > 0){
            emptyUnChenkLayout.visibility = View.GONE
            mUnCheckAdapter?.clear()
            mUnCheckAdapter?.addAll(bean.list)
            lookAllUnCheckTv.visibility = if ((bean.list?.size ?: 0) >= 3) View.VISIBLE else View.GONE
        }else{
            emptyUnChenkLayout.visibility = View.VISIBLE
        }

        // The handled section depends only on good and bad: both zero shows the empty layout and
        // hides the chart and link, and anything else draws the chart.
        if (bean.good == 0 && bean.bad == 0){
            emptyChenkLayout.visibility = View.VISIBLE
            pieChart.visibility = View.GONE
            lookAllCheckTv.visibility = View.GONE
        }else {
            emptyChenkLayout.visibility = View.GONE
            lookAllCheckTv.visibility = View.VISIBLE
            setPieChart(bean)
        }

        // The two counters come from pending and complete, not from the list size or from good and
        // bad.
        unCheckNumTv.text = "未处理件·${bean?.pending}"
        checkNumTv.text = "已处理·${bean?.complete}"
    }

    /**
     * 初始化PieChart
     */
    private fun setPieChart(bean: ComplainAndReportBean?){
        if (bean == null ) return
        pieChart.visibility = View.VISIBLE
        pieChart.legend.isEnabled = false
        pieChart.noDataText = "优秀如我"
        // 总的
        val presentTotal = bean.good + bean.bad
        val entries = ArrayList<PieEntry>()
        // A zero count adds no entry, so a one-sided result draws one full slice. Colors are
        // added alongside their entries, so each category keeps its own color.
        if (bean.good > 0){
            // The share is divided as a float, so PercentFormatter's decimal is kept: with good = 2
            // and bad = 1 this gives 66.7 and the bad slice 33.3. refreshUI only calls
            // setPieChart when good or bad is nonzero, so the total is not zero on that path.
            entries.add(PieEntry((bean.good * 100f / presentTotal), "好评"))
        }
        if (bean.bad > 0){
            entries.add(PieEntry((bean.bad * 100f / presentTotal), "差评"))
        }
        val dataSet = PieDataSet(entries, "")
        // 开始绘制第一段折线的开始位置在PieCahrt中距离中心点（Slice块）的距离占半径的百分比
        dataSet.valueLinePart1OffsetPercentage = 100f
        // 设置第一段折线的颜色(如果不设置则使用ValueTextColor的颜色)。
        dataSet.valueLineColor = Color.YELLOW
        // 设置线条与饼图块（饼图的边缘部分）的位置，默认是线条与饼图中间位置对齐（ValuePosition.INSIDE_SLICE）
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        // 设置第一段折线的长度
        dataSet.valueLinePart1Length = 1.0f
        // 设置第二段折线的长度
        dataSet.valueLinePart2Length = 1.0f
        // Together with the OUTSIDE_SLICE position above, each percentage is drawn outside its
        // slice on a two-part yellow leader line.
        pieChart.setCenterTextOffset(1.1f, 1.1f)
        dataSet.sliceSpace = 1f
        dataSet.isHighlightEnabled = true
        pieChart.isRotationEnabled = false
        val colorArray = mutableListOf<Int>()
        if (bean.good > 0) colorArray.add(Color.parseColor("#32CD32"))
        if (bean.bad > 0) colorArray.add(Color.parseColor("#cb120f"))
        dataSet.colors = colorArray

        val data = PieData(dataSet)
        // Entries already hold shares out of 100, and percent values are not enabled on the chart
        // here, so each value is shown as stored with a percent sign.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(15f)
        // Value text reuses the slice colors, so each percentage label matches its slice.
        data.setValueTextColors(colorArray)
        val description = Description()
        description.text = ""
        pieChart.description = description
        // A zero hole radius and a fully transparent circle draw a solid pie rather than a ring.
        pieChart.setHoleRadius(0f)
        pieChart.setTransparentCircleAlpha(0)
        pieChart.setDrawEntryLabels(true)
        pieChart.data = data

        // Forces a redraw so the new data appears when the chart is already on screen.
        pieChart.invalidate()
    }

    /**
     * 根据集合size设置recyclerView的Manager和Adapter
     */
    private fun setGridLayoutManagerAndAdapter(size: Int) {
        // Span count follows the item count: 0 gives 1 column, 1 gives 2, and 2 or more give 3.
        val spanCount: Int = when {
            size == 0 -> {
                1
            }
            size == 1 -> {
                2
            }
            else -> {
                3
            }
        }

        val gridLayoutManager = object : GridLayoutManager(this, spanCount) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The layout manager and adapter are set again on every reload, so the span count always
        // matches the latest response.
        mCustomerRecyclerView.layoutManager = gridLayoutManager
        mCustomerRecyclerView.adapter = mCustomerAdapter
        // The link shows only when the size is exactly 3; for example, a size of 2 hides it.
        lookAllCustomerTv.visibility = if (size == 3) View.VISIBLE else View.GONE
    }

    /**
     * 获取添加的客服列表
     */
    private fun getCustomerList() {
        if (getCustomerBiz == null) {
            getCustomerBiz = ComplainAndReportCustomerListBiz(mCustomerListCallBack)
        }
        // The same biz is reused for every reload, including after add, delete and the
        // customer-list screen result.
        getCustomerBiz?.request(3)
    }

    /**
     * 获取报修未处理列表
     */
    private fun getUnCheckList() {
        if (getUnCheckList == null) {
            getUnCheckList = ComplainAndReportComentBiz(getUnCheckListCallBack)
        }
        // The unhandled-list biz is likewise created once and then reused, both at start and after
        // a list screen reports a refresh.
        getUnCheckList?.request(1, 0, 3)
    }

    /**
     * 删除客服
     * memberIds	删除客服的id
     */
    private fun delCustomer(memberIds: String) {
        if (delCustomerBiz == null) {
            delCustomerBiz = ComplainAndReportDelCustomerBiz(delCustomer)
        }
        delCustomerBiz?.request(memberIds)
    }

    /**
     * 添加客服
     * members	成员数据
     */
    private fun addCustomer(members: String) {
        if (addCustomerBiz == null) {
            addCustomerBiz = ComplainAndReportAddCustomerBiz(addCustomerCallBack)
        }
        addCustomerBiz?.request(members)
    }

    /**
     * The four callback objects are property initializers, created with the activity and handed to
     * each biz when it is first built.
     */
    private val mCustomerListCallBack = object : ComplainAndReportCustomerListBiz.CallBackListener {
        override fun onSuccess(bean: ComplainAndReportCustomerListBean?) {
            // 根据集合size重新设置recyclerView的Manager和Adapter
            setGridLayoutManagerAndAdapter(bean?.list?.size ?: 0)
            // Clearing before addAll makes a reload replace the items rather than duplicate them.
            mCustomerAdapter?.clear()
            mCustomerAdapter?.addAll(bean?.list)
            // The count text uses listNum from the response, not the number of items in the grid.
            lookAllCustomerTv.text = "添加或查看客服,(共${bean?.listNum}个客服)"
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            // A failure only shows a toast when a message is present; the views keep their
            // previous state.
            msg?.let { toast(this@ComplainAndReportManagerActivity, it) }
        }

    }

    private val getUnCheckListCallBack = object : ComplainAndReportComentBiz.CallBackListener{
        override fun onSuccess(bean: ComplainAndReportBean?) {
            // refreshUI ignores a null bean, so a success without a body leaves the screen
            // unchanged.
            refreshUI(bean)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            msg?.let { toast(this@ComplainAndReportManagerActivity, it) }
        }
    }

    private val delCustomer = object : ComplainAndReportDelCustomerBiz.CallBackListener{
        override fun onSuccess() {
            // After a delete, the customer list is fetched again rather than the item being
            // removed locally.
            getCustomerList()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            msg?.let { toast(this@ComplainAndReportManagerActivity, it) }
        }

    }

    private val addCustomerCallBack = object : ComplainAndReportAddCustomerBiz.CallBackListener{
        override fun onSuccess(bean: ComplainAndReportCustomerBean?) {
            // The returned bean is ignored; the full list is reloaded instead.
            getCustomerList()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            msg?.let { toast(this@ComplainAndReportManagerActivity, it) }
        }
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // Results with no data are skipped for this request code.
        if (requestCode == IntentConfig.SELECT_CUSTOMER_CODE && null != data) {
            val list : List<OAMemberListBean> = data.getParcelableArrayListExtra("extra:list")
            if (list.isNotEmpty()) {
                var name = ""
                var ids = ""
                // Names and ids are joined with commas only between items. For example, a member
                // named Li with id 7 and a member with an empty name, nickname Wang and id 9 give
                // "Li,Wang" and "7,9".
                for (i in list.indices) {
                    name += if (list[i].name.isNullOrEmpty()){
                        list[i]?.nickname
                    }else{
                        list[i]?.name
                    }
                    name = if (i < list.size - 1) {
                        "$name,"
                    } else {
                        name
                    }
                    ids += if (i < list.size - 1) {
                        "${list[i]?.id},"
                    } else {
                        list[i]?.id
                    }
                }
                // The joined names only label the dialog; only the joined ids are sent, and only
                // when the user confirms.
                val customDialog = CustomDialog.Builder(mContext)
                    .setTitle("是否将$name 添加为客服？")
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        dialog.dismiss()
                        addCustomer(ids)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .create()
                customDialog.show()
            }
        }else if (requestCode == IntentConfig.CUSTOMER_REQUEST_CODE ) {
            // The customer list reloads whenever that screen returns, whatever its result data.
            getCustomerList()
        }else if (requestCode == IntentConfig.COMPLAIN_REPORT_CODE){
            // Both list screens use request code 205. A true flag is kept once set, and this
            // screen's list reloads.
            if (data?.getBooleanExtra(IntentConfig.REPORT_UNREAD_REFRESH  , false) == true) {
                isUnReadRefresh = true
                getUnCheckList()
            }
        }
    }

    /**
     * Starts as false and is only ever set to true, so a refresh reported once is still passed
     * back on exit.
     */
    private var isUnReadRefresh: Boolean? = false

    private fun back() {
        // The flag is written into the intent that launched this activity, and that same intent is
        // returned, so the caller also gets back the extras it sent.
        intent.putExtra(IntentConfig.REPORT_UNREAD_REFRESH, isUnReadRefresh as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * System back follows the same path as the title back button, so the flag is returned either
     * way.
     */
    override fun onBackPressed() {
        back()
    }

}
