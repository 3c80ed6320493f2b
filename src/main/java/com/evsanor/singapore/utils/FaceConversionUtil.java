/*
 * getFileText must run first: it reads the asset table into emojiMap and into the pages of
 * emojiLists. getExpressionString then looks up each bracket token in emojiMap, resolves the
 * drawable by name, and covers the token with a 20dp image span. Both methods work on the single
 * shared instance from getInstace, so a table loaded once serves every later conversion.
 */
package com.evsanor.singapore.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.evsanor.singapore.bean.ChatEmoji;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji table and text-to-image conversion. The table is read from the asset file "emoji", one
 * "drawableName,[text]" per line; emojiLists holds it in pages of 20.
 */
public class FaceConversionUtil {
	private static final int PAGE_SIZE = 20;
	private static FaceConversionUtil mFaceConversionUtil;
	/**
	 * Pages are subList views of one loaded list: 45 emoji give pages of 20, 20 and 5.
	 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();
	/**
	 * Maps bracket text such as "[text]" to its drawable name. Only names that resolved when
	 * loaded are stored.
	 */
	private HashMap<String, String> emojiMap = new HashMap<String, String>();

	private FaceConversionUtil() {
	}

	public static FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * Replaces each known "[text]" by its emoji image.
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannableString = new SpannableString(str == null ? "" : str);
		// This pattern allows '[' inside a token, so a match runs from the first '[' to the next
		// ']', and "[a[b]" is one token.
		Matcher matcher = Pattern.compile("\\[[^\\]]+\\]").matcher(spannableString);
		while (matcher.find()) {
			String faceName = emojiMap.get(matcher.group());
			if (faceName == null) {
				continue;
			}
			int resId = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				// A fixed 20dp square: at density 3 it is 60px, whatever the text size.
				int size = (int) (20 * context.getResources().getDisplayMetrics().density);
				drawable.setBounds(0, 0, size, size);
				spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	/**
	 * Loads the emoji table; without the asset file the table stays empty.
	 */
	public void getFileText(Context context) {
		List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] text = line.split(",");
				// Lines without a comma are skipped, and only the first two fields are used.
				if (text.length < 2) {
					continue;
				}
				int resId = context.getResources().getIdentifier(text[0], "drawable", context.getPackageName());
				// Entries whose drawable name does not resolve are left out of both the map and
				// the pages.
				if (resId != 0) {
					emojiMap.put(text[1], text[0]);
					ChatEmoji emoji = new ChatEmoji();
					emoji.setId(resId);
					emoji.setFaceName(text[0]);
					emoji.setCharacter(text[1]);
					emojis.add(emoji);
				}
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Pages are rebuilt from scratch, so loading again does not append duplicate pages.
		emojiLists.clear();
		for (int i = 0; i < emojis.size(); i += PAGE_SIZE) {
			emojiLists.add(emojis.subList(i, Math.min(i + PAGE_SIZE, emojis.size())));
		}
	}
}
