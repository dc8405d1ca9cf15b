/*
 * Drives the building business hall screen: it loads the current company, the user's building
 * identity, permission groups, confidential level and unread counts, and opens payment, complaint,
 * visitor and certification screens based on them. Data arrives through a chain of asynchronous
 * callbacks. The owner request sets the join type and building membership, and then asks for the
 * company index that fills mShop. The permission-group reply triggers the member-level request.
 * Click handlers read these shared fields, so until the replies arrive they see the defaults.
 * Changing company re-runs the owner, unread and master-index requests.
 */
package com.app.zsha.businesshall.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.ToastUtil
import com.app.library.widget.recyclerview.SpacesItemDecoration
import com.app.zsha.R
import com.app.zsha.activity.WebViewActivity
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerActivity
import com.app.zsha.activity.zuanshi.ComplainAndReportManagerListActivity
import com.app.zsha.activity.zuanshi.ComplainAndReportServerListActivity
import com.app.zsha.activity.zuanshi.SelectSettledInActivity
import com.app.zsha.app.App
import com.app.zsha.bean.NearbyCompanyBean
import com.app.zsha.bean.Shop
import com.app.zsha.biz.zuanshi.GetMyControlListBiz
import com.app.zsha.businesshall.adapter.BussinessHallAdapter
import com.app.zsha.businesshall.biz.GetCompanyUnReadBiz
import com.app.zsha.businesshall.biz.GetOwnerBiz
import com.app.zsha.businesshall.model.EventBusUnReadMessage
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.oa.activity.ChangeCompanyActivity
import com.app.zsha.oa.bean.ConfidentialLevelBean
import com.app.zsha.oa.bean.OAPermissionJobListBean
import com.app.zsha.oa.bean.OAPermissionListBean
import com.app.zsha.oa.biz.GetMasterIndexBiz
import com.app.zsha.oa.biz.MemberLevelBiz
import com.app.zsha.oa.biz.OAPermissionListBiz
import com.app.zsha.oa.visitor.ui.OAVisitorActivity
import com.app.zsha.shop.bean.MyShopsBean
import com.app.zsha.shop.biz.GetMyCompanyIndexBiz
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.user.UserUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_business_hall.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import q.rorbin.badgeview.QBadgeView

/**
 * Hosts two horizontal icon rows: business items, dispatched by label, and certification items,
 * dispatched by position.
 */
class BussinessHallActivity : BaseFragmentActivity() {

    /**
     * Intent extra keys used both when launching ChangeCompanyActivity and when reading its
     * result.
     */
    companion object {
        const val EXTRA_COMPANY_NAME = "company_name"
        const val EXTRA_COMPANY_ID = "company_id"
        const val EXTRA_HALL_FORWARD = "hall_forward"
    }

    private lateinit var mBusinessAdapter: BussinessHallAdapter
    private lateinit var mCertificationAdapter: BussinessHallAdapter

    /**
     * Keys are item labels and values are icon drawables; mutableMapOf keeps insertion order, so
     * the put order is the order handed to the adapter. updateDatas clears and rebuilds it for the
     * selected company.
     */
    private var mBusinessMap: MutableMap<String, Int> = mutableMapOf(
            "物业缴费" to R.drawable.icon_business_wyjf,
            "投诉报修" to R.drawable.icon_business_tsbx,
            "车辆缴费" to R.drawable.icon_business_cljf,
            "访客邀请" to R.drawable.icon_business_fkyq)
    /**
     * Starts with enterprise certification only; the owner callback appends owner certification
     * when the join type is 5, so position 1 exists only then.
     */
    private val mCertificationMap: MutableMap<String, Int> = mutableMapOf("企业认证" to R.drawable.icon_business_qyrz)

    /**
     * Overwritten by the owner reply; the default 4 applies until then, and it also applies when
     * the reply's join_type is null.
     */
    private var mJoinType = 4
    /**
     * Value 1 is what hasAccessPermission and hasAccessPermission2 test; stays 0 until the owner
     * reply.
     */
    private var isBuildMember: Int = 0

    private var mShop: Shop? = null
    /**
     * First digit of the member level string, forced to 1 for founders and super managers; checked
     * against 1..3 for complaints and 1..2 for visitors.
     */
    private var mSelfLevel: Int = 0
    private var mPermissionListBiz: OAPermissionListBiz? = null
    private var isOriginator = false//是否为创始人
    private var isManager = false//是否为管理员
    private var isSuperManager = false //是否为超级管理员
    private var isCustomerService = false
    /**
     * Guards getPermissionList so permission groups load once per company; it is set only in
     * onJobSucess and cleared when the company changes.
     */
    private var hasRequestPermission = false //当前用户权限是否加载完毕
    private var mCompanyId: String? = ""

    /**
     * Permission group ids from the last job reply; click handlers look up ids such as "47" and
     * "50" here.
     */
    private var mDatas = ArrayList<String>()

    private var myCompanyIndexBiz: GetMyCompanyIndexBiz? = null

    private var mOwnerBiz: GetOwnerBiz? = null
    private var mCompanyUnReadBiz: GetCompanyUnReadBiz? = null

    /**
     * Set to true when the manageable-company list is non-empty and never reset to false.
     */
    private var hasEnterpriseCertification = false//是否有企业认证(是否有可操作公司)
    /**
     * Sum of the two unread counts, posted over EventBus when the screen is left.
     */
    private var mTotalUnread = 0

    /**
     * Copied from the shop's isCarControl; "1" swaps the payment item for the payment management
     * item.
     */
    private var isControl = "0"




    /**
     * On API 23+ the status bar is made opaque white with dark icons before the layout is
     * inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        //修改状态栏文字颜色为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            //去除半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_business_hall)
    }

    /**
     * The company row opens company switching with request code 0, handled in onActivityResult;
     * the back image posts the unread total before finishing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.rl_company) {
            val intent = Intent(this@BussinessHallActivity, ChangeCompanyActivity::class.java)
            intent.putExtra(EXTRA_COMPANY_ID, mCompanyId)
            intent.putExtra(EXTRA_HALL_FORWARD, true)
            startActivityForResult(intent, 0)
        } else if (v?.id == R.id.leftImgb) {
            val event = EventBusUnReadMessage(mTotalUnread)
            EventBus.getDefault().post(event)
            finish()
        }
    }

    /**
     * Sets up both rows with the default maps; labels are replaced later by updateDatas and the
     * owner callback.
     */
    override fun findView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        businessRecyclerView.layoutManager = linearLayoutManager
        businessRecyclerView.addItemDecoration(SpacesItemDecoration(4))
        mBusinessAdapter = BussinessHallAdapter(businessRecyclerView)
        businessRecyclerView.adapter = mBusinessAdapter
        mBusinessAdapter.setData(mBusinessMap)
        mBusinessAdapter.setOnItemClickListener(mOnItemClickListener)

        //认证项添加
        val linearLayoutManager2 = LinearLayoutManager(this)
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        certificationRecyclerView.layoutManager = linearLayoutManager2
        mCertificationAdapter = BussinessHallAdapter(certificationRecyclerView)
        certificationRecyclerView.adapter = mCertificationAdapter
        mCertificationAdapter.setData(mCertificationMap)
        mCertificationAdapter.setOnItemClickListener(object : BussinessHallAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, textName: String) {
                // Position 0 requires building membership and a manageable company; position 1 is
                // only present after the owner callback adds it.
                when (position) {
                    0//企业认证
                    -> if (hasAccessPermission()) {//是否为本大楼的职工或业主
                        if (hasEnterpriseCertification) {
                            val intent = Intent(this@BussinessHallActivity, SelectSettledInActivity::class.java)
                            startActivity(intent)
                        } else
                            ToastUtil.showCenter(applicationContext, "您当前暂无公司或您非公司的超级管理员，\n请创建公司或拥有超管权限后，\n再进行申请入驻成为本大楼企业")
                    }
                    1//业主认证
                    -> {
                        val intent = Intent(this@BussinessHallActivity, OwnerCertificationActivity::class.java)
                        startActivity(intent)
                    }

                }
            }
        })
    }

    /**
     * Company id is seeded from preferences so the first requests have an id before any master
     * index reply.
     */
    override fun initialize() {
        val title = resources.getString(R.string.business_hall)
        this.titleTv.text = title
        val daoSharedPreferences = DaoSharedPreferences.getInstance()
        mCompanyId = daoSharedPreferences.companyId

        // These three requests run in parallel; their replies fill the fields the click handlers
        // read.
        getOwner()
        getCompanyUnRead()
        getPermissionList()

        //获取用户可管理的公司列表
        val myPermissionListBiz = GetMyControlListBiz(mGetMyControlListCallBack)
        myPermissionListBiz.request()

        // A cached master-index JSON skips the network call; an empty cache requests it, and the
        // listener then writes the cache.
        val shopsBeanJSON = DaoSharedPreferences.getInstance().showMasterIndex
        if (!TextUtils.isEmpty(shopsBeanJSON)) {
            val myShopsBean = Gson().fromJson(shopsBeanJSON, MyShopsBean::class.java)
            updateDatas(myShopsBean)
        } else {
            //获取用户默认展示商铺
            val bussinessBiz = GetMasterIndexBiz(getMasterIndexListener)
            bussinessBiz.request()
        }
        setViewsOnClick(this, rl_company, leftImgb)

    }

    /**
     * Handles the complaint screens returning with a refresh flag and the company picker returning
     * with request code 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            IntentConfig.COMPLAIN_REPORT_CODE -> {
                //报修投诉列表
                val flag: Boolean? = data?.getBooleanExtra(IntentConfig.REPORT_UNREAD_REFRESH, false)
                // A missing result Intent gives a null flag, which is treated as no refresh.
                if (null != flag && flag) {
                    getCompanyUnRead()
                }
            }
            0 -> if (resultCode == Activity.RESULT_OK) {
                //重置其他一些责任人认证的数据
                hasRequestPermission = false
                val temp: String? = data?.getStringExtra(EXTRA_COMPANY_ID)
                // Picking the current company again skips all reloading.
                if (temp == mCompanyId){
                    return
                }
                var companyName: String?
                mCompanyId = temp
                companyName = data?.getStringExtra(EXTRA_COMPANY_NAME)
                company_name.text = "当前企业：" + companyName
                getOwner()
                getCompanyUnRead()
                val bussinessBiz = GetMasterIndexBiz(getMasterIndexListener)
                bussinessBiz.request()
            }
        }

    }

    /**
     * Posts the same unread event as the back image so the previous screen receives the current
     * total.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val event = EventBusUnReadMessage(mTotalUnread)
        EventBus.getDefault().post(event)
        finish()
    }

    /**
     * Dispatches by item label rather than position because the map contents change with
     * isControl.
     */
    private val mOnItemClickListener = object : BussinessHallAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, textName: String) {
            when (textName) {
                "物业缴费" ->
                    if (hasAccessPermission2()) {
                        // Join type 5 bypasses all group and level checks.
                        if (mJoinType == 5) {
                            val intent = Intent(this@BussinessHallActivity, PropertyPaymentActivity::class.java)
                            startActivity(intent)
                            return
                        }

                        // Founder, super manager or permission group "50" can open property
                        // payment; anyone else gets a toast.
                        if (isOriginator || isSuperManager || mDatas.contains("50")) {
                            val intent = Intent(this@BussinessHallActivity, PropertyPaymentActivity::class.java)
                            startActivity(intent)
                        } else {
                            ToastUtil.showCenter(applicationContext, "您没有获得物业缴费权限，\n无法使用该模块")
                        }
                    }

                "车辆缴费" -> {
                    // URL comes from mShop, which is null until the company index reply arrives.
                    val intent = Intent(this@BussinessHallActivity, WebViewActivity::class.java)
                    intent.putExtra(IntentConfig.TITLE, "车辆缴费")
                    intent.putExtra(IntentConfig.URL,mShop?.carno_pay_url)
                    startActivity(intent)
                }

                "投诉报修" ->
                    if (hasAccessPermission2()) {
                        // Join type 5 goes straight to the server list with full power.
                        if (mJoinType == 5) {
                            intent = Intent(this@BussinessHallActivity, ComplainAndReportServerListActivity::class.java)
                            intent.putExtra("is_power", true)
                            startActivity(intent)
                            return
                        }

                        // With is_car_control equal to 1, privileged users open the manager screen
                        // for a result so unread counts can refresh on return.
                        if (mShop?.is_car_control == 1 && (isOriginator || isSuperManager || mDatas.contains("47"))) {
                            intent = Intent(this@BussinessHallActivity, ComplainAndReportManagerActivity::class.java)
                            intent.putExtra(IntentConfig.IS_KEFU, isCustomerService)
                            intent.putExtra("is_power", if (isOriginator || isSuperManager || mDatas.contains("47"))
                                true
                            else
                                false)
                            startActivityForResult(intent, IntentConfig.COMPLAIN_REPORT_CODE)//报修投诉列表返回
                            return
                        }

                        // Reached only when the previous branch failed; a customer-service user on
                        // a controlled company gets the manager list.
                        if (mShop?.is_car_control == 1 && isCustomerService) {
                            intent = Intent(this@BussinessHallActivity, ComplainAndReportManagerListActivity::class.java)
                            intent.putExtra(IntentConfig.IS_KEFU, isCustomerService)

                            startActivityForResult(intent, IntentConfig.COMPLAIN_REPORT_CODE)//报修投诉列表返回
                            return
                        }

                        // The empty branch lets privileged users through; others need level 1 to
                        // 3. For example, level 4 or an unloaded level of 0 is refused, and level
                        // 2 falls through.
                        if (isOriginator || isSuperManager || mDatas.contains("47")){
                        }else if (mSelfLevel > 3||1 > mSelfLevel)
                        {
                            ToastUtil.showCenter(applicationContext, "暂无权限")
                            return
                        }

                        // is_power is true only for founder, super manager or group "47".
                        intent = Intent(this@BussinessHallActivity, ComplainAndReportServerListActivity::class.java)
                        intent.putExtra("is_power", if (isOriginator || isSuperManager || mDatas.contains("47"))
                            true
                        else
                            false)

                        startActivity(intent)
                    }

                "缴费管理" ->
                    if (hasAccessPermission2()) {
                        if (mJoinType == 5) {
                            startActivity(Intent(this@BussinessHallActivity, PaymentManageActivity::class.java))
                            return
                        }

                        // Same gate as property payment: founder, super manager or group "50".
                        if (isOriginator || isSuperManager || mDatas.contains("50")) {
                            startActivity(Intent(this@BussinessHallActivity, PaymentManageActivity::class.java))
                        } else {
                            if (!mDatas.contains("50"))
                                ToastUtil.showCenter(applicationContext, "您没有获得缴费管理权限，\n无法使用该模块")
                        }
                    }

                "访客邀请" ->
                    if (hasAccessPermission2()) {//是否为本大楼的职工或业主
                        if (mJoinType == 5) {
                            OAVisitorActivity.launch(this@BussinessHallActivity, false, isFromBusinessHall = true)
                            return
                        }
                        // Only available when the company index reports is_stationed equal to "1".
                        if (mShop?.is_stationed == "1") {//是否为入驻的企业
                            var level = false

                            // Visitor management rights go to super managers, founders, or levels
                            // 1 and 2; for example level 3 launches with level false.
                            if (isSuperManager || isOriginator){
                                level = true
                            }else if (mSelfLevel !in 1..2){//等级判断自己是否有权限
                                    level = false
                            }else{
                                level = true
                            }
                            OAVisitorActivity.launch(this@BussinessHallActivity, level, mShop?.company_id, mShop?.store_name, isFromBusinessHall = true)
                        } else {
                            ToastUtil.showCenter(applicationContext, "您所在的企业未入驻本大楼，无法使用本大楼的访客出入功能，如需使用，请前往入驻")
                        }
                    }
            }
        }
    }

    /**
     * Parses the owner reply, shows the identity text, and may add owner certification and start
     * the company index request.
     */
    private val getOwnerCallback = object : GetOwnerBiz.CallBackListener {
        override fun onSuccess(response: String?) {
            if (response != null) {
                val jsonObject = JSONObject(response)
                val isProfileAll = jsonObject.getInt("is_profile_all")
                isBuildMember = jsonObject.getInt("is_build_member")
                // A null join_type keeps the current value rather than overwriting it.
                if (!jsonObject.isNull("join_type")) {
                    mJoinType = jsonObject.getInt("join_type")
                }
                val ownerTv = findViewById<TextView>(R.id.owner)
                val ownerName = UserUtils.userIdentity(mJoinType, isProfileAll, isBuildMember)
                ownerTv.text = ownerName

                // Each reply with join type 5 re-puts the same key, so the map keeps a single
                // owner certification entry.
                if (mJoinType == 5) {
                    mCertificationMap.put("业主认证", R.drawable.icon_business_yzrz)
                    mCertificationAdapter.setIsProfile(isProfileAll)//是否有业主认证
                    mCertificationAdapter.setData(mCertificationMap)
                }

                // The index biz captures the join type at creation, so later join type changes do
                // not reach an existing instance.
                if (mJoinType == 5 || mJoinType == 4) {
                    if (null == myCompanyIndexBiz)
                        myCompanyIndexBiz = GetMyCompanyIndexBiz(myCompanyIndexClllBack, mJoinType.toString())

                    myCompanyIndexBiz?.request("0")
                }
            }
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            if (msg != null) {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * 用户默认展示商铺
     */
    private val getMasterIndexListener = object : GetMasterIndexBiz.OnListener {
        // The stored value is reset, then written with the new JSON; an empty reply hides the
        // company row and leaves the other data as is.
        override fun onSuccess(masterjson: String) {
            DaoSharedPreferences.getInstance().showMasterIndex = ""
            DaoSharedPreferences.getInstance().showMasterIndex = masterjson
            if (TextUtils.isEmpty(masterjson)) {
                //没有公司
                rl_company.visibility = View.GONE
            } else {
                rl_company.visibility = View.VISIBLE
                val myShopsBean = Gson().fromJson(masterjson, MyShopsBean::class.java)
                DaoSharedPreferences.getInstance().companyId = myShopsBean.companyId
                updateDatas(myShopsBean)
            }
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }

    /**
     * 是否有控制的公司
     */
    private val mGetMyControlListCallBack = object : GetMyControlListBiz.GetMyControlListCallBack {
        // A null or empty list leaves the flag unchanged.
        override fun getMyControlListSuccess(beans: List<NearbyCompanyBean>?) {
            if (null != beans && !beans.isEmpty())
                hasEnterpriseCertification = true
        }

        override fun onFail(msg: String, responseCode: Int) {
        }

    }

    private val myCompanyIndexClllBack = object : GetMyCompanyIndexBiz.OnClllBackListener {
        // Replaces mShop on every reply, including null, which makes the mShop-based checks fail.
        override fun onSuccess(mShop: Shop?) {
            this@BussinessHallActivity.mShop = mShop
        }

        override fun onFail(msg: String?, responseCode: Int) {

        }
    }

    /**
     * 获取用户权限
     */
    private val mPermissionListCallBack = object : OAPermissionListBiz.OnCallbackListener {

        override fun onSuccess(list: List<OAPermissionListBean>) {

        }

        // Rebuilds the group id list and role flags from scratch, then chains the member level
        // request, which depends on the flags set here.
        override fun onJobSucess(bean: OAPermissionJobListBean) {
            hasRequestPermission = true
            if (null != mDatas && mDatas.size > 0) {
                mDatas.clear()
            }

            // Reset first so switching to a company where the user holds no role clears earlier
            // flags.
            isSuperManager = false
            isOriginator = false
            isManager = false

            if (bean.myallgroup != null && bean.myallgroup.size > 0) {
                for (item in bean.myallgroup) {
                    if (!TextUtils.isEmpty(item.id)) mDatas.add(item.id)
                    if (!TextUtils.isEmpty(item.name) && "创始人" == item.name) {
                        App.getInstance().setCompanyCreater(true)
                    }
                    // Id "1000" sets super manager; id "1" with the matching name sets founder or
                    // manager.
                    if ("1000" == item.id) isSuperManager = true
                    if ("1" == item.id && "创始人" == item.name) {
                        isOriginator = true
                    }
                    if ("1" == item.id && "管理员" == item.name) {
                        isManager = true
                    }
                }
            }
            // Started only after roles are known, because the level callback reads isOriginator
            // and isSuperManager.
            val biz = MemberLevelBiz(mMemberLevelCallBack)
            biz.request()
        }

        override fun onDetailSuccess(list: List<OAPermissionListBean>, kernelList: List<OAPermissionListBean>) {
        }

        override fun onFailure(msg: String, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }
    private val mMemberLevelCallBack = object : MemberLevelBiz.OnCallBackListener {
        override fun onSuccess(bean: ConfidentialLevelBean) {
            try {
                // Only the first character is parsed: a levels value of "3" or "3x" gives 3. A
                // non-digit first character is caught and the previous level is kept.
                if (!TextUtils.isEmpty(bean.levels))
                    mSelfLevel = bean.levels.substring(0, 1).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isCustomerService = bean.kefu == 1

            // Privileged roles override whatever level was parsed.
            if (isOriginator || isSuperManager) {
                mSelfLevel = 1
            }
            // Stores the final level in shared preferences under confidential_level for other
            // screens.
            SPUtils.put(applicationContext, "confidential_level", mSelfLevel)
        }

        override fun onFail(msg: String, responseCode: Int) {
            ToastUtil.show(applicationContext, msg)
        }
    }
    /**
     * 企业未读数据
     */
    private val mCompanyUnReadCallBack = object : GetCompanyUnReadBiz.CallBackListener {
        override fun onSuccess(repairsUnread: Int, wyrentUnread: Int) {
            // For example 2 repair and 3 rent unread give a total of 5 for the exit event.
            mTotalUnread = repairsUnread + wyrentUnread
            setUnReadDatas(repairsUnread, wyrentUnread)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
        }
    }

    /**
     * Passes for join type 5 or building members; used only for enterprise certification.
     */
    private fun hasAccessPermission(): Boolean {
        if (mJoinType != 5 && isBuildMember != 1) {
            ToastUtil.showCenter(applicationContext, "您非本大楼的职工或业主，\n无法使用该模块")
            return false
        }
        return true
    }

    /**
     * Stricter than hasAccessPermission: besides join type 5, it passes only for a building member
     * whose join type is 1. For example, isBuildMember 1 with join type 4 is refused.
     */
    private fun hasAccessPermission2(): Boolean {
        if (mJoinType != 5 && (isBuildMember != 1 || mJoinType != 1)) {
            ToastUtil.showCenter(applicationContext, "您非本大楼的职工或业主，\n无法使用该模块")
            return false
        }
        return true
    }

    /**
     * Shows a dot badge on the company name when either count is non-zero, otherwise hides
     * existing badges; then passes both counts to the business adapter.
     */
    private fun setUnReadDatas(repairsUnread: Int, wyrentUnread: Int) {
        if (0 != repairsUnread || 0 != wyrentUnread) {
            // An empty badge text draws a dot instead of a number.
            QBadgeView(mContext)
                    .bindTarget(findViewById(R.id.company_name))
                    .setBadgeText("")
                    .setGravityOffset(4f, 0f, true)
                    .setBadgeBackgroundColor(Color.parseColor("#FF0000"))
        } else
            setBdageViewGone(findViewById(R.id.company_name))
        // notifyDataSetChanged is needed because the adapter receives counts without changing its
        // data.
        mBusinessAdapter.setRepairsUnRead(repairsUnread)
        mBusinessAdapter.setWyrentUnRead(wyrentUnread)
        mBusinessAdapter.notifyDataSetChanged()
    }

    /**
     * Applies a selected company: shows its name, rebuilds the business items, requests its shop
     * details and loads permissions if they are not loaded yet.
     */
    private fun updateDatas(myShopsBean: MyShopsBean) {
        mCompanyId = myShopsBean.companyId
        company_name.text = "当前企业：" + myShopsBean.name
        isControl = myShopsBean.isCarControl!!
        // Cleared and rebuilt so the first item depends on isControl and the order stays fixed.
        mBusinessMap.clear()

        if ("1" == isControl)
            mBusinessMap.put("缴费管理", R.drawable.icon_jiaofeiguanli)
        else
            mBusinessMap.put("物业缴费", R.drawable.icon_business_wyjf)


        mBusinessMap.put("投诉报修", R.drawable.icon_business_tsbx)
        mBusinessMap.put("车辆缴费", R.drawable.icon_business_cljf)
        mBusinessMap.put("访客邀请", R.drawable.icon_business_fkyq)

        mBusinessAdapter.setData(mBusinessMap)
        // Reuses an existing index biz, so its join type stays the one it was created with.
        if (null == myCompanyIndexBiz) {
            myCompanyIndexBiz = GetMyCompanyIndexBiz(myCompanyIndexClllBack, mJoinType.toString())
        }
        // Requests by store id here, while the owner callback requests with "0".
        myCompanyIndexBiz?.request(myShopsBean.storeId)
        // Does nothing if permissions were already loaded for this company.
        getPermissionList()
    }

    /**
     * Falls back to the stored company id when none is set, then requests building identity for
     * that company.
     */
    private fun getOwner() {
        if (mOwnerBiz == null) {
            mOwnerBiz = GetOwnerBiz(getOwnerCallback)
        }
        if (TextUtils.isEmpty(mCompanyId)) {
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            mCompanyId = daoSharedPreferences.companyId
        }
        mOwnerBiz?.request(mCompanyId)
    }

    /**
     * Uses mCompanyId as it is, so it should run after the id has been set.
     */
    private fun getCompanyUnRead() {
        if (mCompanyUnReadBiz == null)
            mCompanyUnReadBiz = GetCompanyUnReadBiz(mCompanyUnReadCallBack)
        mCompanyUnReadBiz?.getCompanyUnRead(mCompanyId)
    }

    /**
     * Skips when already loaded and when no company id can be found, so nothing is requested for a
     * user without a company.
     */
    private fun getPermissionList() {
        if (hasRequestPermission)
            return
        if (null == mPermissionListBiz) {
            mPermissionListBiz = OAPermissionListBiz(mPermissionListCallBack)
        }
        if (TextUtils.isEmpty(mCompanyId)) {
            val sharedPrefsUtil = DaoSharedPreferences.getInstance()
            mCompanyId = sharedPrefsUtil.companyId
        }
        if (TextUtils.isEmpty(mCompanyId))
            return
        mPermissionListBiz?.requestSelf("0", "1", mCompanyId, 1)
    }

    /**
     * Hides every badge view among the siblings of the given text view; the loop bound includes
     * childCount, where getChildAt returns null and the type check fails.
     */
    private fun setBdageViewGone(textView: TextView) {
        val parent = textView.parent as ViewGroup
        val count = parent.childCount
        for (i in 0..count) {
            if (parent.getChildAt(i) is QBadgeView) {
                parent.getChildAt(i).visibility = View.GONE
            }
        }
    }
}
