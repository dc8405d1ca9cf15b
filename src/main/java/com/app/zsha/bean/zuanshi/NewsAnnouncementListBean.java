/*
 * Wraps the data array of news items, starting as an empty list.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsAnnouncementListBean {
    @SerializedName("data")
    public List<NewsAnnouncementBean> data = new ArrayList<>();
}
