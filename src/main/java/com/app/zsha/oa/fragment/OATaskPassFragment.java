/*
 * Reuses the member work-order list with the label 被审核 and OATaskPassAdapter rows, taking the
 * status from the extra:target_id argument as the parent does.
 */
package com.app.zsha.oa.fragment;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.adapter.OATaskPassAdapter;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;

/**
 * 成员被审核的工单：参数 extra:member_id 与 extra:target_id（3 通过，6 打回）
 */
public class OATaskPassFragment extends OATaskMemberPassFragment {

    public OATaskPassFragment() {
        mLabel = "被审核";
    }

    @Override
    protected BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> createAdapter() {
        return new OATaskPassAdapter(getContext());
    }
}
