/*
 * Backs a grid of reward options in which each entry carries its own isSelect flag. The
 * constructor clears every flag, setItemSelected and clearSelection change flags and then call
 * notifyDataSetChanged, and getView reads the flags to show the check mark and the combo tag, so
 * the list itself holds the selection state. Rows are recycled through a view holder kept in each
 * view's tag.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.jm.android.selrelor.R;

import java.util.Iterator;
import java.util.List;

class RewardAdapter extends BaseAdapter {

    private Context context;
    private List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> items;
    private LayoutInflater inflater;

    /**
     * items must be non-null here because the loop below iterates it, even though getCount treats
     * a null list as empty.
     */
    public RewardAdapter(Context context, List<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;

        // 初始化所有item默认不选中
        Iterator<GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            iterator.next().isSelect = false;
        }
    }

    /**
     * Out-of-range positions are ignored: with three items, p = 5 gives count 3, 5 >= 3 holds, and
     * the method returns without changing a flag or refreshing.
     */
    public void setItemSelected(int p, boolean flag) {
        int count = getCount();
        if (p < 0 || p >= count) {
            return;
        }
        // Item不选中选中都更新UI
        items.get(p).isSelect = flag;
        notifyDataSetChanged();

    }

    /**
     * Resets every flag and refreshes only once, after the loop.
     */
    public void clearSelection() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            items.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int p) {
        // Returns null when p is at or past the end, which getView handles in its empty branch.
        return items != null && items.size() > p ? items.get(p) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int p, View convertView, ViewGroup viewGroup) {
        RewardItemViewHolder holder;
        if (convertView == null) {
            holder = new RewardItemViewHolder();
            // With a null parent, the layout params of the item layout's root are not applied
            // against the grid.
            convertView = inflater.inflate(R.layout.layout_reward_gridview_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.reward_gridview_item_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.reward_gridview_item_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.reward_gridview_item_check_iv);
            holder.tagView = (TextView) convertView.findViewById(R.id.reward_gridview_item_tag_lian);
            holder.exValueView = (TextView) convertView.findViewById(R.id.reward_gridview_item_ex_tv);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (RewardItemViewHolder) convertView.getTag();
        }
        Object object = getItem(p);
        if (object != null) {
            GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity item = (GratuitySettingsRsp.RedEnvelopeFansSettingEntity.ListEntity) object;
            // The same drawable serves as the placeholder while loading and as the fallback when
            // loading fails.
            com.squareup.picasso.Picasso.with(context)
                    .load(item.imgUrl)
                    .placeholder(com.selrelor.web.R.drawable.reward_gridview_item_iv)
                    .error(com.selrelor.web.R.drawable.reward_gridview_item_iv)
                    .into(holder.iconView);

            // Type 1 shows only the name, while type 2 also shows the experience value and may
            // show the combo tag.
            if (item.type == 1) {
                holder.nameView.setText(item.displayName);
                holder.tagView.setVisibility(View.GONE);
                holder.exValueView.setVisibility(View.GONE);
            } else if (item.type == 2) {

                holder.nameView.setText(item.displayName);
                // 只显示选择支持连击 && 没有选中的礼物连击标签
                holder.tagView.setVisibility("1".equals(item.processSend) && !item.isSelect ? View.VISIBLE : View.GONE);
                holder.exValueView.setVisibility(View.VISIBLE);
                holder.exValueView.setText(item.empiricalValue);
            }
            // The check box is shown only for selected entries, so unselected cells have no check
            // mark at all.
            holder.checkBox.setChecked(item.isSelect);
            holder.checkBox.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
        } else {
            // A missing item blanks the name and unchecks the box.
            holder.nameView.setText("");
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    class RewardItemViewHolder {

        ImageView iconView;

        CheckBox checkBox;

        TextView nameView;

        TextView exValueView;

        TextView tagView;
    }


}
