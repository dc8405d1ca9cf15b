/*
 * Holds one eagerly created cart list shared through getInstance; clearCartZjz empties that same
 * list in place.
 */
package com.app.zsha.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地购物车（商品条目），退出登录时清空
 */
public class CartUtilZjz {
    private static final CartUtilZjz INSTANCE = new CartUtilZjz();
    private final List<Object> mCart = new ArrayList<>();

    public static CartUtilZjz getInstance() {
        return INSTANCE;
    }

    public void clearCartZjz() {
        mCart.clear();
    }
}
