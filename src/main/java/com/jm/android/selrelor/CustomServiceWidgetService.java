/*
 * Shows a floating chat widget for a customer-service chat and keeps receiving that chat's MQTT
 * messages while it is on screen. Each start intent first detaches any existing widget, then its
 * extras choose one path: log out and stop, update the agent avatar, open the chat activity, or
 * rebuild the widget and register the message, status and end-of-chat receivers. Incoming texts
 * and pictures are appended to the shared messages list, raise newMessageCount, animate the widget
 * and post a notification when the widget is not attached. The list is exchanged with
 * CustomServiceChatActivity through IntentCacheHelper, saved before that activity starts and
 * restored on the next start. A polling thread and WidgetHandler keep the animation running on the
 * main thread, and touches either drag the widget or open the chat.
 */
package com.jm.android.selrelor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.chat.ChatMessageSender;
import com.jm.android.selrelor.pojo.ChatContentEntity;
import com.jm.android.selrelor.pojo.CustomServicePicture;
import com.jm.android.selrelor.pojo.IntentCacheHelper;
import com.jm.android.selrelor.social.bean.CustomerStatusRsp;
import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;
import com.jm.android.jumeisdk.mqtt.impl.MessageDispatcher;
import com.jm.android.jumeisdk.mqtt.receiver.ReceiverRegistry;
import com.jm.android.jumeisdk.mqtt.api.MqttPersistenceStore;
import com.jm.android.jumeisdk.mqtt.message.MqttMessageManager;
import com.jm.android.jumeisdk.mqtt.message.SessionFetcher;
import com.jm.android.jumeisdk.net.SessionTransfer;
import com.jm.android.jumeisdk.mqtt.message.model.MqttPayload;
import com.jm.android.jumeisdk.mqtt.service.MqttService;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 超级客服的悬浮窗服务
 */
@NBSInstrumented
public class CustomServiceWidgetService extends Service implements
		MqttServiceDelegate.StatusListener, MqttPersistenceStore {

	WindowManager windowManager;

	WindowManager.LayoutParams layoutParams;

	/**
	 * Bound to the main looper; what 1 re-checks the animation and what 2 moves the widget. Other
	 * classes post through it.
	 */
	Handler handler = new WidgetHandler(this);

	// 状态条的高度
	static int statusBarHeight;

	/**
	 * Re-read from the "log_out" extra on every start.
	 */
	boolean logOut = false;

	boolean widgetFlag = false;

	// 悬浮窗口是否已经添加
	boolean widgetAdded = false;

	// 悬浮窗
	LinearLayout widgetView;

	/**
	 * The widget's image: it shows the idle or animated drawable and receives all drag and tap
	 * touches.
	 */
	ImageView animationView;

	/**
	 * Starts true. It is written only through setStopChatFlag, which mirrors it into AppConfig.
	 * The logout path acts only while it is false.
	 */
	boolean stopChatFlag = true;

	/**
	 * Passed to the chat activity. It is cleared when any message arrives or when the session is
	 * joined.
	 */
	boolean isLoading = true;

	String userId;

	/**
	 * Avatar URL stamped on each incoming message. It is set by the update_cs_photo extra or by
	 * SendTextCallback.
	 */
	String servicePhoto;

	/**
	 * 消息接收器
	 */
	MqttServiceDelegate.MessageReceiver messageReceiver;

	/**
	 * 状态接收器
	 */
	MqttServiceDelegate.StatusReceiver statusReceiver;

	// 客服信息
	CustomerStatusRsp.CustomerBean customer = new CustomerStatusRsp.CustomerBean();

	/**
	 * 收到多少新消息
	 */
	int newMessageCount = 0;

	/**
	 * 开始会话时间
	 */
	long startChatTime = 0;

	/**
	 * 聊天时间戳，每次收到消息都会更新
	 */
	long chatTime = 0;

	/**
	 * 动画线程
	 */
	Thread animationThread;

	/**
	 * 动画drawable
	 */
	AnimationDrawable animationDrawable;

	/**
	 * 聊天记录
	 */
	List<ChatContentEntity> messages = Collections.synchronizedList(new ArrayList<ChatContentEntity>());

	/**
	 * Rebuilt on every start. It stores incoming messages and resends failed ones.
	 */
	ChatMessageSender messageSender;

	/**
	 * 是否已经注册接收器
	 */
	boolean receiversRegistered = false;

	/**
	 * 是否已经创建悬浮窗
	 */
	boolean widgetCreated = false;

	/**
	 * 添加悬浮窗（尚未添加时）
	 */
	protected void addWidget() {
		// WindowManager rejects adding a view that is already attached, so widgetAdded guards
		// against a second add.
		if (windowManager != null && widgetView != null && layoutParams != null && !widgetAdded) {
			windowManager.addView(widgetView, layoutParams);
			widgetAdded = true;
		}
	}

	/**
	 * 移除悬浮窗（已添加时）
	 */
	protected void removeWidget() {
		// Removing a view that is not attached throws, so this only runs while widgetAdded is
		// true.
		if (windowManager != null && widgetView != null && widgetAdded) {
			windowManager.removeView(widgetView);
			widgetAdded = false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding yields no interface; the service is driven entirely by start intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start detaches the current widget and nulls widgetView, so a later showWidget
		// builds a new one. A failed removal is only logged.
		if (animationView != null && animationView.getVisibility() == View.VISIBLE) {
			animationView.setVisibility(View.GONE);
		}
		if (widgetView != null && widgetView.getVisibility() == View.VISIBLE) {
			widgetView.setVisibility(View.GONE);
			if (windowManager != null) {
				try {
					windowManager.removeView(widgetView);
					widgetAdded = false;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			widgetView = null;
		}

		try {
			messageSender = new ChatMessageSender(this);

			logOut = false;
			if (intent != null) {
				logOut = intent.getBooleanExtra("log_out", false);
			}

			// Logout only acts while a chat is running. It leaves MQTT, drops the three receivers,
			// marks the chat stopped and ends the service.
			if (!stopChatFlag && logOut) {
				try {
					MqttMessageManager.getInstance(this).logoutWithoutFlag();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					unregisterMqttReceiver();
					unregisterStatusReceiver();
					unregisterReceiver(endChatReceiver);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				setStopChatFlag(true);
				stopSelf();
			} else if (intent != null && intent.hasExtra("update_cs_photo")) {
				servicePhoto = intent.getStringExtra("service_photo");
			} else if (intent != null && intent.hasExtra("from_more")) {
				boolean fromMore = intent.getBooleanExtra("from_more", false);
				// from_more true just opens the chat screen. False carries the whole chat state in
				// extras.
				if (!fromMore) {
					setStopChatFlag(intent.getBooleanExtra("stop_chat_flag", false));
					isLoading = intent.getBooleanExtra("is_loading", false);

					userId = intent.getStringExtra("user_id");

					// Adopts the message list the chat activity cached before sending this intent.
					restoreChatCache();

					boolean recordMessage = intent.getBooleanExtra("record_message", false);
					// record_message true resumes the chat in the widget: it fetches agent details
					// without stamping the time, takes the activity's start time, shows the widget
					// and registers receivers. False treats the chat as over and asks open
					// activities to close.
					if (recordMessage) {
						sendTextToServer(MqttMessageManager.sessionId, false);

						startChatTime = intent.getLongExtra("start_chat_time", 0);

						showWidget();
						registerReceivers();
					} else {
						setAnimating(false);
						newMessageCount = 0;
						unregisterReceivers();

						sendBroadcast(new Intent("com.jm.android.selrelor.action.CLOSEACTIVITY"));
					}
				} else {
					openChatActivity();
				}
			}
		} catch (Exception e) {
			// Any failure while handling the intent stops the service.
			e.printStackTrace();
			stopSelf();
		}

		// Sticky restarts deliver a null intent. Every branch checks for null, so such a restart
		// only hides the widget.
		return START_STICKY;
	}

	protected void saveChatCache() {
		// Hands the live list to the cache so the chat activity can pick it up; restoreChatCache
		// takes it back.
		IntentCacheHelper.getInstance(ChatContentEntity.class).setArray(messages);
	}

	protected void restoreChatCache() {
		// If the cache still holds this same list, only the cache is cleared. Otherwise the cached
		// list replaces messages even when it is null, which is why every later use checks
		// messages for null.
		List<ChatContentEntity> messages2 = IntentCacheHelper.getInstance(ChatContentEntity.class).getArray();
		if (messages2 != null && messages == messages2) {
			IntentCacheHelper.getInstance(ChatContentEntity.class).recycle();
		} else {
			messages = messages2;
			IntentCacheHelper.getInstance(ChatContentEntity.class).recycle();
		}
	}

	protected void openChatActivity() {
		// Unlike onStartCommand, the removeView here is not inside a try, so a failure reaches the
		// caller.
		if (animationView != null) {
			animationView.setVisibility(View.GONE);
		}

		if (widgetView != null) {
			widgetView.setVisibility(View.GONE);
			if (windowManager != null) {
				windowManager.removeView(widgetView);
				widgetAdded = false;
			}
		}
		widgetView = null;

		Intent intent = new Intent(this, CustomServiceChatActivity.class);
		// Required when starting an activity from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from_widget_service", true);
		intent.putExtra("stop_chat_flag", stopChatFlag);
		intent.putExtra("is_loading", isLoading);

		// 通过序列化传递客服信息
		intent.putExtra("service_id", customer);

		intent.putExtra("start_chat_time", startChatTime);

		// 最后一次会话时间
		intent.putExtra("chat_time", chatTime);

		// Saved right before starting so the activity finds the current list.
		saveChatCache();

		startActivity(intent);
	}

	void showWidget() {
		// Builds the widget only when none exists. onStartCommand nulls widgetView, so each
		// resumed chat gets a fresh view and a fresh touch listener.
		if (widgetView == null) {
			widgetCreated = true;
			layoutParams = new WindowManager.LayoutParams();
			windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

			if (Build.VERSION.SDK_INT >= 19) {
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			}

			layoutParams.format = PixelFormat.TRANSPARENT;
			// NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the widget reach
			// the windows behind it.
			layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;
			// With top-left gravity, x and y are plain offsets from the screen corner, which
			// updateWidgetPosition writes directly.
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

			layoutParams.x = 0;
			layoutParams.y = 0;

			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			widgetView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.cs_widget_layout, null);
			try {
				// A failed add is only logged.
				windowManager.addView(widgetView, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			widgetAdded = true;

			animationView = (ImageView) widgetView.findViewById(R.id.animation_iv);
			widgetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			animationView.setOnTouchListener(new WidgetTouchListener(this));

			// 创建动画线程
			if (animationThread != null && animationThread.isAlive()) {
				animationThread.interrupt();
			}
			animationThread = new WidgetAnimationThread(this);
			if (animationThread != null && !animationThread.isAlive()) {
				animationThread.start();
			}
		}
	}

	/**
	 * 结束会话接收器
	 */
	EndChatReceiver endChatReceiver;

	void registerReceivers() {
		// The flag makes repeated calls harmless. endChatReceiver listens for END_BROADCAST.
		if (!receiversRegistered) {
			receiversRegistered = true;
			registerStatusReceiver();
			registerMqttReceiver();
			endChatReceiver = new EndChatReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("jm.intent.action.END_BROADCAST");
			registerReceiver(endChatReceiver, filter);
		}
	}

	void unregisterReceivers() {
		if (receiversRegistered) {
			// The flag is cleared before unregistering, so a failure inside the try still leaves
			// it false.
			receiversRegistered = false;
			try {
				unregisterMqttReceiver();
				unregisterStatusReceiver();
				unregisterReceiver(endChatReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the polling thread and detaches the widget.
		if (animationThread != null && animationThread.isAlive()) {
			animationThread.interrupt();
		}

		try {
			if (widgetView != null) {
				windowManager.removeView(widgetView);
				widgetAdded = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void registerMqttReceiver() {
		try {
			// The returned receiver is kept so unregisterMqttReceiver can hand it back.
			messageReceiver = ReceiverRegistry.registerMessageReceiver(this,
					new MessageDispatcher(CustomServiceWidgetService.this, this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void unregisterMqttReceiver() {
		try {
			ReceiverRegistry.unregisterMessageReceiver(this,
					new MessageDispatcher(CustomServiceWidgetService.this, this), messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void registerStatusReceiver() {
		try {
			// This service is the status listener, and onStatusChanged receives the updates.
			statusReceiver = ReceiverRegistry.registerStatusReceiver(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void unregisterStatusReceiver() {
		try {
			ReceiverRegistry.unregisterStatusReceiver(this, this, statusReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStatusChanged(MqttService.ConnectionStatus status, String message) {
		// Only two statuses leave a trace, as entries with codes 102 and 106; the rest are
		// ignored.
		switch (status) {
		case CONNECTED:
			if (messages != null) {
				messages.add(new ChatContentEntity(102));
			}
			break;
		case NOTCONNECTED_UNKNOWNREASON:
			if (messages != null) {
				messages.add(new ChatContentEntity(106));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 收到消息
	 * 
	 * @param topic
	 *            topic
	 * @param text
	 *            内容
	 */
	@Override
	public void put(String topic, String text) {
		// Null or empty text is dropped entirely, and the unread count does not change.
		if (text != null && text.length() > 0) {
			increaseNewMessageCount();

			// Decides whether this message carries a time stamp; see shouldRecordTime.
			boolean record = shouldRecordTime(true);
			ChatContentEntity chatContentEntity = new ChatContentEntity(record, 0, servicePhoto, text);

			if (messages != null) {
				messages.add(chatContentEntity);
			}
			isLoading = false;
			setAnimating(true);
			// 显示通知
			showNotification(text);
			// 发送到服务器
			messageSender.saveMessage(chatContentEntity, this.userId, this.customer);
		}
	}

	@Override
	public void remove(String topic) {
		isLoading = false;
		// 发送连接成功消息到服务器
		sendTextToServer(MqttMessageManager.sessionId, true);
	}

	/**
	 * 重新发送消息
	 * 
	 * @param messageId
	 *            消息ID
	 */
	@Override
	public void get2(final String messageId) {
		// Every entry whose id matches is marked with status 2 and resent to the current agent.
		// Each entry needs a non-null message id.
		if (messages != null) {
			for (ChatContentEntity entity : messages) {
				if (entity.getMessageId().equals(messageId)) {
					entity.setSendStatus(2);
					messageSender.resendMessage(entity, userId, customer.kefuid);
				}
			}
		}
	}

	/**
	 * 收到图片
	 * 
	 * @param topic
	 *            topic
	 * @param pictureMessage
	 *            图片对象
	 */
	@Override
	public void put(String topic, MqttPayload pictureMessage) {
		// Unlike the text path, a picture is always counted. Its bitmap is decoded from the local
		// path before being wrapped.
		increaseNewMessageCount();
		String url = pictureMessage.imageUrl;
		String path = pictureMessage.imagePath;
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
		CustomServicePicture picture = new CustomServicePicture(url, path, bitmap);
		// 保存消息
		boolean record = shouldRecordTime(true);
		ChatContentEntity chatContentEntity = new ChatContentEntity(record,
				0, servicePhoto, picture);
		if (messages != null) {
			messages.add(chatContentEntity);
		}
		isLoading = false;
		setAnimating(true);
		// 显示通知
		showNotification("[图片]");
		// 发送到服务器
		messageSender.saveMessage(chatContentEntity, this.userId, this.customer);
	}

	/**
	 * 是否记录时间
	 * 
	 * @param record
	 *            是否可能记录时间
	 * @return true if should record
	 */
	boolean shouldRecordTime(boolean record) {
		// Returns true only when a new time stamp should be shown. For example, starting from 0/0,
		// the first message sets startChatTime to now and returns true. A message 60 s later gives
		// a difference of 60000 ms, which is not above 120000 ms, so it returns false. One 150 s
		// after the start returns true and moves startChatTime. Passing false returns false and
		// leaves both times unchanged.
		if (record) {
			boolean firstTime = false;

			if (chatTime == 0) {
				firstTime = true;
			}

			chatTime = System.currentTimeMillis();

			// 如果是第一次聊天，或超过规定时长，则需要记录新的聊天开始时间
			if (firstTime || ((chatTime - startChatTime) > 120000L)) {
				startChatTime = chatTime;
			} else {
				record = false;
			}
		}
		
		return record;
	}

	public void setStopChatFlag(boolean stopChatFlag) {
		this.stopChatFlag = stopChatFlag;
		// Mirrored into AppConfig so code outside this service sees the same flag.
		AppConfig.stopChatFlag = this.stopChatFlag;
	}

	public List<ChatContentEntity> getMessages() {
		return messages;
	}

	/**
	 * Called by EndChatReceiver after the agent ends the chat.
	 */
	public void cleanup() {
		try {
			unregisterMqttReceiver();
			unregisterStatusReceiver();
			unregisterReceiver(endChatReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAnimating(boolean animating) {
		if (animationView != null) {
			if (animating) {
				// The drawable is reloaded and cast on every call, so cs_widget_animation must be
				// an animation drawable.
				animationView.setImageResource(R.drawable.cs_widget_animation);
				animationDrawable = (AnimationDrawable) animationView.getDrawable();
				animationDrawable.start();
			} else {
				if (animationDrawable != null && animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				// Stops the running animation before swapping in the static cs_widget_0 image.
				animationView.setImageResource(R.drawable.cs_widget_0);
			}
		}
	}

	/**
	 * 显示通知
	 * 
	 * @param newMessage
	 *            新消息内容
	 */
	public void showNotification(String newMessage) {
		// Skipped while the widget is attached, since the animation already signals new messages.
		// Also skipped when notifications are disabled.
		if(widgetAdded) {
			return;
		}
		
		if (!NotificationUtils.isNotificationEnabled(this)) {
			return;
		}

		SharedPreferences share = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		// Sound is on unless the "alarm" preferences turn it off; lights are always used.
		boolean soundFlag = share.getBoolean("sound_flag", true);

		NotificationManager manager = getNotificationManager(this);
		Intent intent = new Intent(CustomServiceWidgetService.this,
				CustomServiceChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from_widget_service", true);
		intent.putExtra("stop_chat_flag", stopChatFlag);
		intent.putExtra("is_loading", isLoading);

		// 通过序列化传递客服信息
		intent.putExtra("service_id", customer);

		intent.putExtra("start_chat_time", startChatTime);

		// 最后一次会话时间
		intent.putExtra("chat_time", chatTime);

		// Saves the list so the chat activity opened from the notification sees the current
		// messages.
		saveChatCache();

		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
		// 0, so a tap opens the newest state.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_PACKAGE);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(R.drawable.jm_notification_icon)
				.setTicker("收到新的客服消息").setWhen(System.currentTimeMillis())
				.setContentTitle("超级客服（" + newMessageCount + "条新消息）")
				.setContentText(newMessage).setAutoCancel(true)
				.setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		if (soundFlag) {
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_LIGHTS;
		} else {
			notification.defaults = Notification.DEFAULT_LIGHTS;
		}

		// Reuses id 0, so only one notification shows. Its title carries the running count, for
		// example 3 new messages after three arrivals.
		manager.cancel(0);
		manager.notify(0, notification);
	}

	NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Finger position in screen pixels, with y reduced by the status bar height.
	 */
	float rawX;

	float rawY;

	/**
	 * Finger position at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	float touchX;

	float touchY;

	/**
	 * The view-local touch offset taken at down is subtracted so the widget keeps the same spot
	 * under the finger. For example, a touch at (20, 30) inside the view with the finger at (300,
	 * 530) gives x=280 and y=500.
	 */
	void updateWidgetPosition() {
		// 更新浮动窗口位置参数
		layoutParams.x = (int) (rawX - startX);
		layoutParams.y = (int) (rawY - startY);

		// 手动刷新窗口
		if (widgetView != null && widgetView.getContext() != null && widgetView.getParent() != null)

		{
			windowManager.updateViewLayout(widgetView, layoutParams);
		}
	}

	int getStatusBarHeight() {
		// Looks up the platform's internal status_bar_height dimension by reflection and caches it
		// in a static. On failure it stays 0, so y is not adjusted and the lookup is retried on
		// the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * Touch point inside the view at ACTION_DOWN.
	 */
	float startX = 0;

	float startY = 0;

	public void increaseNewMessageCount() {
		// Reset to 0 by a tap on the widget and when a chat is closed from onStartCommand.
		newMessageCount++;
	}
	
	/**
	 * 发送消息到服务
	 * 
	 * @param timeToServer
	 *            是否需要将时间发送给服务器
	 */
	protected void sendTextToServer(String text, final boolean timeToServer) {
		// Callers pass the MQTT session id as text.
		SessionFetcher.fetchKefuDetail(this, text, new SendTextCallback(this, timeToServer));
	}


	/**
	 * Runs on the main thread: message 1 keeps the widget animating while there are unread
	 * messages; message 2 moves it to the dragged position.
	 */
	static class WidgetHandler extends Handler {
		final CustomServiceWidgetService service;

		WidgetHandler(CustomServiceWidgetService service) {
			// The main looper keeps all view and field updates on the UI thread, even when
			// messages come from the polling thread.
			super(android.os.Looper.getMainLooper());
			this.service = service;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// Restarts the animation only when messages are unread and the drawable is missing
				// or stopped.
				if (service.newMessageCount > 0
						&& (service.animationDrawable == null || !service.animationDrawable.isRunning())) {
					service.setAnimating(true);
				}
			} else if (msg.what == 2) {
				service.updateWidgetPosition();
			}
		}
	}

	/**
	 * Drags the widget; a touch that hardly moved opens the chat screen.
	 */
	static class WidgetTouchListener implements View.OnTouchListener {
		final CustomServiceWidgetService service;

		WidgetTouchListener(CustomServiceWidgetService service) {
			this.service = service;
		}

		@Override
		public boolean onTouch(View v, android.view.MotionEvent event) {
			service.rawX = event.getRawX();
			service.rawY = event.getRawY() - service.getStatusBarHeight();
			switch (event.getAction()) {
			case android.view.MotionEvent.ACTION_DOWN:
				service.startX = event.getX();
				service.startY = event.getY();
				service.touchX = service.rawX;
				service.touchY = service.rawY;
				break;
			case android.view.MotionEvent.ACTION_MOVE:
				// Moves are sent through the handler as message 2, which calls
				// updateWidgetPosition.
				service.handler.sendEmptyMessage(2);
				break;
			case android.view.MotionEvent.ACTION_UP:
				float slop = android.view.ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				// A touch that moved less than the touch slop on both axes counts as a tap. For
				// example, with a slop of 16 px, a 5 px shift opens the chat and clears the unread
				// count. Larger movement makes one last position update.
				if (Math.abs(service.rawX - service.touchX) < slop && Math.abs(service.rawY - service.touchY) < slop) {
					service.newMessageCount = 0;
					service.setAnimating(false);
					service.openChatActivity();
				} else {
					service.handler.sendEmptyMessage(2);
				}
				break;
			default:
				break;
			}
			// Returning true consumes ACTION_DOWN, so the following MOVE and UP events still
			// arrive.
			return true;
		}
	}

	/**
	 * Checks every few seconds, until interrupted, whether unread messages should animate the
	 * widget.
	 */
	static class WidgetAnimationThread extends Thread {
		final CustomServiceWidgetService service;

		WidgetAnimationThread(CustomServiceWidgetService service) {
			this.service = service;
		}

		@Override
		public void run() {
			// Posts message 1 every 3000 ms. An interrupt during the sleep ends the thread, and
			// one between sleeps ends the loop.
			while (!isInterrupted()) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					return;
				}
				service.handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Joining the session: the agent's details are taken; with timeToServer the chat time is
	 * recorded.
	 */
	static class SendTextCallback implements MqttMessageManager.ResultListener {
		final CustomServiceWidgetService service;
		final boolean timeToServer;

		SendTextCallback(CustomServiceWidgetService service, boolean timeToServer) {
			this.service = service;
			this.timeToServer = timeToServer;
		}

		@Override
		public void onSuccess() {
			// Posted to the handler so the customer fields are written on the main thread.
			// onFailure leaves them unchanged.
			service.handler.post(new Runnable() {
				@Override
				public void run() {
					service.customer.kefuid = MqttMessageManager.kefuId;
					service.customer.nickname = MqttMessageManager.kefuName;
					service.customer.headurl = MqttMessageManager.kefuAvatarUrl;
					service.servicePhoto = MqttMessageManager.kefuAvatarUrl;
					if (timeToServer) {
						service.shouldRecordTime(true);
					}
				}
			});
		}

		@Override
		public void onFailure(SessionTransfer e) {
		}
	}
}
