package com.hjq.http.config;

/** Stand-in for EasyHttp's IRequestApi: the path of a request; its fields are the parameters. */
public interface IRequestApi {
    String getApi();
}
