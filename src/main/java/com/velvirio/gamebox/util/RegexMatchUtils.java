/*
 * Checks account names and phone numbers against fixed patterns. Because of the anchors, find
 * accepts only whole-string matches.
 */
package com.velvirio.gamebox.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexMatchUtils
{
    /**
     * An account is a letter followed by 5 to 11 letters, digits or underscores, so "a12345"
     * passes and "1abcde" fails.
     */
    private static final Pattern mAcountPat = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{5,11}$");
    private static final Pattern mPhonePat = Pattern.compile("^1\\d{10}$");

    public static boolean acountMatch(String str) {
        Matcher matcher = mAcountPat.matcher(str);
        return matcher.find();
    }

    public static boolean phoneMatch(String str) {
        Matcher matcher = mPhonePat.matcher(str);
        return matcher.find();
    }
}
