package com.evsanor.singapore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for avatars loaded from the network: its picture is drawn clipped to a circle.
 */
public class RoundNetworkImageView extends ImageView {

	private final Path clipPath = new Path();

	public RoundNetworkImageView(Context context) {
		super(context);
	}

	public RoundNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		clipPath.reset();
		clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
