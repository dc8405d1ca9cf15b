/*
 * getList posts to Company/MyStore/carExecllist, and request posts a chosen file id to
 * Company/MyStore/importExecl. The public type field, set at the start of each call, steers both
 * callbacks. For a list call, the reply becomes ParkingExcelBean items and a failure keeps its
 * message and code. For an import, the raw reply string is passed on and a failure reply is parsed
 * into ParkingExcelErrorBean rows.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.bean.zuanshi.ParkingExcelBean;
import com.app.zsha.bean.zuanshi.ParkingExcelErrorBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售停车位:获取Execl表格列表和上传Execl表格到服务器
 */
public class ParkingExcelBiz extends HttpBiz {

    private Listener listenter;
    /**
     * Holds only the kind of the most recent call, so a reply is read according to whichever call
     * started last on this instance. Because the field is public, it can also be changed from
     * outside.
     */
    public int type; // 1:Execl表格列表,2:上传Execl表格到服务器

    public ParkingExcelBiz(Listener listener) {
        this.listenter = listener;
    }

    public void getList() {
        type = 1;
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Company/MyStore/carExecllist", object);
        } catch (JSONException e) {
        }
    }

    public void request(String execl_id) {
        type = 2;
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("id", execl_id);
            doOInPost("Company/MyStore/importExecl", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listenter != null) {
            if (type == 1) {
                List<ParkingExcelBean> datas = parseList(result, new TypeToken<ArrayList<ParkingExcelBean>>() {
                }.getType());
                listenter.onSuccess(datas);
            } else {
                listenter.onSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int tag) {
        if (listenter != null) {
            if (type == 1) {
                listenter.onFailure(result, errorCode);
            } else {
                // For an import failure, the message and error code are dropped and only the
                // parsed rows reach onFailure(List).
                List<ParkingExcelErrorBean> datas = parseList(result, new TypeToken<ArrayList<ParkingExcelErrorBean>>() {
                }.getType());
                listenter.onFailure(datas);
            }
        }
    }

    public interface Listener {
        void onSuccess(List<ParkingExcelBean> datas);

        void onSuccess(String message);

        void onFailure(String result, int errorCode);

        void onFailure(List<ParkingExcelErrorBean> datas);
    }
}
