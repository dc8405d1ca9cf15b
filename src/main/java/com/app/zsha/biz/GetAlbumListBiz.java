/*
 * Posts the current token and a member id to GET_ALBUM_LIST with doOInPost; on success the reply
 * is turned into AlbumInfo objects by the inherited jsonToList and handed to the listener, on
 * failure the message and code go to onFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 相册列表；会员 id 为空时取自己的相册
 */
public class GetAlbumListBiz extends HttpBiz {

    private OnGetListener mListener;

    public GetAlbumListBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null memberId drops the member_id key, because org.json removes a mapping whose
            // value is null.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_ALBUM_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, AlbumInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetListener {
        void onSuccess(List<AlbumInfo> albumInfos);

        void onFail(String error, int errorCode);
    }
}
