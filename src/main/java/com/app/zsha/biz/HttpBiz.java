/*
 * Sends this app's HTTP requests (GET, JSON POST and multipart uploads) to three base URLs,
 * attaching token and version headers, and turns each server JSON reply into fields of a Response
 * before passing it to a subclass. Every request method goes through getHttpManager, which lazily
 * builds one HttpManager bound to httpListener and to a parseResponse override, so headers,
 * request codes and timeouts live on that shared manager. A request first adds headers, then
 * dispatches, then broadcasts "show loading"; the listener broadcasts "hide loading" when the
 * reply or failure arrives. The same "isNeedAES" preference decides both whether POST bodies are
 * flagged for encryption and whether reply "data" is decrypted. Static Gson helpers convert reply
 * strings into beans and lists.
 */
package com.app.zsha.biz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.library.http.HttpManager;
import com.app.library.http.OnHttpListener;
import com.app.library.http.Response;
import com.app.library.utils.AesUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetListUtils;
import com.app.zsha.app.App;
import com.app.zsha.bean.Banner;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.utils.UpdateManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement onResponse and onFailure and start requests through the protected do*
 * methods; results arrive through the anonymous httpListener below.
 */
public abstract class HttpBiz extends BaseBiz {


    /**
     * Stays null until getHttpManager first runs; code that reads the field directly must call
     * getHttpManager first, as addRequestCode does.
     */
    public HttpManager mHttpManager;

    public static final String TAG = "HttpBiz";
    /**
     * The "status" value in a reply that jsonObjectToBean treats as success; any other status
     * fills response.error instead of response.data.
     */
    public static final int CODE_SUCCESS = 100;


    /**
     * When false, sendBroadcast returns at once, so neither the show nor the hide broadcast is
     * sent for requests made while it is false.
     */
    private boolean mIsShowLoading = true;

    /**
     * Handed to the HttpManager constructor in getHttpManager, so every request made through this
     * instance reports back here.
     */
    public OnHttpListener httpListener = new OnHttpListener() {
        @Override
        public void onResponse(String result, int requestCode, int code) {
            // The listener's code argument becomes the second argument of the abstract onResponse;
            // the hide broadcast is sent only after the subclass has handled the result.
            HttpBiz.this.onResponse(result, code);
            dismissProgressDialog(App.getInstance());
        }

        @Override
        public void onFailure(String message, int errorCode, int requestCode) {
            // Hiding comes first so the loading indicator is cleared on every failure path,
            // including the forced re-login branch that returns early.
            dismissProgressDialog(App.getInstance());
            try {
                // Error code 109 runs a logout at most once while the "is_login_out" flag is
                // false; later 109 failures, while the flag stays true, skip the logout and reach
                // onFailure with an empty message.
                if (errorCode == 109) {
                    if (!(boolean) SPUtils.get(App.getInstance(), "is_login_out", false)) {
                        // Pending tasks are cancelled and the flag is set to true before the
                        // tokens are cleared, so any further 109 failure takes the else branch
                        // instead of repeating the logout.
                        NetListUtils.getInstance().cancelTask();
                        SPUtils.put(App.getInstance(), "is_login_out", true);
                        // Both token keys are removed and then also set to empty strings through
                        // the dedicated setters, so getCurrentTokenCode yields an empty value
                        // afterwards and doGet stops adding token headers.
                        DaoSharedPreferences.getInstance().remove("current_token_code");
                        DaoSharedPreferences.getInstance().remove("rong_token");
                        DaoSharedPreferences.getInstance().setCurrentTokenCode("");
                        DaoSharedPreferences.getInstance().setRongCloudToken("");
                        ToastUtil.show(App.getInstance(), "请重新登录");
                        App.getInstance().loginOut();
                        // The login screen is started by its class name string from the
                        // application context; FLAG_ACTIVITY_NEW_TASK is required when starting an
                        // activity from a non-Activity context. The return means the subclass
                        // onFailure is not called on this path.
                        Intent loginIntent = new Intent().setClassName(App.getInstance(), "com.app.zsha.city.activity.LoginActivity");
                        loginIntent.putExtra("extra:comefrom", 35);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getInstance().startActivity(loginIntent);
                        return;
                    } else {
                        message = "";
                    }
                }
                HttpBiz.this.onFailure(message, errorCode, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // **********************************************************************************************
    // 商家 Get请求
    protected final void doGet(String url, Object... values) {
        // Token, TokenInfo and User-Agent headers are added only when a token code exists; a GET
        // made while logged out carries none of them from this method.
        if (!TextUtils.isEmpty(getCurrentTokenCode())) {
            getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
            getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
            getHttpManager().addHeader("User-Agent",getUserAgent());
            LogHupa.eLogHupa("请求方法get 头部：" + " TokenCode :***" + " TokenInfo :***");
        }
        // The URL is HttpConstants.BASE_URL plus the given path, and values are passed to
        // HttpManager.doGet unchanged; the show broadcast is sent after dispatch.
        getHttpManager().doGet(getRawPathUrl(url), values);
        showLoadingProgressDialog(App.getInstance());
    }

    // 商家 Post请求
    protected final void doPost(String url, JSONObject jsonObject) {
        // Read on every call, so changing the "isNeedAES" preference affects the next POST without
        // rebuilding the manager; the same flag later decides decryption in parseResponse.
        boolean isBoo = DaoSharedPreferences.getInstance().getBoolean("isNeedAES");
        // A null body becomes an empty JSONObject so both HttpManager.doPost and printURL always
        // receive a non-null object.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String rawPathUrl = getRawPathUrl(url);
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        // The merchant POST sends the token code under the "key" header, whereas doOInPost and
        // doOAPost send the token info under the same header name.
        getHttpManager().addHeader("key", getCurrentTokenCode());
        // The "version" header carries the app version code read through UpdateManager from the
        // application context.
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance()
                .getApplicationContext())));
        getHttpManager().addHeader("User-Agent",getUserAgent());
        getHttpManager().doPost(rawPathUrl, jsonObject, isBoo, App.getInstance().getApplicationContext());
        showLoadingProgressDialog(App.getInstance());
        // Logging happens after dispatch and uses the same encryption flag, so the log shows
        // either the encrypted data string or plain key=value pairs.
        printURL(rawPathUrl, jsonObject, "post", isBoo);
    }

    // 企业端 语音Upload上传
    protected final void doOinVoiceUpload(String url, List<String> files, String key) {

        // BROWSER_COMPATIBLE mode with UTF-8 is used, and file parts get indexed names: with key
        // "voice" and two paths the parts are "voice[0]" and "voice[1]".
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "",
                Charset.forName("UTF-8"));
        ContentBody cbFile = null;
        File mFile = null;
        for (int i = 0; i < files.size(); i++) {
            mFile = new File(files.get(i));
            cbFile = new FileBody(mFile);
            mpEntity.addPart(key + "[" + i + "]", cbFile);
            Log.e("tag", cbFile.getFilename() + cbFile.getContentLength());
        }

        try {
            // Besides the files, the form carries the token code as "key" and the fixed value
            // "task" as "from"; if UTF-8 encoding failed, these fields would be skipped but the
            // upload would still be sent.
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            mpEntity.addPart("from", new StringBody("task", Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("tag", "上传语音尺寸" + mpEntity.getContentLength());
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        // Unlike the JSON requests, this upload takes its User-Agent from the "http.agent" system
        // property rather than from getUserAgent().
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 企业端 Post请求
     *
     * @param url
     * @param jsonObject
     */
    protected final void doOInPost(String url, JSONObject jsonObject, boolean isEncry) {
        // The effective flag is true if either isEncry or the "isNeedAES" preference is true;
        // passing false leaves the decision to the preference.
        boolean isBoo = DaoSharedPreferences.getInstance().getBoolean("isNeedAES");
        if(isEncry){
            isBoo = isEncry;
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Enterprise requests go to HttpConstants.O_IN_BASE_URL plus the path, not through
        // getRawPathUrl.
        String rawPathUrl = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenInfo());
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance()
                .getApplicationContext())));
        getHttpManager().addHeader("User-Agent",getUserAgent());
        getHttpManager().doPost(rawPathUrl, jsonObject, isBoo, App.getInstance().getApplicationContext());
        showLoadingProgressDialog(App.getInstance());
        printURL(rawPathUrl, jsonObject, "post", isEncry);
    }

    /**
     * Passes the preference itself as isEncry, so the encryption flag for this overload equals the
     * "isNeedAES" preference.
     */
    protected final void doOInPost(String url, JSONObject jsonObject) {
        boolean isBoo = DaoSharedPreferences.getInstance().getBoolean("isNeedAES");
        doOInPost(url, jsonObject, isBoo);
    }

    /**
     * O端 Post请求
     *
     * @param url
     * @param jsonObject
     */
    protected final void doOAPost(String url, JSONObject jsonObject) {
        // Same steps as the merchant doPost, except that the URL base is HttpConstants.OA_BASE_URL
        // and the "key" header carries the token info.
        boolean isBoo = DaoSharedPreferences.getInstance().getBoolean("isNeedAES");
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String rawPathUrl = HttpConstants.OA_BASE_URL + url;
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenInfo());
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance()
                .getApplicationContext())));
        getHttpManager().addHeader("User-Agent",getUserAgent());
        getHttpManager().doPost(rawPathUrl, jsonObject, isBoo, App.getInstance().getApplicationContext());
        showLoadingProgressDialog(App.getInstance());
        printURL(rawPathUrl, jsonObject, "post", isBoo);
    }

    /**
     * 返回请求管理器，按需创建
     *
     * @return
     */
    public HttpManager getHttpManager() {
        // Lazy creation means the first request, addRequestCode or setConnectionTime builds the
        // manager; later calls reuse it along with any headers and request codes already stored on
        // it.
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(httpListener) {
                @Override
                public Response parseResponse(Response response) throws JSONException {
                    JSONObject jb = new JSONObject(response.data);
                    boolean isBoo = DaoSharedPreferences.getInstance().getBoolean("isNeedAES");
                    if (isBoo) {
                        if (!jb.isNull("data")) {
                            JSONObject resultJson = new JSONObject(AesUtil.decrypt(jb.getString("data")));
                            Log.i("TTT", resultJson.toString());
                            jsonObjectToBean(resultJson, response);
                        } else if (!jb.isNull("status")) {
                            jsonObjectToBean(jb, response);
                        } else {
                            throw new JSONException("error to parse!");
                        }
                    } else {
                        // Without encryption the top-level object must carry "status"; otherwise a
                        // JSONException is thrown, which HttpManager receives from parseResponse.
                        if (!jb.isNull("status")) {
                            jsonObjectToBean(jb, response);
                        } else {
                            throw new JSONException("error to parse!");
                        }
                    }

                    return response;
                }
            };
        }
        return mHttpManager;
    }

    /**
     * Fills the shared Response in place: responseCode becomes 200 whenever "status" exists, and
     * isResponseOk is set to true only when status equals 100; otherwise the field keeps whatever
     * value it already had.
     */
    private void jsonObjectToBean(JSONObject jb, Response response) throws JSONException {
        LogUtil.debug(getClass(), jb.toString());
        boolean isSuccess = false;
        if (!jb.isNull("status")) {
            int status = jb.getInt("status");
            response.responseCode = 200;
            // For example, {"status":100,"results":"[1,2]"} gives isResponseOk true and data
            // "[1,2]", while {"status":101,"error":"x"} leaves data unchanged and sets error to
            // "x".
            if (CODE_SUCCESS == status) {
                response.isResponseOk = true;
                isSuccess = true;
            }
        } else {
            throw new JSONException("error to parse!");
        }
        if (isSuccess) {
            // On success "results" must be present; getString throws JSONException when it is
            // missing, even though status was 100.
            String data = jb.getString("results");
            response.data = data;
        } else {
            // A failure reply with no "error" field, or a null one, gets an empty error string
            // rather than null.
            if (!jb.isNull("error")) {
                String data = jb.getString("error");
                response.error = data;
            } else {
                response.error = "";
            }
        }

        LogUtil.debug(getClass(), response.toString());
    }

    /**
     * Receives the listener's code value as requestCode; a subclass usually reads response fields
     * or the result string here.
     */
    public abstract void onResponse(String result, int requestCode);

    /**
     * Also receives an empty message when a repeated 109 failure occurs after logout has already
     * run.
     */
    public abstract void onFailure(String message, int errorCode, int requestCode);

    /**
     * All merchant requests go to HttpConstants.BASE_URL followed by the given path.
     */
    private String getRawPathUrl(String uri) {
        // Used only by doGet and doPost; the enterprise and OA methods build their URLs from their
        // own base constants.
        return HttpConstants.BASE_URL + uri;
    }

    // **********************************************************************************************

    // 商家 Upload上传
    protected final void doUpload(String url, List<String> files, String key) {

        // Default multipart mode; every file is added under the same part name key with no index,
        // unlike the enterprise uploads.
        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        for (String path : files) {
            cbFile = new FileBody(new File(path));
            mpEntity.addPart(key, cbFile);
        }

        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        // Merchant uploads go to HttpConstants.BASE_URL, and no User-Agent header is added here.
        getHttpManager().doUpload(HttpConstants.BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Every file shares the part name key; "member_id" is added only when it is non-empty, and the
     * request goes to the enterprise base URL.
     */
    protected final void doHeadUpload(String url, List<String> files, String key, String member_id) {

        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        for (String path : files) {
            cbFile = new FileBody(new File(path));
            mpEntity.addPart(key, cbFile);
        }
        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            if (!TextUtils.isEmpty(member_id))
                mpEntity.addPart("member_id", new StringBody(member_id, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 企业端 修改商品的Upload上传，只上传有本地路径的图片
     */
    protected final void doOinReleaseUpload(String url, List<Banner> list, String key) {

        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        File mFile = null;
        // i walks the list while j counts only the added files, so the indices stay contiguous: if
        // only entries 0 and 2 have a non-null x2, the parts are key[0] and key[1].
        for (int i = 0, j = 0; i < list.size(); i++) {
            if (list.get(i).x2 != null) {
                mFile = new File(list.get(i).x2);
                cbFile = new FileBody(mFile);
                mpEntity.addPart(key + "[" + j + "]", cbFile);
                j++;
            } else {
                continue;
            }
        }
        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 企业端 Upload上传
     *
     * @param url
     * @param files
     * @param key
     */
    protected final void doOinUpload(String url, List<String> files, String key) {

        // Same indexed naming as the voice upload, with only the token code as an extra form
        // field.
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "",
                Charset.forName("UTF-8"));
        ContentBody cbFile = null;
        File mFile = null;
        for (int i = 0; i < files.size(); i++) {
            mFile = new File(files.get(i));
            cbFile = new FileBody(mFile);
            mpEntity.addPart(key + "[" + i + "]", cbFile);
            // Logs each file's name, length and absolute path through cbFile and mFile.
            Log.e("tag", "文件名：" + cbFile.getFilename() + ",文件大小：" + cbFile.getContentLength() + "，文件路径："
                    + mFile.getAbsolutePath() + ", 文件是否为空：");
        }
        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("tag", "上传图片尺寸" + mpEntity.getContentLength());
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 企业端 Upload上传
     *
     * @param url
     * @param files
     * @param key
     */
    protected final void doOinUpload(String url, List<String> files, String key, String company_id, String type,
                                     String from_type) {

        // Extends the indexed-file upload with company_id, from_type and type form fields, all
        // UTF-8 StringBody parts.
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "",
                Charset.forName("UTF-8"));
        ContentBody cbFile = null;
        for (int i = 0; i < files.size(); i++) {
            cbFile = new FileBody(new File(files.get(i)));
            mpEntity.addPart(key + "[" + i + "]", cbFile);
        }

        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            mpEntity.addPart("company_id", new StringBody(company_id, Charset.forName("UTF-8")));
            mpEntity.addPart("from_type", new StringBody(from_type, Charset.forName("UTF-8")));
            mpEntity.addPart("type", new StringBody(type, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 企业端 Upload上传
     *
     * @param url
     * @param files
     * @param key
     */
    protected final void doOinUpload(String url, List<String> files, String key, String company_id, String from_type) {

        // Same as the overload above without the "type" field.
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "",
                Charset.forName("UTF-8"));
        ContentBody cbFile = null;
        File mFile = null;
        for (int i = 0; i < files.size(); i++) {
            mFile = new File(files.get(i));
            cbFile = new FileBody(mFile);
            mpEntity.addPart(key + "[" + i + "]", cbFile);

        }

        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            mpEntity.addPart("company_id", new StringBody(company_id, Charset.forName("UTF-8")));
            mpEntity.addPart("from_type", new StringBody(from_type, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    //企业端下添加商品,img_id为String
    protected final void doOinSaveUpload(String url, String goods_id, List<Banner> list, String filedsName) {
        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        // Three counters: i walks the list, j numbers the file parts and k numbers the "img_id"
        // parts, so each sequence has no gaps. For entries A(x2 set, id null), B(x2 null, id "7")
        // and C(both set) the parts are file[0]=A, file[1]=C, img_id[0]="7", img_id[1]=C's id.
        for (int i = 0, j = 0, k = 0; i < list.size(); i++) {
            String path = list.get(i).x2;
            if (path != null) {
                File file = new File(path);
                cbFile = new FileBody(file);
                mpEntity.addPart(filedsName + "[" + j + "]", cbFile);
                j++;
            }
            String img_id = list.get(i).id;
            if (img_id != null) {
                try {
                    // k is incremented only after a successful addPart, so an id that failed to
                    // encode does not leave a hole in the img_id numbering.
                    mpEntity.addPart("img_id[" + k + "]", new StringBody(img_id, Charset.forName("UTF-8")));
                    k++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            // goods_id is sent once after all file and id parts, together with the token code.
            mpEntity.addPart("goods_id", new StringBody(goods_id, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }


    //img_id为String，按 from_type 附加 1:store_id, 2:company_id, 3:news_id
    protected final void doOinSaveStoreUpload(String url, String store_id, List<Banner> list, String filedsName, int from_type) {
        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        // The file and img_id numbering works exactly as in doOinSaveUpload.
        for (int i = 0, j = 0, k = 0; i < list.size(); i++) {
            String path = list.get(i).x2;
            if (path != null) {
                File file = new File(path);
                cbFile = new FileBody(file);
                mpEntity.addPart(filedsName + "[" + j + "]", cbFile);
                j++;
            }
            String img_id = list.get(i).id;
            if (img_id != null) {
                try {
                    mpEntity.addPart("img_id[" + k + "]", new StringBody(img_id, Charset.forName("UTF-8")));
                    k++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            // Any from_type other than 1, 2 or 3 sends no id field at all, only the key, the
            // images and the img_id parts.
            switch (from_type) {
                case 1:
                    mpEntity.addPart("store_id", new StringBody(store_id, Charset.forName("UTF-8")));
                    break;
                case 2:
                    mpEntity.addPart("company_id", new StringBody(store_id, Charset.forName("UTF-8")));
                    break;
                case 3:
                    mpEntity.addPart("news_id", new StringBody(store_id, Charset.forName("UTF-8")));
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    // 商家 创建相册Upload上传
    protected final void doAlbumUpload(String url, List<String> files, String albumId) {

        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        try {
            // All files are added under the single part name "photo"; album_id and key share this
            // try block, so an encoding failure on album_id would also skip the key field.
            for (String path : files) {
                cbFile = new FileBody(new File(path));
                mpEntity.addPart("photo", cbFile);
            }
            mpEntity.addPart("album_id", new StringBody(albumId, Charset.forName("UTF-8")));
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    //视频上传
    protected final void doVedioUpload(String url, String videoFile, String videoKey, String coverFile, String coverKey) {
        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        try {
            //视频上传
            cbFile = new FileBody(new File(videoFile));
            mpEntity.addPart(videoKey, cbFile);

            //视频封面上传
            cbFile = new FileBody(new File(coverFile));
            mpEntity.addPart(coverKey, cbFile);

            //key上传
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.O_IN_BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }


    // 商家 Upload上传
    protected final void doUpload(String url, List<String> files, String key, String album_id) {

        // album_id is optional and added only when non-empty; the request goes to the merchant
        // BASE_URL.
        MultipartEntity mpEntity = new MultipartEntity();
        ContentBody cbFile = null;
        for (String path : files) {
            cbFile = new FileBody(new File(path));
            mpEntity.addPart(key, cbFile);
        }

        try {
            mpEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            if (!TextUtils.isEmpty(album_id))
                mpEntity.addPart("album_id", new StringBody(album_id, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().doUpload(HttpConstants.BASE_URL + url, mpEntity);
        showLoadingProgressDialog(App.getInstance());
    }
    // **********************************************************************************************


    private void showLoadingProgressDialog(Context context) {
        // Show and hide share one broadcast that differs only in the "state" extra, true or false.
        sendBroadcast(context, true);
    }

    private void dismissProgressDialog(Context context) {
        sendBroadcast(context, false);
    }

    /**
     * The action is the app's package name plus ".broadcast", so only receivers registered for
     * that action see it; the "intent" extra is the constant 0x00009000 and "state" carries show
     * or hide.
     */
    private void sendBroadcast(Context context, Boolean isShow) {
        if (!mIsShowLoading) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent infoIntent = new Intent();
            infoIntent.setAction(packageInfo.packageName + ".broadcast");
            infoIntent.putExtra("intent", 0x00009000);
            infoIntent.putExtra("state", isShow);
            context.sendBroadcast(infoIntent);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("HttpBiz", e.getMessage());
        }
    }


    /**
     * The setting is checked at broadcast time, so turning it off after a request has started also
     * suppresses that request's hide broadcast.
     */
    public void isShowLoading(boolean isShow) {
        mIsShowLoading = isShow;
    }
    public void addRequestCode(int requestCode) {
        // Forces lazy creation so the direct field access on the next line never meets a null
        // manager.
        getHttpManager();
        mHttpManager.addRequestCode(requestCode);
    }


    /**
     * 解析JSON数据
     *
     * @param jsonData
     * @param cls
     * @param <T>
     * @return
     */
    protected static <T> T parse(String jsonData, Class<T> cls) {
        // Returns null when the JSON is malformed, or when Gson maps the input to null, so callers
        // must check before use.
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonData, cls);
        } catch (JsonSyntaxException e) {
            LogUtil.error(cls, "hupa Gson解析失败：" + e.getMessage());
        }
        return t;
    }

    protected static <T> List<T> parseList(String jsonData, Type cls) {

        // Catches every exception and returns the initial empty list in that case; Gson can still
        // return null when the input is null or empty.
        List<T> info = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            info = gson.fromJson(jsonData, cls);

        } catch (JsonSyntaxException e) {
            Log.e(TAG, "hupa gson解析失败1：" + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "hupa gson解析失败2：" + e.getMessage());
        }
        return info;
    }

    /**
     * 解析JSON数据
     *
     * @param jsonData
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList(String jsonData, Class<T> cls) {
        List<T> lists = new ArrayList<T>();
        try {
            // Each array element is converted separately with cls; on a JsonSyntaxException the
            // list returned holds the elements converted before the failure.
            JsonArray arry = new JsonParser().parse(jsonData).getAsJsonArray();
            for (JsonElement jsonElment : arry) {
                Gson gson = new Gson();
                T t = gson.fromJson(jsonElment, cls);
                lists.add(t);
            }
        } catch (JsonSyntaxException e) {
            LogUtil.error(cls, "hupa Gson解析失败：" + e.getMessage());
        }
        return lists;
    }

    /**
     * 将实体类转换为json数据
     *
     * @param obj 实体类
     * @return
     */
    protected static String toJson(Object obj) {
        // A new Gson per call with default settings, the same as in the parsing helpers.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }


    /**
     * Delegates to the shared manager, creating it if needed, so the timeout applies to every
     * later request from this instance.
     */
    protected void setConnectionTime(int time) {
        getHttpManager().setConnectionTime(time);
    }

    /**
     * 拼接请求路径
     *
     * @param url
     * @param isBoo false 没有加密时
     */
    private void printURL(String url, JSONObject jsonObject, String postType, boolean isBoo) {
        // Writes two log lines: the URL with the raw JSON, and the request headers with the token
        // shown as asterisks.
        Log.i("请求地址", url + "-----------" + jsonObject);
        LogHupa.iLogHupaURL("Accept :application/json  Content-Type :application/json " + " key :***"
                + "  version :" + String.valueOf(UpdateManager.getVersionCode(App.getInstance()
                .getApplicationContext())));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请求类型 :" + postType + "   ").append(url);

        // Builds a query-string-like line: for URL ".../a" and {"x":1,"y":2} the unencrypted log
        // is "请求类型 :post   .../a?x=1&y=2".
        if (!url.contains("?")) {
            stringBuilder.append("?");
        }
        if (isBoo) {
            // In encrypted mode the whole JSON body is encrypted with AesUtil.encrypt and logged
            // as a single "data=" pair.
            String data = AesUtil.encrypt(jsonObject.toString());

                LogHupa.iLogHupaURL(stringBuilder.toString() + "data=" + data);

        } else {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = null;
                try {
                    // If a key cannot be read, the value stays null and is logged as "null".
                    value = jsonObject.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stringBuilder.append(key).append("=").append(value);
                // "&" is appended only when another key follows, so the log line never ends with a
                // separator.
                if (iterator.hasNext()) {
                    stringBuilder.append("&");
                }
            }
            LogHupa.iLogHupaURL(stringBuilder.toString());
        }
    }



}
