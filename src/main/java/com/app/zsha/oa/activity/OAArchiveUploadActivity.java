/*
 * A form screen that creates or edits an archive entry: title, content, pictures, attachments,
 * level, department, save flag and optional password. The TYPE extra (HOME, PERSON, S2D or MODIFY)
 * decides in initialize which rows are visible and clickable, and MODIFY fills the form from the
 * passed bean. Department and password come from other screens started with REQUEST_CODE and are
 * read back in onActivityResult, while the level comes from a wheel dialog. Submit runs check,
 * then OAAddArchiveBiz.request or requestEdit, and this class takes the callback, which posts on
 * Event.REFRESH_ARCHIVE and closes the screen.
 */
package com.app.zsha.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAArchiveInfoBean;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.app.zsha.oa.biz.OAAddArchiveBiz;
import com.app.zsha.oa.fragment.UploadAnnexFragment;
import com.app.zsha.oa.fragment.UploadPictureFragment;
import com.app.zsha.oa.util.Util;
import com.app.zsha.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class OAArchiveUploadActivity extends BaseFragmentActivity implements View.OnClickListener, OAAddArchiveBiz.OnCallbackListener {


    private String title = "上传档案袋";
    private EditText mEtTitle;
    private EditText mEtContent;

    private FragmentManager mFragmentManager;

    /**
     * Wheel index 0–4 into items; level is always selectedIndex + 1 when set from the wheel or the
     * bean.
     */
    private int selectedIndex;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private TextView mSubmittv;
    private CheckBox cb_save;
    private CheckBox cb_lock;
    private TextView tv_level;
    private OAAddArchiveBiz addArchiveBiz;
    /**
     * Level letters; index i stands for level i + 1, so level 2 shows "A".
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Set on submit and cleared by either callback, so a second tap while a request is pending
     * sends nothing.
     */
    private boolean isrequest = false;
    /**
     * 0 means no level chosen and check rejects it unless the archive is personal.
     */
    private int level;
    private int levelOld;
    /**
     * Both the department picker and the password screen use this code; the result code tells them
     * apart.
     */
    public final static int REQUEST_CODE = 100;
    public final static int RESULT_CODE = 101;
    public final static int RESULT_CODE_MOD = 102;
    private String department_id;
    /**
     * -1 for PERSON; for every other type check overwrites it from cb_save.
     */
    private int is_save;
    private int is_encrypt;
    /**
     * In MODIFY with encryption already on, it holds the same text as tv_pwd, so check sees a
     * non-empty password without a new one.
     */
    private String password;
    public static final String RESULT_DATA = "RESULT_DATA";
    private RelativeLayout rlPwd;
    private TextView tv_dep;
    private TextView tv_pwd;
    private static final int HOME = 1;
    private static final int PERSON = 2;
    private static final int S2D = 3;
    private static final int MODIFY = 4;
    private int type;
    private OAArchiveInfoBean.ArchiveInfoBean bean;
    /**
     * 是否是个人档案
     */
    private boolean is_personal;
    /**
     * Becomes true only when a new password comes back in MODIFY, and is sent with requestEdit.
     */
    private boolean resetPwd;
    /**
     * Read from SPUtils in initialize; either this or originator lets the user choose levels S and
     * A.
     */
    private boolean manager34;
    private boolean originator;

    /**
     * Used for MODIFY; the bean is read back with getSerializableExtra.
     */
    public static void startAct(Context context, int type, OAArchiveInfoBean.ArchiveInfoBean bean){
        Intent i = new Intent(context,OAArchiveUploadActivity.class);
        i.putExtra("TYPE",type);
        i.putExtra("BEAN",bean);
        context.startActivity(i);
    }

    public static void startAct(Context context, int type){
        Intent i = new Intent(context,OAArchiveUploadActivity.class);
        i.putExtra("TYPE",type);
        context.startActivity(i);
    }
    /**
     * LEVEL is only read by the S2D case, which shows it as a fixed level.
     */
    public static void startAct(Context context, int type,int level){
        Intent i = new Intent(context,OAArchiveUploadActivity.class);
        i.putExtra("LEVEL",level);
        i.putExtra("TYPE",type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceIDStr) {
        setContentView(R.layout.activity_oa_upload_archive);
    }

    @Override
    protected void findView() {
        mEtTitle = (EditText) findViewById(R.id.policy_title);
        mEtContent = (EditText) findViewById(R.id.policy_content);
        mSubmittv = (TextView) findViewById(R.id.policy_submit);
        mSubmittv.setOnClickListener(this);
        cb_save = (CheckBox) findViewById(R.id.cb_save);
        cb_lock = (CheckBox) findViewById(R.id.cb_lock);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_dep = (TextView) findViewById(R.id.tv_dep);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        rlPwd = (RelativeLayout) findViewById(R.id.rlPwd);
        rlPwd.setOnClickListener(this);
        final ScrollView sv =  (ScrollView) findViewById(R.id.sv);
        cb_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    rlPwd.setVisibility(View.VISIBLE);
                    // Posted so the scroll runs after the newly visible password row has been laid
                    // out and can reach the bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            sv.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }else {
                    rlPwd.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void initialize() {
        // SPUtils.get returns an Object, so the default false keeps the cast valid when the key is
        // absent.
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        originator = (boolean) SPUtils.get(mContext,"originator",false);
        mFragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mFragmentManager.beginTransaction()
                .add(R.id.policy_add_picture, mPictureFragment)
                .commit();
        mPictureFragment.setmIsToCrop(false);

        mAnnexFragment = UploadAnnexFragment.newInstance();
        mFragmentManager.beginTransaction()
                .add(R.id.policy_add_annex, mAnnexFragment)
                .commit();
        items.clear();
        items.addAll(Arrays.asList("S", "A", "B", "C", "D"));

        // A type of 0 matches no case, so neither the level nor the department row gets a click
        // listener.
        type = getIntent().getIntExtra("TYPE",0);
        level = getIntent().getIntExtra("LEVEL",0);
        switch (type){
            case HOME:
                findViewById(R.id.rl_level).setOnClickListener(this);
                findViewById(R.id.rl_dep).setOnClickListener(this);
                break;
            case PERSON:
                is_save = -1;
                title = "上传个人档案";
                mEtTitle.setHint(R.string.please_enter_a_title);
                mEtContent.setHint(R.string.please_enter_the_content);
                findViewById(R.id.rl_level).setVisibility(View.GONE);
                findViewById(R.id.rl_dep).setVisibility(View.GONE);
                findViewById(R.id.rl_save).setVisibility(View.GONE);
                break;
            case S2D:
                if (level > 0) {
                    // Example: LEVEL 2 gives items.get(1), "A级档案"; rl_level has no listener here,
                    // so the level stays fixed.
                    tv_level.setText(items.get(level - 1) + "级档案");
                }
                findViewById(R.id.rl_dep).setOnClickListener(this);
                break;
            case MODIFY:
                title = "修改档案内容";
                findViewById(R.id.rl_level).setOnClickListener(this);
                findViewById(R.id.rl_dep).setOnClickListener(this);
                findViewById(R.id.rl_save).setVisibility(View.GONE);
                bean = (OAArchiveInfoBean.ArchiveInfoBean) getIntent().getSerializableExtra("BEAN");
                mEtTitle.setText(bean.getTitle());
                mEtContent.setText(bean.getContent());
                // is_personal
                if (!TextUtils.isEmpty(bean.getIs_personal()) && 1 == Integer.valueOf(bean.getIs_personal())){
                    is_personal = true;
                }
                // 如果是个人档案就隐藏部门和等级按钮 反之相反
                if (is_personal){
                    findViewById(R.id.rl_level).setVisibility(View.GONE);
                    findViewById(R.id.rl_dep).setVisibility(View.GONE);
                }else {
                    if (!TextUtils.isEmpty(bean.getLevel())) {
                        // levelOld records the level loaded from the bean.
                        level = levelOld = Integer.valueOf(bean.getLevel());
                        if (level > 0) {
                            selectedIndex = level - 1;
                            tv_level.setText(items.get(level - 1) + "级档案");
                        }
                    }
                    // 不是个人档案就要获取档案部门的id
                    department_id = bean.getDepartment_id();
                }
                // The department name is shown even for personal archives, whose department row is
                // hidden.
                tv_dep.setText(bean.getDepartment_name());
                if (!TextUtils.isEmpty(bean.getIs_encrypt())) {
                    is_encrypt = Integer.valueOf(bean.getIs_encrypt());
                    if (is_encrypt == 1) {
                        cb_lock.setChecked(true);
                        tv_pwd.setText("已设置");
                        password = "已设置";
                    }
                }
                // Fragment commits run later on the main thread, so the pictures and files are
                // filled in a posted task once the fragments are attached.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPictureFragment.setShowEdit(bean.getPics());
                        mAnnexFragment.setShowEdit(bean.getFiles());
                    }
                });

                break;
        }


        // Built after the switch because PERSON and MODIFY change title.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(title).build();
        addArchiveBiz = new OAAddArchiveBiz(this);
    }


    private void dialogSelType() {
        Util.alertBottomWheelCustomOption(this, "请选择档案级别", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Positions 0 and 1 are S and A; without manager34 or originator the toast shows
                // and the previous level stays.
                if (postion < 2){
                    if (!manager34 && !originator){
                        ToastUtil.show(mContext,"您的权限不足");
                        return;
                    }
                }
                selectedIndex = postion;
                // Example: position 2 gives level 3 and "B级档案".
                level = selectedIndex + 1;
                tv_level.setText(items.get(postion) + "级档案");

            }
        }, selectedIndex);
    }


    /**
     * Checks in order and stops at the first failure with a toast: title, content, then level and
     * department for non-PERSON non-personal archives, then password.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtil.show(this, R.string.please_enter_a_title);
            return false;
        }

        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastUtil.show(this, R.string.please_enter_the_content);
            return false;
        }
        if (type != PERSON){
            // Sets is_save as a side effect, so the value sent on submit reflects the checkbox at
            // submit time.
            is_save = cb_save.isChecked() ? 1 : 0;
            if (level == 0 && !is_personal) {
                ToastUtil.show(this, "请选择档案级别");
                return false;
            }
            if (TextUtils.isEmpty(department_id) && !is_personal) {
                ToastUtil.show(this, "请选择部门");
                return false;
            }
        }

        // is_encrypt is always taken from the checkbox here, replacing the value loaded from the
        // bean in MODIFY.
        is_encrypt = cb_lock.isChecked() ? 1 : 0;
        if (is_encrypt == 1 && TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请设置密码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.policy_submit:
                if (check()) {
                    ArrayList<String> picList = mPictureFragment.getList();
                    ArrayList<OAAnnexBean> annList = mAnnexFragment.getList();
                    // check already ran, so a pending request only drops this tap after the form
                    // was validated.
                    if (!isrequest) {
                        isrequest = true;
                        if (type == MODIFY) {
                            // Edit sends the archive id and resetPwd in place of is_save.
                            addArchiveBiz
                                    .requestEdit(bean.getId(),
                                            mEtTitle.getText().toString().trim(),
                                            mEtContent.getText().toString().trim(),
                                            picList,
                                            annList,
                                            level,
                                            department_id,
                                            resetPwd,
                                            is_encrypt,
                                            password);
                        } else {
                            addArchiveBiz
                                    .request(mEtTitle.getText().toString().trim(),
                                            mEtContent.getText().toString().trim(),
                                            picList,
                                            annList,
                                            level,
                                            department_id,
                                            is_save,
                                            is_encrypt,
                                            password);
                        }
                    }
                }
                break;

            case R.id.rl_dep:
                startActivityForResult(new Intent(mContext, OAArchiveSelectDepActivity.class), REQUEST_CODE);
                break;
            case R.id.rl_level:
                dialogSelType();
                break;
            case R.id.rlPwd:
                if (type == MODIFY) {
                    // MODIFY passes the current encryption flag and archive id to the password
                    // screen.
                    OAArchivesPwdActivity.startAct(this, bean.getIs_encrypt(), bean.getId(), REQUEST_CODE);
                } else {
                    OAArchivesPwdActivity.startAct(this, REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Cleared first so the form can submit again if the screen stays open.
        isrequest = false;
        if (type == MODIFY){
            ToastUtil.show(this, "修改成功");
            // Listeners on REFRESH_ARCHIVE tell an edit from a new upload by "MOD" or "ADD".
            Event.REFRESH_ARCHIVE.onNext("MOD");
        }else {
            ToastUtil.show(this, "上传成功");
            Event.REFRESH_ARCHIVE.onNext("ADD");
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String message, int errorCode) {
        // Cleared so the user can retry; message + "" turns a null message into text for the
        // toast.
        isrequest = false;
        ToastUtil.show(this, message + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns neither custom code, so the current department and password
        // stay unchanged.
        if (requestCode == REQUEST_CODE){
            if (resultCode == RESULT_CODE){
                OADepartmentListBean bean = data.getParcelableExtra(RESULT_DATA);
                // Only the id is submitted; the title is just shown in tv_dep.
                department_id = bean.id;
                tv_dep.setText(bean.title);
            }
            if (resultCode == RESULT_CODE_MOD){
                String pwd = data.getStringExtra("PWD");
                password = pwd;
                if (type == MODIFY){
                    // Outside MODIFY a new password is sent with request, so no reset flag is
                    // needed.
                    resetPwd = true;
                }
                tv_pwd.setText("已设置");
            }
        }
    }
}
