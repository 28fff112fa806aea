/*
 * Converts response bodies for EasyHttp with the shared Gson instance.
 */
package com.it.lepandiscount.net;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestHandler;
import com.it.lepandiscount.net.bean.HttpData;

import java.lang.reflect.Type;

/** Reads each answer into the listener's type; an answer that is not code 200 fails with its msg. */
public class RequestHandler implements IRequestHandler {
    @Override
    public Object requestSucceed(String body, Type type) throws Exception {
        Object result = GsonFactory.getSingletonGson().fromJson(body, type);
        // Only HttpData results are checked; other types pass through. A body such as
        // {"code":500,"msg":"x"} throws Exception("x"), and a body without a code parses as 0,
        // which also fails.
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new Exception(((HttpData<?>) result).getMsg());
        }
        return result;
    }
}
