/*
 * Loads the list of work cities and passes it to the listener as HRJobCityBean objects. request
 * turns on the loading indicator and posts the token to Api/Personnel/workCity. The callbacks turn
 * the indicator off and either parse the reply with parseList or forward the HTTP code.
 */
package com.app.zsha.oa.hr.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.HRJobCityBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobCityBiz extends HttpBiz {

    private OnListener mListener;
    public GetJobCityBiz(OnListener listener){
        this.mListener = listener;
    }

    /**
     * Unlike the other request methods here, it puts "key" without checking for an empty token. An
     * empty token is sent as an empty string, and a null one leaves the key out, as JSONObject.put
     * does with null.
     */
    public void request() {
        isShowLoading(true);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Api/Personnel/workCity", jsonObject);
        }catch(JSONException e){

        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            List<HRJobCityBean> list = new ArrayList<>();
            Type listType = new TypeToken<ArrayList<HRJobCityBean>>() {
            }.getType();
            list = parseList(response, listType);
            this.mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            this.mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener{
        void onSuccess(List<HRJobCityBean> list);
        void onFail(String msg,int code);
    }
}
