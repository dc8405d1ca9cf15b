/*
 * Publishes an announcement. request gathers the title, content, target departments, picture
 * entries and attachments into one JSON params object with the stored token and company id, then
 * posts it under code 1050. The response body is ignored: onResponse only signals success, and
 * onFailure forwards the error text and request id.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAnnouncementReleaseBiz extends HttpBiz {
    private OnCallbackListener listener;

    public OAAnnouncementReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Empty strings and empty lists are left out of params, except departmentSign, which is put on
     * every call. departmentIds is sent as a single string, not as an array.
     */
    public void request(String title, String content,String other,String departmentIds,List<String> picList,List<OAAnnexBean> annexList,String departmentSign) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mPreferences.getCurrentTokenInfo())) {
                params.put("key", mPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mPreferences.getCompanyId())) {
                params.put("company_id", mPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }
            params.put("department_sign",departmentSign);
            if (!TextUtils.isEmpty(departmentIds)) {
                params.put("department_ids", departmentIds);
            }

            // Picture entries are copied in list order into a JSON array under "pic", so two
            // entries p1 and p2 become ["p1","p2"].
            if ((!CollectionUtil.isEmpty(picList))&&(picList.size()>0)){
                JSONArray picArr = new JSONArray();
                for (int i = 0; i < picList.size(); i++) {
                    picArr.put(picList.get(i));
                }
                params.put("pic", picArr);
            }


            // Each attachment becomes an object holding only name and url, so other OAAnnexBean
            // fields such as size are not sent. The array goes under the key "file".
            if ((!CollectionUtil.isEmpty(annexList))&&(annexList.size()>0)){
                JSONArray picArr = new JSONArray();
                for (int i = 0; i < annexList.size(); i++) {
                    JSONObject object=new JSONObject();
                    object.put("name",annexList.get(i).name);
                    object.put("url",annexList.get(i).url);
                    picArr.put(object);
                }
                params.put("file", picArr);
            }

            // Reached only if every put above succeeded, since a JSONException jumps past this
            // post to the catch.
            doOAPost("1050", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorInfo, int id, int errorId) {
        if (listener != null) {
            listener.onFailure(errorInfo, id);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String errorInfo, int id);
    }
}
