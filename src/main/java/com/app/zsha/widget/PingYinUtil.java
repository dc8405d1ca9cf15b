/*
 * Turns the Chinese characters in a string into uppercase pinyin without tones, as full syllables
 * or as first letters, and passes all other characters through unchanged.
 */
package com.app.zsha.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PingYinUtil {

    /** 全拼，非汉字原样保留 */
    public static String getPingYin(String text) {
        return convert(text, false);
    }

    /** 每个汉字取拼音首字母，非汉字原样保留 */
    public static String converterToFirstSpell(String text) {
        return convert(text, true);
    }

    /**
     * Null gives an empty string. Each char is handled on its own; for a character with several
     * readings, the first reading is used.
     */
    private static String convert(String text, boolean firstOnly) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            // Chars up to 128 skip the lookup and are appended as they are.
            if (c > 128) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // A format error is treated like no reading, so the char is kept.
                    pinyin = null;
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                // In first-letter mode, '中' read as ZHONG gives "Z".
                sb.append(firstOnly ? pinyin[0].substring(0, 1) : pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
