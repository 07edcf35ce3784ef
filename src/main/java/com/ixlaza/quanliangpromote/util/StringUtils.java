/*
 * Treats null, empty and whitespace-only strings as empty, so a blank "  " gives true.
 */
package com.ixlaza.quanliangpromote.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
