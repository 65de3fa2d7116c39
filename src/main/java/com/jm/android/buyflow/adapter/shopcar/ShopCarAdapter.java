/*
 * Flattens the shopping cart into one RecyclerView list of mixed rows: an optional header, then
 * each group, suit and cart item, the group delivery notes, and either an empty-state row or the
 * recommendation titles and products. Each row's view type is its bean's getItemType. rebuildItems
 * recomputes items, the positions of promo and price-drop items, and the recommendation ranges.
 * Every data setter calls rebuildItems and then notifyDataSetChanged, so positions are only valid
 * until the next rebuild. The adapter also supplies the floating section header through
 * FloatingHeaderHelper.GroupCallback and keeps edit mode in step with the shared CartDataManager.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.bean.shopcar.HeaderBean;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.bean.shopcar.RecommendTitleObj;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.fragment.shopcar.ShopCartFragment;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflow.views.shopcar.ShopCartView;
import com.jm.android.buyflowbiz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarAdapter extends RecyclerView.Adapter<BaseShopCarHolder> implements FloatingHeaderHelper.GroupCallback<ShopCarBaseBean> {
    private final Context context;
    private final ShopCartView view;
    private final CartDataManager selectionManager;
    private final int viewTypeOffset = 1000;
    private ShowShopCarData cartData;
    //推荐的两个模块的范围
    private Pair<Integer,Integer>[] recommendRanges;

    String recommendModule = "v2";

    private List<ShopCarBaseBean> items = new ArrayList<ShopCarBaseBean>();

    private boolean editMode = false;

    //头部部分
    private HeaderBean header = new HeaderBean();

    /**
     * updateCartData sets these to true on each cart update. setRecommendData sets
     * recommendTitleDirty.
     */
    boolean groupDirty = true;
    boolean cartDirty = true;
    boolean priceDirty = true;
    boolean promoDirty = true; // 买赠标记
    boolean recommendDirty = true;
    boolean recommendTitleDirty = true;
    //是否取回推荐数据 默认是已取回的
    boolean recommendLoaded = true;

    //买赠的位置
    private List<Integer> promoPositions = new ArrayList<>();

    //是否开启的推荐模块化
    private boolean recommendEnabled;
    /**
     * 降价商品的位置
     */
    private List<Integer> reducePositions = new ArrayList<>();
    // 总高度
    private int totalHeight = 0;
    /**
     * 存储商品holder的集合用以更新选择状态
     */
    private Map<Integer, CartGoodsHolder> holderMap = new HashMap<>();
    private RecommendProductData recommendData;
    private long lastClickTime;
    /** Exposure flags of the exchange and add-on entries, cleared by their first report. */
    public boolean needReExchangeStatistics = true;
    public boolean needGoExchangeStatistics = true;
    public boolean needCouDanStatistics = true;

    /**
     * view must be assigned before updateCartData runs, because that call uses getCartView.
     * Notification is skipped here because the adapter cannot have observers yet.
     */
    public ShopCarAdapter(ShopCartFragment view, ShowShopCarData cartData) {
        this.view = view;
        this.context = view.getContext();
        this.selectionManager = CartDataManager.getInstance();
        updateCartData(cartData, false);
    }

    /**
     * Always starts from empty lists. A null cartData leaves the adapter with zero rows. Each
     * promo or price-drop position is taken as items.size() - 1 right after its item is added, so
     * it matches the adapter position.
     */
    private void rebuildItems() {
        items.clear();
        promoPositions.clear();
        reducePositions.clear();
        if (cartData == null) {
            return;
        }
        List<String> promos_keys = null;
        List<String> reduces_keys = null;
        if (cartData.getCartBean() != null) {
            ShowShopCarData.DataBean.PrivilegeNotice promos = cartData.getCartBean().privilege_notice;
            if (promos != null) {
                promos_keys = promos.item_keys;
            }
            //商品打折的key集合
            ShowShopCarData.DataBean.ReducePrice reduces = cartData.getCartBean().cart_popups;
            if (reduces != null) {
                reduces_keys = reduces.item_keys;
            }
        }
        boolean hasHeader = header.hasHeader();
        if (hasHeader) {
            items.add(header);
        }

        if (cartData.hasGroup()) {
            for (GroupsBean group : cartData.getGroupBeans()) {
                // Groups with no suits, and suits with no items, add no rows at all. A suit gets
                // its own header row only when type == 1.
                if (group.suits == null || group.suits.isEmpty()) {
                    continue;
                }
                group.initGoodsSelectStatus(context);
                items.add(group);
                for (int i1 = 0; i1 < group.suits.size(); i1++) {
                    SuitsBean suit = group.suits.get(i1);
                    if (suit.items == null || suit.items.isEmpty()) {
                        continue;
                    }
                    if (suit.type == 1) {
                        items.add(suit);
                    }
                    for (int i = 0; i < suit.items.size(); i++) {
                        CartItemsBean item = suit.items.get(i);
                        items.add(item);
                        int index = items.size() - 1;
                        if (promos_keys != null && promos_keys.contains(item.item_key)) {
                            promoPositions.add(index);
                        }
                        if (reduces_keys != null && reduces_keys.contains(item.item_key)) {
                            reducePositions.add(index);
                        }
                    }
                }
                // A delivery row is added only when the group is not "sale_out" and fee_status is
                // neither empty nor "none".
                if (group.delivery_info != null && !"sale_out".equals(group.type) && !TextUtils.isEmpty(group.delivery_info.fee_status) && !"none".equals(group.delivery_info.fee_status)) {
                    items.add(group.delivery_info);
                }
            }
        } else {
            //没有数据
            items.add(new ShopCarBaseBean() {
                @Override
                public int getItemType() {
                    return 9;
                }
            });
        }
        //推荐模块部分
        recommendEnabled = cartData.isRecommendEnable() && recommendData != null && !recommendData.isProductEmpty();
        //todo 需要容纳几个推荐
        recommendRanges=new Pair[2];
        if (recommendEnabled) {
            ShowShopCarData.DataBean.RecommendParams recommendParams = cartData.getRecommendParams();
            //取推荐的新样式
            if (recommendParams != null && recommendParams.fields_show == 1) {
                //因为推荐的数据可能不全，需要挨个判断
                for (int i = 0; i < recommendData.size() && i < 2; i++) {
                    //取出来的是头部
                    RecommendProductObj temp = recommendData.recommendProducts.get(i);
                    List<RecommendProductObj.RecommendProduct> tempProduct = recommendData.getRecommendProducts(temp.module);
                    if (tempProduct != null && tempProduct.size() > 0) {
                        RecommendTitleObj titleObj = new RecommendTitleObj().initData(temp);
                        items.add(titleObj);
                        recommendRanges[i] = Pair.create(items.size(), items.size() + ((tempProduct==null)? 0 :(tempProduct.size()-1)));
                        //items包含数量
                        items.addAll(tempProduct);
                        if (tempProduct != null) {
                            for (int j = 0; j < tempProduct.size(); j++) {
                                tempProduct.get(j).parent = titleObj;
                            }
                        }
                    }
                }
            } else {
                //老样式
                recommendModule = recommendData.checkModule(recommendModule);
                items.add(new RecommendTitleObj().initData(recommendData));
                List<RecommendProductObj.RecommendProduct> recommends = recommendData.getRecommendProducts(recommendModule);
                recommendRanges[0] = Pair.create(items.size(), items.size() + ((recommends==null)? 0 :(recommends.size()-1)));
                if (recommends != null) {
                    items.addAll(recommends);
                }
            }
        }
    }

    //是否展示改版后
    public boolean isRecommendFieldsShow() {
        ShowShopCarData.DataBean.RecommendParams recommendParams = cartData.getRecommendParams();
        boolean isFieldsShow = recommendParams != null && recommendParams.fields_show == 1;
        return isFieldsShow;
    }

    //获取两个推荐章节位置
    public Pair<Integer,Integer>[] getRecommendRanges(){
        return recommendRanges;
    }

    /**
     * Returns 1 for a recommended product row and 2 for any other row.
     */
    public int getProductRowType(int position) {
        ShopCarBaseBean groupsBean = items.get(position);
        return groupsBean instanceof RecommendProductObj.RecommendProduct ? 1 : 2;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public List<Integer> getPromoPositions() {
        return promoPositions;
    }

    public List<Integer> getReducePositions() {
        return reducePositions;
    }

    /**
     * 刷新可见范围（前后各多一个）内商品item的选中框
     */
    public void refreshHoldersInRange(int firstVisiblePosition, int lastVisiblePosition) {
        int count = getItemCount();
        int last = lastVisiblePosition < count - 1 ? lastVisiblePosition + 1 : count - 1;
        int first = firstVisiblePosition > 0 ? firstVisiblePosition - 1 : 0;
        for (int i = first; i <= last; i++) {
            if (holderMap.containsKey(i)) {
                CartGoodsHolder holder = holderMap.get(i);
                holder.toggleGoodsSelection();
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseShopCarHolder itemViewHolder, int i) {
        bindItemHolder(itemViewHolder, i);
    }

    @Override
    public BaseShopCarHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createItemHolder(viewGroup, type);
    }

    /**
     * Allows one action per 1000 ms. The timestamp moves only on an accepted click, so a click at
     * t+400 is refused with a toast and one at t+1000 passes.
     */
    public final boolean tryAcquireClick() {
        boolean canClick = lastClickTime <= 0 || (System.currentTimeMillis() - lastClickTime) >= 1000;
        if (canClick) {
            lastClickTime = System.currentTimeMillis();
        } else {
            if (view != null) {
                view.showSubmittingToast();
            }
        }
        return canClick;
    }

    public void setRecommendData(RecommendProductData recommendData) {
        recommendTitleDirty = true;
        recommendLoaded = true;
        this.recommendData = recommendData;
        rebuildItems();
        notifyDataSetChanged();
    }

    public void updateAd(EtAdPosition adPosition) {
        header.parseAd(cartData, adPosition);
        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * The header re-parses the notice from the current cartData.
     */
    public void refreshNotice() {
        header.parseNotice(cartData);
        // The notice can change whether a header row exists, so every position may shift.
        rebuildItems();
        notifyDataSetChanged();
    }

    public void setCartData(ShowShopCarData cartData) {
        updateCartData(cartData, true);
    }

    /**
     * Resets the exposure flags, so a new cart reports its entry exposures again. The summary is
     * refreshed only when there is data.
     */
    private void updateCartData(ShowShopCarData cartData, boolean needNotify) {
        this.items.clear();
        cartDirty = groupDirty = priceDirty = promoDirty = recommendDirty = true;
        needReExchangeStatistics = needGoExchangeStatistics = needCouDanStatistics = true;
        this.cartData = cartData;
        header.parseNotice(cartData);
        if (this.cartData != null) {
            rebuildItems();
            getCartView().refreshSummary();
        }
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolderFactory chooses the holder class from the view type.
     */
    public BaseShopCarHolder createItemHolder(ViewGroup container, int type) {
        return ViewHolderFactory.createViewHolder(context, this, type);
    }

    public void bindItemHolder(BaseShopCarHolder holder, int position) {
        switch (getItemViewType(position)) {
            // Type 8 sets the recommendation style and then falls through to the shared bind on
            // purpose. Types outside 1..9 are left unbound.
            case 8:
                ((RecommendProductHolder) holder).setNewUI(isRecommendFieldsShow());
                // 继续绑定数据
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                holder.bind(position, items.get(position));
                break;
            //空数据
            case 9:
                holder.bind(position, cartData);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    public ShowShopCarData getCartData() {
        return cartData;
    }

    /**
     * Builds the floating header view. Type 2 uses a recommendation title holder, and every other
     * type uses a group holder with statistics turned off. The holder is stored in the view's tag
     * so bindGroupView can reach it.
     */
    @Override
    public View createGroupView(int groupType) {
        BaseShopCarHolder holder;
        switch (groupType) {
            case 2:
                holder = new RecommendTitleHolder(context, this);
                break;
            default:
                holder = new GroupHolder(context, this);
                ((GroupHolder) holder).setStatisticsEnabled(false);
                break;
        }
        View view = holder.itemView;
        view.findViewById(R.id.divider_ll).setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public boolean isGroupHead(View view) {
        return view != null && (view.getId() == R.id.group_title_layout || view.getId() == R.id.recommend_title_layout);
    }

    @Override
    public int getGroupType(ShopCarBaseBean itemData) {
        return itemData instanceof RecommendTitleObj ? 2 : 1;
    }

    /**
     * Rebinds the floating header with position -1. It returns true only when a GroupsBean differs
     * from the one the header last showed. Recommendation titles always return false.
     */
    @Override
    public boolean bindGroupView(View view, ShopCarBaseBean itemData) {
        boolean repeat = false;
        if (itemData != null && view.getTag() != null) {
            if (itemData instanceof GroupsBean) {
                repeat = ((BaseShopCarHolder) view.getTag()).dataItem != itemData;
            }
            ((BaseShopCarHolder) view.getTag()).bind(-1, itemData);
        }
        return repeat;
    }

    /**
     * Entering edit mode clears the normal selection of every group. Leaving it drops the shared
     * edit-selection keys and refreshes the summary. Both paths then update the select-all state
     * and rebind every row. cartData must be non-null.
     */
    public void setEditMode(boolean editModel) {
        this.editMode = editModel;
        if (cartData.getGroupBeans() != null) {
            if (this.editMode) {
                for (GroupsBean group : cartData.getGroupBeans()) {
                    group.selectAll(false, false);
                }
            } else {
                selectionManager.setEditSelectedKeys(null);
                getCartView().refreshSummary();
            }
        }
        view.updateChooseAllState();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public Map<Integer, CartGoodsHolder> getHolderMap() {
        return holderMap;
    }

    public boolean isRecommendEnabled() {
        return recommendEnabled;
    }

    public ShopCartView getCartView() {
        return view;
    }

    /**
     * Applies only to the old recommendation style, where rebuildItems reads recommendModule.
     */
    public void setRecommendModule(String recommendModule) {
        this.recommendModule = recommendModule;
        rebuildItems();
        notifyDataSetChanged();
    }
}
