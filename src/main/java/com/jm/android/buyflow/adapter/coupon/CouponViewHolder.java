/*
 * Binds one coupon bean to a row with a title, condition, date, action button and a status icon.
 * Each text field falls back to an empty string when its bean value is empty. The row status picks
 * the button label and whether the icon shows. Button clicks are forwarded to an
 * OnCouponClickListener, which is read from the field at click time. The listener can therefore be
 * set after bind, which is what the adapter does.
 */
package com.jm.android.buyflow.adapter.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.buyflow.bean.shopcar.ShopCarCollarBean;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    private TextView couponType;
    private TextView couponDesc;
    private TextView couponDate;
    private TextView receiveButton;
    private ImageView statusIcon;
    /**
     * Stays null until setClickListener is called. Until then, button clicks only run the
     * analytics hooks.
     */
    private OnCouponClickListener clickListener;

    public CouponViewHolder(View itemView) {
        super(itemView);
        // All five views must exist in the inflated layout, or the setText calls below throw.
        couponType = ViewUtils.findView(itemView, R.id.tv_coupon_type);
        couponDesc = ViewUtils.findView(itemView, R.id.tv_coupon_desc);
        couponDate = ViewUtils.findView(itemView, R.id.tv_coupon_date);
        receiveButton = ViewUtils.findView(itemView, R.id.tv_receive_coupon);
        statusIcon = ViewUtils.findView(itemView, R.id.iv_coupon_status);

        couponType.setText("");
        couponDesc.setText("");
        couponDate.setText("");
        receiveButton.setText("");
    }

    public void bind(final ShopCarCollarBean shopCarCollarBean) {
        if (!TextUtils.isEmpty(shopCarCollarBean.title)) {
            couponType.setText(shopCarCollarBean.title);
        } else {
            couponType.setText("");
        }
        if (!TextUtils.isEmpty(shopCarCollarBean.validity_condition)) {
            couponDesc.setText(shopCarCollarBean.validity_condition);
        } else {
            couponDesc.setText("");
        }
        if (!TextUtils.isEmpty(shopCarCollarBean.time_desc)) {
            couponDate.setText(shopCarCollarBean.time_desc);
        } else {
            couponDate.setText("");
        }
        // A new listener is attached on every bind and captures this bind's bean, so a recycled
        // row never reports the coupon it showed before.
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the callback for the monitoring agent. The
                // Sensors tracking call runs after both.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickListener != null) {
                    clickListener.onCouponClick(v, shopCarCollarBean);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // "wait_receive" and "already_received" use the same button label and differ only in the
        // status icon. "soldout" uses its own label.
        if (TextUtils.equals(shopCarCollarBean.status, "wait_receive")) {
            statusIcon.setVisibility(View.GONE);
            receiveButton.setText("立即领取");
        } else if (TextUtils.equals(shopCarCollarBean.status, "soldout")) {
            statusIcon.setVisibility(View.GONE);
            receiveButton.setText("已抢光");
        } else if (TextUtils.equals(shopCarCollarBean.status, "already_received")) {
            statusIcon.setVisibility(View.VISIBLE);
            receiveButton.setText("立即领取");
        } else {
            statusIcon.setVisibility(View.GONE);
            receiveButton.setText("");
        }
    }

    public void setClickListener(OnCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCouponClickListener {
        void onCouponClick(View view, ShopCarCollarBean coupon);
    }
}
