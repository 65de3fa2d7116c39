/*
 * Turns a list of blog entries into square image cells, each a third of the screen width, showing
 * the entry's cover or a fallback drawable when the cover is empty. getView reuses a row through a
 * holder kept in the view's tag and sizes the image before loading it, so the loader decodes at
 * cell size. The list is stored as given and read on every call.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.selrelor.tools.DensityUtils;

import java.util.List;

public class ExpertPicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FindExpert.FindExpertBlog> blogs;

    public ExpertPicAdapter(List<FindExpert.FindExpertBlog> data, Context context) {
        super();
        this.blogs = data;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Yields 0 both for a null list and for an empty one.
        return (blogs != null && blogs.size() > 0) ? blogs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return (blogs != null && blogs.size() > position) ? blogs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        PicViewHolder viewHolder = null;
        // If the inflater or list is missing or the entry is null, no row is built and the method
        // returns null.
        if (inflater != null && blogs != null && blogs.get(position) != null) {
            if (convertView == null) {
                // Inflated without a parent, so the XML root's layout params are not applied; the
                // image size is set in code below.
                convertView = inflater.inflate(R.layout.social_findexpert_pic_item, null);
                viewHolder = new PicViewHolder();
                viewHolder.image = (CompactImageView) convertView.findViewById(R.id.iv_find_expert_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicViewHolder) convertView.getTag();
            }
            //标准化图片大小
            int itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(4.0F)) / 3;
            // Integer division truncates: with a 1080 px screen and 4 dp at 12 px, (1080 - 12) / 3
            // = 356, so each cell is 356 x 356.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            viewHolder.image.setLayoutParams(params);
            if (TextUtils.isEmpty(blogs.get(position).cover)) {
                // The drawable is cleared so a reused row does not keep the previous cover over
                // the fallback background.
                viewHolder.image.setImageDrawable(null);
                viewHolder.image.setBackgroundResource(R.drawable.find_expert_no_pic);
            } else {
                // The requested size matches the cell, so the bitmap is not decoded larger than it
                // is shown.
                ImageLoader2.getInstance().loadImage(blogs.get(position).cover, viewHolder.image, itemWidth, itemWidth);
            }
            view = convertView;
        }
        return view;
    }

    class PicViewHolder {
        CompactImageView image;
    }

}
