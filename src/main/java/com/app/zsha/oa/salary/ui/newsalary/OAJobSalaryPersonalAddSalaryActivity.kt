/*
 * Shows one staff member's extra pay items in two editable lists, raises first and then
 * deductions, fetched from and saved back to the same salary endpoint. Loading sends data_type 1
 * and fills both adapters plus two full item lists from JSON strings in the reply. Typing in a row
 * writes straight into that row's Salary bean, so the adapters' data is the edited state.
 * Submitting copies the edited values into the full lists by title and sends everything with
 * data_type 2. The add and deduct buttons open an editor screen, and any EventBusMember event
 * received here triggers a reload.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.support.v7.widget.LinearLayoutManager
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.OABaseActivity
import com.app.zsha.oa.bean.Salary
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.salary.bean.EventBusMember
import com.app.zsha.oa.workorder.bean.AddMemberOtherSalary
import com.app.zsha.oa.workorder.bean.MemberSalaryManagerBean
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.acitivity_job_salayr_personal_add_salary.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OAJobSalaryPersonalAddSalaryActivity : OABaseActivity() {
    /**
     * Null when the activity was started without a bean; memberId then stays an empty string.
     */
    private var itemBean: MemberSalaryManagerBean? = null
    private var mLoadDialog: RequestLoadingDialog? = null
    private var adapter: CommonRecyclerViewAdapter<Salary>? = null
    /**
     * Backing list of the raise adapter. It is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private var taskList = ArrayList<Salary>()
    private var adapterKK: CommonRecyclerViewAdapter<Salary>? = null
    /**
     * Backing list of the deduction adapter, handled the same way as taskList.
     */
    private var listKK = ArrayList<Salary>()
    private var memberId = ""
    /**
     * Raw JSON of every raise item from the last load. Submit overwrites it with the merged list
     * when that list is non-empty.
     */
    private var allOtherMark: String? = ""
    private var allWithMark: String? = ""
    /**
     * Parsed form of allOtherMark. Its beans receive edited values by title before submit.
     */
    private var allOtherMarkList: List<Salary> = ArrayList()
    private var allWithHoldMarkList: List<Salary> = ArrayList()
    companion object{
        // Passes the bean under "extra:bean", which findView reads back.
        fun launch(ctx: Context, itemBean: MemberSalaryManagerBean?=null) {
            val intent = Intent(ctx,OAJobSalaryPersonalAddSalaryActivity::class.java)
            intent.putExtra("extra:bean",itemBean)
            ctx.startActivity(intent)
        }


    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.acitivity_job_salayr_personal_add_salary)
    }

    override fun findView() {
        if(intent.hasExtra("extra:bean")){
            itemBean = intent.getParcelableExtra<MemberSalaryManagerBean>("extra:bean")
            if (itemBean != null) {
                memberId = itemBean?.member_id!!
            }
        }
        setViewsOnClick(this,addBtn,delBtn,submitBtn)
    }

    override fun initialize() {
        GlideUtil.loadRoundHead(mContext,itemBean?.avatar,personal_avatar)
        personal_name.text = itemBean?.name
        adapter = object :CommonRecyclerViewAdapter<Salary>(mContext,R.layout.item_job_salayr_personal_add_del_salary,taskList){
            override fun convert(holder: ViewHolder, bean: Salary, position: Int) {
                holder.setText(io.rong.callkit.R.id.name, bean.title)
                val editText: EditText = holder.getView(R.id.salary_et)
                // The tag holds the watcher from this row's previous binding. Removing it first
                // stops a recycled row from writing into the wrong bean: if a view moves from item
                // A to item B, setText(B.value) would otherwise set A.value to B's value.
                val textWatcher = editText.tag
                if (textWatcher is TextWatcher) {
                    editText.removeTextChangedListener(textWatcher)
                }
                // An empty or "0" value shows an empty field so the hint is visible. No watcher is
                // attached yet, so the bean keeps "0" unless the user types.
                if (TextUtils.isEmpty(bean.value) || bean.value == "0") {
                    editText.setText("")
                } else {
                    editText.setText(bean.value)
                }
                editText.hint = "请输入自定义加薪薪资"
                val watcher: TextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    // Stores the raw text with no numeric check. Clearing the field stores "", not
                    // "0".
                    override fun afterTextChanged(s: Editable) {
                        if (TextUtils.isEmpty(s.toString())) {
                            bean.value  = ""
                        } else {
                            bean.value  = s.toString()
                        }
                    }
                }
                editText.addTextChangedListener(watcher)
                // Kept on the view so the next bind can detach it.
                editText.tag = watcher

                // Hides the divider under the last row only.
                if(position==itemCount-1){
                    holder.setVisible(R.id.personal_line,false)
                } else {
                    holder.setVisible(R.id.personal_line,true)
                }
            }
        }
        // Same binding as the raise adapter, but for deductions. Only the hint text differs.
        adapterKK = object :CommonRecyclerViewAdapter<Salary>(mContext,R.layout.item_job_salayr_personal_add_del_salary,listKK){
            override fun convert(holder: ViewHolder, bean: Salary, position: Int) {
                holder.setText(io.rong.callkit.R.id.name, bean.title)
                val editText: EditText = holder.getView(R.id.salary_et)
                val textWatcher = editText.tag
                if (textWatcher is TextWatcher) {
                    editText.removeTextChangedListener(textWatcher)
                }
                if (TextUtils.isEmpty(bean.value) || bean.value == "0") {
                    editText.setText("")
                } else {
                    editText.setText(bean.value)
                }
                editText.hint = "请输入自定义扣款薪资"
                val watcher: TextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) {
                        if (TextUtils.isEmpty(s.toString())) {
                            bean.value  = ""
                        } else {
                            bean.value  = s.toString()
                        }
                    }
                }
                editText.addTextChangedListener(watcher)
                editText.tag = watcher

                if(position==itemCount-1){
                    holder.setVisible(R.id.personal_line,false)
                } else {
                    holder.setVisible(R.id.personal_line,true)
                }
            }

        }

        addRecycleView.layoutManager = LinearLayoutManager(mContext)
        addRecycleView.adapter = adapter
        delRecycleView.layoutManager = LinearLayoutManager(mContext)
        delRecycleView.adapter = adapterKK
        // Runs after both adapters are attached, so a fast reply can call notifyDataSetChanged on
        // them.
        getSalaryData()
    }

    // Parses a JSON array of salary items; items read before a parse error are kept
    private fun parseSalaryList(json: String?): List<Salary> {
        val list = ArrayList<Salary>()
        try {
            // A reply that is valid JSON but not an array fails at asJsonArray and yields an empty
            // list.
            val element = JsonParser().parse(json)
            for (item in element.asJsonArray) {
                list.add(Gson().fromJson(item, Salary::class.java))
            }
        } catch (e: Exception) {
            LogUtil.error(Salary::class.java, "dev Gson解析失败：" + e.message)
        }
        return list
    }

    private fun getSalaryData() {
        // The dialog is created on first use and reused by doOperation.
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(this)
        }
        val biz = CommonHttpBiz(AddMemberOtherSalary::class.java)
        // data_type 1 reads the member's items. doOperation sends data_type 2 to the same path to
        // save them.
        val parameterSetCompanyId = DataManager.getParameterSetCompanyId().put("member_id", memberId).put("data_type", 1)
        biz.request("Api/Salary/setMemberOtherSalary", parameterSetCompanyId, mLoadDialog)
        biz.onSuccess { `object`: AddMemberOtherSalary? ->
            val addListSalary = `object`?.ohter_mark
            val hiddenListSalary = `object`?.withhold_mark
            allOtherMark = `object`?.all_other_mark
            allWithMark = `object`?.all_withhold_mark
            // When ohter_mark is empty, the old rows and their visibility are left as they were,
            // so a reload with no raises does not clear the list.
            if (!TextUtils.isEmpty(addListSalary)) {
                val list = parseSalaryList(addListSalary)
                // A non-empty string that parses to zero items shows the empty message instead of
                // the list.
                val isHaveData = list.size > 0
                showAddRecycleView(isHaveData)
                taskList.clear()
                taskList.addAll(list)
                adapter?.notifyDataSetChanged()
            }

            // The full lists are replaced only when the reply carries them, so earlier parsed
            // lists survive an empty field.
            if (!TextUtils.isEmpty(allOtherMark)) {
                allOtherMarkList = parseSalaryList(allOtherMark)

            }

            if (!TextUtils.isEmpty(allWithMark)) {
                allWithHoldMarkList = parseSalaryList(allWithMark)

            }

            if (!TextUtils.isEmpty(hiddenListSalary)) {
               val  deletelist = parseSalaryList(hiddenListSalary)
                val isHaveData = deletelist.size > 0
                showDelRecycleView(isHaveData)
                listKK.clear()
                listKK.addAll(deletelist)
                adapterKK?.notifyDataSetChanged()
            }



        }?.onError { s: String?, i: Int -> ToastUtil.show(mContext, s) }
    }

    /**
     * Shows either the deduction list or its empty message, never both.
     */
    private fun showDelRecycleView(isHaveData: Boolean) {

        if (isHaveData) {
            personal_del_message.gone()
            delRecycleView.visible()

        } else {
            personal_del_message.visible()
            delRecycleView.gone()
        }
    }

    /**
     * Same toggle for the raise list and personal_tv_message.
     */
    private fun showAddRecycleView(isHaveData: Boolean) {

        if (isHaveData) {
            personal_tv_message.gone()
            addRecycleView.visible()

        } else {
            personal_tv_message.visible()
            addRecycleView.gone()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.addBtn -> {
                // true opens the editor for raises; the delBtn branch passes false for deductions.
                OAJobSalaryPersonalEditAddCutSalaryActivity.launch(this,memberId,true)

            }
            R.id.delBtn -> {
                OAJobSalaryPersonalEditAddCutSalaryActivity.launch(this, memberId, false)

            }
            R.id.submitBtn -> {
                doOperation(true)

            }
        }
    }

    private fun doOperation(isShowLoading: Boolean) {
        if (mLoadDialog == null) {
            mLoadDialog = RequestLoadingDialog(this)
        }
        mLoadDialog?.setLoading_msg("添加中")
        val biz = CommonHttpBiz(String::class.java)
        val gson = Gson()
        val dataJsonList: String
        val delJsonList: String

        // Adapters exist once initialize has run. An empty list is sent as "" rather than "[]",
        // which the check below relies on.
        dataJsonList = if (adapter?.datas?.size!! > 0) {
            gson.toJson(adapter?.datas)
        } else ""

        delJsonList = if (adapterKK?.datas?.size!! > 0) {
            gson.toJson(adapterKK?.datas)
        } else ""
        //编辑后的加薪数据
        if (allOtherMarkList.isNotEmpty()) {
            // For every edited row, every saved item with the same title gets its value, so
            // duplicate titles are all updated. Edited rows whose title is not in the saved list
            // are not added to it.
            adapter?.datas?.forEach {
                edited -> allOtherMarkList.forEach {
                    saved -> if (edited.title == saved.title) {
                saved.value = edited.value
            }
            }
            }
            // Replaces the server's string only when the merge ran. Otherwise the value from the
            // last load is sent unchanged.
            allOtherMark = gson.toJson(allOtherMarkList)
        }
        //编辑后的扣款数据
        if (allWithHoldMarkList.isNotEmpty()) {
            adapterKK?.datas?.forEach {
                edited -> allWithHoldMarkList.forEach {
                    saved -> if (edited.title == saved.title) {
                saved.value = edited.value
            }
            }
            }
            allWithMark = gson.toJson(allWithHoldMarkList)
        }

        // The merge above has already run, so the saved lists hold the edits even when this
        // returns without sending.
        if (TextUtils.isEmpty(dataJsonList)&& TextUtils.isEmpty(delJsonList)) {
            ToastUtil.show(mContext, "没有数据")
            return
        }
        val parameterSetCompanyId = DataManager.getParameterSetCompanyId()
                .put("member_id", memberId)
                .put("data_type", 2)
                .put("ohter_mark", dataJsonList)
                .put("all_other_mark",allOtherMark)
                .put("withhold_mark", delJsonList)
                .put("all_withhold_mark",allWithMark)


        // The only caller, onClick, passes true, so the loading dialog is shown.
        biz.request("Api/Salary/setMemberOtherSalary", parameterSetCompanyId, if(isShowLoading) mLoadDialog else null)
        biz.onSuccess {
            ToastUtil.show(mContext, "提交成功")
            // 职员薪资组成详情 reloads the member's pay on it, as after the items' own 提交; this
            // closing screen leaves first, so it does not reload itself.
            EventBusUtils.unRegister(this)
            EventBusUtils.post(EventBusMember("刷新"))

            finish()
        }?.onError { error, errno -> ToastUtil.show(mContext, error) }
    }

    /**
     * Reloads both lists on the main thread whenever an EventBusMember event arrives while this
     * screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(message: EventBusMember) {
        getSalaryData()

    }
}
