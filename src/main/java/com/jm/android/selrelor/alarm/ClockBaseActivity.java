/*
 * Base activity for clock screens that fixes bitmap file paths under external storage and measures
 * the default display; its click and page hooks do nothing.
 */
package com.jm.android.selrelor.alarm;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class ClockBaseActivity extends SelreLorBaseActivity{
	private Handler handler = new ClockBaseHandler(this);
	/**
	 * Resolved once when the class loads, from the external storage path at that time.
	 */
	public final static String bitmapDir = Environment.getExternalStorageDirectory().getPath()+"/selrelor/clock/bmp/";
	public final static String ghBitmapPath =bitmapDir+ "gh.png";
	public final static String lsBitmapPath =bitmapDir+ "ls.png";
	public final static String wsBitmapPath =bitmapDir+ "ws.png";
	private DisplayMetrics displayMetrics;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	
	public DisplayMetrics getDisplayMetrics() {
		// A new metrics object is filled from the default display on each call.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}
	@Override
	protected void onClickListener(int id) {
		
	}

	@Override
	public void initPages() {
		
	}

	
}
