package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

/** Stand-in for EasyHttp's IRequestServer: host, body type and cache mode of the requests. */
public interface IRequestServer {
    String getHost();

    BodyType getType();

    CacheMode getMode();
}
