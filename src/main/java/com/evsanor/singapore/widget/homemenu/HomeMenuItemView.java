/*
 * Builds a menu item from an icon, a title and an optional small tag image, inflating one of two
 * layouts chosen by the homeMenuStyle attribute. Items are filled either from resource ids
 * (setupWithResources) or from an image URL loaded with Glide and literal text (setupWithUrl).
 * Clicks are caught on the inner ll_parent_group view and forwarded to the listener stored by the
 * overridden setOnClickListener.
 */
package com.evsanor.singapore.widget.homemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;

import com.evsanor.singapore.R;

public class HomeMenuItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * homeMenuStyle value: 2 picks the small layout, 1 turns the title white, anything else keeps
     * the default look.
     */
    private int style;

    private ImageView icon;
    private TextView title;
    private ImageView tagView;

    /**
     * Held here instead of being given to View, so clicks reach it only through the inner group,
     * and the view passed to it is that group.
     */
    private OnClickListener clickListener;
    /**
     * Used for inflating, Glide and resource lookups; the five-argument constructor stores its
     * last argument here rather than the super context.
     */
    private Context context;

    public HomeMenuItemView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null, 0, 0);
    }

    public HomeMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs, 0, 0);
    }

    public HomeMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs, defStyleAttr, 0);
    }

    // The four-argument super constructor requires API 21.
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Context mContext) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = mContext;
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int[] menu_style = {R.attr.homeMenuStyle};
        // Reads the attribute from the given set only, defaulting to 0 when absent or when attrs
        // is null.
        TypedArray array = getContext().obtainStyledAttributes(attrs, menu_style);
        style = array.getInt(0, 0);
        array.recycle();

        // The array is recycled before inflating; the layout choice depends only on the style read
        // above.
        inflate(context, style == 2 ? R.layout.layout_home_menu_item_small : R.layout.layout_home_menu_item, this);
        setGravity(Gravity.CENTER);
        icon = findViewById(R.id.iv);
        title = findViewById(R.id.tv);
        tagView = findViewById(R.id.iv_tag);
        findViewById(R.id.ll_parent_group).setOnClickListener(this);
        if (style == 1) {
            //dark
            title.setTextColor(Color.WHITE);
        }
    }

    public void setupWithResources(int resId, int iconResId
            , int textResId, int tagResId) {
        // A positive resId inflates an extra layout into this item on top of the one from
        // initAttributes.
        if (resId > 0) {
            inflate(context, resId, this);
        }
        // setImage also makes the tag view visible, so the tag step after it decides whether the
        // tag finally shows.
        setImage(iconResId);
        if (tagResId > 0) {
            setTag(tagResId);
        } else {
            tagView.setVisibility(View.GONE);
        }
        setText(textResId);


    }

    public void setupWithUrl(int resId, String iconResId
            , String textResId, int tagResId) {
        if (resId > 0) {
            inflate(context, resId, this);
        }
        // The second argument is passed to Glide as the image source and the third is shown as
        // title text; a placeholder image shows until the bitmap loads, scaled with fitCenter.
        Glide.with(context).load(iconResId).asBitmap().fitCenter().placeholder(R.mipmap.ic_split_graph).into(icon);
        if (tagResId > 0) {
            setTag(tagResId);
        } else {
            tagView.setVisibility(View.GONE);
        }
        setText(textResId);


    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setImage(int resources) {
        if (context.getResources().getDrawable(resources) != null) {
            tagView.setVisibility(View.VISIBLE);
            icon.setImageResource(resources);
        }

    }

    @Override
    public void setOnClickListener(OnClickListener lis) {
        // Overrides View's version, so this item's own click handling stays unset.
        this.clickListener = lis;
    }

    /**
     * An int argument selects this overload over View.setTag(Object), so it changes the tag image
     * rather than the view's tag object.
     */
    public void setTag(int tag) {
        if (context.getResources().getDrawable(tag) != null) {
            tagView.setImageResource(tag);
        }
    }

    public void setText(int textId) {
        if (context.getResources().getString(textId) != null) {
            title.setText(textId);
        }
    }

    /**
     * Sets the text directly, with no resource lookup.
     */
    public void setText(String textId) {
        title.setText(textId);
    }

}
