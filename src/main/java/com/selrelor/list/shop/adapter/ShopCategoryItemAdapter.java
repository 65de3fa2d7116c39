/*
 * Lists category titles (plain strings) for a ListView and styles each row from two pieces of
 * state. A row is shown as selected, with pink text and a check mark, when any filter in
 * selectSearchFilterList has the same title. It gets a white background when it matches the
 * current filter, and grey otherwise. notifyItem and the clear methods edit the selection and
 * refresh the list. notifyDataSetChanged(SearchFilter) swaps the current filter. Every match
 * compares SearchFilter.title with the row string.
 */
package com.selrelor.list.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类适配器
 */
public class ShopCategoryItemAdapter extends BaseAdapter {

    /**
     * The filter whose title row gets the white background.
     */
    private SearchFilter currSearchFilter;

    private ArrayList<String> data;
    private Context context;
    /**
     * Selected filters, matched to rows by title. notifyItem adds without checking, so the same
     * filter can be stored twice.
     */
    private List<SearchFilter> selectSearchFilterList;

    public ShopCategoryItemAdapter(Context context, ArrayList<String> data, SearchFilter currSearchFilter) {
        this.context = context;
        this.data = data;
        this.selectSearchFilterList = new ArrayList<>();
        this.currSearchFilter = currSearchFilter;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        return size;
    }

    @Override
    public String getItem(int position) {
        // Gives an empty string when data is null. Otherwise position must be in range.
        String res = "";
        if (data != null) {
            res = data.get(position);
        }
        return res;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Standard view recycling: the ViewHolder is kept in the view's tag and reused on later
        // calls.
        if (null == convertView) {
            convertView = UIUtils.inflate(context, R.layout.ls_shop_category_item_layout);
            holder = new ViewHolder();
            holder.title = (TextView) UIUtils.find(convertView, R.id.category_title);
            holder.check = (ImageView) UIUtils.find(convertView, R.id.category_checked);
            holder.backgroudLayout = (LinearLayout) UIUtils.find(convertView, R.id.category_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setItemValue(holder, position);
        return convertView;
    }

    private void setItemValue(ViewHolder holder, int position) {
        String value = getItem(position);
        holder.title.setText(value != null ? value : "");
        // For example, a selected filter titled "X" marks the row whose string is "X".
        if (isSelect(value)) {
            holder.title.setTextColor(UIUtils.getColor(context, R.color.ls_fe4070));
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(UIUtils.getColor(context, R.color.ls_333333));
            holder.check.setVisibility(View.GONE);
        }

        // The background is set on every bind, in both branches, because recycled views keep their
        // old colour.
        if (currSearchFilter != null && TextUtils.equals(currSearchFilter.title, value)) {
            holder.backgroudLayout.setBackgroundColor(UIUtils.getColor(context, R.color.ls_ffffff));
        } else {
            holder.backgroudLayout.setBackgroundColor(UIUtils.getColor(context, R.color.ls_f5f5f5));
        }

    }

    public void notifyDataSetChanged(SearchFilter currSearchFilter) {
        this.currSearchFilter = currSearchFilter;
        super.notifyDataSetChanged();
    }

    /**
     * 选中或取消某一个item
     */
    public void notifyItem(SearchFilter item, boolean add) {
        if (add) {
            selectSearchFilterList.add(item);
        } else {
            // List.remove(Object) drops only the first element equal by SearchFilter.equals, one
            // occurrence per call.
            selectSearchFilterList.remove(item);
        }
        notifyDataSetChanged();
    }

    /**
     * 清楚一个类型下所有选中
     */
    public void clearAllSelect(String id) {
        // Keeps every filter whose title differs from id, which removes all selections with that
        // title. The parameter is compared against title.
        List<SearchFilter> tempList = new ArrayList<>();
        for (int i = 0; i < selectSearchFilterList.size(); i++) {
            SearchFilter filter = selectSearchFilterList.get(i);
            if (!TextUtils.equals(filter.title, id)) {
                tempList.add(filter);
            }
        }
        selectSearchFilterList.clear();
        selectSearchFilterList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * 清除一个类型下的一个选中项
     */
    public void clearOneSelect(String id) {
        SearchFilter findFilter = null;
        for (int i = 0; i < selectSearchFilterList.size(); i++) {
            SearchFilter filter = selectSearchFilterList.get(i);
            if (TextUtils.equals(filter.title, id)) {
                findFilter = filter;
                break;
            }
        }

        // When nothing matches, findFilter is null. ArrayList.remove(null) then changes nothing
        // unless the list holds a null element.
        selectSearchFilterList.remove(findFilter);
        notifyDataSetChanged();
    }

    /**
     * 清楚所有选中
     */
    public void clearAllSelect() {
        // Clears all selections, whatever their title.
        selectSearchFilterList.clear();
        notifyDataSetChanged();
    }

    private boolean isSelect(String id) {
        boolean res = false;
        // A linear scan over the selection, run once for each row bound.
        for (int i = 0; i < selectSearchFilterList.size(); i++) {
            SearchFilter filter = selectSearchFilterList.get(i);
            if (TextUtils.equals(filter.title, id)) {
                res = true;
                break;
            }
        }
        return res;
    }

    static class ViewHolder {
        LinearLayout backgroudLayout;
        TextView title;
        ImageView check;
    }

}
