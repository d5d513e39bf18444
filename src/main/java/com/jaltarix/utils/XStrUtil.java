/*
 * Checks whether a whole string has an email shape: a local part, @, a dotted domain and a letter
 * suffix.
 */
package com.jaltarix.utils;

import java.util.regex.Pattern;

public class XStrUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String str) {
        return EMAIL.matcher(str).matches();
    }
}
