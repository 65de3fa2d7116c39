// Stand-in for TouchButton (net.angrycode.library): a button that reports being held down and released.
package net.angrycode.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class TouchButton extends Button {

    private a_2 listener;

    public TouchButton(Context context) {
        super(context);
    }

    public TouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHoldListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onHold(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onHold(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /** Told when the button is pressed (true) and released (false). */
    public interface a_2 {
        void onHold(boolean isDown);
    }
}
