/*
 * Publishes a news or announcement item. request reads the company id and token from
 * DaoSharedPreferences and adds the title, content, author nickname and any pictures and
 * attachments. It then posts the body to api/wuye/publish. The listener's onGetListSuccess only
 * signals that the publish completed; no reply data is handed on.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsAnnouncementAddBiz extends HttpBiz {
    private OnCallbackListener listener;

    public NewsAnnouncementAddBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int type, String title, String content, String nickname, List<String> pics, List<OAAnnexBean> files) {
        DaoSharedPreferences daoSharedPreferences = null;
        String company_id = "";
        JSONObject jsonObject = new JSONObject();
        try {
            daoSharedPreferences = DaoSharedPreferences.getInstance();
            company_id = daoSharedPreferences.getCompanyId();
            // The token is read twice, once for the check and once for the value. When it is
            // empty, the body goes out with no "key" field at all.
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", company_id);
            jsonObject.put("type", type);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("nickname", nickname);
            JSONArray jsonArray1 = new JSONArray();
            // Pictures are sent only when the list passes both checks, so an empty list leaves
            // "pics" out rather than sending an empty array.
            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                for (int i = 0; i < pics.size(); i++) {
                    jsonArray1.put(pics.get(i));
                }
                jsonObject.put("pics", jsonArray1);
            }
            JSONArray jsonArray2 = new JSONArray();
            // Each attachment becomes an object with name, url and size copied from its
            // OAAnnexBean, kept in list order. For example, two files give a "files" array holding
            // two such objects.
            if (!CollectionUtil.isEmpty(files) && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    JSONObject jsonObject1_1 = new JSONObject();
                    jsonObject1_1.put("name", files.get(i).name);
                    jsonObject1_1.put("url", files.get(i).url);
                    jsonObject1_1.put("size", files.get(i).size);
                    jsonArray2.put(jsonObject1_1);
                }
                jsonObject.put("files", jsonArray2);
            }
            doOInPost("api/wuye/publish", jsonObject);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listener != null) {
            listener.onGetListSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int tag) {
        if (listener != null) {
            listener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onGetListSuccess();

        void onFailure(String message, int errorCode);
    }
}
