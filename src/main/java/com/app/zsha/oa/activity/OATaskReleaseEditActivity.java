/*
 * Loads a saved work-order template by the id passed in the intent, fills the edit form with it,
 * lets the user change fields through pickers and dialogs, then checks the input and sends the
 * edit back through the same OATaskLibraryBiz object. initialize reads the intent extras, adds the
 * picture and annex fragments, sets up the three avatar grids, builds the level lists for the
 * given type and calls getData. The bean callback stores libBean and runs updateUI. Picker results
 * come back through onActivityResult into shared fields (relevance, the member lists,
 * department_id), and the submit button reads those fields. The isrequest flag is set when an edit
 * is sent and cleared by the success and failure callbacks.
 */
package com.app.zsha.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.adapter.OAAddAvatarAdapter;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OATaskLibraryBean;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.app.zsha.oa.biz.OATaskLibraryBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.FullyGridLayoutManager;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.util.Util;
import com.app.zsha.oa.widget.time.OATimePickerDialog;
import com.app.zsha.oa.widget.time.data.Type;
import com.app.zsha.oa.widget.time.listener.OnDateSetListener;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.TitleBuilder;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 工单编辑页面
 * 编辑的内容为：标题、内容、图片、附件、结束时间、等级、关联、人数、部门、负责人、参与人、验收人、循环设置
 */

public class OATaskReleaseEditActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    /**
     * Request code for the relation picker; the REQ branch of onActivityResult replaces the
     * relevance list with what that picker returns.
     */
    private final int REQ = 99;
    private EditText mEtTitle, mEtContent;
    private TextView mTvEnd;
    /**
     * is_loop and from_type hold the loaded integers as strings and are sent with the edit; the
     * submit path overwrites them from the checkboxes only when the loaded from_type is 1.
     */
    private String is_loop;
    private String from_type;

    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private FragmentManager mFragmentManager;

    private OATaskLibraryBiz oaTaskLibraryBiz;

    private OAAddAvatarAdapter mPrincipalAdapter, mParticipantAdapter, mReviewerAdapter;

    /**
     * Template id from the "extra:id" intent extra, used both for getData and for the edit call.
     */
    private String mId;
    /**
     * These lists back the three avatar grids. The principal and reviewer lists are cleared before
     * a picker result is added, so after a pick each holds at most one entry.
     */
    private ArrayList<OAMemberListBean> mPrincipalList = new ArrayList<>(),
            mParticipantList = new ArrayList<>(),
            mReviewerList = new ArrayList<>();

    private RecyclerView mRvPrincipal, mRvParticipant, mRvReviewer;
    private TextView mSubmitTv, task_tv_relate, task_tv_level, task_tv_loop;
    private TextView task_tv_dep;
    private EditText task_et_person;

    /**
     * Level as a string from "1" (S) to "5" (D). It is set from the loaded bean when positive, or
     * by dialogSelType, and submit refuses to continue while it is empty.
     */
    private String task_level;
    /**
     * Department id, filled from the loaded bean for type 2 or 3 or from the department picker
     * result; it is required on submit for those types.
     */
    private String department_id;
    /**
     * Stays null until getData succeeds; submit returns early while it is null, and both send
     * paths read its from_type.
     */
    private OATaskLibraryBean libBean;

    private OATimePickerDialog mTimePickerDialog;

    /**
     * Set just before an edit is sent and cleared by onSuccess() or onFailure, so that a second
     * tap on submit in between is ignored.
     */
    private boolean isrequest = false;
    /**
     * Value of the "extra:type_id" extra. It selects the title and visible rows in setTitle, the
     * level range, and which fields submit requires.
     */
    private int type;
    /**
     * Selected relation items. They are sent with the edit, and when the list is empty
     * sendTaskDataDialog asks for confirmation first.
     */
    private List<OATaskRelationBean> relevance = new ArrayList<>();
    /**
     * items and levelTexts are parallel: a wheel position indexes both, and dialogSelType turns it
     * into task_level.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Initial wheel position for the level dialog. It starts at 0 and is only changed by a pick,
     * not by the loaded level.
     */
    private int selectedIndex;
    private ArrayList<String> levelTexts = new ArrayList<>();
    private ArrayList<String> loopTexts = new ArrayList<>();
    private int loopIndex;
    /**
     * Value of the IntentConfig.LIB_TYPE extra. 1 or 3 enables the three child-type buttons and 2
     * disables them; other values leave them as the layout sets them.
     */
    private int libType;
    /**
     * Loop start setting sent with the edit: "1" shows as 立即生效 and "2" as 次月生效, matching
     * dialogLoop's position plus one.
     */
    private String is_mouth_effect = "1";

    /**
     * cbXH switches between the end-time row and the loop row. cbRWK supplies from_type on submit
     * when the loaded from_type is 1.
     */
    private CheckBox cbXH;
    private CheckBox cbRWK;
    /**
     * Child-type buttons. setSelectView keeps only one of them selected, and getTaskChileType
     * reads them on submit.
     */
    private TextView singleTaskTv;
    private TextView moreTaskTv;
    private TextView teamTaskTv;

    /**
     * Only sets the layout; views are bound in findView and state is set up in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_task_release_new_edit);
    }

    @Override
    protected void findView() {
        // Binds the form views and routes the clickable rows and the submit button to this
        // activity's onClick.
        singleTaskTv = findViewById(R.id.singleTaskTv);
        moreTaskTv = findViewById(R.id.moreTaskTv);
        teamTaskTv = findViewById(R.id.teamTaskTv);
        mSubmitTv = findViewById(R.id.task_btn_submit);
        mEtTitle = findViewById(R.id.task_et_title);
        mEtContent = findViewById(R.id.task_et_content);
        task_et_person = findViewById(R.id.task_et_person);
        mTvEnd = findViewById(R.id.task_tv_end);
        task_tv_relate = findViewById(R.id.task_tv_relate);
        task_tv_level = findViewById(R.id.task_tv_level);
        task_tv_dep = findViewById(R.id.task_tv_dep);
        mRvPrincipal = findViewById(R.id.task_principal_grid);
        mRvParticipant = findViewById(R.id.task_participant_grid);
        mRvReviewer = findViewById(R.id.task_reviewer_grid);

        findViewById(R.id.task_btn_end).setOnClickListener(this);
        findViewById(R.id.task_btn_level).setOnClickListener(this);
        findViewById(R.id.task_btn_relate).setOnClickListener(this);
        findViewById(R.id.task_btn_dep).setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);

        findViewById(R.id.task_btn_loop).setOnClickListener(this);
        task_tv_loop = findViewById(R.id.task_tv_loop);
        cbXH = findViewById(R.id.cbXH);
        cbRWK = findViewById(R.id.cbRWK);
        // Registers this activity as the click listener for the three child-type buttons, which
        // onClick routes to setSelectView.
        setViewsOnClick(this, singleTaskTv, teamTaskTv, moreTaskTv);
    }

    @Override
    protected void initialize() {
        // The id and type decide what is loaded and how the form is laid out; a missing type reads
        // as 0, which gives the five-level list and no title.
        mId = getIntent().getStringExtra("extra:id");
        type = getIntent().getIntExtra("extra:type_id", 0);
        libType = getIntent().getIntExtra(IntentConfig.LIB_TYPE, 0);

        mFragmentManager = getSupportFragmentManager();
        // commit only schedules each transaction, so updateUI posts its calls on these fragments
        // through a Handler instead of making them at once.
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();

        // The grids and their adapters must exist before getData, because updateUI writes the
        // loaded members into these adapters.
        initPrincipal();
        initParticipant();
        initReviewer();

        // This activity is the callback, so a picked time arrives in onDateSet.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.ALL)
                .build();

        items.clear();
        levelTexts.clear();
        // Department orders (type 2) offer only B, C and D, so wheel positions 0 to 2 map to
        // levels 3 to 5 in dialogSelType; other types map positions 0 to 4 to levels 1 to 5.
        if (type == 2) {
            items.addAll(Arrays.asList("B", "C", "D"));
            levelTexts.addAll(Arrays.asList("普通·B级工单", "轻松·C级工单", "简单·D级工单"));
        } else {
            items.addAll(Arrays.asList("S", "A", "B", "C", "D"));
            levelTexts.addAll(Arrays.asList("极难·S级工单", "困难·A级工单", "普通·B级工单", "轻松·C级工单", "简单·D级工单"));
        }
        loopTexts.clear();
        loopTexts.addAll(Arrays.asList("立即生效", "次月生效"));

        // Checking the loop box hides the end-time button and shows the loop row, and unchecking
        // reverses this. updateUI's setChecked also fires this listener whenever it changes the
        // box's state.
        cbXH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findViewById(R.id.task_btn_end).setVisibility(View.GONE);
                    findViewById(R.id.llLoop).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.task_btn_end).setVisibility(View.VISIBLE);
                    findViewById(R.id.llLoop).setVisibility(View.GONE);
                }
            }
        });

        // There are two onSuccess overloads: the one without arguments answers an edit and closes
        // the page, and the one with a bean answers the load and fills the form.
        OATaskLibraryBiz.OnCallbackListener listener = new OATaskLibraryBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                isrequest = false;
                ToastUtil.show(mContext, "发布成功");
                finish();
            }

            @Override
            public void onSuccess(OATaskLibraryBean data) {
                libBean = data;
                updateUI();
            }

            @Override
            public void onFailure(String message, int code) {
                isrequest = false;
                ToastUtil.show(mContext, message);
            }
        };
        oaTaskLibraryBiz = new OATaskLibraryBiz(listener);
        // The load result arrives in the listener above; until then libBean is null and submit
        // does nothing.
        oaTaskLibraryBiz.getData(mId);
        setTitle();
        // The child-type buttons stay clickable for library types 1 and 3 and are turned off for
        // type 2.
        if (libType == 1 || libType == 3) {
            teamTaskTv.setEnabled(true);
            moreTaskTv.setEnabled(true);
            singleTaskTv.setEnabled(true);
        } else if (libType == 2) {
            teamTaskTv.setEnabled(false);
            moreTaskTv.setEnabled(false);
            singleTaskTv.setEnabled(false);
        }
    }

    /**
     * Each order type shows its own rows. Types outside 1 to 4 leave the layout unchanged and set
     * an empty title; the back icon's clicks go to onClick as left_iv.
     */
    private void setTitle() {
        String title = "";
        switch (type) {
            case 1:
                title = "发布公司工单";
                break;
            case 2:
                findViewById(R.id.ll_principal).setVisibility(View.VISIBLE);
                findViewById(R.id.task_btn_dep).setVisibility(View.VISIBLE);
                title = "发布部门工单";
                break;
            case 3:
                findViewById(R.id.task_btn_person).setVisibility(View.GONE);
                findViewById(R.id.task_btn_dep).setVisibility(View.VISIBLE);
                title = "发布指定部门工单";
                break;
            case 4:
                findViewById(R.id.ll_principal).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_participant).setVisibility(View.VISIBLE);
                findViewById(R.id.task_btn_person).setVisibility(View.GONE);
                title = "发布指定个人工单";
                break;
        }
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    /**
     * Copies the loaded template into the form and into the fields that submit reads.
     */
    private void updateUI() {
        if (libBean != null) {
            // Only the matching button is selected; a child type outside 1 to 3 leaves all three
            // unselected, and getTaskChileType then returns "0".
            if (libBean.task_child_type == 1) {
                singleTaskTv.setSelected(true);
            } else if (libBean.task_child_type == 2) {
                moreTaskTv.setSelected(true);
            } else if (libBean.task_child_type == 3) {
                teamTaskTv.setSelected(true);
            }
            mEtTitle.setText(libBean.title);
            mEtContent.setText(libBean.content);

            // Runs on a later pass of the main loop, after the fragment transactions queued in
            // initialize.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    List<String> pictures = new ArrayList<>();
                    for (String pictureUrl : libBean.pic) {
                        pictures.add(pictureUrl);
                    }
                    mPictureFragment.setShowEdit(pictures);
                    mAnnexFragment.setShowEdit(libBean.attach);
                }
            });
            // A level of 0 or less leaves task_level empty, so submit asks for a level. Levels 1
            // to 5 get a label below, and other values leave the label unchanged.
            if (libBean.task_level > 0) {
                task_level = "" + libBean.task_level;
            }
            switch (libBean.task_level) {
                case 1:
                    task_tv_level.setText("极难·S级工单");
                    break;
                case 2:
                    task_tv_level.setText("困难·A级工单");
                    break;
                case 3:
                    task_tv_level.setText("普通·B级工单");
                    break;
                case 4:
                    task_tv_level.setText("轻松·C级工单");
                    break;
                case 5:
                    task_tv_level.setText("简单·D级工单");
                    break;
            }

            // Loaded relations are appended, so the confirmation dialog is skipped when the
            // template already has relations.
            if (libBean.relevance_data != null && libBean.relevance_data.size() > 0) {
                task_tv_relate.setText("已关联");
                relevance.addAll(libBean.relevance_data);
            }
            // Puts the loaded member count into the field; submit checks it only for type 1 or 2.
            task_et_person.setText("" + libBean.task_member_num);
            if (type == 2 || type == 3) {
                department_id = "" + libBean.department_id;
                task_tv_dep.setText("" + libBean.department_title);
            }

            from_type = "" + libBean.from_type;
            is_loop = "" + libBean.is_loop;
            // When from_type is 1, the boxes show the loaded loop flag and the RWK box is checked.
            // For any other from_type, the end-time button, loop settings and RWK row are hidden,
            // and submit then fills an empty end time with the month end.
            if (libBean.from_type == 1) {
                cbXH.setChecked(libBean.is_loop == 1);
                cbRWK.setChecked(libBean.from_type == 1);
            } else {
                findViewById(R.id.task_btn_end).setVisibility(View.GONE);
                findViewById(R.id.llLoopSet).setVisibility(View.GONE);
                findViewById(R.id.llRWK).setVisibility(View.GONE);
            }
            // 1 shows 立即生效 and any other value shows 次月生效; the value is kept as a string for the
            // edit call.
            if (libBean.is_loop == 1) {
                is_mouth_effect = "" + libBean.is_mouth_effect;
                task_tv_loop.setText(libBean.is_mouth_effect == 1 ? "立即生效" : "次月生效");
            }
            // 负责人
            if (!TextUtils.isEmpty(libBean.charger)) {
                // A principal avatar entry is built only when the charger name is non-empty; its
                // id is the charger id turned into a string.
                OAMemberListBean principalBean = new OAMemberListBean();
                principalBean.id = "" + libBean.charger_id;
                principalBean.avatar = libBean.charger_avatar;
                principalBean.name = libBean.charger;
                mPrincipalList.add(principalBean);
                mPrincipalAdapter.setData(mPrincipalList);
            }

            // 参与人
            mParticipantList.clear();
            for (OATaskLibraryBean.PartinBean item : libBean.partin) {
                OAMemberListBean participantBean = new OAMemberListBean();
                participantBean.id = "" + item.member_id;
                participantBean.avatar = item.avatar;
                participantBean.name = item.name;
                mParticipantList.add(participantBean);
            }
            mParticipantAdapter.setData(mParticipantList);

            // 验收人
            if (!TextUtils.isEmpty(libBean.checker)) {
                OAMemberListBean reviewerBean = new OAMemberListBean();
                reviewerBean.id = "" + libBean.checker_id;
                reviewerBean.avatar = libBean.checker_avatar;
                reviewerBean.name = libBean.checker;
                mReviewerList.add(reviewerBean);
                mReviewerAdapter.setData(mReviewerList);
            }
        }
    }

    //未关联其他模块时先弹窗确认，再提交编辑
    public void sendTaskDataDialog(final String title, final String content, final String charger_id, final String checker_id, final String partin_ids, final String start_time,
                                   final String end_time, final String task_member_num, final List<String> picIds, final List<OAAnnexBean> annexIds) {
        // Both branches send the same edit. The dialog path sends it only on the confirm button;
        // cancel leaves isrequest false, so the user can submit again.
        if (relevance.size() == 0) {
            new CustomDialog.Builder(mContext)
                    .setMessage("您所布置的工单尚未关联其他\n模块，系统无法为您判断该工单是否\n达标，请确认是否发布？")
                    .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isrequest = true;
                            // The two checkboxes override from_type and is_loop only when
                            // from_type is "1"; otherwise the values loaded from the server are
                            // sent back as they are. The check reads the loaded from_type, so
                            // every submit reads the checkboxes again.
                            if (libBean.from_type == 1) {
                                from_type = cbRWK.isChecked() ? "1" : "0";
                                is_loop = cbXH.isChecked() ? "1" : "0";
                            }
                            // type goes as a string, and the child type comes from the selected
                            // button: "0" when none is selected.
                            oaTaskLibraryBiz.edit(mId, title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds,
                                    "" + type, task_level, task_member_num, department_id, relevance, from_type, is_loop, is_mouth_effect, getTaskChileType());
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .create().show();
        } else {
            // With relations present, the edit is sent at once, with the same checkbox override as
            // in the dialog path.
            isrequest = true;
            if (libBean.from_type == 1) {
                from_type = cbRWK.isChecked() ? "1" : "0";
                is_loop = cbXH.isChecked() ? "1" : "0";
            }

            oaTaskLibraryBiz.edit(mId, title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds,
                    "" + type, task_level, task_member_num, department_id, relevance, from_type, is_loop, is_mouth_effect, getTaskChileType());
        }
    }


    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millis) {
        // The picked time must be at least 7,200,000 ms (two hours) after now. For example,
        // picking 11:30 at 10:00 gives 5,400,000 ms, so it is rejected and the label keeps its old
        // value.
        if ((millis - System.currentTimeMillis()) < 1000 * 60 * 60 * 2) {
            //结束时间必须大于当前时间2个小时以上
            ToastUtil.show(mContext, "结束时间必须大于当前时间2个小时以上");
            return;
        }
        String tag = timePickerView.getTag();
        String time = OATimeUtils.getTime(millis, "yyyy-MM-dd HH:mm");
        // The tag is the one passed in onClick's show call; only "end" updates the end-time label,
        // which submit then reads.
        if ("end".equals(tag)) {
            mTvEnd.setText(time);
        }
    }

    /**
     * Six-column avatar grid for the single principal. Tapping any item opens the single-member
     * picker under request code 290, and the remove callback drops the entry at that index and
     * refreshes the grid.
     */
    private void initPrincipal() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            //禁止RecyclerView自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPrincipal.setLayoutManager(layoutManager);
        mPrincipalAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int index) {
                mPrincipalList.remove(index);
                mPrincipalAdapter.setData(mPrincipalList);
            }
        }, this);

        mPrincipalAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean data) {
                // Passes "extra:is_self" as true; the pick returns to the 290 branch of
                // onActivityResult.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 290);
            }
        });
        mPrincipalAdapter.setRadio(true);
        mRvPrincipal.setAdapter(mPrincipalAdapter);
        mPrincipalAdapter.setData(mPrincipalList);
    }


    /**
     * Participant grid. A tap opens the multi-member picker under request code 291 with the
     * current participants and an id list made of participants plus reviewers.
     */
    private void initParticipant() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            //禁止RecyclerView自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvParticipant.setLayoutManager(layoutManager);
        mParticipantAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int index) {
                mParticipantList.remove(index);
                mParticipantAdapter.setData(mParticipantList);
            }
        }, this);
        mParticipantAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean data) {
                ArrayList<OAMemberListBean> memberListBeans = new ArrayList<>();
                if (mParticipantList != null && mParticipantList.size() > 0) {
                    memberListBeans.addAll(mParticipantList);
                }
                List<String> idList = new ArrayList<>();
                //保存已选择的人员
                if (memberListBeans.size() > 0) {
                    for (OAMemberListBean item : memberListBeans) {
                        idList.add(item.id);
                    }
                }
                //将验收人加入list进行过滤
                if (mReviewerAdapter != null && mReviewerAdapter.getList().size() > 0) {
                    for (OAMemberListBean item : mReviewerAdapter.getList()) {
                        idList.add(item.id);
                    }
                }
                Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                // The id list goes as "otherMemberList", and the current beans go separately as
                // "extra:list".
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) idList);
                intent.putParcelableArrayListExtra("extra:list", memberListBeans);
                startActivityForResult(intent, 291);
            }
        });
        mRvParticipant.setAdapter(mParticipantAdapter);
        mParticipantAdapter.setData(mParticipantList);
    }

    /**
     * Reviewer grid with a single pick, wired like the principal grid but returning under request
     * code 292.
     */
    private void initReviewer() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 6) {
            //禁止RecyclerView自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvReviewer.setLayoutManager(layoutManager);
        mReviewerAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int index) {
                mReviewerList.remove(index);
                mReviewerAdapter.setData(mReviewerList);
            }
        }, this);
        mReviewerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean data) {
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 292);
            }
        });
        mReviewerAdapter.setRadio(true);
        mRvReviewer.setAdapter(mReviewerAdapter);
        mReviewerAdapter.setData(mReviewerList);
    }

    private Bundle getBundle(boolean isSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:is_self", isSelf);
        return bundle;
    }

    /**
     * Joins member ids with commas for the edit call and returns null for a null or empty list;
     * submit treats null as "not chosen".
     */
    private String getID(ArrayList<OAMemberListBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).id);
            builder.append(",");
        }
        String ids = builder.toString().trim();
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        // Drops the trailing comma. For example, ids "12" and "34" build "12,34," of length 6, and
        // substring(0, 5) gives "12,34".
        return ids.substring(0, builder.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The department picker answers with result code 101, so it is handled before the
        // RESULT_OK filter below would drop it.
        if (requestCode == 100 && resultCode == 101) { //选择部门的返回结果
            OADepartmentListBean result = data.getParcelableExtra("RESULT_DATA");
            department_id = result.id;
            task_tv_dep.setText(result.title);
        }

        // All other pickers count only when they return RESULT_OK; cancelling keeps the current
        // selection.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQ: //选择关联
                task_tv_relate.setText("已关联");
                // The relation picker's list replaces the current relations and does not add to
                // them.
                List<OATaskRelationBean> list = (List) data.getSerializableExtra("content");
                relevance.clear();
                relevance.addAll(list);
                break;
            case 290: //负责人返回
                // The principal is cleared first, so a result without a bean leaves no principal
                // chosen.
                if (mPrincipalList != null && mPrincipalList.size() > 0) mPrincipalList.clear();
                OAMemberListBean item1 = data.getParcelableExtra("extra:bean");
                if (item1 == null) {
                    mPrincipalAdapter.setData(mPrincipalList);
                    return;
                }
                mPrincipalList.add(item1);
                mPrincipalAdapter.setData(mPrincipalList);
                break;
            case 291: //参与人返回
                // Picked participants are added to the ones already present; an empty or missing
                // list keeps the current participants.
                ArrayList<OAMemberListBean> datas = data.getParcelableArrayListExtra("extra:list");
                if (datas == null || datas.size() == 0) return;
                mParticipantList.addAll(datas);
                mParticipantAdapter.setData(mParticipantList);
                break;
            case 292: //验收人返回
                // Same as the principal branch: a result without a bean clears the reviewer.
                if (mReviewerList != null && mReviewerList.size() > 0) mReviewerList.clear();
                OAMemberListBean item = data.getParcelableExtra("extra:bean");
                if (item == null) {
                    mReviewerAdapter.setData(mReviewerList);
                    return;
                }
                mReviewerList.add(item);
                mReviewerAdapter.setData(mReviewerList);
                break;
        }

    }

    /**
     * Returns true as soon as any field holds input; the back key and back icon use it to decide
     * whether to confirm before closing. After a loaded template fills the title, this is true.
     */
    private boolean validEdit() {
        if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            return true;
        }
        if (mPictureFragment.getList().size() > 0) {
            return true;
        }
        if (mAnnexFragment.getList().size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(mTvEnd.getText().toString().trim())) {
            return true;
        }
        if (!TextUtils.isEmpty(task_level)) {
            return true;
        }
        if (relevance.size() > 0) {
            return true;
        }
        // The member count only counts for types 1 and 2, and the department only for types 2 and
        // 3, matching what submit requires.
        if ((type == 1 || type == 2)
                && !TextUtils.isEmpty(task_et_person.getText().toString().trim())) {
            return true;
        }
        if ((type == 2 || type == 3)
                && !TextUtils.isEmpty(department_id)) {
            return true;
        }
        if (mPrincipalAdapter.getList() != null && mPrincipalAdapter.getList().size() > 0) {
            return true;
        }
        if (mParticipantAdapter.getList() != null && mParticipantAdapter.getList().size() > 0) {
            return true;
        }
        if (mReviewerAdapter.getList() != null && mReviewerAdapter.getList().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (validEdit()) {
                new CustomDialog.Builder(mContext)
                        .setTitle("清空内容")
                        .setMessage("返回将清空内容，是否继续？")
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
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns a wheel position into a level number. For type 2, position 1 (C) gives "4"; for other
     * types, position 1 (A) gives "2". These numbers match the labels in updateUI.
     */
    private void dialogSelType() {
        Util.alertBottomWheelCustomOption(this, "请选择工单等级", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                if (type == 2)//部门工单只有B、C、D级
                    task_level = "" + (postion + 3);
                else
                    task_level = "" + (postion + 1);
                selectedIndex = postion;
                task_tv_level.setText(levelTexts.get(postion));
            }
        }, selectedIndex);
    }

    /**
     * Position 0 gives "1" (立即生效) and position 1 gives "2" (次月生效), which updateUI shows for any
     * value other than 1.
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

    /**
     * Builds the last second of the current month. It sets today at 00:00:00, moves to the last
     * day, and hour 24 rolls over to the next month's first midnight; subtracting 1000 ms goes
     * back to 23:59:59 on the last day, which shows as 23:59 once formatted to minutes.
     */
    public static long getLastTimeOfMonth() {  //获取当前月的最后一天的时间（毫秒值）
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 24);
        return cal.getTime().getTime() - 1000;
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.task_btn_dep:
                // The department picker is opened with request code 100, and its result (code 101)
                // is read in onActivityResult.
                intent = new Intent(mContext, OAArchiveSelectDepActivity.class);
                intent.putExtra("extra:from_archive", false);
                startActivityForResult(intent, 100);
                break;
            case R.id.moreTaskTv:
                setSelectView(moreTaskTv);
                break;
            case R.id.teamTaskTv:
                setSelectView(teamTaskTv);
                break;
            case R.id.singleTaskTv:
                setSelectView(singleTaskTv);
                break;
            case R.id.left_iv:
                // The back icon follows the same confirm-or-close rule as the back key.
                if (validEdit()) {
                    new CustomDialog.Builder(mContext)
                            .setTitle("清空内容")
                            .setMessage("返回将清空内容，是否继续？")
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
                } else {
                    finish();
                }
                break;
            case R.id.task_btn_submit: // 完成
                // Nothing is sent until the template has loaded, because the checks and the send
                // read libBean.
                if (libBean == null) {
                    return;
                }
                if (!isrequest) {
                    String title = mEtTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.show(this, "请填写工单名称");
                        return;
                    }

                    String content = mEtContent.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(this, "请填写工单内容");
                        return;
                    }

                    // The start time sent is always the current time at submit, not a loaded
                    // value.
                    String start_time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                    String end_time = mTvEnd.getText().toString().trim();
                    // An empty end time defaults to the month's last minute. It is rejected only
                    // when the loaded from_type is 1 and the loop box is unchecked, since a
                    // looping order does not need an end time.
                    if (TextUtils.isEmpty(end_time)) {
                        end_time = OATimeUtils.getTime(getLastTimeOfMonth(), "yyyy-MM-dd HH:mm");
                        if (libBean.from_type == 1 && !cbXH.isChecked()) {
                            ToastUtil.show(this, "请设置工单结束时间");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(task_level)) {
                        ToastUtil.show(this, "请设置工单等级");
                        return;
                    }
                    String task_member_num = task_et_person.getText().toString().trim();
                    if (type == 1 || type == 2) {
                        if (TextUtils.isEmpty(task_member_num)) {
                            ToastUtil.show(this, "请填写工单所需人数");
                            return;
                        } else {
                            // The count is compared with "company_member_num" from SPUtils, which
                            // defaults to 0. For example, with a stored 20, entering 25 is
                            // rejected; with nothing stored, any positive count is rejected.
                            if (Integer.parseInt(task_member_num) > (int) SPUtils.get(mContext, "company_member_num", 0)) {
                                ToastUtil.show(this, "工单所需人数不能大于公司所有成员人数");
                                return;
                            }
                        }
                    }

                    if ((type == 2 || type == 3) && TextUtils.isEmpty(department_id)) {
                        ToastUtil.show(this, "请选择部门");
                        return;
                    }
                    // A principal is required for types 2 and 4, and participants only for type 4.
                    String charger_id = getID(mPrincipalList);
                    if ((type == 2 || type == 4) &&
                            (TextUtils.isEmpty(charger_id))) {
                        ToastUtil.show(this, "请添加工单负责人");
                        return;
                    }

                    String partin_ids = getID(mParticipantList);
                    if (type == 4) {
                        if (TextUtils.isEmpty(partin_ids)) {
                            ToastUtil.show(this, "请添加工单参与人");
                            return;
                        }
                    }
                    String checker_id = getID(mReviewerList);
                    // Without a chosen reviewer, the current user's id from DaoSharedPreferences
                    // is sent as the checker.
                    checker_id = TextUtils.isEmpty(checker_id) ? DaoSharedPreferences.getInstance().getUserId() : checker_id;

                    // The lists in the picture and annex fragments go as the media;
                    // sendTaskDataDialog decides whether to confirm before sending.
                    sendTaskDataDialog(title, content, charger_id, checker_id, partin_ids,
                            start_time, end_time, task_member_num, mPictureFragment.getList(), mAnnexFragment.getList());
                }
                break;
            case R.id.task_btn_relate:
                // The current relations are passed in so the picker opens with them, and its
                // result returns under REQ.
                intent = new Intent(mContext, OATaskRelationActivity.class)
                        .putExtra("relevance", (Serializable) relevance);
                startActivityForResult(intent, REQ);
                break;
            case R.id.task_btn_level:
                dialogSelType();
                break;
            case R.id.task_btn_loop:
                dialogLoop();
                break;
            case R.id.task_btn_end:
                // The "end" tag is what onDateSet checks before writing the label.
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
        }
    }

    /**
     * Clears all three child-type buttons before selecting the tapped one, so that
     * getTaskChileType finds at most one selected.
     */
    private void setSelectView(View view) {
        singleTaskTv.setSelected(false);
        moreTaskTv.setSelected(false);
        teamTaskTv.setSelected(false);
        view.setSelected(true);
    }

    /**
     * @return 1单个 2 多人 3 团队 0 未选择
     */
    private String getTaskChileType() {
        // Checks single, then multi, then team, and returns the first one selected.
        if (singleTaskTv.isSelected()) {
            return "1";
        }
        if (moreTaskTv.isSelected()) {
            return "2";
        }
        if (teamTaskTv.isSelected()) {
            return "3";
        }
        return "0";
    }
}
