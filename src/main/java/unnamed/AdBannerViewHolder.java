/*
 * Per-row view cache for AdBannerItemAdapter, holding the banner ImageView and the adapter that
 * made it.
 */
package unnamed;

import android.widget.ImageView;

public class AdBannerViewHolder {
    final AdBannerItemAdapter owner;
    ImageView image;

    public AdBannerViewHolder(AdBannerItemAdapter owner){
        this.owner = owner;
    }
}
