package com.app.zsha.oa.util;

import java.util.Arrays;
import java.util.HashSet;

public class TheSamePeopleUtils {

    /**
     * 字符数组中是否包含指定字符串
     * @param arr    字符串数组
     * @param value  需要匹对的字符串
     */
    public static boolean checkTheSame(String[] arr, String value) {
        // Null arr throws; a null value matches a null element.
        return new HashSet<String>(Arrays.asList(arr)).contains(value);
    }
}
