/*
 * Touch hook for the pull-down view that collapses an open gallery_view panel. It reports the
 * touch as handled only when it actually closed the panel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.controls.PullDownView;

public class GalleryTouchListener implements PullDownView.OnTouchViewListener {
    final SpecialTimeSaleActivity activity;

    public GalleryTouchListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchHandled = false;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The adTop arrow is switched to point
        // down, and the list regains focus.
        if(activity.gallery_view != null && activity.gallery_view.getVisibility() == 0 && activity.adTop != null) {
            activity.gallery_view.setVisibility(8);
            activity.adTop.setCompoundDrawables(null, null, activity.arraw_down, null);
            activity.specialTimeListView.requestFocus();
            touchHandled = true;
        }
        return touchHandled;
    }
}
