/*
 * Static helpers that read and write strings and ints in one private SharedPreferences file named
 * by TAG. Every call opens that file again by name, and every write commits synchronously.
 */
package com.v11.opens.factory;

import android.content.Context;
import android.content.SharedPreferences;

public class SPfactory {

	/**
	 * Every method resolves the preferences file through this name, so changing it switches all
	 * reads and writes to another file.
	 */
	public static String TAG = "V11ARTPRONAIL";
	/**
	 * Holds the last string that getString read; each call overwrites it.
	 */
	static String value;

	public static void set(String key, String str, Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, str);
		editor.commit();
	}
	
	/**
	 * A null context returns "", the same as a missing key, so callers cannot tell the two apart.
	 */
	public static String getString(String key, Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(TAG,
					Context.MODE_PRIVATE);
			value = sp.getString(key, "");
			return value;
		}

		return "";

	}

	public static void set(String key, int status, Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, status);
		editor.commit();
	}

	/**
	 * A missing key reads as 0.
	 */
	public static int getInt(String key, Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	/**
	 * A missing key reads as default_value.
	 */
	public static int getInt(String key, Context context,int default_value) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getInt(key, default_value);
	}
	/**
	 * A missing key reads as -1, which lets callers tell "never set" apart from a stored 0.
	 */
	public static int getInt_1(String key, Context context) {
		SharedPreferences sp = context.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		return sp.getInt(key, -1);
	}
}
