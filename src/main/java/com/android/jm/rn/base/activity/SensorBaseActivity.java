/*
 * Abstract ReactActivity base that reports each screen to Sensors Analytics through a
 * SensorPageStatisticer, and records each lifecycle step with CrashTracker before the parent
 * callback. The statisticer exists only after onCreate, so before then getScreenUrl falls back to
 * the class name, and getTrackProperties and isReturn give null.
 */
package com.android.jm.rn.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.jm.rn.utils.SchemaUtil;
import com.android.jm.rn.utils.statistic.ISensorInfo;
import com.android.jm.rn.utils.statistic.SAStatisticEntity;
import com.android.jm.rn.utils.statistic.SensorPageStatisticer;
import com.facebook.react.ReactActivity;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SensorBaseActivity extends ReactActivity implements  ISensorInfo
        , SensorPageStatisticer.OnSchemeIsEmpty,ScreenAutoTracker {


	private SensorPageStatisticer statisticer = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CrashTracker.onCreate(this);
		super.onCreate(savedInstanceState);
		// Created after the parent onCreate. The anonymous subclass forwards scheme parsing to
		// this activity's getSAStatisticFromScheme, so subclasses can override it.
		statisticer = new SensorPageStatisticer(this) {

			@Override
			public SAStatisticEntity getSAStatisticFromScheme(String source_url) {
				return SensorBaseActivity.this.getSAStatisticFromScheme(source_url);
			}

		};
	}

	@Override
	public String getScreenUrl()
	{
		return (statisticer != null) ? statisticer.getScreenUrl() : getClass().getCanonicalName();
	}


	@Override
	public JSONObject getTrackProperties() throws JSONException {
		return (statisticer != null) ? statisticer.getTrackProperties() : null;
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		statisticer.reset();

	}




	@Override
	public String onSchemeIsEmpty() {
		// Gives the statisticer the canonical class name through its OnSchemeIsEmpty callback.
		return getClass().getCanonicalName();
	}

	@Override
	public String isReturn() {
		// Returns the statisticer's count as a decimal string; for example, a count of 2 gives
		// "2".
		return (statisticer != null) ? String.valueOf(statisticer.getCount())
				: null;
	}

	public SAStatisticEntity getSAStatisticFromScheme(String source_url)
	{
		return SchemaUtil.getSAStatisticFromScheme(source_url);
	}

	@Override
	protected void onDestroy() {
		CrashTracker.onDestory(this);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		CrashTracker.onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		CrashTracker.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		CrashTracker.onStop(this);
		super.onStop();
	}
}
