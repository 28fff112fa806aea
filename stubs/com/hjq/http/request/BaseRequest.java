package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.CacheMode;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stand-in for EasyHttp's request: the api's fields as query (GET) or JSON body (POST); good answers cached. */
public class BaseRequest {
    /**
     * Kept in memory for this process only, keyed by URL, method and parameters; EasyHttp instead
     * reads and writes its cache through the request handler.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private final LifecycleOwner owner;
    private final boolean post;
    private IRequestApi api;

    BaseRequest(LifecycleOwner owner, boolean post) {
        this.owner = owner;
        this.post = post;
    }

    public BaseRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void request(OnHttpListener<T> listener) {
        JsonObject params = new Gson().toJsonTree(api).getAsJsonObject();
        HttpUrl.Builder url = HttpUrl.get(EasyHttp.server.getHost() + "/" + api.getApi()).newBuilder();
        Request.Builder request = new Request.Builder();
        if (post) {
            request.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params.toString()));
        } else {
            params.entrySet().forEach(e -> url.addQueryParameter(e.getKey(), e.getValue().getAsString()));
        }
        String key = url + " " + post + " " + params;
        Type type = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        EasyHttp.client.newCall(request.url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String cached = EasyHttp.server.getMode() == CacheMode.USE_CACHE_AFTER_FAILURE ? CACHE.get(key) : null;
                if (cached == null) {
                    deliver(() -> listener.onFail(e));
                } else {
                    answer(cached, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    answer(body, true);
                } else {
                    // Any non-2xx status fails here before the handler sees the body, whereas
                    // EasyHttp hands every response to the handler, which decides.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            private void answer(String body, boolean fresh) {
                try {
                    T result = (T) EasyHttp.handler.requestSucceed(body, type);
                    if (fresh) {
                        CACHE.put(key, body);
                    }
                    deliver(() -> listener.onSucceed(result));
                } catch (Exception e) {
                    deliver(() -> listener.onFail(e));
                }
            }
        });
    }

    private void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callback.run();
            }
        });
    }
}
