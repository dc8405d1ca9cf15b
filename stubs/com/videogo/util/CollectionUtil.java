/* Stand-in for EZVIZ's CollectionUtil: null-or-empty check. */
package com.videogo.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
