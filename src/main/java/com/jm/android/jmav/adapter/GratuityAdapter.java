/*
 * List adapter that shows at most the last two entries of a GratuityEntity list, each row with
 * nickname, description and avatar. getCount caps the row count at two, and getView shifts the
 * requested position by the matching offset so rows map onto the tail of the list. Row views are
 * inflated once, and their child views are cached in a ViewHolder stored as the view's tag.
 */
package com.jm.android.jmav.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c.a.ab;
import com.jm.android.jmav.AvConstants;
import com.jm.android.jmav.Entity.GratuityEntity;
import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.views.CircularImageButton;

import java.util.List;

public class GratuityAdapter extends BaseAdapter {
    private List<GratuityEntity> gratuities;
    private AvBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls and reassigned on each one, so it only holds the holder of the
     * row currently being bound.
     */
    private ViewHolder viewHolder;

    public GratuityAdapter(AvBaseActivity context, List<GratuityEntity> gratuities) {
        this.gratuities = gratuities;
        this.activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns min(size, 2): 5 entries give 2, 1 entry gives 1, and an empty list gives 0.
        if (2 >= gratuities.size()) {
            return gratuities.size();
        }

        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return gratuities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // only the latest two entries are shown
        int size = gratuities.size();
        // With 5 entries the offset is 3, so positions 0 and 1 read entries 3 and 4; with two or
        // fewer entries no shift is applied.
        if (size > 2) {
            int pos = size - 2;
            position = pos + position;
        }

        GratuityEntity entity = gratuities.get(position);

        // A fresh view does the findViewById lookups once; recycled views recover them from the
        // tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(AvConstants.layout.gratuityItem, null);
            viewHolder = new ViewHolder();

            viewHolder.nicknameView = (TextView) convertView.findViewById(AvConstants.ViewIds.nicknameView);
            viewHolder.descriptionView = (TextView) convertView.findViewById(AvConstants.ViewIds.descriptionView);
            viewHolder.avatarView = (CircularImageButton)convertView.findViewById(AvConstants.ViewIds.avatarView);

            //设置头像的圆角
            viewHolder.avatarView.setCornerRadius(4.0f);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nicknameView.setText(entity.getNickname());
        viewHolder.descriptionView.setText(entity.getDescription());
        // The avatar chain runs only for a head url longer than one character; otherwise the
        // avatar view is left as it is.
        if (!TextUtils.isEmpty(entity.getHeadUrl())&&entity.getHeadUrl().length() > 1) {
           ab.a(activity)
                    .a(entity.getHeadUrl()).a(viewHolder.avatarView);
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView nicknameView;
        public TextView descriptionView;
        public CircularImageButton avatarView;
    }

}
