/*
 * CountDownTimer that moves the bottom gallery one item per tick, using the activity's tabIndex as
 * the position; onFinish is empty.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jm.android.selrelor.SelreLorMallActivity;

/**
 * Advances the bottom gallery on every tick.
 */
public class MetroAutoScrollTimer extends CountDownTimer {


    public MetroAutoScrollTimer(SelreLorMallActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (SelreLorMallActivity.getBottomRecommendList(activity) != null && SelreLorMallActivity.getBottomRecommendList(activity).size() != 0) {
            // The selection uses tabIndex before it is advanced, so with 4 items it cycles 0, 1,
            // 2, 3, 0; a null or empty list skips the tick.
            SelreLorMallActivity.getBottomGallery(activity).setSelection(activity.tabIndex);
            if (activity.tabIndex < SelreLorMallActivity.getBottomRecommendList(activity).size() - 1) {
                activity.tabIndex++;
            } else {
                activity.tabIndex = 0;
            }
        }
    }

}
