/*
 * Lists the gifts that can be exchanged under one cart rule and submits the user's choice.
 * initPages requests the list with the rule id from EXTRA_RULE_ID and the cart's unselected ids.
 * updateView fills the tip, the link label, the confirm bar and the adapter from giftsBean.
 * Confirming sends the chosen items through ExchangeCallback. Leaving through finish clears the
 * stored cart choice and calls intent with ShopCarActivity, while leaving through the link skips
 * both.
 */
package com.jm.android.selrelor.buyflow.activity.shopcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.adapter.shopcar.GiftListAdapter;
import com.jm.android.selrelor.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.selrelor.buyflow.network.ShopCarApi;
import com.jm.android.selrelor.buyflow.util.CartChoiceStore;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

@NBSInstrumented
public class ShopCarGiftListActivity extends BuyFlowBaseActivity implements View.OnClickListener {

    @BindView(R.id.gift_listview)
    RecyclerView mGiftListView;
    @BindView(R.id.gift_tip)
    TextView mGiftTipView;
    @BindView(R.id.top_layout)
    View mTopView;
    @BindView(R.id.bottom_layout)
    View mBottomView;
    @BindView(R.id.go_coudan)
    TextView mGoCouDanView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    private GiftListAdapter giftAdapter;
    /**
     * Holds the gift-list reply that updateView renders and openLink follows.
     */
    GiftsBean giftsBean;
    /**
     * Set in requestGifts and sent again as ruleid when submitting.
     */
    private String ruleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car_gift_list);
        setTitle(R.string.gift_activity_title);
    }

    @Override
    protected void initPages() {
        mGiftListView.setLayoutManager(new LinearLayoutManager(this));
        requestGifts();
    }

    final void updateView() {
        // Skips rendering once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (giftsBean != null) {
            if (giftsBean.items != null) {
                // The not-exchangeable event is reported only when every item has a non-empty tip;
                // a single item without a tip selects the exchangeable event. An empty item list
                // also counts as all having tips.
                boolean allHaveTip = true;
                for (GiftsBean.GiftItemsBean itemsBean : giftsBean.items) {
                    if (TextUtils.isEmpty(itemsBean.tip)) {
                        allHaveTip = false;
                        break;
                    }
                }
                StatisticsTracker.trackEvent(this, allHaveTip ? "new_换购凑单_换购商品列表_不可换购"
                        : "new_换购凑单_换购商品列表_可换购");
            }

            mGoCouDanView.setVisibility(TextUtils.isEmpty(giftsBean.link_label) ? View.GONE
                    : View.VISIBLE);
            mGoCouDanView.setText(giftsBean.link_label);

            mTopView.setVisibility(View.VISIBLE);
            // The separator appears only when both parts exist: tip_num "A" and tip_money "B" give
            // "A；B", while only tip_money "B" gives "B". A null part counts as "".
            boolean tl = !TextUtils.isEmpty(giftsBean.tip_num)
                    && !TextUtils.isEmpty(giftsBean.tip_money);
            mGiftTipView.setText((giftsBean.tip_num == null ? "" : giftsBean.tip_num) + (tl ? "；" : "")
                    + (giftsBean.tip_money == null ? "" : giftsBean.tip_money));
            // The confirm bar is hidden when can_select_num is 0 or negative.
            mBottomView.setVisibility(giftsBean.can_select_num < 1 ? View.GONE
                    : View.VISIBLE);
            giftAdapter = new GiftListAdapter(this, giftsBean.items);
            mGiftListView.setAdapter(giftAdapter);
        }
        // A null reply, null items or an empty list shows the empty view and hides the list;
        // otherwise a material view event is sent.
        if (giftsBean == null || giftsBean.items == null || giftsBean.items.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mGiftListView.setVisibility(View.GONE);
        } else {
            Map<String, String> prams = new HashMap<String, String>();
            prams.put("material_page", "app_exchange_product_list");
            StatisticsTracker.trackEvent("view_material", prams, this);
        }
    }

    final void requestGifts() {
        // The rule id is read from the intent again on each call and kept for submitExchange.
        ruleId = getIntent().getStringExtra("EXTRA_RULE_ID");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ruleid", ruleId);
        // Missing unselected ids are sent as "" (see getUnselectedIds).
        params.put("un_select", getUnselectedIds());
        showProgressDialog();
        ShopCarApi.getGiftList(this, params,
                new GiftListCallback(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.confirm:
                submitExchange();
                break;
            case R.id.top_layout:
            case R.id.go_coudan:
                // The go_coudan label and the whole top bar open the same link; only the label
                // click is tracked.
                if (v.getId() == R.id.go_coudan)
                    StatisticsTracker.trackEvent(this, "new_换购商品列表_去凑单");
                openLink();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void finish() {
        // Clears the stored choice before leaving. openLink calls super.finish to skip both this
        // step and the cart relaunch.
        CartChoiceStore.getInstance().setChoice((String) null);
        intent(ShopCarActivity.class);
        super.finish();
    }

    private void openLink() {
        if (!TextUtils.isEmpty(giftsBean.link)) {
            URLSchemeEngine.openScheme(ShopCarGiftListActivity.this, giftsBean.link);
            // super.finish bypasses this class's finish, so the stored choice is kept and intent
            // is not called with ShopCarActivity. With an empty link, nothing happens.
            super.finish();
        }
    }

    private String getUnselectedIds() {
        String unselectedIds = CartChoiceStore.getInstance().getUnselectIds();
        if (unselectedIds == null) {
            unselectedIds = "";
        }
        return unselectedIds;
    }

    private void submitExchange() {
        StatisticsTracker.trackEvent(this, "new_换购商品列表_确认");
        Map<String, String> prams = new HashMap<String, String>();
        prams.put("material_page", "app_exchange_product_list");
        StatisticsTracker.trackEvent("click_material", prams, this);
        HashSet<GiftsBean.GiftItemsBean> selection = giftAdapter.getSelectedItems();
        StringBuilder addKeys = new StringBuilder();
        // Joins the add_key of each selected item with "|": keys k1, k2, k3 give "k1|k2|k3", one
        // key gives "k1", and no selection gives "". The order follows HashSet iteration, not the
        // list order.
        Iterator<GiftsBean.GiftItemsBean> i = selection.iterator();
        while (i.hasNext()) {
            addKeys.append(i.next().add_key);
            if (i.hasNext()) addKeys.append("|");
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ruleid", ruleId);
        params.put("items", addKeys.toString());
        params.put("un_select", getUnselectedIds());
        showProgressDialog();
        ShopCarApi.submitGifts(this, params, new ExchangeCallback(this));

    }
}
