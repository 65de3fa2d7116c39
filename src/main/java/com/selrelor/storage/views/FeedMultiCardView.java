/*
 * Shows a horizontal strip of product cards and reports analytics for them. bindData copies the
 * items into dataList and installs a fresh FeedAdapter. Its holders forward clicks and binds to
 * the external ActionListener and then report click_material. The id, page, name and labelId
 * setters supply fields copied into every event, so set them before cards can be clicked or the
 * view is attached. Attaching schedules one view_material event per item, and detaching cancels it
 * if it is still pending.
 */
package com.selrelor.storage.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.FeedCardHolder;
import com.selrelor.storage.tools.SAConstant;
import com.selrelor.storage.tools.SpaceItemDecoration;
import com.selrelor.ui.widget.JMHorizontalView;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedMultiCardView extends JMHorizontalView {
    /**
     * Tracking fields shared by all cards; they are read when an event is built, not when set, so
     * later setter calls change later events.
     */
    private String id;
    private String name;
    private String labelId;
    private String page;
    private List<StorageData> dataList;
    public FeedMultiCardView(Context context) {
        this(context, null);
    }

    public FeedMultiCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FeedMultiCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        // Horizontal and not reversed; SpaceItemDecoration puts a spacing value of 5 between
        // cards.
        JMLinearLayoutManager linearLayoutManager = new JMLinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        addItemDecoration(new SpaceItemDecoration(5));
        dataList = new ArrayList<>();
    }

    /**
     * Copies rather than keeps the caller's list, so later changes to that list don't reach the
     * strip, and null just clears it. A new adapter makes every card rebind.
     */
    public void bindData(List<StorageData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        setAdapter(new FeedAdapter());
    }

    public void setMaterialPage(String page){
        this.page = page;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setMaterialID(String id) {
        this.id = id;
    }

    public void setMaterialName(String name) {
        this.name = name;
    }

    public interface ActionListener {
        void onItemClick(StorageData data);

        void onAddClick(StorageData data, ImageView imageView);

        void onBindData(StorageData data);

        void onDirClick(StorageData data);

    }


    /**
     * Reads the outer dataList directly, so its count and items always match the latest bindData.
     */
    class FeedAdapter extends RecyclerView.Adapter<FeedCardHolder> {

        @Override
        public FeedCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FeedCardHolder feedCardHolder = new FeedCardHolder(parent);
            return feedCardHolder;
        }

        @Override
        public void onBindViewHolder(final FeedCardHolder holder, int position) {
            holder.bindActionListener(new FeedCardHolder.ActionListener() {
                @Override
                public void onItemClick(StorageData data) {
                    if (actionListener != null) {
                        actionListener.onItemClick(data);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_id", id);
                    params.put("material_page", page);
                    params.put("material_name", name);
                    params.put("material_link", data.scheme);
                    // With page "home", id "12" and labelId "7" this becomes
                    // "sell_type=home|sell_label=12|post_id=7"; an empty labelId leaves the suffix
                    // off.
                    params.put("params", String.format("sell_type=%s|sell_label=%s", page, id));
                    if(!TextUtils.isEmpty(labelId)){
                        params.put("params" ,params.get("params")+"|post_id="+labelId);
                    }
                    // Read at click time, so the order is the item's current place, not its
                    // position at bind time.
                    params.put("material_order", String.valueOf(holder.getAdapterPosition()));
                    params.put("material_position", "post_product_zone");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }

                @Override
                public void onAddClick(StorageData data, ImageView imageView) {
                    if (actionListener != null) {
                        actionListener.onAddClick(data, imageView);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_id", id);
                    params.put("material_page", page);
                    params.put("material_name", name);
                    params.put("material_link", data.scheme);
                    params.put("params", String.format("sell_type=%s|sell_label=%s", page, id));
                    if(!TextUtils.isEmpty(labelId)){
                        // The cart click appends the label as label_id, whereas item clicks and
                        // view events use post_id.
                        params.put("params" ,params.get("params")+"|label_id="+labelId);
                    }
                    params.put("material_order", String.valueOf(holder.getAdapterPosition()));
                    // material_position tells click kinds apart: post_product_zone for the card,
                    // shopcart for the cart button.
                    params.put("material_position", "shopcart");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }

                @Override
                public void onBindData(StorageData data2Bind) {
                    if (actionListener != null) {
                        actionListener.onBindData(data2Bind);
                    }
                }


            }).bindData(getItem(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public StorageData getItem(int position) {
            return dataList.get(position);
        }
    }

    private ActionListener actionListener;
    public FeedMultiCardView bindActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    private Runnable runnableForSA;
    public void onViewAttachedToWindow() {
        // Runs after DELAY_VIEW_EVENT/2, that is 2000/2 = 1000 ms, and reads dataList at that
        // time. The handle is kept so detaching can cancel it.
        postDelayed(runnableForSA = new Runnable() {
            @Override
            public void run() {
                if (!dataList.isEmpty()) {
                    Map<String, String> params = null;
                    StorageData itemD = null;
                    for (int i = 0; i < dataList.size(); i++) {
                        itemD = dataList.get(i);
                        params = new HashMap<>();
                        params.put("material_id", id);
                        params.put("material_page", page);
                        params.put("material_name", name);
                        params.put("material_link", itemD.scheme);
                        params.put("params", String.format("sell_type=%s|sell_label=%s", page, id));
                        if(!TextUtils.isEmpty(labelId)){
                            params.put("params" ,params.get("params")+"|post_id="+labelId);
                        }
                        // Order is the list index; view events carry no material_position, unlike
                        // clicks.
                        params.put("material_order", String.valueOf(i));
                        AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                    }
                }
            }
        }, SAConstant.DELAY_VIEW_EVENT/2);
    }
    public void onViewDetachedFromWindow() {
        // Cancelling keeps a strip that leaves the window within the delay from being counted as
        // viewed.
        if(runnableForSA !=null){
            removeCallbacks(runnableForSA);
            runnableForSA = null;
        }
    }
}
