/*
 * Gson model for an added visitor: an id, and a relative path that getUrL joins to a fixed base
 * address and logs.
 */
package com.app.zsha.oa.bean;

import com.app.library.utils.LogUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OAAddVisitorBean implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * Gson reads this from either urlapi_data or urlapi, and writes it as urlapi_data.
     */
    @SerializedName(alternate = "urlapi", value = "urlapi_data")
    private String urlapi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlapi() {
        return urlapi;
    }

    public void setUrlapi(String urlapi) {
        this.urlapi = urlapi;
    }

    /**
     * A null urlapi is appended as the text "null", because Java string concatenation does so.
     */
    public String getUrL(){
        String url = "https://app.example/" + urlapi;
        LogUtil.info(getClass(), "url=" + url);
        return url;
    }
}
