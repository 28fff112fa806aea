package com.hjq.gson.factory;

import com.google.gson.Gson;

/** Stand-in for GsonFactory (not served here): one shared Gson. */
public class GsonFactory {
    /**
     * Plain Gson, without GsonFactory's type-tolerant adapters.
     */
    private static final Gson GSON = new Gson();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
