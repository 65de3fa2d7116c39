/*
 * Adapter that shows one image per JumpableImage in the list, with one cell per item. Rows keep
 * their ImageView in a CategoriesViewHolder stored as the view tag. Images load through the
 * activity's inflateImageBackgroundDrawble, and loadedPositions limits repeat requests for
 * positions other than 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.SelreLorMallHandler;
import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.HashMap;
import java.util.List;

public class CategoriesAdapter extends ArrayAdapter {
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List items;
    /**
     * Positions whose image has been requested. It is created only for a non-empty list, and that
     * is why getView checks items.size() before touching it.
     */
    HashMap loadedPositions;

    public CategoriesAdapter(SelreLorBaseActivity selreLorBaseActivity, List list) {
        // Passes the row layout id to ArrayAdapter. getView still inflates that same layout
        // itself, so ArrayAdapter's default view creation is not used here.
        super(selreLorBaseActivity, 0x7f030084);
        items = list;
        activity = selreLorBaseActivity;
        inflater = LayoutInflater.from(selreLorBaseActivity);
        if (this.items.size() == 0) {
            return;
        } else {
            loadedPositions = new HashMap();
            return;
        }
    }

    public int getCount() {
        return items.size();
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        CategoriesViewHolder categoriesviewholder;
        if (view == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            view = inflater.inflate(0x7f030084, viewgroup, false);
            categoriesviewholder = new CategoriesViewHolder(this);
            categoriesviewholder.imageView = (ImageView)view.findViewById(0x7f0702df);
            view.setTag(categoriesviewholder);
        } else {
            categoriesviewholder = (CategoriesViewHolder)view.getTag();
            // Clears the old image of a recycled row before the image for the new position is set.
            categoriesviewholder.imageView.setBackgroundDrawable(null);
        }
        // With an empty list, nothing is requested and the inflated row is returned as is.
        if (items.size() != 0)
            if (i != 0) {
                if (!loadedPositions.containsKey(i)) {
                    loadedPositions.put(i, true);
                    activity.inflateImageBackgroundDrawble(((JumpableImage) items.get(i)).img, categoriesviewholder.imageView, true);
                }
            } else {
                activity.inflateImageBackgroundDrawble(((JumpableImage) items.get(i)).img, categoriesviewholder.imageView, true);
            }
        return view;
    }
}
