/*
 * Fills a three-column image grid from a list of paths, where a sentinel path stands for the
 * camera button. The item type chosen at construction selects the row layout, the tile height and
 * the camera drawable; only types 11 and 22 inflate a layout. Real paths go to the shared
 * ImageLoader, which is asked for an image with the tile height as both target dimensions.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.imgpicker.ImageLoader;
import com.jm.android.jumeisdk.util.ScreenUtil;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<String> imagePaths;
    Context context;
    int itemType;

    public ImageGridAdapter(List<String> data, Context context, int itemType) {
        this.imagePaths = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemType = itemType;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Type 11 and type 22 each use their own item layout; both must contain the img_item
            // view.
            if (itemType == 11) {
                convertView = inflater.inflate(R.layout.social_publish_img_selector_item, null);
            } else if (itemType == 22) {
                convertView = inflater.inflate(R.layout.social_publish_img_add_item_layout, null);
            }
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_item);
            convertView.setTag(holder);
            // The tile height is a third of the screen width after a fixed margin: 28dp for type
            // 22 and 40dp otherwise. On a 1080px screen at density 3 that gives (1080-84)/3 = 332
            // or (1080-120)/3 = 320 pixels, set once when the row is inflated.
            if (itemType == 22) {
                holder.imageView.getLayoutParams().height = (ScreenUtil.getScreenWidth(context) - ScreenUtil
                        .dip2px(context, 28.0F)) / 3;
            } else {
                holder.imageView.getLayoutParams().height = (ScreenUtil.getScreenWidth(context) - ScreenUtil
                        .dip2px(context, 40.0F)) / 3;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The sentinel "special_item_social" shows the camera drawable for the current type
        // instead of loading a file; equals is called on the path, so paths must not be null.
        if (imagePaths.get(position).equals("special_item_social")) {
            if (itemType == 11) {
                holder.imageView.setImageResource(R.drawable.social_take_photo_btn);
            } else if (itemType == 22) {
                holder.imageView.setImageResource(R.drawable.social_take_photo_add_btn);
            }
        } else {
            // The loader is fetched on each bind with the same arguments, and the square size it
            // is given comes from the height set on inflation.
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).load(imagePaths.get(position), holder.imageView, holder.imageView.getLayoutParams().height,
                    holder.imageView.getLayoutParams().height);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
