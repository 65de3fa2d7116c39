/*
 * Backs a grid of one folder's picture thumbnails, each cell a square ImageView. A tap goes
 * through select, which flips the item's isSelected flag, updates the selectedItems map keyed by
 * image path, and redraws the grid. getView then draws picked cells half transparent. The cancel
 * listener hears only when a pick is undone, not when one is made.
 */
package com.jm.android.selrelor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.pojo.ImageItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one folder; a picked picture is kept, with the time it was picked, until it is
 * picked again.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Told when a picked picture is given up.
     */
    public interface cancelListener {
        void onTouch();
    }

    /**
     * A picked picture: its path and when it was picked.
     */
    public static class SelectedImageItem {
        private final String path;
        private final long time;

        public SelectedImageItem(String path, long time) {
            this.path = path;
            this.time = time;
        }

        public String getPath() {
            return path;
        }

        public long getTime() {
            return time;
        }
    }

    private final Activity activity;
    private final List<ImageItem> images;
    final Handler handler;
    final boolean isH5CsMode;
    /**
     * LinkedHashMap keeps paths in the order they were picked, so a path picked, dropped and
     * picked again moves to the end. getSelectedItems returns this same map, so callers see later
     * changes.
     */
    private final Map<String, SelectedImageItem> selectedItems = new LinkedHashMap<String, SelectedImageItem>();
    private cancelListener cancelListener;

    public ImageGridAdapter(Activity activity, List<ImageItem> images, Handler handler, boolean isH5CsMode) {
        this.activity = activity;
        this.images = images;
        this.handler = handler;
        this.isH5CsMode = isH5CsMode;
    }

    public void setCancelListener(cancelListener listener) {
        this.cancelListener = listener;
    }

    public Map<String, SelectedImageItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Picks the picture at position, or gives it up when it was picked.
     */
    public void select(int position) {
        // The item's flag and this map are changed together, so the two stay in step.
        ImageItem item = images.get(position);
        if (item.isSelected) {
            item.isSelected = false;
            selectedItems.remove(item.imagePath);
            if (cancelListener != null) {
                cancelListener.onTouch();
            }
        } else {
            item.isSelected = true;
            // Time is the wall clock in milliseconds at the moment of the pick.
            selectedItems.put(item.imagePath, new SelectedImageItem(item.imagePath, System.currentTimeMillis()));
        }
        // Redraws the cells so the new alpha shows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is and only gets a new picture and alpha.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // Four cells per screen width: 1080 px gives 270 px, and integer division drops any
            // remainder, so 1081 px also gives 270.
            int size = activity.getResources().getDisplayMetrics().widthPixels / 4;
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageItem item = getItem(position);
        ImageLoader2.getInstance().displayImage("file://" + item.thumbnailPath, image);
        image.setAlpha(item.isSelected ? 0.5f : 1f);
        return image;
    }
}
