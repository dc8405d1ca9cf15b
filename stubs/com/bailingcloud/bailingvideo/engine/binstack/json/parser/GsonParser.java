// Stand-in for GsonParser of RongCloud's old call engine (not served): JSON to an object of a class, with Gson.
package com.bailingcloud.bailingvideo.engine.binstack.json.parser;

import com.google.gson.Gson;

public class GsonParser {
    private static final Gson GSON = new Gson();

    public static Object jsonToModule(Class<?> type, String json) {
        return GSON.fromJson(json, type);
    }
}
