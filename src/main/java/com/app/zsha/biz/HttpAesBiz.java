package com.app.zsha.biz;

import com.app.library.http.HttpManager;
import com.app.library.http.Response;
import com.app.library.utils.AesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request class whose replies are read as encrypted ones: a "data" field is decrypted into the
 * envelope whatever the stored "isNeedAES" flag says (its requests go out encrypted too, see
 * CommonHttpAseBiz). A reply without "data" is read as a plain envelope.
 */
public abstract class HttpAesBiz extends HttpBiz {

    @Override
    public HttpManager getHttpManager() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(httpListener) {
                @Override
                public Response parseResponse(Response response) throws JSONException {
                    JSONObject jb = new JSONObject(response.data);
                    if (!jb.isNull("data")) {
                        jb = new JSONObject(AesUtil.decrypt(jb.getString("data")));
                    }
                    if (jb.isNull("status")) {
                        throw new JSONException("error to parse!");
                    }
                    response.responseCode = 200;
                    if (jb.getInt("status") == CODE_SUCCESS) {
                        response.isResponseOk = true;
                        response.data = jb.getString("results");
                    } else {
                        response.error = jb.isNull("error") ? "" : jb.getString("error");
                    }
                    return response;
                }
            };
        }
        return mHttpManager;
    }
}
