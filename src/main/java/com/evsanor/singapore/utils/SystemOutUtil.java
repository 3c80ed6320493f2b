/*
 * Prints a string to standard output only while the static flag is true.
 */
package com.evsanor.singapore.utils;

public class SystemOutUtil {
	private static boolean flag = true;
	/*****
	 * 打印信息读行
	 * @param str
	 */
	public static void systemOut(String str){
		if(flag){
			System.out.println(str);
		}
	}
}
