/*
 * Copies an object by writing it to JSON with Gson and reading it back as its runtime class, so
 * nested fields become new objects.
 */
package com.app.zsha.oa.util;

import com.google.gson.Gson;

/**
 * 深拷贝一个数据对象（经 JSON 往返，类型不变）
 */
public class BeanCloneUtil {

    @SuppressWarnings("unchecked")
    public static <T> T cloneTo(T src) {
        Gson gson = new Gson();
        return (T) gson.fromJson(gson.toJson(src), src.getClass());
    }
}
