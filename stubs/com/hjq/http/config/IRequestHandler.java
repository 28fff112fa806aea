package com.hjq.http.config;

import java.lang.reflect.Type;

/** Stand-in for EasyHttp's request handler: reads an answer's body into the listener's type, or throws. */
public interface IRequestHandler {
    Object requestSucceed(String body, Type type) throws Exception;
}
