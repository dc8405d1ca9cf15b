/*
 * Holds the chosen approvers in mDatas. Tapping add opens the member chooser with the current
 * choice; a result replaces the whole choice and shows the names joined by 、. Callers read the
 * chosen members through getDatas.
 */
package com.app.zsha.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.oa.activity.ChooseMemberActivity;
import com.app.zsha.oa.bean.OAMemberListBean;

import java.util.ArrayList;

/**
 * 审批人：显示已选审批人，点“添加”从成员列表（ChooseMemberActivity）选择
 */
public class OAAddApproverAvatarFragment extends BaseFragment {
    private static final int REQUEST_CHOOSE = 1;
    private final ArrayList<OAMemberListBean> mDatas = new ArrayList<>();
    private TextView mNames;

    public static OAAddApproverAvatarFragment newInstance() {
        return new OAAddApproverAvatarFragment();
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect what the
     * chooser is sent next.
     */
    public ArrayList<OAMemberListBean> getDatas() {
        return mDatas;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_fragment_add_approver, container, false);
    }

    @Override
    protected void findView() {
        mNames = (TextView) findViewById(R.id.approver_names);
        findViewById(R.id.approver_add).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ChooseMemberActivity.class);
        // Passes the current choice to the chooser under extra:list.
        intent.putParcelableArrayListExtra("extra:list", mDatas);
        startActivityForResult(intent, REQUEST_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code leaves the choice and the names unchanged.
        if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            // The result replaces the choice rather than adding to it: choosing A and B, then only
            // C, leaves just C. A null list clears both the choice and the text.
            mDatas.clear();
            StringBuilder names = new StringBuilder();
            if (list != null) {
                mDatas.addAll(list);
                for (OAMemberListBean bean : list) {
                    // The separator goes before every name but the first, so A, B and C show as
                    // A、B、C.
                    names.append(names.length() > 0 ? "、" : "").append(bean.name);
                }
            }
            mNames.setText(names);
        }
    }
}
