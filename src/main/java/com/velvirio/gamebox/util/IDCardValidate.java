/*
 * Runs its checks in a fixed order and returns the message of the first one that fails. This
 * ensures the first 17 characters are digits before the date and check-digit steps use them.
 */
package com.velvirio.gamebox.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit mainland ID number (GB 11643): province code, birth date, check digit.
 */
public class IDCardValidate {

    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "" when the number is valid, else the reason in Chinese.
     */
    public static String IDCardValidate(String idNumber) throws ParseException {
        // null is rejected with the same length message.
        if (idNumber == null || idNumber.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String first17 = idNumber.substring(0, 17);
        if (!first17.matches("\\d{17}")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCES.contains("," + idNumber.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        String birthday = idNumber.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // A lenient parse rolls e.g. 0230 over to 0302; formatting it back shows the date was invalid.
        Date birth = format.parse(birthday);
        if (!format.format(birth).equals(birthday)) {
            return "身份证出生日期无效";
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (birth.after(new Date()) || birth.before(earliest.getTime())) {
            return "身份证出生日期不在有效范围";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; the remainder mod 11 picks the expected last
            // character from CHECK_CODES, e.g. remainder 0 expects "1" and remainder 2 expects
            // "X".
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // toUpperCase lets a lower-case x pass as the check character.
        if (Character.toUpperCase(idNumber.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
            return "身份证号码校验位错误，不是合法的身份证号码";
        }
        return "";
    }
}
