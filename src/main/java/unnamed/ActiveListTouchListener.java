/*
 * Swallows all touches on its view: onTouch returns true for every event, so the view's own touch
 * handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.ActiveListActivity;

public class ActiveListTouchListener implements View.OnTouchListener {

	final ActiveListActivity activity;
	
	public ActiveListTouchListener(ActiveListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
