/*
 * Collects and releases one work order (工单). Each order is either a personal order (type 4) or a
 * reward order (type 1), with a child type of single, multi-person or team. findView wires the
 * views, and initialize fills the form from intent extras and builds the level wheel. initialize
 * also starts the performance-index request and, when a library id or bean is given, prefills from
 * a library template through updateUI. The three upload fragments and the member pickers return
 * through onActivityResult into the adapters and lists held in fields. submitTask validates the
 * form and copies the values into shared fields, and the confirm dialog sets isRequest and calls
 * submitData. submitData hands those fields to OATaskReleaseBiz, whose callback posts EventBus
 * refreshes, can link the order to a complaint or report, and finishes the screen.
 */
package com.app.zsha.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusMineTaskMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.callback.GridItemTouchHelperCallback;
import com.app.zsha.callback.StartDragListener;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.extend.KotlinUtilKt;
import com.app.zsha.oa.adapter.OAAddAvatarAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OATaskLibraryBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.bean.UserAchievementsCountBean;
import com.app.zsha.oa.biz.OATaskLibraryBiz;
import com.app.zsha.biz.zuanshi.ComplainAndReportTaskBiz;
import com.app.zsha.oa.biz.OATaskReleaseBiz;
import com.app.zsha.oa.biz.PerformanceIndexBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.util.Util;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.app.zsha.oa.workorder.ui.UploadVoiceFragment;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 新建派单
 */
public class OATaskReleaseNewActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tab pair for the order type: setTaskLayout marks the personal layout selected for type 4 and
     * the reward layout for type 1.
     */
    private LinearLayout tasksPersonalLayout,tasksRewardLayout;
    /**
     * Shows the time limit as "N天M小时". submitTask reads this text back, and for reward orders an
     * empty value blocks the release.
     */
    private TextView taskTimeTv;
    private EditText mTaskTitleEt;
    private EditText mEtContent;
    private EditText taskPersonsNumEt;
    private TextView mTvEnd;
    private TextView task_tv_relate;
    private TextView task_tv_dep;
    private RecyclerView taskJoinPeopleRecyclerView;
    private RecyclerView mRvPrincipal, mRvReviewer;
    private OAAddAvatarAdapter mPrincipalAdapter, mReviewerAdapter;
    private OAAddAvatarAdapter taskJoinPeopleAdapter;
    private CheckBox alwaysLoopCheckBox,hideCheckbox;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private UploadVoiceFragment mVoiceFragment;
    /**
     * Backing list of the charger grid. Both the remove listener and the REQ_PRINCIPAL result keep
     * it at no more than one entry.
     */
    private ArrayList<OAMemberListBean> mPrincipalList;
    /**
     * Backing list of the reviewer grid. submitTask joins its ids into checker_id, and when it is
     * empty the current user's id is used instead.
     */
    private ArrayList<OAMemberListBean> mReviewerList;
    private OATaskLibraryBiz oaTaskLibraryBiz;
    private OATaskReleaseBiz mTaskReleaseBiz;
    /**
     * When non-empty, a successful release passes this id and the server message to
     * ComplainAndReportTaskBiz before the screen closes.
     */
    private String complainReportId;
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Child type of the order: 1 single, 2 multi-person, 3 team, matching setTaskChildType and the
     * texts in setSubmitDialogTip. It starts at 1 because initialize selects singleTaskTv.
     */
    private int taskChildType = 1;
    /**
     * Both hold "1" or "0". They are filled in the confirm dialog just before submitData, so they
     * only have values once a submit has been confirmed.
     */
    private String is_loop,from_type;
    /**
     * Library template used for prefilling. It comes from the "extra:bean" intent extra or from
     * getTaskLibraryBean when only an id is passed.
     */
    private OATaskLibraryBean libBean;
    private GridItemTouchHelperCallback helperCallback;
    private ItemTouchHelper helper;
    /**
     * Built once by showTeamUpLevelDialog and reused on later calls.
     */
    Dialog mFaceDialog;
    /**
     * Read from the intent in initialize. When true, the participant grid is locked to the member
     * passed in MEMBER_BEAN: picking and dragging are blocked.
     */
    private boolean isSingleTake;
    private OAMemberListBean singleMemBerBean;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_release_new);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 328, a grant re-runs the picture fragment's takePhoto. A denial, or an
        // empty result array from a cancelled request, shows a toast instead.
        if (requestCode == 328) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                ToastUtil.show(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    protected void findView() {
        tasksPersonalLayout = findViewById(R.id.tasksPersonalLayout);
        tasksRewardLayout = findViewById(R.id.tasksRewardLayout);
        taskTimeTv = findViewById(R.id.taskTimeTv);
        moreTaskTipTv=findViewById(R.id.moreTaskTipTv);
        scrollView=findViewById(com.app.widget.R.id.scrollView);
        taskLevelTv=findViewById(R.id.taskLevelTv);
        mRvPrincipal=findViewById(R.id.task_principal_grid);
        mTaskTitleEt = findViewById(R.id.taskTitleEt);
        mEtContent = findViewById(R.id.task_et_content);
        taskPersonsNumEt = findViewById(R.id.taskPersonsNumEt);
        mTvEnd = findViewById(R.id.task_tv_end);
        task_tv_relate  = findViewById(R.id.task_tv_relate);
        task_tv_dep  = findViewById(R.id.task_tv_dep);
        taskJoinPeopleRecyclerView  = findViewById(R.id.taskJoinPeopleRecyclerView);
        mRvReviewer  = findViewById(R.id.task_reviewer_grid);
        singleTaskTv =findViewById(R.id.singleTaskTv);
        moreTaskTv=findViewById(R.id.moreTaskTv);
        teamTaskTv=findViewById(R.id.teamTaskTv);
        task_tv_loop = findViewById(R.id.task_tv_loop);
        cbXH = findViewById(R.id.cbXH);
        cbRWK = findViewById(R.id.cbRWK);
        taskPersonLayout =findViewById(R.id.taskPersonLayout);
        taskJoinPeopleTv=findViewById(R.id.taskJoinPeopleTv);
        alwaysLoopCheckBox=findViewById(R.id.alwaysLoopCheckBox);
        llLoopSet=findViewById(R.id.llLoopSet);
        setHideTaskLayout=findViewById(R.id.setHideTaskLayout);
        hideCheckbox=findViewById(R.id.hideCheckbox);
        alwaysLoopLayout=findViewById(R.id.alwaysLoopLayout);
        // Keeps isHideTask in step with the checkbox: 1 hides the order, 2 does not. submitData
        // passes this value to requestNew.
        hideCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isHideTask=1;
                }else{
                    isHideTask=2;
                }
            }
        });


        // The screen starts as a personal order. libType is still 0 here, so the recycled-order
        // guard in setTaskLayout cannot block this call, and the time fields are cleared.
        setTaskLayout(4);
        // All of these views route to onClick, which switches on the view id.
        setViewsOnClick(this,findViewById(R.id.task_btn_end),findViewById(R.id.task_btn_level),
                findViewById(R.id.task_btn_relate),findViewById(R.id.task_btn_dep),
                findViewById(R.id.btn_submit),findViewById(R.id.task_btn_loop),
                singleTaskTv,moreTaskTv,teamTaskTv,alwaysLoopCheckBox,
                findViewById(R.id.taskTimeRLayout),tasksPersonalLayout,tasksRewardLayout);
    }

    @Override
    protected void initialize() {
        // This checks the single-member extras directly, because singleMemBerBean is only read
        // from the intent further down, in the single-member branch.
        if(getIntent().getBooleanExtra(IntentConfig.SINGLE_TASK,false)&&getIntent().getParcelableExtra(IntentConfig.MEMBER_BEAN)!=null){
            ((TextView)findViewById(R.id.tv_title)).setText("发布个人工单 ");
        } else {
            ((TextView)findViewById(R.id.tv_title)).setText("发布工单 ");
        }
        // Cached monthly achievement settings. setTaskLevelContent reads the per-level scores from
        // it, and a null value shows "-" in place of a score.
        mouthSetBean = DaoSharedPreferences.getInstance().getAchievementsInfo();
        // myLevel defaults to 5, so with nothing stored only level D is offered below. isCreart,
        // read from "originator", is one of the conditions that show the hide-order option.
        myLevel = (int) SPUtils.get(this, "confidential_level",5);
        isCreart=(boolean) SPUtils.get(this, "originator",false);
        libId = getIntent().getStringExtra("extra:id");
        libBean = (OATaskLibraryBean) getIntent().getSerializableExtra("extra:bean");
        isSingleTake=getIntent().getBooleanExtra(IntentConfig.SINGLE_TASK,false);
        task_level=getIntent().getStringExtra(IntentConfig.TASK_LEVEL);
        // Defaults to 4 (personal) when the caller gives no type.
        type = getIntent().getIntExtra("extra:type_id", 4);
        libType=getIntent().getIntExtra(IntentConfig.LIB_TYPE,0);
        // A repair's 转工单 hands its id and content: the content fills the order's, and the
        // released order is attached to the repair.
        complainReportId = getIntent().getStringExtra(IntentConfig.COMPLAIN_REPORT_ID);
        // The repair content fills the content box only when the extra exists, so a plain release
        // keeps the box empty.
        if (getIntent().hasExtra(IntentConfig.COMPLAIN_REPORT_CONTNET))
            mEtContent.setText(getIntent().getStringExtra(IntentConfig.COMPLAIN_REPORT_CONTNET));
        // Must run before the level loop below, which copies these strings into levelTexts.
        setTaskLevelContent();
        // The three upload fragments are each added to their own container. Their getList results
        // are read in submitTask as the pictures, attachments and voice clips of the order.
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setTipShowContnet("添加照片");
        fragmentManager.beginTransaction().add(R.id.task_add_picture,mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.task_add_annex,mAnnexFragment).commit();
        mVoiceFragment = UploadVoiceFragment.newInstance();
        mVoiceFragment.setmOnvoiceChangeListener(new UploadVoiceFragment.OnvoiceChangeListener() {
            @Override
            public void onhasVoice(boolean hasVoice) {
            }
        });
        fragmentManager.beginTransaction().add(R.id.task_add_voice,mVoiceFragment).commit();
        // Both lists must exist before the init methods, which pass them to setData.
        mPrincipalList = new ArrayList<>();
        mReviewerList = new ArrayList<>();
        initPrincipal();
        initParticipant();
        initReviewer();
        mTaskReleaseBiz = new OATaskReleaseBiz(taskReleaseCallBack);
        // Single end-time picker shared by the end button. Its callback rejects times under two
        // hours ahead.
        mTimePickerDialog =
                new OATimePickerDialog.Builder()
                        .setCallBack(onDateSetListener)
                        .setType(Type.ALL)
                        .build();
        // Builds the wheel offered by dialogSelType, from the user's own level up to 5, with items
        // and levelTexts kept parallel by index. Example: myLevel 3 gives items B, C, D and the
        // matching B, C and D level texts, so levels S and A are not offered.
        items.clear();
        levelTexts.clear();
        for (int i = myLevel; i <= 5; i++) {
            if (i==1){
                items.add("S");
                levelTexts.add(sLevelContnet);
            }else if (i==2){
                items.add("A");
                levelTexts.add(aLevelContnet);
            }else if (i==3){
                items.add("B");
                levelTexts.add(bLevelContnet);
            }else if (i==4){
                items.add("C");
                levelTexts.add(cLevelContnet);
            }else if (i==5){
                items.add("D");
                levelTexts.add(dLevelContnet);
            }
            // A preset level from the intent is shown only if it is within the offered range.
            // selectedIndex is its place on the wheel, the item just added.
            if (!TextUtils.isEmpty(task_level)&&Integer.parseInt(task_level)==i) {
                setTaskTv(i);
                selectedIndex = items.size() - 1;
            }
        }
        for (int i=0;i<366;i++){
            daysList.add(i);
        }
        for (int i=0;i<24;i++){
            hoursList.add(i);
        }
        loopTexts.clear();
        // The position on this list becomes is_mouth_effect in dialogLoop: index 0 gives "1"
        // (立即生效) and index 1 gives "2" (次月生效).
        loopTexts.addAll(Arrays.asList("立即生效", "次月生效"));
        // The loop-timing row is shown only while the loop checkbox is ticked.
        cbXH.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                findViewById(R.id.llLoop).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.llLoop).setVisibility(View.GONE);
        });
        // Selects single as the initial child type. As a side effect this resets the hide checkbox
        // and sets isHideTask to 2.
        setSelectTaskType(singleTaskTv);
        // The hide option appears only for a personal order with single selected, and only when
        // the user's level is 1 or 2 or the user is the originator. For example, level 3 without
        // the originator flag keeps it hidden.
        setHideTaskLayout.setVisibility(type==4&&singleTaskTv.isSelected()?(myLevel==1||myLevel==2||isCreart?View.VISIBLE:View.GONE):View.GONE);
        // Enables drag-to-reorder on the participant grid. Because position 0 is read as the
        // charger on submit, dragging can change who the charger is.
        helper = new ItemTouchHelper(getGridItemTouchHelperCallback());
        helper.attachToRecyclerView(taskJoinPeopleRecyclerView);
        // Asynchronous request. mIndexBean stays null until it answers, and setSubmitDialogTip
        // then shows "-" for the score.
        getAchievementInfo();
        // Personal order for one preset member: the title and type rows are hidden, and the
        // participant grid holds only that member and cannot be changed.
        if(isSingleTake){
            singleMemBerBean=getIntent().getParcelableExtra(IntentConfig.MEMBER_BEAN);
            findViewById(R.id.taskTitleLayout).setVisibility(View.GONE);
            findViewById(R.id.taskTypeLayout).setVisibility(View.GONE);
            taskJoinPeopleAdapter.setIscanchange(false);
            taskJoinPeopleAdapter.clear();
            taskJoinPeopleAdapter.add(new OAMemberListBean(singleMemBerBean.id,singleMemBerBean.name,singleMemBerBean.avatar));
        }
        // With only an id, the template is fetched and applied later in taskLibraryCallback. With
        // a bean already present, it is applied right away.
        if (libBean==null&&!TextUtils.isEmpty(libId)){
            getTaskLibraryBean();
        }else if (libBean!=null){
            updateUI();
        }
    }

    /**
     * Switches between personal (4) and reward (1) layouts. Recycled library orders (libType 2)
     * keep their original type, and choosing reward while team is selected only shows the
     * "upgrading" dialog. Every switch that gets through clears the time limit and end time,
     * because type 4 derives the end time from the limit while type 1 sends the limit as expire
     * seconds.
     */
    private void setTaskLayout(int type) {
        if (libType==2&&libBean!=null){
            if (libBean.task_type!=type){
                ToastUtil.show(this,"回收类的工单，无法修改");
                return;
            }
        }
        if (type==4){
            this.type = type;
            tasksPersonalLayout.setSelected(true);
            tasksRewardLayout.setSelected(false);
            setHideTaskLayout.setVisibility(this.type==4&&singleTaskTv.isSelected()?(myLevel==1||myLevel==2||isCreart?View.VISIBLE:View.GONE):View.GONE);
            findViewById(R.id.ll_participant).setVisibility(View.VISIBLE);
            // Personal orders are never always-loop. The loop settings row stays available.
            alwaysLoopCheckBox.setChecked(false);
            llLoopSet.setVisibility(View.VISIBLE);
            findViewById(R.id.companyTimeTipTv).setVisibility(View.GONE);
        }else if (type==1){
            if (teamTaskTv.isSelected()){
                showTeamUpLevelDialog();
                return;
            }
            this.type = type;
            tasksPersonalLayout.setSelected(false);
            tasksRewardLayout.setSelected(true);
            alwaysLoopLayout.setVisibility(View.GONE);
            setHideTaskLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_participant).setVisibility(View.GONE);
            // A reward order turns on always-loop only for multi-person. That choice picks which
            // requestNew call submitData makes.
            if (moreTaskTv.isSelected()){
                alwaysLoopCheckBox.setChecked(true);
            }else{
                alwaysLoopCheckBox.setChecked(false);
            }
            llLoopSet.setVisibility(View.GONE);
        }
        refreshNoticeUI();
        taskTimeTv.setText("");
        mTvEnd.setText("");
    }

    /**
     * Makes the three child-type tabs act like radio buttons. It then updates the participant
     * hint, the loop row and the hide option for the current type, and resets the hide choice.
     */
    private void setSelectTaskType(View viewTask) {
        singleTaskTv.setSelected(false);
        moreTaskTv.setSelected(false);
        teamTaskTv.setSelected(false);
        viewTask.setSelected(true);
        if(type==1){
            llLoopSet.setVisibility(View.GONE);
            if (moreTaskTv.isSelected()){
                alwaysLoopCheckBox.setChecked(true);
            }else{
                alwaysLoopCheckBox.setChecked(false);
            }
        }else if (type==4){
            if (viewTask==singleTaskTv){
                taskJoinPeopleTv.setText("工单参与人（仅限一人）");
            }else{
                taskJoinPeopleTv.setText("工单参与人（可多人参与，默认第一个是负责人）\n拖动可排序");
            }
            llLoopSet.setVisibility(View.VISIBLE);
        }
        setHideTaskLayout.setVisibility(type==4&&viewTask==singleTaskTv?(myLevel==1||myLevel==2||isCreart?View.VISIBLE:View.GONE):View.GONE);
        // Each change of child type starts with the order not hidden.
        hideCheckbox.setChecked(false);
        isHideTask=2;
        refreshNoticeUI();
    }

    /**
     * The long notice about unlimited claiming applies only to a multi-person reward order. Every
     * other combination gets the short notice.
     */
    private void refreshNoticeUI() {
        if (taskChildType==2&&type==1){
            moreTaskTipTv.setText(WORK_ORDER_NOTICE_MORE);
        }else{
            moreTaskTipTv.setText(WORK_ORDER_NOTICE);
        }
    }

    /**
     * Builds the wheel and label text for each level. A score is shown only when it is above 0,
     * otherwise "-". The points are fixed at 50, 40, 30, 20 and 10. Example: sScore 8 gives
     * "S级，8绩效分，50积分".
     */
    private void setTaskLevelContent() {
        sLevelContnet="S级，"+(mouthSetBean!=null&&mouthSetBean.sScore>0?mouthSetBean.sScore:"-")+"绩效分，50积分";
        aLevelContnet="A级，"+(mouthSetBean!=null&&mouthSetBean.aScore>0?mouthSetBean.aScore:"-")+"绩效分，40积分";
        bLevelContnet="B级，"+(mouthSetBean!=null&&mouthSetBean.bScore>0?mouthSetBean.bScore:"-")+"绩效分，30积分";
        cLevelContnet="C级，"+(mouthSetBean!=null&&mouthSetBean.cScore>0?mouthSetBean.cScore:"-")+"绩效分，20积分";
        dLevelContnet="D级，"+(mouthSetBean!=null&&mouthSetBean.dScore>0?mouthSetBean.dScore:"-")+"绩效分，10积分";
    }

    /**
     * Applies a library template to the whole form. type and taskChildType are set first, so the
     * recycled-order guard in setTaskLayout compares the template's own type with itself and lets
     * it through.
     */
    private void updateUI() {
        if (libBean!=null) {
            type = libBean.task_type;
            taskChildType = libBean.task_child_type;
            setTaskLayout(libBean.task_type);
            setTaskChildType(libBean.task_child_type);
            mTaskTitleEt.setText(libBean.title);
            mEtContent.setText(libBean.content);
            // Posted to run after the fragment transactions committed in initialize have been
            // executed, since a commit does not attach the fragment immediately.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mPictureFragment.setShowEdit(libBean.pic);
                    mAnnexFragment.setShowEdit(libBean.attach);
                    mVoiceFragment.setShowEdit(libBean.voice);
                }
            });
            // Only a positive level replaces task_level. setTaskTv ignores values outside 1 to 5.
            if (libBean.task_level>0){
                task_level=libBean.task_level+"";
            }
            setTaskTv(libBean.task_level);
            if (libBean.relevance_data != null && libBean.relevance_data.size() >0) {
                task_tv_relate.setText("已关联");
                relevance.addAll(libBean.relevance_data);
            }
            taskPersonsNumEt.setText(libBean.task_member_num + "");
            cbXH.setChecked(libBean.is_loop == 1);
            // The loop timing is copied only for looping templates, so otherwise is_mouth_effect
            // keeps its default "1".
            if (libBean.is_loop == 1) {
                is_mouth_effect=libBean.is_mouth_effect+"";
                task_tv_loop.setText(libBean.is_mouth_effect == 1 ? "立即生效" : "次月生效");
            }
            hideCheckbox.setChecked(libBean.is_infinite == 1);
            cbRWK.setChecked(libBean.from_type == 1);
            if (libType != 0) {
                ((TextView) findViewById(R.id.saveOrUpLibTv)).setText("发布后更新在工单库中");
            }
            // Recycled-library modes (2 and 3) cannot loop or be saved back to the library, so
            // those options are cleared and hidden.
            if (libType==2||libType==3){
                cbXH.setChecked(false);
                task_tv_loop.setText("");
                cbRWK.setChecked(false);
                llLoopSet.setVisibility(View.GONE);
                findViewById(R.id.llRWK).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(libBean.charger)){
                OAMemberListBean principalBean=new OAMemberListBean();
                principalBean.id=libBean.charger_id+"";
                principalBean.avatar=libBean.charger_avatar;
                principalBean.name=libBean.charger;
                mPrincipalList.add(principalBean);
                mPrincipalAdapter.setData(mPrincipalList);
            }
            // Rebuilds the participants from the template. For multi and team orders the charger
            // is put first, matching submitTask, which reads position 0 as the charger. The grid
            // ends up holding mList through setData.
            taskJoinPeopleAdapter.clear();
            List<OAMemberListBean> mList=new ArrayList<>();
            if (taskChildType!=1){
                mList.add(new OAMemberListBean(libBean.charger_id+"",libBean.charger,libBean.charger_avatar));
            }
            for (OATaskLibraryBean.PartinBean partinBean:libBean.partin){
                OAMemberListBean principalBean=new OAMemberListBean(partinBean.member_id+"",partinBean.name,partinBean.avatar);
                mList.add(principalBean);
                taskJoinPeopleAdapter.add(principalBean);
            }
            taskJoinPeopleAdapter.setData(mList);
            if (!TextUtils.isEmpty(libBean.checker)){
                OAMemberListBean principalBean=new OAMemberListBean();
                principalBean.id=libBean.checker_id+"";
                principalBean.avatar=libBean.checker_avatar;
                principalBean.name=libBean.checker;
                mReviewerList.add(principalBean);
                mReviewerAdapter.setData(mReviewerList);
            }
        }
    }
    /**
     * Maps a stored child type onto its tab. Any value other than 1, 2 or 3 leaves the selection
     * unchanged.
     */
    private void setTaskChildType(int type) {
        switch (type){
            case 1:
                setSelectTaskType(singleTaskTv);
                break;
            case 2:
                setSelectTaskType(moreTaskTv);
                break;
            case 3:
                setSelectTaskType(teamTaskTv);
                break;
        }
    }
    /**
     * Shows the level text for a level number from 1 (S) to 5 (D). Any other value leaves the
     * label unchanged.
     */
    private void setTaskTv(int task_level) {
        switch (task_level){
            case 1:
                taskLevelTv.setText(sLevelContnet);
                break;
            case 2:
                taskLevelTv.setText(aLevelContnet);
                break;
            case 3:
                taskLevelTv.setText(bLevelContnet);
                break;
            case 4:
                taskLevelTv.setText(cLevelContnet);
                break;
            case 5:
                taskLevelTv.setText(dLevelContnet);
                break;
        }

    }

    /**
     * Asks for confirmation with the summary from setSubmitDialogTip. On confirm, isRequest is set
     * so submitTask ignores further taps until a release callback clears it.
     */
    public void sendTaskDataDialog() {
        new CustomDialog.Builder(this)
                .setMessage(setSubmitDialogTip())
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isRequest=true;
                        // from_type is "1" only when the from-library box is ticked and the order
                        // did not come from library mode 1. In mode 1 with the box ticked, the
                        // library entry is edited before the release request. Example: libType 1
                        // with the box ticked sends from_type "0" and also calls
                        // editTaskLibraryBean.
                        from_type =libType==1||!cbRWK.isChecked()?"0":"1";
                        is_loop=cbXH.isChecked()?"1":"0";
                        if (libType==1&&cbRWK.isChecked()){
                            editTaskLibraryBean();
                        }
                        submitData();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends the release. Reward orders pass the time limit as expire seconds and "1" in the flag
     * position, while personal orders pass end_time in the end slot with "0" and empty trailing
     * values.
     */
    private void submitData() {
        if (type == 1) {
            // Example: 1 day and 2 hours gives 86400 + 7200 = 93600 seconds.
            int expire=day*3600*24+hour*3600;
            if (!alwaysLoopCheckBox.isChecked()) {
                mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id, partin_ids, start_time, "",
                        picIds,annexIds,voiceBeans,type + "", task_level, "1", department_id, relevance,from_type,is_loop,is_mouth_effect,taskChildType+"",isHideTask,end_time,expire+"");
            }else if (alwaysLoopCheckBox.isChecked()){
                mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id, partin_ids, start_time, "",
                        picIds,annexIds,voiceBeans,type + "", task_level, "1", department_id, relevance,from_type,is_loop,is_mouth_effect,taskChildType+"","1",expire+"",isHideTask,end_time);
            }

        } else {
            mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id, partin_ids, start_time, end_time,
                    picIds,annexIds,voiceBeans,type + "", task_level, "0", department_id, relevance,from_type,is_loop,is_mouth_effect,taskChildType+"",isHideTask,"","");
        }
    }
    //负责人初始化
    private void initPrincipal() {
        // Six columns with vertical scrolling turned off, so the grid grows inside the outer
        // scroll view instead of scrolling by itself.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPrincipal.setLayoutManager(manager);
        mPrincipalAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int pos) {
                // Removes the entry from both the backing list and the adapter's list before
                // redrawing.
                mPrincipalList.remove(pos);
                mPrincipalAdapter.getList().remove(pos);
                mPrincipalAdapter.notifyDataSetChanged();
            }
        }, this);
        //点击头像跳转到数据列表，单选
        mPrincipalAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View v, int pos, OAMemberListBean data) {
                // Any tap opens the single-choice member picker. The result comes back under
                // REQ_PRINCIPAL.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(), REQ_PRINCIPAL);
            }
        });
        mPrincipalAdapter.setRadio(true);
        mRvPrincipal.setAdapter(mPrincipalAdapter);
        mPrincipalAdapter.setData(mPrincipalList);
    }

    //参与人初始化

    private void initParticipant() {
        // Same six-column, non-scrolling grid as the charger grid. Nested scrolling is off so the
        // outer scroll view handles gestures.
        GridLayoutManager manager = new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        taskJoinPeopleRecyclerView.setLayoutManager(manager);
        taskJoinPeopleRecyclerView.setNestedScrollingEnabled(false);
        taskJoinPeopleAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int pos) {
                taskJoinPeopleAdapter.remove(pos);
            }
        }, this);
        //点击头像跳转到数据列表，多选
        taskJoinPeopleAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View v, int pos, OAMemberListBean data) {
                // Only a tap at position getSize(), one past the last member, opens the picker,
                // and never in single-member mode. The ids already used as participants or as
                // reviewer are sent as otherMemberList.
                if(pos==taskJoinPeopleAdapter.getSize()&&!isSingleTake){
                    List<String> list=new ArrayList<>();
                    if(taskJoinPeopleAdapter.getSize() > 0){
                        for(OAMemberListBean listBean:taskJoinPeopleAdapter.getList()){
                            if(!TextUtils.isEmpty(listBean.id)){
                                list.add(listBean.id);
                            }
                        }
                    }
                    if(mReviewerAdapter.getSize() > 0){
                        for(OAMemberListBean listBean:mReviewerAdapter.getList()){
                            if(!TextUtils.isEmpty(listBean.id)){
                                list.add(listBean.id);
                            }
                        }
                    }
                    Intent mIntent=new Intent(OATaskReleaseNewActivity.this,SelectOAMembersActivity.class);
                    mIntent.putExtra("isAdd",true);
                    mIntent.putExtra("extra:is_self",false);
                    // A single-person order asks the picker for one member through IS_SINGLE.
                    if (singleTaskTv.isSelected()){
                        mIntent.putExtra(IntentConfig.IS_SINGLE,true);
                    }
                    mIntent.putStringArrayListExtra("otherMemberList", (ArrayList) list);
                    mIntent.putParcelableArrayListExtra("extra:list", (ArrayList) taskJoinPeopleAdapter.getList());
                    startActivityForResult(mIntent,REQ_PARTICIPANT);
                }
            }
        });
        taskJoinPeopleAdapter.setOnItemLongClickListener(new EasyRVAdapter.OnItemLongClickListener<OAMemberListBean>() {
            @Override
            public void onItemLongClick(View v, int pos, OAMemberListBean data) {
                // Dragging starts only for items whose mTag is not 1, and never in single-member
                // mode. The view's tag is cast to the holder that ItemTouchHelper needs.
                if(data.mTag!=1&&!isSingleTake){
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
                    helper.startDrag(holder);
                }
            }
        });
        taskJoinPeopleRecyclerView.setAdapter(taskJoinPeopleAdapter);
    }

    //审核人初始化
    private void initReviewer() {
        // Reviewer grid: single choice, six columns, no vertical scrolling.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvReviewer.setLayoutManager(manager);
        mRvReviewer.setNestedScrollingEnabled(false);
        mReviewerAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int pos) {
                // After a removal the adapter is reset from mReviewerList, so the backing list
                // stays the source of the data.
                mReviewerList.remove(pos);
                mReviewerAdapter.setData(mReviewerList);

            }
        }, this);
        //点击头像跳转到数据列表，单选
        mReviewerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View v, int pos, OAMemberListBean data) {
                // The current reviewer ids and all participant ids go to the picker as
                // otherMemberList, and IS_SINGLE limits the pick to one member.
                List<String> list=new ArrayList<>();
                if(mReviewerList.size() > 0){
                    for(OAMemberListBean listBean:mReviewerList){
                        if(!TextUtils.isEmpty(listBean.id)){
                            list.add(listBean.id);
                        }
                    }
                }
                if (taskJoinPeopleAdapter.getSize()>0||(isSingleTake&&taskJoinPeopleAdapter.getList().size()>0)) {
                    for(OAMemberListBean listBean : taskJoinPeopleAdapter.getList()){
                        if(!TextUtils.isEmpty(listBean.id)){
                            list.add(listBean.id);
                        }
                    }
                }
                Intent mIntent=new Intent(OATaskReleaseNewActivity.this,SelectOAMembersActivity.class);
                mIntent.putExtra("isAdd",true);
                mIntent.putExtra("extra:is_self",false);
                mIntent.putExtra(IntentConfig.IS_SINGLE,true);
                mIntent.putStringArrayListExtra("otherMemberList", (ArrayList) list);
                mIntent.putParcelableArrayListExtra("extra:list", (ArrayList) mReviewerAdapter.getList());
                startActivityForResult(mIntent,REQ_REVIEWER);
            }
        });
        mReviewerAdapter.setRadio(true);
        mRvReviewer.setAdapter(mReviewerAdapter);
        mReviewerAdapter.setData(mReviewerList);
    }

    /**
     * Request code for the relation screen. Its result refills relevance.
     */
    private final int REQ = 99;
    private CheckBox cbRWK;
    private CheckBox cbXH;
    private LinearLayout taskPersonLayout,setHideTaskLayout,alwaysLoopLayout,llLoopSet;
    private TextView task_tv_loop,taskJoinPeopleTv;
    /**
     * department_id stays null until a department is picked. It is sent as is in both the release
     * and the library edit.
     */
    private String department_id, taskTime;
    /**
     * Shared between submitTask, which fills them, and submitData and editTaskLibraryBean, which
     * send them.
     */
    String title, content, charger_id, checker_id, partin_ids, start_time, end_time;
    private String is_mouth_effect = "1",task_level;
    /**
     * Time limit parts, written by dialogSelDayHours and by the end-time picker for personal
     * orders. submitData reads them for reward orders.
     */
    private int day, hour;
    /**
     * isRequest blocks repeat submits between the confirm and the server answer.
     */
    private boolean isRequest, isCreart;
    private List<OATaskRelationBean> relevance = new ArrayList<>();
    private int type;
    private String libId, aLevelContnet, bLevelContnet, cLevelContnet, sLevelContnet,dLevelContnet;
    /**
     * selectedIndex is the wheel position of the chosen level; -1 means no level has been chosen
     * yet.
     */
    private int myLevel, selectedIndex = -1;
    private UserAchievementsCountBean.MouthSetBean mouthSetBean;
    ArrayList<String> picIds;
    ArrayList<OAVoiceBean> voiceBeans;
    ArrayList<OAAnnexBean> annexIds;
    private PerformanceIndexBiz getAchievementBiz;
    private PerformanceIndexBean mIndexBean;

    //等级
    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> levelTexts = new ArrayList<>();
    private ArrayList<Integer> daysList = new ArrayList<>();
    private ArrayList<Integer> hoursList = new ArrayList<>();
    private ArrayList<String> loopTexts = new ArrayList<>();
    private TextView singleTaskTv,moreTaskTv,teamTaskTv,taskLevelTv,moreTaskTipTv;
    private NestedScrollView scrollView;
    private int isHideTask=2;//1隐藏，2不隐藏
    private int libType=0;//1取消回收计入工单库,2工单回收计入已回收库,3直接提交已回收工单库
    private static final String WORK_ORDER_NOTICE="*下方必填项，填写完下方内容后即可派单";
    private static final String WORK_ORDER_NOTICE_MORE="*下方必填项，填写完下方内容后即可派单\n*工单关闭前，可不限制人数领取，领取工单后将从当前领取时间 根据工单时限开始计算工单结束时间；当工单完成后，在工单未 关闭的情况下，仍可继续领取";
    /**
     * Hides the keyboard, then shows the level wheel. The picked letter is mapped back to a number
     * from "1" (S) to "5" (D), which becomes task_level.
     */
    private void dialogSelType() {
        AppUtil.hideSoftInput(OATaskReleaseNewActivity.this);
        Util.alertBottomWheelCustomOption(this, "请选择工单等级", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if (items.get(postion).equals("S")) {
                    task_level = "1";
                } else if (items.get(postion).equals("A")) {
                    task_level = "2";
                } else if (items.get(postion).equals("B")) {
                    task_level = "3";
                } else if (items.get(postion).equals("C")) {
                    task_level = "4";
                } else if (items.get(postion).equals("D")) {
                    task_level = "5";
                }
                selectedIndex = postion;
                taskLevelTv.setText(levelTexts.get(postion));
            }
        }, selectedIndex);

    }

    //选择时限天数和小时
    private void dialogSelDayHours() {
        // Time-limit dialog. At least one field must be filled, an empty field counts as 0, and
        // hours must be from 0 to 23. Example: 2 days and 5 hours shows "2天5小时" and, for a
        // personal order, sets the end time to now plus 53 hours.
        View view = LayoutInflater.from(OATaskReleaseNewActivity.this).inflate(R.layout.oa_task_myself_time_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
        dialog.setContentView(view);
        final EditText input1 = view.findViewById(R.id.dialog_input_et1);
        final EditText input2 = view.findViewById(R.id.dialog_input_et2);
        TextView sureTv = view.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input1.getText().toString()) && TextUtils.isEmpty(input2.getText().toString())) {
                    ToastUtil.show(mContext, "请选择时限");
                    return;
                }
                day = TextUtils.isEmpty(input1.getText().toString()) ? 0 : Integer.valueOf(input1.getText().toString());
                hour = TextUtils.isEmpty(input2.getText().toString()) ? 0 : Integer.valueOf(input2.getText().toString());
                if (hour > 23 || hour < 0) {
                    ToastUtil.show(OATaskReleaseNewActivity.this, "小时不能大于23时");
                    // A bad hour resets the hour field to 0 and keeps the dialog open.
                    input2.setText("0");
                    return;
                }
                taskTimeTv.setText((day > 0 ? day + "天" : "") + "" + hour + "小时");
                if (type == 4) {
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.add(Calendar.HOUR_OF_DAY, day * 24 + hour);
                    String mTime = OATimeUtils.getTime(mCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
                    mTvEnd.setText(mTime);
                }
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    //选择循环
    private int loopIndex = 0;

    /**
     * Loop timing wheel. Position plus one is stored as is_mouth_effect, and loopIndex keeps the
     * wheel on the last choice.
     */
    private void dialogLoop() {
        Util.alertBottomWheelCustomOption(this, "请选择生效时间", loopTexts, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                is_mouth_effect = String.valueOf(postion + 1);
                loopIndex = postion;
                task_tv_loop.setText(loopTexts.get(postion));
            }
        }, loopIndex);

    }

    @Override
    public void onClick(View v) {
        // Dispatches every wired click by view id. The child-type cases each refuse a change for a
        // recycled library order (libType 2) whose stored child type differs.
        switch (v.getId()) {
                case R.id.taskTimeRLayout://工单期限
                dialogSelDayHours();
                break;
            case R.id.task_btn_end:
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
                case R.id.task_btn_level://工单等级
                dialogSelType();
                break;
            case R.id.btn_submit://提交
                submitTask();
                break;
            case R.id.task_btn_relate://工单关联考核
                Intent intent = new Intent(mContext, OATaskRelationActivity.class)
                        .putExtra("relevance", (Serializable) relevance);
                startActivityForResult(intent, REQ);
                break;
            case R.id.task_btn_dep://部门级别
                Intent intent1 = new Intent(mContext, OAArchiveSelectDepActivity.class)
                        .putExtra("extra:from_archive",false);
                startActivityForResult(intent1,100);
                break;
            case R.id.task_btn_loop://是否循环
                dialogLoop();
                break;
            case R.id.back:
                backClearContentDialog();
                break;
            case R.id.tasksPersonalLayout://个人工单
                setTaskLayout(4);
                break;
            case R.id.tasksRewardLayout://悬赏工单
                setTaskLayout(1);
                break;
            case R.id.singleTaskTv://单人
                if (libType==2&&libBean!=null){
                    if (libBean.task_child_type!=1){
                        ToastUtil.show(this,"回收类的工单，无法修改");
                        return;
                    }
                }
                // Switching to single clears the participant grid and makes it single-choice. The
                // member-count row is hidden because the count is implied.
                taskJoinPeopleAdapter.clear();
                taskChildType=1;
                setSelectTaskType(v);
                taskJoinPeopleAdapter.setRadio(true);
                taskPersonLayout.setVisibility(View.GONE);
                break;
            case R.id.moreTaskTv://多人
                if (libType==2&&libBean!=null){
                    if (libBean.task_child_type!=2){
                        ToastUtil.show(this,"回收类的工单，无法修改");
                        return;
                    }
                }
                taskChildType=2;
                setSelectTaskType(v);
                taskJoinPeopleAdapter.setRadio(false);
                // A multi-person reward order is always-loop; a personal one is not.
                if (type==1){
                    alwaysLoopCheckBox.setChecked(true);
                }else if (type==4){
                    alwaysLoopCheckBox.setChecked(false);
                }
                break;
            case R.id.teamTaskTv://团队
                if (libType==2&&libBean!=null){
                    if (libBean.task_child_type!=3){
                        ToastUtil.show(this,"回收类的工单，无法修改");
                        return;
                    }
                }
                // Team is not available for reward orders, so only the notice dialog appears and
                // taskChildType is unchanged.
                if (type==1){
                    showTeamUpLevelDialog();
                }else{
                    taskChildType=3;
                    setSelectTaskType(v);
                    taskJoinPeopleAdapter.setRadio(false);
                }
                break;
        }
    }
    /**
     * Extras for the charger picker. Unlike the other pickers, it allows the user to pick
     * themselves.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:is_self", true);
        return bundle;
    }

    /**
     * Joins every id in the list, without skipping the first member.
     */
    private String getID(ArrayList<OAMemberListBean> list) {
        return getID(list, false);
    }

    //拼接成员id，skipFirst为true时跳过第一个（负责人）
    private String getID(ArrayList<OAMemberListBean> list, boolean skipFirst) {
        // An empty or null list gives null, not an empty string, so callers test the result with
        // TextUtils.isEmpty.
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Blank ids are skipped and each id is followed by a comma, which is cut off at the end.
        // Example: ids "7", "", "9" give "7,9". With skipFirst and only one member the result is
        // null.
        for (int i = skipFirst ? 1 : 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).id)) {
                builder.append(list.get(i).id);
                builder.append(",");
            }
        }
        String ids = builder.toString().trim();
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        return ids.substring(0, builder.length() - 1);
    }

    /**
     * Request codes for the three member pickers, routed in onActivityResult.
     */
    private static final int REQ_PRINCIPAL = 290;
    private static final int REQ_PARTICIPANT = 291;
    private static final int REQ_REVIEWER = 292;

    //选择人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The department picker answers with result code 101, not RESULT_OK, so it is handled
        // before the switch below.
        if (requestCode==100&&resultCode==101){
            OADepartmentListBean bean = data.getParcelableExtra("RESULT_DATA");
            department_id=bean.id;
            task_tv_dep.setText(bean.title);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ:
                    task_tv_relate.setText("已关联");
                    // The relation result replaces the whole relevance list.
                    List list = (List) data.getSerializableExtra("content");
                    relevance.clear();
                    relevance.addAll(list);
                    break;
                case REQ_PRINCIPAL:
                    // The charger list is cleared first, so a new pick replaces the old one. A
                    // null bean leaves the grid empty.
                    if (mPrincipalList != null&&mPrincipalList.size()>0) {
                        mPrincipalList.clear();
                    }
                    OAMemberListBean bean = data.getParcelableExtra("extra:bean");
                    if(bean==null){
                        mPrincipalAdapter.setData(mPrincipalList);
                        return;
                    }
                    mPrincipalList.add(bean);
                    mPrincipalAdapter.setData(mPrincipalList);
                    break;
                case REQ_PARTICIPANT:
                    // An empty or missing result leaves the current participants as they are.
                    List values = data.getParcelableArrayListExtra("extra:list");
                    if (values == null || values.size() == 0) {
                        return;
                    }
                    // Single mode replaces the member. The other modes merge the new picks with
                    // the existing members.
                    if (singleTaskTv.isSelected()){
                        taskJoinPeopleAdapter.clear();
                    }else{
                        // The earlier members are appended after the new picks. New selections
                        // therefore come first, and position 0 is what submitTask later takes as
                        // the charger.
                        values.addAll(taskJoinPeopleAdapter.getList());
                    }
                    taskJoinPeopleAdapter.setData(values);
                    break;
                case REQ_REVIEWER:
                    // The reviewer list is cleared before the result is read, so a new pick
                    // replaces the old reviewer.
                    if (mReviewerList != null&&mReviewerList.size()>0) {
                        mReviewerList.clear();
                    }
                    List<OAMemberListBean> values1 = data.getParcelableArrayListExtra("extra:list");
                    if (values1 == null) {
                        return;
                    }
                    mReviewerList.addAll(values1);
                    mReviewerAdapter.setData(mReviewerList);
                    break;
            }
        }
    }

    /**
     * Notice shown when team is combined with a reward order.
     */
    private void showTeamUpLevelDialog() {
        if(mFaceDialog==null){
            mFaceDialog= new CustomDialog.Builder(this)
                    .setMessage("团队工单升级中，敬请期待")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        mFaceDialog.show();
    }

    /**
     * Builds the confirmation text from type, child type and level. The score comes from the
     * server's mIndexBean, not the cached mouthSetBean, and becomes "-" when that data is missing.
     * For a personal multi or team order, the total is the score times the number of participants.
     * Example: score "6" with 3 participants gives 18. A type other than 1 or 4 gives an empty
     * message.
     */
    private String setSubmitDialogTip() {
        String typeText = "个人工单";
        int memberCount;
        if (type == 1) {
            typeText = "悬赏工单";
            memberCount = 1;
        } else if (type == 4) {
            memberCount = singleTaskTv.isSelected() ? 1 : taskJoinPeopleAdapter.getSize();
        } else {
            typeText = "";
            memberCount = 1;
        }
        String childTypeText;
        if (taskChildType == 1) {
            childTypeText = "单人工单";
        } else if (taskChildType == 2) {
            childTypeText = "多人工单";
        } else if (taskChildType == 3) {
            childTypeText = "团队工单";
        } else {
            childTypeText = "";
        }
        String levelName = "";
        String score;
        // submitTask has already rejected an empty task_level, so parseInt receives a level
        // number. An unknown level leaves the letter and score empty.
        switch (Integer.parseInt(task_level)) {
            case 1:
                score = mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.s_score)
                        ? mIndexBean.mouth_set.s_score : "-";
                levelName = "S";
                break;
            case 2:
                score = mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.a_score)
                        ? mIndexBean.mouth_set.a_score : "-";
                levelName = "A";
                break;
            case 3:
                score = mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.b_score)
                        ? mIndexBean.mouth_set.b_score : "-";
                levelName = "B";
                break;
            case 4:
                score = mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.c_score)
                        ? mIndexBean.mouth_set.c_score : "-";
                levelName = "C";
                break;
            case 5:
                score = mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.d_score)
                        ? mIndexBean.mouth_set.d_score : "-";
                levelName = "D";
                break;
            default:
                score = "";
                break;
        }
        String chargerName = "";
        StringBuffer partinNames = new StringBuffer();
        // Position 0 supplies the charger's name. Every other participant is appended followed by
        // "、".
        if (taskJoinPeopleAdapter.getSize() > 0) {
            for (int i = 0; i < taskJoinPeopleAdapter.getSize(); i++) {
                OAMemberListBean member = taskJoinPeopleAdapter.getList().get(i);
                if (i == 0) {
                    chargerName = NameShowUtil.showRosterOthersName(member.name, member.nickname);
                } else {
                    partinNames.append(NameShowUtil.showRosterOthersName(member.name, member.nickname) + "、");
                }
            }
        }
        StringBuffer tip = new StringBuffer();
        if (type == 1) {
            if (taskChildType == 1) {
                tip.append("当前指定" + typeText + "类型为【" + childTypeText + "】，等级为" + levelName
                        + "级，绩效得分为" + score + "分，是否确认发布");
            } else if (taskChildType == 2) {
                tip.append("当前指定" + typeText + "类型为【" + childTypeText + "】，等级为" + levelName
                        + "级，，每人最多可得" + score + "分，是否确认发布");
            } else if (taskChildType == 3) {
                tip.append("当前指定" + typeText + "类型为【" + childTypeText + "】，等级为" + levelName
                        + "级，每人最后得分由审核人分配，是否确认发布");
            }
        } else if (type == 4) {
            if (taskChildType == 1) {
                tip.append("当前指定" + typeText + "类型为【" + childTypeText + "】，等级为" + levelName
                        + "级，绩效得分为" + score + "分，是否确认发布");
            } else if (taskChildType == 2) {
                tip.append("当前指定" + typeText + "类型为【" + childTypeText + "】，等级为" + levelName
                        + "级，负责人为" + chargerName + "，参与人" + partinNames.toString()
                        + "绩效总得分最多为" + KotlinUtilKt.try2Int(score) * memberCount
                        + "分，每人最多可得" + score + "分，是否确认发布");
            } else if (taskChildType == 3) {
                tip.append("当前指定" + typeText + "类型为【" + childTypeText + "】，等级为" + levelName
                        + "级，负责人为" + chargerName + "，参与人" + partinNames.toString()
                        + "绩效总得分最多为" + KotlinUtilKt.try2Int(score) * memberCount
                        + "分，每人最后得分由审核人分配，是否确认发布");
            }
        }
        return tip.toString();
    }

    /**
     * Checks the form in order and stops at the first missing value with a toast. The values are
     * then stored in the shared fields, and the confirm dialog is shown.
     */
    private void submitTask() {
        if (isRequest){
            return;
        }
        title = mTaskTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请填写工单名称");
            return;
        }
        content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请填写工单内容");
            return;
        }
        // The start time is always the moment of submitting, in the same minute format as the end
        // time.
        start_time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        end_time = mTvEnd.getText().toString().trim();
        taskTime = taskTimeTv.getText().toString();
        // Only reward orders need a time limit. Personal orders derive it from the end time, so
        // "0" is used here.
        if (type==1){
            if (taskTime.equals("0") || TextUtils.isEmpty(taskTime)) {
                ToastUtil.show(this, "请设置工单时限");
                return;
            }
        }else{
            taskTime="0";
        }
        if (TextUtils.isEmpty(end_time)) {
            ToastUtil.show(this, "请设置工单结束时间");
            return;
        }
        if (TextUtils.isEmpty(task_level)) {
            ToastUtil.show(this, "请设置工单等级");
            return;
        }
        String taskMemberNum="";
        // Member count: for a reward order it comes from the count field, for a personal order it
        // is the number of participants. A single order has no count.
        if (type == 1) {
            taskMemberNum=singleTaskTv.isSelected()?"":taskPersonsNumEt.getText().toString().trim();
        }else if (type==4){
            taskMemberNum=singleTaskTv.isSelected()?"":(taskJoinPeopleAdapter.getSize()+"");
        }
        // Team orders, and personal multi orders, need more than one member and no more than the
        // stored company size. Example: 3 members with a company size of 10 passes, and 1 member
        // fails. When no size is stored it counts as 0, so every count fails.
        if((taskChildType==3||(taskChildType==2&&type == 4))){
            if (TextUtils.isEmpty(taskMemberNum)) {
                ToastUtil.show(this, "请填写工单所需人数");
                return;
            }
            if (Integer.valueOf(taskMemberNum)<=1){
                ToastUtil.show(this, "多人、团队工单人数必须大于1");
                return;
            }
            if(Integer.parseInt(taskMemberNum)>(int)SPUtils.get(mContext,"company_member_num",0)){
                ToastUtil.show(this, "工单所需人数不能大于公司所有成员人数");
                return;
            }
        }
        // The first entry of the participant grid is always the charger, and getID(..., true)
        // joins everyone after it. For a single personal task the charger is also sent as the only
        // participant. An empty grid (a reward order, or no one added yet) sends no charger.
        charger_id=taskJoinPeopleAdapter.getSize()>0?taskJoinPeopleAdapter.getList().get(0).id:"";
        partin_ids = getID((ArrayList<OAMemberListBean>) taskJoinPeopleAdapter.getList(),true);
        if (type==4){
            if (singleTaskTv.isSelected()){
                partin_ids=charger_id;
            }
            if (TextUtils.isEmpty(partin_ids)) {
                ToastUtil.show(this, "请添加工单参与人");
                return;
            }
        }
        // The reviewer is optional. Without one, the current user is sent as checker.
        checker_id = getID(mReviewerList);
        if (TextUtils.isEmpty(checker_id)) {
            checker_id = DaoSharedPreferences.getInstance().getUserId();
        }
        // The fragment lists are read at submit time, so uploads finished before this point are
        // included.
        picIds=mPictureFragment.getList();
        annexIds=mAnnexFragment.getList();
        voiceBeans = mVoiceFragment.getList();
        sendTaskDataDialog();
    }

    /**
     * Drag callback created once and shared with the ItemTouchHelper. A move happens only when the
     * target item's mTag is 0. The two list entries are swapped, and the adapter is told about the
     * move so the grid redraws.
     */
    private GridItemTouchHelperCallback getGridItemTouchHelperCallback() {
        if (helperCallback == null) {
            helperCallback = new GridItemTouchHelperCallback(new StartDragListener() {
                @Override
                public void onMove(RecyclerView recyclerView, RecyclerView.ViewHolder origin, RecyclerView.ViewHolder target) {
                    OAMemberListBean memberBean=taskJoinPeopleAdapter.getList().get(target.getAdapterPosition());
                    int size = taskJoinPeopleAdapter.getList().size();
                    if(memberBean.mTag==0){
                        int fromPosition = origin.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        if (size > fromPosition && size > toPosition) {
                            if (fromPosition > toPosition) {
                                Collections.swap(taskJoinPeopleAdapter.getList(), toPosition, fromPosition);
                            } else {
                                Collections.swap(taskJoinPeopleAdapter.getList(), fromPosition, toPosition);
                            }
                            taskJoinPeopleAdapter.notifyItemMoved(fromPosition, toPosition);
                        }
                    }
                }
            }, taskJoinPeopleAdapter);
        }
        return helperCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same clear-content confirmation as the back button instead
        // of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClearContentDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming closes the screen, and everything entered is dropped. Cancel keeps the form.
     */
    private void backClearContentDialog() {
        new CustomDialog.Builder(this).setTitle("清空内容").setMessage("返回将清空内容，是否继续？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Requests the current year and month from PerformanceIndexBiz. The biz is created once and
     * reused.
     */
    private void getAchievementInfo() {
        if (getAchievementBiz == null) {
            getAchievementBiz = new PerformanceIndexBiz(mIndexBiz);
        }
        getAchievementBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonth2(),0,10);
    }

    /**
     * Stores the performance index used by setSubmitDialogTip. A result without mouth_set only
     * warns the user, and a failure is ignored, so the dialog then shows "-" for the score.
     */
    PerformanceIndexBiz.OnListener mIndexBiz = new PerformanceIndexBiz.OnListener() {
        @Override
        public void onSuccess(PerformanceIndexBean bean) {
            mIndexBean = bean;
            if (mIndexBean.mouth_set==null){
                ToastUtil.show(OATaskReleaseNewActivity.this,"当前尚未设置绩效规则，任何等级的工单均为0绩效得分，建议前往设置绩效规则，如不设置请确认发布");
            }
        }

        @Override
        public void onFail(String error, int code) {

        }
    };

    /**
     * Fetches the template by libId. The answer arrives in taskLibraryCallback, which applies it
     * through updateUI.
     */
    private void getTaskLibraryBean() {
        if (oaTaskLibraryBiz == null) {
            oaTaskLibraryBiz = new OATaskLibraryBiz(taskLibraryCallback);
        }
        oaTaskLibraryBiz.getData(libId);
    }

    /**
     * Sends the current form values, already stored by submitTask, back to the library entry, with
     * "0" in the flag position.
     */
    private void editTaskLibraryBean(){
        if (oaTaskLibraryBiz == null) {
            oaTaskLibraryBiz = new OATaskLibraryBiz(taskLibraryCallback);
        }
        oaTaskLibraryBiz.edit(libId,title,content,charger_id,checker_id,partin_ids,start_time,end_time,picIds,annexIds,voiceBeans,type + "", task_level, "0", department_id, relevance,from_type,is_loop,is_mouth_effect,taskChildType+"");
    }

    /**
     * Release callbacks. Both success and failure clear isRequest and dismiss the progress dialog.
     */
    OATaskReleaseBiz.OnCallbackListener taskReleaseCallBack = new OATaskReleaseBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message) {
            isRequest = false;
            ToastUtil.show(OATaskReleaseNewActivity.this, "发布成功");
            dismissProgressDialog();
            // Three events ask other screens to refresh their order lists.
            EventBusUtils.post(EventBusConfig.UP_TASK_LIST);
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_DO_ING));
            EventBusUtils.post(new EventBusMessage("mineTask", new EventBusMineTaskMessage()));
            // When the order came from a complaint or report, the screen closes only after the
            // link succeeds. If the link fails, a toast is shown and the screen stays open.
            if (!TextUtils.isEmpty(complainReportId)) {
                new ComplainAndReportTaskBiz(new ComplainAndReportTaskBiz.CallBackListener() {
                    @Override
                    public void onSuccess() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg, int responseCode) {
                        ToastUtil.show(OATaskReleaseNewActivity.this, msg);
                    }
                }).request(complainReportId, message);
                return;
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int code) {
            isRequest = false;
            dismissProgressDialog();
            ToastUtil.show(OATaskReleaseNewActivity.this, error);
        }
    };


    /**
     * End-time callback. Times less than 2 hours ahead (7,200,000 ms) are rejected. Example: at
     * 10:00, 11:30 is refused and 12:30 is accepted.
     */
    OnDateSetListener onDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(OATimePickerDialog rpDialog, long millseconds) {
            long mCurrentTime = System.currentTimeMillis();
            if (millseconds-mCurrentTime < 2 * 60 * 60 * 1000) {
                ToastUtil.show(mContext, "结束时间必须大于当前时间2个小时以上");
                return;
            }
            String tag = rpDialog.getTag();
            String mTime = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
            // Only the picker shown with tag "end" writes the end label, which matches the tag
            // used in onClick.
            if ("end".equals(tag)) {
                mTvEnd.setText(mTime);
            }
            // For a personal order, the limit is worked out from now to the chosen end and written
            // into day, hour and the limit label.
            if (type == 4) {
                String times[] = OATimeUtils.getTimeDifferencedayhout(OATimeUtils.getTime(mCurrentTime, "yyyy-MM-dd HH:mm"), mTime);
                day = Integer.valueOf(times[0]);
                hour = Integer.valueOf(times[1]);
                taskTimeTv.setText(day + "天" + hour + "小时");
            }
        }
    };
    /**
     * Template fetch callbacks. On success the bean is stored and the whole form is refilled; on
     * failure isRequest is cleared and the error is shown.
     */
    OATaskLibraryBiz.OnCallbackListener taskLibraryCallback = new OATaskLibraryBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OATaskLibraryBean bean) {
            dismissProgressDialog();
            libBean = bean;
            updateUI();
        }
        @Override
        public void onFailure(String error, int code) {
            isRequest = false;
            dismissProgressDialog();
            ToastUtil.show(mContext, error);
        }

        @Override
        public void onSuccess() {
        }

    };
}
