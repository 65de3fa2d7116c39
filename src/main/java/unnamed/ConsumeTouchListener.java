/*
 * Touch listener that reports every event as handled, so the view it is set on consumes all
 * touches before its own touch handling runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.ActiveMobileActivity;

public class ConsumeTouchListener implements View.OnTouchListener {
    final ActiveMobileActivity activity;

    public ConsumeTouchListener(ActiveMobileActivity activeMobileActivity) {
        activity = activeMobileActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
