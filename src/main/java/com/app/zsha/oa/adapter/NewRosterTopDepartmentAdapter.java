/*
 * Only forwards the context to SelectTopDepartmentAdapter, so all behaviour is inherited.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 名册顶级部门列表：与 SelectTopDepartmentAdapter 相同
 */
public class NewRosterTopDepartmentAdapter extends SelectTopDepartmentAdapter {

    public NewRosterTopDepartmentAdapter(Context context) {
        super(context);
    }
}
