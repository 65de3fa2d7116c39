/*
 * Shows the order confirmation screen as one RecyclerView list built from a ConfirmationShowBean.
 * rebuildItems flattens the bean into ListItem rows, each pairing a view type with the object that
 * row displays. It also records where the address, delivery, mobile and invoice rows end up, so
 * callers can refresh or scroll to them. getItemViewType and onBindViewHolder both read that same
 * row list, and each view type maps to one holder class that wraps a custom view and passes the
 * bound object to it. The holders are inner classes, so they share the adapter's actionListener
 * and showAd flag.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.BuyInfo;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.DeliveryDay;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.Invoice;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.MobileInfo;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.ProductItem;
import com.jm.android.buyflow.listener.PayPageView;
import com.jm.android.buyflow.views.paycenter.PayCenterAdView;
import com.jm.android.buyflow.views.paycenter.PayCenterAddressView;
import com.jm.android.buyflow.views.paycenter.PayCenterDeliveryView;
import com.jm.android.buyflow.views.paycenter.PayCenterInvoiceView;
import com.jm.android.buyflow.views.paycenter.PayCenterNoticeView;
import com.jm.android.buyflow.views.paycenter.PayCenterOrderCommodityView;
import com.jm.android.buyflow.views.paycenter.PayCenterPhoneInputView;
import com.jm.android.buyflow.views.paycenter.PayCenterShopBottomView;
import com.jm.android.buyflow.views.paycenter.PayCenterShopTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页面adapter
 */

public class PayCenterConfirmationAdapter extends RecyclerView.Adapter {


    /**
     * View type ids, used both as ListItem.viewType and as the keys onCreateViewHolder branches
     * on. Each id must stay distinct.
     */
    private static final int VIEW_TYPE_ADDRESS = 1;
    private static final int VIEW_TYPE_DELIVERY = 2;
    private static final int VIEW_TYPE_MOBILE = 3;
    private static final int VIEW_TYPE_SHOP_TITLE = 4;
    private static final int VIEW_TYPE_PRODUCT = 5;
    private static final int VIEW_TYPE_SHOP_BOTTOM = 6;
    private static final int VIEW_TYPE_INVOICE = 7;
    private static final int VIEW_TYPE_BUY_INFO = 8;
    private static final int VIEW_TYPE_AD = 9;

    /**
     * Rows in display order. rebuildItems rebuilds it in full, and it is the only source for the
     * item count, the view type and the bound data.
     */
    private List<ListItem> items = new ArrayList<>();
    private ConfirmationShowBean bean;
    private Context context;
    private PayPageView actionListener;
    /**
     * Indexes into items of the matching rows, or -1 when the last non-null bean had no such
     * section.
     */
    private int deliveryPosition;
    private int mobilePosition;
    private int invoicePosition;
    private int addressPosition;
    /**
     * When true, the next ad-row bind shows the ad. AdViewHolder2 clears it after every bind, and
     * updateData sets it again.
     */
    public boolean showAd = true;

    public PayCenterConfirmationAdapter(ConfirmationShowBean data, Context context, PayPageView actionListener) {
        this.bean = data;
        this.context = context;
        this.actionListener = actionListener;
        // The rows are built in the constructor, so getItemCount is correct before the first
        // layout pass.
        rebuildItems(data);
    }

    /**
     * Flattens the bean into rows in a fixed order: ad, address, delivery, mobile, then for each
     * order a title, its products and a bottom, then buy info and invoice. Optional sections are
     * skipped when null, and the position counter moves only when a row is added. Example: a bean
     * with address, mobile info, one order of two products, buy info and invoice gives ad 0,
     * address 1, mobile 2, title 3, products 4 and 5, bottom 6, buy info 7 and invoice 8. So
     * addressPosition is 1, mobilePosition 2, invoicePosition 8 and deliveryPosition -1.
     */
    private void rebuildItems(ConfirmationShowBean data) {
        items.clear();
        // A null bean leaves the list empty and returns before the position fields are reset, so
        // they keep their values from the previous build.
        if (data == null) {
            return;
        }
        int position = 0;
        deliveryPosition = -1;
        mobilePosition = -1;
        invoicePosition = -1;
        addressPosition = -1;

        // The ad row is added for any non-null bean, so it is always at index 0 and every other
        // row is offset by one.
        items.add(new ListItem(VIEW_TYPE_AD, data));
        position++;

        if (data.address != null) {
            // The address row holds the whole bean rather than data.address, because its holder
            // passes the bean to bindConfirmation.
            items.add(new ListItem(VIEW_TYPE_ADDRESS, data));
            addressPosition = position;
            position++;
        }
        if (data.deliveryDays != null) {
            items.add(new ListItem(VIEW_TYPE_DELIVERY, data.deliveryDays));
            deliveryPosition = position;
            position++;
        }
        if (data.mobileInfo != null) {
            items.add(new ListItem(VIEW_TYPE_MOBILE, data.mobileInfo));
            mobilePosition = position;
            position++;
        }
        if (data.orders != null) {
            for (OrderItem order : data.orders) {
                items.add(new ListItem(VIEW_TYPE_SHOP_TITLE, order));
                position++;
                // order.items is iterated without a null check, so each order in data.orders needs
                // a non-null product list.
                for (ProductItem product : order.items) {
                    // Writes the order's key into each ProductItem of the bean itself, so the
                    // product passed to the product view carries it.
                    product.order_key = order.orderKey;
                    items.add(new ListItem(VIEW_TYPE_PRODUCT, product));
                    position++;
                }
                items.add(new ListItem(VIEW_TYPE_SHOP_BOTTOM, order));
                position++;
            }
        }
        if (data.buyInfo != null) {
            items.add(new ListItem(VIEW_TYPE_BUY_INFO, data.buyInfo));
            position++;
        }
        if (data.invoice != null) {
            items.add(new ListItem(VIEW_TYPE_INVOICE, data.invoice));
            invoicePosition = position;
            position++;
        }
    }

    /**
     * Swaps in a new bean, resets the ad flag, rebuilds every row and redraws the whole list. The
     * recorded positions are recalculated, so positions read before this call may no longer match.
     */
    public void updateData(ConfirmationShowBean data, boolean showAd) {
        this.bean = data;
        this.showAd = showAd;
        rebuildItems(bean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row view is built in code with the adapter's context. Any listener is wired once in
        // the holder's constructor, so binding only pushes data.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_AD) {
            PayCenterAdView adView = new PayCenterAdView(context);
            viewHolder = new AdViewHolder2(adView);
        } else if (viewType == VIEW_TYPE_ADDRESS) {
            PayCenterAddressView addressView = new PayCenterAddressView(context);
            viewHolder = new AddressViewHolder(addressView);
        } else if (viewType == VIEW_TYPE_DELIVERY) {
            PayCenterDeliveryView deliveryView = new PayCenterDeliveryView(context);
            viewHolder = new DeliveryViewHolder(deliveryView);
        } else if (viewType == VIEW_TYPE_MOBILE) {
            PayCenterPhoneInputView phoneInputView = new PayCenterPhoneInputView(context);
            viewHolder = new PhoneInputViewHolder(phoneInputView);
        } else if (viewType == VIEW_TYPE_SHOP_TITLE) {
            PayCenterShopTitleView shopTitleView = new PayCenterShopTitleView(context);
            viewHolder = new ShopTitleViewHolder(shopTitleView);
        } else if (viewType == VIEW_TYPE_PRODUCT) {
            PayCenterOrderCommodityView productView = new PayCenterOrderCommodityView(context);
            viewHolder = new OrderCommodityViewHolder(productView);
        } else if (viewType == VIEW_TYPE_SHOP_BOTTOM) {
            PayCenterShopBottomView shopBottomView = new PayCenterShopBottomView(context);
            viewHolder = new ShopBottomViewHolder(shopBottomView);
        } else if (viewType == VIEW_TYPE_INVOICE) {
            PayCenterInvoiceView invoiceView = new PayCenterInvoiceView(context);
            viewHolder = new InvoiceViewHolder(invoiceView);
        } else if (viewType == VIEW_TYPE_BUY_INFO) {
            PayCenterNoticeView buyInfoView = new PayCenterNoticeView(context);
            viewHolder = new NoticeViewHolder(buyInfoView);
        }
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's type and data both come from items at this position. The instanceof checks
        // make a holder of an unexpected class skip binding rather than throw.
        int type = getItemViewType(position);
        Object data = items.get(position).data;
        switch (type) {
            case VIEW_TYPE_ADDRESS:
                if (holder != null && holder instanceof AddressViewHolder) {
                    ((AddressViewHolder) holder).bindAddress((ConfirmationShowBean) data);
                }
                break;
            // This unchecked cast relies on rebuildItems storing data.deliveryDays, a list of
            // DeliveryDay, for this type.
            case VIEW_TYPE_DELIVERY:
                if (holder != null && holder instanceof DeliveryViewHolder) {
                    ((DeliveryViewHolder) holder).bindDeliveryDays((List<DeliveryDay>) data);
                }
                break;
            case VIEW_TYPE_MOBILE:
                if (holder != null && holder instanceof PhoneInputViewHolder) {
                    ((PhoneInputViewHolder) holder).bindMobileInfo((MobileInfo) data);
                }
                break;
            case VIEW_TYPE_SHOP_TITLE:
                if (holder != null && holder instanceof ShopTitleViewHolder) {
                    ((ShopTitleViewHolder) holder).bindShopTitle((OrderItem) data);
                }
                break;
            case VIEW_TYPE_PRODUCT:
                if (holder != null && holder instanceof OrderCommodityViewHolder) {
                    ((OrderCommodityViewHolder) holder).bindProduct((ProductItem) data);
                }
                break;
            // The shop bottom view also receives the adapter position of its own row.
            case VIEW_TYPE_SHOP_BOTTOM:
                if (holder != null && holder instanceof ShopBottomViewHolder) {
                    ((ShopBottomViewHolder) holder).bindShopBottom((OrderItem) data, position);
                }
                break;
            case VIEW_TYPE_INVOICE:
                if (holder != null && holder instanceof InvoiceViewHolder) {
                    ((InvoiceViewHolder) holder).bindInvoice((Invoice) data);
                }
                break;
            case VIEW_TYPE_BUY_INFO:
                if (holder != null && holder instanceof NoticeViewHolder) {
                    ((NoticeViewHolder) holder).bindBuyInfo((BuyInfo) data);
                }
                break;
            case VIEW_TYPE_AD:
                if (holder != null && holder instanceof AdViewHolder2) {
                    ((AdViewHolder2) holder).bindAd((ConfirmationShowBean) data);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).viewType;
        return type;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each holder below wraps one custom view. All but the shop title and ad holders give that
     * view actionListener once, in the constructor, and their bind methods only pass the row's
     * data through.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        PayCenterAddressView addressView;

        public AddressViewHolder(PayCenterAddressView addressView) {
            super(addressView);
            this.addressView = addressView;
            addressView.setListener(actionListener);
        }

        public void bindAddress(ConfirmationShowBean data) {
            addressView.bindConfirmation(data);
        }
    }

    public class DeliveryViewHolder extends RecyclerView.ViewHolder {

        PayCenterDeliveryView deliveryView;

        public DeliveryViewHolder(PayCenterDeliveryView deliveryView) {
            super(deliveryView);
            this.deliveryView = deliveryView;
            deliveryView.setListener(actionListener);
        }

        public void bindDeliveryDays(List<DeliveryDay> days) {
            deliveryView.bindDeliveryDays(days);
        }
    }


    public class PhoneInputViewHolder extends RecyclerView.ViewHolder {
        PayCenterPhoneInputView phoneInputView;

        public PhoneInputViewHolder(PayCenterPhoneInputView phoneInputView) {
            super(phoneInputView);
            this.phoneInputView = phoneInputView;
            phoneInputView.setListener(actionListener);
        }

        public void bindMobileInfo(MobileInfo mobileInfo) {
            phoneInputView.bindMobileInfo(mobileInfo);
        }
    }

    public class OrderCommodityViewHolder extends RecyclerView.ViewHolder {
        PayCenterOrderCommodityView orderCommodityView;

        public OrderCommodityViewHolder(PayCenterOrderCommodityView cargoView) {
            super(cargoView);
            this.orderCommodityView = cargoView;
            orderCommodityView.setCallback(actionListener);
        }

        public void bindProduct(ProductItem data) {
            orderCommodityView.bindProduct(data);
        }
    }

    public class ShopBottomViewHolder extends RecyclerView.ViewHolder {
        PayCenterShopBottomView shopBottomView;

        public ShopBottomViewHolder(PayCenterShopBottomView shopBottomView) {
            super(shopBottomView);
            this.shopBottomView = shopBottomView;
            shopBottomView.setListener(actionListener);
        }

        public void bindShopBottom(OrderItem orderItem,int position) {
            shopBottomView.bindOrderItem(orderItem,position);
        }
    }

    public class ShopTitleViewHolder extends RecyclerView.ViewHolder {
        PayCenterShopTitleView shopTitleView;

        public ShopTitleViewHolder(PayCenterShopTitleView shopTitleView) {
            super(shopTitleView);
            this.shopTitleView = shopTitleView;
        }

        public void bindShopTitle(OrderItem order) {
            shopTitleView.bindOrderItem(order);
        }
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        PayCenterInvoiceView invoiceView;

        public InvoiceViewHolder(PayCenterInvoiceView deliveryView) {
            super(deliveryView);
            this.invoiceView = deliveryView;
            invoiceView.setListener(actionListener);
        }

        public void bindInvoice(Invoice data) {
            invoiceView.bindInvoice(data);
        }
    }


    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        PayCenterNoticeView noticeView;

        public NoticeViewHolder(PayCenterNoticeView noticeView) {
            super(noticeView);
            this.noticeView = noticeView;
            noticeView.setCallback(actionListener);
        }

        public void bindBuyInfo(BuyInfo buyInfo) {
            noticeView.showBuyInfo(buyInfo);
        }
    }

    public class AdViewHolder2 extends RecyclerView.ViewHolder {
        PayCenterAdView adView;

        public AdViewHolder2(PayCenterAdView adView) {
            super(adView);
            this.adView = adView;
        }

        /**
         * Shows the notice and ad only when showAd is set and data.adv_info is present. showAd is
         * then cleared whether or not anything was shown. Rebinding this row, for example after
         * scrolling back to it, therefore skips showAd until updateData sets the flag again.
         */
        public void bindAd(ConfirmationShowBean data) {
            if (data != null) {
                if (showAd) {
                    String notice = data.notice;
                    if (data.adv_info != null) {
                        adView.showAd(notice, data.adv_info);
                    }
                }
            }
            showAd = false;
        }
    }

    /**
     * One row of the list: its view type id and the object its holder binds. That object's class
     * depends on the type: the bean, a delivery list, mobile info, an order, a product, buy info
     * or an invoice.
     */
    private class ListItem {
        int viewType;
        Object data;

        public ListItem(int type, Object object) {
            this.viewType = type;
            this.data = object;
        }
    }

    /**
     * The position getters return the indexes recorded by the last rebuildItems that had a
     * non-null bean, with -1 for any section that bean lacked.
     */
    public int getDeliveryPosition() {
        return deliveryPosition;
    }

    public int getMobilePosition() {
        return mobilePosition;
    }


    public int getInvoicePosition() {
        return invoicePosition;
    }

    public int getAddressPosition() {
        return addressPosition;
    }

    /**
     * Rebinds only the mobile row, at the position rebuildItems recorded. In-place changes to the
     * stored MobileInfo object then reach the phone input view without redrawing the list.
     */
    public void refreshMobileItem() {
        notifyItemChanged(getMobilePosition());
    }
}
