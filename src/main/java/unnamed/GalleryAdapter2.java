/*
 * Supplies gallery item views. Each is an ImageView whose background is loaded through the
 * activity from an AdInfoItem's imageUrl. Views are recycled through an ImageHolder kept in the
 * view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter2 extends ArrayAdapter {
    private ArrayList items;
    private int count;
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;
    
    private Gallery gallery;
    
    public GalleryAdapter2(SelreLorBaseActivity activity, List items, Gallery gallery) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
    	super(activity,R.layout.img_gallery_item);
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        this.items = (ArrayList)items;
        this.activity = activity;
        this.gallery = gallery;
        count = items.size();
        imageLoader = new AsyncImageLoader();
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        // Reads the size of the list given to the constructor, not ArrayAdapter's own storage, so
        // later changes to that shared list are counted.
        return items.size();
    }
    
    /**
     * Each entry of items must be an AdInfoItem for the cast below.
     */
    public View getView(int position, View convertView,
            ViewGroup parent) {
        ImageHolder holder=null;
        if (convertView == null) {
            holder = new ImageHolder(convertView);
            convertView = inflater.inflate(R.layout.img_gallery_item, parent, false);
            holder.imageView = ((ImageView)convertView.findViewById(R.id.gallery_item_id));
            convertView.setTag(holder);
        } else {
        	holder = (ImageHolder)convertView.getTag();
        }
        // The default image is set first, so a recycled view does not keep the previous item's
        // picture until the new one is applied.
        holder.imageView.setBackgroundResource(R.drawable.default_deal_img);
        activity.inflateImageBackgroundDrawbleExtForGallery(((AdInfoItem)this.items.get(position)).imageUrl, holder.imageView);
        return convertView;
    }

}
