/*
 * Top-level response for the user's task list: a status, plus a results object that holds counters
 * and rows.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OATaskMineNewInfo {


    /**
     * results : {"red_num":20,"red_lable":0,"task_num":7,"data":[...]}
     * status : ok
     */

    @SerializedName("results")
    public ResultsBean results;
    @SerializedName("status")
    public String status;

    /**
     * Counters arrive beside the rows. data starts empty, but results itself stays null if its key
     * is missing, so it needs a null check before use.
     */
    public static class ResultsBean {
        /**
         * red_num : 20
         * red_lable : 0
         * task_num : 7
         * data : [{"id":21,"title":"...","parent_id":"25", ...}]
         */

        @SerializedName("task_unread_count")
        public String taskUnreadCount;
        @SerializedName("red_num")
        public int redNum;
        @SerializedName("red_lable")
        public int redLable;
        @SerializedName("task_num")
        public int taskNum;
        @SerializedName("data")
        public List<OATaskMineNewListInfo> data = new ArrayList<>();

    }
}
