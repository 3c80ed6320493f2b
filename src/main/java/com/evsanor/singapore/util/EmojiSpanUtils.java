/*
 * Scans a string for bracketed tokens and asks EmojiRepository for a drawable for each one. When
 * one is found, an image span sized to the TextView's text covers the token. The underlying
 * characters stay as they are, so the text still holds the bracket form.
 */
package com.evsanor.singapore.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.singapore.main.emoji.EmojiRepository;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoji texts ("[微笑]") as their pictures, sized to the text.
 */
public class EmojiSpanUtils {
    /**
     * Inner brackets are not allowed, so in "[a[b]" only "[b]" matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    public enum EmojiSpanType {
        EMOJI
    }

    public static Spannable toSpannable(TextView textView, String text, EmojiSpanType type) {
        SpannableString spannable = new SpannableString(text);
        // Emoji are drawn 30% larger than the text: a 40px text size gives 52px squares.
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher matcher = EMOJI.matcher(text);
        while (matcher.find()) {
            int res = EmojiRepository.getResourceId(matcher.group());
            // A token with no resource, or one whose drawable fails to load, stays as plain text.
            if (res == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), res);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
