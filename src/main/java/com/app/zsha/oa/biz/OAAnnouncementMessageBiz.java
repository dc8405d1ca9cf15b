/*
 * Fetches one page of OA message items for the current company and hands the parsed list to a
 * listener supplied by the caller. A numeric category picks the request code. request builds the
 * params from the stored token and company id and posts them. The HttpBiz callbacks onResponse and
 * onFailure then route the outcome to OnCallbackListener.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAModelNewMessageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告消息
 */
public class OAAnnouncementMessageBiz extends HttpBiz{
    /**
     * Set once by the constructor. When it is null, both callbacks drop the result.
     */
    private OnCallbackListener listener;

    public OAAnnouncementMessageBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * page is sent as given, with a fixed page size of 50. type only selects the request code, and
     * a type whose branch has no doOAPost call sends nothing.
     */
    public void request(int page,int type) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mPreferences = DaoSharedPreferences.getInstance();
            // The token and company id are added only when they are non-empty, so without them the
            // post goes out carrying just limit and page.
            if (!TextUtils.isEmpty(mPreferences.getCurrentTokenInfo())) {
                params.put("key", mPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mPreferences.getCompanyId())) {
                params.put("company_id", mPreferences.getCompanyId());
            }
            params.put("limit", 50);
            params.put("page", page);
            if (type==0){
                doOAPost("11491", params);//公告
            }else if (type==1){
                doOAPost("1087", params);//考勤审批
            }else if (type==2){
                doOAPost("10691", params);//工作汇报
            }else if (type==3){
                doOAPost("1181", params);//销售审批
            }else if (type==4){
                doOAPost("10491", params);//HR审批
            }else if (type==5){
                doOAPost("1079", params);//变更审批
            }else if (type==6){
                doOAPost("1117", params);//招聘审批
            }else if (type==7){
                doOAPost("1057", params);//普通审批
            }else if (type==8){
                //HR薪酬审批
            }else if (type==9){
                doOAPost("1109", params);//行政审批
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (listener != null) {
            // The whole response is read as a JSON list of OAModelNewMessageBean through
            // HttpBiz.parseList and forwarded as returned.
            List<OAModelNewMessageBean> list = parseList(response, new TypeToken<List<OAModelNewMessageBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errorInfo, int id, int errorId) {
        if (listener != null) {
            listener.onFailure(errorInfo, id);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAModelNewMessageBean> data);

        void onFailure(String errorInfo, int id);
    }
}
