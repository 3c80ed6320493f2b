package com.evsanor.singapore.util;

import android.content.Context;

import com.evsanor.singapore.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Cache of parsed answers (lists, pages, beans) in the app's cache folder, one file per key,
 * written with Java serialization (so the objects must be Serializable; anything else is simply
 * not cached). save/saveCache/saveObject and read/readList/readObject use the key as the file
 * name; writeCache/readCache/load use "key.json".
 * The Type/Class arguments name what the caller expects back; the file holds the object itself.
 */
public class CacheUtil {

    private static File dir(Context context) {
        File dir = new File(context.getCacheDir(), "data_cache");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private static boolean write(Context context, String name, Object value) {
        if (context == null || name == null || !(value instanceof Serializable)) return false;
        File file = new File(dir(context), name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    private static Object readFile(Context context, String name) {
        if (context == null || name == null) return null;
        File file = new File(dir(context), name);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- exact file name ----

    public static boolean save(Context context, String key, Object value) {
        return write(context, key, value);
    }

    public static boolean saveCache(Context context, String key, Object value) {
        return write(context, key, value);
    }

    public static boolean saveObject(Context context, String key, Object value) {
        return write(context, key, value);
    }

    /** A cached list of beanClass items, or null. */
    public static Object read(Context context, String key, Class<?> beanClass) {
        return readFile(context, key);
    }

    public static Object readList(Context context, String key, Class<?> beanClass) {
        return readFile(context, key);
    }

    public static Object readObject(Context context, String key, Type type) {
        return readFile(context, key);
    }

    // ---- "key.json" ----

    public static boolean writeCache(Context context, String key, Object value) {
        return write(context, key + ".json", value);
    }

    public static Object readCache(Context context, String key, Type type) {
        return readFile(context, key + ".json");
    }

    public static Object load(Context context, String key, Type type) {
        return readFile(context, key + ".json");
    }

    /** Cache of the application under prefix + key (the ".json" form). */
    public static Object readTypedCache(String prefix, String key, Type type) {
        return readCache(MainApplication.getInstance(), prefix + key, type);
    }

    /** Deletes every cached file. */
    public static void clear(Context context) {
        File[] files = dir(context).listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
