package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import okhttp3.OkHttpClient;

/** Stand-in for EasyHttp (not served here): the members the app calls, doing the requests with OkHttp. */
public final class EasyHttp {
    public static OkHttpClient client;
    public static IRequestServer server;
    public static IRequestHandler handler;

    public static void init(OkHttpClient client, IRequestServer server, IRequestHandler handler) {
        EasyHttp.client = client;
        EasyHttp.server = server;
        EasyHttp.handler = handler;
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
