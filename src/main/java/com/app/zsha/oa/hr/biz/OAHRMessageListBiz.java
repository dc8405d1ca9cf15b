/*
 * Loads a page of HR messages and returns them as a list of OAHRMessageBean. Only the stored
 * token, if any, and the paging values go into the request. Both callbacks hide the loading
 * indicator before notifying the listener.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.OAHRMessageBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OAHRMessageListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAHRMessageListBiz(OnCallbackListener listener) {
        this.mListener = listener;
    }

    /**
     * page and pagesize are sent as given, and unlike GetJobListBiz there is no company id
     * parameter.
     */
    public void request(int page, int pagesize) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("page", page);
            data.put("pagesize", pagesize);
            doOInPost(HttpConstants.HR_UNREAD_MESSAGE_LIST, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            // The whole response goes to parseList with a list type built from a TypeToken.
            // GetJobListBiz, by contrast, first pulls out the data field itself.
            mListener.onSuccess(parseList(response, new TypeToken<List<OAHRMessageBean>>() {}.getType()));
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFailure(method, httpCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAHRMessageBean> list);
        void onFailure(String errorMessage, int errorCode);
    }
}
