/*
 * Reads the bundled asset named "emoji" as UTF-8 text and returns its lines in order, one list
 * entry per line. It returns null if opening or reading fails, and the stream is closed in finally
 * either way.
 */
package com.evsanor.singapore.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	/**
	 * 获得自定义emoji表情文件
	 * @return
	 */
	public static List<String> getEmojiFile(Context context){
		InputStream in = null;
		try {
            List<String> list = new ArrayList<String>();
        in = context.getResources().getAssets().open("emoji");
            Log.d("cj", "in====>>>" + in);
        BufferedReader br = new BufferedReader(new InputStreamReader(in,
                "UTF-8"));
        String str = null;
        // readLine strips the line terminator, so entries hold only each line's text.
        while ((str = br.readLine()) != null) {
            Log.d("cj", "str====>>>"+str);
            list.add(str);
        }
        return list;
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
		// Reached only after an IOException, once the finally block has closed the stream.
		return null;
	}
	
}
