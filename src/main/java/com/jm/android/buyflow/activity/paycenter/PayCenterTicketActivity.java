package com.jm.android.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.adapter.paycenter.PayCenterFragmentPagerAdapter;
import com.jm.android.buyflow.adapter.paycenter.UnSupportDialogListNewApiAdapter;
import com.jm.android.buyflow.bean.paycenter.DisableCardItem;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflow.callback2.TicketCallbacks;
import com.jm.android.buyflow.dialog.paycenter.AvailableProductDialog;
import com.jm.android.buyflow.fragment.paycenter.PayCenterTicketFragment;
import com.jm.android.buyflow.network.OrderConfirmApi;
import com.jm.android.buyflow.views.BuyFlowTabLayout;
import com.jm.android.resources.AppResources;
import com.jm.android.sasdk.track.MaterialEvent;
import com.jm.android.selrelor.baselib.tools.JmToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the usable and unusable cash coupons (isPromoCard) or red envelopes of an order in two
 * tabs. Using a card, typing one in or cancelling the one in use changes the order, and the screen
 * then returns RESULT_OK so the pay center reloads.
 */
public class PayCenterTicketActivity extends BuyFlowBaseActivity implements TicketCallbacks {
    BuyFlowTabLayout tabLayout;
    ViewPager viewPager;
    TextView tvNotSupportCashCoupon;

    Handler handler = new PayCenterTicketHandler(this);
    PayCenterTicketsBean ticketData;
    String errorMessage;
    String message;
    boolean isPromoCard;
    String orderKey;
    String confirmId;
    PayCenterTicketFragment enableFragment;
    PayCenterTicketFragment disableFragment;

    public static void start(Activity activity, String confirmId, String orderKey, boolean isPromoCard, int requestCode) {
        Intent intent = new Intent(activity, PayCenterTicketActivity.class);
        intent.putExtra("confirmId", confirmId);
        intent.putExtra("orderKey", orderKey);
        intent.putExtra("isPromoCard", isPromoCard);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isPromoCard = extras.getBoolean("isPromoCard");
            orderKey = extras.getString("orderKey");
            confirmId = extras.getString("confirmId");
        }
        setContentView(AppResources.layout.bf_activity_paycenter_ticket);
        loadTickets();
    }

    @Override
    protected void initViews() {
        setTitle(isPromoCard ? "现金券" : "红包");
        enableFragment = PayCenterTicketFragment.newInstance("enable", !isPromoCard, this);
        disableFragment = PayCenterTicketFragment.newInstance("disable", !isPromoCard, this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(enableFragment);
        fragments.add(disableFragment);
        viewPager.setAdapter(new PayCenterFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        tvNotSupportCashCoupon.setVisibility(View.GONE);
    }

    void loadTickets() {
        showLoading();
        OrderConfirmApi.loadTicketList(this, orderKey, confirmId, isPromoCard, new TicketsCallback(this));
    }

    @Override
    public void onRetry() {
        loadTickets();
    }

    void showContent(boolean show) {
        showNormalView(show);
    }

    /** Every failed load shows the retry view, whether the request failed on the network or not. */
    void showError(boolean networkError) {
        showErrorView(true);
    }

    void dismissProgressDialog() {
        hideLoading();
    }

    void showMessage(String msg) {
        JmToast.show(msg);
    }

    void showAlertDialog(String title, String msg) {
        showAlert(title, msg);
    }

    /** A card is now on the order: the pay center reloads. */
    void onTicketUsed() {
        JmToast.show("添加成功");
        setResult(RESULT_OK);
        finish();
    }

    void onTicketUseFailed() {
        showMessage(errorMessage);
        loadTickets();
    }

    void refreshTicketList() {
        if (ticketData == null) {
            return;
        }
        if (ticketData.forbiddenProducts != null && ticketData.forbiddenProducts.itemView != null
                && ticketData.forbiddenProducts.itemView.items != null
                && ticketData.forbiddenProducts.itemView.items.size() > 0) {
            tvNotSupportCashCoupon.setText(ticketData.forbiddenProducts.title);
            tvNotSupportCashCoupon.setVisibility(View.VISIBLE);
        } else {
            tvNotSupportCashCoupon.setVisibility(View.GONE);
        }
        enableFragment.setNotice(ticketData.notice, ticketData.useableCards);
        disableFragment.setNotice(ticketData.notice, ticketData.disableCards);
        viewPager.getAdapter().notifyDataSetChanged();
        if (enableFragment.getView() != null) {
            enableFragment.refreshList();
        }
        if (disableFragment.getView() != null) {
            disableFragment.refreshList();
        }
    }

    public void showUnSupportCashcouponsOrRedBagDialog(View view) {
        if (ticketData == null || ticketData.forbiddenProducts == null || ticketData.forbiddenProducts.itemView == null) {
            return;
        }
        PayCenterTicketsBean.ForbiddenProducts.ItemView itemView = ticketData.forbiddenProducts.itemView;
        UnSupportDialogListNewApiAdapter adapter = new UnSupportDialogListNewApiAdapter(this);
        adapter.setItems(itemView.items);
        showListDialog(itemView.title, itemView.footer, adapter, null);
    }

    @Override
    public void showTicketMessage(String cardNo) {
        setTicketChecked(cardNo, true);
    }

    @Override
    public void setTicketChecked(String cardNo, boolean chk) {
        if (TextUtils.isEmpty(cardNo)) {
            return;
        }
        showLoading();
        OrderConfirmApi.useTicket(this, orderKey, confirmId, cardNo, isPromoCard, new TicketUseCallback(this));
    }

    @Override
    public void bindTicket(PayCenterTicketBean data, CheckBox mTicketChkBox) {
        int position = ticketData != null && ticketData.useableCards != null ? ticketData.useableCards.indexOf(data) : -1;
        if (position < 0) {
            return;
        }
        // The order changes as soon as the cancel goes out, so the pay center reloads on return.
        setResult(RESULT_OK);
        showLoading();
        OrderConfirmApi.cancelUseTicket(this, orderKey, confirmId, isPromoCard, new TicketCancelCallback(this, position));
    }

    @Override
    public void showDisabledCard(DisableCardItem disableCardItem) {
        if (disableCardItem == null || disableCardItem.itemDetails == null || disableCardItem.itemDetails.size() == 0) {
            return;
        }
        AvailableProductDialog dialog = new AvailableProductDialog(this, disableCardItem.itemDetails, disableCardItem.title);
        dialog.setTip(disableCardItem.footer);
        dialog.show();
    }

    @Override
    public void submitTicket(String materialName, Map<String, String> materialCustom, boolean isView) {
        String custom = materialCustom != null && materialCustom.size() > 0 ? JSON.toJSONString(materialCustom) : null;
        String page = isPromoCard ? "cart_choose_promocard" : "cart_choose_redenvelope";
        (isView ? MaterialEvent.viewMaterial(this) : MaterialEvent.clickMaterial(this))
                .setPage(page).setName(materialName).setCustom(custom).send();
    }
}
