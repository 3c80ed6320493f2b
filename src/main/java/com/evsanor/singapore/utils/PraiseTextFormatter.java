package com.evsanor.singapore.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;

import java.util.List;

/**
 * The line of who liked a tweet: "♥ name, name"; a tap on a name opens that member's space.
 */
public class PraiseTextFormatter {

    public static CharSequence format(final Context context, List<Author> authors) {
        SpannableStringBuilder text = new SpannableStringBuilder("♥ ");
        final int color = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        for (int i = 0; i < authors.size(); i++) {
            final Author author = authors.get(i);
            if (i > 0) {
                text.append(", ");
            }
            int start = text.length();
            text.append(author.getUsername() == null ? "" : author.getUsername());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    UserSpaceActivity.startByAuthor(context, author);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
