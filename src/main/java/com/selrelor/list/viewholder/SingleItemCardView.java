/*
 * Binds one ModuleItemData item to a horizontal product card. The left side holds a goods picture
 * and up to five corner or centre badge icons. The right side holds a tagged title, promotion
 * tags, a tip line, price rows and an optional add-to-cart icon. onBound is the entry point: it
 * derives the card size from the screen width into itemWidth, itemHeight and leftMargin, which
 * later steps read, then fills each region. The right side is filled in a fixed order, because the
 * promo result decides how the title's measure callback rearranges the tip and the price block;
 * colors and sizes come from server strings with fallbacks through parseColor and parseSize. Taps
 * on the card open the item's scheme through Router, and taps on the add-to-cart icon go to a
 * BuyActionListener.
 */
package com.selrelor.list.viewholder;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.BreakTextView;
import com.selrelor.list.view.cards.BuyActionListener;

import java.util.List;

public class SingleItemCardView extends RelativeLayout {
    private static final String TAG = "SingleItemCardView";
    private static final int LAYOUT_ID = R.layout.ls_single_item_card_view;
    /**
     * Card height as a fraction of its width; for a 1080 px wide screen the height is (int)(1080 *
     * 0.347) = 374 px, which is also the side of the square left image area.
     */
    public static final float RATIO = 0.347f;
    /**
     * Default sp sizes used when the server gives no usable size: 10 for labels, units and the
     * market price, 20 for the main price amount.
     */
    private static final int TEXT_SIZE_PRICE = 10;
    private static final int TEXT_SIZE_BIG_PRICE = 20;
    private static final String TYPE_STROKE = "1";

    private RelativeLayout mLeftRootView;
    private CompactImageView mTopLeftIconView;
    private CompactImageView mTopRightIconView;
    private CompactImageView mMiddleIconView;
    private CompactImageView mBottomLeftIconView;
    private CompactImageView mBottomRightIconView;

    private RelativeLayout mRightRootView;
    private BreakTextView mGoodsNameView;
    private LinearLayout mPromoRootView;
    private TextView mPromo1TextView;
    private TextView mPromo2TextView;
    private TextView mPromo3TextView;
    private TextView mPromoDescTextView;
    private RelativeLayout mRightBottomRootView;
    private CompactImageView mAddCardView;
    private TextView mGoodsTipView;

    /**
     * Holds the price rows; showPriceRootView toggles its ALIGN_PARENT_BOTTOM rule.
     */
    private View mPriceLayout;
    private TextView mSelrelorPriceView;
    private TextView mSelrelorPriceBeforeView;
    private TextView mMarketPriceView;
    private TextView mMarketPriceBeforeView;
    private TextView mPriceRightView;
    private CompactImageView mGoodsIconView;

    private ItemOnClickCallback mItemOnClickCallback;
    private ModuleItemData mModuleItemData;

    private BuyActionListener buyActionListener;

    /**
     * Both start at zero and are only set in onBound, so the layout helpers produce real sizes
     * only after onBound has run with non-null data.
     */
    private int itemWidth = 0;
    private int itemHeight = (int) (itemWidth * RATIO);

    /**
     * Horizontal gap in px, converted from 12 dp in onBound, used on both sides of the square left
     * area.
     */
    private int leftMargin = 0;

    /**
     * A color resource id, not a color value; parseColor resolves it through getResources when the
     * server color is missing or unparseable.
     */
    private int mUnitColor = R.color.ls_fe4070;
    /**
     * Static, so the title line limit of 3 is shared by every card instance.
     */
    private static int nameViewMaxLines = 3;

    /**
     * Installed as the card's click listener in showRootView; it reads mModuleItemData at click
     * time, so it always acts on the item bound last.
     */
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mModuleItemData) {
                Context context = getContext();
                String scheme = mModuleItemData.scheme;
                // An empty or null scheme makes the tap do nothing, and the callback then does not
                // run either.
                if (!TextUtils.isEmpty(scheme)) {
                    Router.create(scheme).start(context);

                    if (mItemOnClickCallback != null) {
                        mItemOnClickCallback.afterItemClick();
                    }
                }
            }
        }
    };

    public ItemOnClickCallback getItemOnClickCallback() {
        return mItemOnClickCallback;
    }

    public void setItemOnClickCallback(ItemOnClickCallback itemOnClickCallback) {
        mItemOnClickCallback = itemOnClickCallback;
    }

    public SingleItemCardView(Context context) {
        super(context);
        init(context);
    }

    public SingleItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated children become children of this card and the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID, this, true);

        mGoodsIconView = (CompactImageView) findViewById(R.id.goods_icon_iv);

        mLeftRootView = (RelativeLayout) findViewById(R.id.left_root_rl);
        mTopLeftIconView = (CompactImageView) findViewById(R.id.icon_top_left);
        mTopRightIconView = (CompactImageView) findViewById(R.id.icon_top_right);
        mMiddleIconView = (CompactImageView) findViewById(R.id.icon_center);
        mBottomLeftIconView = (CompactImageView) findViewById(R.id.icon_bottom_left);
        mBottomRightIconView = (CompactImageView) findViewById(R.id.icon_bottom_right);

        mRightRootView = (RelativeLayout) findViewById(R.id.right_root_rl);
        mGoodsNameView = (BreakTextView) findViewById(R.id.goods_name);
        mPromoRootView = (LinearLayout) findViewById(R.id.promo_root_ll);
        mPromo1TextView = (TextView) findViewById(R.id.promo1_tv);
        mPromo2TextView = (TextView) findViewById(R.id.promo2_tv);
        mPromo3TextView = (TextView) findViewById(R.id.promo3_tv);
        mPromoDescTextView = (TextView) findViewById(R.id.promo_desc_tv);
        mRightBottomRootView = (RelativeLayout) findViewById(R.id.right_bottom_root_ll);
        mAddCardView = (CompactImageView) findViewById(R.id.add_cart_iv);
        mPriceLayout = findViewById(R.id.price_layout);
        mSelrelorPriceBeforeView = (TextView) findViewById(R.id.goods_selrelor_price_before_tv);
        mSelrelorPriceView = (TextView) findViewById(R.id.goods_selrelor_price_tv);
        mMarketPriceBeforeView = (TextView) findViewById(R.id.goods_market_price_before_tv);
        mMarketPriceView = (TextView) findViewById(R.id.goods_market_price_tv);
        mPriceRightView = (TextView) findViewById(R.id.goods_price_right_tv);
        mGoodsTipView = (TextView) findViewById(R.id.goods_tip_tv);

        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null item hides the whole card and leaves the child views as they were. Otherwise the
     * sizes are recomputed on every bind, and showRootView must run after them because it applies
     * itemHeight; the card must already have layout params, since showRootView reads them
     * directly.
     */
    public void onBound(ModuleItemData itemData) {
        this.mModuleItemData = itemData;
        if (mModuleItemData == null) {
            setVisibility(View.GONE);

        } else {
            itemWidth = CommonUtils2.getScreenWidth(getContext());
            itemHeight = (int) (itemWidth * RATIO);
            leftMargin = CommonUtils2.dipToPx(getContext(), 12);

            showRootView();
            showGoodsIcon(itemData.img);
            showLeftView(itemData);
            showRightView(itemData);

        }
    }

    /**
     * 右边的模块
     */
    private void showRightView(final ModuleItemData itemData) {
        // Promos run first because showGoodsNameView needs their result, and the tip is set before
        // the title because the title's measure callback may hide it again.
        showRightRootView();

        boolean promosShowed = showPromosView(itemData); // 促销的状态
        showTipTextView(itemData); // singleLeft1Tip
        showGoodsNameView(itemData, promosShowed);
        showPriceView(itemData);

        // Passing true clears the bottom-align rule, so the price block starts in its normal
        // position on each bind and any bottom pin from an earlier bind is removed.
        showPriceRootView(true);

        showAddCardView(itemData);
    }

    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    private void showAddCardView(final ModuleItemData itemData) {
        // The icon is shown only when actionIcon has both a scheme and an icon url; otherwise it
        // is hidden.
        if (itemData.actionIcon == null
                || TextUtils.isEmpty(itemData.actionIcon.scheme)
                || TextUtils.isEmpty(itemData.actionIcon.icon)) {
            mAddCardView.setVisibility(GONE);
            return;

        }
        String icon = itemData.actionIcon.icon;

        mAddCardView.setVisibility(VISIBLE);

        ImageLoader2.getInstance().load(icon, mAddCardView);
        // The listener captures this bind's itemData and is replaced on each rebind;
        // buyActionListener is read at click time, so it may be set after binding.
        mAddCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that CommonUtils2.isFastClick reports as too quick after the last one are
                // dropped.
                if (CommonUtils2.isFastClick()) {
                    return;
                }
                if (buyActionListener != null) {
                    // Passes the goods picture view, not the tapped add-to-cart icon, together
                    // with the action scheme.
                    buyActionListener.buyAction(mGoodsIconView, itemData.actionIcon.scheme);
                }
            }
        });

    }

    /**
     * addRule with 0 removes ALIGN_PARENT_BOTTOM and TRUE sets it; setLayoutParams is called every
     * time so the change is laid out again.
     */
    private void showPriceRootView(boolean tipShowed) {
        RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) mPriceLayout.getLayoutParams();
        if (tipShowed) {
            pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else {
            pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        mPriceLayout.setLayoutParams(pParams);
    }

    private void showPriceView(ModuleItemData itemData) {
        showSelrelorPriceRootView(itemData.jmPrice);
        showMarketPriceRootView(itemData.mkPrice);
        showPriceRightView(itemData.priceDescAfter);
    }

    /**
     * Text shown after the prices; it is hidden when the object or its text is empty. The color
     * falls back to the ls_333333 resource and the size to 10 sp, and a server size of "36"
     * becomes 12 sp through parseSize.
     */
    private void showPriceRightView(ModuleItemData.PriceDescAfter priceDescAfter) {
        if (priceDescAfter != null) {
            String priceText = priceDescAfter.priceText;
            if (!TextUtils.isEmpty(priceText)) { // 如果有数据
                String priceTextColor = priceDescAfter.priceTextColor;
                String priceTextSize = priceDescAfter.priceTextSize;

                int color = parseColor(priceTextColor, R.color.ls_333333);
                mPriceRightView.setTextColor(color);// 颜色

                int size = parseSize(priceTextSize, TEXT_SIZE_PRICE);
                mPriceRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);// 字体大小

                mPriceRightView.setText(priceText);// 字体内容

                mPriceRightView.setVisibility(View.VISIBLE);

            } else {
                mPriceRightView.setVisibility(View.GONE);
            }

        } else {
            mPriceRightView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads singleLeft1Tip, with its color falling back to the ls_999999 resource, and returns
     * whether any tip text is shown.
     */
    private boolean showTipTextView(ModuleItemData itemData) {
        String desString = "";
        String fontColor = null;
        if (itemData != null) {
            ModuleItemData.Tip singleLeft1Tip = itemData.singleLeft1Tip;
            if (singleLeft1Tip != null) {
                desString = singleLeft1Tip.description;
                fontColor = singleLeft1Tip.fontColor;
            }
        }
        if (!TextUtils.isEmpty(desString)) {
            int color = parseColor(fontColor, R.color.ls_999999);
            mGoodsTipView.setTextColor(color);// color

            mGoodsTipView.setText(desString);// string

            mGoodsTipView.setVisibility(VISIBLE);

        } else {
            mGoodsTipView.setText("");
            // INVISIBLE rather than GONE keeps the tip's space in the layout; clearing the text
            // first drops old content left from an earlier bind.
            mGoodsTipView.setVisibility(INVISIBLE);

        }

        return !TextUtils.isEmpty(desString);
    }

    /**
     * promos里面前三个动态显示
     * @param itemData
     * @return  true 代表促销显示，false代表促销没有显示
     */
    private boolean showPromosView(ModuleItemData itemData) {

        // Fills up to three tag views from promos in list order; items past the third are ignored,
        // and a tag whose promo is null or has empty text is hidden. promoDesc fills a separate
        // description line whose color falls back to ls_fe4070. The result is true when any of the
        // four views shows: two promos with an empty second description and no promoDesc still
        // return true from the first tag.
        boolean promosShowed1 = false;
        boolean promosShowed2 = false;
        boolean promosShowed3 = false;
        boolean promosShowed4 = false;

        List<ModuleItemData.Promo> promos = itemData.promos;
        if (promos == null || promos.isEmpty()) {
            mPromo1TextView.setVisibility(View.GONE);
            mPromo2TextView.setVisibility(View.GONE);
            mPromo3TextView.setVisibility(View.GONE);

        } else {

            int size = promos.size();
            if (size == 1) {
                promosShowed1 = showPromoView(mPromo1TextView, promos.get(0));
                mPromo2TextView.setVisibility(View.GONE);
                mPromo3TextView.setVisibility(View.GONE);

            } else if (size == 2) {
                promosShowed1 = showPromoView(mPromo1TextView, promos.get(0));
                promosShowed2 = showPromoView(mPromo2TextView, promos.get(1));

                mPromo3TextView.setVisibility(View.GONE);

            } else if (size >= 3) {
                promosShowed1 = showPromoView(mPromo1TextView, promos.get(0));
                promosShowed2 = showPromoView(mPromo2TextView, promos.get(1));
                promosShowed3 = showPromoView(mPromo3TextView, promos.get(2));

            }
        }

        ModuleItemData.Promo promoDesc = itemData.promoDesc;
        if (promoDesc != null) {
            String descriptionText = promoDesc.description;
            String descriptionColor = promoDesc.fontColor;

            if (!TextUtils.isEmpty(descriptionText)) {
                promosShowed4 = true;
                int fontColor = parseColor(descriptionColor, R.color.ls_fe4070);
                mPromoDescTextView.setTextColor(fontColor);

                mPromoDescTextView.setText(descriptionText);

                mPromoDescTextView.setVisibility(VISIBLE);
            } else {
                mPromoDescTextView.setVisibility(GONE);
            }

        } else {
            mPromoDescTextView.setVisibility(GONE);
        }

        // Equivalent to promosShowed1 || promosShowed2 || promosShowed3 || promosShowed4.
        boolean promosShowed = !(!promosShowed1 && !promosShowed2
                && !promosShowed3 && !promosShowed4);

        return promosShowed;
    }

    /**
     * 一次处理一个promo小模块，返回的值告诉是否显示出来。
     * @param promoView 某个方形框显示的内容
     */
    private boolean showPromoView(TextView promoView, ModuleItemData.Promo promo) {
        // A one-character description gets the circle background with no padding, and longer text
        // gets the corner background with 5 dp side padding. Both get a 13 dp minimum width and a
        // 0.5 dp stroke in the text color; the stroke is applied only when the loaded background
        // is a GradientDrawable.
        boolean shown = false;
        if (promo != null && !TextUtils.isEmpty(promo.description)) {
            shown = true;

            String description = promo.description;
            String fontColor = promo.fontColor;
            int color = parseColor(fontColor, R.color.ls_fe4070);

            if (description.length() == 1) {

                promoView.setBackgroundResource(R.drawable.ls_circle_fe4020_bg);
                Drawable background = promoView.getBackground();
                if (null != background && background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setStroke(CommonUtils2.dipToPx(getContext(), 0.5f), color);
                }

                promoView.setPadding(0, 0, 0, 0);
                promoView.setMinWidth(CommonUtils2.dipToPx(getContext(), 13));// 单字模式固定长度
            } else {

                promoView.setBackgroundResource(R.drawable.ls_corner_cou_tuan_presale);
                Drawable background = promoView.getBackground();
                if (null != background && background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setStroke(CommonUtils2.dipToPx(getContext(), 0.5f), color);
                }

                promoView.setMinWidth(CommonUtils2.dipToPx(getContext(), 13));
                promoView.setPadding(CommonUtils2.dipToPx(getContext(), 5), 0, CommonUtils2.dipToPx(getContext(), 5), 0);
            }
            promoView.setTextColor(color);
            promoView.setText(description);
            promoView.setVisibility(VISIBLE);
        } else {
            promoView.setVisibility(GONE);

        }
        return shown;
    }



    private void showGoodsNameView(ModuleItemData itemData, boolean promosShowed) {
        ModuleItemData.Title leftTitle = itemData.leftTitle;
        ModuleItemData.Title middleTitle = itemData.middleTitle;
        ModuleItemData.Title mainTitle = itemData.mainTitle;
        ModuleItemData.Title agioTitle = itemData.agioTitle;
        // Null titles and null descriptions both become empty strings, so the tag and name texts
        // passed to BreakTextView are never null.
        String leftTitleString = leftTitle == null ? "" : leftTitle.description;
        String middleTitleString = middleTitle == null ? "" : middleTitle.description;
        String mainTitleString = mainTitle == null ? "" : mainTitle.description;
        String agioTitleString = agioTitle == null ? "" : agioTitle.description;
        leftTitleString = leftTitleString == null ? "" : leftTitleString;
        middleTitleString = middleTitleString == null ? "" : middleTitleString;
        mainTitleString = mainTitleString == null ? "" : mainTitleString;
        agioTitleString = agioTitleString == null ? "" : agioTitleString;

        // Copied into a final local so the anonymous listener below can capture it.
        final boolean fpromosShowed = promosShowed;

        BreakTextView.BreakInfo nameTextInfo = new BreakTextView.BreakInfo();
        nameTextInfo.setFirstTagName(leftTitleString);
        nameTextInfo.setSecondTagName(middleTitleString);
        // The agio text is put before the main title in one name string, and the name color comes
        // only from mainTitle.
        nameTextInfo.setName(agioTitleString + mainTitleString);

        if (leftTitle != null) {
            nameTextInfo.setFirstTagTextColor(leftTitle.fontColor);
        }
        if (middleTitle != null) {
            nameTextInfo.setSecondTagTextColor(middleTitle.fontColor);
        }
        if (mainTitle != null) {
            nameTextInfo.setColor(mainTitle.fontColor);
        }

        mGoodsNameView.setMaxLinesCustom(nameViewMaxLines);
        mGoodsNameView.setCustomText(nameTextInfo, new BreakTextView.MeasureListener() {
            @Override
            public void onMeasureEnded(int lines) {
                // When the title reaches the line limit and promotions are shown, the tip is
                // removed and the price block is pinned to the card's bottom; with no promos the
                // layout is left as set.
                if (lines >= mGoodsNameView.getMaxLinesCustom()) {
                    if (fpromosShowed) {
                        mGoodsTipView.setVisibility(GONE);
                        showPriceRootView(false);
                    }
                }
            }
        });
        mGoodsNameView.setVisibility(View.VISIBLE);
    }

    private void showRightRootView() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRightRootView.getLayoutParams();
        // The right column starts after the square left area plus a margin on each side; with
        // itemHeight 374 and leftMargin 36 it is 446 px. The params are only replaced when the
        // value differs, which avoids a needless relayout.
        int newLeftMargin = itemHeight + leftMargin * 2;
        if (rlp.leftMargin != newLeftMargin) {
            rlp.leftMargin = newLeftMargin;
            mRightRootView.setLayoutParams(rlp);
        }
    }

    private void showLeftView(ModuleItemData itemData) {
        if (itemData != null) {
            boolean topLeftShowed = showTopLeftIcon(itemData.topLeft);
            boolean topRightShowed = showTopRightIcon(itemData.topRight);
            boolean bottomLeftShowed = showBottomLeftIcon(itemData.bottomLeft);
            boolean bottomRightShowed = showBottomRightIcon(itemData.bottomRight);
            boolean middleShowed = showMiddleIcon(itemData.middle);

            // The left area is shown, sized as a square of side itemHeight, if at least one of the
            // five icons has an image.
            if (topLeftShowed || topRightShowed || bottomLeftShowed || bottomRightShowed || middleShowed) {
                RelativeLayout.LayoutParams lrLp = (RelativeLayout.LayoutParams) mLeftRootView.getLayoutParams();
                if (lrLp.width != itemHeight) {
                    lrLp.width = itemHeight;
                    mLeftRootView.setLayoutParams(lrLp);
                }

                mLeftRootView.setVisibility(View.VISIBLE);

            } else {
                mLeftRootView.setVisibility(View.GONE);
            }

        } else {
            mLeftRootView.setVisibility(View.GONE);

        }
    }

    private boolean showTopLeftIcon(ModuleItemData.Icon icon) {
        return showIcon(icon, mTopLeftIconView);
    }

    private boolean showTopRightIcon(ModuleItemData.Icon icon) {
        return showIcon(icon, mTopRightIconView);
    }

    private boolean showBottomLeftIcon(ModuleItemData.Icon icon) {
        return showIcon(icon, mBottomLeftIconView);
    }

    private boolean showBottomRightIcon(ModuleItemData.Icon icon) {
        return showIcon(icon, mBottomRightIconView);
    }

    private boolean showMiddleIcon(ModuleItemData.Icon icon) {
        return showIcon(icon, mMiddleIconView);
    }

    private boolean showIcon(ModuleItemData.Icon icon, CompactImageView iconView) {
        boolean shown = false;

        // The icon is hidden when it, its singleIconImage or its url is missing.
        if (icon != null && icon.singleIconImage != null && !TextUtils.isEmpty(icon.singleIconImage.img)) {
            shown = true;
            String img = icon.singleIconImage.img;
            String smallWidthStr = icon.singleIconImage.width;
            String smallHeightStr = icon.singleIconImage.height;
            // Width and height each fall back to 90 independently when missing or not an integer,
            // and each parse failure is logged.
            int smallWidth = 90;
            int smallHeight = smallWidth;

            try {
                smallWidth = Integer.parseInt(smallWidthStr);
            } catch (Exception e) {
                LogManager.getInstance().logError(TAG, "icon.getSmallWidth error,smallWidth=" + smallWidthStr);
            }
            try {
                smallHeight = Integer.parseInt(smallHeightStr);
            } catch (Exception e) {
                LogManager.getInstance().logError(TAG, "icon.getSmallHeight error,smallHeight=" + smallHeightStr);
            }
            // Sizes are scaled by density / 3 and truncated; with a density of 3.0 from getDensity
            // a width of 90 gives 90 px, and with 2.0 it gives 60 px.
            smallWidth = (int) (CommonUtils2.getDensity(getContext()) / 3f * smallWidth);
            smallHeight = (int) (CommonUtils2.getDensity(getContext()) / 3f * smallHeight);

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();

            if (rlp.width != smallWidth || rlp.height != smallHeight) {
                rlp.width = smallWidth;
                rlp.height = smallHeight;
                iconView.setLayoutParams(rlp);
            }

            iconView.setVisibility(View.VISIBLE);
            // The scaled size goes to the loader as well as to the layout params.
            ImageLoader2.getInstance().load(img, iconView, smallWidth, smallHeight);

        } else {
            iconView.setVisibility(View.GONE);

        }
        return shown;
    }

    /**
     * dxImage takes precedence and is shown across the full card width with no left margin.
     * Otherwise singleUrl is shown in the square itemHeight area, offset by leftMargin. With
     * neither url a white placeholder is shown, and a null img hides the picture.
     */
    private void showGoodsIcon(ModuleItemData.Img moduleItemDataImg) {
        if (moduleItemDataImg != null) {
            String dxImage = moduleItemDataImg.dxImage;
            String singleUrl = moduleItemDataImg.singleUrl;

            if (!TextUtils.isEmpty(dxImage)) {

                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);

                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mGoodsIconView.getLayoutParams();
                if (lParams.width != itemWidth) {
                    lParams.width = itemWidth;
                    lParams.leftMargin = 0;
                    mGoodsIconView.setLayoutParams(lParams);
                }

                mGoodsIconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(dxImage, mGoodsIconView);

            } else if (!TextUtils.isEmpty(singleUrl)) {
                mGoodsIconView.setPlaceholderId(R.drawable.ls_zhanweitu);

                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mGoodsIconView.getLayoutParams();
                if (lParams.width != itemHeight) {
                    lParams.width = itemHeight;
                    lParams.leftMargin = leftMargin;
                    mGoodsIconView.setLayoutParams(lParams);
                }

                mGoodsIconView.setVisibility(View.VISIBLE);

                ImageLoader2.getInstance().load(singleUrl, mGoodsIconView);


            } else {
                mGoodsIconView.setPlaceholderId(R.drawable.zhanweitu_white);//pic
                mGoodsIconView.setVisibility(View.VISIBLE);
                // ImageLoader2 ignores an empty url, so the old picture is cleared directly.
                mGoodsIconView.setImageURI("");

            }

        } else {
            mGoodsIconView.setVisibility(View.GONE);

        }

    }

    private void showRootView() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only the height is set; the width stays as the parent's layout params give it.
        if (layoutParams.height != itemHeight) {
            layoutParams.height = itemHeight;
            setLayoutParams(layoutParams);
        }

        setVisibility(View.VISIBLE);
        setOnClickListener(mItemOnClickListener);
    }

    /**
     * 主价格
     */
    private void showSelrelorPriceRootView(ModuleItemData.Price jmPrice) {
        // Shows the label before the main price, then the price itself.
        showSelrelorPriceBeforeView(jmPrice);
        // The Selrelor price uses 10 for the unit and 20 for the amount, both in the fe4070 color by
        // default.
        showSelreLorOrMarketPriceView(jmPrice, mSelrelorPriceView, mUnitColor, mUnitColor, TEXT_SIZE_PRICE, TEXT_SIZE_BIG_PRICE);

    }

    /**
     * 显示划线的或不划线的价格
     */
    private void showSelreLorOrMarketPriceView(ModuleItemData.Price priceData, TextView priceView,
            int defaultUnitColor, int defaultPriceColor,
            int defaultUnitSize, int defaultPriceSize) {
        // Draws the unit and then the price into one spannable text. The view is hidden unless
        // both unit and price text are non-empty, so the zero defaults for unit color and size are
        // never drawn. The unit size is converted from sp to px through DisplayUtils, while the
        // amount spans take their values as dp. For "199.90" with a size of 20 and a point size of
        // 12, "199" is drawn at 20 dp and ".90" at 12 dp.
        String unitDes = "";
        int unitColor = 0;
        int unitSize = 0;
        String priceDes = "";
        int priceColor = 0;
        int priceSize = 0;
        int pointSize = 0;
        boolean lineShown = false;
        if (priceData != null) {
            // 单位相关信息
            if (priceData.unit != null) {
                unitDes = priceData.unit.desc;
                unitColor = parseColor(priceData.unit.color, defaultUnitColor);
                unitSize = parseSize(priceData.unit.size, defaultUnitSize);
            }
            // 价格相关信息
            if (priceData.price != null) {
                priceDes = priceData.price.desc;
                priceColor = parseColor(priceData.price.color, defaultPriceColor);
                priceSize = parseSize(priceData.price.size, defaultPriceSize);
                // A missing point size falls back to the full price size, not to a smaller one.
                pointSize = parseSize(priceData.price.pointSize, defaultPriceSize);
            }

            // 线type
            lineShown = priceData.hasLine();
        }

        if (!TextUtils.isEmpty(priceDes) && !TextUtils.isEmpty(unitDes)) {
            SpannableString unitSS = new SpannableString(unitDes);
            unitSS.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), unitSize)), 0, unitDes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            unitSS.setSpan(new ForegroundColorSpan(unitColor), 0, unitDes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder priceSSB = new SpannableStringBuilder();
            priceSSB.append(unitSS);

            String intPart = null;
            String decimalPart = null;

            int pointIndex = priceDes.indexOf(".");
            if (pointIndex < 0) {
                intPart = priceDes;

            } else {
                intPart = priceDes.substring(0, pointIndex);
                // Split at the first "."; the decimal part keeps the point, so the point is drawn
                // at pointSize too.
                decimalPart = priceDes.substring(pointIndex);
            }

            if (!TextUtils.isEmpty(intPart)) {
                SpannableString intSS = new SpannableString(intPart);
                intSS.setSpan(new AbsoluteSizeSpan(priceSize, true), 0, intPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                intSS.setSpan(new ForegroundColorSpan(priceColor), 0, intPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceSSB.append(intSS);

            }

            if (!TextUtils.isEmpty(decimalPart)) {
                SpannableString decimalSS = new SpannableString(decimalPart);
                decimalSS.setSpan(new AbsoluteSizeSpan(pointSize, true), 0, decimalPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                decimalSS.setSpan(new ForegroundColorSpan(priceColor), 0, decimalPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceSSB.append(decimalSS);

            }

            //画线与不画线的设置
            if (lineShown) {
                priceView.getPaint().setStrikeThruText(true);
                priceView.getPaint().setAntiAlias(true);
            } else {
                // Both paint flags are set on every bind, so a price struck through for an earlier
                // item does not stay struck.
                priceView.getPaint().setStrikeThruText(false);
                priceView.getPaint().setAntiAlias(false);
            }
            priceView.setText(priceSSB);

            priceView.setVisibility(VISIBLE);
        } else {
            priceView.setVisibility(GONE);
        }

    }

    /**
     * Server sizes are divided by 3 to get sp, so "60" gives 20; values that are not integers, or
     * that give 0 or less such as "2", fall back to defaultSize.
     */
    private int parseSize(String size, int defaultSize) {
        int resultSize = defaultSize;
        if (!TextUtils.isEmpty(size)) {
            try {
                resultSize = Integer.parseInt(size) / 3;
            } catch (Exception e) {
                resultSize = defaultSize;
            }
            if(resultSize<=0){
                resultSize = defaultSize;
            }
        }
        return resultSize;
    }

    private void showMarketPriceRootView(ModuleItemData.Price mkPrice) {
        showMarketPriceBeforeView(mkPrice);
        // The market price uses the ls_999999 resource for unit and amount and 10 sp for both.
        showSelreLorOrMarketPriceView(mkPrice, mMarketPriceView, R.color.ls_999999, R.color.ls_999999, TEXT_SIZE_PRICE, TEXT_SIZE_PRICE);

    }

    /**
     * 市场价格前面的内容
     *
     */
    private void showMarketPriceBeforeView(ModuleItemData.Price mkPrice) {
        showPriceBeforeView(mMarketPriceBeforeView, mkPrice, R.color.ls_999999, TEXT_SIZE_PRICE);
    }

    private void showSelrelorPriceBeforeView(ModuleItemData.Price jmPrice) {
        showPriceBeforeView(mSelrelorPriceBeforeView, jmPrice, R.color.ls_fe4070, TEXT_SIZE_PRICE);
    }

    /**
     * Shows the content text of a Price, which comes before the amount, and serves both the market
     * and the main price. It is hidden when the price, its content or its text is missing.
     */
    private void showPriceBeforeView(TextView priceBeforeView, ModuleItemData.Price mkPrice,
            int defaultTextColor,
            int defaultTextSize) {
        String content = "";
        String fontColor = null;
        String fontSize = null;
        if (mkPrice != null && mkPrice.content != null) {
            content = mkPrice.content.desc;
            fontColor = mkPrice.content.color;
            fontSize = mkPrice.content.size;
        }
        if (!TextUtils.isEmpty(content)) {
            updateFontColor(priceBeforeView, fontColor, defaultTextColor);
            updateFontSize(priceBeforeView, fontSize, defaultTextSize);
            priceBeforeView.setText(content);
            priceBeforeView.setVisibility(VISIBLE);
        } else {
            priceBeforeView.setVisibility(GONE);
        }
    }

    private void updateFontSize(TextView textView, String fontSize, int defaultTextSize) {
        int size = parseSize(fontSize, defaultTextSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private void updateFontColor(TextView textView, String fontColor, int defaultTextColor) {
        textView.setTextColor(parseColor(fontColor, defaultTextColor));
    }

    /**
     * defaultColor is a color resource id, resolved only when the string is empty or
     * Color.parseColor rejects it, so a bad string such as "red1" yields the resource color
     * instead of an exception.
     */
    private int parseColor(String colorStr, int defaultColor) {
        int color = 0;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                color = getResources().getColor(defaultColor);
            }
        } else {
            color = getResources().getColor(defaultColor);
        }
        return color;
    }

    /**
     * Notified after a card tap has started navigation to the item's scheme.
     */
    public interface ItemOnClickCallback {
        void afterItemClick();
    }
}
