/*
 * Gallery adapter that shows one image per JumpableImage in the list. Rows keep their ImageView in
 * a GalleryViewHolder stored as the view tag. Unlike the other image adapters, it does not track
 * which positions have loaded: it requests the image through
 * inflateImageBackgroundDrawbleExtForGallery on every getView call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends ArrayAdapter {
    private ArrayList items;
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;

    public GalleryAdapter(SelreLorBaseActivity activity, List list) {
        super(activity, 0x7f03007f);
        // The cast means the caller must pass an ArrayList, otherwise construction throws
        // ClassCastException.
        items = (ArrayList) list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if (items.size() == 0) {
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GalleryViewHolder holder;

        if (view == null) {
            view = inflater.inflate(0x7f03007f, parent, false);
            holder = new GalleryViewHolder(view);
            holder.imageView = (ImageView) view.findViewById(0x7f0702d8);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
            // The previous image of a recycled cell is cleared before the request for the new
            // position.
            holder.imageView.setBackgroundDrawable(null);
        }

        // The request is repeated on each call, including for views that are recycled or shown
        // again.
        activity.inflateImageBackgroundDrawbleExtForGallery(
            ((JumpableImage) items.get(position)).img, holder.imageView);

        return view;
    }
}
