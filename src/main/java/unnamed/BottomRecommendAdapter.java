/*
 * Image strip adapter that presents the recommendation list as a fixed run of 10000 positions,
 * wrapping each position onto the list by modulo. Each cell is a single ImageView kept as the
 * view's tag. Image requests go through the activity's inflateImageBackgroundDrawble, and
 * loadedPositions limits repeat requests for every position except 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.SelreLorMallHandler;

import java.util.HashMap;
import java.util.List;

public class BottomRecommendAdapter extends BaseAdapter {
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    private List items;
    /**
     * Positions (autoboxed Integer keys) whose image has already been requested. The constructor
     * creates this map only when the list is non-empty.
     */
    HashMap loadedPositions;

    public BottomRecommendAdapter(SelreLorBaseActivity activity, List list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        items = list;
        if (items.size() == 0) {
            return;
        } else {
            loadedPositions = new HashMap();
            return;
        }
    }

    public int getCount() {
        // The count is the same whatever the list size, so the list repeats across the strip.
        return 10000;
    }

    public Object getItem(int i) {
        // Wraps the position onto the list, e.g. with 3 items position 7 gives 7 % 3 = 1, the
        // second item.
        return items.get(i % items.size());
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageview;
        if (view == null) {
            // The ImageView itself is the tag, so a recycled view can get it back without another
            // findViewById.
            view = inflater.inflate(0x7f030082, null);
            imageview = (ImageView)view.findViewById(0x7f0702d8);
            view.setTag(imageview);
        } else {
            imageview = (ImageView)view.getTag();
            imageview.setBackgroundDrawable(null);
        }
        // Position 0 requests its image on every call. Any other position requests it only the
        // first time it appears, and then records it in loadedPositions.
        if (i != 0) {
            if (!loadedPositions.containsKey(i)) {
                loadedPositions.put(i, true);
                activity.inflateImageBackgroundDrawble(((SelreLorMallHandler.BottomRecommend)items.get(i % items.size())).img, imageview, true);
            }
        } else {
            activity.inflateImageBackgroundDrawble(((SelreLorMallHandler.BottomRecommend)items.get(i % items.size())).img, imageview, true);
        }
        return view;
    }
}
