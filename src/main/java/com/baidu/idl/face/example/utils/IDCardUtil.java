package com.baidu.idl.face.example.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks a mainland resident ID number (GB 11643): 18 characters, a province code, a birth date
 * that exists and is not in the future, and the check character over the first 17 digits.
 */
public class IDCardUtil {

    private static final String VALID = "该身份证有效";

    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * Returns VALID for a valid number, else what is wrong with it. A birth date that can't be
     * read throws ParseException.
     */
    public static String iDCardValidate(String idCard) throws ParseException {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应为18位";
        }
        String id = idCard.toUpperCase(Locale.ROOT);
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return "身份证号码前17位应为数字，最后一位应为数字或X";
        }
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        Date birthday = format.parse(id.substring(6, 14));
        if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
            return "身份证生日不在有效范围内";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CHARS.charAt(sum % 11) != id.charAt(17)) {
            return "身份证校验码错误";
        }
        return VALID;
    }
}
