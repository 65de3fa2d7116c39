/*
 * Shows a bottom-anchored dialog that loads the promo cards for a group key each time it is shown,
 * lists them, and lets the user claim one. show() calls loadCollar, which puts a progress overlay
 * over the content and refills the shared collarList that the adapter draws. The empty view and
 * the list trade visibility based on that list's size. A successful claim marks the card as
 * received locally and bumps two counters, which dismiss() reports in an analytics event.
 * dismiss() also cancels a card-list request still in flight, tracked through dataLoaded.
 */
package com.jm.android.buyflow.dialog.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.adapter.coupon.CouponViewHolder;
import com.jm.android.buyflow.adapter.shopcar.ShopCarCouponAdapter;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.ShopCarCollarBean;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflow.util.PayCenterItemAnimator;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarCollarDialog extends Dialog {

    private Context context;
    /**
     * The adapter gets this exact list in onCreate, so every load changes it in place with
     * clear/addAll; assigning a new list here would leave the adapter drawing the old one.
     */
    private List<ShopCarCollarBean> collarList = new ArrayList<ShopCarCollarBean>();
    private String groupKey;
    ShopCarCouponAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    /**
     * False while a card-list request is outstanding. dismiss() reads it to decide whether to
     * cancel that request, and sets it to true so the cancel happens at most once.
     */
    private boolean dataLoaded;
    /**
     * Set to 1 on any successful claim and never raised further, so it reports only whether at
     * least one claim succeeded.
     */
    private int getSuccessCount = 0;
    /**
     * Counts every successful claim callback; after two claims it is 2 while getSuccessCount stays
     * 1.
     */
    private int numbersSuccessCount = 0;

    public ShopCarCollarDialog(Context context, String group_key) {
        super(context, R.style.bf_dialog_translucent);
        this.context = context;
        this.groupKey = group_key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bf_shopcart_collar_dialog, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height, truncated to int; a 1920 px screen gives 960.
        lp.height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.5);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.bf_coupon_dialog_anim_style);
        adapter = new ShopCarCouponAdapter(context, collarList);
        recyclerView = (RecyclerView) layout.findViewById(R.id.rv_collar);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new PayCenterItemAnimator());
        recyclerView.setAdapter(adapter);
        ImageView closePointsDialog = (ImageView) layout.findViewById(R.id.iv_close_collar_dialog);
        closePointsDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        emptyView = (LinearLayout) layout.findViewById(R.id.ll_empty);
        adapter.setClickListener(new CouponViewHolder.OnCouponClickListener() {
            @Override
            public void onCouponClick(View view, ShopCarCollarBean shopCarCollarBean) {
                // Each tap sends a claim request and a material click event tagged with the group
                // key.
                receiveCollar(context, shopCarCollarBean);
                MaterialEvent.clickMaterial(context).setId(groupKey).setName("cart_get_promocard").send();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show() comes first because it runs onCreate on first show, which builds the views
        // the load callbacks touch; every show starts a fresh load.
        loadCollar(context, groupKey);
    }

    View progressView;

    /**
     * Removes any earlier overlay before adding a new one, so repeated loads, such as the reload
     * after a failed claim, don't stack progress views on the content.
     */
    private void showProgress(Context mContext) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (progressView != null) {
            rootView.removeView(progressView);
        }
        progressView = LayoutInflater.from(mContext).inflate(R.layout.bf_dialog_circle_progress, null);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progressBar);
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(mContext));
        rootView.addView(progressView);
        progressView.setVisibility(View.VISIBLE);
    }

    private void refreshEmptyState() {
        // A null or empty list shows the empty view and hides the list, and any cards show the
        // list and hide the empty view.
        emptyView.setVisibility(collarList != null && collarList.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(collarList != null && collarList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadCollar(Context context, String groupKey) {
        dataLoaded = false;
        showProgress(context);
        ShopCarNetwork.getCardList(context, groupKey, new ResponseListener<ApiResponseData<ShopCarCollarBean>>() {
            @Override
            public void onSuccess(ApiResponseData<ShopCarCollarBean> shopCarCollarBeanApiResponseData) {
                // Hides progress and marks the load done before the isShowing check, so a reply
                // that arrives after dismissal still clears the flag but leaves the list alone.
                progressView.setVisibility(View.GONE);
                dataLoaded = true;
                if (!isShowing())
                    return;
                // An empty or null reply clears cards from an earlier load and shows the empty view.
                if (shopCarCollarBeanApiResponseData == null || shopCarCollarBeanApiResponseData.data == null || shopCarCollarBeanApiResponseData.data.list == null || shopCarCollarBeanApiResponseData.data.list.size() == 0) {
                    collarList.clear();
                    adapter.notifyDataSetChanged();
                    refreshEmptyState();
                    return;
                }
                collarList.clear();
                collarList.addAll(shopCarCollarBeanApiResponseData.data.list);
                refreshEmptyState();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiResponseData<ShopCarCollarBean> shopCarCollarBeanApiResponseData) {
                // Failure and error keep whatever cards the list already held and only sync the
                // two views' visibility to it.
                progressView.setVisibility(View.GONE);
                dataLoaded = true;
                refreshEmptyState();
            }

            @Override
            public void onError(ErrorInfo error) {
                progressView.setVisibility(View.GONE);
                dataLoaded = true;
                refreshEmptyState();
            }
        });
    }

    private void receiveCollar(Context context, final ShopCarCollarBean shopCarCollarBean) {
        ShopCarNetwork.sendPromoCards(context, shopCarCollarBean.plan_id, shopCarCollarBean.pool_id, new CommonRspHandler() {
            @Override
            public void onResponse(Object o) {
                // Updates the bean in place instead of reloading; the adapter redraws from the
                // changed bean.
                shopCarCollarBean.status = "already_received";
                adapter.notifyDataSetChanged();
                getSuccessCount = 1;
                numbersSuccessCount++;
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (response == null)
                    return;
                // Only code 80052 triggers a reload of the whole card list; other failure codes, a
                // null response and network errors leave the dialog unchanged.
                if (response.getCode() == 80052) {
                    loadCollar(ShopCarCollarDialog.this.context, groupKey);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });

    }

    @Override
    public void dismiss() {
        // Cancels the card-list request only if one is still outstanding.
        if (!dataLoaded) {
            dataLoaded = true;
            ShopCarNetwork.cancelCardList(getContext());
        }
        // The close event is sent on every dismiss call and carries the group key plus both claim
        // counters as a JSON string of string values, such as get_promocard_successed "1" and
        // numbers_successed "2".
        Map<String, String> stringHash = new HashMap<String, String>();
        stringHash.put("material_id", groupKey);
        stringHash.put("material_name", "cart_close_promocard");
        Map<String, String> temp = new HashMap<>(2);
        temp.put("get_promocard_successed", "" + getSuccessCount);
        temp.put("numbers_successed", "" + numbersSuccessCount);
        stringHash.put("material_custom", JSON.toJSONString(temp));
        AnalyticsTracker.trackSensorsEvent("click_material", stringHash, context);
        // Any exception from hiding the progress view or from closing the window is logged and
        // swallowed, and super.dismiss() is skipped if the progress view throws first.
        try {
            progressView.setVisibility(View.GONE);
            super.dismiss();
        } catch (Exception e) {
            LogManager.getInstance().logInfo("BuyFlowCollarDialog", "关闭dialog错误");
        }
    }
}
