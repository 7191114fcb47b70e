/*
 * Runs the launch flow: it checks for a saved account, signs it in again by login type, caches the
 * server's ad data, then checks a minimum version before opening the next screen. Each step is an
 * async request whose callback starts the next one, in the order login, reqADsDate, reqMinVersion,
 * handlerMinVersionBack. AccountManage is the shared state that each step reads and updates. Every
 * route ends by starting another activity and finishing this one, except the force-update dialog,
 * which keeps the splash open underneath it.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.base.BaseActivity;
import com.calriza.phonemeandroid.bean.AccountBean;
import com.calriza.phonemeandroid.bean.ResponseBean;
import com.calriza.phonemeandroid.bean.res.ResAdsBean;
import com.calriza.phonemeandroid.contract.NetRequestContract;
import com.calriza.phonemeandroid.custom.DialogForceUpdate;
import com.calriza.phonemeandroid.helper.Back;
import com.calriza.phonemeandroid.helper.SplashAdHelper;
import com.calriza.phonemeandroid.manager.AccountManage;
import com.calriza.phonemeandroid.manager.INetRequestImp;
import com.calriza.phonemeandroid.manager.MessageManage;
import com.calriza.phonemeandroid.service.ConnectionService;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.SPUtils;
import com.calriza.phonemeandroid.utils.ToastUtil;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    private static final String KEY_ACCOUNT_DATA = "key_account_data";
    private TextView tvVersion;

    /** 启动到主页 */
    private static final int WHAT_TO_MAIN_CODE = 10;
    /** 启动到引导页 */
    private static final int WHAT_TO_GUIDE_CODE = 11;

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
     * WHAT_TO_MAIN_CODE calls toMainActivity and WHAT_TO_GUIDE_CODE calls toGuideActivity. Any
     * other code is ignored.
     */
    private Handler splashHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == WHAT_TO_MAIN_CODE){
                toMainActivity();
            }else if(msg.what == WHAT_TO_GUIDE_CODE){
                toGuideActivity();
            }
        }
    };

    @Override
    public void initialize() {

        // This is the only entry into the launch chain. The later steps are reached only through
        // the callbacks that this call sets off.
        loginNewType();
    }

    /**
     * 判断并且选择性自动登录
     */
    private void loginNewType() {

        // Whether an account is saved decides between auto-login and the login screen.
        // getSaveAccount is read again just below instead of being kept.
        if (AccountManage.getInstance().getSaveAccount() != null) {

            // Sets the global App.autoLogin flag to "1" when an account is saved. The else branch
            // sets it to "0".
            App.autoLogin = "1";

            AccountBean accountBean = AccountManage.getInstance().getSaveAccount();
            // Per the comments in the branches, type 1 is email login and type 5 is Google login.
            // The third argument passed to signIn2 repeats the login type ("1" or "5"). Every
            // other type signs in with the saved sip and password.
            switch (accountBean.getLoginType()){
                case 1:
                    // Email auto-login needs the password that VerificationActivity stores under
                    // key_user_password after a successful sign-up. If it is empty, login falls
                    // back to loginUpOrLoginIn.
                    if (TextUtils.isEmpty(SPUtils.getString("key_user_password", ""))){
                        loginUpOrLoginIn();
                    }else {
                        //邮箱登录
                        INetRequestImp.getInstance().signIn2(accountBean.getEmail(),SPUtils.getString("key_user_password"),"1","1", new Back<AccountBean>() {
                            @Override
                            public void onBack(ResponseBean<AccountBean> backBean) {
                                // The result is handled on the UI thread because it shows toasts
                                // and starts activities.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (backBean.getCode() == 0) {
                                            AccountBean data = backBean.getData();
                                            //获得账号
                                            AccountManage.getInstance().updateAccount(data);
                                            //手动登录所需要跳转的界面
                                            reqADsDate();
                                        } else {
                                            ToastUtil.show(backBean.getMsg());

                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            // A failure code of -10013 sends LoginActivity the
                                            // extra intent_login_type. Any other failure opens
                                            // LoginActivity without it. Either way the splash
                                            // finishes.
                                            Boolean aBoolean = backBean.getCode() == -10013;
                                            if (aBoolean) {
                                                intent.putExtra("intent_login_type", "intent_login_type");
                                            }
                                            startActivity(intent);
                                            finish();
                                        }
                                        hideLoading();
                                    }
                                });
                            }
                        });
                    }
                    break;
                case 5:
                    // Google auto-login sends the stored Google id with an empty password. Its
                    // result handling is the same as in the email branch above.
                    INetRequestImp.getInstance().signIn2(accountBean.getGoogleId(),"","5","1", new Back<AccountBean>() {
                        @Override
                        public void onBack(ResponseBean<AccountBean> backBean) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (backBean.getCode() == 0) {
                                        AccountBean data = backBean.getData();
                                        //获得账号
                                        AccountManage.getInstance().updateAccount(data);
                                        //手动登录所需要跳转的界面
                                        reqADsDate();
                                    } else {
                                        ToastUtil.show(backBean.getMsg());

                                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                        Boolean aBoolean = backBean.getCode() == -10013;
                                        if (aBoolean) {
                                            intent.putExtra("intent_login_type", "intent_login_type");
                                        }
                                        startActivity(intent);
                                        finish();
                                    }
                                    hideLoading();
                                }
                            });
                        }
                    });
                    break;
                default:
                    //CUSTOMER 用户
                    loginUpOrLoginIn();
                    break;

            }

        } else {
            App.autoLogin = "0";

            // With no saved account there are no network calls: the login screen opens directly
            // and the splash finishes.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * 登录或注册
     */
    private void loginUpOrLoginIn() {
        AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
        if (saveAccount == null) {
            //未保存账户或者保存账户丢失
            NetRequestContract.getInstance().reqSignUp(new Back<AccountBean>() {
                @Override
                public void onBack(ResponseBean<AccountBean> bean) {
                    LogUtils.d("SplashActivity","Sign up back = " + bean);
                    handlerLoginBack(bean);
                    //创建聊天服务
                    MessageManage.getInstance().createCustomerService();
                }
            });
        } else {
            // Signs in again with the sip and password stored in the saved account.
            NetRequestContract.getInstance().reqSignIn(saveAccount.getSip(), saveAccount.getPassword(),
                    new Back<AccountBean>() {
                @Override
                public void onBack(ResponseBean<AccountBean> bean) {
                    LogUtils.d("SplashActivity","Sign in back = " + bean);

                    handlerLoginBack(bean);
                    //创建聊天服务
                    MessageManage.getInstance().createCustomerService();
                }
            });
        }
    }

    /**
     * 处理登录回调
     *
     * @param bean 返回结果
     */
    private void handlerLoginBack(ResponseBean<AccountBean> bean) {
        // On success the stored account is replaced and the flow goes on to the ads. On failure,
        // if an account is still saved, the ads step is skipped and the version check still runs,
        // so the user can get in with the stored account. With no saved account only a toast is
        // shown, and the splash stays open.
        if (bean.getCode() == 0) {
            AccountBean data = bean.getData();
            AccountManage.getInstance().updateAccount(data);
            reqADsDate();

        } else {
            if (AccountManage.getInstance().getSaveAccount() != null) {
                reqMinVersion();
            } else {
                ToastUtil.show(bean.getMsg());
            }
        }
    }

    /**
     * 请求广告数据
     */
    private void reqADsDate() {
        // Every outcome goes on to reqMinVersion. New ad data replaces the cache. A failure shows
        // a toast only when no cached ad data exists; otherwise the old cache is kept without a
        // message.
        NetRequestContract.getInstance().reqAdData(new Back<ResAdsBean>() {
            @Override
            public void onBack(ResponseBean<ResAdsBean> bean) {
                LogUtils.d("SplashActivity","reqADsDate back = " + bean);
                if (bean.getCode() == 0) {
                    ResAdsBean data = bean.getData();
                    AccountManage.getInstance().putAdData(data);
                    reqMinVersion();
                } else {
                    if (AccountManage.getInstance().getAdData() != null) {
                        reqMinVersion();
                    } else {
                        ToastUtil.show(bean.getMsg());
                        reqMinVersion();
                    }
                }
            }
        });
    }

    /**
     * 请求最小版本
     */
    private void reqMinVersion() {
        NetRequestContract.getInstance().reqMinVersion(new Back<JSONObject>() {
            @Override
            public void onBack(ResponseBean<JSONObject> backBean) {
                // The handler is posted to the UI thread because it starts activities and may show
                // a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerMinVersionBack(backBean);
                    }
                });
            }
        });
    }

    /**
     * 处理最小版本回调
     *
     * @param bean 返回结果
     */
    private void handlerMinVersionBack(ResponseBean<JSONObject> bean) {
        // A null or failed version response skips the version check. The user goes to MainActivity
        // if an account is saved, and to LoginActivity if not.
        if (bean == null || bean.getCode() != 0) {
            //失败，判断是否有用户信息
            if (AccountManage.getInstance().getSaveAccount() != null) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }

        } else {
            JSONObject data = bean.getData();
            // The local value is compared with the server's minVersion. For example, a minVersion
            // of 21 gives 20 < 21, so the dialog shows and the method returns without finish(). A
            // minVersion of 20 or lower continues routing.
            int nowVersion =  20;
            int minVersion = data.getInteger("minVersion");
            if (nowVersion < minVersion) {
                //低于最小版本，需要升级
                showForceUpdateDialog();
                return;
            }else {
                //进入下一界面
                if (AccountManage.getInstance().getSaveAccount() != null) {
                    //启动聊天服务
                    MessageManage.getInstance().createCustomerService();

                    AccountBean saveAccount = AccountManage.getInstance().getSaveAccount();
                    // Checks run in this order: the device has exceeded its trial count, the tried
                    // flag is set, or the account holds at least one phone number. Any of these
                    // opens MainActivity. Only an account that passes none of them goes to
                    // SplashphonemeActivity.
                    if (saveAccount.isSameDeviceExceedTrialCount()) {
                        //同一台设备已超过试用次数
                        startActivity(new Intent(this, MainActivity.class));
                    }else if (AccountManage.getInstance().getSaveAccount().isHasTriedFlag()) {
                       startActivity(new Intent(this, MainActivity.class));
                    }else {
                        if (saveAccount.getPhoneNumbers()!=null&&saveAccount.getPhoneNumbers().size()>0){
                            startActivity(new Intent(this, MainActivity.class));
                        }else {
                            startActivity(new Intent(this, SplashphonemeActivity.class));
                        }


                    }

                }else {
                    //跳转到登录界面
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
        // Reached on every path except the force-update return. That return leaves the splash
        // alive beneath the dialog.
        finish();
    }

    private void showForceUpdateDialog(){
        DialogForceUpdate dialogForceUpdate = new DialogForceUpdate(mContext);

        dialogForceUpdate.setUpdateClickListener(new DialogForceUpdate.OnUpdateClickListener() {
            @Override
            public void onUpdate() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the app's Google Play listing with an ACTION_VIEW intent. The dialog and
                // the splash stay as they are.
                Uri contentUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.calriza.phonemeandroid");
                intent.setData(contentUrl);
                startActivity(intent);
            }
        });

        // Skips showing the dialog if this activity is already finishing. A dialog shown on a
        // window that is being torn down can fail.
        if (!isFinishing()) {
            dialogForceUpdate.show();
        }
    }

    /**
     * 启动连接服务
     * @param context 上下文
     */
    private void startConnectionService(Context context) {

        Intent serviceIntent = new Intent(context, ConnectionService.class);

        startService(serviceIntent);
    }


    private void handlerIsThereUser() {
        // The first-use flag defaults to true, so if the key was never written the guide screen
        // opens.
        if (SPUtils.getBoolean(GuideLoginActivity.KEY_FIRST_USER_APP,true)){
            //去引导页
            splashHandler.sendEmptyMessage(WHAT_TO_GUIDE_CODE);
        }else {
            //去主页
            splashHandler.sendEmptyMessage(WHAT_TO_MAIN_CODE);
        }
    }

    /**
     * 加载广告
     */
    private void loadAds() {
        ResAdsBean adData = AccountManage.getInstance().getAdData();
        // Reads the cached start ads from AccountManage. Closing the ad posts WHAT_TO_MAIN_CODE to
        // splashHandler, which moves on from the main thread.
        new SplashAdHelper(mContext, adData.getStartAds(), new SplashAdHelper.OnSplashAdHelperListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onClose() {
                splashHandler.sendEmptyMessage(WHAT_TO_MAIN_CODE);
            }
        }).loadingAd();
    }

    private void toGuideActivity(){
        startActivity(new Intent(mContext,SplashphonemeActivity.class));
        // Finishing the splash keeps Back from returning to it.
        finish();
    }

    private void toMainActivity(){
        startActivity(new Intent(mContext,LoginActivity.class));
        finish();
    }
}
