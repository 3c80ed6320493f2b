/*
 * Lets the user pick photos from the device's image store in a grid and hands the picks back to
 * the caller. onCreate builds the views, then init creates an ImageWorker, attaches the
 * ImageAdapter, starts LoadLoacalPhotoCursorTask and installs the click and scroll listeners. The
 * task's callback fills allUriArray and origIdArray, which item clicks later read by grid
 * position. Picks are kept in selectedTree keyed by item id, and tapping tv_xuanze wraps that tree
 * in a SelectedTreeMap and returns it with result code 1000.
 */
package com.evsanor.singapore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.ImageAdapter;
import com.evsanor.singapore.bean.SelectedTreeMap;
import com.evsanor.singapore.utils.ImageWorker;
import com.evsanor.singapore.utils.LoadLoacalPhotoCursorTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class XiangCeActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_tzxqback;
	private TextView tv_xuanze;
	private GridView gv_allimage;// 显示所有图片
	private LoadLoacalPhotoCursorTask cursorTask;
	private ImageWorker imageWorker;// 对Image进行一系列操作
	private ImageAdapter adapter;
	/**
	 * Empty until the cursor task reports back; item clicks index it by position, so it must line
	 * up with the ids given to the adapter.
	 */
	private ArrayList<Uri> allUriArray = new ArrayList<Uri>();
	private ArrayList<Long> origIdArray = new ArrayList<Long>();
	private ArrayList<String> currentImageList;// 当前页面存有的选择的图片
	private ArrayList<String> allImageList;
	/**
	 * Keyed by item id, so picks stay ordered by id and selecting the same id twice keeps one
	 * entry.
	 */
	private TreeMap<Long, Uri> selectedTree = new TreeMap<Long, Uri>();
	private SelectedTreeMap selectedTreeMap = new SelectedTreeMap();
	private static final String INTENT_CLAZZ = "clazz";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangce);
		currentImageList = getIntent().getStringArrayListExtra("currentImageList");
		initView();
		init();

	}

	private void initView() {

		tv_tzxqback = (TextView) findViewById(R.id.tv_tzxqback);
		tv_tzxqback.setOnClickListener(this);
		tv_xuanze = (TextView) findViewById(R.id.tv_xuanze);
		tv_xuanze.setOnClickListener(this);

		gv_allimage = (GridView) findViewById(R.id.gv_allimage);
	}

	private void init() {
		imageWorker = new ImageWorker(this);// 对图片进行一系列的操作
		// A 1x1 ARGB_8888 bitmap whose single pixel is 0, which is fully transparent, handed to
		// the worker through setLoadBitmap.
		Bitmap b = Bitmap.createBitmap(new int[] { 0 }, 1, 1, Bitmap.Config.ARGB_8888);
		imageWorker.setLoadBitmap(b);
		adapter = new ImageAdapter(imageWorker, this);
		gv_allimage.setAdapter(adapter);
		initData();// 初始化数据
		onItemClick();
		onScroll();
	}

	/**
	 * 加载手机数据库图片
	 */
	private void initData() {
		cursorTask = new LoadLoacalPhotoCursorTask(this);
		cursorTask.setOnLoadPhotoCursor(new LoadLoacalPhotoCursorTask.OnLoadPhotoCursor() {
			@Override
			public void onLoadPhotoSursorResult(ArrayList<Uri> uriArray, ArrayList<Long> origidArray) {
				// Both lists are replaced together so a position from the grid maps to the same
				// photo in allUriArray and in the adapter's id list.
				allUriArray = uriArray;
				origIdArray = origidArray;
				adapter.setOrigIdArray(origidArray);
				adapter.notifyDataSetChanged();
			}
		});
		cursorTask.execute();
	}

	/**
	 * GridView中的item的点击处理
	 */

	private void onItemClick() {
		gv_allimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The checkbox state in the clicked row is the source of the toggle: checked
				// becomes unchecked and the reverse.
				CheckBox selectBtn = (CheckBox) view.findViewById(R.id.select_btn);
				boolean selected = !selectBtn.isChecked();
				selectBtn.setChecked(selected);
				// The adapter is told the new state by id so it can track which rows are selected.
				adapter.putSelectMap(id, selected);
				Uri uri = allUriArray.get(position);
				if (selected) {
					selectedTree.put(id, uri);
				} else {
					// Unselecting removes the id; if it was never stored the remove simply does
					// nothing.
					selectedTree.remove(Long.valueOf(id));
				}
			}
		});
	}

	/**
	 * GridView滑动调用的方法
	 */
	private void onScroll() {
		gv_allimage.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Image work is paused while the grid is moving (touch scroll or fling) and
				// resumed only once scrolling stops.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					imageWorker.setPauseWork(false);
				} else {
					imageWorker.setPauseWork(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	// 判断ArrayList集合是否有数据
	private static boolean isNotNull(ArrayList list) {
		// True only for a non-null list with at least one element; null and empty both give false.
		return (list != null && list.size() > 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both background loaders are told to stop early so they don't keep working after the
		// screen is gone.
		cursorTask.setExitTasksEarly(true);
		imageWorker.setExitTasksEarly(true);
	}

	@Override
	public void PostHandleResult(String URL, Object obj, HashMap<String, Object> mHashMap) {

	}

	@Override
	public void GetHandleResult(String URL, Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tzxqback:
			finish();
			break;
		case R.id.tv_xuanze:
			// If nothing was picked the caller still gets a SelectedTreeMap, holding an empty
			// tree, under the key "treemap" with result code 1000.
			selectedTreeMap.setTreeMap(selectedTree);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("treemap", selectedTreeMap);
			intent.putExtras(bundle);
			setResult(1000, intent);
			finish();
			break;

		default:
			break;
		}
	}
}
