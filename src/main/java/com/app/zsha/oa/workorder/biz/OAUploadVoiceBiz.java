package com.app.zsha.oa.workorder.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.oa.workorder.bean.OAVoiceBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Uploads voice files through the HttpBiz voice-upload helper and parses the reply into a list of
 * OAVoiceBean attachment records. Callers get the list, or the failure text and request id,
 * through OnCallbackListener.
 */
public class OAUploadVoiceBiz extends HttpBiz {


    public interface OnCallbackListener {

        void onVoiceSuccess(List<OAVoiceBean> data);

        void onVoiceFailure(String message, int code);
    }

    private OnCallbackListener listener;

    public OAUploadVoiceBiz(OnCallbackListener listener) {

        this.listener = listener;
    }

    public void request(List<String> datas, String model) {
        // Both arguments are passed unchanged to doOinVoiceUpload along with the attachment upload
        // path.
        doOinVoiceUpload("Oa/OaAttach/uploadAttachs", datas, model);
    }


    @Override
    public void onResponse(String content, int id) {

        if (listener != null) {
            // The anonymous TypeToken subclass keeps the List<OAVoiceBean> element type at
            // runtime, so Gson can build each element as an OAVoiceBean.
            List<OAVoiceBean> data = parseList(content, new TypeToken<List<OAVoiceBean>>() {
            }.getType());
            listener.onVoiceSuccess(data);
        }

    }

    @Override
    public void onFailure(String content, int id, int errorCode) {
        if (listener != null) {
            listener.onVoiceFailure(content, id);
        }
    }
}
