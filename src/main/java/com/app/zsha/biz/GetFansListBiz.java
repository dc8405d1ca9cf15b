/*
 * Posts token, list type, page size, page and member id to GETFANSLIST and hands the listener the
 * reply converted by jsonToList into FansInfo objects, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.FansInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 关注（type 1）或粉丝（type 2）列表；会员 id 为空时取自己的
 */
public class GetFansListBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public GetFansListBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    /**
     * type is a String, so the list kind must be passed as text and goes out as a JSON string;
     * pageSize precedes page, and since both are ints a swapped call still compiles and asks for
     * the wrong page.
     */
    public void request(String type, int pageSize, int page, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            params.put("pagesize", pageSize);
            params.put("page", page);
            // A null memberId drops the member_id key, since org.json removes a mapping put with
            // null.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GETFANSLIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptSuccess(jsonToList(result, FansInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess(List<FansInfo> list);

        void onAcceptFail(String error, int errorCode);
    }
}
