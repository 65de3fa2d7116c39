/*
 * Handles a click by checking the activity's imageUrl; when it is non-empty, it shows the loading
 * view and passes the URL, image view, clicked view and loading view to activity.inflateImageExt.
 * A null or empty URL makes the click do nothing.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ActiveGroupActivity;

public class ActiveGroupImageClickListener implements View.OnClickListener {
    final ActiveGroupActivity activity;

    public ActiveGroupImageClickListener(ActiveGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.imageUrl != null && !"".equals(activity.imageUrl)) {
            ActiveGroupActivity.getLoadingView(activity).setVisibility( View.VISIBLE);
    
            activity.inflateImageExt(activity.imageUrl, ActiveGroupActivity.getImageView(activity), true, view, true, ActiveGroupActivity.getLoadingView(activity), false);
        }
    }
}
