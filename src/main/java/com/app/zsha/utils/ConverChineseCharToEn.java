/*
 * Turns Chinese text into pinyin through pinyin4j, with one upper-case, toneless reading per
 * character. From that it builds initials or a hyphen-joined spelling, and it maps letters to
 * phone-keypad digits. The private pinyin helper feeds both spelling methods. A character with no
 * reading, such as a Latin letter or a digit, passes through as its upper-case self. Empty input
 * gives an empty string from every method.
 */
package com.app.zsha.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names, and the phone-keypad digits of those letters.
 */
public class ConverChineseCharToEn {

    /**
     * One keypad digit for each letter A to Z, by position: 'B' - 'A' = 1 gives '2', and 'J' at
     * index 9 gives '5'.
     */
    private static final String KEYPAD = "22233344455566677778889999";

    /**
     * The initials of every character, upper case: "北京" gives "BJ".
     */
    public static String converterToAllFirstSpellsUppercase(String chines) {
        StringBuilder sb = new StringBuilder();
        for (String py : pinyin(chines)) {
            // First letter of each reading, or the character itself where it had none: "北京A1"
            // gives "BJA1".
            sb.append(py.charAt(0));
        }
        return sb.toString();
    }

    /**
     * The full pinyin of every character, upper case, joined by "-": "北京" gives "BEI-JING".
     */
    public static String converterToPingYingHeadUppercase(String chines) {
        StringBuilder sb = new StringBuilder();
        for (String py : pinyin(chines)) {
            // The hyphen goes only between entries, never before the first.
            if (sb.length() > 0) {
                sb.append('-');
            }
            sb.append(py);
        }
        return sb.toString();
    }

    /**
     * Each letter becomes its keypad digit; other characters stay: "BJ" gives "25".
     */
    public static String converEnToNumber(String en) {
        StringBuilder sb = new StringBuilder();
        for (char c : en.toUpperCase().toCharArray()) {
            // Upper-casing first maps lower case too, and digits and symbols pass through: "bj-1"
            // gives "25-1".
            sb.append(c >= 'A' && c <= 'Z' ? KEYPAD.charAt(c - 'A') : c);
        }
        return sb.toString();
    }

    private static String[] pinyin(String chines) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // One entry per char of the input, so the result has the same length as the text.
        String[] out = new String[chines.length()];
        for (int i = 0; i < chines.length(); i++) {
            char c = chines.charAt(i);
            String py = null;
            try {
                String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (all != null && all.length > 0) {
                    // For a character with several readings, only the first one is kept.
                    py = all[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error is only printed, and that character then falls back as below.
                e.printStackTrace();
            }
            // A char with no reading, such as 'a' or '1', becomes "A" or "1".
            out[i] = py != null ? py : String.valueOf(Character.toUpperCase(c));
        }
        return out;
    }
}
