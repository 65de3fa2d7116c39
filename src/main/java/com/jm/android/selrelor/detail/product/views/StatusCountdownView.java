/*
 * Shows a countdown as day, hour, minute and second text views with separators, driven by a
 * Handler that reschedules itself. setTime loads a duration in seconds, start draws it and queues
 * message 0, and each message redraws, queues the next and subtracts tickIntervalMillis from
 * remainingMillis until the value goes negative, when the registered DismissCallback fires. The
 * XML style attribute (1, 2 or 3), read in the constructor, picks the layout, the text styling,
 * the tick interval and which fields are shown. Detaching from a window pauses pending ticks and
 * attaching again resumes them.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;
import com.jm.android.jumeisdk.LogManager;

public class StatusCountdownView extends LinearLayout {

    /**
     * Bound by StatusCountdownView_ViewBinding in the two-argument constructor; separate0 to
     * separate2 follow the day, hour and minute numbers, separate3 the seconds, and beforeText is
     * an optional leading label.
     */
    @BindView(R.id.ct_text)             TextView beforeText;
    @BindView(R.id.ct_day)              TextView dayView;
    @BindView(R.id.ct_separate_0)       TextView separate0;
    @BindView(R.id.ct_hour)             TextView hourView;
    @BindView(R.id.ct_separate_1)       TextView separate1;
    @BindView(R.id.ct_minute)           TextView minuteView;
    @BindView(R.id.ct_separate_2)       TextView separate2;
    @BindView(R.id.ct_ms)               TextView msView;
    @BindView(R.id.ct_separate_3)       TextView separate3;

    /**
     * Set only by the two-argument constructor; used for resources and string formats.
     */
    private Context context;

    /**
     * Countdown left in milliseconds, set from seconds by setTime and lowered by
     * tickIntervalMillis after each tick. A value of exactly 0 is still drawn; only a negative
     * value ends the countdown.
     */
    long remainingMillis = 0;
    /**
     * Delay between ticks and also the amount subtracted per tick: 100 for styles 1 and 2, 1000
     * for style 3.
     */
    long tickIntervalMillis = 100;
    /**
     * Style value from the XML attribute; drawing branches on it throughout, and a value other
     * than 1, 2 or 3 keeps the defaults without extra styling.
     */
    private int countdownStyle;
    DismissCallback countdownListener;
    /**
     * Set on detach when a tick was pending, so that attaching again resumes the countdown.
     */
    private boolean resumeOnAttach;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the view; only message 0 is acted on.
     */
    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Redraw happens before the decrement, so each tick shows the value left by the
                // previous one. With 250 ms left at interval 100: start draws 250, ticks draw 250,
                // 150 and 50 while remainingMillis falls to -50, and the next tick dismisses.
                if (remainingMillis >= 0) {
                    updateTimeViews();
                    tickHandler.sendEmptyMessageDelayed(0, tickIntervalMillis);
                    remainingMillis -= tickIntervalMillis;
                } else {
                    // No further message is queued in this branch, so ticking ends either way; the
                    // listener check only decides whether stop and onDismiss run.
                    if (countdownListener != null) {
                        stop();
                        countdownListener.onDismiss();
                    }
                }
            }
        }
    };

    public StatusCountdownView(Context context) {
        super(context);
    }

    public StatusCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // attrs
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusCountdownView);
        // Reads index 0 of the StatusCountdownView styleable with 1 as the default, so a view
        // without the attribute gets style 1.
        int style = typedArray.getInt(0, 1);
        typedArray.recycle();

        // init ui.
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View rootView;
        // Style 3 gets its own layout, and its look comes from that layout, since applyStyle only
        // sets its interval.
        if (style == 3) {
            rootView = inflater.inflate(R.layout.status_countdown_view_red, this);
        } else {
            rootView = inflater.inflate(R.layout.status_countdown_view, this);
        }
        ButterKnife.bind(this, rootView);


        // Must run after binding because it writes to the bound views.
        applyStyle(style);
    }

    private void applyStyle(int style) {
        countdownStyle = style;

        // Style 1 draws dark numbers on a background shape with padding, uses the first set of
        // separator strings and hides beforeText; style 2 uses larger grey text, colon separators
        // and hides separate3.
        if (style == 1) {
            tickIntervalMillis = 100;
            applyMainTextStyle(10f, R.color.cor_3a3a3a);
            setBackgroundRes(R.drawable.shape_countdown_bg);
            applySeparateTextStyle(10f, R.color.white);
            setSeparateText("天", "时", "分", "秒");
            applyPadding();
        } else if (style == 2) {
            tickIntervalMillis = 100;
            applyMainTextStyle(13f, R.color.cor_666666);
            applySeparateTextStyle(13f, R.color.cor_666666);
            setSeparateText("天", ":", ":", ":");
        } else if (style == 3) {
            tickIntervalMillis = 1000;
        }
    }

    /**
     * beforeText and separate3 are used alternately, so setting a leading text hides the trailing
     * separator. Null or empty input changes nothing.
     */
    public void setBeforeText(String strBeforeText) {
        if (!TextUtils.isEmpty(strBeforeText)) {
            separate3.setVisibility(View.GONE);
            beforeText.setVisibility(View.VISIBLE);
            beforeText.setText(strBeforeText);
        }
    }

    /**
     * Mirror of setBeforeText: shows the text in separate3 and hides beforeText; null or empty
     * input changes nothing.
     */
    public void setAfterText(String strAfterText){
        if(!TextUtils.isEmpty(strAfterText)){
            beforeText.setVisibility(View.GONE);
            separate3.setVisibility(View.VISIBLE);
            separate3.setText(strAfterText);
        }
    }

    /**
     * Style 1 only: 2dp padding on every side of each number, a 4dp right margin after numbers and
     * 6dp after separators.
     */
    private void applyPadding() {
        int spaceHori = ScreenUtils.dpToPx(2);
        int spaceVert = ScreenUtils.dpToPx(2);

        setMargins(dayView, 0, 4);
        dayView.setPadding(spaceHori, spaceVert, spaceHori, spaceVert);
        setMargins(separate0, 0, 6);
        setMargins(hourView, 0, 4);
        hourView.setPadding(spaceHori, spaceVert, spaceHori, spaceVert);
        setMargins(separate1, 0, 6);
        setMargins(minuteView, 0, 4);
        minuteView.setPadding(spaceHori, spaceVert, spaceHori, spaceVert);
        setMargins(separate2, 0, 6);
        setMargins(msView, 0, 4);
        msView.setPadding(spaceHori, spaceVert, spaceHori, spaceVert);
    }

    private void setBackgroundRes(int resId) {
        dayView.setBackgroundResource(resId);
        hourView.setBackgroundResource(resId);
        minuteView.setBackgroundResource(resId);
        msView.setBackgroundResource(resId);
    }

    private void applyMainTextStyle(float textSize, int textColor) {
        dayView.setTextSize(textSize);
        hourView.setTextSize(textSize);
        minuteView.setTextSize(textSize);
        msView.setTextSize(textSize);

        dayView.setTextColor(context.getResources().getColor(textColor));
        hourView.setTextColor(context.getResources().getColor(textColor));
        minuteView.setTextColor(context.getResources().getColor(textColor));
        msView.setTextColor(context.getResources().getColor(textColor));
    }

    /**
     * Also decides beforeText: hidden in style 1, otherwise shown with the separator size and
     * colour.
     */
    private void applySeparateTextStyle(float textSize, int textColor) {
        separate0.setTextSize(textSize);
        separate1.setTextSize(textSize);
        separate2.setTextSize(textSize);
        separate3.setTextSize(textSize);
        separate0.setTextColor(context.getResources().getColor(textColor));
        separate1.setTextColor(context.getResources().getColor(textColor));
        separate2.setTextColor(context.getResources().getColor(textColor));
        separate3.setTextColor(context.getResources().getColor(textColor));

        if (countdownStyle == 1) {
            beforeText.setVisibility(View.GONE);
        } else {
            beforeText.setVisibility(View.VISIBLE);
            beforeText.setTextSize(textSize);
            beforeText.setTextColor(context.getResources().getColor(textColor));
        }
    }

    /**
     * separate3 is hidden in style 2, so sSecond is ignored there; in other styles it overwrites
     * anything set through setAfterText.
     */
    public void setSeparateText(String sDay, String sHour, String sMinute, String sSecond) {
        separate0.setText(sDay);
        separate1.setText(sHour);
        separate2.setText(sMinute);

        if (countdownStyle == 2) {
            separate3.setVisibility(View.GONE);
        } else {
            separate3.setVisibility(View.VISIBLE);
            separate3.setText(sSecond);
        }
    }

    /**
     * l and r are in dp, and top and bottom margins are reset to 0. The cast requires the child's
     * params to be LinearLayout.LayoutParams.
     */
    private void setMargins(View v, int l, int r) {
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.setMargins(ScreenUtils.dpToPx(l), 0, ScreenUtils.dpToPx(r), 0);
        v.setLayoutParams(params);
    }

    /**
     * Splits remainingMillis into fields: 90,061,500 ms gives day 1, hour 1, minute 1 and seconds
     * 1.5, the seconds keeping their fraction.
     */
    void updateTimeViews() {
        long mHour = (remainingMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        long mDay = remainingMillis / (24 * 60 * 60 * 1000);
        float mMS = (remainingMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000)) / 1000f;
        String hour = String.format(context.getString(R.string.str_metro_time_format), mHour);
        hourView.setText(hour);
        // Style 1 with days shows day and fractional minutes and hides seconds; any style without
        // days shows minutes and seconds and hides days; styles 2 and 3 with days show all four.
        // The hour view is written in every case.
        if (countdownStyle == 1) {
            if (mDay > 0) {
                updateDayMinute(mDay);
            } else {
                updateMinuteMs(mMS);
            }
        } else {
            if (mDay > 0) {
                updateDayMinuteMs(mDay, mMS);
            } else {
                updateMinuteMs(mMS);
            }
        }
    }

    private void updateDayMinuteMs(long mDay, float mMS) {
        if (dayView.getVisibility() == GONE) {
            dayView.setVisibility(VISIBLE);
            separate0.setVisibility(VISIBLE);
        }
        String day;
        // Style 3 prints the raw day count and truncates seconds to whole numbers; other styles
        // use the format resources.
        if(countdownStyle == 3){
            day = String.valueOf(mDay);
        }else{
            day = String.format(context.getString(R.string.str_metro_time_format), mDay);
        }
        dayView.setText(day);

        long mMinute = (remainingMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
        String minute = String.format(context.getString(R.string.str_metro_time_format), mMinute);
        minuteView.setText(minute);

        // Seconds are shown again here in case updateDayMinute hid them earlier.
        if (msView.getVisibility() == GONE) {
            msView.setVisibility(VISIBLE);
            separate3.setVisibility(VISIBLE);
        }
        String ms;
        if(countdownStyle == 3){
            ms = String.format(context.getString(R.string.str_deal_time_format), (int) mMS);
        }else{
            ms = String.format(context.getString(R.string.str_ct_time_format), mMS);
        }
        msView.setText(ms);
    }

    private void updateDayMinute(long mDay) {
        if (dayView.getVisibility() == GONE) {
            dayView.setVisibility(VISIBLE);
            separate0.setVisibility(VISIBLE);
        }
        // Minutes here are fractional: 61,500 ms past the hour gives 1.025 minutes, so seconds
        // appear as the fraction, and a 0 is prefixed below 10.
        float mMinute = (remainingMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000f));
        String minute = String.format(context.getString(R.string.str_ct_time_format), mMinute);
        if (mMinute < 10) {
            minute = "0" + minute;
        }
        minuteView.setText(minute);
        String day = String.format(context.getString(R.string.str_metro_time_format), mDay);
        dayView.setText(day);
        // Hiding seconds also removes separate2's trailing margin; the visibility check makes this
        // run once per transition.
        if (msView.getVisibility() == VISIBLE) {
            msView.setVisibility(GONE);
            separate3.setVisibility(GONE);
            setMargins(separate2, 0, 0);
        }
    }

    private void updateMinuteMs(float mMS) {
        if (msView.getVisibility() == GONE) {
            msView.setVisibility(VISIBLE);
            separate3.setVisibility(VISIBLE);
        }
        long mMinute = (remainingMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
        String minute = String.format(context.getString(R.string.str_metro_time_format), mMinute);
        minuteView.setText(minute);
        String ms;
        if (countdownStyle == 3) {
            ms = String.format(context.getString(R.string.str_deal_time_format), (int) mMS);
        } else {
            ms = String.format(context.getString(R.string.str_ct_time_format), mMS);
        }
        msView.setText(ms);
        // Reverse transition: days are hidden and separate2's 6dp right margin is restored.
        if (dayView.getVisibility() == VISIBLE) {
            dayView.setVisibility(GONE);
            separate0.setVisibility(GONE);
            setMargins(separate2, 0, 6);
        }
    }

    /**
     * time is in seconds, so 90 becomes 90,000 ms. It neither starts nor redraws; call start
     * afterwards.
     */
    public void setTime(long time) {
        LogManager.getInstance().logWarn("StatusCountdownView", "setTime() time = " + time);
        this.remainingMillis = time * 1000;
    }

    /**
     * For positive time, queued ticks are cleared first, so repeated start calls never double the
     * rate, then it draws and schedules. Exactly zero draws once without ticking or dismissing;
     * negative time does nothing.
     */
    public void start() {
        if (remainingMillis > 0) {
            stop();
            updateTimeViews();
            tickHandler.sendEmptyMessageDelayed(0, tickIntervalMillis);
        } else if (remainingMillis == 0) {
            updateTimeViews();
        }
    }

    /**
     * Only removes queued ticks; remainingMillis is kept, so start continues from where it
     * stopped.
     */
    public void stop() {
        if (tickHandler != null && tickHandler.hasMessages(0)) {
            tickHandler.removeMessages(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes with a delayed tick instead of redrawing at once; the time spent detached is not
        // subtracted.
        if (resumeOnAttach) {
            resumeOnAttach = false;
            tickHandler.sendEmptyMessageDelayed(0, tickIntervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before stop clears the queue, which would otherwise always make it false.
        resumeOnAttach = tickHandler.hasMessages(0);
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Estimates pixel width from text widths: day and seconds when visible, hour and minute
     * always, three times the first separator's width, plus a fixed 42dp.
     */
    public float getTotalWidth() {
        float width = 0;

        if (dayView.getVisibility() == View.VISIBLE) {
            width += dayView.getPaint().measureText(dayView.getText().toString());
        }
        width += separate0.getPaint().measureText(separate0.getText().toString()) * 3;
        width += hourView.getPaint().measureText(hourView.getText().toString());
        width += minuteView.getPaint().measureText(minuteView.getText().toString());
        if (msView.getVisibility() == View.VISIBLE) {
            width += msView.getPaint().measureText(msView.getText().toString());
        }
        width += ScreenUtils.dpToPx(42);
        return width;
    }

    /**
     * The listener both receives onDismiss and gates the stop call when the countdown goes
     * negative.
     */
    public void setOnCountdownListenr(DismissCallback countdownListener) {
        this.countdownListener = countdownListener;
    }
}
