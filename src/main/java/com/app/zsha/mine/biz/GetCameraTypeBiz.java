/*
 * Fetches the camera label list for the current token and returns it as GroupTypeBean items.
 * Failures pass their message and code straight to the callback, and a null callback drops both
 * outcomes.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.GroupTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraTypeBiz extends HttpBiz {

    private Callback mListener;

    public GetCameraTypeBiz(Callback listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CAMERA_LABLE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps List<GroupTypeBean> at runtime, which a plain
            // List class could not carry, so parseList knows the element type.
            mListener.onSuccess(parseList(result, new TypeToken<List<GroupTypeBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<GroupTypeBean> data);

        void onFailure(String error, int code);
    }
}
