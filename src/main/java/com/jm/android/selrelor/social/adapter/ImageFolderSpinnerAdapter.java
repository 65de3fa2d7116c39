/*
 * Feeds a spinner with image folders, one row per folder showing its name and how many images it
 * holds.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.imgpicker.ImageFolder;

import java.util.List;

public class ImageFolderSpinnerAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<ImageFolder> folders;

    public ImageFolderSpinnerAdapter(Context context, List<ImageFolder> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The folder list must not be null; it is read by reference, so changes to it need
        // notifyDataSetChanged before they appear.
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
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
            convertView = inflater.inflate(R.layout.social_spinner_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.spinner_txt);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.spinner_txt_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every slash is removed from the folder name, e.g. "/DCIM/" becomes "DCIM"; replaceAll
        // takes a regex, and "/" has no special meaning there.
        holder.nameView.setText(folders.get(position).getFolderName().replaceAll("/", ""));
        // The image count is wrapped in parentheses and followed by a fixed unit character.
        holder.countView.setText("(" + folders.get(position).getImageCount()
                + "\u5F20)");
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView countView;
    }

}
