/*
 * Process-wide singleton that binds the app's remote and local MQTT services, keeps their Binder
 * interfaces keyed by component and sends them login, connect and disconnect commands. start binds
 * both services. As each one connects, its interface is stored in remoteServices, and the listener
 * logs it in with the current user id and then connects it. A receiver registered at construction
 * handles user logout by disconnecting all services and logging in with an empty uid. It handles
 * user login by logging in with the broadcast's uid and then connecting. The command methods take
 * optional component names and act on every stored service when none are given.
 */
package com.jm.android.mqtt.service.local;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.mqtt.service.base.JMMqttRemoteService;

import java.util.HashMap;

/**
 * 远程进程服务管理类
 */
public class MqttServiceManager {

    /**
     * Created lazily by either getInstance; later calls return the same object and ignore their
     * context argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static MqttServiceManager instance;

    private Context appContext;

    private ServiceConnectedListener callback;

    /**
     * onServiceConnected fills this map and onServiceDisconnected removes entries, so it holds
     * only currently bound services.
     */
    private HashMap<ComponentName, JMMqttRemoteService> remoteServices = new HashMap<>();

    private MqttServiceManager(Context applicationContext) {
        // Holding the application context means an activity passed in is not retained by the
        // static instance.
        appContext = applicationContext.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.jm.im.USER_LOGOUT");
        filter.addAction("com.android.jm.im.USER_LOGIN");
        filter.setPriority(200);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it; older releases use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(userActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(userActionReceiver, filter);
        }
    }

    public static MqttServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new MqttServiceManager(context);
        }
        return instance;
    }

    public static MqttServiceManager getInstance() {
        if (instance == null) {
            instance = new MqttServiceManager(SelreLorApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Java runs field initializers before the constructor body, so this receiver already exists
     * when the constructor registers it, even though it is declared further down.
     */
    private BroadcastReceiver userActionReceiver = new UserActionReceiver();

    /**
     * Separate connection objects for the two bindings let each be unbound on its own; both feed
     * the same map and listener.
     */
    private RemoteServiceConnection remoteConnection = new RemoteServiceConnection();

    private RemoteServiceConnection localConnection = new RemoteServiceConnection();

    /**
     * Mqtt服务连接监听器定义
     */
    public interface ServiceConnectedListener {
        /**
         * 服务连接成功回调
         *
         * @param name 服务组件
         */
        void onServiceConnected2(ComponentName name);
    }

    /**
     * 启动服务连接监听
     */
    public void start() {
        // Each service that connects is passed to connectionListener, which logs it in and then
        // connects it.
        bindServices(connectionListener);
    }

    /**
     * 服务连接监听器
     */
    ServiceConnectedListener connectionListener = new ServiceConnectedListener() {

        @Override
        public void onServiceConnected2(ComponentName name) {
            Log.i("MqttService.Manager", "StartActivity onServiceConnected name = " + name.getClassName() + "@" + name.getPackageName());
            // 登录
            loginServices(LoginAccountManager.getUserId(SelreLorApplication.getAppContext()), name);
            // 用户信息可用，触发mqtt连接
            connectServices(name);

        }
    };

    /**
     * 绑定远程和本地进程Mqtt服务
     *
     * @param mqttCallback 服务连接监听器
     */
    public void bindServices(ServiceConnectedListener mqttCallback) {
        try {
            // The listener is stored before binding so it is already set when onServiceConnected
            // is delivered.
            callback = mqttCallback;
            Intent mqttRemoteServiceIntent = new Intent("com.jm.android.mqtt.remote.service");
            mqttRemoteServiceIntent.setPackage(appContext.getPackageName());
            // Binding provides the Binder interface; startService also keeps the service started
            // independently of this binding.
            appContext.bindService(mqttRemoteServiceIntent, remoteConnection, Context.BIND_AUTO_CREATE);
            appContext.startService(mqttRemoteServiceIntent);

            Intent mqttLocalServiceIntent = new Intent("com.jm.android.mqtt.local.service");
            mqttLocalServiceIntent.setPackage(appContext.getPackageName());
            appContext.bindService(mqttLocalServiceIntent, localConnection, Context.BIND_AUTO_CREATE);
            appContext.startService(mqttLocalServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑Mqtt服务
     */
    public void unbindServices() {
        try {
            // Exceptions, including unbinding a connection that is not bound, are ignored.
            appContext.unbindService(remoteConnection);
            appContext.unbindService(localConnection);
        } catch (Exception e) {
        }
    }

    /**
     * 连接Mqtt服务
     *
     * @param componentNames 服务组件
     */
    public void connectServices(ComponentName... componentNames) {
        HashMap<ComponentName, JMMqttRemoteService> targetComponent = new HashMap<>();
        // No names means every bound service; otherwise only the named services that are currently
        // bound. Example: connectServices(a, b) with only a bound calls connect once, on a.
        if (componentNames == null || componentNames.length < 1) {
            targetComponent = remoteServices;
        }
        else {
            for (ComponentName name : componentNames) {
                JMMqttRemoteService remoteService = remoteServices.get(name);
                if (remoteServices.get(name) != null) {
                    targetComponent.put(name, remoteService);
                }
            }
        }

        for (JMMqttRemoteService remoteService : targetComponent.values()) {
            try {
                // A RemoteException from one service is printed and the loop moves on to the rest.
                remoteService.connect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开Mqtt服务
     *
     * @param componentNames 服务组件
     */
    public void disconnectServices(ComponentName... componentNames) {
        HashMap<ComponentName, JMMqttRemoteService> targetComponent = new HashMap<>();
        if (componentNames == null || componentNames.length < 1) {
            targetComponent = remoteServices;
        }
        else {
            for (ComponentName name : componentNames) {
                JMMqttRemoteService remoteService = remoteServices.get(name);
                if (remoteServices.get(name) != null) {
                    targetComponent.put(name, remoteService);
                }
            }
        }

        for (JMMqttRemoteService remoteService : targetComponent.values()) {
            try {
                // Any exception is caught here, so a failure in one service does not stop the
                // others from disconnecting.
                remoteService.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录Mqtt服务
     *
     * @param uid            用户id
     * @param componentNames 服务组件
     */
    synchronized public void loginServices(String uid, ComponentName... componentNames) {
        HashMap<ComponentName, JMMqttRemoteService> targetComponent = new HashMap<>();
        if (componentNames == null || componentNames.length < 1) {
            targetComponent = remoteServices;
        }
        else {
            for (ComponentName name : componentNames) {
                JMMqttRemoteService remoteService = remoteServices.get(name);
                if (remoteServices.get(name) != null) {
                    targetComponent.put(name, remoteService);
                }
            }
        }

        for (JMMqttRemoteService remoteService : targetComponent.values()) {
            try {
                remoteService.login(uid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives the stub itself if the service runs in this process, or a proxy
            // otherwise; it is stored under its component name, replacing any earlier entry.
            JMMqttRemoteService remoteService = JMMqttRemoteService.JMMqttRemoteStub.asInterface(service);
            remoteServices.put(name, remoteService);
            Log.i("MqttService.Manager", "onServiceConnected; ComponentName: " + name);
            // The listener is notified after the map update, so the commands it issues can find
            // this service.
            if (callback != null) {
                callback.onServiceConnected2(name);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Removing the entry makes later commands skip this service until it connects again.
            remoteServices.remove(name);
        }
    }

    private class UserActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.android.jm.im.USER_LOGOUT":

                    // Disconnect is sent first, then login with an empty uid; the services receive
                    // the two calls in that order.
                    disconnectServices();

                    //登出调用接口
                    loginServices("");

                    break;
                case "com.android.jm.im.USER_LOGIN":
                    String uid = intent.getStringExtra("login_user_id");
                    // Login with the uid from the login_user_id extra goes to all bound services
                    // before connect is sent to them.
                    loginServices(uid);
                    Log.i("MqttService.Manager", "receive login action");
                    //登陆后connect
                    connectServices();
                    break;
                default:
                    break;
            }

        }
    }
}
