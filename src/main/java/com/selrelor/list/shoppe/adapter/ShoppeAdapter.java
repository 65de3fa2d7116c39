/*
 * Backs the shop page's RecyclerView: a list of mixed sections (header, notice, banner, nav,
 * recommend area, choiceness, shop items, split lines, prompt) plus an optional footer row. Each
 * view type is handled by a delegate registered in AdapterDelegatesManager, and each delegate gets
 * this adapter as its controller so it can read the shared data list, live-id list and header
 * background and ask for refreshes. The footer is not stored in dataList; it is added by
 * getItemCount and maps to a null item. A cached index of the first navigation-bar entry marks
 * where clearPage starts removing rows.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.adapterdelegate.AdapterDelegatesManager;
import com.selrelor.list.adapterdelegate.FooterViewAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.PromptViewAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.RecommendAreaAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.ShoppeBannerAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.ShoppeChoiceNessAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.ShoppeHeaderAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.ShoppeItemAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.ShoppeNavAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.ShoppeNoticeAdapterDelegate;
import com.selrelor.list.shoppe.adapter.adapterdelegate.SplitLineAdapterDelegate;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.PromptViewEntity;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.viewholder.RecommendAreaViewHolder;
import com.selrelor.list.shoppe.viewholder.ShoppeBannerViewHolder;
import com.selrelor.list.shoppe.viewholder.ShoppeChoiceNessViewHolder;
import com.selrelor.list.shoppe.viewholder.ShoppeHeaderViewHolder;
import com.selrelor.list.shoppe.viewholder.ShoppeItemHolder;
import com.selrelor.list.shoppe.viewholder.ShoppeNavViewHolder;
import com.selrelor.list.shoppe.viewholder.ShoppeNoticeViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ShoppeAdapter extends RecyclerView.Adapter implements ShoppeAdapterDelegateController {
    /**
     * These keys link each delegate to getItemViewType results, so each value must be registered
     * at most once.
     */
    private final static int ITEM_TYPE_HEADER = 0;
    private final static int ITEM_TYPE_NORMAL = 1;
    private final static int ITEM_TYPE_FOOTER = 2;
    private final static int ITEM_TYPE_PROMPT_VIEW = 3;
    private final static int ITEM_TYPE_SPLIT_LINE = 4;
    public final static int ITEM_TYPE_RECOMMEND = 5;
    public final static int ITEM_TYPE_NOTICE = 6;
    public final static int ITEM_TYPE_BANNER = 7;
    public final static int ITEM_TYPE_NAV = 8;
    public final static int ITEM_TYPE_CHOICENESS = 9;
    /**
     * Holds only the real rows; the footer row comes after them and is never stored here.
     */
    private List<DataEntity> dataList = new ArrayList<>();
    /**
     * Kept as the same list object for the adapter's lifetime, because setLiveIdList copies into
     * it rather than replacing it.
     */
    private List<ShoppeItem.Shoppe> liveIdList = new ArrayList<>();
    private AdapterDelegatesManager<DataEntity> delegatesManager;
    private FooterViewAdapterDelegate footerViewAdapterDelegate;
    /**
     * Decides whether getItemCount adds one footer row and whether getItem treats the last
     * position as that footer.
     */
    private boolean isShowFooterView = true;
    private String headerBackground;
    private Context context;
    /**
     * -1 means the navigation-bar index has not been found yet, either because it was never
     * computed or because no such entry exists.
     */
    private int navTopPosition = -1;

    public ShoppeAdapter(Context context) {
        this.context = context;
        // The manager is created before the delegates, since each delegate is registered with it
        // under its view type.
        delegatesManager = new AdapterDelegatesManager<>(context);

        RecommendAreaAdapterDelegate recommendAreaAdapterDelegate = new RecommendAreaAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_RECOMMEND, recommendAreaAdapterDelegate);

        ShoppeItemAdapterDelegate shoppeItemAdapterDelegate = new ShoppeItemAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_NORMAL, shoppeItemAdapterDelegate);

        SplitLineAdapterDelegate splitLineAdapterDelegate = new SplitLineAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_SPLIT_LINE, splitLineAdapterDelegate);

        PromptViewAdapterDelegate promptViewAdapterDelegate = new PromptViewAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_PROMPT_VIEW, promptViewAdapterDelegate);

        ShoppeHeaderAdapterDelegate shoppeHeaderAdapterDelegate = new ShoppeHeaderAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_HEADER, shoppeHeaderAdapterDelegate);

        ShoppeNoticeAdapterDelegate shoppeNoticeAdapterDelegate = new ShoppeNoticeAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_NOTICE, shoppeNoticeAdapterDelegate);

        ShoppeBannerAdapterDelegate shoppeBannerAdapterDelegate = new ShoppeBannerAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_BANNER, shoppeBannerAdapterDelegate);

        ShoppeNavAdapterDelegate shoppeNavAdapterDelegate = new ShoppeNavAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_NAV, shoppeNavAdapterDelegate);

        ShoppeChoiceNessAdapterDelegate shoppeChoiceNessAdapterDelegate = new ShoppeChoiceNessAdapterDelegate(this);
        delegatesManager.addAdapterDelegate(ITEM_TYPE_CHOICENESS, shoppeChoiceNessAdapterDelegate);

        // The footer is registered last and through the same helper that later re-adds it after a
        // removal.
        addFooterViewAdapter();
    }

    /**
     * Re-creates and registers the footer delegate only after removeFooterViewAdapter has
     * unregistered it; otherwise it only turns the footer back on.
     */
    private void addFooterViewAdapter() {
        isShowFooterView = true;
        if (!delegatesManager.isExist(ITEM_TYPE_FOOTER)) {
            // Keeps the earlier footer's has-more flag across a remove and re-add; the first call
            // finds no footer yet and defaults to true.
            boolean isHasMore = footerViewAdapterDelegate == null || footerViewAdapterDelegate.isHasMore();
            footerViewAdapterDelegate = new FooterViewAdapterDelegate<>(this);
            footerViewAdapterDelegate.setHasMore(isHasMore);
            footerViewAdapterDelegate.setLoadEndTextResId(R.string.ls_txt_no_more_1);
            delegatesManager.addAdapterDelegate(ITEM_TYPE_FOOTER, footerViewAdapterDelegate);
        }
    }

    /**
     * A null list is ignored, while an empty list clears all rows and leaves only the footer.
     */
    public void setData(List<? extends DataEntity> dataList) {
        if (dataList != null) {
            // The old navigation-bar index belongs to the old rows, so it is reset before they are
            // replaced.
            navTopPosition = -1;
            this.dataList.clear();
            addFooterViewAdapter();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows and brings the footer back; a null or empty list changes nothing and does not
     * redraw.
     */
    public void addData(List<? extends DataEntity> dataList) {
        if (dataList != null && dataList.size() != 0) {
            addFooterViewAdapter();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces every row with one prompt entity and hides the footer, so getItemCount becomes 1.
     */
    public void showNoCategoryPromptView() {
        navTopPosition = -1;
        dataList.clear();
        dataList.add(new PromptViewEntity());
        removeFooterViewAdapter();
        notifyDataSetChanged();
    }

    /**
     * Hiding the footer and unregistering its delegate go together, so the last data row is no
     * longer read as the footer.
     */
    public void removeFooterViewAdapter() {
        isShowFooterView = false;
        delegatesManager.removeAdapterDelegate(ITEM_TYPE_FOOTER);
    }

    @Override
    public List<DataEntity> getDataList() {
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return delegatesManager.onCreateViewHolder(viewGroup, viewType);
    }

    /**
     * 用于处理关注按钮状态，减少Item刷新范围
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, even if RecyclerView merged several.
            Object payload = payloads.get(0);
            if (payload instanceof Boolean) {
                boolean isFollow = (boolean) payload;
                if (holder instanceof ShoppeItemHolder) {
                    ShoppeItemHolder shoppeItemHolder = (ShoppeItemHolder) holder;
                    shoppeItemHolder.setFollow(isFollow);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // For the footer position getItem returns null, so the manager binds the footer with a
        // null item.
        delegatesManager.onBindViewHolder(viewHolder, getItem(i), i);
    }

    /**
     * 计算当前顶部组件位置
     */
    public int getNavTopPosition(){
        if(navTopPosition == -1 && dataList != null && dataList.size() > 0){
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                DataEntity dataEntity = dataList.get(i);
                if(TextUtils.equals(dataEntity.type, "set_navigation_bar")){
                    navTopPosition = i;
                    break;
                }
            }
        }
        return navTopPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position passes a null item, and the manager must map that to
        // ITEM_TYPE_FOOTER.
        DataEntity item = getItem(position);
        return delegatesManager.getItemViewType(item, position);
    }

    /**
     * 当前Adapter刷新
     */
    @Override
    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter(int position) {
        notifyItemChanged(position);
    }

    /**
     * 直播识别列表
     */
    @Override
    public List<ShoppeItem.Shoppe> getLiveIdList() {
        return liveIdList;
    }

    /**
     * Copies the entries, so a list handed out earlier by getLiveIdList sees the new content; a
     * null argument throws from addAll.
     */
    public void setLiveIdList(List<ShoppeItem.Shoppe> liveIdList) {
        this.liveIdList.clear();
        this.liveIdList.addAll(liveIdList);
    }

    private DataEntity getItem(int pos) {
        // With 5 rows and the footer shown, getItemCount is 6, so position 5 returns null and
        // positions 0 to 4 come from dataList.
        return isShowFooterView && pos == getItemCount() - 1 ? null : dataList.get(pos);
    }

    /**
     * Works even while the footer is hidden, because the old delegate is kept and its flag is
     * carried over when the footer is re-added.
     */
    public void setHasMore(boolean hasMore) {
        footerViewAdapterDelegate.setHasMore(hasMore);
    }

    @Override
    public int getItemCount() {
        // The count is dataList size plus one while the footer is shown.
        int count = dataList.size();
        if (isShowFooterView) {
            count++;
        }
        return count;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setHeaderBackground(String headerBackground) {
        this.headerBackground = headerBackground;
    }

    @Override
    public String getHeaderBackground() {
        return headerBackground;
    }

    /**
     * 清除底部切页组件之后的组件
     */
    public void clearPage() {
        if (dataList != null && dataList.size() > 0) {
            int top = getNavTopPosition();
            if (top == -1) return;
            if (top == dataList.size() - 1) return;
            // With 10 rows and the nav entry at index 3, removeSize is 10 - 1 - 3 = 6, so indexes
            // 4 through 9 are removed.
            int removeSize = dataList.size() - 1 - top;
            for (int i = 0; i < removeSize; i++) {
                // The same index is removed each time, because each removal shifts the following
                // rows down into it.
                dataList.remove(top + 1);
            }
            // Reports one ranged removal starting at top + 1, matching the rows taken out, instead
            // of a full refresh.
            notifyItemRangeRemoved(top + 1, removeSize);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwards attach events only to the listed holder types; other holders get no call.
        if (holder instanceof ShoppeItemHolder) {
            ((ShoppeItemHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof RecommendAreaViewHolder) {
            ((RecommendAreaViewHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof ShoppeNoticeViewHolder) {
            ((ShoppeNoticeViewHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof ShoppeHeaderViewHolder) {
            ((ShoppeHeaderViewHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof ShoppeBannerViewHolder) {
            ((ShoppeBannerViewHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof ShoppeNavViewHolder) {
            ((ShoppeNavViewHolder) holder).onViewAttachedToWindow();
        } else if (holder instanceof ShoppeChoiceNessViewHolder) {
            ((ShoppeChoiceNessViewHolder) holder).onViewAttachedToWindow();
        }
        //其他类型ViewHolder,略
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ShoppeItemHolder) {
            ((ShoppeItemHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof RecommendAreaViewHolder) {
            ((RecommendAreaViewHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof ShoppeNoticeViewHolder) {
            ((ShoppeNoticeViewHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof ShoppeHeaderViewHolder) {
            ((ShoppeHeaderViewHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof ShoppeBannerViewHolder) {
            ((ShoppeBannerViewHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof ShoppeNavViewHolder) {
            ((ShoppeNavViewHolder) holder).onViewDetachedFromWindow();
        } else if (holder instanceof ShoppeChoiceNessViewHolder) {
            ((ShoppeChoiceNessViewHolder) holder).onViewDetachedFromWindow();
        }
        //其他类型ViewHolder,略
    }

    /**
     * 移除橱窗列表
     */
    private void removeShoppeList() {
        if (dataList != null) {
            // The iterator's own remove lets ShoppeItem rows be deleted during the walk without a
            // ConcurrentModificationException.
            ListIterator<DataEntity> dataEntityListIterator = dataList.listIterator();
            while (dataEntityListIterator.hasNext()) {
                DataEntity next = dataEntityListIterator.next();
                if (next instanceof ShoppeItem) {
                    dataEntityListIterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 更新橱窗列表
     */
    public void updateShoppeListData(List<DataEntity> dataEntities) {
        // Old shop items are removed first and the new entries are appended at the end, after the
        // remaining sections.
        removeShoppeList();
        addData(dataEntities);
    }

}
