/*
 * Lets the user write a reply to an article and posts it to the review-add endpoint; the article's
 * id arrives in the intent extra "reviewID". Tapping send runs addReview, which checks the text,
 * fills the reused parameter map, signs it and hands it to newTask. PostHandleResult recognises
 * the reply by the same method string: it closes the screen on code "0" and otherwise toasts the
 * server's message. The back view just finishes the activity.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AddReviewInfo;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.utils.SystemOutUtil;

import java.util.HashMap;

/**
 * 生动细节回复
 */
public class LivelyDetailsReviewActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_livelydetailreviewback;
	private TextView tv_livelyetailsreviewsend;
	private EditText et_livelyetailsreviewcontent;
	
	private HashMap<String,Object> addReviewParams;//添加回复
	private String addReviewSign;//添加回复
	
	/**
	 * 生动精彩/回复Id
	 */
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livelydetailsreview);
		// Read once here. addReview sends it both as review_id and inside the signed string, so
		// the two always agree.
		id = getIntent().getStringExtra("reviewID");
		// Created once and reused on every send. Each send puts the same keys, so earlier values
		// are overwritten rather than piling up.
		addReviewParams = new HashMap<String, Object>();
		initView();
	}
	private void initView() {
		tv_livelydetailreviewback = (TextView) findViewById(R.id.tv_livelydetailreviewback);
		tv_livelydetailreviewback.setOnClickListener(this);
		tv_livelyetailsreviewsend = (TextView) findViewById(R.id.tv_livelyetailsreviewsend);
		tv_livelyetailsreviewsend.setOnClickListener(this);
		et_livelyetailsreviewcontent = (EditText) findViewById(R.id.et_livelyetailsreviewcontent);
	}
	@Override
	public void PostHandleResult(String method, Object object, HashMap<String, Object> param) {
		// The method string must equal the one addReview passes to GetHttpData. A null object is
		// ignored.
		if(object != null && method.equals("Home&c=Review&a=add")){
			AddReviewInfo addReviewInfo = (AddReviewInfo) object;
			// Code "0" means the review was added and the screen closes. Any other code keeps the
			// user on the page and shows the server's msg.
			if(addReviewInfo.getCode().equals("0")){
				finish();
				SystemOutUtil.systemOut("/添加评论成功 ");
			}else{
				Toast.makeText(getApplicationContext(), addReviewInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void GetHandleResult(String method, Object object) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_livelydetailreviewback:
			finish();
			break;

		case R.id.tv_livelyetailsreviewsend:
			addReview();
			break;
		default:
			break;
		}
	}
	/**
	 * 添加评论
	 */
	private void addReview() {
		String content = et_livelyetailsreviewcontent.getText().toString().trim();
		// trim() runs first, so text made only of spaces counts as empty and nothing is sent.
		if(TextUtils.isEmpty(content)){
			Toast.makeText(getApplicationContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
		}else{
			addReviewParams.put("uid", G.USERID);
			addReviewParams.put("review_type", "article");
			addReviewParams.put("review_id", id);
			addReviewParams.put("content", content);
			addReviewParams.put("pid", "0");
			addReviewParams.put("position", "0");
			addReviewParams.put("level", "0");
			addReviewParams.put("appid",Constant.appid+"");
			// Seconds since the epoch, computed once because the same string must go into both the
			// map and the signed text.
			String time1  = String.valueOf(System.currentTimeMillis()/1000);
			addReviewParams.put("time", time1);
			addReviewParams.put("release", "20150106");
			try {
				String AUTH_KEY = Constant.AUTH_KEY; 
				String auth_key = MD5.getMD5(AUTH_KEY);
				// The signed text lists every sent key, plus method, in alphabetical order, with
				// the hashed AUTH_KEY appended. Its values must match the map's, so changing a
				// parameter means editing both places. If hashing throws, addReviewSign keeps its
				// earlier value, which is null on the first send.
				addReviewSign = MD5.getMD5("appid="+Constant.appid+"&content="+content+"&level=0&method=Home/Review/add&pid=0&position=0&release=20150106&review_id="+id+"&review_type=article&time="+time1+"&uid="+G.USERID+"&"+auth_key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			addReviewParams.put("sign", addReviewSign);
			String method = "Home&c=Review&a=add";
			newTask.GetHttpData(addReviewParams, method, this, true);//添加评论
		}
	}
}
