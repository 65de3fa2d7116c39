/*
 * Fills a three-column image picker from a list of ImageEntry items, reusing rows through a holder
 * kept in each view's tag. Each cell is sized square from the screen width. A placeholder entry
 * draws a fixed camera-button image through Picasso; any other entry loads its file through
 * ImageLoader. Entries with a positive count show that number on a red circle, with an overlay
 * image visible. The list is kept by reference, not copied.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.image.ImageEntry;
import com.jm.android.selrelor.social.image.ImageLoader;
import com.jm.android.jumeisdk.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MultiSelectImageAdapter extends BaseAdapter {

    private Context context;
    private List<ImageEntry> items;
    private int itemSize;

    public MultiSelectImageAdapter(Context context, List<ImageEntry> items) {

        this.context = context;
        this.items = items;
        // Cell edge is the screen width minus 6dp of spacing, split three ways with integer
        // division; with a 1080-pixel screen and 18 pixels for 6dp, (1080 - 18) / 3 = 354.
        this.itemSize = (ScreenUtil.getScreenWidth(this.context) - ScreenUtil.dip2px(this.context, 6.0F)) / 3;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MultiSelectViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.social_publish_img_multi_selector_item,
                    null);
            holder = new MultiSelectViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.select_item_image);
            holder.floatImage = (ImageView) convertView.findViewById(R.id.select_item_image_float);
            holder.indicator = (TextView) convertView.findViewById(R.id.select_item_indicator);
            holder.container = convertView.findViewById(R.id.img_select_item_layout);
            // Heights are set only when a row is first inflated, since reused rows already carry
            // them.
            holder.container.getLayoutParams().height = itemSize;
            holder.image.getLayoutParams().height = itemSize;
            holder.floatImage.getLayoutParams().height = itemSize;
            convertView.setTag(holder);

        } else {

            holder = (MultiSelectViewHolder) convertView.getTag();
        }

        ImageEntry entry = items.get(position);
        // Each branch sets the visibility and content of every child view, so a reused row shows
        // nothing of its previous entry.
        if (entry.placeholder) {
            holder.image.setTag("");
            holder.floatImage.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.social_take_photo_btn2).into(holder.image);
            holder.indicator.setVisibility(View.GONE);
        } else {

            ImageLoader.getInstance(3, ImageLoader.TaskOrder.LIFO).load(entry.file.getAbsolutePath(),
                    holder.image,
                    itemSize,
                    itemSize);

            // A count of zero or less gets the translucent unselected look with empty text and no
            // overlay.
            if (entry.count > 0) {

                holder.indicator.setBackgroundResource(R.drawable.circle_red2);
                holder.indicator.setText(String.valueOf(entry.count));
                holder.floatImage.setVisibility(View.VISIBLE);
            } else {

                holder.indicator.setBackgroundResource(R.drawable.circle_black_translucent);
                holder.indicator.setText("");
                holder.floatImage.setVisibility(View.GONE);
            }

            holder.indicator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class MultiSelectViewHolder {

        View container;
        ImageView image;
        ImageView floatImage;
        TextView indicator;
    }
}
