/*
 * Turns a mixed search-result model into a RecyclerView list of section headers, product rows and
 * topic cards, with an optional header placeholder and a footer around the data. addDataList
 * stores the model and its flattened item list. getItemCount, getItemViewType and getOneItem then
 * map adapter positions onto that list, offsetting for the header and footer. onCreateViewHolder
 * and onBindViewHolder choose a holder from the item's class and feed it the shared listener, end
 * view and search keyword. Topic cards post a delayed exposure event when attached, cancel it when
 * detached, and report clicks to the analytics tracker.
 */
package com.selrelor.list.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.event.BaseEvent;
import com.selrelor.list.listhome.model.SearchMixedBModel;
import com.selrelor.list.listhome.model.SearchTopicModel;
import com.selrelor.list.statistics.SASearchConstant;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.storage.adapter.StorageSimpleAdapter;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.holders.BaseAddCartHolder;
import com.selrelor.storage.holders.HolderFactory;
import com.selrelor.storage.holders.IHolder;
import com.selrelor.storage.holders.Interceptor;
import com.selrelor.storage.holders.PlaceHolder;
import com.selrelor.storage.holders.SingleHolder;
import com.selrelor.storage.views.JMCompactView;
import com.selrelor.storage.views.SingleCardView;
import com.selrelor.list.view.baseview.JMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果页
 */

public class SearchAllAdapterB extends StorageSimpleAdapter {

    /**
     * View-type codes returned by getItemViewType. The header placeholder uses 500 and the footer
     * uses 400, and those two are checked before any of these.
     */
    private static final int TYPE_PRODUCT = 1001;
    private static final int TYPE_IMAGE = 1002;
    private static final int TYPE_VIDEO = 1003;
    private static final int TYPE_ITEM_HEADER = 1004;
    private static final int TYPE_IMAGE_VIDEO = 1005;
    /**
     * Used by topic click handlers as the context to start routed pages from.
     */
    Context mContext;
    /**
     * Passed to each SingleHolder as its tag, except during in-shop search.
     */
    private boolean mIsSearch = true;
    /**
     * Last model given to addDataList; header and topic holders read its search keyword.
     */
    private SearchMixedBModel mSearchMixedBModel;
    private AddCartListener mAddCartListener;
    /**
     * Compared with "diannei" by isInShopSearch.
     */
    private String mSearchSource;
    /**
     * Handed to every IHolder during binding.
     */
    private View endView;

    public void setAddCartListener(AddCartListener addCartListener) {
        mAddCartListener = addCartListener;
    }

    /**
     * Forces a footer, so the last adapter position always reports type 400 while there is data.
     */
    public SearchAllAdapterB(Context context) {
        super(context);
        mContext = context;
        hasFooter = true;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header placeholders are also stored in the inherited placeViewHolder field. Any
        // unmatched type, including the footer's 400, is built by HolderFactory.
        RecyclerView.ViewHolder placeViewHolder;
        switch (viewType) {
            case TYPE_IMAGE_VIDEO:
                View topicLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_item_allb_topic, parent, false);
                placeViewHolder = new TopicHolder(topicLayout);
                break;
            case 500:
                placeViewHolder = this.placeViewHolder = new PlaceHolder(parent);
                break;
            case TYPE_PRODUCT:
                placeViewHolder = new SingleHolder(parent.getContext());
                break;
            case TYPE_ITEM_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_holder_allb_type_view, parent, false);
                placeViewHolder = new HeadHolder(headerView);
                break;
            default:
                placeViewHolder = HolderFactory.create(parent, viewType);
                break;
        }

        return placeViewHolder;
    }

    /**
     * Dispatches on the holder's class rather than the view type. The header check must come
     * before the IHolder check so section headers never get cast to StorageData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            // A header binds only when the item really is an ItemInfoModel; otherwise the view
            // keeps whatever it showed before.
            Object obj = getOneItem(position);
            if (obj instanceof SearchMixedBModel.ItemInfoModel) {
                SearchMixedBModel.ItemInfoModel info = (SearchMixedBModel.ItemInfoModel) obj;
                ((HeadHolder) holder).bindHeaderView(mSearchMixedBModel.search, info);
            }
        } else if (holder instanceof IHolder) {
            // Reaching this branch implies the item is StorageData, because only StorageData
            // positions create SingleHolder through TYPE_PRODUCT.
            StorageData item = (StorageData) getOneItem(position);
            if (holder instanceof BaseAddCartHolder) {
                ((BaseAddCartHolder) holder).setAddCartListener(mAddCartListener);
            }
            if (holder instanceof SingleHolder) {
                // In shop search the tag is left unset, so the holder keeps its previous or
                // default tag.
                if (!isInShopSearch()) {
                    ((SingleHolder) holder).setTag(mIsSearch);
                }
            }
            ((IHolder) holder).setEndView(endView);
            ((IHolder) holder).bindData(item, new Interceptor() {
                @Override
                public boolean buyAction(ImageView view, StorageData data) {
                    // Both action hooks return false for every item.
                    return false;
                }

                @Override
                public boolean clickAction(StorageData data) {
                    return false;
                }

                @Override
                public Map<String, String> statistics(StorageData data) {
                    // Returns an empty map for null data; otherwise fixSaParams fills in the
                    // product exposure fields.
                    Map<String, String> params = new HashMap<>();
                    if (data != null) {
                        fixSaParams(params, data);
                    }
                    return params;
                }

                @Override
                public String getAttachActivityName() {
                    // Read at call time, so a later setAttachActivityName call also affects
                    // holders that are already bound.
                    return attachActivityName;
                }
            });
        } else if (holder instanceof TopicHolder) {
            Object obj = getOneItem(position);
            if (obj instanceof SearchTopicModel) {
                SearchTopicModel info = (SearchTopicModel) obj;
                ((TopicHolder) holder).bindTopicView(info);
            }
        } else {
            // Holders not matched above, such as the header placeholder and the footer, fall back
            // to the base adapter's binding.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions are decided by index alone, before the item is looked up.
        if (position == 0 && hasHeader) {
            return 500;
        }
        if (position == getItemCount() - 1 && hasFooter) {
            return 400;
        }

        // An item of any other class, or a null item, falls through to the base type.
        Object item = getOneItem(position);
        if (item != null) {
            if (item instanceof SearchMixedBModel.ItemInfoModel) {
                return TYPE_ITEM_HEADER;
            } else if (item instanceof StorageData) {
                return TYPE_PRODUCT;
            } else if (item instanceof SearchTopicModel) {
                return TYPE_IMAGE_VIDEO;
            }

        }
        return super.getItemViewType(position);
    }

    /**
     * Maps an adapter position to a list index. Example with header and footer and 3 items (count
     * 5): positions 1–3 map to indexes 0–2, position 0 stays 0, and position 4 is clamped to 2.
     * With only a footer and 3 items (count 4), positions 0–2 return directly and position 3 is
     * clamped to index 2.
     */
    protected Object getOneItem(int position) {
        // Returns null when there is no data, which makes getItemViewType fall back to the base
        // type.
        if (mDataList == null || mDataList.isEmpty()) {
            return null;
        }
        if (hasHeader && !hasFooter) {
            position = position > 0 ? position - 1 : position;
        } else if (!hasHeader && hasFooter) {
            if (position < getItemCount() - 1) {
                return mDataList.get(position);
            }
        } else if (hasHeader && hasFooter) {
            position = position > 0 && position < getItemCount() - 1 ? position - 1 : position;
        }
        // Clamps any index past the end to the last element, so out-of-range positions never
        // throw.
        position = position > mDataList.size() - 1 ? mDataList.size() - 1 : position;

        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        // An empty or null list yields 0, so the header and footer are hidden until data arrives.
        if (mDataList == null || mDataList.isEmpty()) {
            return 0;
        }
        int size = 0;
        if (hasHeader) {
            size++;
        }
        if (hasFooter) {
            size++;
        }
        // Example: a footer only and 5 items gives 6 positions; adding a header gives 7.
        size = size + mDataList.size();
        return size;
    }

    /**
     * Flattened rows from SearchMixedBModel.formatDatalist, mixing ItemInfoModel, StorageData and
     * SearchTopicModel entries.
     */
    private List<Object> mDataList;

    /**
     * Replaces, rather than appends to, the current list. A null model leaves the previous list in
     * place, and the adapter is only notified when the new list has entries.
     */
    public void addDataList(SearchMixedBModel searchMixedBModel) {

        mSearchMixedBModel = searchMixedBModel;
        if (mSearchMixedBModel != null) {
            mDataList = mSearchMixedBModel.formatDatalist();
            if (mDataList != null && !mDataList.isEmpty()) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Starts the topic card's 2-second exposure timer before the base adapter handles the
        // attach.
        if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).onViewAttachToWindow();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // TopicAllViewHolder is checked first. A TopicHolder has its pending exposure runnable
        // removed, so a card detached within 2 seconds never reports view_material.
        if (holder instanceof TopicAllViewHolder) {
            ((TopicAllViewHolder) holder).onViewDettachFromWindow();
        } else if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).removeSaRunnable();
        }
    }

    /**
     * Section header row. It shows the search keyword, the section title and a "more" link whose
     * click posts an event chosen by the section type.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {


        private final JMTextView mKeyWordTV;
        private final JMTextView mSearchTypeTV;
        private final JMTextView mSearchMoreTV;


        public HeadHolder(final View headerView) {
            super(headerView);

            mKeyWordTV = (JMTextView) ViewUtils.findView(headerView, R.id.search_all_keyword);
            mSearchTypeTV = (JMTextView) ViewUtils.findView(headerView, R.id.search_all_type);
            mSearchMoreTV = (JMTextView) ViewUtils.findView(headerView, R.id.search_all_more_txt);
        }


        public void bindHeaderView(String keyword, SearchMixedBModel.ItemInfoModel info) {

            // Each text is only set when the source string is non-empty.
            if (!TextUtils.isEmpty(keyword)) {
                mKeyWordTV.setText(keyword);
            }
            if (!TextUtils.isEmpty(info.title_text)) {
                mSearchTypeTV.setText(info.title_text);
            }
            if (!TextUtils.isEmpty(info.more_text)) {
                mSearchMoreTV.setText(info.more_text);
                // Storing the model as the view's tag lets the shared click listener read the item
                // bound most recently.
                mSearchMoreTV.setTag(info);
                mSearchMoreTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchMixedBModel.ItemInfoModel info = (SearchMixedBModel.ItemInfoModel) v.getTag();
                        // Product sections post BaseEvent(58), while image-text and video sections
                        // both post BaseEvent(402). Any other type posts nothing.
                        switch (info.type) {
                            case "商品":
                                EventBus.getDefault().post(new BaseEvent(58));
                                break;
                            case "图文":
                            case "视频":
                                EventBus.getDefault().post(new BaseEvent(402));
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder that lays out a whole product section inside one LinearLayout. It adds a
     * SingleCardView for each product and logs child add and remove events through the hierarchy
     * listener.
     */
    public class ProductHolder extends BaseAddCartHolder implements ViewGroup.OnHierarchyChangeListener {

        private final JMTextView mKeyWordTV;
        private final JMTextView mSearchTypeTV;
        private final JMTextView mSearchMoreTV;
        private final LinearLayout mResultLL;


        public ProductHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();
            //初始化头部view
            mKeyWordTV = (JMTextView) ViewUtils.findView(this, R.id.search_all_keyword);
            mSearchTypeTV = (JMTextView) ViewUtils.findView(this, R.id.search_all_type);
            mSearchMoreTV = (JMTextView) ViewUtils.findView(this, R.id.search_all_more_txt);
            //商品结果列表
            mResultLL = (LinearLayout) ViewUtils.findView(this, R.id.search_allb_list_three);
        }


        public void bindProductData(SearchMixedBModel.ProductInfo item) {
            // Clearing the container first stops rebinding from stacking a second set of cards.
            mResultLL.removeAllViews();
            if (!TextUtils.isEmpty(mSearchMixedBModel.search)) {
                mKeyWordTV.setText(mSearchMixedBModel.search);
            }
            if (!TextUtils.isEmpty(item.title_text)) {
                mSearchTypeTV.setText(item.title_text);
            }
            if (!TextUtils.isEmpty(item.more_text)) {
                mSearchMoreTV.setText(item.more_text);
                mSearchMoreTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new BaseEvent(58));
                    }
                });
            }
            //商品内容list列表
            if (item.product_list != null && item.product_list.size() > 0) {
                // The listener is attached just before cards are added, so it sees each addition
                // from this pass.
                initResultLayoutListener();
                int size = item.product_list.size();
                for (int i = 0; i < size; i++) {
                    StorageData data = item.product_list.get(i);
                    // A divider is inflated directly into the container before every card except
                    // the last.
                    if (i != size -1 ) {
                        LayoutInflater.from(context).inflate(R.layout.ls_holder_divider, mResultLL, true);
                    }

                    SingleCardView cardView = createSingleCardView(data);
                    mResultLL.addView(cardView);
                }
            }
        }

        private void initResultLayoutListener() {
            mResultLL.setOnHierarchyChangeListener(this);
        }


        /**
         * Builds a full-width card wired to this holder for buy and click callbacks. Each call
         * overwrites the holder's data field, so after a section is bound it holds that section's
         * last product.
         */
        public SingleCardView createSingleCardView(StorageData data) {
            SingleCardView cardView = new SingleCardView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            cardView.setLayoutParams(params);
            cardView.setBuyActionListener(this);
            cardView.setOnClickListener(this);
            this.data = data;
            // The tag is set to true only outside shop search; the hierarchy listener reads it
            // back as a boolean.
            if (!isInShopSearch()) {
                cardView.setTag(true);
            }
            cardView.bindData(data);
            return cardView;
        }

        /**
         * Both bindData overrides are empty because this holder gets its content through
         * bindProductData.
         */
        @Override
        public void bindData(StorageData data) {

        }

        @Override
        public void bindData(StorageData data, Interceptor interceptor) {

        }

        /**
         * Logs every child added to the result container, including the card's boolean tag when
         * the child is a SingleCardView.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            Log.e("View", "added");
            if (child instanceof SingleCardView) {
                boolean obj = (boolean) child.getTag();
                Log.e("View", "added " + "obj " + obj);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            Log.e("View", "removed");
            if (child instanceof SingleCardView) {
                boolean obj = (boolean) child.getTag();
                Log.e("View", "removed " + "obj " + obj);
            }
        }
    }

    //展示话题模块
    public class TopicHolder extends RecyclerView.ViewHolder {
        JMCompactView topicImg;
        TextView topicTitle;
        TextView topicPoster;
        TextView topicPostTime;
        /**
         * Delayed exposure task. It is replaced on each attach and cancelled through
         * removeSaRunnable.
         */
        Runnable saRunnable;
        ImageView videoTagView;

        /**
         * The topic bound most recently; click and analytics code read it.
         */
        private SearchTopicModel recommendEntity;

        public TopicHolder(View itemView) {
            super(itemView);
            topicImg = (JMCompactView) ViewUtils.findView(itemView, R.id.item_search_allb_topic_img);
            videoTagView = (ImageView) ViewUtils.findView(itemView, R.id.icon_topic_video);
            topicTitle = (TextView) ViewUtils.findView(itemView, R.id.item_search_allb_topic_title);
            topicPoster = (TextView) ViewUtils.findView(itemView, R.id.item_search_allb_topic_poster);
            topicPostTime = (TextView) ViewUtils.findView(itemView, R.id.item_search_allb_topic_post_time);
        }

        public void bindTopicView(SearchTopicModel info) {
            initOneTopic(info);
        }

        /**
         * The topic type selects the image source. "image" uses small_img.img, and "video" uses
         * the video cover and shows the video badge. Any other type leaves imgurl null, so
         * showImage only sets the placeholder.
         */
        private void initOneTopic(BaseRsp info) {
            String imgurl = null;
            Spanned content = null;
            String user_name = null;
            String creat_time = null;
            recommendEntity = (SearchTopicModel) info;
            switch (recommendEntity.type) {
                case "image":
                    imgurl = recommendEntity.small_img.img;
                    videoTagView.setVisibility(View.GONE);
                    break;
                case "video":
                    imgurl = recommendEntity.video.cover_url;
                    videoTagView.setVisibility(View.VISIBLE);
                    break;
                default:
                    videoTagView.setVisibility(View.GONE);
                    break;
            }
            // The content is parsed as HTML before display, so markup in the topic text is
            // rendered rather than shown literally.
            content = Html.fromHtml(recommendEntity.content);

            if (recommendEntity.user_info != null) {
                user_name = recommendEntity.user_info.user_name;
            }
            creat_time = recommendEntity.creat_time;
            showImage(imgurl, topicImg);
            if (!TextUtils.isEmpty(content)) {
                topicTitle.setText(content);
            }
            if (!TextUtils.isEmpty(user_name)) {
                topicPoster.setText(user_name);
            }
            if (!TextUtils.isEmpty(creat_time)) {
                topicPostTime.setText(creat_time);
            }
            // The tag carries the bound topic into the click listener. A topic without
            // detail_scheme opens the social detail page with its item id, a fixed source marker
            // and the current keyword. Otherwise its own scheme is routed. Both paths go through
            // requestLoginChecker before starting.
            itemView.setTag(recommendEntity);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchTopicModel item = (SearchTopicModel) v.getTag();
                    String url = item.detail_scheme;
                    if (TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("show_id", recommendEntity.item_id);
                        bundle.putString("key_from_where", "post_search_result");
                        bundle.putString("keyword", mSearchMixedBModel.search);
                        String baseScheme = "jumeimall://page/social_detail";
                        baseScheme = LocalSchemaConstants.requestLoginChecker(baseScheme);
                        Router.create(baseScheme).withExtras(bundle).start(mContext);
                    } else {
                        Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(mContext);
                    }

                    // After navigation, the click is reported as click_material with the same
                    // parameter set used for exposure.
                    Map<String, String> params = getSaParams(item);
                    //sa统计点击数据
                    AnalyticsTracker.trackSensorsEvent(
                            "click_material",
                            params,
                            itemView.getContext());
                }
            });

        }

        /**
         * The placeholder is always set first. The loader only runs for a non-empty URL.
         */
        public void showImage(String imgUrl, JMCompactView imageView) {
            imageView.setPlaceholderId(com.selrelor.storage.R.drawable.ls_zhanweitu);
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader2.getInstance().load(imgUrl, imageView);
            }
        }

        /**
         * 挂载到窗口后延迟2秒上报曝光统计
         */
        public void onViewAttachToWindow() {
            // Each attach creates a new runnable. It reads recommendEntity when it runs, after the
            // 2000 ms delay, not when it is posted.
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    //SA 统计 view_material
                    Map<String, String> params = getSaParams(recommendEntity);
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl(
                            "view_material",
                            params,
                            itemView.getContext());
                }
            };
            itemView.postDelayed(saRunnable, 2000);
        }

        /**
         * Does nothing if the card was never attached.
         */
        private void removeSaRunnable() {
            if (saRunnable != null) {
                itemView.removeCallbacks(saRunnable);
            }
        }

        /**
         * The fields are taken from the bound recommendEntity, and the map stays empty if no topic
         * is bound yet. material_type is "image" only when the type equals "image"; every other
         * type reports "video".
         */
        private Map<String, String> getSaParams(SearchTopicModel item) {
            Map<String, String> params = new HashMap<>();
            if (recommendEntity != null) {
                params.put("material_link", recommendEntity.detail_scheme);
                params.put("material_page", "quanbu_search_list");
                params.put("material_id", recommendEntity.item_id);

                params.put("material_position",
                        SASearchConstant.tabMap.get(SASearchConstant.TAB.MIXED).material_position);
                params.put("material_type",
                        TextUtils.equals(recommendEntity.type, "image") ? "image" : "video");
                params.put("current_page_url", "jumeimall://page/search/whole");
            }
            return params;
        }
    }

    /**
     * Fills the product exposure fields used by the Interceptor. The data must have mainTitle and
     * info set. material_id uses itemId and falls back to activityId when itemId is empty.
     */
    public void fixSaParams(Map<String, String> params, StorageData data) {
        params.put("material_link", data.scheme);
        params.put("material_page", "quanbu_search_list");
        params.put("material_name", data.mainTitle.description);
        params.put("material_id", TextUtils.isEmpty(data.info.itemId) ?
                data.info.activityId : data.info.itemId);
        params.put("material_position",
                SASearchConstant.tabMap.get(SASearchConstant.TAB.MIXED).material_position);
        params.put("material_type", "product");
        params.put("current_page_url", "jumeimall://page/search/whole");
    }


    /**
     * Returned to holders through the Interceptor's getAttachActivityName.
     */
    private String attachActivityName;

    public void setAttachActivityName(String attachActivityName) {
        this.attachActivityName = attachActivityName;
    }

    public void setSearchSource(String source) {
        mSearchSource = source;
    }


    /**
     * True only when the source equals "diannei". In that case product rows do not receive the
     * search tag.
     */
    private boolean isInShopSearch() {
        return !TextUtils.isEmpty(mSearchSource) && TextUtils.equals(mSearchSource, "diannei");
    }


    /**
     * Stored for the next binds; every IHolder bound afterwards receives this view.
     */
    public void setEndView(View v) {
        endView = v;
    }

}
