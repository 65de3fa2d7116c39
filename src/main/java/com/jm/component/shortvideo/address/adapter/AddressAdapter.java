/*
 * Holds the POI list for the address search screen plus one trailing footer row, whose text
 * depends on hasMore. The activity calls setHasMore before replaceItems or appendItems, so the
 * footer is rebound with the new flag when the list is notified.
 */
package com.jm.component.shortvideo.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.jm.component.shortvideo.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: the last adapter position gets the footer type and every other position gets
     * a data row.
     */
    private int itemViewType = 1;
    private int footerViewType = 2;

    private LayoutInflater inflater;
    private ArrayList<PoiItem> poiItems;
    private boolean hasMore;

    public AddressAdapter(Context context) {
        this.poiItems = new ArrayList<>();
        // Starts true so the footer shows loading before the first result arrives.
        hasMore = true;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * A null list clears the rows and notifies here, because appendItems ignores null; a non-null
     * list is notified by appendItems. Replacing 10 items with null leaves only the footer.
     */
    public void replaceItems(ArrayList<PoiItem> dataList) {
        poiItems.clear();
        if (dataList == null) {
            notifyDataSetChanged();
        }
        appendItems(dataList);
    }

    public void appendItems(ArrayList<PoiItem> dataList) {
        if (dataList != null) {
            poiItems.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == footerViewType ? new AddressFooterViewHolder(inflater.inflate(R.layout.sv_address_footer_view, parent, false)) : new AddressDataHolder(inflater.inflate(AddressDataHolder.layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressDataHolder) {
            AddressDataHolder addressDataHolder = (AddressDataHolder) holder;
            // The position is always below poiItems.size(), since getItemViewType sends the last
            // position to the footer.
            addressDataHolder.bind(poiItems.get(position));
        } else if (holder instanceof AddressFooterViewHolder) {
            AddressFooterViewHolder footerViewHolder = (AddressFooterViewHolder) holder;
            if (hasMore)
                footerViewHolder.showLoading();
            else
                footerViewHolder.showNoMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 10 items give a count of 11 and a footer position of 10, so rows 0 to 9 are
        // data.
        int footerPosition = getItemCount() - 1;
        return footerPosition == position ? footerViewType : itemViewType;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer
        return poiItems.size() + 1;
    }
}
