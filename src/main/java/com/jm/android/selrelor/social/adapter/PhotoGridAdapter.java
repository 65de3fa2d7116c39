/*
 * Backs a three-column photo grid from a list of media items, with each cell sized as a square
 * from the screen width. getView tags each photo view with its item's path before asking the
 * ImageLoader for the thumbnail. GridImageCallback then applies the bitmap only while that tag
 * still matches, so a recycled cell does not show another item's image. setItemSelected leaves at
 * most one item selected and redraws, and getView shows a selected or unselected mark from each
 * item's flag.
 */
package com.jm.android.selrelor.social.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.util.media.ImageLoader;
import com.jm.android.selrelor.social.util.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private Context context;

    private int maxSelectCount = 1;

    private int itemSize;
    private int screenWidth;

    protected List<MediaItem> items;

    public PhotoGridAdapter(Activity containerActivity) {
        this.context = containerActivity;
        this.imageLoader = new ImageLoader(context);
        screenWidth = ImageLoader.CacheFiles.getScreenWidth(context);
        // Three columns with four spacing gaps, counting both edges: with a 1080 px screen and 12
        // px spacing, (1080 - 48) / 3 = 344 px per square cell.
        itemSize = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.activity_picture_gridview_spaceing) * 4) / 3;
    }

    public void setItems(ArrayList<MediaItem> items) {
        // The previously set list is cleared in place before it is replaced; passing null leaves
        // the grid empty, because getCount then returns 0.
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position out of range, or an empty or null list, returns null instead of throwing.
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder holder = new GridViewHolder();
        if (view == null) {
            view = createItemView(i);
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            // A recycled view carries the holder that was stored in its tag when it was first
            // created.
            holder = (GridViewHolder) view.getTag();
        }
        if (holder != null) {

            MediaItem bean = items.get(i);
            // The tag must be set before display, so the callback can check that this cell still
            // shows this path when loading finishes.
            holder.photoView.setTag(bean.path);
            imageLoader.display(holder.photoView, true, bean.thumbnailPath, bean.path, selectionCallback);
            if (bean.selected) {
                holder.selectedMark.setImageResource(R.drawable.selected);
                holder.captionView.setBackgroundColor(0);
            } else {
                holder.selectedMark.setImageResource(R.drawable.notselected);
                holder.captionView.setBackgroundColor(0);
            }

        }
        return view;
    }

    protected View createItemView(int position) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_video_grid_item, null, false);
        ImageView imgview = (ImageView) convertView.findViewById(R.id.item_image_grid_photo);
        // Forces the photo to the computed square size, whatever size the layout declares.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        imgview.setLayoutParams(params);
        return convertView;
    }

    ImageLoader.ImageLoadCallback selectionCallback = new GridImageCallback(this);

    public void setItemSelected(int position, boolean selected) {
        int count = getCount();
        // An out-of-range position leaves every flag unchanged.
        if (position < 0 || position >= count) return;
        for (int i = 0; i < count; i++) {
            // Only the given position takes the new value and every other item is cleared, so
            // selecting position 2 leaves only item 2 selected, and deselecting it leaves none.
            items.get(i).selected = (i == position) ? selected : false;
        }
        notifyDataSetChanged();
    }

    private class GridViewHolder {
        ImageView photoView;
        ImageView selectedMark;
        TextView captionView;

        public void bindViews(View rootView) {
            photoView = (ImageView) rootView.findViewById(R.id.item_image_grid_photo);
            selectedMark = (ImageView) rootView.findViewById(R.id.item_image_grid_selected);
            captionView = (TextView) rootView.findViewById(R.id.item_image_grid_text);
        }
    }
}
