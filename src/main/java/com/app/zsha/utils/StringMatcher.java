/*
 * Checks a pattern against a text and builds highlighted HTML for search results, where isChina
 * picks the scheme: character-by-character marking for 0 and 1, keypad-digit letter groups for 2,
 * and a literal first match for 3.
 */
package com.app.zsha.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 
 *         汉字匹配
 */
public class StringMatcher {
	/**
	 * Letter groups of a phone keypad in order for digits 2 through 9; formatHtml indexes it by
	 * digit minus 50, the char code of '2'.
	 */
	static final String[] array = { "ABCabc", "DEFdef", "GHIghi", "JKLjkl",
			"MNOmno", "PQRSpqrs", "TUVtuv", "WXYZwxyz" };

	public static boolean match(String text, String pattern) {
		if (text == null || pattern == null)
			return false;

		// An empty pattern matches any non-null text; a pattern longer than the text never
		// matches.
		if (pattern.length() == 0)
			return true;

		if (pattern.length() > text.length())
			return false;

		int i, j;
		// Skips text characters until the pattern's first character matches, then advances both
		// indexes together; the loop ends at the end of either string.
		for (i = 0, j = 0;;) {
			if (pattern.charAt(i) == text.charAt(j)) {
				i++;
				j++;
			} else {
				if (i > 0)
					break;
				j++;
			}

			/* 匹配完毕 */
			if (j == text.length() || i == pattern.length())
				break;
		}

		/* 判断pattern是否匹配完毕 */
		if (i == pattern.length())
			return true;

		return false;
	}

	public static Spanned formatHtml(String nameString, String name, String key,
			String searchString, int isChina) {
		if (isChina == 1) {
			int contation = searchString.indexOf(key);
			if (contation != -1) {
				String temp = nameString.substring(contation, contation
						+ key.length());
				char[] look = temp.toCharArray();
				char[] name_ = name.toCharArray();
				int j = 0;
				StringBuffer buffer = new StringBuffer();
				// Walks the name once, marking each character that equals the next unmatched
				// character of the found slice, so marks follow the slice's order, e.g. slice "ab"
				// in name "xaby" marks a and b.
				for (int i = 0; i < name.length(); i++) {
					if (j < look.length) {
						if (name_[i] == look[j]) {
							j++;
							buffer.append("<b><i><font color=#00d6be>" + name_[i] + "</font></i></b>");
							continue;
						}
					}
					buffer.append(name_[i]);
				}
				return Html.fromHtml(buffer.toString());
			}
		} else if (isChina == 0) {
			if (searchString.indexOf(key) != -1) {
				int contation = searchString.indexOf(key);
				String temp = nameString.substring(contation, contation
						+ key.length());
				char[] look = temp.toCharArray();
				char[] name_ = name.toCharArray();
				int j = 0;
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < name.length(); i++) {
					if (j < look.length) {
						if (name_[i] == look[j]) {
							j++;
							buffer.append("<b><i><font color=#00d6be>" + name_[i] + "</font></i></b>");
							continue;
						}
					}
					buffer.append(name_[i]);
				}
				return Html.fromHtml(buffer.toString());
			}
		} else if (isChina == 2) {

			String s = null;
			StringBuffer buffer = new StringBuffer();
			try {
				for (int i = 0; i < key.length(); i++) {
					// Each digit becomes a character class of its letters, e.g. key "23" gives
					// [ABCabc][DEFdef]; replaceFirst then wraps the first run of letters that fits
					// the classes.
					buffer.append("[" + array[key.charAt(i) - 50] + "]");
				}
			} catch (Exception e) {

			}
			s = nameString.replaceFirst("(" + buffer + ")",
					"<b><font color=#00d6be>$1</font></b>");
			return Html.fromHtml(s);
		} else if (isChina == 3) {
			// Pattern.quote makes the key match literally, so regex characters in it are not
			// interpreted; $1 puts the matched text back inside the font tag.
			String s = null;
			// 将查询到的关键词高亮显示
			s = nameString.replaceFirst("(" + Pattern.quote(key) + ")",
					"<font color=#00d6be>$1</font>");
			return Html.fromHtml(s);
		}
		// Any other isChina value, or a key not found in searchString for 0 and 1, gives null.
		return null;
	}
}
