/*
 * Tracks when the app moves between background and foreground, and decides when to post CardFlag
 * events on the default EventBus. AppLifecycleCallbacks updates appCount and calls onBackground or
 * onForeground. A return to the foreground records the time and posts CardFlag(true) if the app
 * was away longer than the configured interval, or if a configured refresh time fell inside the
 * absence. It then arms the handler. scheduleNext queues one delayed message 0 for the earliest
 * future refresh time, and BackgroundCheckHandler calls scheduleNext again after each message, so
 * the chain runs until onBackground removes it.
 */
package com.jm.android.selrelor.home.background;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.model.CardFlag;
import com.jm.android.selrelor.home.preferences.HomePreferences;
import com.jm.android.selrelor.tools.TextCheckUtil;
import com.jm.android.jumeisdk.SelrelorLogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台退到前台管理类
 */
public class BackgroundManager {
    /**
     * Created eagerly, so the handler is built when the class is first loaded; that thread must
     * have a Looper, or Handler's no-argument constructor throws.
     */
    private static BackgroundManager instance = new BackgroundManager();
    /**
     * Count of started activities that have not yet stopped, kept by AppLifecycleCallbacks; zero
     * means the app is in the background.
     */
    int appCount = 0;
    /**
     * Zero means the app has not gone to the background yet, and notifyIfNeeded skips all checks
     * in that case.
     */
    private long lastBackgroundTime = 0;//最后一次退到后台的时间
    private long lastForegroundTime = 0;//最后一次回到前台的时间

    /**
     * Every scheduled tick uses message what 0, so removeMessages(0) clears them all.
     */
    private Handler handler = new BackgroundCheckHandler(this);


    public static BackgroundManager getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }


    void onBackground(Activity activity) {
        lastBackgroundTime = System.currentTimeMillis();
        // Removing the pending tick stops refresh checks while no activity is started.
        cancelScheduled();
    }

    private void cancelScheduled() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    final void onForeground(Activity activity) {
        lastForegroundTime = System.currentTimeMillis();
        SelrelorLogManager.getInstance().error("BackgroundManager","onForeground调用了,lastBackgroundTime="+lastBackgroundTime+",lastForegroundTime="+lastForegroundTime);
        // Notification runs before scheduling because it reads the new foreground timestamp
        // together with the stored background timestamp.
        notifyIfNeeded(activity);
        scheduleNext();
    }

    public void scheduleNext() {
        // Clearing first keeps at most one tick pending. The loop takes the first positive delay
        // in the sorted list; for example, synced now 10:00 and list [10:30, tomorrow 09:00] gives
        // a delay of 30 minutes. An empty list schedules nothing.
        cancelScheduled();
        final Date now = getSyncedDate();
        final long nextTriggerTime = now.getTime();
        List<Long> nextTriggerTimeList = computeTriggerTimes(now);
        if (nextTriggerTimeList != null) {
            for (int i = 0; i < nextTriggerTimeList.size(); i++) {
                long interval = nextTriggerTimeList.get(i) - nextTriggerTime;
                if (interval > 0 && handler != null) {
                    handler.sendEmptyMessageDelayed(0, interval);
                    break;
                }
            }
        }
    }

    /**
     * Builds an ascending list of future trigger times from two preferences: absolute timestamps
     * in seconds, and daily "HH:mm" hours. Each is compared with the synced now.
     */
    private List<Long> computeTriggerTimes(Date now) {
        List<Long> nextTriggerTimeList = new ArrayList<>();
        long nextTriggerTime = now.getTime();
        //处理指定的刷新时间戳
        String[] hourIntervals = HomePreferences.getInstance(SelreLorApplication.getAppContext()).getRefreshTimestamp();
        if (hourIntervals != null) {
            for (int i = 0; i < hourIntervals.length; i++) {
                // The stored values are seconds and are converted to milliseconds; zero and past
                // values are dropped.
                long refreshTimestamp = TextCheckUtil.toLong(hourIntervals[i]) * 1000;
                if (refreshTimestamp != 0 && refreshTimestamp > nextTriggerTime) {
                    nextTriggerTimeList.add(refreshTimestamp);
                }
            }
        }
        //处理每天X时
        String[] dayHours = HomePreferences.getInstance(SelreLorApplication.getAppContext()).getRefreshDayHours();
        if (dayHours != null) {
            Calendar dateOfDay = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String str = sdf.format(now);
            for (int i = 0; i < dayHours.length; i++) {
                String dayHour = dayHours[i];
                // Only five-character entries that contain a colon are used, such as "08:30";
                // "8:30" is skipped.
                if (dayHour == null || dayHour.length() != 5 || !dayHour.contains(":")) {
                    continue;
                }
                try {
                    // Cutting the last five characters ("HH:mm") from the formatted now keeps
                    // "yyyy-MM-dd ", and the configured hour is appended to give today's
                    // occurrence.
                    Date targetTime = sdf.parse(str.substring(0, str.length() - 5) + dayHour);
                    long nextTargetTime = targetTime.getTime();
                    if (nextTargetTime > nextTriggerTime) {
                        nextTriggerTimeList.add(nextTargetTime);
                    }
                    dateOfDay.setTime(targetTime);
                    // Tomorrow's occurrence is also added, and the lenient Calendar rolls over
                    // month ends. For example, at synced 21:15 the entry "08:30" yields only
                    // tomorrow 08:30, while "22:00" yields both today and tomorrow.
                    dateOfDay.set(Calendar.DAY_OF_MONTH, dateOfDay.get(Calendar.DAY_OF_MONTH) + 1);
                    targetTime = dateOfDay.getTime();
                    nextTargetTime = targetTime.getTime();
                    if (nextTargetTime > nextTriggerTime) {
                        nextTriggerTimeList.add(nextTargetTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An ascending sort lets scheduleNext stop at the first usable entry.
        Collections.sort(nextTriggerTimeList, new TimeComparator());
        return nextTriggerTimeList;
    }


    private void notifyIfNeeded(Activity activity) {
        long intervalMillis = getIntervalMillis();
        if (!hasNoBackgroundTime()) {
            // The syncTime offsets cancel, so this compares the plain time away with the interval.
            // With an interval of 300 seconds, six minutes away posts the flag. An interval of
            // zero or less disables this branch.
            if (intervalMillis > 0 && (lastForegroundTime + DynamicInitHandler.syncTime * 1000L) - (lastBackgroundTime + DynamicInitHandler.syncTime * 1000L) > intervalMillis) {
                EventBus.getDefault().post(new CardFlag(true));
            } else if (isWithinScheduledWindow()) {
                EventBus.getDefault().post(new CardFlag(true));
            }
        }
    }

    private long getIntervalMillis() {
        // The stored interval is in seconds.
        return TextCheckUtil.toLong(HomePreferences.getInstance(SelreLorApplication.getAppContext()).getBackgroundIntervalTime()) * 1000;
    }

    private boolean hasNoBackgroundTime() {
        return lastBackgroundTime == 0;
    }

    /**
     * Returns true when any configured refresh time lies strictly between the synced background
     * and foreground moments.
     */
    private boolean isWithinScheduledWindow() {
        String[] refreshTimestamp = HomePreferences.getInstance(SelreLorApplication.getAppContext()).getRefreshTimestamp();
        if (refreshTimestamp != null) {
            for (int i = 0; i < refreshTimestamp.length; i++) {
                long timestamp = TextCheckUtil.toLong(refreshTimestamp[i]);
                if (isInForegroundWindow(timestamp * 1000)) {
                    return true;
                }
            }
        }
        //处理每天X时
        String[] dayHours = HomePreferences.getInstance(SelreLorApplication.getAppContext()).getRefreshDayHours();
        if (dayHours != null) {
            Calendar dateOfDay = Calendar.getInstance();
            Date now = this.getSyncedDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String str = sdf.format(now);
            for (int i = 0; i < dayHours.length; i++) {
                String dayHour = dayHours[i];
                if (dayHour == null || dayHour.length() != 5 || !dayHour.contains(":")) {
                    continue;
                }
                try {
                    Date targetTime = sdf.parse(str.substring(0, str.length() - 5) + dayHour);
                    long nextTargetTime = targetTime.getTime();
                    if (isInForegroundWindow(nextTargetTime)) {
                        return true;
                    }
                    dateOfDay.setTime(targetTime);
                    // Yesterday's occurrence is checked as well, so a 23:00 refresh crossed during
                    // an overnight absence that ends at 07:00 still counts.
                    dateOfDay.set(Calendar.DAY_OF_MONTH, dateOfDay.get(Calendar.DAY_OF_MONTH) - 1);
                    targetTime = dateOfDay.getTime();
                    nextTargetTime = targetTime.getTime();
                    if (isInForegroundWindow(nextTargetTime)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private Date getSyncedDate() {
        Date date = new Date();
        // The device clock is shifted by DynamicInitHandler.syncTime seconds; all refresh-time
        // comparisons use this shifted clock.
        date.setTime(date.getTime() + DynamicInitHandler.syncTime * 1000L);
        return date;
    }

    /**
     * 判断时间是否在当前上次退到后台时间和最近一次退到前台的时间之内
     */
    private boolean isInForegroundWindow(long timeInMillis) {
        // The raw lifecycle timestamps get the same syncTime shift so that they line up with
        // refresh times judged on the synced clock; both bounds are exclusive.
        return timeInMillis > (lastBackgroundTime + DynamicInitHandler.syncTime * 1000L)
                && timeInMillis < (lastForegroundTime + DynamicInitHandler.syncTime * 1000L);
    }


    public boolean isAppInForeground() {
        return appCount>0 ;
    }
}
