/*
 * Renders a list of category title strings, giving each title that matches a selected filter a
 * highlight text color and a visible check mark, and giving the row that matches the current
 * search filter its own background color. Selection lives in selectFilterList, which notifyItem
 * adds to or removes from and clearAllSelect prunes by title. The current filter is swapped
 * through the one-argument notifyDataSetChanged. Every change ends in a refresh, so setItemValue
 * rebinds each visible row, matching rows to filters by comparing getTitle() with the row string.
 */
package com.selrelor.list.active.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveListCategoryItemAdapter extends BaseAdapter{
    /**
     * Row titles, one per row; when null the adapter reports zero rows.
     */
    private ArrayList<String> data;
    private Context context;
    /**
     * Filters marked selected, matched to rows by title only. notifyItem can add the same filter
     * twice, and List.remove then drops only the first equal entry, while clearAllSelect drops
     * every entry with the given title.
     */
    private List<ActiveListFilter> selectFilterList;
    /**
     * Filter whose title row gets the white background; null means every row gets the ls_ffffff
     * background.
     */
    private ActiveListFilter currSearchFilter;
    public ActiveListCategoryItemAdapter(Context context,ArrayList<String> data,ActiveListFilter mActiveListFilter) {
        this.data = data;
        this.context = context;
        this.selectFilterList = new ArrayList<ActiveListFilter>();
        this.currSearchFilter = mActiveListFilter;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Returns "" for null data, though getCount reports 0 then, so the list does not request
        // rows.
        return data != null ? data.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its views cached in a ViewHolder stored as the tag; a
        // recycled row reads that holder back instead of searching again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ls_activelist_category_item_layout, null);
            holder = new ViewHolder();
            holder.title = (TextView)UIUtils.find(convertView,R.id.category_title);
            holder.check = (ImageView)UIUtils.find(convertView,R.id.category_checked);
            holder.backgroudLayout = (LinearLayout)UIUtils.find(convertView,R.id.category_layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
        
        // Binding runs for new and recycled rows alike, so setItemValue must set every visual
        // state or a recycled row keeps the previous row's look.
        setItemValue(holder, position);
        
        return convertView;
    }
    private void setItemValue(ViewHolder holder,int position){    

    	String value = getItem(position);
    	
        holder.title.setText(value != null ? value : "");
        
        // Both branches set text color and check visibility, because a recycled view may still
        // show another row's selection.
        if(isSelect(value)){
        	holder.title.setTextColor(UIUtils.getColor(holder.title.getContext(), R.color.ls_fe4070));
        	holder.check.setVisibility(View.VISIBLE);
        }else{
        	holder.title.setTextColor(UIUtils.getColor(holder.title.getContext(), R.color.ls_333333));
        	holder.check.setVisibility(View.GONE);
        }
        // Background is chosen by title equality with the current filter, for example current
        // title "A" gives the row "A" the white background and all others ls_ffffff.
        if(currSearchFilter != null && currSearchFilter.getTitle().equals(value)){
        	holder.backgroudLayout.setBackgroundColor(UIUtils.getColor(holder.title.getContext(), R.color.white));
        }else{
        	holder.backgroudLayout.setBackgroundColor(UIUtils.getColor(holder.title.getContext(), R.color.ls_ffffff));
        }
    }
    /**
     * 修改当前FilterTitle
     */
    public void notifyDataSetChanged(ActiveListFilter mActiveListFilter) {
    	// The filter is replaced before the refresh so rebinding sees the new title.
    	this.currSearchFilter = mActiveListFilter;
    	notifyDataSetChanged();
    }
    /**
     * filter选择时更新标签页
     */
    public void notifyItem(ActiveListFilter mActiveListFilter, boolean isSelect) {
    	// true appends the filter, false removes the first element equal to it; the refresh then
    	// updates check marks.
    	if(isSelect){
    		selectFilterList.add(mActiveListFilter);
    	}else{
    		selectFilterList.remove(mActiveListFilter);
    	}
    	notifyDataSetChanged();
    }
    /**
     * Linear scan stopping at the first filter whose title equals the row title; an empty list
     * gives false.
     */
    private boolean isSelect(String title){
    	boolean isCheck = false;
    	int size = selectFilterList.size();
    	for(int i=0; i<size; i++){
    		ActiveListFilter mActiveListFilter = selectFilterList.get(i);
    		if(mActiveListFilter.getTitle().equals(title)){
    			isCheck = true;
    			break;
    		}
    	}
    	return isCheck;
    }
    /**
     * Keeps only filters whose title differs from the given one, then refills the same list
     * instance so no other reference to it is left stale.
     */
    public void clearAllSelect(String title){
    	List<ActiveListFilter> tempList = new ArrayList<>();
    	int size = selectFilterList.size();
    	for(int i=0; i<size; i++){
    		ActiveListFilter searchFilter = selectFilterList.get(i);
    		if(!searchFilter.getTitle().equals(title)){
    			tempList.add(searchFilter);
    		}
    	}
    	this.selectFilterList.clear();
    	this.selectFilterList.addAll(tempList);
    	notifyDataSetChanged();
    }
    /**
     * Views cached per row so getView avoids repeated lookups.
     */
    static class ViewHolder{
        TextView title;
        ImageView check;
        LinearLayout backgroudLayout;
    }

}
