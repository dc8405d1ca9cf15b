/*
 * Hosts a list screen whose title and content depend on an integer "type" extra, and lets the user
 * narrow that list by city. initialize sets the title, adds an InvestmentAndPolicyFragment built
 * with the type into the container, and starts a city request whose callback stores the result in
 * mCityListbean. Tapping the address text opens an OptionsPickerView over whatever cities are
 * stored at that moment. A selection updates the label, hands the city id to the fragment and asks
 * it to reload.
 */
package com.app.zsha.businesshall.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.ToastUtil
import com.app.zsha.R
import com.app.zsha.fragment.InvestmentAndPolicyFragment
import com.app.zsha.oa.hr.bean.HRJobCityBean
import com.app.zsha.oa.hr.biz.GetJobCityBiz
import com.lvfq.pickerview.OptionsPickerView

class InvestmentAndPolicyActivity : BaseFragmentActivity(), View.OnClickListener {

    private var investmentAndPolicyFragment: InvestmentAndPolicyFragment? = null
    private var mGetJobCityBiz: GetJobCityBiz? = null
    /**
     * Stays the empty initial list until the city request succeeds; onFail only shows a toast, so
     * the picker then opens with no entries.
     */
    private var mCityListbean: List<HRJobCityBean> = ArrayList<HRJobCityBean>()

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // The light status bar flag needs API 23, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_investment_and_policy)
    }

    override fun findView() {

    }

    override fun initialize() {
        // Falls back to -1 when the extra is missing; any value other than 4, 5 or 6 keeps the
        // layout's default title but is still passed to the fragment.
        val type = intent.getIntExtra("type", -1)
        if (type == 4) {
            findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.corporate_policy)
        } else if (type == 5) {
            findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.investment_financing)
        } else if (type == 6) {
            findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.investment_leasing)
        }

        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        investmentAndPolicyFragment = InvestmentAndPolicyFragment(type)
        transaction.add(R.id.container, investmentAndPolicyFragment!!)
        transaction.commit()
        // Runs after the fragment transaction is committed, so the city list loads alongside the
        // fragment's own content.
        getCityInfo()
        setViewsOnClick(this,findViewById<ImageButton>(R.id.leftImgb),findViewById<TextView>(R.id.selectAddressTv))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.leftImgb -> finish()
            R.id.selectAddressTv -> {
                AppUtil.hideSoftInput(this)
                showCitychoice(mCityListbean as ArrayList<HRJobCityBean>)
            }
        }
    }

    var mGetJobCityCallBack: GetJobCityBiz.OnListener = object:GetJobCityBiz.OnListener{
        override fun onSuccess(listbean: List<HRJobCityBean>) {
            mCityListbean = listbean
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(this@InvestmentAndPolicyActivity,msg)
        }
    }

    private fun getCityInfo() {
        if (null == mGetJobCityBiz) {
            // Created once and reused, so later calls issue a new request on the same callback.
            mGetJobCityBiz = GetJobCityBiz(this.mGetJobCityCallBack)
        }
        mGetJobCityBiz?.request()
    }

    private fun showCitychoice(mJobcityList:ArrayList<HRJobCityBean>){
        val options2Items = ArrayList<Any>()
        for (hrJobCityBean in mJobcityList){
            options2Items.add(hrJobCityBean.city)
        }

        val pvOptions = OptionsPickerView<Any>(this)
        pvOptions.setTitle("请选择")
        // The first picker level is the bean list and the second is built from each bean's city
        // field, index for index.
        pvOptions.setPicker(mJobcityList as ArrayList<Any>, options2Items as ArrayList<ArrayList<Any>>, true)
        //设置是否循环滚动
        pvOptions.setCyclic(false)
        pvOptions.setCancelable(true)
        // options1 picks a bean and option2 an entry inside that bean's city list, whose items are
        // read as CityBean; options3 is ignored.
        pvOptions.setOnoptionsSelectListener { options1, option2, options3 ->
            // 返回的分别是三个级别的选中位置
            val tx = options2Items[options1] as ArrayList<*>
            val jobCityBean = tx[option2] as HRJobCityBean.CityBean
            findViewById<TextView>(R.id.selectAddressTv).text = jobCityBean.name

            // The city id is set before the refresh so the reload uses the new city.
            investmentAndPolicyFragment?.setCityId(jobCityBean.id)
            investmentAndPolicyFragment?.getRefreshList()
        }
        pvOptions.setTextSize(20f)
        pvOptions.show()
    }

    companion object{
        /**
         * Same key that initialize reads for the screen type.
         */
        const val EXTRA_TYPE = "type"
    }
}
