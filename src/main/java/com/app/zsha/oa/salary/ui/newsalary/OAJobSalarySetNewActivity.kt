/*
 * Loads one job's salary setup, lets the user edit it, and submits it back through OASetSalaryBiz.
 * The job id and a show-the-form flag come in through the launch intent. initialize builds two
 * lists, additions (taskList) and deductions (listKK), and requests the saved data; the callback
 * fills the form and refills both lists. Each list is edited in OAJobSalaryDiyActivity and comes
 * back through onActivityResult, and an insurance rule screen fills two labels the same way.
 * Submitting checks the inputs, asks for confirmation, sends everything, and finishes with
 * RESULT_OK when the server accepts it.
 */
package com.app.zsha.oa.salary.ui.newsalary

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.OAJobSalaryDiyActivity
import com.app.zsha.oa.bean.JobSalaryBean
import com.app.zsha.oa.bean.Salary
import com.app.zsha.oa.biz.OASetSalaryBiz
import com.app.zsha.oa.salary.ui.old.OASalaryRuleActivity
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.NumberUtils
import com.app.zsha.utils.TitleBuilder
import com.app.zsha.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Clicks from the title bar and the registered buttons all go to onClick, which dispatches on the
 * view id.
 */
class OAJobSalarySetNewActivity : BaseFragmentActivity() {

    /**
     * Request codes for activity results; the rule screen uses the bare literal 3 instead of a
     * constant here.
     */
    companion object {
        const val SET_UP_POSITIONS_AND_RANKS = 5

        /**
         * Request code used by launch, so the calling activity can match the RESULT_OK this screen
         * sets after a successful submit.
         */
        const val POSITION_SALARY_ALLOCATION = 4

        /**
         * Request code for editing the additions list, sent together with type_id 1.
         */
        const val CONFIGURATION_OF_PROFESSIONAL_PERMISSIONS = 1

        /**
         * Request code for editing the deductions list, sent together with type_id 2.
         */
        const val CONFIGURE_THE_KEY_LEVEL = 2
        /**
         * jobId identifies the job that is loaded and saved; isSetSalary decides whether the
         * component fields and the submit button start out visible.
         */
        fun launch(ctx: Activity, jobId: String? = "", isSetSalary: Boolean? = false) {
            Intent(ctx, OAJobSalarySetNewActivity::class.java).let {
                it.putExtra("extra:id", jobId)
                it.putExtra("extra:boolean", isSetSalary)
                ctx.startActivityForResult(it, POSITION_SALARY_ALLOCATION)
            }
        }
    }


    /**
     * Stays null when the intent has no id extra, and in that case a submit passes validation but
     * sends nothing.
     */
    private var jobId: String? = null
    /**
     * Read once from the intent; only initialize uses it, to choose the starting visibility of the
     * form.
     */
    private var isSetSalary: Boolean = false
    /**
     * Adapter over taskList; it is notified every time that list is refilled.
     */
    private var adapter: CommonRecyclerViewAdapter<Salary>? = null
    private var adapterKK: CommonRecyclerViewAdapter<Salary>? = null
    /**
     * Additions ("加款"); each item's value is written straight from its row's EditText by a
     * TextWatcher.
     */
    private var taskList: ArrayList<Salary>? = null
    /**
     * Deductions ("扣款"), kept the same way as taskList but shown in rvKK.
     */
    private var listKK: ArrayList<Salary>? = null

    private var oaSetSalaryBiz: OASetSalaryBiz? = null

    /**
     * Only sets the layout; views are looked up later, in findView and initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.oa_activity_job_salary_set_new)
    }

    /**
     * Reads the intent first, so jobId and isSetSalary are already set before initialize uses
     * them.
     */
    override fun findView() {
        getIntentData()
        TitleBuilder(this)
                .setTitleText("配置职位薪资")
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build()
        // Registers this activity as click listener for the calculate area, both list-edit
        // buttons, the rule button and submit.
        setViewsOnClick(this, findViewById(R.id.body_bg_three),
                findViewById(R.id.tvEdit), findViewById(R.id.tvSet),
                findViewById(R.id.tv_submit), findViewById(R.id.tvEditKK))
    }

    /**
     * Each field keeps its default when its extra is absent.
     */
    private fun getIntentData() {
        if (intent.hasExtra("extra:id")) {
            jobId = intent.getStringExtra("extra:id")
        }
        if (intent.hasExtra("extra:boolean")) {
            isSetSalary = intent.getBooleanExtra("extra:boolean", false)
        }
    }


    /**
     * Creates both lists, then the adapters, then the biz object and the data request.
     */
    override fun initialize() {
        taskList = ArrayList()
        listKK = ArrayList()
        // The additions list starts with one default item titled 车补; it is replaced only if the
        // loaded data has a non-null base_salary.
        val data = Salary()
        data.title = "车补"
        taskList?.add(data)

        // Each row shows the item's title and an EditText whose text is written back into
        // bean.value.
        adapter = object : CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {
            override fun convert(holder: ViewHolder, bean: Salary, position: Int) {
                holder.setText(R.id.tv, bean.title)
                val et = holder.getView(R.id.et) as EditText
                // Rows are recycled, so the watcher left by the previous binding is kept in the
                // view tag and removed here. If it stayed attached, the setText below would write
                // this row's text into the previous item.
                val textWatcher = et.tag
                if (textWatcher != null && textWatcher is TextWatcher) {
                    et.removeTextChangedListener(textWatcher)
                }
                if (TextUtils.isEmpty(bean.value)) {
                    et.setText("")
                } else {
                    et.setText(bean.value)
                }
                // Writes every edit into the bound item, so the lists already hold the typed
                // values when submit reads them.
                val mTextWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        bean.value = s.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                }

                et.addTextChangedListener(mTextWatcher)
                // Stored so the next bind of this view can detach it.
                et.tag = mTextWatcher
                // Hides the divider under the last row only; with 3 items, position 2 has no line.
                if (position == itemCount.minus(1)) {
                    holder.setVisible(com.dinuscxj.progressbar.R.id.line, false)
                } else {
                    holder.setVisible(com.dinuscxj.progressbar.R.id.line, true)
                }
            }
        }
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(mContext)
        // Nested scrolling is off, so this RecyclerView passes scroll gestures to its parent.
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter

        val rvKK = findViewById<RecyclerView>(R.id.rvKK)
        rvKK.layoutManager = LinearLayoutManager(mContext)
        rvKK.isNestedScrollingEnabled = false
        // Same binding as the additions adapter, but with a hint asking for a positive deduction
        // amount.
        adapterKK = object : CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, listKK) {
            override fun convert(holder: ViewHolder, bean: Salary, position: Int) {
                // The divider rule comes before the text binding here, which makes no difference
                // to the result.
                if (position == itemCount.minus(1)) {
                    holder.setVisible(com.dinuscxj.progressbar.R.id.line, false)
                } else {
                    holder.setVisible(com.dinuscxj.progressbar.R.id.line, true)
                }
                holder.setText(R.id.tv, bean.title)
                val et = holder.getView(R.id.et) as EditText
                et.hint = "请输入正数的扣款金额 (元)"
                val textWatcher = et.tag
                if (textWatcher != null && textWatcher is TextWatcher) {
                    et.removeTextChangedListener(textWatcher)
                }
                if (TextUtils.isEmpty(bean.value)) {
                    et.setText("")
                } else {
                    et.setText(bean.value)
                }
                val mTextWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        bean.value = s.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                }

                et.addTextChangedListener(mTextWatcher)
                et.tag = mTextWatcher
            }
        }
        findViewById<RecyclerView>(R.id.rvKK).adapter = adapterKK

        // Two success callbacks: the String one follows a submit, the JobSalaryBean one follows
        // getData.
        oaSetSalaryBiz = OASetSalaryBiz(object : OASetSalaryBiz.OnCallbackListener {
            override fun onSuccess(response: String) {
                // Tells the launching activity that the salary was saved, then closes.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onSuccess(bean: JobSalaryBean) {
                // A null base_salary leaves every field and both lists exactly as initialize set
                // them up.
                if (bean.base_salary != null) {
                    findViewById<EditText>(R.id.set_salary_edit).setText("${bean.total_salary}")
                    findViewById<EditText>(R.id.set_salary_percentage_edit).setText("${bean.achieve_percentum}")
                    findViewById<EditText>(R.id.base_salary_value).setText("${bean.base_salary}")
                    findViewById<EditText>(R.id.job_salary_value).setText("${bean.job_salary}")
                    findViewById<EditText>(R.id.achieve_salary).setText("${bean.achieve_salary}")
                    findViewById<EditText>(R.id.secrecy_salary).setText("${bean.secrecy_salary}")
                    findViewById<EditText>(R.id.full_work_salary).setText("${bean.full_work_salary}")
                    // Insurance labels; the rule screen (request 3) can overwrite them later.
                    findViewById<TextView>(R.id.tvBS).apply {
                        text = "${bean.this_city_insurance}"
                    }
                    findViewById<TextView>(R.id.tvFBS).apply {
                        text = "${bean.not_city_insurance}"
                    }

                    //加款
                    taskList!!.clear()
                    // Starts as an empty list, so a JSON parse failure that is caught below simply
                    // leaves the additions empty.
                    var auditRequestsDay: ArrayList<Salary>? = java.util.ArrayList()
                    if (bean.ohter_mark != null) {
                        try {
                            // ohter_mark holds a JSON array of Salary objects. Gson can return
                            // null, for example for a JSON null, and the null check handles that.
                            auditRequestsDay = Gson().fromJson(bean.ohter_mark, object : TypeToken<List<Salary>>() {}.type)
                        } catch (e: Exception) {
                        }
                        if (null != auditRequestsDay && auditRequestsDay.size > 0) {
                            taskList!!.addAll(auditRequestsDay)
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tvEmpty).apply {
                        // The empty-state text is shown only when no additions remain.
                        visibility = if (taskList!!.size > 0) View.GONE else View.VISIBLE
                    }

                    //扣款
                    listKK!!.clear()
                    // Same parse-and-fill steps as the additions, using withhold_mark for the
                    // deductions.
                    var auditRequestsDayTwo: ArrayList<Salary>? = java.util.ArrayList()
                    if (bean.withhold_mark != null) {
                        try {
                            auditRequestsDayTwo = Gson().fromJson(bean.withhold_mark, object : TypeToken<List<Salary>>() {}.type)
                        } catch (e: Exception) {
                        }
                        if (null != auditRequestsDayTwo && auditRequestsDayTwo.size > 0) {
                            listKK!!.addAll(auditRequestsDayTwo)
                        }
                    }
                    adapterKK?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tvEmptyKK).apply {
                        visibility = if (listKK!!.size > 0) View.GONE else View.VISIBLE
                    }
                }
            }

            override fun onFailure(msg: String, responseCode: Int) {
                ToastUtil.show(mContext, msg)
            }
        })
        // Sent with whatever jobId the intent supplied; the answer comes back through the callback
        // above.
        oaSetSalaryBiz!!.getData(jobId)

        // When isSetSalary is false, the component section and the submit button stay hidden until
        // the user taps the calculate area.
        if (isSetSalary) {
            findViewById<LinearLayout>(R.id.other_salary_set_layout).visible()
            findViewById<TextView>(R.id.tv_submit).visible()
        } else {
            findViewById<LinearLayout>(R.id.other_salary_set_layout).gone()
            findViewById<TextView>(R.id.tv_submit).gone()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

            R.id.left_iv -> finish()

            // Computes the performance part from the total and the percentage, then shows the rest
            // of the form.
            R.id.body_bg_three -> {
                val totalSalaryEdit = findViewById<EditText>(R.id.set_salary_edit)
                val totalSalary = totalSalaryEdit.text.toString()
                val achievePercentEdit = findViewById<EditText>(R.id.set_salary_percentage_edit)
                val achievePercent = achievePercentEdit.text.toString()
                if (TextUtils.isEmpty(totalSalary)) {
                    ToastUtil.show(mContext, "请输入该职位总薪资")
                    return
                }
                if (TextUtils.isEmpty(achievePercent)) {
                    ToastUtil.show(mContext, "请输入绩效占比")
                    return
                }
                // The percentage is parsed as a whole number, and only values above 100 are
                // rejected here.
                if (findViewById<EditText>(R.id.set_salary_percentage_edit).text.toString().toInt() > 100) {
                    ToastUtil.show(mContext, "请输入正确的绩效占比")
                    return
                }
                // total × percent / 100 in Double, formatted by NumberUtils; for example total
                // 8000 and percent 25 give 8000.0 × 25 / 100 = 2000.0.
                findViewById<EditText>(R.id.achieve_salary).setText(NumberUtils.format(totalSalary.toDouble() * achievePercent.toInt() / 100))
                findViewById<LinearLayout>(R.id.other_salary_set_layout).visible()
                findViewById<TextView>(R.id.tv_submit).visible()
            }

            R.id.tv_submit -> {
                postSalaryDataToServer()
            }

            // The rule screen sends back strings under "BS" and "FBS"; they are handled by request
            // code 3 in onActivityResult.
            R.id.tvSet -> startActivityForResult(Intent(mContext, OASalaryRuleActivity::class.java), 3)

            R.id.tvEdit -> {
                val intent = Intent(mContext, OAJobSalaryDiyActivity::class.java)
                // The editor gets the current items and is expected to return the whole edited
                // list under "extra:date".
                intent.putExtra("extra:list_data", taskList)
                intent.putExtra("extra:type_id", 1)
                startActivityForResult(intent, CONFIGURATION_OF_PROFESSIONAL_PERMISSIONS)
            }

            R.id.tvEditKK -> {
                intent = Intent(mContext, OAJobSalaryDiyActivity::class.java)
                intent.putExtra("extra:list_data", listKK)
                intent.putExtra("extra:type_id", 2)
                startActivityForResult(intent, CONFIGURE_THE_KEY_LEVEL)
            }
            else -> {
            }
        }
    }

    /**
     * Cancelled or failed results are ignored, so the lists and labels keep their current
     * contents.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CONFIGURATION_OF_PROFESSIONAL_PERMISSIONS -> {
                    // The returned list replaces the additions completely, and the empty-state
                    // text is then updated from the new size.
                    val date = data?.getSerializableExtra("extra:date") as List<Salary>
                    taskList!!.clear()
                    taskList!!.addAll(date)
                    adapter!!.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tvEmpty).apply {
                        visibility = if (taskList!!.size > 0) View.GONE else View.VISIBLE
                    }
                }
                CONFIGURE_THE_KEY_LEVEL -> {
                    // Same replacement for the deductions list and its own empty-state text.
                    val date = data?.getSerializableExtra("extra:date") as List<Salary>
                    listKK!!.clear()
                    listKK!!.addAll(date)
                    adapterKK!!.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tvEmptyKK).apply {
                        visibility = if (listKK!!.size > 0) View.GONE else View.VISIBLE
                    }
                }
                // Only non-empty strings overwrite the labels, so a blank result keeps the loaded
                // insurance values.
                3 -> {
                    if (!TextUtils.isEmpty(data?.getStringExtra("BS"))) {
                        findViewById<TextView>(R.id.tvBS).apply {
                            text = data?.getStringExtra("BS")
                        }
                    }
                    if (!TextUtils.isEmpty(data?.getStringExtra("FBS"))) {
                        findViewById<TextView>(R.id.tvFBS).apply {
                            text = data?.getStringExtra("FBS")
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: total, percentage,
     * base salary, the component sum, then the list values.
     */
    private fun postSalaryDataToServer() {
        val totalSalaryEdit = findViewById<EditText>(R.id.set_salary_edit)
        val totalSalary = totalSalaryEdit.text.toString()
        if (TextUtils.isEmpty(totalSalary)) {
            ToastUtil.show(mContext, "请输入该职位总薪资")
            return
        }
        val setSalaryPercentageEdit = findViewById<EditText>(R.id.set_salary_percentage_edit)
        val achievePercentage = setSalaryPercentageEdit.text.toString()
        if (TextUtils.isEmpty(achievePercentage)) {
            ToastUtil.show(mContext, "请输入绩效占比")
            return
        }
        if (findViewById<EditText>(R.id.set_salary_percentage_edit).text.toString().toInt() > 100) {
            ToastUtil.show(mContext, "请输入有效的绩效占比")
            return
        }
        val baseSalaryEdit = findViewById<EditText>(R.id.base_salary_value)
        val baseSalary = baseSalaryEdit.text.toString()
        if (TextUtils.isEmpty(baseSalary)) {
            ToastUtil.show(mContext, "请输入基本薪资")
            return
        }

        // Empty optional components become "0", so the BigDecimal parsing below can read them and
        // the dialog sends them as zero.
        val jobSalary = if (TextUtils.isEmpty(findViewById<EditText>(R.id.job_salary_value).text.toString())) {
            "0"
        } else {
            findViewById<EditText>(R.id.job_salary_value).text.toString()
        }
        val achieveSalary = if (TextUtils.isEmpty(findViewById<EditText>(R.id.achieve_salary).text.toString())) {
            "0"
        } else {
            findViewById<EditText>(R.id.achieve_salary).text.toString()
        }
        val secrecySalary = if (TextUtils.isEmpty(findViewById<EditText>(R.id.secrecy_salary).text.toString())) {
            "0"
        } else {
            findViewById<EditText>(R.id.secrecy_salary).text.toString()
        }
        val fullWorkSalary = if (TextUtils.isEmpty(findViewById<EditText>(R.id.full_work_salary).text.toString())) {
            "0"
        } else {
            findViewById<EditText>(R.id.full_work_salary).text.toString()
        }
        // Full-work salary is left out of this sum. Example: total 10000 with base 5000, job 2000,
        // performance 2500 and secrecy 500 sums to 10000 and passes.
        val otherMarkSalay = BigDecimal(achieveSalary) + BigDecimal(jobSalary) + BigDecimal(findViewById<EditText>(R.id.base_salary_value).text.toString()) + BigDecimal(secrecySalary)
        // compareTo ignores scale, so a total of "10000" matches a sum of "10000.00"; equals would
        // treat those two as different.
        if (BigDecimal(findViewById<EditText>(R.id.set_salary_edit).text.toString()).compareTo(otherMarkSalay) != 0) {
            ToastUtil.show(mContext, "薪资组成部分,相加的总数需等于总薪资")
            return
        }

        // Blank item values are set to "0" on the items themselves, so the adapter is not notified
        // of the change.
        if (taskList!!.size > 0) {
            for (bean in taskList!!) {
                if (TextUtils.isEmpty(bean.value)) {
                    bean.value = "0"
                } else {
                    if (bean.value.contains(".")) {
                        // Rejects a value with a trailing dot such as "12."; a leading-dot value
                        // such as ".5" passes.
                        if (bean.value.endsWith(".")) {
                            ToastUtil.show(mContext, "请输入正确的数值")
                            return
                        }
                    }
                }
            }
        }

        // Same check as the additions, but the toast comes from the library's ToastUtil.
        if (listKK!!.size > 0) {
            for (bean in listKK!!) {
                if (TextUtils.isEmpty(bean.value)) {
                    bean.value = "0"
                } else {
                    if (bean.value.contains(".")) {
                        if (bean.value.endsWith(".")) {
                            com.app.library.utils.ToastUtil.show(mContext, "请输入正确的数值")
                            return
                        }
                    }
                }
            }
        }

        // A missing jobId ends the submit silently, with no message and no request.
        when (jobId) {
            null -> {
            }
            else -> {
                showNoSetSalaryDialog(jobId!!, findViewById<EditText>(R.id.base_salary_value).text.toString(),
                        jobSalary, achieveSalary, secrecySalary, fullWorkSalary)
            }
        }
    }

    /**
     * The request is sent only after the user confirms. Total and percentage are read from the
     * fields at the moment of confirming, while the other parts are the values checked above.
     */
    private fun showNoSetSalaryDialog(jobId: String, baseSalary: String, jobSalary: String, achieveSalary: String, secrecySalary: String, fullWorkSalary: String) {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("本次的修改关于薪资将在下个月1号生效，是否确认修改？？")
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Both lists are sent as they are, including any "0" values just filled in; success
            // arrives in onSuccess(String), which finishes the screen.
            oaSetSalaryBiz!!.request(findViewById<EditText>(R.id.set_salary_edit).text.toString(),
                    findViewById<EditText>(R.id.set_salary_percentage_edit).text.toString(), jobId, baseSalary,
                    jobSalary, achieveSalary, secrecySalary, fullWorkSalary, taskList, listKK)
        })
        // Cancel only closes the dialog and leaves the form as it was.
        builder.setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        val dialog = builder.create()
        dialog.show()
    }
}
