/*
 * Turns Chinese text into pinyin through one shared, lazily created instance and its output
 * format. getPingYin gives the lowercase full pinyin, and getAlpha gives each character's
 * uppercase first letter. For a character with several readings, both take the first reading.
 */
package com.evsanor.singapore.sidebar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (pinyin4j), for the letter index of the side bar.
 */
public class PinyinUtils {

	private static PinyinUtils instance;
	/**
	 * Lowercase, no tone marks, and ü written as v.
	 */
	private HanyuPinyinOutputFormat format;

	private PinyinUtils() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinUtils getInstance() {
		if (instance == null) {
			instance = new PinyinUtils();
		}
		return instance;
	}

	/**
	 * 全拼，小写；非汉字原样保留（转小写）
	 */
	public String getPingYin(String src) {
		// Example: "Ab张" gives "ab" plus "zhang", so "abzhang".
		StringBuilder sb = new StringBuilder();
		try {
			for (char c : src.toCharArray()) {
				// Returns null for a character that is not Chinese, and several readings for a
				// character with more than one; only the first is used.
				String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (py != null && py.length > 0) {
					sb.append(py[0]);
				} else {
					sb.append(Character.toLowerCase(c));
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If the format is rejected, the whole input is just lowercased.
			return src.toLowerCase();
		}
		return sb.toString();
	}

	/**
	 * 每个字的拼音首字母，大写
	 */
	public String getAlpha(String src) throws BadHanyuPinyinOutputFormatCombination {
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (py != null && py.length > 0) {
				// Characters that are not Chinese are kept as they are and uppercased at the end;
				// "a张" gives "aZ", then "AZ".
				sb.append(py[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString().toUpperCase();
	}
}
