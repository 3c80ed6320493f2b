package com.evsanor.singapore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Photo files, keyboard and country calling codes.
 */
public class Tools {

	/** ISO country code -> calling code */
	public Map<String, String> dictCodes = new HashMap<String, String>();

	public Tools() {
		dictCodes.put("SG", "65");
		dictCodes.put("CN", "86");
		dictCodes.put("HK", "852");
		dictCodes.put("MO", "853");
		dictCodes.put("TW", "886");
		dictCodes.put("MY", "60");
		dictCodes.put("ID", "62");
		dictCodes.put("TH", "66");
		dictCodes.put("PH", "63");
		dictCodes.put("VN", "84");
		dictCodes.put("JP", "81");
		dictCodes.put("KR", "82");
		dictCodes.put("IN", "91");
		dictCodes.put("AU", "61");
		dictCodes.put("NZ", "64");
		dictCodes.put("GB", "44");
		dictCodes.put("FR", "33");
		dictCodes.put("DE", "49");
		dictCodes.put("US", "1");
		dictCodes.put("CA", "1");
	}

	public static String createFileName() {
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
		return format.format(new Date()) + ".jpg";
	}

	public static void savePhotoToSDCard(String path, String photoName, Bitmap photoBitmap) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File photoFile = new File(path, photoName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(photoFile);
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			photoFile.delete();
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
