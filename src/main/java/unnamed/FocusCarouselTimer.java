/*
 * Countdown timer driving the focus-image carousel: each tick posts a CarouselAdvanceTask to
 * mSpecialTimeHandler, so the gallery update runs on that handler's thread instead of inside the
 * timer callback.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class FocusCarouselTimer extends CountDownTimer {
    final SpecialTimeSaleActivity activity;

    public FocusCarouselTimer(SpecialTimeSaleActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.mSpecialTimeHandler.post(new CarouselAdvanceTask(this));
    }
}
