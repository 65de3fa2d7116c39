/*
 * Binds a RecyclerView list that mixes header rows, product rows (comment items) and
 * recommended-product rows, and picks each row's layout from the runtime class of the object at
 * that position. Binding fills each row from its response object and installs click, long-click
 * and add-to-cart listeners. These listeners pass the position and item captured at bind time to
 * an ItemEventListener. A long press on a product row marks that item through lastLongClickItem
 * and its isShowSimilar flag. Clicks on product and recommend rows, shadow touches and later long
 * presses clear that flag and refresh every row with notifyDataSetChanged. A guide overlay,
 * controlled by a flag persisted through SettingManager, appears once on the row at position 1.
 * Attaching a product or recommend row schedules a delayed view_material analytics event, and
 * detaching cancels it.
 */
package com.selrelor.usercenter.component.activities.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.Dimension;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.selrelor.uiwidget.MixTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.OrderRecommendHelper;
import com.selrelor.usercenter.component.activities.order.presenter.RegularShoppingFragmentPresenter;
import com.selrelor.usercenter.component.pojo.RegularShoppingRsp;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are typed by the class of each element in datas, not by a parallel type list, so the list
 * may mix header, comment and recommend objects in any order; the adapter never sorts or filters
 * them and shows them exactly as the list orders them.
 */
public class RegularShoppingAdapter extends RecyclerView.Adapter {

    /**
     * Settings key for the one-time long-press guide; stored in the SELRELOR settings db.
     */
    private static final String KEY_SHOULD_SHOW_GUIDE = "key_should_show_guide";
    /**
     * 头部标题的type
     */
    public static final int TYPE_HEADER = 1;

    /**
     * 普通数据的type
     */
    public static final int TYPE_GENERAL_CONTENT = 2;

    /**
     * 推荐数据的type
     */
    public static final int TYPE_RECOMMEND_CONTENT = 3;

    /**
     * 数据上下文
     */
    Context context;

    /**
     * 所有数据集合
     */
    List<Object> datas;

    /**
     * 条目事件监听器
     */
    ItemEventListener itemEventListener;

    /**
     * Holds the comment item most recently long-pressed, or null. Clicks and shadow touches only
     * clear its isShowSimilar flag and keep the reference. A long press on a recommend row sets it
     * back to null, and a long press on another comment row replaces it.
     */
    private Object lastLongClickItem = null;
    /**
     * Built once in the static block below and shared by every instance; updateCommentTitle
     * applies it to a product image only when the sold-out check passes.
     */
    private static ColorMatrixColorFilter offlineFilter;

    /**
     * Created with the adapter's context and used only by recommend rows for the title mark,
     * promotion prices and bought-count text.
     */
    OrderRecommendHelper orderRecommendHelper;
    /**
     * In-memory copy of the persisted guide flag. updateGuide turns it off the first time the
     * guide is made visible, so rows bound at position 1 later in this adapter's life skip the
     * guide.
     */
    boolean shouldShowGuide;

    static {
        // A saturation of 0 makes the matrix map each pixel to its grey level, so any image drawn
        // with this filter loses all colour.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        offlineFilter = new ColorMatrixColorFilter(cm);
    }

    /**
     * The adapter keeps the caller's list rather than a copy. The guide flag is read once here
     * from the SELRELOR settings db, defaulting to true.
     */
    public RegularShoppingAdapter(Context context, List<Object> datas, ItemEventListener itemEventListener) {
        this.context = context;
        this.datas = datas;
        this.itemEventListener = itemEventListener;
        orderRecommendHelper = new OrderRecommendHelper(context);
        shouldShowGuide = getShouldShowGuide();
    }

    /**
     * Replacing the listener affects handlers already installed on bound rows too, because every
     * handler reads this field when the event fires instead of capturing the listener at bind
     * time.
     */
    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns the three type constants, so the default branch, which
        // returns a null holder, is not reached for types this adapter reports itself.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case TYPE_HEADER:
                itemView = LayoutInflater.from(context).inflate(R.layout.uc_item_regular_shopping_header, parent, false);
                holder = new HeaderHolder(itemView);
                break;
            case TYPE_GENERAL_CONTENT:
                itemView = LayoutInflater.from(context).inflate(R.layout.uc_item_regular_shopping_general_content, parent, false);
                holder = new GeneralContentHolder(itemView);
                break;
            case TYPE_RECOMMEND_CONTENT:
                itemView = LayoutInflater.from(context).inflate(R.layout.uc_item_regular_shopping_recommend_content, parent, false);
                holder = new RecommendContentHolder(itemView);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from datas instead of being read from the holder. Each element is
        // then cast to the class that getItemViewType matched for it, so holder and data always
        // come from the same branch.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_HEADER:
                final HeaderHolder headerHolder = (HeaderHolder) holder;
                final RegularShoppingRsp.Header headerRsp = (RegularShoppingRsp.Header) datas.get(position);
                dealHeaderHolder(headerHolder, headerRsp, position);

                break;
            case TYPE_GENERAL_CONTENT:
                final GeneralContentHolder generalContentHolder = (GeneralContentHolder) holder;
                final RegularShoppingRsp.Comment.CommentListItem commentListItem = (RegularShoppingRsp.Comment.CommentListItem) datas.get(position);
                dealGeneralContentHolder(generalContentHolder, commentListItem, position);

                break;
            case TYPE_RECOMMEND_CONTENT:
                final RecommendContentHolder recommendContentHolder = (RecommendContentHolder) holder;
                final RegularShoppingRsp.Recommend.RecommendListItem recommendListItem = (RegularShoppingRsp.Recommend.RecommendListItem) datas.get(position);
                dealRecommendContentHolder(recommendContentHolder, recommendListItem, position);

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Headers, rest items and real items all count, so the count equals the list size; datas
        // must not be null when RecyclerView asks.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type starts as TYPE_HEADER, so any element that matches none of the three classes is
        // also reported as a header.
        int type = TYPE_HEADER;
        Object object = datas.get(position);

        if (object instanceof RegularShoppingRsp.Header) {
            type = TYPE_HEADER;

        } else if (object instanceof RegularShoppingRsp.Comment.CommentListItem) {
            type = TYPE_GENERAL_CONTENT;

        } else if (object instanceof RegularShoppingRsp.Recommend.RecommendListItem) {
            type = TYPE_RECOMMEND_CONTENT;
        }

        return type;
    }

    /**
     * Only the reference is swapped; nothing is notified here, so the caller must call a notify
     * method before RecyclerView sees the new list.
     */
    public void setDatas(List<Object> datas) {
        this.datas = datas;
    }

    private void dealHeaderHolder(HeaderHolder headerHolder, RegularShoppingRsp.Header headerRsp, int position) {
        // A null or empty icon hides the image instead of loading it, and a non-empty one makes a
        // recycled header's image visible again before loading.
        if(TextUtils.isEmpty(headerRsp.icon)) {
            headerHolder.headerImage.setVisibility(View.GONE);
        }else {
            headerHolder.headerImage.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(headerRsp.icon, headerHolder.headerImage);
        }

        headerHolder.headerText.setText(headerRsp.title);
        // Header rows carry no click or long-click handlers, so pressing them never touches
        // lastLongClickItem or the item listener.
        headerHolder.itemView.setOnLongClickListener(null);
        headerHolder.itemView.setOnClickListener(null);
    }

    private void dealGeneralContentHolder(final GeneralContentHolder generalContentHolder, final RegularShoppingRsp.Comment.CommentListItem commentListItem, final int position) {
        // A rest item only hides the content container and skips every update helper. It still
        // gets the row long-click and click listeners below, which mark it but never forward it to
        // the item listener.
        if (commentListItem.isRestItem) {
            generalContentHolder.flViewContainer.setVisibility(View.GONE);

        } else {
            // The tag comes from the item's own index field, not the adapter position, so a row's
            // left, middle or right tag follows the data even when headers shift positions.
            addTag(generalContentHolder.itemView, commentListItem.index, true);
            generalContentHolder.flViewContainer.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(commentListItem.image_url, generalContentHolder.imgProductIcon);
            // The sold-out badge, pre-heat icon and grey image filter are all decided from the
            // same product_flag through the presenter's static checks.
            updateSellOut(generalContentHolder.tvSellOut, commentListItem.product_flag);
            updatePreHeat(generalContentHolder.ivPreHeat, commentListItem.product_flag);
            updateCommentTitle(generalContentHolder.mtvProductTitle, commentListItem, generalContentHolder.imgProductIcon);
            updateAlreadyBoughtInfo(generalContentHolder.tvProductAlreadyBought, generalContentHolder.tvProductAlreadyBought, commentListItem.already_bought_info);
            updateReduceInfo(generalContentHolder.llProductReduceInfo, generalContentHolder.tvProductReduceInfo1, generalContentHolder.tvProductReduceInfo2, commentListItem.reduce_info);
            updatePrice(generalContentHolder.tvProductPrice, generalContentHolder.tvProductPrice, commentListItem.selrelor_price);
            updateSimilar(generalContentHolder.tvFindSimilar, commentListItem.similar_info);
            updateShopcar(generalContentHolder.imgAddShopcar, commentListItem.add_cart_info);
            // This runs after both updateSimilar and updateShopcar, so when an item has both
            // add-cart info and similar text, the cart button is shown and the find-similar link
            // is hidden.
            if (generalContentHolder.imgAddShopcar.getVisibility() == View.VISIBLE) {
                generalContentHolder.tvFindSimilar.setVisibility(View.GONE);
            }
            // The adapter position is passed, so the guide can appear only on whatever row sits at
            // index 1 of datas. For example, with a header at 0, that is the first product row.
            updateGuide(position, generalContentHolder.flGuide);
            // The overlay follows the item's isShowSimilar flag rather than any view state, so it
            // survives recycling and scrolling until setLastLongClickItem clears the flag.
            updateShadow(generalContentHolder.flShadow, commentListItem.isShowSimilar);

            // position and commentListItem are captured at bind time, and a new listener is
            // installed on every bind, so a recycled view always reports the item it currently
            // shows.
            generalContentHolder.tvFindSimilar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (itemEventListener != null) {
                        itemEventListener.onFindSimilarClick(v, position, commentListItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            generalContentHolder.tvFindSimilar2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The long-press mark is cleared and a full refresh is requested before the
                    // listener runs, so the overlay is closing as the find-similar callback fires.
                    if (lastLongClickItem != null) {
                        setLastLongClickItem(false);
                    }
                    notifyDataSetChanged();

                    if (itemEventListener != null) {
                        itemEventListener.onFindSimilarClick(v, position, commentListItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            generalContentHolder.imgAddShopcar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // DoubleClickChecker drops rapid repeat taps. The product image view is handed
                    // to the listener instead of the tapped button.
                    if (itemEventListener != null && !DoubleClickChecker.isFastDoubleClick()) {
                        itemEventListener.onAddShopcarClick(generalContentHolder.imgProductIcon, position, commentListItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The previous item's flag is cleared before the new one is set, so through this path at
        // most one comment item has isShowSimilar true at a time. Returning true consumes the
        // press, so no click follows it.
        generalContentHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (lastLongClickItem != null) {
                    setLastLongClickItem(false);
                }

                // The flag and the reference are set even for a rest item. Only the listener call
                // below is skipped for rest items.
                commentListItem.isShowSimilar = true;
                lastLongClickItem = commentListItem;
                notifyDataSetChanged();

                if (itemEventListener != null) {
                    if (!commentListItem.isRestItem) {
                        itemEventListener.onItemLongClick(v, position, commentListItem);
                    }
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        generalContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the flag is cleared and the reference stays set, so the comparison below
                // can still match the item that was long-pressed.
                if (lastLongClickItem != null) {
                    setLastLongClickItem(false);
                }
                notifyDataSetChanged();
                if (itemEventListener != null) {
                    // A tap on the item that was last long-pressed does not open it, even after
                    // its shadow has closed. This lasts until a long press on another comment row
                    // replaces the reference or a long press on a recommend row nulls it.
                    if (!commentListItem.isRestItem && commentListItem != lastLongClickItem) {
                        itemEventListener.onItemClick(v, position, commentListItem);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void dealRecommendContentHolder(final RecommendContentHolder recommendContentHolder, final RegularShoppingRsp.Recommend.RecommendListItem recommendListItem, final int position) {
        // Same layout rules as a comment row: a rest item hides its container but keeps the row
        // listeners below, which skip the item listener for rest items.
        if (recommendListItem.isRestItem) {
            recommendContentHolder.llViewContainer.setVisibility(View.GONE);

        } else {
            // Recommend rows use a two-column scheme in addTag, while comment rows use three
            // columns.
            addTag(recommendContentHolder.itemView, recommendListItem.index, false);
            recommendContentHolder.llViewContainer.setVisibility(View.VISIBLE);
            // The URL is read through image_url_set.single.url.value480, so every level of that
            // chain must be non-null for a non-rest recommend item.
            ImageLoader2.getInstance().displayImage(recommendListItem.image_url_set.single.url.value480, recommendContentHolder.img);
            updateSellOut(recommendContentHolder.tvSellOut, recommendListItem.product_flag);
            updatePreHeat(recommendContentHolder.ivPreHeat, recommendListItem.product_flag);
            orderRecommendHelper.setMark(recommendContentHolder.tvProductTitle, recommendListItem);
            // Only the first tip_desc entry is shown, so the list must hold at least one element.
            recommendContentHolder.tvGoodsStatusDesc.setText(recommendListItem.tip_desc.get(0));
            // The helper fills the price, market price and promotion block from the item, and the
            // final true is passed through unchanged to OrderRecommendHelper.
            orderRecommendHelper.setPromotionRules(recommendListItem, recommendContentHolder.tvGoodsPrice, recommendContentHolder.tvMarketPrice, recommendContentHolder.llGoodsPromoteLayout, true);
            orderRecommendHelper.setBuyNumDesc(recommendListItem, recommendContentHolder.tvBottomHole);
            updateShopcar(recommendContentHolder.imgAddShopcar, recommendListItem.add_cart_info);

            recommendContentHolder.imgAddShopcar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (itemEventListener != null && !DoubleClickChecker.isFastDoubleClick()) {
                        // As on comment rows, fast repeat taps are dropped and the product image
                        // view, not the button, is passed to the listener.
                        itemEventListener.onAddShopcarClick(recommendContentHolder.img, position, recommendListItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        recommendContentHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (lastLongClickItem != null) {
                    setLastLongClickItem(false);
                }
                // A recommend long press clears any comment item's shadow and drops the reference
                // entirely. A recommend row never shows an overlay, and a later tap on the
                // previously long-pressed comment item opens it normally.
                lastLongClickItem = null;
                notifyDataSetChanged();
                if (itemEventListener != null) {
                    if (!recommendListItem.isRestItem) {
                        itemEventListener.onItemLongClick(v, position, recommendListItem);
                    }
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        recommendContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (lastLongClickItem != null) {
                    setLastLongClickItem(false);
                }
                notifyDataSetChanged();
                if (itemEventListener != null) {
                    // lastLongClickItem is only ever assigned a comment item or null in this
                    // adapter, so for recommend rows this comparison never blocks the click.
                    if (!recommendListItem.isRestItem && recommendListItem != lastLongClickItem) {
                        itemEventListener.onItemClick(v, position, recommendListItem);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Worked example: comment index 4 gives 4 % 3 = 1, so the tag is general_middle, and recommend
     * index 5 gives 5 % 2 = 1, so the tag is recommend_right. In Java a negative index gives a
     * negative remainder that matches no case, so no tag is set.
     */
    private void addTag(View itemView, int index, boolean isComment) {
        if (isComment) {
            switch (index % 3) {
                case 0:
                    itemView.setTag("general_left");
                    break;
                case 1:
                    itemView.setTag("general_middle");
                    break;
                case 2:
                    itemView.setTag("general_right");
                    break;
            }
        } else {
            switch (index % 2) {
                case 0:
                    itemView.setTag("recommend_left");
                    break;
                case 1:
                    itemView.setTag("recommend_right");
                    break;
            }
        }
    }

    private void updateGuide(int position, final FrameLayout flGuide) {
        // Every row bound at any other position hides the guide, so a recycled view that once
        // showed it does not carry it elsewhere.
        if (position == 1) {
            if (shouldShowGuide) {
                flGuide.setVisibility(View.VISIBLE);
                // The flag is persisted false as soon as the guide becomes visible, not when it is
                // dismissed, so it appears once even if the user never touches it.
                setShouldShowGuide(false);
                // Any touch on the overlay hides it and returns true to consume the event, so the
                // row beneath does not get that gesture. No refresh is requested.
                flGuide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        flGuide.setVisibility(View.GONE);
                        return true;
                    }
                });
            } else {
                flGuide.setVisibility(View.GONE);
            }
        } else {
            flGuide.setVisibility(View.GONE);
        }
    }

    private void updateSellOut(TextView tvSellOut, String productFlag) {
        // The badge and the pre-heat icon are decided independently, so both can show when both
        // presenter checks pass.
        if (RegularShoppingFragmentPresenter.isSellOut(productFlag)) {
            tvSellOut.setVisibility(View.VISIBLE);
        } else {
            tvSellOut.setVisibility(View.GONE);
        }
    }

    private void updatePreHeat(ImageView ivPreHeat, String productFlag) {
        if (RegularShoppingFragmentPresenter.isPreHeat(productFlag)) {
            ivPreHeat.setVisibility(View.VISIBLE);
        } else {
            ivPreHeat.setVisibility(View.GONE);
        }
    }

    private void updateCommentTitle(MixTextView mixTextView, RegularShoppingRsp.Comment.CommentListItem commentListItem, CompactImageView imgProductIcon) {
        // All three branches set the same title text and colour; they differ only in the image
        // filter. Pre-heat is checked first, so an item for which both checks pass keeps a colour
        // image. The clearColorFilter calls are needed because a recycled view may still carry the
        // sold-out filter from an earlier bind.
        if (RegularShoppingFragmentPresenter.isPreHeat(commentListItem.product_flag)) {
            mixTextView.mixColor("", "", "#666666");
            mixTextView.mixText("", "", commentListItem.short_name);
            imgProductIcon.clearColorFilter();

        } else if (RegularShoppingFragmentPresenter.isSellOut(commentListItem.product_flag)) {
            mixTextView.mixColor("", "", "#666666");
            mixTextView.mixText("", "", commentListItem.short_name);
            imgProductIcon.setColorFilter(offlineFilter);

        } else {
            mixTextView.mixColor("", "", "#666666");
            mixTextView.mixText("", "", commentListItem.short_name);
            imgProductIcon.clearColorFilter();
        }
    }

    private void updateAlreadyBoughtInfo(View parentView, TextView tvAlreadyBought, RegularShoppingRsp.Comment.CommentListItem.TextInfo textInfo) {
        // Thin wrapper that passes the same TextView as both the view to hide and the view to
        // fill.
        updateTextInfo(parentView, tvAlreadyBought, textInfo);
    }

    private void updateTextInfo(View parentView, TextView textView, RegularShoppingRsp.Comment.CommentListItem.TextInfo textInfo) {
        // INVISIBLE keeps the view's layout space, unlike GONE. Colour and size below change only
        // when supplied, so a recycled view otherwise keeps the colour and size set by its
        // previous binding.
        if (textInfo == null || TextUtils.isEmpty(textInfo.text)) {
            parentView.setVisibility(View.INVISIBLE);
        } else {
            parentView.setVisibility(View.VISIBLE);
            textView.setText(textInfo.text);

            if (!TextUtils.isEmpty(textInfo.color)) {
                // The colour string must be in a form Color.parseColor accepts, such as #RRGGBB,
                // otherwise binding throws IllegalArgumentException.
                textView.setTextColor(Color.parseColor(textInfo.color));
            }

            if (!TextUtils.isEmpty(textInfo.font_size)) {
                // font_size is halved by font2Sp and applied in sp, so a value of 24 becomes 12sp.
                textView.setTextSize(Dimension.SP, font2Sp(textInfo.font_size));
            }
        }
    }

    private void updateReduceInfo(View parentView, TextView textView1, TextView textView2, RegularShoppingRsp.Comment.CommentListItem.ReduceInfo reduceInfo) {
        // Only a missing reduce_info hides the whole block. Each of its two texts is separately
        // GONE when empty, so the block can be visible yet show neither text.
        if (reduceInfo == null) {
            parentView.setVisibility(View.INVISIBLE);
        } else {
            parentView.setVisibility(View.VISIBLE);
            if (reduceInfo.reduce_text == null || TextUtils.isEmpty(reduceInfo.reduce_text.text)) {
                textView1.setVisibility(View.GONE);
            } else {
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(reduceInfo.reduce_text.text);
                if (!TextUtils.isEmpty(reduceInfo.reduce_text.color)) {
                    textView1.setTextColor(Color.parseColor(reduceInfo.reduce_text.color));
                }

                if (!TextUtils.isEmpty(reduceInfo.reduce_text.font_size)) {
                    textView1.setTextSize(Dimension.SP, font2Sp(reduceInfo.reduce_text.font_size));
                }
            }

            // The second text follows the same rules as the first: colour and size are applied
            // only when present, and an empty text hides only this view.
            if (reduceInfo.reduce_price == null || TextUtils.isEmpty(reduceInfo.reduce_price.text)) {
                textView2.setVisibility(View.GONE);
            } else {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(reduceInfo.reduce_price.text);
                if (!TextUtils.isEmpty(reduceInfo.reduce_price.color)) {
                    textView2.setTextColor(Color.parseColor(reduceInfo.reduce_price.color));
                }

                if (!TextUtils.isEmpty(reduceInfo.reduce_price.font_size)) {
                    textView2.setTextSize(Dimension.SP, font2Sp(reduceInfo.reduce_price.font_size));
                }
            }
        }
    }

    private void updatePrice(View parentView, TextView tvProductPrice, RegularShoppingRsp.Comment.CommentListItem.TextInfo textInfo) {
        // Thin wrapper over updateTextInfo with the price view as both parent and target, so a
        // missing price leaves its space blank but reserved.
        updateTextInfo(parentView, tvProductPrice, textInfo);
    }

    private void updateSimilar(TextView tvFindSimilar, RegularShoppingRsp.Comment.CommentListItem.SimilarInfo similarInfo) {
        // A missing or empty similar text hides the link. dealGeneralContentHolder may still hide
        // a non-empty one afterwards when the cart button is visible.
        if (similarInfo == null || TextUtils.isEmpty(similarInfo.text)) {
            tvFindSimilar.setVisibility(View.GONE);
        } else {
            tvFindSimilar.setVisibility(View.VISIBLE);
            tvFindSimilar.setText(similarInfo.text);
        }
    }

    private void updateShopcar(ImageView imgAddShopcar, RegularShoppingRsp.AddCartInfo addCartInfo) {
        // Only the presence of add_cart_info is checked; none of its fields are read here.
        if (addCartInfo == null) {
            imgAddShopcar.setVisibility(View.GONE);
        } else {
            imgAddShopcar.setVisibility(View.VISIBLE);
        }
    }

    private void updateShadow(final FrameLayout flShadow, boolean isShowSimilar) {
        // The overlay's touch listener consumes every event of a gesture, and each event clears
        // the remembered item's flag and posts another refresh, so a single tap anywhere on the
        // overlay closes it.
        if (isShowSimilar) {
            flShadow.setVisibility(View.VISIBLE);
            flShadow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (lastLongClickItem != null) {
                        setLastLongClickItem(false);
                    }
                    // 在点击完的事件分发完毕再更新视图
                    flShadow.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                    return true;
                }
            });
        } else {
            flShadow.setVisibility(View.GONE);
        }
    }

    private void updateSimilar2(final CompactImageView imgProductIcon, final TextView tvFindSimilar2, final TextView tvGuideFindSimilar2) {
        // Posting defers the read until the view's queued work runs, so the height measured by
        // layout is available. For example, if the image measures 300 and dpToPx returns 132 for
        // 44 and 21 for 7, the margin is 150 - 66 + 21 = 105. That margin is applied to both
        // views.
        imgProductIcon.post(new Runnable() {
            @Override
            public void run() {
                int height = imgProductIcon.getMeasuredHeight();
                int margin = height / 2 - ScreenUtils.dpToPx(44.0F) / 2 + ScreenUtils.dpToPx(7.0F);

                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) tvFindSimilar2.getLayoutParams();
                params1.topMargin = margin;
                tvFindSimilar2.setLayoutParams(params1);

                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) tvGuideFindSimilar2.getLayoutParams();
                params2.topMargin = margin;
                tvGuideFindSimilar2.setLayoutParams(params2);
            }
        });
    }

    /**
     * The size string is parsed and halved with integer division, so 28 gives 14 and 25 gives 12.
     * A non-numeric string prints a stack trace and falls back to 12.
     */
    private int font2Sp(String font) {
        int sp = 12;
        try {
            sp = Integer.parseInt(font) / 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sp;
    }

    private void setLastLongClickItem(boolean isShowSimilar) {
        // The flag is written on the remembered item, but the reference itself is left in place. A
        // recommend item is matched here but nothing is changed on it.
        if (lastLongClickItem instanceof RegularShoppingRsp.Comment.CommentListItem) {
            ((RegularShoppingRsp.Comment.CommentListItem)lastLongClickItem).isShowSimilar = isShowSimilar;

        } else if (lastLongClickItem instanceof RegularShoppingRsp.Recommend.RecommendListItem) {

        }
    }

    private boolean getShouldShowGuide(){
        // A new SettingManager is built for each read and write, always on the same database and
        // key.
        return new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).getBoolean(KEY_SHOULD_SHOW_GUIDE,true);
    }

    private void setShouldShowGuide(boolean shouldShowGuide){
        // The field and the stored value are updated together, so this adapter stops showing the
        // guide immediately and adapters created later read false at construction.
        this.shouldShowGuide = shouldShowGuide;
        new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR).putBoolean(KEY_SHOULD_SHOW_GUIDE,shouldShowGuide);
    }

    /**
     * The browse-event runnable posted for each attached general or recommend row.
     */
    private final Map<RecyclerView.ViewHolder, Runnable> browseRunnables = new HashMap<>();
    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The item is looked up by the holder's current adapter position and captured by the
        // runnable, so the event describes the item present at attach time even if the list
        // changes before it runs.
        int position = holder.getAdapterPosition();
        //view_material
        if(getItemViewType(position) == TYPE_GENERAL_CONTENT){
            final RegularShoppingRsp.Comment.CommentListItem commentListItem = (RegularShoppingRsp.Comment.CommentListItem) datas.get(position);
            Runnable browseRunnable = new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(commentListItem.categoty)){
                        // The material id is assembled by the presenter from product_id, sku_no
                        // and hash_id, and product_flag is sent with a type: prefix in the params.
                        EventBuilder builder =  EventBuilder.create("view_material").setMaterialPage("purchasing_list").setMaterialPosition(commentListItem.categoty).setParams("type:" + commentListItem.product_flag)
                                .setMaterialId(RegularShoppingFragmentPresenter.assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
                        builder.send(context);
                    }
                }
            };
            // The view_material event is held back 1000 ms after the row attaches, and it is sent
            // only if categoty is non-empty when the runnable runs. Detaching removes the
            // runnable posted for that row.
            browseRunnables.put(holder, browseRunnable);
            holder.itemView.postDelayed(browseRunnable,1000);
        } else if (getItemViewType(position) == TYPE_RECOMMEND_CONTENT){
            // Recommend rows follow the same delayed, categoty-gated reporting as comment rows,
            // with the same page name and event.
            final RegularShoppingRsp.Recommend.RecommendListItem recommendListItem = (RegularShoppingRsp.Recommend.RecommendListItem) datas.get(position);
            Runnable browseRunnable = new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(recommendListItem.categoty)){
                        EventBuilder builder =  EventBuilder.create("view_material").setMaterialPage("purchasing_list").setMaterialPosition(recommendListItem.categoty).setParams("type:" + recommendListItem.product_flag)
                                .setMaterialId(RegularShoppingFragmentPresenter.assembleMask(recommendListItem.product_id, recommendListItem.sku_no, recommendListItem.hash_id));
                        builder.send(context);
                    }
                }
            };
            browseRunnables.put(holder, browseRunnable);
            holder.itemView.postDelayed(browseRunnable, 1000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The runnable is removed from both the map and the view's queue, so a row scrolled away
        // within 1000 ms sends no event. Re-attaching the same holder posts a fresh runnable and
        // replaces its map entry.
        Runnable runnable = browseRunnables.remove(holder);
        if(runnable != null){
            holder.itemView.removeCallbacks(runnable);
        }
    }

    /**
     * Each holder looks up its views once at creation, and binding only reads these fields.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        CompactImageView headerImage;
        TextView headerText;
        public HeaderHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.header_image);
            headerText = itemView.findViewById(R.id.header_text);
        }
    }

    static class GeneralContentHolder extends RecyclerView.ViewHolder{

        FrameLayout flViewContainer;
        CompactImageView imgProductIcon;
        TextView tvSellOut;
        ImageView ivPreHeat;
        MixTextView mtvProductTitle;
        TextView tvProductAlreadyBought;
        LinearLayout llProductReduceInfo;
        TextView tvProductReduceInfo1;
        TextView tvProductReduceInfo2;
        AdaptionSizeTextView tvProductPrice;
        TextView tvFindSimilar;
        ImageView imgAddShopcar;
        FrameLayout flShadow;
        TextView tvFindSimilar2;
        FrameLayout flGuide;
        TextView tvGuideFindSimilar2;

        public GeneralContentHolder(View itemView) {
            super(itemView);
            flViewContainer = itemView.findViewById(R.id.fl_view_container);
            imgProductIcon = itemView.findViewById(R.id.img_product_icon);
            tvSellOut = itemView.findViewById(R.id.tv_sell_out);
            ivPreHeat = itemView.findViewById(R.id.iv_pre_heat);
            mtvProductTitle = itemView.findViewById(R.id.mtv_product_title);
            tvProductAlreadyBought = itemView.findViewById(R.id.tv_product_already_bought);
            llProductReduceInfo = itemView.findViewById(R.id.ll_product_reduce_info);
            tvProductReduceInfo1 = itemView.findViewById(R.id.tv_product_reduce_info1);
            tvProductReduceInfo2 = itemView.findViewById(R.id.tv_product_reduce_info2);
            tvProductPrice = itemView.findViewById(R.id.tv_product_price);
            tvFindSimilar = itemView.findViewById(R.id.tv_find_similar);
            imgAddShopcar = itemView.findViewById(R.id.img_add_shopcar);
            flShadow = itemView.findViewById(R.id.fl_shadow);
            tvFindSimilar2 = itemView.findViewById(R.id.tv_find_similar_2);
            flGuide = itemView.findViewById(R.id.fl_guide);
            tvGuideFindSimilar2 = itemView.findViewById(R.id.tv_guide_find_similar2);

            // The aspect ratio is set once here because holders are reused across many binds and
            // the setting never depends on the item.
            imgProductIcon.setAspectRatio(1);
        }
    }

    static class RecommendContentHolder extends RecyclerView.ViewHolder{

        LinearLayout llViewContainer;
        CompactImageView img;
        TextView tvSellOut;
        ImageView ivPreHeat;
        MixTextView tvProductTitle;
        TextView tvGoodsStatusDesc;
        TextView tvGoodsPrice;
        TextView tvMarketPrice;
        LinearLayout llGoodsPromoteLayout;

        TextView tvBottomHole;
        ImageView imgAddShopcar;

        public RecommendContentHolder(View itemView) {
            super(itemView);
            llViewContainer = itemView.findViewById(R.id.ll_view_container);
            img = itemView.findViewById(R.id.product_img);
            tvSellOut = itemView.findViewById(R.id.tv_sell_out);
            ivPreHeat = itemView.findViewById(R.id.iv_pre_heat);
            tvProductTitle = itemView.findViewById(R.id.product_title);
            tvGoodsStatusDesc = itemView.findViewById(R.id.tv_goods_status_desc);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            tvMarketPrice = itemView.findViewById(R.id.tv_market_price);
            llGoodsPromoteLayout = itemView.findViewById(R.id.ll_goods_promote_layout);

            tvBottomHole = itemView.findViewById(R.id.bottom_hole);
            imgAddShopcar = itemView.findViewById(R.id.img_add_shopcar);

            // Same one-time setup as the product holder, applied to the recommend image.
            img.setAspectRatio(1);
        }
    }

    /**
     * Each callback receives the adapter position captured at bind time and the raw data object,
     * which the implementer must cast to a comment or recommend item. onAddShopcarClick gets the
     * product image view, not the tapped button.
     */
    public interface ItemEventListener {
        void onItemClick(View itemView, int position, Object item);

        void onItemLongClick(View itemView, int position, Object item);

        void onFindSimilarClick(View itemView, int position, Object item);

        void onAddShopcarClick(ImageView imageView, int position, Object item);
    }
}
