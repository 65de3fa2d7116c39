/*
 * View holder for one row of GodListAdapter. It keeps the row's text, image, button and layout
 * views, plus the adapter that created it, so the adapter can set them when binding a row.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.views.RankLayout;
import com.jm.android.selrelor.widget.AdsLinearLayout;

public class GodAlarmItemHolder {
    public TextView priceText;
    public TextView subtitleText;
    public TextView titleText;
    public ImageView thumbnail;
    final GodListAdapter parent;
    public ImageView icon;

    public ImageView arrowImage;
    public Button actionButton;
    public ImageView badgeImage;
    public RankLayout rankLayout;
    public AdsLinearLayout adsLayout;

    public GodAlarmItemHolder(GodListAdapter godlistadapter)
    {
        super();
        this.parent = godlistadapter;
    }
}
