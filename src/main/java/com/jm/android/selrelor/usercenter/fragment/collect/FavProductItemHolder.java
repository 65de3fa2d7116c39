/*
 * Binds one favourited product to a reusable list row and wires its clicks. onSetListeners must
 * run first, because onSetValues reads mFavListener without a null check in places (the
 * find-similar test, group info, search mode). onSetValues shows the cover and its mask label,
 * then either a fixed coming-soon price, an invalid-status label or the formatted price, then the
 * price reduction. It then switches the row between edit mode (selection toggle only) and normal
 * mode (detail jump, long-press delete, operation button, expandable promo tags). Last, it tags
 * the row view with one of the sticky constants so code holding the list can tell which rows carry
 * a group header.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.log.JmLog;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.FontUtils;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.usercenter.util.SingleShowViewGroup;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.lib.tools.ViewTool;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import butterknife.BindView;

import java.util.List;

@LayoutId(value = R.layout.uc_item_fav_product)
public class FavProductItemHolder extends ItemViewHolder<FavProductItemV2> {
    /**
     * Tag values stored on the row view: FIRST_STICKY_VIEW for position 0, HAS_STICKY_VIEW for a
     * later group header row, NONE_STICKY_VIEW for an ordinary row.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    @BindView(R.id.uc_item_fav_product_img_cover)
    CompactImageView imageCover;
    @BindView(R.id.uc_item_fav_product_tv_cover_mask)
    TextView        tvCoverMaskLabel;
    /**
     * 该标签结合status和invalidInfo显示，
     * 用于显示商品的失效状况
     */
    @BindView(R.id.uc_item_fav_product_tv_invalid)
    TextView tvInvalid;
    @BindView(R.id.uc_item_fav_product_tv_title)
    TextView tvTitle;
    /** 相似款链接，如果item有相似款链接且非编辑模式，则该TextView显示并设置监听 */
    @BindView(R.id.uc_item_fav_product_tv_find_similar)
    TextView tvFindSimilar;
    /** 加入购物车图标，如果item的operationButtons包含add_cart，则图标显示，并且设置相应的监听 */
    @BindView(R.id.uc_item_fav_product_imgbtn_shopping_cart)
    ImageView imgAddCart;
    @BindView(R.id.uc_item_fav_product_tv_alarm_on_sale)
    TextView  btnAddNotice;
    @BindView(R.id.uc_item_fav_product_tv_cancel_alarm)
    TextView  btnRemoveNotice;
    @BindView(R.id.uc_item_fav_product_tv_price)
    TextView           tvSelrelorPrice;
    @BindView(R.id.uc_item_fav_product_tv_price_reduction)
    AdaptionSizeTextView tvPriceReduction;
    @BindView(R.id.uc_item_fav_product_img_price_reduction)
    ImageView            imgPriceReduction;
    @BindView(R.id.uc_item_fav_product_ll_promo_tags)
    LinearLayout       llPromoTags;                                          // 多优惠信息展示容器
    @BindView(R.id.uc_item_fav_product_imgbtn_expand_activities)
    ImageView          imgExpandActivities;                                  // 多优惠信息展开、收起图标
    @BindView(R.id.uc_item_fav_product_frame_expand_activities)
    FrameLayout        frameExpandActivities;                                // 多优惠信息展开、收起图标容器
    @BindView(R.id.uc_item_fav_product_fl_promo_tags_container)
    FrameLayout        flPromoTagsContainer;                                 // 优惠信息展示容器
    /**悬浮头部，仅当item是某个group的第一项且非搜索模式下才会显示*/
    @BindView(R.id.uc_item_fav_product_sticky_header)
    ViewGroup vgStickyHeader;
    @BindView(R.id.uc_fav_product_img_select)
    ImageView imgSelectStatus;
    /**
     * The expand and collapse listeners are fields so each can install the other on
     * frameExpandActivities when clicked; both are rebuilt on every bind of a multi-tag item.
     */
    View.OnClickListener expandListener;
    View.OnClickListener collapseListener;
    FavProductListener   mFavListener;
    /**
     * A do-nothing listener for disabled operation buttons, so a listener left from an earlier
     * bind of this reused view cannot fire.
     */
    private View.OnClickListener EMPTY_ONCLICK = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    public FavProductItemHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(final FavProductItemV2 item, PositionInfo itemPosition) {
        View itemView = getView();
        // Every visible part is set on every bind, in both branches of each condition, because the
        // holder is reused for different items and stale state would otherwise show through.
        ImageLoader2.getInstance().displayImage(itemView.getContext(), item.image, imageCover);

        FavProductItemV2.ImageSignBean imageSign = item.imageSign;
        if (imageSign != null) {
            if (!TextUtils.isEmpty(imageSign.imageSignText)) {
                tvCoverMaskLabel.setText(imageSign.imageSignText);
                tvCoverMaskLabel.setVisibility(View.VISIBLE);
                // The default mask colour is lighter for invalid statuses; a non-empty
                // imageSignColor replaces it, and a colour string Color.parseColor rejects is
                // ignored, keeping the default.
                int bkgColor = isInvalidItem(item.status) ? Color.parseColor("#3E000000") : Color.parseColor("#9A000000");
                try {
                    if (!TextUtils.isEmpty(imageSign.imageSignColor)){
                    bkgColor = Color.parseColor(imageSign.imageSignColor);}
                } catch (IllegalArgumentException e) {
                }

                tvCoverMaskLabel.setBackgroundColor(bkgColor);
            } else {
                // An empty sign text hides the mask but keeps its space (INVISIBLE), as a null
                // imageSign does below.
                tvCoverMaskLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            tvCoverMaskLabel.setVisibility(View.INVISIBLE);
        }

        tvTitle.setText(TextUtils.isEmpty(item.shortName) ? "" : item.shortName);
        // A zero display price on a "wish" item shows a fixed red 14sp coming-soon text in place
        // of the price and hides the reduction views; the reduction block below can still make
        // them visible again if depreciate text is present.
        if (item.displayPrice == 0 && "wish".equals(item.status)){
            tvInvalid.setVisibility(View.GONE);
            tvSelrelorPrice.setVisibility(View.VISIBLE);
            tvSelrelorPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.selrelor_red));
            tvSelrelorPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tvSelrelorPrice.setText("即将揭晓");
            //没降价文案
            tvPriceReduction.setVisibility(View.INVISIBLE);
            imgPriceReduction.setVisibility(View.INVISIBLE);
        }else if ("invalid".equals(item.status) && item.invalidInfo != null) {
            tvInvalid.setVisibility(View.VISIBLE);
            tvSelrelorPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.invalidInfo.text)){
                tvInvalid.setText(item.invalidInfo.text);
            }

            if (!TextUtils.isEmpty(item.invalidInfo.fontSize)) {
                tvInvalid.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(item.invalidInfo.fontSize));
            }
            try {
                if (!TextUtils.isEmpty(item.invalidInfo.color)) {
                    tvInvalid.setTextColor(Color.parseColor(item.invalidInfo.color));
                }
            } catch (IllegalArgumentException e) {
            }
        } else {
            // Normal price: 18sp, gray for any status isInvalidItem accepts and red otherwise,
            // formatted through the uc_fav_product_price string resource.
            tvInvalid.setVisibility(View.GONE);
            tvSelrelorPrice.setVisibility(View.VISIBLE);
            tvSelrelorPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            if(isInvalidItem(item.status)){
                tvSelrelorPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.selrelor_gray_9));
            }else{
                tvSelrelorPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.selrelor_red));
            }
            tvSelrelorPrice.setText(itemView.getContext().getString(R.string.uc_fav_product_price, item.selrelorPrice));
        }

        // The reduction text and arrow are shown only when priceMore, depreciate and its text are
        // all present; gray arrow and colour for invalid statuses, red otherwise.
        if (item.priceMore != null && item.priceMore.depreciate != null && !TextUtils.isEmpty(item.priceMore.depreciate.text)) {
            tvPriceReduction.setVisibility(View.VISIBLE);
            imgPriceReduction.setVisibility(View.VISIBLE);
            FavProductItemV2.PriceMoreBean.DepreciateBean depreciate = item.priceMore.depreciate;
            int color;
            if(isInvalidItem(item.status) ){
                imgPriceReduction.setImageResource(R.drawable.ic_arrow_down_bkg_gray);
                color = ContextCompat.getColor(itemView.getContext(), R.color.selrelor_gray_6);
            }else{
                imgPriceReduction.setImageResource(R.drawable.ic_arrow_down_bkg_red);
                color = ContextCompat.getColor(itemView.getContext(), R.color.selrelor_red);
            }
            tvPriceReduction.setTextColor(color);
            tvPriceReduction.setText(itemView.getContext().getString(R.string.uc_fav_product_price_reduction_description, depreciate.text));
        } else {
            tvPriceReduction.setVisibility(View.INVISIBLE);
            imgPriceReduction.setVisibility(View.INVISIBLE);
        }

        // Shown only outside edit mode; the click re-checks edit mode because the mode can change
        // after this bind without the row being rebound.
        if (!TextUtils.isEmpty(item.similarLink)&& !mFavListener.isInEditMode()) {
            tvFindSimilar.setVisibility(View.VISIBLE);
            tvFindSimilar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        StatisticsTracker.trackEvent("fav_product_find_similart_click" , null,getContext());
                        if (mFavListener != null && !mFavListener.isInEditMode())
                            mFavListener.findSimilar(item);
                    } catch (Exception e) {
                        JmLog.logThrowable(e);
                    }
                }
            });
        } else {
            tvFindSimilar.setVisibility(View.GONE);
        }


        // In edit mode the operation buttons are hidden and a row click flips hasSelectInEditMode
        // on the item itself, so the selection survives rebinding and is visible to whoever holds
        // the list.
        if(mFavListener != null && mFavListener.isInEditMode()){
            imgSelectStatus.setVisibility(View.VISIBLE);
            ViewTool.setGone(btnAddNotice, btnRemoveNotice, imgAddCart);
            updateSelectUi(item.hasSelectInEditMode);
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.hasSelectInEditMode = !item.hasSelectInEditMode;
                    updateSelectUi(item.hasSelectInEditMode);
                }
            });
        }else{
            imgSelectStatus.setVisibility(View.GONE);
            ViewTool.setVisible(btnAddNotice, btnRemoveNotice, imgAddCart);
            // Outside edit mode a row click opens the detail page, again re-checking the mode at
            // click time.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mFavListener != null && !mFavListener.isInEditMode())
                        mFavListener.jumpToDetail(item);
                }
            });
            // TextView.setTextSize(float) uses sp, so this is 11sp, set only outside edit mode.
            tvPriceReduction.setTextSize(11);
        }

        // Buttons are configured only outside edit mode; in edit mode they were already set gone
        // above.
        if(mFavListener == null || !mFavListener.isInEditMode()) {
            updateOperationButton(item.operationButtons, item, imgAddCart, imageCover);
        }

        // Long press deletes only outside edit mode and then consumes the event.
        getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mFavListener != null && !mFavListener.isInEditMode()) {
                    mFavListener.deleteItem(item);
                    return true;
                }
                // In edit mode the long press is left unconsumed.
                return false;
            }
        });

        // Old tag views from a previous item are cleared first, since tags are appended below.
        if (llPromoTags.getChildCount() > 0) llPromoTags.removeAllViews();
        if(mFavListener != null && mFavListener.isInEditMode()){
            flPromoTagsContainer.setVisibility(View.GONE);
        }else{
            if (item.promoTags != null && !item.promoTags.isEmpty()) {
                flPromoTagsContainer.setVisibility(View.VISIBLE);
                // A single tag is shown with its arrow allowed, and the expand control is hidden
                // with a no-op listener replacing any expand or collapse listener from an earlier
                // bind.
                if (item.promoTags.size() == 1) {
                    View tagView = createSinglePromoTagView(itemView.getContext(), item.promoTags.get(0), true);
                    llPromoTags.addView(tagView);

                    frameExpandActivities.setVisibility(View.GONE);
                    frameExpandActivities.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    // With several tags only the first is shown, with its arrow suppressed, and
                    // the expand control starts in the down (collapsed) state.
                    View tagView = createSinglePromoTagView(itemView.getContext(), item.promoTags.get(0), false);
                    llPromoTags.addView(tagView);
                    imgExpandActivities.setImageResource(R.drawable.ic_arrow_down_stroke_circle_gray);
                    final View itemView_ = itemView;
                    final View tagView_ = tagView;

                    // Expand inserts the header at index 0, reveals the first tag's arrow and
                    // appends tags 1..n-1. Example with 3 tags: children become header, tag0,
                    // tag1, tag2, four in all.
                    expandListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llPromoTags.addView(getPromoHeaderText(), 0);
                            for (int i = 0; i < item.promoTags.size(); ++i) {
                                if (i == 0)
                                    tagView_.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                                else {
                                    View tagView = createSinglePromoTagView(itemView_.getContext(), item.promoTags.get(i), true);
                                    llPromoTags.addView(tagView);
                                }
                            }
                            imgExpandActivities.setImageResource(R.drawable.ic_arrow_up_stroke_circle_gray);
                            flPromoTagsContainer.requestLayout();

                            // The listener swap is what turns the control into a toggle;
                            // collapseListener is already assigned by the time any click can run
                            // this.
                            frameExpandActivities.setOnClickListener(collapseListener);
                        }
                    };
                    collapseListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapse undoes expand: removing index 0 drops the header, then the
                            // loop removes the last child while more than one remains. With the
                            // 3-tag example, 4 children go to 3, then tag2 and tag1 are removed,
                            // leaving tag0 with its arrow hidden again.
                            llPromoTags.removeViewAt(0);

                            boolean hasRemoved = true;
                            while (hasRemoved) {
                                if (llPromoTags.getChildCount() > 1)
                                    llPromoTags.removeViewAt(llPromoTags.getChildCount() - 1);
                                else {
                                    tagView_.findViewById(R.id.arrow).setVisibility(View.GONE);
                                    hasRemoved = false;
                                }
                            }

                            imgExpandActivities.setImageResource(R.drawable.ic_arrow_down_stroke_circle_gray);

                            frameExpandActivities.setOnClickListener(expandListener);
                        }
                    };

                    frameExpandActivities.setVisibility(View.VISIBLE);
                    frameExpandActivities.setOnClickListener(expandListener);
                }
            } else
                flPromoTagsContainer.setVisibility(View.GONE);

        }
        // Group text, when present, becomes the row's content description as well as the sticky
        // header label.
        int position = itemPosition.getPosition();
        FavProductItemGroupV2 groupInfo = mFavListener.getGroupInfo(position);
        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.text)) {
            itemView.setContentDescription(groupInfo.text);

        }
        // In search mode the header is hidden and no tag is set. Otherwise position 0 or any
        // position the listener reports as a group header shows the header, and all other rows are
        // tagged NONE_STICKY_VIEW.
        if (mFavListener.isInSearchMode() ) { //搜索模式下不显示悬浮头部
            vgStickyHeader.setVisibility(View.GONE);
        } else if (position != 0 && !mFavListener.isGroupHeaderPosition(position)) {
            itemView.setTag(NONE_STICKY_VIEW );
            vgStickyHeader.setVisibility(View.GONE);
        } else {
            // Position 0 is tagged FIRST_STICKY_VIEW even when it is also a group header; an empty
            // group text leaves the header's previous label in place.
            itemView.setTag(position == 0 ? FIRST_STICKY_VIEW : HAS_STICKY_VIEW);
            vgStickyHeader.setVisibility(View.VISIBLE);
            if (groupInfo != null) {
                if (!TextUtils.isEmpty(groupInfo.text))
                    ((TextView) ViewTool.getView(vgStickyHeader, R.id.textView)).setText(groupInfo.text);
            }
        }

    }

    /**
     * Four statuses count as invalid; a null or any other status returns false. It drives gray
     * colouring of the mask, price and reduction.
     */
    public boolean isInvalidItem(String status){
        return "expired".equals(status) || "soldout".equals(status) || "offshelf".equals(status)
                || "invalid".equals(status);
    }

    /**
     * Builds the header inserted above the expanded tags: 11sp gray text with a 7dp top and bottom
     * margin. LinearLayout params are used because it is added to llPromoTags.
     */
    final TextView getPromoHeaderText() {
        TextView tvHeader = new TextView(getContext());
        tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.selrelor_gray_3));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPx(7);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(7);

        tvHeader.setText("该商品享受以下优惠");
        tvHeader.setLayoutParams(layoutParams);

        return tvHeader;
    }

    /**
     * Inflates against llPromoTags without attaching, so the parent's layout params apply but the
     * caller decides where to add it. The arrow is set only when description is non-empty, and
     * then shown only if showArrow is true and url is non-empty; otherwise it keeps the inflated
     * layout's visibility.
     */
    final View createSinglePromoTagView(final Context context, final FavProductItemV2.PromoTagBean bean, boolean showArrow) {
        View promoTagView = LayoutInflater.from(context).inflate(R.layout.uc_layout_item_fav_product_promo_tag, llPromoTags, false);
        if (!TextUtils.isEmpty(bean.name))
            ((TextView) ViewTool.getView(promoTagView, R.id.tv_label)).setText(bean.name);
        if (!TextUtils.isEmpty(bean.description)) {
            ((TextView) ViewTool.getView(promoTagView, R.id.tv_description)).setText(bean.description);

            ImageView imgArrow = (ImageView) ViewTool.getView(promoTagView, R.id.arrow);
            if (showArrow && !TextUtils.isEmpty(bean.url))
                imgArrow.setVisibility(View.VISIBLE);
            else
                imgArrow.setVisibility(View.GONE);
        }

        // The click logs a statistics event and routes to bean.url whether or not the arrow is
        // shown.
        promoTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackEvent("fav_product_promotion_list_click" , null,getContext());
                Router.create(bean.url).open(context);
            }
        });
        return promoTagView;
    }

    /**
     * Runs before onSetValues and fetches the listener the adapter registered for
     * FavProductListener; every callback in this holder goes through it.
     */
    @Override
    public void onSetListeners() {
        mFavListener = getListener(FavProductListener.class);
    }

    /**
     * With no buttons all three views are hidden. The list is expected to hold a single entry, and
     * more only logs a warning. Each bean's event selects which of the three views it configures,
     * and SingleShowViewGroup is given all three with View.GONE.
     */
    private void updateOperationButton(List<FavProductItemV2.OperationButtonsBean> buttonBeanList,
                                       final FavProductItemV2 item, final View clickView,
                                       final ImageView animBeginView) {
        if (buttonBeanList == null || buttonBeanList.isEmpty()) {
            ViewTool.setGone(btnAddNotice,imgAddCart,btnRemoveNotice);
            return;
        }

        // 收藏列表约定item的button信息只允许数组有1项，多个存在时打印日志
        if (buttonBeanList.size() > 1)
            JmLog.warn("More than 1(actual %d) buttons are specified, is this really expected behavior ?", buttonBeanList.size());
        SingleShowViewGroup group = new SingleShowViewGroup(View.GONE , btnAddNotice, btnRemoveNotice, imgAddCart);
        for (final FavProductItemV2.OperationButtonsBean bean : buttonBeanList) {
            View.OnClickListener onClickListener = null;
            // A listener is built only for a non-empty event; for an empty one, null goes to
            // setClickEventWithCheck. The event is read again at click time, and clicks that
            // DoubleClickChecker reports as a fast double click are dropped.
            if (!TextUtils.isEmpty(bean.event)) {
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DoubleClickChecker.isFastDoubleClick())
                            return;
                        switch (bean.event) {
                            case "add_cart":
                                mFavListener.addToShoppingCart(item, clickView, animBeginView);
                                break;

                            case "onsale_notice":
                                mFavListener.addSaleNotice(item);
                                break;

                            case "onsale_already_notice":
                                mFavListener.removeSaleNotice(item);
                                break;
                            default:
                                JmLog.warn("UnSupported button event %s! ", bean.event);
                                break;
                        }
                    }
                };
            }
            // A null event is mapped to "" because a switch on a null String throws
            // NullPointerException; "" then reaches the default case and is logged.
            switch (bean.event == null ? "" : bean.event) {
                case "add_cart":
                    setClickEventWithCheck(bean, imgAddCart, onClickListener);
                    group.show(imgAddCart);
                    break;

                // Notice buttons are shown only with non-empty text, while the cart icon needs no
                // text.
                case "onsale_notice":
                    if (!TextUtils.isEmpty(bean.text)) {
                        btnAddNotice.setText(bean.text);

                        setClickEventWithCheck(bean, btnAddNotice, onClickListener);
                        group.show(btnAddNotice);
                    }
                    break;

                case "onsale_already_notice":
                    if (!TextUtils.isEmpty(bean.text)) {
                        btnRemoveNotice.setText(bean.text);

                        setClickEventWithCheck(bean, btnRemoveNotice, onClickListener);
                        group.show(btnRemoveNotice);
                    }
                    break;

                default:
                    JmLog.warn("UnSupported action for fav item: %s!", bean.event);
                    break;
            }
        }
    }

    /**
     * Only a status of exactly "enabled" attaches the real listener, which may be null when the
     * event was empty; any other status, including null, gets EMPTY_ONCLICK so the view stays
     * clickable but does nothing.
     */
    private void setClickEventWithCheck(FavProductItemV2.OperationButtonsBean bean, View targetView, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(bean.status) && bean.status.equals("enabled"))
            targetView.setOnClickListener(clickListener);
        else {
            JmLog.debug("Button[%s, %s, %s] is not enabled so cannot be clicked!",
                    bean.text, bean.event, bean.status);
            targetView.setOnClickListener(EMPTY_ONCLICK);
        }

    }
    /**
     * Swaps the selection icon to match the item's hasSelectInEditMode flag; it is called on bind
     * and after each toggle.
     */
    final void updateSelectUi(boolean selected){
        if(selected)
            imgSelectStatus.setImageResource(R.drawable.address_item_select);
        else
            imgSelectStatus.setImageResource(R.drawable.address_item_not_select);
    }

    /**
     * Callbacks the list screen implements; isInEditMode comes from IEditModeSupport. getGroupInfo
     * and isGroupHeaderPosition take the adapter position that onSetValues reads from
     * PositionInfo.
     */
    public interface FavProductListener extends IEditModeSupport{
        void findSimilar(FavProductItemV2 item);
        void addToShoppingCart(FavProductItemV2 item, View clickView, ImageView imageView);
        void deleteItem(FavProductItemV2 item);
        void jumpToDetail(FavProductItemV2 item);
        void addSaleNotice(FavProductItemV2 item);
        void removeSaleNotice(FavProductItemV2 item);
        FavProductItemGroupV2 getGroupInfo(int position);
        boolean isInSearchMode();
        boolean isGroupHeaderPosition(int position);
    }


}
