/*
 * Displays shop coupons as cards in a RecyclerView and reports each card that stays on screen to
 * analytics. setData copies the given coupons into the adapter's own list. onBindViewHolder picks
 * the label, colours and backgrounds from the coupon's button status, or from its numeric status
 * when the button status is empty. Only numeric status 1 turns the button into a claim action that
 * passes the view and its position to TransmitOnClick. onViewAttachedToWindow posts a delayed
 * exposure event and onViewDetachedFromWindow cancels it, so the two must stay paired.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.ShoppeDetail;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.CouponItemViewHolder> {

    private final Context _context;
    private final List<ShoppeDetail.PromoCardListBean> _data; // 数据集，使用了默认值
    private TransmitOnClick _transmitOnClick;
    private Runnable action;
    /**
     * Sent as material_position in every exposure event.
     */
    private String shoppe_id;

    public CouponsAdapter(Context context, String shoppe_id) {
        _context = context;
        _data = new ArrayList<>();
        this.shoppe_id = shoppe_id;
    }

    public void setTransmitOnClick(TransmitOnClick transmitOnClick) {
        this._transmitOnClick = transmitOnClick;
    }

    /**
     * Returns the live backing list, which the exposure runnable also reads.
     */
    public List<ShoppeDetail.PromoCardListBean> getData() {
        return _data;
    }

    public void setData(List<ShoppeDetail.PromoCardListBean> promoCardList) {
        // Null is ignored. Otherwise the old contents are replaced by a copy of the given
        // elements, so later changes to the caller's list do not reach the adapter.
        if (promoCardList != null) {
            _data.clear();
            _data.addAll(promoCardList);
            notifyDataSetChanged();
        }
    }

    @Override
    public CouponItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View _viewItem = LayoutInflater.from(_context).inflate(R.layout.ls_shoppe_detail_horizon, parent, false);
        return new CouponItemViewHolder(_viewItem);
    }

    @Override
    public void onBindViewHolder(CouponItemViewHolder holder, final int position) {
        ShoppeDetail.PromoCardListBean promoCardListBean = _data.get(position);
        // Clears any claim listener left from an earlier bind of this recycled holder. Without
        // this, a card no longer at status 1 would still fire TransmitOnClick.
        holder._textViewGoUseIt.setOnClickListener(null);
        // A non-empty button status takes precedence, and the numeric status is checked only when
        // it is empty. Statuses 1 and 2 show the already-received title and 3 and 4 the sold-out
        // title, both with the greyed styling. Status 5 and any other value leave the label and
        // styling unchanged.
        if (!TextUtils.isEmpty(promoCardListBean.getButtonStatus())) {
            switch (promoCardListBean.getButtonStatus()) {
                case "1":
                case "2":
                    // 已领取
                    holder._textViewGoUseIt.setText(promoCardListBean.getStatus_title_already_received());
                    holder._textViewGoUseIt.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    holder._textViewGoUseIt.setBackgroundResource(R.drawable.ls_shoppe_go_use_it_bg_unuse);
                    holder._constraintLayoutParent.setBackgroundResource(R.drawable.ls_bg_coupon_unuseable);
                    holder._textViewCoupon.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    holder._textViewUseageRange.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    holder._textViewUseageCondition.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    break;
                case "3":
                case "4":
                    //已抢完
                    holder._textViewGoUseIt.setText(promoCardListBean.getStatus_title_soldout());
                    holder._textViewGoUseIt.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    holder._textViewGoUseIt.setBackgroundResource(R.drawable.ls_shoppe_go_use_it_bg_unuse);
                    holder._constraintLayoutParent.setBackgroundResource(R.drawable.ls_bg_coupon_unuseable);
                    holder._textViewCoupon.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    holder._textViewUseageRange.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    holder._textViewUseageCondition.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
                    break;
                case "5":
                    break;
                default:
                    break;
            }
        } else if (promoCardListBean.getStatus() == 0) {
            holder._textViewGoUseIt.setText(promoCardListBean.getStatus_title_already_received());
            holder._textViewGoUseIt.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
            holder._textViewGoUseIt.setBackgroundResource(R.drawable.ls_shoppe_go_use_it_bg_unuse);
            holder._constraintLayoutParent.setBackgroundResource(R.drawable.ls_bg_coupon_unuseable);
            holder._textViewCoupon.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
            holder._textViewUseageRange.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
            holder._textViewUseageCondition.setTextColor(_context.getResources().getColor(R.color.ls_cccccc));
        } else if (promoCardListBean.getStatus() == 1) {
            holder._textViewGoUseIt.setText(promoCardListBean.getStatus_title_wait_receive());
            holder._textViewGoUseIt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (_transmitOnClick != null) {
                        // position is the value captured when the row was bound. It is not re-read
                        // at click time.
                        _transmitOnClick.onClickListener(view, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            holder._textViewGoUseIt.setTextColor(_context.getResources().getColor(R.color.ls_fe4070));
            holder._textViewGoUseIt.setBackgroundResource(R.drawable.ls_shoppe_go_use_it_bg);
            holder._constraintLayoutParent.setBackgroundResource(R.drawable.ls_bg_shoppe_coupon);
            holder._textViewCoupon.setTextColor(_context.getResources().getColor(R.color.ls_fe4070));
            holder._textViewUseageRange.setTextColor(_context.getResources().getColor(R.color.ls_fe4070));
            holder._textViewUseageCondition.setTextColor(_context.getResources().getColor(R.color.ls_fe4070));
        }
        // These three texts are set for every status, after the styling branch.
        holder._textViewCoupon.setText(promoCardListBean.getEffect_params_desc());
        holder._textViewUseageRange.setText(promoCardListBean.getScope_name());
        holder._textViewUseageCondition.setText(promoCardListBean.getMinimal_order_amount_desc());
    }

    @Override
    public void onViewAttachedToWindow(final CouponItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The event is posted 100 ms later, and a card detached before then is not reported. The
        // runnable reads the holder's current layout position when it runs and returns early for
        // NO_POSITION. It also returns early for a position past the end of the list, which can
        // happen if setData shrank the list in the meantime.
        action = new Runnable() {
            @Override
            public void run() {
                int position = holder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION || position >= CouponsAdapter.this.getData().size()) {
                    return;
                }
                ShoppeDetail.PromoCardListBean dataBean = CouponsAdapter.this.getData().get(position);
                if (dataBean != null) {
                    Map<String, String> attributes = new HashMap<>();
                    attributes.put("material_id", dataBean.getScope_id());
                    attributes.put("card_type", "get_coupon");
                    attributes.put("material_name", dataBean.getScope_name());
                    attributes.put("material_page", "shoppe_detail");
                    attributes.put("material_position", shoppe_id);
                    // material_order is the zero-based layout position at the time the event
                    // fires, sent as a string, for example "2" for the third card.
                    attributes.put("material_order", String.valueOf(position));
                    AnalyticsTracker.trackSensorsEvent("view_material", attributes,_context);
                }
            }
        };
        // The runnable is stored on the holder because the adapter's action field is overwritten
        // at every attach. Only the holder's own reference lets detach cancel the right callback.
        holder._viewAction = action;
        holder.itemView.postDelayed(action, 100);
    }

    @Override
    public void onViewDetachedFromWindow(CouponItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removes this holder's pending exposure event if it has not run yet. If it has already
        // run, this does nothing.
        holder.itemView.removeCallbacks(holder._viewAction);
    }

    @Override
    public int getItemCount() {
        return _data == null ? 0 : _data.size();
    }

    public class CouponItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView _textViewCoupon;    // 优惠券
        private final TextView _textViewUseageRange;    // 优惠券适用范围
        private final TextView _textViewUseageCondition; //优惠券使用条件
        private final TextView _textViewGoUseIt;    // 去使用
        private final LinearLayout _constraintLayoutParent;
        /**
         * The exposure callback most recently posted for this holder, kept so it can be cancelled
         * on detach.
         */
        private Runnable _viewAction;

        public CouponItemViewHolder(View viewItem) {
            super(viewItem);
            _textViewCoupon = (TextView) viewItem.findViewById(R.id.ls_textViewCoupon);
            _textViewUseageRange = (TextView) viewItem.findViewById(R.id.ls_textViewUsableRange);
            _textViewUseageCondition = (TextView) viewItem.findViewById(R.id.ls_textViewUsableCondition);
            _textViewGoUseIt = (TextView) viewItem.findViewById(R.id.ls_textViewGoUseIt);
            _constraintLayoutParent = (LinearLayout) viewItem.findViewById(R.id.ls_constrainParent);
        }
    }

    /**
     * postion is the adapter position captured when the row was bound, and it indexes getData().
     */
    public interface TransmitOnClick {
        void onClickListener(View v, int postion);
    }
}
