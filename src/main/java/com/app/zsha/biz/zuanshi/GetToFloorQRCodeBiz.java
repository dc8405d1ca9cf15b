/*
 * Posts to home/wuye/getTempVisitorAppSao with device set to building_qr and passes the raw
 * response string to the callback. The token comes from DaoSharedPreferences. The success method
 * is named getMyControlListSuccess, but here it receives this endpoint's unparsed body.
 */
package com.app.zsha.biz.zuanshi;

import com.app.library.utils.LogUtil;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetToFloorQRCodeBiz extends HttpBiz {

    private GetToFloorQRCodeCallBack mListener;

    public GetToFloorQRCodeBiz(GetToFloorQRCodeCallBack listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("device", "building_qr");
            doOInPost("home/wuye/getTempVisitorAppSao", params);
        } catch (JSONException e) {
            LogUtil.error(GetMyControlListNBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (mListener != null) {
          // Nothing is parsed here; the caller gets the body exactly as HttpBiz delivered it and
          // must decode it itself.
          mListener.getMyControlListSuccess(responseString);

        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (mListener != null) {
            mListener.onFail(failureMessage, errorType);
        }
    }

    public interface GetToFloorQRCodeCallBack {
        void getMyControlListSuccess(String str);

        void onFail(String failureMessage, int errorType);
    }
}
