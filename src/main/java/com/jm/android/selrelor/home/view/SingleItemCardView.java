/*
 * A product card view that fills itself from one ModuleItemData: a goods image, up to five corner
 * badges, promo tags, a multi-part title, two price rows with labels, an action icon and a close
 * popup. bindData is the single entry point; it hides the card on null data and otherwise sizes
 * the card, binds the image and badges, then the content and the popup in that order. The card
 * height, image width and right-column margin all come from static sizes taken from the screen
 * width. The listeners and card bean should be set before bindData, because bindPopup reads them
 * during binding and the click handlers read cardListener and data when a click happens.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCardBean;
import com.jm.android.selrelor.home.listener.CardActionListener;
import com.jm.android.selrelor.home.view.holder.AdViewHolder;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.view.cards.CardClickListener;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.PrivacyUtils;
import com.jm.android.selrelor.widget.BreakTextView;
import com.jm.android.jumeisdk.Logger;

import java.util.List;

public class SingleItemCardView extends RelativeLayout {
    //----静态常量----
    private static final int screenWidth = DensityUtil2.getScreenWidth();
    /**
     * Read once when the class loads; screens 480 px wide or narrower get two title lines instead
     * of three, for example 480 gives 2 and 720 gives 3.
     */
    private static int titleMaxLines = 3;

    static {
        if (screenWidth <= 480) {
            titleMaxLines = 2;
        }
    }

    //icon边长
    private static final int iconWidth = (int)(screenWidth * 0.347f);
    /**
     * Horizontal gap around the small goods image; the right column starts after the image plus
     * this gap on both sides.
     */
    private static final int iconMargin = DensityUtil2.dip2px(12f);

    @BindView(R.id.goods_icon_iv)
    CompactImageView mGoodsIconView;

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

    @BindView(R.id.right_root_rl)
    RelativeLayout mRightRootView;
    @BindView(R.id.goods_tip_tv)
    TextView mGoodsTipView;
    @BindView(R.id.promo_root_ll)
    LinearLayout mPromoRootView;

    @BindView(R.id.goods_name)
    BreakTextView mGoodsNameView;

    @BindView(R.id.promo1_tv)
    TextView mPromo1TextView;
    @BindView(R.id.promo2_tv)
    TextView mPromo2TextView;
    @BindView(R.id.promo3_tv)
    TextView mPromo3TextView;
    @BindView(R.id.promo_desc_tv)
    TextView mPromoDescTextView;

    @BindView(R.id.price_layout)
    View mPriceLayout;
    @BindView(R.id.goods_market_price_before_tv)
    TextView mMarketPriceBeforeView;
    @BindView(R.id.goods_market_price_tv)
    TextView mMarketPriceView;
    @BindView(R.id.goods_selrelor_price_before_tv)
    TextView mSelrelorPriceBeforeView;
    @BindView(R.id.goods_selrelor_price_tv)
    TextView mSelrelorPriceView;
    @BindView(R.id.goods_price_right_tv)
    TextView mPriceRightView;


    @BindView(R.id.right_bottom_root_ll)
    RelativeLayout mRightBottomRootView;
    @BindView(R.id.add_cart_iv)
    CompactImageView mAddCardView;
    @BindView(R.id.card_close_ll)
    View mCloseView;

    /**
     * Kept across binds so that the close popup created on the first bind is handed back to
     * AdViewHolder.setupClosePopup on later binds.
     */
    private PopupWindow popupWindow;
    //聚美价颜色
    private int priceColorRes = R.color.selrelor_red_fe4070;
    //---卡片数据-----
    private HomeCardBean cardBean;
    /**
     * Required together with cardBean for the close button; if either is null, bindPopup hides
     * mCloseView.
     */
    private CardActionListener actionListener;

    Callback callback;
    /**
     * Last bound item, read by itemClickListener when the card is clicked, so it always reports
     * the most recent data.
     */
    ModuleItemData data;

    /**
     * Receives both whole-card clicks and action icon clicks; a null listener turns both into
     * no-ops.
     */
    CardClickListener cardListener;

    public SingleItemCardView(Context context) {
        super(context);
        init(context);
    }
    //----构造----
    public SingleItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //----构造----
    public SingleItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface Callback {
        void onAction();
    }

    /**
     * Each constructor calls this, so the three inflate paths end up with the same view tree and
     * bound fields.
     */
    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.single_item_card_view, this, true);
        // Must run after inflate because the @BindView fields look up ids in the children that
        // inflate just attached.
        ButterKnife.bind(this);
        setBackgroundColor(Color.WHITE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setActionListener(CardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCardBean(HomeCardBean cardBean) {
        this.cardBean = cardBean;
    }

    /**
     * 绑定数据
     * @param data 数据
     */
    public void bindData(ModuleItemData data){

        // Stored before the null check, so a null bind also clears the item that a later click
        // would report.
        this.data = data;

        // A null item hides the whole card; applyCardLayout makes it visible again on the next
        // non-null bind, which lets a reused view switch back.
        if(data == null){
            this.setVisibility(GONE);
        }else {

            // Runs first because it sets the card height to iconWidth, the square size the goods
            // image and badges are laid out against.
            applyCardLayout();

            bindGoodsIcon(data.img);

            bindLeftIcons(data);

            bindContent(data);
            bindPopup(data);
        }
    }

    /**
     * 绑定弹出
     * @param data
     */
    private void bindPopup(ModuleItemData data){
        // The close button needs a card bean, a listener and a non-empty item id; if any is
        // missing it is hidden rather than bound.
        if (this.cardBean == null || actionListener == null || data.info == null
                || TextUtils.isEmpty(data.info.id)) {
            mCloseView.setVisibility(GONE);
        } else {
            String dataId = data.info.id;

            PopupWindow popupWindow = AdViewHolder.setupClosePopup(this.cardBean, dataId, "product", mCloseView, this.popupWindow, this.actionListener, getContext());

            // Only the first popup returned is stored; later binds pass it back in through the
            // this.popupWindow argument.
            if (this.popupWindow == null) {
                this.popupWindow = popupWindow;
            }
        }
    }

    /**
     * 绑定操作图标
     * @param data
     */
    private void bindActionIcon(final ModuleItemData data){

        // The action icon needs both a link and an image URL; if either is empty it is hidden even
        // when the other is present.
        if(data.actionIcon == null || TextUtils.isEmpty(data.actionIcon.link) || TextUtils.isEmpty(data.actionIcon.imageUrl)){
            mAddCardView.setVisibility(GONE);

        }else {
            final String url = data.actionIcon.imageUrl;

            mAddCardView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(url, mAddCardView);

            // The listener captures this bind's data, so a click reports the item the icon was
            // bound with.
            mAddCardView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(cardListener != null){
                        cardListener.onActionIconClick(data);
                    }
                }
            });

        }
    }

    /**
     * 内容绑定
     * @param data 数据
     */
    private void bindContent(ModuleItemData data){

        //调整右侧的边距
        adjustRightMargin();

        //绑定促销标签
        boolean hasPromo = bindPromos(data);

        //绑定商品提示信息
        bindGoodsTip(data);

        //绑定标题
        bindTitles(data, hasPromo);

        //绑定金额区信息
        bindPrices(data);

        //调整价格区布局
        updatePriceLayout(true);

        //绑定添加到购物车
        bindActionIcon(data);
    }

    /**
     * bindContent calls this with true first, then bindTitles calls it again with hasPromo once
     * BreakTextView finishes breaking the title, so the final pin state depends on whether any
     * promo was shown.
     */
    private void updatePriceLayout(boolean isLow) {
        RelativeLayout.LayoutParams lp = (LayoutParams) mPriceLayout.getLayoutParams();
        if (isLow) {
            // addRule with 0 removes ALIGN_PARENT_BOTTOM and RelativeLayout.TRUE sets it. So
            // isLow true unpins the price row and false pins it to the bottom.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        mPriceLayout.setLayoutParams(lp);

    }

    /**
     * 绑定金额
     * @param data
     */
    private void bindPrices(ModuleItemData data){
        //聚美价
        bindSelrelorPrice(data.jmPrice);
        //市场价
        bindMarketPrice(data.mkPrice);
        //文描述
        bindRightPrice(data.priceDescAfter);

    }

    /**
     * Market price is drawn in gray with size 10 for both the prefix and the number, unless the
     * price data supplies its own color or size.
     */
    private void bindMarketPrice(ModuleItemData.PriceData priceData) {
        bindMarketPriceBefore(priceData);
        bindPriceText(priceData,mMarketPriceView,R.color.cor_999999, R.color.cor_999999,10,10);

    }

    /**
     * 显示金额
     * @param priceData
     * @param tv
     * @param priceColorRes
     * @param priceColor
     * @param heightDef
     */
    private void bindPriceText(ModuleItemData.PriceData priceData, TextView tv, int priceColorRes, int priceColor, int heightDef,int baseDef) {

        // Defaults leave the TextView hidden unless both the secondary text and the tertiary text
        // are present.
        String goodsPriceBase = "";
        int baseColor = 0;
        String goodsPrice = "";
        int height = 0;
        String goodsPriceTail = "";
        int heightTail = 0;
        int heightFirst = 0;
        boolean isDelete = false;

        if(priceData != null){
            if(priceData.secondaryValue != null){
                goodsPriceBase = priceData.secondaryValue.text;
                baseColor = resolveColor(priceData.secondaryValue.color,priceColorRes);
                // Sizes are divided by 3 in parseSize, so a supplied "30" becomes 10 and an empty
                // or non-numeric size falls back to heightDef.
                height = parseSize(priceData.secondaryValue.size, heightDef);
            }
            if(priceData.tertiaryValue != null){
                goodsPrice = priceData.tertiaryValue.text;
                priceColor = resolveColor(priceData.tertiaryValue.color,priceColor);
                // Both the integer part and the decimal part fall back to baseDef, so without
                // decimalSize they are drawn the same size.
                heightFirst = parseSize(priceData.tertiaryValue.size, baseDef);
                heightTail = parseSize(priceData.tertiaryValue.decimalSize, baseDef);
            }

            isDelete = priceData.isDiscounted();
        }


        // Both parts are required: a price with no secondary text, or secondary text with no
        // price, hides the view instead of showing half of it.
        if(!TextUtils.isEmpty(goodsPrice) && !TextUtils.isEmpty(goodsPriceBase)){
            SpannableStringBuilder spannableStringBuilder;
            spannableStringBuilder = new SpannableStringBuilder();

            SpannableString spannableString = new SpannableString(goodsPriceBase);
            // The prefix span uses false, so the size is in pixels after sp2px, while the two
            // number spans below pass true and are read as dp.
            spannableString.setSpan(new AbsoluteSizeSpan(PrivacyUtils.sp2px(getContext(), height), false), 0, goodsPriceBase.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(baseColor), 0, goodsPriceBase.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);


            String firstPriceText = null;
            String floatPriceText = null;
            // The price is split at its first dot, keeping the dot with the decimal part, for
            // example "199.90" becomes "199" and ".90", and "88" stays whole with no decimal part.
            int lastDot = goodsPrice.indexOf(".");
            if (lastDot >= 0) {
                firstPriceText = goodsPrice.substring(0, lastDot);
                floatPriceText = goodsPrice.substring(lastDot);
            } else {
                firstPriceText = goodsPrice;
            }

            // A price such as ".5" has an empty integer part, so only the decimal span is appended
            // after the prefix.
            if(!TextUtils.isEmpty(firstPriceText)){
                spannableString = new SpannableString(firstPriceText);
                spannableString.setSpan(new AbsoluteSizeSpan(heightFirst, true), 0, firstPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(priceColor), 0, firstPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }

            if (!TextUtils.isEmpty(floatPriceText)) {
                spannableString = new SpannableString(floatPriceText);
                spannableString.setSpan(new AbsoluteSizeSpan(heightTail, true), 0, floatPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(priceColor), 0, floatPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.append(spannableString);

            }

            // Strike-through is set on the TextView's paint, so it crosses out the whole line,
            // prefix included, and is reset for items that are not discounted because views get
            // reused.
            if(isDelete){
                tv.getPaint().setStrikeThruText(true);
                tv.getPaint().setAntiAlias(true);

            }else {
                tv.getPaint().setStrikeThruText(false);
                tv.getPaint().setAntiAlias(false);
            }


            // The views are updated only in the branch where both parts are present; the other
            // branch just hides the view.
            tv.setText(spannableStringBuilder);
            tv.setVisibility(VISIBLE);

        }else {
            tv.setVisibility(GONE);
        }
    }

    /**
     * Divides the parsed number by 3, matching the 3x base that bindIcon also uses; "36" gives 12,
     * while "2" gives 0, which is not positive and so falls back to the default.
     */
    private int parseSize(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Integer.parseInt throws NumberFormatException on text such as "12.5" or "abc";
                // the empty catch sends it to the default.
                int value1 = Integer.parseInt(value) / 3;
                if (value1 > 0) {
                    return value1;
                }
            } catch (Exception e) {
            }

        }
        return defaultValue;
    }

    /**
     * Market price label in gray, 10 sp by default.
     */
    private void bindMarketPriceBefore(ModuleItemData.PriceData priceData) {
        bindPriceLabel(mMarketPriceBeforeView, priceData, R.color.cor_999999, 10);
    }

    /**
     * 绑定金额标签
     * @param view 标签view
     * @param priceData 金额数据
     * @param colorRes 默认颜色
     * @param heightDef 默认字号
     */
    private void bindPriceLabel(TextView view,ModuleItemData.PriceData priceData,int colorRes,int heightDef) {

        // Each of the three values falls back on its own when priceData or its primaryValue is
        // null: empty text, null color, null size.
        String prefix = priceData != null
                && priceData.primaryValue != null ? priceData.primaryValue.text : "";
        String priceColorText = priceData != null
                && priceData.primaryValue != null ? priceData.primaryValue.color : null;
        String priceSizeText = priceData != null
                && priceData.primaryValue != null ? priceData.primaryValue.size : null;
        // Color and size are applied only when the label is shown; a hidden label keeps whatever
        // style it had from an earlier bind.
        if(!TextUtils.isEmpty(prefix)){
            applyTextColor(view, priceColorText,colorRes);
            applyTextSize(view,priceSizeText,heightDef);
            view.setText(prefix);
            view.setVisibility(VISIBLE);

        }else {

            view.setVisibility(GONE);
        }
    }

    /**
     * 设置文字尺寸大小
     * @param view 要设置的tv
     * @param text 尺寸描述文本
     * @param marketPriceSizeRes 默认尺寸
     */
    private void applyTextSize(TextView view, String text, int marketPriceSizeRes) {
        // The parsed size is used as sp, so "30" shows as 10 sp and a missing size uses the
        // default as sp.
        int fontSize = parseSize(text, marketPriceSizeRes);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /**
     * 设置文字颜色
     * @param view 要设置的tv
     * @param text 颜色描述文本
     * @param move2barDescColorRes 默认颜色
     */
    private void applyTextColor(TextView view, String text, int move2barDescColorRes) {
        // An invalid color string makes Color.parseColor throw IllegalArgumentException, which
        // falls back to the resource color, just like an empty string.
        if (!TextUtils.isEmpty(text)) {
            try {
                view.setTextColor(Color.parseColor(text));
            } catch (Exception e) {
                view.setTextColor(getResources().getColor(move2barDescColorRes));
            }
        } else {
            view.setTextColor(getResources().getColor(move2barDescColorRes));
        }
    }

    private void bindSelrelorPrice(ModuleItemData.PriceData priceData) {
        bindSelrelorPriceBefore(priceData);
        // The Selrelor price uses a size of 10 for the prefix and 20 for the integer and decimal
        // parts. Both colors default to priceColorRes.
        bindPriceText(priceData,mSelrelorPriceView,priceColorRes, priceColorRes,10,20);

    }

    /**
     * 解析颜色
     * @param colorText
     * @param textColor
     * @return
     */
    private int resolveColor(String colorText, int textColor) {
        // Returns a parsed color int when possible; otherwise it resolves the given color resource
        // id, so callers must pass a resource id, not a color value.
        if(!TextUtils.isEmpty(colorText)){
            try {
                return Color.parseColor(colorText);
            }catch (Exception e){

            }
        }
        return getResources().getColor(textColor);
    }

    /**
     * Label before the Selrelor price, red by default and 10 sp.
     */
    private void bindSelrelorPriceBefore(ModuleItemData.PriceData priceData) {
        bindPriceLabel(mSelrelorPriceBeforeView, priceData, R.color.selrelor_red_fe4070, 10);
    }



    /**
     * Right-side price text defaults to cor_333333 and 10 sp; a null descriptor or empty text
     * hides it.
     */
    private void bindRightPrice(ModuleItemData.PriceDesc priceDesc) {

        if(priceDesc != null){
            String value = priceDesc.text;
            if(!TextUtils.isEmpty(value)){
                mPriceRightView.setTextColor(resolveColor(priceDesc.color, R.color.cor_333333));
                mPriceRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseSize(priceDesc.size,10));
                mPriceRightView.setText(value);
                mPriceRightView.setVisibility(VISIBLE);

            }else {
                mPriceRightView.setVisibility(GONE);
            }
        }else {
            mPriceRightView.setVisibility(GONE);
        }
    }

    /**
     * 绑定商品tip, 返回是否绑定成功
     * @param data
     */
    private boolean bindGoodsTip(ModuleItemData data){

        // Empty defaults let a missing tip, or a tip with null text, fall through to the hidden
        // branch.
        String value = "";
        String color = null;

        if(data != null && data.singleLeft1Tip != null){
            ModuleItemData.TipData tipData = data.singleLeft1Tip;

            value = tipData.text;
            color = tipData.color;
        }

        if(!TextUtils.isEmpty(value)){
            mGoodsTipView.setTextColor(resolveColor(color, R.color.cor_999999));
            mGoodsTipView.setText(value);
            mGoodsTipView.setVisibility(VISIBLE);
        }else {
            //如果没有内容，会影响标题的布局
            mGoodsTipView.setText("");
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so the title below
            // it does not move up.
            mGoodsTipView.setVisibility(INVISIBLE);
        }
        return !TextUtils.isEmpty(value);
    }


    /**
     * 数据绑定
     * @param data 数据
     * @return boolean 返回是否绑定成功
     */
    private boolean bindPromos(ModuleItemData data){

        // bindPromos stays false unless at least one tag or the description is actually shown,
        // because bindPromoTag returns false for empty text.
        boolean bindPromos = false;
        boolean bindPromo1 = false;
        boolean bindPromo2 = false;
        boolean bindPromo3 = false;
        boolean bindPromoDesc= false;

        // data is read without a null check, so this relies on bindData having already rejected
        // null.
        List<ModuleItemData.PromoData> promos = data.promos;

        if(promos == null || promos.isEmpty()){
            mPromo1TextView.setVisibility(GONE);
            mPromo2TextView.setVisibility(GONE);
            mPromo3TextView.setVisibility(GONE);
        }else {

            int size = promos.size();

            // Tags fill slots left to right; for example, with two promos slot 3 is hidden, and
            // with five only the first three are shown.
            if(size == 1){
                //只有一个有数据，1在左边
                bindPromo1 = bindPromoTag(mPromo1TextView, promos.get(0));
                mPromo2TextView.setVisibility(GONE);
                mPromo3TextView.setVisibility(GONE);

            }else if(size == 2){
                //只有两个有数据，1左2右,3隐藏
                bindPromo1 = bindPromoTag(mPromo1TextView, promos.get(0));
                bindPromo2 = bindPromoTag(mPromo2TextView, promos.get(1));
                mPromo3TextView.setVisibility(GONE);

            }else if(size >= 3){
                //三个及以上，只显示前三个
                bindPromo1 = bindPromoTag(mPromo1TextView, promos.get(0));
                bindPromo2 = bindPromoTag(mPromo2TextView, promos.get(1));
                bindPromo3 = bindPromoTag(mPromo3TextView, promos.get(2));
            }
        }

        // The description is separate from the three tags and is counted in the result the same
        // way.
        ModuleItemData.PromoData promoDesc = data.promoDesc;
        if(promoDesc != null){
            String value = promoDesc.text;
            if(!TextUtils.isEmpty(value)){

                mPromoDescTextView.setTextColor(resolveColor(promoDesc.color,R.color.color_fe4070));
                mPromoDescTextView.setText(value);
                mPromoDescTextView.setVisibility(VISIBLE);
                bindPromoDesc = true;
            }else {
                mPromoDescTextView.setVisibility(GONE);
            }
        }else {
            mPromoDescTextView.setVisibility(GONE);
        }

        // The result reaches bindTitles as hasPromo, where it decides, after the title is broken
        // into lines, whether the price row stays pinned to the bottom.
        bindPromos = bindPromo1 || bindPromo2 || bindPromo3 || bindPromoDesc;

        return bindPromos;
    }

    /**
     * Returns true only when the tag ends up visible; a null promo or empty text hides the tag.
     */
    private boolean bindPromoTag(TextView promoTv, ModuleItemData.PromoData promoData) {

        boolean init = false;

        if(promoData == null || TextUtils.isEmpty(promoData.text)){
            promoTv.setVisibility(GONE);
        }else {
            String text = promoData.text;

            int color = resolveColor(promoData.color,R.color.color_fe4070);

            // One-character tags get the circle background with no padding, so the 13 dp minimum
            // width keeps them round; longer tags get the rounded background with 5 dp side
            // padding.
            if (text.length() == 1) {
                promoTv.setBackgroundResource(R.drawable.circle_fe4020_bg);
                Drawable background = promoTv.getBackground();
                if (background != null && background instanceof GradientDrawable) {
                    // mutate gives this view its own drawable state, so changing the stroke color
                    // does not recolor other views that use the same drawable resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
                    gradientDrawable.setStroke(DensityUtil2.dip2px(0.5f), color);
                }
                promoTv.setPadding(0, 0, 0, 0);
                promoTv.setMinWidth(DensityUtil2.dip2px(13f));
            } else {
                promoTv.setBackgroundResource(R.drawable.corner_cou_tuan_presale);
                Drawable background = promoTv.getBackground();
                if (background != null && background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
                    gradientDrawable.setStroke(DensityUtil2.dip2px(0.5f), color);
                }
                promoTv.setMinWidth(DensityUtil2.dip2px(13f));
                promoTv.setPadding(DensityUtil2.dip2px(5f), 0, DensityUtil2.dip2px(5f), 0);
            }
            promoTv.setTextColor(color);
            promoTv.setText(text);
            promoTv.setVisibility(VISIBLE);
            init = true;
        }
        return init;
    }

    /**
     * 标题绑定
     * @param data 数据
     * @param hasPromo 是否有促销标签
     */
    private void bindTitles(ModuleItemData data, final boolean hasPromo){

        ModuleItemData.TitleData leftTitleData = data.leftTitle;
        ModuleItemData.TitleData middleTitleData = data.middleTitle;
        ModuleItemData.TitleData mainTitleData = data.mainTitle;
        ModuleItemData.TitleData agioTitleData = data.agioTitle;

        // A missing title object gives ""; a present object with null text is also turned into ""
        // just below, so BreakTextView never receives null.
        String mainTitle = mainTitleData != null ? mainTitleData.text : "";
        String agioTitle = agioTitleData != null ? agioTitleData.text : "";
        String leftGoalData = leftTitleData != null ? leftTitleData.text : "";
        String middleGoalData = middleTitleData != null ? middleTitleData.text : "";

        leftGoalData =  leftGoalData == null ? "" : leftGoalData;
        middleGoalData =  middleGoalData == null ? "" : middleGoalData;
        mainTitle =  mainTitle == null ? "" : mainTitle;
        agioTitle =  agioTitle == null ? "" : agioTitle;

        //设置商品标题
        BreakTextView.TitleInfo titleData = new BreakTextView.TitleInfo();
        titleData.setLeftText(leftGoalData);
        titleData.setMiddleText(middleGoalData);
        // The agio text is put in front of the main text as a single string, for example "A" and
        // "B" give "AB", and only the main title's color is applied to it.
        titleData.setMainText(agioTitle + mainTitle);
        if (leftTitleData != null) {
            titleData.setLeftColor(leftTitleData.color);
        }
        if (middleTitleData != null) {
            titleData.setMiddleColor(middleTitleData.color);
        }
        if (mainTitleData != null) {
            titleData.setMainColor(mainTitleData.color);
        }

        // Set before setTitle so the line break uses the screen-based limit of 2 or 3 lines.
        mGoodsNameView.setMaxLineCount(titleMaxLines);
        // The callback runs once breaking is done, which is when the final title height is known
        // and the price row can be pinned or released.
        mGoodsNameView.setTitle(titleData, new BreakTextView.OnBreakListener() {
            @Override
            public void onBreakFinished() {
                updatePriceLayout(hasPromo);
            }
        });
        mGoodsNameView.setVisibility(VISIBLE);
    }

    /**
     * 调整右侧margin
     */
    private void adjustRightMargin(){
        // The right column starts after the image width plus the margin on both sides, for example
        // 374 + 2 * iconMargin on a 1080 px wide screen, where iconWidth is (int)(1080 * 0.347) =
        // 374.
        LayoutParams lp = (LayoutParams) mRightRootView.getLayoutParams();
        // Layout params are written only when the value changes, which avoids a new layout pass on
        // every bind.
        if(lp.leftMargin != iconWidth + iconMargin * 2){
            lp.leftMargin = iconWidth + iconMargin * 2;
            mRightRootView.setLayoutParams(lp);
        }

    }

    /**
     * 角标绑定
     * @param data
     */
    private void bindLeftIcons(ModuleItemData data){

        // Every badge is bound before any visibility is decided, so slots without a URL are hidden
        // even when the left container stays visible.
        if(data != null){
            //四个顶角
            boolean topLeft = bindTopLeftIcon(data.topLeft);
            boolean topRight = bindTopRightIcon(data.topRight);
            boolean bottomLeft = bindBottomLeftIcon(data.bottomLeft);
            boolean bottomRight = bindBottomRightIcon(data.bottomRight);

            //中间
            boolean center = bindMiddleIcon(data.middle);

            // The badge container is shown at the image width only if at least one badge is
            // visible; otherwise it is removed from the layout.
            if(topLeft || topRight || bottomLeft || bottomRight || center){
                LayoutParams lp = (LayoutParams) mLeftRootView.getLayoutParams();
                if(lp.width != iconWidth){
                    lp.width = iconWidth;
                    mLeftRootView.setLayoutParams(lp);
                }
                mLeftRootView.setVisibility(VISIBLE);
            }else {
                mLeftRootView.setVisibility(GONE);
            }
        }else {
            mLeftRootView.setVisibility(GONE);
        }
    }

    /**
     * The five corner helpers differ only in which badge view they pass to bindIcon.
     */
    private boolean bindTopLeftIcon(ModuleItemData.CardData icon) {
        return bindIcon(icon,mTopLeftIconView);
    }

    private boolean bindTopRightIcon(ModuleItemData.CardData icon) {
        return bindIcon(icon,mTopRightIconView);
    }

    private boolean bindBottomLeftIcon(ModuleItemData.CardData icon) {
        return bindIcon(icon,mBottomLeftIconView);
    }

    private boolean bindBottomRightIcon(ModuleItemData.CardData icon) {
        return bindIcon(icon,mBottomRightIconView);
    }

    private boolean bindMiddleIcon(ModuleItemData.CardData icon) {
        return bindIcon(icon,mMiddleIconView);
    }

    /**
     * Returns true only when the badge is shown; a null entry, a null leftExtra or an empty URL
     * hides the view.
     */
    private boolean bindIcon(ModuleItemData.CardData data,CompactImageView icon){

        if(data == null || data.leftExtra == null || TextUtils.isEmpty(data.leftExtra.url)){
            icon.setVisibility(GONE);
            return false;
        }else {
            String url = data.leftExtra.url;
            String smallW = data.leftExtra.smallWidth;
            String smallH = data.leftExtra.smallHeight;

            // Default size of 90 x 90 on the 3x scale is used when smallWidth or smallHeight is
            // missing or not an integer; parseInt(null) also throws, so a missing value is logged
            // and falls back.
            int width = 90;
            int height = 90;

            try {
                width = Integer.parseInt(smallW);
            }catch (Exception e){
                Logger.getInstance().warn("SingleItemCardView","icon.getSmallWidth error,smallWidth=" + smallW);
            }

            try {
                height = Integer.parseInt(smallH);
            }catch (Exception e){
                Logger.getInstance().warn("SingleItemCardView","icon.getSmallHeight error,smallHeight=" + smallH);
            }

            //角标尺寸以3倍密度为基准换算
            int tipIconW = (int) (width * (DensityUtil2.getDensity() / 3f));
            int tipIconH = (int) (height * (DensityUtil2.getDensity() / 3f));

            // The pixel size is scaled from a 3x base, for example 90 at density 2.0 gives
            // (int)(90 * 2 / 3) = 60 px, and the image loader is asked for that same size.
            LayoutParams lp = (LayoutParams) icon.getLayoutParams();

            if(lp.width != tipIconW || lp.height != tipIconH){
                lp.width = tipIconW;
                lp.height = tipIconH;

                icon.setLayoutParams(lp);
            }

            icon.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImageWithSize(url, icon, tipIconW,tipIconH);
        }

        return true;

    }


    /**
     * icon绑定
     */
    private void bindGoodsIcon(ModuleItemData.Image image){

        // Of the two strings, the first non-empty one wins: image.height gives a full-screen-width
        // image with no left margin, and image.url gives an iconWidth-wide image with iconMargin
        // on the left.
        if(image != null){
            String bigImage = image.height;
            String smallImage = image.url;



            //先显示大图，
            if(!TextUtils.isEmpty(bigImage)){

                // The white placeholder goes with the full-width case, while the small case below
                // uses the regular placeholder.
                mGoodsIconView.setPlaceholderImage(R.drawable.zhanweitu_white);
                LayoutParams lp = (LayoutParams) mGoodsIconView.getLayoutParams();
                if(lp.width != screenWidth){
                    lp.width = screenWidth;
                    lp.leftMargin = 0;
                    mGoodsIconView.setLayoutParams(lp);
                }
                mGoodsIconView.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(bigImage, mGoodsIconView);
            }else if(!TextUtils.isEmpty(smallImage)){

                mGoodsIconView.setPlaceholderImage(R.drawable.zhanweitu);
                LayoutParams lp = (LayoutParams) mGoodsIconView.getLayoutParams();
                if(lp.width != iconWidth){
                    lp.width = iconWidth;
                    lp.leftMargin = iconMargin;
                    mGoodsIconView.setLayoutParams(lp);
                }
                mGoodsIconView.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(smallImage,mGoodsIconView);
            }else {
                // With both strings empty, only the placeholder changes; visibility and the last
                // loaded image are left as they were.
                mGoodsIconView.setPlaceholderImage(R.drawable.zhanweitu_white);
            }

        }else {
            // A null image hides the view, and neither branch above sets it back to VISIBLE unless
            // an image URL is present.
            mGoodsIconView.setVisibility(GONE);
        }
    }

    /**
     * 卡片布局设置
     */
    private void applyCardLayout(){

        // getLayoutParams assumes the card is already attached to a parent that assigned layout
        // params.
        ViewGroup.LayoutParams lp = getLayoutParams();
        //卡片高度和icon宽度一致
        if(lp.height != iconWidth){
            lp.height = iconWidth;
            setLayoutParams(lp);
        }

        //数据齐备后，才设置成可见
        setVisibility(VISIBLE);

        //设置点击监听
        setOnClickListener(itemClickListener);
    }

    /**
     * Created when the view is constructed and reused on every bind; it reads the data field at
     * click time, not at bind time.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if(cardListener != null){

                cardListener.onCardClick(data);
            }
        }
    };

    /**
     * Can be set after binding, because both click handlers look up cardListener only when they
     * run.
     */
    public void setCardListener(CardClickListener cardListener) {
        this.cardListener = cardListener;
    }
}
