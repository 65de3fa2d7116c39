/*
 * Touch listener that keeps the activity reference but returns false for every event, leaving the
 * touch to other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorMallActivity;

public class MallNoopTouchListener implements View.OnTouchListener {

    public MallNoopTouchListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
