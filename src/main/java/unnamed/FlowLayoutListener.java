/*
 * Sizes the two line views to the summed height of the flow container's children once layout is
 * done.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.jm.android.selrelor.FlowActivity;

/**
 * 控制layout大小
 *
 *
 */
public class FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	private FlowActivity activity;
	public FlowLayoutListener(FlowActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onGlobalLayout() {
		
		// Removing itself first makes this run once per registration, so later layout passes leave
		// the heights alone.
		FlowActivity.getFlowContainer(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = 0;
        // The last child is left out of the sum: with children 50, 60 and 70 px tall the height is
        // 110, and with one child or none it is 0.
        for (int i = 0; i < FlowActivity.getFlowContainer(activity).getChildCount() - 1; i ++) {
          height = height + FlowActivity.getFlowContainer(activity).getChildAt(i).getHeight();
        }
        
		FlowActivity.getFirstLineView(activity).setHeight(height);
		FlowActivity.getSecondLineView(activity).setHeight(height);
	}


}
