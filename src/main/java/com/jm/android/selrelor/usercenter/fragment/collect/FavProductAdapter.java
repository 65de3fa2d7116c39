/*
 * Supplies sticky-header ids and header views for favourite products grouped by label. The list
 * may have one extra row on top and one at the bottom. mergeData adds each group's items into a
 * map keyed by label and builds a table from item position to header id. getHeaderId,
 * isHeaderPosition and getGroupOnPosition read that table, shifting positions by one when a top
 * row exists. Until mergeData has filled the table, every position has header id -1.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.log.JmLog;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class FavProductAdapter implements StickyRecyclerHeadersAdapter<FavProductStickyHeaderHolder> {

    /**
     * Header id to group, and item index (without the top-row shift) to header id.
     */
    private SparseArray<FavProductItemGroupV2> mHeaders = new SparseArray<>();
    private SparseIntArray mHeaderMap = new SparseIntArray();
    /**
     * Total item count over the whole map; at 0, every position reports header id -1.
     */
    private int mSourceMapSize;
    private boolean mHasRecyclerHeader, mHasRecyclerFooter;

    public FavProductAdapter(boolean hasRecyclerHeader, boolean hasRecyclerFooter) {
        mHasRecyclerHeader = hasRecyclerHeader;
        mHasRecyclerFooter = hasRecyclerFooter;
    }

    public void mergeData(LinkedHashMap<String, List<FavProductItemV2>> sourceMap, List<FavProductItemGroupV2> groups) {
        // Empty groups keep the previous tables and size. A null map sets the size to 0, which
        // makes getHeaderId ignore the old tables.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        if (sourceMap == null) {
            mSourceMapSize = 0;
            return;
        }
        mHeaders.clear();
        mHeaderMap.clear();
        int index = 0;
        //add empty list to the source map for those which is empty
        for (FavProductItemGroupV2 group : groups) {
            if (group == null || TextUtils.isEmpty(group.text)) {
                continue;
            }
            // Items are appended to the map list for their label, so repeated calls build up per
            // label. New labels go to the end of the map's order, and a label with no items still
            // gets an empty list.
            List<FavProductItemV2> items = sourceMap.get(group.text);
            if (items == null) {
                items = new ArrayList<>();
                sourceMap.put(group.text, items);
            }
            if (group.list == null || group.list.isEmpty()) {
                continue;
            }
            for (FavProductItemV2 item : group.list) {
                items.add(item);
            }
        }
        // a header id is the position of the first item of its group
        int headerId = 0;
        // Example: map A(2 items), B(0), C(3). Positions 0 and 1 map to id 0. B gets id 2 but no
        // positions. Positions 2, 3 and 4 map to id 2, and index ends at 5.
        for (Map.Entry<String, List<FavProductItemV2>> entry : sourceMap.entrySet()) {
            List<FavProductItemV2> items = entry.getValue();
            for (int i = 0; i < items.size(); i++) {
                mHeaderMap.put(index++, headerId);
            }
            // The first group with a matching label is stored. An empty group shares its id with
            // the next label, whose group then overwrites it, as with B and C above.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && TextUtils.equals(groups.get(i).text, entry.getKey())) {
                    mHeaders.put(headerId, groups.get(i));
                    break;
                }
            }
            headerId += items.size();
        }
        mSourceMapSize = index;
    }

    public FavProductItemGroupV2 getGroupOnPosition(int position) {
        int headerId = (int) getHeaderId(position);
        return mHeaders.get(headerId);
    }

    public boolean isHeaderPosition(int position) {
        int headerId = (int) getHeaderId(position);
        // A position is a header when it is the first item of its group. For example, with a top
        // row, position 3 gives index 2, whose id is 2, so the result is true.
        return headerId != -1 && (mHasRecyclerHeader ? position - 1 : position) == headerId;
    }

    @Override
    public long getHeaderId(int position) {
        // The top row, and the bottom row at size plus the top-row offset, have no header. With 5
        // items and a top row, the bottom row is position 6.
        if (mSourceMapSize == 0 || (mHasRecyclerHeader && position == 0)) {
            return -1;
        }
        if (mHasRecyclerFooter && position == mSourceMapSize + (mHasRecyclerHeader ? 1 : 0)) {
            return -1;
        }
        int pos = mHasRecyclerHeader ? position - 1 : position;
        // Positions past the table fall back to -1.
        return mHeaderMap.get(pos, -1);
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uc_layout_item_fav_product_timeline_header, parent, false);
        return new FavProductStickyHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(FavProductStickyHeaderHolder holder, int position) {
        int headerId = (int) getHeaderId(position);
        // Rows with id -1, or ids with no stored group, find no group here; they log and bind
        // nothing.
        FavProductItemGroupV2 group = mHeaders.get(headerId);
        if (group == null) {
            JmLog.debug("This header[pos=%d, headerId=%d] got a null group!", position, headerId);
            return;
        }
        holder.displayData(group);
    }
}
