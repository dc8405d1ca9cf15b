/*
 * Lets the user add access-control area classes, and edit or delete the existing ones, starting
 * from a JSON list that launch passes in the intent. initIntent parses that list into mClzs, and
 * the adapter shows it. All three operations share the one CommonHttpBiz built in initRequest, and
 * its success branch is chosen by mType. So mType and mTempClass must be set before each request
 * is sent. On success the handler updates mClzs, refreshes the adapter and posts
 * RefreshEntranceClassListEvent with the whole list. When the status flag is true, only level "0"
 * classes are shown, and new classes get level 0.
 */
package com.app.zsha.oa.accesscontrol

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.app.library.activity.BaseFragmentActivity
import com.app.library.utils.AppUtil
import com.app.library.utils.LogUtil
import com.app.library.utils.event_utils.EventBusUtils
import com.app.zsha.R
import com.app.zsha.bean.zuanshi.OAAccessClassBean
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.dialog.widget.BaseNiceDialog
import com.app.zsha.dialog.widget.ViewConvertListener
import com.app.zsha.dialog.widget.ViewHolder
import com.app.zsha.dialog.widget.setOnRxClickListener
import com.app.zsha.dialog.widget.showCusDialog
import com.app.zsha.dialog.widget.showConfirmCancelDialog
import com.app.zsha.dialog.widget.showSelectList
import com.app.zsha.extend.gone
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.extend.toast
import com.app.zsha.extend.visible
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlAdapter
import com.app.zsha.oa.accesscontrol.adapter.OAAccessControlClassAdapter
import com.app.zsha.oa.accesscontrol.event.RefreshEntranceClassListEvent
import com.app.zsha.oa.config.PConstant
import com.app.zsha.oa.http.DataManager
import com.app.zsha.utils.json.PJsonUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_oa_access_class_add_edit.*

class OAAccessControlClassAddOrEditActity : BaseFragmentActivity() {
    // Holds the full, unfiltered class list. When isOpenClz is true, adapter positions refer to
    // the level "0" subset of this list, not to the list itself.
    private var mClzs: MutableList<OAAccessClassBean> = arrayListOf()
    private var mAdapter: OAAccessControlClassAdapter? = null
    private var mManagerClzRequest: CommonHttpBiz<OAAccessClassBean>? = null

    //type = 1:新增门禁地点类别，type = 2:修改，type = 3:删除
    private var mType: Int = 1
    // Stays null until a level is picked, and checkBeforeSubmit blocks an add while it is null.
    // When isOpenClz is true it is preset to 0.
    private var mClassLevel: Int? = null //类次等级
    private var mClassName: String? = null //类别名称
    private var isOpenClz = false //是否打开类别新增页面，默认false
    // Holds a copy of the class being edited or the class chosen for deletion. It is null for an
    // add, so no classId is sent. It is reset after every successful request.
    private var mTempClass: OAAccessClassBean? = null //临时参数

    //编辑弹框
    private var mTempEditDialog: BaseNiceDialog? = null

    companion object {
        /**
         * The caller gets this code back through startActivityForResult.
         */
        const val REQUEST_CODE = 12306
        fun launch(act: Activity,clz: MutableList<OAAccessClassBean>?,isOpenClz: Boolean = false) {
            val intent = Intent(act, OAAccessControlClassAddOrEditActity::class.java)
            intent.putExtra("extra", PJsonUtils.toJsonData(clz))
            intent.putExtra("status", isOpenClz)
            act.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    // If the "extra" string is missing, mClzs is left untouched.
    private fun initIntent() {
        intent.getStringExtra("extra")?.let {
            // 解析传入的类别列表（JSON 数组）
            val list = arrayListOf<OAAccessClassBean>()
            // If parsing throws partway through, the items parsed before the failure stay in list,
            // and mClzs is still replaced by them.
            try {
                val element = JsonParser().parse(it)
                for (item in element.asJsonArray) {
                    list.add(Gson().fromJson(item, OAAccessClassBean::class.java))
                }
            } catch (e: Exception) {
                LogUtil.error(OAAccessClassBean::class.java, "mira Gson解析失败：${e.message}")
            }
            mClzs.clear()
            mClzs.addAll(list)
        }
        // The fallback is the field's current value, which is false.
        isOpenClz = intent.getBooleanExtra("status", isOpenClz)
        titleTv.text = resources.getString(R.string.access_control_add_class)
        if (isOpenClz) { //是否需要隐藏选择等级，按钮等
            // Presetting level 0 lets checkBeforeSubmit pass while the level picker is hidden.
            mClassLevel = 0
            tv_level.gone()
        }
    }

    override fun findView() {
        initIntent()
        initClick()
        initRecycler()
    }

    private fun initRecycler() {
        mAdapter = OAAccessControlClassAdapter(this)
                .setEditListener {
                    // Must filter the same way notifyAdapter does, so the position maps to the
                    // right bean. For example, with levels [1,0,0] in isOpenClz mode, position 1
                    // maps to mClzs[2].
                    val mClz = if (isOpenClz) mClzs.filter { it.level == "0" } else mClzs
                    val bean = mClz[it]
                    showEditEntranceClassDialog(bean)
                }
                .setDeleteListener {
                    deleteItem(it)
                }
        rv.adapter = mAdapter
        notifyAdapter()
    }

    private fun deleteItem(pos: Int) {
        // Uses the same filtering as the edit listener, so a position taken from the filtered list
        // picks the matching bean.
        val mClz = if (isOpenClz) mClzs.filter { it.level == "0" } else mClzs
        val bean = mClz[pos]
        // On confirm, the request carries the bean's classId, together with whatever mClassLevel
        // and mClassName currently hold.
        showConfirmCancelDialog(notice = "是否确认删除【${bean.className}·${OAAccessControlAdapter.getLevel(bean.level)}级】的区域模块？",
                confirm = {
            mType = 3
            mTempClass = bean
            managerClass()
        })
    }

    // Rebuilds the adapter from scratch after every change. The area title's visibility depends on
    // the unfiltered list.
    private fun notifyAdapter() {
        mAdapter?.clear()
        if (isOpenClz) mAdapter?.addAll(mClzs.filter { it.level == "0" }) else mAdapter?.addAll(mClzs)
        if (mClzs.isNullOrEmpty()) {
            tv_area_title.gone()
        } else {
            tv_area_title.visible()
        }
    }

    private fun initClick() {
        tv_level.setOnRxClickListener { showLevelSelectDialog() }
        tv_submit.setOnRxClickListener { submitClass() }
    }

    override fun initialize() {
        initRequest()
    }

    private var mLoadingDialog: RequestLoadingDialog? = null
    private fun initRequest() {
        mLoadingDialog = RequestLoadingDialog(this)
        mManagerClzRequest = CommonHttpBiz(OAAccessClassBean::class.java)
                .onSuccess {
                    // mType was set by submitClass, the delete confirm or the edit confirm just
                    // before the request was sent.
                    when (mType) {
                        1 -> {
                            toast("添加成功")
                            it?.let { nonNullIt ->
                                mClzs.add(0, nonNullIt)
                            }
                            EventBusUtils.post(RefreshEntranceClassListEvent(mClzs))
                            finish()
                        }
                        2 -> {
                            mTempEditDialog?.dismissAllowingStateLoss()
                            toast("修改成功")
                            // Finds the list entry by classId and copies the edited name and level
                            // into it. This is the only point where the shown list changes for an
                            // edit.
                            val bean = mClzs.find {
                                it.classId == mTempClass?.classId
                            }
                            bean?.className = mTempClass?.className
                            bean?.level = mTempClass?.level
                            notifyAdapter()
                            EventBusUtils.post(RefreshEntranceClassListEvent(mClzs))
                        }
                        3 -> {
                            toast("删除成功")
                            val bean = mClzs.find {
                                it.classId == mTempClass?.classId
                            }
                            bean?.let { mClzs.remove(it) }
                            notifyAdapter()
                            EventBusUtils.post(RefreshEntranceClassListEvent(mClzs))
                        }
                    }
                    // Reset after any success, so a later add does not send a stale classId.
                    mTempClass = null
                }
                .onError { msg, code ->
                    toast(msg ?: "系统异常")
                }
    }

    private fun submitClass() {
        // Forces add mode, because an earlier edit or delete may have left mType at 2 or 3.
        mType = 1
        mTempClass = null
        checkBeforeSubmit { managerClass() }
    }

    private fun managerClass() {
        // One endpoint serves add, edit and delete. The operation is chosen by mType in the
        // parameters that DataManager.managerEntranceClz builds.
        mManagerClzRequest?.request("Api/Instruct/setDeviceClass", DataManager.managerEntranceClz(mType, mClassLevel, mClassName, mTempClass?.classId), mLoadingDialog)
    }

    private fun checkBeforeSubmit(submit: () -> Unit) {
        AppUtil.hideSoftInput(this)
        // The trimmed name is stored in mClassName even when a later check fails.
        mClassName = edt_name.text.toString().trim()
        if (mClassName.isNullOrBlank()) {
            toast("请输入区域类别（最多10个字）")
            return
        }
        if (mClassLevel == null) {
            toast("请选择区域等级")
            showLevelSelectDialog()
            return
        }
        submit.invoke()
    }

    private fun showLevelSelectDialog() {
        AppUtil.hideSoftInput(this)
        // The chosen list index becomes the level. Its label comes from DEVICE_LEVEL_NAME_LIST at
        // the same index.
        showSelectList(PConstant.DEVICE_LEVEL_LIST, { index, _ -> PConstant.DEVICE_LEVEL_NAME_LIST[index] }) { index ->
            mClassLevel = index
            // The label reads the level back through getLevel, using the index as a string.
            tv_level.text = "${OAAccessControlAdapter.getLevel(index.toString())}级（点击重新选择）"
        }
    }

    private fun showEditEntranceClassDialog(clzBean: OAAccessClassBean) {
        // Editing works on this copy, so the list bean keeps its old name and level until the
        // server reports success.
        mTempClass = OAAccessClassBean(classId = clzBean.classId,
                className = clzBean.className,
                companyId = clzBean.companyId,
                level = clzBean.level,
                memberId = clzBean.memberId,
                time = clzBean.time)
        val dialog = showCusDialog(R.layout.dialog_edit_entrance_class, object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                holder?.let {
                    val editText = holder.getView<EditText>(R.id.et_class_name)
                    // The level selector is shown only when isOpenClz is false.
                    holder.setVisibility(R.id.tv_select_level, !isOpenClz)
                    val vSpace = holder.getView<View>(R.id.v_space)
                    editText.setText(mTempClass?.className ?: "")
                    holder.setText(R.id.tv_select_level, "${OAAccessControlAdapter.getLevel(mTempClass?.level)}级（点击重新选择）")
                    holder.setOnRxClickListener(R.id.tv_select_level) {
                        // vSpace stays visible while the level picker is open. It is hidden when
                        // the picker is dismissed or when save is tapped.
                        vSpace.visible()
                        AppUtil.hideSoftInput(this@OAAccessControlClassAddOrEditActity)
                        showSelectList(PConstant.DEVICE_LEVEL_LIST, { index, _ -> PConstant.DEVICE_LEVEL_NAME_LIST[index] }) { index ->
                            mTempClass?.level = index.toString()
                            holder.setText(R.id.tv_select_level, "${OAAccessControlAdapter.getLevel(mTempClass?.level)}级（点击重新选择）")
                        }.setOnDismissListener(object : BaseNiceDialog.OnDismissListener {
                            override fun onDismiss() {
                                vSpace.gone()
                            }
                        })
                    }
                    // Save checks that the name is not blank, asks for confirmation, and then
                    // sends the edit. A null level is sent as 0.
                    holder.setOnRxClickListener(R.id.tv_edit_class_save) {
                        vSpace.gone()
                        val tempName = editText.text.toString().trim()
                        if (tempName.isNullOrBlank()) {
                            toast("请输入区域类别（最多10个字）")
                            return@setOnRxClickListener
                        }
                        showConfirmCancelDialog(notice = "是否确认提交此次修改？", confirm = {
                            mType = 2
                            mTempClass?.className = tempName
                            val tempLevel = mTempClass?.level?.toInt() ?: 0
                            mManagerClzRequest?.request("Api/Instruct/setDeviceClass", DataManager.managerEntranceClz(mType, tempLevel, tempName, mTempClass?.classId), mLoadingDialog)
                        })
                    }
                }
            }
        }, true, true)
        // The reference lets the edit success branch dismiss the dialog. It is cleared when the
        // dialog closes by any route.
        mTempEditDialog = dialog
        dialog?.setOnDismissListener(object : BaseNiceDialog.OnDismissListener {
            override fun onDismiss() {
                mTempEditDialog = null
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        // From API 23, the status bar is white with dark icons. Setting systemUiVisibility
        // replaces any other flags with just the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        setContentView(R.layout.activity_oa_access_class_add_edit)
    }

    // Clicks are wired through setOnRxClickListener in initClick, so this override does nothing.
    override fun onClick(p0: View?) {
    }
}
