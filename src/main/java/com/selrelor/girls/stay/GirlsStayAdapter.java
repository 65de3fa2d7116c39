/*
 * Keeps one flat list for the waiting-list RecyclerView: an optional banner at index 0, then the
 * product items, with a footer row counted after the list but never stored in it. The banner must
 * be set before setData rebuilds page one. addData then appends later pages. Each row's type is
 * chosen from its position, and holders are bound from the shared list, the banner field and the
 * hasMore flag.
 */
package com.selrelor.girls.stay;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.request.IParser;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.stay.data.GirlsStayBanner;
import com.selrelor.girls.stay.data.GirlsStayItem;
import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class GirlsStayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes for the footer and banner rows; every other row gets the default type from
     * super and becomes a GirlsStayHolder.
     */
    public static int FOOTER = 100;
    public static int BANNER = 101;

    /**
     * Holds the banner, if any, followed by the items of every loaded page; the footer has no
     * entry here.
     */
    private List<IParser> data;
    private GirlsStayBanner bannerItem;
    private List<GirlsStayItem> normalItem;
    /**
     * Sets how the footer looks: a loading state while true, an end-of-list state when false.
     */
    private boolean hasMore = true;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == FOOTER ? new FooterHolder(parent) : viewType == BANNER ? new GirlsStayBannerHolder(parent) : new GirlsStayHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GirlsStayHolder) {
            // Product rows are bound only when their entry is a GirlsStayItem, and are told
            // whether a banner precedes them so their tracking order can be shifted.
            IParser item = getItem(position);
            if (item instanceof GirlsStayItem) {
                ((GirlsStayHolder) holder).hasBanner(bannerItem != null);
                ((GirlsStayHolder) holder).bindData((GirlsStayItem) item);
            }
        } else if (holder instanceof GirlsStayBannerHolder) {
            if (bannerItem != null)
                ((GirlsStayBannerHolder) holder).bindData(bannerItem);
        } else if (holder instanceof FooterHolder) {
            if (hasMore) {
                ((FooterHolder) holder).showLoading();
            } else {
                ((FooterHolder) holder).showLoadEnd();
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (data != null)
            count = data.size();
        // One extra row for the footer, so the count is 1 even with no data. Example: a banner
        // plus 3 items gives 4 entries and 5 rows, with the footer at position 4.
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first, so on an empty list position 0 is the footer rather than
        // the banner.
        if (position == getItemCount() - 1)
            return FOOTER;
        else if (bannerItem != null && position == 0)
            return BANNER;
        else
            return super.getItemViewType(position);
    }

    private IParser getItem(int pos) {
        // Only reached for non-footer positions, and those all fall inside data.
        return data != null ? data.get(pos) : null;
    }

    public void setBanner(GirlsStayBanner banner) {
        bannerItem = banner;
        // The banner must not be null. A banner without data clears any earlier one, so the list
        // starts directly with items.
        if (!banner.hasData) {
            bannerItem = null;
        }
    }

    public void setData(List<GirlsStayItem> normalItem, boolean hasMore) {
        // Rebuilds from scratch and drops earlier pages; the banner only lands at position 0 if
        // setBanner ran first.
        data = new ArrayList<>();
        if (bannerItem != null) {
            data.add(0, bannerItem);
        }
        addData(normalItem, hasMore);
    }

    public void addData(List<GirlsStayItem> normalItem, boolean hasMore) {
        this.hasMore = hasMore;
        // A null page leaves the list unchanged and triggers no refresh, though hasMore is still
        // updated.
        if (normalItem != null) {
            if (data != null) {
                data.addAll(normalItem);
            } else {
                // Only reached when setData was never called; it builds the same banner-first
                // layout.
                data = new ArrayList<>();
                if (bannerItem != null) {
                    data.add(bannerItem);
                }
                this.normalItem = normalItem;
                data.addAll(normalItem);
            }
            // A full refresh, because both rebuilds and appends end here.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards attach and detach to holders that extend GirlsBaseHolder, which both product
        // and banner holders do.
        if (holder instanceof GirlsBaseHolder) {
            ((GirlsBaseHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GirlsBaseHolder) {
            ((GirlsBaseHolder) holder).onViewDetachedFromWindow();
        }
    }
}
