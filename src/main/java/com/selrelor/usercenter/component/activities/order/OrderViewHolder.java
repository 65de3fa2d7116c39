/*
 * Binds one order entry to a RecyclerView row. onSetValues runs the item through a fixed series of
 * update steps that fill the order number, distribution tags, status, auth tip, products,
 * settlement text, progress, buttons and check box. Two modes exist: when the context is an
 * OrderListActivity whose isCustom() is true, the row shows only a send-order button and the check
 * box is left untouched. Otherwise the row shows nickname, login entry, action buttons, a
 * whole-row click and the check box. Clicks and check changes go to the OnOrderClickListener
 * fetched in onSetListeners, and an exposure event fires one second after the row is attached.
 */
package com.selrelor.usercenter.component.activities.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.uiwidget.easyadapter.BaseEasyRecyclerAdapter;
import com.selrelor.uiwidget.easyadapter.IVisibleHolder;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.presenter.OrderListFragmentPresenter;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.widget.OrderProductLayout;
import com.selrelor.usercenter.component.widget.ThreeFreeView;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LayoutId(layout = "uc_adapter_usercenter_order_item")
public class OrderViewHolder extends ItemViewHolder<OrderListResp.OrderItem> implements IVisibleHolder {
    // 对整个item进行的点击范围
    public static final int AREA_WHOLE_ITEM = 1;
    // 对认证区域的点击
    public static final int AREA_AUTH = 2;

    /**
     * Source-retained marker put on the area parameters of onItemEvent and
     * OnOrderItemClickListener to show they take AREA_WHOLE_ITEM or AREA_AUTH; it has no members,
     * so nothing checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AREA {
    }

    /**
     * 转柜等
     */
    @BindView(R.id.ll_zhuan_item)
    LinearLayout mZhuanItem;
    /**
     * 认证提示区域
     */
    @BindView(R.id.order_auth_layout)
    ViewGroup mAuthLayout;
    /**
     * Shows auth_info.button_text, while mAuthTip shows auth_info.txt; both are set only when the
     * auth area is visible.
     */
    @BindView(R.id.tv_jumpTo_shoppingcar)
    TextView mAuthText;
    @BindView(R.id.auth_tip)
    TextView mAuthTip;
    @BindView(R.id.order_id)
    TextView mOrderId;
    @BindView(R.id.tv_order_status)
    TextView mOrderStatus;
    @BindView(R.id.product_container)
    ViewGroup mProductContainer;
    /**
     * Visible only outside custom mode and only when is_show_confirm is set; its changes reach the
     * listener through OnItemCheckedListener.
     */
    @BindView(R.id.btn_check)
    CheckBox mOrderCheck;
    @BindView(R.id.tv_progress_value)
    TextView tvProgress;
    /**
     * Hidden in custom mode, otherwise bound to freebythree_show_info on every bind.
     */
    @BindView(R.id.tfv_free_three)
    ThreeFreeView tfvThreeFree;
    @BindView(R.id.settlement)
    TextView mSettlement;

    @BindView(R.id.ll_login)
    LinearLayout mLogin;
    @BindView(R.id.tv_login)
    TextView mLoginText;
    @BindView(R.id.tv_nickname)
    TextView mNickName;
    /**
     * Holds the nickname, login entry and button container; isActionGroupVisible decides whether
     * it is shown outside custom mode.
     */
    @BindView(R.id.rl_order_action_group)
    RelativeLayout mActionGroup;

    /**
     * 按钮
     */
    @BindView(R.id.ll_button_container)
    LinearLayout mButtonContainer;

    /**
     * Its layout params are cast to RecyclerView.LayoutParams in modifyMargin, so this view must
     * be the row's root placed directly in the RecyclerView.
     */
    @BindView(R.id.order_item)
    ViewGroup mOrderRoot;

    /**
     * Set in onSetListeners; every click and check listener tests it for null, so events are
     * dropped while no listener is registered.
     */
    private OnOrderClickListener mListener;

    /**
     * Divisor that turns the server's font_size into dp in setSettlement, e.g. font_size "26"
     * gives 13dp.
     */
    private float TEXT_DENSITY = 2f;

    /**
     * The "more" dialog last built by showMoreBtnDialog; reset to null after an entry is chosen.
     */
    private Dialog mMessageDialog;
    /**
     * Captured in the constructor before any setTextColor call, so updateOrderStatus can restore
     * the layout's own status colors when no color is given.
     */
    private ColorStateList mDefaultStatusColors;
    /**
     * Weight sum of the button row: up to three buttons of weight 1 each, plus either a "more"
     * slot or a spacer taking the remaining weight.
     */
    private static final int BTN_CONTAINER_NUMBER = 4;
    /**
     * Weight left after the real buttons are added, given to the spacer; two buttons leave 4 - 2 =
     * 2.
     */
    private int remainWeightSum;

    public OrderViewHolder(final View view) {
        super(view);
        // Binding must happen before mOrderStatus is read on the next line, or the field would
        // still be null.
        ButterKnife.bind(this, view);
        mDefaultStatusColors = mOrderStatus.getTextColors();
    }

    @Override
    public void onSetValues(final OrderListResp.OrderItem item, PositionInfo positionInfo) {
        // Each step resets the views it owns because the holder is reused for other items; a step
        // that only set state in one branch would leak values from the previous item.
        modifyMargin(item, positionInfo);
        updateOrderId(item);
        updateZhuanGui(item);
        updateOrderStatus(item);
        updateAuth(item);
        updateProduct(item);
        updateSettlement(item);
        updateProgress(item.progress);
        updateButton(item);
        updateCheck(item);

        // Sent on every bind, with "1" when the order is about to expire and "0" otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("is_expiration_reminder", item.is_expired_soon ? "1" : "0");
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("myorder_home_waitforpayment", params, getContext());
    }


    private void modifyMargin(OrderListResp.OrderItem item, PositionInfo positionInfo) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) mOrderRoot.getLayoutParams();
        // With a header, the item at position 1 gets no top margin so it sits right under the
        // header; every other row gets an 8dp gap.
        if (item.hasHeader && positionInfo.getPosition() == 1) {
            param.topMargin = 0;
        } else {
            param.topMargin = ScreenUtils.dpToPx(8f);
        }
    }

    private void updateOrderId(OrderListResp.OrderItem item) {
        CharSequence orderMsg;
        // A shipping_no that is non-empty and not "0" selects the package-number text with
        // query_params.package_id; otherwise the receipt text with query_params.order_id is used,
        // so query_params is read in both branches.
        if (!TextUtils.isEmpty(item.shipping_no) && !"0".equals(item.shipping_no)) {
            orderMsg = getContext().getString(R.string.uc_format_order_number, item.query_params.package_id);
        } else {
            orderMsg = getContext().getString(R.string.uc_format_receipt_number, item.query_params.order_id);
        }
        mOrderId.setText(orderMsg);
    }

    private void updateZhuanGui(OrderListResp.OrderItem item) {
        // Cleared first so tags of the previously bound item do not pile up; one inflated view is
        // added per tag.
        mZhuanItem.removeAllViews();
        if (item.store_distribution_tag != null) {
            for (final OrderListResp.StoreDistributionTagBean storeDistributionTagBean : item.store_distribution_tag) {
                // Inflated with a null parent, so the root's layout_ attributes are ignored and
                // the container's default params apply on addView.
                View viewZhuan = LayoutInflater.from(getContext()).inflate(R.layout.uc_layout_zhuan, null);
                TextView tvZhuan = (TextView) viewZhuan.findViewById(R.id.tv_zhuan);
                ImageView ivZhuan = (ImageView) viewZhuan.findViewById(R.id.iv_zhuan);

                // An icon takes precedence over text; a tag with neither is still added with the
                // layout's default visibility.
                if (!TextUtils.isEmpty(storeDistributionTagBean.icon)) {
                    tvZhuan.setVisibility(View.GONE);
                    ivZhuan.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(storeDistributionTagBean.icon).into(ivZhuan);
                } else if (!TextUtils.isEmpty(storeDistributionTagBean.text)) {
                    tvZhuan.setVisibility(View.VISIBLE);
                    ivZhuan.setVisibility(View.GONE);
                    tvZhuan.setText(storeDistributionTagBean.text);
                }
                mZhuanItem.addView(viewZhuan);
            }
        }
    }

    /**
     * 更新订单状态(及相关)
     */
    private void updateOrderStatus(OrderListResp.OrderItem item) {
        if (item.order_status != null) {
            mOrderStatus.setText(item.order_status.txt);
            // A non-empty color goes through Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot parse; an empty color falls back to
            // mDefaultStatusColors.
            if (!TextUtils.isEmpty(item.order_status.color)) {
                mOrderStatus.setTextColor(Color.parseColor(item.order_status.color));
            } else {
                mOrderStatus.setTextColor(mDefaultStatusColors);
            }
        } else {
            mOrderStatus.setText("");
            mOrderStatus.setTextColor(mDefaultStatusColors);
        }
    }

    private void updateAuth(final OrderListResp.OrderItem item) {
        // The area appears only when auth_info has non-empty txt; a click on it is forwarded with
        // AREA_AUTH.
        if (item.auth_info != null && !TextUtils.isEmpty(item.auth_info.txt)) {
            mAuthLayout.setVisibility(View.VISIBLE);
            mAuthTip.setText(item.auth_info.txt);
            mAuthText.setText(item.auth_info.button_text);
            mAuthLayout.setOnClickListener(new OnOrderItemClickListener(item, AREA_AUTH));
        } else {
            mAuthLayout.setVisibility(View.GONE);
        }
    }

    private void updateProduct(OrderListResp.OrderItem item) {
        // A null or empty product list just clears the container; otherwise setProduct rebuilds
        // it.
        if (item.item != null && !item.item.isEmpty()) {
            setProduct(item.item);
        } else {
            mProductContainer.removeAllViews();
        }
    }

    private void updateSettlement(OrderListResp.OrderItem item) {
        if (item.settlement_info != null && !item.settlement_info.isEmpty()) {
            mSettlement.setVisibility(View.VISIBLE);
            setSettlement(item.settlement_info);
        } else {
            mSettlement.setVisibility(View.GONE);
        }
    }

    private void updateProgress(String progress) {
        if (!TextUtils.isEmpty(progress)) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(progress);
        } else {
            tvProgress.setVisibility(View.GONE);
        }
    }

    private void updateButton(OrderListResp.OrderItem item) {
        // Custom mode: only the send-order button is shown, the row click is removed and the
        // three-free view is hidden.
        if (getContext() instanceof OrderListActivity && ((OrderListActivity) getContext()).isCustom()) {
            mActionGroup.setVisibility(View.VISIBLE);
            mButtonContainer.setVisibility(View.VISIBLE);
            setSendMsgButton(item);
            mOrderRoot.setOnClickListener(null);
            tfvThreeFree.setVisibility(View.GONE);

        } else {
            if (isActionGroupVisible(item)) {
                mActionGroup.setVisibility(View.VISIBLE);
                setActionGroup(item);
            } else {
                mActionGroup.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind so it carries the item now bound to this
            // row.
            mOrderRoot.setOnClickListener(new OnOrderItemClickListener(item, AREA_WHOLE_ITEM));

            tfvThreeFree.setVisibility(View.VISIBLE);
            tfvThreeFree.bindData(item.freebythree_show_info);
        }
    }

    private void updateCheck(OrderListResp.OrderItem item) {
        // Acts only outside custom mode; in custom mode the check box keeps whatever visibility
        // and state it already had.
        if (!(getContext() instanceof OrderListActivity) || !((OrderListActivity) getContext()).isCustom()) {
            if (item.is_show_confirm) {
                mOrderCheck.setVisibility(View.VISIBLE);
                if (item.is_confirm_order) {
                    mOrderCheck.setActivated(true);
                    // The listener is removed before setChecked so restoring the saved state does
                    // not fire onItemCheckedEvent, then reattached.
                    mOrderCheck.setOnCheckedChangeListener(null);
                    if (item.is_order_checked) {
                        mOrderCheck.setChecked(true);
                    } else {
                        mOrderCheck.setChecked(false);
                    }
                    setCheckListener(item);
                } else {
                    // In this branch the checked state is not restored; only the activated flag
                    // and the listener change.
                    mOrderCheck.setActivated(false);
                    setCheckListener(item);
                }
            } else {
                mOrderCheck.setVisibility(View.GONE);
            }
        }
    }

    private boolean isActionGroupVisible(OrderListResp.OrderItem item) {
        // && binds tighter than ||, so this is true when the buttons list is non-empty, or a
        // nickname is present, or the login button has text.
        return (item.buttons != null && !item.buttons.isEmpty() || !TextUtils.isEmpty(item.owner_nickname)
                || (item.login_button != null && !TextUtils.isEmpty(item.login_button.text)));
    }


    /**
     * 勾选状态变化时回调给监听者
     */
    private void setCheckListener(OrderListResp.OrderItem item) {
        mOrderCheck.setOnCheckedChangeListener(new OnItemCheckedListener(item));
    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();
        // Looked up by type from the adapter's registered listeners and kept for the inner
        // listener classes to use.
        OnOrderClickListener listener = getListener(OnOrderClickListener.class);
        mListener = listener;
    }

    /**
     * A Handler built without a Looper argument uses the looper of the thread that constructs the
     * holder.
     */
    Handler mHandler = new Handler();

    /**
     * Reads getItem() when it runs, not when posted, so it reports whichever item is bound one
     * second later and does nothing if none is bound.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (getItem() != null) {
                MaterialEvent.viewMaterial(getContext()).setType("order").setId(getItem().order_id).setName("orderlist_order")
                        .setLink("jumeimall://page/account/order/detail?orderid=" + getItem().order_id + "&packageid=" + getItem().shipping_no)
                        .setPage(OrderListFragmentPresenter.getMaterialPage(getItem().category)).send();
            }
        }
    };

    @Override
    public void onAttachedToWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
        // Attaching schedules the exposure event after 1000 ms; detaching removes it, so a row
        // scrolled away within a second reports nothing.
        mHandler.postDelayed(runnable, 1000);
    }

    @Override
    public void onDetachedFromWindow(BaseEasyRecyclerAdapter.RecyclerViewHolder holder) {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Implemented by the list screen; receives row clicks, button clicks and check changes for the
     * item bound when the listener was created.
     */
    public interface OnOrderClickListener {
        void onItemEvent(OrderListResp.OrderItem item, @AREA int area);

        void onItemButtonEvent(OrderListResp.OrderItem item, OrderListResp.OrderItemButton button);

        void onItemCheckedEvent(OrderListResp.OrderItem item, CompoundButton buttonView, boolean isChecked);
    }

    /**
     * Holds the item bound when setCheckListener ran and forwards each check change with it.
     */
    public class OnItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

        OrderListResp.OrderItem item;

        public OnItemCheckedListener(OrderListResp.OrderItem item) {
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mListener != null) {
                mListener.onItemCheckedEvent(item, buttonView, isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    @NBSInstrumented
    public class OnButtonClickListener implements View.OnClickListener {
        /**
         * Can be null: the custom-mode send-order button passes null, and then only
         * onItemButtonEvent is called, with no click material event.
         */
        OrderListResp.OrderItemButton button;
        OrderListResp.OrderItem item;

        public OnButtonClickListener(OrderListResp.OrderItem item, OrderListResp.OrderItemButton button) {
            this.button = button;
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The click material event is sent only when a listener exists, together with the
            // forwarded event.
            if (mListener != null) {
                mListener.onItemButtonEvent(item, button);
                if (button != null) {
                    MaterialEvent.clickMaterial(getContext()).setType("order_button").setId(button.material_id).setName(button.material_id)
                            .setPage(OrderListFragmentPresenter.getMaterialPage(item.category))
                            .send();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @NBSInstrumented
    public class OnOrderItemClickListener implements View.OnClickListener {
        OrderListResp.OrderItem item;
        int area;

        public OnOrderItemClickListener(OrderListResp.OrderItem item, @AREA int area) {
            this.item = item;
            this.area = area;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (mListener != null) {
                mListener.onItemEvent(item, area);
                // Only whole-row clicks send the order click material event; auth clicks are just
                // forwarded.
                if (area == AREA_WHOLE_ITEM) {
                    MaterialEvent.clickMaterial(getContext()).setType("order").setId(item.order_id).setName("orderlist_order")
                            .setLink("jumeimall://page/account/order/detail?orderid=" + item.order_id + "&packageid=" + item.shipping_no)
                            .setPage(OrderListFragmentPresenter.getMaterialPage(item.category)).send();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 客服模式下只显示发送订单按钮
     */
    private void setSendMsgButton(OrderListResp.OrderItem item) {
        // Builds a weight-4 row: the send button, weight 1, goes in first, then a weight-3 spacer
        // is inserted at index 0 ahead of it, which pushes the button to the right end.
        mButtonContainer.removeAllViews();
        mButtonContainer.setWeightSum(BTN_CONTAINER_NUMBER);

        Button sendButtonTv = (Button) LayoutInflater.from(getContext()).
                inflate(R.layout.uc_layout_order_operation_button_red, mButtonContainer, false);
        sendButtonTv.setText(R.string.uc_button_send_order);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        sendButtonTv.setOnClickListener(new OnButtonClickListener(item, null));
        mButtonContainer.addView(sendButtonTv, 0, sendParams);

        View divider = new View(getContext());
        // The spacer is 2 px tall and only fills width through its weight.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 2, 3);
        mButtonContainer.addView(divider, 0, param);
    }

    /**
     * One OrderProductLayout per product, in list order, after clearing the old ones.
     */
    private void setProduct(List<OrderListResp.OrderItemProduct> items) {
        mProductContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            OrderListResp.OrderItemProduct product = items.get(i);
            OrderProductLayout productLayout = new OrderProductLayout(getContext());
            productLayout.setData(product);
            mProductContainer.addView(productLayout);
        }
    }


    private void setSettlement(List<OrderListResp.OrderItemTextFont> infos) {
        // Cleared first, then each segment is appended with its own size and color spans, with one
        // space between segments.
        mSettlement.setText("");
        int i = 0;
        for (OrderListResp.OrderItemTextFont info : infos) {
            if (i != 0) {
                mSettlement.append(" ");
            }
            SpannableString spanText = new SpannableString(info.txt);
            // 13 is kept when font_size is null or not numeric, since the thrown exception is
            // caught; the cast truncates, so "25" gives 12.
            int dp = 13;
            try {
                dp = (int) (Float.valueOf(info.font_size) / TEXT_DENSITY);
            } catch (Exception e) {
            }

            spanText.setSpan(new AbsoluteSizeSpan(dp, true), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // info.color must be a string Color.parseColor accepts; unlike the size, there is no
            // fallback for it.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(info.color)), 0, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSettlement.append(spanText);
            i++;
        }
    }

    /**
     * 设置昵称、登录及操作按钮
     */
    private void setActionGroup(final OrderListResp.OrderItem item) {
        // Nickname and login are set first, then the button row is rebuilt.
        setNickAndLogin(item);
        setControlBtn(item);
    }

    /**
     * 重新登录
     */
    private void setNickAndLogin(final OrderListResp.OrderItem item) {
        if (TextUtils.isEmpty(item.owner_nickname)) {
            mNickName.setVisibility(View.GONE);
        } else {
            mNickName.setVisibility(View.VISIBLE);
            mNickName.setText(item.owner_nickname);
        }

        if (item.login_button != null && !TextUtils.isEmpty(item.login_button.text)) {
            mLogin.setVisibility(View.VISIBLE);
            mLoginText.setText(item.login_button.text);
            // The login click is wired only when a url is given; otherwise it is cleared so a
            // listener from a previously bound item cannot fire.
            if (!TextUtils.isEmpty(item.login_button.url)) {
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "login");
                        AnalyticsTracker.trackSensorsEvent("app_searchorder_phone_result_operate", params, getContext());

                        Bundle bundle = new Bundle();
                        // The login route receives the target as a parsed Uri under the "uri"
                        // extra.
                        bundle.putParcelable("uri", Uri.parse(item.login_button.url));
                        Router.create("jumeimall://page/login?checklogin=0").withExtras(bundle).start(getContext());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                mLogin.setOnClickListener(null);
            }
        } else {
            mLogin.setVisibility(View.GONE);
        }
    }

    /**
     * 展示底下的按钮
     */
    private void setControlBtn(final OrderListResp.OrderItem item) {
        // Resets everything this method fills: old buttons, weight sum, remaining weight and
        // moreBtnInfo, so the dialog lists only this item's extra buttons.
        mButtonContainer.removeAllViews();
        mButtonContainer.setVisibility(View.VISIBLE);
        mButtonContainer.setWeightSum(BTN_CONTAINER_NUMBER);
        remainWeightSum = BTN_CONTAINER_NUMBER;
        moreBtnInfo.clear();
        // Null buttons become an empty list, which leaves just one spacer of weight 4.
        final List<OrderListResp.OrderItemButton> buttonInfos = item.buttons != null ? item.buttons : new ArrayList<OrderListResp.OrderItemButton>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < buttonInfos.size(); i++) {
            OrderListResp.OrderItemButton info = buttonInfos.get(i);
            // The first three buttons are shown and the rest go to moreBtnInfo; each is inserted
            // at index 0, so [A, B, C] appear left to right as C, B, A.
            if (i < 3) {
                Button button;
                // The background-red style wins over the text-red style; otherwise the plain style
                // is used.
                if (info.bgColorIsRed == 1) {
                    button = (Button) inflater.inflate(R.layout.uc_layout_operation_button_bg_red, mButtonContainer, false);
                } else if (info.colorIsRed == 1) {
                    button = (Button) inflater.inflate(R.layout.uc_layout_order_operation_button_red, mButtonContainer, false);
                } else {
                    button = (Button) inflater.inflate(R.layout.uc_layout_order_operation_button, mButtonContainer, false);
                }
                button.setText(info.text);
                button.setOnClickListener(new OnButtonClickListener(item, info));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                mButtonContainer.addView(button, 0, param);
                remainWeightSum--;
                MaterialEvent.viewMaterial(getContext()).setType("order_button").setId(info.material_id).setName(info.material_id)
                        .setPage(OrderListFragmentPresenter.getMaterialPage(item.category)).send();
            } else {
                moreBtnInfo.add(info);
            }
        }
        // With four or more buttons, a weight-1 "more" slot fills the fourth weight; with fewer, a
        // spacer takes remainWeightSum, e.g. two buttons leave a spacer of 2 and the buttons fill
        // the right half. Either way it is inserted at index 0 and ends up leftmost.
        if (buttonInfos.size() >= 4) {
            FrameLayout wrapLayout = new FrameLayout(getContext());
            LinearLayout.LayoutParams wrapParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            TextView btn = new TextView(getContext());
            btn.setText(R.string.uc_button_more);
            btn.setTextSize(12);
            btn.setSingleLine();
            btn.setGravity(Gravity.CENTER_VERTICAL);
            btn.setPadding(ScreenUtils.dpToPx(8f), btn.getPaddingTop(), btn.getPaddingRight(), btn.getPaddingBottom());
            btn.setTextColor(getContext().getResources().getColor(R.color.selrelor_gray_3));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showMoreBtnView();
                    MaterialEvent.clickMaterial(getContext()).setType("order_button").setId("order_button_more").setName("order_button_more")
                            .setPage(OrderListFragmentPresenter.getMaterialPage(item.category)).send();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            MaterialEvent.viewMaterial(getContext()).setType("order_button").setId("order_button_more").setName("order_button_more")
                    .setPage(OrderListFragmentPresenter.getMaterialPage(item.category)).send();
            FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The "more" text is right-aligned in its slot so it sits next to the buttons.
            textParam.gravity = Gravity.RIGHT;
            wrapLayout.addView(btn, textParam);
            mButtonContainer.addView(wrapLayout, 0, wrapParam);

        } else {
            View divider = new View(getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 2, remainWeightSum);
            mButtonContainer.addView(divider, 0, param);
        }
    }

    /**
     * Buttons from index 3 onward of the item last passed to setControlBtn; showMoreBtnDialog
     * reads them later, so they always match the last built button row.
     */
    private List<OrderListResp.OrderItemButton> moreBtnInfo = new ArrayList<>();

    private void showMoreBtnView() {
        showMoreBtnDialog("更多");
    }

    /**
     * Titles come from moreBtnInfo in the same order, so the chosen index maps directly to
     * moreBtnInfo.get(which).
     */
    public void showMoreBtnDialog(String title) {
        String[] titles = createMoreBtnTitleArray(moreBtnInfo);
        mMessageDialog = new SelreLorAlertDialog.Builder(getContext())
                .setTitle(title).setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is checked against the list size before use.
                        if (moreBtnInfo != null && moreBtnInfo.size() != 0 && which < moreBtnInfo.size()) {
                            final OrderListResp.OrderItemButton buttonInfo = moreBtnInfo.get(which);
                            // Reuses OnButtonClickListener with a null view, so a choice here is
                            // forwarded and tracked like a visible button, using the item bound at
                            // click time.
                            new OnButtonClickListener(getItem(), buttonInfo).onClick(null);
                            dialog.dismiss();
                            mMessageDialog = null;
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
        mMessageDialog.setCancelable(true);
        mMessageDialog.setCanceledOnTouchOutside(true);
        SafeDialogOper.safeShowDialog(mMessageDialog);
    }


    /**
     * One title per extra button, in list order; a button with null text gives a null entry.
     */
    private static String[] createMoreBtnTitleArray(List<OrderListResp.OrderItemButton> moreBtnInfo) {
        String[] titles = new String[moreBtnInfo.size()];
        for (int i = 0; i < titles.length; i++) {
            OrderListResp.OrderItemButton itemButton = moreBtnInfo.get(i);
            titles[i] = itemButton.text;
        }
        return titles;
    }


}
