/*
 * Renders one product card in a home feed list: a product image with up to five corner and centre
 * badge icons on the left, and title, promo tags, prices, a tip line and a buy icon on the right.
 * A caller creates the view, optionally hands it a presenter, a HomeCard and callbacks, then calls
 * bindData for each item; bindData recomputes sizes from the screen width and walks image, icons,
 * content and close-popup binding in that order. All sizes come from itemHeight and padding, which
 * only bindData sets, so each binder depends on bindData having run first. Server-supplied sizes
 * are divided by 3 and colours fall back to resource defaults.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.holder.AdViewHolder;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.widget.BreakTextView;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.cards.BuyActionListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Every bind step sets visibility for each child it owns, so a recycled card never keeps views
 * from a previous item.
 */
public class HomeSingleItemCardView extends RelativeLayout {
    /**
     * Pixel width from CommonUtils2, refreshed on every bindData call.
     */
    private int screenWidth;
    /**
     * Horizontal padding, 12dp in pixels, set in bindData.
     */
    private int padding;
    /**
     * Height of the card, also used as the width of the square left image column. It is 0 here
     * because screenWidth is still 0 at field initialisation; bindData sets the real value, e.g.
     * 1080 px wide gives (int)(1080 * 0.347) = 374.
     */
    private int itemHeight = (int) (screenWidth * 0.347f);

    /**
     * The item last passed to bindData; the card click reads its scheme, so it must stay in step
     * with what is drawn.
     */
    ModuleItemData itemData;

    /**
     * A colour resource id, not a colour value; it is resolved through Resources when used.
     */
    private int defaultPriceColor = R.color.selrelor_red_fe4070;
    /**
     * Line limit handed to the title view unless a video deal with a centre image forces 2.
     */
    private int maxLines = 2;

    /**
     * Needed, together with homeCard, for the close popup; without both the close control is
     * hidden.
     */
    private HomeCardListPresenter presenter;
    private HomeCard homeCard;

    /**
     * Notified only after a card click actually opened a scheme.
     */
    private ItemClickCallback itemOnClickCallback;

    /**
     * Card click: opens the item's scheme and then notifies the callback, doing nothing when there
     * is no item or its scheme is empty. The NBS enter/exit and Sensors calls bracket the handler
     * for click tracking.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (itemData != null) {
                String schema = itemData.scheme;
                if (!TextUtils.isEmpty(schema)) {
                    URLSchemeEngine.openScheme(getContext(), schema);
                    if (itemOnClickCallback != null) {
                        itemOnClickCallback.onItemClick();
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @BindView(R.id.card_close_ll)
    View mCloseView;

    /**
     * Kept across binds and passed back to AdViewHolder.showClosePopup so a popup can be reused
     * instead of rebuilt.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.right_root_rl)
    LinearLayout mRightRootView;

    @BindView(R.id.goods_price_right_tv)
    TextView mPriceRightView;
    @BindView(R.id.goods_selrelor_price_tv)
    TextView mSelrelorPriceView;
    @BindView(R.id.goods_market_price_tv)
    TextView mMarketPriceView;
    @BindView(R.id.goods_tip_tv)
    TextView mGoodsTipView;
    @BindView(R.id.goods_icon_iv)
    CompactImageView mGoodsIconView;
    @BindView(R.id.promo1_tv)
    TextView mPromo1TextView;
    @BindView(R.id.promo2_tv)
    TextView mPromo2TextView;
    @BindView(R.id.promo3_tv)
    TextView mPromo3TextView;

    @BindView(R.id.promo_root_ll)
    LinearLayout mPromoRootView;
    @BindView(R.id.promo_desc_tv)
    TextView mPromoDescTextView;
    @BindView(R.id.goods_selrelor_price_before_tv)
    TextView mSelrelorPriceBeforeView;
    @BindView(R.id.goods_market_price_before_tv)
    TextView mMarketPriceBeforeView;
    @BindView(R.id.goods_name)
    BreakTextView mGoodsNameView;
    @BindView(R.id.icon_bottom_left)
    CompactImageView mBottomLeftIconView;
    @BindView(R.id.icon_top_left)
    CompactImageView mTopLeftIconView;
    @BindView(R.id.icon_top_right)
    CompactImageView mTopRightIconView;
    @BindView(R.id.icon_bottom_right)
    CompactImageView mBottomRightIconView;
    @BindView(R.id.icon_center)
    CompactImageView mMiddleIconView;
    @BindView(R.id.tv_send_address)
    TextView tv_send_address;
    @BindView(R.id.right_bottom_root_ll)
    RelativeLayout mRightBottomRootView;
    @BindView(R.id.price_layout)
    View mPriceLayout;

    @BindView(R.id.left_root_rl)
    RelativeLayout mLeftRootView;
    @BindView(R.id.add_cart_iv)
    CompactImageView mAddCardView;
    @BindView(R.id.add_cart_iv_videoNew)
    CompactImageView add_cart_iv_videoNew;
    @BindView(R.id.add_cart_iv_videoCenterNew)
    CompactImageView add_cart_iv_videoCenterNew;
    @BindView(R.id.add_cart_iv_videoCenter)
    CompactImageView add_cart_iv_videoCenter;
    /**
     * Receives buy-icon taps along with the product image view and the action scheme.
     */
    private BuyActionListener buyActionListener;


    /**
     * Each constructor ends in initView, so the child views exist and are bound however the card
     * is created.
     */
    public HomeSingleItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeSingleItemCardView(Context context) {
        super(context);
        initView(context);
    }

    public HomeSingleItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.single_item_card_view, this, true);
        ButterKnife.bind(this);
        setBackgroundColor(Color.WHITE);
    }

    public void setItemOnClickCallback(ItemClickCallback itemOnClickCallback) {
        this.itemOnClickCallback = itemOnClickCallback;
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setHomeCard(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    /**
     * Entry point for showing an item. A null item hides the whole card. Otherwise sizes are
     * refreshed before any binder runs, because applyLayout, bindImage, bindIcons and
     * adjustRightMargin all read itemHeight, padding or screenWidth.
     */
    public void bindData(ModuleItemData moduleItemData) {
        this.itemData = moduleItemData;
        if (moduleItemData == null) {
            setVisibility(GONE);
            return;
        }

        screenWidth = CommonUtils2.getScreenWidth(getContext());
        itemHeight = (int) (screenWidth * 0.347f);
        padding = CommonUtils2.dipToPx(getContext(), 12);
        if (screenWidth <= 480) {
            maxLines = 2;
        }
        applyLayout();
        bindImage(moduleItemData.img);
        bindIcons(moduleItemData);
        bindContent(moduleItemData);
        bindPopupWindow(moduleItemData);
    }

    /**
     * Shows the close control through AdViewHolder only when a HomeCard, a presenter and a
     * non-empty item id are all present; otherwise it hides it. Only the first popup returned is
     * stored, and later binds hand that same instance back in.
     */
    private void bindPopupWindow(ModuleItemData moduleItemData) {
        if (homeCard != null
                && presenter != null
                && moduleItemData.info != null
                && !TextUtils.isEmpty(moduleItemData.info.itemId)) {
            String itemId = moduleItemData.info.itemId;
            PopupWindow popupWindow = AdViewHolder.showClosePopup(homeCard, itemId, "product", mCloseView, this.popupWindow, presenter, getContext());
            if (this.popupWindow == null) {
                this.popupWindow = popupWindow;
            }
        } else {
            mCloseView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the regular add-to-cart icon and the video-deal icon. A deal counts as video
     * only when info.is_video_deal is exactly "1". Both an action scheme and an icon URL are
     * needed; if either is empty, all four action image views are hidden.
     */
    private void bindActionIcon(ModuleItemData moduleItemData) {
        if (moduleItemData.actionIcon != null
                && !TextUtils.isEmpty(moduleItemData.actionIcon.scheme)
                && !TextUtils.isEmpty(moduleItemData.actionIcon.icon)) {
            String icon = moduleItemData.actionIcon.icon;
            // Video deal: the regular icon is hidden and the video icon shown. If imageUrl is also
            // set, a centre image appears and the title is limited to 2 lines; otherwise the
            // centre views are hidden and the normal maxLines applies.
            if (moduleItemData.info != null && "1".equals(moduleItemData.info.is_video_deal)) {
                if (!TextUtils.isEmpty(moduleItemData.imageUrl)) {
                    mGoodsNameView.setMaxLinesCustom(2);
                    add_cart_iv_videoCenterNew.setVisibility(INVISIBLE);
                    add_cart_iv_videoCenter.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().displayImage(moduleItemData.imageUrl, add_cart_iv_videoCenter);
                } else {
                    mGoodsNameView.setMaxLinesCustom(maxLines);
                    add_cart_iv_videoCenter.setVisibility(GONE);
                    add_cart_iv_videoCenterNew.setVisibility(GONE);
                }
                mAddCardView.setVisibility(GONE);
                add_cart_iv_videoNew.setVisibility(VISIBLE);
                ImageLoader2.getInstance().displayImage(icon, add_cart_iv_videoNew);
                add_cart_iv_videoNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A tap is passed on only when CommonUtils2.hasPostureSensor() returns
                        // false and a buy listener is set.
                        if (!CommonUtils2.hasPostureSensor()) {
                            if (null != buyActionListener) {
                                buyActionListener.buyAction(mGoodsIconView, moduleItemData.actionIcon.scheme);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Non-video branch: only the regular add-to-cart icon stays visible, with the same
                // tap handling as the video icon.
                mGoodsNameView.setMaxLinesCustom(maxLines);
                add_cart_iv_videoCenter.setVisibility(GONE);
                add_cart_iv_videoCenterNew.setVisibility(GONE);
                add_cart_iv_videoNew.setVisibility(GONE);
                mAddCardView.setVisibility(VISIBLE);
                ImageLoader2.getInstance().displayImage(icon, mAddCardView);
                mAddCardView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (!CommonUtils2.hasPostureSensor()) {
                            if (null != buyActionListener) {
                                buyActionListener.buyAction(mGoodsIconView, moduleItemData.actionIcon.scheme);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            mAddCardView.setVisibility(GONE);
            add_cart_iv_videoNew.setVisibility(GONE);
            add_cart_iv_videoCenter.setVisibility(GONE);
            add_cart_iv_videoCenterNew.setVisibility(GONE);
        }
    }

    /**
     * Binds the right column. The order matters: promos come first because their result feeds the
     * title's line-count callback. The tip is bound before the titles so that callback can hide it
     * afterwards. The price layout is adjusted only once the tip's visibility is settled.
     * bindActionIcon runs last, so its line limit is the final one set in a bind.
     */
    private void bindContent(ModuleItemData moduleItemData) {
        adjustRightMargin();
        boolean hasPromos = bindPromos(moduleItemData);
        bindLeftTip(moduleItemData);
        bindTitles(moduleItemData, hasPromos);
        bindPrices(moduleItemData);
        // Only the first label is shown; any further labels are ignored.
        if (moduleItemData.labelList.size() > 0) {
            tv_send_address.setVisibility(VISIBLE);
            tv_send_address.setText(moduleItemData.labelList.get(0));
        } else {
            tv_send_address.setVisibility(GONE);
        }
        adjustPriceLayout(mGoodsTipView.getVisibility() == VISIBLE);
        bindActionIcon(moduleItemData);
    }

    /**
     * With the tip visible the price block is not pinned to the bottom (rule value 0 removes it).
     * Without the tip it aligns to the parent's bottom edge, taking the freed space.
     */
    private void adjustPriceLayout(boolean tipShowed) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPriceLayout.getLayoutParams();
        if (tipShowed) {
            params.addRule(ALIGN_PARENT_BOTTOM, 0);
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        mPriceLayout.setLayoutParams(params);
    }

    /**
     * The main price is bold only for video deals ("1"), normal otherwise. It is set on each bind
     * because the view may be recycled.
     */
    private void bindPrices(ModuleItemData moduleItemData) {
        if (moduleItemData == null) {
            return;
        }
        if (moduleItemData.info != null && "1".equals(moduleItemData.info.is_video_deal)) {
            mSelrelorPriceView.setTypeface(null, Typeface.BOLD);
        } else {
            mSelrelorPriceView.setTypeface(null, Typeface.NORMAL);
        }
        bindSelrelorPrice(moduleItemData.jmPrice);
        bindMarketPrice(moduleItemData.mkPrice);
        bindPriceDescAfter(moduleItemData.priceDescAfter);
    }

    /**
     * Market price uses grey with 10 for both unit and number, and its "before" text keeps its
     * space when empty.
     */
    private void bindMarketPrice(ModuleItemData.Price mkPrice) {
        bindMarketPriceBefore(mkPrice);
        bindPriceText(mkPrice, mMarketPriceView, R.color.cor_999999, R.color.cor_999999, 10, 10);
    }

    /**
     * Builds a styled price from a unit and a number, hiding the view unless both texts are
     * non-empty. The number is split at the first '.', and the two parts use different sizes. E.g.
     * unit "¥", price "99.90" gives "¥", then "99" at priceIntegerSize, then ".90" at
     * priceFractionSize, all in the number's colour. Server sizes pass through parseScaledSize, so
     * "60" becomes 20.
     */
    private void bindPriceText(ModuleItemData.Price priceData, TextView priceView, int defaultPriceUnitColor, int defaultPriceIntegerColor, int defaultPriceUnitSize, int defaultPriceIntegerSize) {
        String priceUnit = "";
        int priceUnitColor = 0;
        int priceUnitSize = 0;
        String priceInteger = "";
        int priceIntegerColor = 0;
        int priceIntegerSize = 0;
        int priceFractionSize = 0;

        boolean hasStrikeThruLine = false;
        if (priceData != null) {
            if (priceData.unit != null) {
                priceUnit = priceData.unit.desc;
                priceUnitColor = resolveColor(priceData.unit.color, defaultPriceUnitColor);
                priceUnitSize = parseScaledSize(priceData.unit.size, defaultPriceUnitSize);
            }
            if (priceData.price != null) {
                priceInteger = priceData.price.desc;
                priceIntegerColor = resolveColor(priceData.price.color, defaultPriceIntegerColor);
                priceIntegerSize = parseScaledSize(priceData.price.size, defaultPriceIntegerSize);
                priceFractionSize = parseScaledSize(priceData.price.pointSize, defaultPriceIntegerSize);
            }
            hasStrikeThruLine = priceData.hasLine();
        }
        if (TextUtils.isEmpty(priceInteger) || TextUtils.isEmpty(priceUnit)) {
            priceView.setVisibility(GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString priceUnitSpan = new SpannableString(priceUnit);
            // The unit size is turned into pixels with DimenUtils. The number spans below pass
            // dip=true to AbsoluteSizeSpan, so both end up in density-independent units.
            priceUnitSpan.setSpan(new AbsoluteSizeSpan(DimenUtils.dipToPx(getContext(), priceUnitSize)), 0, priceUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            priceUnitSpan.setSpan(new ForegroundColorSpan(priceUnitColor), 0, priceUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(priceUnitSpan);

            String priceIntegerPart = priceInteger;

            String pricePointPart = null;
            int idx = priceInteger.indexOf(".");
            if (idx >= 0) {
                priceIntegerPart = priceInteger.substring(0, idx);
                // The fraction part keeps the dot; with no dot the whole text is the integer part
                // and no fraction span is added.
                pricePointPart = priceInteger.substring(idx);
            }
            if (!TextUtils.isEmpty(priceIntegerPart)) {
                SpannableString priceIntegerSpan = new SpannableString(priceIntegerPart);
                priceIntegerSpan.setSpan(new AbsoluteSizeSpan(priceIntegerSize, true), 0, priceIntegerPart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceIntegerSpan.setSpan(new ForegroundColorSpan(priceIntegerColor), 0, priceIntegerPart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(priceIntegerSpan);
            }
            if (!TextUtils.isEmpty(pricePointPart)) {
                SpannableString priceIntegerSpan = new SpannableString(pricePointPart);
                priceIntegerSpan.setSpan(new AbsoluteSizeSpan(priceFractionSize, true), 0, pricePointPart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceIntegerSpan.setSpan(new ForegroundColorSpan(priceIntegerColor), 0, pricePointPart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(priceIntegerSpan);
            }
            // Strike-through and anti-aliasing are set on the view's Paint, so they cover the
            // whole text. Both are reset when there is no line, so a recycled view does not keep a
            // previous item's strike.
            if (hasStrikeThruLine) {
                priceView.getPaint().setStrikeThruText(true);
                priceView.getPaint().setAntiAlias(true);
            } else {
                priceView.getPaint().setStrikeThruText(false);
                priceView.getPaint().setAntiAlias(false);
            }
            priceView.setText(builder);
            priceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Parses a size and divides it by 3; falls back to the default when the text is
     * not a number or the result is not positive.
     */
    public static int parseScaledSize(String text, int defaultSize) {
        // E.g. "36" gives 12; "2" gives 0, which is not positive, so defaultSize is returned;
        // "abc" throws NumberFormatException and also yields defaultSize.
        int size = defaultSize;
        try {
            if (!TextUtils.isEmpty(text)) {
                int temp = Integer.parseInt(text) / 3;
                if (temp > 0) {
                    size = temp;
                }
            }
        } catch (Exception e) {
            size = defaultSize;
        }
        return size;
    }

    /**
     * Uses bindStrikeText, so an empty market "before" label turns INVISIBLE and keeps its space
     * in the row.
     */
    private void bindMarketPriceBefore(ModuleItemData.Price mkts) {
        bindStrikeText(mMarketPriceBeforeView, mkts, R.color.cor_999999, 10);
    }

    /**
     * When empty this hides with GONE, unlike bindStrikeText, so the selrelor "before" text gives up
     * its space.
     */
    private void bindPriceBeforeText(final TextView beforeView, ModuleItemData.Price before, int defaultColor, int defaultSize) {
        String text = "";
        String color = null;
        String fontSize = null;
        if (before != null && before.content != null) {
            text = before.content.desc;
            color = before.content.color;
            fontSize = before.content.size;
        }
        if (!TextUtils.isEmpty(text)) {
            applyTextColor(beforeView, color, defaultColor);
            applyTextSize(beforeView, fontSize, defaultSize);

            beforeView.setText(text);
            beforeView.setVisibility(VISIBLE);

        } else {
            beforeView.setVisibility(GONE);
        }
    }

    /**
     * Same binding as bindPriceBeforeText, except that empty text is cleared and the view made
     * INVISIBLE, keeping its space so nearby views do not shift.
     */
    private void bindStrikeText(final TextView beforeView, ModuleItemData.Price before, int defaultColor, int defaultSize) {
        String text = "";
        String color = null;
        String fontSize = null;
        if (before != null && before.content != null) {
            text = before.content.desc;
            color = before.content.color;
            fontSize = before.content.size;
        }
        if (!TextUtils.isEmpty(text)) {
            applyTextColor(beforeView, color, defaultColor);
            applyTextSize(beforeView, fontSize, defaultSize);

            beforeView.setText(text);
            beforeView.setVisibility(VISIBLE);
        } else {
            beforeView.setText("");
            beforeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The server size is scaled by parseScaledSize and applied as sp.
     */
    private void applyTextSize(final TextView beforeView, String fontSize, int defaultSize) {
        beforeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseScaledSize(fontSize, defaultSize));
    }

    /**
     * Any colour string Color.parseColor rejects falls back to the resource colour, as does an
     * empty one; defaultColor must be a colour resource id.
     */
    private void applyTextColor(final TextView beforeView, String color, int defaultColor) {
        if (!TextUtils.isEmpty(color)) {
            try {
                beforeView.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                beforeView.setTextColor(getResources().getColor(defaultColor));
            }
        } else {
            beforeView.setTextColor(getResources().getColor(defaultColor));
        }
    }

    /**
     * The main price uses the red default for both parts, with unit size 10 and number size 20,
     * which is also the fallback for the fraction part.
     */
    private void bindSelrelorPrice(ModuleItemData.Price jm) {
        bindSelrelorPriceBefore(jm);
        bindPriceText(jm, mSelrelorPriceView, defaultPriceColor, defaultPriceColor, 10, 20);
    }

    private int resolveColor(String color, int defaultColor) {
        return parseColorOrDefault(color, defaultColor, getResources());
    }

    /**
     * Returns the parsed colour when the string is valid. Otherwise defaultColor is treated as a
     * resource id and resolved through res. When res is null the id itself is returned unchanged.
     */
    public static int parseColorOrDefault(String color, int defaultColor, Resources res) {
        int colorResult = defaultColor;
        try {
            if (!TextUtils.isEmpty(color)) {
                colorResult = Color.parseColor(color);
                return colorResult;
            }
        } catch (Exception e) {
            colorResult = defaultColor;
        }
        if (res != null) {
            colorResult = res.getColor(defaultColor);
        }
        return colorResult;
    }

    private void bindSelrelorPriceBefore(ModuleItemData.Price jmBefore) {
        bindPriceBeforeText(mSelrelorPriceBeforeView, jmBefore, R.color.selrelor_red_fe4070, 10);
    }

    /**
     * The text on the right of the price row is shown only when priceText is non-empty. Its colour
     * falls back to cor_333333 and its size to 10 sp after scaling.
     */
    private void bindPriceDescAfter(final ModuleItemData.PriceDescAfter priceDescAfter) {
        if (priceDescAfter != null) {
            String text = priceDescAfter.priceText;
            if (TextUtils.isEmpty(text)) {
                mPriceRightView.setVisibility(GONE);
            } else {
                mPriceRightView.setTextColor(resolveColor(priceDescAfter.priceTextColor, R.color.cor_333333));
                mPriceRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseScaledSize(priceDescAfter.priceTextSize, 10));
                mPriceRightView.setText(text);
                mPriceRightView.setVisibility(VISIBLE);
            }
        } else {
            mPriceRightView.setVisibility(GONE);
        }
    }

    /**
     * Shows singleLeft1Tip's description in its colour, or grey by default. It returns whether the
     * tip is shown; an empty tip is cleared and set GONE so adjustPriceLayout can pin the price to
     * the bottom.
     */
    private boolean bindLeftTip(ModuleItemData moduleItemData) {
        String leftTipText = "";
        String leftTipColor = null;
        if (moduleItemData != null) {
            ModuleItemData.Tip leftTip = moduleItemData.singleLeft1Tip;
            if (leftTip != null) {
                leftTipText = leftTip.description;
                leftTipColor = leftTip.fontColor;
            }
        }
        if (!TextUtils.isEmpty(leftTipText)) {
            mGoodsTipView.setTextColor(resolveColor(leftTipColor, R.color.cor_999999));
            mGoodsTipView.setText(leftTipText);
            mGoodsTipView.setVisibility(VISIBLE);
        } else {
            mGoodsTipView.setText("");
            mGoodsTipView.setVisibility(GONE);
        }
        return !TextUtils.isEmpty(leftTipText);
    }

    /**
     * Fills up to three promo tags from the list; entries past the third are ignored. The result
     * is true if any tag or the promo description is visible, which bindTitles uses to decide
     * whether a long title squeezes out the tip.
     */
    private boolean bindPromos(ModuleItemData moduleItemData) {
        boolean right1 = false;
        boolean right2 = false;
        boolean right3 = false;
        boolean rightDesc = false;
        List<ModuleItemData.Promo> promos = moduleItemData.promos;
        if (promos == null || promos.isEmpty()) {
            mPromo1TextView.setVisibility(GONE);
            mPromo2TextView.setVisibility(GONE);
            mPromo3TextView.setVisibility(GONE);
        } else {
            int size = promos.size();
            if (size == 1) {
                right1 = bindPromoTag(mPromo1TextView, promos.get(0));
                mPromo2TextView.setVisibility(GONE);
                mPromo3TextView.setVisibility(GONE);
            } else if (size == 2) {
                right1 = bindPromoTag(mPromo1TextView, promos.get(0));
                right2 = bindPromoTag(mPromo2TextView, promos.get(1));
                mPromo3TextView.setVisibility(GONE);
            } else if (size >= 3) {
                right1 = bindPromoTag(mPromo1TextView, promos.get(0));
                right2 = bindPromoTag(mPromo2TextView, promos.get(1));
                right3 = bindPromoTag(mPromo3TextView, promos.get(2));
            }
        }

        ModuleItemData.Promo promoDesc = moduleItemData.promoDesc;
        if (promoDesc == null) {
            mPromoDescTextView.setVisibility(GONE);
        } else {
            String descText = promoDesc.description;
            if (TextUtils.isEmpty(descText)) {
                mPromoDescTextView.setVisibility(GONE);
            } else {
                rightDesc = true;
                mPromoDescTextView.setTextColor(resolveColor(promoDesc.fontColor, R.color.color_fe4070));
                mPromoDescTextView.setText(descText);
                mPromoDescTextView.setVisibility(VISIBLE);
            }
        }
        return right1 || right2 || right3 || rightDesc;
    }

    /**
     * A one-character tag gets a circular background with no padding. Longer text gets a rounded
     * background with 5dp side padding. Both get a 0.5dp outline in the text colour when the
     * background is a GradientDrawable. Returns whether the tag is shown.
     */
    private boolean bindPromoTag(TextView promoView, ModuleItemData.Promo promo) {
        boolean isShown = false;
        if (promo == null || TextUtils.isEmpty(promo.description)) {
            promoView.setVisibility(GONE);
        } else {
            isShown = true;
            String text = promo.description;

            int color = resolveColor(promo.fontColor, R.color.color_fe4070);

            if (text.length() == 1) {
                promoView.setBackgroundResource(R.drawable.circle_fe4020_bg);
                Drawable backgroundDrawable = promoView.getBackground();
                if (backgroundDrawable != null && backgroundDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) backgroundDrawable).setStroke(CommonUtils2.dipToPx(getContext(), 0.5f), color);
                }
                promoView.setPadding(0, 0, 0, 0);
                promoView.setMinWidth(CommonUtils2.dipToPx(getContext(), 13));
            } else {
                promoView.setBackgroundResource(R.drawable.corner_cou_tuan_presale);
                Drawable backgroundDrawable = promoView.getBackground();
                if (backgroundDrawable != null && backgroundDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) backgroundDrawable).setStroke(CommonUtils2.dipToPx(getContext(), 0.5f), color);
                }
                promoView.setMinWidth(CommonUtils2.dipToPx(getContext(), 13));
                promoView.setPadding(CommonUtils2.dipToPx(getContext(), 5), 0, CommonUtils2.dipToPx(getContext(), 5), 0);
            }
            promoView.setTextColor(color);
            promoView.setText(text);
            promoView.setVisibility(VISIBLE);
        }
        return isShown;
    }

    /**
     * Joins agioTitle and mainTitle into the name, with the left and middle titles as leading
     * tags. Null descriptions become "" before reaching BreakTextView. Colours are set only for
     * titles that exist.
     */
    private void bindTitles(ModuleItemData moduleItemData, final boolean hasPromos) {
        ModuleItemData.Title left = moduleItemData.leftTitle;
        ModuleItemData.Title middle = moduleItemData.middleTitle;
        ModuleItemData.Title main = moduleItemData.mainTitle;

        ModuleItemData.Title av = moduleItemData.agioTitle;

        String leftTags = "";
        if (left != null) {
            leftTags = left.description;
        }
        String middleTags = "";
        if (middle != null) {
            middleTags = middle.description;
        }
        String mainTitle = "";
        if (main != null) {
            mainTitle = main.description;
        }
        String actualVTitle = "";
        if (av != null) {
            actualVTitle = av.description;
        }
        if (leftTags == null) leftTags = "";
        if (middleTags == null) middleTags = "";
        if (mainTitle == null) mainTitle = "";
        if (actualVTitle == null) actualVTitle = "";
        BreakTextView.BreakInfo info = new BreakTextView.BreakInfo();
        info.setFirstTagText(leftTags);
        info.setSecondTagText(middleTags);
        info.setName(actualVTitle + mainTitle);
        if (left != null) info.setFirstTagTextColor(left.fontColor);
        if (middle != null) info.setSecondTagTextColor(middle.fontColor);
        if (main != null) info.setTextColor(main.fontColor);
        mGoodsNameView.setMaxLinesCustom(maxLines);
        // The callback reports the laid-out line count. When the title reaches its line limit and
        // promos are shown, the tip is hidden and the price block pinned to the bottom, overriding
        // what bindContent set earlier.
        mGoodsNameView.setCustomText(info, new BreakTextView.LineCountListener() {
            @Override
            public void onLineCount(int lineCount) {
                // a full-height title with promos leaves no room for the tip
                if (lineCount >= mGoodsNameView.getLineLimit() && hasPromos) {
                    mGoodsTipView.setVisibility(GONE);
                    adjustPriceLayout(false);
                }
            }
        });
        mGoodsNameView.setVisibility(VISIBLE);
    }

    /**
     * Moves the right column past the left image column: leftMargin = itemHeight + 2 * padding.
     * E.g. itemHeight 374 and padding 36 px (12dp at density 3) give 446. Params are rewritten
     * only when the value changes.
     */
    private void adjustRightMargin() {
        RelativeLayout.LayoutParams params = (LayoutParams) mRightRootView.getLayoutParams();
        if (params.leftMargin != (itemHeight + padding * 2)) {
            params.leftMargin = itemHeight + padding * 2;
            mRightRootView.setLayoutParams(params);
        }
    }

    /**
     * Binds all five badge slots. The left column is hidden when none shows an icon; otherwise it
     * is sized to itemHeight wide.
     */
    private void bindIcons(ModuleItemData moduleItemData) {
        if (moduleItemData != null) {
            boolean topLeftShow = bindTopLeftIcon(moduleItemData.topLeft);
            boolean topRightShow = bindTopRightIcon(moduleItemData.topRight);
            boolean bottomLeftShow = bindBottomLeftIcon(moduleItemData.bottomLeft);
            boolean bottomRightShow = bindBottomRightIcon(moduleItemData.bottomRight);
            boolean middleShow = bindMiddleIcon(moduleItemData.middle);

            if (!topLeftShow &&
                    !topRightShow &&
                    !bottomLeftShow &&
                    !bottomRightShow &&
                    !middleShow) {
                mLeftRootView.setVisibility(GONE);
            } else {
                LayoutParams layoutParams = (LayoutParams) mLeftRootView.getLayoutParams();
                if (layoutParams.width != itemHeight) {
                    layoutParams.width = itemHeight;
                    mLeftRootView.setLayoutParams(layoutParams);
                }
                mLeftRootView.setVisibility(VISIBLE);
            }
        } else {
            mLeftRootView.setVisibility(GONE);
        }
    }

    private boolean bindTopLeftIcon(ModuleItemData.Icon icon) {
        return bindIcon(icon, mTopLeftIconView);
    }

    private boolean bindTopRightIcon(ModuleItemData.Icon icon) {
        return bindIcon(icon, mTopRightIconView);
    }

    private boolean bindBottomLeftIcon(ModuleItemData.Icon icon) {
        return bindIcon(icon, mBottomLeftIconView);
    }

    private boolean bindBottomRightIcon(ModuleItemData.Icon icon) {
        return bindIcon(icon, mBottomRightIconView);
    }

    private boolean bindMiddleIcon(ModuleItemData.Icon icon) {
        return bindIcon(icon, mMiddleIconView);
    }

    /**
     * Returns true and shows the image only when an icon URL is present. Width and height strings
     * fall back to 90 when unparsable, with the error logged. They are scaled by density / 3, e.g.
     * 90 at density 2.0 gives 60 px, and the same size is passed to the loader.
     */
    private boolean bindIcon(ModuleItemData.Icon icon, CompactImageView view) {
        boolean show = false;
        if (icon == null || icon.singleIconImage == null || TextUtils.isEmpty(icon.singleIconImage.img)) {
            view.setVisibility(GONE);
        } else {
            show = true;
            String smallImg = icon.singleIconImage.img;
            String smallWidthStr = icon.singleIconImage.width;
            String smallHeightStr = icon.singleIconImage.height;

            int smallWidth = 90;
            int smallHeight = 90;
            try {
                smallWidth = Integer.parseInt(smallWidthStr);
            } catch (Exception e) {
                LogManager.getInstance().logError("SingleItemCardView", "icon.getSmallWidth error,smallWidth=" + smallWidthStr);
            }
            try {
                smallHeight = Integer.parseInt(smallHeightStr);
            } catch (Exception e) {
                LogManager.getInstance().logError("SingleItemCardView", "icon.getSmallHeight error,smallHeight=" + smallHeightStr);
            }

            smallWidth = (int) (CommonUtils2.getDensity(getContext()) / 3.0f * smallWidth);
            smallHeight = (int) (CommonUtils2.getDensity(getContext()) / 3.0f * smallHeight);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

            if (layoutParams.width != smallWidth || layoutParams.height != smallHeight) {
                layoutParams.width = smallWidth;
                layoutParams.height = smallHeight;
                view.setLayoutParams(layoutParams);
            }

            view.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayImage(smallImg, view, smallWidth, smallHeight);
        }
        return show;
    }

    /**
     * dxImage takes priority and fills the full screen width with no left margin. singleUrl gives
     * a square of itemHeight inset by padding. If neither is set, only the white placeholder is
     * set and visibility is left unchanged.
     */
    private void bindImage(ModuleItemData.Img img) {
        if (img == null) {
            mGoodsIconView.setVisibility(GONE);
        } else {
            String dxImg = img.dxImage;
            String singleImg = img.singleUrl;
            if (!TextUtils.isEmpty(dxImg)) {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
                LayoutParams layoutParams = (LayoutParams) mGoodsIconView.getLayoutParams();
                // Width and margin are rewritten together, but only when the width differs.
                if (layoutParams.width != screenWidth) {
                    layoutParams.width = screenWidth;
                    layoutParams.leftMargin = 0;
                    mGoodsIconView.setLayoutParams(layoutParams);
                }
                mGoodsIconView.setVisibility(VISIBLE);
                ImageLoader2.getInstance().displayImage(dxImg, mGoodsIconView);
            } else if (!TextUtils.isEmpty(singleImg)) {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu);
                LayoutParams layoutParams = (LayoutParams) mGoodsIconView.getLayoutParams();
                if (layoutParams.width != itemHeight) {
                    layoutParams.width = itemHeight;
                    layoutParams.leftMargin = padding;
                    mGoodsIconView.setLayoutParams(layoutParams);
                }
                mGoodsIconView.setVisibility(VISIBLE);
                ImageLoader2.getInstance().displayImage(singleImg, mGoodsIconView);
            } else {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
            }

        }
    }

    /**
     * Sets the card height to itemHeight, shows it and installs the card click listener.
     * getLayoutParams must already be non-null, as when a parent has assigned params, because its
     * height is read directly.
     */
    private void applyLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();

        if (params.height != itemHeight) {
            params.height = itemHeight;
            setLayoutParams(params);
        }

        setVisibility(VISIBLE);
        setOnClickListener(itemClickListener);
    }

    /**
     * Needed for buy-icon taps to do anything; without it taps are only tracked.
     */
    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    /**
     * Implemented by the list owner; invoked after a card click opened the item's scheme.
     */
    public interface ItemClickCallback {
        void onItemClick();
    }

}
