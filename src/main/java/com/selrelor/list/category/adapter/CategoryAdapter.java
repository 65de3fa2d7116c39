/*
 * Feeds the right-hand category list of a RecyclerView, mapping each position to a
 * CategoryHandler.RightItem whose uiType picks the holder. When stored search history has keywords
 * and the parent index is 0, position 0 becomes a search-history row and the list items shift down
 * by one; getItemCount and getItem both apply the same shift. Attach and detach events are passed
 * on to the holders.
 */
package com.selrelor.list.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.list.category.CategoryHandler;
import com.selrelor.list.category.annotation.UIType;
import com.selrelor.list.category.viewholders.Holder;
import com.selrelor.list.category.viewholders.NormalHolder;
import com.selrelor.list.category.viewholders.SearchHistoryHolder;
import com.selrelor.list.category.viewholders.TitleHolder;
import com.selrelor.list.listhome.model.SearchWordHistory;
import com.selrelor.list.tools.SearchWordSpUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * @APIDescribe 商品分类的适配器类
 */
public class CategoryAdapter extends RecyclerView.Adapter<Holder>{

    private List<CategoryHandler.RightItem> rightItems;
    private Context mContext;
    /**
     * Only index 0 can show the search-history row.
     */
    private int index=-1;    // 当前父类的索引

    public CategoryAdapter(List<CategoryHandler.RightItem> item, Context context, int index) {
        this.rightItems=item;
        this.mContext=context;
        this.index=index;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, such as when rightItems is unset, falls back to the normal type.
        CategoryHandler.RightItem item = getItem(position);
        if(item != null){
            return item.uiType;
        }else{
            return UIType.TYPE_NORMAL;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown type also gets a NormalHolder, so every view type yields a holder.
        if(viewType== UIType.TYPE_SEARCH_HISTORY){
            return new SearchHistoryHolder(parent,this);
        }else if(viewType==UIType.TYPE_NORMAL){
            return new NormalHolder(parent);
        }else if(viewType==UIType.TYPE_TITLE){
            return new TitleHolder(parent);
        }else{
            return new NormalHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryHandler.RightItem leftItem = getItem(position);
        if(leftItem != null){
            holder.bindData(leftItem);
            // Title rows draw a top line except at position 0, where nothing sits above them.
            if(holder instanceof TitleHolder){
                ((TitleHolder)holder).showTopLine(position!=0);
            }

        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Example: 5 items with history shown gives 6 rows; with rightItems null it gives 1, the
        // history row alone; without history and with null data it gives 0.
        if(shouldShowSearchHistory()){
            if(rightItems!=null){
                count = rightItems.size()+1;
            }else{
                count = 1;
            }
        }else{
            if(rightItems!=null){
                count = rightItems.size();
            }
        }
        return count;
    }

    /***
     * @APIDescribe 是否能够展示搜索历史
     */
    private boolean shouldShowSearchHistory() {
        // History is read from SearchWordSpUtil on every call rather than cached, so count, type
        // and item all follow the history stored at that moment.
        SearchWordHistory searchWordHistory = SearchWordSpUtil.getHistory(mContext);
        return searchWordHistory!=null
                && searchWordHistory.keyword!=null
                && searchWordHistory.keyword.size()!=0&&index==0;
    }

    public CategoryHandler.RightItem getItem(int position){
        CategoryHandler.RightItem item = null;
        if(!shouldShowSearchHistory()){
            if(rightItems!=null){
                item = rightItems.get(position);
            }
        }else{
            // Position 0 gets a new RightItem of the history type on each call; other positions
            // shift back by one, e.g. position 3 reads rightItems index 2.
            if(position==0){
                item = new CategoryHandler.RightItem(UIType.TYPE_SEARCH_HISTORY);
            }else{
                if(rightItems!=null){
                    item = rightItems.get(position-1);
                }
            }
        }
        return item;
    }

    /***
     * @APIDescribe 设置数据,然后进行刷新
     */
    public void setData(List<CategoryHandler.RightItem> data,int index) {
        // Copies data into a new list, so later changes to the caller's list do not reach the
        // adapter; data must not be null.
        rightItems=new ArrayList<>();
        rightItems.addAll(data);
        this.index=index;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(Holder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(Holder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachFromWindow();
    }
}
