/*
 * One permission group: its type code, display name, the permissions inside it, and a selection
 * flag.
 */
package com.app.zsha.bean.zuanshi;

import com.app.zsha.oa.bean.OAPermissionListBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionJobBean {
    /**
     * group_type : GROUP_TYPE_EMPLOYEE,
     * type_name : 员工权限
     */

    @SerializedName("group_type")
    public int groupType;
    @SerializedName("type_name")
    public String typeName;
    /**
     * The only constructor takes arguments, so Gson builds instances without running it or this
     * initializer. In that case groupList stays null when the key is missing.
     */
    @SerializedName("group_list")
    public List<OAPermissionListBean> groupList = new ArrayList<>();

    public boolean isselect;

    public OAPermissionJobBean(int groupType, String typeName, boolean isselect) {
        this.groupType = groupType;
        this.typeName = typeName;
        this.isselect = isselect;
    }
}
