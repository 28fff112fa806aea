package com.hjq.http.model;

/** Stand-in for EasyHttp's BodyType: POSTs send JSON. */
public enum BodyType {
    /**
     * EasyHttp's BodyType also has FORM.
     */
    JSON
}
