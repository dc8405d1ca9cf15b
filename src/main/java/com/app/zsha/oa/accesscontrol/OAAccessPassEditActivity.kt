/*
 * Edits which entries may pass and which are refused at one access-control entry: users when the
 * bean is a company entry, enterprises otherwise. initialize reads the OAAccessContrlListBean from
 * the "extra" intent field, records its pass and refuse id strings, and fills two adapters. The
 * add buttons open a picker, and onActivityResult replaces the matching adapter list and bean list
 * with the result. Submitting or leaving compares the current id strings with that record:
 * unchanged data skips submission, changed data prompts before leaving. Success posts the bean on
 * the event bus and closes the screen.
 */
package com.app.zsha.oa.accesscontrol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.LogUtil
import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.OAAccessContrlListBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.showConfirmCancelDialog
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.oa.accesscontrol.adapter.OAAccessPassAdapter
import com.app.zsha.oa.accesscontrol.adapter.OAAccessPassEditAdapter
import com.app.zsha.oa.activity.SelectOAMembersActivity
import com.app.zsha.oa.bean.OAMemberListBean
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.IntentConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_oa_access_pass_edit.*

/**
 * 放行修改权限 (企业 / 公共)
 */
class OAAccessPassEditActivity : BaseFragmentActivity() {

    // Set by managerEntrance to say whether the next picker result replaces the pass list (true)
    // or the refuse list; onActivityResult reads it and then resets it to false.
    private var isRequest4Pass: Boolean = false
    private var mRefuseAdapter: OAAccessPassEditAdapter? = null
    private var mPassAdapter: OAAccessPassEditAdapter? = null
    // Once true, askQuick() stops prompting about unsaved changes. It is set when the user chooses
    // to leave without saving and after a successful submission, so that finish() can close the
    // screen.
    private var askQuick: Boolean = false
    // Pass and refuse id strings taken in initialize before any edit; changeNothing compares the
    // current ids against them.
    private var tempPassIds = ""
    private var tempRefuseIds = ""

    private lateinit var mData: OAAccessContrlListBean
    /** 公共门禁放行请求 */
    private var mPublicPassRequest: CommonHttpBiz<Any>? = null
    /** 企业门禁放行请求 */
    private var mCompanyPassRequest: CommonHttpBiz<Any>? = null
    private var mLoadingDialog: RequestLoadingDialog? = null

    // initialize fills the adapters through safe calls, so the lists only show data if the
    // adapters were created here first.
    override fun findView() {
        findViewById<TextView>(R.id.titleTv).text = resources.getString(R.string.access_control_pass_edit)
        initAdapter()
        initClick()
    }

    /**
     * init click
     */
    private fun initClick() {
        // A submit with no changes shows a hint and sends nothing.
        tv_submit.setOnRxClickListener {
            // 没有做修改时提示无需提交
            if (changeNothing()) {
                toast(this, "您什么都没修改, 可以不用提交!")
                return@setOnRxClickListener
            }
            manager()
        }
        tv_add_pass.setOnRxClickListener {
            managerEntrance(true)
        }
        tv_add_refuse.setOnRxClickListener {
            managerEntrance()
        }
    }

    /**
     * 管理通行入口
     */
    private fun managerEntrance(isPass: Boolean = false) {
        // The list being edited is passed as the preselection and the opposite list is passed to
        // be excluded. For example, adding to pass preselects passListBean and passes the
        // refuseListBean ids as "otherMemberList".
        isRequest4Pass = isPass
        val list = if (isPass) mData.refuseListBean else mData.passListBean
        val list0 = if (isPass) mData.passListBean else mData.refuseListBean
        // Company entries pick members, and each preselected item is wrapped as an
        // OAMemberListBean built from its id only.
        if (mData.isCompany) {
            val list1 = ArrayList<OAMemberListBean>()
            list0.forEach {
                list1.add(OAMemberListBean(it.id))
            }
            val list2 = ArrayList<String>()
            list.forEach {
                list2.add(it.id.toString())
            }
            startActivityForResult(Intent(this, SelectOAMembersActivity::class.java)
                    .putExtra("isAdd", true)
                    .putStringArrayListExtra("otherMemberList", list2)
                    .putExtra("extra:is_self", true)
                    .putParcelableArrayListExtra("extra:list", list1)
                    .putExtra(IntentConfig.IS_SINGLE, false),
                    SelectOAMembersActivity.REQUEST_CODE)
        } else {
            // Public entries pick enterprises: the current list plus the ids of the opposite list
            // (!isPass).
            OAAccessAddNoEntryActivity.launch(this, isPass, list0, mData.getControlIdList(!isPass))
        }
    }

    /**
     * 处理选择企业 / 成员后返回的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results change nothing, but isRequest4Pass is still reset below.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                OAAccessAddNoEntryActivity.CHOOSE_NOENTRY -> {
                    // 选中不通行企业后
                    val selectNoEntryEnterprise = data?.getStringExtra("noentry_enterprise")
                    // If parsing throws, the error is logged and the items parsed before the
                    // exception still replace the chosen list. When nothing was parsed, that list
                    // is emptied.
                    val list = ArrayList<OAAccessContrlListBean.ControlListBean>()
                    try {
                        val element = JsonParser().parse(selectNoEntryEnterprise)
                        for (item: JsonElement in element.asJsonArray) {
                            list.add(Gson().fromJson(item, OAAccessContrlListBean.ControlListBean::class.java))
                        }
                    } catch (e: Exception) {
                        LogUtil.error(OAAccessContrlListBean.ControlListBean::class.java, "jdoe Gson解析失败：${e.message}")
                    }
                    // The adapter and the bean list get the same items in the same order, which
                    // deleteItem relies on, and getControlIdList then reflects what is shown.
                    if (isRequest4Pass) {
                        mPassAdapter?.clear()
                        mPassAdapter?.addAll(list)
                        mData.passListBean.clear()
                        mData.passListBean.addAll(list)
                    } else {
                        mRefuseAdapter?.clear()
                        mRefuseAdapter?.addAll(list)
                        mData.refuseListBean.clear()
                        mData.refuseListBean.addAll(list)
                    }
                }
                SelectOAMembersActivity.REQUEST_CODE -> {
                    // A missing extra becomes an empty list, which clears the chosen list.
                    val list = data?.getParcelableArrayListExtra<OAMemberListBean>("extra:list") ?: ArrayList<OAMemberListBean>()
                    LogUtil.info(javaClass, "${list.size} == select: $list")
                    // Each picked member is mapped to a ControlListBean with its id, name and
                    // avatar.
                    val selectList = List(list.size) {
                        val member = list[it]
                        OAAccessContrlListBean.ControlListBean(member.id, member.name, member.avatar)
                    }
                    if (isRequest4Pass) {
                        mPassAdapter?.clear()
                        mPassAdapter?.addAll(selectList)
                        mData.passListBean.clear()
                        mData.passListBean.addAll(selectList)
                    } else {
                        mRefuseAdapter?.clear()
                        mRefuseAdapter?.addAll(selectList)
                        mData.refuseListBean.clear()
                        mData.refuseListBean.addAll(selectList)
                    }
                }
            }
        }
        isRequest4Pass = false
    }

    // 初始化列表
    private fun initAdapter() {
        // Each adapter's delete callback routes to deleteItem with its own list flag.
        mPassAdapter = OAAccessPassEditAdapter(this).apply {
            deleteItem = { this@OAAccessPassEditActivity.deleteItem(it) }
        }
        rv_pass.adapter = mPassAdapter
        mRefuseAdapter = OAAccessPassEditAdapter(this).apply {
            deleteItem = { this@OAAccessPassEditActivity.deleteItem(it, false) }
        }
        rv_refuse.adapter = mRefuseAdapter
    }

    override fun onBackPressed() {
        // Back presses go through the unsaved-changes check.
        askQuick {
            super.onBackPressed()
        }
    }

    /**
     * 询问要不要提交
     */
    private fun askQuick(next: () -> Unit) {
        // The dialog appears only while leaving is not yet allowed and the ids differ from the
        // record. "Cancel" allows leaving and continues without saving. "Submit" sends the
        // request, and the success handler in initRequest then closes the screen.
        if (!askQuick && !changeNothing()) {
            // 询问用户是否要提交
            showConfirmCancelDialog("您修改的内容还未提交, 若需要提交修改内容请点击提交, 点击取消将退出界面且不会保存数据", {
                // 用户点取消, 允许退出
                askQuick = true
                next.invoke()
            }, "提交", "取消", {
                // 确认要提交
                askQuick = false
                manager()
            })
        } else {
            next.invoke()
        }
    }

    /**
     * 管理 分企业 公共
     */
    private fun manager() {
        if (mData.isCompany) {
            managerCompanyPass()
        } else {
            managerPublicPass()
        }
    }

    /**
     * 是否未做任何修改
     */
    private fun changeNothing(): Boolean {
        // Plain string equality of getControlIdList results, so the answer depends on the format
        // and order that method produces.
        return tempPassIds == mData.getControlIdList(true)
                && tempRefuseIds == mData.getControlIdList(false)
    }

    override fun finish() {
        // Every finish() call is gated too; callers that must close right away set askQuick to
        // true first.
        askQuick {
            super.finish()
        }
    }

    /**
     * 删除
     */
    private fun deleteItem(position: Int, isPass: Boolean = true) {
        // The same position is removed from the adapter and the bean list, which only works while
        // both hold identical items in identical order.
        if (isPass) {
            mPassAdapter?.remove(position)
            mData.passListBean.removeAt(position)
        } else {
            mRefuseAdapter?.remove(position)
            mData.refuseListBean.removeAt(position)
        }
    }

    /**
     * 管理 公共
     */
    private fun managerPublicPass() {
        // The public endpoint receives every device field plus both id lists. Each field is turned
        // into a string by a template, so a null field is sent as "null".
        val permitList = mData.getControlIdList(true)
        val prohibitList = mData.getControlIdList(false)
        mPublicPassRequest?.request("Api/Instruct/editEntranceDevice",
                DataManager.editEntrancePassInfo("${mData.id}",
                        "${mData.serialno}",
                        "${mData.type}",
                        "${mData.level}",
                        "${mData.deviceName}",
                        "${mData.classId}",
                        "${mData.goType}",
                        "${mData.devicePic}",
                        "${mData.deviceDescription}",
                        prohibitList,
                        permitList),
                mLoadingDialog)
        // Logs the recorded and the new ids for comparison.
        LogUtil.info(javaClass, " 旧的id 允许: $tempPassIds, 禁止; $tempRefuseIds")
        LogUtil.info(javaClass, " 新的id 允许: $permitList, 禁止; $prohibitList")
    }

    /**
     * 管理 分企业
     */
    private fun managerCompanyPass() {
        val permitList = mData.getControlIdList(true)
        val prohibitList = mData.getControlIdList(false)
        // The company endpoint takes only the serial number and the two id lists.
        mCompanyPassRequest?.request("Api/Instruct/setEntranceMemberDevice",
                DataManager.editEntranceMemberPussInfo("${mData.serialno}", prohibitList, permitList),
                mLoadingDialog)
        LogUtil.info(javaClass, " 旧的id 允许: $tempPassIds, 禁止; $tempRefuseIds")
        LogUtil.info(javaClass, " 新的id 允许: $permitList, 禁止; $prohibitList")
    }

    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // change the status bar color to white
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later, the status bar becomes white with dark icons via
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_pass_edit)
    }

    override fun initialize() {
        // launch only starts this screen with a non-null bean under "extra".
        mData = intent.getSerializableExtra("extra") as OAAccessContrlListBean
        tv_title.text = OAAccessPassAdapter.getTitle(mData.isCompany, mData.className, mData.level)
        tv_desc.text = OAAccessPassAdapter.getDesc(mData.isCompany, mData.level)
        if (mData.isCompany) {
            tv_title_pass.text = "通行用户"
            tv_title_refuse.text = "禁行用户"
            tv_desc_pass.text = "下方用户将可无视门禁等级，可通行该区域"
            tv_desc_refuse.text = "下方用户将被无视机要等级，将被限制通行该区域"
        } else {
            tv_title_pass.text = "通行企业"
            tv_title_refuse.text = "禁行企业"
            tv_desc_pass.text = "任何情况下该企业职员均可通行"
            tv_desc_refuse.text = "任何情况下该企业职员均不可通行"
        }
        // 记录旧id
        tempPassIds = mData.getControlIdList(true)
        tempRefuseIds = mData.getControlIdList(false)
        mPassAdapter?.addAll(mData.passListBean)
        mRefuseAdapter?.addAll(mData.refuseListBean)
        // The requests are built only after mData is set, because their success handlers post it.
        initRequest()
    }

    // 初始化请求
    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(this)
        // Both requests share the same handlers and differ only in the endpoint used in manager().
        mCompanyPassRequest = CommonHttpBiz(Any::class.java)
                .onSuccess {
                    toast(this, "提交成功")
                    // Posts the edited bean on the event bus.
                    EventBusUtils.post(mData)
                    // Set before finish() so the unsaved-changes prompt is skipped.
                    askQuick = true
                    finish()
                }.onError { s, i ->
                    toast(this, s)
                }
        mPublicPassRequest = CommonHttpBiz(Any::class.java)
                .onSuccess {
                    toast(this, "提交成功")
                    EventBusUtils.post(mData)
                    askQuick = true
                    finish()
                }.onError { s, i ->
                    toast(this, s)
                }
    }

    companion object {
        /**
         * A null bean only shows a toast and opens nothing.
         */
        fun launch(ctx: Context, bean: OAAccessContrlListBean?) {
            if (bean == null) {
                ToastUtil.show(ctx, "获取数据失败")
                return
            }
            ctx.startActivity(Intent(ctx, OAAccessPassEditActivity::class.java)
                    .putExtra("extra", bean))
        }
    }
}
