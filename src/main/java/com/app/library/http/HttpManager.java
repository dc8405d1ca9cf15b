/*
 * Base HTTP client that turns GET, POST, PUT and upload calls into a Response object and runs it
 * on a background HttpTask. Each path checks connectivity first: when offline it shows a toast,
 * calls the listener's onFailure with -1 as status and request code, and starts no task. A
 * subclass must supply parseResponse, which turns a status-200 reply into the final Response. The
 * result comes back on the listener as onResponse or onFailure. A request code set with
 * addRequestCode is copied into the next request, and executeAsync then puts it back to the
 * default.
 */
package com.app.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.app.library.utils.AesUtil;
import com.app.library.utils.AppUtil;
import com.app.library.utils.AsyncTaskEx;
import com.app.library.utils.ContextUtils;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetListUtils;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>HTTP工具类</p>
 * <p><b>Note:您需要同时实现{@link HttpManager}和{@link OnHttpListener}接口，并且自己复写其抽象方法以实现对回调数据的处理</b></p>
 */
public abstract class HttpManager {

    private static final String ERROR_PARSE = "无法解析数据";
    private static final String ERROR_NOT_NETWORK = "无法连接到网络";
    private static final String ERROR_FAIL_CONNECTION = "连接超时";
    private static final String ERROR_OTHER = "出现错误了";

    private OnHttpListener listener;
    private HttpConfig mHttpConfig;
    /**
     * Copied into each Response so the listener can tell replies apart; it starts at the default
     * value from the constructor.
     */
    private int requestCode;
    /**
     * One pair of fields for the whole manager, so with overlapping requests the logged duration
     * is measured from the most recent start.
     */
    private long starttime = 0;
    private long endtime = 0;


    /**
     * the constructor without parameter
     */
    public HttpManager() {
        mHttpConfig = HttpConfig.getDefault();
        requestCode = -8802712;
    }

    /**
     * the constructor with parameter
     */
    public HttpManager(OnHttpListener listener) {
        this();
        this.listener = listener;
    }

    /**
     * 发送一个Get请求
     *
     * @param url    Will expand the UriTemplate path(s) using these name-value pairs.
     * @param values Will expand the UriTemplate path(s) using these name-value pairs.
     */
    public final void doGet(String url, Object... values) {
        // The values both expand the URL template and, through Arrays.toString, become part of the
        // task tag.
        executeAsync(0, buildURL(url, values), null, Arrays.toString(values));
    }

    /**
     * 发送一个Post请求
     *
     * @param url    路径
     * @param params 参数
     */
    public final void doPost(String url, List<NameValuePair> params) {
        execute(4, url, params);
    }

    /**
     * 设置AES加密
     *
     * @param url:请求地址
     * @param params:参数
     * @param isAES:是否开启AES
     */
    public final void doPost(String url, JSONObject params, boolean isAES, Context mContext) {
        // On any exception the stack trace is printed and nothing is sent, so the listener gets no
        // callback.
        try {
            int versionCode = AppUtil.getVersionCode(mContext);
            if (isAES) {
                JSONObject obj = new JSONObject();
                // The encrypted form sends only a wrapper object: the encrypted text of params
                // under "data", "s" set to 1, and the version code as a string (for example 12
                // becomes "12").
                obj.put("data", AesUtil.encrypt(params.toString()));
                obj.put("s", 1);
                obj.put("version", versionCode + "");
                execute(4, url, obj);
            } else {
                // Without encryption the keys are written into the caller's own params object,
                // with "s" set to 2.
                params.put("s", 2);
                params.put("version", versionCode + "");
                execute(4, url, params);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送一个Post请求
     *
     * @param url        路径
     * @param jsonObject 参数
     */
    public final void doPost(String url, JSONObject jsonObject, Context context) {
        doPost(url, jsonObject, false, context);
    }

    /**
     * 发送一个Put请求
     *
     * @param url    路径
     * @param params 参数
     */
    public final void doPut(String url, List<NameValuePair> params) {
        execute(2, url, params);
    }

    /**
     * 发送一个Put请求
     *
     * @param url        路径
     * @param jsonObject 参数
     */
    public final void doPut(String url, JSONObject jsonObject) {
        execute(2, url, jsonObject);
    }

    /**
     * 去执行一个请求
     *
     * @param httpMethod post or put
     * @param requestUrl 请求路径
     * @param nameValues 之前name->value形式的请求参数
     */
    private void execute(int httpMethod, String requestUrl, List<NameValuePair> nameValues) {
        UrlEncodedFormEntity temp = null;
        if (nameValues != null) {
            LogUtil.info(getClass(), "params:" + nameValues.toString());
            try {
                // If the encoding fails, the entity stays null and the request still goes out
                // without a body.
                temp = new UrlEncodedFormEntity(nameValues, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                temp = null;
            }
        }
        // String.valueOf turns a null list into the text "null", which then becomes part of the
        // task tag.
        executeAsync(httpMethod, requestUrl, temp, String.valueOf(nameValues));
    }

    /**
     * 执行一个请求
     *
     * @param httpMethod post or put
     * @param requestUrl 请求路径
     * @param nameValues json 形式的参数
     */
    private void execute(int httpMethod, String requestUrl, JSONObject nameValues) {
        StringEntity temp = null;
        if (nameValues != null) {
            LogUtil.iUrlOrRequestTime(getClass(), "params---" + nameValues.toString());
            try {
                temp = new StringEntity(nameValues.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                temp = null;
            }
        }
        executeAsync(httpMethod, requestUrl, temp, String.valueOf(nameValues));
    }

    /**
     * 执行文件上传
     */
    public final void doUpload(String url, MultipartEntity multipart) {

        // When offline, the status and request code are both -1 and no task starts.
        if (!NetworkUtil.isNetworkConnected(ContextUtils.getApplicationContext())) {
            if (listener != null) {
                listener.onFailure("当前网络不可用，请检查网络设置", -1, -1);
            }
            ToastUtil.show(ContextUtils.getApplicationContext(), "当前网络不可用，请检查网络设置");
            return;
        }

        String requestUrl = url;
        Response response = new Response();
        // Method code 4 matches the one the POST paths use, and requestType 1 sends doInBackground
        // to the upload branch.
        response.httpMethod = 4;
        response.requestCode = requestCode;
        response.requestUrl = requestUrl;
        response.entity = multipart;
        response.requestType = 1;
        new HttpTask(url).execute(response);
    }

    /**
     * <p> Parse an InputStream into String.</p>
     */
    public String convertToString(InputStream inputStream) {

        StringBuffer sb = new StringBuffer();
        String line = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((line = reader.readLine()) != null) {
                // A newline is appended after every line, including the last, and an IOException
                // silently ends reading with whatever has been read so far.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * Execute request asynchronous.
     */
    private void executeAsync(int httpMethod, String requestUrl,
                              HttpEntity postParams, String info) {

        if (!NetworkUtil.isNetworkConnected(ContextUtils.getApplicationContext())) {
            ToastUtil.show(ContextUtils.getApplicationContext(), "当前网络不可用，请检查网络设置");
            if (listener != null) {
                listener.onFailure("当前网络不可用，请检查网络设置", -1, -1);
            }
            return;
        }
        starttime = System.currentTimeMillis();
        LogUtil.iUrlOrRequestTime(getClass(), "rawPath---" + requestUrl);
        Response response = new Response();
        response.httpMethod = httpMethod;
        response.requestCode = requestCode;
        response.requestUrl = requestUrl;
        response.entity = postParams;
        // The tag joins the URL and the parameter text, so two requests with the same URL but
        // different parameters get different tags.
        HttpTask task = new HttpTask(requestUrl + info);
        task.execute(response);
        // The running task is handed to NetListUtils after it has started.
        NetListUtils.getInstance().setNetList(task);
        // Putting the default back here means a code from addRequestCode applies to a single
        // executeAsync request only.
        requestCode = -8802712;
    }

    /**
     * <p> Create a full URL using a template URL and a set of variables. </p>
     */
    public String buildURL(String uriTemplate, Object... values) {
        if (values != null) {
            // Passing null values returns the template unchanged.
            return new UriTemplate(uriTemplate).expand(values).toString();
        } else {
            return uriTemplate;
        }
    }

    /**
     * <p> 添加请求头信息</p>
     */
    public void addHeader(String key, String value) {
        mHttpConfig.addHeader(key, value);
    }

    /**
     * <p> 作为本次请求的记号，以便拦截器分辨哪些响应。</p>
     */
    public void addRequestCode(int requestCode) {
        // This must be called before the request method, since the code is read when the Response
        // is built.
        this.requestCode = requestCode;
    }

    /**
     * <p> 连接超时设置</p>
     *
     * @param connectionTime 超时时间
     */
    public void setConnectionTime(int connectionTime) {
        mHttpConfig.setConnectionTime(connectionTime);
    }

    /**
     * 设置当前的拦截器
     */
    public void setListener(OnHttpListener listener) {
        this.listener = listener;
    }

    /**
     * 作为基本的网络工作线程，接受一个标识，请求参数(如果是post/put)，和请求方式
     */
    public class HttpTask extends AsyncTaskEx<Response, Void, Response> {

        private String tag = "";

        public String getTag() {
            return tag;
        }

        public HttpTask(String tag) {
            this.tag = tag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Response... params) {
            // Only the first Response is used, and requestType picks the plain or the upload
            // server call.
            Response mResponse = params[0];
            try {
                switch (mResponse.requestType) {
                    case 0:
                        mResponse = Server.request(mResponse, mHttpConfig);
                        break;
                    case 1:
                        mResponse = Server.requestUpload(mResponse, mHttpConfig);
                        break;
                }
                // 表示返回的数据
                LogUtil.iUrlOrRequestTime(getClass(), "response---" + mResponse.requestUrl + "\n" + mResponse.data);
                // Any status other than 200 returns the raw Response without calling
                // parseResponse, and its error may still be null.
                if (mResponse.statusCode == 200) {
                    return parseResponse(mResponse);
                }
            } catch (JSONException e) {
                mResponse.error = ERROR_PARSE;
            } catch (HttpHostConnectException e) {
                mResponse.error = ERROR_NOT_NETWORK;
            } catch (IOException e) {
                mResponse.error = ERROR_FAIL_CONNECTION;
            } catch (RuntimeException e) {
                mResponse.error = ERROR_OTHER;
            } catch (Exception e) {
                // Exceptions thrown by parseResponse go through the same mapping, so a
                // JSONException there is reported as a parse error.
                mResponse.error = ERROR_OTHER;
            }
            return mResponse;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            try {
                if (listener != null) {
                    // Nothing happens when no listener is set, and that includes the timing log.
                    endtime = System.currentTimeMillis();
                    LogUtil.iUrlOrRequestTime(getClass(), "请求总共用时---" + (endtime - starttime) + " start--" + starttime + "  end--" + endtime);
                    if (response.isResponseOk) {
                        listener.onResponse(response.data, response.responseCode, response.requestCode);
                    } else {
                        if (response.error != null) {
                            LogUtil.error(getClass(), response.error + "---" + "response error---" + response.requestUrl + "\n" + response.data);
                        }
                        if (!TextUtils.isEmpty(response.data)) {
                            // The failure code comes from the body's "status" field rather than
                            // the HTTP code: for a body of {"status":401} the listener gets
                            // onFailure(error, 401, requestCode).
                            JSONObject jsonObject = new JSONObject(response.data);
                            int code = jsonObject.getInt("status");
                            listener.onFailure(response.error, code, response.requestCode);
                        } else {
                            listener.onFailure(response.error,
                                    response.responseCode, response.requestCode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This is reached when the body is not JSON or has no "status", and it falls back
                // to reporting the response code.
                if (!response.isResponseOk) {
                    listener.onFailure(response.error,
                            response.responseCode,
                            response.requestCode);
                }
            }
        }
    }

    /**
     * http请求返回之后，解析成JSONDATA
     */
    public abstract Response parseResponse(Response response) throws Exception;

}
