/*
 * Lists the options of one ActiveListFilter, marking selected ones with a visible check icon and a
 * highlight text color. Selection comes from selectOptions, a list supplied at construction and
 * replaceable through setSelectOptions. When that list is empty, the option whose value is "-1" is
 * shown as checked instead. Each row view also carries its Option and the filter as keyed tags, so
 * code holding only the view can recover both.
 */
package com.selrelor.list.active.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.tools.UIUtils;

import java.util.List;

public class ActiveListFilterDescAdapter extends BaseAdapter {
    private Context context;
    private List<Option> options;// 当前filter的option数据
    private List<Option> selectOptions;//所选option的缓存数据
    private ActiveListFilter mActiveListFilter;

    public ActiveListFilterDescAdapter(Context context,
                                       ActiveListFilter mActiveListFilter, List<Option> selectOptionsl) {
        this.context = context;
        this.mActiveListFilter = mActiveListFilter;
        // The rows come from the filter's option list, read once here.
        options = mActiveListFilter.getOptions();
        this.selectOptions = selectOptionsl;
    }

    /**
     * 更新所选option的数据源
     *
     * @param data
     */
    public void setSelectOptions(List<Option> data) {
        // A null list is ignored: the previous selection stays and no refresh happens.
        if (data != null) {
            selectOptions = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Option getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView tv;
        public ImageView iv_checked;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a ViewHolder; the shared line below reads it back for new
        // and recycled rows alike.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ls_activelist_filter_desc_item_layout, null);
            holder.tv = (TextView) UIUtils.find(convertView, R.id.tv_desc);
            holder.iv_checked = (ImageView) UIUtils.find(convertView, R.id.iv_checked);
            convertView.setTag(holder);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        Option option = options.get(position);
        vh.tv.setText(option.name);
        // Every row is first reset to unchecked with the default color, since a recycled view may
        // still show a previous row's state.
        vh.iv_checked.setVisibility(View.GONE);
        vh.tv.setTextColor(convertView.getResources().getColor(R.color.ls_333333));
        // With no selection, only the option whose value equals "-1" is checked; for example
        // options "-1", "1" and "2" show "-1" checked.
        if (selectOptions.size() == 0) {
            if (TextUtils.equals("-1", option.value)) {
                vh.iv_checked.setVisibility(View.VISIBLE);
                vh.tv.setTextColor(convertView.getResources().getColor(R.color.ls_fe4070));
            }
        } else {
            // Membership uses Option.equals, so a selected entry must compare equal to the option
            // instance from the filter's list.
            if (selectOptions.contains(option)) {
                vh.iv_checked.setVisibility(View.VISIBLE);
                vh.tv.setTextColor(convertView.getResources().getColor(R.color.ls_fe4070));
            }
        }
        // The keyed tags sit apart from the default tag, so the ViewHolder stored by
        // setTag(holder) is not overwritten.
        convertView.setTag(R.id.ls_tag_1, option);
        convertView.setTag(R.id.ls_tag_2, mActiveListFilter);
        return convertView;
    }
}
