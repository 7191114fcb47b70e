/*
 * Implements NetRequestContract's server calls as an HTTP client of one backend whose base URL is
 * domain. Most methods build a body from a Req bean or a JSONObject, turn it into a string with
 * toString, log it, and hand the path and body to a new RequestHelper. The upload, rate-data and
 * download methods build their own OkHttpClient and request instead. Where a method takes a Back,
 * the raw reply text goes to back.backAndHandler and a network failure goes to
 * handlerNetOnFailureBack as code -10010. The saved account in AccountManage is the only outside
 * state read, for upload headers and for the sip and password in ad and points calls.
 */
package com.calriza.phonemeandroid.manager;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.req.ReqAccountInfoBean;
import com.calriza.phonemeandroid.bean.req.ReqBCNumberBean;
import com.calriza.phonemeandroid.bean.req.ReqBCPlanBean;
import com.calriza.phonemeandroid.bean.req.ReqBuildOrderBean;
import com.calriza.phonemeandroid.bean.req.ReqBuyPointSuiteBean;
import com.calriza.phonemeandroid.bean.req.ReqChangePwdBean;
import com.calriza.phonemeandroid.bean.req.ReqCheckInBean;
import com.calriza.phonemeandroid.bean.req.ReqFeedbackBean;
import com.calriza.phonemeandroid.bean.req.ReqForgetPwdBean;
import com.calriza.phonemeandroid.bean.req.ReqFunctionNumBean;
import com.calriza.phonemeandroid.bean.req.ReqMyNumberBean;
import com.calriza.phonemeandroid.bean.req.ReqOrderRecordBean;
import com.calriza.phonemeandroid.bean.req.ReqSetFunctionNumBean;
import com.calriza.phonemeandroid.bean.req.ReqSetTransferBean;
import com.calriza.phonemeandroid.bean.req.ReqSignIn2Bean;
import com.calriza.phonemeandroid.bean.req.ReqSignInBean;
import com.calriza.phonemeandroid.bean.req.ReqSignUp2Bean;
import com.calriza.phonemeandroid.bean.req.ReqSignUpBean;
import com.calriza.phonemeandroid.bean.req.ReqSmsSendBean;
import com.calriza.phonemeandroid.bean.req.ReqUpdateFcmTokenBean;
import com.calriza.phonemeandroid.bean.req.ReqUpdateNumBean;
import com.calriza.phonemeandroid.bean.req.ReqUpdateReadBean;
import com.calriza.phonemeandroid.bean.req.ReqVerifyOrderBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.db.DBOrderRecordBean;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.BackFile;
import com.calriza.phonemeandroid.helper.RequestHelper;
import com.calriza.phonemeandroid.helper.UnprocessBack;
import com.calriza.phonemeandroid.utils.DateUtils;
import com.calriza.phonemeandroid.utils.DeviceUtils;
import com.calriza.phonemeandroid.utils.FileUtils;
import com.calriza.phonemeandroid.utils.LanguageUtils;
import com.calriza.phonemeandroid.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Has no instance fields. Each method keeps what it needs in locals that its anonymous callback
 * captures, and the only shared values are the static host and domain constants.
 */
public class INetRequestImp extends NetRequestContract {
    private static final String TAG = INetRequestImp.class.getSimpleName();
    /**
     * Read only to build the default value of domain below, so changing it moves every endpoint
     * unless the backend.url property is set.
     */
    public static final String host = "voice-backend.example";
    /**
     * Every endpoint path is appended straight after this prefix, which already ends in a slash.
     * New paths must therefore not start with one, or the URL gets a double slash. The system
     * property "backend.url" replaces it, e.g. to point a run or a test at this machine.
     */
    public static final String domain = System.getProperty("backend.url", "https://" + host + "/appApi/");

    /**
     * Registers this device using device and build data alone; no user input goes into the body.
     * Platform, package name, version "1.2.0" and version code 20 are literals repeated in several
     * methods of this class, so a version change must edit each copy. The country code comes from
     * DeviceUtils.getCountryIso with the application instance as context.
     */
    @Override
    public void reqSignUp(Back back) {
        ReqSignUpBean bean = new ReqSignUpBean();
        bean.setPlatform("android");
        bean.setPk("com.calriza.phonemeandroid");
        bean.setDeviceId(DeviceUtils.getDeviceId());
        bean.setVersion("1.2.0");
        bean.setVersionCode(20);
        bean.setIso(DeviceUtils.getCountryIso(App.getInstance()));
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSignUp reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/signUp/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, such as a timeout or a lost connection, reaches the caller only
                // as code -10010 with the localized network-error text. The exception itself is
                // dropped.
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time. No status check is made here: whatever text arrives is
                // passed raw to back.backAndHandler, which does any parsing.
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Asks for a single number in the given country for userId. Platform and version are sent as
     * fixed literals beside the caller's two values, and back must be non-null.
     */
    @Override
    public void get0neByIso(String userId, String iso, Back back) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("iso", iso);
        object.put("platform", "android");
        object.put("version", "1.2.0");
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSignUp reqStr = " + reqStr);
        // The three literals join to "phoneNumber/getOneByIso/". The empty middle piece adds
        // nothing, and the result is a different path from reqNumber's "phoneNumber/getByIso/".
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/getOne" +
                "" +
                "ByIso/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Signs in with a sip identifier and password plus device and build data. Only the method name
     * is logged, not the body that carries the password.
     */
    @Override
    public void reqSignIn(String sip, String password, Back back) {
        ReqSignInBean bean = new ReqSignInBean();
        bean.setDeviceId(DeviceUtils.getDeviceId());
        bean.setPk("com.calriza.phonemeandroid");
        bean.setPlatform("android");
        bean.setVersion("1.2.0");
        bean.setVersionCode(20);
        bean.setSip(sip);
        bean.setPassword(password);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSignIn");
        RequestHelper requestHelper = new RequestHelper(domain, "user/signIn/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Unlike most methods here, it takes platform from the caller instead of using the "android"
     * literal, and it logs nothing before sending.
     */
    @Override
    public void reqNumCountry(String userId, String platform, Back back) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("platform", platform);
        String reqStr = object.toString();
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/countryList/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends only the country code. A null iso is put into the JSONObject as given, and how it is
     * rendered is left to JSONObject.toString.
     */
    @Override
    public void reqStateList(String iso, Back back) {
        JSONObject object = new JSONObject();
        object.put("iso", iso);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqStateList reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/stateList/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * The six arguments go into ReqBCNumberBean without any check. A null pattern or areaCode, or
     * a size of zero or below, is passed on as given, and the request text is whatever the bean's
     * toString produces from them.
     */
    @Override
    public void reqNumber(String iso, String region, String pattern, String areaCode, int size, Back back) {
        ReqBCNumberBean bean = new ReqBCNumberBean();
        bean.setIso(iso);
        bean.setRegion(region);
        bean.setSize(size);
        bean.setPattern(pattern);
        bean.setAreaCode(areaCode);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqNumber reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/getByIso/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }

        });
    }

    /**
     * Carries only the email. This path, like those of resetPassword and forgetPassword below, has
     * no trailing slash, so the URL ends in "user/sendSignUpCaptcha".
     */
    @Override
    public void sendSignUpCaptcha(String email, Back back) {
        JSONObject object = new JSONObject();
        object.put("email", email);
        String reqStr = object.toString();
        RequestHelper requestHelper = new RequestHelper(domain, "user/sendSignUpCaptcha", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends the captcha and the new password as a flat JSON object to "user/resetPassword" with no
     * trailing slash. reqResetPassword further down builds the same keys but posts to
     * "user/resetPassword/", and neither method logs its body.
     */
    @Override
    public void resetPassword(String captcha, String password, Back back) {
        JSONObject object = new JSONObject();
        object.put("captcha", captcha);
        object.put("password", password);
        String reqStr = object.toString();
        RequestHelper requestHelper = new RequestHelper(domain, "user/resetPassword", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Carries only the email to "user/forgetPassword" without a trailing slash. reqForgetPassword
     * builds its body through ReqForgetPwdBean and posts to the slash-terminated path instead.
     */
    @Override
    public void forgetPassword(String email, Back back) {
        JSONObject object = new JSONObject();
        object.put("email", email);
        String reqStr = object.toString();
        RequestHelper requestHelper = new RequestHelper(domain, "user/forgetPassword", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Creates an account from the caller's credentials and names, plus the same device and build
     * data as reqSignUp. Here versionCode is the string "20", where reqSignUp sets the int 20.
     * msgtag and nickName are always empty strings.
     */
    @Override
    public void signUp2(String accountId, String password, String firstName, String lastName, String captcha, String accountType, String sip, Back back) {
        ReqSignUp2Bean bean = new ReqSignUp2Bean();
        bean.setMsgtag("");
        bean.setPlatform("android");
        bean.setPk("com.calriza.phonemeandroid");
        bean.setDeviceId(DeviceUtils.getDeviceId());
        bean.setVersion("1.2.0");
        bean.setVersionCode("20");
        bean.setIso(DeviceUtils.getCountryIso(App.getInstance()));
        // The caller's accountType is translated before sending. The single value tested here
        // yields "5", and every other value, null included, yields "1". Calling equals on the
        // literal keeps a null accountType from throwing.
        if ("google".equals(accountType)){
            bean.setAccountType("5");
        } else {
            bean.setAccountType("1");
        }
        bean.setAccountId(accountId);
        bean.setPassword(password);
        bean.setFirstName(firstName);
        bean.setLastName(lastName);
        bean.setNickName("");
        bean.setCaptcha(captcha);
        bean.setSip(sip);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSignUp");
        RequestHelper requestHelper = new RequestHelper(domain, "user/signUp2/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }

        });
    }

    /**
     * Unlike signUp2, it sends accountType exactly as the caller gives it, without the "5"/"1"
     * translation. It also sends the device country code, which reqSignIn does not.
     */
    @Override
    public void signIn2(String accountId, String password, String accountType, String autoLogin, Back back) {
        ReqSignIn2Bean bean = new ReqSignIn2Bean();
        bean.setMsgtag("");
        bean.setDeviceId(DeviceUtils.getDeviceId());
        bean.setPk("com.calriza.phonemeandroid");
        bean.setPlatform("android");
        bean.setVersion("1.2.0");
        bean.setVersionCode("20");
        bean.setAccountType(accountType);
        bean.setAccountId(accountId);
        bean.setPassword(password);
        // autoLogin is sent unchanged.
        bean.setAutoLogin(autoLogin);
        bean.setIso(DeviceUtils.getCountryIso(App.getInstance()));
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSignIn");
        RequestHelper requestHelper = new RequestHelper(domain, "user/signIn2/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends only the country code in a ReqBCPlanBean. The reply text goes to back unparsed.
     */
    @Override
    public void reqPlan(String iso, Back back) {
        ReqBCPlanBean bean = new ReqBCPlanBean();
        bean.setIso(iso);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqNumber reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/getRentSuite/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Does two separate things. It enqueues the order-creation request, whose reply goes to back,
     * and it builds a DBOrderRecordBean that it returns at once, before any reply. The returned
     * record therefore holds only the arguments, the local time and the login sip, and no data
     * from the server.
     */
    @Override
    public DBOrderRecordBean reqBuildOrder(Double price, String priceText, String currencyCode, String productId
            , int orderType, String phoneNumber, String phoneNumberIso,
                                           String suiteId, String planName, Back back) {
        ReqBuildOrderBean bean = new ReqBuildOrderBean();
        bean.setPrice(price);
        bean.setCurrencyCode(currencyCode);
        bean.setProductId(productId);
        bean.setOrderType(orderType);
        bean.setPhoneNumber(phoneNumber);
        bean.setPhoneNumberIso(phoneNumberIso);
        bean.setSuiteId(suiteId);
        // priceText and planName are never put in the bean. The server receives only the numeric
        // price, the currency code and the order fields; those two values end up only in the
        // returned record.
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqBuildOrder reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "order/create/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
        // The record is built after the request is enqueued, so it exists whether or not the
        // request later fails. Nothing in this method stores it; keeping it is up to the caller.
        DBOrderRecordBean recordBean = new DBOrderRecordBean();
        recordBean.setOrderType(orderType);
        // The status starts at -1 and is not changed anywhere in this class.
        recordBean.setOrderStatus(-1);
        // The creation time is the device clock at the moment of the call, formatted by DateUtils
        // with the pattern given. It is not a server time.
        recordBean.setCreateTime(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        recordBean.setProductId(productId);
        recordBean.setPriceText(priceText);
        recordBean.setPrice(price);
        recordBean.setCurrency(currencyCode);
        recordBean.setPlanName(planName);
        recordBean.setNumber(phoneNumber);
        recordBean.setIso(phoneNumberIso);
        // userSip is filled only when AccountManage reports a login. A record made while logged
        // out leaves it unset, so that record cannot be tied to an account through this field.
        if (AccountManage.getInstance().isLogin()) {
            recordBean.setUserSip(AccountManage.getInstance().getSaveAccount().getSip());
        }
        return recordBean;
    }

    /**
     * Posts the purchase details (productId, orderNo, purchaseToken, environment, transactionId)
     * together with the package name and device ID. Only the method name is logged, once through
     * each of LogUtils' two log calls, and never the token.
     */
    @Override
    public void reqVerifyOrder(String productId, String orderNo, String purchaseToken, String environment, String transactionId, Back back) {
        ReqVerifyOrderBean bean = new ReqVerifyOrderBean();
        bean.setProductId(productId);
        bean.setOrderNo(orderNo);
        bean.setPurchaseToken(purchaseToken);
        bean.setEnvironment(environment);
        bean.setTransactionId(transactionId);
        bean.setPk("com.calriza.phonemeandroid");
        bean.setDeviceId(DeviceUtils.getDeviceId());
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqVerifyOrder");
        LogUtils.e("reqVerifyOrder");
        RequestHelper requestHelper = new RequestHelper(domain, "order/googlePayBuy/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends one phone number in a ReqMyNumberBean to "phoneNumber/list/". back must be non-null.
     */
    @Override
    public void reqMyNumber(String phoneNumber, Back back) {
        ReqMyNumberBean bean = new ReqMyNumberBean();
        bean.setPhoneNumber(phoneNumber);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqVerifyOrder reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/list/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Only nickname is null-checked, and a null becomes "" so the bean always holds a string.
     * muteFlag and airplaneModeFlag are sent as the ints given, with no range check, and
     * phoneNumberId goes in as a long.
     */
    @Override
    public void reqUpdateNumData(long phoneNumberId, String nickname, int muteFlag, int airplaneModeFlag, Back back) {
        ReqUpdateNumBean bean = new ReqUpdateNumBean();
        bean.setPhoneNumberId(phoneNumberId);
        if (nickname == null) {
            nickname = "";
        }
        bean.setNickname(nickname);
        bean.setMuteFlag(muteFlag);
        bean.setAriplaneModeFlag(airplaneModeFlag);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqUpdateNumData reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/update/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Bypasses RequestHelper and builds its own client, multipart body and headers. Any settings
     * RequestHelper applies therefore do not reach this upload, and the four headers below are set
     * by hand.
     */
    @Override
    public void reqUploadHeader(int type, String filePath, Back back) {
        // A missing saved account or a null token gives an empty token header rather than none.
        // OkHttp rejects a null header value, so without this default addHeader would throw.
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        String token = "";
        if (accountBean != null && accountBean.getToken() != null) {
            token = accountBean.getToken();
        }
        String language = LanguageUtils.getCurrentLocaleStr();
        String deviceId = DeviceUtils.getDeviceId();
        // This client waits 10 s to connect and 15 s to read or write. reqUploadImages and
        // uploadVoiceMail use 15 s and 20 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // Hostname check for this client: the TLS session is accepted only when the peer hostname
        // occurs as a substring of domain and its certificate is valid for it. A request to a host
        // not contained in domain fails in onFailure.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (INetRequestImp.domain.contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        OkHttpClient httpClient = builder.build();

        // filePath is not checked for existence. The file is read only when the body is written,
        // so a missing or unreadable file surfaces as an IOException during the call and reaches
        // onFailure as -10010.
        File file = new File(filePath);
        MediaType contentType = MediaType.parse("image");
        RequestBody fileBody = RequestBody.create(contentType, file);
        // The form field is named "file" and its filename is the full filePath. reqUploadImages
        // and uploadVoiceMail send only file.getName().
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", filePath, fileBody);
        MultipartBody multipartBody = multipartBuilder.build();

        Request request = new Request.Builder()
                .url(domain + "upload/image/")
                .post(multipartBody)
                .addHeader("token", token)
                .addHeader("language", language)
                .addHeader("deviceId", deviceId)
                .addHeader("platform", "android")
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run on a
        // background thread, not on the thread that called this method.
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handlerNetOnFailureBack(back);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        back.backAndHandler(responseStr);
                    }
                });
    }

    /**
     * Uploads several images in one multipart request: a "type" field of "2", then one "file" part
     * per Uri in list order. An empty list still sends a request carrying only the type field,
     * while a null list throws NullPointerException at the loop before anything is sent.
     */
    @Override
    public void reqUploadImages(List<Uri> pathList, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        String token = "";
        if (accountBean != null && accountBean.getToken() != null) {
            token = accountBean.getToken();
        }
        String language = LanguageUtils.getCurrentLocaleStr();
        String deviceId = DeviceUtils.getDeviceId();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // Same check as in reqUploadHeader. With the default domain, the host
        // "voice-backend.example" passes once its certificate matches, and a host whose name does
        // not occur inside the domain string gets false.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (INetRequestImp.domain.contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        OkHttpClient httpClient = builder.build();

        List<File> fileList = new ArrayList<>();
        for (Uri uri : pathList) {
            LogUtils.d("---uri----", "" + uri);
            // Each Uri is turned into a filesystem path by FileUtils.getRealFilePath. If that
            // returns null, new File throws NullPointerException on the calling thread and no part
            // of the upload is sent.
            File file = new File(FileUtils.getRealFilePath(App.getInstance(), uri));
            fileList.add(file);
        }

        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        builder1.addFormDataPart("type", "2");
        // Every part has the field name "file", so the body carries repeated parts of the same
        // name, told apart only by their filenames.
        for (File file : fileList) {
            builder1.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image"), file));
        }
        MultipartBody requestBody = builder1.build();
        Request request = new Request.Builder()
                .url(domain + "upload/images/")
                .post(requestBody)
                .addHeader("token", token)
                .addHeader("language", language)
                .addHeader("deviceId", deviceId)
                .addHeader("platform", "android")
                .build();
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Reports -10010 to back first and then logs the exception text, which
                        // reqUploadHeader does not do.
                        handlerNetOnFailureBack(back);
                        LogUtils.e("" + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        back.backAndHandler(responseStr);
                    }
                });
    }

    /**
     * imgUrls goes into setImagePaths as one string, unchanged. The build data here uses
     * versionCode "20" as a string, as signUp2 does.
     */
    @Override
    public void reqFeedback(String content, String imgUrls, Back back) {
        ReqFeedbackBean bean = new ReqFeedbackBean();
        bean.setContent(content);
        bean.setImagePaths(imgUrls);
        bean.setPk("com.calriza.phonemeandroid");
        bean.setVersion("1.2.0");
        bean.setVersionCode("20");
        bean.setPlatform("android");
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqFeedback reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/feedback/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends sender number, recipient number and message text in a ReqSmsSendBean. The full body,
     * message included, goes to the debug log.
     */
    @Override
    public void reqSmsSend(String from, String to, String msg, Back back) {
        ReqSmsSendBean bean = new ReqSmsSendBean();
        bean.setFromNumber(from);
        bean.setToNumber(to);
        bean.setMsg(msg);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSmsSend reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "sms/send/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends an empty body string, so the request carries no parameters of its own. back must be
     * non-null.
     */
    @Override
    public void reqSms(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "sms/pull/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Same shape as reqSms, posting an empty body to the call path instead.
     */
    @Override
    public void reqCall(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "call/pullCallIn/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * back may be null here: both callbacks check it, so a caller can pass null and ignore the
     * outcome. Methods without this check need a non-null back, because a null one throws
     * NullPointerException inside the callback on the network thread.
     */
    @Override
    public void reqUpdateRead(String ids, Back back) {
        ReqUpdateReadBean bean = new ReqUpdateReadBean();
        bean.setIds(ids);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSmsSend reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "sms/updateRead/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }

            }

        });
    }

    /**
     * Uses the same ReqUpdateReadBean and the same null-tolerant callbacks as reqUpdateRead, but
     * posts to the call path.
     */
    @Override
    public void reqUpdateCallRead(String ids, Back back) {
        ReqUpdateReadBean bean = new ReqUpdateReadBean();
        bean.setIds(ids);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSmsSend reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "call/updateRead/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }

            }

        });
    }

    /**
     * Sends the push token in a ReqUpdateFcmTokenBean. Unlike the read-status updates, back must
     * be non-null.
     */
    @Override
    public void reqUpdateFcmToken(String fcmToken, Back back) {
        ReqUpdateFcmTokenBean bean = new ReqUpdateFcmTokenBean();
        bean.setFcmToken(fcmToken);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSmsSend reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/updateFcmToken/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }

        });
    }

    /**
     * Sends an empty body to "call/rateVersion/". The reply text goes to back unparsed.
     */
    @Override
    public void reqRateVersion(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "call/rateVersion/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Fetches an arbitrary url on a new client with a 60 s read timeout; connect and write use
     * OkHttp's 10 s defaults. The hostname check accepts only hosts whose name occurs inside
     * domain, so an HTTPS url on any other host fails the handshake. It takes an UnprocessBack,
     * not a Back.
     */
    @Override
    public void reqRateData(String url, UnprocessBack back) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        // The verifier is consulted only for HTTPS connections. A plain HTTP url never reaches it.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (INetRequestImp.domain.contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        OkHttpClient httpClient = builder.build();
        // Request.Builder defaults to a GET with no body. No token, language, device or platform
        // headers are added, unlike the uploads.
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    // A failure is only logged. back is never called, so a caller waiting on it
                    // gets no signal after a network error.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d(TAG, "reqRateData onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is logged and handed raw to onBack. There is no
                        // ResponseBean wrapping and no status check, so a non-2xx reply body
                        // arrives the same way as a successful one.
                        String resStr = response.body().string();
                        LogUtils.d(TAG, "reqRateData resStr = " + resStr);
                        back.onBack(resStr);
                    }
                });
    }

    /**
     * The bean carries only the platform literal. back must be non-null.
     */
    @Override
    public void reqBuyPointSuite(Back back) {
        ReqBuyPointSuiteBean bean = new ReqBuyPointSuiteBean();
        bean.setPlatform("android");
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqBuyPointSuite reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/getBuyPointSuite/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Logs only the method name, which keeps both the current and the new password out of the log.
     */
    @Override
    public void reqChangePwd(String pwd, String newPwd, Back back) {
        ReqChangePwdBean bean = new ReqChangePwdBean();
        bean.setCurrentPassword(pwd);
        bean.setNewPassword(newPwd);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqChangePwd");
        RequestHelper requestHelper = new RequestHelper(domain, "user/modifyPassword/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * The bean carries only the platform literal. reqCheckInPoints further down posts to a
     * different path and also sends checkInIndex and the saved account's credentials.
     */
    @Override
    public void reqCheckIn(Back back) {
        ReqCheckInBean bean = new ReqCheckInBean();
        bean.setPlatform("android");
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqChangePwd reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/checkin/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * The two int selectors cross names: functionType goes to the bean's type, and type goes to
     * its setType. For example, reqSetFunctionNum(1, 2, 7, n, b) sends type 1, setType 2 and id 7
     * with number n. back may be null.
     */
    @Override
    public void reqSetFunctionNum(int functionType, int type, int id, String number, Back back) {
        ReqSetFunctionNumBean bean = new ReqSetFunctionNumBean();
        bean.setType(functionType);
        bean.setSetType(type);
        bean.setId(id);
        bean.setNumber(number);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSetFunctionNum reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/setNumberBlackList/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Reads the list for one type, the same value that reqSetFunctionNum puts into the bean's type
     * field. back must be non-null.
     */
    @Override
    public void reqFunctionNum(int type, Back back) {
        ReqFunctionNumBean bean = new ReqFunctionNumBean();
        bean.setType(type);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSetFunctionNum reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/numberBlackList/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * phoneNumberId is a String here, so the JSON carries it quoted. For example "123" gives
     * {"phoneNumberId":"123"}, while reqGetTransferNumber(123L, b) gives {"phoneNumberId":123}.
     */
    @Override
    public void reqOutboundSuite(String phoneNumberId, Back back) {
        JSONObject object = new JSONObject();
        object.put("phoneNumberId", phoneNumberId);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqOutboundSuite reqStr = " + reqStr);
        // The two literals join to "phoneNumber/getOutboundSuite/".
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/getOutboundSuite" +
                "/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * Sends an empty body to "user/totalPoints/". back must be non-null.
     */
    @Override
    public void reqTotalPoints(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "user/totalPoints/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }
        });
    }

    /**
     * The bean holds only the device ID and the platform literal.
     */
    @Override
    public void reqAccountInfo(Back back) {
        ReqAccountInfoBean bean = new ReqAccountInfoBean();
        bean.setDeviceId(DeviceUtils.getDeviceId());
        bean.setPlatform("android");
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqAccountInfo reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/getInfo/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }

        });

    }

    /**
     * Posts to the same "user/forgetPassword/" path as reqSendCaptcha, but sends only the email,
     * whereas reqSendCaptcha adds phone and iso.
     */
    @Override
    public void reqForgetPassword(String email, Back back) {
        ReqForgetPwdBean bean = new ReqForgetPwdBean();
        bean.setEmail(email);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqForgetPassword reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/forgetPassword/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }

        });

    }

    /**
     * Fetches order records filtered by orderNo. reqDeleteOrderRecord uses the same bean with a
     * different path.
     */
    @Override
    public void reqOrderRecord(String orderNo, Back back) {
        ReqOrderRecordBean bean = new ReqOrderRecordBean();
        bean.setOrderNo(orderNo);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqOrderRecord reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "order/list/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerNetOnFailureBack(back);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                back.backAndHandler(responseStr);
            }

        });

    }

    /**
     * Same ReqOrderRecordBean as reqOrderRecord, posted to "order/delete/". back may be null.
     */
    @Override
    public void reqDeleteOrderRecord(String orderNo, Back back) {
        ReqOrderRecordBean bean = new ReqOrderRecordBean();
        bean.setOrderNo(orderNo);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqDeleteOrderRecord reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "order/delete/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Sends only the platform literal. back may be null, and both callbacks check it.
     */
    @Override
    public void reqMinVersion(Back back) {
        JSONObject object = new JSONObject();
        object.put("platform", "android");
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqDeleteOrderRecord reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/minVersion/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * lastTime is passed as the caller's string, unchanged. back may be null.
     */
    @Override
    public void reqNotice(String lastTime, Back back) {
        JSONObject object = new JSONObject();
        object.put("platform", "android");
        object.put("lastTime", lastTime);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqDeleteOrderRecord reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/getNotice/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * phoneNumberId is a long, so the JSON carries it as a number. back may be null.
     */
    @Override
    public void reqGetTransferNumber(long phoneNumberId, Back back) {
        JSONObject object = new JSONObject();
        object.put("phoneNumberId", phoneNumberId);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqGetTransferNumber reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/getTransferNumber/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });
    }

    /**
     * Sends the number ID, the openTransfer int, and the target number with its country code. back
     * may be null.
     */
    @Override
    public void reqSetTransferNumber(long phoneNumberId, int openTransfer, String transferNumber, String transferIso, Back back) {
        ReqSetTransferBean bean = new ReqSetTransferBean();
        bean.setPhoneNumberId(phoneNumberId);
        bean.setOpenTransfer(openTransfer);
        bean.setTransferIso(transferIso);
        bean.setTransferNumber(transferNumber);
        String reqStr = bean.toString();
        LogUtils.d(TAG, "reqSetTransferNumber reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/setTransferNumber/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });
    }

    /**
     * Sends phone and iso to "globalSms/sendCaptcha/", a different path from reqSendCaptcha's
     * "user/forgetPassword/". back may be null.
     */
    @Override
    public void reqSignUpCaptcha(String phone, String iso, Back back) {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("iso", iso);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSendCaptcha reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "globalSms/sendCaptcha/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });
    }

    /**
     * email, phone and iso all go into the body as given, so any of them may be null. The path is
     * shared with reqForgetPassword.
     */
    @Override
    public void reqSendCaptcha(String email, String phone, String iso, Back back) {
        JSONObject object = new JSONObject();
        object.put("email", email);
        object.put("phone", phone);
        object.put("iso", iso);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSendCaptcha reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/forgetPassword/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Same keys as resetPassword but posted to the slash-terminated path. Only a fixed tag is
     * logged, not the password.
     */
    @Override
    public void reqResetPassword(String captcha, String password, Back back) {
        JSONObject object = new JSONObject();
        object.put("captcha", captcha);
        object.put("password", password);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSendCaptcha");
        RequestHelper requestHelper = new RequestHelper(domain, "user/resetPassword/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Sends an empty body to "globalSms/rateList/". back may be null.
     */
    @Override
    public void reqSmsRateList(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "globalSms/rateList/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });


    }

    /**
     * Sends an empty body to "call/rateList/". back may be null.
     */
    @Override
    public void reqCallRateList(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "call/rateList/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });


    }

    /**
     * Shares "user/setEmail/" with reqSetEmail but sends only the email, with neither password nor
     * captcha.
     */
    @Override
    public void bindEmail(String email, Back back) {
        JSONObject object = new JSONObject();
        object.put("email", email);
        String reqStr = object.toString();
        RequestHelper requestHelper = new RequestHelper(domain, "user/setEmail/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Sends email, phone and iso to "user/bindInfoCaptcha/". The full body goes to the debug log.
     */
    @Override
    public void reqBindInfoCaptcha(String email, String phone, String iso, Back back) {
        JSONObject object = new JSONObject();
        object.put("email", email);
        object.put("phone", phone);
        object.put("iso", iso);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqBindInfoCaptcha reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "user/bindInfoCaptcha/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Sends email, password and captcha. Only the method name is logged.
     */
    @Override
    public void reqSetEmail(String email, String password, String captcha, Back back) {
        JSONObject object = new JSONObject();
        object.put("email", email);
        object.put("password", password);
        object.put("captcha", captcha);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSetEmail");
        RequestHelper requestHelper = new RequestHelper(domain, "user/setEmail/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * The number goes under the key "phoneNumber", alongside password and captcha. Only the method
     * name is logged.
     */
    @Override
    public void reqSetPhoneNumber(String number, String password, String captcha, Back back) {
        JSONObject object = new JSONObject();
        object.put("phoneNumber", number);
        object.put("password", password);
        object.put("captcha", captcha);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSetPhoneNumber");
        RequestHelper requestHelper = new RequestHelper(domain, "user/setPhoneNumber/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Both booleans become 1 or 0. For example, isOn true and notUseTip false send openVoiceMail 1
     * and useDefaultTips 0; notUseTip feeds useDefaultTips directly, without inversion.
     */
    @Override
    public void reqSetVoiceMail(long id, boolean isOn, boolean notUseTip, Back back) {
        JSONObject object = new JSONObject();
        object.put("phoneNumberId", id);
        object.put("openVoiceMail", isOn ? 1 : 0);
        object.put("useDefaultTips", notUseTip ? 1 : 0);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSetVoiceMail reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "phoneNumber/setVoiceMail/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Sends an empty body to "voiceMail/list/". back may be null.
     */
    @Override
    public void reqVoiceMailList(Back back) {
        LogUtils.d(TAG, "reqVoiceMailList");
        RequestHelper requestHelper = new RequestHelper(domain, "voiceMail/list/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * id is a String, so it is sent quoted in the JSON. back may be null.
     */
    @Override
    public void reqSetVoiceMailRead(String id, Back back) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqSetVoiceMailRead reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "voiceMail/setReadStatus/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * Downloads url into dirPath/fileName on a default OkHttpClient, so the custom hostname check
     * and timeouts used elsewhere do not apply. Outcomes: -10010 on network failure, -1 on any
     * read or write error or non-2xx reply, 0 on success.
     */
    @Override
    public void downloadFile(String url, String dirPath, String fileName, BackFile back) {
        // Builds a new default client per call, with no token, language or device headers on the
        // request.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Gives the same -10010 code and text as handlerNetOnFailureBack, built here
                // because that helper takes a Back and this method has a BackFile.
                String strError = App.getInstance().getResources().getString(R.string.str_network_connection_error);
                back.onBack(new ResponseBean(-10010, strError));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Copies the body through a 1024-byte buffer. For example, a 2500-byte body needs
                // at least three reads of at most 1024 bytes each before read returns -1.
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The status is checked after the stream is taken, so the finally block still
                    // closes the stream of a non-2xx reply. The thrown IOException goes to the
                    // catch and reports -1.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (is != null) {
                        Log.d("SettingPresenter", "onResponse: 不为空");
                        File file = new File(dirPath, fileName);
                        // createNewFile throws IOException when dirPath does not exist, which ends
                        // in the -1 branch. The directory has to exist before the call.
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // FileOutputStream truncates an existing file, so an earlier download with
                        // the same name is overwritten, not appended to.
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    }
                    // without a stream fos stays null and this ends in the failure branch
                    fos.flush();
                    Log.d("SettingPresenter", "下载完成");
                    // Success is reported before fos is closed. The result path is built by
                    // joining the two strings dirPath and fileName.
                    back.onBack(new ResponseBean(0, "", dirPath + fileName));
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    // Any exception ends here: a non-2xx status, a missing directory, a read or
                    // write error, or the null stream case. Each becomes code -1 with the
                    // localized download-failed text.
                    back.onBack(new ResponseBean(-1, App.getInstance().getString(R.string.str_download_failed)));
                    Log.d("SettingPresenter", e.toString());
                } finally {
                    // Runs after both success and failure. Close errors are swallowed so they
                    // cannot replace the result already sent to back.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Uploads one file as multipart to "upload/files/": a "type" field of "1", "param1" holding
     * phoneNumberId as a decimal string, and the file under its base name. For example, id 42 and
     * "/x/msg.mp3" send param1 "42" and filename "msg.mp3".
     */
    @Override
    public void uploadVoiceMail(String filePath, long phoneNumberId, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        String token = "";
        if (accountBean != null && accountBean.getToken() != null) {
            token = accountBean.getToken();
        }
        String language = LanguageUtils.getCurrentLocaleStr();
        String deviceId = DeviceUtils.getDeviceId();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // Same hostname rule and the same 15 s and 20 s timeouts as reqUploadImages. A host not
        // contained in domain fails and reaches onFailure.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (INetRequestImp.domain.contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        OkHttpClient httpClient = builder.build();
        File file = new File(filePath);
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        builder1.addFormDataPart("type", "1");
        builder1.addFormDataPart("param1", String.valueOf(phoneNumberId));
        builder1.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("mp3"), file));
        MultipartBody requestBody = builder1.build();
        Request request = new Request.Builder()
                .url(domain + "upload/files/")
                .post(requestBody)
                .addHeader("token", token)
                .addHeader("language", language)
                .addHeader("deviceId", deviceId)
                .addHeader("platform", "android")
                .build();
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Reports -10010 first and then logs the exception text. back must be
                        // non-null here.
                        handlerNetOnFailureBack(back);
                        LogUtils.e("" + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        back.backAndHandler(responseStr);
                    }
                });

    }

    /**
     * Sends an empty body to "call/callLimitRule/". back may be null.
     */
    @Override
    public void reqCallLimitRule(Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "call/callLimitRule/", "");
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }

        });

    }

    /**
     * signParam is the entire body, sent verbatim with no JSON wrapping and no logging. The caller
     * builds its format.
     */
    @Override
    public void reqSignParam(String signParam, Back back) {
        RequestHelper requestHelper = new RequestHelper(domain, "alipay/signParam/", signParam);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });

    }

    /**
     * Unlike reqVerifyOrder, it carries the payment callback string and the number with its
     * country code, but neither the package name nor the device ID. The full body is logged.
     */
    @Override
    public void reqAliPayVerifyOrder(String productId, String orderNo, String alipayCallbackStr,
                                     String environment, String phoneNumber, String phoneNumberIso,
                                     Back back) {
        JSONObject object = new JSONObject();
        object.put("productId", productId);
        object.put("orderNo", orderNo);
        object.put("alipayCallbackStr", alipayCallbackStr);
        object.put("environment", environment);
        object.put("phoneNumber", phoneNumber);
        object.put("phoneNumberIso", phoneNumberIso);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqAliPayVerifyOrder reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "order/aliPayBuy/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Sends payType and phoneNumber to "order/renew/". back may be null.
     */
    @Override
    public void reqRenew(String payType, String phoneNumber, Back back) {
        JSONObject object = new JSONObject();
        object.put("payType", payType);
        object.put("phoneNumber", phoneNumber);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqRenew reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "order/renew/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Needs a saved account. Without one it returns before sending, and back is never called,
     * neither with a result nor with -10010. The body carries the saved sip and password as read
     * at call time.
     */
    @Override
    public void reqAdData(Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        object.put("deviceId", DeviceUtils.getDeviceId());
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqRenew");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/getAdParams/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Unlike the other ad calls, it does not read the saved account and sends only adPlaceID, so
     * it runs even when no account is saved.
     */
    @Override
    public void reqQzAd(String adPlaceID, Back back) {
        JSONObject object = new JSONObject();
        object.put("adPlaceID", adPlaceID);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqRenew reqStr = " + reqStr);
        RequestHelper requestHelper = new RequestHelper(domain, "ads/loadInternalAd/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Returns silently when no account is saved. Otherwise it sends the saved sip and password
     * plus the four ad descriptors unchanged.
     */
    @Override
    public void reqClickAd(String adPlace, String adSourceName, String adFormatType, String adPlaceID, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        object.put("adPlace", adPlace);
        object.put("adSourceName", adSourceName);
        object.put("adFormatType", adFormatType);
        object.put("adPlaceID", adPlaceID);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqClickAd");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/clickAd/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Returns silently when no account is saved. The body holds platform, sip and password.
     */
    @Override
    public void reqPlayWheel(Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("platform", "android");
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqCheckInPoints");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/playWheel/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * Same fields and the same no-account early return as reqClickAd, posted to "ads/openVideo/".
     */
    @Override
    public void reqOpenVideo(String adPlace, String adSourceName, String adFormatType, String adPlaceID, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        object.put("adPlace", adPlace);
        object.put("adSourceName", adSourceName);
        object.put("adFormatType", adFormatType);
        object.put("adPlaceID", adPlaceID);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqOpenVideo");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/openVideo/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * rewardId is sent under the key "videoLogId". With no saved account, nothing is sent and back
     * is not called.
     */
    @Override
    public void reqFinishVideo(String rewardId, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        object.put("videoLogId", rewardId);
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqOpenVideo");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/finishVideo/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * unitId is sent under the key "type". With no saved account, the method returns before
     * building any request.
     */
    @Override
    public void reqExtraBonus(String unitId, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("type", unitId);
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqExtraBonus");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/extraBonus/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * checkInIndex goes in as an int beside platform, sip and password. With no saved account,
     * back is never called.
     */
    @Override
    public void reqCheckInPoints(int checkInIndex, Back back) {
        AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
        if (accountBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("checkInIndex", checkInIndex);
        object.put("platform", "android");
        object.put("sip", accountBean.getSip());
        object.put("password", accountBean.getPassword());
        String reqStr = object.toString();
        LogUtils.d(TAG, "reqCheckInPoints");
        RequestHelper requestHelper = new RequestHelper(domain, "ads/checkIn/", reqStr);
        requestHelper.request(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (back != null) {
                    handlerNetOnFailureBack(back);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                if (back != null) {
                    back.backAndHandler(responseStr);
                }
            }
        });
    }

    /**
     * The failure path of each method here that takes a Back. It wraps code -10010 and the
     * localized network-error text in a ResponseBean and calls onBack directly, skipping
     * backAndHandler. back must be non-null, so methods that accept null check it before calling.
     * The text is looked up through the App instance, so no Activity context is needed on the
     * callback thread.
     */
    private void handlerNetOnFailureBack(Back back) {
        String strError = App.getInstance().getResources().getString(R.string.str_network_connection_error);
        back.onBack(new ResponseBean(-10010, strError));
    }
}
