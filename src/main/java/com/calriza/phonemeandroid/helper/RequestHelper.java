/*
 * Builds one encrypted JSON POST request per instance. The constructor AES-encrypts the payload,
 * wraps it as the "data" field, and adds token, language, device ID and platform headers. It then
 * prepares an OkHttp call on a client of its own, and request enqueues that call with the caller's
 * callback.
 */
package com.calriza.phonemeandroid.helper;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.utils.AesUtils;
import com.calriza.phonemeandroid.utils.DeviceUtils;
import com.calriza.phonemeandroid.utils.HttpLogInterceptor;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求帮助类
 * <p>
 * Use:
 * 请求网络
 */
public class RequestHelper {
    /** The one AES key and IV of both directions (Back decrypts replies with them), 16 characters each. */
    public static final String AES_KEY = System.getProperty("backend.aesKey", "aes-key-16-chars");
    /**
     * Both values come from system properties when set, else from the built-in defaults.
     */
    public static final String AES_IV = System.getProperty("backend.aesIv", "aes-iv-16-chars!");
    private RequestBody requestBody;
    private OkHttpClient httpClient;
    private Request request;
    private Call call;

    public RequestHelper(String domain, String path, String data) {
        String newData = AesUtils.encrypt(data, AES_KEY, AES_IV);
        JSONObject object = new JSONObject();
        object.put("data", newData);

        // Stays empty when logged out, so the token header is still sent, just blank.
        String token = "";
        if (AccountManage.getInstance().isLogin()) {
            token = AccountManage.getInstance().getSaveAccount().getToken();
        }
        String language = LanguageUtils.getCurrentLocaleStr();
        String deviceID = DeviceUtils.getDeviceId();

        // 不输出token的明文
        LogUtils.d("token = " + (token == null || token.isEmpty() ? token : "***"));
        LogUtils.d("language = " + language);
        LogUtils.d("deviceId = " + deviceID);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect waits up to 10 s; reads and writes up to 15 s each.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.addInterceptor(new HttpLogInterceptor());

        // Only host names that appear within the fixed API address string go on to the platform's
        // default check; any other host is refused.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if ("http://api.example/appApi/".contains(hostname)) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                } else {
                    return false;
                }
            }
        });

        httpClient = builder.build();
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        request = new Request.Builder().url(domain + path).post(requestBody)
                .addHeader("token", token).addHeader("language", language).addHeader("deviceId", deviceID)
                .addHeader("platform", "android").build();

        // Created once here; OkHttp accepts one execution per call, so each instance sends at most
        // one request.
        call = httpClient.newCall(request);
    }

    /**
     * 请求网络
     *
     * @param callback 回调
     */
    public void request(Callback callback) {
        // A null callback sends nothing, because the call is only enqueued when there is a
        // callback to receive the result.
        if (callback != null) {
            call.enqueue(callback);
        }
    }
}
