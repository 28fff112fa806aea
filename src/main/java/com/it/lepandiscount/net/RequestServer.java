/*
 * Supplies the network library's server settings: requests go to HttpConfig.API_URL with JSON
 * bodies, and the cache is consulted only after a network failure.
 */
package com.it.lepandiscount.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

/**
 * desc : 服务器域名配置
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return HttpConfig.API_URL;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    /*
    CacheMode.USE_CACHE_AFTER_FAILURE，优先请求网络，网络请求失败后，使用本地缓存
    */
    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }
}
