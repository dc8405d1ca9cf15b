/*
 * Deletes a meeting comment by posting its id to HttpConstants.OA_MEETING_DELETE_REPLY. This class
 * defines only that request; the listener type and the response handling come from
 * OAAnnouncementCommentReplyBiz, which it extends.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除会议评论
 */
public class OAMeetingDeleteReplyBiz extends OAAnnouncementCommentReplyBiz {

    public OAMeetingDeleteReplyBiz(OnCallbackListener listener) {
        super(listener);
    }

    public void request(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_DELETE_REPLY, params);
    }
}
