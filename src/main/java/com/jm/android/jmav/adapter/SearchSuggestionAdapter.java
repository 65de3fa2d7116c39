/*
 * Fills the search suggestion list from a list of suggestion entities that updateList can swap
 * out. Row 0 shows the history icon with its count hidden; every other row shows the search icon
 * and a related-count line made from a string resource.
 */
package com.jm.android.jmav.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.SearchSuggestionRsp;
import com.jm.android.selrelor.R;

import java.util.List;

/**
 * 搜索模块：搜索联想适配器
 */

public class SearchSuggestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The current suggestions; may be null, which shows an empty list.
     */
    private List<SearchSuggestionRsp.SuggestionListEntity> suggestions;
    private Context context;

    public SearchSuggestionAdapter(Context context, List<SearchSuggestionRsp.SuggestionListEntity> searchList) {
        inflater = LayoutInflater.from(context);
        suggestions = searchList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are only reached for a non-null
        // list.
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged so the list is drawn again; null is
     * accepted and empties the list.
     */
    public void updateList(List<SearchSuggestionRsp.SuggestionListEntity> searchList) {
        this.suggestions = searchList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are found once per inflated row and kept as its tag, so recycled rows skip
        // findViewById.
        SuggestionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xingdian_search_item, null);
            holder = new SuggestionViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_search);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_search_name);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_search_num);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // Both branches set the icon and the count visibility, so a recycled row never keeps row
        // 0's look. INVISIBLE keeps the count's space, so row 0 lines up with the others.
        if (position == 0) {
            holder.icon.setImageResource(com.selrelor.web.R.drawable.search_history);
            holder.numText.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setImageResource(com.selrelor.web.R.drawable.xingdian_search_icon);
            holder.numText.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(suggestions.get(position).search_value);
        // The count text is set on row 0 too, even though it is hidden there.
        holder.numText.setText(String.format(context.getResources().getString(R.string.str_search_num), suggestions.get(position).related_count));

        return convertView;
    }

    class SuggestionViewHolder {
        ImageView icon;
        TextView nameText;
        TextView numText;
    }

}
