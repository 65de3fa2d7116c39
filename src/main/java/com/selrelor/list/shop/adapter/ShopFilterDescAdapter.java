/*
 * Lists the options of one SearchFilter in a ListView and marks the chosen ones with a check mark
 * and pink text. When nothing is selected, the option whose value is "-1" is shown as the chosen
 * default. Each row view is tagged with its Option and the owning filter so that click code can
 * read them from the view.
 */
package com.selrelor.list.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.tools.UIUtils;

import java.util.List;

/**
 * 搜索过滤类中的选项适配
 */
public class ShopFilterDescAdapter extends BaseAdapter {

    private SearchFilter searchFilter;
    private Context context;
    private List<Option> options;
    /**
     * Holds the caller's list reference. setSelectOptions replaces it and ignores null.
     */
    private List<Option> selectOptions;

    public ShopFilterDescAdapter(Context context, SearchFilter searchFilter, List<Option> selectOptions) {
        this.searchFilter = searchFilter;
        this.context = context;
        // Keeps the filter's own options list, so later changes to that list's contents show after
        // the next refresh.
        this.options = searchFilter.options;
        this.selectOptions = selectOptions;
    }

    public void setSelectOptions(List<Option> selectOptions) {
        if (selectOptions != null) {
            this.selectOptions = selectOptions;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int i = options == null ? 0 : options.size();
        return i;
    }

    @Override
    public Option getItem(int position) {
        Option option = options.get(position);
        return option;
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
            convertView = UIUtils.inflate(context, R.layout.ls_shop_filter_desc_item_layout);
            holder.tv = (TextView) UIUtils.find(convertView, R.id.tv_desc);
            holder.iv_checked = (ImageView) UIUtils.find(convertView, R.id.iv_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Option option = options.get(position);
        holder.tv.setText(option.name);
        // Each row is first reset to the unselected style, because a recycled view may still show
        // an earlier selection.
        holder.iv_checked.setVisibility(View.GONE);
        holder.tv.setTextColor(convertView.getResources().getColor(R.color.ls_333333));
        // With an empty selection the "-1" option is styled as chosen. For options [all (-1), A,
        // B] with nothing selected, only "all" is checked. option.value must be non-null here.
        if (selectOptions.size() == 0) {
            if (option.value.equals("-1")) {
                holder.iv_checked.setVisibility(View.VISIBLE);
                holder.tv.setTextColor(convertView.getResources().getColor(R.color.ls_fe4070));
            }
        } else {
            // Membership uses Option.equals.
            if (selectOptions.contains(option)) {
                holder.iv_checked.setVisibility(View.VISIBLE);
                holder.tv.setTextColor(convertView.getResources().getColor(R.color.ls_fe4070));
            }
        }
        // Keyed tags are used so they do not overwrite the ViewHolder kept in the plain tag.
        convertView.setTag(R.id.ls_tag_1, option);
        convertView.setTag(R.id.ls_tag_2, searchFilter);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv;
        public ImageView iv_checked;
    }

}
