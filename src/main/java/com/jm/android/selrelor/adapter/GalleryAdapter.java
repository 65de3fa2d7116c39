/*
 * Backs a Gallery with image URLs: each item view holds one CompactImageView that gets a
 * placeholder and then an ImageLoader request for the URL at its position. Views are recycled
 * through a holder stored in the view tag.
 */
package com.jm.android.selrelor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DrawableCache;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<String> {

    private List<String> urls;
    private SelreLorBaseActivity activity;
    private int count;
    private Gallery gallery;
    private DrawableCache helper;
    private LayoutInflater inflater;

    public GalleryAdapter(SelreLorBaseActivity activity, List<String> urls, Gallery gallery) {
        super(activity, R.layout.selrelor_mall_gallery_item);
        this.urls = urls;
        this.activity = activity;
        this.gallery = gallery;
        // count is captured once here, but getCount reads urls.size() live, so the list may change
        // after construction.
        this.count = urls.size();
        this.helper = new DrawableCache();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GalleryItemHolder holder;
        // New views are inflated from product_detail_biggallery_item, not from the layout handed
        // to the superclass, and the image view is cached in the holder.
        if (convertView == null) {
            holder = new GalleryItemHolder(convertView);
            view = inflater.inflate(R.layout.product_detail_biggallery_item, null, false);
            holder.imageView = (CompactImageView) view.findViewById(R.id.product_gallery_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GalleryItemHolder) convertView.getTag();
        }
        // Set on every bind, new or recycled, before the load request for this position's URL is
        // issued.
        holder.imageView.setPlaceholderId(R.drawable.zhanweitu);
        ImageLoader.getInstance().loadImage(urls.get(position), holder.imageView);
        return view;
    }

    static class GalleryItemHolder {
        private View itemView;
        private CompactImageView imageView;

        public GalleryItemHolder(View itemView) {
            this.itemView = itemView;
        }
    }

}
