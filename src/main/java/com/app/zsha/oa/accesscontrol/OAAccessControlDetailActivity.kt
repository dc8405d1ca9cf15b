/*
 * Displays one access-control device from the values passed in the launching Intent, then asks
 * three business classes for the first page of its in/out records, its operation records and, in
 * some cases, its no-entry enterprises. Each request has its own callback object, which passes the
 * returned bean to a refresh method that fills the matching RecyclerView or shows an empty layout.
 * The open, close and remove buttons go through a shared confirmation dialog; confirming sends a
 * change request and records the chosen type. mStatus is shared by the status label, the button
 * text and the dialog choice, and it is updated when a change succeeds. Leaving goes back to the
 * manage list, passing the list position and the last confirmed change type.
 */
package com.app.zsha.oa.accesscontrol

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.app.library.activity.BaseActivity
import com.app.zsha.R
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlAdapter
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlDetaiHandlesAdapter
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlDetaiTrendsAdapter
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlNoEntryEnterpriseAdapter
import com.app.zsha.oa.accesscontrol.biz.OAAccessControlChangeBiz
import com.app.zsha.oa.accesscontrol.biz.OAAccessControlDetailHandlesListBiz
import com.app.zsha.oa.accesscontrol.biz.OAAccessControlDetailTrendsListBiz
import com.app.zsha.oa.accesscontrol.biz.OAAccessControlNoEntryEnterpriseListBiz
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_oa_access_contrl_detail.*

/**
 * des: 门禁管控 详情
 */
class OAAccessControlDetailActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mTrendsAdapter: OAAccessControlDetaiTrendsAdapter
    private lateinit var mHandleAdapter: OAAccessControlDetaiHandlesAdapter
    private var mNoAdapter: OAAccessControlNoEntryEnterpriseAdapter? = null
    private var mNoEntryListBean: OAAccessContrNoEntryEnterpriseListBean? = null
    // Page index and page size for the first request of each list; with size 3, each section shows
    // at most three rows and links to a full list for the rest.
    private var mPage: Int = 0
    private var mPageSize: Int = 3
    private var mDialog: OAAccessControlDialog? = null
    // Row position in the manage list, passed back unchanged when returning there; -1 when the
    // extra is absent.
    private var mPosition: Int = -1
    private lateinit var mStatus: String
    private lateinit var mSerialNo: String
    private lateinit var mName: String
    private lateinit var mInOutType: String
    private lateinit var mLevel: String
    private lateinit var mNumber: String
    private lateinit var mPic: String
    private lateinit var mRemarks: String
    // Stays -1 until a change is confirmed in the dialog; then holds 1 (open), 2 (close) or 3
    // (remove) and is sent back to the manage list.
    private var mControlType = -1
    private var id_2: String? = null
    // Request type sent with the operations request and used to decide whether the no-entry
    // section appears; defaults to 1 when the extra is missing.
    private var questType = 1
    private var fromType: Int = 0
    //企业id
    private var mClassId = ""
    //企业名称
    private var mClassName = ""
    protected override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        // On API 23 and above, gives the status bar a white background with dark icons so it
        // matches the white title area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_contrl_detail)

    }

    override fun onDestroy() {
        super.onDestroy()
        mNoEntryListBean = null
    }

    override fun findView() {

        //趋势动态
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        trendsRecyclerView.layoutManager = layoutManager
        trendsRecyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayout.VERTICAL))
        mTrendsAdapter = OAAccessControlDetaiTrendsAdapter(this, false)
        trendsRecyclerView.adapter = mTrendsAdapter

        //处理情况
        handleRecyclerView.layoutManager = LinearLayoutManager(this)
        handleRecyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayout.VERTICAL))
        mHandleAdapter = OAAccessControlDetaiHandlesAdapter(this)
        handleRecyclerView.adapter = mHandleAdapter

        // ORs in the underline flag so the "more" links look like links while keeping any flags
        // already set on the paint.
        more_trends_tv.paint.flags = more_trends_tv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        more_handle_tv.paint.flags = more_handle_tv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        more_no_tv.paint.flags = more_no_tv.paint.flags or Paint.UNDERLINE_TEXT_FLAG


        //设置点击监听
        setViewsOnClick()
    }

    override fun initialize() {
        titleTv.text = resources.getString(R.string.access_control_manager)

        id_2 = intent.getStringExtra("device_id")
        //企业id
        mClassId = intent.getStringExtra("class_id")
        //企业名称
        mClassName = intent.getStringExtra("class_name")
        //判断用户的权限，如果是阅读权限，不显示底部按钮
        val permission = intent.getBooleanExtra("extra:read_permission", false)
        // A read-only user gets no bottom action bar, so the edit, open/close and remove buttons
        // cannot be used.
        if (permission) {
            bottom_layout.visibility = View.GONE
        }
        //列表位置
        mPosition = intent.getIntExtra("position", -1)
        //序列号
        mSerialNo = intent.getStringExtra("serialno")
        //名称
        mName = intent.getStringExtra("device_name")
        item_name.text = mName.replace("\n", "")
        //设备进出类型
        mInOutType = intent.getStringExtra("entrance_type")
        item_type.text = mInOutType
        //等级
        mLevel = OAAccessControlAdapter.getLevel(intent.getStringExtra("level"))
        // The level text is built as HTML so only the level value is shown in red; formatText
        // turns the markup into styled text.
        item_grade.text = OAAccessControlUtils.formatText(String.format("门禁等级：<font color=\"#ef5b5c\">%s</font>", mLevel))
        //编号
        mNumber = intent.getStringExtra("device_num")
        item_code.text = String.format("编号：%s", mNumber)
        //状态
        mStatus = intent.getStringExtra("status")
        setStatus(mStatus)
        //图片
        mPic = intent.getStringExtra("device_pic")
        GlideLoadUtils.getInstance().glideLoad(mContext as Activity, mPic, item_logo, R.drawable.com_default_head_ic)
        //备注
        mRemarks = intent.getStringExtra("device_description")
        mark_tv.text = mRemarks
        //来源类型
        fromType = intent.getIntExtra("from_type", -1)
        // The no-entry section is hidden when from_type is 0 or when questtype is 1. For example,
        // from_type 2 with questtype 2 leaves it visible, and only then are its adapter and
        // request set up.
        if (fromType == 0) {
            //隐藏禁行企业
            layout_noentry_company.visibility = View.GONE
        }
        questType = intent.getIntExtra("questtype", 1)
        if (questType == 1) {
            layout_noentry_company.visibility = View.GONE
        }
        // mNoAdapter stays null while the section is hidden, which is why the refresh method calls
        // it through safe calls.
        if (layout_noentry_company.visibility == View.VISIBLE) {
            noEntryRecyclerView.layoutManager = LinearLayoutManager(this)
            noEntryRecyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayout.VERTICAL))
            mNoAdapter = OAAccessControlNoEntryEnterpriseAdapter(this)
            noEntryRecyclerView.adapter = mNoAdapter
            val biz = OAAccessControlNoEntryEnterpriseListBiz(getNoEntryEnterpriseListCallback)
            biz.request(mSerialNo, mPage, mPageSize, "")
        }

        //请求接口
        val biz = OAAccessControlDetailTrendsListBiz(getTrendsListCallback)
        biz.request(mSerialNo, mPage, mPageSize)
        val biz2 = OAAccessControlDetailHandlesListBiz(getHandlesListCallback)
        biz2.request(questType, mSerialNo, mPage, mPageSize)
    }

    private fun setStatus(status: String) {
        //状态填充（"1"：开启中；其他：已关闭）
        if ("1" == status) {
            // When the device is open, the action button offers to close it, and the other way
            // round, so the button always shows the opposite of the current state.
            item_status.text = "开\n启\n中"
            item_status.background = ContextCompat.getDrawable(mContext, R.drawable.corner_right_green)
            edt_close_open.text = resources.getString(R.string.access_control_close)
            resources.getString(R.string.my_order_already_close)
            edt_close_open.background = ContextCompat.getDrawable(this, R.drawable.oa_btn_access_control_close)
        } else {
            item_status.text = "已\n关\n闭"
            item_status.background = ContextCompat.getDrawable(mContext, R.drawable.corner_right_dark_blue)
            edt_close_open.text = resources.getString(R.string.access_control_open)
            edt_close_open.background = ContextCompat.getDrawable(this, R.drawable.oa_btn_access_control_open)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftImgb//返回
            -> startOAAccessContrlActivity()
            R.id.edt_edit//编辑
            -> startOAAccessAddEditEntranceActivity()
            // The number passed to showDialog becomes the change type: 2 closes, 1 opens and 3
            // removes the device.
            R.id.edt_close_open//开关闭
            -> if (mStatus == "1") {//如果状态为开启，则弹出关闭的二次确认开关。 关闭状态：0， 开启状态：1
                showDialog("该门禁目前是开启状态，是否确认\n关闭？", 2)
            } else {
                showDialog("该门禁目前是关闭状态，是否确认\n开启？", 1)
            }
            R.id.edt_remove//移除
            -> showDialog("是否确认移除该门禁，移除后如果\n再次添加请扫描该设备二维码", 3)
            R.id.more_trends_tv//更多动态
            -> OAAccessIOTrendsActivity.launch(this, mSerialNo)
            R.id.more_handle_tv//更多操作,需要传递设备序列号
            -> OAAccessManagerTrendsActivity.launch(this,questType,  mSerialNo)
            R.id.more_no_tv //查看禁止企业列表
            -> {
                var intent = Intent(this, OAAccessNoEntryEnterpriseActivity::class.java)
                intent.putExtra("serialno", mSerialNo)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    // After the default back handling, this also opens the manage list with the position and
    // change type and calls finish, so the list can update the row.
    override fun onBackPressed() {
        super.onBackPressed()
        startOAAccessContrlActivity()
    }

    private fun startOAAccessContrlActivity() {
        var intent = Intent(this, OAAccessControlManageActivity::class.java)
        intent.putExtra("position", mPosition)
        // Carries -1 when nothing was confirmed, or the last confirmed type, for example 2 after a
        // close.
        intent.putExtra("control_type", mControlType)
        startActivity(intent)
        finish()
    }

    // Passes the values read from the Intent in initialize, with questType sent as text, so the
    // edit screen opens already filled in.
    private fun startOAAccessAddEditEntranceActivity() {
        OAAccessControlAddOrEditActivity.launch(this, id_2, mSerialNo, questType.toString(), mName, mNumber, mInOutType,
                mLevel, mPic, mRemarks, mClassId, mClassName, fromType)
    }

    private fun setViewsOnClick() {
        setViewsOnClick(this, leftImgb, more_trends_tv, more_handle_tv, more_no_tv, edt_edit, edt_close_open, edt_remove)
    }

    /**
     * 刷新趋势动态列表
     * @param bean
     */
    private fun refreshTrendsListUI(bean: OAAccessContrlTrendsListBean?) {
        // A null bean is ignored. An empty list shows the empty layout and returns early, so the
        // adapter, the "more" link and the count keep their earlier state.
        if (bean == null) return
        if ((bean?.list?.size ?: 0) > 0) {//如果数据不为空，则隐藏空白页；反之显示空白页
            emptyTrendsLayout.visibility = View.GONE
        } else {
            emptyTrendsLayout.visibility = View.VISIBLE
            return
        }
        mTrendsAdapter.clear()
        mTrendsAdapter.addAll(bean.list)
        //“更多动态”不足3条时隐藏
        more_trends_tv.visibility = if (bean.list.size < 3) View.GONE else View.VISIBLE
        more_trends_tv.text = resources.getString(R.string.access_control_seemore)
        // The header shows the server's total count, not the number of rows shown.
        mark_trends_tv.text = "门禁进出动态·${bean.count_num}"
    }

    /**
     * 刷新处理情况列表
     * @param bean
     */
    private fun refreshHandlesListUI(bean: OAAccessContrlHandlesListBean?) {
        // Works the same way as the trends refresh: ignores a null bean, returns early on an empty
        // list, otherwise replaces the rows and shows the total in the header.
        if (bean == null) return
        if ((bean?.list?.size ?: 0) > 0) {//如果数据不为空，则隐藏空白页；反之显示空白页
            emptyHandleLayout.visibility = View.GONE
        } else {
            emptyHandleLayout.visibility = View.VISIBLE
            return
        }
        mHandleAdapter.clear()
        mHandleAdapter.addAll(bean.list)
        //“更多处理”不足3条时隐藏
        more_handle_tv.visibility = if (bean.list.size < 3) View.GONE else View.VISIBLE
        more_handle_tv.text = resources.getString(R.string.access_control_seemore)
        mark_handle_tv.text = "门禁操作动态·${bean.count_num}"
    }

    /**
     * 禁行企业
     * @param bean
     */
    private fun refreshNoEntryEnterpriseListUI(bean: OAAccessContrNoEntryEnterpriseListBean?) {
        if (bean == null) return
        // The bean is kept in a field until onDestroy clears it, and it is stored before the empty
        // check, so an empty result is kept too.
        mNoEntryListBean = bean
        if ((bean?.refuse_company_list?.size ?: 0) > 0) {//如果数据不为空，则隐藏空白页；反之显示空白页
            emptyNoLayout.visibility = View.GONE
        } else {
            emptyNoLayout.visibility = View.VISIBLE
            return
        }
        mNoAdapter?.clear()
        mNoAdapter?.addAll(bean.refuse_company_list)
        //“更多禁行”不足3条时隐藏
        more_no_tv.visibility = if (bean.refuse_company_list.size < 3) View.GONE else View.VISIBLE
        more_no_tv.text = resources.getString(R.string.access_control_seemore)
        mark_no_tv.text = "禁行企业·${bean.refuse_company_count}"
    }

    private fun showDialog(content: String, type: Int) {
        // One dialog is created lazily and reused. Its listener is replaced on every call, so
        // confirming always uses the type from the latest call.
        if (mDialog == null) {
            mDialog = OAAccessControlDialog(this, R.style.dialog_style)
        }
        mDialog?.let {
            it.setContent(content)
            it.setCallbackListener(object : OAAccessControlDialog.CallbackListener {
                override fun onConfirm() {
                    // The type is recorded when the user confirms, before the request returns, so
                    // it is passed back to the list even if the change fails.
                    mControlType = type
                    val changeBiz = OAAccessControlChangeBiz(getControlChangeCallback)
                    changeBiz.request(mSerialNo, type)
                }

                override fun onCancel() {

                }

            })
            it.show()
        }
    }

    /** 禁用/启用/移除的回调監聽 */
    private val getControlChangeCallback = object : OAAccessControlChangeBiz.CallBackListener {
        override fun onSuccess(status: String?) {
            // The outcome is chosen by matching the exact success message returned. Close and open
            // update mStatus and redraw the label and button; remove returns to the manage list;
            // any other text changes nothing.
            when (status) {
                "关闭成功！" -> {//关闭成功，更新状态
                    mStatus = "0"
                    setStatus(mStatus)
                }
                "开启成功！" -> {//开启成功，更新状态
                    mStatus = "1"
                    setStatus(mStatus)
                }
                "移除成功！" -> {
                    this@OAAccessControlDetailActivity.startOAAccessContrlActivity()
                }
                else -> {
                }
            }
        }

        // Shows the server message as a short toast when there is one; a null message shows
        // nothing.
        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        }

    }
    /** 趋势列表的回调監聽 */
    private val getTrendsListCallback = object : OAAccessControlDetailTrendsListBiz.CallbackListener {
        // Passes the bean to the trends refresh; null handling is done there.
        override fun onSuccess(bean: OAAccessContrlTrendsListBean?) {
            refreshTrendsListUI(bean)
        }

        // Failures leave the section as it was and show only a toast, so the previous or empty
        // state stays on screen.
        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** 操作动态列表的回调監聽 */
    private val getHandlesListCallback = object : OAAccessControlDetailHandlesListBiz.CallBackListener {

        // Passes the bean to the operations refresh, which checks for null and empty lists.
        override fun onSuccess(bean: OAAccessContrlHandlesListBean?) {
            refreshHandlesListUI(bean)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()

        }
    }
    /** 禁行企业列表的回调 */
    private val getNoEntryEnterpriseListCallback = object : OAAccessControlNoEntryEnterpriseListBiz.CallBackListener {

        // Only called when the no-entry section was visible in initialize, because only then is
        // this request sent.
        override fun onSuccess(bean: OAAccessContrNoEntryEnterpriseListBean?) {
            refreshNoEntryEnterpriseListUI(bean)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()

        }
    }
}
