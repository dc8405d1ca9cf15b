/*
 * Loads the list of industry types and passes it to the listener as ResumeIndustaryBean objects.
 * request turns on the loading indicator and posts only the token, when present, to
 * Api/Personnel/industryType. onResponse turns the indicator off and parses the reply with
 * parseList; onFailure turns it off and forwards the HTTP code.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.ResumeIndustaryBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIndustaryBiz extends HttpBiz {

    private OnListener mListener;

    public GetIndustaryBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    /**
     * The body needs no parameters other than the optional token, so every call asks for the full
     * list.
     */
    public void request(){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());
            }
            doOInPost("Api/Personnel/industryType",data);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if(mListener != null){
            List<ResumeIndustaryBean> list = new ArrayList<>();
            Type listType = new TypeToken<ArrayList<ResumeIndustaryBean>>() {}.getType();
            list = parseList(response,listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if(mListener != null){
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener{
        void onSuccess(List<ResumeIndustaryBean> list);
        void onFail(String tag,int errorCode);
    }
}
