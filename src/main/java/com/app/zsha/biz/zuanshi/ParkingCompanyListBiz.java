/*
 * Posts the token and an optional keyword to Company/MyStore/choice_company and hands the reply,
 * parsed as a list of ParkingCompanyBean, to the listener. Failures pass through with their
 * message and code.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.ParkingCompanyBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售停车位获取业主公司列表
 */
public class ParkingCompanyListBiz extends HttpBiz {

    private Listener listenter;

    public ParkingCompanyListBiz(Listener listener) {
        this.listenter = listener;
    }

    /**
     * The id argument is sent under the name "keyword", and only when non-empty; a null or empty
     * value posts the token alone.
     */
    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(id)) {
                object.put("keyword", id);
            }
            doOInPost("Company/MyStore/choice_company", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listenter != null) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<ParkingCompanyBean>
            // type available at runtime for parseList.
            List<ParkingCompanyBean> datas = parseList(result, new TypeToken<ArrayList<ParkingCompanyBean>>() {
            }.getType());

            listenter.onSuccess(datas);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int tag) {
        if (listenter != null) {
            listenter.onFailure(result, errorCode);
        }
    }

    public interface Listener {
        void onSuccess(List<ParkingCompanyBean> datas);

        void onFailure(String result, int errorCode);
    }
}
