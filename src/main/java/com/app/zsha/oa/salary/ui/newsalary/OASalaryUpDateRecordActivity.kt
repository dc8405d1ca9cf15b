/*
 * Shows the salary change records for the year and month passed in the launching Intent, filtered
 * by an optional search keyword. A tap on a row opens that member's own record screen. findView
 * reads the extras, builds the title bar and wires the search box. initialize then binds the
 * adapter to mList and sets up the request callbacks before the first fetch. Every response,
 * whether from the first load or a search, clears and refills that same list.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.addOnSearchListener
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.OASalaryUpDateRecordAdapter
import com.app.zsha.oa.salary.bean.OaSalaryChangeLogBean
import com.app.zsha.utils.TitleBuilder
import kotlinx.android.synthetic.main.activity_oa_salary_update_record.*
import org.json.JSONObject

/**
 *
 * @description:  员工薪资修改记录
 **/
class OASalaryUpDateRecordActivity : BaseFragmentActivity() {
    private var mRequestSet: CommonHttpBiz<OaSalaryChangeLogBean>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null
    /**
     * The adapter holds this exact list instance, so results are written into it in place rather
     * than by swapping the reference.
     */
    private var mList: MutableList<OaSalaryChangeLogBean>? = mutableListOf()
    private var mAdapter: OASalaryUpDateRecordAdapter? = null
    private var mSearchKey = ""
    private var month: String = ""
    private var year: String = ""
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_oa_salary_update_record)
    }

    override fun findView() {
        initGetIntentData()
        initTitleBar()
        initSearchLayout()
    }

    private fun initGetIntentData() {
        // If an extra is absent, year and month stay as empty strings and are sent that way in
        // every request.
        if (intent.hasExtra("year")) year = intent.getStringExtra("year")
        if (intent.hasExtra("month")) month = intent.getStringExtra("month")
    }
    private fun initSearchLayout() {
        edt_search.addOnSearchListener { it ->
            mSearchKey = it
            // Each search sends a new request with the same year and month plus the typed keyword,
            // replacing the rows already shown.
            getSalaryData(keywords = mSearchKey)
        }

    }

    override fun initialize() {
        mAdapter = mList?.let { OASalaryUpDateRecordAdapter(it) }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        // The row's memberId is passed on together with year and month converted to integers.
        mAdapter?.onItemClickListener = { it ->
            OaSalaryModifyRecordPersonalActivity.launch(this, memberId = it.memberId, year = year.toInt(), month = month.toInt())
        }
        // This runs after the adapter is attached, so the success callback's notifyDataSetChanged
        // reaches it.
        initGetSalaryRequest()


    }
    private fun initGetSalaryRequest() {
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
        if (mRequestSet == null) {
            mRequestSet = CommonHttpBiz<OaSalaryChangeLogBean>(OaSalaryChangeLogBean::class.java)
        }
        mRequestSet?.onSuccessArray { it ->
            error_view.gone()
            // Each result replaces the rows; an empty one also shows the error view.
            mList?.clear()
            if (it.isNotEmpty()) {
                mList?.addAll(it)
            } else {
                error_view.visible()
            }
            mAdapter?.notifyDataSetChanged()

        }?.onError{_,_->
            error_view.visible()

        }
        getSalaryData()


    }

    /**
     * The keyword is added only when it is non-empty, so the default call asks for the unfiltered
     * list. Passing isShowLoading as false gives request a null dialog.
     */
    fun getSalaryData(isShowLoading: Boolean = true, keywords: String = "") {
        val params: JSONObject = DataManager.getKeyAndCompanyId()
        params.put("year", year)
        params.put("month",month)
        keywords.let {
            if(keywords!=""){
                params.put("keywords",keywords)
            }

        }
        mRequestSet?.request("api/salary/change_list", params, if (isShowLoading) mLoadingDialog else  null)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.base_left_layout -> {
                this.finish()
            }
        }
    }

    private fun initTitleBar() {
        TitleBuilder(this)
            .setLeftText(R.string.back)
            .setLeftOnClickListener(this)
            .setTitleTextStyleBold()
            .setTitleText("修改记录")
            .setTitleTextColor(Color.parseColor("#000000"))
            .build()

    }

    companion object {
        fun launch(ctx: Context?, year: String = "", month: String = "") {
            val intent = Intent(ctx, OASalaryUpDateRecordActivity::class.java)
            intent.putExtra("month", month)
            intent.putExtra("year", year)
            ctx?.startActivity(intent)

        }
    }

}
