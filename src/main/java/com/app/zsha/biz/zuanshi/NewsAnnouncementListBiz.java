/*
 * Loads one page of news items of a given type from api/wuye/getNewsList, optionally filtered by
 * keywords. The parsed NewsAnnouncementListBean goes to the listener. Failures pass the server
 * message and error code straight through.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.NewsAnnouncementListBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAnnouncementListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public NewsAnnouncementListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * type, page and pagesize are sent as numbers exactly as given, so the caller must supply the
     * paging base the server expects. keywords is added only when non-empty, so an empty search
     * string posts no "keywords" field.
     */
    public void request(int type, int page, int pagesize,String keywords) {
        DaoSharedPreferences daoSharedPreferences = null;
        JSONObject jsonObject = new JSONObject();
        try {
            daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pagesize);
            if (!TextUtils.isEmpty(keywords)) {
                jsonObject.put("keywords", keywords);
            }
            doOInPost("api/wuye/getNewsList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listener != null) {
            // The result is parsed only when a listener exists to receive it.
            NewsAnnouncementListBean faqAllBean = parse(result, NewsAnnouncementListBean.class);
            listener.onGetListSuccess(faqAllBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int tag) {
        if (listener != null) {
            listener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onGetListSuccess(NewsAnnouncementListBean faqAllBean);

        void onFailure(String message, int errorCode);
    }
}
