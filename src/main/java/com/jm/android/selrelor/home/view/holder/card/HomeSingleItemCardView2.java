/*
 * Builds a single-product card that inflates its own layout, binds its child views with
 * ButterKnife, and fills them from one ModuleItemData each time bindItem is called. bindItem
 * stores the item and sets the card click and cart-button state. It then loads the product image
 * with Glide and rounds its corners, and shows up to five corner and center icons. Next it binds
 * promo tags, tip, the two-tag title, prices and up to three labels, and it sets up the close
 * popup last. Tapping the card opens itemData.scheme, and tapping the cart icon passes the product
 * image view and the action scheme to the BuyActionListener. The static parseSizeOrDefault and
 * parseColorOrDefault turn server size and color strings into usable values, with resource
 * fallbacks.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.BitmapUtils;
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

import java.util.List;

/*
单品卡，所有的信息是从一个实体对象上取过来：ModuleItemData
 */
public class HomeSingleItemCardView2 extends RelativeLayout {

    /**
     * Line cap passed to BreakTextView.setMaxLinesCustom for the product name. It is static, so
     * every card instance shares the same value.
     */
    private static int maxTitleLines = 2;

    @BindView(R.id.goods_icon_iv)
    ImageView mGoodsIconView;
    @BindView(R.id.goods_name)
    BreakTextView mGoodsNameView;
    /**
     * Cart button. Its click handler is set once in initView, and bindActionState sets its
     * visibility on each bind.
     */
    @BindView(R.id.iv_add_cart)
    ImageView iv_add_cart;

    //商品图标
    @BindView(R.id.left_root_rl)
    RelativeLayout mLeftRootView;
    @BindView(R.id.icon_top_left)
    CompactImageView mTopLeftIconView;
    @BindView(R.id.icon_top_right)
    CompactImageView mTopRightIconView;
    @BindView(R.id.icon_bottom_left)
    CompactImageView mBottomLeftIconView;
    @BindView(R.id.icon_bottom_right)
    CompactImageView mBottomRightIconView;
    @BindView(R.id.icon_center)
    CompactImageView mMiddleIconView;

    //商品信息
    @BindView(R.id.goods_tip_tv)
    TextView mGoodsTipView;
    @BindView(R.id.promo1_tv)
    TextView mPromo1TextView;
    @BindView(R.id.promo2_tv)
    TextView mPromo2TextView;
    @BindView(R.id.promo3_tv)
    TextView mPromo3TextView;
    @BindView(R.id.promo_desc_tv)
    TextView mPromoDescTextView;
    @BindView(R.id.tv_label_1)
    TextView tv_label_1;
    @BindView(R.id.tv_label_2)
    TextView tv_label_2;
    @BindView(R.id.tv_label_3)
    TextView tv_label_3;
    @BindView(R.id.goods_selrelor_price_tv)
    TextView mSelrelorPriceView;
    @BindView(R.id.goods_selrelor_price_before_tv)
    TextView mSelrelorPriceBeforeView;
    @BindView(R.id.goods_market_price_tv)
    TextView mMarketPriceView;
    @BindView(R.id.goods_market_price_before_tv)
    TextView mMarketPriceBeforeView;
    @BindView(R.id.goods_price_right_tv)
    TextView mPriceRightView;

    /**
     * Close control. bindAdPopup hides it when data is missing and otherwise hands it to
     * AdViewHolder.showClosePopup as the anchor.
     */
    @BindView(R.id.card_close_ll)
    View mCloseView;

    /**
     * Extra title line driven by product_gain, drawn with a fake-bold paint.
     */
    @BindView(R.id.tv_special_title)
    TextView tv_special_title;

    /**
     * Item from the last bindItem call. Both click listeners read it later, so the value seen at
     * click time is the latest bind, not the one from when the listener was set.
     */
    private ModuleItemData itemData;
    private ItemOnClickCallback itemOnClickCallback;
    private HomeCard homeCard;
    private HomeCardListPresenter presenter;
    /**
     * Close popup kept across binds. It is passed back into AdViewHolder.showClosePopup each time,
     * and the returned popup is stored only while this field is still null.
     */
    private PopupWindow popupWindow;
    /**
     * Glide target of the current image request. It is kept so the next bind can clear that
     * request before starting a new one.
     */
    private SimpleTarget<Bitmap> goodsImageTarget;

    /**
     * Corner radius in pixels for the rounded product bitmap. It is recomputed from 6dp on every
     * non-null bind and read later inside the Glide callback.
     */
    private int filletRadius;

    public HomeSingleItemCardView2(Context context) {
        super(context);
        initView(context);
    }

    public HomeSingleItemCardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeSingleItemCardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.single_item_card_view_2, this, true);
        ButterKnife.bind(this);
        iv_add_cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtils2.hasPostureSensor() returns true, the cart tap is dropped
                // before it reaches the listener.
                if (CommonUtils2.hasPostureSensor()) {
                    return;
                }
                if (buyActionListener != null) {
                    // bindActionState makes this button visible only when actionIcon and its
                    // scheme are present. The product image view is sent along with that scheme.
                    buyActionListener.buyAction(mGoodsIconView, itemData.actionIcon.scheme);
                }
            }
        });
    }

    /**
     * Receives cart taps. While it is null, cart taps do nothing.
     */
    private BuyActionListener buyActionListener;

    public void setItemOnClickCallback(ItemOnClickCallback itemOnClickCallback) {
        this.itemOnClickCallback = itemOnClickCallback;
    }

    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    /**
     * Used only by bindAdPopup. Unless this and setHomeCard have been called before bindItem, the
     * close control is hidden.
     */
    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setHomeCard(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    /**
     * Entry point for each bind. A null item hides the whole card and returns at once, leaving
     * child views as the previous bind set them. A non-null item is made visible again by
     * bindActionState before every section is refreshed.
     */
    public void bindItem(ModuleItemData itemData) {
        this.itemData = itemData;
        if (itemData == null) {
            setVisibility(GONE);
            return;
        }

        // 6dp converted with the current screen density, e.g. about 18px at density 3.0.
        this.filletRadius = CommonUtils2.dipToPx(getContext(), 6.0f);

        // 设置点击跳转
        bindActionState();
        bindGoodsImage(itemData.img);
        bindLeftArea(itemData);
        bindLabels(itemData);
        // Runs last and depends on homeCard and presenter having been set through their setters.
        bindAdPopup(itemData);
    }

    /**
     * The close control appears only for an item with a non-empty info.itemId, and only when both
     * homeCard and presenter are set. showClosePopup receives the card, the id, the kind
     * "product", the anchor view and the currently kept popup.
     */
    private void bindAdPopup(ModuleItemData itemData) {
        if (homeCard == null || presenter == null ||
                itemData.info == null ||
                TextUtils.isEmpty(itemData.info.itemId)) {
            mCloseView.setVisibility(GONE);
            return;
        }
        String productId = itemData.info.itemId;
        PopupWindow p = AdViewHolder.showClosePopup(homeCard, productId, "product", mCloseView, popupWindow, presenter, getContext());
        if (popupWindow == null) {
            popupWindow = p;
        }
    }

    /**
     * Promos are bound first so their result can be passed to bindTitles. After that come tip,
     * titles and prices, and finally the three label slots.
     */
    private void bindLabels(ModuleItemData itemData) {
        boolean hasPromos = bindPromos(itemData);
        bindGoodsTip(itemData);
        bindTitles(itemData, hasPromos);
        bindPrices(itemData);

        TextView[] labels = new TextView[]{tv_label_1, tv_label_2, tv_label_3};
        // Only the first three labels are used. For example, five labels fill all three slots,
        // while two labels fill slots one and two and hide the third. An empty string hides its
        // slot as well.
        if (itemData.labelList.size() > 0) {
            int size = itemData.labelList.size();
            int maxSize = 3;
            if (size > maxSize) {
                size = maxSize;
            }
            for (int i = 0; i < labels.length; i++) {
                // Slots past the list size get null, which sends them into the hide branch.
                String label = i < size ? itemData.labelList.get(i) : null;
                if (!TextUtils.isEmpty(label)) {
                    labels[i].setVisibility(VISIBLE);
                    labels[i].setText(label);
                } else {
                    labels[i].setVisibility(GONE);
                }
            }
        } else {
            for (TextView label : labels) {
                label.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the jmPrice line, then the mkPrice line, then the right-hand note. Each sub-binder
     * hides its own views when its data is absent.
     */
    private void bindPrices(ModuleItemData itemData) {
        if (itemData != null) {
            // 聚美价
            bindSelrelorPrice(itemData.jmPrice);
            // 原价
            bindMarketPrice(itemData.mkPrice);
            // 聚美价 的说明文字
            bindPriceDescAfter(itemData.priceDescAfter);
        }
    }

    private void bindMarketPrice(ModuleItemData.Price mkPrice) {
        // 原价前缀
        bindMarketPriceBefore(mkPrice);
        // 原价
        int mUnitColor = R.color.cor_999999;
        int mInt = R.color.cor_999999;
        // The market price unit and amount both fall back to cor_999999 and size 10 when the
        // server gives no usable color or size.
        applyPriceSpans(mkPrice, mMarketPriceView, mUnitColor, mInt, 10, 10);
    }

    /**
     * @param priceData         Price 对象
     * @param textView          展示的控件
     * @param defaultUnitColor  默认货币颜色 cor 文件的 int 值
     * @param defaultPriceColor 默认价格颜色 cor 文件的 int 值
     * @param defaultUnitSize   默认货币单位的大小
     * @param defaultPriceSize  默认价格的大小
     */
    private void applyPriceSpans(ModuleItemData.Price priceData, TextView textView, final int defaultUnitColor,
                                 final int defaultPriceColor, int defaultUnitSize, int defaultPriceSize) {
        // These defaults stay empty or zero when priceData, its unit or its price is null. Either
        // empty text then sends the view into the GONE branch below.
        String unitText = "";
        int unitColor = 0;
        int unitSize = 0;
        String priceText = "";
        int priceColor = 0;
        int priceSize = 0;
        int priceSize2 = 0;
        boolean isStrick = false;
        if (priceData != null) {
            if (priceData.unit != null) {
                unitText = priceData.unit.desc;
                // resolveColor returns either the parsed color or the resolved resource color, so
                // the span always gets a color value rather than a resource id.
                unitColor = resolveColor(priceData.unit.color, defaultUnitColor);
                unitSize = parseSizeOrDefault(priceData.unit.size, defaultUnitSize);
            }
            if (priceData.price != null) {
                priceText = priceData.price.desc;
                priceColor = resolveColor(priceData.price.color, defaultPriceColor);
                priceSize = parseSizeOrDefault(priceData.price.size, defaultPriceSize);
                // pointSize sizes the fractional part that is split off below. It falls back to
                // the same default as the integer part.
                priceSize2 = parseSizeOrDefault(priceData.price.pointSize, defaultPriceSize);
            }
            isStrick = priceData.hasLine();
        }

        // Unit and price text are both required. A price without its unit symbol hides the whole
        // view.
        if (TextUtils.isEmpty(priceText) || TextUtils.isEmpty(unitText)) {
            textView.setVisibility(GONE);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString2 = new SpannableString(unitText);
            // The unit size is converted from sp to pixels here, while the price spans below pass
            // dip=true and let AbsoluteSizeSpan do the scaling.
            spannableString2.setSpan(new AbsoluteSizeSpan(DimenUtils.spToPx(getContext(), unitSize)), 0, unitText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(unitColor), 0, unitText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString2);

            int rIndex;
            String afterPriceText = null;
            // Splits at the first dot so the fraction can get its own size. For example, "199.90"
            // becomes "199" at priceSize and ".90" at priceSize2, while "199" gets no fraction
            // span. For ".5" the integer part is empty and is skipped.
            if ((rIndex = priceText.indexOf(".")) >= 0) {
                afterPriceText = priceText.substring(rIndex);
                priceText = priceText.substring(0, rIndex);
            }

            if (!TextUtils.isEmpty(priceText)) {
                SpannableString spannableString = new SpannableString(priceText);
                spannableString.setSpan(new AbsoluteSizeSpan(priceSize, true), 0, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(priceColor), 0, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }

            if (!TextUtils.isEmpty(afterPriceText)) {
                SpannableString spannableString = new SpannableString(afterPriceText);
                spannableString.setSpan(new AbsoluteSizeSpan(priceSize2, true), 0, afterPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(priceColor), 0, afterPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }

            //Java 里面的删除线
            if (isStrick) {
                // Strike-through is set on the view's paint, not as a span, so it covers unit,
                // integer and fraction alike. The else branch clears it again because the paint
                // keeps the flag from an earlier bind.
                textView.getPaint().setStrikeThruText(true);
                textView.getPaint().setAntiAlias(true);
            } else {
                textView.getPaint().setStrikeThruText(false);
                textView.getPaint().setAntiAlias(true);
            }
            textView.setText(spannableStringBuilder);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Server sizes are divided by 3 with integer division, e.g. "36" gives 12 and "31" gives 10.
     * Empty or non-numeric text falls back to defaultSize, and so do values that end up at zero or
     * below, such as "2" or "-6".
     */
    public static int parseSizeOrDefault(String value, int defaultSize) {
        int size = defaultSize;
        if (!TextUtils.isEmpty(value)) {
            try {
                size = Integer.parseInt(value) / 3;
                if (size <= 0) {
                    size = defaultSize;
                }
            } catch (Exception e) {
                size = defaultSize;
            }
        }
        return size;
    }

    /**
     * 原价【前缀】
     *
     * @param mkPrice
     */
    private void bindMarketPriceBefore(ModuleItemData.Price mkPrice) {
        // Uses the INVISIBLE variant, so a missing market-price prefix still keeps its space in
        // the layout.
        int defaultMarketPriceColor = R.color.cor_999999;
        int defaultMarketPriceSize = 10;
        bindPriceTextInvisible(mMarketPriceBeforeView, mkPrice, defaultMarketPriceColor, defaultMarketPriceSize);
    }

    /**
     * Binds price.content as plain text. An empty or missing desc hides the view with GONE, so
     * unlike bindPriceTextInvisible it takes no space.
     */
    private void bindPriceText(TextView textView, ModuleItemData.Price marketPriceBefore, int defaultColor, int defaultSize) {
        String bMarketPrice = "";
        String bMarketColor = null;
        String bMarketSize = null;
        if (marketPriceBefore != null && marketPriceBefore.content != null) {
            bMarketPrice = marketPriceBefore.content.desc;
            bMarketColor = marketPriceBefore.content.color;
            bMarketSize = marketPriceBefore.content.size;
        }
        if (TextUtils.isEmpty(bMarketPrice)) {
            textView.setVisibility(GONE);
        } else {
            applyTextColor(textView, bMarketColor, defaultColor);
            applyTextSize(textView, bMarketSize, defaultSize);
            textView.setText(bMarketPrice);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as bindPriceText, except that empty text also clears the old text and leaves the view
     * INVISIBLE, so it keeps its layout space.
     */
    private void bindPriceTextInvisible(TextView textView, ModuleItemData.Price marketPriceBefore, int defaultColor, int defaultSize) {
        String bMarketPrice = "";
        String bMarketColor = null;
        String bMarketSize = null;
        if (marketPriceBefore != null && marketPriceBefore.content != null) {
            bMarketPrice = marketPriceBefore.content.desc;
            bMarketColor = marketPriceBefore.content.color;
            bMarketSize = marketPriceBefore.content.size;
        }
        if (TextUtils.isEmpty(bMarketPrice)) {
            textView.setText("");
            textView.setVisibility(INVISIBLE);
        } else {
            applyTextColor(textView, bMarketColor, defaultColor);
            applyTextSize(textView, bMarketSize, defaultSize);
            textView.setText(bMarketPrice);
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the divided-by-3 size in dip units, e.g. "30" sets 10dp and a missing size sets the
     * default.
     */
    private void applyTextSize(TextView textView, String bMarketSize, int defaultSize1) {
        int marketPriceBeforeSize = parseSizeOrDefault(bMarketSize, defaultSize1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, marketPriceBeforeSize);
    }

    // defaultColor1 是颜色资源 id
    private void applyTextColor(TextView textView, String bMarketColor, int defaultColor1) {
        // A color string that fails to parse falls back to the resource color, the same as an
        // empty one. The default is a resource id and is resolved through getResources().
        if (!TextUtils.isEmpty(bMarketColor)) {
            try {
                int color = Color.parseColor(bMarketColor);
                textView.setTextColor(color);
            } catch (Exception e) {
                textView.setTextColor(getResources().getColor(defaultColor1));
            }
        } else {
            textView.setTextColor(getResources().getColor(defaultColor1));
        }
    }

    /**
     * 聚美价
     *
     * @param jmPrice
     */
    private void bindSelrelorPrice(ModuleItemData.Price jmPrice) {
        //前缀
        bindSelrelorPriceBefore(jmPrice);
        // 聚美价
        int mUnitColor = R.color.selrelor_red_fe4070;
        // The unit and the amount share selrelor_red_fe4070. The unit defaults to size 10 and the
        // amount to 20.
        applyPriceSpans(jmPrice, mSelrelorPriceView, mUnitColor, mUnitColor, 10, 20);
    }

    /**
     * Binds parseColorOrDefault to this view's Resources, so the fallback id is always resolved to
     * a color.
     */
    private int resolveColor(String newColor, int defaultColor) {
        return parseColorOrDefault(newColor, defaultColor, getResources());
    }

    /**
     * Returns the parsed color as soon as Color.parseColor succeeds. Otherwise it resolves
     * defaultRId through rs. When rs is null, the id itself is returned unchanged.
     */
    public static int parseColorOrDefault(String colorStr, int defaultRId, Resources rs) {
        int color = defaultRId;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
                return color;
            } catch (Exception e) {
                color = defaultRId;
            }
        }
        if (rs != null) {
            color = rs.getColor(defaultRId);
        }
        return color;
    }

    /**
     * Prefix before the jmPrice amount. When it is absent it is hidden with GONE, unlike the
     * market price prefix, which goes INVISIBLE.
     */
    private void bindSelrelorPriceBefore(ModuleItemData.Price jmPrice) {
        int defaultSelrelorPriceColor = R.color.selrelor_red_fe4070;
        int defaultSelrelorPriceSize = 10;
        bindPriceText(mSelrelorPriceBeforeView, jmPrice, defaultSelrelorPriceColor, defaultSelrelorPriceSize);
    }

    /**
     * Right-hand price note, hidden when the object or its priceText is missing. Otherwise its
     * color defaults to cor_333333, and its size to 10dp under the divide-by-3 rule.
     */
    private void bindPriceDescAfter(ModuleItemData.PriceDescAfter priceDescAfter) {
        if (priceDescAfter != null) {
            String priceText = priceDescAfter.priceText;
            if (TextUtils.isEmpty(priceText)) {
                mPriceRightView.setVisibility(GONE);
            } else {
                int defaultColor = R.color.cor_333333;
                mPriceRightView.setTextColor(resolveColor(priceDescAfter.priceTextColor, defaultColor));
                int defaultSize = 10;
                mPriceRightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, parseSizeOrDefault(priceDescAfter.priceTextSize, defaultSize));
                mPriceRightView.setText(priceText);
                mPriceRightView.setVisibility(VISIBLE);
            }
        } else {
            mPriceRightView.setVisibility(GONE);
        }
    }

    // 商品 提示文本
    private boolean bindGoodsTip(ModuleItemData itemData) {
        // The tip comes from singleLeft1Tip. The result is true exactly when the tip view is made
        // visible.
        String tipText = "";
        String tipColor = null;
        if (itemData != null) {
            ModuleItemData.Tip tip = itemData.singleLeft1Tip;
            if (tip != null) {
                tipText = tip.description;
                tipColor = tip.fontColor;
            }
        }
        if (TextUtils.isEmpty(tipText)) {
            mGoodsTipView.setText("");
            mGoodsTipView.setVisibility(GONE);
        } else {
            mGoodsTipView.setTextColor(resolveColor(tipColor, R.color.cor_999999));
            mGoodsTipView.setText(tipText);
            mGoodsTipView.setVisibility(VISIBLE);
        }
        return !TextUtils.isEmpty(tipText);
    }

    // 商品促销
    private boolean bindPromos(ModuleItemData itemData) {
        // Covers up to three promo tags plus a description line, and hasPromo4 tracks the
        // description.
        boolean hasPromo1 = false;
        boolean hasPromo2 = false;
        boolean hasPromo3 = false;
        boolean hasPromo4 = false;

        List<ModuleItemData.Promo> promos = itemData.promos;
        if (promos != null && !promos.isEmpty()) {
            int size = promos.size();
            // Tags are filled in list order and unused slots are hidden. For example, two promos
            // fill slots one and two and hide slot three, while a list longer than three uses only
            // its first three entries.
            if (size == 1) {
                hasPromo1 = bindPromoTag(mPromo1TextView, promos.get(0));
                mPromo2TextView.setVisibility(GONE);
                mPromo3TextView.setVisibility(GONE);
            } else if (size == 2) {
                hasPromo1 = bindPromoTag(mPromo1TextView, promos.get(0));
                hasPromo2 = bindPromoTag(mPromo2TextView, promos.get(1));
                mPromo3TextView.setVisibility(GONE);
            } else if (size >= 3) {
                hasPromo1 = bindPromoTag(mPromo1TextView, promos.get(0));
                hasPromo2 = bindPromoTag(mPromo2TextView, promos.get(1));
                hasPromo3 = bindPromoTag(mPromo3TextView, promos.get(2));
            }
        } else {
            mPromo1TextView.setVisibility(GONE);
            mPromo2TextView.setVisibility(GONE);
            mPromo3TextView.setVisibility(GONE);
        }
        ModuleItemData.Promo promoDesc = itemData.promoDesc;
        if (promoDesc != null) {
            String descText = promoDesc.description;
            if (!TextUtils.isEmpty(descText)) {
                hasPromo4 = true;
                mPromoDescTextView.setTextColor(resolveColor(promoDesc.fontColor, R.color.color_fe4070));
                mPromoDescTextView.setText(descText);
                mPromoDescTextView.setVisibility(VISIBLE);
            } else {
                mPromoDescTextView.setVisibility(GONE);
            }
        } else {
            mPromoDescTextView.setVisibility(GONE);
        }

        boolean hasPromos = hasPromo1 || hasPromo2 || hasPromo3 || hasPromo4;
        // With no tag and no description, the description view becomes INVISIBLE instead of GONE,
        // so it keeps its space in the layout.
        if (!hasPromos) {
            mPromoDescTextView.setVisibility(INVISIBLE);
        }
        return hasPromos;
    }

    /**
     * 绑定商品的促销
     *
     * @param promoView promoTextView
     * @param promo     促销信息
     * @return 是否有促销信息
     */
    private boolean bindPromoTag(TextView promoView, ModuleItemData.Promo promo) {
        // A one-character promo gets the round background with zero padding, and longer text gets
        // the rounded-rect background with 5dp side padding. In both cases a GradientDrawable
        // background has its 0.5dp stroke recolored to the text color, and the minimum width is
        // 13dp.
        boolean hasPromo = false;
        if (promo == null || TextUtils.isEmpty(promo.description)) {
            promoView.setVisibility(GONE);
        } else {
            hasPromo = true;
            String promoStr = promo.description;
            int fontColor = resolveColor(promo.fontColor, R.color.color_fe4070);
            if (promoStr.length() == 1) {
                promoView.setBackgroundResource(R.drawable.circle_fe4020_bg);
                Drawable drawable = promoView.getBackground();
                if (drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(CommonUtils2.dipToPx(getContext(), 0.5f), fontColor);
                }
                promoView.setPadding(0, 0, 0, 0);
                promoView.setMinWidth(CommonUtils2.dipToPx(getContext(), 13.0f));
            } else {
                promoView.setBackgroundResource(R.drawable.corner_cou_tuan_presale);
                Drawable drawable = promoView.getBackground();
                if (drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(CommonUtils2.dipToPx(getContext(), 0.5f), fontColor);
                }
                promoView.setMinWidth(CommonUtils2.dipToPx(getContext(), 13.0f));
                promoView.setPadding(CommonUtils2.dipToPx(getContext(), 5.0f), 0, CommonUtils2.dipToPx(getContext(), 5.0f), 0);
            }
            promoView.setTextColor(fontColor);
            promoView.setText(promoStr);
            promoView.setVisibility(VISIBLE);
        }
        return hasPromo;
    }

    /**
     * 商品 标题
     *
     * @param itemData   ItemData
     * @param hasPromos  是否存在促销信息
     */
    private void bindTitles(ModuleItemData itemData, boolean hasPromos) {
        // Each title text falls back to an empty string whether the Title object or its
        // description is null, so BreakInfo never receives null text.
        String leftTitleText, middleTitleText, mainTitleText;
        String agioTitleText;
        ModuleItemData.Title leftTitle = itemData.leftTitle;
        ModuleItemData.Title middleTitle = itemData.middleTitle;
        ModuleItemData.Title mainTitle = itemData.mainTitle;
        ModuleItemData.Title agioTitle = itemData.agioTitle;

        leftTitleText = (leftTitle != null) ? leftTitle.description : "";
        middleTitleText = (middleTitle != null) ? middleTitle.description : "";
        mainTitleText = (mainTitle != null) ? mainTitle.description : "";
        agioTitleText = (agioTitle != null) ? agioTitle.description : "";

        if (leftTitleText == null) {
            leftTitleText = "";
        }
        if (middleTitleText == null) {
            middleTitleText = "";
        }
        if (mainTitleText == null) {
            mainTitleText = "";
        }
        if (agioTitleText == null) {
            agioTitleText = "";
        }

        BreakTextView.BreakInfo breakInfo = new BreakTextView.BreakInfo();
        breakInfo.setFirstTagText(leftTitleText);
        breakInfo.setSecondTagText(middleTitleText);
        // The agio title is prepended directly to the main name, e.g. agio "X" and main "Cream"
        // give "XCream".
        breakInfo.setName(agioTitleText + mainTitleText);

        // Tag and name colors are set only when the matching Title object exists, and the raw
        // fontColor string is handed to BreakInfo as is.
        if (leftTitle != null) {
            breakInfo.setFirstTagTextColor(leftTitle.fontColor);
        }
        if (middleTitle != null) {
            breakInfo.setSecondTagTextColor(middleTitle.fontColor);
        }
        if (mainTitle != null) {
            breakInfo.setTextColor(mainTitle.fontColor);
        }

        // 让文本 加粗
        TextPaint tp = tv_special_title.getPaint();
        // The fake-bold flag is set on every bind, whether or not the special title is shown.
        tp.setFakeBoldText(true);

        //超级单品标题设置
        String gain = itemData.product_gain;
        // product_gain drives the extra title line, and its text is cleared when the line is
        // hidden.
        if (!TextUtils.isEmpty(gain)) {
            tv_special_title.setVisibility(VISIBLE);
            tv_special_title.setText(gain);
        } else {
            tv_special_title.setVisibility(GONE);
            tv_special_title.setText("");
        }

        mGoodsNameView.setMaxLinesCustom(maxTitleLines);
        mGoodsNameView.setCustomText(breakInfo);
        mGoodsNameView.setVisibility(VISIBLE);
    }

    // 商品左侧位置
    private void bindLeftArea(ModuleItemData itemData) {
        // All five icon binders run before the check, so every icon view is updated even when an
        // earlier one is already shown. The container is visible when at least one icon is bound.
        if (itemData != null) {
            boolean hasTopLeft = bindTopLeftIcon(itemData.topLeft);
            boolean hasTopRight = bindTopRightIcon(itemData.topRight);
            boolean hasBottomLeft = bindBottomLeftIcon(itemData.bottomLeft);
            boolean hasBottomRight = bindBottomRightIcon(itemData.bottomRight);
            boolean hasMiddle = bindMiddleIcon(itemData.middle);

            if (hasTopLeft
                    || hasTopRight
                    || hasBottomLeft
                    || hasBottomRight
                    || hasMiddle) {
                mLeftRootView.setVisibility(RelativeLayout.VISIBLE);
            } else {
                mLeftRootView.setVisibility(RelativeLayout.GONE);
            }
        } else {
            mLeftRootView.setVisibility(RelativeLayout.GONE);
        }
    }

    private boolean bindTopLeftIcon(ModuleItemData.Icon topLeft) {
        return bindIcon(topLeft, mTopLeftIconView);
    }

    private boolean bindTopRightIcon(ModuleItemData.Icon topRight) {
        return bindIcon(topRight, mTopRightIconView);
    }

    private boolean bindBottomLeftIcon(ModuleItemData.Icon bottomLeft) {
        return bindIcon(bottomLeft, mBottomLeftIconView);
    }

    private boolean bindBottomRightIcon(ModuleItemData.Icon bottomRight) {
        return bindIcon(bottomRight, mBottomRightIconView);
    }

    private boolean bindMiddleIcon(ModuleItemData.Icon middle) {
        return bindIcon(middle, mMiddleIconView);
    }

    /**
     * Icon sizes arrive as strings. A missing or non-numeric width or height is logged and stays
     * 90. Each value is then scaled by density / 3, e.g. 90 at density 3.0 gives 90px and at
     * density 2.0 gives 60px.
     */
    private boolean bindIcon(ModuleItemData.Icon iconInfo, CompactImageView iconView) {
        boolean shown = false;
        if (iconInfo == null
                || iconInfo.singleIconImage == null
                || TextUtils.isEmpty(iconInfo.singleIconImage.img)) {
            iconView.setVisibility(GONE);
        } else {
            shown = true;
            String icon = iconInfo.singleIconImage.img;
            String width = iconInfo.singleIconImage.width;
            String height = iconInfo.singleIconImage.height;

            int smallWidth = 90;
            int smallHeight = 90;

            try {
                smallWidth = Integer.parseInt(width);
            } catch (Exception e) {
                LogManager.getInstance().logError("SingleItemCardView", "icon.getSmallWidth error,smallWidth=" + width);
            }
            try {
                smallHeight = Integer.parseInt(height);
            } catch (Exception e) {
                LogManager.getInstance().logError("SingleItemCardView", "icon.getSmallHeight error,smallHeight=" + height);
            }
            smallWidth = (int) (CommonUtils2.getDensity(getContext()) / 3.0f * smallWidth);
            smallHeight = (int) (CommonUtils2.getDensity(getContext()) / 3.0f * smallHeight);

            // Layout params are replaced only when the size actually changed, which avoids a
            // layout request when an icon is rebound at the same size.
            RelativeLayout.LayoutParams iconLP = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            if (iconLP.width != smallWidth || iconLP.height != smallHeight) {
                iconLP.width = smallWidth;
                iconLP.height = smallHeight;
                iconView.setLayoutParams(iconLP);
            }
            iconView.setVisibility(VISIBLE);
            // The computed pixel size is also passed to the loader as the target size.
            ImageLoader2.getInstance().display(icon, iconView, smallWidth, smallHeight);
        }
        return shown;
    }

    private void bindGoodsImage(ModuleItemData.Img img) {
        // Any earlier request for this card is cleared first, so a bitmap from a previous bind
        // cannot arrive after the new one.
        if (goodsImageTarget != null) {
            Glide.with(getContext()).clear(goodsImageTarget);
            goodsImageTarget = null;
        }
        if (img != null) {
            String imageUrl = img.singleUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                mGoodsIconView.setVisibility(VISIBLE);
                // The target is stored in goodsImageTarget within the same expression, so the next
                // bind can clear it.
                Glide.with(getContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(goodsImageTarget = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap icon, Transition<? super Bitmap> transition) {
                                if (icon != null) {
                                    // Corners are rounded with filletRadius as it stands when the
                                    // bitmap arrives.
                                    Bitmap dstBmp = BitmapUtils.getRoundedCornerBitmap(647120, icon, filletRadius);
                                    mGoodsIconView.setImageBitmap(dstBmp);
                                }
                            }
                        });
            } else {
                mGoodsIconView.setVisibility(GONE);
            }
        } else {
            mGoodsIconView.setVisibility(GONE);
        }
    }

    /**
     * A card tap opens itemData.scheme through URLSchemeEngine and then notifies
     * itemOnClickCallback. With no scheme, nothing happens and the callback is not called.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemData != null) {
                String scheme = itemData.scheme;
                if (!TextUtils.isEmpty(scheme)) {
                    URLSchemeEngine.openScheme(getContext(), scheme);

                    if (itemOnClickCallback != null) {
                        itemOnClickCallback.onItemClick();
                    }
                }
            }
        }
    };

    /**
     * Makes the card visible again, since an earlier null bind may have hidden it. The cart icon
     * is shown only when actionIcon has a non-empty scheme.
     */
    private void bindActionState() {
        setVisibility(VISIBLE);
        setOnClickListener(itemClickListener);
        boolean hasCartAction = itemData.actionIcon != null && !TextUtils.isEmpty(itemData.actionIcon.scheme);
        if (hasCartAction) {
            iv_add_cart.setVisibility(VISIBLE);
        } else {
            iv_add_cart.setVisibility(GONE);
        }
    }

    /**
     * Called after a card tap has passed a non-empty scheme to URLSchemeEngine.openScheme.
     */
    public interface ItemOnClickCallback {
        void onItemClick();
    }
}
