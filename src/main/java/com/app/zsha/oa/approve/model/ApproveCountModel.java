/*
 * Holds five counts read from snake_case keys through Gson's SerializedName annotations, and
 * nothing sets them after parsing.
 */
package com.app.zsha.oa.approve.model;

import com.google.gson.annotations.SerializedName;

/**
 * 审批列表的各项计数（全部、审批中、已审批、待我处理、我已处理）
 */
public class ApproveCountModel {
    /**
     * A count missing from the response stays 0, the int default.
     */
    @SerializedName("all_count")
    private int allCount;
    @SerializedName("going_count")
    private int goingCount;
    @SerializedName("done_count")
    private int doneCount;
    @SerializedName("to_me_going_count")
    private int toMeGoingCount;
    @SerializedName("to_me_done_count")
    private int toMeDoneCount;

    public int getAllCount() {
        return allCount;
    }

    public int getGoingCount() {
        return goingCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getToMeGoingCount() {
        return toMeGoingCount;
    }

    public int getToMeDoneCount() {
        return toMeDoneCount;
    }
}
