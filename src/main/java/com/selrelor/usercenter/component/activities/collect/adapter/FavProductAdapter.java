package com.selrelor.usercenter.component.activities.collect.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.collect.holder.FavProductStickyHeaderHolder;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jm.android.log.JmLog;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Sticky header adapter that maps list positions to their product groups.
 */

public class FavProductAdapter implements StickyRecyclerHeadersAdapter<FavProductStickyHeaderHolder> {
    private SparseArray<FavProductItemGroupV2> mHeaders = new SparseArray<>();
    /**
     * Maps each flattened item position to the first position of its group, which serves as the
     * header id.
     */
    private SparseIntArray mHeaderMap = new SparseIntArray();
    /**
     * Total item count across all groups. Zero means every position has header id -1.
     */
    private int mSourceMapSize;

    private boolean mHasRecyclerHeader;
    private boolean mHasRecyclerFooter;

    public FavProductAdapter(boolean hasHeader, boolean hasFooter) {
        mHasRecyclerHeader = hasHeader;
        mHasRecyclerFooter = hasFooter;
    }

    /**
     * Appends each target group's items into source under the group's text, then rebuilds both
     * maps over the whole source. For example, groups A with 2 items and B with 3 give header ids
     * 0,0,2,2,2 and headers at 0 and 2.
     */
    public void mergeData(LinkedHashMap<String, List<FavProductItemV2>> source, List<FavProductItemGroupV2> target) {
        // An empty page leaves the previous maps untouched.
        if (target == null || target.isEmpty()) {
            return;
        }
        if (source == null) {
            mSourceMapSize = 0;
            return;
        }

        mHeaders.clear();
        mHeaderMap.clear();

        int startIndex = 0;
        int countIndex = 0;
        for (FavProductItemGroupV2 targetItem: target) {
            // Groups with null or empty text are skipped and get no header entry.
            if (targetItem != null && !TextUtils.isEmpty(targetItem.text)) {
                List<FavProductItemV2> sourceItem = source.get(targetItem.text);
                if (sourceItem == null) {
                    // Add an empty group header for HEADER view.
                    sourceItem = new ArrayList<>();
                    source.put(targetItem.text, sourceItem);
                }
                if (targetItem.list != null && !targetItem.list.isEmpty()) {
                    for (FavProductItemV2 productTarget: targetItem.list) {
                        sourceItem.add(productTarget);
                    }
                }
            }
        }

        // A LinkedHashMap iterates in insertion order, so groups from earlier pages keep their
        // positions as later ones are appended.
        for (Map.Entry<String, List<FavProductItemV2>> sourceItem: source.entrySet()) {
            List<FavProductItemV2> value = sourceItem.getValue();
            for (int i = 0; i < value.size(); i ++) {
                mHeaderMap.put(countIndex, startIndex);

                countIndex ++;
            }

            // Only groups in the current target are searched. Keys left from earlier merges keep
            // their items but get no entry in mHeaders.
            for (int j = 0; j < target.size(); j ++) {
                if (target.get(j) != null && TextUtils.equals(target.get(j).text, sourceItem.getKey())) {
                    mHeaders.put(startIndex, target.get(j));
                    break;
                }
            }

            // An empty group adds nothing, so the next group shares its start position and
            // replaces its mHeaders entry.
            startIndex += value.size();
        }

        mSourceMapSize = countIndex;
    }

    public FavProductItemGroupV2 getGroupOnPosition(int childAdapterPosition) {
        // Returns null for positions without a header, because -1 is never a key in mHeaders.
        Long headerId = getHeaderId(childAdapterPosition);
        return mHeaders.get(headerId.intValue());
    }

    /**
     * Determine whether the internal position of the item equals the header id of its item.
     * @param position The position of the item.
     * @return true if the internal position equals the header id of the item.
     */
    public boolean isHeaderPosition(int position) {
        // Returns false for positions whose id is -1.
        Long headerId = getHeaderId(position);
        int internalPosition = mHasRecyclerHeader ? position - 1 : position;
        return headerId != -1 && internalPosition == headerId.intValue();
    }

    /**
     * Returns the header id for the item at the given position.
     *
     * @param childAdapterPosition The position of the item in the RecyclerView adapter.
     * @return the header id, or -1 if the item has no header
     */
    @Override
    public long getHeaderId(int childAdapterPosition) {
        // no header for an empty list, the recycler header or the recycler footer
        if (mSourceMapSize == 0 ||
                (mHasRecyclerHeader && childAdapterPosition == 0) ||
                (mHasRecyclerFooter && childAdapterPosition == mSourceMapSize + (mHasRecyclerHeader ? 1 : 0))) {
            // For example, with a recycler header and 5 items, positions 0 and 6 both land here.
            return -1;
        }

        int internalChildPosition = childAdapterPosition;
        if (mHasRecyclerHeader) {
            // Subtract one for the header.
            internalChildPosition -= 1;
        }

        // Positions beyond the mapped range also return -1.
        return mHeaderMap.get(internalChildPosition, -1);
    }

    /**
     * The rows the header ids are laid over: the items, and the recycler header and footer.
     */
    @Override
    public int getItemCount() {
        return mSourceMapSize + (mHasRecyclerHeader ? 1 : 0) + (mHasRecyclerFooter ? 1 : 0);
    }

    @Override
    public FavProductStickyHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new FavProductStickyHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_layout_item_fav_product_timeline_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(FavProductStickyHeaderHolder holder, int childAdapterPosition) {
        long headerLongId = getHeaderId(childAdapterPosition);
        // Header ids are flattened item positions, so narrowing them to int loses nothing.
        int headerId = (int) headerLongId;
        FavProductItemGroupV2 group = mHeaders.get(headerId);
        // When no group is found, the holder keeps whatever it showed before.
        if (group == null) {
            JmLog.info("This header[pos=%d, headerId=%d] got a null group!", childAdapterPosition, headerId);
        } else {
            holder.displayData(group);
        }
    }

}
