/*
 * Touch listener that consumes every touch event by returning true, so nothing is passed on from
 * the view it is set on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class SpecialTimeConsumeTouchListener implements View.OnTouchListener {
	final SpecialTimeSaleActivity activity;

	public SpecialTimeConsumeTouchListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
