/*
 * Shows the attendance classes fetched from the server. Depending on the page type, it either
 * returns one picked class to the caller or sets the chosen classes as the shift for one date.
 * launch passes the page type and filters as extras. findView reads them and sets the title and
 * submit bar. initialize then wires the adapter, the item callback and the submit button, and
 * finally triggers the request. The success callback filters the returned sign_rule list into
 * mListData, which the adapter shares. Setting a shift goes through doSetWorkPost, which asks for
 * confirmation, sends the date and posts an "updateRule" event before finishing.
 */
package com.app.zsha.oa.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showAskTitleSureCancelDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.attendance.adapter.OaAttendanceShiftAdapter
import com.app.zsha.oa.attendance.bean.ClassInfo
import com.app.zsha.oa.attendance.bean.ListClassInfo
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_attendance_selected_class_list.*

class OAAttendanceSelectedClassListActivity : BaseFragmentActivity() {
    private var mAdapter: OaAttendanceShiftAdapter? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    private var mRequestSet: CommonHttpBiz<ListClassInfo>? = null
    // Selects the behaviour. 1, 2 and 3 return a tapped class only if it has no overtime, rest or
    // hourly-pay rule yet. 4 sets a shift for year/month/day. 5 and 2 keep only classes whose
    // banType matches isFixedClass. Any other value returns whatever class is tapped.
    private var pageType = 0
    // This is the same list the adapter was built with, so the success callback clears and refills
    // it in place and then notifies the adapter. Assigning a new list here would leave the adapter
    // showing the old one.
    private var mListData = mutableListOf<ClassInfo>()
    private var stime = ""
    private var etime = ""
    private var year = ""
    private var month = ""
    private var day = ""
    // Compared as a string against banType, so the default 1 keeps only classes whose banType is
    // "1".
    private var isFixedClass = 1
    private var setIDs = ""//已经安排排班，重新排班

    companion object {
        fun launch(
            ctx: Activity,
            requestCode: Int,
            pageType: Int = 0,
            setIDs: String = "",
            isFixedClass: Int = 1,
            year: String = "",
            month: String = "",
            day: String = "",
            stime: String = "",
            etime: String = ""
        ) {
            // year, month and day use keys prefixed "extra:" while the rest are plain, so
            // initGetIntentData must read exactly these keys.
            val intent = Intent(ctx, OAAttendanceSelectedClassListActivity::class.java)
            intent.putExtra("stime", stime)
            intent.putExtra("etime", etime)
            intent.putExtra("pageType", pageType)
            intent.putExtra("isFixedClass", isFixedClass)
            intent.putExtra("setIDs", setIDs)
            intent.putExtra("extra:year", year)
            intent.putExtra("extra:month", month)
            intent.putExtra("extra:day", day)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_oa_attendance_selected_class_list)

    }

    // The intent must be read first, because the title and the submit bar both depend on pageType.
    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initShowBottom()
    }

    private fun initShowBottom() {
        // Only the shift-setting page shows the submit bar, where checked items are set together.
        if (pageType == 4) {
            submitLayout.visible()
        } else {
            submitLayout.gone()
        }
    }

    private fun initGetIntentData() {
        if (intent.hasExtra("stime")) {
            stime = intent.getStringExtra("stime")
        }
        if (intent.hasExtra("isFixedClass")) {
            isFixedClass = intent.getIntExtra("isFixedClass", 1)
        }
        if (intent.hasExtra("etime")) {
            etime = intent.getStringExtra("etime")
        }
        if (intent.hasExtra("pageType")) {
            pageType = intent.getIntExtra("pageType", 0)
        }
        // year, month and day are read only for pageType 4; setIDs, the classes already set, for
        // every page type (4 and 5 leave them out through isHaveSetIds).
        if (pageType == 4) {
            if (intent.hasExtra("extra:year")) {
                year = intent.getStringExtra("extra:year")
            }
            if (intent.hasExtra("extra:month")) {
                month = intent.getStringExtra("extra:month")
            }
            if (intent.hasExtra("extra:day")) {
                day = intent.getStringExtra("extra:day")
            }
        }
        if (intent.hasExtra("setIDs")) {
            setIDs = intent.getStringExtra("setIDs")
        }
    }


    override fun initialize() {
        mAdapter = OaAttendanceShiftAdapter(mListData, pageType)
        rv.adapter = mAdapter
        mAdapter?.selectItem = { sign_ruleBean, i ->
            if (pageType == 1) {
                // A class is returned only when its overtime rule id is null or empty. The result
                // is carried in this activity's own intent.
                if (sign_ruleBean?.overtimeInfo?.id == "" ||
                    sign_ruleBean?.overtimeInfo?.id == null) {
                    intent.putExtra("data", sign_ruleBean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    toast(this, "该班组已存在加班规则，请选择其他班组")
                }
            } else if (pageType == 2) {
                if (sign_ruleBean?.restInfo?.id == "" ||
                    sign_ruleBean?.restInfo?.id == null) {
                    intent.putExtra("data", sign_ruleBean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    toast(this, "该班组已存在休息规则，请选择其他班组")
                }
            } else if (pageType == 3) {
                if (sign_ruleBean?.calculationInfo?.id == "" ||
                    sign_ruleBean?.calculationInfo?.id == null) {
                    intent.putExtra("data", sign_ruleBean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    toast(this, "该班组已存在时薪计算规则，请选择其他班组")
                }
            } else if (pageType == 4) {
                // Tapping a class on page 4 sets that single class directly, without using the
                // checkboxes. A class with a null id is ignored without any message.
                val data = sign_ruleBean?.id
                if (data != null) {
                    doSetWorkPost(sign_ruleBean?.name, data)
                }
            } else {
                intent.putExtra("data", sign_ruleBean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        initRequestBiz()
        // Refresh and paging are off, so the list is loaded once per screen.
        mSmartRefreshLayout.setEnableRefresh(false)
        mSmartRefreshLayout.setEnableLoadMore(false)
        submitBtn.setOnRxClickListener {
            // Joins the ids and names of checked items with commas. For example, checked ids "3"
            // and "7" give "3,7", and the names are joined the same way.
            val selectList: List<ClassInfo?> = mAdapter?.data?.filter {
                it.isChecked
            } ?: emptyList()
            var ids = StringBuffer("")
            var name = StringBuffer("")
            if (selectList.isEmpty()) {
                toast(this, "请选择班次")
                return@setOnRxClickListener
            } else {
                selectList.forEach {
                    if (ids.toString() == "") {
                        ids.append(it?.id)
                        name.append(it?.name)
                    } else {
                        ids.append("," + it?.id)
                        name.append("," + it?.name)

                    }
                }
            }
            // The joined ids and names go to the same confirmation and request path used by a
            // single tap.
            doSetWorkPost(name.toString(), ids.toString())
        }
    }

    private fun initTitleBar() {
        var biaoti = if (pageType == 4) "选择班次排班" else "添加班次"
        TitleBuilder(this).setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleText(biaoti).build()
    }


    private fun initRequestBiz() {
        // The dialog and request helper are created only when still null, so they are built once.
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz(ListClassInfo::class.java)
        }
        mRequestSet?.onSuccess { listClassInfo ->
            error_view.gone()
            val signRuleBeanData = listClassInfo?.sign_rule
            // On a null or empty list only the error view is shown. mListData keeps its previous
            // contents.
            if (signRuleBeanData != null && signRuleBeanData.size > 0) {
                mListData.clear()
                // Page 5 filters by both banType and setIDs, page 2 by banType only, page 4 by
                // setIDs only, and the others keep everything.
                if (pageType == 5 || pageType == 2) {
                    if (pageType == 5) {
                        mListData.addAll(signRuleBeanData.filter {
                            it.banType == isFixedClass.toString()
                        }.filter { isHaveSetIds(it.id) })
                    } else {
                        mListData.addAll(signRuleBeanData.filter {
                            it.banType == isFixedClass.toString()
                        })
                    }
                } else if (pageType == 4) {
                    mListData.addAll(signRuleBeanData.filter {
                        isHaveSetIds(it.id)
                    })
                } else {
                    mListData.addAll(signRuleBeanData)
                }
                if (mListData.isNotEmpty()) {
                    error_view.gone()
                } else {
                    error_view.visible()
                }
                mAdapter?.notifyDataSetChanged()
            } else {
                error_view.visible()
            }
        }?.onError { msg, code ->
            toast(this, msg)
            error_view.visible()
        }
        // The first request runs straight away, with the loading dialog shown.
        getRestRulesData(true)
    }

    private fun getRestRulesData(isLoading: Boolean) {
        // Reuses the shared parameter set and adds auth and is_pid, both "1".
        mRequestSet?.request(
            "Api/AttendanceNew/getSignTime",
            DataManager.getAddOrEditSignRestSalaryParam()
                .put("auth", "1")
                .put("is_pid", "1"), if (isLoading) mLoadingDialog else null
        )
    }

    // Returns true when id is not among the already-set ids. With setIDs "3,7", id "7" gives false
    // and "5" gives true. A single entry such as "3" is compared as a whole, and an empty setIDs
    // or a null id keeps the class.
    private fun isHaveSetIds(id: String?): Boolean {
        if (setIDs == "") {
            return true
        } else {
            if (id != null) {
                if (setIDs.contains(",")) {
                    return setIDs.split(",").contains(id) == false
                } else {
                    return setIDs != id
                }
            } else {
                return true
            }
        }
    }

    private fun doSetWorkPost(names: String?, sign_group_ids: String) {
        // The confirmation text shows the names with the unpadded year, month and day.
        showAskTitleSureCancelDialog(
            "确认将【${names}班】设为\n$year" + "年" + month + "月" + day + "日班次吗？",
            contentSize = 17f,
            sureTxtColor = "#007AFF",
            cancelTxtColor = "#007AFF",
            sureIsBold = false,
            cancelIsBold = false,
            contentColor = "#202020",
            contentIsBold = false
        ) {
            // the date is sent as yyyyMMdd, so month and day are zero-padded
            var month1 = month
            // Pads only by length. Month "5" becomes "05" and "12" stays as it is, while an empty
            // month becomes "0".
            if (month1.length != 2) {
                month1 = "0" + month
            }
            var day1 = day
            if (day1.length != 2) {
                day1 = "0" + day
            }

            // On success it posts "updateRule" so listeners reload, then finishes without
            // setResult, which leaves the caller with RESULT_CANCELED.
            DbResponse4OaAttendance.doSetWork(
                sign_group_ids,
                year + month1 + day1,
                "1", dialog = mLoadingDialog
            ) {
                EventBusUtils.post(EventBusMessage("updateRule"))
                toast(this, "设置成功！")
                finish()
            }
        }
    }
}
