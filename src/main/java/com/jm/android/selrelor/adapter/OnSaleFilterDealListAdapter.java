package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.GOODS_STATUS;

import java.util.ArrayList;
import java.util.List;

/**
 * Deal rows of a brand page over the caller's own list: each notifyDataSetChanged re-reads that
 * list, keeping only the deals on sale while "only on sale" is set.
 */
public class OnSaleFilterDealListAdapter extends SpecialTimeItemAdapter {
    private final List<ActiveDealsEntity> source;
    private boolean onlyOnSale = false;
    private int scrollPosition = 0;

    public OnSaleFilterDealListAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals) {
        this(activity, deals, "", "");
    }

    public OnSaleFilterDealListAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals, String pageName) {
        this(activity, deals, "", pageName);
    }

    public OnSaleFilterDealListAdapter(SelreLorBaseActivity activity, List<ActiveDealsEntity> deals, String extraInfo, String pageName) {
        super(activity);
        this.source = deals;
        this.extraInfo = extraInfo;
        this.pageName = pageName;
        this.deals = new ArrayList<ActiveDealsEntity>();
        refill();
    }

    private void refill() {
        deals.clear();
        if (source == null) {
            return;
        }
        for (ActiveDealsEntity deal : source) {
            if (!onlyOnSale || GOODS_STATUS.ONSELL.getTypeText().equals(deal.status)) {
                deals.add(deal);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        refill();
        super.notifyDataSetChanged();
    }

    public boolean isOnlyOnSale() {
        return onlyOnSale;
    }

    public void setOnlyOnSale(boolean onlyOnSale) {
        this.onlyOnSale = onlyOnSale;
    }

    public void setDataReady(boolean ready) {
        this.isReady = ready;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
