/*
 * Shows one archive record, whose id arrives as the "ID" intent extra, together with its pictures,
 * attachments, comments and two log lists that the same log request fetches with type DYN or REC.
 * initialize wires every request to its callback. The info response fills the header, sets noAuth
 * for modify and delete, and then asks for the comments. Each log response pages into its own
 * cache and calls changeAct, which shows that log's newest entry inline. showDlg opens a dialog
 * that lists the active log in full, with pull-to-refresh and load-more. The shared type field
 * picks the tab for both views, and a "MOD" event on REFRESH_ARCHIVE reloads the info and the DYN
 * log.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.activity.ImagePagerActivity;
import com.app.zsha.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.zsha.adapter.rvcommonadapter.base.ViewHolder;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.OAAnnexAdapter;
import com.app.zsha.oa.adapter.OACommentListAdapter;
import com.app.zsha.oa.adapter.OAPictureAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAArchiveInfoBean;
import com.app.zsha.oa.bean.OAArchiveLogListBean;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.biz.OAArchiveCommentBiz;
import com.app.zsha.oa.biz.OAArchiveCommentListBiz;
import com.app.zsha.oa.biz.OAArchiveDelOrDownBiz;
import com.app.zsha.oa.biz.OAArchiveInfoBiz;
import com.app.zsha.oa.biz.OAArchiveLogListBiz;
import com.app.zsha.oa.util.DownloadUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.GlideLoadUtils;
import com.app.zsha.utils.TimeUtil;
import com.app.zsha.utils.TitleBuilder;
import com.app.zsha.widget.UnScrollGridView;
import com.app.zsha.widget.UnScrollListView;
import com.app.zsha.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the click listener for the header buttons and tabs, the item listener for the attachment
 * and picture lists, and the loading listener for the dialog's recycler view.
 */
public class OAArchiveDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XRecyclerView.LoadingListener {
    private boolean firstload = true;
    private OAArchiveInfoBiz mInfoBiz;
    private OAArchiveLogListBiz logListBiz1;
    private OAArchiveLogListBiz logListBiz2;
    private OAArchiveDelOrDownBiz delOrDownBiz;
    private OAAnnexAdapter mAnnexAdapter;// 附件适配器
    private OAPictureAdapter mPictureAdapter;// 图片适配器
    private UnScrollGridView mGridPicture;// 图片列表
    private UnScrollListView mListAnnex;// 附件列表
    private UnScrollListView mListComment;// 评论列表
    private ArrayList<OAAnnexBean> mAnnexDatas;// 附件数据源
    private ArrayList<String> mPictureDatas;// 图片数据源
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvCompany;
    private String mId;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_detail;
    private TextView tv_shiwu;
    private TextView tv_look;
    private View empty_view;
    private TextView cursor_dyn;
    private TextView cursor_rec;
    /**
     * DYN and REC are sent as the log-type argument of OAArchiveLogListBiz.request and are also
     * the only values type takes.
     */
    private int DYN=1;
    private int REC=2;
    /**
     * type selects the active tab for both the inline preview and the dialog; each log callback
     * writes into popList only when its response belongs to this tab.
     */
    private int type = DYN;
    private OAArchiveCommentListBiz commentListBiz;
    private OACommentListAdapter mCommentAddapter;// 评论适配器
    private ArrayList<OACommentListBean> mCommentDatas;// 评论数据源
    private OAArchiveCommentBiz oaArchiveCommentBiz;
    private RelativeLayout rl_look;
    private OAArchiveInfoBean.ArchiveInfoBean bean;
    /**
     * popList is handed to the dialog adapter when the adapter is built, and afterwards it is only
     * cleared and refilled, never reassigned.
     */
    private List<OAArchiveLogListBean> popList=new ArrayList<>();
    /**
     * popList1 and popList2 keep only the page-0 result of each log type; changeAct reads their
     * first element for the inline preview, so later pages never change them.
     */
    private List<OAArchiveLogListBean> popList1=new ArrayList<>();
    private List<OAArchiveLogListBean> popList2=new ArrayList<>();
    /**
     * Starts true, which blocks modify and delete until the info callback clears it.
     */
    private boolean noAuth = true;
    private boolean manager34;
    private boolean supper;
    private boolean originator;
    private boolean depLeader;

    //dlg
    private Dialog dlg;
    private int clBlue;
    private int clCom;
    private TextView tvDynTab;
    private TextView tvRecTab;
    private TextView cursor_a;
    private TextView cursor_b;
    private XRecyclerView rv_dlg;
    private CommonRecyclerViewAdapter adapterPop;
    /**
     * Gate onLoadMore per tab: a response with an empty list sets the flag to false, and any
     * non-empty response sets it back to true.
     */
    private boolean loadMore1=true;
    private boolean loadMore2=true;
    /**
     * Next page index to request for each tab. A refresh or tab change resets it to 0, and only a
     * non-empty response advances it, so three non-empty pages leave page1 at 3, the index the
     * next load-more asks for.
     */
    private int page1,page2;
    /**
     * Taken from the info response; a value of 1 makes the download button show the already-saved
     * toast instead of asking, and a successful download sets it to 1.
     */
    private int is_download;
    /**
     * Set just before each delete (1) or download (2) request so that the shared success callback
     * knows which one finished.
     */
    private int delOrDown;

    /**
     * The "ID" extra is read back into mId in initialize and used as the key for the info and log
     * requests.
     */
    public static void startAct(Context context, String id) {
        Intent intent = new Intent(context, OAArchiveDetailActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // The back label sends its clicks to this activity's onClick.
        setContentView(R.layout.activity_oa_archive_detail);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("详情").setTitleLineVisible(false).build();
    }

    @Override
    protected void findView() {
        // initialize dereferences the lists and text views found here, so this lookup must run
        // before it.
        rl_look= (RelativeLayout) findViewById(R.id.rl_look);
        iv_head=(ImageView)findViewById(R.id.iv_head);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_detail=(TextView)findViewById(R.id.tv_detail);
        tv_shiwu=(TextView)findViewById(R.id.tv_shiwu);
        empty_view=findViewById(R.id.empty_view);
        mGridPicture = (UnScrollGridView) findViewById(R.id.policy_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.policy_list_annex);
        mListComment = (UnScrollListView) findViewById(R.id.event_list_comment);
        mTvTitle = (TextView) findViewById(R.id.policy_tv_title);
        mTvContent = (TextView) findViewById(R.id.policy_tv_content);
        mTvTime = (TextView) findViewById(R.id.policy_tv_time);
        mTvCompany = (TextView) findViewById(R.id.policy_tv_company);
        cursor_dyn = (TextView) findViewById(R.id.cursor_dyn);
        cursor_rec = (TextView) findViewById(R.id.cursor_rec);
        tv_look= (TextView) findViewById(R.id.tv_look);
        tv_look.setOnClickListener(this);
        findViewById(R.id.rl_dyn).setOnClickListener(this);
        findViewById(R.id.rl_rec).setOnClickListener(this);
        findViewById(R.id.tv_modify).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);

    }

    //rv_dlg
    private void showDlg(){
        // The dialog and its views are built on the first call only and then reused; because
        // setCancelable(false) is set, only tv_close dismisses it.
        if(dlg==null){
            dlg=new Dialog(mContext, R.style.CustomDialogStyle);
            dlg.setCancelable(false);
            Window dlgWindow = dlg.getWindow();
            dlgWindow.setContentView(R.layout.dlg_oa_archive_look);

            tvDynTab = (TextView)dlgWindow.findViewById(R.id.tva);
            tvRecTab = (TextView)dlgWindow.findViewById(R.id.tvb);

            cursor_a = (TextView)dlgWindow.findViewById(R.id.cursor_a);
            cursor_b = (TextView)dlgWindow.findViewById(R.id.cursor_b);

            rv_dlg = (XRecyclerView) dlgWindow.findViewById(R.id.rv_dlg);
            rv_dlg.setLayoutManager(new LinearLayoutManager(mContext));

            // Binds each log entry's avatar, name, content and a timestamp formatted as
            // "yyyy-MM-dd HH:mm" into a row of the dialog list.
            adapterPop = new CommonRecyclerViewAdapter<OAArchiveLogListBean>(mContext,R.layout.item_rv_archive_detail, popList) {
                @Override
                protected void convert(ViewHolder holder, OAArchiveLogListBean bean, int position) {
                    GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getAvatar(), (ImageView) holder.getView(R.id.iv_head), R.drawable.com_default_head_ic);
                    holder.setText(R.id.tv_name,bean.getMember_name());
                    holder.setText(R.id.tv_time, TimeUtil.TimeStamp2Date(bean.getTime(), "yyyy-MM-dd HH:mm"));
                    holder.setText(R.id.tv_detail,bean.getContent());
                }
            };
            View empty=dlgWindow.findViewById(R.id.empty_view);
            rv_dlg.setAdapter(adapterPop);
            rv_dlg.setPullRefreshEnabled(true);
            rv_dlg.setLoadingMoreEnabled(true);
            // With this activity as the listener, a pull or a scroll to the end in the dialog
            // reaches onRefresh or onLoadMore, which act on the current type.
            rv_dlg.setLoadingListener(this);
            rv_dlg.setEmptyView(empty);
            // A dialog tab click changes type and reloads page 0 for it; both log callbacks call
            // changeAct, so the inline preview switches tab as well.
            dlgWindow.findViewById(R.id.rl_dlg1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type=DYN;
                    changeDlg();
                    rv_dlg.setLoadingMoreEnabled(true);
                }
            });
            dlgWindow.findViewById(R.id.rl_dlg2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type=REC;
                    changeDlg();
                    rv_dlg.setLoadingMoreEnabled(true);
                }
            });
            dlgWindow.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        }
        // On every show, load-more is re-enabled and changeDlg reloads page 0 of the current tab,
        // replacing whatever the dialog held when it last closed.
        rv_dlg.setLoadingMoreEnabled(true);
        dlg.show();
        changeDlg();
    }

    @Override
    protected void initialize() {
        // Permission flags come from SPUtils and default to false when missing; the info callback
        // combines them with the archive's fields to set noAuth.
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        supper = (boolean) SPUtils.get(mContext, "superManager", false);
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        depLeader = (boolean) SPUtils.get(mContext, "department_leader", false);
        clBlue = ContextCompat.getColor(mContext,R.color.blue_txt);
        clCom = ContextCompat.getColor(mContext,R.color.commo_text_color);

        // mId keys the info request and both log requests, and it is also what the "MOD" event
        // reloads.
        mId = getIntent().getStringExtra("ID");
        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);
        mListAnnex.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);
        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        // Long press offers deletion only when the comment's member_id equals the logged-in
        // user's; a long press on anyone else's comment does nothing.
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(final OACommentListBean bean) {
                if(bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    oaArchiveCommentBiz.requestDel(bean.id);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }

            @Override
            public void onCommentClick(final OACommentListBean bean) {
                // A tap on your own comment also offers deletion; a tap on another member's
                // comment opens the input screen as a reply to that member, and request code 304
                // makes onActivityResult reload the list.
                if (bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    oaArchiveCommentBiz.requestDel(bean.id);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    Intent intent = new Intent(OAArchiveDetailActivity.this, CommentInputActivity.class);
                    // The outer field is named explicitly because the parameter bean shadows it;
                    // its id must parse as an integer.
                    intent.putExtra("log_id", Integer.valueOf(OAArchiveDetailActivity.this.bean.getId()));
                    intent.putExtra("type", 15);
                    intent.putExtra("comment_member_id", bean.member_id);
                    startActivityForResult(intent, 304);
                }
            }
        });
        mListComment.setAdapter(mCommentAddapter);

        mInfoBiz = new OAArchiveInfoBiz(new OAArchiveInfoBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAArchiveInfoBean archiveInfoBean) {
                // Everything below reads bean, and the comment request is sent from here because
                // it needs bean's id.
                bean=archiveInfoBean.getArchive_info();
                is_download=bean.getIs_download();
                // For a personal archive, download is hidden and only originator or manager34
                // grants edit rights; any other user gets noAuth true.
                if(bean.getIs_personal().equals("1")){
                    findViewById(R.id.tv_download).setVisibility(View.GONE);
                    findViewById(R.id.line_download).setVisibility(View.GONE);
                    if (originator || manager34) {
                        noAuth = true;
                    } else {
                        noAuth = false;
                    }
                }else{
                    // level must be a numeric string because Integer.valueOf throws otherwise.
                    // This branch only ever clears noAuth, so without a matching flag it keeps its
                    // earlier value. For example, a department leader alone gets rights at level
                    // "3" (3 > 2) but not at level "2".
                    int lev=Integer.valueOf(bean.getLevel());
                    if (originator || supper || manager34 || (depLeader && lev > 2)) {
                        noAuth = false;
                    }
                }
                LogUtil.info(getClass(),"originator="+originator+", manager34="+manager34+", depLeader="+depLeader+",personal="+bean.getIs_personal()+",noAuth="+noAuth+",lev="+bean.getLevel());
                mTvTitle.setText(bean.getTitle());
                mTvContent.setText(bean.getContent());
                mTvCompany.setText("上传者：" + bean.getUploader_name());
                mTvTime.setText("上传时间：" + TimeUtil.TimeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm"));
                // Pictures are replaced only when the response has some; an empty or null list
                // leaves the earlier pictures in place.
                if (bean.getPics() != null && !bean.getPics().isEmpty() && bean.getPics().size() > 0) {
                    mPictureDatas.clear();
                    for (String s : bean.getPics()) {
                        mPictureDatas.add(s);
                    }
                    mPictureAdapter.setDataSource(mPictureDatas);
                }
                // Without attachments, the attachment section's divider is hidden instead of an
                // empty list being shown.
                if (bean.getFiles() != null && !bean.getFiles().isEmpty() && bean.getFiles().size() > 0) {
                    mAnnexDatas.clear();
                    mAnnexDatas.addAll(bean.getFiles());
                    mAnnexAdapter.setDataSource(mAnnexDatas);
                } else {
                    findViewById(R.id.line_annex).setVisibility(View.GONE);
                }
                //评论
                commentListBiz.request(bean.getId());
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext,""+msg);
            }
        });
        // The info is requested once here, and both logs are requested at page 0 just below, so
        // the three responses may arrive in any order.
        mInfoBiz.request(mId);
        // 日志
        logListBiz1 = new OAArchiveLogListBiz(new OAArchiveLogListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveLogListBean> beanList) {
                // Trace: on open, page1 is 0; a non-empty reply refills popList1, sets loadMore1
                // and moves page1 to 1. A later empty reply turns loadMore1 off and disables
                // load-more in the dialog, while an empty page 0 leaves popList1 empty.
                if(beanList.size()>0){
                    if(page1==0){
                        if(type==DYN) popList.clear();
                        popList1.clear();
                        popList1.addAll(beanList);
                    }
                    loadMore1=true;
                    page1++;
                }else{
                    if(page1==0){
                        if(type==DYN) popList.clear();
                        popList1.clear();
                    }
                    loadMore1=false;
                    if(rv_dlg!=null) rv_dlg.setLoadingMoreEnabled(false);
                }
                // popList backs the dialog adapter for both tabs. Only the response for the active
                // tab writes into it: page 0 replaces the contents and later pages append.
                if(type==DYN) popList.addAll(beanList);
                // Fires only when the active tab already has rows and a reply came back empty,
                // which happens when a later page is empty, because an empty page 0 has just
                // cleared popList.
                if(type==DYN&&popList.size()>0&&beanList.size()==0){
                    ToastUtil.showImage(mContext,R.drawable.jiazai_toast);
                }
                // rv_dlg is null until showDlg first runs, so before that only the inline preview
                // is updated.
                if(rv_dlg!=null){
                    rv_dlg.refreshComplete();
                    adapterPop.notifyDataSetChanged();
                }
                // Refreshing the preview on every reply keeps the inline entry matching popList1's
                // first element after a reload.
                changeAct();
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext,""+msg);
                // A failure leaves page1 and loadMore1 unchanged, so the next pull or load-more
                // asks for the same page again.
                if(rv_dlg!=null) rv_dlg.refreshComplete();
            }
        });
        logListBiz1.request(page1,DYN,mId);

        // Mirrors logListBiz1 for REC, using page2, loadMore2 and popList2.
        logListBiz2 = new OAArchiveLogListBiz(new OAArchiveLogListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAArchiveLogListBean> beanList) {
                if(beanList.size()>0){
                    if(page2==0){
                        if(type==REC) popList.clear();
                        popList2.clear();
                        popList2.addAll(beanList);
                    }
                    loadMore2=true;
                    page2++;
                }else{
                    if(page2==0){
                        if(type==REC) popList.clear();
                        popList2.clear();
                    }
                    loadMore2=false;
                    if(rv_dlg!=null) rv_dlg.setLoadingMoreEnabled(false);
                }
                if(type==REC) popList.addAll(beanList);
                if(type==REC&&popList.size()>0&&beanList.size()==0){
                    ToastUtil.showImage(mContext,R.drawable.jiazai_toast);
                }
                if(rv_dlg!=null){
                    rv_dlg.refreshComplete();
                    adapterPop.notifyDataSetChanged();
                }
                changeAct();
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext,""+msg);
                if(rv_dlg!=null) rv_dlg.refreshComplete();
            }
        });
        logListBiz2.request(page2,REC,mId);

        //deldown
        delOrDownBiz=new OAArchiveDelOrDownBiz(new OAArchiveDelOrDownBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext,""+msg);
                // After a delete, the "DEL" event goes out on REFRESH_ARCHIVE before this screen
                // closes; a download only marks the archive as saved.
                if(delOrDown==1){
                    Event.REFRESH_ARCHIVE.onNext("DEL");
                    finish();
                }else{
                    is_download=1;
                }
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext,""+msg);
            }
        });

        //评论列表
        commentListBiz = new OAArchiveCommentListBiz(new OAArchiveCommentListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OACommentListBean> beanList) {
                // The tracking heading shows the count of the whole returned list, which fully
                // replaces the previous comments.
                tv_shiwu.setText("事务追踪（"+beanList.size()+"）");
                mCommentDatas.clear();
                mCommentDatas.addAll(beanList);
                mCommentAddapter.setDataSource(mCommentDatas);
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext, "" + msg);
            }
        });

        //评论
        oaArchiveCommentBiz = new OAArchiveCommentBiz(new OAArchiveCommentBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mContext,msg);
                // In this screen, oaArchiveCommentBiz is used only for requestDel, so a success
                // reloads the comments to drop the removed one.
                commentListBiz.request(bean.getId());
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                ToastUtil.show(mContext,msg);
            }
        });

        // Only "MOD" is acted on here; other values, such as the "DEL" this screen sends, are
        // ignored.
        addSubscription(Event.REFRESH_ARCHIVE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(s.equals("MOD")){
                            mInfoBiz.request(mId);
                            // Only the DYN log is reloaded; popList2 keeps its earlier contents
                            // until a REC refresh or tab change.
                            page1 = 0;
                            logListBiz1.request(page1,DYN,mId);
                        }
                    }
                }));

    }

    @Override
    public void onRefresh() {
        // A pull restarts the active tab at page 0; its callback then clears popList, and
        // load-more is turned back on in case an earlier empty page turned it off.
        if(type==DYN){
            page1=0;
            logListBiz1.request(0,DYN,mId);
        }else{
            page2=0;
            logListBiz2.request(0,REC,mId);
        }
        // rv_dlg is non-null here because this listener is registered only inside showDlg.
        rv_dlg.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the stored next page index; once the flag is false, nothing is requested.
        if(type==DYN){
            if(loadMore1)
                logListBiz1.request(page1,DYN,mId);
        }else{
            if(loadMore2)
                logListBiz2.request(page2,REC,mId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An attachment is downloaded only when both its url and name are non-empty; otherwise the
        // tap is ignored.
        if (parent == mListAnnex) {
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DownloadUtil.getInstance(this).start(bean.name, bean.url);
            }
        }
        if (parent == mGridPicture) {
            // Passes every picture url plus the tapped position, so the pager opens on the tapped
            // image.
            if (mPictureDatas != null && mPictureDatas.size() > 0) {
                String[] urlArray = new String[mPictureDatas.size()];
                for (int i = 0; i < mPictureDatas.size(); i++) {
                    urlArray[i] = mPictureDatas.get(i);
                }
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urlArray);
                intent.putExtra("image_index", position);
                intent.putExtra("come_from", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Moves the inline tab cursor and shows the first cached entry of the active log as the
     * preview.
     */
    private void changeAct(){
        if (type==DYN) {
            cursor_dyn.setVisibility(View.VISIBLE);
            cursor_rec.setVisibility(View.INVISIBLE);
            if (popList1.size() > 0) {
                rl_look.setVisibility(View.VISIBLE);
                tv_look.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                tv_name.setText(popList1.get(0).getMember_name());
                GlideLoadUtils.LoadCircleNobordImage(mContext, popList1.get(0).getAvatar(), iv_head, R.drawable.com_default_head_ic);
                tv_time.setText(TimeUtil.TimeStamp2Date(popList1.get(0).getTime(), "yyyy-MM-dd HH:mm"));
                tv_detail.setText(popList1.get(0).getContent());
            } else {
                // With no entries, tv_look is hidden as well, so the dialog cannot be opened for
                // an empty log.
                rl_look.setVisibility(View.GONE);
                tv_look.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            cursor_dyn.setVisibility(View.INVISIBLE);
            cursor_rec.setVisibility(View.VISIBLE);
            if (popList2.size() > 0) {
                rl_look.setVisibility(View.VISIBLE);
                tv_look.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                tv_name.setText(popList2.get(0).getMember_name());
                GlideLoadUtils.LoadCircleNobordImage(mContext, popList2.get(0).getAvatar(), iv_head, R.drawable.com_default_head_ic);
                tv_time.setText(TimeUtil.TimeStamp2Date(popList2.get(0).getTime(), "yyyy-MM-dd HH:mm"));
                tv_detail.setText(popList2.get(0).getContent());
            } else {
                rl_look.setVisibility(View.GONE);
                tv_look.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Uses the tab views created in showDlg, so it must only run after the dialog exists. It
     * restyles the dialog tabs and reloads page 0 of the chosen log.
     */
    private void changeDlg(){
        if (type==DYN) {
            tvDynTab.setTextColor(clBlue);
            tvRecTab.setTextColor(clCom);

            cursor_a.setVisibility(View.VISIBLE);
            cursor_b.setVisibility(View.INVISIBLE);

            page1=0;
            logListBiz1.request(0,DYN,mId);
        } else {
            tvDynTab.setTextColor(clCom);
            tvRecTab.setTextColor(clBlue);

            cursor_a.setVisibility(View.INVISIBLE);
            cursor_b.setVisibility(View.VISIBLE);

            page2=0;
            logListBiz2.request(0,REC,mId);
        }
        rv_dlg.setLoadingMoreEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                // bean is null until the info response arrives, so download, delete, modify and
                // comment do nothing before then.
                if(bean==null)return;
                // An archive already saved, whether from the server's flag or from a download in
                // this session, is not downloaded again.
                if (is_download==1) {
                    ToastUtil.show(mContext, "已下载到个人档案中");
                    return;
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setCancelable(false)
                        .setTitle("下载")
                        .setMessage("下载后将保存在个人档案中，\n是否确认下载？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delOrDown=2;
                                delOrDownBiz.requestDown(bean.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.tv_delete:
                if(bean==null)return;
                // Delete and modify both check noAuth, which is set in the info callback from the
                // archive's personal flag, its level and the stored roles.
                if (noAuth) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                builder1.setCancelable(false)
                        .setTitle("删除")
                        .setMessage("删除后将无法找回，是否\n确认删除？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                delOrDown=1;
                                delOrDownBiz.requestDel(bean.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.tv_modify:
                if(bean==null)return;
                if (noAuth) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                // Passes the loaded bean to the upload screen; when an edit there succeeds, a
                // "MOD" event reaches the subscription in initialize.
                OAArchiveUploadActivity.startAct(mContext, 4, bean);
                break;
            case R.id.left_tv:
                finish();
                break;
            // The inline tabs only switch which cached list changeAct shows; no request is sent.
            case R.id.rl_dyn:
                type=DYN;
                changeAct();
                break;
            case R.id.rl_rec:
                type=REC;
                changeAct();
                break;
            case R.id.comment:
                if(bean==null)return;
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(bean.getId()));
                intent.putExtra("type", 15);
                // An empty comment_member_id marks a top-level comment rather than a reply.
                intent.putExtra("comment_member_id", "");
                startActivityForResult(intent, 304);
                break;
            case R.id.tv_look:
                showDlg();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment input screen (304) reloads the comments; a
        // cancelled input leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 304:// 评论
                    commentListBiz.request(bean.getId());
                    break;
            }
        }
    }

}
