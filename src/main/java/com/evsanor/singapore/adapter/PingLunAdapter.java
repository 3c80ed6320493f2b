/*
 * Binds a list of TZPingLun items to list rows. Each row shows an avatar, the author, message text
 * turned into spans by FaceConversionUtil, a time, a position label, and a column of attachment
 * images scaled to the screen width. The owner calls setData to replace the list, and getView then
 * reads the item at each position. The avatar opens LouZhuActivity, and the more icon opens a
 * popup. From the popup the user can go to TZHuiFuActivity or to a MyDialog whose text TouSu posts
 * to Constant.uri with an MD5 signature. Fields such as tzPingLun and attachments are overwritten
 * on each getView call, so they only reflect the last row bound.
 */
package com.evsanor.singapore.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.R;
import com.evsanor.singapore.activity.LouZhuActivity;
import com.evsanor.singapore.activity.TZHuiFuActivity;
import com.evsanor.singapore.bean.Attachment;
import com.evsanor.singapore.bean.TZPingLun;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.FaceConversionUtil;
import com.evsanor.singapore.utils.ImageLoaderOptions;
import com.evsanor.singapore.utils.MD5;
import com.evsanor.singapore.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class PingLunAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount then reports 0, so no row is requested before data
	 * exists.
	 */
	private List<TZPingLun> tzPingLunList;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	DisplayImageOptions optionsSquare;
	/**
	 * Scratch fields written by every getView call; they hold values of the most recently bound
	 * row only and carry nothing from one row to the next.
	 */
	private String authorName;
	private String message;
	private String shijian;
	private String louceng;
	private TZPingLun tzPingLun;
	
	/**
	 * The context must be an Activity, because getView and setPhoto cast it to read the screen
	 * width; any other Context makes those casts throw ClassCastException.
	 */
	public PingLunAdapter(Context context, ImageLoader mImageLoader, DisplayImageOptions options, DisplayImageOptions optionsSquare) {
		this.context = context;
		this.mImageLoader = mImageLoader;
		this.optionsSquare = optionsSquare;
		this.options = options;
	}
	/**
	 * Stores the caller's list reference itself, and notifyDataSetChanged makes the list widget
	 * request rows again through getView.
	 */
	public void setData(List<TZPingLun> tzPingLunList){
		this.tzPingLunList = tzPingLunList;
		notifyDataSetChanged();
	}


	private Context context;
	private String avatar;
	private List<Attachment> attachments;
	private AlertDialog mDialog;
	private ArrayList<String> imageUrls;

	@Override
	public int getCount() {
		return tzPingLunList!=null?tzPingLunList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return tzPingLunList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when earlier items are inserted or removed.
		return position;
	}
	int index = 0;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
       // Only a newly inflated row looks up its children; recycled rows reuse the ViewHolder kept
       // in their tag.
       if (convertView==null) {
    	   holder=new ViewHolder();
    	   convertView=View.inflate(context, R.layout.item_pingluns, null);
    	   holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
    	   holder.iv_gengduo=(ImageView) convertView.findViewById(R.id.iv_gengduo);
    	   holder.tv_zhengwen=(TextView) convertView.findViewById(R.id.tv_zhengwen);
    	   holder.tv_username=(TextView) convertView.findViewById(R.id.tv_username);
    	   holder.tv_shenfen=(TextView) convertView.findViewById(R.id
    			   .tv_shenfen);
    	   holder.tv_louceng=(TextView) convertView.findViewById(R.id.tv_louceng);
    	   holder.tv_shijian=(TextView) convertView.findViewById(R.id.tv_shijian);
    	    holder.ll_imagelist = (LinearLayout) convertView.findViewById(R.id.ll_imagelist);
    	   convertView.setTag(holder);
	} else {
		holder=(ViewHolder) convertView.getTag();
	}
       tzPingLun=tzPingLunList.get(position);
       avatar=tzPingLun.getAvatar();
       // Without an avatar URL, any pending load into this recycled view is cancelled so a late
       // result for the previous item cannot appear, and a fallback background is shown instead.
       if (avatar!=null) {
		mImageLoader.displayImage(avatar, holder.iv_icon, options);
	}else {
		mImageLoader.cancelDisplayTask(holder.iv_icon);
		holder.iv_icon.setImageDrawable(null);
		holder.iv_icon.setBackgroundResource(R.drawable.b8);
	}
       authorName=tzPingLun.getAuthor();
       if (authorName!=null) {
		holder.tv_username.setText(authorName);
	}else {
		// Clearing the text keeps a recycled row from still showing the previous item's author.
		holder.tv_username.setText("");
	}
       message=tzPingLun.getMessage();
       if (message!=null) {

		// FaceConversionUtil builds a SpannableString from the message, so the view receives
		// styled spans rather than the raw string.
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, message);
        holder.tv_zhengwen.setText(spannableString);
	}
       shijian=tzPingLun.getDateline();
       if (shijian!=null) {
		holder.tv_shijian.setText(shijian);
	}
       louceng=tzPingLun.getPosition();
       if (louceng!=null) {
		holder.tv_louceng.setText(louceng+"楼");
	}
       attachments=tzPingLun.getAttachments();
       if(attachments!=null){ 	   }
       // Recycled rows must not keep the images of the previous item
       holder.ll_imagelist.removeAllViews();
       // A new token is created for every bind and stored on the image column; image callbacks
       // compare it to detect that the row has since been rebound.
       final Object bindToken = new Object();
       holder.ll_imagelist.setTag(bindToken);
       if(attachments!=null&&attachments.size()>0){
			// The target width is the screen width minus 30 pixels, and every attachment is scaled
			// to this width.
			int parentWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()-30;			
			imageUrls = new ArrayList<String>();
			for(int i=0;i<attachments.size();i++){
				String imageUrl = attachments.get(i).getAttachment();
				imageUrls.add(imageUrl);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				final ImageView imageView = new ImageView(context);
				final ViewHolder imageHolder = holder;
				// An image view is added to the column only in onLoadingComplete, so images appear
				// as their loads finish, which may not match attachment order.
				ImageLoader.getInstance().displayImage(imageUrl,imageView, ImageLoaderOptions.defaultImageOption(),new SimpleImageLoadingListener(){
		        	@Override
		        	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		        		super.onLoadingComplete(imageUri, view, loadedImage);
		        		// If the row was rebound since this load began, its column carries a
		        		// different token, and the image is dropped instead of being added to
		        		// another item's row.
		        		if (imageHolder.ll_imagelist.getTag() != bindToken) {
		        			return;
		        		}
		        		float width = loadedImage.getWidth();
		        		float hight = loadedImage.getHeight();
		        		// The height follows the bitmap's aspect ratio. For example, an 800x400
		        		// bitmap gives a ratio of 2.0, and with parentWidth 690 the view becomes
		        		// 690x345, with a 20-pixel bottom margin and a 5-pixel left margin.
		        		float ratio = width/hight;
		        		float parentHight = parentWidth/ratio;	
		        		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parentWidth,(int)parentHight);
		        		layoutParams.bottomMargin = 20;
		        		layoutParams.leftMargin = 5;
		        		imageView.setLayoutParams(layoutParams);
		        		imageHolder.ll_imagelist.addView(imageView);
		        	}
		        });
				// Tapping an attachment shows its current bitmap enlarged through setPhoto.
				imageView.setOnClickListener(new android.view.View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						setPhoto(imageView);
					}
				});
			
			}
			
	
       }
       
       ViewHolder holder2=holder;
       holder2.iv_icon.setOnClickListener(new View.OnClickListener() {
       	@Override
       	public void onClick(View v) {
       		// The item is read from the list at click time, not bind time; nothing happens when
       		// the author id is null, and the flag extra is "0" here while ReviewAdapter sends "1".
       		if(tzPingLunList.get(position).getAuthorid()!=null){	
       		Intent i = new Intent();
       		i.setClass(context, LouZhuActivity.class);
       		i.putExtra("authorid", tzPingLunList.get(position).getAuthorid());
       		i.putExtra("avatar", tzPingLunList.get(position).getAvatar());
       		i.putExtra("flag", "0");
               context.startActivity(i);
       		}
       	}
       });
       holder.iv_gengduo.setOnClickListener(new View.OnClickListener() {			
   		@Override
   		public void onClick(View arg0) {
   			// The tapped icon is passed as the anchor that positions the popup.
   			showPopUp(arg0, position);
   		}
   	});
       
		return convertView;
	}

	/**
	 * Shows the tapped image's current bitmap in a dialog that outside touches do not close;
	 * tapping the image inside dismisses it. The cast requires the view's drawable to be a
	 * BitmapDrawable.
	 */
	private void setPhoto(ImageView photoView) {
		Toast.makeText(context, "点击图片退出查看模式", Toast.LENGTH_SHORT).show();
		mDialog = new AlertDialog.Builder(context).create();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		// The layout is set after show so that it replaces the content AlertDialog installs when
		// shown; findViewById then reads from this layout.
		mDialog.setContentView(R.layout.dialog_mine_touxiang);
		ImageView imageViews = (ImageView) mDialog.findViewById(R.id.iv_dialog_mine_touxiang);
		Bitmap image = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
		if (image != null) {
			imageViews.setImageBitmap(image);
		}
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Gives the dialog the same width, screen minus 30 pixels, as the attachment column.
		mDialog.getWindow().setLayout(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-30, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageViews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Builds a 300x120 popup with a complaint action and a reply action, placed so that its right
	 * edge meets the anchor's left edge at the anchor's top.
	 */
	private void showPopUp(View v, final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_popupwindow, null);
		TextView tv_gengduo_tousu = (TextView) view
				.findViewById(R.id.tv_gengduo_tousu);
		TextView tv_gengduo_huifu = (TextView) view
				.findViewById(R.id.tv_gengduo_huifu);
		tv_gengduo_tousu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTouSu(position);
			}
		});
		tv_gengduo_huifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, TZHuiFuActivity.class);
				i.putExtra("tid", tzPingLunList.get(position).getTid());
				i.putExtra("from", "luntan");
				i.putExtra("fid", tzPingLunList.get(position).getFid());
				i.putExtra("pid", "");
				// The item's position must be a numeric string here, since Integer.parseInt throws
				// NumberFormatException otherwise.
				i.putExtra("who", Integer.parseInt(tzPingLunList.get(position).getPosition()));
				i.putExtra("author", tzPingLunList.get(position).getAuthor());
				context.startActivity(i);

			}
		});

		final PopupWindow popupWindow = new PopupWindow(view, 300, 120);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background is set together with outside-touchable so that taps outside the popup can
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
				location[0] - popupWindow.getWidth(), location[1]);

	}

	/**
	 * Null or empty dialog input only shows a prompt toast; any other text is sent by TouSu for
	 * this row's tid.
	 */
	private void showTouSu(final int position) {
		final MyDialog myDialog = new MyDialog(context, "投诉",new MyDialog.OnMyDialogListener() {
			@Override
			public void back(String str) {
				if(str!=null&&!str.equals("")){
					TouSu(str, position);
				}else {
					Toast.makeText(context, "请输入投诉理由", Toast.LENGTH_SHORT).show();
				}
			}
		});
		myDialog.show();

	}

	/**
	 * Posts the text with the row's tid to Constant.uri in a POST body.
	 */
	private void TouSu(String str, int position) {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("message", str);
		params.addBodyParameter("method", "do_thread_report");
		params.addBodyParameter("module", "thread");
		params.addBodyParameter("oauth_key", "testkey");
		params.addBodyParameter("oauth_token", MainApplication.OAUTH_TOKEN);
		params.addBodyParameter("tid", tzPingLunList.get(position).getTid());
		params.addBodyParameter("uri", Constant.uri);
		// The signature source joins the same name=value pairs in alphabetical order plus a
		// trailing oauth_signature pair; any change to the body parameters must be mirrored here
		// or the hash will not match.
		String source="message="+str+"&method=do_thread_report&module=thread&oauth_key=testkey&oauth_token="+MainApplication.OAUTH_TOKEN+"&tid="+tzPingLunList.get(position).getTid()+"&uri="+Constant.uri+"&oauth_signature=testsecret";
		String sign=null;
		try {
			sign=MD5.getMD5(source);   
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("oauth_signature", sign);
		

		// Nothing happens on failure; on success a toast appears only when the reply's result
		// field reads "1".
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						if (result!=null) {
							String r = JSONObject.parseObject(result).get("result").toString();
							if(r.equals("1")){
								Toast.makeText(context, "投诉成功", Toast.LENGTH_SHORT).show();
							}						
						}

					}
				});

	}

	/**
	 * Caches one row's child views so that findViewById runs once per inflated row.
	 */
	class ViewHolder {
		private ImageView iv_icon;
		private ImageView iv_gengduo;
		private TextView tv_username;
		private TextView tv_shenfen;
		private TextView tv_louceng;
		private TextView tv_shijian;
		private TextView tv_zhengwen;
		private LinearLayout ll_imagelist;
	}

}
