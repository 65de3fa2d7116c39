/*
 * Shows suggested name strings as list rows, one text view per row filled from the string at that
 * position. A row is inflated only when no recycled row is passed in, and its text view lookup is
 * cached in a holder stored as the row's tag.
 */
package com.selrelor.login.loginbiz.activities.setusername;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.login.loginbiz.R;
import com.selrelor.usercenter.lib.widget.BaseListAdapter;

import java.util.List;

/**
 * 推荐昵称列表适配器类
 */
public class SetNameHintAdapter extends BaseListAdapter<String> {

    public SetNameHintAdapter(Context context, List<String> strings) {
        super(context, strings);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.lg_set_nickname_list_layout_item, viewGroup, false);
            holder = new ViewHolder();
            holder.hintTextView = (TextView) view.findViewById(R.id.set_nickname_item_hint_tv);
            view.setTag(holder);
        } else {
            // Every inflated row got its holder as its tag.
            holder = (ViewHolder) view.getTag();
        }
        String content = list.get(position);
        holder.hintTextView.setText(content);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder {
        TextView hintTextView;
    }
}
