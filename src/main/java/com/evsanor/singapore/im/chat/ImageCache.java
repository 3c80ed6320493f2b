/*
 * Lazily created singleton around an LruCache whose budget is one eighth of the maximum heap in
 * bytes. For example, a 256 MB heap gives 32 MB, and the least recently used thumbnails are
 * evicted once that total is exceeded.
 */
package com.evsanor.singapore.im.chat;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * Memory cache of the chat thumbnails, by file path.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting in bytes makes the entries use the same unit as the byte budget above.
            return value.getByteCount();
        }
    };

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String path) {
        return cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        // LruCache rejects null keys and values, so a null path or bitmap is ignored instead.
        if (path != null && bitmap != null) {
            cache.put(path, bitmap);
        }
    }
}
