/*
 * Rebuilds a vertical stack of lines from a list of comment beans, one TextView per comment, with
 * the author and reply-target names colored. A tap on a line passes both that view and its bean to
 * the single listener.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.PostBean;

import java.util.List;

/**
 * The comments under a tweet, one line each ("name: text" or "name 回复 name: text"); a tap on a
 * line is reported with its comment.
 */
public class VerticalCommentWidget extends LinearLayout {
    private OnTweetIndexCommentClickListener listener;

    public VerticalCommentWidget(Context context) {
        this(context, null);
    }

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(List<PostBean> comments) {
        // Old lines are cleared first, so a second call replaces instead of appending. The list
        // passed in must not be null.
        removeAllViews();
        int nameColor = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
        for (final PostBean comment : comments) {
            SpannableStringBuilder line = new SpannableStringBuilder();
            appendName(line, comment.getAuthor(), nameColor);
            // The reply part appears only when the target name is non-empty. Author "A", target
            // "B" and message "hi" give "A 回复 B: hi".
            if (!TextUtils.isEmpty(comment.getTouser())) {
                line.append(" 回复 ");
                appendName(line, comment.getTouser(), nameColor);
            }
            // A null message leaves the line ending in ": ".
            line.append(": ").append(comment.getMessage() == null ? "" : comment.getMessage());
            final TextView text = new TextView(getContext());
            text.setText(line);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is read at click time, so setting it after setComments
                        // still works.
                        listener.onCommentClick(text, comment);
                    }
                }
            });
            addView(text);
        }
    }

    private static void appendName(SpannableStringBuilder line, String name, int color) {
        // Colors only the name just appended, from its start offset to the new end. A null name
        // appends nothing, and the span then covers an empty range.
        int start = line.length();
        line.append(name == null ? "" : name);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later (" 回复 ", ": ") from taking the name color.
        line.setSpan(new ForegroundColorSpan(color), start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnTweetIndexCommentClickListener(OnTweetIndexCommentClickListener listener) {
        this.listener = listener;
    }

    public interface OnTweetIndexCommentClickListener {
        void onCommentClick(TextView textView, PostBean postBean);
    }
}
