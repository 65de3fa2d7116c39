/*
 * Runs an Android background service that keeps one MQTT broker connection alive. It relays
 * received messages and status changes as broadcasts limited to this app's package, and publishes
 * outgoing messages that arrive as start intents. Each start, whether from onStartCommand or from
 * the network and ping receivers with a null intent, first builds the client from intent extras if
 * none exists, then submits a StartTask to a two-thread executor. The synchronized handleStart
 * connects, subscribes and handles the intent action. A chain of one-shot wake-up alarms,
 * keepAliveSeconds apart, drives PingSender; the status field and its timestamp are shared by
 * every path and read by each status broadcast.
 */
package com.jm.android.jumeisdk.mqtt.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.mqtt.MqttLog;
import com.jm.android.jumeisdk.mqtt.api.MqttCallback;
import com.jm.android.jumeisdk.mqtt.api.MqttClient;
import com.jm.android.jumeisdk.mqtt.api.MqttClientFactory;
import com.jm.android.jumeisdk.mqtt.api.MqttConnectOptions;
import com.jm.android.jumeisdk.mqtt.api.MqttMessage;
import com.jm.android.jumeisdk.mqtt.api.MqttPersistence;
import com.jm.android.jumeisdk.mqtt.api.MqttTopic;
import com.jm.android.jumeisdk.mqtt.impl.MessageDispatcher;
import com.jm.android.jumeisdk.mqtt.impl.MqttException;
import com.jm.android.jumeisdk.mqtt.impl.NullPayload;
import com.jm.android.jumeisdk.mqtt.impl.TextPayload;
import com.jm.android.jumeisdk.mqtt.internal.MqttPersistenceException;
import com.jm.android.jumeisdk.mqtt.internal.client.ClientFactoryImpl;
import com.jm.android.jumeisdk.mqtt.message.MessageConstants;
import com.jm.android.jumeisdk.mqtt.message.MqttMessageManager;
import com.jm.android.jumeisdk.mqtt.message.body.MessageBody;
import com.jm.android.jumeisdk.mqtt.message.body.MessageType;
import com.jm.android.jumeisdk.mqtt.proto.ProtoMessages;
import com.jm.android.jumeisdk.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements MqttCallback so the client can report a lost connection and incoming messages to
 * connectionLost and messageArrived.
 */
public class MqttService extends Service implements MqttCallback {
	// status
	public enum ConnectionStatus {
		/**
		 * Receivers see these values as ordinals in the STATUS_CODE extra, INITIAL being 0 and
		 * NOTCONNECTED_UNKNOWNREASON 6, so reordering them changes the codes broadcast.
		 */
		INITIAL, CONNECTING, CONNECTED, NOTCONNECTED_WAITINGFORINTERNET, NOTCONNECTED_USERDISCONNECT, NOTCONNECTED_DATADISABLED, NOTCONNECTED_UNKNOWNREASON
	}

	private static final String TAG = "MqttService";

	/**
	 * Static, so it is shared by every instance; initManager replaces it with a new MqttLog on
	 * each onCreate.
	 */
	private static MqttLog manager = MqttLog.create();

	private ServiceBinder<MqttService> binder;
	/** Keep our network receiver class around as we need to unregister it */
	private NetworkConnectionReceiver networkConnectionChangedReceiver;
	/** The user name we will use to authenticate to the broker */
	private String username = "guest";
	/** The password we will use to authenticate to the broker */
	private char[] password = "guest".toCharArray();
	/** The identifier for this client */
	private String clientId = "";
	/**
	 * A timestamp indicating when our connectivity status last changed
	 */
	private Timestamp statusTimestamp;
	/** A reference to the broker connection */
	MqttClient mqttClient = null;
	/** A reference to our ping/connection monitor */
	private PingSender pingSender;
	private MqttClientFactory clientFactory;
	/**
	 * Holds "to_client" plus the optional listen topic, and subscribeToTopics sends the whole list
	 * in one subscribe call.
	 */
	private List<MqttTopic> topics;
	/**
	 * Two worker threads can run start tasks at once, which is why handleStart is synchronized.
	 */
	private ExecutorService executor;
	/**
	 * Only changeStatus writes this, and it stamps statusTimestamp at the same moment, so the time
	 * text always matches the status.
	 */
	private ConnectionStatus status = ConnectionStatus.INITIAL;
	private String host = "";
	private int port = 1883;
	private String clientTag = null;
	private String listenTopic = "";
	private MqttPersistence persistence = null;
	/**
	 * With false, the broker is asked to keep this client's session and subscriptions across
	 * reconnects.
	 */
	private boolean cleanSession = false;
	/**
	 * Used both as the MQTT keep-alive in connect options and as the alarm delay in schedulePing:
	 * with 5, the broker expects traffic every 5 s and the next ping alarm fires 5 s later.
	 */
	private short keepAliveSeconds = 5;

	public MqttService() {
		super();
		topics = new ArrayList<MqttTopic>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before changeStatus, which logs through manager; changeStatus then sets
		// statusTimestamp so every later timestampText call has a value.
		initManager();
		changeStatus(ConnectionStatus.INITIAL);
		binder = new ServiceBinder<MqttService>(this);
		// The listen topic extra joins this list when configureConnection reads it; every
		// resubscribe sends the whole list.
		topics.add(new TextPayload("to_client"));
		this.clientFactory = new ClientFactoryImpl();
		executor = Executors.newFixedThreadPool(2);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// onStartCommand is overridden below without calling super, so the framework's default
		// routing of starts into onStart does not happen through it.
		manager.info(TAG, "onStart: intent=" + intent + ", startId=" + startId);
		processStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			manager.info(TAG, "onStartCommand: intent=" + intent + ", flags=" + flags + ", startId=" + startId);
			processStart(intent, startId);
		} catch (Exception localException2) {
			if (SdkConfig.debug) {
				localException2.printStackTrace();
			}
			// Any exception while processing a start stops the service.
			stopSelf();
		}

		// START_STICKY asks the system to recreate the service after it is killed; the restart
		// arrives with a null intent, so the client is built from the current field values.
		return START_STICKY;
	}

	private void processStart(Intent intent, int startId) {
		// Runs on the caller's thread before the task is submitted, so by the time the task runs
		// mqttClient is already set or known to be null.
		configureConnection(intent);
		executor.submit(new StartTask(this, intent, startId));
	}

	protected void resubscribe() {
		subscribeToTopics();
	}

	synchronized void handleStart(final Intent intent, int startId) {
		manager.info(TAG, "handleStart");
		// A null client means configureConnection failed or had nothing to build from, so the
		// service shuts itself down.
		if (mqttClient == null) {
			manager.info(TAG, "handleStart: mqttClient == null");
			stopSelf();
			return;
		}

		// In the user-disconnect state nothing is connected, registered or announced.
		if (status != ConnectionStatus.NOTCONNECTED_USERDISCONNECT) {

			// If we have been configured and not waiting for the user to
			// restart us then check the network is OK...
			if (!isBackgroundDataEnabled()) {
				// Background data is disabled (or no network is available),
				// so we cannot connect for now.
				changeStatus(ConnectionStatus.NOTCONNECTED_DATADISABLED);
				broadcastStatus("Not connected - background data disabled @ " + timestampText());
			} else {
				// An already connected client skips straight to receiver registration and action
				// handling.
				if (!isConnected2()) {
					// We have a broker config and we're not connected.
					changeStatus(ConnectionStatus.CONNECTING);
					// On API 14 and above isBackgroundDataEnabled has already required being
					// online, so the waiting-for-internet branch below is reached only on older
					// platforms.
					if (isOnline2()) {
						// Subscriptions are sent only after a successful connect; a failed connect
						// has already scheduled a ping that triggers a retry.
						if (connectToBroker()) {
							resubscribe();
						}
					} else {
						changeStatus(ConnectionStatus.NOTCONNECTED_WAITINGFORINTERNET);
						broadcastStatus("Waiting for network connection @ " + timestampText());
					}
				}

				// Register a connectivity listener for network changes...
				if (networkConnectionChangedReceiver == null) {
					// Each receiver is registered once and is only reached on this
					// background-data-enabled path; disconnectFromBroker nulls the fields, so a
					// later start registers fresh ones.
					networkConnectionChangedReceiver = new NetworkConnectionReceiver();
					registerReceiver(networkConnectionChangedReceiver, new IntentFilter(	ConnectivityManager.CONNECTIVITY_ACTION));
				}

				// Ping the broker at defined intervals to ensure the TCP/IP
				// connection doesn't go down due to inactivity.
				if (pingSender == null) {
					pingSender = new PingSender();
					registerReceiver(pingSender, new IntentFilter("com.jm.android.jumeisdk.mqtt.service.mqtt.PING"));
				}
				// Handle the intent's action, or announce the status if there is none
				if (!handleStartAction(intent)) {
					announceStatus();
				}
			}
		}
	}

	/**
	 * Any non-null action counts as handled, which suppresses announceStatus even if it is not
	 * SENDMSG; only SENDMSG triggers work. For example, an intent with some other action returns
	 * true and nothing is broadcast.
	 */
	private boolean handleStartAction(Intent intent) {
		String action = intent == null ? null : intent.getAction();
		if (action == null) {
			return false;
		}

		if (action.equalsIgnoreCase("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG")) {
			manager.info(TAG, "handleStartAction: action == MQTT_PUBLISH_MSG_INTENT");
			handlePublishIntent(intent);
		}

		return true;
	}

	@Override
	public void onDestroy() {
		manager.info(TAG, "onDestroy");
		// Disconnecting first unregisters both receivers, so no ping or network callback restarts
		// the connection while the service is going away.
		disconnectFromBroker();
		broadcastStatus("Disconnected @ " + timestampText());
		// After this, onBind returns null.
		if (binder != null) {
			binder.clearReference();
			binder = null;
		}
		super.onDestroy();
	}

	/**
	 * The parameter shadows the status field: the text comes from the argument, and the numeric
	 * code comes from this.status.
	 */
	private void broadcastStatus(String status) {
		Intent i = new Intent();
		i.setAction("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS");
		i.setPackage(getPackageName());
		i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_CODE", this.status.ordinal());
		i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_MSG", status);
		sendBroadcast(i);
	}

	private void broadcastMessage(String topicName, byte[] messageBytes) {
		Intent i = new Intent();
		// Only a result of exactly two non-null elements, a type and a MessageBody, is broadcast;
		// anything else is dropped without a broadcast.
		Object[] obj = MessageDispatcher.parseMessage(topicName, messageBytes,	MqttService.this);
		if (obj != null && obj.length == 2 && obj[0] != null && obj[1] != null) {
			String strMsgType = String.valueOf(obj[0]);
			MessageBody messageInfo = (MessageBody) obj[1];
			i.setAction("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD");
			i.setPackage(getPackageName());
			i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_TOPIC", topicName);
			i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_MSG", messageInfo);
			i.putExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.MSGRECVD_MSG_TYPE", strMsgType);
			sendBroadcast(i);
		}
	}

	/**
	 * Only logs the three texts; no notification is posted here.
	 */
	private void notifyUser(String alert, String title, String body) {
		manager.info(TAG, "notifyUser: alert=" + alert + ", title=" + title + ", body=" + body);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Broadcasts a text describing the current connection status.
	 */
	public void announceStatus() {
		// Maps each status to a line of text stamped with the time of the last status change, not
		// the current time.
		String text = "";
		switch (status) {
		case INITIAL:
			text = "Please wait";
			break;
		case CONNECTING:
			text = "Connecting @ " + timestampText();
			break;
		case CONNECTED:
			text = "Connected @ " + timestampText();
			break;
		case NOTCONNECTED_UNKNOWNREASON:
			text = "Not connected - waiting for network connection @ "	+ timestampText();
			break;
		case NOTCONNECTED_USERDISCONNECT:
			text = "Disconnected @ " + timestampText();
			break;
		case NOTCONNECTED_DATADISABLED:
			text = "Not connected - background data disabled @ " + timestampText();
			break;
		case NOTCONNECTED_WAITINGFORINTERNET:
			text = "Unable to connect @ " + timestampText();
			break;
		default:
			break;
		}

		broadcastStatus(text);
	}

	@Override
	public void connectionLost(Throwable cause) {
		// The partial wake lock keeps the CPU running while the status is updated; no reconnect
		// happens here, it comes from the next PingSender alarm or network change.
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		PowerManager.WakeLock wl = pm
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
		wl.acquire();
		if (isOnline2() == false) {
			changeStatus(ConnectionStatus.NOTCONNECTED_WAITINGFORINTERNET);
			String message = "Connection lost - no network connection";
			broadcastStatus(message);
			notifyUser(message, "MQTT", message);
		} else {
			changeStatus(ConnectionStatus.NOTCONNECTED_UNKNOWNREASON);
			broadcastStatus("Connection lost - reconnecting...");
		}
		wl.release();
	}

	@Override
	public void messageArrived(MqttTopic topic, MqttMessage message)
			throws Exception {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		PowerManager.WakeLock wl = pm
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
		wl.acquire();
		try {
			// The payload is logged as text using the platform default charset.
			manager.info(TAG, "messageArrived: topic=" + topic.getName() + ", message=" + new String(message.getPayload()));
			broadcastMessage(topic.getName(), message.getPayload());
		} catch (MqttException e) {
			e.printStackTrace();
		}

		// Because schedulePing replaces the pending alarm, each message pushes the next ping back
		// to keepAliveSeconds after it.
		this.schedulePing();
		wl.release();
	}

	// End Callback Methods
	/**
	 * Handles the basics steps for configuring a connection to a broker when
	 * there is no client yet. The following steps are taken:-
	 * 
	 * 1. Read the connection parameters from the intent, if it has a host
	 * 2. Create the new client connection object
	 * 3. Set the MQTT callback to be this object
	 */
	private void configureConnection(Intent intent) {
		// A client is built only once; while one exists, start intents leave the connection
		// settings unchanged.
		if (this.mqttClient == null) {
			// A null intent or an empty host extra keeps the stored host, port and credentials and
			// builds the client from them.
			if (intent != null
					&& !TextUtils.isEmpty(intent
							.getStringExtra("mqtt.host"))) {
				this.host = intent.getStringExtra("mqtt.host");
				// A missing port extra falls back to 1883.
				this.port = intent.getIntExtra("mqtt.port", 1883);
				// Overwritten even when the extra is absent, giving null; connectToBroker then
				// sends no credentials.
				this.username = intent
						.getStringExtra("mqtt.username");
				String bePassword = intent
						.getStringExtra("mqtt.password");
				// The stored password is replaced only by a non-empty extra.
				if (!TextUtils.isEmpty(bePassword)) {
					this.password = bePassword.toCharArray();
				}
				this.clientId = intent
						.getStringExtra("mqtt.clientid");
				this.listenTopic = intent
						.getStringExtra("mqtt.listentopic");
				if (!TextUtils.isEmpty(listenTopic)) {
					topics.add(new TextPayload(this.listenTopic));
				}
			}

			// The password is masked in the log.
			manager.info(TAG, "usermessage==:" + host + "," + port + ","
					+ username + "," + "******" + ","
					+ this.clientId + "," + this.listenTopic);
			try {
				mqttClient = this.clientFactory.createClient(this.host,
						this.port, this.clientId, this.persistence);
				mqttClient.setCallback(this);
			} catch (MqttException e) {
				// Leaving the client null makes the following handleStart stop the service.
				this.mqttClient = null;
				changeStatus(ConnectionStatus.NOTCONNECTED_UNKNOWNREASON);
				broadcastStatus("Invalid connection parameters");
				notifyUser("Unable to connect", "MQTT", "Unable to connect");
			}
		}
	}

	/**
	 * Attempts to connect to the configured broker, returning true if a
	 * successful connection was made.
	 */
	private boolean connectToBroker() {
		manager.info(TAG, "connectToBroker");
		try {
			// A NullPayload instance serves as the connect options here.
			final MqttConnectOptions options = new NullPayload();
			options.setCleanSession(this.cleanSession);
			options.setKeepAliveInterval(this.keepAliveSeconds);
			// Username and password are sent together, and only when the username is non-empty.
			if (!TextUtils.isEmpty(this.username)) {
				options.setUserName(this.username);
				options.setPassword(this.password);
			}
			mqttClient.connect(options);
			changeStatus(ConnectionStatus.CONNECTED);
			broadcastStatus("Connected @ " + timestampText());
			// The first ping alarm after connecting starts the keep-alive chain that PingSender
			// continues.
			schedulePing();
			return true;
		} catch (MqttException e) {
			changeStatus(ConnectionStatus.NOTCONNECTED_UNKNOWNREASON);
			broadcastStatus("Unable to connect @ " + timestampText());
			notifyUser("Unable to connect", "MQTT",
					"Unable to connect - will retry later");
			// Scheduling after a failure is what retries: about keepAliveSeconds later PingSender
			// sees online and not connected, calls processStart, and handleStart calls
			// connectToBroker again.
			schedulePing();
		}
		return false;
	}

	/**
	 * Attempts to subscribe to the topics on the broker; requires an
	 * established connection.
	 */
	private void subscribeToTopics() {
		manager.info(TAG, "subscribeToTopics");
		boolean success = false;
		// A client that is null or not connected counts as a failure and leads to the "Unable to
		// subscribe" broadcast below.
		if (isConnected2() == false) {
			manager.warn(TAG, "Unable to subscribe as we are not connected");
		} else {
			try {
				MqttTopic[] array = topics
						.toArray(new MqttTopic[topics.size()]);
				mqttClient.subscribe(array);
				success = true;
			} catch (IllegalArgumentException e) {
				manager.warn(TAG, "subscribe failed - illegal argument" + e.getMessage());
			} catch (MqttException e) {
				manager.warn(TAG, "subscribe failed - MQTT exception" + e.getMessage());
			}
		}
		if (success == false) {
			final String message = "Unable to subscribe";
			broadcastStatus(message + " @ " + timestampText());
			notifyUser(message, "MQTT", message);
		}
	}

	/**
	 * Attempts to disconnect from the broker.
	 */
	private void disconnectFromBroker() {
		manager.info(TAG, "disconnectFromBroker");
		// Unregister our receivers
		try {
			// Both unregistrations share one try, and a failure is only logged.
			if (networkConnectionChangedReceiver != null) {
				unregisterReceiver(networkConnectionChangedReceiver);
				networkConnectionChangedReceiver = null;
			}

			if (pingSender != null) {
				unregisterReceiver(pingSender);
				pingSender = null;
			}
		} catch (Exception eee) {
			manager.warn(TAG, "unregister failed" + eee.getMessage());
		}
		// Destroy the MQTT connection if there is one
		try {
			// disconnect is called only on a live connection.
			if (this.mqttClient != null && this.mqttClient.isConnected()) {
				mqttClient.disconnect();
			}

		} catch (MqttPersistenceException e) {
			manager.warn(TAG, "disconnect failed - persistence exception" + e.getMessage());
		} catch (MqttException e) {
			manager.warn(TAG, "disconnect failed - mqtt exception" + e.getMessage());
		} finally {
			// The client is dropped even if disconnect throws, so the next configureConnection
			// builds a new one from the stored settings.
			mqttClient = null;
		}
		NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, not only ones from this service.
		mgr.cancelAll();
	}

	/**
	 * Schedule the next ping message with a one-shot alarm, keepAliveSeconds
	 * from now.
	 */
	private void schedulePing() {
		// Request code 0 and the same action always yield the same PendingIntent, and setting an
		// alarm with an equal PendingIntent replaces the earlier one, so at most one ping alarm is
		// pending.
		PendingIntent pingSender = PendingIntent.getBroadcast(this, 0, new Intent("com.jm.android.jumeisdk.mqtt.service.mqtt.PING"), PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar wakeUpTime = Calendar.getInstance();
		// With keepAliveSeconds 5, the alarm time is the current wall-clock time plus 5000 ms.
		wakeUpTime.add(Calendar.SECOND, keepAliveSeconds);
		AlarmManager aMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP wakes the device if it is asleep, so the ping still fires in the background.
		aMgr.set(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pingSender);
	}

	// Utility Methods

	/**
	 * @return whether the client is connected to the broker
	 */
	private boolean isConnected2() {
		return mqttClient != null && mqttClient.isConnected();
	}

	private boolean isBackgroundDataEnabled() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Below API 14 the user's background data setting decides; from 14 on, the answer is
		// simply whether a network is connected.
		if (Build.VERSION.SDK_INT < 14) {
			return connectivityManager.getBackgroundDataSetting();
		}

		return isOnline2();
	}

	/**
	 * @return whether the android service can be regarded as online
	 */
	private boolean isOnline2() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Online means there is an active network that is both available and connected; a null
		// active network counts as offline.
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Changes the internal status of the client
	 */
	private void changeStatus(ConnectionStatus newStatus) {
		manager.info(TAG, "changeStatus -> " + newStatus.toString());
 		this.status = newStatus;
		// Used by every status text as the time of the change.
		this.statusTimestamp = new Timestamp(new Date().getTime());
	}

	/**
	 * Time stamp utility method
	 */
	private String timestampText() {
		// Timestamp.toString gives the JDBC form year-month-day hours:minutes:seconds with
		// fractional seconds.
		return this.statusTimestamp.toString();
	}

	private void initManager() {
		manager = MqttLog.create();
	}

	/**
	 * Builds the message from the intent and hands it to a task that
	 * publishes it to the requested topic.
	 */
	private void handlePublishIntent(Intent intent) {
		manager.info(TAG, "handlePublishMessageIntent: intent=" + intent);
		boolean online = isOnline2();
		boolean connected = isConnected2();
		// If the service is offline or the client is not connected, the publish request is logged
		// and dropped.
		if (online && connected){
			ProtoMessages.ProtoMessage message=null;
			MessageBody messageInfo = (MessageBody) intent.getSerializableExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG");
			String topicName = intent.getStringExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_TOPIC");
			String parMessageType = intent.getStringExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG_TYPE");
			String parMessageId = intent.getStringExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.SENDMSG_MSG_ID"); 
			boolean parNeedBroad=intent.getBooleanExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.NEED_BROADCAST", false);
			manager.info(TAG,"handlePublishMessageIntent: messagetype="	+ parMessageType);
			MqttLog.print("pubmessage==topic:" + topicName);
			try {
				ByteString bs=null;
				MqttLog.print("pubmessage==parMessageType:" + parMessageType);
				// The type string picks the body builder; START and END build their own protobuf
				// messages from static ids, and every other type asks the MessageBody to build its
				// payload.
				switch (MessageType.fromName(parMessageType)) {
				case START:
					manager.info("MqttService","pubmessage==startMessage:" + MqttMessageManager.userId+ ","	+ MessageConstants.startInfo+ ","	+ MessageConstants.startExtra);
					// The body is built from the static user id, the caller's message id and the
					// constants' start info and extra.
					bs=ProtoMessages.StartMessage
							.newBuilder()
							.setUserId(MqttMessageManager.userId)
							.setMessageId(parMessageId)
							.setStartInfo(MessageConstants.startInfo)
							.setStartExtra(MessageConstants.startExtra)
							.build().toByteString();
					break;
	
				case END:
					// The END body targets MqttMessageManager.kefuId as the other party.
					bs=ProtoMessages.EndMessage
						.newBuilder()
						.setUserId(MqttMessageManager.userId)
						.setMessageId(parMessageId)
						.setTargetId(MqttMessageManager.kefuId)
						.build().toByteString();
					break;
	
				default:
					bs=messageInfo.buildPayload(MqttMessageManager.userId, MqttMessageManager.kefuId, parMessageId);
					break;
				}
				// Wraps the body in the outer ProtoMessage with the type string and the current
				// time in milliseconds.
				message = ProtoMessages.ProtoMessage.newBuilder()
					.setType(parMessageType) 
					.setTimestamp(System.currentTimeMillis()) 
					.setBody(bs) //protobuf
					.build();					
			} catch (Exception eee) {
				// Any exception, including from a missing extra, leaves message null; the publish
				// task below is still started, with a null element in the array.
				message=null;
				if (SdkConfig.debug) {
					eee.printStackTrace();
				}
			}
			// Topic, type and broadcast flag go to the PublishTask's constructor, and the message
			// goes in as its single parameter through TaskExecutor.
			TaskExecutor.executeTaskWithParams(new PublishTask(MqttService.this, topicName,parMessageType, parNeedBroad), new ProtoMessages.ProtoMessage[]{message});
		} else {
			manager.warn(TAG,"handlePublishMessageIntent: isOnline()="+ online+ ", isConnected()="+ connected);
		}
	}

	// Receivers
	/**
	 * Called in response to a change in network connection - after losing a
	 * connection to the server, this allows us to wait until we have a usable
	 * data connection again
	 */
	private class NetworkConnectionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
			wl.acquire();
			manager.debug("NetworkConnectionIntentReceiver",
					"onReceive: isOnline()=" + isOnline2() + ", isConnected()="+ isConnected2());

			// A restart is started only when the network is usable and the client is not
			// connected; a null intent makes configureConnection keep an existing client or build
			// one from the stored settings.
			if (isOnline2() == true && isConnected2() == false) {
				processStart(null, -1);
			}

			wl.release();
		}
	}

	/**
	 * Receives the scheduled ping alarm: reconnects when online but not
	 * connected, otherwise pings the broker, and schedules the next ping.
	 */
	public class PingSender extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reconnects when online with no live connection, waits while offline, and otherwise
			// pings.
			if (isOnline2() && isConnected2() == false) {
				manager.debug(
						"PingSender",
						"onReceive: isOnline()=" + isOnline2()+ ", isConnected()="	+ isConnected2());
				processStart(null,-1);
			} else if (isOnline2() == false) {
				manager.info("PingSender",
						"Waiting for network to come online again");
			} else {
				try {
					mqttClient.sendPing();
				} catch (MqttException e) {
					manager.warn("PingSender","ping failed - MQTT exception" + e.getMessage());
					try {
						// After a failed ping the client is disconnected but kept, so
						// configureConnection skips building and handleStart reconnects with the
						// same client.
						mqttClient.disconnect();
					} catch (MqttPersistenceException localMqttPersistenceException2) {
						manager.warn("PingSender","disconnect failed - persistence exception"	+ localMqttPersistenceException2.getMessage());
					} catch (MqttException localMqttException2) {
						manager.warn("PingSender","disconnect failed - mqtt exception" + localMqttException2.getMessage());
					}
					manager.debug("PingSender","onReceive: MqttException=" + e);
					processStart(null,-1);
				}
			}
			// Each run schedules the next alarm; once disconnectFromBroker unregisters this
			// receiver, the pending alarm reaches no one and the chain ends.
			schedulePing();
		}
	}

	public class ServiceBinder<S> extends Binder {
		/**
		 * A weak reference, so the binder held by clients does not keep the service object
		 * reachable.
		 */
		private WeakReference<S> reference;

		public ServiceBinder(S service) {
			this.reference = new WeakReference<S>(service);
		}

		public void clearReference() {
			// Called from onDestroy; afterwards the binder refers to nothing.
			this.reference = null;
		}
	}
}
