/*
 * One page of listings whose data list starts empty, so a caller sees an empty list instead of
 * null until something assigns it.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of the company's merchant listings (api/wuye/getNewsList). */
public class MerchantsmanagementBean {

    public List<DataBean> data = new ArrayList<>();

    public static class DataBean {
        public String id;
        public String content;
        @SerializedName("zs_phone")
        public String zsPhone;
        /**
         * isDue is an int and reads 0 when never set, while end_time_format keeps its key as the
         * Java name without an annotation.
         */
        @SerializedName("is_due")
        public int isDue;
        public String end_time_format;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
