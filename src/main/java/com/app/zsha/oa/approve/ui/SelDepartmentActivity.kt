/*
 * Shows a flattened list of departments from OADepartmentListBiz, marks those named in the "ids"
 * extra, and returns the user's pick to the launching activity. initialize reads the extras and
 * starts the request. onSuccess flattens the department tree with ergodic, flags the preselected
 * rows and fills the adapter. onItemClick checks the tapped row according to updateSystem and
 * type, then returns a NewRosterPeopleSortModel under "bean". onClick returns fixed entries as an
 * OADepartmentListBean under "extra:bean".
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.approve.adapter.RosterNewAdapter
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.bean.OADepartmentListBean
import com.app.zsha.oa.bean.RosterBean
import com.app.zsha.oa.biz.OADepartmentListBiz
import com.app.zsha.oa.util.TheSamePeopleUtils
import com.app.zsha.oa.widget.OAEmptyView
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil

class SelDepartmentActivity : OABaseActivity(), AdapterView.OnItemClickListener,
    OADepartmentListBiz.OnCallbackListener {
    /**
     * The raw comma-separated "ids" extra; onSuccess and isDepartCheck split it again, while ids
     * below keeps the split list for isChecker.
     */
    private var id = ""
    private var mDepartmentListBiz: OADepartmentListBiz? = null
    private var mListView: ListView? = null
    private var mAdapter: RosterNewAdapter? = null
    /**
     * Stays -1 unless the extra is given; only the value 2 makes showDialog ask for confirmation
     * first.
     */
    private var mIndex = -1
    private var mList: ArrayList<RosterBean>? = null
    private var mEmptyView: OAEmptyView? = null
    /**
     * When 1, and only outside department mode, the current user cannot be picked as the charger.
     */
    private var type = 0
    private var ids: List<String>? = null
    private var mFirst = false
    /**
     * 1 switches to department selection: a different title, and duplicates are checked by
     * department id instead of by charger id.
     */
    private var updateSystem: Int = 0

    override fun onCreate(savedInstanceState: Bundle?, downState: String?) {
        super.onCreate(savedInstanceState, downState)
        setContentView(R.layout.oa_select_department_activity)
    }

    override fun findView() {
        mListView = findViewById<View>(R.id.list) as ListView
        mListView!!.onItemClickListener = this
    }

    override fun initialize() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            mIndex = bundle.getInt("extra:index")
            // Whenever extras exist, the caller must supply "ids", because the !! throws if it is
            // missing; an empty value splits to a single "" entry, which isChecker skips.
            ids = (bundle.getString("ids")!!).split(",")
            id = bundle.getString("ids")!!
            type = bundle.getInt("type", 0)
            if (bundle.containsKey("updateSystem")) {
                updateSystem = bundle.getInt("updateSystem", 0)
            }
        }

        if (updateSystem == 1) {
            val builder =
                TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                    .setTitleText("选择部门")
            builder.build()
        } else {
            val builder = TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("选择部门负责人")
            builder.build()
        }

        mList = ArrayList()
        mAdapter = RosterNewAdapter(this)
        mListView!!.adapter = mAdapter
        mDepartmentListBiz = OADepartmentListBiz(this)
        // This activity is the listener, so results arrive later through onSuccess or onFailure.
        mDepartmentListBiz!!.request()
        mEmptyView = OAEmptyView(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.left_tv -> {
                finish()
            }

            // Uses id "0". ergodic drops entries whose id is 0 or less, so this is the only way to
            // return such an entry.
            R.id.text -> {
                val bean = OADepartmentListBean()
                bean.id = "0"
                bean.title = "顶级部门"
                showDialog(bean)
            }

            R.id.tvFoot -> {
                val bean = OADepartmentListBean()
                // A null id stands for the unassigned-members choice in the returned bean.
                bean.id = null
                bean.title = "未分配成员"
                showDialog(bean)
            }
        }
    }

    private fun showDialog(bean: OADepartmentListBean) {
        if (mIndex == 2) {
            CustomDialog.Builder(mContext).setMessage(
                "是否确认编辑该用户至“" + bean.title + "”？"
            ).setPositiveButton(
                R.string.confirm
            ) { dialog, _ ->
                dialog.dismiss()
                // Result data goes on the activity's own launching intent, so the caller also gets
                // back the extras it sent.
                val intent = intent
                intent.putExtra("extra:bean", bean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }.setNegativeButton(
                R.string.cancel
            ) { dialog, _ -> dialog.dismiss() }.create().show()
        } else {
            val intent = intent
            intent.putExtra("extra:bean", bean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val bean = parent!!.getItemAtPosition(position) as RosterBean
        val model = NewRosterPeopleSortModel()
        model.id = bean.charger_id
        model.avatar = bean.member_avatar
        model.name = bean.charger

        model.department_name = bean.title
        // Stored as a string so isDepartCheck can compare it with the split "ids" entries.
        model.department_id = bean.id.toString()


        // Checks run in order: self, then already listed, then no charger. With ids "12,15" and
        // charger_id 15, isChecker returns true, a toast shows and no result is set.
        if (updateSystem != 1) {
            if (type == 1) {
                if (model.id.toString() == DaoSharedPreferences.getInstance().userId) {
                    ToastUtil.showTosat(this, getString(R.string.myselftoapprove))
                    return
                }
            }

            if (isChecker(model)) {
                ToastUtil.showTosat(this, "已在审批流程里，请勿重复操作")
                return
            } else if (TextUtils.isEmpty(bean.charger)) {
                ToastUtil.showTosat(this, "当前部门没有负责人")
                return
            }
        } else {
            if (isDepartCheck(model)) {
                ToastUtil.showTosat(this, "当前部门已选择")
                return
            }
        }

        val intent = intent
        intent.putExtra("bean", model)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onSuccess(result: List<OADepartmentListBean>?) {
        // Clearing first keeps repeated callbacks from appending duplicate rows.
        if (mList!!.size > 0) {
            mList!!.clear()
        }
        if (result != null) {
            ergodic(result)
        }
        if (mList != null) {
            if (mList!!.size >= 1) {
                mEmptyView!!.setVisible(false)
            } else {
                mEmptyView!!.setVisible(true).setFirstText("请先添加部门...")
            }
        } else {
            mEmptyView!!.setVisible(true).setFirstText("请先添加部门...")
        }

        // With id "3,7", the rows for departments 3 and 7 get isChecked set. Writing back at index
        // j stores the same object it came from.
        if (id.isNotEmpty()) {
            //根据id标记已选中的部门
            var j = 0
            for (bean in mList!!) {
                val ids = id.split(",").toTypedArray()
                if (TheSamePeopleUtils.checkTheSame(ids, bean.id.toString())) {
                    bean.isChecked = true
                    if (mList != null) {
                        mList!![j] = bean
                    }

                }
                j++
            }
        }
        mAdapter!!.updateList(mList)
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        ToastUtil.show(this, msg)
    }

    /**
     * Walks depth-first and adds each parent before its children. Entries with id 0 or less are
     * skipped, but their sub lists are still walked: a root with id 0 and subs 3 and 5 yields [3,
     * 5]. Ids and charger ids must parse as integers, or toInt throws.
     */
    private fun ergodic(beanList: List<OADepartmentListBean>) {
        for (bean in beanList) {
            val rosterBean = RosterBean()
            val isSub = bean.id.toInt() > 0
            if (isSub) {
                rosterBean.id = bean.id.toInt()
                rosterBean.parent_id = bean.parent_id.toInt()
                rosterBean.charger_id = bean.charger_id.toInt()
                rosterBean.title = bean.title
                rosterBean.parent_name = bean.parent_name
                rosterBean.charger = bean.charger
                rosterBean.member_id = -1
                rosterBean.member_phone = null
                rosterBean.member_name = null
                rosterBean.member_avatar = bean.charger_avatar
                rosterBean.isMember = 0
                rosterBean.isCharger = 0
                mList!!.add(rosterBean)
            }
            if (bean.sub != null && bean.sub.size > 0) {
                ergodic(bean.sub)
            }
        }
    }

    /**
     * Compares the model's charger id with each non-empty entry of ids; a null or empty list gives
     * false. For ["", "15"], "" is skipped and 15 matches charger 15.
     */
    fun isChecker(bean: NewRosterPeopleSortModel): Boolean {
        if (ids != null && ids!!.isNotEmpty()) {
            for (checker in ids!!) {
                if (!TextUtils.isEmpty(checker)) {
                    if (checker.toInt() == bean.id) {
                        return true
                    }
                }
            }
            return false
        }
        return false
    }

    /**
     * Matches whole entries only: "3,17" does not match department "1" or "7". An empty id splits
     * to [""], which matches only an empty department_id.
     */
    fun isDepartCheck(bean: NewRosterPeopleSortModel): Boolean {
        return id.split(",").contains(bean.department_id)
    }
}
