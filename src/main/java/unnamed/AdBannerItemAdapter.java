/*
 * Shows a list of ad banner images, one AdItem per row, each in a recycled view holding one
 * ImageView. getView reuses the holder tagged on a recycled view and hands the row to bindBanner,
 * which asks the activity to load the image URL into the view or clears it. Without an activity,
 * items stays null, so the count is 0 and getView returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.List;

public class AdBannerItemAdapter extends BaseAdapter {
    private final String logTag = "AdBannerItemAdapter";
    private SelreLorBaseActivity activity;
    private List items;
    private LayoutInflater inflater;


	public AdBannerItemAdapter(SelreLorBaseActivity activity, List items) {
        if(activity != null){
            this.activity = activity;
            this.items = items;
            this.inflater =  LayoutInflater.from(activity);
        }
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Guards an adapter that was built without an activity.
        if (inflater == null || items == null) {
            return null;
        }
        
	    AdBannerViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout params of the XML root are not applied.
			convertView = inflater.inflate(R.layout.item_home_ad4_list, null);
	        holder = new AdBannerViewHolder(this);
	        holder.image = (ImageView) convertView.findViewById(R.id.item_ad4_iv);		

	        convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder and ImageView, so no lookup is repeated.
			holder = (AdBannerViewHolder) convertView.getTag();
		}

        bindBanner(holder,
                   (AdItem)items.get(position),
                   convertView);
		
		return convertView;
	}

    /**
     * Loads the image only for a non-empty URL. With an empty URL, the image view is cleared.
     */
    private void bindBanner(AdBannerViewHolder holder,
                            AdItem product,
                            View convertView) {
        String imageUrl = product.imageUrl;
        SelreLorLogMng.getInstance().i(logTag,"0000" + imageUrl);
        if(imageUrl != null && !"".equals(imageUrl)){
            SelreLorLogMng.getInstance().i(logTag,"11111111" + imageUrl);
            activity.inflateImageBackgroundDrawbleExt(imageUrl,
                                                      holder.image,
                                                      true,
                                                      holder.image,
                                                      false,
                                                      null,
                                                      true,
                                                      true);			
        } else {
            // Clearing both the drawable and the background keeps a recycled row from showing the
            // previous banner.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundResource(0);
        }
    }
}
