/*
 * Fetches the details of one received invitation by id and passes them to the listener as a
 * MineInviteDetailBean. request turns on the loading indicator and posts the token (when present)
 * and id to Api/Resume/getInvitedInfo. The callbacks turn it off, then either parse the reply into
 * the bean or forward the HTTP code.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.MineInviteDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取邀请详情接口
 */
public class GetInviteDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetInviteDetailBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    /**
     * The id names the invitation whose details are wanted.
     */
    public void request(String id){
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(instance.getCurrentTokenInfo())){
                data.put("key",instance.getCurrentTokenInfo());

            }
            data.put("id",id);

            doOInPost("Api/Resume/getInvitedInfo",data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if(mListener != null){
            MineInviteDetailBean mineInviteDetailBean = parse(response, MineInviteDetailBean.class);
            mListener.onSuccess(mineInviteDetailBean);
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
        void onSuccess(MineInviteDetailBean mineInviteDetailBean);
        void onFail(String tag,int errorCode);
    }
}
