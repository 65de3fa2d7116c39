/*
 * Binds one home-feed deal card onto a reused item view. initView looks up the child views once;
 * each setCard call then resolves the deal, sizes the content area from the screen width, resets
 * per-bind visibilities, and chooses a price layout and its state views from the deal's status,
 * the server time and its sell form. Price strings become spannables with a small yen sign and
 * decimals smaller than the integer part. Clicks send stat events before routing to the deal's
 * url_schema. onPause schedules a delayed runnable that onResume cancels. The helpers share the
 * deal, cardItem and pageFlag fields, so they assume initView and setCard have already run.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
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

import com.android.imageloadercompact.CompactImageLoader;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buy.ProductBuyHelper;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EagleEyeEvent2;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.SaleStatus;
import com.jm.android.selrelor.tools.TextSizeUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.BreakTextView;
import com.jm.android.jumeisdk.UrlParamParser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * The holder is itself the content-area click listener, and it also hands out the inner listeners.
 * The view fields are filled only in initView, and deal, cardItem and currentCardId are replaced
 * on every setCard, so a recycled holder carries no deal state across binds.
 */
@NBSInstrumented
public class DealCardHolder extends BaseCardViewHolder implements View.OnClickListener {

    /**
     * Copied from the deal's type for non-header cards in setCard. It keeps its previous value
     * when a header card is bound.
     */
    public String dealType = "";
    private LinearLayout rootLayout;
    LinearLayout goodsDescLayout;

    com.jm.android.selrelor.home.bean.DealEntityCard cardItem;
    ActiveDealsEntity deal;
    /**
     * Set through setCardId. It is the fallback sell_label in parseSellParams and the pageflag
     * value in every stat event and routing parameter.
     */
    String pageFlag;
    /**
     * Taken from card.getCard().getId() in setCard, unlike pageFlag, which comes from setCardId.
     */
    private String currentCardId;
    /**
     * Sent as the source page in the click stats, the eagle-eye event and the routing parameter
     * frompage.
     */
    private String pageName = "home";

    private RelativeLayout titleView;
    private FrameLayout contentView;
    CompactImageView goodsIcon;
    private ImageView videoIcon;
    private ImageView livingIcon;

    BreakTextView goodsNameView;

    private LinearLayout contentRightLayout;

    private TextView salePeopleTv;

    private TextView salePriceTv;
    private TextView beforePriceTv;
    private TextView buyNumTv;

    private TextView soldOutTv;
    private TextView soldAlarmTv;

    private UnableQuickClickTextView addCartButton;

    private TextView saleRuleNameTv;
    private TextView saleRuleTv;

    private TextView wishBeforePriceTv;

    private TextView tipDescTv;

    private LinearLayout saleLayout;

    private LinearLayout globalLayout;

    private TextView globalPriceTv;
    private TextView globalBeforePriceTv;

    private LinearLayout presellLayout;

    private TextView presellBuyerNumTv;

    private TextView presellPresalePriceTv;

    private TextView presellPriceTv;

    TextView normalSinglePriceTv;

    TextView globalSinglePriceTv;

    private View cardCloseLayout;
    /**
     * Created by the first showAdPopup call and passed back into AdViewHolder.setupClosePopup on
     * later binds, so the holder keeps a single popup instance.
     */
    private PopupWindow adPopupWindow;
    /**
     * Passed unchanged to AdViewHolder.setupClosePopup with each popup setup.
     */
    private com.jm.android.selrelor.home.splash.HomeCardListPresenter adCallback;

    /**
     * Despite the name, the id goes into pageFlag; the card id used in stats comes from the card
     * itself inside setCard.
     */
    @Override
    public void setCardId(String id) {
        pageFlag = id;
    }

    public void setAdCallback(com.jm.android.selrelor.home.splash.HomeCardListPresenter callback) {
        adCallback = callback;
    }

    /**
     * itemView is cast to LinearLayout, so the inflated root of the layout must be a LinearLayout
     * or construction throws ClassCastException.
     */
    public DealCardHolder(Context context, View itemView) {
        super(context, itemView);
        rootLayout = (LinearLayout) itemView;
    }

    /**
     * Sizes are in dp when used with AbsoluteSizeSpan(size, true). For example, a deposit of
     * "12.50" renders the prefix at 10, "12" at 20 and ".50" at 12. The yen sign in
     * setPriceTextWithWidth instead goes through TextSizeUtils.scaledSize.
     */
    private static int smallTextSize = 10;
    private static int decimalTextSize = 12;
    private static int integerTextSize = 20;

    public static int getLayoutId() {
        return R.layout.input_card_item_layout_new;
    }

    @Override
    public void setCard(HomeCard card) {
        super.setCard(card);
        // Cached for updatePriceLayout. If the weak reference is already cleared, binding stops
        // before any view is touched, and the holder keeps whatever the previous bind showed.
        boundContext = contextRef.get();
        if (boundContext == null) {
            return;
        }
        if (card instanceof com.jm.android.selrelor.home.bean.PlaceholderItem) cardItem = (com.jm.android.selrelor.home.bean.PlaceholderItem) card;
        else if (card instanceof com.jm.android.selrelor.home.bean.GenericCard) cardItem = (com.jm.android.selrelor.home.bean.GenericCard) card;
        else if (card instanceof com.jm.android.selrelor.home.bean.TitleItem) cardItem = (com.jm.android.selrelor.home.bean.TitleItem) card;
        else cardItem = (com.jm.android.selrelor.home.bean.DealEntityCard) card;
        // From here on, deal is the entity every helper reads. The casts to ActiveDealsEntity
        // below assume this result is one.
        deal = cardItem.resolveCardType();
        currentCardId = card.getCard().getId();
        // Header cards skip all deal binding, so none of the deal views are updated for them.
        if (!cardItem.isHeader()) {
            // Must run before anything reads sell_type or sell_label, because it writes both onto
            // the deal.
            parseSellParams();
            dealType = ((ActiveDealsEntity) deal).type;
            titleView.setVisibility(View.GONE);

            int contentWidth = BaseToolsHelper2.getScreenWidth();
            // The content height is 34.7% of the screen width. For example, 1080 px gives (int)
            // 374.76 = 374. Screens 480 px wide or narrower allow 2 lines of product name; wider
            // screens allow 3.
            int contentHeight = (int) (BaseToolsHelper2.getScreenWidth() * 0.347f);
            int textLines = contentWidth <= 480 ? 2 : 3;
            // The right column gets the width left after the square image and a left margin on
            // each side. For example, with 1080 px, a height of 374 and a margin of 39 px (13 dp
            // at density 3), the width is 1080 - 374 - 78 = 628.
            int contentRightWidth = contentWidth - contentHeight
                    - getIconLeftMargin() * 2;

            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView
                    .getLayoutParams();
            contentParams.height = contentHeight;
            contentView.setLayoutParams(contentParams);
            contentView.setVisibility(View.VISIBLE);
            contentView.setOnClickListener(this);

            FrameLayout.LayoutParams rightLp = (FrameLayout.LayoutParams) contentRightLayout
                    .getLayoutParams();
            // The column's own right margin is taken out of the width so that it still fits inside
            // the frame.
            rightLp.width = contentRightWidth - rightLp.rightMargin;
            contentRightLayout.setLayoutParams(rightLp);

            // Must run before the status branches, because they only switch on the views they
            // need. Without this reset, a recycled view would keep the previous deal's sold-out,
            // alarm or count views. It also sets addCartButton to VISIBLE, which the width
            // calculations below read.
            resetViews();

            // The image URL is stored as a tag so that onGoodsImageClick can check that the view
            // still belongs to this deal.
            goodsIcon.setTag(deal.img);

            // This is the default button listener. The on-sell branch replaces it with a
            // CardActionClickListener when the button stays visible.
            addCartButton.setOnClickListener(new CardClickListener(this));
            addCartButton.setTag(deal);
            // This runs right after resetViews made addCartButton VISIBLE, so the width budget
            // here always subtracts the 30 dp button allowance.
            updatePriceLayout(boundContext);
            // The result is true when either name tag is shown, and updateNameText passes it on to
            // the text-break listener.
            boolean hasTag = updateNameTags();
            updateNameText(textLines, hasTag);
            updateTipDesc();

            updateVideoIcon(contentHeight);
            showAdPopup(this.card, deal);

            // Expired, sold-out and off-shelf deals show their price but never the add-to-cart
            // button. status is dereferenced directly, so it must not be null.
            if (((ActiveDealsEntity) deal).status.equals(SaleStatus.EXPIRED.getCode())
                    || ((ActiveDealsEntity) deal).status.equals(SaleStatus.SOLDOUT.getCode())
                    || ((ActiveDealsEntity) deal).status.equals(SaleStatus.OFFSHELF.getCode())) {

                // Pre-sell deals in any status swap both price layouts for the presell layout,
                // which shows the deposit and the total.
                if (isPreSell()) {
                    saleLayout.setVisibility(View.GONE);
                    globalLayout.setVisibility(View.GONE);
                    presellLayout.setVisibility(View.VISIBLE);

                    presellBuyerNumTv.setVisibility(View.VISIBLE);
                    updatePresellInfo(deal);
                } else {
                    presellLayout.setVisibility(View.GONE);
                    presellBuyerNumTv.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(deal.product_desc)) {
                        buyNumTv.setVisibility(View.GONE);
                    } else {
                        buyNumTv.setText(replaceYenSign(deal.product_desc));
                        buyNumTv.setVisibility(View.VISIBLE);
                    }

                    if (deal.is_global) {
                        updateGlobalPrice(deal);
                    } else {
                        setSalePrice(cleanPrice(deal.selrelor_price));
                    }
                }

                addCartButton.setVisibility(View.GONE);
            } else if (((ActiveDealsEntity) deal).status.equals(SaleStatus.WISH
                    .getCode())) {

                if (isPreSell()) {
                    saleLayout.setVisibility(View.GONE);
                    globalLayout.setVisibility(View.GONE);
                    presellLayout.setVisibility(View.VISIBLE);

                    presellBuyerNumTv.setVisibility(View.VISIBLE);
                    updatePresellInfo(deal);
                } else {
                    presellLayout.setVisibility(View.GONE);
                    presellBuyerNumTv.setVisibility(View.GONE);

                    if (deal.is_global) {
                        if ("1".equals(deal.display_price)) {
                            updateGlobalPrice(deal);
                        } else {
                            // mark hide price
                            globalPriceTv.setText("即将揭晓");
                            globalPriceTv.setTextSize(18f);
                            globalBeforePriceTv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(deal.display_price)) {
                            setSalePrice(cleanPrice(deal.selrelor_price));
                        } else {
                            // mark hide price
                            salePriceTv.setText("即将揭晓");
                            salePriceTv.setTextSize(18f);
                            beforePriceTv.setVisibility(View.GONE);
                        }
                    }

                    // In the wish state the description goes to salePeopleTv, not to buyNumTv as
                    // in the other states.
                    if (!TextUtils.isEmpty(deal.product_desc)) {
                        salePeopleTv.setVisibility(View.VISIBLE);
                        salePeopleTv.setText(deal.product_desc);
                    } else {
                        salePeopleTv.setVisibility(View.GONE);
                    }
                }

                addCartButton.setVisibility(View.GONE);
            } else if (((ActiveDealsEntity) deal).status.equals(SaleStatus.ONSELL
                    .getCode())) {
                if (isPreSell()) {
                    saleLayout.setVisibility(View.GONE);
                    globalLayout.setVisibility(View.GONE);
                    presellLayout.setVisibility(View.VISIBLE);

                    presellBuyerNumTv.setVisibility(View.VISIBLE);
                    updatePresellInfo(deal);
                } else {
                    presellLayout.setVisibility(View.GONE);
                    presellBuyerNumTv.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(deal.product_desc)) {
                        buyNumTv.setVisibility(View.GONE);
                    }
                    else {
                        buyNumTv.setText(replaceYenSign(deal.product_desc));
                        buyNumTv.setVisibility(View.VISIBLE);
                    }

                    if (deal.is_global) {
                        updateGlobalPrice(deal);
                    } else {
                        setSalePrice(cleanPrice(deal.selrelor_price));
                    }
                }


                // 判断是否已经过期
                long endTime;
                // A missing or unparseable end_time falls back to the current server time. The
                // check currentServerTime > endTime is then false, so such a deal counts as not
                // yet ended.
                String strEndTime = deal.end_time;
                if (strEndTime != null && !strEndTime.equals("")) {
                    try {
                        endTime = Long.parseLong(strEndTime);
                    } catch (Exception e) {
                        endTime = SpecialSellingDealHandler.currentServerTime;
                    }
                } else {
                    endTime = SpecialSellingDealHandler.currentServerTime;
                }
                if (SpecialSellingDealHandler.currentServerTime > endTime) {
                    addCartButton.setVisibility(View.GONE);
                } else {
                    // A deal whose name tag carries pre_or_presale hides the button even while it
                    // is on sale.
                    if (hasPreSaleTag()) {
                        addCartButton.setVisibility(View.GONE);
                    } else {
                        addCartButton.setVisibility(View.VISIBLE);
                        addCartButton.setBackgroundResource(R.drawable.jm_add_shopcar_btn_fen);
                        addCartButton.setOnClickListener(
                                new CardActionClickListener(this));
                    }
                }
            }

            // Images of type "dx_image" fill the whole frame with no margin. Any other image is a
            // square of contentHeight, centred vertically with the 13 dp left margin. For example,
            // 374 × 374 px at a 39 px margin.
            String dealImage = deal.img;
            if (dealImage != null && !"".equals(dealImage)) {
                if ("dx_image".equalsIgnoreCase(deal.imageType)) {
                    FrameLayout.LayoutParams narrowParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    narrowParams.leftMargin = 0;
                    goodsIcon.setLayoutParams(narrowParams);

                } else {
                    int leftMargin = getIconLeftMargin();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentHeight, contentHeight);
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    params.leftMargin = leftMargin;
                    goodsIcon.setLayoutParams(params);
                }

                CompactImageLoader.getInstance().displayImage(dealImage, goodsIcon);
            }

            // The end time is parsed again with the same fallback, so a missing or bad end_time
            // never marks the deal as ended here either.
            long currentServiceTime = SpecialSellingDealHandler.currentServerTime;
            long endTime;
            String strEndTime = deal.end_time;
            if (strEndTime != null && !strEndTime.equals("")) {
                try {
                    endTime = Long.parseLong(strEndTime);
                } catch (Exception e) {
                    endTime = currentServiceTime;
                }
            } else {
                endTime = currentServiceTime;
            }

            // The sold-out overlay also covers on-sell deals whose end time has passed, not only
            // the three ended statuses.
            if (SaleStatus.SOLDOUT.getCode().equals(((ActiveDealsEntity) deal).status)
                    || currentServiceTime > endTime
                    || ((ActiveDealsEntity) deal).status.equals(SaleStatus.EXPIRED
                    .getCode())
                    || ((ActiveDealsEntity) deal).status.equals(SaleStatus.OFFSHELF
                    .getCode())) {
                soldOutTv.setVisibility(View.VISIBLE);

                // The server's status_tag text wins over the built-in sold-out label.
                if (!TextUtils.isEmpty(deal.status_tag)) {
                    soldOutTv.setText(deal.status_tag);
                } else {
                    soldOutTv.setText("已抢光");
                }

                // This rewrites the sale price text after the status branches above have set it,
                // unless a wish-state deal keeps its price hidden.
                if (!SaleStatus.WISH.getCode().equals(((ActiveDealsEntity) deal).status)
                        || "1".equals(deal.display_price)) {
                    setSalePrice(cleanPrice(deal.selrelor_price));
                }
                // The alarm is hidden here because the two badges are exclusive, and
                // shouldShowLivingIcon relies on both visibilities.
                soldAlarmTv.setVisibility(View.GONE);
            } else {
                soldOutTv.setVisibility(View.GONE);

                // Only the exact string "true" turns on the low-stock badge.
                if ("true".equals(deal.stocks_alarm)) {
                    soldAlarmTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(deal.status_tag)) {
                        // The badge text is fitted into at most two short lines. Up to 3 chars
                        // stay on one line. With 4–5 chars, the first 2 go on the first line and
                        // the rest on the second, so "ABCD" becomes "AB\nCD". With 6 or more, only
                        // chars 0–3 are kept, so "ABCDEF" becomes "AB\nCD".
                        if (deal.status_tag.length() <= 3) {
                            soldAlarmTv.setText(deal.status_tag);
                        } else if (deal.status_tag.length() <= 5) {
                            soldAlarmTv
                                    .setText(
                                            deal.status_tag.substring(0, 2)
                                                    + "\n"
                                                    + deal.status_tag.substring(
                                                    2,
                                                    deal.status_tag
                                                            .length())
                                    );
                        } else {
                            soldAlarmTv
                                    .setText(
                                            deal.status_tag.substring(0, 2)
                                                    + "\n"
                                                    + deal.status_tag.substring(
                                                    2, 4)
                                    );
                        }
                    } else {
                        // The default badge text is already split over two lines.
                        soldAlarmTv.setText("即将\n抢光");
                    }

                } else {
                    soldAlarmTv.setVisibility(View.GONE);
                }
            }
            // This must come after both badge visibilities are final, because the living icon is
            // hidden whenever either badge shows.
            livingIcon.setVisibility(shouldShowLivingIcon() ? View.VISIBLE : View.GONE);

            // The checks from here on apply after every status branch and can hide the button
            // whatever those branches decided.
            if (isYqtSale()) {
                addCartButton.setVisibility(View.GONE);
            }
            if (isRedEnvelope() || isLotteryCustom() || isPromoCard()) {
                addCartButton.setVisibility(View.GONE);
            }
            if (!isPurchaseButtonShown()) {
                addCartButton.setVisibility(View.GONE);
            }

            // The card flag is set only when the card item is both selected and last.
            handleSetCardFlag(cardItem.selected && cardItem.last);
        }
    }

    /**
     * Reads selltype and selllabel from the url_schema query. An empty value falls back to
     * "deallist" and pageFlag, and any parse exception applies both fallbacks. For example,
     * "?selltype=&selllabel=abc" gives sell_type "deallist" and sell_label "abc".
     */
    private void parseSellParams() {
        try {
            HashMap<String, String> urlParams = UrlParamParser.parseParams(deal.url_schema);
            String sellType = urlParams.get("selltype");
            String sellLabel = urlParams.get("selllabel");
            ((ActiveDealsEntity) deal).sell_type = TextUtils.isEmpty(sellType) ? "deallist" : sellType;
            ((ActiveDealsEntity) deal).sell_label = TextUtils.isEmpty(sellLabel) ? pageFlag : sellLabel;
        } catch (Exception e) {
            ((ActiveDealsEntity) deal).sell_type = "deallist";
            ((ActiveDealsEntity) deal).sell_label = pageFlag;
            e.printStackTrace();
        }
    }

    /**
     * A sold-out or low-stock badge always takes precedence over the living icon.
     */
    private boolean shouldShowLivingIcon() {
        if (soldOutTv.getVisibility() == View.VISIBLE) return false;
        if (soldAlarmTv.getVisibility() == View.VISIBLE) return false;
        return deal.isLiving;
    }

    /**
     * Set at the start of each setCard. It is null when the weak context was already gone.
     */
    Context boundContext;

    /**
     * Centres the video icon over the square goods image: leftMargin = icon margin +
     * (contentHeight - iconWidth) / 2. For example, 39 + (374 - 60) / 2 = 196. is_show_vadio_icon
     * is dereferenced, so it must be non-null.
     */
    private void updateVideoIcon(int contentHeight) {
        if (deal.is_show_vadio_icon.equals("1")) {
            FrameLayout.LayoutParams videoIconParams = (FrameLayout.LayoutParams) videoIcon
                    .getLayoutParams();
            videoIconParams.leftMargin = getIconLeftMargin()
                    + (contentHeight - videoIconParams.width) / 2;
            videoIcon.setLayoutParams(videoIconParams);

            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
    }

    // 绑定卡片关闭弹窗
    private void showAdPopup(HomeCard tmpItem, ActiveDealsEntity deal) {
        if ((deal == null) || contextRef.get() == null) {
            return;
        }
        PopupWindow tmp = AdViewHolder.setupClosePopup(tmpItem, deal.product_id, "product",
                cardCloseLayout, adPopupWindow, adCallback, contextRef.get());
        if (adPopupWindow == null) {
            adPopupWindow = tmp;
        }
    }

    /**
     * Shared by the layout-width, image-margin and video-icon calculations, so all three use the
     * same 13 dp.
     */
    private static int getIconLeftMargin() {
        return BaseToolsHelper2.dipToPx(13f);
    }

    /**
     * Replaces the full-width yen character with the regular yen sign. Null or empty input is
     * returned unchanged.
     */
    private String replaceYenSign(String sales) {
        if (!TextUtils.isEmpty(sales)) {
            sales = sales.replace("￥", "¥");
        }
        return sales;
    }

    /**
     * Pre-sell deals also use the global layout here, and the status branches later hide it again
     * in favour of the presell layout. The sale layout budgets 141 dp, minus the measured price
     * width, minus 30 dp for the button. For example, a 40 dp price gives 141 - 40 - 30 = 71 dp
     * for the market price.
     */
    private void updatePriceLayout(Context context) {
        if (deal.is_global || isPreSell()) {
            saleLayout.setVisibility(View.GONE);
            globalLayout.setVisibility(View.VISIBLE);

            globalBeforePriceTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            globalBeforePriceTv.getPaint().setAntiAlias(true);

            globalPriceTv.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(deal.single_price_desc)) {
                globalSinglePriceTv.setVisibility(View.GONE);
            } else {
                globalSinglePriceTv.setText(deal.single_price_desc);
                globalSinglePriceTv.setVisibility(View.VISIBLE);
            }
        } else {
            saleLayout.setVisibility(View.VISIBLE);
            globalLayout.setVisibility(View.GONE);

            beforePriceTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            beforePriceTv.getPaint().setAntiAlias(true);

            // The plain price is set first so that the measure call below can read its natural
            // width.
            salePriceTv.setText(TextUtils.isEmpty(deal.selrelor_price) ? "" : deal.selrelor_price);

            int availableWidth = 141;
            // measure(0, 0) uses an UNSPECIFIED spec, so the measured width is the text's
            // unconstrained width in px, which is then converted to dp.
            salePriceTv.measure(0, 0);
            int textWidth = BaseToolsHelper2.pxToDip(salePriceTv
                    .getMeasuredWidth());

            availableWidth -= textWidth;
            if (addCartButton.getVisibility() == View.VISIBLE) {
                availableWidth -= 30;
            }
            updateMarketPrice(context, deal, beforePriceTv, availableWidth);

            if (TextUtils.isEmpty(deal.single_price_desc)) {
                normalSinglePriceTv.setVisibility(View.GONE);
            } else {
                normalSinglePriceTv.setText(deal.single_price_desc);
                normalSinglePriceTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the optional views back to a known state for every bind. addCartButton and
     * goodsDescLayout are made visible, and the rest are hidden.
     */
    private void resetViews() {
        wishBeforePriceTv.setVisibility(View.GONE);

        buyNumTv.setVisibility(View.GONE);
        presellBuyerNumTv.setVisibility(View.GONE);

        salePeopleTv.setVisibility(View.GONE);
        soldOutTv.setVisibility(View.GONE);
        soldAlarmTv.setVisibility(View.GONE);
        normalSinglePriceTv.setVisibility(View.GONE);
        globalSinglePriceTv.setVisibility(View.GONE);

        addCartButton.setVisibility(View.VISIBLE);

        goodsDescLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A one-character pre_or_presale_text gets the circle background with no padding. Longer text
     * gets the rounded background with 6 dp side padding. Both keep a 15 dp minimum width. Returns
     * true if the rule text or the notice is shown.
     */
    private boolean updateNameTags() {
        boolean hasTag = false;
        ActiveDealsEntity.NameTag nameTag = deal.name_tag;
        if (nameTag == null) return false;

        String preSellText = nameTag.pre_or_presale_text;
        String notice = nameTag.notice;

        if (TextUtils.isEmpty(preSellText)) {
            saleRuleTv.setVisibility(View.GONE);
        } else {
            hasTag = true;
            if (preSellText.length() == 1) {
                saleRuleTv.setBackgroundResource(R.drawable.circle_fe4020_bg);
                saleRuleTv.setPadding(0, 0, 0, 0);
                saleRuleTv.setMinWidth(BaseToolsHelper2.dipToPx(15f));
            } else {
                saleRuleTv.setBackgroundResource(R.drawable.corner_cou_tuan_presale);
                saleRuleTv.setMinWidth(BaseToolsHelper2.dipToPx(15f));
                saleRuleTv.setPadding(BaseToolsHelper2.dipToPx(6f), 0,
                        BaseToolsHelper2.dipToPx(6f), 0);
            }
            saleRuleTv.setText(preSellText);
            saleRuleTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(notice)) {
            saleRuleNameTv.setVisibility(View.GONE);
        } else {
            hasTag = true;
            saleRuleNameTv.setText(notice);
            saleRuleNameTv.setVisibility(View.VISIBLE);
        }

        return hasTag;
    }

    /**
     * This checks pre_or_presale, a different field from the pre_or_presale_text shown in the tag
     * view.
     */
    private boolean hasPreSaleTag() {
        return deal != null && deal.name_tag != null && !TextUtils.isEmpty(deal.name_tag.pre_or_presale);
    }

    private boolean isRedEnvelope() {
        return deal != null && "red_envelope".equals(((ActiveDealsEntity) deal).type);
    }

    private boolean isLotteryCustom() {
        return deal != null && "lottery_custom".equals(((ActiveDealsEntity) deal).type);
    }

    private boolean isPromoCard() {
        return deal != null && "promo_cards".equals(((ActiveDealsEntity) deal).type);
    }

    /**
     * A null deal or any value other than "0" counts as shown, so only an explicit "0" hides the
     * button.
     */
    private boolean isPurchaseButtonShown() {
        return deal == null || !"0".equals(deal.show_purchase_button);
    }

    private boolean isPreSell() {
        return deal != null && deal.getSell_form() != null && deal.getSell_form().isPreSell();
    }

    private boolean isYqtSale() {
        return deal != null && deal.getSell_form() != null && deal.getSell_form().isYqt();
    }

    /**
     * qrshare_product_name, when present, replaces the name. A discount other than empty, "0" or
     * "-1" is prefixed with fixed text and a slash, for example "8.5" followed by that text and
     * the name. deal.name is trimmed unconditionally, so it must be non-null.
     */
    private void updateNameText(int maxLines, boolean preSellText) {
        String dealName = deal.name.trim();

        if (!TextUtils.isEmpty(deal.qrshare_product_name)) {
            dealName = deal.qrshare_product_name.trim();
        }

        if (TextUtils.isEmpty(dealName)) {
            goodsNameView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(deal.discount) && !"0".equals(deal.discount) && !"-1".equals(deal.discount)) {
                dealName = deal.discount + "折/" + dealName;
            }

            ActiveDealsEntity.NameTag nameTag = deal.name_tag;

            // The authorization text becomes the custom prefix and pre_or_presale the suffix, and
            // BreakTextView lays them out around the name within maxLines.
            BreakTextView.BreakInfo breakInfo = new BreakTextView.BreakInfo();
            if (nameTag != null) {
                breakInfo.setCustomText(nameTag.authorization);
                breakInfo.setSuffixText(nameTag.pre_or_presale);
            }
            breakInfo.setName(dealName);
            goodsNameView.setMaxLineCount(maxLines);
            goodsNameView.setCustomText(breakInfo, new TextBreakListener(this, preSellText));
            goodsNameView.setVisibility(View.VISIBLE);
        }
    }

    private void updateTipDesc() {
        String tipDesc = "";
        if (TextUtils.isEmpty(tipDesc)) {
            tipDescTv.setVisibility(View.GONE);
        } else {
            tipDescTv.setText(tipDesc);
            tipDescTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before setCard, because every bind step uses these references. buyNumTv is shown
     * here, but resetViews hides it again on each bind.
     */
    @Override
    public void initView() {
        titleView = (RelativeLayout) viewFinder.findView(R.id.title_view);
        contentView = (FrameLayout) viewFinder.findView(R.id.content_view);
        contentRightLayout = (LinearLayout) viewFinder.findView(R.id.content_right_ll);

        soldAlarmTv = (TextView) viewFinder.findView(R.id.tv_sold_alarm);
        soldOutTv = (TextView) viewFinder.findView(R.id.tv_sold_out);

        goodsIcon = (CompactImageView) viewFinder.findView(R.id.goods_icon);
        goodsNameView = (BreakTextView) viewFinder.findView(R.id.goods_name);
        salePriceTv = (TextView) viewFinder.findView(R.id.goods_sale_price);
        buyNumTv = (TextView) viewFinder.findView(R.id.goods_buy_num);
        beforePriceTv = (TextView) viewFinder.findView(R.id.goods_sale_before_price);
        normalSinglePriceTv = (TextView) viewFinder.findView(R.id.normal_single_price_tv);
        addCartButton = (UnableQuickClickTextView) viewFinder.findView(R.id.add_shopcar);

        saleRuleTv = (TextView) viewFinder.findView(R.id.goods_sale_rule_tv);
        saleRuleNameTv = (TextView) viewFinder.findView(R.id.goods_sale_rule_name_tv);

        wishBeforePriceTv = (TextView) viewFinder.findView(R.id.goods_before_price_wish);

        goodsDescLayout = (LinearLayout) viewFinder.findView(R.id.goods_desc_ll);
        salePeopleTv = (TextView) viewFinder.findView(R.id.goods_sale_people);

        buyNumTv.setVisibility(View.VISIBLE);

        saleLayout = (LinearLayout) viewFinder.findView(R.id.sale_layout);
        globalLayout = (LinearLayout) viewFinder.findView(R.id.global_layout);

        globalPriceTv = (TextView) viewFinder.findView(R.id.goods_global_price);
        globalBeforePriceTv = (TextView) viewFinder.findView(R.id.goods_global_before_price);
        globalSinglePriceTv = (TextView) viewFinder.findView(R.id.global_single_price_tv);

        presellLayout = (LinearLayout) viewFinder.findView(R.id.presell_layout);
        presellBuyerNumTv = (TextView) viewFinder.findView(R.id.presell_buyernumber);
        presellPresalePriceTv = (TextView) viewFinder.findView(R.id.presell_presaleprice);
        presellPriceTv = (TextView) viewFinder.findView(R.id.presell_price);

        tipDescTv = (TextView) viewFinder.findView(R.id.goods_tip_desc_tv);

        videoIcon = (ImageView) viewFinder.findView(R.id.vadio_icon);

        cardCloseLayout = viewFinder.findView(R.id.card_close_ll);

        livingIcon = (ImageView) viewFinder.findView(R.id.is_living);
    }

    /**
     * Null, empty or "-1" (ignoring surrounding spaces) becomes "". Any other value is returned
     * untrimmed, so " -1 " gives "" and " 9.9" stays " 9.9".
     */
    public final String cleanPrice(String price) {
        return TextUtils.isEmpty(price) ? "" :
                price.trim().equals("-1") ? "" : price;
    }

    /**
     * The deposit comes from presale_price and the total from selrelor_price, both cleaned, so a
     * "-1" shows as an empty amount.
     */
    private void updatePresellInfo(ActiveDealsEntity dealEntity) {
        setDepositPrice(cleanPrice(dealEntity.getPresale_price()));

        String jm_price = cleanPrice(dealEntity.selrelor_price);
        // The total uses selrelor_price, while the deposit uses presale_price.
        presellPriceTv.setText("总价 ¥ " + jm_price);

        if (!TextUtils.isEmpty(dealEntity.product_desc)) {
            presellBuyerNumTv.setText(dealEntity.product_desc);
            presellBuyerNumTv.setVisibility(View.VISIBLE);
        } else {
            presellBuyerNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the deposit line as a 10 dp prefix in the price colour, followed by the amount split
     * into integer and decimal parts.
     */
    private void setDepositPrice(String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString smallPart = new SpannableString("订金 ¥ ");
        AbsoluteSizeSpan smallPrice = new AbsoluteSizeSpan(smallTextSize, true);
        smallPart.setSpan(smallPrice, 0, smallPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                contextRef.get().getResources().getColor(priceColorRes));
        smallPart.setSpan(colorSpan, 0, smallPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(smallPart);
        appendPriceSpans(text, spannable);
        presellPresalePriceTv.setText(spannable);
    }

    /**
     * Splits at the first '.' only when it is neither the first nor the last character. "12.50"
     * gives "12" at 20 dp and ".50" at 12 dp, while ".5" and "12." each stay whole at 20 dp. The
     * result is appended to the caller's builder.
     */
    private void appendPriceSpans(String text, SpannableStringBuilder spannable) {
        String bigPart = text;
        String smallPart = "";
        if (text != null) {
            int pointIndex = text.indexOf(".");
            if (pointIndex > 0 && pointIndex < text.length() - 1) {
                bigPart = text.substring(0, pointIndex);
                smallPart = text.substring(pointIndex, text.length());
            }
        }
        SpannableString bigSpannableString = new SpannableString(bigPart);
        bigSpannableString.setSpan(new AbsoluteSizeSpan(integerTextSize, true), 0, bigPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                contextRef.get().getResources().getColor(priceColorRes));
        bigSpannableString.setSpan(colorSpan, 0, bigPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(bigSpannableString);
        if (!TextUtils.isEmpty(smallPart)) {
            SpannableString smallSpannableString = new SpannableString(smallPart);
            smallSpannableString.setSpan(new AbsoluteSizeSpan(decimalTextSize, true), 0, smallPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            colorSpan = new ForegroundColorSpan(
                    contextRef.get().getResources().getColor(priceColorRes));
            smallSpannableString.setSpan(colorSpan, 0, smallPart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(smallSpannableString);
        }
    }

    private void setSalePrice(String text) {
        setPriceText(salePriceTv, text);
    }

    /**
     * globalPriceTv was measured inside setPriceText with the plain text, and that width is
     * subtracted from the 141 dp budget. For example, 50 dp with the button visible leaves 141 -
     * 50 - 30 = 61 dp for the market price.
     */
    private void updateGlobalPrice(ActiveDealsEntity dealEntity) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }

        // The cleaned selrelor_price is used here, so "-1" is blanked for global deals too.
        setPriceText(globalPriceTv, cleanPrice(dealEntity.selrelor_price));
        int marketTvWidth = 141;
        marketTvWidth -= BaseToolsHelper2.pxToDip(globalPriceTv.getMeasuredWidth());
        if (addCartButton.getVisibility() == View.VISIBLE) {
            marketTvWidth -= 30;
        }
        updateMarketPrice(context, dealEntity, globalBeforePriceTv, marketTvWidth);
    }

    /**
     * The colour used for every price span: the deposit prefix, the integer and decimal parts, the
     * yen sign and the ellipsized price.
     */
    private int priceColorRes = R.color.selrelor_red_fe4070;

    /**
     * The price gets 141 dp, or 111 dp while the add-to-cart button is visible.
     */
    private void setPriceText(TextView textView, String text) {
        //need locate the width
        int locatePriceWidth = 141;
        if(addCartButton.getVisibility() == View.VISIBLE) {
            locatePriceWidth -= 30;
        }

        setPriceTextWithWidth(textView, text, locatePriceWidth);
    }

    /**
     * The original price is grey and prefixed with the yen sign. The view is hidden when the
     * cleaned market_price is empty, so a "-1" value hides it too.
     */
    private void updateMarketPrice(Context context, ActiveDealsEntity dealEntity, TextView textView, int maxWidth) {
        textView.setTextColor(context.getResources().getColor(R.color.selrelor_gray_9));
        if (!TextUtils.isEmpty(cleanPrice(dealEntity.market_price))) {
            textView.setVisibility(View.VISIBLE);
            String text = "¥" + cleanPrice(deal.market_price);
            setPriceTextWithWidth(textView, text, maxWidth);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets and measures the plain text first. On devices whose Build.BRAND matches the hard-coded
     * brand, text at least dp(maxWidth - 10) wide is ellipsized to that width. For example,
     * maxWidth 111 gives a target of dp(101). The view keeps the measurement of the plain text,
     * not of the spannable set at the end.
     */
    private void setPriceTextWithWidth(TextView textView, String text, int maxWidth) {
        textView.setText(text);
        textView.measure(0, 0);

        Context context = this.contextRef.get();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString priceText = new SpannableString(text);

        if (Build.BRAND.equalsIgnoreCase("Xiaomi")) {
            int actualWidth = textView.getMeasuredWidth();
            int targetWidth = BaseToolsHelper2.dipToPx(maxWidth - 10);
            if (actualWidth >= targetWidth) {
                String price = (String) TextUtils.ellipsize(text, textView.getPaint(),
                        targetWidth, TextUtils.TruncateAt.END);
                priceText = new SpannableString(price);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(priceColorRes));
                priceText.setSpan(colorSpan, 0, price.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // The sale and global price views always rebuild the text from the original string with a
        // separate yen sign, so the ellipsized version only reaches other views, such as the
        // market price.
        switch (textView.getId()) {
            case R.id.goods_sale_price:
            case R.id.goods_global_price:
                SpannableString priceSign = new SpannableString("¥");
                AbsoluteSizeSpan priceSignSize = new AbsoluteSizeSpan(
                        TextSizeUtils.scaledSize(context, smallTextSize));
                priceSign.setSpan(priceSignSize, 0, priceSign.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(priceColorRes));
                priceSign.setSpan(colorSpan, 0, priceSign.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(priceSign);

                appendPriceSpans(text, builder);
                break;
            default:
                builder.append(priceText);
                break;
        }
        textView.setText(builder);
    }

    /**
     * An unparsable bg_color is logged and leaves the background unchanged. An empty or null color
     * is skipped before parsing.
     */
    @Override
    protected void bindBackground(Card card, RelativeLayout itemLayout) {
        String bg_color = card.getBg_color();
        if (bg_color != null && !bg_color.equals("")) {
            try {
                itemLayout.setBackgroundColor(Color.parseColor(bg_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The more link is wrapped in a JumpableImage of the IMG_URL type, so MoreClickListener can
     * hand it to the activity's jump dispatcher. The text and arrow are shown or hidden together.
     */
    @Override
    protected void bindMore(Card card, ImageView imageMore, TextView tabMore) {
        if (card.isHasMore()) {
            String moreJumpLink = card.getMore();
            JumpableImage moreJImage = new JumpableImage();
            moreJImage.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
            moreJImage.url = moreJumpLink;

            tabMore.setOnClickListener(new MoreClickListener(moreJImage, card.getId()));
            tabMore.setVisibility(View.VISIBLE);
            imageMore.setVisibility(View.VISIBLE);
        } else {
            tabMore.setVisibility(View.GONE);
            imageMore.setVisibility(View.GONE);
        }
    }

    /**
     * Every exit path pairs onClickEventEnter with onClickEventExit. The order is: stat event,
     * page track, tab-bar tracking, then routing to url_schema with the source page, type, card id
     * and page flag.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Context context = this.contextRef.get();
        if (context == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (card != null) {
            // TitleItem cards that have a backing card send the material event with the tab title.
            // Every other card sends the card event with the card id.
            if (card instanceof  com.jm.android.selrelor.home.bean.TitleItem && card.getCard() != null) {
                com.jm.android.selrelor.home.bean.TitleItem entityCard = (com.jm.android.selrelor.home.bean.TitleItem)card;
                StatUtils.sendTimedEvent2("click_material", pageName, System.currentTimeMillis(),
                        "cardType=" + cardItem.getType().getTypeText() +
                                "&cardId=" + card.getCard().getId() + "&cardTab=" + entityCard.getTitle() + "&materialId=" + deal.item_id,
                        "pageflag=" + pageFlag);
            } else {
                StatUtils.sendTimedEvent2("click_card", pageName, System.currentTimeMillis(),
                        "cardId=" + currentCardId + "&cardType=" + cardItem.getType().getTypeText() +
                                "&itemid=" + deal.item_id,
                        "pageflag=" + pageFlag);

            }
        }
        PageTracker.getInstance().trackPage("/JMMobile/andorid/deal-detail");

        // Extra tracking is sent only when the host is a HomeActivity with the tab bar enabled.
        // TitleItem cards use the legacy parameter builder.
        if (context instanceof HomeActivity) {
            HomeActivity host = (HomeActivity) context;
            if (host.isTabBarEnabled()) {
                if (cardItem instanceof com.jm.android.selrelor.home.bean.TitleItem) {
                    StatUtils.trackWithParams("click_material",
                            TrackParamsBuilder.dealLegacyParams(deal, card, pageFlag), host);
                } else {
                    StatUtils.trackWithParams("click_material",
                            TrackParamsBuilder.dealOrderParams(deal, card, pageFlag), host);
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("frompage", pageName);
        params.put("fromtype", "card");
        params.put("fromid", currentCardId);
        // An empty pageFlag sends an empty frompageattri rather than "pageflag=".
        params.put("frompageattri", TextUtils.isEmpty(pageFlag) ? "" : "pageflag=" + pageFlag);
        UrlSchemeRouter.routeWithParams(context, deal.url_schema, params);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * With no title the view becomes INVISIBLE, not GONE, so it keeps its space in the layout. An
     * invalid title_color is logged and the current text color stays.
     */
    @Override
    protected void bindTitle(Card card, TextView tabTitle) {
        if (card.isHasTitle()) {
            tabTitle.setText(card.getTitle());
            tabTitle.setVisibility(View.VISIBLE);
        } else {
            tabTitle.setVisibility(View.INVISIBLE);
        }

        String title_color = card.getTitle_color();
        if (title_color != null && !title_color.equals("")) {
            try {
                tabTitle.setTextColor(Color.parseColor(title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without an icon the view keeps its current visibility and shows the bundled default image.
     */
    @Override
    protected void bindIcon(Card card, CompactImageView tabLeftIcon) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }

        if (card.isHasIcon()) {
            tabLeftIcon.setVisibility(View.VISIBLE);
            String icon = card.getIcon();
            CompactImageLoader.getInstance().loadImage(context, icon, tabLeftIcon);
        } else {
            tabLeftIcon.setImageResource(R.drawable.card_left_img);
        }
    }

    /**
     * Acts only when the view's tag still equals the current deal image, which guards against
     * clicks on a recycled view. The context must be a SelreLorBaseActivity, or the cast throws.
     */
    void onGoodsImageClick(View view, CompactImageView buyNowView) {
        final Context context = this.contextRef.get();
        if (context != null) {
            String buyNowViewTag = (String) buyNowView.getTag();

            if (TextUtils.isEmpty(buyNowViewTag)
                    || !deal.img.equals(buyNowViewTag))
                return;

            ProductBuyHelper buyHelper = new ProductBuyHelper((SelreLorBaseActivity) context);
            getAdapterPosition();

            EagleEyeEvent2 eeEvent = new EagleEyeEvent2();
            eeEvent.fromPage = pageName;
            eeEvent.fromPageAttri = "pageflag=" + pageFlag;

            // The eagle-eye event is attached to the deal before startBuy, so the buy flow
            // receives the source page and page flag with the deal.
            deal.eagleEyeEvent = eeEvent;
            buyHelper.startBuy(buyNowView, deal);
        }
    }

    /**
     * For bound non-header cards, this schedules a ViewMaterialRunnable on contentView after 1000
     * ms, which onResume cancels if the holder resumes within that second.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (cardItem != null && !cardItem.isHeader()) {
            refreshTask = new ViewMaterialRunnable(this);
            contentView.postDelayed(refreshTask, 1000);
        }
    }

    /**
     * Removes the pending runnable posted in onPause. Nothing happens if no task was ever created.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (refreshTask != null) {
            contentView.removeCallbacks(refreshTask);
        }
    }

    /**
     * Holds the more-link target and card id captured in bindMore. The click goes through the
     * activity's jump dispatcher, followed by a click_more stat event.
     */
    @NBSInstrumented
    public class MoreClickListener implements View.OnClickListener {
        protected JumpableImage jumpableImage;
        protected String cardId = "";

        public MoreClickListener(JumpableImage jumpableImage, String cardId) {
            this.jumpableImage = jumpableImage;
            this.cardId = cardId;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Context context = DealCardHolder.this.contextRef.get();
            if (context == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // The context must be a SelreLorBaseActivity, or this cast throws.
            SelreLorBaseActivity activity = (SelreLorBaseActivity) context;
            // The stat key combines a fixed section label with the CARD section, and it is the
            // same for every card.
            activity.dispatchJumpableImageClickEvent(jumpableImage, StatUtils.buildKey("今日团购", StatUtils.StatSection.CARD));
            StatUtils.sendTimedEvent2("click_more", "home", System.currentTimeMillis(),
                    "cardId=" + cardId, "");
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
