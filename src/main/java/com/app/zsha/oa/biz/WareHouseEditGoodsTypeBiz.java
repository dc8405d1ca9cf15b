/*
 * Renames one category of a depot on the server and reports the result to a listener. request
 * posts the current token, depot_id, the category id and the new category_name to the editCategory
 * path through HttpBiz. Its onResponse and onFailure callbacks forward the raw reply, or the error
 * text and code, to the listener and ignore cmd.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 修改仓库类型
 */
public class WareHouseEditGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseEditGoodsTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String depotId, String categoryId, String categoryName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("depot_id", depotId);
            // The category id goes out under the key "id", the same key the delete request uses.
            jsonObject.put("id", categoryId);
            jsonObject.put("category_name", categoryName);
            doOInPost("Api/Material/editCategory", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int cmd) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int code, int cmd) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }

    public interface OnListener {
        void onSuccess(String result);

        void onFail(String error, int code);
    }
}
