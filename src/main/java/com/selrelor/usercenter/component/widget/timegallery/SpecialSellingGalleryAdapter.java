package com.selrelor.usercenter.component.widget.timegallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;

import java.util.List;

/**
 * Endless banner adapter: positions wrap around the image list, and each page is as wide as the
 * parent with the height given by the width-to-height scale.
 */
public class SpecialSellingGalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<JumpableImage> images;
    private float imageScale = 1f;

    public SpecialSellingGalleryAdapter(Context context, List<JumpableImage> images) {
        this.context = context;
        this.images = images;
    }

    /** Width divided by height of every page. */
    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    @Override
    public int getCount() {
        if (images == null || images.isEmpty()) {
            return 0;
        }
        return images.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public JumpableImage getItem(int position) {
        return images.get(position % images.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompactImageView imageView = convertView instanceof CompactImageView
                ? (CompactImageView) convertView : new CompactImageView(context);
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        imageView.setLayoutParams(new Gallery.LayoutParams(width, Math.round(width / imageScale)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.getInstance().display(getItem(position).getImg(), imageView);
        return imageView;
    }
}
