/*
 * Shows a local splash image on launch, then a local ad image with a close control, and finally
 * opens the main screen. onCreate posts a Handler task that after 1500 ms reveals the ad and
 * schedules a shared Timer to call ToGO 5000 ms later. Tapping the ad or the close text cancels
 * that Timer: the ad opens a web page and the close text calls ToGO. ToGO loads the saved user id
 * and token into shared static fields before opening MainActivity, so they are set before the main
 * screen starts. getAdInfo is a server-driven path that swaps in a remote ad image and link.
 */
package com.evsanor.singapore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.evsanor.singapore.activity.BaseActivity;
import com.evsanor.singapore.ui.activity.WebActivity;
import com.evsanor.singapore.bean.AdBean;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

	private HttpUtils httpUtils;
    private AdBean adBean;
    /**
     * Link opened by an ad tap. It starts as the fixed link set in the constructor and is replaced
     * by the server link when getAdInfo succeeds.
     */
    private String url;
    /**
     * Remote ad image address taken from the getAdInfo response.
     */
    private String imgUrl;
    //设置启动页中图片显示的时间，单位为毫秒
    private final int SPLASH_DISPLAY_LENGHT=5000;
    /**
     * Set by both tap handlers so that the delayed runnable in getAdInfo does not start
     * MainActivity again after the user has already left.
     */
    private boolean isClick = false;
    private ImageView iv_splash,iv_Ad;
    private TextView text_close_ad;
    private Bitmap bitmap;

    public SplashActivity() {
        url = "http://forum.example/thread-16138239-1-1.html";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
		// The ad request gets a 5000 ms timeout.
		httpUtils = new HttpUtils(5000);
        MobclickAgent.openActivityDurationTrack(false);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        iv_Ad = (ImageView) findViewById(R.id.iv_Ad);
        text_close_ad = (TextView) findViewById(R.id.text_close_ad);
        bitmap=readBitMap(this,R.drawable.splash);//本地默认图片
        iv_splash.setImageBitmap(bitmap);

        // One Timer shared by both tap handlers and the delayed reveal; cancelling it from a tap
        // drops the pending auto-navigation task.
        final Timer timer=new Timer();

        iv_Ad.setImageBitmap(readBitMap(this,R.drawable.ad));//本地默认图片

        iv_Ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();//线程停止
                isClick = true;//广告图片被点击执行该操作
                Intent intent=new Intent(SplashActivity.this, WebActivity.class);
                // The value url holds at tap time is passed, so a tap after getAdInfo succeeds
                // opens the server link.
                intent.putExtra("url", url); //URL地址
                startActivity(intent);
                finish();
            }
        });

        text_close_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                isClick = true;
                ToGO();
            }
        });

      // For the first 1500 ms the ad and the close control keep their layout visibility while the
      // splash image shows.
      new Handler().postDelayed(new Runnable() {
            public void run() {
                iv_Ad.setVisibility(View.VISIBLE);//加载本地广告页面
                text_close_ad.setVisibility(View.VISIBLE);
                final TimerTask tast = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer's own thread; cancelling first ends the Timer
                        // once this task finishes.
                        timer.cancel();
                        ToGO();
                    }
                };
                timer.schedule(tast, SPLASH_DISPLAY_LENGHT);
            }

        }, 1500);
    }

    //启动页屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * Copies USERID and the token from the private Config preferences into G.USERID and
     * MainApplication.OAUTH_TOKEN, using empty strings when absent. It then opens MainActivity and
     * finishes, so the splash is not left on the back stack.
     */
    private void ToGO(){
        SharedPreferences sp = this.getSharedPreferences("Config", MODE_PRIVATE);
        G.USERID = sp.getString("USERID","");
        MainApplication.OAUTH_TOKEN = sp.getString("outh_token","");
        Intent mainIntent= new Intent(SplashActivity.this,MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private Bitmap readBitMap(Context context, int resId){
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 1080x1920 image
        // takes about 4 MB instead of 8 MB, at the cost of transparency.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565; //设置返回解码格式
        // On platform versions that honour these flags, they let the system discard the pixel data
        // under memory pressure and decode it again from the shared input.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);

        // The stream is closed in finally so it is released even if decoding throws; a close
        // failure is only logged, and after a successful decode the bitmap is still returned.
        try {
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overrides from BaseActivity left empty here.
     */
    @Override
    public void PostHandleResult(String url, Object jo, HashMap<String, Object> inputparam) {

    }

    @Override
    public void GetHandleResult(String url, Object jo) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Each time the splash pauses, including when it hands off to another screen, MainService
        // is started.
        startService(new Intent(SplashActivity.this, MainService.class));
    }

	/**
	 * Posts a signed ad query to Constant.TZINFO. On success it adopts the returned image and
	 * link; on failure it goes straight to the main screen.
	 */
	private void getAdInfo() {

   	 String 	uri 	= Constant.uri;
   	 
   	 String 	module 	= "site";
   	 
   	 String  	method 	= "get_add_url";
   	 
   	 String  	oauth_key = "testkey";
   	 
   	 String  	oauth_signature = "";
   	 long    	seconds ;
   	 seconds = System.currentTimeMillis()/1000;
   	 String timestamp = String.valueOf(seconds);
   	 String AUTH_KEY = Constant.AUTH_KEY;
   	 
   	 try {
   		AUTH_KEY = MD5.getMD5(AUTH_KEY);
		// The signature is the MD5 of method, module, oauth_key, uri and an oauth_signature pair,
		// joined in this fixed order; if hashing throws, the empty string set above is sent.
		String httpResullt = "method="+method+"&module="+module+"&oauth_key=testkey&uri="+Constant.uri+"&oauth_signature=testsecret";
		oauth_signature = MD5.getMD5(httpResullt);
	} catch (Exception e) {
		e.printStackTrace();
	}

     RequestParams params = new RequestParams();
     params.addBodyParameter("uri", uri);
     params.addBodyParameter("module", module);
     params.addBodyParameter("method", method);
     params.addBodyParameter("oauth_key", oauth_key);
     params.addBodyParameter("oauth_signature",oauth_signature);
		httpUtils.send(HttpRequest.HttpMethod.POST,Constant.TZINFO,params,new RequestCallBack<String>() {
	        	 
			 @Override
		     public void onFailure(HttpException arg0, String arg1) {
                 ToGO();
				//网络加载失败
			 }
		     @Override
		     public void onSuccess(ResponseInfo<String> arg0) {
		        String httpResullt = arg0.result;
                // The parsed data object supplies both the image to load and the link that a later
                // tap will open.
                adBean = JSONObject.parseObject(httpResullt,AdBean.class);
                imgUrl = adBean.getData().getSrc();
                url =adBean.getData().getUrl();
		       // The image loads asynchronously with no target view. Only onLoadingComplete acts,
		       // so a failed or cancelled load leaves the local images and the timer-driven flow
		       // in place.
		       ImageLoader.getInstance().loadImage(imgUrl,new ImageLoadingListener() {
                   @Override
                   public void onLoadingStarted(String s, View view) {

                   }
                   @Override
                   public void onLoadingFailed(String s, View view, FailReason failReason) {

                   }

                   @Override
                   public void onLoadingComplete(String s, View view, Bitmap adbitmap) {
                       iv_Ad.setImageBitmap(adbitmap);
                       // Hiding the splash image leaves the remote ad as the only visible image.
                       iv_splash.setVisibility(View.GONE);
                       iv_Ad.setVisibility(View.VISIBLE);
                       text_close_ad.setVisibility(View.VISIBLE);
                       //此处设置广告图片显示时间
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               if(!isClick) {
                                   ToGO();
                               }
                           }
                       },5000);

                   }
                   @Override
                   public void onLoadingCancelled(String s, View view) {

                   }
               });
             }
	     });
    }
}
