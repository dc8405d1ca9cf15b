/*
 * Lets the user search company members by keyword and pick one, announcing each tap on the event
 * bus. findView reads the comma-separated ids to hide from the intent, then wires up the list, the
 * keyboard search key and the item tap. initialize creates the member search request. Its success
 * callback turns each result into a list row, drops hidden ids, marks every row unselected and
 * hands the rows to the adapter. A search key press calls search, which relies on initialize
 * having already created that request object. Other screens open this one through launch, which
 * supplies the hidden ids.
 */
package com.app.zsha.oa.salary.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.approve.adapter.ApproveCheckAdapter
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.biz.OASearchMemberListBiz
import com.app.zsha.oa.salary.bean.EventBusCheckUser
import com.app.zsha.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

class CheckUserSearchActivity : OABaseActivity() {

    /**
     * Created in initialize; search dereferences it with !!, so a search before initialize would
     * throw.
     */
    private var mMemberListBiz: OASearchMemberListBiz? = null

    /**搜索的key值*/
    private var keyWord = ""
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.acitivity_check_user_search_ggj)
    }

    override fun findView() {
        // launch always writes this extra, even as an empty string, and an empty value turns the
        // hiding filter off in onSuccess.
        if (intent.hasExtra("extra:allFundMember")) {
            allFundMember = intent.getStringExtra("extra:allFundMember")
        }
        findViewById<RecyclerView>(R.id.memberList)?.layoutManager = LinearLayoutManager(this)
        mAdapter = ApproveCheckAdapter(1)
        findViewById<RecyclerView>(R.id.memberList)?.adapter = mAdapter
        setViewsOnClick(this,findViewById<TextView>(R.id.submit_tv))
        // Only the keyboard's search action starts a query; any other editor action returns false
        // so the system handles it as usual.
        findViewById<TextView>(R.id.edit_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var searchString = findViewById<TextView>(R.id.edit_search).text.toString()
                    search(searchString)
                    return true
                }
                return false
            }
        })
        mAdapter?.let {
            it.setOnItemClickListener(object : ApproveCheckAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, bean: NewRosterPeopleSortModel) {
                    // The selected flag is read from the adapter's map keyed by the id as text;
                    // onSuccess fills that map for every shown row, and !! throws if the id is
                    // absent. The same event is posted twice, once through the library helper and
                    // once straight to the default EventBus.
                    EventBusUtils.post(EventBusMessage("", EventBusCheckUser(bean.id,mAdapter!!.getSelMember().get("" +
                            bean.id)!!)))
                    EventBus.getDefault().post(EventBusMessage("", EventBusCheckUser(bean.id,mAdapter!!.getSelMember().get("" +
                            bean.id)!!)))
                }
            })
        }
    }

    private fun search(keyword: String) {
        // An empty box only shows a prompt and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字")
            return
        }
        if (keyWord == keyword) {
            return
        }
        // The keyword goes out with fixed first two arguments; results come back through the
        // onSuccess callback set up in initialize.
        mMemberListBiz!!.requestCompanyMember("500", 1, keyword)
    }

    private var mAdapter: ApproveCheckAdapter? = null

    override fun initialize() {
        mMemberListBiz = OASearchMemberListBiz()
        mMemberListBiz?.setOnCallbackListener(object : OASearchMemberListBiz.OnCallbackListener {
            // Failures are dropped without a message, so the list keeps whatever it showed before.
            override fun onFailure(msg: String?, responseCode: Int) {
            }

            override fun onSuccess(bean: List<OAMemberListBean>?) {
                var resultData: MutableList<NewRosterPeopleSortModel> = mutableListOf()
                // With no results the prompt is shown and the adapter is left untouched, so rows
                // from an earlier search stay visible.
                if (null == bean || bean!!.isEmpty()) {
                    ToastUtil.show(mContext, "暂无搜索内容")
                    return
                }
                for (oaMemberListBean in bean) {
                    var rosterPeopleSortModel = NewRosterPeopleSortModel().apply {
                        name = oaMemberListBean.name
                        nickname = oaMemberListBean.nickname
                        auth = oaMemberListBean.auth
                        tag = oaMemberListBean.tag
                        avatar = oaMemberListBean.avatar
                        phone = oaMemberListBean.phone
                        id = Integer.valueOf(oaMemberListBean.id)
                        friend = oaMemberListBean.friend
                        department_id = oaMemberListBean.department_id
                        department_name = oaMemberListBean.department_name
                        myjobclass = oaMemberListBean.myjobclass
                        sup_name = oaMemberListBean.sup_name
                        charger_name = oaMemberListBean.charger_name
                        // Concatenation turns levels into text; a null value would become the text
                        // null.
                        levels = "" + oaMemberListBean.levels
                    }
                    resultData.add(rosterPeopleSortModel)
                }

                // Members listed in allFundMember are hidden. With "3,7" and results 3, 5, 7, only
                // 5 remains. With results 3 and 7 alone nothing remains, so the empty-result prompt
                // is shown.
                if (!TextUtils.isEmpty(allFundMember)) {
                    var filterAuthList = resultData.filter {
                        otherCheckMember("" + it.id)
                    }
                    // The list is only rebuilt when the filter actually removed a row.
                    if (filterAuthList.size != resultData.size) {
                        resultData.clear()
                        resultData.addAll(filterAuthList)
                    }

                    if (resultData.isEmpty()) {
                        ToastUtil.show(mContext, "暂无搜索内容")
                        return
                    }

                }
                // Every row starts unselected, and the map is keyed by id as text to match the
                // lookup in onItemClick.
                var selMember = HashMap<String, Boolean>()
                for (i in resultData) {
                    selMember.put("" + i!!.id, false)
                }
                mAdapter?.let {
                    it.setSelHashMap(selMember)
                }
                mAdapter?.let {
                    it.setDatas(resultData)
                }

            }
        })
    }

    /**
     * Returns false to the base class; this screen only posts events and declares no subscriber
     * methods.
     */
    override fun useEventBus(): Boolean {
        return false
    }

    private var allFundMember = ""

    /**
     * Returns true when id is not one of the comma-separated entries in allFundMember. Matching is
     * exact per entry: with "3,17", id "7" gives true and "17" gives false, and an entry with a
     * leading space would never match.
     */
    fun otherCheckMember(id:String):Boolean =
            allFundMember?.split(",")?.let {
                it.isEmpty() || !it.contains(id)
            }?:run {

                true
            }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.submit_tv -> {
                // The submit button only closes the screen, since each pick was already posted
                // when it was tapped.
                finish()
            }
        }
    }

    companion object {
        /**
         * otherMember is a comma-separated list of ids to hide; the default empty string shows
         * every result.
         */
        fun launch(ctx: Context,otherMember:String = "") {
            var intent = Intent(ctx, CheckUserSearchActivity::class.java)
            intent.putExtra("extra:allFundMember", otherMember)
            ctx.startActivity(intent)
        }
    }
}
