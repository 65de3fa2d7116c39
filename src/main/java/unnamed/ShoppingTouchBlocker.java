/*
 * Touch listener that reports every touch as handled by returning true, so the view it is attached
 * to consumes all touch events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.ShoppingBaseActivity;

public class ShoppingTouchBlocker implements View.OnTouchListener {

	final ShoppingBaseActivity activity;

	public ShoppingTouchBlocker(ShoppingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
