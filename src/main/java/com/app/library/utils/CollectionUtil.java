/*
 * Treats a null collection and an empty collection alike as empty.
 */
package com.app.library.utils;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
