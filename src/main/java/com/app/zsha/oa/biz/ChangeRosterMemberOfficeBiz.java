/*
 * Replaces a member's positions in one post. The JSON returned by getKeyAndCompanyId for the given
 * company gets the job id list and the member id added. The raw reply goes to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】更改成员的职位：jobIds 为逗号分隔的职位 id，空串表示取消全部职位
 */
public class ChangeRosterMemberOfficeBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String mes);

        void onFail(String error, int errno);
    }

    public ChangeRosterMemberOfficeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId, String jobIds, String memberId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(companyId);
        try {
            // job_ids is put as given. An empty string clears all positions, while a null value
            // would remove the key from the JSONObject instead.
            json.put("job_ids", jobIds);
            json.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.CHAGE_ROSTER_MEMBER_OFFICE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
