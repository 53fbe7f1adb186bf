/*
 * Treats a null collection the same as a collection with no elements.
 */
package com.selbenix.app.upnp.util;

import java.util.Collection;

/**
 * 列表工具类
 */
public class ListUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.size() == 0;
    }
}
