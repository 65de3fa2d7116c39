/*
 * Renders one order's detail screen from a presenter response and turns taps on it into URL
 * actions, statistics events and other screens. initPages reads the order and shipping ids, asks
 * the presenter for the detail and for recommendations, and keeps the page hidden until the detail
 * arrives. onGetOrderDetailComplete fills the header, logistics, address, invoice, products,
 * prices and buttons, then requests the latest tracking entry, whose reply fills the trace row.
 * Click handlers read the entity stored in each view's tag and pass its URL to the shared
 * OrderUrlController. Presenter callbacks close the host, reload the order or start other
 * activities through the host OrderDetailActivity, and isOnActivityResultInvoked stops onStart
 * from repeating a reload that is already covered.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.presenter.usercenter.order.OrderDetailFragmentPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.OrderDetailActivity;
import com.jm.android.selrelor.usercenter.OrderProductLayout;
import com.jm.android.selrelor.usercenter.OrderProductShowLayout;
import com.jm.android.selrelor.usercenter.OrderUrlController;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.bean.OrderRecommendItemBean;
import com.jm.android.selrelor.usercenter.view.OrderBtnGroup;
import com.jm.android.selrelor.view.usercenter.order.OrderActionCallback;
import com.jm.android.selrelor.view.usercenter.order.OrderDetailCallback;
import com.jm.android.selrelor.widget.OrderRecommendView;

import java.util.HashMap;
import java.util.List;

/**
 * Implements both presenter callback interfaces, so the presenter reports results through the
 * on..., show..., toH5WebView and dataOrderRecommend methods below.
 */
public class OrderDetailFragment extends UserCenterBaseFragment<OrderDetailFragmentPresenter> implements OrderDetailCallback, OrderActionCallback {
    /**
     * Request codes for activities started through the host; onActivityResult here reloads the
     * order whatever code comes back.
     */
    private static final int REQUEST_H5 = 1001;
    private static final int REQUEST_ADDRESS = 1002;
    private static final int REQUEST_AUTH = 1003;

    /**
     * Views injected from order_detail_layout; rootLayout wraps the whole page and stays hidden
     * until the first successful detail response.
     */
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_take_time)
    TextView orderTakeTime;
    @BindView(R.id.order_pay_notice)
    TextView orderPayNotice;
    @BindView(R.id.order_open_notice)
    TextView orderOpenNotice;
    @BindView(R.id.order_sale_service)
    View orderSaleService;
    @BindView(R.id.order_sale_service_value)
    TextView orderSaleServiceValue;

    @BindView(R.id.logistics_layout)
    LinearLayout logisticsLayout;
    @BindView(R.id.logistics_status)
    TextView logisticsStatus;
    @BindView(R.id.logistics_time)
    TextView logisticsTime;
    @BindView(R.id.auth_layout)
    LinearLayout authLayout;
    @BindView(R.id.auth_text)
    TextView authText;
    @BindView(R.id.auth_tip)
    TextView authTip;
    @BindView(R.id.order_trace_layout)
    LinearLayout orderTraceLayout;
    @BindView(R.id.order_trace_status)
    TextView orderTraceStatus;
    @BindView(R.id.order_trace_time)
    TextView orderTraceTime;
    @BindView(R.id.order_trace_enter)
    ImageView orderTraceEnter;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.address_identity_layout)
    LinearLayout addressIdentityLayout;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.identity)
    TextView identity;
    @BindView(R.id.identity_icon)
    TextView identityIcon;
    @BindView(R.id.item_address)
    TextView itemAddress;
    @BindView(R.id.address_enter)
    ImageView addressEnter;
    @BindView(R.id.product_layout)
    View productLayout;
    @BindView(R.id.product_container)
    LinearLayout productContainer;
    @BindView(R.id.product_show_container)
    LinearLayout productShowContainer;
    /**
     * Bottom action buttons, which report taps through the BtnNetEventClick set in setActionGroup.
     */
    @BindView(R.id.btn_container)
    OrderBtnGroup buttonContainer;

    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.invoice_top_layout)
    View invoiceTopLayout;
    @BindView(R.id.invoice_medium)
    TextView mInvoiceType;
    @BindView(R.id.invoice_notice)
    TextView invoiceNotice;
    @BindView(R.id.invoice_header_title)
    TextView invoiceHeaderTitle;
    @BindView(R.id.invoice_header_tv)
    TextView invoiceHeaderTv;
    @BindView(R.id.invoice_enter)
    ImageView invoiceEnter;
    @BindView(R.id.invoice_code_layout)
    View invoiceCodeLayout;
    @BindView(R.id.invoice_code_tv)
    TextView invoiceCodeTv;
    @BindView(R.id.invoice_email_layout)
    View invoiceEmailLayout;
    @BindView(R.id.invoice_email_tv)
    TextView invoiceEmailTv;
    /**
     * Holder that gets at most one inflated recommendation block, because dataOrderRecommend
     * clears it before adding.
     */
    @BindView(R.id.order_recommend_layout)
    LinearLayout orderRecommendLayoutOuter;

    /**
     * Divisor for server font sizes, e.g. a font_size of 26 becomes 13 dip and a notice font of 24
     * becomes 12.
     */
    private float TEXT_DENSITY = 2.0f;
    /**
     * Starts true so the first onStart, which follows the fetch in initPages, does not fetch
     * again; onStop clears it and onActivityResult sets it back.
     */
    private boolean isOnActivityResultInvoked = true;

    /**
     * Read in getArgs and sent with every detail request.
     */
    protected String mOrderId;
    protected String mShippingNo;

    /**
     * Shared by all click handlers and presenter callbacks to run URL actions; created in
     * initPages and bound back to this fragment.
     */
    protected OrderUrlController mUrlController;
    /**
     * Copied from the last successful detail and read in onCancelOrderComplete to choose between
     * closing the page and reloading it.
     */
    private boolean mIsConfirmOrder = false;

    /**
     * Stores both ids under the keys that getArgs reads back; a null id is stored and read back as
     * null.
     */
    public static OrderDetailFragment newInstance(String orderId, String shippingNo) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putString("shipping_no", shippingNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_layout;
    }

    @Override
    public OrderDetailFragmentPresenter createPresenter() {
        return new OrderDetailFragmentPresenter();
    }

    /**
     * Order matters: getArgs must run before startGetData, which sends mOrderId and mShippingNo,
     * and rootLayout is hidden so an unfilled page never shows. The click listeners read
     * mUrlController only when tapped, so creating it after the request is started does not affect
     * them.
     */
    @Override
    protected void initPages() {
        getArgs();
        updateUi();
        rootLayout.setVisibility(View.GONE);
        startGetData();
        mUrlController = new OrderUrlController(getContext());
        mUrlController.bindView(this);

        //统计页面加载
        StatisticsTracker.trackPageEvent(getActivity(), "订单详情页", "订单详情页", true);

        // Recommendations load separately from the detail; the result arrives in
        // dataOrderRecommend.
        getPresenter().requestOrderRecommend();
    }

    /**
     * Skips the request when getContext is null, which through the override below also covers a
     * host that is not OrderDetailActivity. Called from initPages, onStart, onActivityResult and
     * after a cancel.
     */
    protected void startGetData() {
        if (getContext() != null) {
            getPresenter().getOrderDetail(mOrderId, mShippingNo);
        }
    }

    /**
     * Reads back the two keys written by newInstance.
     */
    protected void getArgs() {
        mOrderId = getArguments().getString("order_id");
        mShippingNo = getArguments().getString("shipping_no");
    }

    /**
     * Empty hook that runs before the first fetch, for subclasses to adjust views.
     */
    protected void updateUi() {
    }

    /**
     * On failure nothing changes, so on first load the page stays hidden and on a reload the old
     * content stays. On success each section is filled or hidden from its own part of the
     * response, and only then is the page shown.
     */
    @Override
    public void onGetOrderDetailComplete(boolean success, OrderDetailRsp response) {
        if (success) {
            setHeaderInfo(response);
            // The logistics row shows only when delivery_info has a non-empty delivery_note;
            // pdt_text fills the time beside it.
            if (response.delivery_info != null && !TextUtils.isEmpty(response.delivery_info.delivery_note)) {
                logisticsStatus.setText(response.delivery_info.delivery_note);
                logisticsTime.setText(response.delivery_info.pdt_text);
                logisticsLayout.setVisibility(View.VISIBLE);
            } else {
                logisticsLayout.setVisibility(View.GONE);
            }
            // Hidden here so a trace row from an earlier load does not stay visible;
            // onTrackLastSuccess shows it again only for non-empty text.
            orderTraceLayout.setVisibility(View.GONE);
            getTrackLast(response);
            setAddressInfo(response);
            dealInvoice(response.invoice_info, response.query_params);
            // The product section depends only on item; the price rows below are decided
            // separately from price_info.
            if (response.item != null && !response.item.isEmpty()) {
                productLayout.setVisibility(View.VISIBLE);
                productContainer.setVisibility(View.VISIBLE);
                setProduct(response.item);
            } else {
                productLayout.setVisibility(View.GONE);
                productContainer.setVisibility(View.GONE);
            }
            if (response.price_info != null && !response.price_info.isEmpty()) {
                productShowContainer.setVisibility(View.VISIBLE);
                setProductPrice(response.price_info);
            } else {
                productShowContainer.setVisibility(View.GONE);
            }

            setActionGroup(response);
            rootLayout.setVisibility(View.VISIBLE);
            // Stored last, after the page is drawn, for onCancelOrderComplete.
            mIsConfirmOrder = response.is_confirm_order;
        }
    }

    /**
     * Shows or hides the invoice block from invoice_info and captures queryInfo for the modify
     * action. invoice_medium 1 selects the paper label and 2 the electronic one; any other value
     * leaves the label text as it was.
     */
    private void dealInvoice(final OrderDetailRsp.InvoiceInfoEntity invoice_info, final OrderListResp.OrderItemQueryInfo queryInfo) {
        if (invoice_info != null) {
            invoiceLayout.setVisibility(View.VISIBLE);
            if (invoice_info.invoice_medium == 1) {
                mInvoiceType.setText(R.string.str_uc_invoice_paper);
            } else if (invoice_info.invoice_medium == 2) {
                mInvoiceType.setText(R.string.str_uc_invoice_electronic);
            }
            // An empty note leaves the earlier text in place rather than clearing it.
            if (!TextUtils.isEmpty(invoice_info.invoice_note)) {
                invoiceNotice.setText(invoice_info.invoice_note);
            }

            String title = getString(R.string.str_uc_invoice_item_title);
            invoiceHeaderTitle.setText(title);
            // The header line is the trimmed type, a dash, then the header, e.g. type "A " and
            // header "B" give "A - B"; without a header only the trimmed type shows.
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

            // Only allow_modify == 1 makes the row tappable, with an arrow and darker text; the
            // entity goes in the view tag so the listener reads the entity from the latest load.
            if (invoice_info.allow_modify == 1) {
                invoiceEnter.setVisibility(View.VISIBLE);
                invoiceHeaderTv.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
                invoiceTopLayout.setTag(invoice_info);
                invoiceTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.InvoiceInfoEntity) {
                            OrderDetailRsp.InvoiceInfoEntity invoiceInfo = (OrderDetailRsp.InvoiceInfoEntity) v.getTag();
                            // The invoice entity is passed along with the modify URL and
                            // queryInfo, with no package ids.
                            mUrlController.handleAction(invoiceInfo.modify_url, queryInfo, invoiceInfo, null);
                        }
                    }
                });
            } else {
                invoiceEnter.setVisibility(View.GONE);
                invoiceHeaderTv.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
                // Clearing the listener stops a row made editable by an earlier load from staying
                // tappable.
                invoiceTopLayout.setOnClickListener(null);
            }
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter for the newest tracking entry of this order and package; the answer
     * arrives in onTrackLastSuccess. Protected so a subclass can change or skip the request.
     */
    protected void getTrackLast(OrderDetailRsp response) {
        getPresenter().trackLast(response.query_params.order_id, response.query_params.package_id);
    }

    /**
     * A null response or empty text leaves the trace row hidden, as set in
     * onGetOrderDetailComplete. Otherwise the row shows text and time, and a tap opens
     * view_shipping_url, records a page event and also records the entry's own event when it has
     * one.
     */
    @Override
    public void onTrackLastSuccess(OrderDetailRsp.TrackLastResp resp) {
        if (resp != null) {
            if (!TextUtils.isEmpty(resp.text)) {
                orderTraceLayout.setVisibility(View.VISIBLE);
                orderTraceStatus.setText(resp.text);
                orderTraceTime.setText(resp.time);
                orderTraceLayout.setTag(resp);
                orderTraceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.TrackLastResp) {
                            OrderDetailRsp.TrackLastResp tltrack = (OrderDetailRsp.TrackLastResp) v.getTag();
                            mUrlController.handleAction(tltrack.view_shipping_url);
                            StatisticsTracker.trackPageEvent(getActivity(), "订单详情页", "顶部订单跟踪", true);
                            if (!TextUtils.isEmpty(tltrack.event)) {
                                StatisticsTracker.trackEvent(tltrack.event, null, getActivity());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A missing or empty list returns before touching the holder, so an earlier block stays.
     * Otherwise the holder is cleared and refilled with one newly inflated OrderRecommendView.
     */
    @Override
    public void dataOrderRecommend(OrderRecommendItemBean orderRecommendItemBean) {
        if (orderRecommendItemBean == null || orderRecommendItemBean.item_list == null || orderRecommendItemBean.item_list.size() == 0) {
            return;
        }
        orderRecommendLayoutOuter.removeAllViews();
        View orderRecommendLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_recommend, null);
        OrderRecommendView orderRecommendView = (OrderRecommendView) orderRecommendLayout.findViewById(R.id.order_recommend_view);
        orderRecommendView.setOnItemClickListener(new OrderRecommendView.OnRecommendItemClickListener() {
            @Override
            public void onItemClick(OrderRecommendItemBean.ItemListBean itemBean, int position) {
                //统计
                HashMap<String, String> map = new HashMap<>();
                // Position is zero-based, so the first item is reported as material_order 1.
                map.put("material_order", "" + (position + 1));
                map.put("material_id", "" + itemBean.product_id);
                StatisticsTracker.trackEventWithParams("app_orderdetail_rec", map, getContext());
                // Source parameters are appended to the item's scheme before it opens, e.g. a
                // url_schema ending in "?id=5" gets
                // "&selltype=orderDetail&selllabel=order_detail_rec" after it.
                URLSchemeEngine.openScheme(getContext(), itemBean.url_schema + "&selltype=orderDetail&selllabel=order_detail_rec");
            }
        });
        orderRecommendView.setData(orderRecommendItemBean.item_list);
        orderRecommendLayoutOuter.addView(orderRecommendLayout);
    }

    /**
     * Presale text takes precedence over tuan_info; when both are missing or empty the notice is
     * hidden.
     */
    private void setPresaleOrTuanInfo(OrderDetailRsp response) {
        orderPayNotice.setVisibility(View.VISIBLE);
        if (response.presale_text != null && !response.presale_text.isEmpty()) {
            setPresaleInfo(response);
        } else if (response.tuan_info != null && !response.tuan_info.isEmpty()) {
            setTuanInfo(response);
        } else {
            orderPayNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the notice from styled segments, each with its own colour and a size of font_size
     * divided by TEXT_DENSITY, e.g. "28" gives 14 dip; a size that fails to parse keeps 13. Each
     * segment after the first is preceded by a space.
     */
    private void setPresaleInfo(OrderDetailRsp response) {
        orderPayNotice.setText("");
        List<OrderListResp.OrderItemTextFont> list = response.presale_text;
        for (OrderListResp.OrderItemTextFont textFont : list) {
            SpannableString text = new SpannableString(textFont.txt);
            int size = 13;
            try {
                size = (int) (Float.valueOf(textFont.font_size) / TEXT_DENSITY);
            } catch (Exception e) {

            }
            text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor(textFont.color)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (orderPayNotice.getText().length() > 0) {
                orderPayNotice.append(" ");
            }
            orderPayNotice.append(text);
        }
    }

    /**
     * Same styling as setPresaleInfo applied to tuan_info, except that the segments are appended
     * with no space between them.
     */
    private void setTuanInfo(OrderDetailRsp response) {
        orderPayNotice.setText("");
        List<OrderListResp.OrderItemTextFont> list = response.tuan_info;
        for (OrderListResp.OrderItemTextFont textFont : list) {
            SpannableString text = new SpannableString(textFont.txt);
            int size = 13;
            try {
                size = (int) (Float.valueOf(textFont.font_size) / TEXT_DENSITY);
            } catch (Exception e) {

            }
            text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor(textFont.color)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderPayNotice.append(text);
        }
    }

    /**
     * An empty or "0" package_id shows order_id in the receipt-number format, e.g. package_id "0"
     * and order_id "123" show 123; any other package_id is shown itself in the order-number
     * format.
     */
    private void setHeaderInfo(OrderDetailRsp response) {
        if (TextUtils.isEmpty(response.query_params.package_id)
                || "0".equals(response.query_params.package_id)) {
            orderId.setText(getString(R.string.format_receipt_number_with_colon, response.query_params.order_id));
        } else {
            orderId.setText(getString(R.string.format_order_number_with_colon, response.query_params.package_id));
        }
        orderStatus.setText(response.order_detail.order_status.txt);
        orderTakeTime.setText(getString(R.string.text_order_time, response.order_detail.creation_time));
        // The server colour is used when given, otherwise the red resource.
        if (!TextUtils.isEmpty(response.order_detail.order_status.color)) {
            orderStatus.setTextColor(Color.parseColor(response.order_detail.order_status.color));
        } else {
            orderStatus.setTextColor(getResources().getColor(R.color.selrelor_red));
        }
        setPresaleOrTuanInfo(response);
        // The notice size is notice.font divided by TEXT_DENSITY, e.g. "24" gives 12; a missing or
        // unparseable value keeps 12. The one-argument setTextSize treats the number as sp.
        if (response.notice != null && !TextUtils.isEmpty(response.notice.text)) {
            orderOpenNotice.setText(response.notice.text);
            orderOpenNotice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(response.notice.color)) {
                orderOpenNotice.setTextColor(Color.parseColor(response.notice.color));
            } else {
                orderOpenNotice.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
            }
            int size = 12;
            try {
                size = (int) (Float.valueOf(response.notice.font) / TEXT_DENSITY);
            } catch (Exception e) {
            }
            orderOpenNotice.setTextSize(size);
        } else {
            orderOpenNotice.setVisibility(View.GONE);
        }
        // Only the first entry of order_detail.button is used, and only when is_show is 1; every
        // other case falls through to hide the after-sales row and remove its listener.
        final List<OrderDetailRsp.OrderDetailButtonEntity> buttons = response.order_detail.button;
        if (buttons != null && !buttons.isEmpty()) {
            final OrderDetailRsp.OrderDetailButtonEntity entity = buttons.get(0);
            if (entity.is_show == 1) {
                orderSaleService.setVisibility(View.VISIBLE);
                orderSaleService.setTag(entity);
                orderSaleServiceValue.setText(entity.text);
                orderSaleService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.OrderDetailButtonEntity) {
                            OrderDetailRsp.OrderDetailButtonEntity bt = (OrderDetailRsp.OrderDetailButtonEntity) v.getTag();
                            mUrlController.handleAction(bt.url);
                            // The page event is recorded only for this one fixed label; other
                            // button texts record just their own event.
                            if ("售后服务".equals(entity.text)) {
                                StatisticsTracker.trackPageEvent(getActivity(), "订单详情页", "售后服务", true);
                            }
                            if (!TextUtils.isEmpty(bt.event)) {
                                StatisticsTracker.trackEvent(bt.event, null, getActivity());
                            }
                        }
                    }
                });
                // Returns so the hiding code below is skipped.
                return;
            }
        }
        orderSaleService.setVisibility(View.GONE);
        orderSaleService.setOnClickListener(null);
    }

    /**
     * Fills name, phone and full address. The id-number row shows only for a non-empty
     * id_card_num, while checked separately drives the identity icon.
     */
    private void setAddressInfo(OrderDetailRsp response) {
        if (TextUtils.isEmpty(response.address.id_card_num)) {
            addressIdentityLayout.setVisibility(View.GONE);
        } else {
            addressIdentityLayout.setVisibility(View.VISIBLE);
            identity.setText(response.address.id_card_num);
        }
        addressName.setText(response.address.receiver_name + "  " + response.address.hp);
        itemAddress.setText(response.address.full_address);
        // allow_modify == 1 makes the address tappable: a tap opens modify_url and records the
        // address's own event when set.
        if (response.address.allow_modify == 1) {
            addressEnter.setVisibility(View.VISIBLE);
            addressLayout.setTag(response.address);
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof OrderDetailRsp.AddressEntity) {
                        OrderDetailRsp.AddressEntity addrEntity = (OrderDetailRsp.AddressEntity) v.getTag();
                        mUrlController.handleAction(addrEntity.modify_url);
                        if (!TextUtils.isEmpty(addrEntity.event)) {
                            StatisticsTracker.trackEvent(addrEntity.event, null, getActivity());
                        }
                    }
                }
            });
        } else {
            addressEnter.setVisibility(View.GONE);
            addressLayout.setOnClickListener(null);
        }
        if (response.address.checked) {
            identityIcon.setVisibility(View.VISIBLE);
        } else {
            identityIcon.setVisibility(View.GONE);
        }

        // Auth info takes over from the identity row. When it has text the auth bar shows and the
        // id-number row is hidden even if a number exists, so this block has to run after the
        // identity block.
        if (response.auth_info != null && !TextUtils.isEmpty(response.auth_info.txt)) {
            authLayout.setVisibility(View.VISIBLE);
            addressIdentityLayout.setVisibility(View.GONE);
            authTip.setText(response.auth_info.txt);
            authText.setText(response.auth_info.button_text);
            authLayout.setTag(response.auth_info);
            authLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null && v.getTag() instanceof OrderListResp.OrderItemAuthInfo) {
                        OrderListResp.OrderItemAuthInfo orderItemAuthInfo = (OrderListResp.OrderItemAuthInfo) v.getTag();
                        // Opens button_url in ImgURLActivity, started through the host activity
                        // with REQUEST_AUTH.
                        Intent intent = new Intent(getContext(), ImgURLActivity.class);
                        intent.putExtra(ImgURLActivity.KEY_URL, orderItemAuthInfo.button_url);
                        if (getContext() == null) {
                            return;
                        }
                        getContext().startActivityForResult(intent, REQUEST_AUTH);
                    }
                }
            });
        } else {
            authLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the product list from scratch, one OrderProductLayout per product in list order.
     * Each view carries its product in the tag, and a tap opens detail_url with an order_detail
     * source appended, records a page event, and also records the product's own event when it has
     * one.
     */
    private void setProduct(List<OrderListResp.OrderItemProduct> products) {
        if (getContext() != null) {
            productContainer.removeAllViews();
            for (int i = 0; i < products.size(); i++) {
                final OrderListResp.OrderItemProduct product = products.get(i);
                OrderProductLayout orderProductLayout = new OrderProductLayout(getContext());
                orderProductLayout.setData(product);
                orderProductLayout.setTag(product);
                orderProductLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof OrderListResp.OrderItemProduct) {
                            OrderListResp.OrderItemProduct orderProduct = (OrderListResp.OrderItemProduct) v.getTag();
                            mUrlController.handleAction(URLSchemeEngine.appendFromParams(orderProduct.detail_url, "order_detail", "", "", ""));
                            StatisticsTracker.trackPageEvent(getActivity(), "订单详情页", "商品点击", true);
                            if (!TextUtils.isEmpty(orderProduct.event)) {
                                StatisticsTracker.trackEvent(orderProduct.event, null, getActivity());
                            }
                        }
                    }
                });
                productContainer.addView(orderProductLayout);
            }
        }
    }

    /**
     * Each inner list is one row: the first entry is the label and the second the value, each with
     * its own text, colour and font. Null rows and rows without exactly two entries are skipped,
     * e.g. [[A,B],[C]] yields one row.
     */
    private void setProductPrice(List<List<OrderDetailRsp.OrderPriceTextFont>> prices) {
        if (getContext() != null) {
            productShowContainer.removeAllViews();
            for (int i = 0; i < prices.size(); i++) {
                List<OrderDetailRsp.OrderPriceTextFont> textFonts = prices.get(i);
                if (textFonts != null && textFonts.size() == 2) {
                    OrderDetailRsp.OrderPriceTextFont left = textFonts.get(0);
                    OrderDetailRsp.OrderPriceTextFont right = textFonts.get(1);
                    OrderProductShowLayout orderProductShowLayout = new OrderProductShowLayout(getContext());
                    orderProductShowLayout.setTitle(left.txt, left.color, left.font);
                    orderProductShowLayout.setValue(right.txt, right.color, right.font);
                    productShowContainer.addView(orderProductShowLayout);
                }
            }
        }
    }

    /**
     * Narrows the context to the host OrderDetailActivity and returns null for any other host or
     * when detached. The getContext null checks in this class therefore cover both cases, and
     * callers can use startActivityForResult and finish on the result.
     */
    @Override
    public OrderDetailActivity getContext() {
        Context ctx = super.getContext();
        return ctx != null && ctx instanceof OrderDetailActivity ? (OrderDetailActivity) ctx : null;
    }

    /**
     * Passes the buttons, the query params and confirm_group_order_ids, joined with a comma
     * separator, to OrderBtnGroup. A tap sends the button's url, text, query info and package ids
     * to mUrlController and records the button's event when set; a null item is ignored.
     */
    protected void setActionGroup(OrderDetailRsp response) {
        buttonContainer.bindNetDataAndView(response.buttons, response.query_params, NumberParser.joinIds(response.confirm_group_order_ids, ','));
        buttonContainer.setNetEvent(new OrderBtnGroup.BtnNetEventClick() {
            @Override
            public void onBtnClick(OrderListResp.OrderItemButton item, OrderListResp.OrderItemQueryInfo queryInfo, String packageIds) {
                if (item != null) {
                    mUrlController.handleAction(item.url, queryInfo, item.text, packageIds);
                    if (!TextUtils.isEmpty(item.event)) {
                        StatisticsTracker.trackEvent(item.event, null, getActivity());
                    }
                }
            }
        });
    }

    /**
     * Cancel reasons from the presenter go to mUrlController along with the query info on success;
     * a failure is ignored.
     */
    @Override
    public void onCancelOrderReasonComplete(boolean success, List<String> items, List<String> ids, OrderListResp.OrderItemQueryInfo queryInfo) {
        if (success) {
            mUrlController.onOrderCancel(queryInfo, items, ids);
        }
    }

    /**
     * A successful delete closes the host activity; a failure leaves the page as it is.
     */
    @Override
    public void onDeleteOrderComplete(boolean success, OrderListResp.OrderItemQueryInfo info) {
        if (success && getContext() != null) {
            getContext().finish();
        }
    }

    /**
     * On success opens the address screen for this order with REQUEST_ADDRESS. isHaitao 1 sets
     * both cfg.isHaitao and editIdCard, and any other value clears both; rcvAddrId is preselected,
     * and the default address is not selected automatically.
     */
    @Override
    public void onCheckAddrComplete(boolean success, String rcvAddrId, String orderId, int isHaitao) {
        if (success) {
            AddressActivity.AddrConfig cfg = new AddressActivity.AddrConfig();
            cfg.isHaitao = (isHaitao == 1);
            cfg.orderId = orderId;
            cfg.defaultSelectAddrId = rcvAddrId;
            cfg.needSelectDefaultAddr = false;
            cfg.editIdCard = cfg.isHaitao;
            if (getContext() != null) {
                AddressActivity.toAddrActivity(getContext(), cfg, AddressActivity.AddressFromPage.ORDER, REQUEST_ADDRESS);
            }
        }
    }

    /**
     * Opens url in ImgURLActivity with REQUEST_H5; does nothing when the host is missing or is not
     * OrderDetailActivity.
     */
    @Override
    public void toH5WebView(String url) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.KEY_URL, url);
            getContext().startActivityForResult(intent, REQUEST_H5);
        }
    }

    /**
     * After a successful cancel, an order marked as a confirm order closes the activity, and any
     * other order reloads in place.
     */
    @Override
    public void onCancelOrderComplete(boolean success, OrderListResp.OrderItemCancel cancelResp, OrderListResp.OrderItemQueryInfo queryInfo) {
        if (success) {
            if (mIsConfirmOrder) {//确认订单时直接关闭页面
                getActivity().finish();
            } else {
                startGetData();
            }
        }
    }

    /**
     * A non-empty message goes to a dialog with the OK string as a button label. With no message
     * the uri opens directly, but only when URLSchemeEventDispatcher.schemeContains accepts it.
     */
    @Override
    public void showReminderOrderToast(String msg, String uri) {
        if (!TextUtils.isEmpty(msg)) {
            showJMDialog(msg, uri, null, null, getString(R.string.uc_str_ok), null);
        } else if (URLSchemeEventDispatcher.schemeContains(uri)) {
            URLSchemeEngine.openScheme(getContext(), uri);
        }
    }

    /**
     * The listener passed with btnName opens uri, again only when schemeContains accepts it; the
     * OK string is passed as the other button with no listener.
     */
    @Override
    public void showReminderOrderDialog(String title, String subTitle, String btnName, final String uri) {
        showJMDialog(title, subTitle, btnName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (URLSchemeEventDispatcher.schemeContains(uri)) {
                    URLSchemeEngine.openScheme(getContext(), uri);
                }

            }
        }, getString(R.string.uc_str_ok), null);
    }

    /**
     * Reloads the order for every request and result code, a cancelled result included, then sets
     * the flag so a later onStart does not fetch again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startGetData();
        isOnActivityResultInvoked = true;
    }

    /**
     * Refetches only when the fragment has been stopped and onActivityResult has not run since.
     */
    @Override
    public void onStart() {
        super.onStart();
        //fragment加载时，有可能会重复执行一次startGetData，这里做个判断
        if (!isOnActivityResultInvoked) {
            startGetData();
        }
    }

    /**
     * Clearing the flag makes the next onStart reload, so changes made on another screen show up
     * on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        isOnActivityResultInvoked = false;
    }
}
