/*
 * Both getters return the same single Gson, so every caller shares its configuration.
 */
package com.pro.common.utils;

import com.google.gson.Gson;

/** The shared Gson instance. */
public class XYGsonUtil {
    public static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }

    public static Gson getGson() {
        return gson;
    }
}
