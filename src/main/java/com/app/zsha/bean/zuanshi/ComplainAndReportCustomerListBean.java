/*
 * A page of staff members with its total count. The list starts empty, so it is non-null when the
 * key is absent.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ComplainAndReportCustomerListBean {

    @SerializedName("list_num")
    public int listNum;
    @SerializedName("list")
    public List<ComplainAndReportCustomerBean> list = new ArrayList<>();
}
