/*
 * An entry's id and its review status code, mapped by Gson.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

public class MyStoreStationCheckStatusBean {
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;//-1 审核失败 0待审核 1范围存在重叠，审核失败 2 业务类型重叠，是否强制覆盖 3审核成功
}
