package com.it.lepandiscount.net;

import static org.junit.Assert.*;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.AppTest;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.bean.HttpData;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import okhttp3.Request;

public class HttpTest extends AppTest {
    private Object result;

    private String expiredInfo(String token) throws Exception {
        server.data.addProperty("tokenSeconds", 0.5);
        Thread.sleep(600);
        Request request = new Request.Builder().url(HttpConfig.API_URL + "/user/info").header("X-ACCESS-TOKEN", token).build();
        return EasyHttp.client.newCall(request).execute().body().string();
    }

    @After
    public void restore() {
        server.data.addProperty("tokenSeconds", 600);
    }

    @Test
    public void expiredTokenIsRefreshedFromMemoryOrStoreAndAFailedRefreshAnswers1000() throws Exception {
        start();
        waitFor(login("1", "pw")::isFinishing);
        LoginDataApi.LoginBackData old = MyApplication.getInstance().getLoginBackData();
        assertTrue(expiredInfo("").contains("\"nickname\":\"Vip\""));
        String access = MyApplication.getInstance().getLoginBackData().getAccessToken();
        assertNotEquals(old.getAccessToken(), access);
        assertTrue(stored().contains(access));

        MyApplication.getInstance().setLoginBackData(null);
        assertTrue(expiredInfo(access).contains("\"code\":200"));
        access = MyApplication.getInstance().getLoginBackData().getAccessToken();

        MyApplication.getInstance().setLoginBackData(GsonFactory.getSingletonGson().fromJson(
                "{\"accessToken\":\"" + access + "\",\"refreshToken\":\"unknown\"}", LoginDataApi.LoginBackData.class));
        assertTrue(expiredInfo("").contains("\"code\":1000"));
    }

    @Test
    public void aFailedCallGetsTheCachedAnswer() throws Exception {
        start();
        for (int round = 0; round < 2; round++) {
            result = null;
            EasyHttp.get(main).api(new BannerDataApi().setType(20)).request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                @Override
                public void onSucceed(HttpData<List<BannerDataApi.BannerData>> data) {
                    result = data.getData().get(1).getUrl();
                }

                @Override
                public void onFail(Exception e) {
                    result = e;
                }
            });
            waitFor(() -> result != null);
            assertEquals("u2", result);
            server.stop();
        }
        server.start(port);
    }
}
