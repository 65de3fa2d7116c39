/*
 * Binds search-result product rows and attaches per-position analytics and routing data to each
 * item's StorageData. For item holders, onBindViewHolder sets the add-cart listener, search tag
 * and end view, then passes an Interceptor. On buy, click and exposure, the Interceptor rewrites
 * the item's bundle and scheme and builds tracking maps. It reads the keyword, shop, attribute and
 * request-id fields held by the setters. Those fields are read when a callback fires, so setters
 * must run before the user interacts. Placeholder rows, and the footer in some cases, are made
 * full-width in a staggered grid.
 */
package com.selrelor.list.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.storage.adapter.StorageSimpleAdapter;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.BaseAddCartHolder;
import com.selrelor.storage.holders.DoubleHolder;
import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.Interceptor;
import com.selrelor.storage.holders.PlaceHolder;
import com.selrelor.storage.holders.SingleHolder;
import com.selrelor.storage.holders.SingleRelateHolder;

import java.util.HashMap;
import java.util.Map;

public class SearchAdapter extends StorageSimpleAdapter {
    /**
     * Event id passed to trackEventWithAbTest on every item click; this class gives it no setter.
     */
    private String eventId = "click_product";

    // 单双列数据 添加到购物车的埋点数据
    private String shopId; // 店铺id
    /**
     * Sent as remind_id by fixSaParams; a null value is sent as an empty string.
     */
    private String remindId;
    private String searchKey; // 搜索关键词
    private String searchKeyType; // 搜索关键词类型
    private String correctKey; // 纠错关键词
    private String correctKeyType; // 纠错关键词类型
    /**
     * Copied as is into the buy bundle's EVENT_ATTRS; clicks build their own event attrs instead.
     */
    private String eventAttr;
    /**
     * Prefix of PARAM_FROM_PAGE_ATTRI on click, joined by "&" to the position and item id when
     * non-empty.
     */
    private String fromPageAttr;
    /**
     * Used on both buy and click as the start of PAGE_ATTRS, ahead of or after the position.
     */
    private String pageAttr; // 当前页的页面信息
    /**
     * When non-empty, added as search_request_id to click and action-icon schemes that do not
     * already carry one.
     */
    private String requestId;
    private AddCartListener mAddCartListener;
    /**
     * Handed to every IHolder on each bind.
     */
    private View endView;
    /**
     * Returned to holders through the Interceptor's getAttachActivityName.
     */
    private String attachActivityName;
    /**
     * Never reassigned in this class; passed as the tag of single and double holders outside
     * in-shop search.
     */
    private boolean mIsSearch = true;

    /**
     * Read at bind time, so rows bound before this call keep the old listener until they are bound
     * again.
     */
    public void setAddCartListener(AddCartListener addCartListener){
        mAddCartListener = addCartListener;
    }

    Context mContext;

    /**
     * Compared with "diannei" by isInShopSearch; null or empty means not in-shop.
     */
    private String mSearchSource;

    /**
     * Turns on the base adapter's header and footer rows. setFullSpan only acts while hasHeader is
     * true.
     */
    public SearchAdapter(Context context) {
        super(context);
        hasFooter = true;
        hasHeader = true;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final copy so the anonymous Interceptor can reach the holder's context in statistics.
        final RecyclerView.ViewHolder finalHolder = holder;
        if (holder instanceof IHolder) {
            if (holder instanceof BaseAddCartHolder) {
                ((BaseAddCartHolder) holder).setAddCartListener(mAddCartListener);
            }
            // In-shop search leaves the tag of single and double holders unchanged.
            if (holder instanceof SingleHolder) {
                if (!isInShopSearch()) {
                    ((SingleHolder) holder).setTag(mIsSearch);
                }
            }
            if (holder instanceof DoubleHolder) {
                if (!isInShopSearch()) {
                    ((DoubleHolder) holder).setTag(mIsSearch);
                }
            }
            ((IHolder) holder).setEndView(endView);
            ((IHolder) holder).bindData(getItem(position), new Interceptor() {
                @Override
                public boolean buyAction(ImageView buy, StorageData data) {
                    // Adds add-cart tracking fields to the item's existing bundle, and may append
                    // the position and request id to its schemes. Returns false in every case.
                    if (data != null) {
                        // Becomes search_result_innerstore when a shop id is set.
                        String page = "search_result";
                        if (!TextUtils.isEmpty(shopId))
                            page += "_innerstore";

                        Bundle bundle = data.bundle;
                        StringBuilder attr = new StringBuilder();
                        // For position 3 and pageAttr "a=1" this gives "pos=3&a=1"; with an empty
                        // pageAttr it is just "pos=3".
                        attr.append("pos=").append(position);
                        if (!TextUtils.isEmpty(pageAttr)) {
                            attr.append("&").append(pageAttr);
                        }

                        bundle.putString(AddCartContent.EVENT_PAGE, page);
                        bundle.putString(AddCartContent.EVENT_ATTRS, eventAttr);
                        bundle.putString(AddCartContent.PAGE_ATTRS, attr.toString());
                        bundle.putString(AddCartContent.PRODUCT_SCHEME, data.scheme);
                        if (!TextUtils.isEmpty(data.need_login)){
                            bundle.putString(AddCartContent.NEED_LOGIN,data.need_login);
                        }
                        data.bundle = bundle;

                        // Adds the position only once: "x?id=1" at position 3 becomes
                        // "x?id=1&pos=3", and a scheme already holding "&pos=" is kept.
                        if (data.scheme == null || !data.scheme.contains("&pos=")) {
                            data.scheme = data.scheme + "&pos=" + position;
                        }

                        if (data.actionIcon != null && !TextUtils.isEmpty(data.actionIcon.scheme)) {
                            data.actionIcon.scheme = appendSchemaRequestIdAndRequestAnd(data.actionIcon.scheme);
                        }

                        // Video items also send a click_material event, whose link is the action
                        // icon's scheme.
                        if (data.info != null && !TextUtils.isEmpty(data.info.is_video_deal) && "1".equals(data.info.is_video_deal)) {
                            Map<String, String> params = getVideoRedProSaParams(data, position);
                            AnalyticsTracker.trackSensorsEvent("click_material", params, buy.getContext());
                        }
                    }
                    return false;
                }

                @Override
                public boolean clickAction(StorageData data) {
                    if (data != null) {
                        String pageID = "search_result";
                        if (!TextUtils.isEmpty(shopId))
                            pageID = pageID + "_innerstore";

                        // At position 2, item 55 and pageAttr "a=1": event attrs
                        // "pos=2&product_id=55", page info "a=1&pos=2". With fromPageAttr "f=1",
                        // the from-page attrs are "f=1&pos=2&item_id=55".
                        String pageString = "pos=" + position + "&product_id=" + data.info.itemId;
                        // The from-page is "store" inside a shop and "search_result" otherwise.
                        String fromPage = "search_result";
                        if (!TextUtils.isEmpty(shopId))
                            fromPage = "store";

                        String pageInfo = pageAttr;
                        if (!TextUtils.isEmpty(pageInfo))
                            pageInfo = pageInfo + "&";
                        pageInfo = pageInfo + "pos=" + position;

                        String TranspageAttr = fromPageAttr;
                        if (!TextUtils.isEmpty(TranspageAttr))
                            TranspageAttr = TranspageAttr + "&";
                        TranspageAttr = TranspageAttr + "pos=" + position + "&item_id=" + data.info.itemId;

                        Bundle bundle = new Bundle();
                        bundle.putString(AddCartContent.EVENT_PAGE, pageID);
                        bundle.putString(AddCartContent.EVENT_ATTRS, pageString);
                        bundle.putString(AddCartContent.PAGE_ATTRS, pageInfo);
                        bundle.putString(AddCartContent.PARAM_FROM_PAGE_ATTRI, TranspageAttr);
                        bundle.putString(AddCartContent.PARAM_FROM_PAGE, fromPage);
                        bundle.putString(AddCartContent.PARAM_FROM_TYPE, "list");
                        bundle.putString(AddCartContent.PRODUCT_SCHEME, data.scheme);
                        if (!TextUtils.isEmpty(data.need_login)){
                            bundle.putString(AddCartContent.NEED_LOGIN,data.need_login);
                        }
                        data.bundle = bundle;

                        // 拼接搜索请求id
                        if (!TextUtils.isEmpty(data.scheme)) {
                            data.scheme = appendSchemaRequestIdAndRequestAnd(data.scheme);
                        }

                        // 统计
                        long cur = System.currentTimeMillis();
                        AnalyticsTracker.trackEventWithAbTest(eventId, pageID, cur, pageString, pageInfo);
                    }

                    return false;
                }

                @Override
                public Map<String, String> statistics(StorageData data) {
                    if (data.info != null && !TextUtils.isEmpty(data.info.is_video_deal) && "1".equals(data.info.is_video_deal) && finalHolder != null && finalHolder.itemView != null && finalHolder.itemView.getContext() != null) {
                        Map<String, String> videoparams = getVideoRedProSaParams(data, position);
                        AnalyticsTracker.trackSensorsEvent("view_material", videoparams, finalHolder.itemView.getContext());
                    }

                    Map<String, String> params = new HashMap<>();
                    if (data != null) {
                        fixSaParams(params, data, position);
                    }
                    return params;
                }

                @Override
                public String getAttachActivityName() {
                    return attachActivityName;
                }
            });
        } else if (holder instanceof PlaceHolder) {
            // Placeholder rows take the full width of a staggered grid.
            setFullSpan(holder);
        } else {
            if (holder instanceof FooterHolder) {
                // The footer spans all columns only outside in-shop search and after loading is
                // done; otherwise its layout params are left unchanged.
                if (!isInShopSearch() && isLoadDone()) {
                    setFullSpan(holder);
                }
            }
            // Non-item rows, the footer among them, are bound by the base adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Has no effect under other layout managers, whose params are not staggered ones.
     */
    private void setFullSpan(RecyclerView.ViewHolder holder) {
        if (hasHeader && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Related-item rows are set to full span each time they attach, whether or not a header is
        // present.
        if (holder instanceof SingleRelateHolder && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
        super.onViewAttachedToWindow(holder);
    }

    private String appendSchemaRequestIdAndRequestAnd(String scheme) {
        if (!TextUtils.isEmpty(requestId)
                && TextUtils.isEmpty(Uri.parse(scheme).getQueryParameter("search_request_id"))) {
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
     * Passes the height straight to the base class, skipping the title height that the override
     * below adds.
     */
    public void setSearchNewHeaderHeight(float height) {
        super.setHeaderHeight(height);
    }

    @Override
    public void setHeaderHeight(float height) {
        // Adds the search title layout height, converted from pixels to dp, to the given height.
        super.setHeaderHeight(UIUtils.px2dip(UIUtils.getDimensionPixelSize(context, R.dimen.ls_search_title_layout_height)) + height);
    }

    // 填充商品埋点参数
    public void fixSaParams(Map<String, String> params, StorageData data, int position) {
        if (!TextUtils.isEmpty(shopId)) {
            params.put("material_page", "product_search_list_instore");
        } else {
            params.put("material_page", "product_search_list");
        }

        params.put("material_position", "product_list");
        params.put("material_order", String.valueOf(position));
        if (remindId != null) {
            params.put("remind_id", remindId);
        } else {
            params.put("remind_id", "");
        }
        // With key "milk", type "1", correct word "silk" and correct type "2", this builds
        // "search_keywords=milk&search_word_type=1&correct_word=silk&correct_type=2".
        StringBuilder paramsStr = new StringBuilder();
        if (!TextUtils.isEmpty(searchKey)) {
            paramsStr.append("search_keywords=");
            paramsStr.append(searchKey);
        }
        if (!TextUtils.isEmpty(paramsStr) && !TextUtils
                .isEmpty(searchKeyType)) {
            paramsStr.append("&");
        }
        if (!TextUtils.isEmpty(searchKeyType)) {
            paramsStr.append("search_word_type=").append(searchKeyType);
        }
        if (!TextUtils.isEmpty(correctKey)) {
            paramsStr.append("&correct_word=");
            paramsStr.append(correctKey);
        }
        if (!TextUtils.isEmpty(paramsStr) && !TextUtils
                .isEmpty(correctKeyType)) {
            paramsStr.append("&");
        }
        if (!TextUtils.isEmpty(correctKeyType)) {
            paramsStr.append("correct_type=").append(correctKeyType);
        }
        params.put("params", paramsStr.toString());
        params.put("material_id", TextUtils.isEmpty(data.info.itemId) ? data.info.activityId : data.info.itemId);
        params.put("material_name", data.mainTitle.description);
        params.put("material_link", data.scheme);
        params.put("product_id", TextUtils.isEmpty(data.info.product_id) ? "" : data.info.product_id);
        if ((data.bottomTagIcon == null || TextUtils.isEmpty(data.bottomTagIcon.desc))) {
            params.put("product_type", "alreadybuy");
        }
    }


    /**
     * Builds the same params string as fixSaParams. Here material_page is set only outside a shop,
     * the name is fixed, and the link is the action icon's scheme when present.
     */
    private Map<String, String> getVideoRedProSaParams(StorageData data, int position) {
        Map<String, String> params = new HashMap<>();

        if (TextUtils.isEmpty(shopId)) {
            params.put("material_page", "product_search_list");
        }
        params.put("material_position", "product_list");
        params.put("material_order", String.valueOf(position));

        StringBuilder paramsStr = new StringBuilder();
        if (!TextUtils.isEmpty(searchKey)) {
            paramsStr.append("search_keywords=");
            paramsStr.append(searchKey);
        }
        if (!TextUtils.isEmpty(paramsStr) && !TextUtils.isEmpty(searchKeyType)) {
            paramsStr.append("&");
        }
        if (!TextUtils.isEmpty(searchKeyType)) {
            paramsStr.append("search_word_type=").append(searchKeyType);
        }
        if (!TextUtils.isEmpty(correctKey)) {
            paramsStr.append("&correct_word=");
            paramsStr.append(correctKey);
        }
        if (!TextUtils.isEmpty(paramsStr) && !TextUtils.isEmpty(correctKeyType)) {
            paramsStr.append("&");
        }
        if (!TextUtils.isEmpty(correctKeyType)) {
            paramsStr.append("correct_type=").append(correctKeyType);
        }

        params.put("params", paramsStr.toString());
        params.put("material_id", TextUtils.isEmpty(data.info.itemId) ? data.info.activityId : data.info.itemId);
        params.put("material_name", "立即购买");
        if (data.actionIcon != null && !TextUtils.isEmpty(data.actionIcon.scheme)) {
            params.put("material_link", data.actionIcon.scheme);
        }
        return params;
    }

    /**
     * 店铺id
     */
    public void setShopId(String shopId) {
        // A non-empty shop id switches the tracking page names to their in-store forms.
        this.shopId = shopId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    /**
     * 搜索关键词
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * 搜索词类型
     */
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
        // Read each time a scheme is rewritten, so rows clicked after a change use the new id.
        this.requestId = requestId;
    }

    public void setCorrectKey(String correctKey) {
        this.correctKey = correctKey;
    }

    public void setCorrectKeyType(String correctKeyType) {
        this.correctKeyType = correctKeyType;
    }

    public void setEndView(View view) {
        this.endView = view;
    }

    public void setAttachActivityName(String activityName) {
        this.attachActivityName = activityName;
    }

    public void setSearchSource(String source) {
        // Decides in-shop mode, which controls holder tags and footer spanning.
        mSearchSource = source;
    }

    private boolean isInShopSearch() {
        // True only when the source equals "diannei" exactly; the check is case-sensitive.
        return !TextUtils.isEmpty(mSearchSource) && TextUtils.equals(mSearchSource, "diannei");
    }

}
