/*
 * Static helpers for converting Chinese text to pinyin, converting dp to pixels with a cached
 * density, colouring part of a string and reading the app's version code.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.app.zsha.app.App;
import com.umeng.socialize.utils.ContextUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Utils {

	private static float sDensity;

	/**
	 * Replaces each character in U+4E00–U+9FA5 with its first pinyin reading, in lowercase,
	 * without tones, with ü written as v. Other characters are copied as they are, e.g. "中a"
	 * becomes "zhonga". On a format exception the text built so far is returned.
	 */
	public static String getPingYin(String src) {
		char[] chars = null;
		chars = src.trim().toCharArray();
		String[] pinyinArray;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		String result = "";
		int length = chars.length;
		try {
			for (int i = 0; i < length; i++) {
				if (java.lang.Character.toString(chars[i]).matches(
						"[\\u4E00-\\u9FA5]+")) {
					pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					result += pinyinArray[0];
				} else {
					result += java.lang.Character.toString(chars[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return result;
	}




	/**
	 * Density is read on the first call and cached in a static field. Example: density 1.5 and 15
	 * dp gives 22.5, truncated to 22.
	 */
	public static int dipToPixel(Context context, int dipValue) {
		if (sDensity == 0) {
			final WindowManager wm = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE));
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			sDensity = metrics.density;
		}
		return (int) (dipValue * sDensity);
	}

    public static SpannableStringBuilder setTextSpannable(String text,int start, int end,String color)
    {

        SpannableStringBuilder  builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        // EXCLUSIVE_INCLUSIVE colours text later inserted at end but not at start. Both indices
        // must lie within text.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Looks up the package named by ContextUtil.getPackageName and returns 0 when it cannot be
     * found.
     */
    public static long getAppVersionCode(){
        try {
            return App.getInstance().getPackageManager().getPackageInfo(ContextUtil.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("",e.getMessage());
        }
        return 0;
    }
}
