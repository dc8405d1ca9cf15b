/*
 * Drives the approval-flow settings screen for one approval type, which arrives in the intent as
 * "flow_type_model". It loads the saved configuration through GetFlowConfBiz and selects one of
 * three flow types. Type 3 shows an inflated stub holding a reorderable list of approvers: people,
 * the initiator's department leader, department heads and positions. onSubmit turns that list into
 * JSON and sends it with SetFlowConfBiz. A save or a reset stores a timestamp under a "user::type"
 * preference key and posts a SettingMessage on EventBus. mFlowType is written by personalCheck and
 * read by onSubmit, and check_type is set before a picker opens and read back in onActivityResult.
 */
package com.app.zsha.oa.approve.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import com.app.library.utils.ToastUtil
import com.app.library.utils.event_utils.SettingMessage
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.app.zsha.R
import com.app.zsha.checkuser.ui.CheckApproveActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import com.app.zsha.dialog.RequestHintDialog
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.approve.adapter.ApproveSetListItemAdapter
import com.app.zsha.oa.approve.biz.GetCurrentLeaderBiz
import com.app.zsha.oa.approve.biz.GetFlowConfBiz
import com.app.zsha.oa.approve.biz.ResetFlowConfBiz
import com.app.zsha.oa.approve.biz.SetFlowConfBiz
import com.app.zsha.oa.approve.dialog.ChooseApproverDialog
import com.app.zsha.oa.approve.dialog.ResetApproveDialog
import com.app.zsha.oa.approve.model.ApproveSettingBean
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.app.zsha.oa.approve.utils.OnRecyclerItemClickListener
import com.app.zsha.oa.bean.NewRosterPeopleSortModel
import com.app.zsha.oa.util.OATimeUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_approve_flow_settings.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

class ApproveFlowSettingsActivity : ApproveBaseActivity() {
    /**
     * Read from the intent in initialize; its typeId is both the request parameter and part of the
     * preference key, and several paths dereference it with !! so it must be present.
     */
    private var mFlowTypeModel: FlowTypeListModel.FlowTypeListModelItem? = null
    /**
     * Root of the inflated stub; stays null until initViewStub runs, and personalCheck uses safe
     * calls so visibility changes before that are skipped.
     */
    private var mViewstubCompanyFlow: View? = null
    /**
     * Selected flow type, 1, 2 or 3, set only by personalCheck and sent as the first request
     * argument in onSubmit.
     */
    private var mFlowType = 1
    private val flow_type_id = 1
    /**
     * JSON array of approvers, rebuilt only when mFlowType is 3; for types 1 and 2 whatever value
     * it last held is sent.
     */
    private var flowConfs = ""
    private var approveSetListItemAdapter: ApproveSetListItemAdapter? = null
    private var approve_set_list: RecyclerView? = null
    private var mChooseApproverDialog: ChooseApproverDialog? = null
    private var mResetApproveDialog: ResetApproveDialog? = null
    /**
     * Drags are started by hand from the long-press listener, since the callback turns off
     * long-press dragging.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Created once in findView, shown just before the save request and dismissed in both of its
     * callbacks.
     */
    private var mLoadingDialog: RequestLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?, persistentState: String?) {
        super.onCreate(savedInstanceState, persistentState)
        setContentView(R.layout.activity_approve_flow_settings)
    }

    override fun findView() {
        setViewsOnClick(this,
                iv_back,
                tv_submit,
                rl_personal_flow,
                rl_system_flow,
                rl_company_flow)
        if (mLoadingDialog == null) {
            mLoadingDialog = RequestLoadingDialog(this)
        }
    }

    override fun initialize() {
        tv_title.text = "流程设置"
        mFlowTypeModel = intent.getParcelableExtra<FlowTypeListModel.FlowTypeListModelItem>("flow_type_model")

        tv_approve_name.text = mFlowTypeModel?.name
        Glide.with(mContext)
                .load(mFlowTypeModel?.iconLogo)
                .placeholder(R.drawable.sp_icon_qjsp)
                .transform(GlideCircleTransform(mContext))
                .error(R.drawable.sp_icon_qjsp)
                .into(iv_approve_icon)

        val userInfo = DaoSharedPreferences.getInstance().getUserInfo()
        // Key format is "memberId::typeId", e.g. member 15 and type 3 give "15::3"; the stored
        // value is the time written after a save or reset, and the label is left alone when
        // nothing is stored.
        val s = SPUtils.get(this, "${userInfo.member_id}::${mFlowTypeModel!!.typeId}", "") as String
        if (!TextUtils.isEmpty(s)) {
            tv_update_time.text = userInfo.member_name + "  最后更新于 ${s}"
        }

        // The stub and adapter must exist before the config arrives, or dealWidth could neither
        // fill the list nor show the stub through personalCheck(3).
        initViewStub()
        val getFlowConfBiz = GetFlowConfBiz(object : GetFlowConfBiz.CallBackListener {
            override fun onSuccess(bean: ApproveSettingBean?) {
                if (bean != null) {
                    dealWidth(bean)
                }

            }

            override fun onFailure(msg: String?, responseCode: Int) {
                ToastUtil.show(this@ApproveFlowSettingsActivity, msg)
            }

        })
        // The loaded config is applied asynchronously in onSuccess; a failure only shows a toast
        // and leaves the defaults on screen.
        getFlowConfBiz.request(mFlowTypeModel?.typeId!!.toInt())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_submit -> onSubmit()
            // Each row maps to a flow type: personal 1, system 2, company 3.
            R.id.rl_personal_flow -> personalCheck(1)
            R.id.rl_system_flow -> personalCheck(2)
            R.id.rl_company_flow -> personalCheck(3)
        }
    }

    private fun initViewStub() {
        // ViewStub.inflate removes the stub from the hierarchy, so it may only be inflated once;
        // the guard keeps a second call from looking up a missing stub.
        if (mViewstubCompanyFlow == null) {
            mViewstubCompanyFlow = findViewById<ViewStub>(R.id.viewstub_company_flow).inflate()
        }
        approveSetListItemAdapter = ApproveSetListItemAdapter()
        approve_set_list = findViewById<RecyclerView>(R.id.approve_set_list)
        approve_set_list?.layoutManager = LinearLayoutManager(this)
        approve_set_list?.adapter = approveSetListItemAdapter
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            showChooseApproverDialog()
        }

        // Removal asks for confirmation first; the title numbers approvers from 1, so position 0
        // reads as approver 1.
        approveSetListItemAdapter?.setOnDeleteDepartMentBackData(object : ApproveSetListItemAdapter.OnDeleteDepartMentBackData {
            override fun onDeleteDepartMentBackData(position: Int, departmenBean: NewRosterPeopleSortModel) {
                var resetApproveDialog: ResetApproveDialog = ResetApproveDialog(this@ApproveFlowSettingsActivity, R.style.dialog_style)
                        .setTitle("确认删减审批人${position + 1}吗？")
                        .setSubTitleView(View.GONE)
                resetApproveDialog.setCallbackListener(object : ResetApproveDialog.CallbackListener {
                    override fun onConfirm() {
                        // Removing a leader entry (check_type 2) calls setRemoveCheck(1) on the
                        // chooser, the counterpart of setChecker(1) after a leader is added; if
                        // the chooser was never opened, this step is skipped.
                        if (departmenBean?.check_type == 2) {
                            mChooseApproverDialog?.setRemoveCheck(1)
                        }
                        if (departmenBean != null) {
                            approveSetListItemAdapter?.remove(departmenBean)
                        }
                        resetApproveDialog.dismiss()
                    }
                })

                resetApproveDialog.show()
            }
        })

        approve_set_list?.addOnItemTouchListener(object : OnRecyclerItemClickListener(approve_set_list!!) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {

            }

            // The long press starts the drag by hand and, on API 26 and above, vibrates once for
            // 70 ms at amplitude 125; older devices get no vibration.
            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                if (vh != null) {
                    mItemTouchHelper?.startDrag(vh)
                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val effect = VibrationEffect.createOneShot(70, 125)
                        vibrator.vibrate(effect)
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

        })

        val itemTouchHelper = object : ItemTouchHelper.Callback() {
            // A linear list may only move items up or down; a grid layout would allow all four
            // directions. Swipe flags are 0, so swiping is off.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (recyclerView!!.layoutManager is GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN, 0)
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
            }

            // Moves the item by repeated adjacent swaps in the adapter's list. From 1 to 3 it
            // swaps (1,2) then (2,3); from 3 to 1 it swaps (3,2) then (2,1). Either way the other
            // items shift by one.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, targetViewHolder: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder!!.getAdapterPosition()
                val toPosition = targetViewHolder!!.getAdapterPosition()
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(approveSetListItemAdapter?.getDatas(), i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(approveSetListItemAdapter?.getDatas(), i, i - 1)
                    }
                }
                approveSetListItemAdapter?.notifyItemMoved(fromPosition, toPosition)
                // Rebinds every row whose index changed, e.g. a move from 1 to 3 refreshes 3 rows
                // starting at 1.
                approveSetListItemAdapter?.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1)
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Clears the row's background to transparent once the drag ends.
                viewHolder.itemView.setBackgroundColor(0)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            // Turned off so that drags start only from onItemLongClick, which also adds the
            // vibration.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        }
        mItemTouchHelper = ItemTouchHelper(itemTouchHelper)
        mItemTouchHelper?.attachToRecyclerView(approve_set_list)
    }

    private fun onSubmit() {
        // The callbacks are built before validation, so an early return sends nothing and leaves
        // the loading dialog hidden.
        val setFlowConfBiz: SetFlowConfBiz = SetFlowConfBiz(object : SetFlowConfBiz.CallBackListener {
            override fun onSuccess(response: String?) {
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
                // On success a hint dialog is shown; only when it finishes are the timestamp
                // stored, the refresh event posted and the screen closed.
                RequestHintDialog(this@ApproveFlowSettingsActivity, object : RequestHintDialog.DialogOnFinsh {
                    override fun setDialogOnFinsh() {
                        val sp = DaoSharedPreferences.getInstance()
                        SPUtils.put(this@ApproveFlowSettingsActivity, "${sp.userId}::${mFlowTypeModel!!.typeId}", OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
                        EventBus.getDefault().post(SettingMessage("刷新审批设置", ""))
                        this@ApproveFlowSettingsActivity.finish()
                    }
                })
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                if (mLoadingDialog != null) {
                    mLoadingDialog?.dismiss()
                }
                ToastUtil.show(this@ApproveFlowSettingsActivity, msg)
            }

        })
        // Only the company flow carries an approver list, and it must hold at least one entry.
        if (mFlowType == 3) {
           if(approveSetListItemAdapter==null){
               ToastUtil.show(this, "请选择审批人")
               return
           }
            if (approveSetListItemAdapter?.getDatas()!!.size <= 0) {
                ToastUtil.show(this, "请选择审批人")
                return
            }
            // Every entry has check_type. Leaders (2) carry nothing else, departments (3) add
            // dept_id and every other type adds member_id. For example, person 7 followed by a
            // leader gives [{"check_type":1,"member_id":7},{"check_type":2}].
            val jsonArr = JSONArray()
            for (bean: NewRosterPeopleSortModel in approveSetListItemAdapter!!.getDatas()!!) {
                val jsonObj = JSONObject()
                jsonObj?.put("check_type", bean.check_type)
                if (bean.check_type != 2) {
                    if (bean.check_type == 3) {
                        jsonObj?.put("dept_id", bean.department_id)
                    } else {
                        jsonObj?.put("member_id", bean.id)
                    }

                }
                jsonArr.put(jsonObj)
            }
            flowConfs = jsonArr.toString()
        }
        // Nothing is sent when typeId is null; the loading dialog appears only when a request
        // actually goes out.
        mFlowTypeModel?.typeId?.toInt()?.let {
            if (mLoadingDialog != null) {
                mLoadingDialog?.show()
            }
            setFlowConfBiz.request(mFlowType, it, flowConfs)
        }
    }


    private fun showResetApproveDialog() {
        // One dialog is reused, but its title, subtitle and callback are set again on every show.
        if (mResetApproveDialog == null) {
            mResetApproveDialog = ResetApproveDialog(this, R.style.dialog_style)
        }
        mResetApproveDialog?.let {
            it.setTitle("你确定要重置当前审批吗？")
            it.setSubTitle("重置后恢复默认为系统流程")
            it.setCallbackListener(object : ResetApproveDialog.CallbackListener {
                override fun onConfirm() {
                    val resetFlowConfBiz: ResetFlowConfBiz = ResetFlowConfBiz(object : ResetFlowConfBiz.CallBackListener {
                        // After a reset, the list is emptied, the leader mark is cleared and the
                        // screen falls back to type 1, and the settings list is told to reload as
                        // after a save. On failure the dialog stays open.
                        override fun onSuccess(response: String?) {
                            val sp = DaoSharedPreferences.getInstance()
                            SPUtils.put(this@ApproveFlowSettingsActivity, "${sp.userId}::${mFlowTypeModel!!.typeId}", OATimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
                            EventBus.getDefault().post(SettingMessage("刷新审批设置", ""))
                            approveSetListItemAdapter?.clearData()
                            mChooseApproverDialog?.setRemoveCheck(1)
                            personalCheck(1)
                            it.dismiss()
                        }

                        override fun onFailure(msg: String?, responseCode: Int) {
                            ToastUtil.show(this@ApproveFlowSettingsActivity, msg)
                        }

                    })
                    // typeId must be non-null here or the !! throws.
                    resetFlowConfBiz.request(mFlowTypeModel?.typeId?.toInt()!!)
                }

            })
            it.show()
        }


    }


    private fun showChooseApproverDialog() {
        // The chooser is created once and keeps its state between openings; setDataAdapter runs
        // again on each show.
        if (mChooseApproverDialog == null) {
            mChooseApproverDialog = ChooseApproverDialog(this, R.style.dialog_style)
        }
        mChooseApproverDialog?.let {
            it.setDataAdapter()
            it.setCallbackListener(object : ChooseApproverDialog.CallbackListener {
                override fun onItemClick(position: Int, isChecker: Boolean) {
                    // Position 1 is the leader option; when the dialog reports it as already
                    // checked, the choice is ignored.
                    if (position == 1 && isChecker) {
                        return
                    }
                    handleApprover(position, it)
                }

            })
            it.show()
        }

    }

    //审批人类型
    private var check_type = 1
    fun handleApprover(position: Int, chooseApproverDialog: ChooseApproverDialog) {
        // Collects the current approvers' ids as a comma list, e.g. ids 7 and 9 give "7,9"; the
        // pickers receive it. Whether a comma goes first depends on the entry's indexOf position
        // being 0.
        var ids: StringBuffer = StringBuffer()
        if (approveSetListItemAdapter != null) {
            if (approveSetListItemAdapter?.getDatas()!!.size > 0) {
                for (bean: NewRosterPeopleSortModel in approveSetListItemAdapter?.getDatas()!!) {
                    if (!TextUtils.isEmpty(bean.id.toString())) {
                        if (approveSetListItemAdapter!!.getDatas()!!.indexOf(bean) == 0) {
                            ids?.append(bean.id.toString())
                        } else {
                            ids?.append("," + bean.id.toString())
                        }
                    }
                }

            }
        }
        // Options 0 to 3 map to check_type 1 to 4. Options 0, 2 and 3 open pickers with request
        // code 288, handled in onActivityResult, while option 1 fetches the leader right away.
        when (position) {
            0 -> {
                check_type = 1
                CheckApproveActivity.launch(this, "", 0, null, ids.toString(), 0, 288)
            }
            1 -> {
                check_type = 2
                GetCurrentLeaderBiz(object : GetCurrentLeaderBiz.CallBackListener {
                    override fun onSuccess(response: String?) {
                        var rosterPeopleSortModel = NewRosterPeopleSortModel()
                        // The response must hold a "data" object; a missing key or bad JSON throws
                        // inside the callback.
                        var obj = JSONObject(response)
                        var ob = obj.getJSONObject("data")
                        if (!ob.isNull("member_id")) {
                            if (!TextUtils.isEmpty(ob.getString("member_id"))) {
                                rosterPeopleSortModel.id = ob.getString("member_id").toInt()
                            }
                        }
                        // A leader whose member id is already in the list is rejected.
                        // setChecker(1) is called on both the rejected and the added paths.
                        if (isChecker(rosterPeopleSortModel.id)) {
                            com.app.zsha.utils.ToastUtil.showTosat(this@ApproveFlowSettingsActivity, "部门负责人,已在审批人列表中，请勿重复提交")
                            chooseApproverDialog.setChecker(1)
                            return
                        }
                        if (!ob.isNull("name")) {
                            // A present name is replaced by a fixed label rather than the returned
                            // value.
                            rosterPeopleSortModel.name = "发起人部门负责人"
                        }

                        if (!ob.isNull("avatar")) {
                            rosterPeopleSortModel.avatar = ob.getString("avatar")
                        }
                        rosterPeopleSortModel.check_type = 2
                        rosterPeopleSortModel.levels = ""
                        approveSetListItemAdapter?.addData(rosterPeopleSortModel)
                        chooseApproverDialog.setChecker(1)
                    }

                    override fun onFailure(msg: String?, responseCode: Int) {
                        com.app.zsha.utils.ToastUtil.showTosat(this@ApproveFlowSettingsActivity, msg)
                    }

                }).request()

            }

            2 -> {
                check_type = 3
                var bundle = Bundle()
                bundle.putInt("extra:index", 1)
                bundle.putString("ids", ids.toString())
                startActivityForResult(SelDepartmentActivity::class.java, bundle, 288)
            }

            3 -> {
                check_type = 4
                val intent: Intent = Intent(this, JobListActivity::class.java)
                intent.putExtra("extra:ids", ids.toString())
                startActivityForResult(intent, 288)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers add nothing, and only request code 288 is handled.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 288) {
            try {
                //1-人 2-主管 3-部门 4-职位
                var departmenBean: NewRosterPeopleSortModel? = data?.getParcelableExtra<NewRosterPeopleSortModel>("bean")
                // Department picks are renamed to the department name plus "负责人".
                if (check_type == 3 && departmenBean != null) {
                    departmenBean.name = departmenBean.department_name + "负责人"
                }

                // check_type still holds the value set in handleApprover for the picker that just
                // returned.
                departmenBean?.check_type = check_type
                if (approveSetListItemAdapter != null && departmenBean != null) {
                    approveSetListItemAdapter?.addData(departmenBean)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Linear scan by member id; returns false when the adapter is missing or empty. Entries
     * without a member id, such as departments, match only if their id field equals the given
     * value.
     */
    fun isChecker(member_id: Int): Boolean {
        if (approveSetListItemAdapter != null) {
            if (approveSetListItemAdapter!!.getDatas()!!.size > 0) {
                for (bean: NewRosterPeopleSortModel in approveSetListItemAdapter!!.getDatas()!!) {
                    if (member_id == bean.id) {
                        return true
                    }
                }
            }
        }
        return false

    }


    /**
     * Applies the server config: update label, flow type, then the approver list. flowSetType is a
     * string converted with toInt; a non-numeric value throws and is caught below, leaving the
     * list unfilled.
     */
    fun dealWidth(bean: ApproveSettingBean) {
        try {
            if (!TextUtils.isEmpty(bean.memberName)) {
                tv_update_time.text = bean.memberName + " 最后更新于 ${bean.updateTime}"
            }

            if (!TextUtils.isEmpty(bean.flowSetType)) {
                personalCheck(bean.flowSetType.toInt())
            }
            var flowConfes: MutableList<ApproveSettingBean.FlowConfsBean>? = bean.flowConfs
            var departments = ArrayList<NewRosterPeopleSortModel>()
            // An empty or null list leaves the adapter as it was instead of clearing it.
            if (flowConfes != null && flowConfes.size > 0) {
                for (bean in flowConfes) {
                    var item = NewRosterPeopleSortModel()
                    item.name = bean.name
                    item.levels = bean.level
                    item.id = bean.memberId
                    item.avatar = bean.avatar
                    item.check_type = bean.checkType
                    if (!TextUtils.isEmpty(bean.deptId)) {
                        item.department_id = bean.deptId
                    }
                    if (bean.position != null && bean.position.size > 0) {
                        // Only the first position name is kept.
                        item.position = bean.position[0].name
                    }
                    departments.add(item)
                }
                approveSetListItemAdapter?.setDatas(departments)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Works like a radio group: it checks one box, clears the other two and records the type. Only
     * type 3 shows the reset link and the approver stub. Values other than 1 to 3 change nothing.
     */
    fun personalCheck(personType: Int) {
        when (personType) {
            1 -> {
                if (!cb_personal_flow.isChecked) {
                    cb_personal_flow.isChecked = !cb_personal_flow.isChecked
                }
                mFlowType = 1
                cb_system_flow.isChecked = false
                cb_company_flow.isChecked = false
                tv_reset.visibility = View.GONE
                mViewstubCompanyFlow?.visibility = View.GONE
            }
            2 -> {
                if (!cb_system_flow.isChecked) {
                    cb_system_flow.isChecked = !cb_system_flow.isChecked
                }
                mFlowType = 2
                cb_personal_flow.isChecked = false
                cb_company_flow.isChecked = false
                tv_reset.visibility = View.GONE
                mViewstubCompanyFlow?.visibility = View.GONE
            }
            3 -> {
                if (!cb_company_flow.isChecked) {
                    cb_company_flow.isChecked = !cb_company_flow.isChecked
                }
                mFlowType = 3
                cb_personal_flow.isChecked = false
                cb_system_flow.isChecked = false
                tv_reset.visibility = View.VISIBLE
                // The listener is set again on every selection of type 3; each call replaces the
                // previous one.
                tv_reset.setOnClickListener {
                    showResetApproveDialog()
                }
                mViewstubCompanyFlow?.visibility = View.VISIBLE
            }
        }
    }


}
