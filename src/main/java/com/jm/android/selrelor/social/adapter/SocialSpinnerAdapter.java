/*
 * Supplies a spinner with rows for a list of image folders. Each row shows the folder name with
 * its slashes removed and the folder's image count in parentheses. Inflated rows are reused
 * through a holder kept in each view's tag. The inherited BaseAdapter drop-down rows use the same
 * getView.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.image.ImageFolder;

import java.util.List;

public class SocialSpinnerAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<ImageFolder> items;
    Context context;

    public SocialSpinnerAdapter(Context context, List<ImageFolder> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SpinnerHolder holder;
        if (convertView == null) {
            holder = new SpinnerHolder();
            // The layout is inflated without a parent, so the spinner row does not receive the
            // root's layout parameters.
            view = inflater.inflate(R.layout.social_spinner_item, null);
            holder.title = (TextView) view.findViewById(R.id.spinner_txt);
            holder.count = (TextView) view.findViewById(R.id.spinner_txt_count);

            view.setTag(holder);
        } else {
            holder = (SpinnerHolder) view.getTag();
        }

        // replaceAll treats "/" as a regex and removes every slash, so "/DCIM/Camera/" is shown as
        // "DCIMCamera".
        holder.title.setText(items.get(position).getName().replaceAll("/", ""));

        // A folder count of 12 is shown as "(12张)".
        holder.count.setText("("+items.get(position).getCount()+"张)");
        return view;
    }

    static class SpinnerHolder {
        TextView title;
        TextView count;
    }
}
