/*
 * Static checks that test a string against a regular expression and return true or false,
 * compiling a new Pattern on every call.
 */
package com.drarerix.app.util;

import java.util.regex.Pattern;

public class StringValidator {

    public static boolean EmailFormat(String email) {
        String reg = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(reg).matcher(email).matches();
    }

    public static boolean NameFormat(String name) {
        String reg = "[[^x00-xff]|[a-z]|[A-Z]\\S]+";
        return Pattern.compile(reg).matcher(name).matches();
    }

    public static boolean RepetitionFormat(String name) {
        String reg = "(.)\\1{3}";
        // find() searches anywhere, so true means four identical characters in a row, as in
        // "x1111y"; "111" is false.
        return Pattern.compile(reg).matcher(name).find();
    }

    public static boolean isAllNumber(String number) {
        final Pattern p = Pattern.compile("[1-9][0-9]{4,}");
        // Needs five or more digits with a non-zero first digit: "10000" passes, while "01234" and
        // "1234" fail.
        return p.matcher(number).matches();
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Eleven digits in all, a three-digit prefix such as 138 or 147 plus eight more, so
        // "14612345678" fails.
        final Pattern pattern = Pattern.compile("^(13[0-9]|15[0-9]|18[0-9]|17[0-9]|147)\\d{8}$");
        return pattern.matcher(phoneNumber).matches();
    }

    /*
     * 检查中文
     */
    public static boolean isValidString(String msg) {
        final Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5\\w\\s]*$");
        return pattern.matcher(msg).matches();
    }

    public static boolean isValidweixinname(String msg) {
        final Pattern pattern = Pattern.compile("[A-Za-z0-9_-]+");
        return pattern.matcher(msg).matches();
    }
}
