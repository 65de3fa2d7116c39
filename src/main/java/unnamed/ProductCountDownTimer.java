/*
 * Counts down to a deal's start or end on ProductDetailsActivity and writes the remaining time
 * into showTimeText on every tick. type 0 counts to the start and shows days, hours and minutes;
 * any other type counts to the end and adds seconds. When time runs out, the activity's timer is
 * cancelled and cleared, timeOver is set, and requestData reloads the product.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.TimeTools;

public class ProductCountDownTimer extends CountDownTimer{

    final ProductDetailsActivity activity;
    private int type;
    private String text;
    private long startTime;
    private long endTime;

    /**
     * millisInFuture and countDownInterval go straight to CountDownTimer, so 90000 and 1000 give
     * about 90 ticks a second apart before onFinish.
     */
    public ProductCountDownTimer(ProductDetailsActivity activity, long millisInFuture, long countDownInterval, int type, String text, long startTime) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.type = type;
        this.text = text;
        this.startTime = startTime;
    }

    public ProductCountDownTimer(ProductDetailsActivity activity, long millisInFuture, long countDownInterval, int type, String text, long startTime, long endTime) {
        this(activity, millisInFuture, countDownInterval, type, text, startTime);
        this.endTime = endTime;
    }

    @Override
    public void onFinish() {
        if (type == 0) {
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            // Only the start countdown sets statusCode 1 and calls releaseTime before the reload.
            activity.statusCode = 1;
            activity.releaseTime();
            activity.timeOver = true;
            activity.requestData();
        } else {
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            activity.timeOver = true;
            activity.requestData();
        }
    }

    @Override
    public void onTick(long timeInMillis) {
        if (type == 0) {
            activity.showTimeText.setText(TimeTools.getNotStartTimeDHM(activity.mContext, timeInMillis));
        } else {
            activity.showTimeText.setText(TimeTools.getNotEndTimeDHMS(activity.mContext, timeInMillis));
        }
    }
}
