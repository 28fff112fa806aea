/*
 * Process-wide setup and session holder. onCreate publishes the singleton, initialises MMKV and
 * the utility library, and builds the one HTTP client that every EasyHttp request uses. That
 * client reads the login result kept here on each request, so setting or clearing the session
 * takes effect on the next call without rebuilding anything.
 */
package com.it.lepandiscount.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyHttp;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.module.mine.api.UserDataApi;
import com.it.lepandiscount.net.RequestHandler;
import com.it.lepandiscount.net.RequestServer;
import com.it.lepandiscount.net.intercept.TokenRefreshIntercept;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {
    private static MyApplication instance;
    private LoginDataApi.LoginBackData loginBackData;
    private UserDataApi.UserData userData;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
        // Must come before any MMKV.mmkvWithID call, such as the one in BaseActivity.onCreate.
        MMKV.initialize(this);
        Utils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Only a logged-in session adds the token header; otherwise the request passes
                    // through unchanged.
                    if (loginBackData != null) {
                        request = request.newBuilder().header("X-ACCESS-TOKEN", loginBackData.getAccessToken()).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(new TokenRefreshIntercept())
                .build();
        EasyHttp.init(client, new RequestServer(), new RequestHandler());
    }

    public LoginDataApi.LoginBackData getLoginBackData() {
        return loginBackData;
    }

    public void setLoginBackData(LoginDataApi.LoginBackData loginBackData) {
        this.loginBackData = loginBackData;
    }

    public void setUserData(UserDataApi.UserData userData) {
        this.userData = userData;
    }
}
