/*
 * Keeps one countdown clock per Context in a static map; any static method creates it on first
 * use, and only clearAll removes it. setServerTime stores the server time string and starts two
 * java.util.Timer threads. These push the string to every registered listener every second and
 * every 100 ms. Pages register listeners, read the stored strings or receive time, and call
 * clearAll when done to stop the timers and drop the entry.
 */
package com.selrelor.list.active.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpecialCountdownHandler {

    /**
     * Keys are Context instances compared by equals; an entry and its listeners stay referenced
     * until clearAll(context) runs.
     */
    private static Map<Context, SpecialCountdown> specialCountdownMap = new HashMap<>();

    public static void setServerTime(Context context, long receiveDataTime, String serverTime) {
        SpecialCountdown specialCountdown = getSpecialCountdown(context);
        specialCountdown.setServerTime(receiveDataTime, serverTime);
    }

    /**
     * Creates the entry lazily, so even getters such as getReceiveDataTime add one; for a new
     * context that getter returns 0.
     */
    private static SpecialCountdown getSpecialCountdown(Context context) {
        SpecialCountdown specialCountdown = null;
        if (!specialCountdownMap.containsKey(context)) {
            specialCountdown = new SpecialCountdown();
            specialCountdownMap.put(context, specialCountdown);
        } else {
            specialCountdown = specialCountdownMap.get(context);
        }
        return specialCountdown;
    }

    public static long getReceiveDataTime(Context context){
        return getSpecialCountdown(context).receiveDataTime;
    }

    public static String getServerTimestampStr(Context context, int boundValue) {
        return getSpecialCountdown(context).getServerTimestampStr(boundValue);
    }

    /**
     * 清空当前页面的计时器
     */
    public static void clearAll(Context context) {
        // Timers are cancelled first, then the entry is removed, so the next call for this context
        // starts a fresh clock with empty strings.
        getSpecialCountdown(context).clearAll();
        specialCountdownMap.remove(context);
    }

    /**
     * 注册计时器频率监听
     */
    public static void register(Context context, TimerListener timerListener) {
        getSpecialCountdown(context).register(timerListener);
    }


    public interface TimerListener {
        void refreshBySecond(String serverTimestamp);

        void refreshByMilliSecond(String millisecondTimestamp);
    }

    static public class SpecialCountdown {
        private String serverTimestampStr = "";
        private String millisecondTimestampStr = "";
        public long receiveDataTime;
        /**
         * Copy-on-write lets the timer threads iterate while other threads register or clear
         * listeners without a ConcurrentModificationException.
         */
        private List<TimerListener> timerListeners = new CopyOnWriteArrayList<>();
        private Timer secondTimer;
        private Timer millisecondTimer;

        public void setServerTime(long receiveDataTime, String serverTime) {
            // An empty or null server time is ignored and leaves any running timers and stored
            // values as they were.
            if (!TextUtils.isEmpty(serverTime)) {
                this.receiveDataTime = receiveDataTime;
                // Old timers are cancelled before new ones start, so repeated calls never leave
                // two ticking pairs.
                if (secondTimer != null) {
                    secondTimer.cancel();
                }
                if (millisecondTimer != null) {
                    millisecondTimer.cancel();
                }
                secondTimer = new Timer();
                millisecondTimer = new Timer();
                serverTimestampStr = serverTime;
                millisecondTimestampStr = serverTime;
                // 每隔一秒刷新倒计时
                TimerTask secondTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, not the Android main thread, so
                        // listeners must switch threads before touching views.
                        for (TimerListener timerListener : timerListeners) {
                            if (timerListener != null) {
                                timerListener.refreshBySecond(serverTimestampStr);
                            }
                        }
                    }
                };
                // 每隔100毫秒刷新倒计时
                TimerTask millisecondTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Unlike the per-second task, this one skips ticks while the millisecond
                        // string is empty.
                        if (!TextUtils.isEmpty(millisecondTimestampStr)) {
                            for (TimerListener timerListener : timerListeners) {
                                if (timerListener != null) {
                                    timerListener.refreshByMilliSecond(millisecondTimestampStr);
                                }
                            }
                        }
                    }
                };
                // Each task first fires after one delay, then repeats at that period with fixed
                // delay: the second task at about 1000 ms and 2000 ms, the millisecond task at 100
                // ms and 200 ms.
                secondTimer.schedule(secondTimerTask, 1000, 1000);
                millisecondTimer.schedule(millisecondTimerTask, 100, 100);
            }
        }

        public String getServerTimestampStr(int boundValue) {
            // A boundValue of 1 selects the millisecond string; any other value, such as 0 or 2,
            // selects the second string.
            return  boundValue == 1 ? millisecondTimestampStr : serverTimestampStr;
        }


        public void clearAll() {
            if (secondTimer != null) {
                secondTimer.cancel();
            }
            if (millisecondTimer != null) {
                millisecondTimer.cancel();
            }
            secondTimer = null;
            millisecondTimer = null;
            // Only the second string is nulled here; the millisecond string keeps its last value.
            serverTimestampStr = null;
            timerListeners.clear();
        }

        public void register(TimerListener timerListener) {
            // Duplicates are found with equals, so registering the same listener twice adds it
            // once; null is ignored.
            if (timerListener != null && !timerListeners.contains(timerListener)) {
                timerListeners.add(timerListener);
            }
        }
    }
}
