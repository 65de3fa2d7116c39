/*
 * Binds to and starts the app's own MQTT service, passing the settings as a JSON string extra, and
 * drives connect and disconnect through the AIDL proxy it receives. Calling bindService leads to
 * onServiceConnected, which stores the proxy and connects at once. Teardown goes through
 * disconnect, unbindService and stopService. Calls share the reused Intent, the proxy (null until
 * connected and again after stopService) and mBound, which records whether an unbind is due.
 */
package com.jm.android.selrelor.social.customerservice.mqtt;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.social.customerservice.bean.CustomerServiceMqttSetting;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

public class JMCSMqttManager {

    private static final String TAG = "CService.MqttManager";

    public static final String CS_MQTT_SETTING = "com.jm.android.selrelor.social.customerservice.MQTT_SETTING";
    public static final String CS_MQTT_RETRY_CONNECT_ACTION = "com.jm.android.selrelor.social.customerservice.MQTT_RETRY_CONNECT";
    /**
     * The lint warning is suppressed because the constructor keeps only the application context,
     * which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static JMCSMqttManager sManager;

    private Intent mCSMqttServiceIntent;
    private IJMCSMqttService mCSMqttService;
    private Context mContext;

    private CSServiceConnection mCSConnection = new CSServiceConnection();
    private boolean mBound;

    public JMCSMqttManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * 获取MQTTManager单例
     *
     * @return MQTTManager单例
     */
    public static JMCSMqttManager getInstance(Context context) {
        // The instance is created lazily without synchronization. Any context passed after the
        // first call is ignored.
        if (sManager == null) {
            sManager = new JMCSMqttManager(context);
        }
        return sManager;
    }

    /**
     * 绑定并启动MQTT的服务
     *
     * @param csSetting setting的配置
     */
    public void bindService(CustomerServiceMqttSetting csSetting) {
        if (mCSMqttServiceIntent == null) {
            mCSMqttServiceIntent = new Intent("com.jm.android.selrelor.social.customerservice.mqtt.service");
        }
        // Each call serializes the settings with fastjson and overwrites the previous extra on the
        // reused Intent.
        String csSettingJsonString = JSON.toJSONString(csSetting);
        mCSMqttServiceIntent.putExtra(CS_MQTT_SETTING, csSettingJsonString);

        // Making the intent explicit to this app's package is required for bindService on Android
        // 5.0 and later, which rejects implicit service intents.
        mCSMqttServiceIntent.setPackage(mContext.getPackageName());

        // The OR-assignment keeps mBound true once any bind has succeeded, so a later failed bind
        // cannot hide a binding that still needs releasing.
        mBound |= mContext.bindService(mCSMqttServiceIntent, mCSConnection, Context.BIND_AUTO_CREATE);

        // Starting the service as well as binding it keeps the service running after unbind, until
        // stopService is called.
        mContext.startService(mCSMqttServiceIntent);
    }

    /**
     * 解绑MQTT的服务。
     */
    public void unbindService() {
        try {
            // Set when bindService succeeds, independent of onServiceConnected and stopService.
            if (mBound) {
                // The flag is cleared before unbinding, so an exception thrown by unbindService
                // does not cause repeated unbind attempts.
                mBound = false;
                // 如果服务连接未注册，这里可能会抛出服务未注册的异常
                mContext.unbindService(mCSConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mqtt 开始连接
     */
    public void connect() {
        // Calls made before onServiceConnected or after stopService do nothing, because the proxy
        // is null then.
        if (mCSMqttService != null) {
            try {
                mCSMqttService.connect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mqtt 断开连接
     */
    public void disconnect() {
        if (mCSMqttService != null) {
            try {
                mCSMqttService.disconnect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止服务
     */
    public void stopService() {
        if (mCSMqttServiceIntent != null) {
            try {
                mContext.stopService(mCSMqttServiceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // These are cleared in finally, so later connect and disconnect calls do nothing
                // and the next bindService builds a new Intent.
                mCSMqttService = null;
                mCSMqttServiceIntent = null;
            }
        }
    }

    private class CSServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder for IPC. Connecting right away means every successful
            // binding starts the MQTT connection.
            mCSMqttService = IJMCSMqttService.Stub.asInterface(service);
            connect();
            CSLog.i(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This callback only logs and leaves the proxy set. Later connect or disconnect calls
            // can then get a RemoteException, which those methods print.
            CSLog.i(TAG, "onServiceDisconnected");
        }
    }
}
