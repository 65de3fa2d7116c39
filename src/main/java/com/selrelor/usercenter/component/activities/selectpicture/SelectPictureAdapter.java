package com.selrelor.usercenter.component.activities.selectpicture;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Square thumbnails of the pictures in the picker grid.
 */
class SelectPictureAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<Uri> uriArray = new ArrayList<>();

    SelectPictureAdapter(Context context) {
        this.context = context;
    }

    void setUriArray(ArrayList<Uri> uriArray) {
        this.uriArray = uriArray == null ? new ArrayList<Uri>() : uriArray;
    }

    @Override
    public int getCount() {
        return uriArray.size();
    }

    @Override
    public Uri getItem(int position) {
        return uriArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int columns = parent instanceof android.widget.GridView ? Math.max(1, ((android.widget.GridView) parent).getNumColumns()) : 3;
        int size = (parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels) / columns;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(getItem(position)).into(imageView);
        return imageView;
    }
}
