/*
 * Process-wide receiver for the user-change broadcast. For the loginStatus case whose log reports
 * a logout, it blanks the saved delivery address keys in the SELRELOR settings database; for the
 * login case it only logs. register and unregister manage a single registration through
 * registeredContext. unregister also drops the singleton, so the next getInstance call builds a
 * new one.
 */
package com.jm.android.selrelor.detail.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * 监听用户登录状态变化，登出时清除本地保存的收货地址
 */

public class AddressListReceiver extends BroadcastReceiver {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static AddressListReceiver instance;

    /**
     * The context the receiver was registered with. A non-null value means it is registered, which
     * makes a second register call do nothing.
     */
    private Context registeredContext;

    private AddressListReceiver() {
    }

    public static AddressListReceiver getInstance() {
        if (instance == null) {
            synchronized (AddressListReceiver.class) {
                if (instance == null) {
                    instance = new AddressListReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra reads as 0, which matches no case, so nothing happens.
        int loginStatus = intent.getIntExtra("loginStatus", 0);

        switch (loginStatus) {
            case 4097 :
                LogManager.getInstance().logInfo("AddressListReceiver --> ", "用户登入");
                break;

            case 4098 :
                LogManager.getInstance().logInfo("AddressListReceiver --> ", "用户登出");

                // Clears the keys that AddressListDialog.saveSelectedAddress writes, setting
                // isLocalKey to "0" and the rest to empty strings.
                SettingManager manager = new SettingManager(context)
                        .useDb(JmSettingConfig.DB_NAME.SELRELOR);
                manager.putString(AddressPrefKeys.simpleAddressKey, "");
                manager.putString(AddressPrefKeys.detailAddressKey, "");
                manager.putString(AddressPrefKeys.localCodeKey, "");
                manager.putString(AddressPrefKeys.localUidKey, "");
                manager.putString(AddressPrefKeys.localIdKey, "");
                manager.putString(AddressPrefKeys.isLocalKey, "0");

                break;
        }
    }

    public void register(Context context) {
        LogManager.getInstance().logInfo("AddressListReceiver --> ", "注册广播");
        if (registeredContext == null) {
            registeredContext = context;
            if (registeredContext != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.selrelor.android.ACTION_USER_CHANGES");
                context.registerReceiver(instance, intentFilter);
            }
        }
    }

    public void unregister() {
        LogManager.getInstance().logInfo("AddressListReceiver --> ", "注销广播");
        if (registeredContext != null) {
            // Unregisters with the same context that was used to register, then resets both fields
            // so register can run again.
            registeredContext.unregisterReceiver(instance);
            instance = null;
            registeredContext = null;
        }
    }
}
