/*
 * Adds nothing to GroupNewPeopleAdapter. It passes the context, list and layout ids straight
 * through, so company join requests are shown and handled the same way as group ones.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.group.adapter.GroupNewPeopleAdapter;
import com.app.zsha.group.entity.GroupNewPeopleBean;

import java.util.List;

/**
 * 公司的加入申请：与 GroupNewPeopleAdapter 相同（同意 1 / 拒绝 2）
 */
public class CompanyNewPeopleAdapter extends GroupNewPeopleAdapter {

    public CompanyNewPeopleAdapter(Context context, List<GroupNewPeopleBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }
}
