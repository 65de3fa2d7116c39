/*
 * Feeds a RecyclerView of search results that mixes product items and topic items, with a
 * placeholder row at the top and a footer row at the bottom. getItemCount, getItemViewType and
 * getOneItem share one offset rule: position 0 is the header, the last position is the footer, and
 * the rows between map to dataList shifted by one. onCreateViewHolder picks a holder for each
 * type. onBindViewHolder gives product holders an Interceptor whose callbacks fill analytics
 * Bundles and maps, and append the position and search request id to item schemes, using strings
 * passed in earlier through the setters. In the staggered grid, the header, single-column items
 * and the footer are widened to span all columns; the footer is widened only outside in-shop
 * search and only once loading is done.
 */
package com.selrelor.list.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.R;
import com.selrelor.list.listhome.model.SearchTopicModel;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.storage.adapter.StorageSimpleAdapter;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.BaseAddCartHolder;
import com.selrelor.storage.holders.DoubleHolder;
import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.storage.holders.HolderFactory;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.Interceptor;
import com.selrelor.storage.holders.PlaceHolder;
import com.selrelor.storage.holders.SingleRelateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Interceptor callbacks read the tracking fields when a click happens, not when the holder is
 * bound, so a setter called later still affects clicks on rows already shown.
 */
public class SearchAllAdapterA extends StorageSimpleAdapter {

    /**
     * View type for SearchTopicModel rows; it has to stay distinct from 100 (product), 400
     * (footer) and 500 (header).
     */
    private static final int TYPE_TOPIC = 1000;

    private String shopId;

    private String remindId;

    private String eventId = "click_product";

    private String searchKey;
    private String correctKey;
    private String correctKeyType;
    private String searchKeyType;
    private String eventAttr;
    private String fromPageAttr;
    private String pageAttr;

    private String requestId;
    // 是否是搜索
    private boolean mIsSearch = true;
    /**
     * Holds the items only; header and footer rows are not stored here, so while a header is shown
     * an adapter position is one greater than its list index.
     */
    protected List<Object> dataList = new ArrayList<>();

    private String mSearchSource;

    private AddCartListener mAddCartListener;

    Context mContext;

    public void setAddCartListener(AddCartListener listener) {
        mAddCartListener = listener;
    }

    private View endView;

    private String attachActivityName;

    /**
     * Both flags start on, so an empty adapter still reports two rows.
     */
    public SearchAllAdapterA(Context context) {
        super(context);
        //增加头部底部的占位
        hasFooter = true;
        hasHeader = true;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // 100 leads to a DoubleHolder; any item that is not a topic, StorageData included, keeps
        // this type.
        int resultType = 100;
        if (position == 0 && hasHeader) {
            resultType = 500;
        } else if (position == getItemCount() - 1 && hasFooter) {
            resultType = 400;
        } else {
            Object cur = getOneItem(position);
            if (cur != null) {
                if (cur instanceof SearchTopicModel) {
                    resultType = TYPE_TOPIC;
                } else if (cur instanceof StorageData) {
                }
            } else {
                // Reached only when getOneItem returns null; an empty list yields a fresh
                // StorageData instead.
                resultType = super.getItemViewType(position);
            }
        }

        return resultType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 500:
                // The header holder is also kept in the inherited placeViewHolder field.
                viewHolder = placeViewHolder = new PlaceHolder(parent);
                break;
            case TYPE_TOPIC:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_fragment_search_topic_item, parent, false);
                viewHolder = new TopicAllViewHolder(itemView);
                break;
            case 100:
                viewHolder = new DoubleHolder(parent.getContext());
                break;
            default:
                // Handles 400 (footer) and any type the superclass reports for a null item.
                viewHolder = HolderFactory.create(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Product holders are checked first; the PlaceHolder, TopicAllViewHolder and footer
        // branches are reached only by holders that do not implement IHolder.
        if (viewHolder instanceof IHolder) {
            if (viewHolder instanceof BaseAddCartHolder) {
                ((BaseAddCartHolder) viewHolder).setAddCartListener(mAddCartListener);
            }
            if (viewHolder instanceof DoubleHolder && !isInShopSearch()) {
                ((DoubleHolder) viewHolder).setTag(mIsSearch);
            }

            ((IHolder) viewHolder).setEndView(endView);

            // position is captured at bind time and counts the header row, so the first product
            // reports pos=1 in every string built below.
            final StorageData cur = (StorageData) getOneItem(position);
            ((IHolder) viewHolder).bindData(cur, new Interceptor() {
                @Override
                public boolean clickAction(StorageData bean) {
                    if (bean != null) {

                        // 统计
                        String eventPage = TextUtils.isEmpty(shopId) ? "search_result" : "search_result_innerstore";
                        // An empty shopId means a global search; a set shopId switches the page
                        // names to the in-store variants.
                        String eventAttrs = "pos=" + position + "&product_id=" + bean.info.itemId;
                        String fromPage = TextUtils.isEmpty(shopId) ? "search_result" : "store";
                        // The locals shadow the fields, hence SearchAllAdapterA.this; with a
                        // pageAttr field of "a=1" and position 3 the result is "a=1&pos=3", and
                        // with none it is "pos=3".
                        String pageAttr = TextUtils.isEmpty(SearchAllAdapterA.this.pageAttr) ? "" : SearchAllAdapterA.this.pageAttr;
                        if (!TextUtils.isEmpty(pageAttr)) {
                            pageAttr += "&";
                        }
                        pageAttr += "pos=" + position;
                        String fromPageAttr = TextUtils.isEmpty(SearchAllAdapterA.this.fromPageAttr) ? "" : SearchAllAdapterA.this.fromPageAttr;
                        if (!TextUtils.isEmpty(fromPageAttr)) {
                            fromPageAttr += "&";
                        }
                        // With a fromPageAttr of "k=v", position 3 and item id 88, this gives
                        // "k=v&pos=3&item_id=88".
                        fromPageAttr += "pos=" + position + "&item_id=" + bean.info.itemId;

                        Bundle addCartLog = new Bundle();
                        addCartLog.putString(AddCartContent.EVENT_PAGE, eventPage);
                        addCartLog.putString(AddCartContent.EVENT_ATTRS, eventAttrs);
                        addCartLog.putString(AddCartContent.PAGE_ATTRS, pageAttr);
                        addCartLog.putString(AddCartContent.PARAM_FROM_PAGE_ATTRI, fromPageAttr);
                        addCartLog.putString(AddCartContent.PARAM_FROM_PAGE, fromPage);
                        addCartLog.putString(AddCartContent.PARAM_FROM_TYPE, "list");

                        addCartLog.putString(AddCartContent.PRODUCT_SCHEME, bean.scheme);
                        if (!TextUtils.isEmpty(bean.need_login)) {
                            addCartLog.putString(AddCartContent.NEED_LOGIN, bean.need_login);
                        }
                        // The Bundle is stored on the item so later handlers, buyAction among
                        // them, can read and extend it.
                        bean.bundle = addCartLog;
                        if (!TextUtils.isEmpty(bean.scheme)) {
                            bean.scheme = appendSchemaRequestIdAndRequestAnd(bean.scheme);
                        }
                    }
                    return false;
                }

                @Override
                public boolean buyAction(ImageView imageView, final StorageData bean) {
                    if (bean != null) {

                        String eventPage = TextUtils.isEmpty(shopId) ? "search_result" : "search_result_innerstore";
                        // Writes into the Bundle already held by the item, such as the one
                        // clickAction stored. Here pageAttr is the field and comes after the
                        // position, e.g. "pos=3&a=1", and EVENT_ATTRS takes eventAttr as it was
                        // set, not a built string.
                        Bundle addCartLog = bean.bundle;
                        StringBuilder attrs = new StringBuilder();
                        attrs.append("pos=").append(position);
                        if (!TextUtils.isEmpty(pageAttr)) {
                            attrs.append("&").append(pageAttr);
                        }
                        addCartLog.putString(AddCartContent.EVENT_PAGE, eventPage);
                        addCartLog.putString(AddCartContent.EVENT_ATTRS, eventAttr);
                        addCartLog.putString(AddCartContent.PAGE_ATTRS, attrs.toString());

                        addCartLog.putString(AddCartContent.PRODUCT_SCHEME, bean.scheme);
                        if (!TextUtils.isEmpty(bean.need_login)) {
                            addCartLog.putString(AddCartContent.NEED_LOGIN, bean.need_login);
                        }
                        bean.bundle = addCartLog;


                        // The contains check stops repeated calls from stacking positions; a
                        // scheme that already holds "&pos=" is left as it is.
                        if (TextUtils.isEmpty(bean.scheme) || !bean.scheme.contains("&pos=")) {
                            bean.scheme = bean.scheme + "&pos=" + position;
                        }
                        if (bean.actionIcon != null && !TextUtils.isEmpty(bean.actionIcon.scheme)) {
                            // The icon scheme gets the search request id in the same way
                            // clickAction tags the item scheme.
                            bean.actionIcon.scheme = appendSchemaRequestIdAndRequestAnd(bean.actionIcon.scheme);
                        }
                    }
                    return false;
                }

                @Override
                public Map<String, String> statistics(StorageData storageData) {
                    // Returns an empty map for a null item, so callers always get a map.
                    Map<String, String> param = new HashMap<>();
                    if (storageData != null) {
                        fixSaParams(param, storageData, position);
                    }
                    return param;
                }

                @Override
                public String getAttachActivityName() {
                    return attachActivityName;
                }
            });
        } else if (viewHolder instanceof PlaceHolder) {
            // The header placeholder spans every column of the staggered grid.
            setFullSpan(viewHolder);
        } else if (viewHolder instanceof TopicAllViewHolder) {
            // Topic rows are bound with the current search key.
            BaseRsp object = (BaseRsp) getOneItem(position);
            TopicAllViewHolder holder = (TopicAllViewHolder) viewHolder;
            holder.bindView(object, searchKey);
        } else {
            // During in-shop search the footer keeps a single column; elsewhere it is widened only
            // after loading has finished.
            if (viewHolder instanceof FooterHolder && !isInShopSearch() && isLoadDone()) {//店内搜索时底部不占满整行
                setFullSpan(viewHolder);
            }
            super.onBindViewHolder(viewHolder, position);
        }
    }

    /**
     * Needs hasHeader as well as staggered layout params; under any other layout manager it leaves
     * the holder unchanged.
     */
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        if (hasHeader && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {// 瀑布流中单列显示
        // Single-column items are widened on every attach, with no hasHeader check.
        if (holder instanceof SingleRelateHolder) {
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        } else if (holder instanceof TopicAllViewHolder) {
            TopicAllViewHolder holder1 = (TopicAllViewHolder) holder;
            // The topic holder receives this adapter when it attaches and is told separately when
            // it detaches below.
            holder1.onViewAttachToWindow(this);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The superclass runs first here, while on attach it runs last.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TopicAllViewHolder) {
            ((TopicAllViewHolder) holder).onViewDettachFromWindow();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasHeader) count++;
        if (hasFooter) count++;
        // For example, three items with both flags on give five rows.
        if (dataList != null) count += dataList.size();

        return count;
    }

    public void setDataList(List<Object> dataList) {
        // A null list keeps the current data; an empty list clears it. The refresh comes from
        // addDataList.
        if (dataList != null) {
            this.dataList.clear();
            addDataList(dataList);
        }
    }

    public void addDataList(List<Object> dataList) {
        if (dataList != null) {
            this.dataList.addAll(dataList);
            // Refreshes every row, since adapter positions shift with the header offset.
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearData() {
        if (dataList != null) {
            this.dataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Maps an adapter position to a list item. Header and footer positions are not excluded here;
     * callers check them first, as getItemViewType does.
     */
    protected Object getOneItem(int position) {
        Object object;
        if (dataList == null || dataList.size() == 0) {
            // An empty list yields a new StorageData on each call, never null.
            object = new StorageData();

        } else {//处理顶部占位和底部占位的索引
            // With a header only, positions above 0 shift down by one, and position 0 reads the
            // first item.
            if (hasHeader && !hasFooter) {
                if (position > 0) {
                    position--;
                }
            } else if (!hasHeader && hasFooter) {
                if (position < getItemCount() - 1) {
                    // Without a header, positions map directly except for the footer position,
                    // which falls through to the clamp.
                    return dataList.get(position);
                }
            } else if (hasHeader && hasFooter) {
                if (position > 0 && position < getItemCount() - 1) {
                    position--;
                }
            }
            // Footer and out-of-range positions clamp to the last item: with both flags and three
            // items, positions 1 to 3 give indexes 0 to 2, and 4 (the footer) also gives 2.
            int index = position > dataList.size() - 1 ? dataList.size() - 1 : position;
            object = dataList.get(index);
        }

        return object;
    }

    /**
     * Adds the search request id once, and only when requestId is set; callers pass a non-empty
     * scheme.
     */
    private String appendSchemaRequestIdAndRequestAnd(String scheme) {
        if (!TextUtils.isEmpty(requestId) && !scheme.contains("search_request_id=")) {
            StringBuilder sb = new StringBuilder(scheme);
            if (scheme.contains("=")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("search_request_id").append("=").append(requestId);
            scheme = sb.toString();
        }
        return scheme;
    }

    /**
     * Calls the superclass directly, so the search title height is not added.
     */
    public void setSearchNewHeaderHeight(float fl) {
        super.setHeaderHeight(fl);
    }

    @Override
    public void setHeaderHeight(float height) {
        // Adds the search title layout height, converted from pixels to dip, to the height given.
        super.setHeaderHeight(UIUtils.px2dip(UIUtils.getDimensionPixelSize(context, R.dimen.ls_search_title_layout_height)) + height);

    }

    /**
     * Fills the analytics map for one product; it reads data.mainTitle and data.info, so both have
     * to be set.
     */
    public void fixSaParams(Map<String, String> param, StorageData data, int position) {
        param.put("material_link", data.scheme);
        param.put("material_page", "quanbu_search_list");
        param.put("material_name", data.mainTitle.description);
        // Falls back to the activity id when the item id is empty.
        param.put("material_id", TextUtils.isEmpty(data.info.itemId) ? data.info.activityId : data.info.itemId);
        // The position value comes from the MIXED tab entry of the shared tab map.
        param.put("material_position", SASearchConstant.tabMap.get(SASearchConstant.TAB.MIXED).material_position);
        param.put("material_type", "product");
        param.put("current_page_url", "jumeimall://page/search/whole");
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchKeyType(String searchKeyType) {
        this.searchKeyType = searchKeyType;
    }

    public void setEventAttr(String eventAttr) {
        this.eventAttr = eventAttr;
    }

    public void setFromPageAttr(String fromPageAttr) {
        this.fromPageAttr = fromPageAttr;
    }

    public void setPageAttr(String pageAttr) {
        this.pageAttr = pageAttr;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCorrectKey(String correctKey) {
        this.correctKey = correctKey;
    }

    public void setCorrectKeyType(String correctKeyType) {
        this.correctKeyType = correctKeyType;
    }

    public void setEndView(View v) {
        endView = v;
    }

    public void setAttachActivityName(String attachActivityName) {
        this.attachActivityName = attachActivityName;
    }

    private boolean isInShopSearch() {
        // True only when the source is exactly "diannei"; null or any other value counts as a
        // normal search.
        return !TextUtils.isEmpty(mSearchSource) && TextUtils.equals(mSearchSource, "diannei");
    }

    public void setSearchSource(String source) {
        mSearchSource = source;
    }

}
