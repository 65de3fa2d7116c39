/*
 * Reports the battery's charging state and level once, asynchronously. startCollect registers a
 * receiver for the battery-changed broadcast. The first matching broadcast becomes a BatteryInfo,
 * which is posted to the given Handler as message 1002. The receiver then unregisters itself and
 * clears the handler, so later broadcasts are ignored. Because ACTION_BATTERY_CHANGED is a sticky
 * broadcast, registering usually delivers the current state straight away.
 */
package com.jm.android.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.deviceinfo.base.HandlerCollector;

public class BatteryCollector extends HandlerCollector {
    private Handler handler;
    private Context context;

    private BroadcastReceiver receiver = new BatteryReceiver();
    private IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    @Override
    public void startCollect(Context context, Handler handler) {

        this.handler = handler;

        if (this.context == null) {
            // The application context is kept instead of the caller's context, so the registration
            // does not hold an Activity. It is set only once per instance.
            this.context = context.getApplicationContext();
        }
        this.context.registerReceiver(receiver, filter); //注册广播
    }

    public static class BatteryInfo{
        public String chargingState;
        public String level;
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The null-handler check drops any broadcast that arrives after the result was already
            // sent.
            if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED) && handler != null) {
                //true表示正在充电或已充满，false为未充电
                boolean inCharge;
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Both charging and full count as "in charge". Any other status, including the -1
                // default when the extra is missing, becomes "0" through toFlag. A missing level
                // likewise becomes the string "-1".
                inCharge = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                // 获取当前电量
                int level = intent.getIntExtra("level", -1);

                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.chargingState = toFlag(inCharge);
                batteryInfo.level = String.valueOf(level);

                Message message = new Message();
                message.what = 1002;
                message.obj = batteryInfo;
                handler.sendMessage(message);

                //注销此广播
                BatteryCollector.this.context.unregisterReceiver(receiver);
                BatteryCollector.this.handler = null;
            }
        }
    }
}
