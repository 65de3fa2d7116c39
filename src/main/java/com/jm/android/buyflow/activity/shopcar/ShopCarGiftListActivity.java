/*
 * Shows the gifts that can be picked for the exchange rule named by the "ruleid" intent extra, and
 * submits the user's choice. initViews registers the click handlers and calls loadGifts. A
 * successful load stores the response in gifts and calls updateView, which fills the tip, buttons
 * and adapter. confirmExchange sends the adapter's selected keys, then either reloads the list or
 * finishes. Both requests also carry the unselected cart items shared through CartDataManager;
 * this class's finish clears that value and opens the shopping cart, while openLink leaves through
 * super.finish so the cart is not opened. The lifecycle overrides only surround the superclass
 * calls with NBS instrumentation hooks.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.adapter.shopcar.GiftListAdapter;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.GiftConfirmBean;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

@NBSInstrumented
public class ShopCarGiftListActivity extends BuyFlowBaseActivity implements View.OnClickListener {

    @BindView(R2.id.gift_listview)
    RecyclerView mGiftListView;

    @BindView(R2.id.empty_view)
    View mEmptyView;

    @BindView(R2.id.gift_tip)
    TextView mGiftTipView;

    @BindView(R2.id.go_coudan)
    TextView mGoCouDanView;

    @BindView(R2.id.confirm)
    View mConfirmView;

    @BindView(R2.id.top_layout)
    View mTopView;

    /**
     * Read from the intent on each loadGifts call and sent again with the confirm request.
     */
    private String ruleId;

    /**
     * Replaced on every updateView that has a response. It is null until a load succeeds, and
     * confirmExchange reads it.
     */
    private GiftListAdapter giftAdapter;

    /**
     * Last successful gift-list response; openLink reads its link.
     */
    private GiftsBean gifts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end hook runs after the layout and
        // title are set.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_activity_shopcar_giftlist);
        setTitle(R.string.bf_gift_activity_title);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        mGiftListView.setLayoutManager(new LinearLayoutManager(this));
        mConfirmView.setOnClickListener(this);
        mGoCouDanView.setOnClickListener(this);
        mTopView.setOnClickListener(this);
        // Loading starts only after the listeners are in place.
        loadGifts();
    }

    /**
     * Rebuilds the screen from gifts after each successful load. It returns at once if the
     * activity is finishing, because the response can arrive after the user has left.
     */
    private void updateView() {
        if (isFinishing()) {
            return;
        }

        if (gifts != null) {
            if (gifts.items != null) {
                // The "not exchangeable" event is sent only when every item has a non-empty tip.
                // One item with an empty tip counts as orderable, and an empty items list also
                // gives the not-exchangeable event.
                boolean noneItemCanOrder = true;
                for (GiftsBean.GiftItemsBean item : gifts.items) {
                    if (TextUtils.isEmpty(item.tip)) {
                        noneItemCanOrder = false;
                        break;
                    }
                }

                AnalyticsTracker.trackEvent(ShopCarGiftListActivity.this, noneItemCanOrder ? "new_换购凑单_换购商品列表_不可换购" : "new_换购凑单_换购商品列表_可换购");
            }

            // The go-coudan button is hidden when link_label is empty.
            mGoCouDanView.setVisibility(TextUtils.isEmpty(gifts.link_label) ? View.GONE : View.VISIBLE);
            mGoCouDanView.setText(gifts.link_label);

            mTopView.setVisibility(View.VISIBLE);
            // The semicolon joins the two tips only when both are present. For example, "X" and
            // "Y" give "X；Y", while "X" with a null money tip gives "X".
            boolean hasComma = !TextUtils.isEmpty(gifts.tip_num) && !TextUtils.isEmpty(gifts.tip_money);
            mGiftTipView.setText(new StringBuilder().append(gifts.tip_num == null ? "" : gifts.tip_num).append(hasComma ? "；" : "").append(gifts.tip_money == null ? "" : gifts.tip_money).toString());
            // Confirm is shown only when at least one gift may be selected and the list is
            // non-empty. The adapter gets the same selectable flag, can_select_num > 0.
            mConfirmView.setVisibility((gifts.can_select_num < 1 || gifts.items == null || gifts.items.size() == 0) ? View.GONE : View.VISIBLE);
            giftAdapter = new GiftListAdapter(this, gifts.items, gifts.can_select_num > 0);
            mGiftListView.setAdapter(giftAdapter);
        }

        // The empty state covers both a null response and an empty item list. Otherwise a
        // view_material event is sent with the exchange-list page tag.
        if (gifts == null || gifts.items == null || gifts.items.size() == 0) {
            TextView emptyView = (TextView) mEmptyView.findViewById(R.id.empty_text);
            emptyView.setText(R.string.bf_gift_list_empty);
            mEmptyView.setVisibility(View.VISIBLE);
            mGiftListView.setVisibility(View.GONE);
        }else {
            Map<String,String> materialMap = new HashMap<>();
            materialMap.put("material_page","app_exchange_product_list");
            AnalyticsTracker.trackSensorsEvent("view_material",materialMap,this);
        }
    }

    /**
     * The same ruleid is sent on every load, so a reload after confirm stays on the same rule. The
     * loading indicator stays up until one of the callbacks hides it.
     */
    private void loadGifts() {
        ruleId = getIntent().getStringExtra("ruleid");
        HashMap<String, String> cond = new HashMap<>();
        cond.put("ruleid", ruleId);
        cond.put("un_select", getUnSelectedItems());

        showLoading();
        ShopCarNetwork.getGiftList(this, cond, new ResponseListener<ApiResponseData<GiftsBean>>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                hideLoading();
                showToast(errorInfo.errorMessage);
            }

            @Override
            public void onSuccess(ApiResponseData<GiftsBean> data) {
                hideLoading();
                // A response without data goes through onFail, so the user sees the generic error
                // toast.
                if (data != null && data.data != null) {
                    gifts = data.data;
                    updateView();
                } else {
                    onFail(data);
                }
            }

            @Override
            public void onFail(ApiResponseData<GiftsBean> data) {
                hideLoading();
                showToast(getString(R.string.bf_shopcar_errorcontent));
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Confirm submits the selection. go_coudan and top_layout both open gifts.link, and only
        // go_coudan is tracked.
        int id = view.getId();
        if (id == R.id.confirm) {
            confirmExchange();
        } else if (id == R.id.go_coudan || id == R.id.top_layout) {
            if (id == R.id.go_coudan) {
                AnalyticsTracker.trackEvent(this, "new_换购商品列表_去凑单");
            }
            openLink();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Leaving this page always returns to the shopping cart.
    @Override
    public void finish() {
        // Clears the unselected-items value that both requests read, then opens the cart before
        // finishing.
        CartDataManager.getInstance().setUnSelect((String) null);
        Router.create("jumeimall://page/shopping-cart").start(this);
        super.finish();
    }

    /**
     * Returns an empty string when nothing is stored, so un_select is never put into the request
     * as null.
     */
    private String getUnSelectedItems() {
        String uns = CartDataManager.getInstance().getUnSelect();
        if (uns == null) {
            uns = "";
        }
        return uns;
    }

    private void openLink() {
        // Does nothing when the link is empty.
        if (!TextUtils.isEmpty(gifts.link)) {
            Router.create(gifts.link).start(ShopCarGiftListActivity.this);
            // Skip this class's finish() so the cart page is not opened over the link.
            super.finish();
        }
    }

    private void confirmExchange() {
        AnalyticsTracker.trackEvent(this, "new_换购商品列表_确认");
        Map<String,String> materialMap = new HashMap<>();
        materialMap.put("material_page","app_exchange_product_list");
        AnalyticsTracker.trackSensorsEvent("click_material",materialMap,this);
        HashSet<String> list = giftAdapter.getSelectedKeys();
        // Selected keys are sent joined with '|'.
        StringBuilder itemsStr = new StringBuilder();
        // The separator is added only when more keys follow, so there is no trailing "|". Keys
        // come in HashSet iteration order, and an empty selection sends an empty items value.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String addKey = (String) it.next();
            itemsStr.append(addKey);
            if (it.hasNext()) {
                itemsStr.append("|");
            }
        }
        HashMap<String, String> cond = new HashMap<>();
        cond.put("ruleid", ruleId);
        cond.put("items", itemsStr.toString());
        cond.put("un_select", getUnSelectedItems());

        showLoading();
        ShopCarNetwork.confirmGift(this, cond, new ResponseListener<ApiResponseData<GiftConfirmBean>>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Network errors go through onFail(null), so they show the generic error message
                // rather than errorInfo's text.
                onFail(null);
            }

            @Override
            public void onSuccess(ApiResponseData<GiftConfirmBean> data) {
                hideLoading();
                if (data != null && data.data != null) {
                    GiftConfirmBean result = data.data;
                    if (!TextUtils.isEmpty(result.tip)) {
                        showToast(result.tip);
                    }
                    // refresh == 1 reloads the list in place. Any other value finishes, which
                    // routes back to the cart.
                    if (result.refresh == 1) {
                        loadGifts();
                    } else {
                        finish();
                    }
                } else {
                    showError(data);
                }
            }

            @Override
            public void onFail(ApiResponseData<GiftConfirmBean> data) {
                hideLoading();
                showError(data);
            }

            // Uses the server's tip when the response carries one, and the generic error string
            // otherwise.
            private void showError(ApiResponseData<GiftConfirmBean> dataObj) {
                String msg = getString(R.string.bf_shopcar_errorcontent);
                if (dataObj != null && dataObj.data != null) {
                    GiftConfirmBean result = dataObj.data;
                    if (!TextUtils.isEmpty(result.tip)) {
                        msg = result.tip;
                    }
                }
                showToast(msg);
            }
        });
    }

    /**
     * The remaining overrides only add NBS instrumentation calls around the superclass behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
