/*
 * Shows a remaining time as hours, minutes and seconds, driven by handler messages with code 999
 * that carry the remaining seconds. setCardBean must run before startCountdown, which derives
 * those seconds from the bean and the device clock; the handler calls back through
 * updateCountdownViews. Detaching from the window stops a running countdown and the next attach
 * restarts it.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.tools.AlarmTimeUtils;

public class TimeLimitCountdown extends LinearLayout {

    private Context context;

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    Handler countdownHandler = new TimeLimitHandler(this);

    private long totalTime;
    private long syncTime;
    private long serverOffset;

    /**
     * Set on detach when a countdown message was pending, so that attach knows to restart.
     */
    private boolean resumeOnAttach;

    // lets the countdown handler refresh the views
    static boolean updateCountdownViews(TimeLimitCountdown countdown, int remainingSeconds) {
        // True means the time has run out, as decided by updateViews.
        return countdown.updateViews(remainingSeconds);
    }

    public TimeLimitCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public TimeLimitCountdown(Context context) {
        super(context);
        initView(context);
    }

    public TimeLimitCountdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context.getApplicationContext();

        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        View staggeredListItem = LayoutInflater.from(this.context).inflate(R.layout.time_limit_countdown_layout, this, true);
        hourView = (TextView) staggeredListItem.findViewById(R.id.time_limt_hour);
        minuteView = (TextView) staggeredListItem.findViewById(R.id.time_limt_minute);
        secondView = (TextView) staggeredListItem.findViewById(R.id.time_limt_second);
    }

    public void setCardBean(HomeTimeLimitCardBean homeTimeLimitCardBean) {
        if (homeTimeLimitCardBean != null) {
            // Server time is turned from milliseconds into seconds; start and end times are kept
            // as they come. A null bean leaves the earlier values in place.
            syncTime = homeTimeLimitCardBean.serverTime / 1000L;
            totalTime = homeTimeLimitCardBean.startTime;
            serverOffset = homeTimeLimitCardBean.endTime;
        }
    }

    //开始倒计时
    public void startCountdown(){
        // Removing any pending message first keeps at most one 999 message queued; the seconds
        // travel boxed in the message object.
        stopCountdown();
        countdownHandler.obtainMessage(999, computeRemainingSeconds()).sendToTarget();
    }

    //停止倒计时
    public void stopCountdown(){
        if (countdownHandler.hasMessages(999)) {
            countdownHandler.removeMessages(999);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeOnAttach = countdownHandler.hasMessages(999);
        stopCountdown();
        super.onDetachedFromWindow();
    }

    private int computeRemainingSeconds() {
        long lastSeconds = System.currentTimeMillis()/1000L - syncTime;
        // Seconds elapsed on the device clock since the server time are subtracted. Example:
        // totalTime 5000, serverOffset 1000 and 100 elapsed seconds give 3900, which is 1 hour, 5
        // minutes and 0 seconds.
        long remainingSeconds = totalTime - serverOffset - lastSeconds;
        return (int) remainingSeconds;
    }

    boolean updateViews(int remainingSeconds){
        // Splits the seconds into units: 3725 gives 1 hour, 2 minutes and 5 seconds.
        int hour = remainingSeconds / 3600;
        int minutes = (remainingSeconds % 3600) / 60;
        int second = (remainingSeconds % 3600) % 60;


        hourView.setText(AlarmTimeUtils.formatTimeUnit(hour));
        minuteView.setText(AlarmTimeUtils.formatTimeUnit(minutes));
        secondView.setText(AlarmTimeUtils.formatTimeUnit(second));
        // True when no unit is positive; a remaining -5 gives 0, 0 and -5, and so returns true.
        return !(hour >0 || minutes > 0 || second > 0);
    }


}
