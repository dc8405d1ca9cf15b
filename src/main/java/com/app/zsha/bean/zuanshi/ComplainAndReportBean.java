/*
 * Holds summary counts for a feedback list plus its RepairsBean entries, each field bound to a
 * JSON key by Gson.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *  1内容分类0全部1代表投诉建议2报修3表扬
 */

public class ComplainAndReportBean {
    @SerializedName("list_num")
    public int list_num;//总共
    @SerializedName("complete")
    public int complete;//完成
    @SerializedName("pending")
    public int pending;//待办
    @SerializedName("good")
    public int good;//好评
    @SerializedName("bad")
    public int bad;//差评
    /**
     * Starts as an empty list, so iteration needs no null check when the key is absent.
     */
    @SerializedName("list")
    public List<RepairsBean> list = new ArrayList<>();
}
