package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.GATracker;

/**
 * Handles taps on focus-gallery images: an open gallery_view panel is closed first; otherwise the
 * tap is tracked and forwarded as a jumpable image click.
 */
public class FocusImageClickListener implements AdapterView.OnItemClickListener {
    final SpecialTimeSaleActivity activity;

    public FocusImageClickListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A visible gallery_view (0 is View.VISIBLE) turns the tap into a close action: the panel
        // is hidden (8 is View.GONE), adTop gets the down arrow and the list regains focus.
        if(activity.gallery_view != null && activity.gallery_view.getVisibility() == 0 && activity.adTop != null) {
            activity.gallery_view.setVisibility(8);
            activity.adTop.setCompoundDrawables(null, null, activity.arraw_down, null);
            activity.specialTimeListView.requestFocus();
        } else {
            GATracker.getInstance().trackPageView("/JMMobile/andorid/deal-focus");
            // The tapped image URL is stored on the activity before dispatching, together with
            // banner ad info built for statistics.
            activity.mClickedFoucsImageUrl = ((FocusImageItem) activity.mFocusImageList.get(position)).imageUrl;
            activity.dispatchJumpableImageClickEvent((FocusImageItem) activity.mFocusImageList.get(position), Statistics.buildAdInfo("今日团购", Statistics.AdType.BANNER));
        }
    }
}
