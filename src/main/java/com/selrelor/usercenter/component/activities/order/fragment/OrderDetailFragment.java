/*
 * Renders one order's detail screen from an OrderDetailRsp and turns taps on its sections into
 * navigation, analytics events and follow-up requests. initPages reads the fragment arguments,
 * hides the root layout and asks the presenter for the order. On a successful response,
 * onGetOrderDetailComplete fills the header, logistics, pickup, store-delivery, address, invoice,
 * product, price and button sections in that order, then reveals the root layout. Most clickable
 * sections keep their data object in the view tag and pass its URL to the shared
 * OrderUrlController, whose results come back through the ButtonView and OrderDetailFragmentView
 * callbacks. The order is fetched again after any activity result, after a cancel of an order that
 * is not a confirm order, and on an onStart that follows onStop with no onActivityResult in
 * between.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.order.OrderDetailActivity;
import com.selrelor.usercenter.component.activities.order.OrderUrlController;
import com.selrelor.usercenter.component.activities.order.presenter.OrderDetailFragmentPresenter;
import com.selrelor.usercenter.component.activities.order.view.ButtonView;
import com.selrelor.usercenter.component.activities.order.view.OrderDetailFragmentView;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.widget.MotionEventInterceptor;
import com.selrelor.usercenter.component.widget.ObservableScrollView;
import com.selrelor.usercenter.component.widget.OrderBtnGroup;
import com.selrelor.usercenter.component.widget.OrderProductLayout;
import com.selrelor.usercenter.component.widget.OrderProductShowLayout;
import com.selrelor.usercenter.component.widget.OrderRecommendView;
import com.selrelor.usercenter.component.widget.ThreeFreeView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for OrderDetailFragmentPresenter and as the button callback target for
 * OrderUrlController. Each section method rebuilds its own views from the response, so the same
 * fragment can be refilled whenever the order is fetched again.
 */
public class OrderDetailFragment
        extends UserCenterBaseFragment<OrderDetailFragmentPresenter>
        implements ButtonView, OrderDetailFragmentView {

    /**
     * Filled by getArgs from the "order_id" and "shipping_no" arguments, and passed together to
     * the presenter in startGetData for every fetch.
     */
    protected String mOrderId, mShippingNo;
    /**
     * Read from the "url" argument; used here only as the link in the after-sale button's view and
     * click analytics events.
     */
    protected String mUrl;
    /**
     * Tracked so checkAndClosePopupWindow can dismiss it on the next touch-down in the scroll
     * view; null means no popup is open.
     */
    private PopupWindow mShippingPopupWindow;

    @BindView(R2.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R2.id.logistics_layout)
    LinearLayout logisticsLayout;
    @BindView(R2.id.logistics_status)
    TextView logisticsStatus;
    @BindView(R2.id.logistics_time)
    TextView logisticsTime;

    @BindView(R2.id.order_trace_layout)
    LinearLayout orderTraceLayout;
    @BindView(R2.id.order_trace_status)
    TextView orderTraceStatus;
    @BindView(R2.id.order_trace_time)
    TextView orderTraceTime;
    @BindView(R2.id.order_trace_enter)
    ImageView orderTraceEnter;
    @BindView(R2.id.three_free)
    ThreeFreeView tfvThreeFree;
    @BindView(2131494098)
    RelativeLayout rlWatchVideo;

    @BindView(R2.id.order_id)
    TextView orderId;
    @BindView(R2.id.order_status)
    TextView orderStatus;
    @BindView(R2.id.order_take_time)
    TextView orderTakeTime;
    @BindView(R2.id.order_pay_notice)
    TextView orderPayNotice;
    @BindView(R2.id.order_open_notice)
    TextView orderOpenNotice;
    @BindView(R2.id.order_sale_service)
    View orderSaleService;
    @BindView(R2.id.order_sale_service_value)
    TextView orderSaleServiceValue;

    @BindView(2131492911)
    LinearLayout addressIdentityLayout;
    @BindView(R2.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R2.id.address_name)
    TextView addressName;
    @BindView(R2.id.identity)
    TextView identity;
    @BindView(R2.id.item_address)
    TextView itemAddress;
    @BindView(R2.id.address_enter)
    ImageView addressEnter;
    @BindView(R2.id.identity_icon)
    TextView identityIcon;

    @BindView(R2.id.auth_layout)
    LinearLayout authLayout;
    @BindView(R2.id.auth_text)
    TextView authText;
    @BindView(R2.id.auth_tip)
    TextView authTip;

    @BindView(R2.id.product_layout)
    View productLayout;
    @BindView(R2.id.product_container)
    LinearLayout productContainer;
    @BindView(R2.id.product_show_container)
    LinearLayout productShowContainer;

    @BindView(R2.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R2.id.invoice_header_title)
    TextView invoiceHeaderTitle;
    @BindView(R2.id.invoice_header_tv)
    TextView invoiceHeaderTv;
    @BindView(R2.id.invoice_code_layout)
    View invoiceCodeLayout;
    @BindView(R2.id.invoice_code_tv)
    TextView invoiceCodeTv;
    @BindView(R2.id.invoice_email_layout)
    View invoiceEmailLayout;
    @BindView(R2.id.invoice_email_tv)
    TextView invoiceEmailTv;
    @BindView(R2.id.invoice_enter)
    ImageView invoiceEnter;
    @BindView(R2.id.invoice_top_layout)
    View invoiceTopLayout;
    @BindView(R2.id.invoice_note)
    TextView invoiceNotice;
    @BindView(R2.id.order_recommend_layout_outer)
    LinearLayout orderRecommendLayoutOuter;
    //发票类型的容器
    @BindView(2131494094)
    RelativeLayout mInvoiceMediumLayout;
    //发票类型（电子票、普票）
    @BindView(2131493464)
    TextView mInvoiceType;

    /**
     * Receives the response's action buttons in setActionGroup and reports taps back through
     * BtnNetEventClick.
     */
    @BindView(2131492999)
    OrderBtnGroup buttonContainer;

    @BindView(R2.id.ll_pick_up_phone)
    LinearLayout llPickUpPhone;
    @BindView(R2.id.ll_pick_up_code)
    LinearLayout llPickUpCode;

    @BindView(R2.id.tv_pick_up_phone_label)
    TextView tvPickUpPhoneLabel;
    @BindView(R2.id.tv_pick_up_phone_text)
    TextView tvPickUpPhoneText;

    @BindView(R2.id.tv_pick_up_code_label)
    TextView tvPickUpCodeLabel;
    @BindView(R2.id.tv_pick_up_code_text)
    TextView tvPickUpCodeText;

    @BindView(R2.id.ll_shipping_system)
    LinearLayout llShippingSystem;
    @BindView(R2.id.tv_shipping_system_short_name)
    TextView tvShippingSystemShortName;
    @BindView(R2.id.tv_shipping_system_address)
    TextView tvShippingSystemAddress;
    @BindView(R2.id.tv_shipping_system_service)
    TextView tvShippingSystemService;

    @BindView(2131493584)
    LinearLayout llZhuan;
    @BindView(2131493846)
    ImageView ivShippingIcon;
    @BindView(2131493858)
    TextView tvShippingNameZhuan;
    @BindView(2131493389)
    LinearLayout llZhuanIcon;
    @BindView(2131493853)
    LinearLayout llGroupShippingZhuan;
    @BindView(2131493856)
    TextView tvShippingAddrZhuan;
    @BindView(2131493860)
    TextView tvShippingTimeZhuan;
    @BindView(2131493848)
    ImageView ivSwitchZhuan;

    /**
     * Its interceptor hook, set in initPages, lets a touch-down close an open popup before the
     * scroll view handles the touch.
     */
    @BindView(2131493854)
    ObservableScrollView mScrollView;


    /**
     * Server font sizes are divided by this before use, so a font_size of "26" becomes 13 dp and a
     * notice font of "24" becomes 12.
     */
    private float TEXT_DENSITY = 2;

    /**
     * Created in initPages and bound to this fragment; every section's URL click is routed through
     * it, so it must exist before any listener fires.
     */
    protected OrderUrlController mUrlController;

    /**
     * Request codes passed to the router; whatever result comes back, onActivityResult refetches
     * the order without checking which code it was.
     */
    private static final int REQUEST_H5 = 1001;
    private static final int REQUEST_ADDRESS = 1002;
    private static final int REQUEST_AUTH = 1003;
    /**
     * Starts true so the first onStart does not fetch, since initPages already does. onStop clears
     * it, and onActivityResult sets it again, so onStart refetches only when no activity result
     * came in after the last stop.
     */
    private boolean isOnActivityResultInvoked = true;
    /**
     * Copied from each successful response; onCancelOrderComplete uses it to choose between
     * closing the screen and reloading the order.
     */
    private boolean mIsConfirmOrder = false;

    /**
     * A null shipping system hides the whole block. Otherwise each of the three text rows is shown
     * or hidden on its own, based on whether its string is empty.
     */
    private void dealShippingSystem(OrderDetailRsp.ShippingSystem shipping_system) {
        if (shipping_system == null) {
            llShippingSystem.setVisibility(View.GONE);
        } else {
            llShippingSystem.setVisibility(View.VISIBLE);
            dealTextView(tvShippingSystemShortName, shipping_system.short_name);
            dealTextView(tvShippingSystemAddress, shipping_system.address);
            dealTextView(tvShippingSystemService, shipping_system.service);
        }
    }

    /**
     * Phone and code rows are handled independently, so a response may show either one, both or
     * neither.
     */
    private void dealPickUpCode(OrderDetailRsp.PickUpCode pick_up_code, OrderDetailRsp.PickUpPhone pick_up_phone) {
        if (pick_up_phone == null) {
            llPickUpPhone.setVisibility(View.GONE);
        } else {
            llPickUpPhone.setVisibility(View.VISIBLE);
            dealTextView(tvPickUpPhoneLabel, pick_up_phone.label);
            dealTextView(tvPickUpPhoneText, pick_up_phone.text);
        }
        if (pick_up_code == null) {
            llPickUpCode.setVisibility(View.GONE);
        } else {
            llPickUpCode.setVisibility(View.VISIBLE);
            dealTextView(tvPickUpCodeLabel, pick_up_code.label);
            dealTextView(tvPickUpCodeText, pick_up_code.text);
        }
    }

    /**
     * Fills the store-distribution header: an icon chosen by type, the shipping system name, a row
     * of tag badges and a collapsible address/service area. A null bean hides the block and leaves
     * its old contents in place.
     */
    private void dealZhuan(final OrderDetailRsp.StoreDistributionBean store_distribution) {
        if (store_distribution == null) {
            llZhuan.setVisibility(View.GONE);
        } else {
            llZhuan.setVisibility(View.VISIBLE);
            // The type is matched without regard to case; "pickup" and "delivery" each get their
            // own drawable, and any other value, including null, hides the icon.
            if ("pickup".equalsIgnoreCase(store_distribution.type)) {
                ivShippingIcon.setVisibility(View.VISIBLE);
                ivShippingIcon.setImageResource(R.drawable.uc_order_detail_zhuan_ziti);
            } else if ("delivery".equalsIgnoreCase(store_distribution.type)) {
                ivShippingIcon.setVisibility(View.VISIBLE);
                ivShippingIcon.setImageResource(R.drawable.uc_order_detail_header_zhuan);
            } else {
                ivShippingIcon.setVisibility(View.GONE);
            }
            tvShippingNameZhuan.setText(store_distribution.shipping_system_name);

            // The tag row is cleared before the rebuild so a refetch does not append duplicate
            // badges; when type_tag is null the old badges are kept.
            if ((store_distribution.type_tag) != null) {
                llZhuanIcon.removeAllViews();
                for (OrderDetailRsp.StoreDistributionBean.TypeTagBean iconStringEntity : store_distribution.type_tag) {
                    View viewZhuan = LayoutInflater.from(getContext()).inflate(R.layout.uc_layout_zhuan, null);
                    TextView tvZhuan = (TextView) viewZhuan.findViewById(R.id.tv_zhuan);
                    ImageView ivZhuan = (ImageView) viewZhuan.findViewById(R.id.iv_zhuan);
                    // A badge prefers its icon URL, loaded with Glide, over its text. If both are
                    // empty, the inflated view is added with the layout's default visibility and
                    // no content.
                    if (!TextUtils.isEmpty(iconStringEntity.icon)) {
                        tvZhuan.setVisibility(View.GONE);
                        ivZhuan.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(iconStringEntity.icon).into(ivZhuan);
                    } else if (!TextUtils.isEmpty(iconStringEntity.text)) {
                        tvZhuan.setVisibility(View.VISIBLE);
                        ivZhuan.setVisibility(View.GONE);
                        tvZhuan.setText(iconStringEntity.text);
                    }
                    llZhuanIcon.addView(viewZhuan);
                }
            }

            // Only the exact string "1" starts the area expanded, showing the close arrow; every
            // other value starts it collapsed, showing the open arrow.
            if ("1".equals(store_distribution.open_address)) {
                llGroupShippingZhuan.setVisibility(View.VISIBLE);
                ivSwitchZhuan.setImageResource(R.drawable.filter_close_more);
            } else if ("delivery".equals(store_distribution.type)){
                llGroupShippingZhuan.setVisibility(View.GONE);
                ivSwitchZhuan.setImageResource(R.drawable.filter_open_more);
            } else {
                llGroupShippingZhuan.setVisibility(View.GONE);
                ivSwitchZhuan.setImageResource(R.drawable.filter_open_more);
            }

            tvShippingAddrZhuan.setText(store_distribution.shipping_system.address);
            tvShippingTimeZhuan.setText(store_distribution.shipping_system.service);

            // The toggle reads the current visibility instead of keeping its own flag, and
            // rewrites the address and service text each time it expands.
            ivSwitchZhuan.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter/exit calls bracket the handler body for the instrumentation
                    // library, and the final call reports the click to the auto-track helper; the
                    // same pattern wraps every click listener in this class.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (llGroupShippingZhuan.getVisibility() == View.VISIBLE) {
                        llGroupShippingZhuan.setVisibility(View.GONE);
                        ivSwitchZhuan.setImageResource(R.drawable.filter_open_more);
                    } else {
                        llGroupShippingZhuan.setVisibility(View.VISIBLE);
                        ivSwitchZhuan.setImageResource(R.drawable.filter_close_more);
                        tvShippingAddrZhuan.setText(store_distribution.shipping_system.address);
                        tvShippingTimeZhuan.setText(store_distribution.shipping_system.service);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Null and empty strings both hide the view. This way a field that disappears from a later
     * response also disappears from the screen.
     */
    private void dealTextView(TextView textView, String str) {
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    /**
     * Builds the invoice section and sends a view event keyed by material_id each time an invoice
     * is present. queryParams is captured so the edit tap can pass it to the URL controller with
     * the invoice data.
     */
    private void dealInvoice(final OrderDetailRsp.InvoiceInfoEntity invoice_info, final OrderListResp.OrderItemQueryInfo queryParams) {
        if (invoice_info != null) {

            MaterialEvent.viewMaterial(getActivity())
                    .setId(invoice_info.material_id)
                    .setName(invoice_info.material_id)
                    .setPage("Order_Detail")
                    .send();

            invoiceLayout.setVisibility(View.VISIBLE);

            // The medium row appears only when the response carries a non-empty medium map; the
            // medium value then selects the label.
            if (invoice_info.invoice_medium_map != null && !invoice_info.invoice_medium_map.isEmpty()) {
                mInvoiceMediumLayout.setVisibility(View.VISIBLE);
                // Values other than 1 and 2 leave whatever label the view already had.
                if (invoice_info.invoice_medium == 1) {//纸质
                    mInvoiceType.setText(R.string.uc_str_invoice_paper);
                } else if (invoice_info.invoice_medium == 2) {
                    mInvoiceType.setText(R.string.uc_str_invoice_electronic);//电子
                }

                // An empty note leaves the previous note text unchanged instead of clearing it.
                if (!TextUtils.isEmpty(invoice_info.invoice_note)){
                    invoiceNotice.setText(invoice_info.invoice_note);
                }

            } else {
                mInvoiceMediumLayout.setVisibility(View.GONE);
            }
            String msg = getString(R.string.uc_str_invoice_item_title);
            invoiceHeaderTitle.setText(msg);
            // The type is trimmed and joined to the header with " - ", so type "A " with header
            // "B" shows "A - B"; without a header only "A" is shown.
            if (!TextUtils.isEmpty(invoice_info.invoice_header)) {
                invoiceHeaderTv.setText(invoice_info.invoice_type.trim() + " - " + invoice_info.invoice_header);
            } else {
                invoiceHeaderTv.setText(invoice_info.invoice_type.trim());
            }
            if (!TextUtils.isEmpty(invoice_info.invoice_code)) {
                invoiceCodeLayout.setVisibility(View.VISIBLE);
                invoiceCodeTv.setText(invoice_info.invoice_code);
            } else {
                invoiceCodeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(invoice_info.invoice_email)) {
                invoiceEmailLayout.setVisibility(View.VISIBLE);
                invoiceEmailTv.setText(invoice_info.invoice_email);
            } else {
                invoiceEmailLayout.setVisibility(View.GONE);
            }
            // Only allow_modify == 1 makes the row tappable and darkens the header text. Any other
            // value clears the listener, so a row that stops being modifiable after a refetch no
            // longer responds.
            if (invoice_info.allow_modify == 1) {
                invoiceEnter.setVisibility(View.VISIBLE);
                invoiceHeaderTv.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
                invoiceTopLayout.setTag(invoice_info);
                invoiceTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The invoice is read back from the view tag, so the click always uses the
                        // object stored when the row was last bound.
                        if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.InvoiceInfoEntity) {
                            OrderDetailRsp.InvoiceInfoEntity data = (OrderDetailRsp.InvoiceInfoEntity) v.getTag();
                            mUrlController.handleAction(null, data.modify_url, queryParams, data, null);

                            MaterialEvent.clickMaterial(getActivity())
                                    .setId(invoice_info.material_id)
                                    .setName(invoice_info.material_id)
                                    .setPage("Order_Detail")
                                    .send();

                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                invoiceEnter.setVisibility(View.GONE);
                invoiceHeaderTv.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
                invoiceTopLayout.setOnClickListener(null);
            }
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A failed load changes nothing, so a previously shown order remains on screen and the root
     * layout stays hidden if nothing was loaded yet.
     */
    @Override
    public void onGetOrderDetailComplete(
            boolean success,
            OrderDetailRsp orderInfo) {
        if (success) {
            setHeaderInfo(orderInfo);


            // Logistics shows only when there is a non-empty delivery note; the pdt_text time is
            // shown with it and is not checked.
            if (orderInfo.delivery_info != null && !TextUtils.isEmpty(orderInfo.delivery_info.delivery_note)) {
                logisticsStatus.setText(orderInfo.delivery_info.delivery_note);
                logisticsTime.setText(orderInfo.delivery_info.pdt_text);
                logisticsLayout.setVisibility(View.VISIBLE);
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }

            // The trace banner is hidden before the request so a banner from an earlier load does
            // not remain; onTrackLastSuccess shows it again if the new response has text.
            orderTraceLayout.setVisibility(View.GONE);
            getTrackLast(orderInfo);

            dealShippingSystem(orderInfo.shipping_system);
            dealPickUpCode(orderInfo.pick_up_code, orderInfo.pick_up_phone);

            dealZhuan(orderInfo.store_distribution);
            setAddressInfo(orderInfo);

            dealInvoice(orderInfo.invoice_info, orderInfo.query_params);
            // The product header and container are shown or hidden together, based on whether
            // there are any product groups.
            if (orderInfo.item != null && !orderInfo.item.isEmpty()) {
                productLayout.setVisibility(View.VISIBLE);
                productContainer.setVisibility(View.VISIBLE);
                setProduct(orderInfo.item);
            } else {
                productLayout.setVisibility(View.GONE);
                productContainer.setVisibility(View.GONE);
            }
            // The price list is handled separately from the products, so an order can show prices
            // with no products, or products with no prices.
            if (orderInfo.price_info != null && !orderInfo.price_info.isEmpty()) {
                productShowContainer.setVisibility(View.VISIBLE);
                setProductPrice(orderInfo.price_info);
            } else {
                productShowContainer.setVisibility(View.GONE);
            }
            // Buttons are bound last, and the root layout is revealed only after every section has
            // been filled.
            setActionGroup(orderInfo);
            // 显示数据
            rootLayout.setVisibility(View.VISIBLE);
            // Stored after the views are filled; a later cancel callback reads this value.
            mIsConfirmOrder = orderInfo.is_confirm_order;
        }
    }

    /**
     * Binds the bottom buttons and sets one click handler for all of them. Confirm group order ids
     * are joined with commas, so ["a","b"] is passed as "a,b".
     */
    protected void setActionGroup(final OrderDetailRsp orderInfo) {
        buttonContainer.bindNetDataAndView(
                orderInfo.buttons,
                orderInfo.query_params,
                StringUtils.join(orderInfo.confirm_group_order_ids, ','));

        buttonContainer.setNetEvent(new OrderBtnGroup.BtnNetEventClick() {
            @Override
            public void onBtnClick(
                    OrderListResp.OrderItemButton buttonInfo,
                    OrderListResp.OrderItemQueryInfo queryInfo,
                    String confirmGroupOrderIds) {

                // A null button is ignored. Otherwise its toast, URL, query info, text and the
                // joined ids go to the URL controller, and an analytics event is sent only when
                // the button names one.
                if (buttonInfo != null) {
                    // 按钮点击事件
                    mUrlController.handleAction(
                            buttonInfo.toast,
                            buttonInfo.url,
                            queryInfo,
                            buttonInfo.text,
                            confirmGroupOrderIds);
                    if (!TextUtils.isEmpty(buttonInfo.event)) {
                        AnalyticsTracker.trackSensorsEventWithoutLastUrl(buttonInfo.event, null, getActivity());
                    }
                }
            }
        });
    }

    /**
     * Asks the presenter for the latest tracking entry using the order and package ids from
     * query_params; the answer arrives in onTrackLastSuccess.
     */
    protected void getTrackLast(OrderDetailRsp orderInfo) {
        getPresenter().trackLast(orderInfo.query_params.order_id, orderInfo.query_params.package_id);
    }

    @Override
    public void onTrackLastSuccess(final OrderDetailRsp.TrackLastResp rsp) {
        // A null response or empty text leaves the banner hidden, as onGetOrderDetailComplete left
        // it, and sends no view event.
        if (rsp != null && !TextUtils.isEmpty(rsp.text)) {
            orderTraceLayout.setVisibility(View.VISIBLE);
            orderTraceStatus.setText(rsp.text);
            orderTraceTime.setText(rsp.time);
            // The click opens the tagged response's shipping URL, while the analytics link comes
            // from the captured rsp; both refer to the same object here.
            orderTraceLayout.setTag(rsp);
            orderTraceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.TrackLastResp) {
                        OrderDetailRsp.TrackLastResp data = (OrderDetailRsp.TrackLastResp) v.getTag();
                        mUrlController.handleAction(data.view_shipping_url);
                        MaterialEvent.clickMaterial(getActivity())
                                .setId("order_tracking_banner")
                                .setName("order_tracking_banner")
                                .setLink(rsp.view_shipping_url)
                                .setPage("Order_Detail")
                                .send();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            MaterialEvent.viewMaterial(getActivity())
                    .setId("order_tracking_banner")
                    .setName("order_tracking_banner")
                    .setLink(rsp.view_shipping_url)
                    .setPage("Order_Detail")
                    .send();

        }
    }

    /**
     * Rebuilds the recommendation block only when there is at least one item. An empty or null
     * result leaves any block shown earlier in place.
     */
    @Override
    public void dataOrderRecommend(OrderRecommendItemBean orderRecommendItemBean) {
        if (orderRecommendItemBean != null && orderRecommendItemBean.item_list != null && orderRecommendItemBean.item_list.size() != 0) {
            orderRecommendLayoutOuter.removeAllViews();
            View layoutOrderRecommend = LayoutInflater.from(getActivity()).inflate(R.layout.uc_layout_order_recommend, null);
            OrderRecommendView orderRecommendView = (OrderRecommendView) layoutOrderRecommend.findViewById(R.id.order_recommend_view);
            orderRecommendView.setOnItemClickListener(new OrderRecommendView.OnItemClickListener() {
                @Override
                public void onItemClick(OrderRecommendItemBean.ItemListBean orderRecommendBean, int position) {
                    HashMap<String, String> params = new HashMap<>();
                    // Positions are 0-based, and the expression is evaluated left to right, so
                    // position 0 becomes the integer 1 before conversion and is sent as "1".
                    params.put("material_order", position + 1 + "");
                    params.put("material_id", orderRecommendBean.product_id + "");
                    AnalyticsTracker.trackSensorsEvent("app_orderdetail_rec", params, getActivity());
                    // The selling-source parameters are appended verbatim to the item's
                    // url_schema, starting with "&".
                    Router.create(orderRecommendBean.url_schema + "&selltype=orderDetail&selllabel=order_detail_rec").start(getActivity());
                }
            });
            orderRecommendView.setSources(orderRecommendItemBean.item_list, "Order_Detail");
            orderRecommendLayoutOuter.addView(layoutOrderRecommend);
        }
    }

    /**
     * Presale text takes priority over group-buy text. When neither list has entries, the notice
     * line is hidden again after being made visible.
     */
    private void setPresaleOrTuanInfo(OrderDetailRsp orderInfo) {
        orderPayNotice.setVisibility(View.VISIBLE);
        if (orderInfo.presale_text != null && !orderInfo.presale_text.isEmpty()) {
            setPresaleInfo(orderInfo);
        } else if (orderInfo.tuan_info != null && !orderInfo.tuan_info.isEmpty()) {
            setTuanInfo(orderInfo);
        } else {
            orderPayNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the notice from scratch as one styled span per entry, with a single space between
     * entries. Each entry keeps its own size and color.
     */
    private void setPresaleInfo(OrderDetailRsp orderInfo) {
        orderPayNotice.setText("");
        for (OrderListResp.OrderItemTextFont info : orderInfo.presale_text) {
            SpannableString spanText = new SpannableString(info.txt);
            // 13 dp is used when font_size is missing or not a number; otherwise it is halved
            // through TEXT_DENSITY, so "28" gives 14 dp.
            int dp = 13;
            try {
                dp = (int) (Float.valueOf(info.font_size) / TEXT_DENSITY);
            } catch (Exception e) {
                //ignore
            }
            // The true flag makes the size dip, and each span covers its whole entry so size and
            // color apply to every character.
            spanText.setSpan(new AbsoluteSizeSpan(dp, true),
                    0,
                    spanText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(info.color)),
                    0,
                    spanText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (orderPayNotice.getText().length() > 0) {
                orderPayNotice.append(" ");
            }
            orderPayNotice.append(spanText);
        }
    }

    /**
     * Same per-entry styling as setPresaleInfo, but the group-buy entries are appended with no
     * separator between them.
     */
    private void setTuanInfo(OrderDetailRsp orderInfo) {
        orderPayNotice.setText("");
        for (OrderListResp.OrderItemTextFont info : orderInfo.tuan_info) {
            SpannableString spanText = new SpannableString(info.txt);
            int dp = 13;
            try {
                dp = (int) (Float.valueOf(info.font_size) / TEXT_DENSITY);
            } catch (Exception e) {
                // ignore
            }
            spanText.setSpan(new AbsoluteSizeSpan(dp, true),
                    0,
                    spanText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(info.color)),
                    0,
                    spanText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderPayNotice.append(spanText);
        }
    }

    /**
     * Fills the header card only when order_detail exists. Otherwise the whole card, the notice
     * and the watch-video area keep their previous state.
     */
    private void setHeaderInfo(OrderDetailRsp orderInfo) {

        if (orderInfo.order_detail != null) {

            tfvThreeFree.bindData(orderInfo.freebythree_show_info, true);

            // A package id that is empty or "0" falls back to the receipt number. Package "0" with
            // order "123" shows the receipt format with "123".
            if (!TextUtils.isEmpty(orderInfo.query_params.package_id) && !"0".equals(orderInfo.query_params.package_id)) {
                orderId.setText(getString(R.string.uc_format_order_number_with_colon, orderInfo.query_params.package_id));
            } else {
                orderId.setText(getString(R.string.uc_format_receipt_number_with_colon, orderInfo.query_params.order_id));
            }

            orderStatus.setText(orderInfo.order_detail.order_status.txt);
            orderTakeTime.setText(getString(R.string.uc_text_order_time, orderInfo.order_detail.creation_time));
            // The status color comes from the server as a parseable color string when present; the
            // red resource is used otherwise.
            if (!TextUtils.isEmpty(orderInfo.order_detail.order_status.color)) {
                orderStatus.setTextColor(Color.parseColor(orderInfo.order_detail.order_status.color));
            } else {
                orderStatus.setTextColor(getResources().getColor(R.color.selrelor_red));
            }
            setPresaleOrTuanInfo(orderInfo);
            // The open notice uses its own color and font. The size defaults to 12 when the font
            // is missing or unparseable, and otherwise is the server value halved, passed to
            // setTextSize in sp.
            if (orderInfo.notice != null && !TextUtils.isEmpty(orderInfo.notice.text)) {
                orderOpenNotice.setText(orderInfo.notice.text);
                orderOpenNotice.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderInfo.notice.color)) {
                    orderOpenNotice.setTextColor(Color.parseColor(orderInfo.notice.color));
                } else {
                    orderOpenNotice.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
                }
                int dp = 12;
                try {
                    dp = (int) (Float.valueOf(orderInfo.notice.font) / TEXT_DENSITY);
                } catch (Exception e) {
                    // ignore
                }
                orderOpenNotice.setTextSize(dp);
            } else {
                orderOpenNotice.setVisibility(View.GONE);
            }

            // 只显示售后服务按钮
            List<OrderDetailRsp.OrderDetailButtonEntity> buttonInfoList = orderInfo.order_detail.button;
            // Only the first entry of the button list is considered, and it is shown only when
            // is_show == 1. Every other case hides the row and removes its listener.
            if (buttonInfoList != null && !buttonInfoList.isEmpty()) {
                final OrderDetailRsp.OrderDetailButtonEntity buttonInfo = buttonInfoList.get(0);
                if (buttonInfo.is_show == 1) {
                    orderSaleService.setVisibility(View.VISIBLE);
                    orderSaleService.setTag(buttonInfo);
                    orderSaleServiceValue.setText(buttonInfo.text);
                    orderSaleService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.OrderDetailButtonEntity) {
                                OrderDetailRsp.OrderDetailButtonEntity data = (OrderDetailRsp.OrderDetailButtonEntity) v.getTag();
                                mUrlController.handleAction(data.url);
                                MaterialEvent.clickMaterial(getContext())
                                        .setType("order_button")
                                        .setId("order_for_after_sale")
                                        .setName("order_for_after_sale")
                                        .setLink(mUrl)
                                        .setPage("Order_Detail")
                                        .send();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    MaterialEvent.viewMaterial(getContext())
                            .setType("order_button")
                            .setId("order_for_after_sale")
                            .setName("order_for_after_sale")
                            .setLink(mUrl)
                            .setPage("Order_Detail")
                            .send();
                    // Returning here skips the code below this block, so the video guide is
                    // rebound before returning. Keep this in mind before moving code
                    // below this block.
                    updateWatchVideo(orderInfo.order_detail.watch_video);
                    return;
                } else {
                    orderSaleService.setVisibility(View.GONE);
                    orderSaleService.setOnClickListener(null);
                }
            } else {
                orderSaleService.setVisibility(View.GONE);
                orderSaleService.setOnClickListener(null);
            }
            // Runs on every path that does not take the early return above, so each header refresh
            // also refreshes the video guide.
            updateWatchVideo(orderInfo.order_detail.watch_video);
        }
    }

    /**
     * 更新查看视频信息
     */
    private void updateWatchVideo(final OrderDetailRsp.WatchVideo watchVideo) {
        // A null guide hides the area. Otherwise the area is cleared, shown, made to open the
        // guide route on tap, and sends a view event.
        if (watchVideo == null) {
            rlWatchVideo.setVisibility(View.GONE);
        } else {
            // Old text views are removed so a refetch does not stack a second text block on the
            // first.
            rlWatchVideo.removeAllViews();
            rlWatchVideo.setVisibility(View.VISIBLE);
            rlWatchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create(watchVideo.route).start(getContext());
                    MaterialEvent.clickMaterial(getActivity())
                            .setId("orderdetail_video_guide")
                            .setName("orderdetail_video_guide")
                            .setLink(watchVideo.route)
                            .setPage("Order_Detail")
                            .send();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // With no words the area still appears and responds to taps, but shows no text.
            if (watchVideo.word != null && !watchVideo.word.isEmpty()) {
                rlWatchVideo.addView(makeText(watchVideo.word));
            }
            MaterialEvent.viewMaterial(getActivity())
                    .setId("orderdetail_video_guide")
                    .setName("orderdetail_video_guide")
                    .setLink(watchVideo.route)
                    .setPage("Order_Detail")
                    .send();
        }
    }

    /**
     * Builds a centered vertical stack with one TextView per word. The first line is bold, has no
     * font padding and carries an arrow drawable on its right, 5 dp from the text.
     */
    private LinearLayout makeText(List<OrderDetailRsp.WatchVideo.Word> words) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Any failure, such as a bad color or a non-numeric font, stops the loop; the lines
        // already added are kept and the partial layout is returned.
        try {
            int size = words.size();
            for (int i = 0; i < size; i++) {
                OrderDetailRsp.WatchVideo.Word word = words.get(i);

                TextView tv = new TextView(getContext());
                tv.setText(word.text);
                tv.setTextColor(Color.parseColor(word.color));
                // This sets the size in sp, using the server value as given with no TEXT_DENSITY
                // scaling, unlike the notice and presale text.
                tv.setTextSize(Float.valueOf(word.font));
                tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(5.0F));

                //第一个单独处理
                if (i == 0) {
                    tv.setIncludeFontPadding(false);//去除字体周围的空白
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.uc_bg_watch_video_arrow, 0);
                }

                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.addView(tv, tvParam);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return linearLayout;
    }

    /**
     * A null address hides the block. Otherwise it fills the name, phone and address, the identity
     * row, the verified icon, the edit tap and the auth prompt, and sends a view event for the
     * block.
     */
    private void setAddressInfo(OrderDetailRsp orderInfo) {
        if (orderInfo.address == null) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);

            // An empty id card number hides the identity row; the auth prompt below may also hide
            // it.
            if (TextUtils.isEmpty(orderInfo.address.id_card_num)) {
                addressIdentityLayout.setVisibility(View.GONE);
            } else {
                addressIdentityLayout.setVisibility(View.VISIBLE);
                identity.setText(orderInfo.address.id_card_num);
            }

            // Name and phone are joined by two spaces, so "Li" and "138" show as "Li  138".
            addressName.setText(orderInfo.address.receiver_name + "  " + orderInfo.address.hp);
            itemAddress.setText(orderInfo.address.full_address);
            // Only allow_modify == 1 makes the block open the modify URL; otherwise the listener
            // is cleared so a later refetch cannot leave an old handler attached.
            if (orderInfo.address.allow_modify == 1) {
                addressEnter.setVisibility(View.VISIBLE);
                addressLayout.setTag(orderInfo.address);
                addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.AddressEntity) {
                            OrderDetailRsp.AddressEntity data = (OrderDetailRsp.AddressEntity) v.getTag();
                            mUrlController.handleAction(data.modify_url);
                            MaterialEvent.clickMaterial(getActivity())
                                    .setId("order_detail_address")
                                    .setName("order_detail_address")
                                    .setLink(data.modify_url)
                                    .setPage("Order_Detail")
                                    .send();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                addressEnter.setVisibility(View.GONE);
                addressLayout.setOnClickListener(null);
            }

            // checked only toggles the small identity icon; the identity row itself depends on
            // id_card_num.
            if (orderInfo.address.checked) {
                identityIcon.setVisibility(View.VISIBLE);
            } else {
                identityIcon.setVisibility(View.GONE);
            }

            MaterialEvent.viewMaterial(getActivity())
                    .setId("order_detail_address")
                    .setName("order_detail_address")
                    .setLink(orderInfo.address.modify_url)
                    .setPage("Order_Detail")
                    .send();

            // When auth text is present, the auth prompt replaces the identity row. The row is
            // hidden even if an id card number was just shown.
            if (orderInfo.auth_info != null && !TextUtils.isEmpty(orderInfo.auth_info.txt)) {
                authLayout.setVisibility(View.VISIBLE);
                addressIdentityLayout.setVisibility(View.GONE);
                authTip.setText(orderInfo.auth_info.txt);
                authText.setText(orderInfo.auth_info.button_text);
                authLayout.setTag(orderInfo.auth_info);
                authLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (v.getTag() != null && v.getTag() instanceof OrderListResp.OrderItemAuthInfo) {
                            OrderListResp.OrderItemAuthInfo data = (OrderListResp.OrderItemAuthInfo) v.getTag();
                            // Started with REQUEST_AUTH, so returning from the auth page reaches
                            // onActivityResult and reloads the order.
                            Router.create(data.button_url).withRequestCode(REQUEST_AUTH).start(getActivity());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                authLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注入订单id和url
     *
     * @param orderId  订单id
     * @param url      url
     * @return 实例对象
     */
    public static OrderDetailFragment newInstance(String orderId, String shippingNo, String url) {
        // The argument keys must match those read in getArgs; shippingNo is stored under
        // "shipping_no" even though the doc comment does not list it.
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putString("shipping_no",shippingNo);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the base fragment to create the presenter that getPresenter returns.
     */
    @Override
    public OrderDetailFragmentPresenter createPresenter() {
        return new OrderDetailFragmentPresenter();
    }

    /**
     * Skips the request when getContext returns null, which also covers a host that is not
     * OrderDetailActivity.
     */
    protected void startGetData() {
        if (getContext() != null){
            getPresenter().getOrderDetail(mOrderId, mShippingNo);
        }
    }

    /**
     * getArgs must run before startGetData, because the fetch uses mOrderId and mShippingNo. The
     * root layout stays hidden until onGetOrderDetailComplete reveals it. The recommendation
     * request is independent of the order fetch and is answered in dataOrderRecommend.
     */
    @Override
    protected void initPages() {
        getArgs();
        updateUi();
        rootLayout.setVisibility(View.GONE);
        // 获取页面数据
        startGetData();

        mUrlController = new OrderUrlController(getActivity());
        mUrlController.bindView(this);

        AnalyticsTracker.trackPageView(getActivity(), "订单详情页", "订单详情页", true);
        getPresenter().requestOrderRecommend();

        mScrollView.setMotionEventInterceptor(new MotionEventInterceptor() {
            @Override
            public boolean onIntercept(MotionEvent event) {
                // Only a touch-down that actually closed a popup is consumed, so the first tap
                // after a popup just dismisses it and every other touch scrolls as usual.
                return event.getAction() == MotionEvent.ACTION_DOWN && checkAndClosePopupWindow();
            }
        });


    }

    /**
     * Assumes arguments were set, as newInstance does; each value may be null if its key was not
     * supplied.
     */
    protected void getArgs() {
        mOrderId = getArguments().getString("order_id");
        mShippingNo = getArguments().getString("shipping_no");
        mUrl = getArguments().getString("url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_order_detail_layout;
    }

    /**
     * Empty here; being protected, it lets a subclass adjust views after the arguments are read
     * and before the fetch starts.
     */
    protected void updateUi() {
    }

    /**
     * Clears the container, then inflates one card per product group: a shipping header shown only
     * when the group has a shipping system name, then one product row per item. Nothing happens
     * when the fragment is not attached to OrderDetailActivity.
     */
    private void setProduct(List<OrderDetailRsp.OrderProductGroup> items) {
        if (getContext() != null) {
            productContainer.removeAllViews();
            for (OrderDetailRsp.OrderProductGroup group : items) {
                // Inflated with the container as parent but not attached, so the layout params
                // come from the container and the card is added only after it is filled.
                View view = LayoutInflater.from(getUserCenterActivity()).inflate(R.layout.uc_layout_order_detail_product_group, productContainer, false);
                LinearLayout llHeader = ViewUtils.findView(view, R.id.order_detail_ll_group_header);
                LinearLayout llShipping = ViewUtils.findView(view, R.id.order_detail_ll_group_shipping);
                LinearLayout llContent = ViewUtils.findView(view, R.id.order_detail_ll_group_content);
                if (TextUtils.isEmpty(group.shipping_system_name)) {
                    llHeader.setVisibility(View.GONE);
                } else {
                    llHeader.setVisibility(View.VISIBLE);
                    TextView tvShippingType = ViewUtils.findView(llHeader, R.id.order_detail_tv_shipping_type);
                    TextView tvName = ViewUtils.findView(llHeader, R.id.order_detail_tv_shipping_name);

                    LinearLayout layoutZhuanItem = ViewUtils.findView(llHeader,R.id.icon_layout_zhuan_item);

                    TextView tvAddr = ViewUtils.findView(llShipping, R.id.order_detail_tv_shipping_addr);
                    TextView tvTime = ViewUtils.findView(llShipping, R.id.order_detail_tv_shipping_time);
                    ImageView ivSwitch = ViewUtils.findView(llHeader, R.id.order_detail_iv_switch);
                    ImageView icon = ViewUtils.findView(llHeader, R.id.order_detail_iv_group_icon);

                    // As in dealZhuan, only "1" starts the shipping details expanded.
                    String open_address = group.open_address;
                    if ("1".equals(open_address)) {
                        llShipping.setVisibility(View.VISIBLE);
                        ivSwitch.setImageResource(R.drawable.filter_close_more);
                    } else {
                        llShipping.setVisibility(View.GONE);
                        ivSwitch.setImageResource(R.drawable.filter_open_more);
                    }

                    if ("pickup".equalsIgnoreCase(group.type)) {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.drawable.uc_order_detail_zhuan_ziti);
                    } else if ("delivery".equalsIgnoreCase(group.type)) {
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.drawable.uc_order_detail_header_zhuan);
                    } else {
                        icon.setVisibility(View.GONE);
                    }

                    tvAddr.setText(group.shipping_system.address);
                    tvTime.setText(group.shipping_system.service);
                    tvName.setText(group.shipping_system_name);

                    if (group != null){
                        layoutZhuanItem.removeAllViews();
                        // Tag badges are rebuilt after clearing, preferring the icon over the text
                        // in the same way as the store-distribution header.
                        for (OrderDetailRsp.OrderProductGroup.StoreDistributionTagBean typeTagBean : group.store_distribution_tag) {
                            View viewZhuan = LayoutInflater.from(getContext()).inflate(R.layout.uc_layout_zhuan, null);
                            TextView tvZhuan = (TextView) viewZhuan.findViewById(R.id.tv_zhuan);
                            ImageView ivZhuan = (ImageView) viewZhuan.findViewById(R.id.iv_zhuan);
                            if (!TextUtils.isEmpty(typeTagBean.icon)) {
                                tvZhuan.setVisibility(View.GONE);
                                ivZhuan.setVisibility(View.VISIBLE);
                                Glide.with(getContext()).load(typeTagBean.icon).into(ivZhuan);
                            } else if (!TextUtils.isEmpty(typeTagBean.text)) {
                                tvZhuan.setVisibility(View.VISIBLE);
                                ivZhuan.setVisibility(View.GONE);
                                tvZhuan.setText(typeTagBean.text);
                            }
                            layoutZhuanItem.addView(viewZhuan);
                        }
                        // Each group has its own toggle bound to that group's views, so expanding
                        // one card does not affect the others.
                        ivSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (llShipping.getVisibility() == View.VISIBLE) {
                                    llShipping.setVisibility(View.GONE);
                                    ivSwitch.setImageResource(R.drawable.filter_open_more);
                                } else {
                                    llShipping.setVisibility(View.VISIBLE);
                                    ivSwitch.setImageResource(R.drawable.filter_close_more);
                                    tvAddr.setText(group.shipping_system.address);
                                    tvTime.setText(group.shipping_system.service);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }

                // Incremented before use, so the first product in each group reports order "1".
                // The count restarts for every group.
                int index = 0;
                for (final OrderListResp.OrderItemProduct product : group.items) {
                    index++;
                    OrderProductLayout productLayout = new OrderProductLayout(getActivity());
                    productLayout.setData(product);
                    productLayout.setTag(product);
                    // A final copy is needed so the click listener can report the same 1-based
                    // position as the view event sent below.
                    final int finalIndex = index;
                    productLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (v.getTag() != null && v.getTag() instanceof OrderListResp.OrderItemProduct) {
                                OrderListResp.OrderItemProduct data = (OrderListResp.OrderItemProduct) v.getTag();
                                mUrlController.handleAction(data.detail_url);
                                MaterialEvent.clickMaterial(getActivity())
                                        .setId(product.product_id)
                                        .setName("order_detail_product")
                                        .setLink(product.detail_url)
                                        .setPage("Order_Detail")
                                        .setOrder(finalIndex + "")
                                        .setPosition("order_detail")
                                        .send();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    MaterialEvent.viewMaterial(getActivity())
                            .setId(product.product_id)
                            .setName("order_detail_product")
                            .setLink(product.detail_url)
                            .setPage("Order_Detail")
                            .setOrder(index + "")
                            .setPosition("order_detail")
                            .send();
                    llContent.addView(productLayout);
                }
                productContainer.addView(view);
            }
        }
    }

    /**
     * Returns true only when a popup was actually open; the field is cleared so a second call
     * returns false.
     */
    private boolean checkAndClosePopupWindow() {
        boolean closed = false;
        if (mShippingPopupWindow != null) {
            mShippingPopupWindow.dismiss();
            mShippingPopupWindow = null;
            closed = true;
        }
        return closed;
    }

    /**
     * Null address or time become empty strings. The window wraps its content and is
     * outside-touchable; it is returned without being shown or stored in mShippingPopupWindow.
     */
    private PopupWindow createPopupWindow(String addr, String time) {
        View view = LayoutInflater.from(getUserCenterActivity()).inflate(R.layout.uc_popup_order_detail_shipping, null);
        TextView tvAddr = ViewUtils.findView(view, R.id.popup_tv_addr);
        TextView tvDuration = ViewUtils.findView(view, R.id.popup_tv_duration);
        tvAddr.setText(addr == null ? "" : addr);
        tvDuration.setText(time == null ? "" : time);

        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);

        return popupWindow;
    }

    /**
     * Each inner list is one title/value row. Only lists with exactly two entries are drawn, so
     * [[title, value], [title]] yields one row and the short list is skipped.
     */
    private void setProductPrice(List<List<OrderDetailRsp.OrderPriceTextFont>> items) {
        if (getContext() != null) {
            productShowContainer.removeAllViews();
            for (int i = 0; i < items.size(); ++i) {
                List<OrderDetailRsp.OrderPriceTextFont> item = items.get(i);
                if (item != null && item.size() == 2) {
                    OrderDetailRsp.OrderPriceTextFont header = item.get(0);
                    OrderDetailRsp.OrderPriceTextFont price = item.get(1);
                    OrderProductShowLayout productLayout = new OrderProductShowLayout(getActivity());
                    productLayout.setTitle(header.txt, header.color, header.font);
                    productLayout.setValue(price.txt, price.color, price.font);
                    productShowContainer.addView(productLayout);
                }
            }
        }
    }

    /**
     * Narrows the context to OrderDetailActivity and returns null for any other host, so the null
     * checks across this class also require that activity.
     */
    @Override
    public OrderDetailActivity getContext() {
        Context context = super.getContext();
        if (context != null && context instanceof OrderDetailActivity) {
            context = (OrderDetailActivity) context;
        } else {
            context = null;
        }
        return (OrderDetailActivity) context;
    }

    /**
     * On success, the server's cancel reasons and their keys are passed to the URL controller
     * together with the order's query info; a failure is ignored.
     */
    @Override
    public void onCancelOrderReasonComplete(
            boolean success,
            List<String> mCancelReasonList,
            List<String> mCancelReasonKeys,
            OrderListResp.OrderItemQueryInfo info) {
        if (success) {
            mUrlController.onOrderCancel(info, mCancelReasonList, mCancelReasonKeys);
        }
    }

    /**
     * A successful delete closes the hosting activity, since the order no longer exists to
     * display.
     */
    @Override
    public void onDeleteOrderComplete(
            boolean success,
            OrderListResp.OrderItemQueryInfo rsp) {
        if (success && getContext() != null) {
            getContext().finish();
        }
    }

    /**
     * Opens the address list for this order with the given address preselected and no prompt to
     * pick it. isHaitao == 1 sets both the flag and the id card edit option; any other value sets
     * both to false.
     */
    @Override
    public void onCheckAddrComplete(boolean success, String addrId, String orderId, int isHaitao) {
        if (success && getContext() != null) {
            Bundle bundle = new Bundle();
            //是否海淘订单
            bundle.putBoolean("isHaitao", isHaitao == 1);
            bundle.putString("orderId", orderId);
            bundle.putString("defaultSelectAddrId", addrId);
            //不需要弹框选中本单地址
            bundle.putBoolean("needSelectDefaultAddr", false);
            boolean isHaitaoDetectSuccess = isHaitao == 1;
            bundle.putBoolean("editIdCard", isHaitaoDetectSuccess);
            // Uses REQUEST_ADDRESS, so coming back from the address list triggers a reload in
            // onActivityResult.
            Router.create("jumeimall://page/account/setting/address_list")
                    .withExtras(bundle).withRequestCode(REQUEST_ADDRESS).start(getActivity());
        }
    }

    /**
     * Navigation is skipped when the fragment is not attached to OrderDetailActivity.
     */
    @Override
    public void toH5WebView(String action) {
        if (getContext() != null) {
            Router.create(action).start(getActivity());
        }
    }

    @Override
    public void onCancelOrderComplete(
            boolean success,
            OrderListResp.OrderItemCancel cancelOrderRsp,
            OrderListResp.OrderItemQueryInfo queryInfo) {
        if (success) {
            // A confirm order closes the screen after a successful cancel; any other order is
            // fetched again to show its new state.
            if (mIsConfirmOrder) {
                getActivity().finish();
            } else {
                startGetData();
            }
        }
    }

    /**
     * With a title, the text is shown in a dialog with a single OK button; without one, toastStr
     * is used as a route and opened.
     */
    @Override
    public void showReminderOrderToast(String title, String toastStr) {
        if (!TextUtils.isEmpty(title)) {
            showJMDialog(title, toastStr, null, null, getString(R.string.uc_str_ok), null);
        } else {
            Router.create(toastStr).start(getActivity());
        }
    }

    /**
     * Only the btnText button gets a listener, which opens btnUrl; the OK label is passed with a
     * null listener.
     */
    @Override
    public void showReminderOrderDialog(String title, String toastStr, String btnText, final String btnUrl) {
        String leftBtnTxt = getString(R.string.uc_str_ok);
        String rightBtnTxt = btnText;
        showJMDialog(title, toastStr, rightBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Router.create(btnUrl).start(getActivity());
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, leftBtnTxt, null);
    }

    /**
     * Every result, whatever its request or result code, refetches the order. The flag is then set
     * so the next onStart does not fetch a second time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        startGetData();
        isOnActivityResultInvoked = true;
    }

    /**
     * Refetches only if onStop has run since the last activity result; see the flag's rules at its
     * declaration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isOnActivityResultInvoked) {
            startGetData();
        }
    }

    /**
     * Clearing the flag here means that returning to this screen without an activity result
     * reloads the order in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        isOnActivityResultInvoked = false;
    }
}
