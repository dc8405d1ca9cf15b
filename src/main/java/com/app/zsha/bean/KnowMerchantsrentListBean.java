/*
 * A list-level delContorl plus DataBean entries; both levels are Serializable, since Java
 * serialization needs every nested object to be.
 */
package com.app.zsha.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 招商信息列表
 */
public class KnowMerchantsrentListBean implements Serializable {
    public int delContorl;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String memberId;
        public String avatar;
        public String nickname;
        public String content;
        public String contentType;
        public String addTimeFormat;
        public String moviePic;
        /**
         * Separate from delContorl on the next line; this class never links the two.
         */
        public int del_contorl;
        public int delContorl;
        /**
         * A list of picture strings here, unlike the single string in HotMerchantsRentBean.
         */
        public List<String> mPic;
    }
}
