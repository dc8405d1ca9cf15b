/*
 * Lets the user edit one member's custom salary raise items or, when the "add" extra is false,
 * custom deduction items, as a list of named rows. getSalaryData fetches all four stored JSON
 * arrays from Api/Salary/setMemberOtherSalary with data_type 1, keeps them as strings, and fills
 * mList from the "all" array of the current mode. onClick and the adapter's row buttons add,
 * rename or delete rows in memory only. doOperation then posts both arrays for the current mode
 * with data_type 2, and sends the other mode's stored strings back unchanged.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.bean.Salary
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.adapter.old.OAPersonalEditAddCutAdapter
import com.app.zsha.oa.salary.bean.EventBusMember
import com.app.zsha.oa.workorder.bean.AddMemberOtherSalary
import com.app.zsha.oa.workorder.bean.PersonalSalaryEdit
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * 描述：OA个人编辑自定义加薪、扣款项
 */
class OAJobSalaryPersonalEditAddCutSalaryActivity : OABaseActivity() {
    /**
     * Created lazily and shared by getSalaryData and doOperation.
     */
    private var mLoadDialog: RequestLoadingDialog? = null
    private var mAdapter: OAPersonalEditAddCutAdapter? = null
    /**
     * This same list is handed to the adapter, so setDataToList can refill it in place and then
     * only call notifyDataSetChanged.
     */
    private var mList: ArrayList<PersonalSalaryEdit>? = null
    private var isAdd = true//加薪、扣款选项
    private var titleInfo = "编辑个人自定义加薪"
    private var title2 = "请输入您要新增的自定义加薪项"
    private var memberId = ""
    /**
     * These four hold the raw JSON strings from the first load; doOperation sends back the pair
     * for the mode that is not being edited exactly as it arrived.
     */
    private var otherMark: String? = ""
    private var allOtherMark: String? = ""
    private var allWithMark: String? = ""
    private var withholdMark: String? = ""
    private var mEditMArk: CommonHttpBiz<String>? = null
    /**
     * Set to true by either row button, including delete; it picks the "编辑中" loading text and
     * gates the reset in doOperation's success callback.
     */
    private var isEdit = false
    /**
     * Index of the row being renamed, or -1 when submit_btn should insert a new row instead.
     */
    private var position = -1
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        setContentView(R.layout.activity_job_salary_personal_edit_add_cut)
    }

    /**
     * Reads the extras written by launch; without them isAdd stays true and memberId stays empty.
     * initialize and getSalaryData both read these values.
     */
    override fun findView() {
        if (intent.hasExtra("add")) {
            isAdd = intent.getBooleanExtra("add", true)
        }
        if (intent.hasExtra("extra:id")) {
            memberId = intent.getStringExtra("extra:id")
        }
        val submitBtn: Button = findViewById(R.id.submit_btn)
        val addCompleteJBtn: TextView = findViewById(R.id.addCompleteJBtn)
        setViewsOnClick(this, addCompleteJBtn, submitBtn)
    }

    override fun initialize() {
        // Deduction mode replaces the default raise wording in the title, the list header and the
        // input hint.
        if (!isAdd) {
            titleInfo = "编辑个人自定义扣款"
            title2 = "请输入您要新增的自定义扣款项"
            val listMessage: TextView = findViewById(R.id.list_message)
            listMessage.text = "选择个人自定义扣款项"
            val itemName: EditText = findViewById(R.id.item_name)
            itemName.hint = title2
        }
        TitleBuilder(this)
            .setTitleText(titleInfo)
            .setLeftImage(R.drawable.back_btn)
            .setLeftOnClickListener(this).build()
        mList = ArrayList()
        mAdapter = OAPersonalEditAddCutAdapter(mList!!)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mAdapter?.replaceData(mList!!)
        // Dispatches on the button's text. "编辑" copies the row's name into the input and remembers
        // its index, so the next submit_btn renames that row. "删除" removes the row at once and
        // resets position to -1, so the next submit inserts a new row; nothing reaches the server
        // until doOperation.
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val data = mAdapter?.data!![position]
                val button = view as Button
                isEdit = true
                when (button.text.toString()) {
                    "编辑" -> {
                        this@OAJobSalaryPersonalEditAddCutSalaryActivity.position = position
                        val itemName: EditText =
                            findViewById(R.id.item_name)
                        itemName.setText(data.name.toString())
                    }
                    "删除" -> {
                        val itemName: EditText =
                            findViewById(R.id.item_name)
                        itemName.setText("")
                        mAdapter?.data!!.removeAt(position)
                        this@OAJobSalaryPersonalEditAddCutSalaryActivity.position = -1
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
        getSalaryData()
    }

    /**
     * A non-empty msg overrides the add/edit loading text and also makes a successful upload close
     * the screen. When isShowLoading is false, a null dialog is passed to the request.
     */
    private fun doOperation(isShowLoading: Boolean, msg: String = "") {
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(this)
        }
        if (isEdit) {
            mLoadDialog?.setLoading_msg("编辑中")
        } else {
            mLoadDialog?.setLoading_msg("添加中")
        }
        if (!TextUtils.isEmpty(msg)) {
            mLoadDialog?.setLoading_msg(msg)
        }
        if (mEditMArk == null) {
            mEditMArk = CommonHttpBiz(String::class.java)
        }
        val gson = Gson()
        val mSalaryList = ArrayList<Salary>()
        val mAllSalaryList = ArrayList<Salary>()
        val data = mAdapter?.data
        if (null != data) {
            // Every row goes into the full list, and only checked rows go into the selected list.
            // With rows A (checked) and B (unchecked), mark is [A] and allMark is [A,B].
            for (item in data) {
                val salary = Salary()
                // Each row needs non-null max, min, name and isCheck here; rows created in onClick
                // set all four.
                salary.max = item.max!!
                salary.min = item.min!!
                salary.title = item.name!!
                salary.value = item.value
                salary.isCheck = item.isCheck!!
                if (item.isCheck!!) {
                    mSalaryList.add(salary)
                }
                mAllSalaryList.add(salary)
            }

        }
        val mark = gson.toJson(mSalaryList)
        val allMark = gson.toJson(mAllSalaryList)
        val params = DataManager.getParameterSetCompanyId()
            .put("member_id", memberId)
            .put("data_type", 2)
        // In raise mode the edited rows go under ohter_mark/all_other_mark and the stored
        // deduction strings are resent. In deduction mode it is the other way round, so one upload
        // always carries both categories.
        if (isAdd) {
            //提交加薪数据
            params.put("ohter_mark", mark) //加薪列表接口数据
            params.put("all_other_mark", allMark)//所有加薪数据
            params.put("withhold_mark", withholdMark) //扣款数据
            params.put("all_withhold_mark", allWithMark)
        } else {
            //提交扣款数据
            params.put("withhold_mark", mark) //扣款数据
            params.put("all_withhold_mark", allMark) //所有扣款数据
            params.put("ohter_mark", otherMark) //其他加薪数据
            params.put("all_other_mark", allOtherMark)
        }
        mEditMArk?.request(
            "Api/Salary/setMemberOtherSalary", params, if (isShowLoading) {
                mLoadDialog
            } else {
                null
            }
        )
        mEditMArk?.onSuccess {
            // This resets edit mode only after a successful upload. onClick already clears
            // position after each rename.
            if (isEdit && position != -1) {
                isEdit = false
                position = -1
            }
            // Only calls that pass msg, such as submit_btn2's "数据提交中", end the activity here.
            if (!TextUtils.isEmpty(msg)) {
                finish()
            }
            val itemName: EditText = findViewById(R.id.item_name)
            itemName.setText("")
            mAdapter?.notifyDataSetChanged()

            // Lets other screens subscribed to EventBusMember reload after the change.
            EventBusUtils.post(EventBusMember("刷新"))
        }
            ?.onError { errorMsg, errorCode ->
                ToastUtil.show(mContext, errorMsg)
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_iv -> finish()
            R.id.addCompleteJBtn -> {//完成
                finish()
            }
            R.id.submit_btn -> {//添加
                val etContent = findViewById<EditText>(R.id.item_name)
                val contentStr = etContent.text.toString()
                // The name must be 1 to 10 characters long; an 11-character entry is rejected with
                // the toast.
                if (TextUtils.isEmpty(contentStr) || contentStr.length > 10) {
                    ToastUtil.show(mContext, "名字最长10个字，请重新输入")
                    return
                }
                val data = mAdapter?.data
                // The data list is dereferenced with !!, so it must exist even when it is empty.
                val isNotEmpty = data?.isNotEmpty()!!
                if (isNotEmpty) {
                    // The comparison is an exact string match against every row, including the row
                    // being renamed, so renaming a row to its current name is rejected as a
                    // duplicate.
                    for (item in data!!) {
                        val name = item.name
                        if (name == contentStr) {
                            ToastUtil.show(
                                mContext,
                                if (isAdd) "该加薪项已存在列表中，请重新命名" else "该扣款项已存在列表中，请重新命名"
                            )
                            return
                        }
                    }
                }
                // With a remembered index the row is renamed in place. Otherwise a new checked row
                // with value "0" and zero min/max is put at the top of the list.
                if (isEdit && position != -1) {
                    mAdapter?.data!![position].name = contentStr
                    position = -1
                } else {
                    val personal = PersonalSalaryEdit()
                    personal.name = contentStr
                    personal.isCheck = true
                    personal.value = "0"
                    personal.max = 0
                    personal.min = 0
                    mAdapter?.data?.add(0, personal)
                }
                etContent.setText("")
                // The changes stay local until doOperation uploads them.
                mAdapter?.notifyDataSetChanged()
            }
            R.id.submit_btn2 -> {//提交数据
                doOperation(true,"数据提交中")
            }
        }
    }

    /**
     * data_type 1 reads from the same endpoint that doOperation writes to with data_type 2. If the
     * load fails, a toast is shown and the activity closes, because there would be nothing to
     * edit.
     */
    private fun getSalaryData() {
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(this)
        }
        val biz = CommonHttpBiz(AddMemberOtherSalary::class.java)
        biz.request(
            "Api/Salary/setMemberOtherSalary",
            DataManager.getParameterSetCompanyId()
                .put("member_id", memberId)
                .put("data_type", 1), mLoadDialog
        )
        biz.onSuccess {
            otherMark = it?.ohter_mark
            allOtherMark = it?.all_other_mark
            allWithMark = it?.all_withhold_mark
            withholdMark = it?.withhold_mark
            // Only the "all" array of the current mode fills the list. If that array is empty, the
            // list stays empty.
            if (isAdd) {
                //加薪数据
                if (!TextUtils.isEmpty(allOtherMark)) {
                    setDataToList(parseSalaryList(allOtherMark))
                }
            } else {
                //扣款数据
                if (!TextUtils.isEmpty(allWithMark)) {
                    setDataToList(parseSalaryList(allWithMark))
                }
            }
        }
            ?.onError { errorMsg, errorCode ->
                ToastUtil.show(mContext, errorMsg)
                finish()
            }
    }

    // 将JSON数组解析为Salary列表，解析失败时返回已解析的部分
    private fun parseSalaryList(json: String?): MutableList<Salary> {
        val list: MutableList<Salary> = ArrayList()
        try {
            // A value that is not a JSON array makes asJsonArray throw; the exception is caught
            // and logged, and an empty list is returned.
            val element = JsonParser().parse(json)
            for (item in element.asJsonArray) {
                list.add(Gson().fromJson(item, Salary::class.java))
            }
        } catch (e: Exception) {
            LogUtil.error(Salary::class.java, "hupa Gson解析失败：" + e.message)
        }
        return list
    }

    private fun setDataToList(list: MutableList<Salary>) {
        // An empty parse result leaves the existing rows untouched rather than clearing them.
        if (!list.isNullOrEmpty()) {
            mList?.clear()
            for (item in list) {
                // Each parsed Salary is converted into the adapter's row type, with title becoming
                // name.
                val private = PersonalSalaryEdit()
                private.name = item.title
                private.value = item.value
                private.isCheck = item.isCheck
                private.max = item.max
                private.min = item.min
                mList?.add(private)
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Writes the same "add" and "extra:id" keys that findView reads; by default the member id
         * is empty and raise mode is used.
         */
        fun launch(ctx: Activity, memberId: String = "", isAdd: Boolean = true) {
            val intent = Intent(ctx, OAJobSalaryPersonalEditAddCutSalaryActivity::class.java)
            intent.putExtra("add", isAdd)
            intent.putExtra("extra:id", memberId)
            ctx.startActivity(intent)
        }
    }
}
