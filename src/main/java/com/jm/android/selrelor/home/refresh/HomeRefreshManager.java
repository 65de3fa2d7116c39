/*
 * Tracks whether the whole app is in the foreground by counting started activities, and posts
 * AutoRefreshEvent to EventBus based on that. On a return to the foreground it posts an event with
 * true if the app stayed away longer than a configured interval, or if a configured refresh moment
 * passed while it was away. While the app is in the foreground, a Handler message fires at the
 * next configured moment, posts an event with false, and schedules the one after it. Refresh
 * moments are compared against the device clock shifted by DynamicInitHandler.syncTime seconds.
 * Nothing is tracked until register has been called with the Application.
 */
package com.jm.android.selrelor.home.refresh;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.home.event.AutoRefreshEvent;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeRefreshManager {
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static HomeRefreshManager instance = new HomeRefreshManager();
    /**
     * The number of activities between onStart and onStop; any value above 0 means the app is in
     * the foreground.
     */
    private int appCount = 0;
    /**
     * Stays 0 until the first move to the background, which isNeverBackgrounded relies on.
     */
    private long lastBackgroundTime = 0;
    private long lastForegroundTime = 0;

    public static HomeRefreshManager getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 正在显示的activity数目
                boolean isForeGround = (appCount == 0);
                appCount++;
                if (isForeGround)
                    onForeground(activity);
                LogManager.getInstance().logError("BackgroundManager", "onActivityStarted调用了,appCount=" + appCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;

                LogManager.getInstance().logError("BackgroundManager", "onActivityStopped调用了,appCount=" + appCount);
                // Reaching 0 means no activity is visible, so the app counts as backgrounded.
                if (appCount == 0) {
                    onBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void onBackground(Activity activity) {
        lastBackgroundTime = System.currentTimeMillis();
        // Stops timed refreshes from firing while the app is in the background.
        cancelScheduledRefresh();
    }

    /**
     * Every scheduled refresh is message what 0 on this handler, which is exactly what
     * cancelScheduledRefresh removes.
     */
    private Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
            //应用处于前台时，定时进行刷新
            if (currentActivity != null && isForeground()) {
                EventBus.getDefault().post(new AutoRefreshEvent(false));
            }

            // Rescheduling after each message keeps the chain going. If no future moment remains,
            // nothing is queued until the next return to the foreground.
            scheduleNextRefresh();
        }
    };

    //取消已安排的定时刷新
    private void cancelScheduledRefresh() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
        }
    }

    private void onForeground(Activity activity) {
        // Must be set before checkRefreshOnForeground, because the background window ends at this
        // time.
        lastForegroundTime = System.currentTimeMillis();
        LogManager.getInstance().logError("BackgroundManager", "onForeground调用了,lastBackgroundTime=" + lastBackgroundTime + ",lastForegroundTime=" + lastForegroundTime);
        checkRefreshOnForeground(activity);
        scheduleNextRefresh();
    }

    public void scheduleNextRefresh() {
        // Cancelling first leaves at most one refresh message pending.
        cancelScheduledRefresh();
        Date currentDate = new Date();
        // Shifts the device time by syncTime seconds, so it is on the same scale as the configured
        // moments.
        currentDate.setTime(currentDate.getTime() + DynamicInitHandler.syncTime * 1000L);
        long currentTime = currentDate.getTime();
        List<Long> refreshTimes = computeRefreshTimes(currentDate);
        if (refreshTimes != null) {
            // The list is sorted in ascending order, so the first positive interval is the nearest
            // moment. For example, with a shifted time of 10:00 and moments at 12:00 today and
            // 09:30 tomorrow, the delay is 2 hours.
            for (int i = 0; i < refreshTimes.size(); i++) {
                long refreshTime = refreshTimes.get(i);
                long interval = refreshTime - currentTime;
                if (interval > 0 && refreshHandler != null) {
                    refreshHandler.sendEmptyMessageDelayed(0, interval);
                    return;
                }
            }
        }
    }

    private List<Long> computeRefreshTimes(Date currentDate) {
        List<Long> result = new ArrayList<Long>();
        long curentTime = currentDate.getTime();
        String[] timestamps = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getRefreshTimestamp();
        if (timestamps != null) {
            for (int i = 0; i < timestamps.length; i++) {
                String timeStampStr = timestamps[i];
                // Stored values are seconds and are multiplied into milliseconds. A result of 0,
                // or a moment not after the current time, is skipped.
                long timestamp = ToolsDefault.toLong(timeStampStr) * 1000;
                if (timestamp != 0 && timestamp > curentTime) {
                    result.add(timestamp);
                }
            }
        }

        String[] dayHours = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getRefreshDayHours();
        if (dayHours != null) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formatStrNow = sdf.format(currentDate);

            for (int i = 0; i < dayHours.length; i++) {
                String dayHourStr = dayHours[i];
                // Only entries shaped like "HH:mm", five characters with a colon such as "08:30",
                // are used.
                if (dayHourStr != null && dayHourStr.length() == 5 && dayHourStr.contains(":")) {
                    try {
                        // Drops the trailing "HH:mm" from the formatted current time, keeping the
                        // date and the space, then appends the entry. This gives today's
                        // occurrence of that hour and minute.
                        String formatStr = formatStrNow.substring(0, formatStrNow.length() - 5) + dayHourStr;
                        Date dayHourDate = sdf.parse(formatStr);
                        long timestamp = dayHourDate.getTime();
                        if (timestamp > curentTime) {
                            result.add(timestamp);
                        }
                        calendar.setTime(dayHourDate);
                        // Adds tomorrow's occurrence as well. With a time of 10:00 and the entry
                        // "09:30", today's 09:30 is past and skipped, while tomorrow's is kept.
                        // Calendar's default lenient mode rolls the date over the end of a month.
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                        long tomorrowTimestamp = calendar.getTime().getTime();
                        if (tomorrowTimestamp > curentTime) {
                            result.add(tomorrowTimestamp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Sorts the collected moments in ascending order for scheduleNextRefresh.
        Collections.sort(result, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareTimes((Long) o1, (Long) o2);
            }

            public int compareTimes(Long o1, Long o2) {
                return o1 <= o2 ? -1 : 1;
            }
        });
        return result;
    }

    private void checkRefreshOnForeground(Activity activity) {
        long interval = getRefreshInterval();
        // The syncTime terms cancel out, so this compares the time spent away with the interval.
        // For example, a setting of "600" gives 600000 ms, and 15 minutes away (900000 ms) is
        // enough to post a refresh.
        if (!isNeverBackgrounded() && interval > 0 && (lastForegroundTime + DynamicInitHandler.syncTime * 1000L) - (lastBackgroundTime + DynamicInitHandler.syncTime * 1000L) > interval) {
            EventBus.getDefault().post(new AutoRefreshEvent(true));
        } else if (!isNeverBackgrounded() && shouldRefreshNow()) {
            EventBus.getDefault().post(new AutoRefreshEvent(true));
        }
    }

    /**
     * Converts the stored seconds into milliseconds. A value of 0 or below turns off the interval
     * rule.
     */
    private long getRefreshInterval() {
        String refreshIntervalStr = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getBackgroundIntervalTime();
        long interval = ToolsDefault.toLong(refreshIntervalStr);
        return interval * 1000;
    }

    /**
     * Stops the first foreground of a fresh launch from posting a refresh.
     */
    private boolean isNeverBackgrounded() {
        return lastBackgroundTime == 0;
    }

    /**
     * Returns true at the first configured moment that lies strictly inside the last background
     * window.
     */
    private boolean shouldRefreshNow() {
        boolean result = false;
        String[] timestamps = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getRefreshTimestamp();
        if (timestamps != null) {
            for (int i = 0; i < timestamps.length; i++) {
                String timeStampStr = timestamps[i];
                long timestamp = ToolsDefault.toLong(timeStampStr) * 1000;
                if (isWithinBackgroundWindow(timestamp)) {
                    result = true;
                    return result;
                }
            }
        }

        String[] dayHours = HomePreferenceManager.getInstance(SelreLorApplication.getAppContext()).getRefreshDayHours();
        if (dayHours != null) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            // Shifted the same way as in scheduleNextRefresh, so today's date is taken from the
            // shifted clock.
            date.setTime(date.getTime() + DynamicInitHandler.syncTime * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formatStrNow = sdf.format(date);
            for (int i = 0; i < dayHours.length; i++) {
                String dayHourStr = dayHours[i];
                if (dayHourStr != null && dayHourStr.length() == 5 && dayHourStr.contains(":")) {
                    try {
                        String formatStr = formatStrNow.substring(0, formatStrNow.length() - 5) + dayHourStr;
                        date = sdf.parse(formatStr);
                        long timestamp = date.getTime();
                        if (isWithinBackgroundWindow(timestamp)) {
                            result = true;
                            return result;
                        }

                        calendar.setTime(date);
                        // Yesterday's occurrence covers a window that spans midnight. Away from
                        // 23:00 to 07:00 with the entry "23:30", today's 23:30 falls after the
                        // window, but yesterday's falls inside it.
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
                        long yesterdayTimestamp = calendar.getTime().getTime();
                        if (isWithinBackgroundWindow(yesterdayTimestamp)) {
                            result = true;
                            return result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    private boolean isWithinBackgroundWindow(long timestamp) {
        // Both bounds are shifted by syncTime and are exclusive, so a moment equal to either end
        // does not count.
        return (timestamp > (lastBackgroundTime + DynamicInitHandler.syncTime * 1000L) && (timestamp < (lastForegroundTime + DynamicInitHandler.syncTime * 1000L)));
    }

    public boolean isForeground() {
        // Relies on the count kept by the lifecycle callbacks, so it stays false until register
        // has been called and an activity has started.
        return appCount > 0;
    }

}
