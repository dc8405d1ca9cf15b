/*
 * Asks the server for the amount of a package configuration. The token and five caller-supplied
 * strings (type, combo_type, member_num, year, number) go into one JSON body posted to
 * MINE_PACKAGE_GET_AMOUNT. The reply is parsed with a Gson TypeToken into a list of
 * MinePackageStandardAmountBean for the Callback. Failures forward the message and code.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MinePackageStandardAmountBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPackageAmountBiz extends HttpBiz {

    private Callback mListener;

    public GetPackageAmountBiz(Callback listener) {
        mListener = listener;
    }

    /**
     * All five values are put exactly as given, without checks. A null argument makes
     * JSONObject.put remove that key, so it is left out of the body instead of being sent as null.
     */
    public void request(String type, String combo_type, String member_num, String year, String number) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            params.put("combo_type", combo_type);
            params.put("member_num", member_num);
            params.put("year", year);
            params.put("number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_PACKAGE_GET_AMOUNT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List element type at runtime,
            // which parseList needs and which a plain class literal could not give.
            mListener.onSuccess(parseList(result, new TypeToken<List<MinePackageStandardAmountBean>>() {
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
        void onSuccess(List<MinePackageStandardAmountBean> data);

        void onFailure(String error, int errorCode);
    }
}
