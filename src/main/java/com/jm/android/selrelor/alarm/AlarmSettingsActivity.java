/*
 * Lets the user create or edit one alarm. onCreate reads the alarm_id extra, where -1 means a new
 * alarm that defaults to 7:30, and otherwise loads the stored alarm. It then builds the views and
 * fills them from that alarm. Hour and minute wheels and a repeat dialog collect the settings: the
 * dialog edits mNewDaysOfWeek and the shared list of AlarmRepeat rows, OK copies those into
 * mDaysOfWeek, and Cancel resets them from it. Saving builds a new Alarm from the widgets, adds or
 * updates it through AlarmModel, brings GodWakeYouUpActivity forward and finishes.
 */
package com.jm.android.selrelor.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 设置闹铃页面
 */
public class AlarmSettingsActivity extends Activity implements
		View.OnClickListener {

	private WheelView mHour;
	private WheelView mMinutes;
	
	/**
	 * 每周7天
	 */
	private Alarm.DaysOfWeek mDaysOfWeek = new Alarm.DaysOfWeek(127);
	
	/**
	 * 新的重复设置(用于弹出框选择重复闹铃时使用)
	 */
	Alarm.DaysOfWeek mNewDaysOfWeek = new Alarm.DaysOfWeek(127);
	private TextView mRepeatText;
	private EditText mRemarkEdit;
	private Dialog mRepeatDialog;
	private Alarm mOriginalAlarm;
	
	/**
	 * -1 means the alarm is not stored yet; it hides the delete control and makes saveAlarm add
	 * instead of update.
	 */
	int mAlarmId;

	EditText mLabelEdit;
	
	/**
	 * Index i is both the row position in the repeat dialog and the day index passed to
	 * mNewDaysOfWeek.set, Monday first.
	 */
	private String[] items = new String[] {
			"星期一",
			"星期二",
			"星期三",
			"星期四",
			"星期五",
			"星期六",
			"星期日" };
	
	/**
	 * Holds seven AlarmRepeat rows, passed by reference to AlermRepeatAdapter, so flipping a row's
	 * flag and notifying the adapter redraws that row.
	 */
	List list = null;
	
	private void deleteAlarm() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.delete_alarm))
				.setMessage(getString(R.string.delete_alarm_confirm))
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int w) {
								// Runs only after the user confirms; Cancel leaves the page open
								// and the alarm kept.
								AlarmModel.deleteAlarm(AlarmSettingsActivity.this,
										mAlarmId);
								finish();
							}
						}).setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * 总时间毫秒数转换成文字信息
	 */
	static String formatToast(Context context, long timeInMillis) {
		// Example: an alarm 26 h 5 min from now gives hours 26, minutes 5, then days 1 and hours
		// 2.
		long delta = timeInMillis - System.currentTimeMillis();
		long hours = delta / (1000 * 60 * 60);
		long minutes = delta / (1000 * 60) % 60;
		long days = hours / 24;
		hours = hours % 24;

		String daySeq = (days == 0) ? "" : (days == 1) ? context
				.getString(R.string.day) : context.getString(R.string.days,
				Long.toString(days));

		String minSeq = (minutes == 0) ? "" : (minutes == 1) ? context
				.getString(R.string.minute) : context.getString(
				R.string.minutes, Long.toString(minutes));
		String hourSeq = (hours == 0) ? "" : (hours == 1) ? context
				.getString(R.string.hour) : context.getString(R.string.hours,
				Long.toString(hours));

		boolean dispDays = days > 0;
		boolean dispHour = hours > 0;
		boolean dispMinute = minutes > 0;

		// Each shown unit sets one bit: 1 day, 2 hours and 5 minutes gives 1|2|4 = 7, and 40
		// minutes alone gives 4, so alarm_set needs eight formats.
		int index = (dispDays ? 1 : 0) | (dispHour ? 2 : 0)
				| (dispMinute ? 4 : 0);

		String[] formats = context.getResources().getStringArray(
				R.array.alarm_set);
		return String.format(formats[index], daySeq, hourSeq, minSeq);
	}
	
	/**
	 * 初始化UI
	 */
	private void initViews() {
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.repeat_panel).setOnClickListener(this);
		findViewById(R.id.save_alarm).setOnClickListener(this);
		TextView meizi = (TextView) findViewById(R.id.meizi);
		TextView shanshou = (TextView) findViewById(R.id.shanshou);
		LinearLayout remarkBg = (LinearLayout) findViewById(R.id.label_bg);
		
		//适配
		ViewGroup.LayoutParams params = shanshou.getLayoutParams();
		// Sizes scale with Constant.density, which onCreate sets before calling initViews.
		params.width = (int) (12 * Constant.density);
		shanshou.setLayoutParams(params);
		
		params = remarkBg.getLayoutParams();
		params.height = (int) (165 * Constant.density);
		
		params.width = (int) (398 * Constant.density);
		remarkBg.setLayoutParams(params);
		
		// A new alarm has no stored row to delete, so its delete control is hidden.
		if(mAlarmId == -1){
			meizi.setVisibility(View.GONE);
		}else{
			meizi.setOnClickListener(this);
		}
		mRepeatText = (TextView) findViewById(R.id.repeat_text);
		mRepeatText.setText("每天");
		mLabelEdit = (EditText) findViewById(R.id.label);
		mLabelEdit.setText("起床闹铃");
		mLabelEdit.clearFocus();
		// The cursor stays hidden until the field is touched.
		mLabelEdit.setCursorVisible(false);
		mLabelEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(mLabelEdit != null){
					Statistics.onEvent(AlarmSettingsActivity.this, "贴心男神", "闹钟设置页面-备注点击量");
					mLabelEdit.requestFocus();
					mLabelEdit.setCursorVisible(true);
				}
				// Returning false lets the touch reach the EditText's own handling after focus is
				// requested.
				return false;
			}
		});
		
		mHour = (WheelView) findViewById(R.id.hour);
		mHour.setAdapter(new NumericWheelAdapter(0, 23 ,"%02d"));
		mHour.setCyclic(true);

		mMinutes = (WheelView) findViewById(R.id.min);
		mMinutes.setAdapter(new NumericWheelAdapter(0, 59 ,"%02d"));
		mMinutes.setCyclic(true);
		
		//获取当前时间
		final Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		
		// The wheels start at the current time, but updatePrefs later overwrites them with the
		// alarm's hour and minute.
		mHour.setCurrentItem(hour);
		mMinutes.setCurrentItem(minutes);
		
		list = new ArrayList();
	     
		//当前星期信息boolean数组，如第一个元素表示星期一，第二个表示星期二，如果当前天被选中则为true,否则为false
		boolean[] arrays = mOriginalAlarm.daysOfWeek.getBooleanArray();
		for(int i = 0; i < 7; i++){
			AlarmRepeat repeat = new AlarmRepeat();
			repeat.setDayOfWeek(items[i]);
			repeat.setChecked(arrays[i]);
			list.add(repeat);
		}
	}

	/**
	 * 按时分展示toast提示
	 */
	static void popAlarmSetToast(Context context, int hour, int minute,
			Alarm.DaysOfWeek daysOfWeek) {
		// Works out the next trigger time with AlarmModel.calculateAlarm and reuses the
		// millisecond overload.
		popAlarmSetToast(
				context,
				AlarmModel.calculateAlarm(hour, minute, daysOfWeek)
						.getTimeInMillis());
	}

	static void popAlarmSetToast(Context context, long timeInMillis) {
		String toastText = formatToast(context, timeInMillis);
		Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 保存设置闹钟信息
	 */
	private long saveAlarm() {
		Alarm alarm = new Alarm();
		alarm.id = mAlarmId;
		alarm.enabled = true;
		// Wheel positions equal the values because both adapters start at 0.
		alarm.hour = mHour.getCurrentItem();
		alarm.minutes = mMinutes.getCurrentItem();
		// The alarm takes the same mDaysOfWeek instance.
		alarm.daysOfWeek = mDaysOfWeek;
		alarm.vibrate = false;
		alarm.label = mLabelEdit.getText().toString();
		alarm.alert = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);//(alarm clock)闹铃声音
		
		long time;
		if (alarm.id == -1) {
			time = AlarmModel.addAlarm(this, alarm);
			// Copies alarm.id back after addAlarm returns, so a later save on this page calls
			// setAlarm.
			mAlarmId = alarm.id;
			
		} else {
			time = AlarmModel.setAlarm(this, alarm);
		}
		return time;
	}
	
	private void saveLabel(){
		
		if(mRemarkEdit != null){
			String remark = mRemarkEdit.getText().toString();
			if(remark == null || remark.equals("")){
				ToastTools.makeText(this, "您还没有输入呢^0^", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
	
	/**
	 * 显示重复闹钟设置时弹出的View
	 */
	private void showRepeatDialog() {
		
		Statistics.onEvent(this, "贴心男神", "闹钟设置页面-重复点击量");
		// The dialog and its listeners are built only once; later calls just show it again.
		if(mRepeatDialog == null){
			
			mRepeatDialog = new Dialog(this, R.style.Dialog);
			mRepeatDialog.setContentView(R.layout.alarm_list);
			
			ListView list_repeat = (ListView) mRepeatDialog.findViewById(R.id.list_repeat);
        	
			final AlermRepeatAdapter adapter = new AlermRepeatAdapter(this, list);
			
			list_repeat.setAdapter(adapter);
			
			list_repeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView parent, View itemView, int position,
						long id) {
					
					AlarmRepeat repeat = (AlarmRepeat) list.get(position);
					// Flips the row and mirrors the new state into mNewDaysOfWeek at the same
					// index; mDaysOfWeek stays unchanged until OK.
					repeat.setChecked(!repeat.isChecked());
					mNewDaysOfWeek.set(position, repeat.isChecked());
					adapter.notifyDataSetChanged();
				}
			});
			
			mRepeatDialog.findViewById(R.id.repeat_btn_cancel).setOnClickListener(this);
			mRepeatDialog.findViewById(R.id.repeat_btn_ok).setOnClickListener(this);
			
		}
		mRepeatDialog.show();
	}
	
	/**
	 * 更新重复闹钟设置
	 */
	private void updatePrefs(Alarm alarm) {
		
		mAlarmId = alarm.id;
		mHour.setCurrentItem(alarm.hour);
		mMinutes.setCurrentItem(alarm.minutes);
		// Both day sets start from the stored alarm, so the dialog opens with its saved repeat
		// days.
		mDaysOfWeek.set(alarm.daysOfWeek);
		mNewDaysOfWeek.set(alarm.daysOfWeek);
		mRepeatText.setText(mDaysOfWeek.toString(this, true));
		mLabelEdit.setText(alarm.label);
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		
		case R.id.repeat_panel:
			//重复
			showRepeatDialog();
			break;
		case R.id.repeat_btn_cancel:
			//重复选择取消
			if(mRepeatDialog != null){
				mRepeatDialog.dismiss();
				// Cancel restores the pending set and each row's check from the committed days,
				// then redraws the rows.
				mNewDaysOfWeek.set(mDaysOfWeek);
				boolean[] days = mDaysOfWeek.getBooleanArray();
				for(int i = 0; i < 7; i++){
					((AlarmRepeat) list.get(i)).setChecked(days[i]);
				}
				((ListView) mRepeatDialog.findViewById(R.id.list_repeat)).invalidateViews();
			}
			break;
		case R.id.repeat_btn_ok:
			//重复选择保存
			if(mRepeatDialog != null){
				mRepeatDialog.dismiss();
			}
			// The rows already show the pending state, so reopening the dialog shows the committed
			// choice.
			mDaysOfWeek.set(mNewDaysOfWeek);
			
			mRepeatText.setText(mNewDaysOfWeek.toString(this, true));
			break;
		case R.id.back:
			//返回
			finish();
			break;
		case R.id.meizi:
			//删除
			deleteAlarm();
			Statistics.onEvent(this, "贴心男神", "设置闹钟页面删除闹钟按钮点击量");
			break;
		case R.id.save_alarm:
			//保存
			
			Statistics.onEvent(this, "贴心男神", "设置闹钟页面保存按钮点击量");
			
			// The alarm is stored before navigating away; FLAG_ACTIVITY_REORDER_TO_FRONT brings an
			// existing GodWakeYouUpActivity in the task forward instead of stacking a new one.
			saveAlarm();
			//保存备注
			saveLabel();
			Intent intent = new Intent(this, GodWakeYouUpActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			
			ToastTools.makeText(this, "闹钟设置成功",Toast.LENGTH_SHORT).show();
			finish();
			break;
			
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Statistics.onEvent(this, "贴心男神", "设置闹钟页面PV");
		
		//获取屏幕密度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// The density is stored before setContentView and initViews, which read it for sizing.
		Constant.density = displayMetrics.density;
		
		setContentView(R.layout.alarm_setting);

		Intent intent = getIntent();
		final Alarm alarm;
		// 获取当前闹钟的ID,如果是新闹钟，默认为-1。
		mAlarmId = intent.getIntExtra("alarm_id", -1);
		if (mAlarmId == -1) {
			
			alarm = new Alarm();
			//默认时分
			alarm.hour = 7;
			alarm.minutes = 30;
		} else {
			alarm = AlarmModel.getAlarm(getContentResolver(), mAlarmId);
			
			// An id with no stored alarm closes the page before any view is set up.
			if (alarm == null) {
				finish();
				return;
			}
		}
		mOriginalAlarm = alarm;
		
		initViews();
		
		updatePrefs(mOriginalAlarm);
	}
}
