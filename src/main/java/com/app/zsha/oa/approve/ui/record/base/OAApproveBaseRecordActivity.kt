/*
 * Base screen for approval and attendance record lists. It reads the year, month, day, week and
 * member from intent extras, fetches statistics through DbResponse4OaAttendance and lets the
 * subclass turn each response into MultiItem rows in one RecyclerView. A fetch goes getData, then
 * convertData, then mData is replaced in place, then notifyDataSetChanged, which shows or hides
 * the empty view. The month picker and the empty-area tap both run getData again. There are also
 * helpers that format a count of seconds as day and hour text, and that shrink alternate parts of
 * a label with a size span.
 */
package com.app.zsha.oa.approve.ui.record.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showSelectYearMonthDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.approve.ui.record.adapter.OaApproveRecordAdapter
import com.app.zsha.oa.approve.ui.record.bean.ApproveOutWorkBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalListBean
import com.app.zsha.oa.approve.ui.record.bean.ApprovePersonalWorkBean
import com.app.zsha.oa.approve.ui.record.bean.OaAttendanceExchangeBean
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.biz.OAAttendanceGetFillCardNumBiz
import com.app.zsha.utils.SizeUtils
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.widget.adapter.MultiItem
import kotlinx.android.synthetic.main.activity_oa_approve_select_lost_sign.*

abstract class OAApproveBaseRecordActivity<T> : BaseFragmentActivity() {

    // Sent as the normal argument of every statistics request; together with a non-blank member
    // id, "4" picks the personal branch in getData.
    abstract fun getNormal(): String


    // Stays null until initRecycler runs; subclasses can read it but only this class assigns it.
    var mAdapter: OaApproveRecordAdapter? = null
        protected set
    // The same list object is passed to the adapter, so getData clears and refills it rather than
    // replacing it.
    val mData: MutableList<MultiItem<Any>> = ArrayList()
    protected var mLoadingDialog: RequestLoadingDialog? = null

    // Turns a response into rows; a null result is added as an empty list, which makes
    // notifyDataSetChanged show the empty view.
    abstract fun convertData(data: ApproveOutWorkBean?): List<MultiItem<Any>>?

    abstract fun getClz(): Class<T>



    // Pixel size of 12dp, set in findView; the span helpers use it and would apply size 0 if
    // called earlier.
    private var mTextSize = 0

    // Defaults to today's values from TimeUtil; initIntent overwrites them from the extras when
    // present.
    protected var mYear = TimeUtil.getYear()
    protected var mMonth = TimeUtil.getMonth()
    // -1 is what launch and the month picker store when no single day is chosen; getData passes it
    // through unchanged.
    protected var mDay = TimeUtil.getDate()
    protected var mWeekDay: String? = null
    // A blank id makes getData request type 3; any non-blank id makes it type 2.
    protected var mMemberId = ""


    companion object {
        /**
         * The lost-sign screen has its own launcher, which receives only year and month, so day,
         * memberId and weekDay are dropped for it. Every other class gets the five extras that
         * initIntent reads back. A null memberId is stored as "", and a null ctx builds the intent
         * but never starts it.
         */
        fun launch(ctx: Context?, clz: Class<*>
                   , year: Int = TimeUtil.getYear()
                   , month: Int = TimeUtil.getMonth()
                   , day: Int = -1
                   , memberId: String? = null
                   , weekDay: String? = null) {

            if (clz == OAApproveLostSignSelectActivity::class.java) {
                if (ctx is Activity) {
                    OAApproveLostSignSelectActivity.launch(ctx, year, month, selectModel = false)
                } else {
                    toast("选择缺卡记录, 请传入activity 类型")
                }
            } else {
                val intent = Intent(ctx, clz)
                intent.putExtra("extra:year", year)
                intent.putExtra("extra:month", month)
                intent.putExtra("extra:day", day)
                intent.putExtra("extra:week", weekDay)
                intent.putExtra("extra:member_id", memberId ?: "")
                ctx?.startActivity(intent)
            }
        }
    }

    /**
     *
     * 是否有权限 查看页面
     */
    protected fun isManager(userId: String?, approveId: String?): Boolean {

        // Returns false without a toast when either id is blank; approveId is checked only for
        // blankness. After that, any of the three stored flags, or userId matching the stored user
        // id, grants access.
        if (approveId.isNullOrBlank() || userId.isNullOrBlank()) {
            return false
        }

        val archiveManager = SPUtils.get(mContext, "archive_manager_34", false) as Boolean
        val superManager = SPUtils.get(mContext, "superManager", false) as Boolean
        val originator = SPUtils.get(mContext, "originator", false) as Boolean

        val result = archiveManager || superManager || originator
                || (userId == DaoSharedPreferences.getInstance().userId)

        if (!result) {
            this.toast("您暂无权限查看")
        }

        return result
    }

    override fun findView() {
        // Set first so the span helpers have a size before any data arrives.
        mTextSize = SizeUtils.dp2px(this, 12)
        initIntent()
        initRecycler()
        initClick()
    }

    protected fun initStatisticsNum(num1: Spanned, num2: Spanned) {
        tv_statistics1.text = num1
        tv_statistics2.text = num2
    }

    protected fun initStatisticsDesc(desc1: String, desc2: String) {
        tv_desc1.text = desc1
        tv_desc2.text = desc2
    }


    protected fun initStatistics3(desc: String, num: Spanned) {
        ll_statistics3.visible()
        tv_desc3.text = desc
        tv_statistics3.text = num
    }

    protected fun initTitleBar(title: String, right: String = "", rightListener: (() -> Unit)? = null) {
        TitleBuilder(this)
                .setLeftImage(R.drawable.nearby_back_ic)
                .setLeftOnClickListener { finish() }
                .setTitleText(title)
                .setRightText(right)
                .setRightOnClickListener { rightListener?.invoke() }
                .build()
    }

    open fun initIntent() {
        // These keys must match the ones written in launch; a missing extra keeps the current
        // field value.
        mYear = intent.getIntExtra("extra:year", mYear)
        mMonth = intent.getIntExtra("extra:month", mMonth)
        mDay = intent.getIntExtra("extra:day", mDay)
        mWeekDay = intent.getStringExtra("extra:week") ?: mWeekDay
        mMemberId = intent.getStringExtra("extra:member_id") ?: mMemberId
        // The month is shown without zero padding, so month 3 reads as "year-3月".
        tv_select_month.text = "${mYear}-${mMonth}月"
    }

    open fun initClick() {

        tv_select_month.setOnRxClickListener {
            showSelectYearMonthDialog(mYear, mMonth) { year, month ->
                mYear = year
                mMonth = month
                // Reset to the same -1 and null that launch uses by default, so a day or week
                // picked earlier stops narrowing the new month.
                mDay = -1
                mWeekDay = null
                tv_select_month.text = "${mYear}-${mMonth}月"
                getData()
            }
        }


        // Tapping the empty or error area retries the same request.
        cl_empty.setOnRxClickListener {
            getData()
        }

        tv_empty.text = getEmptyNotice()
    }


    abstract fun getEmptyNotice(): String

    private fun initRecycler() {
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = OaApproveRecordAdapter(mData)

        mAdapter?.setOnItemClickListener { _, _, position ->
            if (position in 0 until mData.size) {
                val bean = mData[position].t
                if (bean is ApprovePersonalListBean.ApprovePersonalItemBean) {
                    // 监听 item 事件
                    onItemClick(position, bean)
                }
            }
        }
        rv.adapter = mAdapter
    }

    /**
     * item点击事件
     *
     */
    protected open fun onItemClick(position: Int, item: ApprovePersonalListBean.ApprovePersonalItemBean) {
        // Default only logs; subclasses override to open details.
        LogUtil.info(javaClass, "点击事件: position=$position, item=$item")
    }


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // Only the layout is set here; the synthetic view references below depend on this layout.
        setContentView(R.layout.activity_oa_approve_select_lost_sign)
    }






    protected open fun getData() {

        // 2 = one member's records, 3 = records without a member filter.
        val type = if (mMemberId.isNotBlank()) 2 else 3
        // With a member chosen and normal equal to "4", the personal response is wrapped into an
        // ApproveOutWorkBean. This lets convertData handle both branches. The person's name,
        // avatar and department are taken from the first late entry, the member id from mMemberId.
        if (mMemberId.isNotBlank() && mutableListOf("4").contains(getNormal())) {

            // Same request as the other branch but parsed as ApprovePersonalWorkBean.
            DbResponse4OaAttendance.getRecordStatisticsList(ApprovePersonalWorkBean::class.java, mYear, mMonth, mDay, type, getNormal(), mMemberId, weekDay = mWeekDay, dialog = mLoadingDialog, onError = {
                cl_empty.visible()
                tv_empty.text = "网络异常, 点击重新加载~"
            }, onSuccess = { bean: ApprovePersonalWorkBean? ->
                val lateList = ArrayList<ApproveOutWorkBean.Late>()
                val memberLate = bean?.lateList
                if (!memberLate.isNullOrEmpty()) {
                    val departmentName = memberLate!![0].departmentName
                    val avatar = memberLate!![0].avatar
                    val name = memberLate!![0].name
                    // The member's late list is used as both approveList and kqList.
                    lateList.add(ApproveOutWorkBean.Late(avatar = avatar, departMentname = departmentName, name = name, memberId = mMemberId, approveList = bean?.lateList ?: ArrayList(), kqList = bean?.lateList
                            ?: ArrayList()))
                }

                val data = ApproveOutWorkBean(leaveNum = bean?.leaveNum
                        ?: 0, totalTime = bean?.totalTime ?: 0, lateList = lateList)
                val temp = convertData(data)
                mData.clear()
                mData.addAll(temp ?: emptyList())
                LogUtil.info(javaClass, "适配器刷新啦啦啦2222222~~  size=${mData.size}" + ", mAdapter.size=${mAdapter?.itemCount}")
                notifyDataSetChanged()
            })
        } else {

            // Every other screen parses the response directly as ApproveOutWorkBean.
            DbResponse4OaAttendance.getRecordStatisticsList(ApproveOutWorkBean::class.java, mYear, mMonth, mDay, type, getNormal(), mMemberId, weekDay = mWeekDay, dialog = mLoadingDialog, onError = {
                cl_empty.visible()
                tv_empty.text = "网络异常, 点击重新加载~"
            }, onSuccess = { bean: ApproveOutWorkBean? ->
                val temp = convertData(bean)
                mData.clear()
                mData.addAll(temp ?: emptyList())
                LogUtil.info(javaClass, "适配器刷新啦啦啦111111~~  size=${mData.size}" + ", mAdapter.size=${mAdapter?.itemCount}")
                notifyDataSetChanged()
            })
        }
    }

    // After a successful load this replaces the network-error text with the screen's own empty
    // notice whenever there are no rows.
    protected open fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
        if (mData.isEmpty()) {
            cl_empty.visible()
            tv_empty.text = getEmptyNotice()
        } else {
            cl_empty.gone()
        }

    }

    protected fun getFillCardNum(callback: OAAttendanceGetFillCardNumBiz.Callback) {
        // Fill-card count for the screen's current year, month and member.
        OAAttendanceGetFillCardNumBiz(callback).getFillCardNum(mYear, mMonth, mMemberId)
    }

    protected fun getExchangeRestTime(onSuccess: (bean: OaAttendanceExchangeBean?) -> Unit) {
        // The month is zero-padded to two digits: month 3 gives year followed by "03", month 11
        // gives year followed by "11".
        val yearMonth = if (mMonth < 10) "${mYear}0${mMonth}" else "$mYear${mMonth}"
        DbResponse4OaAttendance.getExchangeRestTime(yearMonth, mMemberId, onSuccess = onSuccess)
    }


    override fun initialize() {
        // The dialog is created before this first fetch; a fetch started earlier would pass a null
        // dialog.
        mLoadingDialog = RequestLoadingDialog(this)

        getData()
    }


    /**
     * 秒 转成  xx天xx小时
     */
    protected fun formatTime(time: Int?, onlyDay: Boolean = false): String {
        // Seconds are converted to milliseconds in a Long, so Int inputs cannot overflow here.
        val buffer = StringBuffer()
        var milliSecond = (time ?: 0) * 1000L
        // A day part appears only above exactly 24h: 86400 s gives no day and falls through to
        // "24小时".
        if (milliSecond > 24 * 3600 * 1000) {
            val day = milliSecond / (24 * 3600 * 1000)
            buffer.append("${day}天")
            milliSecond %= 24 * 3600 * 1000
        }

        // Hours are shown in tenths and truncated, only above 360 s. For example, 5400 s gives 15
        // tenths, which is "1.5小时", and 90000 s gives "1天" plus 3600 s left over, which is
        // "1天1小时".
        if (milliSecond * 10 > 3600 * 1000 && !onlyDay) {
            val hour = ((milliSecond * 10) / (3600 * 1000)).toInt()
            val hourN = hour / 10
            if (hourN != 0 && (hour % 10 != 0)) {
                buffer.append("${hourN}.${hour % 10}小时")
            } else if (hourN == 0 && (hour % 10 != 0)) {
                buffer.append("0.${hour % 10}小时")
            } else if (hourN != 0 && (hour % 10 == 0)) {
                buffer.append("${hourN}小时")
            }
            milliSecond %= 3600 * 1000
        }

        // Zero, negative or sub-threshold input, or onlyDay with at most one day, falls back to
        // "0天" or "0小时".
        if (buffer.isBlank()) {
            if (onlyDay) {
                buffer.append("0天")
            } else {
                buffer.append("0小时")
            }
        }

        return buffer.toString()
    }

    /**
     * 秒 转成  xx天xx小时
     */
    protected fun getFormatTimeArrayStr(time: Int?, onlyDay: Boolean = false): List<Any> {
        // Same rules as formatTime, but returns number and unit as alternating items so
        // getSpannableString can size the units.
        val array = ArrayList<Any>()
        var mil = (time ?: 0) * 1000L

        // The sign is taken only below -360 s; the magnitude is then formatted and "-" is
        // prefixed. -5400 s gives ["-1.5", "小时"], while -300 s gives ["0", "小时"] with no sign.
        val symbol = if (mil.toLong() * 10 < -1 * 3600 * 1000) {
            mil = -mil
            "-"
        } else {
            ""
        }

        if (mil > 24 * 3600 * 1000) {
            val day = mil / (24 * 3600 * 1000)
            array.add("${day}")
            array.add("天")
            mil %= 24 * 3600 * 1000
        }

        if (mil * 10 > 3600 * 1000 && !onlyDay) {
            val hour = ((mil * 10) / (3600 * 1000)).toInt()
            val hourN = hour / 10
            if (hourN != 0 && (hour % 10 != 0)) {
                array.add("${hourN}.${hour % 10}")
                array.add("小时")
            } else if (hourN == 0 && (hour % 10 != 0)) {
                array.add("0.${hour % 10}")
                array.add("小时")
            } else if (hourN != 0 && (hour % 10 == 0)) {
                array.add("${hourN}")
                array.add("小时")
            }
            mil %= 3600 * 1000
        }

        if (array.isEmpty()) {
            if (onlyDay) {
                array.add("0")
                array.add("天")
            } else {
                array.add("0")
                array.add("小时")
            }
        }

        if (symbol.isNotEmpty()) {
            // The list is never empty at this point, so index 0 always exists.
            array[0] = symbol + array[0]
        }

        return array
    }

    // Joins the parts and applies an AbsoluteSizeSpan of mTextSize pixels to every odd-index part.
    // For example, ["1", "天", "2.5", "小时"] becomes "1天2.5小时" with spans on ranges 1..2 and 5..7.
    protected fun getSpannableString(txt: List<Any>): SpannableString {
        val str = txt.joinToString("")

        val spannableString = SpannableString(str)

        var sLen = 0
        for (i in txt.indices) {
            if (i % 2 == 1) {
                spannableString.setSpan(AbsoluteSizeSpan(mTextSize), sLen, sLen + txt[i].toString().length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Each part's length is added whether or not it is spanned, so sLen always marks where
            // the next part starts.
            sLen += txt[i].toString().length
        }
        return spannableString
    }


    /**
     * 间隔处理 奇数项为主要数字, str
     */
    protected fun getSpannableString(vararg txt: Any): SpannableString {
        // Vararg form of the list version with the same indexing, e.g. getSpannableString(3, "次")
        // sizes only "次".
        val str = txt.joinToString("")

        val spannableString = SpannableString(str)

        var sLen = 0
        for (i in txt.indices) {
            if (i % 2 == 1) {
                spannableString.setSpan(AbsoluteSizeSpan(mTextSize), sLen, sLen + txt[i].toString().length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sLen += txt[i].toString().length
        }
        return spannableString
    }
}
