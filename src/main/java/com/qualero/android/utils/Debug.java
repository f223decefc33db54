/*
 * Logging wrappers controlled by one static flag, which is off by default. setDebug switches all
 * output on or off for the whole process. The String, int and boolean overloads of debug and the
 * showLog methods forward to android.util.Log at the matching level. The HashMap overload writes
 * to standard output instead.
 */
package com.qualero.android.utils;

import android.util.Log;

import java.util.HashMap;

public class Debug {
	private static boolean isDebug = false;
	
	public static void setDebug(boolean _isDebug){
		isDebug = _isDebug;
	}
	
	public static void debug(String text){
		if (isDebug) Log.i("Debug", text);
	}
	
	/**
	 * The int and boolean overloads concatenate with "" to turn the value into a string for Log.
	 */
	public static void debug(int text){
		if (isDebug) Log.i("Debug", text + "");
	}
	
	public static void debug(boolean text){
		if (isDebug) Log.i("Debug", text + "");
	}
	
	/**
	 * Prints with System.out rather than Log, so the map appears under the system output tag, not
	 * "Debug".
	 */
	public static void debug(HashMap<?, ?> text){
		if (isDebug) System.out.println(text);
	}
	
	
	public static void showLogI(String tag, String msg){
		if (isDebug) Log.i(tag, msg);
	}
	
	public static void showLogI(String tag,String msg,Exception ex){
		if (isDebug) Log.i(tag, msg,ex);
	}
	
	public static void showLogI(String tag,String msg,UnsatisfiedLinkError ex){
		if (isDebug) Log.i(tag, msg,ex);
	}
	
	public static void showLogD(String tag, String msg){
		if (isDebug) Log.d(tag, msg);
	}
	
	public static void showLogD(String tag,String msg,Exception ex){
		if (isDebug) Log.d(tag, msg,ex);
	}
	
	public static void showLogE(String tag, String msg){
		if (isDebug) Log.e(tag, msg);
	}
	
	public static void showLogE(String tag,String msg,Exception ex){
		if (isDebug) Log.e(tag, msg,ex);
	}
	
	public static void showLogV(String tag, String msg){
		if (isDebug) Log.v(tag, msg);
	}
	
	public static void showLogW(String tag, String msg){
		if (isDebug) Log.w(tag, msg);
	}
	
	
}
