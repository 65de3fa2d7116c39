/*
 * Hides an ad's parent layout when the ad is clicked and records the ad item's id in the shared
 * dismissedIds map of AdsLinearLayout, under this listener's key. Each key maps to one list, which
 * is created on the first dismissal for that key, so later clicks with the same key add to the
 * same list.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.widget.AdsLinearLayout;

import java.util.ArrayList;

public class AdClickListener implements View.OnClickListener {
    final AdsLinearLayout adsBanner;
    final RelativeLayout parentView;
    /**
     * Groups dismissed ids, so every listener built with the same key writes into one shared list.
     */
    final String key;
    final AdItem item;

    public AdClickListener(AdsLinearLayout paramAdsLinearLayout,
                           RelativeLayout paramRelativeLayout, String paramString,
                           AdItem paramAdItem) {
        this.adsBanner = paramAdsLinearLayout;
        this.parentView = paramRelativeLayout;
        this.key = paramString;
        this.item = paramAdItem;
    }

    public void onClick(View paramView) {
        this.parentView.setVisibility(View.GONE);
        // A missing entry gets an empty list first, so the add below always has a list. A repeated
        // id is appended again, not merged.
        if (AdsLinearLayout.dismissedIds.get(this.key) == null) {
            ArrayList localArrayList = new ArrayList();
            AdsLinearLayout.dismissedIds.put(this.key, localArrayList);
        }
        ((ArrayList) AdsLinearLayout.dismissedIds.get(this.key))
                .add(this.item.getId());
    }
}
