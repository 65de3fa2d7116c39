/*
 * Shows the guide screen for the alarm feature. On creation it plays a sound and logs a page view;
 * initPages saves the guide state to preferences and wires the two buttons. One button opens
 * GodRankingActivity and the other skips. fromStartPage decides whether the guide closes after
 * opening the ranking and whether skipping opens SpecialTimeSaleActivity.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.alarm.ClockBaseActivity;
import com.jm.android.selrelor.alarm.GodRankingActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SelreLorPreference;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SoundTools;

public class AlarmClockGuideActivity extends ClockBaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent and forwarded unchanged to GodRankingActivity.
	 */
	private boolean fromStartPage = false;

	@Override
	public int setLayoutId() {
		return 2130903060;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromStartPage = getIntent().getBooleanExtra("from_start_page", false);
		SoundTools.getInstance(this).play(2131099650);
		Statistics.onEvent(this, "贴心男神", "新手引导页pv");
	}

	@Override
	public void initPages() {
		super.initPages();

		// Saved as soon as the page is set up, before the user taps either button.
		SelreLorPreference.getInstance(this).saveShowGuideViewState();

		setContentView(2130903060);

		findViewById(R.id.alarm_guid_goto_god).setOnClickListener(this);
		findViewById(R.id.alarm_guid_jump).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.alarm_guid_goto_god:
				Statistics.onEvent(view.getContext(), "贴心男神", "新手引导页-去选男神按钮点击量");
				Intent i = new Intent(this, GodRankingActivity.class);
				SelreLorLogMng.getInstance().w("AlarmClockGuideActivity", "onClick time = " + System.currentTimeMillis());
				i.putExtra("from_start_page", fromStartPage);
				startActivity(i);
				// When opened from the start page, the guide closes after launching the ranking;
				// otherwise it stays in the back stack.
				if (fromStartPage) {
					finish();
				}
				break;
			case R.id.alarm_guid_jump:
				// Skipping opens the sale page only when the guide came from the start page; in
				// both cases the guide closes.
				if (fromStartPage) {
					Statistics.onEvent(view.getContext(), "贴心男神", "新手引导页-选择男神页面跳过点击量");
					Intent jump = new Intent(this, SpecialTimeSaleActivity.class);
					startActivity(jump);
				}
				finish();
				break;
		}

	}
}
