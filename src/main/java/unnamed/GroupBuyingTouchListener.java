/*
 * Consumes every touch on the view it is attached to by returning true for every event, so the
 * touch goes no further.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.GroupBuyingActivity;

/**
 * 筛选列表的触屏事件监听器，拦截所有触屏事件
 * 
 * 
 */
public class GroupBuyingTouchListener implements View.OnTouchListener{
	private GroupBuyingActivity activity;
	public GroupBuyingTouchListener(GroupBuyingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
