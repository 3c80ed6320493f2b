package com.evsanor.singapore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns a unix time in seconds (the server's create_time) into a short "how long ago" text.
 */
public class TimeFormat {

	public static String formatTime(long time) {
		long now = System.currentTimeMillis() / 1000;
		long diff = now - time;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 60 * 60) {
			return diff / 60 + "分钟前";
		} else if (diff < 24 * 60 * 60) {
			return diff / (60 * 60) + "小时前";
		} else if (diff < 30 * 24 * 60 * 60) {
			return diff / (24 * 60 * 60) + "天前";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(time * 1000));
	}
}
