/*
 * Shows a focusable popup positioned below a parent view and keeps it in a static field so other
 * code can close it through dimssWindow. Building a new one first dismisses any popup still
 * showing, and a dismiss listener clears the field when that popup closes.
 */
package com.evsanor.singapore.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.evsanor.singapore.main.media.DensityUtil;

/**
 * 切换模式的PopupWindow
 *
 */
public class LivelyChangeModePopWindow {
	public static PopupWindow popupWindow = null; // 静态的(后面需要关闭)
	
	public LivelyChangeModePopWindow(View layout, View parent, Context context) {
		int width = DensityUtil.px2dip(context, 400);
		int height = DensityUtil.px2dip(context, 200);

		// Runs before the static field is replaced, so a popup still showing from an earlier call
		// is closed rather than orphaned.
		dimssWindow();
		popupWindow = new PopupWindow(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The listener compares against this captured popup, so a late dismiss of an older popup
		// cannot null out a newer one stored in the field.
		final PopupWindow current = popupWindow;
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (popupWindow == current) {
					popupWindow = null;
				}
			}
		});
		
		// 设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		

		// 设置PopupWindow显示的位置
		int http[] = new int[2];
		parent.getLocationInWindow(http);
		
		int xoff = DensityUtil.px2dip(context, 250);
		// The popup's left edge sits xoff to the left of the parent's left edge in window
		// coordinates, and its top sits at the parent's bottom edge.
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, http[0] - xoff, http[1] + parent.getHeight());
		System.out.println("像数===" + xoff);
	}
	

	/**
	 * 关闭 PopupWindow
	 */
	public static void dimssWindow() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
