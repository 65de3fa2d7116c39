/*
 * Shows the progress card for one after-sales record, which may be a ticket, an exchange or a
 * refund, each a different BaseRsp subclass. onSetValues picks the record kind with instanceof,
 * stores a kind code in type and the record id in id, and calls the matching update method. That
 * method fills in the title, the colored status, the product rows and the extra-information rows.
 * Detail rows start hidden and are listed in listDetailViews; onClickMore toggles them using
 * onOffStatus (0 folded, 180 unfolded, also the arrow's rotation). clickEvent and viewEvent send
 * analytics whose page and label depend on type and whose material id is id.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.VisibleItemViewHolder;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.serviceguide.OnLocalRefresh;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;
import com.selrelor.usercenter.component.tool.Collections;
import com.selrelor.usercenter.component.tool.Colors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@LayoutId(layout = "uc_item_shopafter_progress")
public class AfterShopProgressViewHolder extends VisibleItemViewHolder<BaseRsp> {
    @BindView(R2.id.textID)
    TextView textID;
    @BindView(R2.id.textStatus)
    TextView textStatus;
    @BindView(R2.id.listProducts)
    LinearLayout listProducts;
    @BindView(R2.id.textMore)
    TextView textMore;
    @BindView(R2.id.imgMore)
    ImageView imgMore;
    @BindView(R2.id.layInfo)
    LinearLayout layInfo;
    @BindView(R2.id.layMore)
    View layMore;
    /**
     * Fold state in degrees, 0 hidden and 180 shown, applied directly as imgMore's rotation.
     */
    private int onOffStatus;
    /**
     * Extra-detail rows toggled by layMore; this list is replaced only when the bound record has
     * detail entries.
     */
    private List<ExtInfoDetailViewHolder> listDetailViews;
    private OnLocalRefresh listener;

    /**
     * Record id of the last bound item, sent as material_id in analytics.
     */
    private String id;
    /**
     * Record kind of the last bound item: 0 ticket, 1 exchange, 2 refund; it selects the page and
     * labels in the analytics methods.
     */
    private int type;

    public AfterShopProgressViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Shows the label and arrow for the starting fold state before any record is bound.
        onOffStatus = getOnOffStatus();
        textMore.setText(onOffStatus == 0 ? R.string.uc_turnon_more : R.string.uc_turnoff_more);
        imgMore.setRotation(onOffStatus);
        int uc_item_shopafter_progress = R.layout.uc_item_shopafter_progress;
    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();
        // Read here so that the update methods can hand it to the first extra-information row.
        listener = getListener(OnLocalRefresh.class);
    }

    @Override
    public void onSetValues(BaseRsp item, PositionInfo pos) {
        // Once an earlier bind has tagged layMore, this resets to folded, so a reused holder
        // starts folded for each record.
        onOffStatus = getOnOffStatus();
        textMore.setText(onOffStatus == 0 ? R.string.uc_turnon_more : R.string.uc_turnoff_more);
        imgMore.setRotation(onOffStatus);

        // The three checks are independent; an item matching none of the classes leaves the views,
        // type and id as the previous bind left them.
        if (item instanceof ShopAfterProgressResp.TicketsBean) {
            ShopAfterProgressResp.TicketsBean ticket = (ShopAfterProgressResp.TicketsBean) item;
            //售后
            type = 0;
            id = ticket.getTicket_id();
            updateShopAfterUI(ticket, pos);
        }
        if (item instanceof ShopAfterBarterProgressResp.ExchangesBean) {
            //换货
            type = 1;
            ShopAfterBarterProgressResp.ExchangesBean exchangesBean = (ShopAfterBarterProgressResp.ExchangesBean) item;
            id = exchangesBean.getExchange_id();
            updateShopAfteBarterUI(exchangesBean, pos);
        }
        if (item instanceof ShopAfterRmaProgressResp.ListBean) {
            //退款
            type = 2;
            ShopAfterRmaProgressResp.ListBean listBean = (ShopAfterRmaProgressResp.ListBean) item;
            id = listBean.getRma_id();
            updateShopAfteRmaUI(listBean, pos);
        }
        // Marks the holder as bound for getOnOffStatus.
        layMore.setTag("used");
    }

    /**
     * 售后更新
     */
    private void updateShopAfterUI(ShopAfterProgressResp.TicketsBean ticketsBean, PositionInfo pos) {
        // The title joins the ticket label and the ticket id; the status text and its color come
        // from status_info, with the color parsed by Colors.parseColor.
        textID.setText(getContext().getString(R.string.uc_guide_order_ID_shop).concat(" " + ticketsBean.getTicket_id()));
        textStatus.setText(ticketsBean.getStatus_info().getText());
        textStatus.setTextColor(Colors.parseColor(ticketsBean.getStatus_info().getColor()));
        //商品
        int iCount = Collections.size(ticketsBean.getItems());
        // Cleared before adding because the holder is reused; without this, products from earlier
        // records would remain.
        listProducts.removeAllViews();
        for (int i = 0; i < iCount; i++) {
            OrderViewHolder view = new OrderViewHolder(getContext(), ticketsBean.getItems().get(i));
            listProducts.addView(view);
        }
        //扩展信息
        layInfo.removeAllViews();
        // The first extra-information row is shown for every ticket and receives the ticket id,
        // the listener, the page index and the position for refreshing.
        ExtInfoViewHolder textView1 = new ExtInfoViewHolder(getContext(), ticketsBean.getExt_first_info(), ticketsBean.getTicket_id());
        textView1.setListener(listener, ticketsBean.getPageIndex(), pos);
        layInfo.addView(textView1);
        //可以点击展开更多
        boolean isEmpty = Collections.isEmpty(ticketsBean.getExt_detail_info());
        // The toggle is shown only when there are detail entries; with none it is GONE and
        // onClickMore does nothing, so the old listDetailViews is not read.
        layMore.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            listDetailViews = new ArrayList<>();
            for (int i = 0; i < ticketsBean.getExt_detail_info().size(); i++) {
                ExtInfoDetailViewHolder view = new ExtInfoDetailViewHolder(getContext(), ticketsBean.getExt_detail_info().get(i));
                layInfo.addView(view);
                listDetailViews.add(view);
                // Detail rows start hidden, matching the folded state that getOnOffStatus set at
                // the start of the bind.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 店铺换货更新
     */
    private void updateShopAfteBarterUI(ShopAfterBarterProgressResp.ExchangesBean exchangesBean, PositionInfo pos) {
        // Same steps as the ticket update, using the exchange label and the exchange id.
        textID.setText(getContext().getString(R.string.uc_guide_order_ID_exchange).concat(" " + exchangesBean.getExchange_id()));
        textStatus.setText(exchangesBean.getStatus_info().getText());
        textStatus.setTextColor(Colors.parseColor(exchangesBean.getStatus_info().getColor()));
        //商品
        int iCount = Collections.size(exchangesBean.getItems());
        listProducts.removeAllViews();
        for (int i = 0; i < iCount; i++) {
            OrderViewHolder view = new OrderViewHolder(getContext(), exchangesBean.getItems().get(i));
            listProducts.addView(view);
        }
        //扩展信息
        layInfo.removeAllViews();
        ExtInfoViewHolder textView1 = new ExtInfoViewHolder(getContext(), exchangesBean.getExt_first_info(), exchangesBean.getExchange_id());
        textView1.setListener(listener, exchangesBean.getPageIndex(), pos);
        layInfo.addView(textView1);
        //可以点击展开更多
        boolean isEmpty = Collections.isEmpty(exchangesBean.getExt_detail_info());
        // As for tickets, layMore appears only when the detail info is not empty, and
        // listDetailViews is rebuilt only then.
        layMore.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            listDetailViews = new ArrayList<>();
            for (int i = 0; i < exchangesBean.getExt_detail_info().size(); i++) {
                ExtInfoDetailViewHolder view = new ExtInfoDetailViewHolder(getContext(), exchangesBean.getExt_detail_info().get(i));
                layInfo.addView(view);
                listDetailViews.add(view);
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 退款更新
     */
    private void updateShopAfteRmaUI(ShopAfterRmaProgressResp.ListBean listBean, PositionInfo pos) {
        // Same steps for a refund, using the refund label and the rma id.
        textID.setText(getContext().getString(R.string.uc_guide_order_ID_refund).concat(" " + listBean.getRma_id()));
        textStatus.setText(listBean.getStatus_info().getText());
        textStatus.setTextColor(Colors.parseColor(listBean.getStatus_info().getColor()));
        //商品
        int iCount = Collections.size(listBean.getItems());
        listProducts.removeAllViews();
        for (int i = 0; i < iCount; i++) {
            OrderViewHolder view = new OrderViewHolder(getContext(), listBean.getItems().get(i));
            listProducts.addView(view);
        }
        //扩展信息
        layInfo.removeAllViews();
        ExtInfoViewHolder textView1 = new ExtInfoViewHolder(getContext(), listBean.getExt_first_info(), listBean.getRma_id());
        // The refund record exposes its page index through getPage_index, which is turned into
        // text with + "" before being passed on.
        textView1.setListener(listener, listBean.getPage_index() + "", pos);
        layInfo.addView(textView1);
        //可以点击展开更多
        boolean isEmpty = Collections.isEmpty(listBean.getExt_detail_info());
        layMore.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            listDetailViews = new ArrayList<>();
            for (int i = 0; i < listBean.getExt_detail_info().size(); i++) {
                ExtInfoDetailViewHolder view = new ExtInfoDetailViewHolder(getContext(), listBean.getExt_detail_info().get(i));
                layInfo.addView(view);
                listDetailViews.add(view);
                view.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R2.id.layMore)
    protected void onClickMore(View view) {
        // Taps are ignored while the toggle is hidden; when it is visible, listDetailViews holds
        // the rows built during the current bind.
        if (layMore.getVisibility() != View.GONE) {
            // Alternates between 0 and 180: (180+180)%360 = 0 folds, and (0+180)%360 = 180
            // unfolds.
            onOffStatus = (onOffStatus + 180) % 360;
            textMore.setText(onOffStatus == 0 ? R.string.uc_turnon_more : R.string.uc_turnoff_more);
            imgMore.setRotation(onOffStatus);
            for (View view1 : listDetailViews) {
                view1.setVisibility(onOffStatus == 0 ? View.GONE : View.VISIBLE);
            }
            // Passes true when the rows have just been folded.
            clickEvent(onOffStatus == 0);
        }
    }

    /**
     * Returns 0 whenever layMore carries a tag, storing it in onOffStatus; before the first bind
     * it returns the field as it is.
     */
    public int getOnOffStatus() {
        if (layMore.getTag() != null) {
            onOffStatus = 0;
        }
        return onOffStatus;
    }

    /**
     * 点击事件
     *
     * @param isOn 是否已收起
     */
    private void clickEvent(boolean isOn) {
        // These stay null for a type other than 0, 1 or 2. Tickets and exchanges use
        // "see_more_information", while refunds use "see_more_products".
        String viewMessage = null;
        String clickMessage = null;
        String page = null;
        //售后
        if (type == 0) {
            page = "after_sale_progress";
            viewMessage = isOn ? "see_more_information" : "make_folded";
            clickMessage = !isOn ? "see_more_information" : "make_folded";
        }
        //换货
        if (type == 1) {
            page = "exchange_progress";
            viewMessage = isOn ? "see_more_information" : "make_folded";
            clickMessage = !isOn ? "see_more_information" : "make_folded";
        }
        //退款
        if (type == 2) {
            page = "refund_progress";
            viewMessage = isOn ? "see_more_products" : "make_folded";
            clickMessage = !isOn ? "see_more_products" : "make_folded";
        }
        // click_material carries the action just taken and view_material the option now shown;
        // e.g. unfolding a refund (isOn false) logs the click as "see_more_products" and the view
        // as "make_folded".
        HashMap<String, String> map = new HashMap<>();
        map.put("material_id", id); //售后单号
        map.put("material_name", clickMessage);
        map.put("material_page", page);// 页面（售后进度？换货进度？退款进度？）
        AnalyticsTracker.trackSensorsEvent("click_material", map, getContext());
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("material_id", id);//售后单号
        map2.put("material_name", viewMessage);
        map2.put("material_page", page);// 页面（售后进度？换货进度？退款进度？）
        AnalyticsTracker.trackSensorsEvent("view_material", map2, getContext());
    }

    @Override
    public void viewEvent() {
        super.viewEvent();
        // Only logged while the toggle is visible, that is, when the record has detail entries.
        if (layMore.getVisibility() != View.GONE) {
            String viewMessage = null;
            String page = null;
            // An arrow rotation of 0 means folded, so the toggle currently offers more information
            // or more products.
            boolean flag = imgMore.getRotation() == 0 ? true : false;
            if (type == 0) {
                page = "after_sale_progress";
                viewMessage = flag ? "see_more_information" : "make_folded";
            }
            if (type == 1) {
                page = "exchange_progress";
                viewMessage = flag ? "see_more_information" : "make_folded";
            }

            if (type == 2) {
                page = "refund_progress";
                viewMessage = flag ? "see_more_products" : "make_folded";
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("material_id", id); //售后单号
            map.put("material_name", viewMessage);
            map.put("material_page", page);// 页面（售后进度？换货进度？退款进度？）
            AnalyticsTracker.trackSensorsEvent("view_material", map, getContext());
        }
    }
}
