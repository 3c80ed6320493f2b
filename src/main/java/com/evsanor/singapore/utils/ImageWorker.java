package com.evsanor.singapore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads media store thumbnails into ImageViews off the main thread. The loading bitmap is shown
 * until the thumbnail arrives; loading waits while paused (during scrolling) and stops once the
 * tasks are told to exit early.
 */
public class ImageWorker {

	private final Context context;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object pauseLock = new Object();
	private Bitmap loadBitmap;
	private boolean pauseWork = false;
	private boolean exitTasksEarly = false;

	public ImageWorker(Context context) {
		this.context = context;
	}

	/** Shows the thumbnail of the media store image origId in imageView. */
	public void loadImage(final long origId, final ImageView imageView) {
		imageView.setTag(origId);
		imageView.setImageBitmap(loadBitmap);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (pauseLock) {
					while (pauseWork && !exitTasksEarly) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				if (exitTasksEarly) {
					return;
				}
				final Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						context.getContentResolver(), origId,
						MediaStore.Images.Thumbnails.MINI_KIND, null);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && !exitTasksEarly
								&& Long.valueOf(origId).equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void setLoadBitmap(Bitmap bitmap) {
		this.loadBitmap = bitmap;
	}

	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				pauseLock.notifyAll();
			}
		}
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}
}
