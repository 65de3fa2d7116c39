/*
 * Lays out a list of ModelInfo rows followed by one footer, leaving view type, creation and
 * binding to an AdapterDelegatesManager. The constructor registers one delegate per view type and
 * gives each this adapter, so delegates can read the model list and map and ask for refreshes
 * through SpecialAdapterDelegateController. Positions 0 to size minus one map straight to
 * modelInfos, and the last position passes a null item to the manager. The location window, sort
 * and footer delegates are kept so their positions, holders and paging state can be exposed, and
 * attach and detach events are forwarded to holders by type.
 */
package com.selrelor.list.active.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.adapter.adapterdelegate.GoodsShelfAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.HotWindowAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.LiveCardAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.LocationWindowAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.ShelvesTitleAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.SingleShelfAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.SortViewAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.TabHotAdapterDelegate;
import com.selrelor.list.active.adapter.adapterdelegate.TabShelfAdapterDelegate;
import com.selrelor.list.active.listener.ISpecialLogic;
import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.viewholder.HotWindowHolder;
import com.selrelor.list.active.viewholder.LiveCardHolder;
import com.selrelor.list.active.viewholder.SpecialSortViewHolder;
import com.selrelor.list.adapterdelegate.AdapterDelegatesManager;
import com.selrelor.list.adapterdelegate.FooterViewAdapterDelegate;
import com.selrelor.list.base.ListHolder;
import com.selrelor.list.viewholder.DoubleItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SpecialAdapterDelegateController {
    /**
     * These are the keys the delegates are registered under; each delegate has its own value.
     */
    private static final int ITEM_TYPE_HOT_AREA = 1;
    private static final int ITEM_TYPE_LIVE = 2;
    private static final int ITEM_TYPE_SHELVES_TITLE = 3;
    public static final int ITEM_TYPE_DOUBLE_SHELF = 4;
    private static final int ITEM_TYPE_FOOTER = 5;
    private static final int ITEM_TYPE_SORT = 6;
    private static final int ITEM_TYPE_SINGLE_SHELF = 7;
    private static final int ITEM_TYPE_TAB_HOT = 8;
    private static final int ITEM_TYPE_TAB_SHELF = 9;
    private static final int ITEM_TYPE_LOCATION_WINDOW = 10;

    /**
     * Stays the same list instance. setData clears and refills it, so the reference returned by
     * getModelInfos keeps tracking the current rows.
     */
    private List<ModelInfo> modelInfos = new ArrayList<>();

    private String statisticsModelType;

    /**
     * Replaced by reference in setData, and only when a non-null map is passed.
     */
    private HashMap<String, ModelInfo> modelInfoMap = new HashMap<>();

    private Context context;
    private SpecialAdapterController controller;

    private AdapterDelegatesManager<ModelInfo> delegatesManager;

    private LocationWindowAdapterDelegate locationWindowAdapterDelegate;
    private SortViewAdapterDelegate sortViewAdapterDelegate;
    private FooterViewAdapterDelegate footerViewAdapterDelegate;

    private LocationWindowConfig locationWindowConfig;

    public SpecialListAdapter(SpecialAdapterController controller) {
        this.controller = controller;
        // The context is read only once, here, so the controller must already have one.
        this.context = controller.getContext();
        delegatesManager = new AdapterDelegatesManager<>(context);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_HOT_AREA, new HotWindowAdapterDelegate(this));
        delegatesManager.addAdapterDelegate(ITEM_TYPE_LIVE, new LiveCardAdapterDelegate(this));
        delegatesManager.addAdapterDelegate(ITEM_TYPE_SHELVES_TITLE, new ShelvesTitleAdapterDelegate(this));
        delegatesManager.addAdapterDelegate(ITEM_TYPE_DOUBLE_SHELF, new GoodsShelfAdapterDelegate(this));

        delegatesManager.addAdapterDelegate(ITEM_TYPE_SINGLE_SHELF, new SingleShelfAdapterDelegate(this));
        delegatesManager.addAdapterDelegate(ITEM_TYPE_TAB_HOT, new TabHotAdapterDelegate(this));
        delegatesManager.addAdapterDelegate(ITEM_TYPE_TAB_SHELF, new TabShelfAdapterDelegate(this));

        locationWindowAdapterDelegate = new LocationWindowAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_LOCATION_WINDOW, locationWindowAdapterDelegate);

        sortViewAdapterDelegate = new SortViewAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_SORT, sortViewAdapterDelegate);

        footerViewAdapterDelegate = new FooterViewAdapterDelegate<>(this);
        // Sets the default end text; setFooterViewTextId can swap it later.
        footerViewAdapterDelegate.setLoadEndTextResId(R.string.ls_txt_load_end);
        // When the hosting context implements ISpecialLogic and gives a non-empty shelf title
        // color, the footer text takes that color; otherwise no color is set here.
        if (context instanceof ISpecialLogic) {
            ISpecialLogic ls = (ISpecialLogic) context;
            if (!TextUtils.isEmpty(ls.getShelfTitleColor())){
                footerViewAdapterDelegate.setFooterViewTextColor(ls.getShelfTitleColor());
            }
        }
        delegatesManager.addAdapterDelegate(ITEM_TYPE_FOOTER, footerViewAdapterDelegate);
    }

    public int[] getLocationWindowLocation() {
        // Returns whatever the location window delegate recorded; this class stores no position of
        // its own.
        return locationWindowAdapterDelegate.getLocationWindowLocation();
    }

    public int getLocationWindowPosition() {
        return locationWindowAdapterDelegate.getLocationWindowPosition();
    }

    public SpecialSortViewHolder getSpecialSortViewHolder() {
        return sortViewAdapterDelegate.getSpecialSortViewHolder();
    }

    public int getSortViewHolderPosition() {
        return sortViewAdapterDelegate.getSortViewHolderPosition();
    }

    public int[] getSortLayoutLocation() {
        // Stays {0, 0} while the sort delegate has no holder.
        int[] pos = {0, 0};
        if (getSpecialSortViewHolder() != null) {
            pos = getSpecialSortViewHolder().getSortLayoutLocation();
        }
        return pos;
    }

    public SortViewAdapterDelegate getSortViewAdapterDelegate() {
        return sortViewAdapterDelegate;
    }

    @Override
    public List<ModelInfo> getModelInfos() {
        return modelInfos;
    }

    public void setData(List<ModelInfo> list, HashMap<String, ModelInfo> modelInfoMap) {
        // A null list ignores the whole call, map included, and a non-null list with a null map
        // keeps the old map. The copy then triggers a full refresh.
        if (list != null) {
            if (modelInfoMap != null) {
                this.modelInfoMap = modelInfoMap;
            }
            modelInfos.clear();
            modelInfos.addAll(list);
            refreshAdapter();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return delegatesManager.onCreateViewHolder(viewGroup, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // At the footer position getItem returns null, so the manager receives a null item there.
        delegatesManager.onBindViewHolder(viewHolder, getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getItem(position), position);
    }

    /**
     * With four models the count is 5: positions 0 to 3 return models and position 4, the footer,
     * returns null. There is no header, so no offset is needed.
     */
    private ModelInfo getItem(int position) {
        if (modelInfos != null) {
            int size = modelInfos.size();
            if (position < size) {
                return modelInfos.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        //数据+尾部
        int size = modelInfos == null ? 0 : modelInfos.size();
        // Always one more than the number of models, so an empty list still shows the footer.
        return size + 1;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public HashMap<String, ModelInfo> getModelInfoMap() {
        return modelInfoMap;
    }

    @Override
    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void refreshItemChanged(int position) {
        // Positions equal modelInfos indexes, since nothing comes before the models.
        notifyItemChanged(position);
    }

    @Override
    public void refreshItemRemoved(int position) {
        // Only notifies the adapter. The entry must already be gone from the list returned by
        // getModelInfos, so that getItemCount matches the removal.
        notifyItemRemoved(position);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Paging state lives in the footer delegate, not in this adapter.
        footerViewAdapterDelegate.setHasMore(hasMore);
    }

    @Override
    public void setStatisticsModelType(String statisticsModelType) {
        this.statisticsModelType = statisticsModelType;
    }

    @Override
    public String getStatisticsModelType() {
        return statisticsModelType;
    }

    @Override
    public String getNeedLogin() {
        return controller.getNeedLogin();
    }

    @Override
    public String getLabel() {
        return controller.getLabel();
    }

    @Override
    public String getActivityId() {
        return controller.getActivityId();
    }

    @Override
    public void setFooterViewTextId(int resId) {
        footerViewAdapterDelegate.setLoadEndTextResId(resId);
    }

    @Override
    public Handler getNotifyHandler() {
        // Fetched from the controller on every call, not cached.
        return controller.getNotifyHandler();
    }

    @Override
    public LocationWindowConfig getLocationWindowConfig() {
        return locationWindowConfig;
    }

    public void setLocationWindowConfig(LocationWindowConfig locationWindowConfig) {
        // No refresh is triggered; rows see the new config when they next bind.
        this.locationWindowConfig = locationWindowConfig;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The base hook runs first. The checks then run in the order shown, and only the first
        // matching holder type gets its attach call.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof DoubleItemViewHolder) {
            ((DoubleItemViewHolder) holder).onViewAttachedToWindowForActivity();
        } else if (holder instanceof HotWindowHolder) {
            ((HotWindowHolder) holder).onViewAttachedToWindowForActivity();
        } else if (holder instanceof LiveCardHolder) {
            ((LiveCardHolder) holder).onViewAttachedToWindowForActivity();
        } else if (holder instanceof ListHolder) {
            ((ListHolder) holder).onViewAttachedToWindowForActive();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Mirrors the attach dispatch, with the same order and types.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof DoubleItemViewHolder) {
            ((DoubleItemViewHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof HotWindowHolder) {
            ((HotWindowHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof LiveCardHolder) {
            ((LiveCardHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof ListHolder) {
            ((ListHolder) holder).onViewDetachedFromWindow();
        }
    }
}
