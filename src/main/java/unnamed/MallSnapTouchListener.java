/*
 * On each touch it asks the brand scroll layout to snap to its destination page, then returns
 * false so the event still reaches other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorMallActivity;

/**
 * snapToDestination for the brand scroll layout
 */
public class MallSnapTouchListener implements View.OnTouchListener {

    public MallSnapTouchListener(SelreLorMallActivity activity) {
        this.activity = activity;
    }

    final SelreLorMallActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SelreLorMallActivity.getBrandScrollLayout(activity).snapToDestination();
        return false;
    }
}
