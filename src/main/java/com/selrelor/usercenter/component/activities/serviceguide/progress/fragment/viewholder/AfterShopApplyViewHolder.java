/*
 * Renders one already-applied after-sales order in a list: its order number and time, its product
 * rows and its action buttons, with a toggle that folds away the product rows past the third.
 * onSetValues rebuilds the child views for each bound item, and onClickMore flips the fold state
 * held in onOffStatus (0 folded, 180 unfolded, also used as the arrow's rotation). clickEvent and
 * viewEvent report the toggle to analytics. The "used" tag placed on layMore makes getOnOffStatus
 * reset the state to folded on every later bind.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.uiwidget.easyadapter.IVisibleHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.VisibleItemViewHolder;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.serviceguide.OnLocalRefresh;
import com.selrelor.usercenter.component.pojo.AfterSalesListResp;
import com.selrelor.usercenter.component.tool.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 售后-已申请列表项
 */
@LayoutId(layout = "uc_item_shopafter_order")
public class AfterShopApplyViewHolder extends VisibleItemViewHolder<AfterSalesListResp.AfterSales> implements IVisibleHolder {

    @BindView(R2.id.textID)
    TextView textID;
    @BindView(R2.id.textTime)
    TextView textTime;
    @BindView(R2.id.layInfo)
    LinearLayout layInfo;
    @BindView(R2.id.textMore)
    TextView textMore;
    @BindView(R2.id.imgMore)
    ImageView imgMore;
    @BindView(R2.id.layMore)
    ConstraintLayout layMore;
    @BindView(R2.id.layExtra)
    LinearLayout layExtra;
    @BindView(R2.id.lineTop)
    View lineTop;
    /**
     * Fold state in degrees: 0 means the extra rows are hidden and 180 means they are shown; the
     * same number is applied as imgMore's rotation.
     */
    private int onOffStatus;    //默认收起
    /**
     * Product rows from the fourth one on; only these are shown or hidden by the toggle.
     */
    private List<OrderViewHolder> listDetailViews;

    /**
     * Refresh callback obtained in onSetListeners and handed to every button row.
     */
    private OnLocalRefresh listener;

    public AfterShopApplyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Sets the toggle label and arrow to match the starting state before any item is bound.
        onOffStatus = getOnOffStatus();
        textMore.setText(onOffStatus == 0 ? R.string.uc_turnon_more_apply : R.string.uc_turnoff_more);
        imgMore.setRotation(onOffStatus);
        int uc_item_shopafter_order = R.layout.uc_item_shopafter_order;
    }

    @Override
    public void onSetListeners() {
        super.onSetListeners();
        listener = getListener(OnLocalRefresh.class);
    }

    @Override
    public void onSetValues(AfterSalesListResp.AfterSales item, PositionInfo pos) {
        // Resets to folded once layMore carries the tag, so a reused holder does not keep a
        // previous item's unfolded state.
        onOffStatus = getOnOffStatus();
        textMore.setText(onOffStatus == 0 ? R.string.uc_turnon_more_apply : R.string.uc_turnoff_more);
        imgMore.setRotation(onOffStatus);
        textID.setText(getContext().getString(R.string.uc_guide_order_ID).concat(" " + item.getShipping_no()));
        textTime.setText(getContext().getString(R.string.uc_order_time).concat(item.getCreated_time() + ""));
        //展示商品
        int iCount = Collections.size(item.getItems());
        // The toggle and its divider appear only with more than three products; e.g. 3 items hides
        // both, while 5 items shows them.
        if (iCount <= 3) {
            layMore.setVisibility(View.GONE);
            lineTop.setVisibility(View.GONE);
        } else {
            layMore.setVisibility(View.VISIBLE);
            lineTop.setVisibility(View.VISIBLE);
        }
        // The holder is reused across items, so old rows are cleared before rebuilding; otherwise
        // rows from earlier items would pile up.
        layInfo.removeAllViews();
        listDetailViews = new ArrayList<>();
        for (int i = 0; i < iCount; i++) {
            OrderViewHolder view = new OrderViewHolder(getContext(), item.getItems().get(i));
            layInfo.addView(view);
            // Rows at index 3 and above start hidden and are tracked for the toggle; with 5 items,
            // indexes 3 and 4 go into listDetailViews.
            if (i >= 3) {
                listDetailViews.add(view);
                view.setVisibility(View.GONE);
            }
        }
        //按钮
        iCount = Collections.size(item.getButtons());
        if (iCount == 0) {
            layExtra.setVisibility(View.GONE);
        } else {
            layExtra.setVisibility(View.VISIBLE);
        }
        // Each button row gets the listener, the button's page index and this item's position, so
        // it can ask for a refresh of that spot.
        layExtra.removeAllViews();
        for (int i = 0; i < iCount; i++) {
            ExtTextViewHolder view = new ExtTextViewHolder(getContext(), item.getButtons().get(i));
            view.setListener(listener, item.getButtons().get(i).getPageIndex(),pos);
            layExtra.addView(view);
        }
        layExtra.invalidate();
        // Marks the holder as bound; getOnOffStatus checks this tag.
        layMore.setTag("used");
    }


    @OnClick(R2.id.layMore)
    protected void onClickMore(View view) {
        // Taps are ignored while the toggle is hidden, that is, with three or fewer products.
        if (layMore.getVisibility() != View.GONE) {
            // Flips between 0 and 180: (0+180)%360 = 180 unfolds, and (180+180)%360 = 0 folds.
            onOffStatus = (onOffStatus + 180) % 360;
            textMore.setText(onOffStatus == 0 ? R.string.uc_turnon_more : R.string.uc_turnoff_more);
            imgMore.setRotation(onOffStatus);
            for (View view1 : listDetailViews) {
                view1.setVisibility(onOffStatus == 0 ? View.GONE : View.VISIBLE);
            }
            clickEvent(onOffStatus == 0);
        }
    }


    /**
     * Returns 0 whenever layMore has a tag, writing it back into onOffStatus; otherwise it returns
     * the current field unchanged.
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
        // isOn true means the rows are now folded: the click is reported as "make_folded" and the
        // option now shown as "see_more_products". Unfolding reverses both.
        String viewMessage = isOn ? "see_more_products" : "make_folded";
        String clickMessage = !isOn ? "see_more_products" : "make_folded";
        HashMap<String, String> map = new HashMap<>();
        map.put("material_id", "after_sale_list");
        map.put("material_name", clickMessage);
        map.put("material_page", "order_service_list");
        AnalyticsTracker.trackSensorsEvent("click_material", map, getContext());
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("material_id", "after_sale_list");
        map2.put("material_name", viewMessage);
        map2.put("material_page", "order_service_list");
        AnalyticsTracker.trackSensorsEvent("view_material", map2, getContext());
    }


    @Override
    public void viewEvent() {
        super.viewEvent();
        // Logs what the toggle currently offers, reading the state from the arrow's rotation: 0
        // gives "see_more_products", any other value gives "make_folded".
        if (layMore.getVisibility() != View.GONE) {
            String viewMessage = imgMore.getRotation() == 0 ? "see_more_products" : "make_folded";
            HashMap<String, String> map = new HashMap<>();
            map.put("material_id", "after_sale_list");
            map.put("material_name", viewMessage);
            map.put("material_page", "order_service_list");
            AnalyticsTracker.trackSensorsEvent("view_material", map, getContext());
        }
    }
}
