/*
 * The outer class only scopes Components. Each Components starts with empty image and annex lists,
 * so callers can add items without a null check.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;

/**
 * 审批表单：提交时每个组件按 id 填写结果（type 5 图片、7 附件，其余为文本）
 */
public class OAApproveFormDetailsBean {

    public static class Components {
        public String id;
        public String type;
        public String result;
        public ArrayList<OAPictureBean> image = new ArrayList<>();
        public ArrayList<OAAnnexBean> annex = new ArrayList<>();
    }
}
