/*
 * Shows a storage item list in a RecyclerView with one footer row always added at the end. Items
 * bind through SingleHolder with an interceptor that supplies statistics fields, and the footer
 * shows loading or end text based on hasMore. Attach and detach events go to holders that
 * implement IHolder.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrelor.list.viewholder.FooterViewHolder;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.Interceptor;
import com.selrelor.storage.holders.SingleHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private List<StorageData> dataList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Read only when the footer is bound; changing it does not redraw the list, so the new text
     * appears at the footer's next bind.
     */
    private boolean hasMore = true;
    private Context context;

    public ShoppeProductAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }

    /**
     * Clears and then reuses addData, so one notifyDataSetChanged covers both steps; a null list
     * keeps the old rows.
     */
    public void setData(List<StorageData> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            addData(dataList);
        }
    }

    public void addData(List<StorageData> dataList) {
        if (dataList != null) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == TYPE_ITEM){
            return new SingleHolder(context);
        }else {
            return new FooterViewHolder(layoutInflater, viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof  SingleHolder){
            SingleHolder singleHolder = (SingleHolder)viewHolder;
            // Captures the position at bind time, which becomes material_order in the statistics
            // map.
            final int pos = i;
            singleHolder.bindData(dataList.get(i), new Interceptor() {
                @Override
                public boolean clickAction(StorageData data) {
                    return false;
                }

                @Override
                public boolean buyAction(ImageView imageView, StorageData data) {
                    return false;
                }

                @Override
                public Map<String, String> statistics(StorageData data) {
                    Map<String,String> params = new HashMap<>();
                    // A null item gives an empty map, and a missing info or mainTitle becomes an
                    // empty string instead of throwing.
                    if(data != null){
                        String pageName = "shoppe_video";
                        params.put("card_type",pageName);
                        params.put("material_id",data.info == null ? "" : data.info.itemId);
                        params.put("material_name",data.mainTitle == null ? "" : data.mainTitle.description);
                        params.put("material_link",data.scheme);
                        params.put("material_page",pageName);
                        params.put("material_order","" + pos);
                    }
                    return params;
                }

                @Override
                public String getAttachActivityName() {
                    return null;
                }
            });
        }else if(viewHolder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder)viewHolder;
            // The footer shows loading text while more pages are expected and end text otherwise.
            if(hasMore){
                footerViewHolder.setLoadingText();
            }else {
                footerViewHolder.setLoadEnd();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 3 items the count is 4, so position 3 is
        // TYPE_FOOTER; with no items, position 0 is the footer.
        int type = getItemCount() - 1 == position ? TYPE_FOOTER : TYPE_ITEM;
        return type;
    }

    @Override
    public int getItemCount() {
        int count = dataList.size();
        // One extra row for the footer, even when the list is empty.
        return count + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only holders that implement IHolder receive these events; the footer holder gets only
        // the super call.
        if (holder instanceof IHolder) {
            ((IHolder) holder).viewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof IHolder) {
            ((IHolder) holder).viewDetachedFromWindow();
        }
    }

}
