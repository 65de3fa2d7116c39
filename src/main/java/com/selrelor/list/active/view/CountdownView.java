/*
 * Builds and drives the day, hour, minute and second countdown overlay used by hot areas. The
 * constructor inflates the layout and creates a main-looper Handler. initData stores the options,
 * sizes and colors the digits and units, paints an initial value, and registers with
 * SpecialCountdownHandler; its per-second and per-millisecond callbacks are posted to that Handler
 * and end in notifyRefreshTime. notifyRefreshTime turns a server time string into the remaining
 * time, then splits it into fields. initData must run before any refresh, because
 * notifyRefreshTime and setRightMargin read countdownOptions directly.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.selrelor.list.R;
import com.selrelor.list.active.model.CountdownOptions;
import com.selrelor.list.active.util.SpecialCountdownHandler;

public class CountdownView implements SpecialCountdownHandler.TimerListener {

    private Handler timeHandler;

    private CountdownTextView tv_day;
    private CountdownTextView tv_day_unit;
    private CountdownTextView tv_hour;
    private CountdownTextView tv_hour_unit;
    private CountdownTextView tv_minute;
    private CountdownTextView tv_minute_unit;
    private CountdownTextView tv_second;
    private CountdownTextView tv_second_unit;

    /**
     * At field initialization the views are still null, so these arrays hold nulls until the
     * constructor rebuilds them after the lookups.
     */
    private CountdownTextView[] timeTextViews = new CountdownTextView[]{tv_day, tv_hour, tv_minute, tv_second};
    private CountdownTextView[] unitTextViews = new CountdownTextView[]{tv_day_unit, tv_hour_unit, tv_minute_unit, tv_second_unit};
    private View countdownView;

    private CountdownOptions countdownOptions;

    private float scale; // 画布缩放比例
    private String areaId = "-999";

    public CountdownView(Context context, String areaId, float scale) {
        this.areaId = areaId;
        this.scale = scale;
        countdownView = LayoutInflater.from(context).inflate(R.layout.ls_layout_countdown, null);
        tv_day = (CountdownTextView) countdownView.findViewById(R.id.tv_day);
        tv_day_unit = (CountdownTextView) countdownView.findViewById(R.id.tv_day_unit);
        tv_hour = (CountdownTextView) countdownView.findViewById(R.id.tv_hour);
        tv_hour_unit = (CountdownTextView) countdownView.findViewById(R.id.tv_hour_unit);
        tv_minute = (CountdownTextView) countdownView.findViewById(R.id.tv_minute);
        tv_minute_unit = (CountdownTextView) countdownView.findViewById(R.id.tv_minute_unit);
        tv_second = (CountdownTextView) countdownView.findViewById(R.id.tv_second);
        tv_second_unit = (CountdownTextView) countdownView.findViewById(R.id.tv_second_unit);

        timeTextViews = new CountdownTextView[]{tv_day, tv_hour, tv_minute, tv_second};
        unitTextViews = new CountdownTextView[]{tv_day_unit, tv_hour_unit, tv_minute_unit, tv_second_unit};
        // Callbacks are marshalled onto the main looper so text changes happen on the UI thread.
        // Message what 0 carries a per-second string and what 1 a per-millisecond one.
        timeHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                String timeString = "";
                // Millisecond ticks are dropped unless the options enable milliseconds, and with
                // no options only per-second ticks get through. An empty string is ignored.
                if (countdownOptions != null && countdownOptions.countdown_set_millisecond == 1 && msg.what == 1) {
                    timeString = (String) msg.obj;
                } else if (msg.what == 0) {
                    timeString = (String) msg.obj;
                }
                if (!TextUtils.isEmpty(timeString)) {
                    notifyRefreshTime(timeString);
                }

            }
        };
    }

    public View getCountdownView() {
        return countdownView;
    }

    public void initData(CountdownOptions options, int hotWindowWidth) {
        this.countdownOptions = options;

        // Scales option font sizes from the hot window's width to the screen width. For example, a
        // screen of 1080 and a window of 750 give 1.44, so size 30 becomes 43 px after truncation.
        float ratio = ScreenUtils.getScreenWidth(countdownView.getContext()) * 1.0f / hotWindowWidth * 1.0f;
        int timeFontSize = (int) (options.countdown_fontsize * ratio);
        int unitFontSize = (int) (options.countdown_unit_fontsize * ratio);

        // Paints the current value at once rather than waiting for the first tick, then subscribes
        // for later ticks.
        notifyRefreshTime(SpecialCountdownHandler.getServerTimestampStr(countdownView.getContext(), options.countdown_set_millisecond));
        SpecialCountdownHandler.register(countdownView.getContext(), this);

        // 时间字体大小、间距、颜色
        for (int i = 0; i < timeTextViews.length; i++) {
            // A hidden day is set INVISIBLE, which keeps its layout space, and its text is
            // cleared.
            if (timeTextViews[i].getId() == R.id.tv_day && options.countdown_set_day == 0) { // 不显示天数
                timeTextViews[i].setText("");
                timeTextViews[i].setVisibility(View.INVISIBLE);
            } else {
                timeTextViews[i].setVisibility(View.VISIBLE);
            }
            timeTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
            if (options.countdown_weight == 1) {
                TextPaint tp = timeTextViews[i].getPaint();
                tp.setFakeBoldText(true);
            }
            timeTextViews[i].setTextColor(Color.parseColor(options.countdown_color));

            // Spacing goes on the digits only when units are hidden with value 0, and never on the
            // last digit. setRightMargin also skips the invisible day.
            if (options.countdown_unit_visible == 0) { // 不显示单位的话，要加间距
                if (i != timeTextViews.length - 1) {
                    setRightMargin(timeTextViews[i]);
                }
            }
        }

        // 单位字体大小、间距、颜色
        for (int i = 0; i < unitTextViews.length; i++) {
            // Any value other than 1 hides the units, but only 0 added digit spacing above, so
            // other values hide units with no spacing at all.
            if (options.countdown_unit_visible != 1) { // 不显示单位
                unitTextViews[i].setText("");
                unitTextViews[i].setVisibility(View.INVISIBLE);
            } else {
                unitTextViews[i].setVisibility(View.VISIBLE);

                if (unitTextViews[i].getId() == R.id.tv_day_unit && options.countdown_set_day == 0) { // 不显示天数
                    unitTextViews[i].setText("");
                    unitTextViews[i].setVisibility(View.INVISIBLE);
                } else {
                    unitTextViews[i].setVisibility(View.VISIBLE);
                }

                // 显示单位
                unitTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, unitFontSize);
                // With units shown, spacing sits after each unit except the seconds unit; the
                // invisible day unit gets none.
                if (i != unitTextViews.length - 1) {
                    setRightMargin(unitTextViews[i]);
                }
                if (options.countdown_unit_weight == 1) {
                    TextPaint tp = unitTextViews[i].getPaint();
                    tp.setFakeBoldText(true);
                }
                unitTextViews[i].setTextColor(Color.parseColor(options.countdown_unit_color));
            }

        }
    }

    // 给可见的控件加右间距
    private void setRightMargin(TextView tv) {
        // Only visible views get a margin, computed as spacing divided by canvas scale; for
        // example, 20 / 2 gives 10 px. The cast requires each view's parent in the inflated layout
        // to be a RelativeLayout.
        if (tv.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.rightMargin = (int) (countdownOptions.countdown_spacing / scale);
            tv.setLayoutParams(layoutParams);
        }
    }

    /**
     * 计算剩余的倒计时毫秒数
     */
    private long calcCountDownTime(long serverTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - SpecialCountdownHandler.getReceiveDataTime(countdownView.getContext());
        // Remaining ms is the end time minus the server time minus the local time since the data
        // arrived. For example, end 1,000,000, server 900,000 and 5,000 elapsed give 95,000.
        long diffTime = endTime - serverTime - timeDiff;

        return diffTime;
    }

    /**
     * 刷新界面倒计时的数据
     */
    public void notifyRefreshTime(String serverTime) {

        if (!TextUtils.isEmpty(serverTime)) {
            // Dots are removed so a dotted string parses as one integer; for example, "12.345"
            // becomes 12345.
            serverTime = serverTime.replace(".", "");
            // The end time is in seconds and is turned into milliseconds.
            long endTime = countdownOptions.countdown_end_time * 1000l;
            long serverTimes = StringUtils.toLong(serverTime);
            long diffTime = calcCountDownTime(serverTimes, endTime);
            // A past end time shows all zeros instead of negative fields.
            if (diffTime < 0) {
                diffTime = 0;
            }

            // Each field subtracts the larger units. For example, 90,061,500 ms gives 1 day, 1
            // hour, 1 minute, 1 second and 5, since the last field counts tenths of a second (500
            // / 100).
            long days = diffTime / (1000 * 60 * 60 * 24);
            long hours = diffTime / (1000 * 60 * 60) - (24 * days);
            long minutes = diffTime / (1000 * 60) - (24 * days * 60) - (60 * hours);
            long seconds = diffTime / 1000 - (24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);
            long milliseconds = (diffTime - (24 * days * 60 * 60 * 1000) - (60 * hours * 60 * 1000) - (60 * minutes * 1000) - (1000 * seconds)) / 100;

            if (countdownOptions.countdown_set_day == 0) { // 不显示天数
                // Without a day field the days fold into hours, so 1 day and 1 hour shows 25.
                hours = hours + 24 * days;
            } else {
                // Values 0 to 9 get a leading zero and larger values print as they are, so days or
                // folded hours can exceed two digits.
                if (days > 9)
                    tv_day.setText(days + "");
                else
                    tv_day.setText("0" + days);
            }

            if (hours > 9)
                tv_hour.setText(hours + "");
            else
                tv_hour.setText("0" + hours);

            if (minutes > 9)
                tv_minute.setText(minutes + "");
            else
                tv_minute.setText("0" + minutes);

            String sec;
            if (seconds > 9)
                sec = seconds + "";
            else
                sec = "0" + seconds;
            // The fraction is the single tenths digit, so the text reads like 07.3.
            if (countdownOptions.countdown_set_millisecond == 1) { // 含有毫秒
                sec = sec + "." + milliseconds;
            }
            tv_second.setText(sec);
        }

    }

    @Override
    public void refreshBySecond(String timeString) {
        // Tag 0 marks a per-second tick for the main-looper handler.
        timeHandler.obtainMessage(0, timeString).sendToTarget();
    }

    @Override
    public void refreshByMilliSecond(String timeString) {
        // Tag 1 marks a millisecond tick, which is shown only when milliseconds are enabled.
        timeHandler.obtainMessage(1, timeString).sendToTarget();
    }
}
