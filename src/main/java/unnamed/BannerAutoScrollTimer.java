/*
 * CountDownTimer that moves the mall's focus banner one position per tick and redraws its
 * indicator bitmap. onFinish does nothing, so the scrolling simply stops when the timer runs out.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jm.android.selrelor.SelreLorMallActivity;

/**
 * Advances the focus banner on every tick, wrapping back to the first item.
 */
public class BannerAutoScrollTimer extends CountDownTimer {

    public BannerAutoScrollTimer(SelreLorMallActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Skipped while the focus list is null or empty, which also keeps the modulo below from
        // dividing by zero.
        if (SelreLorMallActivity.getFocusList(activity) != null && SelreLorMallActivity.getFocusList(activity).size() != 0) {
            SelreLorMallActivity.getFocusGallery(activity).setSelection(SelreLorMallActivity.getFocusIndex(activity) % (SelreLorMallActivity.getFocusList(activity).size()));
            SelreLorMallActivity.getFocusImage(activity).setImageBitmap(activity.createIndicatorBitmap(SelreLorMallActivity.getFocusList(activity).size(),
                    SelreLorMallActivity.getFocusIndex(activity) % (SelreLorMallActivity.getFocusList(activity).size())));
            // Example with 3 items: the index goes 0, 1, 2 and then resets to 0, so the shared
            // focus index stays within the list.
            if (SelreLorMallActivity.getFocusIndex(activity) < SelreLorMallActivity.getFocusList(activity).size() - 1)
                SelreLorMallActivity.getAndIncrementFocusIndex(activity);
            else
                SelreLorMallActivity.setFocusIndex(activity, 0);
        }
    }


}
