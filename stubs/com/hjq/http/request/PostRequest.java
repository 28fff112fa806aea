package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for EasyHttp's PostRequest. */
public class PostRequest extends BaseRequest {
    public PostRequest(LifecycleOwner owner) {
        super(owner, true);
    }
}
