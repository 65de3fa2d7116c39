/*
 * Shows the full-screen alert while an alarm rings and ends it in one of three ways: the wake-up
 * button dismisses, the snooze button or a 90-second timeout snoozes for five minutes, and volume,
 * camera and focus keys snooze or dismiss according to a stored preference. onCreate reloads the
 * alarm by id and sets window flags so the screen appears over the lock screen. It also paints the
 * background from the default stored record's picture, registers a receiver for kill, snooze and
 * dismiss broadcasts, and starts the timeout. onResume takes a CPU wake lock and disables the
 * keyguard, and onPause gives both back, so they are held only while the activity is in front.
 * Dismiss and snooze both stop the alert service; snooze also stores the snooze time, posts an
 * ongoing notification and calls ActivityStackManager's exitApp.
 */
package com.jm.android.selrelor.alarm;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.WakeUpSuccActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.Calendar;

import unnamed.AddressStore;
import unnamed.BitmapCache;
import unnamed.GodAlarmInfo;

/** 全屏时钟铃声响起界面 */
public class AlarmAlertActivity extends Activity{

	/**
	 * The alarm on screen. Its id is used as the notification id, the PendingIntent request code
	 * and the key for the saved snooze time.
	 */
	protected Alarm mAlarm;
	public static final String KEY_RING_TIMES = "ring_times";
	protected static final String SCREEN_OFF = "screen_off";
	final String KEY_VOLUME_BEHAVIOR = "volume_button_setting";
	/**
	 * In dispatchKeyEvent, mode 2 dismisses and mode 1 snoozes; any other value makes the hardware
	 * keys do nothing except be swallowed.
	 */
	private static final String DEFAULT_VOLUME_BEHAVIOR = "2";
	private static final String DEFAULT_SNOOZE = "5";
	private int mVolumeBehavior;
	final String KEY_ALARM_SNOOZE = "snooze_duration";
	private TextView mGetUpBtn,mSnoonzBtn;
	/**
	 * Non-null only between onResume and onPause.
	 */
	private KeyguardLock mKeyguardLock;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarm_alert_layout);
		mGetUpBtn=(TextView)findViewById(R.id.wakeup);
		mSnoonzBtn=(TextView)findViewById(R.id.snozz5m);
		mGetUpBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				/**当闹钟响起页-起床按钮点击量*/
				Statistics.onEvent(AlarmAlertActivity.this, "贴心男神" , "当闹钟响起页-起床按钮点击量  ");
			     Intent intent = new Intent(AlarmAlertActivity.this,WakeUpSuccActivity.class);
			     intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			     startActivity(intent);
			     overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				// dismissAlarm(false) cancels the notification, stops the alert service and itself
				// calls finish.
				AlarmAlertActivity.this.dismissAlarm(false);
				finish();
			}
		});
		mSnoonzBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**当闹钟响起页-小睡5分钟按钮点击量*/
				Statistics.onEvent(AlarmAlertActivity.this, "贴心男神" , "当闹钟响起页-小睡5分钟按钮点击量");
				AlarmAlertActivity.this.snoozeAlarm();
			}
		});
		mAlarm = getIntent().getParcelableExtra("intent.extra.alarm");
		// Replaces the parcelled copy with the stored alarm looked up by its id, so later steps
		// see the saved state.
		mAlarm = AlarmModel.getAlarm(getContentResolver(), mAlarm.id);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With no stored setting, the default "2" selects dismiss; a stored string that is not a
		// number makes parseInt throw here.
		mVolumeBehavior =
			Integer.parseInt(prefs.getString(KEY_VOLUME_BEHAVIOR, DEFAULT_VOLUME_BEHAVIOR));
		Window w = getWindow();
		w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// If the launching intent marks the screen as off, the turn-on and keep-on flags are
		// skipped and only the keyguard flags apply.
		if (!getIntent().getBooleanExtra(SCREEN_OFF, false)) {
			w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		TextView name=(TextView)findViewById(R.id.name);
		alarm_alert_layout= findViewById(R.id.alarm_alert_layout);
		GodAlarmInfo godInfo=AddressStore.getDefaultAddress(this);
		// The name and background change only when a default record exists and has a non-empty
		// name; otherwise the layout's own look stays.
		if (godInfo!=null&&!TextUtils.isEmpty(godInfo.name)) {
			//名字
			name.setText(godInfo.name);
			Bitmap bitmap=null;
		    bitmap= BitmapCache.getFromDisk(godInfo.lockScreenPicPath);
		    
		    //图片
		    SelreLorLogMng.getInstance().i("男神闹钟","锁屏界面图片路径="	+godInfo.lockScreenPicPath);
            alarm_alert_layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		
		IntentFilter filter = new IntentFilter("com.selrelor.alarm.ALARM_KILLED");
		filter.addAction("com.selrelor.alarm.ALARM_SNOOZE");
		filter.addAction("com.selrelor.alarm.ALARM_DISMISS");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(mReceiver, filter);
		// 90*1000 ms is 90 seconds; when it fires, the handler snoozes unless the activity is
		// already finishing.
		mAlarmAlertActivityHandler.sendEmptyMessageDelayed(0, 90*1000);
		/**当闹钟响起页PV*/
		Statistics.onEvent(this, "贴心男神" , "当闹钟响起页PV");
	}

	/** 关闭闹钟 */
	final void dismissAlarm(boolean killed) {
		// killed is true when the alert service has already reported this alarm killed, so the
		// notification and service are left alone and only finish runs.
		if (!killed) {
			NotificationManager nm = getNotificationManager();
			nm.cancel(mAlarm.id);
			this.stopService(new Intent("com.selrelor.alarm.ALARM_ALERT").setPackage(getPackageName()));
		}
		finish();
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	// Do the snooze logic here: snooze for DEFAULT_SNOOZE minutes.
	final void snoozeAlarm() {
		int snoozeMinutes =Integer.parseInt(DEFAULT_SNOOZE);
		// DEFAULT_SNOOZE "5" gives 5 minutes, which is 300000 ms; a snooze at 07:00:00 is saved
		// for 07:05:00.
		final long snoozeTime = System.currentTimeMillis() + (1000 * 60 * snoozeMinutes);
		AlarmModel.saveSnoozeAlert(AlarmAlertActivity.this, mAlarm.id, snoozeTime);
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(snoozeTime);
		// Tapping the notification broadcasts CANCEL_SNOOZE with the alarm id to AlarmReceiver.
		Intent intent = new Intent(AlarmAlertActivity.this, AlarmReceiver.class);
		intent.setAction("com.selrelor.alarm.CANCEL_SNOOZE");
		intent.putExtra("alarm_id", mAlarm.id);
		PendingIntent pd = PendingIntent.getBroadcast(AlarmAlertActivity.this,
		 mAlarm.id, intent, 0);
		NotificationManager nm = getNotificationManager();
		Notification n = new Notification(R.drawable.notification_icon, "贴心男神闹钟", 0l);
		n.setLatestEventInfo(AlarmAlertActivity.this, "贴心男神闹钟",
				getString(R.string.show_message_text), pd);
		// The ongoing flag keeps the notification in place while snoozed, and auto-cancel removes
		// it once it is tapped.
		n.flags |= Notification.FLAG_ONGOING_EVENT;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
	   nm.notify(mAlarm.id, n);

		Toast.makeText(AlarmAlertActivity.this, getString(R.string.alarm_alert_snooze_set, snoozeMinutes), Toast.LENGTH_LONG).show();
		this.stopService(new Intent("com.selrelor.alarm.ALARM_ALERT").setPackage(getPackageName()));
		ActivityStackManager.getInstance().exitApp();
	}

	/** 由于要通过按键来控制闹钟所以重写此方法 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_UP triggers an action, but both down and up events return true, so these
		// keys never reach the system, for example to change the volume.
		boolean up = event.getAction() == KeyEvent.ACTION_UP;
		switch (event.getKeyCode()) {
		// Volume button behavior
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			if (up) {
				switch (mVolumeBehavior) {
				case 1:
					snoozeAlarm();
					break;
				case 2:
					dismissAlarm(false);
					break;
				default:
					break;
				}
			}
			return true;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	// Receives the ALARM_KILLED broadcast from AlarmKlaxonService,
	// and also the snooze / dismiss actions
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Snooze and dismiss broadcasts apply to whichever alarm is on screen. Any other
			// registered action, which here is ALARM_KILLED, closes the screen only if its
			// parcelled alarm has the same id.
			if (action.equals("com.selrelor.alarm.ALARM_SNOOZE")) {
				snoozeAlarm();
			} else if (action.equals("com.selrelor.alarm.ALARM_DISMISS")) {
				dismissAlarm(false);
			} else {
				Alarm alarm = intent.getParcelableExtra(
						"intent.extra.alarm");
				if (alarm != null && mAlarm.id == alarm.id) {
					dismissAlarm(true);
				}
			}
		}
	};
	/**
	 * Snoozes the alarm if the screen is still showing after the timeout
	 */
	private Handler mAlarmAlertActivityHandler = new Handler() {
		public void handleMessage(Message m) {
			// Skips the snooze if finish() has already been called, for example by dismissAlarm.
			if (!AlarmAlertActivity.this.isFinishing()) {
				AlarmAlertActivity.this.snoozeAlarm();
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Takes the parcelled alarm as it is, without the content-resolver reload that onCreate
		// does.
		mAlarm = intent.getParcelableExtra("intent.extra.alarm");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with acquireCpuWakeLock in onResume.
		AlarmAlertWakeLock.releaseCpuLock();
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlarmAlertWakeLock.acquireCpuWakeLock(this);
		KeyguardManager km = ((KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE));
		mKeyguardLock = km.newKeyguardLock("unLock");
		// The keyguard is re-enabled in onPause through the same lock object.
		mKeyguardLock.disableKeyguard();
	}

	/** 不允许返回键 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Compares only the minute within the hour. With alarm minutes 30, a time of 10:31 gives a
	 * difference of 1 and returns 1, and 10:33 gives 3 and returns 2. The hour is ignored, so
	 * 11:30 also returns 1, and a null alarm is compared against minute 0.
	 */
	protected int getAlarmRingTimes() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		java.util.Date d= c.getTime();
		if(Math.abs(d.getMinutes()-(mAlarm!=null?mAlarm.minutes:0))<2){//两分钟
			return 1;
		}else{
			return 2;
		}
	}
	/**
	 * Root view whose background is set from the stored lock-screen picture in onCreate.
	 */
	private View alarm_alert_layout;
}
