/*
 * Header view for dialogs. Each constructor inflates the same header layout into this frame and
 * keeps its title, subtitle, button row and divider in public fields, so callers fill them in
 * directly. setMode switches between a large padded title and a compact title above a visible
 * button row, and addButton appends clickable views to that row. Call setMode(MODE_BUTTONS) before
 * adding buttons, because that mode empties the row.
 */
package com.evsanor.singapore.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;

public class DialogTitleView extends FrameLayout {


	public static final int MODE_TITLE = 0;
	public static final int MODE_BUTTONS = 1;

	public TextView titleTv;
	public TextView subtitleTv;
	public LinearLayout buttonWell;
	public View titleDivider;

	public DialogTitleView(Context context) {
		super(context);
		initViews();
	}

	public DialogTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DialogTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Every constructor runs this, so the four fields are set once construction ends, provided the
	 * header layout contains these ids.
	 */
	private void initViews() {
		FrameLayout.inflate(getContext(), R.layout.view_dialog_header, this);
		titleTv = (TextView) findViewById(R.id.title_tv);
		subtitleTv = (TextView) findViewById(R.id.subtitle_tv);
		buttonWell = (LinearLayout) findViewById(R.id.button_well);
		titleDivider = findViewById(R.id.title_divder);
	}

	public void addButton(View button, OnClickListener onClickListener) {
		button.setOnClickListener(onClickListener);
		buttonWell.addView(button);
	}

	/**
	 * Padding comes from the global dialog padding dimension in pixels and is halved by integer
	 * division in button mode, so 25px becomes 12px, while the title text drops from 22dp to 16dp.
	 * Any mode value other than MODE_BUTTONS takes the title branch, which leaves the button row's
	 * visibility as it was.
	 */
	public void setMode(int mode) {
		int padding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
		if (mode == MODE_BUTTONS) {
			buttonWell.removeAllViews();
			buttonWell.setVisibility(VISIBLE);
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			padding /= 2;
		} else {
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		}
		titleTv.setPadding(padding, padding, padding, padding);
	}
}
