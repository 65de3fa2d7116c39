/*
 * Binds one StorageData item into a full-width card row of fixed height. The row holds a goods
 * image with optional corner icons over it, and on its right a title, up to three promo badges
 * plus a promo line, a tip, prices and an optional action icon. onBound is the single entry point:
 * it stores the item in data, sizes the root, then fills the left and right areas. Each helper
 * hides its own view when its input is null or empty, so a rebound card does not keep the previous
 * item's content there. Row height is screen width times RATIO, and the right column starts past a
 * square image slot of that height. A card click sends the stored item's scheme to Router and then
 * notifies ItemOnClickCallback; an action-icon click passes the goods image view and the icon's
 * scheme to BuyActionListener.
 */
package com.selrelor.storage.views;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.widget.BreakTextView;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DXSingleCardView extends RelativeLayout{
    private static final String TAG = "SingleItemCardView";
    public static final float RATIO = 0.347f;
    /**
     * Computed once when the class loads, so every card uses the screen width read at that moment.
     */
    private static final int itemWidth = ViewUtils.getScreenWidth();
    /**
     * Row height, also used as the side of the square image slot; on a 1080 px wide screen this is
     * (int)(1080 * 0.347) = 374 px.
     */
    private static final int itemHeight = (int) (itemWidth * RATIO);
    /**
     * Horizontal gap in pixels beside the square image; at density 3 this is 36 px.
     */
    private static final int leftMargin = ViewUtils.dpToPx(12);
    private static final int LAYOUT_ID = R.layout.st_dx_single_card_view;
    /**
     * Title line limit passed to the BreakTextView on each bind; the static block lowers it on
     * narrow screens.
     */
    private static int nameViewMaxLines = 3;


    private CompactImageView mGoodsIconView;
    private RelativeLayout mLeftRootView;
    private CompactImageView mTopLeftIconView;
    private CompactImageView mTopRightIconView;
    private CompactImageView mMiddleIconView;
    private CompactImageView mBottomLeftIconView;
    private CompactImageView mBottomRightIconView;

    private RelativeLayout mRightRootView;
    private BreakTextView mGoodsNameView;

    //促销
    private LinearLayout mPromoRootView;
    private TextView mPromo1TextView;
    private TextView mPromo2TextView;
    private TextView mPromo3TextView;
    private TextView mPromoDescTextView;

    //价格
    private RelativeLayout mRightBottomRootView;
    private CompactImageView mAddCardView;

    private View mPriceLayout;
    private TextView mSelrelorPriceBeforeView;
    private TextView mSelrelorPriceView;
    private TextView mMarketPriceBeforeView;
    private TextView mMarketPriceView;
    private TextView mPriceRightView;
    private TextView mGoodsTipView;
    /**
     * Holds a color resource id, not a color value; it is the default for both the unit and the
     * amount of the first price.
     */
    private int mUnitColor = R.color.st_FFFE4070;
    /**
     * Default text sizes in sp, used when the item's size string is missing or unusable.
     */
    private static final int TEXT_SIZE_BIG_PRICE = 20;
    private static final int TEXT_SIZE_PRICE = 10;
    private static final String TYPE_STROKE = "1";

    private ItemOnClickCallback mItemOnClickCallback;
    /**
     * Last item passed to onBound; the card click listener reads it at click time, so clicks
     * always follow the most recent bind.
     */
    private StorageData data;


    static {
        // Screens 480 px wide or less get a two-line title: 480 gives 2, while 720 keeps 3.
        if(itemWidth <=480){
            nameViewMaxLines = 2;
        }
    }
    public DXSingleCardView(Context context) {
        super(context);
        init(context);
    }

    public DXSingleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DXSingleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view itself (attachToRoot is true) and caches each child;
     * every show method relies on these lookups having found their views.
     */
    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this,true);

        mGoodsIconView = findViewById(R.id.goods_icon_iv);
        mLeftRootView = findViewById(R.id.left_root_rl);
        mTopLeftIconView = findViewById(R.id.icon_top_left);
        mTopRightIconView = findViewById(R.id.icon_top_right);
        mMiddleIconView = findViewById(R.id.icon_center);
        mBottomLeftIconView = findViewById(R.id.icon_bottom_left);
        mBottomRightIconView = findViewById(R.id.icon_bottom_right);

        mRightRootView = findViewById(R.id.right_root_rl);
        mGoodsNameView = findViewById(R.id.goods_name);

        mPromoRootView = findViewById(R.id.promo_root_ll);
        mPromo1TextView = findViewById(R.id.promo1_tv);
        mPromo2TextView = findViewById(R.id.promo2_tv);
        mPromo3TextView = findViewById(R.id.promo3_tv);
        mPromoDescTextView = findViewById(R.id.promo_desc_tv);

        mRightBottomRootView = findViewById(R.id.right_bottom_root_ll);
        mAddCardView = findViewById(R.id.add_cart_iv);

        mPriceLayout = findViewById(R.id.price_layout);
        mSelrelorPriceBeforeView = findViewById(R.id.goods_selrelor_price_before_tv);
        mSelrelorPriceView = findViewById(R.id.goods_selrelor_price_tv);
        mMarketPriceBeforeView =  findViewById(R.id.goods_market_price_before_tv);
        mMarketPriceView = findViewById(R.id.goods_market_price_tv);
        mPriceRightView = findViewById(R.id.goods_price_right_tv);
        mGoodsTipView = findViewById(R.id.goods_tip_tv);

        setBackgroundColor(Color.WHITE);

    }

    public ItemOnClickCallback getItemOnClickCallback() {
        return mItemOnClickCallback;
    }

    public void setItemOnClickCallback(ItemOnClickCallback itemOnClickCallback) {
        this.mItemOnClickCallback = itemOnClickCallback;
    }

    /**
     * Must run on every bind: a null item hides the whole card and also clears data, so a later
     * card click does nothing; otherwise each area is reset from the new item.
     */
    public void onBound(final StorageData moduleItemData) {
        this.data = moduleItemData;
        if (moduleItemData == null) {
            setVisibility(GONE);
            return;
        }
        // showRootView dereferences getLayoutParams() without a null check, so the card must
        // already have layout params, for example by being added to a parent, before a non-null
        // item is bound.
        showRootView();

        showGoodsIcon(moduleItemData.img);
        showLeftView(moduleItemData);
        showRightView(moduleItemData);
    }

    /**
     * Shows the action icon only when actionIcon has both a scheme and an icon URL. The listener
     * is replaced on each bind and captures this item, so a click sends the scheme of the item
     * being shown.
     */
    private void showAddCardView(final StorageData moduleItemData) {
        if (moduleItemData.actionIcon == null ||
                TextUtils.isEmpty(moduleItemData.actionIcon.scheme) ||
                TextUtils.isEmpty(moduleItemData.actionIcon.icon)) {
            mAddCardView.setVisibility(GONE);
            return;
        }
        final String actionUrl = moduleItemData.actionIcon.icon;
        //加载
        mAddCardView.setVisibility(VISIBLE);
        ImageLoader2.getInstance().displayImage(actionUrl, mAddCardView);
        mAddCardView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click that comes too soon after the previous one is dropped, but the
                // instrumentation exit and tracking calls still run so they stay paired with the
                // enter call above.
                if (CommonUtils2.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (buyActionListener != null) {
                    // The goods image view is passed along with the scheme, not the clicked icon;
                    // nothing happens if no listener was set.
                    buyActionListener.buyAction(mGoodsIconView, moduleItemData.actionIcon.scheme);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Order matters: promos go first because the title needs to know whether any promo is shown,
     * and the tip is set before the title because the title's line-count callback may hide the
     * tip.
     */
    private void showRightView(StorageData moduleItemData) {
        showRightRootView();
        boolean isPromoShowed = showPromosView(moduleItemData);
        showTipTextView(moduleItemData);
        showGoodsNameView(moduleItemData, isPromoShowed);
        showPriceView(moduleItemData);
        // Clears any parent-bottom rule that a line-count callback added during an earlier bind,
        // so the price block starts from its layout position.
        showPriceRootView(true);
        showAddCardView(moduleItemData);
    }

    //不显示tip时，价格区域对齐父布局底部
    private void showPriceRootView(boolean isTipShow){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPriceLayout.getLayoutParams();
        // addRule with 0 removes ALIGN_PARENT_BOTTOM and TRUE sets it; setting the params back
        // makes the parent lay out again.
        if(isTipShow){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        }
        mPriceLayout.setLayoutParams(layoutParams);
    }

    /**
     * The three price parts are filled independently, and each one hides its own views when its
     * data is empty.
     */
    private void showPriceView(StorageData moduleItemData) {
        showSelrelorPriceRootView(moduleItemData.jmPrice);
        showMarketPriceRootView(moduleItemData.mkPrice);
        showPriceRightView(moduleItemData.priceDescAfter);
    }

    private void showMarketPriceRootView(StorageData.Price mkPrice) {
        showMarketPriceBeforeView(mkPrice);
        // Both unit and amount default to the same grey at 10 sp.
        showSelreLorOrMarketPriceView(mkPrice, mMarketPriceView, R.color.st_FF999999, R.color.st_FF999999, TEXT_SIZE_PRICE, TEXT_SIZE_PRICE);
    }

    /**
     * Builds one styled string from the unit, the integer part and the decimal part, each with its
     * own size and color. The view is hidden unless both the price text and the unit text are
     * non-empty.
     */
    private void showSelreLorOrMarketPriceView(StorageData.Price priceData, TextView priceTv, int defaultUnitColor, int defaultPriceColor, int defaultUnitSize, int defaultPriceSize) {
        String priceStr = "";
        int priceColor = 0;
        int priceSize = 0;
        int pointSize = 0;
        String unitStr = "";
        int unitColor = 0;
        int unitSize = 0;
        boolean isStrike = false;
        if (priceData != null) {
            if (priceData.unit != null) {
                unitStr = priceData.unit.desc;
                // parseColor returns a resolved color value, while the defaults passed in are
                // resource ids.
                unitColor = parseColor(priceData.unit.color, defaultUnitColor);
                unitSize = parseSize(priceData.unit.size, defaultUnitSize);
            }
            if (priceData.price != null) {
                priceStr = priceData.price.desc;
                priceColor = parseColor(priceData.price.color, defaultPriceColor);
                priceSize = parseSize(priceData.price.size, defaultPriceSize);
                // The decimal part falls back to the amount's default size, not to the parsed
                // amount size.
                pointSize = parseSize(priceData.price.pointSize, defaultPriceSize);

            }
            // hasLine decides strike-through for the whole text, unit included.
            isStrike = priceData.hasLine();
        }
        if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(unitStr)) {
            priceTv.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString unitSs = new SpannableString(unitStr);
        // The unit size is converted to pixels here, while the spans below pass dip=true, so all
        // three parts end up sized in dp.
        unitSs.setSpan(new AbsoluteSizeSpan(ViewUtils.dpToPx(unitSize)), 0, unitStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        unitSs.setSpan(new ForegroundColorSpan(unitColor), 0, unitStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(unitSs);


        String back = null;
        String front = priceStr;

        // Splitting at the first dot keeps the dot with the decimals: "199.90" gives front "199"
        // and back ".90", "199" leaves back null, and ".5" leaves front empty so only ".5" follows
        // the unit.
        int point = front.indexOf(".");
        if(point >= 0) {
            back = front.substring(point);
            front = front.substring(0, point);
        }

        SpannableString frontSs = null;
        SpannableString backSs = null;
        if (!TextUtils.isEmpty(front)) {
            frontSs = new SpannableString(front);
            frontSs.setSpan(new AbsoluteSizeSpan(priceSize, true), 0, front.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            frontSs.setSpan(new ForegroundColorSpan(priceColor), 0, front.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(frontSs);
        }

        if (!TextUtils.isEmpty(back)) {
            backSs = new SpannableString(back);
            backSs.setSpan(new AbsoluteSizeSpan(pointSize, true), 0, back.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            backSs.setSpan(new ForegroundColorSpan(priceColor), 0, back.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(backSs);
        }

        // The paint flag is set on every bind, so a strike from an earlier item is removed when
        // hasLine is false.
        priceTv.getPaint().setStrikeThruText(isStrike);
        priceTv.getPaint().setAntiAlias(true);

        priceTv.setText(ssb);
        priceTv.setVisibility(View.VISIBLE);
    }


    /**
     * Parses the string and divides by 3 with integer division: "36" gives 12 and "30" gives 10,
     * while "2" gives 0 and falls back, as do non-numbers. defaultSizeId is used as a plain size,
     * not a resource id.
     */
    private int parseSize(String sizeStr, int defaultSizeId) {
        int textSize = defaultSizeId;
        if (TextUtils.isEmpty(sizeStr)) {
            textSize = defaultSizeId;
        } else {
            try {
                textSize = Integer.parseInt(sizeStr)/3;
                if(textSize<=0){
                    textSize=defaultSizeId;
                }
            } catch (Exception e) {
                textSize = defaultSizeId;
            }
        }
        return textSize;
    }

    private void showMarketPriceBeforeView(StorageData.Price mkPrice) {
        showPriceBeforeView(mMarketPriceBeforeView, mkPrice, R.color.st_FF999999, TEXT_SIZE_PRICE);
    }

    /**
     * Handles the text shown before a price. It is hidden when the data, its content or its desc
     * is missing; otherwise color and size are applied with the given defaults.
     */
    private void showPriceBeforeView(TextView priceBeforeTv, StorageData.Price priceBeforeData, int defaultColor, final int defaultSize) {
        String desc = "";
        String color = null;
        String size = null;
        if (priceBeforeData == null || priceBeforeData.content == null) {
            desc = "";
        } else {
            desc = priceBeforeData.content.desc;
            color = priceBeforeData.content.color;
            size = priceBeforeData.content.size;
        }
        if (TextUtils.isEmpty(desc)) {
            priceBeforeTv.setVisibility(View.GONE);
            return;
        }
        updateFontColor(priceBeforeTv, color, defaultColor);
        updateFontSize(priceBeforeTv, size, defaultSize);
        priceBeforeTv.setText(desc);
        priceBeforeTv.setVisibility(View.VISIBLE);
    }

    private void updateFontSize(TextView tv,String fontSize,int defaultSize){
        int size = parseSize(fontSize,defaultSize);
        // The unit is sp, so a parsed value such as "30" → 10 becomes 10 scaled pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    /**
     * Same fallback rules as parseColor, but the color is applied to the view directly;
     * defaultColor is a resource id.
     */
    private void updateFontColor(TextView tv,String colorStr,int defaultColor){
        if (TextUtils.isEmpty(colorStr)) {
            tv.setTextColor(getResources().getColor(defaultColor));
        } else {
            try{
                tv.setTextColor(Color.parseColor(colorStr));
            }catch (Exception e){
                tv.setTextColor(getResources().getColor(defaultColor));
            }
        }
    }

    private void showSelrelorPriceRootView(StorageData.Price selrelorPriceData) {
        showSelrelorPriceBeforeView(selrelorPriceData);
        // First price: by default the unit is 10 sp and the amount 20 sp, both in mUnitColor.
        showSelreLorOrMarketPriceView(selrelorPriceData, mSelrelorPriceView, mUnitColor, mUnitColor, TEXT_SIZE_PRICE, TEXT_SIZE_BIG_PRICE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot read; the catch turns
     * that into the default resource color.
     */
    private int parseColor(String color, int defaultColor) {
        int currentColor;
        if (TextUtils.isEmpty(color)) {
            currentColor = getResources().getColor(defaultColor);
        } else {
            try {
                currentColor = Color.parseColor(color);
            } catch (Exception e) {
                currentColor = getResources().getColor(defaultColor);
            }
        }
        return currentColor;
    }

    private void showSelrelorPriceBeforeView(StorageData.Price selrelorPriceData) {
        showPriceBeforeView(mSelrelorPriceBeforeView, selrelorPriceData, R.color.st_FFFE4070, TEXT_SIZE_PRICE);

    }

    /**
     * Hidden when priceDescAfter or its text is missing. The size default is the number 10, and a
     * size string of "30" also yields 10 sp after parseSize.
     */
    private void showPriceRightView(StorageData.PriceDescAfter priceDescAfter) {
        if (priceDescAfter == null) {
            mPriceRightView.setVisibility(View.GONE);
            return;
        }
        String desc = null;
        String color = null;
        String size = null;
        desc = priceDescAfter.priceText;
        color = priceDescAfter.priceTextColor;
        size = priceDescAfter.priceTextSize;
        if (TextUtils.isEmpty(desc)) {
            mPriceRightView.setVisibility(View.GONE);
            return;
        }
        mPriceRightView.setTextColor(parseColor(color, R.color.st_FF333333));
        mPriceRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, parseSize(size, 10));
        mPriceRightView.setText(desc);
        mPriceRightView.setVisibility(View.VISIBLE);
    }

    /**
     * An empty tip is made INVISIBLE rather than GONE, so it keeps its space; only the title
     * callback uses GONE. The result reports whether a tip was shown.
     */
    private boolean showTipTextView(final StorageData moduleItemData) {
        String desc = "";
        String color = null;
        if (moduleItemData != null) {
            StorageData.Tip tip = moduleItemData.singleLeft1Tip;
            if(tip != null) {
                desc = tip.description;
                color = tip.fontColor;
            }
        }
        if (!TextUtils.isEmpty(desc)) {
            mGoodsTipView.setTextColor(parseColor(color, R.color.st_FF999999));
            mGoodsTipView.setText(desc);
            mGoodsTipView.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text keeps the previous item's tip out of the empty slot.
            mGoodsTipView.setText("");
            mGoodsTipView.setVisibility(View.INVISIBLE);
        }
        return !TextUtils.isEmpty(desc);
    }

    /**
     * Shows at most three badges from promos and ignores extra entries: a list of five shows
     * entries 0 to 2. Returns true when any badge or the promo description is shown, and the title
     * uses this to decide whether to hide the tip.
     */
    private boolean showPromosView(final StorageData moduleItemData) {
        boolean hasPromo_1 = false;
        boolean hasPromo_2 = false;
        boolean hasPromo_3 = false;
        boolean hasPromoDesc = false;
        List<StorageData.Promo> promos = moduleItemData.promos;
        if (promos == null || promos.isEmpty()) {
            mPromo1TextView.setVisibility(View.GONE);
            mPromo2TextView.setVisibility(View.GONE);
            mPromo3TextView.setVisibility(View.GONE);
        } else {
            int size = promos.size();
            // Each size branch sets every badge view it does not fill to GONE, so badges left by
            // an earlier item with more promos are hidden.
            if (size == 1) {
                hasPromo_1 = showPromoView(mPromo1TextView, promos.get(0));
                mPromo2TextView.setVisibility(View.GONE);
                mPromo3TextView.setVisibility(View.GONE);
            } else if (size == 2) {
                hasPromo_1 = showPromoView(mPromo1TextView, promos.get(0));
                hasPromo_2 = showPromoView(mPromo2TextView, promos.get(1));
                mPromo3TextView.setVisibility(View.GONE);
            } else if (size >= 3) {
                hasPromo_1 = showPromoView(mPromo1TextView, promos.get(0));
                hasPromo_2 = showPromoView(mPromo2TextView, promos.get(1));
                hasPromo_3 = showPromoView(mPromo3TextView, promos.get(2));
            }
        }
        // promoDesc is handled apart from the list and defaults to the same color as the badges.
        StorageData.Promo promoDesc = moduleItemData.promoDesc;
        if (promoDesc == null) {
            mPromoDescTextView.setVisibility(View.GONE);
        } else {
            String desc = promoDesc.description;
            if (TextUtils.isEmpty(desc)) {
                mPromoDescTextView.setVisibility(View.GONE);
            } else {
                hasPromoDesc = true;
                mPromoDescTextView.setTextColor(parseColor(promoDesc.fontColor, R.color.st_FFFE4070));
                mPromoDescTextView.setText(desc);
                mPromoDescTextView.setVisibility(View.VISIBLE);
            }
        }
        return hasPromo_1 || hasPromo_2 || hasPromo_3 || hasPromoDesc;
    }

    /**
     * Returns true only when the badge is shown; a null promo or an empty description hides it.
     */
    private boolean showPromoView(TextView promoTv, StorageData.Promo promo) {
        if (promo == null || TextUtils.isEmpty(promo.description)) {
            promoTv.setVisibility(View.GONE);
        } else {
            String desc = promo.description;
            String colorStr = promo.fontColor;
            int color = parseColor(colorStr, R.color.st_FFFE4070);
            // One-character text becomes a small round badge with no padding, and longer text gets
            // a rounded pill with 5 dp side padding; both use a 13 dp minimum width.
            if(desc.length()==1){//角标
                promoTv.setBackgroundResource(R.drawable.shap_circle_stroke_fe4070);
                Drawable background = promoTv.getBackground();
                // The stroke is recolored only when the background is a GradientDrawable; any
                // other drawable keeps its own stroke color.
                if(background!= null && background instanceof GradientDrawable){
                    ((GradientDrawable) background).setStroke(ViewUtils.dpToPx(0.5f),color);
                }
                promoTv.setPadding(0,0,0,0);
                promoTv.setMinWidth(ViewUtils.dpToPx(13));
            }else{
                promoTv.setBackgroundResource(R.drawable.shap_corner_12_stroke_fe4070);
                Drawable background = promoTv.getBackground();
                if(background!= null && background instanceof GradientDrawable){
                    ((GradientDrawable) background).setStroke(ViewUtils.dpToPx(0.5f),color);
                }
                promoTv.setMinWidth(ViewUtils.dpToPx(13));
                promoTv.setPadding(ViewUtils.dpToPx(5),0,ViewUtils.dpToPx(5),0);
            }
            promoTv.setTextColor(color);
            promoTv.setText(desc);
            promoTv.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Builds title data for the BreakTextView: leftTitle and middleTitle become two tags, and the
     * name is agioTitle followed by mainTitle. Null titles or descriptions become empty strings.
     */
    private void showGoodsNameView(final StorageData moduleItemData, final boolean hasPromos) {
        String firstStr = "";
        String secondStr = "";
        String mainTitle = "";
        String agioStr = "";
        final StorageData.Title leftTitle = moduleItemData.leftTitle;
        final StorageData.Title middleTitle = moduleItemData.middleTitle;
        final StorageData.Title mainTitle2 = moduleItemData.mainTitle;
        final StorageData.Title agioTitle = moduleItemData.agioTitle;
        if (leftTitle != null) {
            firstStr = leftTitle.description;
        }
        if (middleTitle != null) {
            secondStr = middleTitle.description;
        }
        if (mainTitle2 != null) {
            mainTitle = mainTitle2.description;
        }
        if (agioTitle != null) {
            agioStr = agioTitle.description;
        }
        if (firstStr == null) {
            firstStr = "";
        }
        if (secondStr == null) {
            secondStr = "";
        }
        if (mainTitle == null) {
            mainTitle = "";
        }
        if (agioStr == null) {
            agioStr = "";
        }

        BreakTextView.BreakInfo breakInfo = new BreakTextView.BreakInfo();
        breakInfo.setFirstTagText(firstStr);
        breakInfo.setSecondTagText(secondStr);

        // The agio text comes first, so descriptions "A" and "B" give the name "AB".
        breakInfo.setName(agioStr + mainTitle);
        if (null != leftTitle) {
            breakInfo.setFirstTagTextColor(leftTitle.fontColor);
        }
        if (null != middleTitle) {
            breakInfo.setSecondTagTextColor(middleTitle.fontColor);
        }
        if (null != mainTitle2) {
            breakInfo.setTextColor(mainTitle2.fontColor);
        }
        mGoodsNameView.setMaxLinesCustom(nameViewMaxLines);
        // The callback receives the drawn line count. When the title reaches its line limit and a
        // promo is shown, the tip is removed with GONE and the price block is pinned to the card
        // bottom.
        mGoodsNameView.setCustomText(breakInfo, new BreakTextView.LineCountListener() {
            @Override
            public void onLineCount(int lines) {
                //如果商品标题行数已达到最大行数且有促销，则隐藏tip标签并将价格区域对齐底部
                if (lines >= mGoodsNameView.getLineLimit() && hasPromos) {
                    mGoodsTipView.setVisibility(View.GONE);
                    showPriceRootView(false);
                }
            }
        });
        mGoodsNameView.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧区域
     */
    private void showRightRootView() {
        // The right column starts after the square image slot and both side gaps: at 1080 px and
        // density 3 this is 374 + 36 * 2 = 446 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightRootView.getLayoutParams();
        // The params are written back only when the margin differs, so a rebind at the same size
        // does not request a new layout.
        if (layoutParams.leftMargin != itemHeight + leftMargin * 2) {
            layoutParams.leftMargin = itemHeight + leftMargin * 2;
            mRightRootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 展示左侧角标
     */
    private void showLeftView(StorageData moduleItemData) {
        // The left area holds the corner icons over the image; it is hidden when none of the five
        // icons has an image.
        if (moduleItemData == null) {
            mLeftRootView.setVisibility(View.GONE);
            return;
        }
        // All five icons are evaluated before the check, so each one is shown or hidden for this
        // item.
        boolean hasTopLeft = showTopLeftIcon(moduleItemData.topLeft);
        boolean hasTopRight = showTopRightIcon(moduleItemData.topRight);
        boolean hasBottomLeft = showBottomLeftIcon(moduleItemData.bottomLeft);
        boolean hasBottomRight = showBottomRightIcon(moduleItemData.bottomRight);
        boolean hasMiddle = showMiddleIcon(moduleItemData.middle);
        if (!(hasTopLeft || hasTopRight || hasBottomLeft || hasBottomRight || hasMiddle)) {
            mLeftRootView.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLeftRootView.getLayoutParams();
        // The overlay width matches the square image slot of itemHeight.
        if (layoutParams.width != itemHeight) {
            layoutParams.width = itemHeight;
            mLeftRootView.setLayoutParams(layoutParams);
        }
        mLeftRootView.setVisibility(View.VISIBLE);
    }

    private boolean showTopLeftIcon(StorageData.Icon icon) {
        return showIcon(icon,mTopLeftIconView);
    }

    private boolean showTopRightIcon(StorageData.Icon icon) {
        return showIcon(icon,mTopRightIconView);
    }

    private boolean showBottomLeftIcon(StorageData.Icon icon) {
        return showIcon(icon,mBottomLeftIconView);
    }

    private boolean showBottomRightIcon(StorageData.Icon icon) {
        return showIcon(icon,mBottomRightIconView);
    }

    private boolean showMiddleIcon(StorageData.Icon icon) {
        return showIcon(icon,mMiddleIconView);
    }

    /**
     * Hides the view and returns false when there is no image URL. Otherwise it sizes the view
     * from the icon's width and height strings, falling back to 90 and logging for each one that
     * does not parse.
     */
    private boolean showIcon(StorageData.Icon icon,CompactImageView iconView) {
        if (icon == null || icon.singleIconImage == null || TextUtils.isEmpty(icon.singleIconImage.img)) {
            iconView.setVisibility(GONE);
            return false;
        }
        final String imgUrl = icon.singleIconImage.img;
        String width = icon.singleIconImage.width;
        String height = icon.singleIconImage.height;
        int pWidth = 90;
        int pHeight = 90;
        try {
            pWidth = Integer.parseInt(width);
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, "icon.getSmallWidth error,smallWidth=" + width);
        }
        try {
            pHeight = Integer.parseInt(height);
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, "icon.getSmallHeight error,smallHeight=" + height);
        }
        // sizes are given for a 3x screen, scale them by the screen density
        pWidth = (int)(ViewUtils.getDensity()/3f*pWidth);
        // Height is scaled the same way: at density 2, 90 becomes (int)(2 / 3f * 90) = 60 px, and
        // at density 3 it stays 90.
        pHeight = (int)(ViewUtils.getDensity()/3f*pHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (layoutParams.width != pWidth || layoutParams.height != pHeight) {
            layoutParams.width = pWidth;
            layoutParams.height = pHeight;
            iconView.setLayoutParams(layoutParams);
        }
        iconView.setVisibility(VISIBLE);
        // The loader gets the same target width and height as the view.
        ImageLoader2.getInstance().displayImage(imgUrl, iconView, pWidth, pHeight);
        return true;
    }


    /**
     * dxImage takes precedence over singleUrl. dxImage fills the full card width with no left
     * margin, singleUrl goes in the square slot of itemHeight with the side gap, and with neither
     * the view is hidden.
     */
    private void showGoodsIcon(StorageData.Img img) {

        if (img == null) {
            mGoodsIconView.setVisibility(GONE);
            return;
        }
        String dxUrl = img.dxImage;
        String singleUrl = img.singleUrl;
        if (!TextUtils.isEmpty(dxUrl)) {
            mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mGoodsIconView.getLayoutParams();
            // The params are rewritten only when the width differs from the target, and the left
            // margin is set in the same step.
            if(layoutParams.width!=itemWidth){
                layoutParams.width = itemWidth;
                layoutParams.leftMargin = 0;
                mGoodsIconView.setLayoutParams(layoutParams);
            }
            mGoodsIconView.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayImage(dxUrl, mGoodsIconView);
        } else if (!TextUtils.isEmpty(singleUrl)) {
            mGoodsIconView.setPlaceholderId(R.drawable.ls_zhanweitu);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mGoodsIconView.getLayoutParams();
            if(layoutParams.width!=itemHeight){
                layoutParams.width = itemHeight;
                layoutParams.leftMargin = leftMargin;
                mGoodsIconView.setLayoutParams(layoutParams);
            }

            mGoodsIconView.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayImage(singleUrl, mGoodsIconView);
        } else {
            mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);
            mGoodsIconView.setVisibility(GONE);
        }
    }

    /**
     * Sets the row height, makes the card visible again after a null bind hid it, and reattaches
     * the card click listener on each bind.
     */
    private void showRootView() {
        ViewGroup.LayoutParams layoutParams=getLayoutParams();
        if(layoutParams.height!=itemHeight){
            layoutParams.height=itemHeight;
            setLayoutParams(layoutParams);
        }
        setVisibility(View.VISIBLE);
        setOnClickListener(mItemOnClickListener);
    }

    /**
     * Reads data at click time. Nothing happens when there is no item or its scheme is empty, and
     * the callback runs only after Router.start has been called.
     */
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (data != null) {
                String action = data.scheme;
                if (!TextUtils.isEmpty(action)) {
                    Router.create(action).start(getContext());
                    if (mItemOnClickCallback != null) {
                        mItemOnClickCallback.afterItemClick();
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Set through setBuyActionListener and read when the action icon is clicked, so it can be set
     * before or after onBound.
     */
    private BuyActionListener buyActionListener;

    /**
     * Called after a card click has handed a non-empty scheme to Router.
     */
    public interface ItemOnClickCallback {
        void afterItemClick();
    }

    /**
     * 设置加购按钮监听器
     */
    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }
}
