/*
 * Drives the attendance schedule screen: a calendar with month markers, the selected day's shift
 * status, and the clock-in flow with Wi-Fi or location checks and an optional face photo. A
 * refresh (on resume, on location change, after a sign or at a timed boundary) calls nowSignInfo.
 * Its response is stored in mCurrentAttendanceInfo, and setCurrentSignRule turns it into a status
 * code pushed to schedule_view and mStatus. After that, a chain of is-work and record requests
 * fills attendance_view, while a separate month chain (is-work, then late list) marks calendar
 * days. The flags initMonthData and initSelectDayData stop these chains from reloading on every
 * response until the next refresh resets them. Signing goes invalidSign → setSignType → photo
 * upload or sign → Wi-Fi, location or overtime submit → refresh.
 */
package com.app.zsha.oa.attendance.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.app.library.activity.BaseFragment
import com.app.library.utils.LogUtil
import com.app.widget.attendance.AttendanceMultiItem
import com.app.widget.attendance.ImageLoader
import com.app.widget.calendar.CusCalendarView
import com.app.widget.calendar.bean.DateBean
import com.app.widget.calendar.util.CalendarUtil
import com.app.widget.calendar.util.TimeUtil
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.dialog.widget.showSignSuccessDialog
import com.app.zsha.extend.try2Int
import com.app.zsha.extend.try2Long
import com.app.zsha.extend.visible
import com.app.zsha.extend.gone
import com.app.zsha.oa.activity.OAApproveNewListActivity
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity
import com.app.zsha.oa.attendance.bean.OAAttendanceMonthDayBean
import com.app.zsha.oa.attendance.bean.OaAttendanceSignAndRecordBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.attendance.event.RefreshCenterEvent
import com.app.zsha.oa.attendance.old.OAAttendanceExceptionActivity
import com.app.zsha.oa.bean.OAAttendanceRecordBean
import com.app.zsha.oa.bean.OAAttendanceRecordListBean
import com.app.zsha.oa.bean.OAAttendanceSettingBean
import com.app.zsha.oa.bean.OAAttendanceShiftBean
import com.app.zsha.oa.bean.OAAttendenceGropBean
import com.app.zsha.oa.bean.OACurrentAttendanceInfo
import com.app.zsha.oa.bean.OAPermissionListBean
import com.app.zsha.oa.bean.OAPictureBean
import com.app.zsha.oa.bean.SignDetainBean
import com.app.zsha.oa.bean.TotalLateBean
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.util.OAImageUtils
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.CustomCameraActivity
import com.app.zsha.utils.DeviceUtils
import com.app.zsha.utils.GlideLoadUtils
import com.app.zsha.utils.LocationUtils
import com.app.zsha.utils.PictureUtil
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil

import java.io.IOException

import kotlinx.android.synthetic.main.oa_attendance_fragment_schedule.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: OA-新排班/打卡界面
 */
class OAAttendanceScheduleFragment : BaseFragment(), AMapLocationListener {

    /*-------------------------- 请求 --------------------------*/

    /**
     * 当前打卡规则(当前状态)
     */
    private var mCurrentSignRuleRequest: CommonHttpBiz<OACurrentAttendanceInfo>? = null

    /**
     * 排班打卡规则
     */
    private var mTodaySignRuleRequest: CommonHttpBiz<OAAttendanceSettingBean>? = null

    /**
     * 日排班规则
     */
    private var mSignDayRuleRequest: CommonHttpBiz<OAAttendanceShiftBean>? = null

    /**
     * 月平日是否工作日
     */
    private var mSignMonthIsWorkRequest: CommonHttpBiz<OAAttendanceMonthDayBean>? = null

    /**
     * 日平日是否工作日
     */
    private var mSignDayIsWorkRequest: CommonHttpBiz<OAAttendanceMonthDayBean>? = null

    /**
     * 月迟到早退信息
     */
    private var mSignMonthRequest: CommonHttpBiz<TotalLateBean>? = null

    /**
     * 日打卡记录
     */
    private var mSignRecordRequest: CommonHttpBiz<OAAttendanceRecordBean>? = null

    /**
     * 打卡
     */
    private var mSignRequest: CommonHttpBiz<Any>? = null

    /**
     * 获取OA权限列表
     */
    private var mSignPermissionRequest: CommonHttpBiz<OAPermissionListBean>? = null

    /*-------------------------- View --------------------------*/

    /**
     * 排班一般信息 View
     */
    private var mLayout: View? = null

    /**
     * 日历 View
     */
    private var mCalendarView: CusCalendarView? = null

    /*-------------------------- 数据 --------------------------*/

    /**
     * 当前的日期数据
     */
    private var mCurrentDateBean: DateBean = CalendarUtil.getDateBean()

    /**
     * 月日期数据
     */
    private val mMonthDate = ArrayList<DateBean>()

    /**
     * 当前显示详情
     * true: 当前是详情
     * false: 首页排班表
     */
    private var mShowInDetail = false

    /**
     * 刷新规则的时间点(为下次打卡时间 OR 下班时间)
     */
    private var mRefreshSignRuleTime = Long.MAX_VALUE

    /**
     * 今日的打卡记录
     */
    private var mTodaySignRecord: MutableList<MutableList<OAAttendanceRecordListBean>> = mutableListOf()

    /**
     * 当前时间
     */
    private var mCurrentTime: Long = System.currentTimeMillis()

    /**
     * 是否机动考勤
     */
    private var isJidongAttendance: Boolean = false

    /**
     * 是否是机动打卡
     */
    private var mIsManeuverRecord = false

    /**
     * 当前企业的审批类型列表
     */
    internal val mApproveTypeList: MutableList<FlowTypeListModel.FlowTypeListModelItem> = mutableListOf()

    /**
     * 收到刷新事件后 5 秒内为 true
     */
    private var isInitSignRule: Boolean = false

    /**
     * 分析各种信息后产生的状态值(每当status变化或者location变化需要重新判断)
     */
    private var mStatus: Int = SIGN_STATUS_NULL_SIGN


    /*-------------------------- Info --------------------------*/

    /**
     * 位置信息
     */
    private var mAMapLocation: AMapLocation? = null

    /**
     * 当前WIFI信息
     */
    private var wifiInfo: WifiInfo? = null

    /**
     * 排班规则
     */
    private var mSignRule: OAAttendanceSettingBean? = null

    /**
     * 当前打卡状态信息
     */
    private var mCurrentAttendanceInfo: OACurrentAttendanceInfo? = null

    /**
     * 是否符合打卡时间范围
     */
    private var inTimeRange: Boolean = false

    /**
     * 是否符合wifi和位置签到范围
     */
    private var inWifiLocationRange: Boolean = false

    /**
     * 是否已拿到月迟到早退信息
     */
    private var initMonthData: Boolean = false

    /**
     * 是否已初始化选中日的数据
     */
    private var initSelectDayData: Boolean = false

    /**
     * wifi位置信息
     */
    private var mWifiDetailBean: SignDetainBean? = null

    /**
     * 位置详细信息
     */
    private var mLocationDetailBean: SignDetainBean? = null

    /**
     * wifi、位置
     */
    private var mWifiAndLocationDesc: String? = null

    /**
     * 加载框
     */
    private var mLoadingDialog: RequestLoadingDialog? = null

    /**
     * 企业ID
     */
    private var mCompanyId: String? = null

    /**
     * Set from set_info.id on each nowSignInfo response, and used by getDayIsWork as the group id
     * when mCurrentAttendanceInfo has no set_info.
     */
    private var tempPid: String? = null


    /*-------------------------- Static --------------------------*/

    companion object {
        /**
         * 未到签到、签退时间
         */
        const val SIGN_STATUS_BEFORE_IN = 1001
        /**
         * Sign-in phases use 100x values and sign-out phases use 200x values, paired by the doc
         * comment above each pair. mStatus holds one of these, and invalidSign and setSignType
         * branch on it.
         */
        const val SIGN_STATUS_BEFORE_OUT = 2001
        /**
         * 正常签到、签退
         */
        const val SIGN_STATUS_SIGN_IN = 1002
        const val SIGN_STATUS_SIGN_OUT = 2003
        /**
         * 迟到、早退(无顺序)
         */
        const val SIGN_STATUS_LATER_IN = 1003
        const val SIGN_STATUS_EARLY_OUT = 2002
        /**
         * 已经签到、签退
         */
        const val SIGN_STATUS_SIGN_IN_ED = 3001
        const val SIGN_STATUS_SIGN_OUT_ED = 3002
        /**
         * 已过签到、签退时间
         */
        const val SIGN_STATUS_AFTER_IN = 1004
        /**
         * Assigned by setCurrentSignRule when the server time is past the sign-out window. The
         * record is then shown with status "4" and clocking in is blocked.
         */
        const val SIGN_STATUS_AFTER_OUT = 2004
        /**
         * 当日无排班信息
         */
        const val SIGN_STATUS_NULL_SIGN = 3003
        /**
         * 机动打卡
         */
        const val SIGN_STATUS_JIDONG_SIGN = 3004
        /**
         * 休息日
         */
        const val SIGN_STATUS_REST = 3005


        /**
         * 缺外勤、外勤待审核
         *
         */
        const val SIGN_STATUS_OUT_WORK = 4001
        /**
         * 加班、加班待审核
         */
        const val SIGN_STATUS_OVER_WORK = 4002
        /**
         * 出差、出差待审核
         */
        const val SIGN_STATUS_BUSINESS = SIGN_STATUS_OVER_WORK
        /**
         * 调班、调班待审核
         */
        const val SIGN_STATUS_EXCHANGE_WORK = SIGN_STATUS_OVER_WORK
        /**
         * 调休、调休待审核
         */
        const val SIGN_STATUS_EXCHANGE_REST = SIGN_STATUS_OVER_WORK
        /**
         * 打开新的排班打卡
         * @param dateBean 选中的日期, 为NULL默认定位今天
         */
        fun newInstance(dateBean: DateBean? = null): OAAttendanceScheduleFragment {
            // solar is read as year, month and day at indexes 0, 1 and 2, and every other use of
            // DateBean in this class follows the same layout.
            dateBean?.let { LogUtil.info(Companion::class.java, "启动签到排班表界面, ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}") }
            // The key is stored even when dateBean is null. initArguments reads it back, and only
            // a non-null bean switches the fragment into detail mode.
            val bundle = Bundle().apply { putSerializable("extra:bean", dateBean) }
            return OAAttendanceScheduleFragment().apply { arguments = bundle }
        }
    }

    /*-------------------------- override --------------------------*/

    override fun useEventBus(): Boolean = true

    /**
     * The inflated layout is kept in mLayout, so a later call returns the same view tree instead
     * of inflating a new one.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        if (mLayout == null) mLayout = inflater?.inflate(R.layout.oa_attendance_fragment_schedule, null)
        return mLayout!!
    }

    /**
     * initArguments must run first because both view initialisers read mShowInDetail and
     * mCurrentDateBean, which it sets.
     */
    override fun findView() {
        initArguments()
        initScheduleView()
        initAttendanceView()
    }

    /**
     * 初始化 intent 数据
     */
    private fun initArguments() {
        (arguments?.getSerializable("extra:bean") as? DateBean)?.let { mShowInDetail = true; mCurrentDateBean = it }
    }

    /**
     * 初始化打卡情况详情界面
     */
    private fun initAttendanceView() {
        // Only detail mode shows the record panel and wires its missed-sign request, which passes
        // the current year and month plus the tapped record id.
        if (mShowInDetail) {
            attendance_view.visible()
            attendance_view.showDetail(true)
            attendance_view.setApplyForgetSign { OAApproveLostSignSelectActivity.launch(activity, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], selectModel = false, recordId = it) }
        } else {
            attendance_view.gone()
        }
        // The record-detail link is wired in both modes, so it is already set if setStatus later
        // makes the panel visible.
        attendance_view.setLookSignRecord { OAAttendanceDetailActivity.launch(context, mCurrentDateBean) }
        // A null URL becomes an empty string so Glide falls back to the default head drawable.
        attendance_view.setImageLoader(object : ImageLoader {
            override fun load(img: ImageView?, url: String?) {
                img?.let { GlideLoadUtils.getInstance().glideLoad(context, url ?: "", it, R.drawable.com_default_head_ic) }
            }

            override fun lookImages(position: Int, imgUrls: MutableList<String>) {
                OAImageUtils.lookImages(context, position, imgUrls)
            }
        })
    }

    /**
     * 初始化排班 View
     */
    private fun initScheduleView() {
        // The calendar is opened on mCurrentDateBean, which is today unless a date came in through
        // the arguments.
        mCalendarView = schedule_view?.getCalendarView()
        if (mShowInDetail) schedule_view.setExpandStatus(true) else schedule_view.setExpandStatus(null)
        mCalendarView?.setCurrentData(mCurrentDateBean)
        // The sign button dispatches on the status text schedule_view currently shows. "10" and
        // "9" open the out-sign screen with "1" and "9"; every other status goes through the
        // in-range checks in invalidSign.
        schedule_view.sign = {
            when (schedule_view.getStatus()) {
                "10" -> OAAttendanceOutSignActivity.launch(context, mCurrentAttendanceInfo, "1")
                "9" -> OAAttendanceOutSignActivity.launch(context, mCurrentAttendanceInfo, "9")
                else ->  invalidSign()
            }
        }
        schedule_view.setImageLoader(object : ImageLoader {
            override fun load(img: ImageView?, url: String?) {
                img?.let { GlideLoadUtils.getInstance().glideLoad(context, url ?: "", it, R.drawable.com_default_head_ic) }
            }

            override fun lookImages(position: Int, imgUrls: MutableList<String>) {
                OAImageUtils.lookImages(context, position, imgUrls)
            }
        })
        // Only moves the calendar. Reloading for the new month happens in the month-change
        // listener below.
        schedule_view.lastNextMonth = { isLast ->
            if (isLast) mCalendarView?.lastMonth() else mCalendarView?.nextMonth()
        }
        schedule_view.setOnSelectDayChangeListener {
            LogUtil.info(javaClass, "选择日期信息发生变化, ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}")
            refreshSelectDay(it)
        }
        // initMonthData is cleared before getMonthInfo, because getMonthInfo sends its request
        // only while the flag is false.
        schedule_view.setOnSelectMonthChangeListener {
            LogUtil.info(javaClass, "选择月份信息发生变化, ${it.solar[0]}年${it.solar[1]}月${it.solar[2]}")
            initMonthData = false
            refreshSelectDay(it)
            getMonthInfo()
        }
        // Each tick updates mCurrentTime, which the device-exception check reads. A rule refresh
        // fires only when a tick value equals mRefreshSignRuleTime exactly. That field starts at
        // Long.MAX_VALUE, so nothing fires until setCurrentSignRule assigns a boundary.
        schedule_view.onChronometerTickListener = {
            mCurrentTime = it
            if (it == mRefreshSignRuleTime) onMessageEvent(RefreshCenterEvent(false))
            setArrowWifiAndLocation()
        }
        schedule_view.lookDetail = { date ->
            OAAttendanceDetailActivity.launch(context, date)
        }
        // Year and month come from mCurrentDateBean, not from the callback date; only the record
        // id comes from the callback.
        schedule_view.setApplyForgetSign { date -> OAApproveLostSignSelectActivity.launch(activity, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], selectModel = false, recordId = date) }
        schedule_view.applyOut = ScheduleOutingAction(this)
        schedule_view.applyLeave = ScheduleLeaveTypeOneAction(this)
        schedule_view.applyOverWork = ScheduleOvertimeAction(this)
        schedule_view.applyExchangeWork = ScheduleAdjustAction(this)
        // Reporting a device problem requires a sign group unless the shift is flexible. Both
        // shift ends are built as today's date plus the HH:mm from set_info.
        schedule_view.deviceException = setDeviceException@{//手机故障补卡
            if (mCurrentAttendanceInfo?.set_info == null && !isJidongAttendance) {
                toast("获取签到组信息失败")
                return@setDeviceException
            }
            val stime = mCurrentAttendanceInfo?.set_info?.stime
            val nowTimeStr = OATimeUtils.getCurrentTime("yyyy.MM.dd") + " " + stime
            val nowTime = OATimeUtils.getLongTime(nowTimeStr, "yyyy.MM.dd HH:mm")

            val etime = mCurrentAttendanceInfo?.set_info?.etime
            val endTimeStr = OATimeUtils.getCurrentTime("yyyy.MM.dd") + " " + etime
            val endTime = OATimeUtils.getLongTime(endTimeStr, "yyyy.MM.dd HH:mm")
            // Blocks the report in the second half of a shift while sign-out is pending (status
            // 2). For example, with stime 09:00 and etime 18:00 the midpoint is 13:30, so a report
            // between 13:30 and 18:00 is refused.
            if ((nowTime + endTime) / 2 <= mCurrentTime && endTime > mCurrentTime && mCurrentAttendanceInfo?.status == 2) {
                toast("未到签退时间无法报备! ")
                return@setDeviceException
            }
            // For statuses 4 and 5 the record's times overwrite set_info in place. The change
            // stays on mCurrentAttendanceInfo until the next nowSignInfo response replaces the
            // object.
            if (mCurrentAttendanceInfo?.status == 4 || mCurrentAttendanceInfo?.status == 5) {
                val recordBean = mCurrentAttendanceInfo?.record_info
                recordBean?.let {
                    mCurrentAttendanceInfo?.set_info?.stime = it.stime
                    mCurrentAttendanceInfo?.set_info?.etime = it.etime
                }
            }
            val intent = Intent(activity, OAAttendanceExceptionActivity::class.java)
            intent.putExtra("gropBean", mCurrentAttendanceInfo?.set_info)
            intent.putExtra("status", mCurrentAttendanceInfo?.status?:1)
            // Android reports the SSID wrapped in double quotes, so they are removed before the
            // name is sent or compared. The same is done everywhere in this class.
            intent.putExtra("mac", wifiInfo?.ssid?.replace("\"", ""))
            intent.putExtra("lat", mAMapLocation?.latitude?:0.0)
            intent.putExtra("lng", mAMapLocation?.longitude?:0.0)
            startActivity(intent)
        }
        // All six look-apply callbacks open the same approval detail, found through the current
        // record.
        schedule_view.lookLeaveApply = { goApproveDetail() }
        schedule_view.lookExchangeWorkApply = { goApproveDetail() }
        schedule_view.lookExchangeRestApply = { goApproveDetail() }
        schedule_view.lookOvertimeApply = { goApproveDetail() }
        schedule_view.lookOutApply = { goApproveDetail() }
        schedule_view.lookOutWorkApply = { goApproveDetail() }
        // mMonthDate is a snapshot of the calendar's day list. The month responses mutate it and
        // hand it back through notifyCalendarView.
        mCalendarView?.let { mMonthDate.clear(); mMonthDate.addAll(it.dateBean) }
    }

    private fun goApproveDetail() {
        // The approval id is read from the address field, preferring out_record_info over
        // record_info.
        val id: String? = mCurrentAttendanceInfo?.out_record_info?.address ?: mCurrentAttendanceInfo?.record_info?.address
        if (id.isNullOrBlank()) {
            toast("获取审批数据失败, 请前往审批列表查看")
        } else {
            val mBundle = Bundle().apply {
                putString("extra:id", id)
                putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
                putInt("extra:is_recycle_bin", 0)
            }
            // Request code 256 is not handled in onActivityResult below, which only acts on code
            // 3.
            startActivityForResult(ApproveDetailsNewActivity::class.java, mBundle, 256)
        }
    }

    /**
     * 请求审批类型列表
     */
    internal fun doAfterGetApproveType(doAfter: () -> Unit) {
        // A new request object is built on each call. On success the list is replaced with the
        // non-null items and then doAfter runs; on error only a toast is shown and doAfter is
        // skipped.
        CommonHttpBiz(FlowTypeListModel.FlowTypeListModelItem::class.java)
                .onSuccessArray { it ->
                    mApproveTypeList.clear()
                    mApproveTypeList.addAll(it.filterNotNull())
                    doAfter()
                }
                .onError { msg, e -> toast(msg) }
                .request("member/approve/getFlowTypeList",
                        DataManager.getSimpleKeyValue("type", "1"), mLoadingDialog)
    }

    /**
     * 刷新选择的日期
     */
    private fun refreshSelectDay(dateBean: DateBean) {
        // The month snapshot is refreshed because a new day may belong to a newly shown month.
        // Today goes through nowSignInfo; any other day starts directly with its is-work request.
        mCurrentDateBean = dateBean
        mCalendarView?.let { mMonthDate.clear();mMonthDate.addAll(it.dateBean) }
        if (schedule_view.isToday) {
            setArrowWifiAndLocation()
            getTodaySignRule()
        } else {
            getDayIsWork()
        }
    }

    /**
     * 对班次规则的信息按照升序排序
     */
    private fun orderSignRuleByTime(signRules: MutableList<OAAttendenceGropBean>? = mSignRule?.sign_rule) {
        // Exchange sort by stime parsed as HH:mm, done in place on the caller's list.
        // signRules[index] is read again inside the inner loop because swaps change it. For
        // example, [10:00, 08:00, 09:00] becomes [08:00, 10:00, 09:00] after index 0, then [08:00,
        // 09:00, 10:00] after index 1.
        signRules?.forEachIndexed { index, _ ->
            signRules.forEachIndexed { index2, rule2 ->
                val rule1 = signRules[index]
                if (index2 > index) if (isRule1LaterRule2(rule1, rule2)) {
                    signRules[index] = rule2
                    signRules[index2] = rule1
                }
            }
        }
        // The stored today records are dropped every time rules are reordered, which happens on
        // each common-record response.
        mTodaySignRecord.clear()
    }

    /**
     * 判断 rule1 是否比 rule2 要晚
     */
    private fun isRule1LaterRule2(rule1: OAAttendenceGropBean, rule2: OAAttendenceGropBean): Boolean =
            OATimeUtils.getLongTime(rule1.stime.toString(), "HH:mm") > OATimeUtils.getLongTime(rule2.stime.toString(), "HH:mm")

    /*-------------------------- 定位 --------------------------*/
    override fun onLocationChanged(location: AMapLocation?) {
        // Fixes are ignored when they are null or when a day other than today is selected.
        // Otherwise they are kept for the sign and nowSignInfo requests, and a full refresh
        // follows.
        LogUtil.info(javaClass, "更新获取到的定位信息: ${location?.address}")
        if (location != null && schedule_view.isToday) {
            mAMapLocation = location
            onMessageEvent(RefreshCenterEvent(true))
        }
    }

    /**
     * 刷新位置详细文字
     */
    private fun setArrowWifiAndLocation() {
        // Wi-Fi is checked before location, so a matching Wi-Fi sets the description even when a
        // location entry also matches. Nothing is updated for days other than today.
        if (schedule_view.isToday) {
            when {
                invalidWifi() -> {
                    inWifiLocationRange = true
                    mWifiAndLocationDesc = "已进入Wi-Fi签到范围：" + wifiInfo?.ssid?.replace("\"", "")
                }
                invalidLocation() -> {
                    inWifiLocationRange = true
                    mWifiAndLocationDesc = "已进入签到范围：" + (mLocationDetailBean?.address?.split(",")?.get(0) ?: "-")
                }
                else -> {
                    inWifiLocationRange = false
                    schedule_view.setArrowWifiAndLocation(false)
                }
            }
            // The arrow turns on only when both the place check and the time window pass.
            // inTimeRange comes from the last setCurrentSignRule run.
            if (inWifiLocationRange && inTimeRange) schedule_view.setArrowWifiAndLocation(true, mWifiAndLocationDesc)
            else schedule_view.setArrowWifiAndLocation(false, null)
        }
    }

    /**
     * 是否在已配置的WIFI范围内
     */
    private fun invalidWifi(): Boolean {
        // Reads the Wi-Fi connection again first. It returns true on the first sign_detail entry
        // of type "1" whose name equals the current SSID, whose set_id is the current group, and
        // whose distance is under 300. That entry is kept in mWifiDetailBean, and its distance is
        // sent with a Wi-Fi sign.
        initWifiInfo()
        mCurrentAttendanceInfo?.sign_detail?.forEach {
            if (it.type == "1"
                    && it.mac_name == wifiInfo?.ssid?.replace("\"", "")
                    && it.set_id == mCurrentAttendanceInfo?.set_info?.id
                    && it.distance < 300) {
                mWifiDetailBean = it
                return true
            }
        }
        return false
    }

    /**
     * 是否在已配置的位置范围内
     */
    private fun invalidLocation(): Boolean {
        // Returns true on the first type "2" entry of the current group whose server-reported
        // distance is below its accuracy parsed as an integer. The entry is stored in
        // mLocationDetailBean, whose address supplies the range text.
        mCurrentAttendanceInfo?.sign_detail?.forEach {
            if (it.type == "2"
                    && it.distance < it.accuracy.try2Int()
                    && it.set_id == mCurrentAttendanceInfo?.set_info?.id) {
                mLocationDetailBean = it
                return true
            }
        }
        return false
    }

    /**
     * 判断是否拥有定位权限, 有则继续执行
     */
    private fun hasLocationPermissions(next: () -> Unit) {
        // next runs only when fine location is already granted at call time. Otherwise a toast is
        // shown and the permission is requested with code 339. Nothing happens if the fragment has
        // no activity.
        activity?.let {
            val noLocationPermission = ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            LogUtil.info(javaClass, "定位权限， 定位=$noLocationPermission")
            if (noLocationPermission) {
                toast("定位权限未开启, 请先开启定位权限！")
                ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 339)
            } else {
                next()
            }
        }
    }

    /*-------------------------- 请求 --------------------------*/

    override fun initialize() {
        // Requests are built before location starts, so a location callback that triggers
        // onMessageEvent finds its request objects in place.
        initWifiInfo()
        initRequest()
        initLocation()
    }

    /**
     * Every resume reloads the current state from the server.
     */
    override fun onResume() {
        super.onResume()
        onMessageEvent(RefreshCenterEvent(true))
    }

    /**
     * Direct calls run on the caller's thread. Events delivered through EventBus use MAIN
     * mode, so they are handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(refreshCenter: RefreshCenterEvent?) {
        // When the stored company id differs from the last one seen, all month markers are cleared
        // so the previous company's days are not shown. On the first call mCompanyId is null, so
        // the markers are cleared unless the stored id is null too.
        if (mCompanyId != DaoSharedPreferences.getInstance().companyId) mMonthDate.forEach { it.isWork = 0; it.status = 0 }
        mCompanyId = DaoSharedPreferences.getInstance().companyId
        LogUtil.info(javaClass, "接收到刷新事件 ${refreshCenter?.onResume} ${DaoSharedPreferences.getInstance().companyId} => ${DaoSharedPreferences.getInstance().companyName}")
        isInitSignRule = true
        // The flag is cleared five seconds later through the view's handler. If schedule_view is
        // null, no reset is posted.
        schedule_view?.postDelayed({ isInitSignRule = false }, 5000L)
        // Clearing both flags lets the chain started by getTodaySignRule reload the selected day
        // and the month once more.
        initMonthData = false
        initSelectDayData = false
        getTodaySignRule()
    }

    /**
     * 初始化定位工具
     */
    internal fun initLocation() {
        LocationUtils.getInstance(activity).activate(activity, this)
    }

    /**
     * 获取当前Wifi信息
     */
    private fun initWifiInfo() {
        // The result is null when the service or the activity is missing. All readers use safe
        // calls, so they then behave as if no Wi-Fi matched.
        wifiInfo = (activity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo
    }

    /**
     * 初始化请求
     */
    private fun initRequest() {
        // Only builds the request objects and their callbacks. Nothing is sent until the getter
        // methods call request.
        initCurrentSignRuleRequest()
        initSignMonthIsWorkRequest()//月是否工作日
        initSignDayIsWorkRequest()//日是否工作日
        initSignMonthRequest()//迟到早退信息
        initSignPermissionRequest()
        initSignRuleRequest()
        initSignRecordRequest()//获取签到记录
        initSign()
        initUploadPicture()
    }

    private fun initSign() {
        // The success dialog receives the server status when maneuver_open is true and 1
        // otherwise. A refresh follows so the screen shows the new record.
        mSignRequest = CommonHttpBiz<Any>(Any::class.java)
                .onSuccess {
                    val current_time = OATimeUtils.getCurrentTime("HH:mm")
                    if(PConstant.isTrue(mCurrentAttendanceInfo?.maneuver_open)) {
                        context?.let { it.showSignSuccessDialog(mCurrentAttendanceInfo?.status, current_time) }
                    }else{
                        context?.let { it.showSignSuccessDialog("1".try2Int(), current_time) }
                    }
                    onMessageEvent(RefreshCenterEvent(true))
                }
                .onError { msg, e -> toast(msg) }
    }

    /**
     * 初始化当前签收状态请求
     */
    private fun initCurrentSignRuleRequest() {
        // This handler drives the whole today flow: it stores the state, syncs the server clock,
        // and recomputes the place check before any status is decided.
        mCurrentSignRuleRequest = CommonHttpBiz(OACurrentAttendanceInfo::class.java)
                .onSuccess {response ->
                    mCurrentAttendanceInfo = response
                    schedule_view?.setServerTime(response?.now?.try2Long())
                    tempPid = response?.set_info?.id
                    setArrowWifiAndLocation()
                    // Runs once per refresh when a day other than today is selected;
                    // initSelectDayData stops later responses from reloading that day again.
                    if (initSelectDayData.not() && schedule_view.isToday.not()) refreshSelectDay(mCurrentDateBean)
                    initSelectDayData = true
                    // Today's is-work request is sent first but answers later. Meanwhile the
                    // status is set from is_set, maneuver_open "2" (flexible, code "1000"),
                    // is_work "2" (rest, code "200"), or the full rule in setCurrentSignRule.
                    if (schedule_view.isToday) {
                        getDayIsWork()
                        if (PConstant.isTrue(response?.is_set)) {
                            if ("2" == response?.maneuver_open) {
                                mStatus = SIGN_STATUS_JIDONG_SIGN
                                inTimeRange = true
                                isJidongAttendance = true
                                setStatus(status = "1000")
                            } else if ("2" == response?.is_work) {
                                mStatus = SIGN_STATUS_REST
                                inTimeRange = false
                                isJidongAttendance = false
                                setStatus(status = "200")
                            } else {
                                isJidongAttendance = false
                                setCurrentSignRule()
                            }
                        } else setStatus(status = "-1")
                    }
                    // Runs for every selected day; getMonthInfo skips the request once the month
                    // has been loaded.
                    getMonthInfo()
                }
                .onError { msg, e -> toast(msg) }
    }

    /**
     * 设置当前状态
     * 假设当前日期是排班表
     */
    private fun setCurrentSignRule() {
        // Turns the current state into one display status and one mStatus, in this priority: not
        // set up, rest, flexible, out-work record, overtime record, already recorded, then
        // time-window checks. Each branch returns once it has set both values.
        LogUtil.info(javaClass, "set_info.isNull=${mCurrentAttendanceInfo?.set_info == null}, " +
                "sign_detail.isNull=${mCurrentAttendanceInfo?.sign_detail == null}, " +
                "is_work=${mCurrentAttendanceInfo?.is_work}")
        /*排班未开启*/
        if (PConstant.isTrue(mCurrentAttendanceInfo?.is_set).not()){
            setStatus(status = "-1")
            mStatus = SIGN_STATUS_NULL_SIGN
            return
        }
        /*休息日 不存在排班或者休息 当日排班为休息日*/
        if (PConstant.isTrue(mCurrentAttendanceInfo?.is_work).not() && !isJidongAttendance) {
            setStatus(status = "200")
            mStatus = SIGN_STATUS_REST
            return
        }

        // Sets the default timed refresh to today's change_time, or 23:59 when there is none. The
        // time-window branches below may move it to a nearer boundary.
        val changeTime = mCurrentAttendanceInfo?.change_time ?: "23:59"
        mRefreshSignRuleTime = OATimeUtils.getLongTime("${OATimeUtils.getCurrentTime("yyyy.MM.dd")} $changeTime", "yyyy.MM.dd HH:mm")

        /*机动班次*/
        if (isJidongAttendance) {
            LogUtil.info(javaClass, "上班==> 机动打卡")
            mStatus = SIGN_STATUS_JIDONG_SIGN
            inTimeRange = true
            isJidongAttendance = true
            setStatus(status = "1000")
            return
        }

        // An out-work record takes priority over the normal record in every check that uses
        // recordInfo.
        val recordInfo = mCurrentAttendanceInfo?.out_record_info ?: mCurrentAttendanceInfo?.record_info
        LogUtil.info(javaClass, "recordInfo?.cusNormal=${recordInfo?.cusNormal}, recordInfo=${recordInfo}")


        // A record whose is_normal is "9" is shown as it stands and ends evaluation with
        // SIGN_STATUS_OUT_WORK.
        if (recordInfo?.is_normal == "9") {
            setStatus(status = recordInfo?.is_normal,
                inWifiAndLocationAndTime = inWifiLocationRange,
                inWifiAndLocationAndTimeTxt = mWifiAndLocationDesc,
                explain = recordInfo?.explain)
            mStatus = SIGN_STATUS_OUT_WORK
            return
        }


        // cusNormal "10", "11" and "12" always end evaluation as OVER_WORK. "13" does so only
        // while the current time is inside its own window, and otherwise falls through to the
        // normal checks.
        when (recordInfo?.cusNormal) {
            "10", "11", "12" -> {
                setStatus(status = recordInfo?.cusNormal,
                    inWifiAndLocationAndTime = inWifiLocationRange,
                    inWifiAndLocationAndTimeTxt = mWifiAndLocationDesc,
                    explain = recordInfo?.explain)
                mStatus = SIGN_STATUS_OVER_WORK
                return
            }
            "13" -> {
                // The record's times overwrite set_info, so the later checks and the
                // device-exception report use the "13" window. A positive over_explain is read as
                // a timestamp and shown as the punch time.
                mCurrentAttendanceInfo?.set_info?.stime = recordInfo?.stime
                mCurrentAttendanceInfo?.set_info?.etime = recordInfo?.etime
                if (recordInfo?.over_explain.try2Long() > 0) {
                    recordInfo?.dkdt = OATimeUtils.getTime(recordInfo?.over_explain, "yyyy-MM-dd HH:mm:ss")
                }
                val startTime = OATimeUtils.getLongTime("${OATimeUtils.getCurrentTime("yyyy.MM.dd")} ${recordInfo?.stime}", "yyyy.MM.dd HH:mm")
                // After-shift records of a cross-day shift end on the next day. For example, stime
                // 20:00, etime 02:00 and remark 班次后 give an end of tomorrow 02:00, so 23:00 is
                // inside the window.
                val endDay = if (PConstant.isTrue(mCurrentAttendanceInfo?.set_info?.isAcross) && "班次后" == recordInfo?.remark) 86400000 else 0
                val endTime = OATimeUtils.getLongTime("${OATimeUtils.getCurrentTime("yyyy.MM.dd")} ${recordInfo?.etime}", "yyyy.MM.dd HH:mm") + endDay
                if (startTime <= mCurrentTime && endTime >= mCurrentTime) {
                    setStatus(status = recordInfo?.cusNormal,
                        inWifiAndLocationAndTime = inWifiLocationRange,
                        inWifiAndLocationAndTimeTxt = mWifiAndLocationDesc,
                        explain = recordInfo?.explain)
                    mStatus = SIGN_STATUS_OVER_WORK
                    return
                }
            }
        }

        val set_info = mCurrentAttendanceInfo?.set_info!!
        // The shift counts as already recorded when the record matches both the group type and the
        // current status. For status 3 and higher it also needs a positive over_explain.
        val isSameStatus = set_info.type == mCurrentAttendanceInfo?.record_info?.set_type
                && "${mCurrentAttendanceInfo?.status}" == mCurrentAttendanceInfo?.record_info?.status
                && if ((mCurrentAttendanceInfo?.status ?: 0) >= 3) { mCurrentAttendanceInfo?.record_info?.over_explain.try2Long() > 0 } else true
        // Statuses "1" and "4" are treated as sign-in phases and all others as sign-out; signOut
        // is passed as the opposite of this.
        val isOnDuty = "${mCurrentAttendanceInfo?.status}" == "1" || "${mCurrentAttendanceInfo?.status}" == "4"
        // A matching record is displayed instead of a sign button. A "13" record during sign-in
        // shows as OVER_WORK; in every other case the record's is_normal and punch time are shown
        // and mStatus becomes SIGN_IN_ED.
        if (isSameStatus) {
            if (recordInfo?.cusNormal == "13") {
                if (isOnDuty) {
                    setStatus(status = recordInfo?.cusNormal,
                            inWifiAndLocationAndTime = inWifiLocationRange,
                            inWifiAndLocationAndTimeTxt = mWifiAndLocationDesc,
                            explain = recordInfo?.explain)
                    mStatus = SIGN_STATUS_OVER_WORK
                } else {
                    setStatus(status = mCurrentAttendanceInfo?.record_info?.is_normal, signOut = !isOnDuty, signTime = mCurrentAttendanceInfo?.record_info?.dkdt, inWifiAndLocationAndTime = inWifiLocationRange, inWifiAndLocationAndTimeTxt = mWifiAndLocationDesc, explain = "")
                    mStatus = SIGN_STATUS_SIGN_IN_ED
                }
            } else {
                setStatus(status = mCurrentAttendanceInfo?.record_info?.is_normal, signOut = !isOnDuty, signTime = mCurrentAttendanceInfo?.record_info?.dkdt, inWifiAndLocationAndTime = inWifiLocationRange, inWifiAndLocationAndTimeTxt = mWifiAndLocationDesc, explain = mCurrentAttendanceInfo?.record_info?.explain)
                mStatus = SIGN_STATUS_SIGN_IN_ED
            }
            return
        }

        // n moves the start by one day (86,400,000 ms) only for an after-shift "13" record on a
        // cross-day shift. across moves the end by one day for every cross-day shift except
        // before-shift "13" records.
        val n = if (PConstant.isTrue(set_info.isAcross) && recordInfo?.cusNormal == "13" && "班次后" == recordInfo?.remark) 86400000 else 0
        val b = PConstant.isTrue(set_info.isAcross) && ("班次前" != recordInfo?.remark || recordInfo?.cusNormal != "13")
        val across =  if(b) 86400000 else 0
        // earliest and latest are minutes turned into milliseconds; "30" gives 1,800,000. The
        // server time is in seconds, so it is scaled to ms to compare with the parsed times.
        val earliest = set_info.earliest.try2Int() * 60 * 1000
        val latest = set_info.latest.try2Int() * 60 * 1000
        val now = mCurrentAttendanceInfo?.now.try2Long() * 1000
        if (isOnDuty) {
            val startTime = n + OATimeUtils.getLongTime("${set_info.daytime} ${set_info.stime}", "yyyyMMdd HH:mm")
            val zeroTime = OATimeUtils.getLongTime("${set_info.daytime} 00:00", "yyyyMMdd HH:mm")
            // Without an earliest offset the window opens at midnight of daytime. For example,
            // stime 09:00 with earliest 60 opens at 08:00: before 08:00 is BEFORE_IN, 08:00 to
            // 09:00 is SIGN_IN, and after 09:00 is LATER_IN.
            val startDkTime = if (earliest > 0) startTime - earliest else zeroTime// start打卡时间
            LogUtil.info(javaClass, "上班状态展示问题: now=$now, startDk=$startDkTime, startTime=$startTime")
            when {
                now < startDkTime -> {//还没到打卡时间
                    LogUtil.info(javaClass, "上班==> 还没到打卡时间段")
                    inTimeRange = false
                    setStatus(status = "0", inWifiAndLocationAndTime = false, inWifiAndLocationAndTimeTxt = "您未在签到时间(${set_info.stime}-${set_info.etime})范围内")
                    // The refresh point becomes the opening moment, so the ticker re-runs the rule
                    // when signing becomes possible. In the next branch it is set to stime, so the
                    // switch to late is shown too.
                    mRefreshSignRuleTime = startDkTime
                    mStatus = SIGN_STATUS_BEFORE_IN
                }
                now <= startTime -> {//正常上班
                    LogUtil.info(javaClass, "上班==> 已经到点, 可以打上班卡")
                    inTimeRange = true
                    setStatus(status = "0", inWifiAndLocationAndTime = inWifiLocationRange, inWifiAndLocationAndTimeTxt = if (inWifiLocationRange) mWifiAndLocationDesc else null)
                    mRefreshSignRuleTime = startTime
                    mStatus = SIGN_STATUS_SIGN_IN
                }
                now > startTime -> {//迟到
                    LogUtil.info(javaClass, "上班==> 迟到打卡时间段")
                    inTimeRange = true
                    setStatus(status = "0", isLater = true, inWifiAndLocationAndTime = inWifiLocationRange, inWifiAndLocationAndTimeTxt = if (inWifiLocationRange) mWifiAndLocationDesc else null)
                    mStatus = SIGN_STATUS_LATER_IN
                }
            }
        } else {
            // Without a latest offset the sign-out window runs to 23:59 of daytime, plus a day for
            // cross-day shifts. For example, etime 18:00 with latest 120: before 18:00 is
            // EARLY_OUT, 18:00 to 20:00 is SIGN_OUT, and after 20:00 is AFTER_OUT.
            val endTime = OATimeUtils.getLongTime("${set_info.daytime} ${set_info.etime}", "yyyyMMdd HH:mm") + across
            val night = across + OATimeUtils.getLongTime("${set_info.daytime} 23:59}", "yyyyMMdd HH:mm")
            val endDkTime = if (latest > 0) endTime + latest else night
            LogUtil.info(javaClass, "下班状态展示问题: now=$now, endTime=$endTime, endDk=$endDkTime")
            when {
                now < endTime -> {//早退
                    LogUtil.info(javaClass, "下班==> 早退打卡时间段")
                    inTimeRange = true
                    setStatus(status = "0", signOut = true, isEarly = true, inWifiAndLocationAndTime = inWifiLocationRange, inWifiAndLocationAndTimeTxt = if (inWifiLocationRange) mWifiAndLocationDesc else null)
                    mRefreshSignRuleTime = endTime
                    mStatus = SIGN_STATUS_EARLY_OUT
                }
                now in endTime..endDkTime -> {//正常下班
                    LogUtil.info(javaClass, "下班==> 正常下班打卡时间段")
                    inTimeRange = true
                    setStatus(status = "0", signOut = true, inWifiAndLocationAndTime = inWifiLocationRange, inWifiAndLocationAndTimeTxt = if (inWifiLocationRange) mWifiAndLocationDesc else null)
                    mRefreshSignRuleTime = endDkTime
                    mStatus = SIGN_STATUS_SIGN_OUT
                }
                else -> {//超过下班打卡时间段, 表示缺卡
                    LogUtil.info(javaClass, "下班==> 超过下班打卡时间段, 直接判断未缺卡")
                    inTimeRange = false
                    // Past the window the status is "4" with the recorded punch time. inTimeRange
                    // is false, so invalidSign refuses to sign.
                    setStatus(status = "4", signOut = isOnDuty, signTime = mCurrentAttendanceInfo?.record_info?.dkdt)
                    mStatus = SIGN_STATUS_AFTER_OUT
                }
            }
        }
    }

    /*-------------------------- 打卡记录 --------------------------*/

    private fun initSignRecordRequest() {
        // Records from the flexible endpoint are all marked normal ("1"). An empty common result
        // is requested again from the rest endpoint. That call sets mIsManeuverRecord, so a second
        // empty answer goes on to convertRecord and the request is not repeated.
        mSignRecordRequest = CommonHttpBiz(OAAttendanceRecordBean::class.java)
                .onSuccess {
                    if (mIsManeuverRecord) it?.record_list?.forEach { bean -> bean.is_normal = "1" }
                    else if (it?.record_list.isNullOrEmpty()) {
                        getDaySignRecord(true)
                        return@onSuccess
                    }
                    convertRecord(it)
                }
                .onError { msg, e -> toast(msg) }
    }

    /**
     * Each record becomes a display item. The record's own date, formatted yyyy-MM-dd, is removed
     * from the remark along with all spaces, so "yyyy-MM-dd 班次前" shows as "班次前".
     */
    private fun convertRecord(recordBean: OAAttendanceRecordBean?) {
        if (schedule_view != null) {
            val attendanceMultiList = mutableListOf<AttendanceMultiItem>()
            recordBean?.record_list?.forEachIndexed { index, item ->
                val time = OATimeUtils.getTime(OATimeUtils.getLongTime(item.dt, "yyyyMMdd"), "yyyy-MM-dd")
                val remark = item.remark?.replace(time, "")?.replace(" ", "")
                // Overtime records with no punch time take it from over_explain read as a
                // timestamp.
                if (item.over_explain.try2Long() > 0 && item.explain.contains("加班")) {
                    if (item.dkdt.isNullOrBlank()) item.dkdt = OATimeUtils.getTime(item.over_explain, "yyyy-MM-dd HH:mm:ss")
                }
                // The face flag passed to the item is the negation of face_check.
                val itemBean = AttendanceMultiItem.AttendanceItemBean(item.id, item.status, item.explain, item.is_normal, item.stime, item.etime, item.out_explain, item.dkdt, remark, !PConstant.isTrue(mCurrentAttendanceInfo?.face_check), item.address, item.face_img)
                attendanceMultiList.add(AttendanceMultiItem(1, itemBean))
            }

            // Today's list goes to the record panel. Any other day shows status "-100" with the
            // list. An empty list falls back to isWork: 0 shows "-1", 1 shows "100" only for
            // future days, and other values show "200".
            if (schedule_view.isToday) {
                setTodayRecord(attendanceMultiList)
            } else {
                setStatus(status="-100", attendanceData = attendanceMultiList)//非最新状态
                schedule_view.updateCurrentDay(mCurrentDateBean)
                LogUtil.info(javaClass, "是否有签到记录:${attendanceMultiList.isEmpty()}, 是否工作日: ${mCurrentDateBean.isWork()}, 时间: ${TimeUtil.isHistoryOrFuture(mCurrentDateBean)}, ${mCurrentDateBean.solar[0]}年${mCurrentDateBean.solar[1]}月${mCurrentDateBean.solar[2]}日")
                if (attendanceMultiList.isEmpty()) {
                    when (mCurrentDateBean.isWork) {
                        0 -> setStatus("-1") // 非排班
                        1 -> {//有排班
                            when {//判断时间段
                                TimeUtil.isHistoryOrFuture(mCurrentDateBean) > 0 -> {
                                    LogUtil.info(javaClass, "未来的打卡记录为空, 不在打卡时间范围内")
                                    setStatus("100", inWifiAndLocationAndTime = false, inWifiAndLocationAndTimeTxt = "您未在签到时间范围内")
                                }
                                else -> {
                                    LogUtil.info(javaClass, "过去的打卡记录为空, 数据为空")
                                }
                            }
                        }
                        else -> setStatus("200") // 休息
                    }
                }
            }
        }
    }

    /**
     * Forwards everything to schedule_view. The default in-range flag is taken from both fields at
     * call time. The record panel is then shown only for today, in detail mode, and when the
     * status is neither "-1" nor "200"; a null status also shows it.
     */
    private fun setStatus(status: String? = null,
                          signOut: Boolean = false,
                          signTime: String? = null,
                          isLater: Boolean = false,
                          isEarly: Boolean = false,
                          inWifiAndLocationAndTime: Boolean = inWifiLocationRange && inTimeRange,
                          inWifiAndLocationAndTimeTxt: String? = null,
                          attendanceData: MutableList<AttendanceMultiItem>? = null,
                          explain: String? = null) {
        schedule_view?.setStatus(status, signOut, signTime, isLater, isEarly, inWifiAndLocationAndTime, inWifiAndLocationAndTimeTxt, explain)
        if (attendanceData != null) schedule_view?.setAttendanceDataList(attendanceData)
        //最新的状态下修改attendance_view 显示或隐藏
        if (schedule_view.isToday) {
            if ("-1" != status && "200" != status && mShowInDetail) attendance_view.visible()
            else attendance_view.gone()
        } else {
            attendance_view.gone()
        }

    }

    /**
     * 设置当日的打卡记录
     */
    private fun setTodayRecord(attendanceData: MutableList<AttendanceMultiItem>) {
        // Uses the same visibility rules as setStatus, but reads the status text schedule_view
        // already holds rather than a passed one.
        LogUtil.info(javaClass, "status=${schedule_view.getStatus()}")
        attendance_view.initData(attendanceData)
        when {
            schedule_view.isToday.not() -> attendance_view.gone()
            mShowInDetail.not() -> attendance_view.gone()
            "-1" == schedule_view.getStatus() -> attendance_view.gone()//排班未开启
            "200" == schedule_view.getStatus() -> attendance_view.gone()//休息
            else -> attendance_view.visible()
        }
    }

    /*-------------------------- 最新排班规则 --------------------------*/

    private fun initSignRuleRequest() {
        // A null body is ignored. Otherwise the rule is stored and the same first-load and today
        // is-work logic as the nowSignInfo handler runs.
        mTodaySignRuleRequest = CommonHttpBiz(OAAttendanceSettingBean::class.java)
                .onSuccess {
                    if (it != null) {
                        mSignRule = it
                        setArrowWifiAndLocation()
                        if (initSelectDayData.not() && schedule_view.isToday.not())
                            refreshSelectDay(mCurrentDateBean)
                        initSelectDayData = true
                        if (schedule_view.isToday) getDayIsWork()
                    }
                }
                .onError { msg, e -> toast(msg) }
    }

    /**
     * 服务器未给今天的排班信息时
     */
    private fun refreshWhenDaySignRuleNull() {
        // isWork 0 shows "-1", 1 shows "-100" and 2 shows "200"; any other value leaves the status
        // unchanged.
        when (mCurrentDateBean.isWork) {
            0 -> setStatus("-1") // 非排班
            1 -> setStatus("-100") //排班, 走日详情值
            2 -> setStatus("200") // 休息
        }
    }

    /*-------------------------- 月详情 --------------------------*/

    /**
     * 获取月信息
     */
    private fun getMonthInfo() {
        // initMonthData becomes true only after the late list arrives, so until then every call
        // restarts the month chain.
        if (initMonthData.not()) {
            getMonthIsWork()
        }
    }

    /*-------------------------- 权限 --------------------------*/
    private fun initSignPermissionRequest() {
        mSignPermissionRequest = CommonHttpBiz(OAPermissionListBean::class.java)
                .onSuccessArray { }
                .onError { _, _ -> }
    }

    /*-------------------------- 月已迟到早退信息 --------------------------*/
    private fun initSignMonthRequest() {
        // Only days present in the late list get their isWork and status changed; other days keep
        // their values. Matching uses year, "mouth" and day against solar.
        mSignMonthRequest = CommonHttpBiz(TotalLateBean::class.java)
                .onSuccess {
                    initMonthData = true
                    it?.late_list?.forEach { lateItem ->
                        val findDay = mMonthDate.firstOrNull { it.solar[0] == lateItem.year && it.solar[1] == lateItem.mouth && it.solar[2] == lateItem.day }
                        findDay?.let { day -> day.isWork = lateItem.iswork; day.status = lateItem.is_normal }
                    }
                    mCalendarView?.notifyCalendarView(mMonthDate)
                }
                .onError { msg, e -> toast(msg) }
    }

    /*-------------------------- 月是否工作日信息 --------------------------*/

    private fun initSignMonthIsWorkRequest() {
        // Updates isWork per listed day. An empty or missing list marks every day 0 before the
        // calendar is redrawn. The late list is requested only after this, so the late markers are
        // applied on top.
        mSignMonthIsWorkRequest = CommonHttpBiz(OAAttendanceMonthDayBean::class.java)
                .onSuccess {
                    it?.detail?.forEach { dayItem ->
                        val findDay = mMonthDate.firstOrNull { it.solar[0] == dayItem.year && it.solar[1] == dayItem.month && it.solar[2] == dayItem.day }
                        findDay?.let { day -> day.isWork = dayItem.isWork() }
                    }
                    if (it?.detail.isNullOrEmpty()) mMonthDate.forEach { it.isWork = 0 }
                    mCalendarView?.notifyCalendarView(mMonthDate)
                    getMonthSignRecord()
                }
                .onError { msg, e -> toast(msg) }
    }

    /*-------------------------- 日是否工作日信息 --------------------------*/

    private fun initSignDayIsWorkRequest() {
        // For today: empty detail shows "-1". If set_info's maneuver_open is not true, the
        // rest-record endpoint is used; otherwise a working first entry uses the common records
        // and a non-working one shows "200". For other days a working entry uses the common
        // endpoint and a non-working one the rest endpoint.
        mSignDayIsWorkRequest = CommonHttpBiz(OAAttendanceMonthDayBean::class.java)
                .onSuccess {
                    if (schedule_view.isToday) {
                        if (it?.detail.isNullOrEmpty()) setStatus(status = "-1")
                        else if (!PConstant.isTrue(mCurrentAttendanceInfo?.set_info?.maneuver_open)) getTodaySignRecord(true)
                        else it?.detail?.get(0)?.isWork().run {
                            if (PConstant.isTrue(this)) getTodaySignRecord(false)
                            else setStatus(status = "200")
                        }
                    } else {
                        if (it?.detail.isNullOrEmpty()) {
                            setStatus(status = "-1")
                        } else it?.detail?.get(0)?.isWork().run {
                            if (PConstant.isTrue(this)) getDaySignRecord(isManeuver = false, set_type = "0")
                            else getDaySignRecord(isManeuver = true, set_type = "1")
                        }
                    }
                }
                .onError { msg, e -> toast(msg) }
    }

    /*-------------------------- 校验相关\吐丝 --------------------------*/

    /**
     * 判断打卡条件
     */
    private fun invalidSign() {
        // Checks run in order: sign group present (unless flexible), time window, then place. When
        // the place check fails, location permission is checked and the place is tested again
        // before the mStatus reason is shown.
        if (!isJidongAttendance && mCurrentAttendanceInfo?.set_info == null) {
            toast("获取签到组信息失败")
            return
        }
        val set_info = mCurrentAttendanceInfo?.set_info
        when {
            inTimeRange.not() -> toast("您未在签到时间(${set_info?.stime}-${set_info?.etime})范围内")
            inWifiLocationRange -> setSignType(mCurrentAttendanceInfo?.set_info)
            else -> hasLocationPermissions {
                // inWifiLocationRange is read again here because it may have changed since the
                // outer check, through ticks or location updates.
                if (inWifiLocationRange) setSignType(mCurrentAttendanceInfo?.set_info)//由于手机不同原因, 应该重新走一次打卡流程
                else {
                    when (mStatus) {
                        SIGN_STATUS_NULL_SIGN -> toast("您目前没有需要打的班次")
                        SIGN_STATUS_SIGN_IN_ED -> toast("已经签到")
                        SIGN_STATUS_SIGN_OUT_ED -> toast("已经签退")
                        SIGN_STATUS_BEFORE_IN, SIGN_STATUS_AFTER_IN -> {
                            toast("您未在签到时间(${mCurrentAttendanceInfo?.set_info?.stime}-${mCurrentAttendanceInfo?.set_info?.etime})范围内")
                        }
                        SIGN_STATUS_BEFORE_OUT, SIGN_STATUS_AFTER_OUT -> {
                            toast("您未在签退时间范围内")
                        }
                        SIGN_STATUS_LATER_IN -> toast("您已经迟到, 无需再打卡")
                        SIGN_STATUS_EARLY_OUT -> toast("您已经早退, 无需再打卡")
                        SIGN_STATUS_OUT_WORK -> toast("您已申请外勤, 无需再打卡")
                        SIGN_STATUS_OVER_WORK -> toast("您目前有申请待审核, 无需打卡")
                        else -> toast("未知错误(${mStatus})")
                    }
                }
            }
        }
    }


    /*-------------------------- 月签到记录 --------------------------*/
    private fun getMonthSignRecord() {
        // Sends the selected month's year and month with the current user id; the answer marks
        // late or early days on the calendar.
        mSignMonthRequest?.request("Api/AttendanceNew/getLateList", DataManager.getMonthSignRecord(mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], 4, member_id = DaoSharedPreferences.getInstance()?.userId), mLoadingDialog)
    }

    /*-------------------------- 日签到记录 --------------------------*/
    private fun getDaySignRecord(isManeuver: Boolean = false, set_type: String? = null) {
        // The flag is set before sending so the shared record handler knows which endpoint
        // answered.
        mIsManeuverRecord = isManeuver
        if (isManeuver) mSignRecordRequest?.request("Api/AttendanceNew/getRestSignRecord", DataManager.getDaySignRestRecord(schedule_view.isToday, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], mCurrentDateBean.solar[2]), mLoadingDialog)
        else mSignRecordRequest?.request("Api/AttendanceNew/getDaySignRecord", DataManager.getDaySignCommRecord(schedule_view.isToday, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], mCurrentDateBean.solar[2]), mLoadingDialog)
    }

    /*-------------------------- 获取是否工作日 --------------------------*/
    private fun getDayIsWork() { //当前页(排班表默认最新时间)
        // Today without scheduling shows "-1" and sends nothing. Otherwise the group id falls back
        // to tempPid when set_info is missing.
        if (schedule_view.isToday && PConstant.isTrue(mCurrentAttendanceInfo?.is_set).not()) {
            setStatus(status = "-1")
            return
        }
        mSignDayIsWorkRequest?.request("Api/AttendanceNew/getRestTime",
        DataManager.getMonthSignDay(mCurrentAttendanceInfo?.set_info?.id ?: tempPid, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], mCurrentDateBean.solar[2], DaoSharedPreferences.getInstance().userId),
        mLoadingDialog)
    }

    /**
     * Unlike getDayIsWork, this still sends the month request after showing "-1", so the calendar
     * gets filled either way.
     */
    private fun getMonthIsWork() {
        if (schedule_view.isToday && PConstant.isTrue(mCurrentAttendanceInfo?.is_set).not()) {
            setStatus(status = "-1")
        }
        mSignMonthIsWorkRequest?.request("Api/AttendanceNew/getRestTime",
        DataManager.getMonthSignDay(mCurrentAttendanceInfo?.set_info?.id, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], member_id = DaoSharedPreferences.getInstance().userId),
        mLoadingDialog)
    }

    /*-------------------------- 初始化获取当前状态 --------------------------*/
    private fun getTodaySignRule() {
        getCurrentSignRule()
    }

    /**
     * Before the first location fix, coordinates are sent as 0.0, 0.0. onLocationChanged repeats
     * the call once a fix arrives.
     */
    private fun getCurrentSignRule() { //仅仅用于当前页，限制了时间(最新)
        mCurrentSignRuleRequest?.request("Api/AttendanceNew/nowSignInfo", DataManager.getSignRule(mAMapLocation?.longitude ?: 0.0, mAMapLocation?.latitude
                ?: 0.0), mLoadingDialog)
    }

    /**
     * 获取今日打卡记录(机动打卡走休息日记录接口)
     */
    private fun getTodaySignRecord(isManeuver: Boolean = false) {
        // Outside detail mode today's records are never requested, so the panel stays hidden
        // anyway.
        if (mShowInDetail.not()) return
        mIsManeuverRecord = isManeuver
        if (isManeuver) {
            mSignRecordRequest?.request("Api/AttendanceNew/getRestSignRecord", DataManager.getDaySignRestRecord(true, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], mCurrentDateBean.solar[2]), mLoadingDialog)
        } else {
            getTodayCommonSignRecord()
        }
    }

    /**
     * 获取常规班次的签到记录
     */
    private fun getTodayCommonSignRecord() {
        // The response's rules are sorted by start time. Each rule's records are then ordered as
        // before-shift "13", sign-in, other non-sign-out records, sign-out, and after-shift "13".
        // A placeholder built from the rule's times stands in for a missing sign-in or sign-out.
        CommonHttpBiz(OaAttendanceSignAndRecordBean::class.java)
                .onSuccess {
                    orderSignRuleByTime(it?.signRuleList)
                    val signList = mutableListOf<OAAttendanceRecordListBean>()
                    it?.signRuleList?.forEach {
                        it?.signList?.forEachIndexed { index, recordInfo ->
                            when (recordInfo?.cusNormal) {
                                "10", "11", "12" -> recordInfo.is_normal = recordInfo.cusNormal
                                "13" -> {
                                    if (recordInfo.over_explain.try2Long() > 0) recordInfo.dkdt = OATimeUtils.getTime(recordInfo.over_explain, "yyyy-MM-dd HH:mm:ss")
                                    recordInfo.is_normal = recordInfo.cusNormal
                                }
                            }
                            LogUtil.info(javaClass, "这是什么鬼 recordInfo is_normal=${recordInfo?.is_normal} , remark=${recordInfo.remark}")
                        }
                        it?.signList?.forEach { item ->
                            if (item?.is_normal == "13" && "班次前" == item.remark) signList.add(item)
                        }
                        val startFind = it?.signList?.firstOrNull { item -> item.status == "1" }
                        if (startFind == null) signList.add(OAAttendanceRecordListBean(it.stime, it.etime, "1"))

                        // This pass also adds the sign-in record found above, since that record
                        // has status "1" and not "2".
                        it?.signList?.forEach { item ->
                            if (item?.is_normal != "13" && item?.status != "2") signList.add(item)
                        }
                        val endFind = it?.signList?.firstOrNull { item -> item.status == "2" }
                        signList.add(endFind ?: OAAttendanceRecordListBean(it.stime, it.etime, "2"))

                        it?.signList?.forEach { if (it?.is_normal == "13" && "班次后" == it.remark) signList.add(it) }
                        LogUtil.info(javaClass, "是否获取到上班打卡记录: ${startFind != null}, 是否获取到下班打卡记录: ${true}")
                    }

                    val results = mutableListOf<AttendanceMultiItem>()
                    // "9" and "10" items are skipped when their address equals the previous
                    // item's, which removes consecutive duplicates. For example, two "10" items
                    // with the same address in a row give one row.
                    signList.forEachIndexed { index, r ->
                        val itemBean = AttendanceMultiItem.AttendanceItemBean(r.id, r.status, r.explain, r.is_normal, r.stime, r.etime, r.out_explain, r.dkdt, r.remark, !PConstant.isTrue(mCurrentAttendanceInfo?.face_check), r.address, r.face_img)
                        when (r.cusNormal) {
                            "9" -> if (index > 0) {
                                val lastIndex = signList[index - 1]
                                if (r.address != lastIndex.address) results.add(AttendanceMultiItem(1, itemBean))
                            } else results.add(AttendanceMultiItem(1, itemBean))
                            "10" -> if (index > 0) {
                                val lastIndex = signList[index - 1]
                                if (r.address != lastIndex.address) results.add(AttendanceMultiItem(1, itemBean))
                            } else results.add(AttendanceMultiItem(1, itemBean))
                            else -> results.add(AttendanceMultiItem(1, itemBean))
                        }
                    }

                    setTodayRecord(results)
                }
                .onError { msg, e -> toast(msg) }
                .request("Api/AttendanceNew/getDaySignRecord", DataManager.getDaySignCommRecord(true, mCurrentDateBean.solar[0], mCurrentDateBean.solar[1], mCurrentDateBean.solar[2]), mLoadingDialog)
    }

    /**
     * 得到打卡属性
     *
     * @param item
     */
    private fun setSignType(item: OAAttendenceGropBean?) {
        // setCurrentSignRule runs again first so mStatus matches the current time. Statuses
        // outside the sign-in and sign-out groups, such as OUT_WORK, OVER_WORK, NULL_SIGN or REST,
        // return here without any message.
        setCurrentSignRule()//回调后可能状态[status]会变化
        val type: String = when (mStatus) {
            SIGN_STATUS_SIGN_IN_ED, SIGN_STATUS_JIDONG_SIGN, SIGN_STATUS_SIGN_IN, SIGN_STATUS_AFTER_IN, SIGN_STATUS_LATER_IN, SIGN_STATUS_BEFORE_IN -> {
                "签到"
            }
            SIGN_STATUS_SIGN_OUT_ED, SIGN_STATUS_SIGN_OUT, SIGN_STATUS_AFTER_OUT, SIGN_STATUS_EARLY_OUT, SIGN_STATUS_BEFORE_OUT -> {
                "签退"
            }
            else -> return
        }
        // A photo is required when the group's face_check is not true. Otherwise the sign is sent
        // directly.
        val isFacePrivilege = !PConstant.isTrue(item?.face_check)
        val isFaceAuthentication = isFacePrivilege
        when (mStatus) {
            SIGN_STATUS_SIGN_IN_ED -> toast("已经签到")
            SIGN_STATUS_SIGN_OUT_ED -> toast("已经签退")
            SIGN_STATUS_JIDONG_SIGN -> {
                if (isFaceAuthentication) takePhoto("面部识别签到", "您将拍摄一张本人照片\n进行面部识别签到") else sign()
            }
            SIGN_STATUS_SIGN_OUT -> {
                if (isFaceAuthentication) takePhoto("面部识别$type", "您将拍摄一张本人照片\n进行面部识别$type") else sign(isSignIn = "签到" == type)
            }
            SIGN_STATUS_SIGN_IN -> {
                if (isFaceAuthentication) takePhoto("面部识别$type", "您将拍摄一张本人照片\n进行面部识别$type") else sign(isSignIn = "签到" == type)
            }
            SIGN_STATUS_LATER_IN -> {
                if (isFaceAuthentication) takePhoto("面部识别签到", "您将拍摄一张本人照片\n进行面部识别签到") else sign()
            }
            // An early sign-out needs a confirmation first; the photo or the sign runs only after
            // the user accepts.
            SIGN_STATUS_EARLY_OUT -> {
                context.showAskTitleSureCancelDialog(content = "还未到签退时间，签退后您将被记为早退，是否签退", title = "签退") {
                    if (isFaceAuthentication) takePhoto("面部识别签退", "您将拍摄一张本人照片\n进行面部识别签退") else sign(isSignIn = false)
                }
            }
            SIGN_STATUS_BEFORE_IN -> {
                LogUtil.info(javaClass, "您未在签到时间范围内 mStatus=$mStatus")
                toast("您未在签到时间范围内")
            }
            SIGN_STATUS_BEFORE_OUT, SIGN_STATUS_AFTER_IN, SIGN_STATUS_AFTER_OUT -> {
                LogUtil.info(javaClass, "您未在签到时间范围内 mStatus=$mStatus")
                toast("您未在签到时间范围内")
            }
            else -> {
                toast("获取签到组信息失败")
            }
        }
    }

    /**
     * 签到
     *
     * @param isSignIn
     * *
     * @param imgUrl
     */
    private fun sign(isSignIn: Boolean = true, imgUrl: String? = null) {

        // Record statuses "4" and "5" use the overtime submit. Otherwise a matching Wi-Fi is used,
        // and location is the fallback.
        if (listOf("4","5").contains(mCurrentAttendanceInfo?.record_info?.status)) {
            signOvertimeSign(imgUrl)
        } else if (invalidWifi()) {
            signByWifi(isSignIn, imgUrl)
        } else {
            signByLocation(isSignIn, imgUrl)
        }
    }


    /*-------------------------- 上传图片 --------------------------*/

    internal var mUploadPictureBiz: CommonHttpBiz<OAPictureBean>? = null

    private fun initUploadPicture() {
        // The uploaded image URL, or its thumbnail when img is null, is passed to sign. The
        // blocking dialog is closed on both success and error.
        mUploadPictureBiz = CommonHttpBiz(OAPictureBean::class.java)
                .onSuccessArray {
                    dismissNotTouchDialog()
                    if (it.isNullOrEmpty()) {
                        toast("图片上传失败")
                    } else {
                        val isSignIn = PConstant.isTrue(mCurrentAttendanceInfo?.status)
                        sign(isSignIn, it[0]?.img ?: it[0]?.img_thumb)
                    }
                }
                .onError { msg, e ->
                    dismissNotTouchDialog()
                    toast(msg)
                }
    }

    /*-------------------------- 拍照 --------------------------*/

    /**
     * 选择图片监听
     */
    private val mPhotoListener: CommonCropPhotoUtil.OnPictureSelectedListener =
            object : CommonCropPhotoUtil.OnPictureSelectedListener {
                // A missing URI or bitmap stops here. Otherwise the bitmap is rounded and
                // compressed; the original is kept when compression returns null, and the result
                // is saved to the cache dir and uploaded.
                override fun onPictureSelected(fullPhotoUri: Uri?, photoBitmap: Bitmap?) {
                    if (fullPhotoUri == null || photoBitmap == null) {
                        toast("设置图片错误")
                        dismissNotTouchDialog()
                        return
                    }
                    val imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        PictureUtil.getPath_above19(context, fullPhotoUri)
                    } else {
                        PictureUtil.getFilePath_below19(fullPhotoUri)
                    }
                    showNotTouchDialog()
                    val bitmap = PictureUtil.getRoundingBitmap(photoBitmap)
                    var compressBitmap = PictureUtil.compressSizePicture(context?.cacheDir?.absolutePath ?: "0", imagePath, bitmap, PConstant.PHOTO_SCALE)
                    if (null == compressBitmap) compressBitmap = bitmap
                    val file = PictureUtil.saveBitmapFile(compressBitmap, context?.cacheDir?.absolutePath ?: "0", false)
                    mUploadPictureBiz?.upload(file)
                }
            }

    /**
     * A front camera and camera plus storage permissions are required. When a permission is
     * missing, the permission check itself shows the prompt and nothing else happens. The camera
     * screen is opened with request code 3, which onActivityResult handles.
     */
    private fun takePhoto(title: String, content: String) {
        if (!DeviceUtils.hasFrontFacingCamera()) toast("设备没有前置摄像头无法拍照")
        else if (!hasTackPicturePermissions()) {} // 检查权限是否全开启
        else context.showAskTitleSureCancelDialog(content = content, title = title) {//拍照，不弹系统，弹自定义
            val intent = Intent(context, CustomCameraActivity::class.java).apply {
                putExtra("extra:picture", true)
            }
            this.startActivityForResult(intent, 3)
        }
    }


    /**
     * 判断是否拥有拍照/ 内存卡权限 for Android 6.0
     *
     * @return
     */
    private fun hasTackPicturePermissions(): Boolean = activity?.let {
        // Each flag is true when that permission is not granted, so hasPermission means at least
        // one is missing and the method returns its negation.
        val hasCameraPermission = ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        val hasSDPermission = ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        LogUtil.info(javaClass, "拍照权限，相机=$hasCameraPermission, SD卡=$hasSDPermission")
        val hasPermission = hasCameraPermission || hasSDPermission
        if (hasPermission) {
            toast("您暂无拍照权限，请开启拍照权限！")
            ActivityCompat.requestPermissions(it,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    328)
        }
        !hasPermission
    } ?: false


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 3 is handled. The image URI is read from the crop extra, and
        // an IOException while loading it is printed and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) if (requestCode == 3) try {
            val fullPhotoUri = data?.getParcelableExtra<Uri>("com.kevin.crop.InputUri")
            val photoBitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, fullPhotoUri)
            mPhotoListener.onPictureSelected(fullPhotoUri, photoBitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /*-------------------------- 签到 --------------------------*/

    private fun signOvertimeSign(faceImgUrl: String? = null) {
        // The record's status, set id and times are sent, with type 1 when a Wi-Fi entry matches
        // and 2 otherwise. On success the dialog is shown and the screen is refreshed.
        val uploadType = if (invalidWifi()) 1 else 2  //1:wifi签到 2：位置签到
        val status = mCurrentAttendanceInfo?.record_info?.status
        val wifiName = wifiInfo?.ssid?.replace("\"", "")
        DbResponse4OaAttendance.signOvertimeSign(uploadType, status, mCurrentAttendanceInfo?.record_info?.set_id,
            mCurrentAttendanceInfo?.record_info?.stime, mCurrentAttendanceInfo?.record_info?.etime, faceImgUrl,
            mac = wifiName, lat = mAMapLocation?.latitude, lng = mAMapLocation?.longitude, dialog = mLoadingDialog) {
            val currentTime = OATimeUtils.getCurrentTime("HH:mm")
            context?.let { it.showSignSuccessDialog(mCurrentAttendanceInfo?.status, currentTime) }
            onMessageEvent(RefreshCenterEvent(true))
        }
    }

    //常规班次 通过Wifi打卡
    private fun signByWifi(isSignIn: Boolean = true, imgUrl: String? = null) {
        // The endpoint and the maneuver value both depend on maneuver_open: when it is true,
        // setSignRecord is used with set_info.type, otherwise setRestSignRecord with "0". The
        // Wi-Fi name, BSSID and matched distance go with type 1.
        val signUrl = if (PConstant.isTrue(mCurrentAttendanceInfo?.maneuver_open)){
            "Api/AttendanceNew/setSignRecord"
        }else
            "Api/AttendanceNew/setRestSignRecord"
        val maneuver = if (PConstant.isTrue(mCurrentAttendanceInfo?.maneuver_open)) mCurrentAttendanceInfo?.set_info?.type
        else "0"
        mSignRequest?.request(signUrl,
        DataManager.sign(mCurrentAttendanceInfo?.set_info?.id,maneuver, 1, mCurrentAttendanceInfo?.status, wifiInfo?.ssid?.replace("\"", ""), mAMapLocation?.latitude, mAMapLocation?.longitude, mWifiDetailBean?.distance, wifiInfo?.bssid, imgUrl),
        mLoadingDialog)
    }

    /**
     * Location signs send type 2, the last coordinates and a fixed accuracy of 300, with no Wi-Fi
     * fields.
     */
    private fun signByLocation(isSignIn: Boolean = true, imgUrl: String? = null) {
        val signUrl = if (PConstant.isTrue(mCurrentAttendanceInfo?.maneuver_open)){
            "Api/AttendanceNew/setSignRecord"
        }else
            "Api/AttendanceNew/setRestSignRecord"
        val maneuver = if (PConstant.isTrue(mCurrentAttendanceInfo?.maneuver_open)) mCurrentAttendanceInfo?.set_info?.type
        else "0"
        mSignRequest?.request(signUrl,
        DataManager.sign(mCurrentAttendanceInfo?.set_info?.id,maneuver, 2, mCurrentAttendanceInfo?.status, lat = mAMapLocation?.latitude, lng = mAMapLocation?.longitude, accuracy = 300, faceimg = imgUrl),
        mLoadingDialog)
    }


}
