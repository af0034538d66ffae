/*
 * Exposes a React Native module named CarrieLogin that runs the carrier one-tap login flow through
 * AuthnHelper and also handles cache size and clearing, toasts, APK installation and two shared
 * settings. The constructor sets up the helper, installs a custom auth-page layout through
 * initSDK, and pre-fetches phone info; a success there sets showQuickLogin. pushOneLogin later
 * reads that flag to choose between the SDK's auth page and the PhoneLogin activity. User actions
 * on the auth page reach JavaScript as events on a single channel, each carrying a "type" code.
 * The showLogin flag is shared by every path that opens or closes the page and keeps it from
 * opening twice.
 */
package com.zalbetor.pinxb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.mpt.android.stv.callback.OnTextClick;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CarrieLogin extends ReactContextBaseJavaModule {
    protected String TAG = "CarrieLogin";
    // 业务流程API
    private AuthnHelper mAuthnHelper;
    private Callback loginCallback;

    /**
     * Passed with APP_KEY to every AuthnHelper request in this class.
     */
    private static String APP_ID = "YOUR_APP_ID";
    private static String APP_KEY = "YOUR_APP_KEY";
    /**
     * Set to true only by the constructor's pre-fetch callback and never cleared in this class.
     * Until that asynchronous callback arrives, pushOneLogin opens PhoneLogin instead of the auth
     * page.
     */
    private boolean showQuickLogin = false;
    /**
     * Set to true when pushOneLogin opens the auth page. It is cleared by the close button, back
     * press, a response without a token, and dissMiss. A response that carries a token leaves it
     * true.
     */
    private boolean showLogin = false;

    //请求码
    private static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;
    private static final int CMCC_SDK_REQUEST_MOBILE_AUTH_CODE = 2222;
    private static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;
    private static final int CMCC_SDK_REQUEST_TOKEN_VALIDATE_CODE = 4444;
    private static final int CMCC_SDK_REQUEST_PHONE_VALIDATE_CODE = 5555;

    /**
     * Event name for every sendEvent call, so JavaScript must subscribe to "otherNotification" on
     * the device event emitter to receive any of the "type" payloads.
     */
    private static final String LISTENER = "otherNotification";

    private ReactApplicationContext context;
    private MainApplication application;
    //授权页主题配置
    AuthThemeConfig.Builder themeConfigBuilder;

    /**
     * The order matters: the helper instance must exist before initSDK hands it a theme config,
     * and the phone-info pre-fetch is only started after that. The pre-fetch result arrives later
     * on the TokenListener, not before the constructor returns.
     */
    public CarrieLogin(ReactApplicationContext reactContext, MainApplication app) {
        super(reactContext);
        context = reactContext;
        application = app;
        // 获取实例
        mAuthnHelper = AuthnHelper.getInstance(reactContext.getApplicationContext());
        //添加时实时回调函数
        mAuthnHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String vendor, JSONObject jsonObject) {
                Log.i(TAG, "page " + vendor);
            }
        });

        //初始化数据
        initSDK();
        //预取号
        mAuthnHelper.getPhoneInfo(APP_ID, APP_KEY, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                // Checking has() first keeps getString from throwing on responses without
                // resultCode. Only the exact string "103000" enables quick login; any other value
                // leaves the flag false.
                if (jsonObject.has("resultCode")) {
                    try {
                        if ("103000".equals(jsonObject.getString("resultCode"))) {
                            showQuickLogin = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        application.getWidth();
    }


    /**
     * Builds the auth page's custom layout from title_layout, wires its buttons and the agreement
     * text, and installs the resulting theme on the helper before any loginAuth call in this
     * class.
     */
    private void initSDK() {

        //放入的自定义视图
        View beforeBtnView = LayoutInflater.from(application).inflate(R.layout.title_layout, null);

        LinearLayout otherLogin = beforeBtnView.findViewById(R.id.other_login);
        TextView otherLoginText = beforeBtnView.findViewById(R.id.other_login_text);
        LinearLayout wechatLogin = beforeBtnView.findViewById(R.id.wechat_login);
        // Clicking this row sends {type:"1"} to JavaScript and leaves the auth page open.
        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WritableMap params = Arguments.createMap();
                params.putString("type", "1");
                sendEvent(params);
            }
        });
        SpannableTextView spannableTextView = beforeBtnView.findViewById(R.id.spannableTextView);
        //关闭按钮
        ImageView close = beforeBtnView.findViewById(R.id.image_close);
        //界面退出
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthnHelper.quitAuthActivity();
                WritableMap params = Arguments.createMap();
                params.putString("type", "9");
                sendEvent(params);
                showLogin = false;
            }
        });
        //获取运营商类型

        JSONObject jsonObject = mAuthnHelper.getNetworkType(context);
        // Falls back to "1" when the network-type result has no operatorType, so PrivacyData
        // always receives a value.
        String operatorType = "1";
        try {
            operatorType = jsonObject.getString("operatorType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final PrivacyData data = new PrivacyData(operatorType);

        // The agreement line is built from slices in order: gray prefix, linked user agreement,
        // separator, linked privacy policy, "和", and the operator-specific link whose text and url
        // come from PrivacyData. display() is called after the last slice has been added.
        spannableTextView.addSlice(new Slice.Builder("登录表示您已阅读").textColor(Color.parseColor("#C5C5C5")).build());
        spannableTextView.addSlice(new Slice.Builder("用户协议")
                .textColor(Color.parseColor("#686868"))
                .underline()
                .setOnTextClick(new OnTextClick() {
                    @Override
                    public void onTextClick(View widget, Slice slice) {
                        Intent intent = new Intent(application, UserAgent.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("url", "file:android_asset/agreement.html");
                        application.startActivity(intent);
                    }
                })
                .build());
        spannableTextView.addSlice(new Slice.Builder("、").textColor(Color.parseColor("#C5C5C5")).build());
        spannableTextView.addSlice(new Slice.Builder("隐私政策")
                .textColor(Color.parseColor("#686868"))
                .underline()
                .setOnTextClick(new OnTextClick() {
                    @Override
                    public void onTextClick(View widget, Slice slice) {
                        Intent intent = new Intent(application, UserAgent.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", "file:android_asset/privacy.html");
                        application.startActivity(intent);
                    }
                })
                .build());
        spannableTextView.addSlice(new Slice.Builder("和").textColor(Color.parseColor("#C5C5C5")).build());
        spannableTextView.addSlice(new Slice.Builder(data.text)
                .textColor(Color.parseColor("#686868"))
                .underline()
                .setOnTextClick(new OnTextClick() {
                    @Override
                    public void onTextClick(View widget, Slice slice) {
                        Intent intent = new Intent(application, UserAgent.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", data.text);
                        intent.putExtra("url", data.url);
                        application.startActivity(intent);
                    }
                })
                .build());
        spannableTextView.display();
        //其他登录
        otherLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoginActivity();
            }
        });
        // The first tap hides this text and shows the wechat_login row in its place.
        otherLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherLoginText.setVisibility(View.GONE);
                wechatLogin.setVisibility(View.VISIBLE);
            }
        });

        // Positions, sizes and images for the SDK's own number field, login button and checkbox.
        // setLogBtnText is called twice, and the second call with a blank text, white color and
        // size 15 comes later in the chain.
        themeConfigBuilder = new AuthThemeConfig.Builder()
                .setStatusBar(Color.WHITE, true)
                .setAuthContentView(beforeBtnView)//弹起布局
                // 手机号相关
                .setNumberSize(23)
                .setNumberColor(0xff333333)
                .setNumFieldOffsetY_B(100)
                .setNumFieldOffsetY(220)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("login_path")
                .setLogBtnText(" ", Color.WHITE, 15)
                .setLogBtnOffsetY_B(200)
                .setLogBtnOffsetY(300)
                .setLogBtn(400, 40)
                .setLogBtnMargin(30, 30)
                .setBackPressedListener(new BackPressedListener() {
                    // Back press only clears showLogin so the page can be reopened; no event is
                    // sent to JavaScript.
                    @Override
                    public void onBackPressed() {
                        showLogin =false;
                    }
                })
                .setLogBtnClickListener(new LoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        Log.i(TAG, " start ");
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {

                    }
                })
                .setCheckedImgPath("check")
                .setUncheckedImgPath("uncheck")
                .setCheckBoxImgPath("check", "check", 9, 9)
                .setPrivacyState(true)
                .setClauseColor(0x00000000, 0x00000000)
                .setPrivacyMargin(-50000, 0)
                .setPrivacyOffsetY(5000)
                .setPrivacyOffsetY_B(5000);
        //  设置授权页
        mAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }

    /**
     * The callback receives null as the size when getTotalCacheSize throws, for example when there
     * is no current activity to supply a context.
     */
    @ReactMethod
    public void getCacheSize(Callback callback) {
        String cacheSize = null;
        try {
            cacheSize = DataCleanManagerUtils.getTotalCacheSize(getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.invoke(cacheSize, "");
    }

    /**
     * The boolean returned by clearAllCache is dropped; the callback is always invoked with an
     * empty string.
     */
    @ReactMethod
    public void runClearCache(Callback callback) {
        DataCleanManagerUtils.clearAllCache(getCurrentActivity());
        callback.invoke("");
    }

    /**
     * The branch is chosen by showQuickLogin. If pre-fetch succeeded, it opens the SDK auth page
     * unless one is already showing; otherwise it starts PhoneLogin.
     */
    @ReactMethod
    public void pushOneLogin() {
        //判断是否支持一键登录
        if (showQuickLogin) {
            //防两次点击
            if (showLogin) {
                return;
            }
            showLogin = true;
            //拉起授权页
            mAuthnHelper.loginAuth(APP_ID, APP_KEY, new TokenListener() {
                @Override
                public void onGetTokenComplete(int code, JSONObject jsonObject) {
                    Log.e(TAG, String.valueOf(code));
                    // Responses without "token" send no event, so JS hears nothing for them, and let
                    // the next request open the page again.
                    if (!jsonObject.has("token")) {
                        showLogin = false;
                        return;
                    }
                    String token = jsonObject.optString("token");

                    // A successful login reports {type:"4", value:token} to JavaScript.
                    WritableMap params = Arguments.createMap();
                    params.putString("type", "4");
                    params.putString("value", token);
                    sendEvent(params);

                }
            }, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
        } else {
            startLoginActivity();
        }
    }

    /**
     * Requests a token through mobileAuth without showing the auth page and settles the promise
     * once. It resolves with the token string, or rejects with the same message whether the token
     * key is missing or can't be read. The request code is the login-auth one.
     */
    @ReactMethod
    public void auth(final Promise promise) {
        mAuthnHelper.mobileAuth(APP_ID, APP_KEY, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (jsonObject.has("token")) {
                    try {
                        promise.resolve(jsonObject.getString("token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        promise.reject("未获取到token");
                    }
                } else {
                    promise.reject("未获取到token");
                }
            }
        }, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
    }

    /**
     * Repeats the phone-info pre-fetch on demand and logs the whole response. A response with a
     * token key resolves with it; any other response rejects.
     */
    @ReactMethod
    public void getPhoneData(final Promise promise) {
        mAuthnHelper.getPhoneInfo(APP_ID, APP_KEY, new TokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                Log.e(TAG, jsonObject.toString());
                if (jsonObject.has("token")) {
                    String token = null;
                    try {
                        token = jsonObject.getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        promise.reject(e.getMessage());
                    }
                    promise.resolve(token);
                } else {
                    promise.reject("未获取到token");
                }
            }
        }, CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);
    }

    /**
     * Reports {type:"9"}, clears showLogin, closes the auth activity, and then calls finish on the
     * application object.
     */
    @ReactMethod
    public void dissMiss() {

        WritableMap params = Arguments.createMap();
        params.putString("type", "9");
        sendEvent(params);
        showLogin = false;
        mAuthnHelper.quitAuthActivity();
        application.finish();
    }

    /**
     * Shows any message as a long, centered toast. The exact message "验证码发送成功" also restarts
     * PhoneLogin's verification timer. If the application holds no PhoneLogin, the method returns
     * early, so dismissGif is skipped on that path. Any exception, including a missing message or
     * an activity of another type, is only logged.
     */
    @ReactMethod
    public void popToas(ReadableMap options) {
        try {
            String message = options.getString("message");
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            if (message.equals("验证码发送成功")) {
                Activity activity = getCurrentActivity();

                MainApplication application = (MainApplication) activity.getApplication();

                PhoneLogin phoneLoginActivity = (PhoneLogin) application.getActivity();
                if (phoneLoginActivity == null) {
                    return;
                }
                phoneLoginActivity.startUpdateVerifyTimer();
            }
            dismissGif();
        } catch (Exception error) {
            Log.e(TAG, error.toString());
        }

    }

    /**
     * Hides the loading indicator on the PhoneLogin held by the application, and does nothing when
     * it holds none. It is also called at the end of popToas.
     */
    @ReactMethod
    public void dismissGif() {
        Activity activity = getCurrentActivity();
        MainApplication application = (MainApplication) activity.getApplication();
        PhoneLogin phoneLoginActivity = (PhoneLogin) application.getActivity();
        if (phoneLoginActivity == null) {
            return;
        }
        phoneLoginActivity.hideLoading();
    }

    /**
     * Every event goes to the same LISTENER channel. The payload always has "type", and type 4
     * also carries "value".
     */
    private void sendEvent(WritableMap params) {

        context
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(LISTENER, params);
    }

    /**
     * Used both as the fallback when quick login isn't available and by the "other login" button.
     * NEW_TASK is needed because the start comes from the application context.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(application, PhoneLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Finishes only the current activity, not the application.
     */
    @ReactMethod
    public void exitApplication() {

        context.getCurrentActivity().finish();

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @ReactMethod
    public void installApk(String url) {
        final File file = new File(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        /**
         * 这步必须设置，从非activity开启，需添加此标签，否则异常
         */
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * 先判断有没有安装未知来源应用的权限
             */
            boolean installAllowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getReactApplicationContext().getPackageManager().canRequestPackageInstalls();
            // Without install permission, the method opens the settings page and returns without
            // installing. JavaScript has to call installApk again after the user grants
            // permission.
            if (!installAllowed) {
                /**
                 * 跳转至“安装未知应用”权限界面，引导用户开启权限
                 */
                startInstallPermissionSettingActivity();
            } else {
                // Grants the installer read access to the content URI; without it, the installer
                // could not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                /**
                 * 以此file的路径创建uri
                 */
                Uri apkUri = FileProvider.getUriForFile(getCurrentActivity(), "com.zalbetor.pinxb.fileprovider", file);
                Log.i("NATIVE provider path", apkUri.getPath());
                // setDataAndType:安装的文件路径   type:文件类型
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // When no app can handle the install intent, nothing is started and nothing is
                // reported back.
                if (intent.resolveActivity(getCurrentActivity().getPackageManager()) != null) {//查看是否有能接受这个intent的地方
                    getReactApplicationContext().startActivity(intent);
                }
            }
        } else {
            //Android 7.0以下
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            getReactApplicationContext().startActivity(intent);
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Targets this app's own entry in the unknown-sources settings via a "package:" URI, with
        // request code 10086.
        Uri uri = Uri.parse("package:" + getReactApplicationContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        getReactApplicationContext().startActivityForResult(intent, 10086, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @ReactMethod
    public void hasUnKnowSource(Callback callback) {
        boolean installAllowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || application.getPackageManager().canRequestPackageInstalls();
        callback.invoke(installAllowed);
    }

    /**
     * Opens the same unknown-sources settings page from the activity held by the application, with
     * request code 1001. The callback argument is never invoked.
     */
    public void requestInstallUnKnowSource(Callback callback) {

        Uri uri = Uri.parse("package:" + application.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        application.getActivity().startActivityForResult(intent, 1001);

    }


    /**
     * Writes the static field shared process-wide, so native code that reads Constants.DOMAIN sees
     * the value JavaScript last set.
     */
    @ReactMethod
    public void setDomain(String domain) {
        Constants.DOMAIN = domain;
    }

    /**
     * Stores the token in the shared static field for native readers of Constants.ACCESS_TOKEN.
     */
    @ReactMethod
    public void setAccessToken(String token) {
        Constants.ACCESS_TOKEN = token;

    }


    /**
     * JavaScript looks the module up under this name, so it must stay "CarrieLogin".
     */
    @Override
    public String getName() {
        return "CarrieLogin";
    }
}
