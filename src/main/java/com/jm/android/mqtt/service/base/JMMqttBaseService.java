/*
 * Keeps one MQTT connection alive inside an Android service. A bound client sets the user id
 * through the binder's login and then enables connecting. connect() fetches broker settings for
 * that user and this device, with three attempts in all, builds a Paho MqttAndroidClient from
 * them, connects, and subscribes to the listed topics. Failed connects are retried on
 * heartbeatHandler up to the settings' reconnect count, then the whole settings fetch starts over.
 * A periodic heartbeat and a network/unlock receiver reconnect a dropped link, and each automatic
 * path checks connectEnabled. Results are reported through remoteCallback, which
 * RemoteServiceConnection sets.
 */
package com.jm.android.mqtt.service.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.mqtt.api.MqttSettingApi;
import com.jm.android.mqtt.api.bean.response.MqttSettingRsp;

import java.util.Locale;
import java.util.UUID;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Subclasses supply the component, log tag and product id. The product id shapes the device id and
 * the key under which it is stored.
 */
public abstract class JMMqttBaseService extends Service implements MqttCallbackExtended {

    protected abstract ComponentName getServiceComponent();

    protected abstract String getLogTag();

    /**
     * Static, and overwritten with getLogTag() in each onCreate, so every instance in the process
     * logs under the tag of the service created last.
     */
    public static String TAG = "MqttService.base";
    /**
     * Caches device ids by product id in memory, filled lazily by getMqttDeviceId.
     */
    SparseArray<String> deviceIds = new SparseArray<>();

    protected abstract int getProductId();

    /**
     * Set when the settings request gives up after its retries. The receiver clears it and
     * reconnects on the next usable network or screen unlock.
     */
    private boolean requestSettingFailed = false;
    /**
     * Turned on only by the binder's connect, and off by its disconnect and by onDestroy. The
     * heartbeat, the receiver, connection loss and failure retries all reconnect only while it is
     * true.
     */
    private boolean connectEnabled = false;

    /**
     * Guards the comparison and resetting of reconnectCount in connectListener.
     */
    final Object lock = new Object();

    /**
     * Empty until login, and connect() does nothing while it is empty. It is also sent with the
     * settings request.
     */
    String selfId = "";

    /**
     * Null until a settings request succeeds, and login sets it back to null. initMqttClient
     * dereferences it, so it must run only after a success.
     */
    private MqttSettingRsp setting = null;

    /**
     * Starts at 3 and is replaced by setting.reconnectCount on every successful settings fetch.
     */
    private int maxReconnectCount = 3;
    private int settingRetryCount = 0;
    private int reconnectCount = 0;

    public JMMqttCallback remoteCallback = null;

    /**
     * Static. onCreate sets it to 2 or 10 minutes depending on ServerUrls.flagCh.
     */
    private static long heartbeatInterval = 2 * 60 * 1000L;
    ComponentName serviceComponent;
    /**
     * Built in onCreate and limited by setPackage to this app's own package.
     */
    protected Intent localCallbackIntent;

    /**
     * Reconnects after a failed setting request once the network or the unlocked screen comes back,
     * and stops the service when the developer environment changes.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.i(TAG, "mBroadcastReceiver network changed");
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, and that case is
                // skipped.
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Only Wi-Fi or mobile networks count. The flag is cleared before reconnecting, so
                // later broadcasts don't start more attempts unless the new request fails again.
                if (requestSettingFailed &&
                        networkInfo != null &&
                        (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    Log.i(TAG, "mBroadcastReceiver network active");
                    requestSettingFailed = false;
                    if (connectEnabled) {
                        connect();
                    }
                }
            } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                Log.i(TAG, "action: " + action);
                if (requestSettingFailed) {
                    Log.i(TAG, action + ": requestSettingFailed is true");
                    requestSettingFailed = false;
                    if (connectEnabled) {
                        connect();
                    }
                }
            } else if (TextUtils.equals(action, "com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER")) {
                stopSelf();
            }
        }
    };

    private static final int MSG_DO_HEARTBEAT = 16;//心跳

    /**
     * Created with the thread's Looper when the service is constructed. The settings retries and
     * connect retries are posted here too, so all of them run on this thread.
     */
    private Handler heartbeatHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DO_HEARTBEAT:
                    // Reconnects only when connecting is enabled and the client is absent or
                    // disconnected.
                    if(connectEnabled && !isMqttConnected()){
                        connect();
                    }
                    // Schedules itself again, so the beat repeats every interval until onDestroy
                    // removes all messages.
                    Message msg1 = heartbeatHandler.obtainMessage(MSG_DO_HEARTBEAT);
                    heartbeatHandler.sendMessageDelayed(msg1,heartbeatInterval);
                    break;
            }
            return false;
        }
    });




    /**
     * Turns the binder of a bound callback service into a JMMqttCallback proxy. Clearing it on
     * disconnect makes every report below skip through its null check.
     */
    public class RemoteServiceConnection implements ServiceConnection {
        private boolean connected = false;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            remoteCallback = JMMqttCallback.JMMqttCallbackStub
                    .asInterface(service);
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected");
            remoteCallback = null;
            connected = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before anything logs, so every message after this point uses the subclass tag.
        TAG = getLogTag();
        serviceComponent = getServiceComponent();

        localCallbackIntent = new Intent("com.jm.android.mqtt.local.callback");
        localCallbackIntent.setPackage(getPackageName());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER");
        // A failed registration is only logged, so the service still starts without network or
        // unlock reconnects.
        try {
            registerReceiver(networkReceiver, intentFilter);
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, e.getMessage());
        }

        if(ServerUrls.flagCh) {
            heartbeatInterval = 2 * 60 * 1000L;
        } else {
            heartbeatInterval = 10 * 60 * 1000L;
        }
        // The first heartbeat fires one full interval after creation, not right away.
        Message msg = heartbeatHandler.obtainMessage(MSG_DO_HEARTBEAT);
        heartbeatHandler.sendMessageDelayed(msg,heartbeatInterval);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        stopForeground(true);
        unregisterReceiver(networkReceiver);
        // Cleared before messages are removed and the client disconnects, so any retry runnable
        // that still runs sees connecting disabled and returns.
        connectEnabled = false;
        // A null token removes every pending message and runnable: heartbeats, settings retries
        // and connect retries.
        heartbeatHandler.removeCallbacksAndMessages(null);
        disconnect2();
        if (client != null) {
            client.unregisterResources();
        }
    }

    /**
     * Fetches broker settings for selfId and this device id. A success stores them, updates
     * maxReconnectCount and calls onRequestSuccess. An error, a failure or a null parsed response
     * goes to retrySetting. The listener may be null, as in logout.
     */
    void requestSetting(final SettingListener listener) {
        Log.i(TAG, "requestSetting");
        MqttSettingApi.fetchMqttSetting(getApplicationContext(), new RspRequestListener() {

            private synchronized void retrySetting() {
                // Example: attempts 1 and 2 fail, raising the count to 1 and then 2, and each
                // schedules a retry after 2 s. Attempt 3 raises it to 3, which resets it to 0 and
                // calls onRequestFailed.
                settingRetryCount++;
                if (settingRetryCount >= 3) {
                    settingRetryCount = 0;
                    if (listener != null) {
                        listener.onRequestFailed();
                    }
                } else {
                    heartbeatHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry passes the same listener, so the final outcome reaches the
                            // original caller.
                            requestSetting(listener);
                        }
                    }, 1 * 2000L);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                Log.i(TAG, "requestMqttServerSetting onError");
                retrySetting();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                Log.i(TAG, "requestMqttServerSetting onSuccess");
                MqttSettingRsp rsp = (MqttSettingRsp) getRsp(data);
                if (rsp != null) {
                    settingRetryCount = 0;
                    setting = rsp;
                    // The server's value replaces the retry limit used by
                    // connectListener.onFailure.
                    maxReconnectCount = setting.reconnectCount;
                    if (listener != null) {
                        listener.onRequestSuccess();
                    }
                } else {
                    retrySetting();
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                Log.i(TAG, "requestMqttServerSetting onFailed");
                retrySetting();
            }
        }, selfId, getMqttDeviceId());

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i(TAG, "onRebind");
    }

    /**
     * Returning true makes Android call onRebind when a client binds again later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        return true;
    }

    /**
     * Looks in three places in turn: the in-memory cache, then the user settings database under
     * "MqttServiceDeviceId" plus the product id, and only then generates a new id and stores it.
     * For product 5 the stored key is "MqttServiceDeviceId5", so the id stays the same across
     * restarts.
     */
    private String getMqttDeviceId() {
        SettingManager jmSettings = new SettingManager(getApplicationContext()).useDb(JmSettingConfig.DB_NAME.USER);
        String deviceId = deviceIds.get(getProductId());
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = jmSettings.getString("MqttServiceDeviceId" + getProductId(), "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateDeviceId();
                jmSettings.putString("MqttServiceDeviceId" + getProductId(), deviceId);
            }
            deviceIds.put(getProductId(), deviceId);
        }
        Log.d(TAG, "get device id:" + deviceId);
        return deviceId;
    }

    public String cachedDeviceId = "";

    /**
     * Uses the cached HttpHelper device id, or a random UUID when that id is empty. The UUID isn't
     * kept in cachedDeviceId, but getMqttDeviceId persists the result. The product id is appended,
     * so "abc" with product 2 gives "abc2".
     */
    protected String generateDeviceId() {
        String deviceId;
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            deviceId = cachedDeviceId;
        } else {
            deviceId = HttpHelper.getDeviceId(this);
            cachedDeviceId = deviceId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId + getProductId();
    }

    /**
     * False until initMqttClient has built a client.
     */
    protected boolean isMqttConnected() {
        boolean ret = false;
        if (client != null) {
            ret = client.isConnected();
        }
        return ret;
    }

    /**
     * Null until the first successful settings fetch, then replaced on each initMqttClient call.
     */
    private MqttAndroidClient client;
    /**
     * Reused as-is by connectionLost and the retries in connectListener.
     */
    MqttConnectOptions connectOptions;
    private String serverUrl;

    /**
     * The interface handed to bound clients. login only stores the user id and drops the settings,
     * so the next connect fetches new ones. logout fetches settings again with no listener and
     * doesn't connect. connect enables connecting before calling the service's connect.
     */
    public JMMqttRemoteService.JMMqttRemoteStub binder = new JMMqttRemoteService.JMMqttRemoteStub() {

        @Override
        public void login(String uid) throws RemoteException {
            selfId = uid;
            setting = null;
        }

        @Override
        public void logout() throws RemoteException {
            requestSetting(null);
        }

        @Override
        public void connect() throws RemoteException {
            connectEnabled = true;
            // Qualified so the call reaches the service's connect, not this stub's own connect.
            JMMqttBaseService.this.connect();
        }

        @Override
        public void stopService() throws RemoteException {
        }

        @Override
        public void disconnect() throws RemoteException {
            // Cleared before disconnecting, so the retry and reconnect paths stop.
            connectEnabled = false;
            disconnect2();
        }

        @Override
        public boolean isConnected() throws RemoteException {
            return isMqttConnected();
        }

    };

    /**
     * Returns without any callback while no user is set. A connected client reports success with
     * the current URL and makes no request. Otherwise it fetches settings, which happens on every
     * call, then builds a new client and connects.
     */
    protected void connect() {
        Log.i(TAG, "connectImpl");

        if (TextUtils.isEmpty(selfId)) {
            Log.i(TAG, "selfId is null");
            return;
        }

        if (client != null && client.isConnected()) {
            if (remoteCallback != null) {
                try {
                    remoteCallback.onConnectSuccess(serverUrl);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        requestSetting(new SettingListener() {
            @Override
            public void onRequestSuccess() {
                Log.i(TAG, "requestSetting Event onSuccess");
                initMqttClient();
                connectToServer();
            }

            @Override
            public void onRequestFailed() {// 网络错误
                // Lets the receiver try again later. onConnectFailed gets null because no server
                // URL is known yet.
                requestSettingFailed = true;
                Log.i(TAG, "requestSetting Event onFail");
                if (remoteCallback != null) {
                    try {
                        remoteCallback.onConnectFailed(null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initMqttClient() {
        serverUrl = String.format(Locale.ENGLISH, "tcp://%s:%s", setting.ip, setting.port);

        if (client != null) {
            // Releases the old client's resources before it is replaced.
            client.unregisterResources();
        }
        // MemoryPersistence keeps in-flight message state in memory only, not on disk.
        client = new MqttAndroidClient(getApplicationContext(), serverUrl, setting.clientId, new MemoryPersistence());
        client.setCallback(this);

        connectOptions = new MqttConnectOptions();
        connectOptions.setCleanSession(setting.cleanSession);
        connectOptions.setUserName(setting.user);
        // Paho's own reconnect is off, so the service's listener, heartbeat and connectionLost
        // handle all reconnecting.
        connectOptions.setAutomaticReconnect(false);//禁用自动重连

        if (!TextUtils.isEmpty(setting.password)) {
            connectOptions.setPassword(setting.password.toCharArray());
            Log.i(TAG, "password is set");
        } else {
            connectOptions.setPassword("".toCharArray());
            Log.i(TAG, "password is null");
        }
        // heartBeatSeconds is a string parsed as seconds, so a non-numeric value throws
        // NumberFormatException. Without it the keep-alive is 30 seconds.
        if (!TextUtils.isEmpty(setting.heartBeatSeconds)) {
            connectOptions.setKeepAliveInterval(Integer.parseInt(setting.heartBeatSeconds));
            Log.i(TAG, "heartBeatSeconds: " + setting.heartBeatSeconds);
        } else {
            Log.i(TAG, "heartBeatSeconds is null");
            connectOptions.setKeepAliveInterval(30);
        }
    }

    private void connectToServer() {
        try {
            Log.i(TAG, "Start connect to server:" + serverUrl + ";thread: " + Thread.currentThread().getId());
            // The token is stored so connectListener.onFailure can ignore results from older
            // attempts. An MqttException here is only logged, with no retry or callback.
            connectToken = client.connect(connectOptions, null, connectListener);
        } catch (MqttException e) {
            Log.i(TAG, "connectImplInner exception", e);
        }
    }

    IMqttToken connectToken = null;

    /**
     * Receives the result of every connect attempt, whether it starts in connectToServer or in its
     * own retries.
     */
    IMqttActionListener connectListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "Connect onSuccess, serverUrl:" + serverUrl + "; uid: " + selfId);
            synchronized (lock) {
                reconnectCount = 0;
            }
            if (client.isConnected()) {// 连接成功
                if (remoteCallback != null) {
                    try {
                        remoteCallback.onConnectSuccess(serverUrl);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // While disconnected, up to 100 outgoing messages are buffered in memory only.
                // Once the buffer is full, further publishes are refused instead of dropping the
                // oldest.
                DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                disconnectedBufferOptions.setBufferEnabled(true);
                disconnectedBufferOptions.setBufferSize(100);
                disconnectedBufferOptions.setPersistBuffer(false);
                disconnectedBufferOptions.setDeleteOldestMessages(false);
                try {
                    client.setBufferOpts(disconnectedBufferOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeTopics();
            }
        }

        @Override
        public void onFailure(final IMqttToken asyncActionToken, Throwable exception) {
            // Only the most recent attempt's failure counts, so one failure can't schedule two
            // retry chains.
            if (connectToken == null || !connectToken.equals(asyncActionToken)) {
                return;
            }

            reconnectCount++;

            Log.i(TAG, String.format(
                    "Connect onFailure, token:%s，serverUrl:%s, mReconnectCount：%s", asyncActionToken.toString(),
                    serverUrl, reconnectCount), exception);

            if (remoteCallback != null) {
                try {
                    remoteCallback.onConnectFailed(serverUrl);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            synchronized (lock) {
                // Example with a limit of 3: failures 1 and 2 each retry after
                // setting.reconnectIntervalTime seconds, or 30 s without settings. Failure 3
                // resets the count, disconnects a client that still claims to be connected, and
                // calls connect(), which fetches settings and builds a new client.
                if (reconnectCount < maxReconnectCount) {// 重试
                    heartbeatHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!connectEnabled) {
                                return;
                            }
                            try {
                                // Retries on the client that failed, reusing the current
                                // connectOptions.
                                MqttAndroidClient client = (MqttAndroidClient) asyncActionToken.getClient();
                                connectToken = client.connect(connectOptions, null, connectListener);
                                Log.i(TAG, "connect onFailure; thread: " + Thread.currentThread().getId());
                            } catch (MqttException e) {
                                Log.i(TAG, "reconnect exception", e);
                                // With the count reset and nothing scheduled, the heartbeat is
                                // what recovers after this.
                                reconnectCount = 0;
                            }
                        }
                    }, setting == null ? 30 * 1000 : setting.reconnectIntervalTime * 1000);
                } else {
                    reconnectCount = 0;
                    try {
                        if (asyncActionToken.getClient().isConnected()) {
                            asyncActionToken.getClient().disconnect();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "disconnect exception", e);
                    }
                    if (connectEnabled) {
                        connect();
                    }
                }
            }

        }
    };

    /**
     * Reports onDisconnected only if the client was connected. Paho's disconnect is asynchronous,
     * so the report is sent when the disconnect is requested, not when it completes. Any
     * exception, including from the callback, is logged and swallowed.
     */
    private void disconnect2() {
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                    if (remoteCallback != null) {
                        remoteCallback.onDisconnected();
                    }
                }
                Log.i(TAG, "disconnect success");
            } catch (MqttException ex) {
                Log.i(TAG, "disconnect fail", ex);
            } catch (Exception e) {
                Log.i(TAG, "disconnect exception", e);
            }
        }
    }

    /**
     * Subscribes the listed topics in one call. The two arrays are parallel: topics[i] uses
     * qos[i], and qos is parsed from a string. Any exception, such as a non-numeric qos, is only
     * logged, and neither callback fires.
     */
    public void subscribeTopics() {
        if (setting == null || setting.topics == null) {
            Log.i(TAG, "subscribeToTopic param null");
            return;
        }
        if (!client.isConnected()) {
            Log.i(TAG, "cannot subscribeToTopic, client is disconnected");
            return;
        }
        try {
            int size = setting.topics.size();
            int[] qos = new int[size];
            String[] topics = new String[size];
            for (int i = 0; i < size; i++) {
                MqttSettingRsp.MqttTopic mqttTopic = setting.topics.get(i);
                if (mqttTopic != null) {
                    qos[i] = Integer.valueOf(setting.topics.get(i).qos);
                    topics[i] = setting.topics.get(i).topic;
                }
            }
            client.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "subscribeToTopic onSuccess");
                    if (remoteCallback != null) {
                        try {
                            remoteCallback.onSubscribeTopicSuccess();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i(TAG, "subscribeToTopic onFailure", exception);
                    if (remoteCallback != null) {
                        try {
                            remoteCallback.onSubscribeTopicFailed();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Log.i(TAG, "Exception whilst subscribing", ex);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * The reconnect flag comes from Paho's own reconnect. First-time subscriptions are made in
     * connectListener.onSuccess.
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        if (reconnect) {
            Log.i(TAG, "Reconnected to : " + serverURI);
            subscribeTopics();
        } else {
            Log.i(TAG, "Connected to: " + serverURI);
        }
    }

    /**
     * Reconnects with the existing client and options, without fetching settings again. A failure
     * then goes through connectListener's retry counting.
     */
    @Override
    public void connectionLost(Throwable cause) {
        Log.i(TAG, "connectionLost", cause);
        if (connectEnabled) {
            connectToServer();
        }
    }

    /**
     * Decodes the payload with the platform default charset and only logs it. The method isn't
     * final, so a subclass can override it.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String content = new String(message.getPayload());
        Log.d(TAG, String.format(Locale.ENGLISH, "onMessageArrived, id:%d, topic:%s, content:%s", message.getId(), topic, content));
    }

    /**
     * Each requestSetting chain calls exactly one of these: onRequestSuccess on success, or
     * onRequestFailed after the third failed attempt.
     */
    interface SettingListener {
        void onRequestSuccess();

        void onRequestFailed();
    }

}
