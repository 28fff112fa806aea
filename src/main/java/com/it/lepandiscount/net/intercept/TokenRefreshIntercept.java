/*
 * Checks each response for a token-timeout result and, when it finds one, refreshes the login
 * token and repeats the request once with the new token. The body is read to a string, parsed as
 * HttpData and rebuilt for the caller. A refresh posts the saved refresh token to the login-token
 * endpoint and stores the returned data on the application object and in MMKV under "login_token".
 * Refresh is synchronized, and a 3-second window lets requests that timed out together share one
 * refresh.
 */
package com.it.lepandiscount.net.intercept;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshIntercept implements Interceptor {
    /**
     * Store named after the package; it is the fallback source and the persistent copy of the
     * login data.
     */
    private MMKV mmkv;

    public TokenRefreshIntercept() {
        mmkv = MMKV.mmkvWithID(MyApplication.getInstance().getPackageName());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request runs first, and all token handling works on the finished response.
        Response response = chain.proceed(request);//先执行完成后，返回值，确保获取到响应
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {
                    // Reading the body consumes it, so each path below that returns a response
                    // builds a new body from respData.
                    String respData = responseBody.string();
                    HttpData<Object> httpData = null;
                    try {
                        // A body that is not valid JSON leaves httpData null and falls through to
                        // the pass-through branch.
                        httpData = GsonFactory.getSingletonGson().fromJson(respData, new TypeToken<HttpData<Object>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        // Not JSON: passed on unchanged below.
                    }
                    if (httpData != null && httpData.isTokenOutTime()) {
                        Log.e("TokenRefresh", "token timeout refresh");
                        if (refreshToken()) {
                            // Retries the original request with X-ACCESS-TOKEN set to the access
                            // token the application now holds.
                            Request newRequest = chain.request()
                                    .newBuilder()
                                    .header("X-ACCESS-TOKEN", MyApplication.getInstance().getLoginBackData().getAccessToken())
                                    .build();
                            return chain.proceed(newRequest);
                        } else {
                            // Refresh failed: every "1001" in the body text is rewritten to "1000"
                            // before the response is passed on.
                            ResponseBody newResponseBody = ResponseBody.create(mediaType, respData.replace("1001", "1000"));
                            return response.newBuilder().body(newResponseBody).build();
                        }

                    } else {
                        ResponseBody newResponseBody = ResponseBody.create(mediaType, respData);
                        return response.newBuilder().body(newResponseBody).build();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        // Reached when there is no body or no content type; the response goes on untouched.
        return response;
    }

    /**
     * Returns true when fresh login data is available. Because the method is synchronized,
     * concurrent callers queue. One that waited behind another caller's refresh sees a recent
     * stamp and returns true: a refresh stamped at 10,000 ms and checked at 11,200 ms gives 1,200,
     * which is under 3000.
     */
    private synchronized boolean refreshToken() {
        LoginDataApi.LoginBackData loginBackData = MyApplication.getInstance().getLoginBackData();
        // With no login data in memory, the saved JSON is read instead, and this path skips the
        // 3-second check.
        if (loginBackData == null) {
            String tokenStr = mmkv.getString("login_token", "");
            loginBackData=GsonFactory.getSingletonGson().fromJson(tokenStr, LoginDataApi.LoginBackData.class);
            // 本地没有保存的登录信息时无法刷新
            if (loginBackData == null) {
                return false;
            }
        } else if (System.currentTimeMillis() - loginBackData.getLastRefreshTime() < 3000) {
            Log.e("TokenRefresh", "refresh 刚刷新");
            return true;
        }
        // A new client without this interceptor, so the refresh call cannot set off another
        // refresh; reads time out after 5 seconds.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refreshToken", loginBackData.getRefreshToken());
            Log.e("TokenRefresh","refresh token request");
            jsonObject.put("client", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
        Request request = new Request.Builder().url(HttpConfig.API_URL + "/user/login/token").post(body).build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            HttpData<LoginDataApi.LoginBackData> refreshLogin = GsonFactory.getSingletonGson().fromJson(response.body().string(), new TypeToken<HttpData<LoginDataApi.LoginBackData>>() {
            }.getType());
            Log.e("TokenRefresh","refresh======"+(refreshLogin != null && refreshLogin.isRequestSucceed()));
            if(refreshLogin != null && refreshLogin.isRequestSucceed()){
                MyApplication.getInstance().setLoginBackData(refreshLogin.getData());
                mmkv.putString("login_token", GsonFactory.getSingletonGson().toJson(refreshLogin.getData()));
                // This stamp is the value the 3-second check above compares against.
                MyApplication.getInstance().getLoginBackData().setLastRefreshTime(System.currentTimeMillis());
                return true;
            }

        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        // A non-success result, an unparseable body or a network error all end here.
        return false;
    }


}
