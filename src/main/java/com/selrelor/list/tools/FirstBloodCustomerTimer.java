/*
 * Counts down and, on each tick, writes the remaining milliseconds into the given TextView as
 * styled text built by TimeFormatUtils in the ls_333333 color. The status value picks the format,
 * and onFinish does nothing, so the text from the last tick stays on screen.
 */
package com.selrelor.list.tools;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.tools.TimeFormatUtils;
import com.selrelor.list.R;

/**
 *  倒计时显示计时器
 */
public class FirstBloodCustomerTimer extends CountDownTimer {
    private boolean isCallback;
    private TextView showTimeText;
    private int status = 0;//0 使用默认倒计时格式，其他值使用带 true 参数的格式

    public FirstBloodCustomerTimer(long millisInFuture, long countDownInterval, int status, TextView showTimeText) {
        super(millisInFuture, countDownInterval);
        this.isCallback = false;
        this.status = status;
        this.showTimeText = showTimeText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // isCallback latches to true on the first tick with under 900 ms left and is never set
        // back to false in this class.
        if ((millisUntilFinished < 900) && (!isCallback)) {
            isCallback = true;
        }
        // A status of 0 uses the default countdown format; any other value, negative ones
        // included, calls the overload that takes the extra true argument.
        if (status == 0) {
            SpannableStringBuilder ssb = TimeFormatUtils.formatCountDown(BaseApplication.getAppContext(), millisUntilFinished, R.color.ls_333333);
            showTimeText.setText(ssb);
        } else {
            SpannableStringBuilder ssb = TimeFormatUtils.formatCountDown(BaseApplication.getAppContext(), millisUntilFinished, R.color.ls_333333,true);
            showTimeText.setText(ssb);
        }
    }

    @Override
    public void onFinish() {

    }
}
