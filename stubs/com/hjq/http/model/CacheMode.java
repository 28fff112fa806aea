package com.hjq.http.model;

/** Stand-in for EasyHttp's CacheMode. */
public enum CacheMode {
    /**
     * EasyHttp's CacheMode also has DEFAULT, NO_CACHE, USE_CACHE_ONLY and USE_CACHE_FIRST.
     */
    USE_CACHE_AFTER_FAILURE
}
