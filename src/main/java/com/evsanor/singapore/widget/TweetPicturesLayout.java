/*
 * Holds up to nine ImageViews in a three-column grid. setImage rebuilds the children and starts a
 * Glide load for each. onMeasure makes every child a square cell sized so three fit per row with
 * spacing. onLayout places child i at column i % 3 and row i / 3, using the measured cell size. A
 * null or empty list hides the view.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evsanor.singapore.bean.Attachment;
import com.evsanor.singapore.util.ForumNavigator;

import java.util.List;

/**
 * The pictures of a tweet in a grid of three columns (at most nine); a tap shows the picture large.
 */
public class TweetPicturesLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    /**
     * Gap between cells, 4 dp converted to pixels.
     */
    private final int spacing;

    public TweetPicturesLayout(Context context) {
        this(context, null);
    }

    public TweetPicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImage(List<Attachment> attachments) {
        removeAllViews();
        if (attachments == null || attachments.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Attachments beyond the ninth are ignored.
        for (int i = 0; i < attachments.size() && i < MAX; i++) {
            // Copied into a final local so each click opens its own picture.
            final String url = attachments.get(i).getAttachment();
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumNavigator.showImage(getContext(), url);
                }
            });
            addView(image);
            Glide.with(getContext()).load(url).centerCrop().into(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 330 with no padding at density 3 (spacing 12): (330 - 24) / 3 = 102 px per
        // cell.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Ceiling division, e.g. 4 pictures give 2 rows and 9 give 3.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // No children give zero height; otherwise the height is the rows plus the gaps between
        // them plus padding, e.g. 2 rows of 102 with spacing 12 give 216.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The measured width is the cell size from onMeasure, so onLayout depends on measure
            // having run first, which the framework's layout pass guarantees.
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
