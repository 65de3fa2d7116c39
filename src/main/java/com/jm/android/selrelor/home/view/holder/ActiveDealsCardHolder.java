/*
 * Binds one home-feed deal card from its ActiveDealsEntity and routes taps on it. setHomeCard2
 * resets the row's views, sizes the image and the right-hand text column from the screen width,
 * then picks the normal, global or presale price layout and the button and badge state from the
 * deal's status, end time, sell form and type. The price helpers share the add-cart button's
 * visibility and contextRef2 to work out text widths and the coloured, size-split price spans.
 * onClick logs statistics and opens the deal's url_schema through Router, and the cart button
 * hands the deal to DealBuyHandler. onBind schedules a delayed view event that onRecycle cancels,
 * and setHomeCard2 reads views that onInit assigns.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.buy.DealBuyHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.home.bean.ActiveDealsCard;
import com.jm.android.selrelor.home.bean.BannerCard;
import com.jm.android.selrelor.home.bean.BlankCard;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.LabelCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EagleEyeEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.BreakTextView;
import com.jm.android.jumeisdk.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页商品卡片holder
 *
 */
public class ActiveDealsCardHolder extends AbstractCardHolder implements View.OnClickListener {
    /**
     * Id of the bound card's Card. setHomeCard2 sets it, and onClick reuses it in the click label
     * and as the route bundle's "fromid".
     */
    private String cardId;

    /**
     * Context taken from contextRef2 at bind time. The delayed view-event runnable from onBind
     * reads this field rather than contextRef2.
     */
    private Context appContext;
    private CompactImageView goodsIcon;
    private BreakTextView goodsNameView;
    private TextView salePriceView, salePriceBeforeView;
    private TextView buyNumView;
    TextView singlePriceView, globalSinglePriceView;
    private RelativeLayout titleLayout;
    private FrameLayout contentView;
    private LinearLayout contentRightLayout;
    private LinearLayout itemLayout;
    private TextView soldAlarmText;
    private TextView soldOutText;

    /**
     * Holds only the first popup that AdViewHolder.showClosePopup returns. It is passed back in on
     * every later bind, and bindAdPopup never replaces it once set.
     */
    private PopupWindow popupWindow;

    private UnableQuickClickTextView addCartButton;
    private TextView saleRuleView, saleRuleNameView;
    private TextView wishBeforePriceView;
    LinearLayout goodsDescLayout;
    private TextView salePeopleView;
    private LinearLayout saleLayout;
    private LinearLayout globalLayout;
    private TextView globalPriceView;
    private TextView globalBeforePriceView;
    private LinearLayout presellLayout;
    private TextView presellBuyerNumView;
    private TextView presellPriceView;
    private TextView presellTotalView;
    private TextView tipDescView;
    private ImageView videoIconView;
    private View cardCloseView;
    private ImageView livingIconView;
    @SuppressWarnings("FieldCanBeLocal")
    private ActiveDealsCard homeCard2;
    private ActiveDealsEntity dealEntity;
    /**
     * pageName is fixed to "home" by the constructor. pageFlag comes from setCurrentValue and goes
     * into every statistics call, the route bundle and the fallback sell label.
     */
    private String pageName;
    private String pageFlag;

    /**
     * Text sizes in dp for the spans: 10 for the "¥" and deposit prefix, 12 for the decimal part
     * of a price, 20 for the integer part.
     */
    private static int normalTextSize = 10;
    private static int smallPriceTextSize = 12;
    private static int bigPriceTextSize = 20;
    public String dealType;
    /**
     * Colour resource used for every price span this class builds. The constructor sets it, and
     * nothing else in this class changes it.
     */
    private int priceColorRes;

    private HomeCardListPresenter presenter;

    @Override
    public void setCurrentValue(String currentValues) {
        pageFlag = currentValues;
    }

    /**
     * Casts itemView to LinearLayout, so the root of the inflated item layout must be a
     * LinearLayout or construction throws ClassCastException.
     */
    public ActiveDealsCardHolder(Context ctx, View itemView) {
        super(ctx, itemView);
        pageName = "home";
        dealType = "";
        priceColorRes = R.color.selrelor_red_fe4070;
        itemLayout = (LinearLayout) itemView;
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    public static int getLayoutId() {
        return R.layout.input_card_item_layout_new;
    }

    @Override
    public void setHomeCard2(HomeCard card) {
        super.setHomeCard2(card);
        appContext = contextRef2.get();
        if (appContext != null) {
            if (card instanceof BlankCard) {
                homeCard2 = (BlankCard) card;
            } else if (card instanceof BannerCard) {
                homeCard2 = (BannerCard) card;
            } else if (card instanceof LabelCard) {
                homeCard2 = (LabelCard) card;
            } else {
                homeCard2 = (ActiveDealsCard) card;
            }
            // All four card kinds are read through getActiveDeals, so dealEntity must be non-null
            // for any non-header card, or the bind throws on the first field access.
            dealEntity = homeCard2.getActiveDeals();
            cardId = card.getCard().getId();
            if (!homeCard2.isHeader()) {
                applySellParams();
                dealType = dealEntity.type;
                titleLayout.setVisibility(View.GONE);
                // The row height is 0.347 of the screen width, and the image area is a square of
                // that height. For example, a width of 1080 px gives (int)(374.76) = 374 px.
                int itemWidth = KeyboardUtils.getScreenWidth(appContext);
                int itemHeight = (int) ((float) itemWidth * 0.347F);
                int nameViewMaxLines = 3;
                // Screens 480 px wide or narrower allow two lines for the goods name instead of
                // three.
                if (itemWidth <= 480) {
                    nameViewMaxLines = 2;
                }

                int contentRightWidth = itemWidth - itemHeight - getSquareMarginDp() * 2;
                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView
                        .getLayoutParams();
                contentParams.height = itemHeight;
                contentView.setLayoutParams(contentParams);
                contentView.setVisibility(View.VISIBLE);
                contentView.setOnClickListener(this);
                FrameLayout.LayoutParams contentRightViewParams = (FrameLayout.LayoutParams) contentRightLayout
                        .getLayoutParams();
                contentRightViewParams.width = contentRightWidth
                        - contentRightViewParams.rightMargin;
                contentRightLayout.setLayoutParams(contentRightViewParams);
                // Holders are reused for other deals, so the optional views go back to a known
                // state before each bind. It also makes the add-cart button visible, which the
                // width maths in bindPriceLayout then sees.
                hideViews();
                // Stores the image URL on the image view. openGoodsDetail compares this tag with
                // the current deal's img before acting.
                goodsIcon.setTag(dealEntity.img);
                // The add-cart button hands the deal to the buy handler through openGoodsDetail.
                // Its tag is the entity for this bind.
                addCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGoodsDetail(v, goodsIcon);
                    }
                });
                addCartButton.setTag(dealEntity);
                // 原价和售价和单品价
                bindPriceLayout(appContext);
                //标签
                boolean hasSaleInfos = bindSaleTags();
                // 商品名称
                bindGoodsName(nameViewMaxLines, hasSaleInfos);

                // 文案
                bindTipDesc();
                // 是否显示小视频图标
                layoutVideoIcon(itemHeight);
                // 关闭广告弹出框
                bindAdPopup(homeCard, dealEntity);
                //商品状态处理
                if (dealEntity.status.equals(GOODS_STATUS.EXPIRED.getTypeText()) ||
                        dealEntity.status.equals(GOODS_STATUS.SOLDOUT.getTypeText()) ||
                        dealEntity.status.equals(GOODS_STATUS.OFFSHELF.getTypeText())) {
                    // Expired, sold-out and off-shelf deals hide the add-cart button. Presale
                    // deals show the presale block instead of the normal and global price rows.
                    // Other deals show product_desc (with the yen sign normalised) and either the
                    // global or the sale price.
                    if (isPreSell2()) {
                        saleLayout.setVisibility(View.GONE);
                        globalLayout.setVisibility(View.GONE);

                        presellLayout.setVisibility(View.VISIBLE);
                        presellBuyerNumView.setVisibility(View.VISIBLE);
                        bindPresaleInfo(dealEntity);
                    } else {
                        presellLayout.setVisibility(View.GONE);
                        presellBuyerNumView.setVisibility(View.GONE);
                        // An empty product_desc hides the buy-number line, so no empty row is left
                        // in the column.
                        if (TextUtils.isEmpty(dealEntity.product_desc)) {
                            buyNumView.setVisibility(View.GONE);
                        } else {
                            buyNumView.setText(replaceYenSign(dealEntity.product_desc));
                            buyNumView.setVisibility(View.VISIBLE);
                        }
                        if (dealEntity.is_global) {
                            bindGlobalPrice(dealEntity);
                        } else {
                            bindSalePrice(formatPrice(dealEntity.selrelor_price));
                        }
                    }
                    addCartButton.setVisibility(View.GONE);
                } else if (dealEntity.status.equals(GOODS_STATUS.WISH.getTypeText())) {
                    if (isPreSell2()) {
                        saleLayout.setVisibility(View.GONE);
                        globalLayout.setVisibility(View.GONE);

                        presellLayout.setVisibility(View.VISIBLE);
                        presellBuyerNumView.setVisibility(View.VISIBLE);
                        bindPresaleInfo(dealEntity);
                    } else {
                        presellLayout.setVisibility(View.GONE);
                        presellBuyerNumView.setVisibility(View.GONE);

                        if (dealEntity.is_global) {
                            // For wish deals the price is shown only when display_price is exactly
                            // "1". Otherwise a fixed placeholder text at 18 sp replaces it and the
                            // struck-through original price is hidden.
                            if ("1".equals(dealEntity.display_price)) {
                                bindGlobalPrice(dealEntity);
                            } else {
                                globalPriceView.setText("即将揭晓");
                                globalPriceView.setTextSize(18);
                                globalBeforePriceView.setVisibility(View.GONE);
                            }
                        } else {
                            if ("1".equals(dealEntity.display_price)) {
                                bindSalePrice(formatPrice(dealEntity.selrelor_price));
                            } else {
                                salePriceView.setText("即将揭晓");
                                salePriceView.setTextSize(18);
                                salePriceBeforeView.setVisibility(View.GONE);
                            }

                        }
                        // Wish deals put product_desc in the sale-people view rather than the
                        // buy-number view used by the other statuses.
                        if (!TextUtils.isEmpty(dealEntity.product_desc)) {
                            salePeopleView.setVisibility(View.VISIBLE);
                            salePeopleView.setText(dealEntity.product_desc);
                        } else {
                            salePeopleView.setVisibility(View.GONE);
                        }
                    }
                    addCartButton.setVisibility(View.GONE);
                } else if (dealEntity.status.equals(GOODS_STATUS.ONSELL.getTypeText())) {
                    // On-sell deals bind prices the same way as the expired branch. The button is
                    // then decided from the end time and the presale tag.
                    if (isPreSell2()) {
                        saleLayout.setVisibility(View.GONE);
                        globalLayout.setVisibility(View.GONE);

                        presellLayout.setVisibility(View.VISIBLE);
                        presellBuyerNumView.setVisibility(View.VISIBLE);
                        bindPresaleInfo(dealEntity);
                    } else {
                        presellLayout.setVisibility(View.GONE);
                        presellBuyerNumView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(dealEntity.product_desc)) {
                            buyNumView.setVisibility(View.GONE);
                        } else {
                            buyNumView.setText(replaceYenSign(dealEntity.product_desc));
                            buyNumView.setVisibility(View.VISIBLE);
                        }
                        if (dealEntity.is_global) {
                            bindGlobalPrice(dealEntity);
                        } else {
                            bindSalePrice(formatPrice(dealEntity.selrelor_price));
                        }
                    }
                    String goodEndTime = dealEntity.end_time;
                    long endTime;
                    if (goodEndTime == null || goodEndTime.equals("")) {
                        endTime = SpecialSellingDealHandler.currentServerTime;
                    } else {
                        try {
                            endTime = Long.parseLong(goodEndTime);
                        } catch (Exception e) {
                            endTime = SpecialSellingDealHandler.currentServerTime;
                        }
                    }
                    if (SpecialSellingDealHandler.currentServerTime > endTime) {
                        addCartButton.setVisibility(View.GONE);
                    } else if (hasPresale()) {
                        addCartButton.setVisibility(View.GONE);
                    } else {
                        addCartButton.setVisibility(View.VISIBLE);
                        addCartButton.setBackgroundResource(R.drawable.jm_add_shopcar_btn_fen);
                        addCartButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openGoodsDetail(v, goodsIcon);
                            }
                        });
                    }
                }
                // A null or empty image URL skips both the layout change and the image load.
                String imgUrl = dealEntity.img;
                if (null != imgUrl && !"".equals(imgUrl)) {
                    // "dx_image" images fill the whole content frame with no left margin. Any
                    // other image is drawn as an itemHeight-by-itemHeight square, vertically
                    // centred, 13 dp from the left edge.
                    if ("dx_image".equalsIgnoreCase(dealEntity.imageType)) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.leftMargin = 0;
                        goodsIcon.setLayoutParams(params);
                    } else {
                        int leftMargin = getSquareMarginDp();
                        int width = itemHeight;
                        int height = width;

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                                height);
                        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        params.leftMargin = leftMargin;
                        goodsIcon.setLayoutParams(params);
                    }
                    ImageLoader2.getInstance().displayImage(imgUrl, goodsIcon);
                }

                // The end time is parsed again with the same fallback, so an empty or bad end_time
                // never marks the deal as ended here.
                String goodEndTime = dealEntity.end_time;
                long endTime;

                if (goodEndTime == null || goodEndTime.equals("")) {
                    endTime = SpecialSellingDealHandler.currentServerTime;
                } else {
                    try {
                        endTime = Long.parseLong(goodEndTime);
                    } catch (Exception e) {
                        endTime = SpecialSellingDealHandler.currentServerTime;
                    }
                }

                // Sold out, past its end time, expired or off shelf shows the sold-out badge,
                // using status_tag when present and a fixed default text otherwise. The
                // stock-alarm badge is hidden in that case.
                if (GOODS_STATUS.SOLDOUT.getTypeText().equals(dealEntity.status) ||
                        SpecialSellingDealHandler.currentServerTime > endTime ||
                        dealEntity.status.equals(GOODS_STATUS.EXPIRED.getTypeText()) ||
                        dealEntity.status.equals(GOODS_STATUS.OFFSHELF.getTypeText())) {
                    soldOutText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dealEntity.status_tag)) {
                        soldOutText.setText(dealEntity.status_tag);
                    } else {
                        soldOutText.setText("已抢光");
                    }
                    // Rebinds the sale price view with the formatted price for every ended deal.
                    // This runs after the status branch, so it overwrites whatever that branch put
                    // in salePriceView.
                    bindSalePrice(formatPrice(dealEntity.selrelor_price));
                    soldAlarmText.setVisibility(View.GONE);
                } else {
                    soldOutText.setVisibility(View.GONE);
                    String stocksAlarmStr = dealEntity.stocks_alarm;
                    // The stock-alarm badge appears only when stocks_alarm is exactly the string
                    // "true".
                    if ("true".equals(stocksAlarmStr)) {
                        soldAlarmText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(dealEntity.status_tag)) {
                            // The badge is wrapped onto two lines by character count. Up to 3
                            // characters stay as they are, 4–5 become first two + newline + rest,
                            // and longer text keeps only four characters: "ABCDEFG" becomes
                            // "AB\nCD".
                            if (dealEntity.status_tag.length() <= 3) {
                                soldAlarmText.setText(dealEntity.status_tag);
                            } else if (dealEntity.status_tag.length() <= 5) {
                                soldAlarmText.setText(dealEntity.status_tag.substring(0, 2)
                                        + "\n"
                                        + dealEntity.status_tag.substring(2,
                                        dealEntity.status_tag.length()));
                            } else {
                                soldAlarmText.setText(dealEntity.status_tag.substring(0, 2) + "\n"
                                        + dealEntity.status_tag.substring(2, 4));
                            }
                        } else {
                            soldAlarmText.setText("即将\n抢光");
                        }
                    } else {
                        soldAlarmText.setVisibility(View.GONE);
                    }
                }
                // isLivingVisible reads the badge visibility set just above, so this must stay
                // after the sold-out and alarm block.
                livingIconView.setVisibility(isLivingVisible() ? View.VISIBLE : View.GONE);
                // Final overrides run last so they win over the status logic. Yqt sell form,
                // red-envelope, custom-lottery and promo-card types, and show_purchase_button "0"
                // all hide the add-cart button.
                if (isYqt2()) {
                    addCartButton.setVisibility(View.GONE);
                }
                if (isRedEnvelope() || isLotteryCustom() || isPromoCard()) {
                    addCartButton.setVisibility(View.GONE);
                }
                if ((!isPurchaseButtonShown())) {
                    addCartButton.setVisibility(View.GONE);
                }

                //显示divider
                setDividerVisible(homeCard2.showDivider && homeCard2.isLast);
            }
        }
    }

    /**
     * 解析url里的selltype和selllabel
     */
    private void applySellParams() {
        // Reads the selltype and selllabel query values from url_schema into the entity. An empty
        // selltype becomes "deallist" and an empty selllabel becomes the current pageFlag.
        try {
            HashMap<String, String> params = HttpHelper.parseSchemeUrl(dealEntity.url_schema);
            String cellType = params.get("selltype");
            dealEntity.sell_type = TextUtils.isEmpty(cellType) ? "deallist" : cellType;
            String cellLabel = params.get("selllabel");
            dealEntity.sell_label = TextUtils.isEmpty(cellLabel) ? pageFlag : cellLabel;
        } catch (Exception e) {
            dealEntity.sell_type = "deallist";
            dealEntity.sell_label = pageFlag;
            e.printStackTrace();
        }
    }

    /**
     * 是否显示直播图标
     */
    private boolean isLivingVisible() {
        // The live icon is shown only when neither the sold-out nor the stock-alarm badge is
        // visible and the deal is flagged as live.
        return soldOutText.getVisibility() != View.VISIBLE
                && soldAlarmText.getVisibility() != View.VISIBLE
                && dealEntity.isLiving;
    }

    /**
     * 是否显示小视频标识
     */
    private void layoutVideoIcon(int itemHeight) {
        // Only the exact value "1" shows the video icon. The icon is centred horizontally over the
        // square image: margin + (itemHeight - iconWidth) / 2, e.g. 39 + (374 - 90) / 2 = 181 px.
        if (dealEntity.is_show_vadio_icon.equals("1")) {
            FrameLayout.LayoutParams vadioParams = (FrameLayout.LayoutParams) videoIconView
                    .getLayoutParams();
            vadioParams.leftMargin = getSquareMarginDp()
                    + ((itemHeight - vadioParams.width) / 2);
            videoIconView.setLayoutParams(vadioParams);
            videoIconView.setVisibility(View.VISIBLE);
        } else {
            videoIconView.setVisibility(View.GONE);
        }
    }

    /**
     * 广告关闭弹出框，只保留第一次创建的弹出框
     */
    private void bindAdPopup(HomeCard homeCard, ActiveDealsEntity dealItem) {
        // Passes the kept popup into showClosePopup and stores the result only when none is kept
        // yet. Nothing happens if the deal is null or the context reference is gone.
        if (dealItem != null && contextRef2.get() != null) {
            PopupWindow temp = AdViewHolder.showClosePopup(homeCard, dealItem.product_id,
                    "product", cardCloseView, popupWindow, presenter, contextRef2.get());

            if (popupWindow == null) {
                popupWindow = temp;
            }
        }
    }

    /**
     * 左边图片为方形图片时的左边距
     */
    private static int getSquareMarginDp() {
        // The 13 dp margin beside the square image, converted to pixels for the current density.
        // It is used in the column width, the image position and the video-icon position.
        return DensityUtils.dpToPx(13);
    }

    /**
     * 商品副标题，里面含有人民币符号要换成符合显示要求的符号
     */
    private String replaceYenSign(String productDesc) {
        // Replaces each full-width yen sign with the regular yen sign. Null or empty input is
        // returned unchanged.
        String newProductDesc = productDesc;
        if (!TextUtils.isEmpty(newProductDesc)) {
            newProductDesc = newProductDesc.replace("￥", "¥");
        }
        return newProductDesc;
    }

    /**
     * Global and presale deals use the global price row, and other deals use the sale row. Each
     * row strikes through its original-price view and shows or hides its single-price line
     * depending on single_price_desc.
     */
    private void bindPriceLayout(Context mContext) {
        if (dealEntity.is_global || isPreSell2()) {
            saleLayout.setVisibility(View.GONE);
            globalLayout.setVisibility(View.VISIBLE);

            globalBeforePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            globalBeforePriceView.getPaint().setAntiAlias(true);
            globalPriceView.setVisibility(View.VISIBLE);

            /*单品价显示处理*/
            if (TextUtils.isEmpty(dealEntity.single_price_desc)) {
                globalSinglePriceView.setVisibility(View.GONE);
            } else {
                globalSinglePriceView.setText(dealEntity.single_price_desc);
                globalSinglePriceView.setVisibility(View.VISIBLE);
            }
        } else {
            saleLayout.setVisibility(View.VISIBLE);
            globalLayout.setVisibility(View.GONE);

            salePriceBeforeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            salePriceBeforeView.getPaint().setAntiAlias(true);

            // Measures the sale price text with unspecified specs to get its natural width. The
            // original-price view's width budget is 141 dp minus that width, minus 30 dp when the
            // add-cart button is visible. Example: 150 px at density 3 is 50 dp, so 141 - 50 - 30
            // = 61 dp.
            salePriceView.setText(TextUtils.isEmpty(dealEntity.selrelor_price) ? ""
                    : dealEntity.selrelor_price);
            salePriceView.measure(0, 0);
            int goodsSalePriceWidth = salePriceView.getMeasuredWidth();
            int width = 141 - DensityUtils.pxToDp(goodsSalePriceWidth);
            if (addCartButton.getVisibility() == View.VISIBLE) {
                width -= 30;
            }
            bindMarketPrice(mContext, dealEntity, salePriceBeforeView, width);

            /*单品价显示处理*/
            if (TextUtils.isEmpty(dealEntity.single_price_desc)) {
                singlePriceView.setVisibility(View.GONE);
            } else {
                singlePriceView.setText(dealEntity.single_price_desc);
                singlePriceView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Puts the optional rows back to their default state for a recycled holder. Later steps in
     * setHomeCard2 show again only what the current deal needs.
     */
    private void hideViews() {
        wishBeforePriceView.setVisibility(View.GONE);
        buyNumView.setVisibility(View.GONE);
        presellBuyerNumView.setVisibility(View.GONE);
        salePeopleView.setVisibility(View.GONE);
        soldOutText.setVisibility(View.GONE);
        soldAlarmText.setVisibility(View.GONE);
        singlePriceView.setVisibility(View.GONE);
        globalSinglePriceView.setVisibility(View.GONE);
        addCartButton.setVisibility(View.VISIBLE);
        goodsDescLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定名称标签
     */
    private boolean bindSaleTags() {
        // Returns true when the name tag has either a rule text or a notice text. A null name tag
        // returns false and leaves both tag views as the previous bind left them.
        boolean hasSaleInfos = false;
        ActiveDealsEntity.NameTag nameTag = dealEntity.name_tag;
        if (nameTag != null) {
            String ruleStr = nameTag.pre_or_presale_text;
            String noticeStr = nameTag.notice;
            if (TextUtils.isEmpty(ruleStr)) {
                saleRuleView.setVisibility(View.GONE);
            } else {
                hasSaleInfos = true;
                // A single-character rule text uses the circular background with no padding.
                // Longer text uses the rounded background with 6 dp horizontal padding. Both keep
                // a 15 dp minimum width.
                if (ruleStr.length() == 1) {
                    saleRuleView.setBackgroundResource(R.drawable.circle_fe4020_bg);
                    saleRuleView.setPadding(0, 0, 0, 0);
                    saleRuleView.setMinWidth(DensityUtils.dpToPx(15));
                } else {
                    saleRuleView.setBackgroundResource(R.drawable.corner_cou_tuan_presale);
                    saleRuleView.setMinWidth(DensityUtils.dpToPx(15));
                    saleRuleView.setPadding(DensityUtils.dpToPx(6), 0, DensityUtils.dpToPx(6), 0);
                }
                saleRuleView.setText(ruleStr);
                saleRuleView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(noticeStr)) {
                saleRuleNameView.setVisibility(View.GONE);
            } else {
                hasSaleInfos = true;
                saleRuleNameView.setText(noticeStr);
                saleRuleNameView.setVisibility(View.VISIBLE);
            }
        }
        return hasSaleInfos;
    }

    /**
     * 有预售标记
     */
    private boolean hasPresale() {
        // True only when the name tag's pre_or_presale text is non-empty. setHomeCard2 uses it to
        // hide the button on deals that are on sale.
        return dealEntity != null &&
                dealEntity.name_tag != null &&
                !TextUtils.isEmpty(dealEntity.name_tag.pre_or_presale);
    }

    /**
     * Each of these type checks compares dealEntity.type with one fixed string and returns false
     * when the entity is null.
     */
    private boolean isRedEnvelope() {
        boolean isRedEnvelope = false;
        if (dealEntity != null) {
            String category = dealEntity.type;
            if ("red_envelope".equals(category)) {
                isRedEnvelope = true;
            }
        }
        return isRedEnvelope;
    }

    private boolean isLotteryCustom() {
        boolean isLotteryCustom = false;
        if (dealEntity != null) {
            String category = dealEntity.type;
            if ("lottery_custom".equals(category)) {
                isLotteryCustom = true;
            }
        }
        return isLotteryCustom;
    }

    /**
     * 判断是否是福卡商品
     */
    private boolean isPromoCard() {
        boolean isPromoCard = false;
        if (dealEntity != null) {
            String category = dealEntity.type;
            if ("promo_cards".equals(category)) {
                isPromoCard = true;
            }
        }
        return isPromoCard;
    }

    /**
     * 是否显示购物图标
     */
    private boolean isPurchaseButtonShown() {
        // Defaults to showing the button. Only the exact value "0" hides it, so null or any other
        // value keeps it shown.
        boolean isPurchaseButtonShown = true;
        if (dealEntity != null) {
            String show_purchase_button = dealEntity.show_purchase_button;
            if ("0".equals(show_purchase_button)) {
                isPurchaseButtonShown = false;
            }
        }
        return isPurchaseButtonShown;
    }

    /**
     * True only when the deal has a sell form and that form reports presale. It decides the
     * presale price layout in bindPriceLayout and in every status branch.
     */
    private boolean isPreSell2() {
        boolean isPreSell = false;
        if (dealEntity != null
                && dealEntity.getSell_form() != null
                && dealEntity.getSell_form().isPreSell()) {
            //预售
            isPreSell = true;
        }
        return isPreSell;
    }

    private boolean isYqt2() {
        boolean yqt = false;
        if (dealEntity != null
                && dealEntity.getSell_form() != null
                && dealEntity.getSell_form().isYqt()) {
            yqt = true;
        }
        return yqt;
    }

    /**
     * 商品名称
     */
    private void bindGoodsName(int nameViewMaxLines, final boolean hasSaleInfos) {
        // qrshare_product_name, trimmed, replaces the trimmed name when present. A name that is
        // empty after trimming hides the name view and leaves the description row as it was.
        String name = dealEntity.name.trim();
        if (!TextUtils.isEmpty(dealEntity.qrshare_product_name)) {
            name = dealEntity.qrshare_product_name.trim();
        }
        if (TextUtils.isEmpty(name)) {
            goodsNameView.setVisibility(View.GONE);
        } else {
            // A discount other than empty, "0" or "-1" is put in front of the name with a fixed
            // separator, e.g. "8.5" plus the name gives "8.5折/Name".
            if (!TextUtils.isEmpty(dealEntity.discount)
                    && !"0".equals(dealEntity.discount)
                    && !"-1".equals(dealEntity.discount)) {
                name = dealEntity.discount + "折/" + name;
            }
            ActiveDealsEntity.NameTag nameTag = dealEntity.name_tag;
            // The name tag's authorization and pre_or_presale texts are drawn as the first and
            // second inline tags before the name.
            BreakTextView.BreakInfo breakInfo = new BreakTextView.BreakInfo();
            if (nameTag != null) {
                breakInfo.setFirstTagText(nameTag.authorization);
                breakInfo.setSecondTagText(nameTag.pre_or_presale);
            }
            breakInfo.setName(name);
            goodsNameView.setMaxLinesCustom(nameViewMaxLines);
            goodsNameView.setCustomText(breakInfo, new BreakTextView.LineCountListener() {
                @Override
                public void onLineCount(int lineCount) {
                    // When the name fills the line limit and there are sale tags, the description
                    // row is hidden to make room. In every other case it is shown.
                    if (lineCount >= goodsNameView.getLineLimit() && hasSaleInfos) {
                        goodsDescLayout.setVisibility(View.GONE);
                    } else {
                        goodsDescLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            goodsNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 文案
     */
    private void bindTipDesc() {
        // Shows tip_desc as given and hides the view when it is empty.
        String tip_desc = dealEntity.tip_desc;
        String tipDescStr = tip_desc;
        if (TextUtils.isEmpty(tipDescStr)) {
            tipDescView.setVisibility(View.GONE);
        } else {
            tipDescView.setText(tipDescStr);
            tipDescView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onInit() {
        // Looks up every child view once per holder. setHomeCard2 and the price helpers use these
        // fields, so this must have run before any bind.
        titleLayout = (RelativeLayout) viewFinder.findView(R.id.title_view);
        contentView = (FrameLayout) viewFinder.findView(R.id.content_view);
        contentRightLayout = (LinearLayout) viewFinder.findView(R.id.content_right_ll);

        soldAlarmText = (TextView) viewFinder.findView(R.id.tv_sold_alarm);
        soldOutText = (TextView) viewFinder.findView(R.id.tv_sold_out);
        goodsIcon = (CompactImageView) viewFinder.findView(R.id.goods_icon);
        goodsNameView = (BreakTextView) viewFinder.findView(R.id.goods_name);
        salePriceView = (TextView) viewFinder.findView(R.id.goods_sale_price);
        buyNumView = (TextView) viewFinder.findView(R.id.goods_buy_num);
        salePriceBeforeView = (TextView) viewFinder.findView(R.id.goods_sale_before_price);
        singlePriceView = (TextView) viewFinder.findView(R.id.normal_single_price_tv);
        addCartButton = (UnableQuickClickTextView) viewFinder.findView(R.id.add_shopcar);
        saleRuleView = (TextView) viewFinder.findView(R.id.goods_sale_rule_tv);
        saleRuleNameView = (TextView) viewFinder.findView(R.id.goods_sale_rule_name_tv);
        wishBeforePriceView = (TextView) viewFinder.findView(R.id.goods_before_price_wish);
        goodsDescLayout = (LinearLayout) viewFinder.findView(R.id.goods_desc_ll);
        salePeopleView = (TextView) viewFinder.findView(R.id.goods_sale_people);
        buyNumView.setVisibility(View.VISIBLE);
        /*海淘商品*/
        saleLayout = (LinearLayout) viewFinder.findView(R.id.sale_layout);
        globalLayout = (LinearLayout) viewFinder.findView(R.id.global_layout);
        globalPriceView = (TextView) viewFinder.findView(R.id.goods_global_price);
        globalBeforePriceView = (TextView) viewFinder.findView(R.id.goods_global_before_price);

        globalSinglePriceView = (TextView) viewFinder.findView(R.id.global_single_price_tv);
        /*预售相关*/
        presellLayout = (LinearLayout) viewFinder.findView(R.id.presell_layout);
        presellBuyerNumView = (TextView) viewFinder.findView(R.id.presell_buyernumber);
        presellPriceView = (TextView) viewFinder.findView(R.id.presell_presaleprice);
        presellTotalView = (TextView) viewFinder.findView(R.id.presell_price);

        tipDescView = (TextView) viewFinder.findView(R.id.goods_tip_desc_tv);
        videoIconView = (ImageView) viewFinder.findView(R.id.vadio_icon);

        cardCloseView = viewFinder.findView(R.id.card_close_ll);
        livingIconView = (ImageView) viewFinder.findView(R.id.is_living);
    }

    /**
     * Treats empty text and "-1" (after trimming) as no price and returns "". Any other text is
     * returned unchanged, without trimming.
     */
    public final String formatPrice(String price) {
        return TextUtils.isEmpty(price) || price.trim().equals("-1") ? "" : price;
    }

    private void bindPresaleInfo(ActiveDealsEntity goodsItem) {
        // Deposit price goes into the split-size span, and the total price goes after a fixed
        // prefix. The buyer-count line follows product_desc and is hidden when that is empty.
        bindDepositPrice(formatPrice(goodsItem.getPresale_price()));
        presellTotalView.setText("总价 ¥ " + formatPrice(goodsItem.selrelor_price));
        if (!TextUtils.isEmpty(goodsItem.product_desc)) {
            presellBuyerNumView.setText(goodsItem.product_desc);
            presellBuyerNumView.setVisibility(View.VISIBLE);
        } else {
            presellBuyerNumView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置定金
     */
    private void bindDepositPrice(String presalePrice) {
        // Builds a 10 dp, price-coloured fixed prefix and then appends the deposit price as
        // integer and decimal spans.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String preStr = "定金 ¥ ";
        AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(normalTextSize, true);
        SpannableString preSpanStr = new SpannableString(preStr);
        preSpanStr.setSpan(normalSizeSpan, 0, preStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        preSpanStr.setSpan(new ForegroundColorSpan(contextRef2.get().getResources()
                        .getColor(priceColorRes)), 0, preStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(preSpanStr);
        appendPriceSpans(presalePrice, builder);
        presellPriceView.setText(builder);
    }

    /**
     * 拼接价格的小数点前部分和小数点后部分
     */
    private void appendPriceSpans(String presalePrice, SpannableStringBuilder builder) {
        // Splits the price at its first dot only when the dot is neither first nor last. "129.90"
        // gives "129" at 20 dp and ".90" at 12 dp, while "129." or ".5" stay whole at 20 dp.
        String bigPriceStr = presalePrice;
        String smallPriceStr = "";
        if (null != presalePrice) {
            int index = presalePrice.indexOf(".");
            if (index > 0 && index < presalePrice.length() - 1) {
                bigPriceStr = presalePrice.substring(0, index);
                smallPriceStr = presalePrice.substring(index, presalePrice.length());
            }
        }
        SpannableString bigContentStr = new SpannableString(bigPriceStr);
        bigContentStr.setSpan(new AbsoluteSizeSpan(bigPriceTextSize, true), 0, bigPriceStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bigContentStr.setSpan(new ForegroundColorSpan(contextRef2.get().getResources()
                        .getColor(priceColorRes)), 0, bigPriceStr.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(bigContentStr);
        if (!TextUtils.isEmpty(smallPriceStr)) {
            SpannableString smallContentStr = new SpannableString(smallPriceStr);
            smallContentStr.setSpan(new AbsoluteSizeSpan(smallPriceTextSize, true), 0,
                    smallPriceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            smallContentStr.setSpan(new ForegroundColorSpan(contextRef2.get().getResources()
                            .getColor(priceColorRes)), 0, smallPriceStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(smallContentStr);
        }
    }

    /**
     * 设置售价
     */
    private void bindSalePrice(String salePrice) {
        bindPrice(salePriceView, salePrice);
    }

    /**
     * 设置海淘价
     */
    private void bindGlobalPrice(ActiveDealsEntity deal) {
        // The measured width read next comes from the measure call inside setPriceText, reached
        // through bindPrice. It gives the global original price the same 141 dp budget as the sale
        // row.
        Context mContext = contextRef2.get();
        if (mContext != null) {
            bindPrice(globalPriceView, deal.selrelor_price);
            int priceWidth = globalPriceView.getMeasuredWidth();
            int width = 141 - DensityUtils.pxToDp(priceWidth);
            if (addCartButton.getVisibility() == View.VISIBLE) {
                width -= 30;
            }
            bindMarketPrice(mContext, deal, globalBeforePriceView, width);
        }
    }

    /**
     * 设置售价相关信息
     */
    private void bindPrice(TextView textView, String price) {
        // Width budget in dp for the price text: 141, or 111 when the add-cart button is visible.
        int width = 141;
        if (addCartButton.getVisibility() == View.VISIBLE) {
            width -= 30;
        }
        setPriceText(textView, price, width);
    }

    /**
     * 设置原价相关
     */
    private void bindMarketPrice(Context mContext, ActiveDealsEntity deal, TextView marketPrice,
                                 int maxWidth) {
        // Colours the original price grey and shows it with a yen sign only when the formatted
        // market price is non-empty. Otherwise the view is hidden.
        marketPrice.setTextColor(mContext.getResources().getColor(R.color.selrelor_gray_9));
        if (!TextUtils.isEmpty(formatPrice(deal.market_price))) {
            marketPrice.setVisibility(View.VISIBLE);
            setPriceText(marketPrice, "¥" + formatPrice(dealEntity.market_price), maxWidth);
        } else {
            marketPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the plain text first so the view can be measured. Sale and global price views are then
     * rebuilt as a 10 dp "¥" followed by the split-size price spans, and any other view gets the
     * single price span.
     */
    private void setPriceText(TextView textView, String priceText, int width) {
        textView.setText(priceText);
        textView.measure(0, 0);
        Context context = contextRef2.get();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString price = new SpannableString(priceText);
        // 小米处理
        if (Build.BRAND.equalsIgnoreCase("Xiaomi")) {
            // On devices whose Build.BRAND matches the hard-coded brand name, text wider than
            // (width - 10) dp is cut with a trailing ellipsis and coloured. Only the else branch
            // below uses that shortened span.
            int measuredWidth = textView.getMeasuredWidth();
            int maxTempWidth = DensityUtils.dpToPx(width - 10);
            if (measuredWidth >= maxTempWidth) {
                String str = (String) TextUtils.ellipsize(priceText, textView.getPaint(),
                        maxTempWidth, TextUtils.TruncateAt.END);
                price = new SpannableString(str);
                price.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(priceColorRes)), 0,
                        str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        int id = textView.getId();
        // The yen-sign span here is sized in pixels from dip2px. appendPriceSpans uses dp-flagged
        // spans instead.
        if (id == R.id.goods_sale_price || id == R.id.goods_global_price) {
            SpannableString spannableString = new SpannableString("¥");
            spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, normalTextSize)), 0,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(priceColorRes)), 0,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);

            appendPriceSpans(priceText, builder);
        } else {
            builder.append(price);
        }
        textView.setText(builder);
    }

    @Override
    protected void bindTitleBackground(Card card, RelativeLayout titleLayout) {
        // Applies the card's bg_color to the title bar when it is set. A colour string that
        // Color.parseColor rejects is logged and leaves the background unchanged.
        String titleColor = card.getBg_color();
        if (titleColor != null && !titleColor.equals("")) {
            try {
                int parseColor = Color.parseColor(titleColor);
                titleLayout.setBackgroundColor(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindMore(Card card, ImageView iconRightImg, TextView moreTxt) {
        // Cards with a "more" link open it as an image-URL jump through MoreClickListener. Cards
        // without one hide both the "more" text and its arrow.
        if (card.isHasMore()) {
            String moreUrl = card.getMore();
            JumpableImage jump = new JumpableImage();
            jump.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            jump.url = moreUrl;
            moreTxt.setOnClickListener(new MoreClickListener(jump, card.getId()));
        } else {
            moreTxt.setVisibility(View.GONE);
            iconRightImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Context mContext = contextRef2.get();
        if (mContext == null) {
            return;
        }

        if (homeCard != null) {
            if ((homeCard instanceof LabelCard) && homeCard.getCard() != null) {
                LabelCard mixCard = (LabelCard) homeCard;
                // Label cards report their tab label and item id under "click_material". Every
                // other card reports card id, card type and item id under "click_card".
                String label = "cardType=" + homeCard2.getType().getTypeText() + "&cardId="
                        + homeCard.getCard().getId() + "&cardTab=" + mixCard.getLabel()
                        + "&materialId=" + dealEntity.item_id;
                Statistics.sendEagleEyeEvent("click_material", pageName, System.currentTimeMillis(), label,
                        "pageflag=" + pageFlag);
            } else {
                String label = "cardId=" + cardId + "&cardType=" + homeCard2.getType().getTypeText()
                        + "&itemid=" + dealEntity.item_id;
                Statistics.sendEagleEyeEvent("click_card", pageName, System.currentTimeMillis(), label,
                        "pageflag=" + pageFlag);
            }
        }
        // 埋点
        TrackManager.getInstance().track("/JMMobile/andorid/deal-detail");

        if (mContext != null) {
            if (homeCard2 instanceof LabelCard) {
                Map<String, String> params = HomeStatisticsParams.buildDeprecatedGoodsParams(dealEntity, homeCard, pageFlag);
                Statistics.onClickEvent("click_material", params, mContext);
            } else {
                Map<String, String> params = HomeStatisticsParams.buildDealProductParams(dealEntity, homeCard, pageFlag);
                Statistics.onClickEvent("click_material", params, mContext);
            }
        }

        Bundle bundle = new Bundle();

        bundle.putString("frompage", pageName);
        bundle.putString("fromtype", "card");
        bundle.putString("fromid", cardId);
        // An empty pageFlag sends an empty attribute instead of "pageflag=" with nothing after it.
        bundle.putString("frompageattri", TextUtils.isEmpty(pageFlag) ? "" : "pageflag=" + pageFlag);

        Router.create(dealEntity.url_schema)
                .withExtras(bundle)
                .start(mContext);
    }

    /**
     * Click handler for a card's "more" link. It dispatches the jump through the hosting activity
     * with card ad info, then logs a "click_more" event carrying the card id.
     */
    public class MoreClickListener implements View.OnClickListener {
        protected JumpableImage jump;
        protected String cardId = "";

        public MoreClickListener(JumpableImage jump, String cardId) {
            this.jump = jump;
            this.cardId = cardId;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            Context mContext = contextRef2.get();
            if (mContext == null) {
                return;
            }
            // The holder's context must be a SelreLorBaseActivity, or this cast throws.
            SelreLorBaseActivity activity = (SelreLorBaseActivity) mContext;
            activity.dispatchJumpableImageClickEvent(this.jump,
                    Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD));

            String label = "cardId=" + this.cardId;
            Statistics.sendEagleEyeEvent("click_more", "home", System.currentTimeMillis(), label, "");
        }
    }

    @Override
    protected void bindTitle(Card card, TextView titleTxt) {
        // A card without a title makes the title INVISIBLE, which keeps its layout space, not
        // GONE. A title colour that fails to parse is logged and ignored.
        if (card.isHasTitle()) {
            String titleStr = card.getTitle();
            titleTxt.setText(titleStr);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.INVISIBLE);
        }

        String titleColor = card.getTitle_color();
        if (titleColor != null && !titleColor.equals("")) {
            try {
                int parseColor = Color.parseColor(titleColor);
                titleTxt.setTextColor(parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindIcon(Card card, CompactImageView iconLeftImg) {
        // Loads the card's icon when it has one. Otherwise it sets the default left image and does
        // not change the view's visibility.
        Context mContext = contextRef2.get();
        if (mContext != null) {
            if (card.isHasIcon()) {
                iconLeftImg.setVisibility(View.VISIBLE);
                String imgUrl = card.getIcon();
                ImageLoader2.getInstance().loadImage(mContext, imgUrl, iconLeftImg);
            } else {
                iconLeftImg.setImageResource(R.drawable.card_left_img);
            }
        }
    }

    /**
     * Acts only when the image view's tag equals the current deal's img. This check stops a click
     * on a reused view from acting on another deal. It stamps the page and page flag into the
     * deal's event data before calling onBuyClick.
     */
    private void openGoodsDetail(View view, CompactImageView goodsImageView) {
        Context mContext = contextRef2.get();
        if (mContext != null) {
            String imgTag = (String) goodsImageView.getTag();
            if (!TextUtils.isEmpty(imgTag) && dealEntity.img.equals(imgTag)) {
                // The context is cast to SelreLorBaseActivity, so any other context type throws
                // ClassCastException here.
                DealBuyHandler dealBuyHandler = new DealBuyHandler((SelreLorBaseActivity) mContext);
                getAdapterPosition();
                EagleEyeEvent eyeEvent = new EagleEyeEvent();
                eyeEvent.eagleEventPage = pageName;
                eyeEvent.eagleEventPageAttri = "pageflag=" + pageFlag;
                dealEntity.eagleEyeEvent = eyeEvent;
                dealBuyHandler.onBuyClick(goodsImageView, dealEntity);
            }
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        if (homeCard2 != null && !homeCard2.isHeader()) {
            //加埋点
            pendingRunnable = new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    if (homeCard2 != null && dealEntity != null) {
                        Map<String, String> params;
                        if (homeCard2 instanceof LabelCard) {
                            params = HomeStatisticsParams.buildDeprecatedGoodsParams(dealEntity, homeCard, pageFlag);
                        } else {
                            params = HomeStatisticsParams.buildDealProductParams(dealEntity, homeCard, pageFlag);
                        }
                        Statistics.onViewEvent("view_material", params, appContext);
                    }
                }
            };
            // The one-second delay means a card recycled within that second logs no view, because
            // onRecycle removes the pending runnable.
            contentView.postDelayed(pendingRunnable, 1000);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if (pendingRunnable != null) {
            contentView.removeCallbacks(pendingRunnable);
        }
    }
}
