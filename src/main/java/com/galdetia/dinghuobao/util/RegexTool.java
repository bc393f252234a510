/*
 * Checks an email address against one pattern after trimming outer spaces. A null argument throws,
 * since trim is called on it.
 */
package com.galdetia.dinghuobao.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具。
 */
public class RegexTool {

    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /*---------------校验邮箱格式--------------------*/
    public static boolean verifyEmail(String email) {
        return Pattern.matches(REGEX_EMAIL, email.trim());
    }
}
