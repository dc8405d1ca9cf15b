/*
 * Publishes a moment in one of two forms that share a common body. base builds the key, content,
 * address, coordinates, visibility type and type_part. requestMovie adds the video and its cover
 * image, while requestPic adds an image id array, region fields, video fields, content type, annex
 * names and a link. Both post to the same RELEASE_MOMENTS endpoint, and the listener receives a
 * bare success or a failure with message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布朋友圈动态：视频动态，或带图片 / 附件 / 视频的动态；type 为可见范围，type_part 为部分可见的好友
 */
public class ReleaseMomentsBiz extends HttpBiz {

    /**
     * Null turns both callbacks off.
     */
    private OnReleaseMomentsListener mListener;

    public ReleaseMomentsBiz(OnReleaseMomentsListener listener) {
        mListener = listener;
    }

    public void requestMovie(String content, String location, double lat, double lon, String movieUrl, String moviePic,
                             int type, String typePart) {
        // base runs first, so the shared fields are in place before the video fields are added to
        // the same object.
        JSONObject params = base(content, location, lat, lon, type, typePart);
        try {
            params.put("video", movieUrl);
            params.put("video_img", moviePic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.RELEASE_MOMENTS, params);
    }

    public void requestPic(String content, List imageIds, String address, double lat, double lon, int type, String typePart,
                           String province, String city, String cityCode, String adCode, String movieUrl, String moviePic,
                           String contentType, String annexNames, String link) {
        JSONObject params = base(content, address, lat, lon, type, typePart);
        try {
            // new JSONArray(imageIds) puts each list element into a JSON array, so images is sent
            // as an array, for example ["12","13"], and not as a single string.
            params.put("images", new JSONArray(imageIds));
            params.put("province", province);
            params.put("city", city);
            params.put("city_code", cityCode);
            params.put("ad_code", adCode);
            // The pic variant also carries video and video_img, so one request can include images
            // and a video; null arguments just leave those keys out.
            params.put("video", movieUrl);
            params.put("video_img", moviePic);
            params.put("content_type", contentType);
            params.put("annex", annexNames);
            params.put("link", link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All the fields above sit in one try block, so an exception at one put skips the puts
        // after it while the post still goes out.
        doOInPost(HttpConstants.RELEASE_MOMENTS, params);
    }

    /**
     * Shared by both request methods; it returns the object even if a put failed, so callers
     * always get a non-null JSONObject to extend.
     */
    private JSONObject base(String content, String address, double lat, double lon, int type, String typePart) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("content", content);
            params.put("address", address);
            // put with a double throws JSONException for NaN or infinity. Because lat is put
            // before lng, type and type_part, a non-finite lat leaves all four out of the returned
            // body, and a non-finite lon leaves out lng, type and type_part.
            params.put("lat", lat);
            params.put("lng", lon);
            params.put("type", type);
            params.put("type_part", typePart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The server reply is not passed on; callers only learn that publishing succeeded.
            mListener.onReleaseMomentsSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onReleaseMomentsFail(message, errorCode);
        }
    }

    public interface OnReleaseMomentsListener {
        void onReleaseMomentsSuccess();

        void onReleaseMomentsFail(String error, int errno);
    }
}
