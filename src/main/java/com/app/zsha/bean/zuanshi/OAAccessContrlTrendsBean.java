package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

/** One passage through a door: who, what ("进入"/"离开" in the remark) and when. */
public class OAAccessContrlTrendsBean {
    public String name;
    public String remark;
    public String time;
    @SerializedName("time_text")
    public String timeText;
}
