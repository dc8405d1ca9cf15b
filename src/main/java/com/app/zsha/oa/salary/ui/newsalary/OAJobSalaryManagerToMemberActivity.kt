/*
 * Shows the members whose salary slips are managed for one year-month. The list is fetched from
 * the server and grouped by the pinyin initial of each name. The companion launch puts a
 * year-plus-two-digit-month extra on the intent, and findView reads it through initIntent before
 * initialize sends the request. On success, filledData tags each member with an upper-case letter
 * or "#" and collects those letters. The list is then sorted with the pinyin comparator and handed
 * to the adapter, and the side letter index is built from the collected letters.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.app.library.utils.event_utils.EventBusMessage
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.extend.try2Int
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.approve.ui.LetterView
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.old.OAJobSalaryManagerToMemberAdapter
import com.app.zsha.oa.widget.MemberSalaryPinyinComparator
import com.app.zsha.oa.workorder.bean.MemberSalaryManagerBean
import com.app.zsha.utils.TimeUtil
import com.app.zsha.utils.ToastUtil
import com.app.zsha.widget.PingYinUtil
import java.util.Collections
import java.util.SortedSet
import kotlin.collections.sortedSetOf
import kotlinx.android.synthetic.main.acitivity_job_salary_manager_to_member.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:工资条管理进入的人员列表
 */
class OAJobSalaryManagerToMemberActivity : OABaseActivity() {
    private var mLoadDialog: RequestLoadingDialog? = null
    private var mAdapter: OAJobSalaryManagerToMemberAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    private var mGetMemberData: CommonHttpBiz<MemberSalaryManagerBean>? = null
    private var mPinyinComparator: MemberSalaryPinyinComparator? = null
    /**
     * Filled by filledData; because it is a sorted set, repeated initials give one index entry
     * each, in alphabetical order.
     */
    private var mLetterSet: SortedSet<String> = sortedSetOf()
    /**
     * Stays empty when no "extra:date" extra was passed, and that empty value is still sent as
     * yearmonth.
     */
    private var mYearMonth: String = ""

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.acitivity_job_salary_manager_to_member)
    }

    override fun findView() {
        initIntent()
        mPinyinComparator = MemberSalaryPinyinComparator()
        layoutManager = LinearLayoutManager(this)
        mAdapter = OAJobSalaryManagerToMemberAdapter()
        memberRecycleView.layoutManager = layoutManager
        memberRecycleView.adapter = mAdapter
        letter_view.setCharacterListener(object : LetterView.CharacterClickListener {
            override fun clickCharacter(character: String?) {
                // The section key is the character code, so "B" looks up 66; -1 means no row has
                // that letter, so the list does not move.
                val heightPosition = mAdapter?.getPositionForSection(character!![0].code)!!
                if (heightPosition != -1) {
                    memberRecycleView?.layoutManager?.scrollToPosition(heightPosition)
                }
            }

            override fun clickArrow() {
                // The arrow jumps back to the first row with no offset.
                layoutManager.scrollToPositionWithOffset(0, 0)
            }

        })
        setViewsOnClick(this)
    }

    private fun initIntent() {
        intent?.apply {
            // This must run before initialize, because getMemberData reads mYearMonth when it
            // sends the request.
            getStringExtra("extra:date")?.run {
                mYearMonth = this
            }
        }
    }

    override fun initialize() {
        mLoadDialog = RequestLoadingDialog(this)
        mGetMemberData = CommonHttpBiz(MemberSalaryManagerBean::class.java)
        mGetMemberData?.run {
            onSuccessArray {
                if (it.isNotEmpty()) {
                    error_view.gone()
                    // filledData sets letter on each bean in place and returns the same list
                    // object.
                    val operationBeanList = filledData(it as ArrayList<MemberSalaryManagerBean>)

                    Collections.sort(operationBeanList, mPinyinComparator)
                    mAdapter?.setDatas(operationBeanList)
                    // The index is rebuilt only after the adapter has the sorted data, so tapping
                    // a letter finds rows that already exist.
                    letter_view.initView(mLetterSet)
                } else {
                    error_view.visible()
                }
            }?.onError { err, _ ->
                ToastUtil.show(mContext, err)
                // A failed request shows the error text and the empty view, and leaves whatever
                // the adapter held before.
                error_view.visible()
            }
        }
        getMemberData()
    }

    private fun getMemberData() {
        mGetMemberData?.request("Api/Salary/getMemberSalarylist", DataManager.getSimpleKeyValue("yearmonth", mYearMonth), mLoadDialog)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    fun filledData(list: MutableList<MemberSalaryManagerBean>): MutableList<MemberSalaryManagerBean> {
        for (workOrderClassify in list) {
            // 汉字转换成拼音
            val pinyin = PingYinUtil.converterToFirstSpell(workOrderClassify.name?.substring(0, 1))
            // Only the first character of the name is converted; matches needs the whole string to
            // be one Latin letter, so an empty result, a digit or a longer string falls back to
            // "#".
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches(Regex("[A-Za-z]"))) { //非空且为字母
                val firstChar: String = pinyin.substring(0, 1).toUpperCase()
                workOrderClassify.letter = firstChar
            } else {
                workOrderClassify.letter = "#"
            }
            mLetterSet?.add(workOrderClassify.letter)
        }
        return list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMessage) {

    }

    override fun useEventBus() = true


    companion object {

        /**
         * @param ctx  上下文
         */
        fun launch(ctx: Activity) {
            // Uses the current year and month from TimeUtil.
            launch(ctx, TimeUtil.getYearStr(), TimeUtil.getMonthStr())
        }

        /**
         * @param ctx  上下文
         * @param year 年
         * @param month 月
         */
        fun launch(ctx: Activity, year: String, month: String) {
            ctx.startActivity(Intent(ctx, OAJobSalaryManagerToMemberActivity::class.java).apply {
                // With a blank year or month no extra is added, so the screen requests an empty
                // yearmonth.
                if (year.isNotBlank() && month.isNotBlank()) {
                    // Single-digit months are zero-padded: "3" becomes "03", while "11" is kept as
                    // is.
                    val month = if (month.try2Int() < 10) "0$month"
                    else month
                    val date = "$year$month"
                    putExtra("extra:date", date)
                }
            })
        }

    }
}
