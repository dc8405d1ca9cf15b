/*
 * Only forwards the context to SelectTopDepartmentAdapter2, inheriting all its behaviour
 * unchanged.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 可勾选的部门列表（选人页）：与 SelectTopDepartmentAdapter2 相同
 */
public class NewRosterTopDepartmentAdapter2 extends SelectTopDepartmentAdapter2 {

    public NewRosterTopDepartmentAdapter2(Context context) {
        super(context);
    }
}
