/*
 * Flattens one ConfirmationShowBean into an ordered list of typed rows and shows each row in a
 * RecyclerView with its own custom view. buildItems does the flattening, both in the constructor
 * and in updateEntity. It also records where certain single rows landed, so callers can refresh
 * just that row. onCreateViewHolder picks a view by the row's type code, and onBindViewHolder
 * casts the row's payload to the matching bean. Most holders pass the shared PayCenterView
 * listener to their view when created, and the public confirmShown flag is shared with the ad
 * holder, which clears it on each bind.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.ProductItem;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflow.views.paycenter.PayCenterAdView;
import com.jm.android.buyflow.views.paycenter.PayCenterAddressView;
import com.jm.android.buyflow.views.paycenter.PayCenterDeliveryView;
import com.jm.android.buyflow.views.paycenter.PayCenterInvoiceView;
import com.jm.android.buyflow.views.paycenter.PayCenterNoticeView;
import com.jm.android.buyflow.views.paycenter.PayCenterOrderCommodityView;
import com.jm.android.buyflow.views.paycenter.PayCenterPhoneInputView;
import com.jm.android.buyflow.views.paycenter.PayCenterPickUpPersonView;
import com.jm.android.buyflow.views.paycenter.PayCenterPointsInfoView;
import com.jm.android.buyflow.views.paycenter.PayCenterShopBottomView;
import com.jm.android.buyflow.views.paycenter.PayCenterShopTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付中心的适配器，
 * 采用RecycleView来实现。
 */
public class PayCenterAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; each Item pairs a type code with the payload its holder expects, so
     * items drives the type, the count and the binding for every position.
     */
    private List<Item> items = new ArrayList<Item>();
    private ConfirmationShowBean entity;
    private Context context;
    private PayCenterView listener;
    /**
     * Arms a one-time ad display: AdViewHolder2.bind reads it and then sets it to false, and
     * within this adapter only updateEntity can set it again.
     */
    public boolean confirmShown = true;

    //position items
    private int deliveryDayPosition;
    /**
     * Each recorded index is a row in items, or -1 when the last buildItems added no such row for
     * its bean.
     */
    private int addressPosition;
    private int mobilePosition;
    private int invoicePosition;
    private int pickUpPosition;
    private int pointsPosition;

    /**
     * Builds the rows right away, so the adapter reports its full count before any binding
     * happens.
     */
    public PayCenterAdapter(ConfirmationShowBean entity, Context context, PayCenterView listener) {
        this.entity = entity;
        this.context = context;
        this.listener = listener;
        buildItems(entity);
    }

    /**
     * Rebuilds items from scratch in a fixed order: the ad row first, then address, delivery days,
     * pick-up info and phone input when present. Next, for every order, a title row, one row per
     * product and a bottom row. Last come notice, points and invoice when present. A null bean
     * leaves the list empty, so getItemCount returns 0.
     */
    private void buildItems(ConfirmationShowBean entity) {
        items.clear();
        if (entity == null) return;

        // Reset first so that a section missing from this bean reports -1 rather than an index
        // from an earlier build.
        deliveryDayPosition = -1;
        addressPosition = -1;
        mobilePosition = -1;
        invoicePosition = -1;
        pickUpPosition = -1;
        pointsPosition = -1;

        // Running index of the next row to be added; it matches items.size() while single rows are
        // appended.
        int position = 0;

        // The ad row is always row 0 and carries the whole bean, since the ad holder reads notice
        // and adv_info from it.
        items.add(new Item(AD, entity));
        position++;

        if (entity.address != null) {
            items.add(new Item(ADDRESS, entity));
            addressPosition = position;
            position++;
        }

        if (entity.deliveryDays != null) {
            items.add(new Item(DELIVERY_DAY, entity.deliveryDays));
            deliveryDayPosition = position;
            position++;
        }

        if (entity.pickUpInfo != null) {
            items.add(new Item(PICK_UP_INFO, entity.pickUpInfo));
            pickUpPosition = position;
            position++;
        }

        if (entity.mobileInfo != null) {
            items.add(new Item(PHONE_INPUT, entity.mobileInfo));
            mobilePosition = position;
            position++;
        }

        if (entity.orders != null) {
            for (OrderItem order : entity.orders) {
                items.add(new Item(SHOP_TITLE, order));
                for (ProductItem product : order.items) {
                    // Writes the order key onto each product bean in place, so a product row can
                    // tell which order it belongs to without looking at its title row.
                    product.order_key = order.orderKey;
                    items.add(new Item(COMMODITY, product));
                }
                items.add(new Item(SHOP_BOTTOM, order));
            }
        }
        // The order loop adds rows without counting them, so the index is resynced here. Example:
        // ad, address and one order with two products give 1 + 1 + (1 + 2 + 1) = 6 rows, so a
        // notice row sits at 6 and a points row at 7.
        position = items.size();

        if (entity.buyInfo != null) {
            items.add(new Item(NOTICE, entity.buyInfo));
            position++;
        }

        if (entity.pointsInfo != null) {
            items.add(new Item(POINTS, entity.pointsInfo));
            pointsPosition = position;
            position++;
        }

        if (entity.invoice != null) {
            items.add(new Item(INVOICE, entity.invoice));
            invoicePosition = position;
            position++;
        }
    }

    /**
     * Replaces the bean, re-arms or clears the one-time ad through confirmShown, rebuilds every
     * row and refreshes the whole list, because any row position may have shifted.
     */
    public void updateEntity(ConfirmationShowBean entity, boolean confirmShown) {
        this.entity = entity;
        this.confirmShown = confirmShown;
        buildItems(this.entity);
        notifyDataSetChanged();
    }

    /**
     * View-type code for product rows; it and the codes below must stay distinct, since
     * getItemViewType returns them and both switches branch on them.
     */
    public static final int COMMODITY = 5; //CommodityViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // Every type that buildItems adds has a case here; each case makes a new custom view from
        // the adapter's context and wraps it in its holder.
        switch (viewType) {
            case AD:
                vh = new AdViewHolder2(new PayCenterAdView(context));
                break;
            case ADDRESS:
                vh = new AddressViewHolder2(new PayCenterAddressView(context));
                break;
            case DELIVERY_DAY:
                vh = new DeliveryViewHolder(new PayCenterDeliveryView(context));
                break;
            case SHOP_TITLE:
                vh = new ShopTitleViewHolder(new PayCenterShopTitleView(context));
                break;
            case COMMODITY:
                vh = new CommodityViewHolder(new PayCenterOrderCommodityView(context));
                break;
            case SHOP_BOTTOM:
                vh = new ShopBottomViewHolder(new PayCenterShopBottomView(context));
                break;
            case INVOICE:
                vh = new InvoiceViewHolder(new PayCenterInvoiceView(context));
                break;
            case NOTICE:
                vh = new NoticeViewHolder(new PayCenterNoticeView(context));
                break;
            case PHONE_INPUT:
                vh = new PhoneInputViewHolder(new PayCenterPhoneInputView(context));
                break;
            case PICK_UP_INFO:
                vh = new PickUpInfoViewHolder(new PayCenterPickUpPersonView(context));
                break;
            case POINTS:
                vh = new PointsViewHolder(new PayCenterPointsInfoView(context));
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same row as the payload, so each cast below matches what
        // buildItems stored for that type.
        int viewType = getItemViewType(position);
        Item item = items.get(position);
        Object data = item.itemData;

        switch (viewType) {
            case AD:
                // The instanceof check skips binding when a holder of another class arrives for
                // this type.
                if (holder != null && holder instanceof AdViewHolder2) {
                    AdViewHolder2 adHolder = (AdViewHolder2) holder;
                    ConfirmationShowBean confirmBean = (ConfirmationShowBean) data;
                    adHolder.bind(confirmBean);
                }
                break;
            case ADDRESS:
                if (holder != null && holder instanceof AddressViewHolder2) {
                    AddressViewHolder2 addrHolder = (AddressViewHolder2) holder;
                    ConfirmationShowBean confirmBean = (ConfirmationShowBean) data;
                    addrHolder.bind(confirmBean);
                }
                break;
            case DELIVERY_DAY:
                if (holder != null && holder instanceof DeliveryViewHolder) {
                    DeliveryViewHolder ddHolder = (DeliveryViewHolder) holder;
                    // Unchecked cast: the delivery row stores the bean's deliveryDays list itself,
                    // not a wrapper.
                    List<ConfirmationShowBean.DeliveryDay> days = (List<ConfirmationShowBean.DeliveryDay>) data;
                    ddHolder.bind(days);
                }
                break;
            case SHOP_TITLE:
                if (holder != null && holder instanceof ShopTitleViewHolder) {
                    ShopTitleViewHolder stHolder = (ShopTitleViewHolder) holder;
                    OrderItem order = (OrderItem) data;
                    stHolder.bind(order);
                }
                break;
            case COMMODITY:
                if (holder != null && holder instanceof CommodityViewHolder) {
                    CommodityViewHolder cmHolder = (CommodityViewHolder) holder;
                    ProductItem product = (ProductItem) data;
                    cmHolder.bind(product);
                }
                break;
            case SHOP_BOTTOM:
                if (holder != null && holder instanceof ShopBottomViewHolder) {
                    ShopBottomViewHolder sbHolder = (ShopBottomViewHolder) holder;
                    OrderItem order = (OrderItem) data;
                    // The bottom row also passes its adapter position on to the view's bindOrder.
                    sbHolder.bind(order, position);
                }
                break;
            case INVOICE:
                if (holder != null && holder instanceof InvoiceViewHolder) {
                    InvoiceViewHolder invHolder = (InvoiceViewHolder) holder;
                    ConfirmationShowBean.Invoice invoice = (ConfirmationShowBean.Invoice) data;
                    invHolder.bind(invoice);
                }
                break;
            case NOTICE:
                if (holder != null && holder instanceof NoticeViewHolder) {
                    NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;
                    ConfirmationShowBean.BuyInfo invoice = (ConfirmationShowBean.BuyInfo) data;
                    noticeHolder.bind(invoice);
                }
                break;
            case PHONE_INPUT:
                if (holder != null && holder instanceof PhoneInputViewHolder) {
                    PhoneInputViewHolder phoneHolder = (PhoneInputViewHolder) holder;
                    ConfirmationShowBean.MobileInfo mobileInfo = (ConfirmationShowBean.MobileInfo) data;
                    phoneHolder.bind(mobileInfo);
                }
                break;
            case PICK_UP_INFO:
                if (holder != null && holder instanceof PickUpInfoViewHolder) {
                    PickUpInfoViewHolder pickUpHolder = (PickUpInfoViewHolder) holder;
                    ConfirmationShowBean.PickUpInfo pickUpInfo = (ConfirmationShowBean.PickUpInfo) data;
                    pickUpHolder.bind(pickUpInfo);
                }
                break;
            case POINTS:
                if (holder != null && holder instanceof PointsViewHolder) {
                    PointsViewHolder pointsHolder = (PointsViewHolder) holder;
                    ConfirmationShowBean.Points points = (ConfirmationShowBean.Points) data;
                    pointsHolder.bind(points);
                }
                break;
        }
    }

    /**
     * Type codes; only their uniqueness matters, and no ordering among the numbers is used.
     */
    public static final int AD = 9;
    public static final int ADDRESS = 1;
    public static final int DELIVERY_DAY = 2;
    public static final int PHONE_INPUT = 3;
    public static final int SHOP_TITLE = 4;
    public static final int SHOP_BOTTOM = 6;
    public static final int INVOICE = 7;
    public static final int NOTICE = 8;
    public static final int PICK_UP_INFO = 11;
    public static final int POINTS = 12;

    @Override
    public int getItemViewType(int position) {
        // Returns the stored code, so onCreateViewHolder receives one of the constants above.
        return items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position getter returns the index from the last buildItems, or -1 when that row is
     * absent; the value holds only until the next updateEntity.
     */
    public int getDeliveryDayPosition() {
        return deliveryDayPosition;
    }

    public int getPickUpPosition() {
        return pickUpPosition;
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
     * Row record: itemType selects the holder and itemData is its untyped payload. The payload is
     * the whole bean for ad and address rows, an OrderItem for title and bottom rows, a
     * ProductItem for product rows, and the matching sub-bean or list for the rest.
     */
    private class Item {
        public int itemType;
        public Object itemData;

        public Item(int type, Object data) {
            this.itemType = type;
            this.itemData = data;
        }
    }

    /**
     * Holders are inner classes so they can reach the adapter's listener and confirmShown; each
     * one wraps a single custom view and forwards bind to it.
     */
    public class PointsViewHolder extends RecyclerView.ViewHolder {
        PayCenterPointsInfoView view;

        public PointsViewHolder(PayCenterPointsInfoView v) {
            super(v);
            view = v;
            // The listener is attached once when the holder is created, not on each bind, so a
            // recycled holder keeps it.
            view.setListener(listener);
        }

        public void bind(ConfirmationShowBean.Points mPoints) {

            view.bindPoints(mPoints);

        }
    }

    public class PickUpInfoViewHolder extends RecyclerView.ViewHolder {
        PayCenterPickUpPersonView view;

        public PickUpInfoViewHolder(PayCenterPickUpPersonView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(ConfirmationShowBean.PickUpInfo mPickUpInfo) {
            view.bindPickUpInfo(mPickUpInfo);
        }
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        PayCenterNoticeView view;

        public NoticeViewHolder(PayCenterNoticeView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(ConfirmationShowBean.BuyInfo mInvoice) {
            view.bindBuyInfo(mInvoice);
        }
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        PayCenterInvoiceView view;

        public InvoiceViewHolder(PayCenterInvoiceView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(ConfirmationShowBean.Invoice mInvoice) {
            view.bindInvoice(mInvoice);
        }
    }

    public class ShopBottomViewHolder extends RecyclerView.ViewHolder {
        PayCenterShopBottomView view;

        public ShopBottomViewHolder(PayCenterShopBottomView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(OrderItem mOrder, int position) {
            view.bindOrder(mOrder, position);
        }
    }

    /**
     * Unlike most holders, this one sets no listener on its view.
     */
    public class ShopTitleViewHolder extends RecyclerView.ViewHolder {
        PayCenterShopTitleView view;

        public ShopTitleViewHolder(PayCenterShopTitleView v) {
            super(v);
            view = v;
        }

        public void bind(OrderItem mOrder) {
            view.bindOrder(mOrder);
        }
    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder {
        PayCenterOrderCommodityView view;

        public CommodityViewHolder(PayCenterOrderCommodityView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(ProductItem mProduct) {
            view.bindProduct(mProduct);
        }
    }

    public class PhoneInputViewHolder extends RecyclerView.ViewHolder {
        PayCenterPhoneInputView view;

        public PhoneInputViewHolder(PayCenterPhoneInputView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(ConfirmationShowBean.MobileInfo mMobileInfo) {
            view.bindMobileInfo(mMobileInfo);
        }
    }

    public class DeliveryViewHolder extends RecyclerView.ViewHolder {
        PayCenterDeliveryView view;

        public DeliveryViewHolder(PayCenterDeliveryView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(List<ConfirmationShowBean.DeliveryDay> mDeliveryDays) {
            view.bindDeliveryDays(mDeliveryDays);
        }
    }

    public class AddressViewHolder2 extends RecyclerView.ViewHolder {
        PayCenterAddressView view;

        public AddressViewHolder2(PayCenterAddressView v) {
            super(v);
            view = v;
            view.setListener(listener);
        }

        public void bind(ConfirmationShowBean mConfirmBean) {
            view.bindData(mConfirmBean);
        }
    }

    /**
     * Like the title holder, this one sets no listener on its view.
     */
    public class AdViewHolder2 extends RecyclerView.ViewHolder {
        PayCenterAdView view;

        public AdViewHolder2(PayCenterAdView v) {
            super(v);
            view = v;
        }

        // The ad is shown only on the first bind after the flag was set.
        public void bind(ConfirmationShowBean mConfirmBean) {
            // Needs a non-null bean and the armed flag, and adv_info must also be non-null for
            // showAd to run; notice is passed along as the message.
            if (mConfirmBean != null && confirmShown) {
                String msg = mConfirmBean.notice;
                if (mConfirmBean.adv_info != null) {
                    view.showAd(msg, mConfirmBean.adv_info);
                }
            }
            // Cleared even when the bean or adv_info is null and nothing was shown.
            confirmShown = false;
        }
    }

    /**
     * Refreshes only the phone-input row, using the index recorded by the last build.
     */
    public void notifyMobileChanged() {
        notifyItemChanged(getMobilePosition());
    }

}
