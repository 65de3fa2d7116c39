/*
 * Backs a gallery with a list of images and makes it scroll endlessly when there are two or more
 * images, by reporting Integer.MAX_VALUE items and mapping each position back into the list by
 * modulo. Each item view is inflated once and then reused, with a ViewHolder stored in its tag. An
 * aspect ratio, if set, gives each image the full screen width and a matching height.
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
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

import java.util.ArrayList;
import java.util.List;

public class LoopingGalleryAdapter extends ArrayAdapter<JumpableImage> {

    private ArrayList<JumpableImage> images;
    private LayoutInflater inflater;
    private float aspectRatio = 0;
    private boolean centerCrop = false;

    public LoopingGalleryAdapter(Context context, List<JumpableImage> imageList) {
        super(context, R.layout.selrelor_mall_gallery_item);
        // The cast needs the caller to pass an ArrayList, or it throws ClassCastException; the
        // reference is kept, so later changes to that list show up here.
        images = (ArrayList<JumpableImage>) imageList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With zero or one image the real size is reported; otherwise the count is effectively
        // endless, e.g. with 3 images position 7 shows image 7 % 3 = 1.
        return images.size() <= 1 ? images.size() : Integer.MAX_VALUE;
    }

    public void setAspectRatio(float aspectRatio) {
        // Zero or negative values are ignored, so the image keeps its layout size from the XML.
        if (aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.selrelor_mall_gallery_item, parent, false);
            holder.image = (CompactImageView) convertView.findViewById(R.id.product_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (aspectRatio > 0 && holder.image != null) {
            // Height is screen width divided by the ratio, e.g. 1080 / 2.0 gives 540.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(BaseToolsHelper2.getScreenWidth(),
                    (int) (BaseToolsHelper2.getScreenWidth() / aspectRatio));
            holder.image.setLayoutParams(lp);
        }
        if (centerCrop && holder.image != null) {
            holder.image.setScaleTypeCenterCrop();
        }
        if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(position % images.size()).img)) {
            ImageLoader.getInstance().loadImage(images.get(position % images.size()).img, holder.image);
        } else {
            // Clears any image left over from the recycled view when there is no URL.
            holder.image.setImageBitmap(null);
        }
        return convertView;
    }

    static class ViewHolder {
        private CompactImageView image;

    }

}
