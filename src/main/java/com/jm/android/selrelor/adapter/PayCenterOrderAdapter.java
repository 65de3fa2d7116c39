package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;

import java.util.List;

/**
 * The orders of a pay center: per order its amount, its cash coupon and red envelope (used, with
 * the reduction, or offered), and the presale row. The coupon and envelope buttons carry their
 * order as tag and report to the screen's click handler.
 */
public class PayCenterOrderAdapter extends BaseAdapter {
    private static final int[] ORDER_BUTTONS = {R.id.pco_useBtn, R.id.pco_use_cancelBtn, R.id.link_to_use_promo,
            R.id.use_redpaket_btn, R.id.redpaket_use_cancelBtn, R.id.link_to_use_red};

    private final SelreLorBaseActivity activity;
    private final List<ShopCarSubmitHandler.CartOrder> orders;
    private final AddressListHandler.Adds address;
    private final ShopCarSubmitHandler.CartSummary summary;
    private final Boolean promoApplied;
    private boolean preSell;

    public PayCenterOrderAdapter(SelreLorBaseActivity activity, List<ShopCarSubmitHandler.CartOrder> orders,
            AddressListHandler.Adds address, ShopCarSubmitHandler.CartSummary summary, Boolean promoApplied) {
        this.activity = activity;
        this.orders = orders;
        this.address = address;
        this.summary = summary;
        this.promoApplied = promoApplied;
    }

    public void setPreSell(boolean preSell) {
        this.preSell = preSell;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : View.inflate(activity, R.layout.layout_paycenter_order_item_bottom, null);
        ShopCarSubmitHandler.CartOrder order = orders.get(position);
        ((TextView) row.findViewById(R.id.total_amount)).setText("￥" + order.total_amount);
        boolean promoUsed = !TextUtils.isEmpty(order.promo_cardno);
        row.findViewById(R.id.pco_use_lay).setVisibility(promoUsed ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.pco_unuse_lay).setVisibility(promoUsed ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.pco_reduce_price)).setText(order.promo_card_effect_params);
        boolean envelopeUsed = !TextUtils.isEmpty(order.red_envelope_card_no);
        row.findViewById(R.id.redpaket_use_lay).setVisibility(envelopeUsed ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.redpaket_unuse_lay).setVisibility(envelopeUsed ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.redpaket_reduce_price)).setText(order.red_envelope_effect_params);
        row.findViewById(R.id.layout_presell).setVisibility(preSell ? View.VISIBLE : View.GONE);
        for (int id : ORDER_BUTTONS) {
            View button = row.findViewById(id);
            button.setTag(order);
            button.setOnClickListener(activity);
        }
        return row;
    }
}
