/*
 * Shows the promotions applied to an order as a vertical list under the title 已享促销优惠. initView
 * reads the list from the fragment arguments and then hands it to a ConcisePromotionListAdapter on
 * the RecyclerView.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.adapter.paycenter.ConcisePromotionListAdapter;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.selrelor.list.R;

import java.util.List;

public class ConcisePromotionFragment extends BaseCashierFragment {
    @BindView(R.color.st_FFBFBFBF)
    RecyclerView recyclerView;

    /**
     * Null until readArguments finds it; it stays null when there are no arguments or no value
     * under the key.
     */
    List<OrderItem.MatchRuleDescItem> matchRuleDescItems;

    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes.fragment_concise_promotion;
    }

    @Override
    protected void initView(View view) {
        setTitle("已享促销优惠");
        // Must come before setupRecyclerView, which returns without setting a layout manager or
        // adapter while the list is null.
        readArguments();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        if (matchRuleDescItems == null) return;
        ConcisePromotionListAdapter adapter = new ConcisePromotionListAdapter(getContext(), matchRuleDescItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the Serializable stored under the key "list" with an unchecked cast; if the
            // key is missing, the field stays null.
            matchRuleDescItems = (List<OrderItem.MatchRuleDescItem>) bundle.getSerializable("list");
        }
    }

}
