/*
 * Saves edits to a finance report. Title, content, remark, attachments and pictures are posted
 * through FinanceBiz.post, and the reply body is dropped.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * 编辑财务报表：内容、附件与图片
 */
public class GetFinanceReportDetialEditBiz extends FinanceBiz {
    private final OnListener mListener;

    public GetFinanceReportDetialEditBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String title, String content, String remark, List<OAAnnexBean> files,
                        List<String> pics) {
        // Gson serializes files and pics into JSON text, so each goes out as one string value. For
        // example, ["a.jpg","b.jpg"] becomes the string "[\"a.jpg\",\"b.jpg\"]", and a null list
        // becomes "null".
        post(HttpConstants.OA_FINANCE_EDIT_DETIAL, "id", id, "title", title, "content", content, "remark", remark,
                "files", new Gson().toJson(files), "pics", new Gson().toJson(pics));
    }

    @Override
    public void onResponse(String result, int requestCode) {
        mListener.onSuccess();
    }

    @Override
    protected void fail(String error, int code) {
        mListener.onFail(error, code);
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String error, int code);
    }
}
