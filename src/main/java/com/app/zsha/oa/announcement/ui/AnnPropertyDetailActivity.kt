/*
 * Shows one property announcement with its title, body, publish date, attached pictures, liker
 * avatars and like count, plus a paged comment list, and lets the user like the announcement, and
 * like, reply to or delete comments. initialize reads the announcement id from the intent, builds
 * the three adapters and sends the first comment page and the detail request. The biz callbacks
 * then fill the views. mID feeds every request, page tracks the last comment page asked for,
 * cPosition holds the row a pending comment like or delete targets, and likes_ann_count mirrors
 * the displayed like total.
 */
package com.app.zsha.oa.announcement.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.app.library.activity.BaseFragmentActivity
import com.app.zsha.R
import com.app.zsha.activity.ImagePagerActivity
import com.app.zsha.activity.PersonalMainPageAcivity
import com.app.zsha.app.App
import com.app.zsha.bean.NewsAnnouncementDetailBean
import com.app.zsha.biz.zuanshi.NewsAnnouncementDetailBiz
import com.app.zsha.city.activity.LoginActivity
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.activity.CommentInputActivity
import com.app.zsha.oa.announcement.adapter.AnnPictureAdapter
import com.app.zsha.oa.announcement.adapter.AnnPictureVerAdapter
import com.app.zsha.oa.announcement.adapter.AnnPropertyDetailAdapter
import com.app.zsha.oa.announcement.biz.AnnCommentListBiz
import com.app.zsha.oa.announcement.biz.AnnLikeOperationBiz
import com.app.zsha.oa.announcement.biz.OAAnnWuYCommnetDelBiz
import com.app.zsha.oa.bean.LikesModel
import com.app.zsha.oa.bean.OACommentListNewBean
import com.app.zsha.oa.util.OATimeUtils
import com.app.zsha.utils.CustomDialog
import com.app.zsha.utils.IntentConfig
import com.app.zsha.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_annproperty_detail.*

/**
 * 文件作用：物业公告详情页
 */
class AnnPropertyDetailActivity : BaseFragmentActivity(), AnnCommentListBiz.CommentCallBackListener, AnnPictureAdapter.OnItemClickListenner, AnnPropertyDetailAdapter.onLongListener, AnnPictureVerAdapter.OnItemClickListenner, View.OnClickListener {


    // Both constants are passed as the type argument to AnnLikeOperationBiz and come back in
    // onAnnOperSuccess, which uses them to tell an announcement like from a comment like.
    companion object {
        const val ANN_LIKE_TYPE = 1
        const val COMMENT_LIST_LIKE_TYPE = 0

        /**
         * The result form is used only when a requestCode is given and the context is an Activity.
         * Otherwise it falls back to startActivity, so no result comes back.
         */
        fun getInstance(annId: String, mContext: Context, requestCode: Int? = null) {
            val it = Intent(mContext, AnnPropertyDetailActivity::class.java)
            it.putExtra(IntentConfig.ID, annId)
            if (requestCode != null && mContext is Activity) mContext.startActivityForResult(it, requestCode) else mContext.startActivity(it)
        }
    }

    private var mAnnLikeBiz: AnnLikeOperationBiz? = null
    private var mOAAnnWuYCommnetDelBiz: OAAnnWuYCommnetDelBiz? = null
    // Written only by the detail callback, with the last non-null bean received.
    private var data: NewsAnnouncementDetailBean? = null
    // Stays empty unless the launching intent carries IntentConfig.ID.
    private var mID: String = ""


    // Handed to the detail biz when it is first created in getDetail.
    private var mLoadingDialog: RequestLoadingDialog? = null
    private var mAnnCommentListBiz: AnnCommentListBiz? = null

    //详情
    private var mNewsDetailBiz: NewsAnnouncementDetailBiz? = null
    // A failed request only shows a toast, so the views keep their layout text.
    var mDetailCallBack: NewsAnnouncementDetailBiz.OnCallbackListener = object : NewsAnnouncementDetailBiz.OnCallbackListener {
        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(this@AnnPropertyDetailActivity, "获取数据失败")
        }

        override fun onGetListSuccess(bean: NewsAnnouncementDetailBean?) {
            // A null bean is ignored, as a failure would be, apart from showing no toast.
            if (bean == null) return
            data = bean
            findViewById<TextView>(R.id.ann_property_title).text = bean.title.toString()
            findViewById<TextView>(R.id.ann_property_content).text = bean.content.toString()
            findViewById<TextView>(R.id.ann_property_company_name).text = bean.nickname.toString()
            //附带图片
            if (!bean.pics.isEmpty() && mAnnPictureVerAdapter != null) {
                mAnnPictureVerAdapter?.setDatas(bean.pics as ArrayList<String>)
            }
            //发表时间
            findViewById<TextView>(R.id.ann_property_create_time).text = (if (TextUtils.isEmpty(bean.time)) "" else OATimeUtils.getTime(bean.time, "yyyy-MM-dd")).toString()
            // liked is compared as the string "1". This selected state is what onClick later reads
            // to choose between like and unlike.
            findViewById<TextView>(R.id.callZanTv).isSelected = bean.liked == "1"
            //点赞头像
            if (bean.likes != null && !bean.likes.isEmpty()) {
                mAnnPictureAdapter?.setDatas(bean.likes as ArrayList<LikesModel>)
            }
            // An empty likes_count counts as 0. For example, "12" gives likes_ann_count 12 and the
            // label "等12人点赞".
            this@AnnPropertyDetailActivity.likes_ann_count = if (TextUtils.isEmpty(bean.likes_count)) 0 else bean.likes_count.toInt()
            findViewById<TextView>(R.id.ann_property_thumbs_up).text = "等" + this@AnnPropertyDetailActivity.likes_ann_count + "人点赞"
        }
    }

    private var mCommentAdapter: AnnPropertyDetailAdapter? = null
    private var mAnnPictureAdapter: AnnPictureAdapter? = null
    private var mAnnPictureVerAdapter: AnnPictureVerAdapter? = null

    // Zero-based index of the last comment page requested. The first page is 0, and load-more and
    // reload both use pagesize 20.
    private var page: Int = 0
    private var pagesize: Int = 20


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        setContentView(R.layout.activity_annproperty_detail)

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    // The biz is created once and reused, and each call sends a fresh request for mID.
    private fun getDetail() {
        if (mNewsDetailBiz == null) {
            mNewsDetailBiz = NewsAnnouncementDetailBiz(mDetailCallBack, mLoadingDialog)
        }
        mNewsDetailBiz!!.request(mID)
    }

    override fun onFailure(msg: String?, responseCode: Int) {
        // A refused next page of comments ends its pull-up and takes the page back, as an empty
        // one does, so the next pull-up asks for it again.
        if (page > 0) {
            page--
            mSmartRefreshLayout.finishLoadMore()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ann_property_thumbs_up -> {
                // The full liker list opens only when the count is positive and an id is present.
                if (likes_ann_count > 0 && mID.length > 0) {
                    val it = Intent(this, AllLikePerpleListActivity::class.java)
                    it.putExtra("extra:id", mID.toInt())
                    startActivity(it)
                } else {
                    ToastUtil.show(this, "暂无点赞")
                }

            }
            R.id.callZanTv -> {
                // If already selected, 2 is sent to undo the like, otherwise 1. The selected state
                // itself changes only in onAnnOperSuccess, so a failed request leaves it as it
                // was.
                setLikeStatus(if (findViewById<TextView>(R.id.callZanTv).isSelected) 2 else 1)
            }
            R.id.callCommentMessageTv -> {
                val it = Intent(this, CommentInputActivity::class.java)
                // Type 17 marks an announcement comment. Request code 304 is what onActivityResult
                // matches to reload the comments.
                it.putExtra("log_id", mID.toInt())
                it.putExtra("type", 17)
                startActivityForResult(it, 304)
            }
        }
    }


    override fun findView() {
        mLoadingDialog = RequestLoadingDialog(this)
        // Pull-down refresh is off, so the empty onRefresh is never reached and only pull-up
        // loading is active.
        mSmartRefreshLayout.setEnableRefresh(false)
        mSmartRefreshLayout?.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // page is advanced before the request. onSuccess and onFailure step it back
                    // when the page comes back empty or fails.
                    page++
                    mAnnCommentListBiz!!.request(mID, page, pagesize)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                }
            })
        }
        setViewsOnClick(this, callZanTv, callCommentMessageTv, ann_property_thumbs_up)
    }

    override fun initialize() {
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey(IntentConfig.ID)) {
            mID = bundle.getString(IntentConfig.ID)
        }
        mCommentAdapter = AnnPropertyDetailAdapter()
        mCommentAdapter?.setmLongListener(this)
        // Uses a layout manager that refuses vertical scrolling, so the comment list never scrolls
        // by itself.
        mCommentRecyclerView.layoutManager = initVRecyclerViewManage()
        mCommentRecyclerView.adapter = mCommentAdapter
        //点赞头像横向
        mAnnPictureAdapter = AnnPictureAdapter()
        mAnnPictureAdapter?.setOnItemClickListenner(this)
        ann_property_thumbs_up_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ann_property_thumbs_up_list.adapter = mAnnPictureAdapter
        //图片
        mAnnPictureVerAdapter = AnnPictureVerAdapter()
        mImageRecyclerView.layoutManager = LinearLayoutManager(this)

        mImageRecyclerView.adapter = mAnnPictureVerAdapter
        mAnnPictureVerAdapter?.setOnItemClickListenner(this)
        mAnnCommentListBiz = AnnCommentListBiz(this)
        // Page 0 matches the initial value of page, so the reply takes the first-page branch of
        // onSuccess and replaces the list.
        mAnnCommentListBiz?.request(mID, 0, 20)

        mOAAnnWuYCommnetDelBiz = OAAnnWuYCommnetDelBiz(object : OAAnnWuYCommnetDelBiz.CallBackListener {
            override fun onSuccess() {
                // cPosition was set by the delete dialog. The row is removed locally and the title
                // count is recomputed from the adapter size rather than the server total.
                if (cPosition != -1) {
                    mCommentAdapter?.removeModel(cPosition)
                    cPosition = -1
                    all_leave_message_title.text = "全部留言" + " · " + mCommentAdapter!!.getData().size
                    ToastUtil.show(this@AnnPropertyDetailActivity, "删除成功")
                }
            }

            override fun onFailure(msg: String?, responseCode: Int) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(this@AnnPropertyDetailActivity, msg)
                }
            }

        })

        //点赞或取消点赞
        mAnnLikeBiz = AnnLikeOperationBiz(object : AnnLikeOperationBiz.AnnOperCallBackListener {
            // The type sent with the request tells which kind of like succeeded.
            override fun onAnnOperSuccess(bean: String?, type: Int) {
                when (type) {
                    ANN_LIKE_TYPE -> {
                        // The selected state from before this success gives the direction.
                        // Selected means the request was an unlike: for example, a count of 3
                        // drops to 2 and the user's avatar is removed.
                        val mSelected = findViewById<TextView>(R.id.callZanTv).isSelected
                        val mUserInfo = DaoSharedPreferences.getInstance().userInfo
                        if (mSelected) {
                            ToastUtil.show(this@AnnPropertyDetailActivity, "取消点赞成功")
                            this@AnnPropertyDetailActivity.likes_ann_count--
                            findViewById<TextView>(R.id.callZanTv).isSelected = false
                            // The avatar strip is updated locally by member id instead of
                            // refetching the detail.
                            mAnnPictureAdapter?.removeMember(mUserInfo.member_id)

                        } else {
                            ToastUtil.show(this@AnnPropertyDetailActivity, "点赞成功")
                            findViewById<TextView>(R.id.callZanTv).isSelected = true
                            this@AnnPropertyDetailActivity.likes_ann_count++
                            mAnnPictureAdapter?.addMember(mUserInfo.member_id, mUserInfo.avatar!!)


                        }
                        findViewById<TextView>(R.id.ann_property_thumbs_up).text = "等" + this@AnnPropertyDetailActivity.likes_ann_count + "人点赞"
                    }
                    COMMENT_LIST_LIKE_TYPE -> {
                        if (cPosition != -1) {
                            // Flips the like state of the stored row locally, then clears the
                            // pending position.
                            mCommentAdapter?.updataLike(cPosition)
                            cPosition = -1
                        }

                    }
                }
            }

            // The message is shown only when non-empty, and cPosition is left as it was.
            override fun onAnnOperFailure(msg: String?, responseCode: Int, type: Int) {

                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(this@AnnPropertyDetailActivity, msg)
                }
            }
        })
        // The detail is requested after the first comment page, and the two replies may arrive in
        // either order.
        getDetail()

    }

    // Set from the detail reply and adjusted by one on each successful like or unlike.
    private var likes_ann_count: Int = 0


    private fun setLikeStatus(typeLike: Int) {
        mAnnLikeBiz?.requestAnn(mID, typeLike, ANN_LIKE_TYPE)
    }

    private fun isLogin(): Boolean {
        return DaoSharedPreferences.getInstance().userInfo != null &&
                !TextUtils.isEmpty(DaoSharedPreferences.getInstance().userInfo.member_id)
    }


    private fun toLogin() {
        val it = Intent(this@AnnPropertyDetailActivity, LoginActivity::class.java)
        it.putExtra("extra:comefrom", 35)
        startActivity(it)
    }


    // The override blocks vertical scrolling for the comment list.
    private fun initVRecyclerViewManage(): LinearLayoutManager {
        val manager = object : LinearLayoutManager(this@AnnPropertyDetailActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        return manager
    }

    override fun onSuccess(bean: ArrayList<OACommentListNewBean>?, total_count: Int) {
        // Later pages are appended. An empty one steps page back, so the next pull-up asks for the
        // same index again, and the load-more spinner is stopped in both cases.
        if (page > 0) {
            if (bean != null && bean.size > 0) {
                mCommentAdapter?.addData(bean)
            } else {
                page--
                ToastUtil.show(this, "没有更多了")
            }
            mSmartRefreshLayout.finishLoadMore()
        } else {
            // The first page replaces the list and the title uses the server total. An empty first
            // page leaves the old list and title unchanged.
            if (bean != null && bean.size > 0) {
                all_leave_message_title.text = "全部留言" + " · " + total_count
                mCommentAdapter?.setDatas(bean)
            }
        }

    }


    override fun setVerOnItemClickListenner(position: Int) {
        // All attached picture URLs are passed along with the tapped index, so the pager opens on
        // that picture.
        val jsonArry: Array<String> = mAnnPictureVerAdapter?.getData()!!.toTypedArray()
        val i = Intent(this@AnnPropertyDetailActivity, ImagePagerActivity::class.java)
        i.putExtra("image_urls", jsonArry)
        i.putExtra("image_index", position)
        i.putExtra("come_from", true)
        startActivity(i)
    }

    /**
     * 长按监听
     */
    override fun onCommentLongClick(bean: OACommentListNewBean?, position: Int) {
        // Long-press delete is offered only when the news list handed is_power on.
        if (intent.getBooleanExtra("is_power", false)) {
            val mCustomDialog = CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .setPositiveButton("确定") { dialog, which ->
                        val mCardRole = if (App.getInstance().companyCreater) "1" else "0"
                        // The row is recorded before the request so the delete callback knows
                        // which row to remove.
                        cPosition = position
                        mOAAnnWuYCommnetDelBiz?.request(bean!!.id, mCardRole)
                        dialog.dismiss()

                    }
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                    .create()
            mCustomDialog.show()

        }
    }

    /**
     * 回复评论监听
     */
    override fun onCommentClick(bean: OACommentListNewBean?, position: Int) {
        // Tapping someone else's comment opens a reply carrying that comment's id and name.
        // Tapping one's own comment offers to delete it instead.
        if (bean!!.memberId != DaoSharedPreferences.getInstance().userInfo.member_id) {
            val it = Intent(this, CommentInputActivity::class.java)
            it.putExtra("log_id", mID.toInt())
            it.putExtra("comment_id", bean.id.toInt())
            it.putExtra("comment_name", bean.name)
            it.putExtra("type", 17)
            startActivityForResult(it, 304)
        } else {
            val mCustomDialog = CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .setPositiveButton("确定") { dialog, which ->
                        val mCardRole = if (App.getInstance().companyCreater) "1" else "0"
                        // The row is recorded before the request so the delete callback knows
                        // which row to remove.
                        cPosition = position
                        mOAAnnWuYCommnetDelBiz?.request(bean.id, mCardRole)
                        dialog.dismiss()

                    }
                    .setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                    .create()
            mCustomDialog.show()

        }
    }

    // -1 means no comment action is pending. Comment likes and deletes share this field, so
    // starting a second action before the first replies overwrites the row.
    private var cPosition = -1

    /**
     * 点赞监听
     */
    override fun onCommentZanClick(bean: OACommentListNewBean?, position: Int) {
        // A comment with liked 1 sends 2 to undo the like, otherwise 1.
        cPosition = position
        mAnnLikeBiz?.requestComList(bean!!.id, if (bean.liked == 1) 2 else 1, COMMENT_LIST_LIKE_TYPE)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a comment is posted, page is reset so onSuccess takes the first-page branch and
        // replaces the list and total.
        if (resultCode == RESULT_OK && requestCode == 304) {
            page = 0
            mAnnCommentListBiz!!.request(mID, page, pagesize)
        }
    }

    override fun setOnItemClickListenner(position: Int, bean: LikesModel) {
        // Opens the personal page of the member whose like avatar was tapped.
        startActivity(Intent(this@AnnPropertyDetailActivity, PersonalMainPageAcivity::class.java).putExtra(IntentConfig.MEMBER_ID, bean.memberId))

    }

}
