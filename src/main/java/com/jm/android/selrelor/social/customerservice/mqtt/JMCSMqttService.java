/*
 * Runs a bound Android service that keeps one MQTT connection for customer-service chat, using a
 * settings object parsed from the bind intent in onBind. Callers use the returned binder to
 * connect or disconnect. connectImpl builds a fresh MqttAndroidClient from the settings and
 * connects; on success it configures offline buffering and subscribes to the configured topics.
 * Connection events, arrived messages and subscription results go to a second bound callback
 * service, with JmCSChatIM event messages as a fallback on several paths. Failed connects are
 * retried a limited number of times on mHandler, after which the service asks the server for a new
 * conversation whose reply replaces the settings and starts a new connect; mAllowAutoConnect,
 * shared by the receiver, listeners and binder, decides whether network, unlock and
 * lost-connection events may reconnect.
 */
package com.jm.android.selrelor.social.customerservice.mqtt;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.CustomerServiceMqttSetting;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CreateCSConversationRsp;
import com.jm.android.selrelor.social.customerservice.mqtt.paho.MqttService;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Locale;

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

/*
 * 使用Remote Service的方式:
 * 查看Android官方开发者文档: Bound Services -> Using AIDL -> Calling an IPC
 */
public class JMCSMqttService extends Service implements MqttCallbackExtended {

    private static final String TAG = "CService.JMMqttService";
    /**
     * Replaced on every initMqttConnection, which first calls unregisterResources on the old
     * instance. It is null until the first connect, so connectImpl and disconnectImpl check it
     * before use.
     */
    private MqttAndroidClient mMqttAndroidClient;
    private MqttConnectOptions mMqttConnectOptions;
    private String mServerUrl;
    /**
     * Token of the most recent connect attempt. onFailure compares against it so that failures of
     * older attempts do not drive the retry count.
     */
    private IMqttToken mMqttToken;
    private Context mContext;
    private ComponentName mPahoServiceComponentName;
    private Intent mCallbackServiceIntent;

    public static final int DEFAULT_HEART_BEAST_SECONDS = 30;
    public static final int DEFAULT_RETRY_COUNT = 3;
    /**
     * Guards the checks and resets of mReconnectCount in the connect listener's failure path.
     */
    private final Object mReconnectCountLock = new Object();
    /**
     * Maximum number of connect failures before the current settings are abandoned.
     * initMqttConnection resets it to DEFAULT_RETRY_COUNT, and a positive reconnectCount from the
     * settings overrides it.
     */
    private int RECONNECT_COUNT = DEFAULT_RETRY_COUNT;
    private int mReconnectCount = 0;
    /**
     * Counts consecutive create-conversation requests that did not yield usable settings. The
     * count is reset to 0 when it reaches 3 or when a usable reply arrives.
     */
    private int mRetryRequestCreateDialogCount = 0;

    /**
     * 是否允许自动连接.
     */
    private boolean mAllowAutoConnect = false;
    /**
     * Remote callback from the bound callback service. It is null until onServiceConnected and
     * again after onServiceDisconnected, so each call site either checks it for null or catches
     * the resulting exception.
     */
    private IJMCSMqttCallback mCSMqttCallbackService = null;
    private CallBackServiceConnection mCallbackConnection = new CallBackServiceConnection();

    private class CallBackServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CSLog.i(TAG, "onServiceConnected");
            // asInterface wraps the binder in a proxy when the service lives in another process,
            // and returns the local object otherwise.
            mCSMqttCallbackService = IJMCSMqttCallback.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CSLog.i(TAG, "onServiceDisconnected");
            mCSMqttCallbackService = null;
        }
    }

    /**
     * 系统事件监听广播接收器.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Reading the active network needs ACCESS_NETWORK_STATE, so the check runs only
                // inside the onGranted action, after AndPermission's runtime request.
                AndPermission.with(context).runtime().permission(Manifest.permission.ACCESS_NETWORK_STATE).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> strings) {
                        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // Only an active Wi-Fi or mobile network counts. A null NetworkInfo means
                        // there is no connection, and other network types are ignored.
                        if (networkInfo != null &&
                                (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                            CSLog.i(TAG, "receive Network BroadCast");
                            // Reconnects only while the flag allows it. If the client is still
                            // connected, connectImpl reports success and does not reconnect.
                            if (mAllowAutoConnect) {
                                CSLog.i(TAG, "receive Network BroadCast; connectImpl");
                                connectImpl();
                            }
                        }
                    }
                }).start();
            } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                CSLog.i(TAG, "receive ACTION_USER_PRESENT");
                // Unlocking the device is treated as another chance to restore the connection,
                // under the same flag.
                if (mAllowAutoConnect) {
                    CSLog.i(TAG, "receive ACTION_USER_PRESENT; connectImpl");
                    connectImpl();
                }
            } else if (TextUtils.equals(action, "com.jm.android.selrelor.social.customerservice.MQTT_RETRY_CONNECT")) {
                CSLog.i(TAG, "receive mqtt retry connect action, requestCreateDialog with createDialog is false");

                // This path fetches fresh settings from the server instead of reusing the current
                // ones, and it does not check mAllowAutoConnect.
                JMCSMqttService.this.requestCreateDialog();
            }
        }
    };

    /**
     * 使用系统主线程的Handler.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Returning false leaves message dispatch to the default behaviour. The handler is only
        // used to post delayed runnables for reconnects and conversation retries.
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    /**
     * MQTT连接监听器
     */
    private IMqttActionListener mMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            CSLog.i(TAG, "connect success");
            // A successful connect re-enables automatic reconnects and clears the failure count
            // for the next cycle.
            mAllowAutoConnect = true;
            synchronized (mReconnectCountLock) {
                mReconnectCount = 0;
            }

            // Buffer options and the subscription are applied only while the client reports
            // connected.
            if (mMqttAndroidClient.isConnected()) {
                if (mCSMqttCallbackService != null) {
                    try {
                        mCSMqttCallbackService.onConnectSuccess();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Publishes made while disconnected are held in memory, up to 100 messages.
                // Persistence is off, so the buffer does not outlive the process. Because
                // deleteOldest is false, publishes beyond the limit are refused rather than
                // evicting older ones.
                DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                //是否允许离线消息缓存
                disconnectedBufferOptions.setBufferEnabled(true);
                //最大缓存消息数量
                disconnectedBufferOptions.setBufferSize(100);
                //是否支持持久化
                disconnectedBufferOptions.setPersistBuffer(false);
                //当超过最大消息缓存量后，旧消息是否需要删除
                disconnectedBufferOptions.setDeleteOldestMessages(false);

                try {
                    //设置离线消息缓存配置
                    mMqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The subscription is repeated after every successful connect because a clean
                // session, the default here, drops subscriptions on the broker.
                subscribeToTopic();
            }
        }

        @Override
        public void onFailure(final IMqttToken asyncActionToken, Throwable exception) {
            CSLog.e(TAG, String.format("Connect onFailure, token:%s，serverUrl:%s, mReconnectCount：%s", asyncActionToken.toString(), mServerUrl, mReconnectCount), exception);
            //只处理本次连接所创建的token
            if (mMqttToken != null && mMqttToken.equals(asyncActionToken)) {
                // Auto reconnect is blocked while this retry cycle runs, so network or unlock
                // broadcasts do not start a parallel connect.
                mAllowAutoConnect = false;
                // Worked example with the default limit of 3: the first and second failures each
                // schedule a reconnect. The third reaches the else branch, which resets the count
                // to 0 and falls back to requestCreateDialog.
                mReconnectCount++;

                if (mCSMqttCallbackService != null) {
                    try {
                        mCSMqttCallbackService.onConnectFailed();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                synchronized (mReconnectCountLock) {
                    // Delay example: a reconnectIntervalTime of 10 gives 10 * 1000 = 10000 ms, and
                    // a value of 0 reconnects at once. With no settings object, the delay is 30000
                    // ms.
                    if (mReconnectCount < RECONNECT_COUNT) {
                        //重连间隔为mMqttSetting.reconnectIntervalTime秒，无配置时默认为30s
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The reconnect reuses the client that produced the failed
                                    // token and the current options without rebuilding them. It
                                    // stores the new token, so that attempt's failure passes the
                                    // token check above.
                                    MqttAndroidClient client = (MqttAndroidClient) asyncActionToken.getClient();
                                    if (client.isConnected()) {
                                        // If the connection came up in the meantime, only the flag
                                        // is restored and no new attempt is made.
                                        mAllowAutoConnect = true;
                                    } else {
                                        CSLog.i(TAG, "mqtt reconnect onFailure; mReconnectCount: " + mReconnectCount);
                                        mMqttToken = client.connect(mMqttConnectOptions, null, mMqttActionListener);
                                        CSLog.i(TAG, "connect onFailure; thread: " + Thread.currentThread().getId());
                                    }
                                } catch (MqttException e) {
                                    CSLog.e(TAG, "reconnect exception", e);
                                    // A synchronous connect error ends this cycle by resetting the
                                    // count. No further reconnect is scheduled from here.
                                    mReconnectCount = 0;
                                }
                            }
                        }, mMqttSetting == null ? 30000L : mMqttSetting.reconnectIntervalTime * 1000);
                    } else {
                        // Reaching the limit ends the cycle. The count is reset so that a later
                        // connect starts fresh.
                        mReconnectCount = 0;
                        try {
                            //若客户端仍处于连接状态则静默断开
                            if (asyncActionToken.getClient().isConnected()) {
                                asyncActionToken.getClient().disconnect();
                            }
                        } catch (Exception e) {
                            CSLog.e(TAG, "disconnect exception", e);
                        }

                        //执行请求创建会话请求
                        requestCreateDialog();
                    }
                }
            } else {
                CSLog.e(TAG, "mMqttToken == null or not equals");
                // A failure carrying any token other than the latest belongs to a superseded
                // attempt. It is not counted, and auto reconnect stays enabled.
                mAllowAutoConnect = true;
            }
        }
    };

    /**
     * 对外提供的Binder对象
     */
    public IJMCSMqttService.Stub mBinder = new IJMCSMqttService.Stub() {
        @Override
        public void connect() throws RemoteException {
            CSLog.i(TAG, "connect");
            // An explicit connect enables auto reconnect first, so broadcasts and lost-connection
            // handling may reconnect afterwards.
            mAllowAutoConnect = true;
            connectImpl();
        }

        @Override
        public void disconnect() throws RemoteException {
            CSLog.i(TAG, "disconnect");
            // The flag is cleared before disconnecting, so that the loss of the connection is not
            // answered with an automatic reconnect.
            mAllowAutoConnect = false;
            disconnectImpl();
        }
    };

    /**
     * Broker and topic settings. They are first parsed in onBind and replaced by a usable
     * create-conversation reply. initMqttConnection dereferences this field, so it must be set
     * before any connect that builds a new client.
     */
    private CustomerServiceMqttSetting mMqttSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        mPahoServiceComponentName = new ComponentName(getApplicationContext(), MqttService.class);

        //初始化mCallbackServiceIntent
        mCallbackServiceIntent = new Intent("com.jm.android.selrelor.social.customerservice.mqtt.callback");
        mCallbackServiceIntent.setPackage(this.getPackageName());
        // BIND_AUTO_CREATE starts the callback service if needed. mCSMqttCallbackService stays
        // null until the connection callback arrives; until then, events either fall back to
        // JmCSChatIM or are skipped.
        bindService(mCallbackServiceIntent, mCallbackConnection, Context.BIND_AUTO_CREATE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mBroadcastReceiver, intentFilter);
        // the app's own retry is kept to the app (the system's two broadcasts above come from outside it)
        IntentFilter retryFilter = new IntentFilter("com.jm.android.selrelor.social.customerservice.MQTT_RETRY_CONNECT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, retryFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
            registerReceiver(mBroadcastReceiver, retryFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    protected void connectImpl() {
        CSLog.i(TAG, "connectImpl");
        // A live client is not rebuilt; the caller just receives onConnectSuccess again. Changed
        // settings therefore only take effect once the client is disconnected.
        if (mMqttAndroidClient != null && mMqttAndroidClient.isConnected()) {
            if (mCSMqttCallbackService != null) {
                try {
                    mCSMqttCallbackService.onConnectSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            initMqttConnection();
            connectImplInner();
        }
    }

    protected void initMqttConnection() {
        // Example: a reconnectCount of 5 sets the limit to 5, while 0 or a negative value keeps
        // the default of 3.
        RECONNECT_COUNT = DEFAULT_RETRY_COUNT;
        if (mMqttSetting.reconnectCount > 0) {
            RECONNECT_COUNT = mMqttSetting.reconnectCount;
        }

        CSLog.i(TAG, "initMqttConnection");
        mServerUrl = String.format(Locale.getDefault(), "tcp://%s:%s", mMqttSetting.host, mMqttSetting.port);
        if (mMqttAndroidClient != null) {
            CSLog.i(TAG, "initMqttConnection; mMqttAndroidClient not null; unregisterResources");
            // Releases the previous client's registrations before the reference is replaced, so
            // the old client stops calling back into this service.
            mMqttAndroidClient.unregisterResources();
        }
        // MemoryPersistence keeps in-flight message state in memory only. The clientId from the
        // settings identifies this client to the broker.
        mMqttAndroidClient = new MqttAndroidClient(getApplicationContext(), mServerUrl, mMqttSetting.clientId, new MemoryPersistence());
        mMqttAndroidClient.setCallback(this);

        mMqttConnectOptions = new MqttConnectOptions();
        boolean clearSession = true;
        try {
            // Boolean.valueOf returns true only for "true" in any letter case. So "TRUE" gives
            // true, while "yes" or "1" gives false; an empty or null value keeps the default of
            // true.
            if (!TextUtils.isEmpty(mMqttSetting.clearSession)) {
                clearSession = Boolean.valueOf(mMqttSetting.clearSession);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMqttConnectOptions.setCleanSession(clearSession);
        mMqttConnectOptions.setUserName(mMqttSetting.user);

        //禁用客户端自动重连，由本服务自行重连
        mMqttConnectOptions.setAutomaticReconnect(false);
        if (!TextUtils.isEmpty(mMqttSetting.pwd)) {
            mMqttConnectOptions.setPassword(mMqttSetting.pwd.toCharArray());
        } else {
            // An empty or missing password is sent as an empty char array rather than being left
            // unset.
            mMqttConnectOptions.setPassword("".toCharArray());
        }

        // Keep-alive example: a heartBeatSeconds of 60 is used as it is, while 0 or a negative
        // value falls back to 30 seconds.
        int heartBeatSeconds = DEFAULT_HEART_BEAST_SECONDS;
        if (mMqttSetting.heartBeatSeconds > 0) {
            heartBeatSeconds = mMqttSetting.heartBeatSeconds;
        }

        mMqttConnectOptions.setKeepAliveInterval(heartBeatSeconds);
    }

    protected void connectImplInner() {
        try {
            CSLog.i(TAG, "connectImplInner");
            // The token is kept so that the listener's onFailure can match later failures to this
            // attempt. A synchronous MqttException is only logged and schedules no retry.
            mMqttToken = mMqttAndroidClient.connect(mMqttConnectOptions, null, mMqttActionListener);
        } catch (MqttException e) {
            CSLog.e(TAG, "connectImplInner exception", e);
        }
    }

    protected void disconnectImpl() {
        CSLog.i(TAG, "disconnectImpl");
        if (mMqttAndroidClient != null) {
            try {
                // Paho's disconnect is asynchronous, so onDisconnected is reported once the
                // request is issued, not after the broker confirms. If the call throws, the
                // callback is skipped.
                mMqttAndroidClient.disconnect();
                if (mCSMqttCallbackService != null) {
                    mCSMqttCallbackService.onDisconnected();
                }
                CSLog.i(TAG, "disconnect success");
            } catch (MqttException | RemoteException e) {
                CSLog.e(TAG, "disconnect exception", e);
                e.printStackTrace();
            }
        }
    }

    protected void subscribeToTopic() {
        CSLog.i(TAG, "subscribeToTopic");

        // Without settings or a topic list there is nothing to subscribe to, and no event is sent.
        if (mMqttSetting == null || mMqttSetting.topic == null) {
            CSLog.i(TAG, "subscribeToTopic param null");
            return;
        }

        if (!mMqttAndroidClient.isConnected()) {
            CSLog.i(TAG, "cannot subscribeToTopic, client is disconnected");
            return;
        }

        try {
            // Builds parallel arrays in which topics[i] pairs with qos[i]. A null list entry
            // leaves a null topic and QoS 0 at its index. A QoS string that is not a number throws
            // and lands in the catch below.
            int topicSize = mMqttSetting.topic.size();
            final int[] qos = new int[topicSize];
            final String[] topics = new String[topicSize];
            for (int i = 0; i < topicSize; i++) {
                CustomerServiceMqttSetting.MqttTopic tmp = mMqttSetting.topic.get(i);
                if (tmp != null) {
                    qos[i] = Integer.valueOf(mMqttSetting.topic.get(i).qos);
                    topics[i] = mMqttSetting.topic.get(i).topic;
                }
            }

            // Success and failure go to the callback service. When it is absent or the remote call
            // throws, JmCSChatIM receives event 12289 on success or 12292 on failure instead.
            mMqttAndroidClient.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    CSLog.i(TAG, "subscribeToTopic onSuccess");

                    if (mCSMqttCallbackService != null) {
                        try {
                            mCSMqttCallbackService.onSubscribeTopicSuccess();
                        } catch (RemoteException e) {
                            Message message = new Message();
                            message.what = 12289;
                            JmCSChatIM.getInstance(mContext).sendCSEventMsg(message);
                            e.printStackTrace();
                        }
                    } else {
                        Message message = new Message();
                        message.what = 12289;
                        JmCSChatIM.getInstance(mContext).sendCSEventMsg(message);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    CSLog.e(TAG, "subscribeToTopic onFailure", exception);

                    if (mCSMqttCallbackService != null) {
                        try {
                            mCSMqttCallbackService.onSubscribeTopicFailed();
                        } catch (RemoteException e) {
                            Message message = new Message();
                            message.what = 12292;
                            JmCSChatIM.getInstance(mContext).sendCSEventMsg(message);
                            e.printStackTrace();
                        }

                    } else {
                        Message message = new Message();
                        message.what = 12292;
                        JmCSChatIM.getInstance(mContext).sendCSEventMsg(message);
                    }
                }
            });
        } catch (Exception ex) {
            // Exceptions while building or issuing the subscribe are reported with the same event
            // as a subscribe failure.
            Message message = new Message();
            message.what = 12292;
            JmCSChatIM.getInstance(mContext).sendCSEventMsg(message);
            CSLog.e(TAG, "Exception whilst subscribing", ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the receiver registration and the binding from onCreate, and disconnects
        // the MQTT client and releases its resources.
        unregisterReceiver(mBroadcastReceiver);
        unbindService(mCallbackConnection);
        mAllowAutoConnect = false;
        // Clearing the flag and removing all pending callbacks cancels scheduled reconnects and
        // create-conversation retries, so they cannot run after the service is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mMqttAndroidClient != null) {
            try {
                if (mMqttAndroidClient.isConnected()) {
                    mMqttAndroidClient.disconnect();
                }
            } catch (Exception e) {
                CSLog.e(TAG, "disconnect exception", e);
            }
            mMqttAndroidClient.unregisterResources();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind replaces mMqttSetting with the JSON from the extra, and the same binder object
        // is returned every time.
        String mqttSettingString = intent.getStringExtra("com.jm.android.selrelor.social.customerservice.MQTT_SETTING");
        CSLog.i(TAG, "onBind");
        mMqttSetting = JSON.parseObject(mqttSettingString, CustomerServiceMqttSetting.class);
        return mBinder;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // With reconnect true, the callback is told that the previous connection was lost, and the
        // topics are subscribed again. A first connect is only logged, because mMqttActionListener
        // handles it.
        if (reconnect) {
            try {
                mCSMqttCallbackService.onConnectLost();
            } catch (Exception e) {
                e.printStackTrace();
                CSLog.e(TAG, "on connectComplete Method, mCSMqttCallbackService.onConnectLost() " +
                                "throw exception, send CSEventMsg",
                        e);
                // When the callback binder is null or the remote call fails, event 12290 is sent
                // to JmCSChatIM instead.
                Message message = new Message();
                message.what = 12290;
                JmCSChatIM.getInstance(JMCSMqttService.this.getApplicationContext()).sendCSEventMsg(message);
            }

            subscribeToTopic();
            CSLog.i(TAG, "reconnect to: " + serverURI);
        } else {
            CSLog.i(TAG, "connected to: " + serverURI);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        CSLog.e(TAG, "connectionLost", cause);
        // Only drops that happen while auto reconnect is allowed get a response. After an explicit
        // disconnect, the flag is false and nothing is done.
        if (mAllowAutoConnect) {
            try {
                mCSMqttCallbackService.onConnectLost();
            } catch (Exception e) {
                e.printStackTrace();
                CSLog.e(TAG, "on connectionLost Method, mCSMqttCallbackService.onConnectLost() " +
                                "throw exception, send CSEventMsg",
                        cause);
                Message message = new Message();
                message.what = 12290;
                JmCSChatIM.getInstance(JMCSMqttService.this.getApplicationContext()).sendCSEventMsg(message);
            }

            // Reconnects with the existing client and options. The new token replaces mMqttToken,
            // so a failure enters the counted retry path in onFailure.
            connectImplInner();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        CSLog.i(TAG, "messageArrived");

        if (mCSMqttCallbackService != null) {
            // The payload is decoded with the platform default charset. Without a callback binder
            // the message is only logged as arrived, and a RemoteException propagates out of this
            // method.
            String content = new String(mqttMessage.getPayload());
            mCSMqttCallbackService.onMessageArrived(mqttMessage.getId(), topic, content, false);
            CSLog.i(TAG, String.format(Locale.getDefault(), "messageArrived, id:%d, topic:%s, content:%s", mqttMessage.getId(), topic, content));
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        CSLog.i(TAG, "deliveryComplete");
    }

    private void requestCreateDialog() {
        // Requests a new conversation for the current group id, passing false. A usable reply
        // restarts the MQTT connection with the returned settings; errors, failed requests and
        // rejected replies go through retryRequestCreateDialog.
        CustomerServiceApis.requestCreateCSConversation(JmCSChatIM.getInstance(mContext).getGroupId(), false, new RspRequestListener() {

            @Override
            public void onError(JMNewError _error) {
                super.onError(_error);
                CSLog.e(TAG, "request create dialog onError", _error);
                retryRequestCreateDialog();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                // The response may not parse; in that case msg stays empty, which only affects the
                // log line.
                CreateCSConversationRsp s = (CreateCSConversationRsp) getRsp(data);
                String msg = "";
                if (s != null) {
                    msg = s.msg;
                }
                CSLog.e(TAG, "request create dialog onFailed " + msg);
                retryRequestCreateDialog();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                CreateCSConversationRsp result = (CreateCSConversationRsp) getRsp(data);
                if (result != null) {
                    int code = result.code;
                    // Code 0 is the only accepted result. Any other code, a missing body or
                    // missing mqtt settings falls through to a retry.
                    if (code == 0) {
                        if (result.body == null) {
                            CSLog.e(TAG, "request create dialog body is null");
                        } else if (result.body.mqtt == null) {
                            CSLog.e(TAG, "request create dialog mqttSetting is null");
                        } else {
                            String topic = "";
                            String qos = "";
                            List<CustomerServiceMqttSetting.MqttTopic> topics = result.body.mqtt.topic;
                            if (topics != null) {
                                // Keeps the first non-empty topic and the first non-empty QoS,
                                // which may come from different entries. They only serve to check
                                // that at least one usable value of each exists.
                                for (CustomerServiceMqttSetting.MqttTopic t : topics) {
                                    if (TextUtils.isEmpty(topic)) {
                                        topic = t.topic;
                                    }

                                    if (TextUtils.isEmpty(qos)) {
                                        qos = t.qos;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(topic) && !TextUtils.isEmpty(qos)) {
                                // The whole returned mqtt block replaces the current settings
                                // before connecting, so initMqttConnection picks up the new host,
                                // client id and topics.
                                mMqttSetting = result.body.mqtt;
                                JmCSChatIM.getInstance(mContext).setCreateCSConversationRsp(result);
                                connectImpl();

                                // The flag and the retry counter are set after connectImpl has
                                // started the asynchronous connect. That connect's listener can
                                // change the flag again when the attempt completes.
                                mAllowAutoConnect = true;
                                mRetryRequestCreateDialogCount = 0;
                                return;
                            } else {
                                CSLog.e(TAG, "topic or qos is empty");
                            }
                        }
                    }

                    retryRequestCreateDialog();
                }
            }

            /**
             * 多次创建会话重连.
             */
            private synchronized void retryRequestCreateDialog() {
                mRetryRequestCreateDialogCount++;
                // Example: the first and second failures each schedule another request after 3000
                // ms. The third resets the counter, blocks auto reconnect and reports
                // onReconnectFailed.
                if (mRetryRequestCreateDialogCount < 3) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JMCSMqttService.this.requestCreateDialog();
                        }
                    }, 3 * 1000);
                } else {
                    mRetryRequestCreateDialogCount = 0;
                    mAllowAutoConnect = false;
                    if (mCSMqttCallbackService != null) {
                        try {
                            mCSMqttCallbackService.onReconnectFailed();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
