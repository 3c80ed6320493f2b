/*
 * Draws a column of 27 index labels, A to Z then #, and turns touches on it into letter events.
 * onDraw gives each label an equal slice of the height and paints the one at choose in blue.
 * dispatchTouchEvent maps the touch y to a slice, updates choose, redraws, and calls the listener
 * only when the slice changes.
 */
package com.evsanor.singapore.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母导航栏：按下或滑过一个字母时通知监听者
 */
public class SideBar extends View {

	/**
	 * This order fixes both where each label is drawn and which touch index picks it.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted label; -1 means none.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// The slice height uses integer division, so a 540px view gives 20px slices, text size 16
		// and baselines at 20, 40 up to 540; any leftover pixels stay empty at the bottom.
		int singleHeight = height / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Scales touch y to a slice: y 110 in a 540px view gives 110/540*27 = 5.5, truncated to 5,
		// which is the label F.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Lifting or cancelling clears the highlight without notifying the listener.
			choose = -1;
			invalidate();
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
			}
			choose = index;
			invalidate();
		}
		// Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
}
