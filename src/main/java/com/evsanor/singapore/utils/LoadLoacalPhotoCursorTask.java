package com.evsanor.singapore.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads the pictures of the phone's media store in the background, newest first, and hands their
 * content URIs and ids to the listener.
 */
public class LoadLoacalPhotoCursorTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private OnLoadPhotoCursor onLoadPhotoCursor;
	private boolean exitTasksEarly = false;
	private ArrayList<Uri> uriArray = new ArrayList<Uri>();
	private ArrayList<Long> origIdArray = new ArrayList<Long>();

	public LoadLoacalPhotoCursorTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return null;
		}
		try {
			int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			while (!exitTasksEarly && cursor.moveToNext()) {
				long id = cursor.getLong(idColumn);
				uriArray.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
				origIdArray.add(id);
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!exitTasksEarly && onLoadPhotoCursor != null) {
			onLoadPhotoCursor.onLoadPhotoSursorResult(uriArray, origIdArray);
		}
	}

	public void execute() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void setOnLoadPhotoCursor(OnLoadPhotoCursor onLoadPhotoCursor) {
		this.onLoadPhotoCursor = onLoadPhotoCursor;
	}

	public interface OnLoadPhotoCursor {
		public void onLoadPhotoSursorResult(ArrayList<Uri> uriArray, ArrayList<Long> origIdArray);
	}
}
