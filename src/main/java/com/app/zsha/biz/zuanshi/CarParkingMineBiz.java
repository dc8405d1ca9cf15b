/*
 * Queries the current company's car entries through mycarList, with optional filters for member,
 * car number, phone or id. company_id comes from DaoSharedPreferences, not from the caller. The
 * type passed to request is sent as get_type and also stored. onResponse uses it to choose between
 * the parsed CarParkingMineBean callback for type 1 and the bare onSuccess for any other type.
 * Errors from HttpBiz pass to onFailure unchanged.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.CarParkingMineBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CarParkingMineBiz extends HttpBiz {

    private Listener listenter;
    /**
     * The last requested type, read when the answer arrives.
     */
    private int type;

    public CarParkingMineBiz(Listener listenter) {
        this.listenter = listenter;
    }

    /**
     * Each string filter is optional: a null or empty value is omitted. With all four empty, only
     * key, company_id and get_type are sent.
     */
    public void request(String member_id,int type,String carno,String phone,String id) {
        this.type = type;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", instance.getCompanyId());
            if(!TextUtils.isEmpty(member_id)) {
                params.put("member_id", member_id);
            }
            params.put("get_type", type);
            if(!TextUtils.isEmpty(carno)) {
                params.put("carno", carno);
            }
            if(!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
            if(!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }

            doOInPost("Company/MyStore/mycarList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // Type 1 parses the body; any other type ignores it.
            if(type==1) {
                CarParkingMineBean parkingListBean = parse(responseString, CarParkingMineBean.class);
                listenter.onSuccess(parkingListBean);
            }else {
                listenter.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface Listener {
        void onSuccess(CarParkingMineBean parkingListBean);

        void onSuccess();

        void onFailure(String failureMessage, int errorType);
    }
}
