package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for EasyHttp's GetRequest. */
public class GetRequest extends BaseRequest {
    public GetRequest(LifecycleOwner owner) {
        super(owner, false);
    }
}
