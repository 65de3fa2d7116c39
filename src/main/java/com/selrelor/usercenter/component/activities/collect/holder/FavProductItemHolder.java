/*
 * Binds one favourited product row in a collection list: the cover with an optional overlay label,
 * the title, the price or invalid text, a price-drop note, promotion tags, one operation button,
 * an edit-mode checkbox and a sticky group header. onSetListeners fetches the FavProductListener,
 * and onSetValues then rebuilds every part of the recycled view from the item. onSetValues asks
 * that listener for edit mode, search mode and group data, so the listener must be set before
 * binding. Taps, long presses, button clicks, find-similar and promo taps are handed to the
 * listener or the Router rather than handled here.
 */
package com.selrelor.usercenter.component.activities.collect.holder;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.FontUtils;
import com.jm.android.log.JmLog;
import com.selrelor.uiwidget.AdaptionSizeTextView;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.collect.IEditModeSupport;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.component.tool.SingleShowViewGroup;
import com.selrelor.usercenter.lib.tools.ViewTool;

import java.util.List;

@LayoutId(layout = "uc_item_fav_product")
public class FavProductItemHolder extends ItemViewHolder<FavProductItemV2> {

    /**
     * These tag values go on the itemView during binding. FIRST is for position 0, HAS is for any
     * later group-header row, and NONE is for rows whose header is hidden. Search mode leaves the
     * tag untouched.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * This is assigned in onSetListeners. onSetValues reads edit mode, search mode and group info
     * from it.
     */
    private FavProductListener mFavListener;
    @BindView(R2.id.vg_sticky_header)
    ViewGroup vgStickyHeader;
    @BindView(R2.id.imgSelectStatus)
    ImageView imgSelectStatus;
    @BindView(R2.id.image_cover)
    CompactImageView imageCover;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_selrelorPrice)
    TextView tvSelrelorPrice;
    @BindView(R2.id.tv_price_reduction)
    AdaptionSizeTextView tvPriceReduction;
    @BindView(R2.id.tv_invalid)
    TextView tvInvalid;
    @BindView(R2.id.img_price_reduction)
    ImageView imgPriceReduction;
    @BindView(R2.id.img_add_cart)
    ImageView imgAddCart;
    @BindView(R2.id.btn_add_notice)
    TextView btnAddNotice;
    @BindView(R2.id.btn_remove_notice)
    TextView btnRemoveNotice;
    @BindView(R2.id.tv_find_similar)
    TextView tvFindSimilar;
    @BindView(R2.id.tv_cover_mask_label)
    TextView tvCoverMaskLabel;

    @BindView(R2.id.fl_promo_tags_container)
    FrameLayout flPromoTagsContainer;
    @BindView(R2.id.ll_promo_tags)
    LinearLayout llPromoTags;
    @BindView(R2.id.frame_expand_activities)
    FrameLayout frameExpandActivities;
    @BindView(R2.id.img_expand_activities)
    ImageView imgExpandActivities;
    /**
     * Both listeners are rebuilt on each bind that has two or more promo tags. Each one installs
     * the other on frameExpandActivities, so taps alternate between expanding and collapsing.
     */
    View.OnClickListener expandListener, collapseListener;
    /**
     * Buttons whose status is not "enabled" get this listener. It replaces any listener left from
     * an earlier bind, so taps do nothing.
     */
    private View.OnClickListener EMPTY_ONCLICK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public FavProductItemHolder(View itemView) {
        super(itemView);
        // Every bound field must be resolved here before onSetValues touches it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onSetValues(final FavProductItemV2 item, PositionInfo positionInfo) {
        View itemView = getView();
        // The cover image is requested on every bind, so a recycled row gets the new product's
        // image.
        ImageLoader2.getInstance().displayImage(itemView.getContext(), item.image, imageCover);
        FavProductItemV2.ImageSignBean imageSign = item.imageSign;
        // The overlay label shows only when imageSign exists and has non-empty text. Otherwise it
        // is INVISIBLE, which keeps its space in the layout.
        if (imageSign != null) {
            if (!TextUtils.isEmpty(imageSign.imageSignText)) {
                tvCoverMaskLabel.setText(imageSign.imageSignText);
                tvCoverMaskLabel.setVisibility(View.VISIBLE);
                int bkgColor;
                // Items with an invalid status get #3E000000, a lower alpha than the #9A000000
                // used for other items. A server colour below overrides either one.
                if (isInvalidItem(item.status)) {
                    bkgColor = Color.parseColor("#3E000000");

                } else {
                    bkgColor = Color.parseColor("#9A000000");
                }
                // A malformed imageSignColor makes Color.parseColor throw
                // IllegalArgumentException, which is swallowed so the default colour stays. For
                // example, "#FF3355" parses, while "red1" throws and keeps the default.
                try {
                    if (!TextUtils.isEmpty(imageSign.imageSignColor)) {
                        bkgColor = Color.parseColor(imageSign.imageSignColor);
                    }
                } catch (IllegalArgumentException ignored) {
                }

                tvCoverMaskLabel.setBackgroundColor(bkgColor);
            } else {
                tvCoverMaskLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            tvCoverMaskLabel.setVisibility(View.INVISIBLE);
        }
        // A null or empty shortName yields an empty title, so a recycled row does not keep the
        // previous product's title.
        tvTitle.setText(TextUtils.isEmpty(item.shortName) ? "" : item.shortName);
        // There are three price states. A zero displayPrice with status "wish" shows a fixed red
        // 14sp label and hides the price-drop views. The price-drop block below runs afterwards
        // and can show them again.
        if (item.displayPrice == 0 && "wish".equals(item.status)) {
            //即将揭晓状态
            tvInvalid.setVisibility(View.GONE);
            tvSelrelorPrice.setVisibility(View.VISIBLE);
            tvSelrelorPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.selrelor_red));
            tvSelrelorPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tvSelrelorPrice.setText("即将揭晓");
            tvPriceReduction.setVisibility(View.INVISIBLE);
            imgPriceReduction.setVisibility(View.INVISIBLE);
        } else if ("invalid".equals(item.status) && item.invalidInfo != null) {
            tvInvalid.setVisibility(View.VISIBLE);
            tvSelrelorPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.invalidInfo.text)) {
                tvInvalid.setText(item.invalidInfo.text);
            }
            if (!TextUtils.isEmpty(item.invalidInfo.fontSize)) {
                // The string fontSize is turned into a number by FontUtils.getFontSize, and that
                // number is applied in sp.
                tvInvalid.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(item.invalidInfo.fontSize));
            }
            try {
                if (!TextUtils.isEmpty(item.invalidInfo.color)) {
                    tvInvalid.setTextColor(Color.parseColor(item.invalidInfo.color));
                }
            } catch (IllegalArgumentException ignored) {
            }
        } else {
            // Every other case lands here, including "invalid" with no invalidInfo and "wish" with
            // a non-zero price. The formatted price shows at 18sp, gray for the four invalid
            // statuses and red otherwise; for example, "soldout" renders gray.
            tvInvalid.setVisibility(View.GONE);
            tvSelrelorPrice.setVisibility(View.VISIBLE);
            tvSelrelorPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            if (isInvalidItem(item.status)) {
                tvSelrelorPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.selrelor_gray_9));
            } else {
                tvSelrelorPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.selrelor_red));
            }
            tvSelrelorPrice.setText(itemView.getContext().getString(R.string.uc_fav_product_price, item.selrelorPrice));
        }
        FavProductItemV2.PriceMoreBean priceMoreBean = item.priceMore;
        // The price-drop note needs priceMore, depreciate and non-empty text. Invalid items get
        // the gray arrow and text, and others get red.
        if (priceMoreBean != null && priceMoreBean.depreciate != null && !TextUtils.isEmpty(priceMoreBean.depreciate.text)) {
            FavProductItemV2.PriceMoreBean.DepreciateBean depreciateBean = priceMoreBean.depreciate;
            tvPriceReduction.setVisibility(View.VISIBLE);
            imgPriceReduction.setVisibility(View.VISIBLE);
            int textColor;
            if (isInvalidItem(item.status)) {
                imgPriceReduction.setImageResource(R.drawable.ic_arrow_down_bkg_gray);
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.selrelor_gray_6);
            } else {
                imgPriceReduction.setImageResource(R.drawable.ic_arrow_down_bkg_red);
                textColor = ContextCompat.getColor(itemView.getContext(), R.color.selrelor_red);
            }
            tvPriceReduction.setTextColor(textColor);
            tvPriceReduction.setText(itemView.getContext().getString(R.string.uc_fav_product_price_reduction_description, depreciateBean.text));
        } else {
            tvPriceReduction.setVisibility(View.INVISIBLE);
            imgPriceReduction.setVisibility(View.INVISIBLE);
        }

        // Find-similar shows only when there is a similarLink and the list is not in edit mode.
        // The click checks edit mode again at tap time. Any exception from tracking or the
        // listener is logged and swallowed.
        if (!TextUtils.isEmpty(item.similarLink) && !mFavListener.isInEditMode()) {
            tvFindSimilar.setVisibility(View.VISIBLE);
            tvFindSimilar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTracker.trackSensorsEvent("fav_product_find_similart_click", null, getContext());
                        if(null != mFavListener && !mFavListener.isInEditMode()){
                            mFavListener.findSimilar(item);
                        }
                    } catch (Exception exp) {
                        JmLog.logThrowable(exp);
                    }
                }
            });
        } else {
            tvFindSimilar.setVisibility(View.GONE);
        }

        // In edit mode the checkbox shows and the three action views are hidden. A row tap flips
        // hasSelectInEditMode on the item object itself, so the choice survives a rebind.
        if (mFavListener != null && mFavListener.isInEditMode()) {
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
        } else {
            imgSelectStatus.setVisibility(View.GONE);
            ViewTool.setVisible(btnAddNotice, btnRemoveNotice, imgAddCart);
            // Outside edit mode a row tap opens the product detail. The handler checks edit mode
            // again, since it may have changed since binding.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFavListener != null && !mFavListener.isInEditMode()) {
                        mFavListener.jumpToDetail(item);
                    }
                }
            });
            // The one-argument setTextSize uses sp units. The price-drop text size is set only on
            // this non-edit path.
            tvPriceReduction.setTextSize(11);
        }
        if (mFavListener == null || !mFavListener.isInEditMode()) {
            updateOperationButton(item.operationButtons, item, imgAddCart, imageCover);
        }
        // Long press is ignored in edit mode, where returning false leaves the event unconsumed.
        getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mFavListener != null && !mFavListener.isInEditMode()) {
                    mFavListener.deleteItem(item);
                    return true;
                }
                return false;
            }
        });

        // Promo tags are rebuilt after the edit-mode branches, because their container depends on
        // edit mode too.
        updatePromoTagsUI(item);

        int position = positionInfo.getPosition();
        // Group info may be null. When its text is non-empty, it is used for accessibility as the
        // row's content description and as the sticky header text.
        FavProductItemGroupV2 groupInfo = mFavListener.getGroupInfo(positionInfo.getPosition());
        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.text)) {
            itemView.setContentDescription(groupInfo.text);
        }
        // Search mode hides the sticky header entirely and skips the tag logic.
        if (mFavListener.isInSearchMode()) {
            vgStickyHeader.setVisibility(View.GONE);
        } else {
            // A header shows at row 0 and at any row the listener reports as a group start. Row 0
            // is tagged FIRST_STICKY_VIEW so it can be told apart from later headers.
            if (position == 0 || mFavListener.isGroupHeaderPosition(position)) {
                itemView.setTag(position == 0 ? FIRST_STICKY_VIEW : HAS_STICKY_VIEW);
                vgStickyHeader.setVisibility(View.VISIBLE);
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.text)) {
                    // The header text changes only when the group text is non-empty. Otherwise the
                    // header keeps its previous text.
                    TextView textView = (TextView) ViewTool.getView(vgStickyHeader, R.id.textView);
                    textView.setText(groupInfo.text);
                }
            } else {
                itemView.setTag(NONE_STICKY_VIEW);
                vgStickyHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only these four exact statuses count as invalid. Null or any other value, such as "wish",
     * returns false, and calling equals on the constant avoids a NullPointerException on null.
     */
    public boolean isInvalidItem(String status) {
        return "expired".equals(status)
                || "soldout".equals(status)
                || "offshelf".equals(status)
                || "invalid".equals(status);
    }

    /**
     * Tag views are removed and recreated on every bind, because the holder is recycled across
     * items. Edit mode hides the whole container.
     */
    private void updatePromoTagsUI(final FavProductItemV2 item) {
        if (llPromoTags.getChildCount() > 0) {
            llPromoTags.removeAllViews();
        }
        final View itemView = getView();
        if ((mFavListener != null && mFavListener.isInEditMode())) {
            flPromoTagsContainer.setVisibility(View.GONE);
        } else {
            if (item.promoTags != null && !item.promoTags.isEmpty()) {
                flPromoTagsContainer.setVisibility(View.VISIBLE);
                // A single tag shows with its arrow when it has a url. The expand control is
                // hidden and gets a no-op listener, which replaces any toggle left from a previous
                // item.
                if (item.promoTags.size() == 1) {
                    final View view = createSinglePromoTagView(itemView.getContext(), item.promoTags.get(0),true);
                    llPromoTags.addView(view);
                    frameExpandActivities.setVisibility(View.GONE);
                    frameExpandActivities.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    // With several tags, the collapsed state shows only the first one, without an
                    // arrow, next to the expand control.
                    final View view = createSinglePromoTagView(itemView.getContext(), item.promoTags.get(0),false);
                    llPromoTags.addView(view);
                    imgExpandActivities.setImageResource(R.drawable.ic_arrow_down_stroke_circle_gray);
                    expandListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding inserts the header text at index 0, turns on the first
                            // tag's arrow if it has a url, and appends the rest in order. For
                            // example, with 3 tags the children become header, tag0, tag1, tag2.
                            llPromoTags.addView(getPromoHeaderText(), 0);
                            for (int i = 0; i < item.promoTags.size(); i++) {
                                if (i == 0) {
                                    updateFirstPromoTagView(view, item.promoTags.get(0));
                                } else {
                                    View viewTemp = createSinglePromoTagView(itemView.getContext(), item.promoTags.get(i),true);
                                    llPromoTags.addView(viewTemp);
                                }
                            }

                            imgExpandActivities.setImageResource(R.drawable.ic_arrow_up_stroke_circle_gray);
                            // The container is asked to re-measure, since its height grows with
                            // the added rows.
                            flPromoTagsContainer.requestLayout();
                            frameExpandActivities.setOnClickListener(collapseListener);
                        }
                    };
                    collapseListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapsing undoes the expansion. It removes the header at index 0,
                            // then trims from the end until only tag0 remains, and hides tag0's
                            // arrow. For example, 4 children drop to 3, then to 1.
                            llPromoTags.removeViewAt(0);

                            // drop every tag but the first one, then hide its arrow
                            boolean needLoop = true;
                            while (needLoop) {
                                if (llPromoTags.getChildCount() > 1) {
                                    llPromoTags.removeViewAt(llPromoTags.getChildCount() - 1);
                                } else {
                                    view.findViewById(R.id.arrow).setVisibility(View.GONE);
                                    needLoop = false;
                                }
                            }
                            imgExpandActivities.setImageResource(R.drawable.ic_arrow_down_stroke_circle_gray);
                            frameExpandActivities.setOnClickListener(expandListener);
                        }
                    };
                    frameExpandActivities.setVisibility(View.VISIBLE);
                    frameExpandActivities.setOnClickListener(expandListener);
                }
            } else {
                flPromoTagsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the caption row placed above the expanded tags: fixed 11sp gray text with 7dp top and
     * bottom margins. It uses LinearLayout params because llPromoTags is its parent.
     */
    private TextView getPromoHeaderText() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.selrelor_gray_3));
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = layoutParams.bottomMargin = ScreenUtils.dpToPx(7.0F);
        textView.setText("该商品享受以下优惠");
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * After expansion, the first tag's arrow follows only whether the tag has a url.
     */
    private void updateFirstPromoTagView(View view, FavProductItemV2.PromoTagBean promoTagBean) {
        if (!TextUtils.isEmpty(promoTagBean.url)) {
            view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.arrow).setVisibility(View.GONE);
        }
    }

    /**
     * The layout is inflated against llPromoTags without attaching, so it takes the parent's
     * layout params while the caller adds it. Name and description are set only when non-empty.
     * Arrow visibility is decided only when a description exists; otherwise the layout's default
     * applies. A tap logs an event and routes to the tag's url whether or not the arrow shows.
     */
    private View createSinglePromoTagView(final Context context, final FavProductItemV2.PromoTagBean promoTagBean, boolean showArrow) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.uc_layout_item_fav_product_promo_tag, llPromoTags, false);
        if (!TextUtils.isEmpty(promoTagBean.name)) {
            TextView tvLabel = (TextView) ViewTool.getView(itemView, R.id.tv_label);
            tvLabel.setText(promoTagBean.name);
        }
        if (!TextUtils.isEmpty(promoTagBean.description)) {
            TextView tvDescription = (TextView) ViewTool.getView(itemView, R.id.tv_description);
            tvDescription.setText(promoTagBean.description);
            ImageView arrow = (ImageView) ViewTool.getView(itemView, R.id.arrow);
            if (showArrow && !TextUtils.isEmpty(promoTagBean.url)) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackSensorsEvent("fav_product_promotion_list_click", null, getContext());
                Router.create(promoTagBean.url).start(context);
            }
        });
        return itemView;
    }

    @Override
    public void onSetListeners() {
        // This must run before onSetValues, which calls the listener without assigning it.
        mFavListener = getListener(FavProductListener.class);
    }

    /**
     * An empty or null list hides all three action views. Otherwise each entry is handled in
     * order, and a recognised one passes its view to singleShowViewGroup.show. More than one entry
     * is allowed but logged.
     */
    private void updateOperationButton(List<FavProductItemV2.OperationButtonsBean> operationButtons, final FavProductItemV2 item, final View clickView, final ImageView animBeginView) {
        if (operationButtons == null || operationButtons.isEmpty()) {
            ViewTool.setGone(btnAddNotice, imgAddCart, btnRemoveNotice);
        } else {
            if (operationButtons.size() > 1) {
                JmLog.verbose("More than 1(actual %d) buttons are specified, is this really expected behavior ?", operationButtons.size());
            }
            final SingleShowViewGroup singleShowViewGroup = new SingleShowViewGroup(View.GONE, btnAddNotice, btnRemoveNotice, imgAddCart);
            for (final FavProductItemV2.OperationButtonsBean button : operationButtons) {
                View.OnClickListener onClickListener = null;
                // A click handler is built only for a non-empty event. It picks the listener call
                // at tap time and drops taps that DoubleClickChecker reports as fast repeats.
                if (!TextUtils.isEmpty(button.event)) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickChecker.isFastDoubleClick()) return;
                            switch (button.event) {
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
                                    JmLog.verbose("UnSupported button event %s! ", button.event);
                            }
                        }
                    };
                }
                // A null event is mapped to "", because switching on a null String throws
                // NullPointerException. The two notice buttons need non-empty text, while add_cart
                // is an icon and needs none.
                switch (button.event == null ? "" : button.event) {
                    case "onsale_notice":
                        if (!TextUtils.isEmpty(button.text)) {
                            btnAddNotice.setText(button.text);
                            setClickEventWithCheck(button, btnAddNotice, onClickListener);
                            singleShowViewGroup.show(btnAddNotice);
                        }
                        break;
                    case "onsale_already_notice":
                        if (!TextUtils.isEmpty(button.text)) {
                            btnRemoveNotice.setText(button.text);
                            setClickEventWithCheck(button, btnRemoveNotice, onClickListener);
                            singleShowViewGroup.show(btnRemoveNotice);
                        }
                        break;
                    case "add_cart":
                        setClickEventWithCheck(button, imgAddCart, onClickListener);
                        singleShowViewGroup.show(imgAddCart);
                        break;
                    default:
                        JmLog.verbose("UnSupported action for fav item: %s!", button.event);
                }
            }
        }
    }

    private void setClickEventWithCheck(FavProductItemV2.OperationButtonsBean button, View clickableView, View.OnClickListener onClickListener) {
        // Only the exact status "enabled" attaches the real handler. An empty, null or other
        // status, such as "disabled", gets EMPTY_ONCLICK and an info log.
        if (!TextUtils.isEmpty(button.status) && button.status.equals("enabled")) {
            clickableView.setOnClickListener(onClickListener);
        } else {
            JmLog.info("Button[%s, %s, %s] is not enabled so cannot be clicked!", button.text, button.event, button.status);
            clickableView.setOnClickListener(EMPTY_ONCLICK);
        }
    }

    /**
     * Shows the selected or unselected drawable, following the item's hasSelectInEditMode flag.
     */
    private void updateSelectUi(boolean hasSelected) {
        if (hasSelected) {
            imgSelectStatus.setImageResource(R.drawable.address_item_select);
        } else {
            imgSelectStatus.setImageResource(R.drawable.address_item_not_select);
        }
    }

    /**
     * The hosting screen implements these callbacks. isInEditMode, used throughout the holder,
     * comes from IEditModeSupport.
     */
    public interface FavProductListener extends IEditModeSupport {

        void deleteItem(FavProductItemV2 item);

        /**
         * May return null. The holder then skips the content description and leaves the header
         * text unchanged.
         */
        FavProductItemGroupV2 getGroupInfo(int position);

        /**
         * Decides which rows after row 0 show a sticky header and get HAS_STICKY_VIEW.
         */
        boolean isGroupHeaderPosition(int position);

        boolean isInSearchMode();

        void addToShoppingCart(FavProductItemV2 item, View clickView, ImageView animBeginView);

        void addSaleNotice(FavProductItemV2 item);

        void removeSaleNotice(FavProductItemV2 item);

        void jumpToDetail(FavProductItemV2 item);

        void findSimilar(FavProductItemV2 item);
    }
}
