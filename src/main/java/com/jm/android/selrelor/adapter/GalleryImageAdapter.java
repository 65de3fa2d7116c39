/*
 * Supplies image views to a gallery-style list from a list of JumpableImage, and repeats the
 * images endlessly when there is more than one. getView reuses each row through a ViewHolder. Once
 * setScale has given a width-to-height ratio, it resizes the image to that ratio. It loads each
 * image's URL with a 4.5dp corner radius and clears the view when the URL is empty.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends ArrayAdapter<JumpableImage> {
    private LayoutInflater inflater;
    private ArrayList<JumpableImage> images;
    private float scale = 0;
    private int radius;
    private boolean centerCrop = false;

    public GalleryImageAdapter(Context context, List<JumpableImage> bigImageList) {
        super(context, R.layout.selrelor_mall_gallery_item);
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here. The superclass is given no items, which is why getCount is overridden.
        images = (ArrayList<JumpableImage>) bigImageList;
        inflater = LayoutInflater.from(context);
        radius = CommonUtils2.dipToPx(context, 4.5f);
    }

    @Override
    public int getCount() {
        // More than one image reports a huge size so the gallery can scroll endlessly. The
        // position is wrapped with % in getView. An empty list shows nothing.
        return images.size() > 1 ? Integer.MAX_VALUE : images.size();
    }

    /**
     * Scale is width divided by height; zero or negative values are ignored and the earlier scale
     * is kept.
     */
    public void setScale(float scale) {
        if (scale > 0) {
            this.scale = scale;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.selrelor_mall_gallery_item, parent, false);
            holder.image = (CompactImageView) convertView
                    .findViewById(R.id.product_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Width is the screen width less 16dp. For example, on a 1080px screen where 16dp comes to
        // 48px, the width is 1032, and a scale of 2 makes the height 516px.
        if (scale > 0 && holder.image != null) {
            // 根据scale重新修改image Views的高度
            int imgViewWidth = CommonUtils2.getScreenWidth(convertView.getContext()) -
                    CommonUtils2.dipToPx(convertView.getContext(), 16);

            RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (imgViewWidth / scale));
            ps.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.image.setLayoutParams(ps);
        }
        if (centerCrop && holder.image != null) {
            holder.image.setScaleTypeCenterCrop();
        }

        // position % size maps the endless index back to a real image: with 3 images, position 7
        // shows index 1.
        if (images != null && images.size() > 0 &&
                !TextUtils.isEmpty(images.get(position % images.size()).img)) {

            ImageLoader2.getInstance().displayImage(images.get(position % images.size()).img,
                    holder.image, radius);
        } else {
            // Clears a recycled view so it does not keep showing the previous row's image.
            holder.image.setImageBitmap(null);
        }

        return convertView;
    }

    static class ViewHolder {
        private CompactImageView image;
    }
}
