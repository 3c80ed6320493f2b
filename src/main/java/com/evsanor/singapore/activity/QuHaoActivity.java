/*
 * Shows the country list passed in the launching intent's "bundle" extra under "SourceDateList"
 * and returns the area code the user picks. A letter bar on the side is visible only while the
 * list scrolls. Touching a letter shows it in an overlay for 1.5 seconds and jumps to the first
 * entry whose pinyin starts with that letter. Tapping an entry returns the text after its "+" as
 * extra "guojiaquhao" with result code 100, then closes the screen.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.sidebar.PinyinUtils;
import com.evsanor.singapore.sidebar.SideBar;
import com.evsanor.singapore.sidebar.SortAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 国家区号页面
 * 
 */
public class QuHaoActivity extends BaseActivity {
	private SideBar sideBar;//国家区号界面右侧的字母导航栏
	private TextView show;//显示字母的
	private ListView listView;//国家区号列表
	private List<String> SourceDateList;
	private SortAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quhao);
		initView();
		initListener();
	}
	private void initView() {	
		show = (TextView) findViewById(R.id.quhaoshow);
		sideBar = (SideBar) findViewById(R.id.quhaosideBar);
		SourceDateList = getIntent().getBundleExtra("bundle").getStringArrayList("SourceDateList");
		
		listView = (ListView) findViewById(R.id.quhaolist);
		adapter = new SortAdapter(QuHaoActivity.this, SourceDateList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {		
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is idle, 1 is touch scrolling and 2 is flinging, so the bar is
				// hidden only when the list is at rest.
				switch (scrollState) {
				case 0:// 闲置的
					sideBar.setVisibility(View.GONE);
					break;
				case 1:// 回滚
					sideBar.setVisibility(View.VISIBLE);
					break;
				case 2:// 飞滚
					sideBar.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}	
	private void initListener() {
		/*为右侧的字母导航栏设置监听事件*/
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {			
				if(!(("").equals(s))&&s!=null){
					show.setVisibility(View.VISIBLE);
					show.setText(s);//显示文字
					// Each touch posts its own delayed hide, so an earlier timer can hide the
					// overlay before a later letter's 1.5 seconds have run out.
					new Handler().postDelayed(new Runnable() {					
						@Override
						public void run() {
							show.setVisibility(View.GONE);
						}
					}, 1500);	
					
					int position =alphaIndexer(s);//为新的位置
					Log.d("cj", "position========>>>"+position+"====ss==="+s);
					if (position != -1) {
						listView.setSelection(position);
					}
				}				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent i =new Intent();
				// Splits on a literal "+" and keeps the second part. Example: "Name+65" returns
				// "65".
				i.putExtra("guojiaquhao", SourceDateList.get(position).split("\\+")[1]);//区号
				QuHaoActivity.this.setResult(100, i);
				QuHaoActivity.this.finish();
			}
		});
	}

	/**
	 * 按下字母时跳转到对应的列表位置
	 * @param s
	 * @return
	 */
	public int alphaIndexer(String s) {
		// Scans the list in order and returns the first index whose pinyin starts with the
		// lowercased letter, or -1 when nothing matches or the list is null.
		int position = -1;
		if (SourceDateList != null) {
			for (int i = 0; i < SourceDateList.size(); i++) {
				String st = SourceDateList.get(i).toString().trim();
				if (!("".equals(st))&&st!=null) {
					// Only the letter is lowercased, so a match depends on getPingYin returning
					// lowercase text.
					if (PinyinUtils.getInstance().getPingYin(st).startsWith(s.toLowerCase())) {
						return i;
					}
				}
				
			}
		}
		return position;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the screen, and super still runs, so no result is set and
		// the caller gets no area code.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void PostHandleResult(String method, Object object,HashMap<String, Object> params) {
		
	}

	@Override
	public void GetHandleResult(String method, Object object) {
		
	}

}
