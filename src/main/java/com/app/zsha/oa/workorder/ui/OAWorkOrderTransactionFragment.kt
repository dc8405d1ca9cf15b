/*
 * Lists the comments of one work order task. The user can reply to other members' comments or
 * delete their own. newInstance stores the task id in the arguments. initialize reads it back,
 * wires the adapter, a list request (with this fragment as its callback) and a delete request, and
 * then loads the list. Each result goes through onSuccess, which replaces the rows, toggles the
 * empty view and passes the count to the hosting OAWorkOrderDetailsNewActivity. A reload follows a
 * successful delete, a return from the reply screen, or a call from the host to
 * onProvideRefreshData.
 */
package com.app.zsha.oa.workorder.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.library.activity.BaseFragment
import com.app.zsha.R
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.extend.gone
import com.app.zsha.extend.visible
import com.app.zsha.oa.activity.CommentInputActivity
import com.app.zsha.oa.adapter.OATaskCommentListAdapter
import com.app.zsha.oa.bean.OACommentListBean
import com.app.zsha.oa.biz.CommentListBiz
import com.app.zsha.oa.biz.OATaskDeleteReplyBiz
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_oa_work_order_transaction.*

class OAWorkOrderTransactionFragment : BaseFragment(), CommentListBiz.OnCallbackListener {
    companion object {
        fun newInstance(mTaskId: String = ""): OAWorkOrderTransactionFragment {
            val result = Bundle()
            result.putString("extra:id", mTaskId)
            val fragment = OAWorkOrderTransactionFragment()
            fragment.arguments = result
            return fragment
        }
    }

    private var mRootView: View? = null
    private val mCommentDatas = ArrayList<OACommentListBean>()
    var mTaskId: String? = ""
    private var mOAWorkOrderActivity: OAWorkOrderDetailsNewActivity? = null
    var mCommentAddapter: OATaskCommentListAdapter? = null
    var mTaskDeleteReplyBiz: OATaskDeleteReplyBiz? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View? {
        // The view is inflated once and the same instance is returned whenever the fragment's view
        // is created again.
        if (null == mRootView) {
            mRootView = layoutInflater.inflate(R.layout.fragment_oa_work_order_transaction, null)
        }
        return mRootView!!
    }


    private var mCommentListBiz: CommentListBiz? = null
    private fun getBundleData() {
        val bundle = this.arguments
        // The non-null assertion throws if the fragment was built without arguments, as it would
        // be without newInstance.
        if (bundle!!.containsKey("extra:id")) {
            mTaskId = bundle.getString("extra:id")
        }
    }


    override fun findView() {
    }

    override fun onClick(v: View?) {
    }

    override fun initialize() {
        getBundleData()
        mCommentAddapter = OATaskCommentListAdapter(context)
        task_list_comment.adapter = mCommentAddapter
        mCommentListBiz = CommentListBiz(this)

        mTaskDeleteReplyBiz = OATaskDeleteReplyBiz(object : OATaskDeleteReplyBiz.OnDeleteCallbackListener {
            override fun onSuccess() {
                // The deleted comment leaves the list and its count.
                mCommentListBiz!!.request("405", mTaskId, "1000", "1")
            }

            override fun onFailure(msg: String, responseCode: Int) {
                ToastUtil.show(context, msg)
            }

        })
        task_list_comment.setOnItemClickListener { parent, view, position, id ->
            val commentAddapter = mCommentAddapter
            val item = commentAddapter!!.getItem(position)
            // Tapping someone else's comment opens the reply screen; tapping one of your own asks
            // whether to delete it.
            if (item.member_id != DaoSharedPreferences.getInstance().userInfo.member_id) {
                val intent = Intent(context, CommentInputActivity::class.java)
                // mTaskId and item.id must be decimal integer strings, or Integer.valueOf throws.
                intent.putExtra("log_id", Integer.valueOf(mTaskId).toInt())
                intent.putExtra("comment_id", Integer.valueOf(item.id).toInt())
                intent.putExtra("comment_name", item.member_name)
                intent.putExtra("type", 3)
                // The request code 304 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 304)
            } else {
                CustomDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("是否删除")
                        .setPositiveButton("确定") { di, i ->
                            if (mTaskDeleteReplyBiz != null) {
                                // The outcome arrives in the delete listener: success reloads the
                                // list, and failure shows the server message.
                                mTaskDeleteReplyBiz!!.request(item.id)
                            }
                            di.dismiss()
                        }
                        .setNegativeButton("取消") { di, i ->
                            di.dismiss()
                        }
                        .create()
                        .show()
            }
        }

        error_message.text = "oh,暂无留言数据哦～"
        // The host is only kept when it is that activity; any other host gets no count updates.
        if (context is OAWorkOrderDetailsNewActivity) {
            mOAWorkOrderActivity = context as OAWorkOrderDetailsNewActivity
        }
        // Same request arguments as onProvideRefreshData, onActivityResult and a deletion's
        // reload; keep the calls in step.
        mCommentListBiz!!.request("405", mTaskId, "1000", "1")
    }

    override fun onSuccess(list: List<OACommentListBean>?) {
        // Rows are cleared first so that an empty result leaves no stale comments behind.
        mCommentAddapter?.clear()
        if (list != null && list.size > 0) {
            mCommentAddapter?.setDataSource(list)
            error_view.gone()
            // With three comments the host tab gets 3; an empty or null list sends 0.
            setParentTabData(list.size, true)
        } else {
            error_view.visible()
            setParentTabData(0, false)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        // A failed load shows the empty view but keeps the current rows and the tab count.
        error_view.visible()
    }

    private fun setParentTabData(count: Int, isShowNew: Boolean) {
        if (mOAWorkOrderActivity != null) {
            mOAWorkOrderActivity?.setTabLayoutTran(count)
        }
    }

    // The parameter shadows the field, so this reload uses the passed id while later reloads still
    // use the stored mTaskId.
    fun onProvideRefreshData(mTaskId: String) {
        mCommentListBiz!!.request("405", mTaskId, "1000", "1")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so returning from the reply screen without sending also
        // reloads.
        if (requestCode == 304) {
            mCommentListBiz!!.request("405", mTaskId, "1000", "1")
        }
    }

}
