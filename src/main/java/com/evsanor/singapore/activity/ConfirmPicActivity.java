/*
 * Previews a picture whose file Uri arrives as the launching Intent's data, and returns that same
 * Uri as an OK result when the user confirms. The image is decoded downsampled, turned upright by
 * its stored orientation through ImageTools, then shown.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.utils.ImageTools;

import java.util.HashMap;

public class ConfirmPicActivity extends BaseActivity {

	private Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_confirm_pic);

		uri = getIntent() // 获取启动这个ConfirmPicActivity的Intent
				.getData(); // 获取Intent中所携带的数据

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// A sample size of 8 keeps every eighth pixel in each dimension, so a 4000x3000 photo
		// loads as 500x375, about 1/64 of the memory.
		bmpFactoryOptions.inSampleSize = 8; // 数字越大读出的图片占用的heap越小
												// 不然总是溢出
		int degree = ImageTools.readPictureDegree(uri.getPath());

		Bitmap photo = BitmapFactory.decodeFile(uri // 如果存放在本地，可以用这个方法取得Bitmap
				.getPath(), bmpFactoryOptions);

		// 调整图片的存放方向
		Bitmap bitmap = ImageTools.rotaingImageView(degree, photo);

		ImageView image = (ImageView) findViewById(R.id.iv_id);
		image.setImageBitmap(bitmap);

		// 上传图片按钮
		Button button = (Button) findViewById(R.id.bt_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// The caller gets back the original Uri, not the decoded bitmap, and reads the
				// file again itself.
				intent.setData(uri);
				setResult(RESULT_OK, intent);

				finish();
			}
		});

	}

	@Override
	public void PostHandleResult(String method, Object object,
			HashMap<String, Object> params) {

	}

	@Override
	public void GetHandleResult(String method, Object object) {

	}
}
