/*
 * Lets the user choose a default initiator and an ordered chain of approvers for company salary
 * approval, then submits both. The SalaryCompany read in findView seeds both grids in initialize,
 * so findView must run first. Two grid adapters hold all the state. Tapping past the last
 * initiator, or the approver adapter's add callback, opens SelectOAMembersActivity.
 * onActivityResult then writes the picked members back, chosen by request code. Submitting checks
 * that both lists are non-empty, joins the approver ids and shows a confirmation dialog. Only its
 * positive button sends the request through OASetCompanySalaryBiz, whose success callback closes
 * the screen with RESULT_OK.
 */
package com.app.zsha.oa.activity;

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

    private TextView submitTv;
    private ImageButton backTv;
    private OAAddAvatarAdapter mMemberAdapter;
    private RecyclerView mMemberRecyclerView;
    private TextView topHineTv;
    private RecyclerView mCheckRecyclerView;
    private OAApproveAvatarAdapter mCheckAdapter;
    private SalaryCompany salaryCompany;
    /**
     * Hint shown at the top of the screen. It explains that the initiator is added first and that
     * approvers are asked one after another in the order they were added.
     */
    String hineText = "请根据提示添加用户到审批流程中，需先添加默认发起人，添加后发起人可以发起财务审批。\n在审批流程中，添加一个用户相当于只发送给该用户审批，添加两个则是先发送给第一个用户，审批后在发送给第二个用户进行审批，以此类推\n" +
              "注：如遇到设置中的用户离职，则默认发起的审批不包括该用户。如默认发起人离职，则该流程默认关闭";

    @Override
    protected void onCreate(Bundle savedInstanceState, String persistentState) {
        setContentView(R.layout.oa_activity_salary_rule_check);
    }

    @Override
    protected void findView() {
        // Read from the App-wide object holder. initialize dereferences it at once, so the opener
        // must have stored a SalaryCompany there before this screen starts.
        salaryCompany = (SalaryCompany) App.getInstance().getObject();
        setTitle(R.id.leftTextTv, "设置发送审批流程");
        submitTv = (TextView) findViewById(R.id.rightTextTv);
        topHineTv = (TextView) findViewById(R.id.topHineTv);
        topHineTv.setText(MyCharSequence.getHighLightText(this, hineText, "默认发起人"));
        // The field names and layout ids cross here. The initiator grid uses the view with id
        // mCheckRecyclerView, and the approver grid uses the view with id mUserRecyclerView.
        mMemberRecyclerView = (RecyclerView) findViewById(R.id.mCheckRecyclerView);
        mCheckRecyclerView = (RecyclerView) findViewById(R.id.mUserRecyclerView);
        backTv = (ImageButton) findViewById(R.id.leftImgBtn);
        setViewsOnClick(this, submitTv, backTv);
    }

    @Override
    protected void initialize() {
        initCheckAdapter();
        initUserAdapter();

        // The initiator is rebuilt from the flat originator_* fields of the company record.
        OAMemberListBean member= new OAMemberListBean();
        member.id = salaryCompany.originator_member;
        member.nickname = salaryCompany.originator_nickname;
        member.name = salaryCompany.originator_name;
        member.avatar = salaryCompany.originator_avatar;
        member.levels = salaryCompany.originator_level;
        // It is added only when it has an id, so a company with no initiator starts with an empty
        // grid.
        if (!TextUtils.isEmpty(member.id)) {
            mMemberAdapter.add(0,member);
        }
        // Existing approvers go in at the front, keeping their stored order.
        mCheckAdapter.addAll(0,salaryCompany.checker_members);
    }

    /**
     * Despite its name, this sets up the initiator grid. It uses six columns, and vertical
     * scrolling is turned off so the grid grows with its content.
     */
    private void initCheckAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6) {
            //禁止GridLayoutManager滑动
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
        },this);
        mMemberAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {

            @Override
            public void onItemClick(View view, int position, OAMemberListBean oaMemberManager) {
                // Only a tap whose position equals the item count, the cell after the last member,
                // continues. Taps on member cells return here.
                if (position != mMemberAdapter.getSize()) {
                    return;
                }
                // Ids of the current initiator and of every approver, skipping empty ids, are sent
                // to the picker as otherMemberList.
                List<String> list = new ArrayList<>();
                int nSize = mMemberAdapter.getSize();
                if (nSize > 0) {
                    for (OAMemberListBean bean : mMemberAdapter.getList()) {
                        if (!TextUtils.isEmpty(bean.id)) {
                            list.add(bean.id);
                        }
                    }
                }
                int nSizeUser = mCheckAdapter.getSize();
                if (nSizeUser > 0){
                    for (OAMemberListBean bean : mCheckAdapter.getmDatas()) {
                        if (!TextUtils.isEmpty(bean.id)) {
                            list.add(bean.id);
                        }
                    }
                }
                Intent intent = new Intent(OASalaryRuleCheckActivity.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", true);
                intent.putExtra(IntentConfig.IS_SINGLE,true);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) list);
                intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) mMemberAdapter.getList());
                // The picked list comes back under request code 291. onActivityResult replaces the
                // initiator grid with it.
                startActivityForResult(intent, 291);
            }
        });
        mMemberRecyclerView.setAdapter(mMemberAdapter);

    }

    private void initUserAdapter() {
        // Approver grid with four columns and, like the initiator grid, no vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            //禁止GridLayoutManager滑动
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
                // Current approver ids plus the initiator at index 0 are sent to the picker as
                // otherMemberList.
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
                intent.putExtra(IntentConfig.IS_SINGLE,true);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) list);
                intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) mCheckAdapter.getmDatas());
                // Results for request code 288 are appended to the approvers rather than replacing
                // them.
                startActivityForResult(intent, 288);
            }

            @Override
            public void onRemoveData(int position) {
                // Removing by position shifts the later approvers forward, which changes the
                // approval order shown and submitted.
                mCheckAdapter.remove(position);
            }
        }, this);
        mCheckRecyclerView.setAdapter(mCheckAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImgBtn:
                finish();
                break;
            case R.id.rightTextTv:;
                // An initiator is required. Only the first entry of the initiator list is
                // submitted.
                if (mMemberAdapter.getSize() <= 0) {
                    com.app.zsha.utils.ToastUtil.show(this, "请添加发起人");
                    return;
                }
                List<OAMemberListBean> list = mMemberAdapter.getList();
                final String memberId = list.get(0).id;
                // At least one approver is required before anything is sent.
                if (mCheckAdapter.getSize() <= 0) {
                    com.app.zsha.utils.ToastUtil.show(this, "请添加流程中的用户");
                    return;
                }

                // Created once and reused. It must exist before the dialog's positive button calls
                // request on it.
                if (mOASetCompanySalaryBiz == null) {
                    mOASetCompanySalaryBiz = new OASetCompanySalaryBiz(mSalaryCallback);
                }
                // Joins approver ids in display order with commas and no trailing comma. For
                // example, ids 7, 9 and 15 become "7,9,15".
                StringBuffer mSbCheckID = new StringBuffer();
                for (int i = 0; i < mCheckAdapter.getSize(); i++) {
                    if (i+1 == mCheckAdapter.getSize()) {
                        mSbCheckID.append(mCheckAdapter.getmDatas().get(i).id);
                    } else {
                        mSbCheckID.append(mCheckAdapter.getmDatas().get(i).id+",");
                    }
                }
                // The request type is fixed at 6 for this screen and passed through unchanged.
                final int type = 6;
                showTipDialog(type, memberId, mSbCheckID.toString());
        }
    }


    /**
     * 提示框
     */
    private void showTipDialog(final int type, final String memberId, final String mSbCheckID) {
        // Nothing is sent until the positive button is pressed. The negative button only dismisses
        // the dialog.
        new CustomDialog.Builder(this)
                .setMessage(setSubmitDialogTip())
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mOASetCompanySalaryBiz.request(type, memberId, mSbCheckID);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();

    }


    /**
     * Builds the confirmation text: the initiator with a level label, then the approvers joined by
     * arrows, then a confirm question. For example, approvers A with level "1" and B with an empty
     * level give "A(机要等级S级)→B(未分配等级)".
     */
    private String setSubmitDialogTip() {
        // Index 0 exists because onClick returns early when the initiator grid is empty.
        OAMemberListBean defaultMember = mMemberAdapter.getData(0);
        StringBuffer buffer = new StringBuffer();

        buffer.append("您已添加了"+defaultMember.name +value2Lever(defaultMember.levels) +"为默认发起人，该成员可编辑薪资并发起薪资审批。\n");
        buffer.append("审批流程为：");
        int size = mCheckAdapter.getSize();
        for (int j = 0; j < size; j++) {
            OAMemberListBean manager = mCheckAdapter.getmDatas().get(j);
            if (j+1 == size) {
                buffer.append(manager.name + value2Lever(manager.levels));
            } else {
                buffer.append(manager.name + value2Lever(manager.levels) + "→");
            }
        }
        buffer.append("\n是否确认该设置?");
        return buffer.toString();
    }



    /**
     * Maps level 1 through 5 to grade labels S, A, B, C and D. An empty or null value is read as
     * 0, and any number outside 1 to 5 gets the unassigned label.
     */
    private String value2Lever(String value){
        int level = Integer.parseInt(TextUtils.isEmpty(value) ? "0": value);
        switch (level){
            case 1:
                return "(机要等级S级)";
            case 2:
                return "(机要等级A级)";
            case 3:
                return "(机要等级B级)";
            case 4:
                return "(机要等级C级)";
            case 5:
                return "(机要等级D级)";
            default:
                return "(未分配等级)";
        }
    }

    private OASetCompanySalaryBiz mOASetCompanySalaryBiz;
    /**
     * On success, posts UP_TASK_LIST on the event bus, reports RESULT_OK to the opener and closes.
     * On failure, the screen stays open and shows the returned message as a toast.
     */
    OASetCompanySalaryBiz.OnCallbackListener mSalaryCallback = new OASetCompanySalaryBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message) {
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_LIST));
            setResult(RESULT_OK);
            finish();

        }

        @Override
        public void onFailure(String message, int status) {
            ToastUtil.show(mContext, message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves both grids unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 291:
                        // A null or empty result is ignored, so a failed pick never clears the
                        // current initiator. Otherwise the list replaces the initiator grid
                        // wholesale.
                        ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        mMemberAdapter.setData(list);
                        break;
                    case 288:
                        // Only null is ignored here, and an empty list appends nothing. New
                        // approvers go after the existing ones.
                        ArrayList<OAMemberListBean> checklist = data.getParcelableArrayListExtra("extra:list");
                        if (checklist == null) {
                            return;
                        }
                        mCheckAdapter.addAll(checklist);
                        break;
                }
        }
    }



}
