/*
 * Sorts OAPermissionListBean items in ascending order of their type field, using that field's
 * compareTo.
 */
package com.app.zsha.oa.util;

import com.app.zsha.oa.bean.OAPermissionListBean;

import java.util.Comparator;

public class PermissionComparator implements Comparator<OAPermissionListBean> {
    @Override
    public int compare(OAPermissionListBean item, OAPermissionListBean tmp) {
        return item.type.compareTo(tmp.type);//升序的顺序
    }

}
