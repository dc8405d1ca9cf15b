/*
 * Shows one meeting's details and lets the user act on it. initialize reads the list bean from the
 * intent extras, draws a first status from it, binds empty lists to their adapters and asks
 * OAMeetingDetailsBiz for the full record. The details arrive in onSuccess(OAMeetingDetailsBean),
 * which fills those lists, refreshes status and member_status, sets up the bottom buttons and then
 * requests the comments, which arrive in onSuccess(List). Signing in, posting or deleting a
 * comment, the notice popup and the child screens that return RESULT_OK all end by requesting the
 * details again, so the screen is rebuilt from the server each time. The code needs findView to
 * have run before initialize, since initialize and the status helpers write into the views it
 * looks up.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.app.App;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.adapter.OACommentListAdapter;
import com.app.zsha.oa.adapter.OAMeetingPartAdapter;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.bean.OAMeetingDetailsBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAMeetingPartBean;
import com.app.zsha.oa.biz.OAAnnouncementCommentReplyBiz;
import com.app.zsha.oa.biz.OAMeetingCommentListBiz;
import com.app.zsha.oa.biz.OAMeetingCommentReleaseBiz;
import com.app.zsha.oa.biz.OAMeetingDeleteBiz;
import com.app.zsha.oa.biz.OAMeetingDeleteReplyBiz;
import com.app.zsha.oa.biz.OAMeetingDetailsBiz;
import com.app.zsha.oa.biz.OAMeetingSignInBiz;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.shop.activity.MyShopSelectNoticeListActivity;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.BelowView;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback for several biz objects at once. Three onSuccess overloads share the name
 * and differ only in their parameters: the details bean, the comment list, or none.
 */
public class OAMeetingDetailsActivity extends BaseActivity implements View.OnClickListener, OAMeetingDetailsBiz.OnCallbackListener
        , OAMeetingSignInBiz.OnCallbackListener, OAMeetingCommentListBiz.OnCallbackListener, OAMeetingCommentReleaseBiz.OnCallbackListener,
        OAMeetingDeleteBiz.OnCallbackListener, AdapterView.OnItemClickListener {
    private TitleBuilder mTitleBuilder;
    private Resources mResources;
    private Dialog mCustomDialog;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private LinearLayout mBottomBtn;
    private LinearLayout mBottomComment;
    private LinearLayout mLayoutRecord;
    private LinearLayout mLayoutComment;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvStatus;
    private TextView mTvRecord;
    private TextView mTvTime;
    private TextView mTvPublisher;
    private TextView mTvComment;
    private TextView mEtComment;
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private UnScrollGridView mGridPart;
    private UnScrollGridView mGridRecord;
    private UnScrollListView mListRecord;
    private UnScrollListView mListComment;
    private OAMeetingListBean mMeetingListBean;
    /**
     * Stays -1 until the list bean or the details response supplies a value. No switch case
     * matches -1, so nothing status-specific is drawn until then.
     */
    private int status = -1;
    /**
     * Stays -1 until the first details response arrives, so the sign-in branches in onClick, which
     * need 0, do nothing before that.
     */
    private int member_status = -1;
    /**
     * When true, the bottom bar is hidden, the title-bar right icon is never added, and both
     * bottom-button clicks return at once.
     */
    private boolean fromArchive;//是否从归档列表点击的进行的查看

    private OAMeetingDetailsBiz mMeetingDetailsBiz;
    private OAMeetingSignInBiz mMeetingSignInBiz;
    private OAMeetingDetailsBean mDetialBean;
    private OAAnnexAdapter mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAPictureAdapter mPictureAdapter;
    private ArrayList<String> mPictureDatas;
    private OAMeetingPartAdapter mPartAdapter;
    private ArrayList<OAMeetingPartBean> mPartDatas;
    private OACommentListAdapter mCommentAddapter;
    private boolean isRecord = false;
    private ArrayList<OACommentListBean> mCommentDatas;
    private OAMeetingCommentListBiz mCommentListBiz;
    private OAMeetingCommentReleaseBiz mCommentReleaseBiz;
    private OACommentListBean mCurrentCommentBean;//当前评论
    /**
     * Starts from the details response and is then bumped locally after each posted comment, so
     * the header can update without reloading the details.
     */
    private int comment_count = 0;
    private OAPictureAdapter mRecordPictureAdapter;
    private ArrayList<String> mRecordPictureDatas;
    private OAAnnexAdapter mRecordAnnexAdapter;
    private ArrayList<OAAnnexBean> mRecordAnnexDatas;
    /**
     * Chooses which notice screen the popup opens: 3 opens SelectMembersNoticeListActivity, 2
     * opens MyShopSelectNoticeListActivity, and any other value opens nothing.
     */
    private int institutiontype = 3;
    /**
     * When this is 2, initLaunch and initNotice add no title-bar right icon.
     */
    private int isfromcheck = 1;//1  默认 2 手机审批

    /**
     * Full-screen popup that holds the single notice item built in setBelowView. It is opened from
     * the title-bar right icon once the meeting has ended.
     */
    private BelowView mBelowView;

    private OAMeetingDeleteBiz mMeetingDeleteBiz;
    /**
     * Assigned at the end of initialize. It is used only from the comment-tap dialog, which cannot
     * run before a user tap.
     */
    private OAMeetingDeleteReplyBiz meetingDeleteReplyBiz;
    /**
     * Passed along with the meeting id on every details request, including each reload.
     */
    private String mComapanyId;
    @Override
    protected void onCreate(Bundle savedInstanceState, String hasSavedInstanceState) {
        // Only sets the layout here. View lookup is done in findView and data setup in initialize.
        setContentView(R.layout.oa_activity_meeting_details);
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.meeting_tv_title);
        mTvStatus = findViewById(R.id.meeting_tv_status);
        mTvContent = findViewById(R.id.meeting_tv_content);
        mTvTime = findViewById(R.id.meeting_tv_time);
        mTvPublisher = findViewById(R.id.meeting_tv_publisher);
        mGridPicture = findViewById(R.id.meeting_grid_picture);
        mListAnnex = findViewById(R.id.meeting_list_annex);

        mGridPart = findViewById(R.id.meeting_grid_part);
        mLayoutRecord = findViewById(R.id.meeting_layout_record);
        mTvRecord = findViewById(R.id.meeting_tv_record);
        mGridRecord = findViewById(R.id.meeting_grid_record);
        mListRecord = findViewById(R.id.meeting_list_record);
        mLayoutComment = findViewById(R.id.meeting_layout_comment);
        mTvComment = findViewById(R.id.meeting_tv_comment);
        mListComment = findViewById(R.id.meeting_list_comment);

        mBottomBtn = findViewById(R.id.meeting_bottom_btn);
        mBtnLeft = findViewById(R.id.meeting_btn_left);
        mBtnRight = findViewById(R.id.meeting_btn_right);
        mBottomComment = findViewById(R.id.meeting_bottom_comment);
        mEtComment = findViewById(R.id.meeting_et_comment);
        // All three registrations route into the shared onClick switch. The comment field acts as
        // a button that opens a separate input screen rather than taking text here.
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mResources = getResources();
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setTitleText(R.string.meeting_details);
        // The extras must be present and carry the "extra:bean" parcelable, because
        // mMeetingListBean is dereferenced below without a null check.
        Bundle bundle = getIntent().getExtras();
        // Builds the popup before the status helpers run. initNotice may add the right icon whose
        // handler shows this popup.
        setBelowView();
        fromArchive = bundle.getBoolean("extra:from_archive", false);
        isfromcheck = bundle.getInt("extra:is_check",1);
        mComapanyId = bundle.getString("extra:company_id");
        mMeetingListBean = bundle.getParcelable("extra:bean");
        institutiontype = bundle.getInt("extra:type_id",3);
        // Sets status only when the list bean has a non-empty status; otherwise it stays -1 and
        // neither helper below draws a status. The value must be numeric, because Integer.valueOf
        // throws on anything else.
        if (!TextUtils.isEmpty(mMeetingListBean.status))
            status = Integer.valueOf(mMeetingListBean.status);
        mTvTitle.setText(TextUtils.isEmpty(mMeetingListBean.title) ? "" : mMeetingListBean.title);
        mTvTime.setText(OATimeUtils.getTime(mMeetingListBean.time, "yyyy-MM-dd HH:mm"));
        // Type 1 goes through initLaunch and type 2 through initPart. Any other type skips both,
        // leaving the layout's defaults until the details arrive.
        switch (mMeetingListBean.type) {
            case 1:
                initLaunch(status);
                break;
            case 2:
                initPart(status);
                break;
        }
        // Runs after the status helpers, so it overrides any VISIBLE they set on the bottom bar.
        if (fromArchive) {
            mBottomBtn.setVisibility(View.GONE);
        }
        // Each list gets an empty backing list handed to its adapter up front. onSuccess later
        // clears and refills these same list objects in place.
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);

        mPartDatas = new ArrayList<>();
        mPartAdapter = new OAMeetingPartAdapter(this);
        mGridPart.setAdapter(mPartAdapter);
        mPartAdapter.setDataSource(mPartDatas);

        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentAddapter.setDataSource(mCommentDatas);

        mMeetingDetailsBiz = new OAMeetingDetailsBiz(this);
        // Starts the first details load. The response comes back through
        // onSuccess(OAMeetingDetailsBean) or onFailure.
        mMeetingDetailsBiz.request(mMeetingListBean.id,mComapanyId);
        mMeetingSignInBiz = new OAMeetingSignInBiz(this);
        mCommentListBiz = new OAMeetingCommentListBiz(this);
        mCommentReleaseBiz = new OAMeetingCommentReleaseBiz(this);
        mMeetingDeleteBiz = new OAMeetingDeleteBiz(this);
        // The annex list, the record list and both picture grids all share onItemClick, which
        // tells them apart by comparing the parent view.
        mListAnnex.setOnItemClickListener(this);

        mRecordPictureDatas = new ArrayList<>();
        mRecordPictureAdapter = new OAPictureAdapter(this);
        mGridRecord.setAdapter(mRecordPictureAdapter);
        mRecordPictureAdapter.setDataSource(mRecordPictureDatas);

        mRecordAnnexDatas = new ArrayList<>();
        mRecordAnnexAdapter = new OAAnnexAdapter(this);
        mListRecord.setAdapter(mRecordAnnexAdapter);
        // setRemove(0) is applied only to the record annex adapter; the main annex adapter keeps
        // its default.
        mRecordAnnexAdapter.setRemove(0);
        mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);

        mListRecord.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);
        mGridRecord.setOnItemClickListener(this);

        // A tap on a comment branches on its author. The user's own comment gets a delete
        // confirmation, and anyone else's opens the reply screen. bean.member_id must be non-null,
        // since equals is called on it.
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentClick(OACommentListBean bean) {
                //跟自己评论时要过滤

                if(bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                    new CustomDialog.Builder(OAMeetingDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.getInstance().getCompanyCreater();
                                    // Deletes the tapped comment. On success the reply-delete
                                    // callback reloads the details, and that reload requests the
                                    // comment list again.
                                    meetingDeleteReplyBiz.request(bean.id);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).create().show();

                }else{
                    Intent intent = new Intent(OAMeetingDetailsActivity.this, CommentInputActivity.class);
                    // Both ids are parsed with Integer.valueOf, so they must be numeric strings.
                    // Unlike the plain comment path in onClick, this one also passes comment_id
                    // and comment_name. The result comes back under request code 304.
                    intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 304);
                }
            }

            @Override
            public void onCommentLongClick(OACommentListBean bean) {

            }
        });
        // Shared by every reply deletion. On success it reloads the details; on failure it only
        // shows the server message.
        meetingDeleteReplyBiz = new OAMeetingDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mMeetingDetailsBiz.request(mMeetingListBean.id, mComapanyId);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAMeetingDetailsActivity.this,""+message);
            }
        });
    }

    /**
     * Draws the status for type 1 meetings. Status 0 hides every section and may add a delete
     * icon. Status 1 shows only the left button, which opens the record editor in onClick. Status
     * 2 hands off to initNotice. Any other value changes nothing.
     */
    private void initLaunch(int status) {
        switch (status) {
            case 0://会议未开启
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议未开启");
                // When isfromcheck is 2, both the blue badge background and the delete icon are
                // skipped; only the text is set.
                if(isfromcheck != 2)
               {
                   mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                   if (!fromArchive)
                       mTitleBuilder.setRightImage(R.drawable.oa_icon_delete_dark)
                               .setRightOnClickListener(this)
                               .build();
               }
                break;
            case 1://会议进行中
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议进行中");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("填写会议记录");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                // The right button is hidden because onClick acts on it only for type 2 meetings.
                mBtnRight.setVisibility(View.GONE);
                break;
            case 2://会议结束
                mLayoutRecord.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.VISIBLE);
                mTvStatus.setText("会议已结束");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                initNotice();
                break;
        }
    }

    /**
     * Draws the status for type 2 meetings. It shows the bottom bar for status 0 and 1 but leaves
     * the button labels alone. Those labels come from setBottom0 or setBottom1 once member_status
     * arrives with the details.
     */
    private void initPart(int status) {
        switch (status) {
            case 0:
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议未开启");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                break;
            case 1:
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议进行中");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
                break;
            case 2:
                mLayoutRecord.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.VISIBLE);
                mTvStatus.setText("会议已结束");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                initNotice();
                break;
        }
    }

    /**
     * Puts the screen into its ended state and adds the "more" icon, unless the screen was opened
     * from an archive or with isfromcheck 2. Tapping that icon opens the notice popup, because
     * onClick sees status "2". It is called from both helpers and from onSuccess, so it sets every
     * visibility itself rather than relying on the caller.
     */
    private void initNotice() {
        if(isfromcheck != 2)
       {
              if (!fromArchive)
                  mTitleBuilder.setRightImage(R.drawable.oa_icon_more)
                          .setRightOnClickListener(this)
                          .build();

       }
        mLayoutRecord.setVisibility(View.VISIBLE);
        mLayoutComment.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.GONE);
        mBottomComment.setVisibility(View.VISIBLE);
        mTvStatus.setText("会议已结束");
        mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);

    }

    private void setBelowView() {
        // The popup is inflated without a parent and sized to MATCH_PARENT in both directions, so
        // it covers the whole screen.
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        TextView mTvNotice = view.findViewById(R.id.text);
        // The notice item's id R.id.text is handled in onClick, which dismisses the popup before
        // opening a notice screen.
        mTvNotice.setOnClickListener(this);
        mTvNotice.setText("知会");
        // Any touch on the popup's root closes it. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meeting_et_comment:
                // Posts a new top-level comment. Only log_id and type 4 are sent, and the result
                // returns under request code 304, the same code the reply path uses.
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                intent.putExtra("type", 4);
                startActivityForResult(intent, 304);
                break;
            case R.id.iv_right:
                // The same right icon means delete while the status is not "2" and opens the
                // notice popup when it is. That is why onSuccess writes the fresh status back into
                // mMeetingListBean.
                if ("2".equals(mMeetingListBean.status)) {
                    mBelowView.showBelowView(v, true, 0, 0);
                } else
                    showDeleteDialog();
                break;
            case R.id.meeting_btn_left:
                if (fromArchive)
                    return;
                // For a type 2 meeting not yet started with an unconfirmed member (status 0,
                // member_status 0), the left button sends "2" and the right button sends "1".
                // These match the member_status codes for absent (2) and confirmed (1) labelled in
                // setBottom0.
                if (status == 0 && member_status == 0 && mMeetingListBean.type == 2)
                    mMeetingSignInBiz.request(mMeetingListBean.id, "2");
                else if (status == 1 && mMeetingListBean.type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", mMeetingListBean.id);
                    startActivityForResult(OAReleaseTextActivity.class, bundle, 256);
                }
                break;
            case R.id.meeting_btn_right:
                if (fromArchive)
                    return;
                if (status == 0 && member_status == 0 && mMeetingListBean.type == 2)
                    mMeetingSignInBiz.request(mMeetingListBean.id, "1");
                break;
            //知会点击事件
            case R.id.text:
                mBelowView.dismissBelowView();
                // Both notice screens receive notice_type 4 and the meeting id, and both return
                // under request code 264. Only the shop variant also receives is_check set to
                // false.
                if (institutiontype==3) {
                    Intent  noticeIntent = new Intent(this, SelectMembersNoticeListActivity.class);
                    noticeIntent.putExtra("extra:notice_type", 4);
                    noticeIntent.putExtra("extra:id",mMeetingListBean.id);
                    startActivityForResult(noticeIntent,264);
                }
                else if (institutiontype==2){
                    Intent  noticeIntent = new Intent(this, MyShopSelectNoticeListActivity.class);
                    noticeIntent.putExtra("extra:notice_type", 4);
                    noticeIntent.putExtra("extra:id",mMeetingListBean.id);
                    noticeIntent.putExtra("extra:is_check",false);
                    startActivityForResult(noticeIntent,264);
                }

                break;
            case R.id.left_iv:
                // The title-bar back icon goes through onBackPressed, so it also reports
                // RESULT_OK.
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the confirmation dialog on first use and then reuses the same instance. A confirm
     * sends the delete request, and onDeleteSuccess closes the screen.
     */
    private void showDeleteDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.de_dialog_item_metting_delete))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mMeetingDeleteBiz.request(mMeetingListBean.id);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mCustomDialog.show();
    }

    @Override
    public void onSuccess(OAMeetingDetailsBean bean) {
        mDetialBean = bean;
        mTvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        mTvRecord.setText(TextUtils.isEmpty(bean.record_content) ? "" : bean.record_content);
        mTvPublisher.setText(!TextUtils.isEmpty(bean.member_name) ? bean.member_name : "");
        status = Integer.valueOf(TextUtils.isEmpty(bean.status) ? "0" : bean.status);
        member_status = Integer.valueOf(TextUtils.isEmpty(bean.member_status) ? "0" : bean.member_status);
        comment_count = Integer.valueOf(!TextUtils.isEmpty(bean.comment_count) ? bean.comment_count : "0");
        mTvComment.setText("评论( " + comment_count + " )");
        // Writing bean.status back keeps the right-icon handler in onClick, which reads
        // mMeetingListBean.status, in step with the server.
        if(status ==2){
            mMeetingListBean.status = bean.status;
            initNotice();
        }
        // A type 2 meeting that has ended gets no button setup here, because its bottom bar is
        // hidden. One in progress also shows its stage, which a meeting push opens as not started.
        if (mMeetingListBean.type == 2) {
            switch (status) {
                case 0:
                    setBottom0(member_status);
                    break;
                case 1:
                    mTvStatus.setText("会议进行中");
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
                    setBottom1(member_status);
                    break;
            }
        } else {
            // Type 1 meetings get only their ended state refreshed here. The not-started and
            // in-progress layouts drawn from the list bean stay as they are.
            if (mMeetingListBean.type == 1 && status == 2) {
                mLayoutRecord.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.VISIBLE);
                mTvStatus.setText("会议已结束");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
            }
        }
        //参会人员
        if(mPartDatas!=null&&mPartDatas.size()>0)
        mPartDatas.clear();
        mPartDatas.addAll(bean.members);
        mPartAdapter.setDataSource(mPartDatas);
        // Pictures are replaced only when the response has at least one. A null or empty pic list
        // leaves the previously shown pictures in place.
        if (!(bean.pic == null || bean.pic.isEmpty())&&bean.pic.size()>0) {
            mPictureDatas.clear();
            for (String str : bean.pic) {
                mPictureDatas.add(str);
            }
            mPictureAdapter.setDataSource(mPictureDatas);
        }
        // Like members, bean.attach is added unconditionally and must be non-null.
        if(mAnnexDatas!=null&&mAnnexDatas.size()>0)
        mAnnexDatas.clear();
        mAnnexDatas.addAll(bean.attach);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        // Record pictures and record attachments follow the same rule as pictures: a null or empty
        // response list keeps what was shown before.
        if (!(bean.record_pic == null || bean.record_pic.isEmpty()) && bean.record_pic.size()>0) {
            mRecordPictureDatas.clear();
            for (String str : bean.record_pic) {
                mRecordPictureDatas.add(str);
            }
            mRecordPictureAdapter.setDataSource(mRecordPictureDatas);
        }
        if (!(bean.record_attach == null || bean.record_attach.isEmpty()) && bean.record_attach.size()>0) {
            mRecordAnnexDatas.clear();
            mRecordAnnexDatas.addAll(bean.record_attach);
            mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        }
        // Chains the comment load after every details load. It passes the response's raw
        // comment_count string and "1", whereas the post-success handler passes "20" and "1".
        mCommentListBiz.request(mMeetingListBean.id, bean.comment_count, "1");
    }

    /**
     * Labels the buttons for a type 2 meeting that has not started, by member_status. With 0, both
     * choices are shown. With 1 or 2, the result is shown on the left button only. onClick acts
     * only while member_status is 0, so those result labels do nothing when tapped.
     */
    private void setBottom0(int status) {
        switch (status) {
            case 0://未确认
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText("确认到场");
                mBtnRight.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                break;
            case 1://确认到场
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 2://缺席
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Once a type 2 meeting is in progress, an unconfirmed member (0) is shown exactly as absent
     * (2). Only 1 reads as confirmed.
     */
    private void setBottom1(int status) {
        switch (status) {
            case 0://未确认
            case 2://缺席
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 1://确认到场
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onFailure(final String msg, int code) {
        // Shows the server message. Then, on a separate thread so the 2-second sleep does not
        // block the UI thread, it closes the screen if the message contains "删除".
        ToastUtil.show(this, "" + msg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(msg.contains("删除")) {
                        Thread.sleep(2000);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onSignInSuccess() {
        ToastUtil.show(this, "操作成功");
        // Reloads the details so member_status, and with it the button labels from setBottom0 or
        // setBottom1, reflect the sign-in.
        mMeetingDetailsBiz.request(mMeetingListBean.id,mComapanyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers work. All three request codes (record editor 256, comment input
        // 304, notice screens 264) end in the same details reload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                isRecord = true;
                mMeetingDetailsBiz.request(mMeetingListBean.id,mComapanyId);
            } else if (requestCode == 304) {
                mMeetingDetailsBiz.request(mMeetingListBean.id,mComapanyId);

            } else if(requestCode == 264){
                mMeetingDetailsBiz.request(mMeetingListBean.id,mComapanyId);
            }
        }

    }

    @Override
    public void onSuccess(List<OACommentListBean> beanList) {
        // Replaces the whole comment list with the response rather than appending to it, so each
        // load acts as a full refresh.
        mCommentDatas.clear();
        mCommentDatas.addAll(beanList);
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    @Override
    public void onSuccess() {
        // Raises the count by one locally instead of reloading the details. The comment list is
        // then fetched again with "20" and "1", and the field is cleared with the soft keyboard
        // hidden.
        comment_count ++;
        mTvComment.setText("评论( " + comment_count + " )");
        mCommentListBiz.request(mMeetingListBean.id, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.show(this, "操作成功");
        // RESULT_OK is set before finish so the caller receives it for the deleted meeting.
        setResult(RESULT_OK);
        finish();
    }

    @Override public void onBackPressed() {
        // Reports RESULT_OK on every back press, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Attachments from either list are downloaded by name and url, and the tap is ignored if
        // either one is empty.
        if (parent == mListAnnex || parent == mListRecord) {
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (TextUtils.isEmpty(bean.url)||TextUtils.isEmpty(bean.name))
                return;
            DownloadUtil.getInstance(this).start(bean.name, bean.url);
        } else if (parent == mGridPicture || parent == mGridRecord) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            if (parent == mGridPicture) {
                if (mPictureDatas == null || mPictureDatas.size() <= 0)
                    return;
                String[] urls = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    urls[i] = mPictureDatas.get(i);
                }
                intent.putExtra("image_urls", urls);
            } else {
                if (mRecordPictureDatas == null || mRecordPictureDatas.size() <= 0)
                    return;
                String[] urls = new String[mRecordPictureDatas.size()];
                for (int i = 0; i < mRecordPictureDatas.size(); i++) {
                    urls[i] = mRecordPictureDatas.get(i);
                }
                intent.putExtra("image_urls", urls);
            }
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }
    }
}
