/*
 * Shows the threads of one GGDataData record as a list of names, and opens a web page activity for
 * the thread the user taps. onCreate reads the record from the launching Intent's "GGDataData"
 * extra and keeps its thread list in a field. Only then does it call initView, because the title,
 * the adapter and the click handler all read that field and the record. The adapter and the click
 * listener share the same thread_list, so a list position maps directly to the GGThreadList passed
 * on under the "GGThreadList" extra. The result callbacks that BaseActivity requires are left
 * empty.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.GGDataData;
import com.evsanor.singapore.bean.GGThreadList;

import java.util.HashMap;
import java.util.List;

public class ADTJSJItemActivity extends BaseActivity {
	private TextView tv_adtjsjitemback;
	private TextView tv_adtjsjitemtitle ;
	private ListView lv_adtjsjitem;
	private GGDataData ggDataData;
	/**
	 * Shared by the adapter and the item click handler, and may be null, in which case getCount
	 * reports zero rows.
	 */
	private List<GGThreadList> thread_list;
	private MyAdapter adapter ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adtjsjitem);
		ggDataData = (GGDataData) getIntent().getSerializableExtra("GGDataData");
		Log.d("cj", "ggDataData==========>>>>" + ggDataData.toString());
		
		thread_list = ggDataData.getThread_list() ;
		initView();
	}
	private void initView() {
		tv_adtjsjitemback = (TextView) findViewById(R.id.tv_adtjsjitemback);
		tv_adtjsjitemback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_adtjsjitemtitle= (TextView) findViewById(R.id.tv_adtjsjitemtitle);
		tv_adtjsjitemtitle.setText(ggDataData.getType().getTitle());
		lv_adtjsjitem = (ListView) findViewById(R.id.lv_adtjsjitem);
		// Creates and attaches the adapter only while the field is unset, so a later initView call
		// keeps the existing adapter.
		if (adapter == null) {
			adapter = new MyAdapter() ;
			lv_adtjsjitem.setAdapter(adapter);
		}
		
		lv_adtjsjitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ADTJSJItemActivity.this , GGWebViewActivity.class) ;
				Bundle bundle = new Bundle();
				// The position indexes thread_list directly because getView fills row N from
				// element N of the same list.
				bundle.putSerializable("GGThreadList", thread_list.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list gives an empty ListView instead of an exception.
			return thread_list!= null ? thread_list.size() :0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
				// A new row is inflated on each call, and its name label is filled from the thread
				// at the same position.
				convertView = View.inflate(ADTJSJItemActivity.this.getApplicationContext(), R.layout.activity_adtjsjitemitem, null) ;
				TextView tv_adtjsjitemitemname = (TextView) convertView.findViewById(R.id.tv_adtjsjitemitemname);
				
				tv_adtjsjitemitemname.setText(thread_list.get(position).getName());
			return convertView;
		}
		
	}
	@Override
	public void PostHandleResult(String actionName, Object res,
			HashMap<String, Object> map) {
			
	}

	@Override
	public void GetHandleResult(String actionName, Object res) {
	
	}

}
