/*
 * Binds picker entries to square tiles for multiple selection: either a camera tile, or a photo
 * with a numbered badge and an overlay once selected. The tile side is worked out once in the
 * constructor and applied whenever a row is inflated. Images load through Glide, and every bind
 * sets the overlay and badge visibility in both branches, so recycled tiles keep no earlier state.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.imgpicker.ImageItem;
import com.jm.android.jumeisdk.util.ScreenUtil;

import java.util.List;

/**
 * @ClassName: ImageSelectAdapter
 * @Description: 分享的图片选择页，图片选择适配器
 */
public class ImageSelectAdapter extends BaseAdapter {

    private Context context;

    private List<ImageItem> fileInfos;
    private int itemSize;

    public ImageSelectAdapter(Context context, List<ImageItem> imageFileInfos) {
        this.context = context;
        this.fileInfos = imageFileInfos;
        // The screen width is split into three tiles after a 6dp margin; on a 1080px screen at
        // density 3, (1080 - 18) / 3 = 354 pixels.
        itemSize = (ScreenUtil.getScreenWidth(this.context) - ScreenUtil
                .dip2px(this.context, 6.0F)) / 3;
    }

    @Override
    public int getCount() {
        // The item list must not be null; it is read by reference, so a selection change shows
        // after notifyDataSetChanged.
        return fileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.social_publish_img_multi_selector_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.select_item_image);
            holder.floatImage = (ImageView) convertView
                    .findViewById(R.id.select_item_image_float);
            holder.indicator = (TextView) convertView
                    .findViewById(R.id.select_item_indicator);
            holder.selectLayout = convertView.findViewById(R.id.img_select_item_layout);
            // The container, the photo and the overlay all get the same height, so the overlay
            // spans the photo's full height.
            holder.selectLayout.getLayoutParams().height = itemSize;
            holder.image.getLayoutParams().height = itemSize;
            holder.floatImage.getLayoutParams().height = itemSize;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem fileInfo = fileInfos.get(position);
        // The camera tile loads a bundled drawable into the photo view and hides both the overlay
        // and the badge.
        if (fileInfo.isCamera) {
            holder.floatImage.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.social_take_photo_btn2).into(holder.image);
            holder.indicator.setVisibility(View.GONE);
        } else {
            // The content Uri is preferred (from Android Q on the scanner gives it with an empty
            // file) and the file is the fallback, as the picker's transformImageBean reads them.
            if (fileInfo.imageUri != null) {
                Glide.with(context).load(fileInfo.imageUri).into(holder.image);
            } else {
                Glide.with(context).load(fileInfo.file).into(holder.image);
            }
            // A positive mode (the 1-based selection order) is shown as the badge number, with the overlay. Zero or less
            // shows an empty translucent badge and no overlay.
            if (fileInfo.mode > 0) {
                holder.indicator
                        .setBackgroundResource(R.drawable.circle_red2);
                holder.indicator.setText(String.valueOf(fileInfo.mode));
                holder.floatImage.setVisibility(View.VISIBLE);
            } else {
                holder.indicator
                        .setBackgroundResource(R.drawable.circle_black_translucent);
                holder.indicator.setText("");
                holder.floatImage.setVisibility(View.GONE);
            }
            // The badge stays visible on every photo tile, selected or not, and is hidden only on
            // the camera tile.
            holder.indicator.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    /**
     * Holds the views found once per inflated tile, stored in the tile's tag.
     */
    private class ViewHolder {
        ImageView image;
        ImageView floatImage;
        TextView indicator;
        View selectLayout;
    }
}
