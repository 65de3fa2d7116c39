/*
 * Shows the promotion rules passed in its arguments as a vertical list, after setting the page
 * title.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.paycenter.ConcisePromotionListAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;

import java.util.List;

public class ConcisePromotionFragment extends BuyFlowBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null unless the arguments carry an entry under "list".
     */
    List<OrderItem.MatchRuleDescItem> items;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concise_promotion;
    }

    @Override
    protected void initView(View fragmentRootView) {
        setPageTitle("已享促销优惠");

        // Order matters: setupAdapter reads items, and only readArguments fills it.
        readArguments();
        setupAdapter();
    }

    private void setupAdapter() {
        // With no arguments or no "list" entry, items stays null, and the RecyclerView gets
        // neither a layout manager nor an adapter, so nothing is shown.
        if (items != null) {
            ConcisePromotionListAdapter adapter = new ConcisePromotionListAdapter(getContext(), items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The unchecked cast relies on the caller having stored a list of MatchRuleDescItem
            // under the key "list".
            items = (List<OrderItem.MatchRuleDescItem>) bundle.getSerializable("list");
        }
    }
}
