/*
 * Sorts permission group entries by their type, comparing type values with their own compareTo so
 * smaller types come first.
 */
package com.app.zsha.oa.util;

import com.app.zsha.oa.bean.OAPermissionJobListBean;

import java.util.Comparator;

public class PermissionOfficeComparator implements Comparator<OAPermissionJobListBean.MygroupBean> {
    // 按类型升序排列
    @Override
    public int compare(OAPermissionJobListBean.MygroupBean v1, OAPermissionJobListBean.MygroupBean v2) {
        return v1.getType().compareTo(v2.getType());
    }
}
