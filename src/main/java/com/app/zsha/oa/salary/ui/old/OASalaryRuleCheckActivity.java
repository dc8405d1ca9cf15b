/*
 * Android screen that sets up salary approval for a company: one default originator and an ordered
 * chain of approvers. findView takes a SalaryCompany from the App singleton, and initialize seeds
 * two avatar grids from it. Each grid opens SelectOAMembersActivity for a result, with request
 * code 291 for the originator and 288 for approvers, and onActivityResult merges what comes back.
 * Submit checks both grids and joins the approver ids. After a confirmation dialog it calls
 * OASetCompanySalaryBiz with type 6, and the callback closes the screen with RESULT_OK on success.
 */
package com.app.zsha.oa.salary.ui.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.activity.SelectOAMembersActivity;
import com.app.zsha.oa.adapter.OAAddAvatarAdapter;
import com.app.zsha.oa.adapter.OAApproveAvatarAdapter;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.SalaryCompany;
import com.app.zsha.oa.biz.OASetCompanySalaryBiz;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.MyCharSequence;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OASalaryRuleCheckActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mMemberRecyclerView;
    private OAAddAvatarAdapter mMemberAdapter;
    private RecyclerView mCheckRecyclerView;
    private OAApproveAvatarAdapter mCheckAdapter;
    private ImageButton backTv;
    private TextView submitTv;
    private TextView topHineTv;
    /**
     * Holds the current settings, read once in findView; initialize dereferences it, so a
     * SalaryCompany must be stored on App before this screen starts.
     */
    private SalaryCompany salaryCompany;
    /**
     * Created on the first submit that passes validation, then reused for later attempts.
     */
    private OASetCompanySalaryBiz mOASetCompanySalaryBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.oa_activity_salary_rule_check);
    }

    /**
     * Hint shown at the top of the screen; findView passes the phrase 默认发起人 to
     * MyCharSequence.getHighLightText together with this text.
     */
    String hineText = "请根据提示添加用户到审批流程中，需先添加默认发起人，添加后发起人可以发起财务审批。\n" +
            "在审批流程中，添加一个用户相当于只发送给该用户审批，添加两个则是先发送给第一个用户，审批后在发送给第二个用户进行审批，以此类推\n" +
            "注：如遇到设置中的用户离职，则默认发起的审批不包括该用户。如默认发起人离职，则该流程默认关闭";

    @Override
    protected void findView() {
        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        setTitle(R.id.title, "设置发送审批流程");
        submitTv = (TextView) findViewById(R.id.submitTv);
        topHineTv = (TextView) findViewById(R.id.topHineTv);


        topHineTv.setText(MyCharSequence.getHighLightText(this, hineText, "默认发起人"));

        mMemberRecyclerView = (RecyclerView) findViewById(R.id.mCheckRecyclerView);
        mCheckRecyclerView = (RecyclerView) findViewById(R.id.mUserRecyclerView);
        backTv = (ImageButton) findViewById(R.id.backTv);

        setViewsOnClick(this, submitTv, backTv);
    }

    @Override
    protected void initialize() {
        // Both adapters must exist before the adds below; initCheckAdapter builds mMemberAdapter
        // and initUserAdapter builds mCheckAdapter.
        initCheckAdapter();
        initUserAdapter();
        OAMemberListBean bean = new OAMemberListBean();
        bean.id = salaryCompany.originator_member;
        bean.nickname = salaryCompany.originator_nickname;
        bean.name = salaryCompany.originator_name;
        bean.avatar = salaryCompany.originator_avatar;
        bean.levels = salaryCompany.originator_level;

        // A company with no originator id starts with an empty originator grid, so submit will ask
        // for one.
        if (!TextUtils.isEmpty(bean.id)) {
            mMemberAdapter.add(0, bean);
        }
        // Saved approvers go in at index 0, ahead of anything added later, keeping their stored
        // order.
        mCheckAdapter.addAll(0, salaryCompany.checker_members);

    }

    private void initCheckAdapter() {
        // Six fixed columns with vertical scrolling and nested scrolling turned off, so the grid
        // shows every avatar at full height instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mMemberRecyclerView.setLayoutManager(layoutManager);
        mMemberRecyclerView.setNestedScrollingEnabled(false);
        mMemberRecyclerView.setHasFixedSize(true);
        mMemberAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                mMemberAdapter.remove(position);
            }
        }, this);
        mMemberAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View itemView, int position, OAMemberListBean item) {
                // Only the trailing "add" slot opens the member picker
                if (position == mMemberAdapter.getSize()) {
                    // Ids already placed in either grid are sent as otherMemberList. Entries with
                    // empty ids are skipped.
                    List<String> list = new ArrayList<>();
                    if (mMemberAdapter.getSize() > 0) {
                        for (OAMemberListBean bean : mMemberAdapter.getList()) {
                            if (!TextUtils.isEmpty(bean.id)) {
                                list.add(bean.id);
                            }
                        }
                    }
                    if (mCheckAdapter.getSize() > 0) {
                        for (OAMemberListBean bean : mCheckAdapter.getmDatas()) {
                            if (!TextUtils.isEmpty(bean.id)) {
                                list.add(bean.id);
                            }
                        }
                    }
                    Intent intent = new Intent(OASalaryRuleCheckActivity.this, SelectOAMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("extra:is_self", true);
                    // Single selection. The current originator list goes along as extra:list, and
                    // request code 291 makes onActivityResult replace the originator grid with the
                    // result.
                    intent.putExtra(IntentConfig.IS_SINGLE, true);
                    intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) list);
                    intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) mMemberAdapter.getList());
                    startActivityForResult(intent, 291);
                }
            }
        });
        mMemberRecyclerView.setAdapter(mMemberAdapter);
    }

    private void initUserAdapter() {
        // Same non-scrolling grid setup as the originator grid, but with four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCheckRecyclerView.setLayoutManager(layoutManager);
        mCheckRecyclerView.setNestedScrollingEnabled(false);

        mCheckAdapter = new OAApproveAvatarAdapter(new OAApproveAvatarAdapter.OnAddDataListener() {
            @Override
            public void onAddData() {
                // Sends the ids of the current approvers plus the originator, the first entry of
                // the member grid, as otherMemberList. Request code 288 makes onActivityResult
                // append the chosen members to the approver chain.
                List<String> list = new ArrayList<>();
                for (OAMemberListBean bean : mCheckAdapter.getmDatas()) {
                    if (!TextUtils.isEmpty(bean.id)) {
                        list.add(bean.id);
                    }
                }
                if (mMemberAdapter.getSize() > 0) {
                    list.add(mMemberAdapter.getList().get(0).id);
                }
                Intent intent = new Intent(OASalaryRuleCheckActivity.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", true);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) list);
                intent.putParcelableArrayListExtra("extra:list", mCheckAdapter.getmDatas());
                startActivityForResult(intent, 288);
            }

            @Override
            public void onRemoveData(int position) {
                mCheckAdapter.remove(position);
            }
        }, this);
        mCheckRecyclerView.setAdapter(mCheckAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backTv) {
            finish();
        } else if (id == R.id.submitTv) {
            // Checks the originator first and then the approvers. Each failure shows a toast and
            // returns before any request is built.
            if (mMemberAdapter.getSize() <= 0) {
                com.app.zsha.utils.ToastUtil.show(OASalaryRuleCheckActivity.this, "请添加发起人");
                return;
            }
            String memberId = mMemberAdapter.getList().get(0).id;
            if (mCheckAdapter.getSize() <= 0) {
                com.app.zsha.utils.ToastUtil.show(OASalaryRuleCheckActivity.this, "请添加流程中的用户");
                return;
            }
            if (mOASetCompanySalaryBiz == null) {
                mOASetCompanySalaryBiz = new OASetCompanySalaryBiz(mSalaryCallback);
            }
            // Comma-separated checker ids in approval order
            StringBuffer buffer = new StringBuffer();
            // Puts a comma after every id except the last, so ids 12, 7 and 30 give "12,7,30". The
            // check above ensures the chain is not empty.
            for (int i = 0; i < mCheckAdapter.getSize(); i++) {
                int index = i + 1;
                if (index == mCheckAdapter.getSize()) {
                    buffer.append(mCheckAdapter.getmDatas().get(i).id);
                } else {
                    buffer.append(mCheckAdapter.getmDatas().get(i).id + ",");

                }
            }
            // Nothing is sent yet; the dialog holds type 6, the originator id and the joined ids
            // until the user confirms.
            showTipDialog(6, memberId, buffer.toString());
        }
    }

    /**
     * Confirming sends the request and then dismisses the dialog. Cancelling only dismisses it,
     * leaving both grids as they are for further edits.
     */
    private void showTipDialog(final int type, final String memberId, final String mSbCheckID) {
        final CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage(setSubmitDialogTip())
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mOASetCompanySalaryBiz.request(type, memberId, mSbCheckID);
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

        dialog.show();
    }


    private String setSubmitDialogTip() {

        // Index 0 is safe here because showTipDialog is only reached after onClick has confirmed
        // the originator grid is not empty.
        OAMemberListBean bean = mMemberAdapter.getData(0);
        int size = mCheckAdapter.getSize();
        List<OAMemberListBean> mCheckList = mCheckAdapter.getmDatas();
        StringBuffer buffer = new StringBuffer();
        // For an originator named N with levels "2" the first line reads 您已添加了N(机要等级A级)为默认发起人…
        buffer.append("您已添加了" + bean.name + value2Lever(bean.levels) + "为默认发起人，该成员可编辑薪资并发起薪资审批。\n");
        buffer.append("审批流程为：");
        // Names are joined with → in list order, the same order as the submitted ids, so the user
        // confirms exactly the sequence that will be sent.
        for (int i = 0; i < size; i++) {

            OAMemberListBean checkTipBean = mCheckList.get(i);
            if (i + 1 == size) {
                buffer.append(checkTipBean.name + value2Lever(checkTipBean.levels));

            } else {
                buffer.append(checkTipBean.name + value2Lever(checkTipBean.levels) + "→");
            }

        }
        buffer.append("\n是否确认该设置?");

        return buffer.toString();
    }


    private String value2Lever(String levelValue) {

        // A null or empty level is treated as 0 and falls to the default label. A non-numeric
        // string makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(levelValue)) {
            levelValue = "0";
        }
        String finalString = "";
        // Levels 1 to 5 map to S, A, B, C and D. Any other number, including 0, gives 未分配等级.
        switch (Integer.parseInt(levelValue)) {
            case 1:// S级
                finalString = "(机要等级S级)";
                break;
            case 2:// A级
                finalString ="(机要等级A级)";
                break;
            case 3:// B级
                finalString ="(机要等级B级)";
                break;
            case 4:// C级
                finalString ="(机要等级C级)";
                break;
            case 5:// D级
                finalString ="(机要等级D级)";
                break;
            default:
                finalString ="(未分配等级)";
        }
        return finalString;
    }

    /**
     * On success it posts UP_TASK_LIST on the event bus, returns RESULT_OK to the caller and
     * closes. On failure it only shows the message, so the grids stay as they are and the user can
     * submit again.
     */
    OASetCompanySalaryBiz.OnCallbackListener mSalaryCallback = new OASetCompanySalaryBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String str) {
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_LIST));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String message, int errorType) {
            ToastUtil.show(mContext, message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both grids untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 288: {
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                if (list == null) {
                    return;
                }
                // Picked members are appended to the end of the existing approver chain, so
                // earlier approvers keep their place in the order.
                mCheckAdapter.addAll(list);
            }
            break;
            case 291: {
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                // An empty or missing result is ignored rather than clearing the current
                // originator.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The picker result replaces the originator grid, and its first entry becomes the
                // memberId used on submit.
                mMemberAdapter.setData(list);
            }
            break;
        }
    }
}
