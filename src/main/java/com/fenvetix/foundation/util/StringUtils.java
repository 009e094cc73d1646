package com.fenvetix.foundation.util;

import java.security.SecureRandom;

/**
 * String checks shared by the app: emptiness and the password rules.
 */
public class StringUtils {

    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True for null, "" and strings of white space only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isAllLetters(String s) {
        return isNotEmpty(s) && s.matches("[a-zA-Z]+");
    }

    public static boolean isAllDigits(String s) {
        return isNotEmpty(s) && s.matches("[0-9]+");
    }

    /** True when the same character stands five or more times in a row. */
    public static boolean hasRepeatedRun(String s) {
        return s != null && s.matches(".*(.)\\1{4,}.*");
    }

    /** True when the whole string rises or falls by one character at each step, as "12345678" or "hgfedcba". */
    public static boolean isConsecutiveSequence(String s) {
        if (s == null || s.length() < 2) {
            return false;
        }
        int step = s.charAt(1) - s.charAt(0);
        if (step != 1 && step != -1) {
            return false;
        }
        for (int i = 2; i < s.length(); i++) {
            if (s.charAt(i) - s.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /** Letters and digits drawn at random. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
