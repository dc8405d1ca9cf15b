/*
 * Lets the user search colleagues by name and pick one as an approver, returning the pick to the
 * caller as "bean". findView reads the caller's settings (operate, type and the already chosen
 * ids) and wires up the search box and the adapter. Pressing search runs search, which maps the
 * server's members into NewRosterPeopleSortModel rows. A tapped row goes to pick, which applies
 * the rules and either ends with a result or, for operate 3, also opens the transfer-reason
 * screen.
 */
package com.app.zsha.oa.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.approve.adapter.ApproveCheckAdapter
import com.app.zsha.oa.approve.ui.ApproveOpinionBackActivity
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.biz.OASearchMemberListBiz
import com.app.zsha.utils.ToastUtil

/**
 * 按姓名搜同事选审批人：选中的人作为 "bean" 交回；转交（operate 3）时直接去填转交理由。
 * 自己（转交时，或 type 1 选审批人时）和 "extra:ids" 里已选的人不能再选
 */
class SearchNewApproveActivity : OABaseActivity() {
    private val mAdapter = ApproveCheckAdapter(1)
    /**
     * -10 is the value when the extra is absent, so only an explicit 3 turns on transfer handling.
     */
    private var operate = -10
    private var type = 0
    /**
     * Comma-split ids of people already picked. With no extra the list is empty and no one is
     * refused as a repeat.
     */
    private var ids: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.acitivity_check_user_search_ggj)
    }

    override fun findView() {
        operate = intent.getIntExtra("extra:approve_opinion", -10)
        type = intent.getIntExtra("type", 0)
        ids = intent.getStringExtra("extra:ids")?.split(",") ?: emptyList()
        findViewById<RecyclerView>(R.id.memberList).run {
            layoutManager = LinearLayoutManager(this@SearchNewApproveActivity)
            adapter = mAdapter
        }
        setViewsOnClick(this, findViewById(R.id.submit_tv))
        // Returning true only for the search action consumes that action; any other editor action
        // gets the default handling.
        findViewById<TextView>(R.id.edit_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        mAdapter.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) = pick(bean)
        })
    }

    override fun initialize() {}

    private fun search(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字")
            return
        }
        val biz = OASearchMemberListBiz()
        biz.setOnCallbackListener(object : OASearchMemberListBiz.OnCallbackListener {
            override fun onSuccess(bean: List<OAMemberListBean>?) {
                // A null result is treated as empty, and a null sup_name becomes an empty string.
                val result = bean.orEmpty().map {
                    NewRosterPeopleSortModel().apply {
                        id = it.id.toInt()
                        name = it.name
                        nickname = it.nickname
                        avatar = it.avatar
                        levels = it.levels
                        department_name = it.department_name
                        sup_name = it.sup_name ?: ""
                    }
                }
                if (result.isEmpty()) ToastUtil.show(this@SearchNewApproveActivity, "暂无搜索内容")
                // Each search resets the selection map so every result starts unselected, keyed by
                // the id as a string, e.g. id 12 gives "12" to false.
                mAdapter.setSelHashMap(HashMap(result.associate { "" + it.id to false }))
                mAdapter.setDatas(result)
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(this@SearchNewApproveActivity, msg)
            }
        })
        biz.requestCompanyMember("500", 1, keyword)
    }

    private fun pick(bean: NewRosterPeopleSortModel) {
        // The self check compares the stored user id with the picked id as strings, and it applies
        // only to a transfer or to type 1.
        if ((operate == 3 || type == 1) && DaoSharedPreferences.getInstance().userId == bean.id.toString()) {
            ToastUtil.show(this, getString(R.string.myselftoapprove))
            return
        }
        // For a transfer, the item id and memberIds from the incoming intent go to
        // ApproveOpinionBackActivity, and the bean is still returned to the caller. This branch
        // returns before the repeat check below.
        if (operate == 3) {
            startActivity(Intent(this, ApproveOpinionBackActivity::class.java)
                    .putExtra("extra:approve_opinion", 3)
                    .putExtra("extra:id", intent.getStringExtra("extra:id"))
                    .putExtra("bean", bean)
                    .putExtra("memberIds", intent.getStringExtra("memberIds")))
            setResult(Activity.RESULT_OK, Intent().putExtra("bean", bean))
            finish()
            return
        }
        // The repeat check against extra:ids applies only outside a transfer.
        if (ids.contains(bean.id.toString())) {
            ToastUtil.show(this, getString(R.string.check_approve_repeat))
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("bean", bean))
        finish()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // submit_tv closes the screen without setting a result.
        if (v?.id == R.id.submit_tv) finish()
    }
}
