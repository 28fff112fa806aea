/*
 * Runs the app's HTTP client against the local test server. The first test lets the access token
 * lapse. It expects the call to be retried with a refreshed token, whether that token is held in
 * memory or only in the store. It expects code 1000 when refreshing cannot work, even behind a 502
 * page. The second test expects a cached banner answer once the server is down. Both stop the
 * shared server and start it again on the same port so later tests find it.
 */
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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.List;

import okhttp3.Request;

public class HttpTest extends AppTest {
    private Object result;

    private String expiredInfo(String token) throws Exception {
        // The server treats a token as expired once its age in milliseconds exceeds tokenSeconds
        // times 1000. With 0.5 that is 500 ms, so after the 600 ms sleep the current token answers
        // 1001.
        server.data.addProperty("tokenSeconds", 0.5);
        Thread.sleep(600);
        return get("/user/info", token);
    }

    private static String get(String path, String token) throws Exception {
        // Calls EasyHttp.client directly and synchronously, so the client's own handling applies
        // but no listener or cache does; the raw body comes back as text.
        Request request = new Request.Builder().url(HttpConfig.API_URL + path).header("X-ACCESS-TOKEN", token).build();
        return EasyHttp.client.newCall(request).execute().body().string();
    }

    @After
    public void restore() {
        // Puts the lifetime back to 600 seconds so that later tests get long-lived tokens again.
        server.data.addProperty("tokenSeconds", 600);
    }

    @Test
    public void expiredTokenIsRefreshedFromMemoryOrStoreAndAFailedRefreshAnswers1000() throws Exception {
        start();
        waitFor(login("13800000001", "123456")::isFinishing);
        LoginDataApi.LoginBackData old = MyApplication.getInstance().getLoginBackData();
        // Sent with an empty token, yet the nickname is expected, so the client must attach the
        // token and refresh it by itself.
        assertTrue(expiredInfo("").contains("\"nickname\":\"小乐\""));
        String access = MyApplication.getInstance().getLoginBackData().getAccessToken();
        assertNotEquals(old.getAccessToken(), access);
        assertTrue(stored().contains(access));

        // With no login data in memory, the refresh can only come from the stored data.
        MyApplication.getInstance().setLoginBackData(null);
        assertTrue(expiredInfo(access).contains("\"code\":200"));
        access = MyApplication.getInstance().getLoginBackData().getAccessToken();

        // The server has no entry for the refresh token unknown, so its refresh answers 1000, and
        // the call is expected to end with that code.
        MyApplication.getInstance().setLoginBackData(GsonFactory.getSingletonGson().fromJson(
                "{\"accessToken\":\"" + access + "\",\"refreshToken\":\"unknown\"}", LoginDataApi.LoginBackData.class));
        assertTrue(expiredInfo("").contains("\"code\":1000"));

        // Puts a page on the same port that answers 502 text/html to every path, the refresh call
        // included. Its 1001 body on /user/info is expected to come back as code 1000, and other
        // paths unchanged.
        server.stop();
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        page.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/user/info") ? "{\"code\":1001}" : "Bad Gateway").getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        assertEquals("Bad Gateway", get("/banner/list", ""));
        assertEquals("{\"code\":1000}", get("/user/info", ""));
        page.stop(0);
        server.start(port);
    }

    @Test
    public void aFailedCallGetsTheCachedAnswer() throws Exception {
        start();
        for (int round = 0; round < 2; round++) {
            // Cleared each round so that waitFor ends only on that round's callback.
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
            assertEquals("https://h5.shop.example/b", result);
            // The second round meets a stopped server, so its expected URL can only come from the
            // first round's cached answer.
            server.stop();
        }
        server.start(port);
    }
}
