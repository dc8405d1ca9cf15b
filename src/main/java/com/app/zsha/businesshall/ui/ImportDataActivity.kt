/*
 * Collects this month's property fee, maintenance fund, shared water and shared electricity
 * figures, then submits them as a rent rule before moving on to a file import screen. initialize
 * prefills the two fee fields from intent extras. It also wires text watchers so the water and
 * electricity totals are recomputed through multiply on every edit. Tapping import checks the
 * inputs in a fixed order, shows a confirmation dialog summarising them, and on confirm sends an
 * AddRentRule through AddRentRuleBiz. A successful request posts a payment event and opens
 * FileImportActivity for a result, and when that returns RESULT_OK this screen finishes too.
 */
package com.app.zsha.businesshall.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.bean.event.EventPaymentManager
import com.app.zsha.businesshall.biz.AddRentRuleBiz
import com.app.zsha.businesshall.dialog.ImportDataDialog
import com.app.zsha.businesshall.model.AddRentRule
import com.app.zsha.businesshall.model.AllChargeOverView
import com.app.zsha.oa.accesscontrol.TextWatcherAdapter
import java.math.BigDecimal
import java.util.Calendar

class ImportDataActivity : BaseFragmentActivity() {

    /**
     * Created lazily on the first tap that passes validation and reused afterwards, so its content
     * and listener are overwritten on each such tap.
     */
    private var mDialog: ImportDataDialog? = null

    /**
     * Shared by every submission; success leads to the import screen, while failure only shows the
     * message and leaves the inputs editable for another try.
     */
    private val mCallback = object : AddRentRuleBiz.CallBackListener {

        override fun onSuccess(response: String?) {
            // The extra value 1 is passed to FileImportActivity under from_activity; request code
            // 0 is not checked in onActivityResult.
            val intent = Intent(this@ImportDataActivity, FileImportActivity::class.java)
            intent.putExtra("from_activity", 1)
            // The event is posted before the import screen starts, so subscribers receive it even
            // if the import is later abandoned.
            EventBusUtils.post(EventBusMessage("", EventPaymentManager()))
            startActivityForResult(intent, 0)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Light status bar icons need API 23, so older devices keep the default bar; the content view
     * is set after the window flags.
     */
    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // White status bar with dark icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView
                    .systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_import_data)
    }

    override fun findView() {
        findViewById<TextView>(R.id.titleTv).text = getResources().getString(R.string.import_data)
    }

    override fun initialize() {
        setViewsOnClick(this, findViewById<TextView>(R.id.tvImport))
        // Calendar.MONTH is zero-based, so month + 1 is shown; in March MONTH is 2 and the hint
        // shows 3.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val month = Calendar.getInstance().get(Calendar.MONTH)
        findViewById<TextView>(R.id.text_hint).text = "请输入" + year + "年" + (month + 1) + "月份数据，物业管理费与公维金如有变化可进行修改，导入后将不可再进行修改"
        val wyManageApiece = intent.getStringExtra("wy_manage_amount")
        val gwjApiece = intent.getStringExtra("gwj_apiece")
        // If either extra is non-blank, both fields are taken from the extras. The other field is
        // then set from its own possibly null extra instead of falling back to last month's rule.
        if (!wyManageApiece.isNullOrBlank() || !gwjApiece.isNullOrBlank()) {
            findViewById<EditText>(R.id.wy_manage_amount).setText(wyManageApiece)
            findViewById<EditText>(R.id.gwj_amount).setText(gwjApiece)
        } else {
            // No amounts passed in: prefill from last month's rule
            lastMonthRule = intent?.getSerializableExtra("last_month_rule") as? AllChargeOverView.RuleInfo
            findViewById<EditText>(R.id.wy_manage_amount).setText(lastMonthRule?.wyManageApiece ?: "")
            findViewById<EditText>(R.id.gwj_amount).setText(lastMonthRule?.gwjApiece ?: "")
        }
        // Each quantity and unit-price field recalculates its own pair's total on every edit, so
        // the total label follows the current pair.
        findViewById<EditText>(R.id.month_water_ton).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                autoCalculationWater()
            }
        })
        findViewById<EditText>(R.id.amount_per_ton).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                autoCalculationWater()
            }
        })
        findViewById<EditText>(R.id.month_electric_degree).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                autoCalculationElectric()
            }
        })
        findViewById<EditText>(R.id.amount_per_degree).addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                autoCalculationElectric()
            }
        })
    }

    /**
     * Shows the product of tons and price per ton, or the placeholder label when either field is
     * empty; for 12 tons at 3.5 the label reads 42.0.
     */
    fun autoCalculationWater() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.month_water_ton).text.toString()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.amount_per_ton).text.toString())) {
            findViewById<TextView>(R.id.auto_cal_water).text = multiply(findViewById<EditText>(R.id.month_water_ton).text.toString(), findViewById<EditText>(R.id.amount_per_ton).text.toString()).toString()
        } else {
            findViewById<TextView>(R.id.auto_cal_water).text = "自动计算"
        }
    }

    /**
     * Same rule for electricity: units times price per unit, so 100 and 0.6 give 60.0, with the
     * placeholder when either field is empty.
     */
    fun autoCalculationElectric() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.month_electric_degree).text.toString()) && !TextUtils.isEmpty(findViewById<EditText>(R.id.amount_per_degree).text.toString())) {
            findViewById<TextView>(R.id.auto_cal_electric).text = multiply(findViewById<EditText>(R.id.month_electric_degree).text.toString(), findViewById<EditText>(R.id.amount_per_degree).text.toString()).toString()
        } else {
            findViewById<TextView>(R.id.auto_cal_electric).text = "自动计算"
        }
    }

    /**
     * Multiplies as BigDecimal so the product itself is exact, then returns a Double whose
     * toString becomes the displayed total. Text that does not parse, such as a lone ".", counts
     * as zero, so "." times 5 gives 0.0.
     */
    fun multiply(v1: String, v2: String): Double {
        val b1 = v1.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val b2 = v2.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return b1.multiply(b2).toDouble()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvImport -> {
                // Checks run in this order and stop at the first empty field. Only emptiness is
                // checked, not whether the text is a number.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.wy_manage_amount).text.toString())) {
                    Toast.makeText(applicationContext, "请填写物业管理费", Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.gwj_amount).text.toString())) {
                    Toast.makeText(applicationContext, "请填写公维金", Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.month_water_ton).text.toString()) || TextUtils.isEmpty(findViewById<EditText>(R.id.amount_per_ton).text.toString())) {
                    Toast.makeText(applicationContext, "请填写水费", Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.month_electric_degree).text.toString()) || TextUtils.isEmpty(findViewById<EditText>(R.id.amount_per_degree).text.toString())) {
                    Toast.makeText(applicationContext, "请填写电费", Toast.LENGTH_SHORT).show()
                    return
                }
                // The summary reads the total labels, which hold products here because both inputs
                // of each pair were just checked as non-empty.
                val tip = "本月：\n" +
                        "物业管理费" + findViewById<EditText>(R.id.wy_manage_amount).text + "元/㎡" +
                        "\n公维金" + findViewById<EditText>(R.id.gwj_amount).text + "元/㎡" +
                        "\n\n公摊水费本月吨数" + findViewById<EditText>(R.id.month_water_ton).text + "吨" +
                        "\n每吨" + findViewById<EditText>(R.id.amount_per_ton).text + "元，共" + findViewById<TextView>(R.id.auto_cal_water).text + "元" +
                        "\n\n公摊电费本月度数" + findViewById<EditText>(R.id.month_electric_degree).text + "度" +
                        "\n每度" + findViewById<EditText>(R.id.amount_per_degree).text + "元，共" + findViewById<TextView>(R.id.auto_cal_electric).text + "元" +
                        "\n\n请再次确认，提交数据后将不能\n修改！确认后请导入模板！"
                showDialog(tip)
            }
            else -> {
            }
        }
    }

    /**
     * Set only in the else branch of initialize, when neither fee amount arrives in the intent.
     */
    private var lastMonthRule: AllChargeOverView.RuleInfo? = null

    private fun showDialog(content: String) {
        if (mDialog == null) {
            mDialog = ImportDataDialog(this, R.style.dialog_style)
        }
        // The listener is replaced on every call, so onConfirm always belongs to the latest tap.
        mDialog?.let {
            it.setContent(content)
            it.setCallbackListener(object : ImportDataDialog.CallbackListener {
                override fun onConfirm() {
                    // Values are read again when the user confirms rather than copied from the
                    // summary, so the request carries whatever the fields hold at that moment.
                    val param = AddRentRule().apply {
                        wyManageApiece = findViewById<EditText>(R.id.wy_manage_amount).text.toString()
                        gwjApiece = findViewById<EditText>(R.id.gwj_amount).text.toString()
                        waterMonthTon = findViewById<EditText>(R.id.month_water_ton).text.toString()
                        waterTonApiece = findViewById<EditText>(R.id.amount_per_ton).text.toString()
                        commonWaterAmount = findViewById<TextView>(R.id.auto_cal_water).text.toString()
                        electricMonthNum = findViewById<EditText>(R.id.month_electric_degree).text.toString()
                        electricNumApiece = findViewById<EditText>(R.id.amount_per_degree).text.toString()
                        commonElectricAmount = findViewById<TextView>(R.id.auto_cal_electric).text.toString()
                    }
                    // A new biz object is made per confirmation, and each one reports to the
                    // shared mCallback.
                    AddRentRuleBiz(mCallback).request(param)
                }

                // Cancelling sends nothing and leaves the inputs as they are.
                override fun onCancel() {
                }

            })

            it.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted. RESULT_OK from the import screen closes this screen too,
        // while other results keep it open for another submission.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

}
