/*
 * Touch listener for the mall screen that returns false on every event, so it never consumes a
 * touch and other handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.SelreLorMallActivity;

public class MallGridTouchListener implements View.OnTouchListener {
        public MallGridTouchListener(SelreLorMallActivity activity) {
            this.activity = activity;
        }

        final SelreLorMallActivity activity;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
