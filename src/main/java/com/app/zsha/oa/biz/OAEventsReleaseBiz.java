/*
 * Publishes a news item. Text fields, the cover image and status are put directly, the pictures
 * become a JSON array under "pic", and each annex becomes a {name, url} object in the "file"
 * array. Success reports no data.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布新闻：标题、内容、图片（首张为封面）、附件、是否显示在首页（1/2）
 */
public class OAEventsReleaseBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAEventsReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * showNews is sent under "status". A null title, content or coverimg drops that key, since put
     * removes null values.
     */
    public void request(String title, String content, List<String> pictures, String coverimg, List<OAAnnexBean> annexes, String showNews) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("title", title);
            params.put("content", content);
            params.put("coverimg", coverimg);
            params.put("status", showNews);
            // A null or empty pictures list leaves "pic" out entirely rather than sending an empty
            // array.
            if (pictures != null && !pictures.isEmpty()) {
                params.put("pic", new JSONArray(pictures));
            }
            if (annexes != null && !annexes.isEmpty()) {
                JSONArray files = new JSONArray();
                // If one put throws, the catch skips the rest of the loop and every later field,
                // yet the post below still goes out.
                for (OAAnnexBean annex : annexes) {
                    files.put(new JSONObject().put("name", annex.name).put("url", annex.url));
                }
                params.put("file", files);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_RELEASE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int code);
    }
}
