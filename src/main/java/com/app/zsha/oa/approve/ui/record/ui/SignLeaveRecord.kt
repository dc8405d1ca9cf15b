/*
 * Shows a paged list of leave records for one chosen month, with two summary figures above it: a
 * total duration, and a count of people or of times. initialize reads the year, month and day from
 * the intent, sets up the labels and the adapter, then calls getData. getData asks
 * OAAttendanceGetLateListLeaveBiz for one page of 20 rows, and the answer comes back through
 * onSuccess or onFailure. Those callbacks fill or extend the adapter, refresh the summary, switch
 * between the list and the empty view, and end the refresh animations. The isRefres and isLoadMore
 * flags and pageNum are shared by the pull-to-refresh listener, the month dialog and these
 * callbacks.
 */
package com.app.zsha.oa.approve.ui.record.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.dialog.ApproveSelMonth
import com.app.zsha.oa.approve.model.SignLeaveBean
import com.app.zsha.oa.approve.model.SignLeaveItemBean
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity
import com.app.zsha.oa.approve.ui.record.adapter.SignLeaveListAdapter
import com.app.zsha.oa.biz.OAAttendanceGetLateListLeaveBiz
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SignLeaveRecord : OABaseActivity(), OAAttendanceGetLateListLeaveBiz.CallbackLeave, SignLeaveListAdapter.OnItemClickListener {

    private var adapter: SignLeaveListAdapter? = null
    /**
     * Zero-based page index; set to 0 on refresh or month change, raised on load-more, and lowered
     * again when a load-more fails.
     */
    private var pageNum = 0
    /**
     * Together with isLoadMore, marks which request is in flight; both are cleared in onSuccess
     * and onFailure.
     */
    private var isRefres = false
    private var isLoadMore = false
    private var oaAttendanceGetLateListBiz: OAAttendanceGetLateListLeaveBiz? = null
    private var year = ""
    private var month = ""
    private var day = ""
    /**
     * Value 1 selects the current user's own records: getData then sends the user id and type 2,
     * and the count is shown with "次" instead of "人".
     */
    private var isLeaveType = 0
    private var is_normal = 0
    /**
     * Fixed value sent as the sixth argument of every getLateList request.
     */
    private val new_is_normal = 5
    /**
     * Starts at 3; getData switches it to 2 when isLeaveType is 1, and onSuccess then counts the
     * rows of the page instead of using bean.leaveNum.
     */
    private var type = 3
    private var mDialog: ApproveSelMonth? = null

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_sign_leave_list)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // Only the date label reacts; it opens the month picker.
        when (v!!.id) {
            R.id.sel_time_year -> {
                showApproveDialog()
            }
        }
    }

    override fun findView() {
        setViewsOnClick(this)
        val titleText = findViewById<View>(R.id.tv_title) as TextView
        titleText.text = "请假记录"
        setViewsOnClick(this, findViewById(R.id.sel_time_year)) //日期选择
    }


    override fun initialize() {
        if (intent.hasExtra("isLeaveType")) {
            isLeaveType = intent.getIntExtra("isLeaveType", 0)
        }
        // year and month are concatenated as strings and parsed as one Int in getData, so they
        // must hold digits only.
        year = intent.getStringExtra("year")
        month = intent.getStringExtra("month")
        day = intent.getStringExtra("day")
        is_normal = intent.getIntExtra("is_normal", 0)
        if (isLeaveType == 0) {
            findViewById<TextView>(R.id.leave_time_total_msg).text = "累计时长"
            findViewById<TextView>(R.id.leave_people_num_msg).text = "请假人数"
        } else if (isLeaveType == 1) {
            findViewById<TextView>(R.id.leave_time_total_msg).text = "累计时长"
            findViewById<TextView>(R.id.leave_people_num_msg).text = "请假次数"
        }
        findViewById<TextView>(R.id.error_message)?.text = "暂无请假记录哦～"
        // Placeholder summary until the first response arrives.
        initTitle("0时", 0)
        adapter = SignLeaveListAdapter()
        adapter?.setOnItemClickListener(this)

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        //时间选择器
        findViewById<TextView>(R.id.sel_time_year).text = "$year-${month}月"
        oaAttendanceGetLateListBiz = OAAttendanceGetLateListLeaveBiz(this).setType(isLeaveType)
        getData()

        // Each callback checks the other flag first; if the other request is still running, it
        // drops itself by clearing its own flag and ending its animation, so a refresh and a
        // load-more never run together.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefres = true
                if (!isLoadMore) {
                    pageNum = 0
                    getData()
                } else {
                    isRefres = false
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isLoadMore = true
                if (!isRefres) {
                    pageNum++
                    getData()
                } else {
                    isLoadMore = false
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
                }
            }
        })
    }

    /**
     * 显示月份选择对话框
     */
    private fun showApproveDialog() {
        // The dialog is created once and reused, but its callback is set again on every open.
        if (mDialog == null) {
            mDialog = ApproveSelMonth(this, R.style.dialog_style)
        }
        mDialog?.setDataAdapter()
        mDialog?.setCallbackListener(object : ApproveSelMonth.CallbackListener {
            override fun onClick(valueMonth: String?, valueYear: String?) {
                findViewById<TextView>(R.id.sel_time_year).text = "$valueYear-$valueMonth" + "月"
                year = valueYear!!
                month = valueMonth!!
                // Starting again from page 0 with isLoadMore false makes onSuccess replace the
                // list and the summary.
                pageNum = 0
                getData()
            }
        })
        mDialog?.show()
    }


    override fun onSuccess(bean: SignLeaveBean?) {
        if (bean != null) {
            val totalTime1 = bean.totalTime
            // Only space-separated parts that contain a digit from 1 to 9 are kept, so zero parts
            // are dropped: "0天 3时 0分" becomes "3时". If no part is kept, "0时" is shown.
            val split = totalTime1.split(" ")
            val sb = StringBuilder()
            for (s in split) {
                val isDigit = s.any { it in '1'..'9' }
                if (isDigit) {
                    sb.append(s)
                }
            }
            val totalTime = sb.toString()

            var time = totalTime
            if (time.isEmpty()) {
                time = "0时"
            }
            val totalTimes = time
            val pageList = bean.datalist as ArrayList<SignLeaveItemBean>
            var isTotalTime = true
            // 此处为了避免翻页的时候每次都去更新title。
            if (isLoadMore) {
                isTotalTime = false
            }
            if (isTotalTime) {
                // With type 2 the count is the size of this page only.
                if (type == 2) {
                    initTitle(totalTimes, pageList.size)
                } else {
                    initTitle(totalTimes, bean.leaveNum)
                }
            }

            // A non-empty page is appended on load-more and replaces the rows otherwise. An empty
            // first page shows the empty view, and an empty load-more only shows a toast.
            if (pageList != null && pageList.size > 0) {
                if (isLoadMore) {
                    adapter?.addData(pageList)
                } else {
                    adapter?.setData(pageList)
                }
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.VISIBLE
            } else {
                if (!isLoadMore) {
                    findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.GONE
                } else {
                    ToastUtil.showLong(this, "没有更多了")
                }
            }
        } else {
            if (!isLoadMore) {
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.GONE
            }
        }

        // Both animations are ended and both flags cleared on every path, so the next gesture is
        // accepted.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        isRefres = false
        isLoadMore = false
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        // Lowering pageNum makes the next load-more ask for the same page again. A failed
        // load-more keeps the rows already shown, while a failed first load shows the empty view
        // and hides the list.
        val wasLoadMore = isLoadMore
        if (wasLoadMore) {
            pageNum--
        }
        isRefres = false
        isLoadMore = false

        if (!wasLoadMore) {
            findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE
        }

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        if (!wasLoadMore) {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.GONE
        }
    }

    /**
     * The span on index 0 is red. Every ASCII digit also gets a #222222 color span and a 20sp size
     * span. For "12人", indices 0 and 1 get the digit spans and "人" keeps the TextView's own style.
     */
    fun setNumColor(str: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(str)
        val fcs = ForegroundColorSpan(Color.RED)//Color.RED是颜色值红色
        builder.setSpan(fcs, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 数字字符使用深色并放大显示
        for (i in str.indices) {
            val ch = str[i]
            if (ch in '0'..'9') {
                val fcs1 = ForegroundColorSpan(Color.parseColor("#222222"))
                builder.setSpan(fcs1, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val absoluteSpan = AbsoluteSizeSpan(sp2px(20))
                builder.setSpan(absoluteSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    private fun sp2px(spValue: Int): Int {
        // Converts sp to pixels with the current display metrics; the fraction is truncated.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue.toFloat(), mContext.resources.displayMetrics).toInt()
    }

    /**
     * personId stays 0 unless isLeaveType is 1.
     */
    private fun getData() {
        var personId = 0
        if (isLeaveType == 1) {
            personId = DaoSharedPreferences.getInstance().userId.toInt()
            type = 2
        }
        if (TextUtils.isEmpty(day)) {
            // The date argument is the string concatenation parsed as an Int, not a sum, so year
            // "2" and month "11" give 211. An empty day is sent as 0, and each page holds 20 rows.
            oaAttendanceGetLateListBiz!!.getLateList(Integer.parseInt(year + month), 0, type, pageNum, 20, new_is_normal, personId)
        } else {
            oaAttendanceGetLateListBiz!!.getLateList(Integer.parseInt(year + month), Integer.parseInt(day), type, pageNum, 20, new_is_normal, personId)
        }
    }

    private fun initTitle(time: String, leaveNum: Int) {
        // Spaces are removed before styling, so the duration reads as one run such as "1天3时".
        val builder = setNumColor(time.replace(" ", ""))
        findViewById<TextView>(R.id.leave_time_total).text = builder
        val str = "$leaveNum"
        // The count label gets the unit that matches the mode chosen in initialize.
        val unit = if (isLeaveType == 1) "次" else "人"
        val builder1 = setNumColor(str + unit)
        findViewById<TextView>(R.id.leave_people_num).text = builder1
    }

    override fun onItemClick(position: Int, bean: SignLeaveItemBean) {
        // Opens the approval detail for the tapped record with the type id from
        // OAApproveNewListActivity.institutiontype, outside the recycle bin, using request code
        // 256.
        val bundle = Bundle()
        bundle.putString("extra:id", bean.id)
        bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
        bundle.putInt("extra:is_recycle_bin", 0)
        startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, 256)
    }

}
