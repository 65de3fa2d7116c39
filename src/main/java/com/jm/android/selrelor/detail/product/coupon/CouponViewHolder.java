/*
 * Binds one coupon into a list row: title, description, expiry, button text, and a status icon
 * shown only for status "use". Tapping the button logs a click event; if the user is not logged in
 * it opens the login page and calls the receive listener when that page returns a result,
 * otherwise it calls the listener at once. The view event is logged when the row is attached,
 * using the coupon and item id stored by the last bind, so bind must come before onViewAttached.
 * The ConponView methods other than getContext have empty bodies here.
 */
package com.jm.android.selrelor.detail.product.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.callback.ConponView;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.UiUtils;

import java.util.HashMap;

public class CouponViewHolder extends RecyclerView.ViewHolder implements ConponView {

    private TextView typeView;
    private TextView descView;
    private TextView dateView;
    private TextView receiveView;
    private ImageView statusIcon;

    /**
     * Stored by bind and read by both tracking methods as material_position.
     */
    private String itemId;
    private DetailConpon.ConponItem coupon;
    /**
     * May be null; both receive paths check it before calling.
     */
    private ReceiveListener receiveListener;

    public CouponViewHolder(View itemView) {
        super(itemView);
        typeView = (TextView) UiUtils.findView(itemView, R.id.tv_coupon_type);
        descView = (TextView) UiUtils.findView(itemView, R.id.tv_coupon_desc);
        dateView = (TextView) UiUtils.findView(itemView, R.id.tv_coupon_date);
        receiveView = (TextView) UiUtils.findView(itemView, R.id.tv_receive_coupon);
        statusIcon = (ImageView) UiUtils.findView(itemView, R.id.iv_coupon_status);

        typeView.setText("");
        descView.setText("");
        dateView.setText("");
        receiveView.setText("");

    }

    public void bind(final DetailConpon.ConponItem couponItem, String item_id) {

        coupon = couponItem;
        itemId = item_id;
        // Each text field is reset to empty when its value is empty, so a reused row shows no text
        // from a previous coupon.
        if (!TextUtils.isEmpty(couponItem.title)){
            typeView.setText(couponItem.title);
        } else typeView.setText("");
        if (!TextUtils.isEmpty(couponItem.title_des)){
            descView.setText(couponItem.title_des);
        } else descView.setText("");
        if (!TextUtils.isEmpty(couponItem.expire_time)){
            dateView.setText(couponItem.expire_time);
        } else dateView.setText("");

        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "receive" is reported as action "get"; any other status passes through
                // unchanged, e.g. "use" stays "use".
                trackClick(TextUtils.equals(couponItem.icon_status, "receive") ? "get" : couponItem.icon_status);
                if (!SelreLorBaseActivity.isLogin(itemView.getContext())) {
                    Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            // Runs for any result code, so the listener is called whether or not
                            // login succeeded; the position is read when the login page returns.
                            if (receiveListener != null) receiveListener.onReceiveClick(couponItem, getAdapterPosition());
                        }
                    }).start(itemView.getContext());
                }else if (receiveListener != null) receiveListener.onReceiveClick(couponItem, getAdapterPosition());
            }
        });

        if (!TextUtils.isEmpty(couponItem.icon_text)){
            receiveView.setText(couponItem.icon_text);
        } else receiveView.setText("");

        // icon_status must be non-null. Only "use" shows the icon; "soldout", "receive" and any
        // other status hide it.
        if (couponItem.icon_status.equals("use")) {
            statusIcon.setVisibility(View.VISIBLE);
        } else statusIcon.setVisibility(View.GONE);


    }

    /**
     * Relies on bind having set coupon and itemId for this row.
     */
    public void onViewAttached() {
        trackView();
    }

    public void onViewRecycled() {

    }

    private void trackView() {
        HashMap<String,String> params = new HashMap<>();
        params.put("material_id", coupon.plan_id);
        params.put("card_type", "get_conpon");
        params.put("material_name", coupon.scope_name);
        params.put("material_link", "");
        params.put("material_page", "product_conpon");
        params.put("material_position", itemId);
        // The adapter position is sent as a string, e.g. 0 becomes "0"; RecyclerView reports -1
        // when the holder has no adapter position.
        params.put("material_order", getAdapterPosition()+"");
        // Only "use" and "receive" add a params entry; for other statuses the event is sent
        // without it.
        if (coupon.icon_status.equals("use")){ //已可用
            params.put("params", "action=use");
        }else if (coupon.icon_status.equals("receive")){ //可领取
            params.put("params", "action=get");
        }
        Statistics.onViewEvent("view_material",params, itemView.getContext());
    }

    private void trackClick(String action) {
        HashMap<String,String> params = new HashMap<>();
        params.put("material_id", coupon.plan_id);
        params.put("card_type", "get_conpon");
        params.put("material_name", coupon.scope_name);
        params.put("material_link", "");
        params.put("material_page", "product_conpon");
        params.put("material_position", itemId);
        params.put("material_order", getAdapterPosition()+"");
        // Both branches add the same value, so for these two statuses the entry is "action=" plus
        // the argument, e.g. "action=get", and for other statuses there is none.
        if (coupon.icon_status.equals("use")){ //已可用
            params.put("params", "action="+action);
        }else if (coupon.icon_status.equals("receive")){ //可领取
            params.put("params", "action="+action);
        }
        Statistics.onClickEvent("click_material",params, itemView.getContext());
    }
    @Override
    public void showConpon(DetailConpon coupons, boolean isHasReceive) {

    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void hideConpon() {

    }

    /**
     * Without a listener, taps still log the click but have no further effect.
     */
    public void setReceiveListener(ReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    /**
     * Receives the tapped coupon and the row's adapter position.
     */
    public interface ReceiveListener{
        void onReceiveClick(DetailConpon.ConponItem coupon , int position);
    }
}
