/*
 * Renders one product card in a two-column list from a StorageData item, filling an inflated
 * layout that holds corner overlay icons, sale and festival banners, a title, a tag line, two
 * prices, a buy button, promo chips and a row of tips. The host calls setBaseWidth, may call
 * setActionType, and then calls bindData. bindData runs the show and bind methods in a fixed order
 * because later steps read state left by earlier ones: overlay visibility, the price and button
 * widths, and the remembered tip texts. Fitting is done by hand: each row starts from BASE_WIDTH,
 * subtracts measured text, padding and icon widths, and drops items that no longer fit. A Boolean
 * view tag switches the card to its search-page look, a video-deal flag swaps the price row and
 * tips for a video variant, and taps on either buy button go to a BuyActionListener.
 */
package com.selrelor.storage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.BitmapFetchListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.CardUtils;
import com.selrelor.list.tools.TextSpanUtils;
import com.selrelor.storage.views.JMEndTextView;
import com.selrelor.ui.widget.JMFrameLayout;
import com.selrelor.ui.widget.JMImageView;
import com.selrelor.ui.widget.JMLinerLayout;
import com.selrelor.ui.widget.JMRelativeLayout;
import com.selrelor.ui.widget.JMTextView;
import com.selrelor.uiwidget.MixTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * A RelativeLayout subclass that is both the card container and the click listener for its own buy
 * buttons. The public show methods can be called one at a time, but several of them read widths or
 * visibility set by others, so the order used in bindData has to be kept.
 */
@NBSInstrumented
public class DoubleCardView extends JMRelativeLayout implements View.OnClickListener {

    public static final int ACTION_TYPE_UPPER = 0;  //左右两个 tips, 按钮无上边距
    public static final int ACTION_TYPE_DOWNER = 1; //三个 tips, 按钮上边距 8 dp

    /**
     * Inflated into this view in init; every id looked up in initViews is expected to be in this
     * layout.
     */
    private final int LAYOUT_ID = R.layout.st_double_card_view;
    /**
     * Upper bound on promo chips. showPromos stops once the summed builder counts equal it, and
     * bindTagPromoContainer looks only at this many leading list entries.
     */
    private final int MAX_PROMO_DESC_COUNT = 3;

    /**
     * Holds the return value of inflate with attachToRoot true, which is this view itself, so its
     * layout params are the ones the parent list assigned.
     */
    private View rootView;
    /**
     * Stored by showActionButton before its visibility checks and handed to the listener when
     * either buy button is tapped.
     */
    private String actionScheme;

    JMCompactView goodsIcon;
    TextView festivalLeft, festivalRight;
    JMLinerLayout festivalContainer;
    JMTextView sellOut, other;
    JMFrameLayout tempContainer;
    /**
     * Overlay icons placed on the product image; each is shown only when its URL is non-empty and
     * is sized from 3x dimensions.
     */
    JMCompactView iconTopLeft, iconTopRight, iconBottomLeft, iconBottomRight, iconMiddle;

    /**
     * Three-line corner text block, shown by showTopText only while the top-left icon is hidden.
     */
    JMTextView topTextTop, topTextMiddle, topTextBottom;
    JMLinerLayout topTextContainer;

    MixTextView goodsTitle;
    JMTextView goodsStatus;
    private JMLinerLayout goodsStatusLayout;    //搜索页展示商品标签
    private JMRelativeLayout mPriceContainer;   //非视频商品价格容器
    private JMLinerLayout mTagContainer;        //非视频商品底部标签容器
    JMTextView selrelorPrice, marketPrice;
    JMCompactView actionIcon;
    JMLinerLayout promoContainer;

    JMCompactView tipYqtIconLeft;
    JMTextView tipYqtLeft;
    JMCompactView tipYqtIconRight;
    JMEndTextView tipYqtRight;
    JMLinerLayout tipsYqtContainer;

    JMCompactView tipIconLeft1;
    JMTextView tipLeft1;
    JMCompactView tipIconLeft2;
    JMTextView tipLeft2;
    JMCompactView tipIconRight;
    JMEndTextView tipRight;
    /**
     * Separators between tips: the first sits before left2 and the second before the right tip,
     * and the left2 and right steps decide whether each shows.
     */
    JMImageView tipIconMiddle1, tipIconMiddle2;
    JMLinerLayout tipsContainer;
    /**
     * Bottom tag text; its visibility, together with that of the shoppe count line, decides
     * whether the shared wrapper below shows.
     */
    JMTextView bottomTagIcon;

    /**
     * Wrapper around the bottom tag and the shoppe count line, toggled by toggleShoppeTagLayout.
     */
    JMRelativeLayout mShoppeTagLayout;

    /**
     * Card content width in pixels, set by setBaseWidth. Every fitting budget in the class starts
     * from it, and it is 0 until that call.
     */
    private int BASE_WIDTH;
    /**
     * 底部三个 tips 剩余可显示空间
     */
    private float tipsSurplusWidth = BASE_WIDTH;
    /**
     * 按钮距离顶部间距类型, ACTION_TYPE_DOWNER 时设为 8 dp
     */
    private int ACTION_TYPE = ACTION_TYPE_DOWNER;

    /**
     * Captured once in init and changed in place by showActionButton to set the top margin;
     * updataActionIconWidth reads its margins and width.
     */
    private RelativeLayout.LayoutParams actionParams;
    /**
     * Image params; setBaseWidth writes the height into them.
     */
    private RelativeLayout.LayoutParams imgParams;

    /**
     * Tip icon params, read once in initData to work out the icon widths on the next line.
     */
    private LinearLayout.LayoutParams tipMIconParams1, tipLIconParams1, tipMIconParams2, tipLIconParams2, tipRIconParams;
    /**
     * Each is the icon's layout width plus its left and right margins in pixels, charged to
     * tipsSurplusWidth when that icon is placed.
     */
    private int tipMIcon1Width, tipLIcon1Width, tipMIcon2Width, tipLIcon2Width, tipRIconWidth;
    /**
     * Params of the tip pieces. getTipWidth and getTipMiddleIconWidth add up their margins and
     * widths for the search tag row.
     */
    LinearLayout.LayoutParams tipIconLeftParams1, tipIconMiddleParams1, tipLeftParams1;

    LinearLayout.LayoutParams tipIconLeftParams2, tipIconMiddleParams2, tipLeftParams2;
    LinearLayout.LayoutParams tipIconRightParams, tipRightParams;
    /**
     * Texts last accepted by the normal tip steps. The separators and getTipWidth test them, so
     * they must be current before bindTagPromoContainer runs.
     */
    private String tipL1, tipL2, tipR;

    /**
     * Horizontal paddings cached in initData from the views as inflated.
     */
    private int otherPadding, goodsStatusPadding, jmPricePadding, mkPricePadding, tipContainerPadding;
    /**
     * Measured widths of the current price texts. showMKPrice and showPromos subtract them from
     * BASE_WIDTH.
     */
    private int jmPriceWidth, mkPriceWidth;
    /**
     * actionWidth is the buy button's width plus margins from updataActionIconWidth, and
     * promoPadding is the promo container's horizontal padding.
     */
    private int actionWidth, promoPadding;
    private int tipLeft1Padding, tipLeft1Width;
    private int tipLeft2Padding, tipLeft2Width;
    private int tipRightPadding;
    /**
     * When non-empty, showActionButton hides both buy buttons and both promo methods add no chips.
     */
    private String tPrice;

    /**
     * Descriptions shown by the two-slot tips; each is null when its tip was null.
     */
    private String leftTip, rightTip;
    /**
     * The only receiver of buy taps; with none set, a tap runs just the instrumentation calls.
     */
    private BuyActionListener buyActionListener;

    /**
     * All three constructors end in init, so the layout, view references and cached sizes are
     * ready before any setter is used.
     */
    public DoubleCardView(Context context) {
        super(context);
        init(context);
    }

    public DoubleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, looks up the views, takes the layout params of the image, buy button
     * and tip icons, and then calls initData, which reads those params. The order matters, because
     * initData dereferences them. isLower44 is true on API 20 and below and selects the delayed
     * festival text path.
     */
    private void init(Context context) {
        isLower44 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
        rootView = LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);
        initViews();

        imgParams = (RelativeLayout.LayoutParams) ViewUtils.getLayoutParams(goodsIcon);
        actionParams = (RelativeLayout.LayoutParams) ViewUtils.getLayoutParams(actionIcon);
        tipMIconParams1 = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconMiddle1);
        tipLIconParams1 = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconLeft1);

        tipMIconParams2 = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconMiddle2);
        tipLIconParams2 = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconLeft2);
        tipRIconParams = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconRight);

        initData();
    }

    /**
     * Resolves every child view by id, including fields declared further down the class. The tip
     * params are taken straight from the views and kept for the width sums in getTipWidth.
     */
    private void initViews() {
        goodsIcon = (JMCompactView) ViewUtils.findView(this, R.id.goods_icon);
        festivalLeft = ViewUtils.findView(this, R.id.festival_left);
        festivalRight = ViewUtils.findView(this, R.id.festival_right);
        festivalContainer = ViewUtils.findView(this, R.id.festival_container);
        sellOut = ViewUtils.findView(this, R.id.sell_out);
        other = ViewUtils.findView(this, R.id.other);


        tempContainer = ViewUtils.findView(this, R.id.temp_container);
        iconTopLeft = ViewUtils.findView(this, R.id.icon_top_left);
        iconTopRight = ViewUtils.findView(this, R.id.icon_top_right);
        iconBottomLeft = ViewUtils.findView(this, R.id.icon_bottom_left);
        iconBottomRight = ViewUtils.findView(this, R.id.icon_bottom_right);
        iconMiddle = ViewUtils.findView(this, R.id.icon_middle);
        topTextTop = ViewUtils.findView(this, R.id.top_text_top);
        topTextMiddle = ViewUtils.findView(this, R.id.top_text_middle);
        topTextBottom = ViewUtils.findView(this, R.id.top_text_bottom);
        topTextContainer = ViewUtils.findView(this, R.id.top_text_container);

        goodsTitle = (MixTextView) ViewUtils.findView(this, R.id.goods_title);
        goodsStatus = (JMTextView) ViewUtils.findView(this, R.id.goods_status);

        goodsStatusLayout = ViewUtils.findView(this, R.id.goods_status_layout);
        mPriceContainer = ViewUtils.findView(this, R.id.price_container);
        mTagContainer = ViewUtils.findView(this, R.id.bottom_tips_container);

        selrelorPrice = ViewUtils.findView(this, R.id.selrelor_price);
        marketPrice = ViewUtils.findView(this, R.id.market_price);
        actionIcon = ViewUtils.findView(this, R.id.action_icon);
        promoContainer = ViewUtils.findView(this, R.id.promo_container);

        tipYqtIconLeft = ViewUtils.findView(this, R.id.tip_yqt_icon_left);
        tipYqtLeft = ViewUtils.findView(this, R.id.tip_yqt_left);
        tipYqtIconRight = ViewUtils.findView(this, R.id.tip_yqt_icon_right);
        tipYqtRight = ViewUtils.findView(this, R.id.tip_yqt_right);
        tipsYqtContainer = ViewUtils.findView(this, R.id.tips_yqt_container);

        tipIconLeft1 = ViewUtils.findView(this, R.id.tip_icon_left1);
        tipLeft1 = ViewUtils.findView(this, R.id.tip_left1);
        tipIconMiddle1 = ViewUtils.findView(this, R.id.tip_icon_middle1);
        tipIconLeft2 = ViewUtils.findView(this, R.id.tip_icon_left2);
        tipLeft2 = ViewUtils.findView(this, R.id.tip_left2);
        tipIconMiddle2 = ViewUtils.findView(this, R.id.tip_icon_middle2);
        tipIconRight = ViewUtils.findView(this, R.id.tip_icon_right);
        tipRight = ViewUtils.findView(this, R.id.tip_right);
        tipsContainer = ViewUtils.findView(this, R.id.tips_container);
        bottomTagIcon = ViewUtils.findView(this, R.id.bottom_tag_icon);
        mGoodSource = ViewUtils.findView(this, R.id.tv_good_source_two);
        mTipComment = ViewUtils.findView(this, R.id.tip_comment);
        mSinglePromo = ViewUtils.findView(this, R.id.tv_single_promo);
        mTagPromoContainer = ViewUtils.findView(this, R.id.tag_promo_container);
        mShoppeLayout = ViewUtils.findView(this, R.id.ll_shoppe);
        mShoppeInfo = ViewUtils.findView(this, R.id.tv_shoppe_info);
        mShoppeText = ViewUtils.findView(this, R.id.tv_shoppe_text);
        mShoppeTagLayout = ViewUtils.findView(this, R.id.shoppe_num_tag_layout);
        mShoppeNumText = ViewUtils.findView(this, R.id.bottom_shoppe_num);

        // Initial 11 dip size; setFestivalSize replaces it with a pixel size on every bind.
        festivalLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        festivalRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        tipIconLeftParams1 = (LinearLayout.LayoutParams) tipIconLeft1.getLayoutParams();
        tipIconMiddleParams1 = (LinearLayout.LayoutParams) tipIconMiddle1.getLayoutParams();
        tipLeftParams1 = (LinearLayout.LayoutParams) tipLeft1.getLayoutParams();

        tipIconLeftParams2 = (LinearLayout.LayoutParams) tipIconLeft2.getLayoutParams();
        tipIconMiddleParams2 = (LinearLayout.LayoutParams) tipIconMiddle2.getLayoutParams();
        tipLeftParams2 = (LinearLayout.LayoutParams) tipLeft2.getLayoutParams();
        tipIconRightParams = (LinearLayout.LayoutParams) tipIconRight.getLayoutParams();
        tipRightParams = (LinearLayout.LayoutParams) tipRight.getLayoutParams();
        videoPriceLayout = (JMLinerLayout) ViewUtils.findView(this, R.id.video_price_container);
        buyedFrameVideoTip = (JMTextView) ViewUtils.findView(this, R.id.already_buy_video_pro);
        selrelorPriceVideo = (JMTextView) ViewUtils.findView(this, R.id.selrelor_price_video);
        marketPriceVideo = (JMTextView) ViewUtils.findView(this, R.id.market_price_video);
        mVideoRedPriceTip = (JMCompactView) ViewUtils.findView(this, R.id.red_model_tip);
        actionIconNow = (JMCompactView) ViewUtils.findView(this, R.id.buy_now_action_icon);
    }

    /**
     * Caches paddings, text sizes and icon widths in pixels once, so the fitting code does not
     * measure views again on each bind. For example, a tip icon 20 px wide with 4 px margins on
     * each side gives 28. The values reflect the layout as inflated, so later changes to those
     * views' padding or margins are not picked up.
     */
    private void initData() {
        otherPadding = ViewUtils.getHorizontalPadding(other);
        goodsStatusPadding = ViewUtils.getHorizontalPadding(goodsStatus);
        jmPricePadding = ViewUtils.getHorizontalPadding(selrelorPrice);
        mkPricePadding = ViewUtils.getHorizontalPadding(marketPrice);
        promoPadding = ViewUtils.getHorizontalPadding(promoContainer);

        // Text sizes in pixels, truncated to int, used as the font size when measuring promo and
        // tag strings. They are taken before setOtherPromosColorAndSize changes the size.
        otherTextSize = (int) other.getTextSize();
        goodsStatusTestSize = (int) goodsStatus.getTextSize();

        tipMIcon1Width = tipMIconParams1.width + tipMIconParams1.leftMargin + tipMIconParams1.rightMargin;
        tipLIcon1Width = tipLIconParams1.width + tipLIconParams1.leftMargin + tipLIconParams1.rightMargin;

        tipMIcon2Width = tipMIconParams2.width + tipMIconParams2.leftMargin + tipMIconParams2.rightMargin;
        tipLIcon2Width = tipLIconParams2.width + tipLIconParams2.leftMargin + tipLIconParams2.rightMargin;
        tipRIconWidth = tipRIconParams.width + tipRIconParams.leftMargin + tipRIconParams.rightMargin;

        tipContainerPadding = ViewUtils.getHorizontalPadding(tipsContainer);

        tipLeft1Padding = ViewUtils.getHorizontalPadding(tipLeft1);
        tipLeft2Padding = ViewUtils.getHorizontalPadding(tipLeft2);
        tipRightPadding = ViewUtils.getHorizontalPadding(tipRight);

    }

    // 设置商品图片的基准高度
    public void setBaseWidth(int base) {
        // Must run before bindData. BASE_WIDTH drives every fitting budget, and the image is made
        // square by giving it a height equal to this width, for example 340 by 340 px.
        int baseWidth = base;
        BASE_WIDTH = baseWidth;
        imgParams.height = BASE_WIDTH;
        goodsIcon.setLayoutParams(imgParams);
        // Also resets the tip budget, which otherwise keeps the 0 it had at construction.
        tipsSurplusWidth = BASE_WIDTH;
    }

    /**
     * @param type ACTION_TYPE_UPPER or ACTION_TYPE_DOWNER
     */
    public void setActionType(int type) {
        // Read later by bindData, to choose between the three normal tips and the two-slot tips,
        // and by showActionButton for the button's top margin, so it has to be set before
        // bindData.
        this.ACTION_TYPE = type;
    }

    public void bindData(StorageData data) {
        // Search cards get 3.5 dp side margins and a 7 dp top margin on their list params. The
        // cast needs the view to already carry RecyclerView layout params, which it has once
        // attached as a list item.
        if (isFromSearch()) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            params.leftMargin = ViewUtils.dpToPx(3.5f);
            params.rightMargin = ViewUtils.dpToPx(3.5f);
            params.topMargin = ViewUtils.dpToPx(7);
            rootView.setLayoutParams(params);
        }

        // Hidden first; showFestival decides again once the sale banner state is known.
        festivalContainer.setGone();
        // Set before any price or button step, since isViedoProduct reads it.
        mVideoDeal = data.info.is_video_deal;
        showImage(data.img.singleUrl);
        // Must precede showTopText, which hides the text block whenever the top-left icon is
        // visible.
        showTopLeft(data.topLeft);
        showTopText(data.topText);
        showTopRight(data.topRight);
        showBottomLeft(data.bottomLeft);
        showBottomRight(data.bottomRight);
        showMiddle(data.middle);
        // The sale banner is styled and shown before the festival and other-promo steps, because
        // both hide themselves while it is visible.
        setSellOutStyle(data.sellOut.foreColor, data.sellOut.backColor);
        setSellOutSize(data.sellOut.bottomSizeDouble);
        showSellOut(data.sellOut.description);
        showFestival(data.festival);
        showOtherPromos(data.promition);

        showSendAddress(data.sendAddress);
        showTitle(data.leftTitle, data.middleTitle, data.mainTitle, data.agioTitle);
        showStatus(data.tags);
        // Price, then button, then market price: showMKPrice subtracts jmPriceWidth and
        // actionWidth from the card width to decide whether the market price still fits.
        showJMPrice(data.jmPrice);

        showActionButton(data.actionIcon);
        showMKPrice(data.mkPrice);

        // On the non-video path, showBottomTagIcon runs after this. Both call
        // toggleShoppeTagLayout, so the shared wrapper ends in the state of the later call.
        bindShoppe(data);
        bindShoppeNum(data.shoppeList);

        // Video cards show the video price row, its price badge and the first left tip as a bought
        // line. The normal tips, bottom tag and promo chips are not updated on this path.
        if (isViedoProduct()) {
            hideTipsForVideoRedP(true);
            showVideoRedPriceTip(data.jmPriceImg);
            showBuyedFrameTip(data.doubleLeft1Tip);
        } else {
            hideTipsForVideoRedP(false);
            buyedFrameVideoTip.setGone();
            // The upper type uses the two-slot tips with left1 and right only; the downer type
            // uses the three normal tips.
            if (ACTION_TYPE == DoubleCardView.ACTION_TYPE_UPPER) {
                showTips(data.doubleLeft1Tip, null, data.doubleRightTip, false);
            } else {
                showTips(data.doubleLeft1Tip, data.doubleLeft2Tip, data.doubleRightTip, true);
            }

            showBottomTagIcon(data.bottomTagIcon);
            bindSinglePromos(data.singlePromo);
            // Promo chips go into the price row on normal pages and into the tag row on search
            // pages. The tag row version measures the tips, source line and single promo, all of
            // which the steps above have just set.
            if (!isFromSearch()) {
                showPromos(data.promos);
            } else {
                bindTagPromoContainer(data.promos);
            }

            // Runs last because it checks the source line, tag chips, single promo, comment line
            // and left1 tip set above.
            showTipsContainer();
        }
    }


    /**
     * Shows the bottom tag text, or hides it when the tag or its text is empty, and then
     * re-evaluates the shared wrapper. The text color falls back to a color resource when the data
     * color is empty or the literal string "null"; any other value goes to Color.parseColor, which
     * throws IllegalArgumentException on a malformed color.
     */
    public void showBottomTagIcon(StorageData.TagIcon bottomShoppe) {
        if (bottomShoppe == null || TextUtils.isEmpty(bottomShoppe.desc)) {
            bottomTagIcon.setGone();
            toggleShoppeTagLayout();
        } else {
            bottomTagIcon.setVisible();
            // The wrapper check reads only visibility, which is already set, so calling it before
            // setText is enough.
            toggleShoppeTagLayout();
            bottomTagIcon.setText(bottomShoppe.desc);
            if (TextUtils.isEmpty(bottomShoppe.font_color) || "null".equals(bottomShoppe.font_color)) {
                bottomTagIcon.setTextColor(getResources().getColor(R.color.st_FF999999));
            } else {
                bottomTagIcon.setTextColor(Color.parseColor(bottomShoppe.font_color));
            }
        }
    }

    /**
     * The placeholder is set on every call, and the loader is asked for the URL only when it is
     * non-empty.
     */
    public void showImage(String singleUrl) {
        goodsIcon.setPlaceholderId(R.drawable.ls_zhanweitu);
        if (!TextUtils.isEmpty(singleUrl)) {
            ImageLoader2.getInstance().displayImage(singleUrl, goodsIcon);
        }
    }

    public void showImage(int resId) {
        if (resId > 0) {
            String sb = "res:///" +
                    resId;
            showImage(sb);
        } else {
            showImage((String) null);
        }
    }


    /**
     * The three-line corner text is shown only when the top-left icon is hidden and all three
     * strings are non-empty, so the else branch is reached only with every line present.
     */
    public void showTopText(StorageData.Icon iconInfo) {
        String top = iconInfo.topText;
        String middle = iconInfo.middleText;
        String bottom = iconInfo.bottomText;

        if (iconTopLeft.isVisible() || TextUtils.isEmpty(top) || TextUtils.isEmpty(middle) || TextUtils.isEmpty(bottom)) {
            topTextContainer.setGone();
        } else {
            if (!TextUtils.isEmpty(top)) {
                topTextTop.setText(top);
                topTextTop.setVisibility(true);
            } else {
                topTextTop.setGone();
            }

            if (!TextUtils.isEmpty(middle)) {
                topTextMiddle.setText(middle);
                topTextMiddle.setVisibility(true);
                topTextMiddle.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_middle));
            } else {
                topTextMiddle.setGone();
            }

            if (!TextUtils.isEmpty(bottom)) {
                topTextBottom.setText(bottom);
                topTextBottom.setVisibility(true);
                topTextMiddle.setBackgroundColor(getResources().getColor(R.color.st_FFFE4070));
                topTextBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_bottom));
            } else {
                topTextBottom.setGone();

            }

            topTextContainer.setVisibility(true);
        }
    }


    /**
     * Reads the double-card image URL with its width and height strings. The sizes are in 3x image
     * pixels and are scaled in setIconImageUrlWithSize.
     */
    public void showTopLeft(StorageData.Icon icon) {
        showTopLeft(icon.doubleIconImage.img, icon.doubleIconImage.width, icon.doubleIconImage.height);
    }

    /**
     * Width and height strings are parsed with a default of 0, and a size of 0 gives the icon a
     * zero layout size.
     */
    public void showTopLeft(String url, String widthStr, String heightStr) {
        int width = StringUtils.toIntOrDefault(widthStr, 0);
        int height = StringUtils.toIntOrDefault(heightStr, 0);
        showTopLeft(url, width, height);
    }

    /**
     * An empty URL hides the icon; otherwise the icon is shown and sized. The log line records the
     * raw 3x width and height.
     */
    public void showTopLeft(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            LogManager.getInstance().logInfo("SingleCardView --> lumi", "double  width = " + width + "  height = " + height);
            iconTopLeft.setVisibility(true);
            setIconImageUrlWithSize(iconTopLeft, url, width, height);
        } else {
            iconTopLeft.setGone();
        }
    }

    public void showTopLeft(int resId, String width, String height) {
        showTopLeft(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showTopLeft(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///")
                    .append(resId);
        }
        showTopLeft(url.toString(), width, height);
    }

    /**
     * Same chain as the top-left overloads: the Icon, string-size and resource variants all end in
     * the URL overload with int sizes.
     */
    public void showTopRight(StorageData.Icon icon) {
        showTopRight(icon.doubleIconImage.img, icon.doubleIconImage.width, icon.doubleIconImage.height);
    }

    public void showTopRight(String url, String widthStr, String heightStr) {
        int width = StringUtils.toIntOrDefault(widthStr, 0);
        int height = StringUtils.toIntOrDefault(heightStr, 0);
        showTopRight(url, width, height);
    }

    /**
     * Only the top-left icon affects another block. Showing or hiding this one changes nothing
     * else.
     */
    public void showTopRight(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconTopRight.setVisibility(true);
            setIconImageUrlWithSize(iconTopRight, url, width, height);
        } else {
            iconTopRight.setGone();
        }
    }

    public void showTopRight(int resId, String width, String height) {
        showTopRight(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showTopRight(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///")
                    .append(resId);
        }
        showTopRight(url.toString(), width, height);
    }

    /**
     * Bottom-left variant of the same chain; an empty URL hides the icon.
     */
    public void showBottomLeft(StorageData.Icon icon) {
        showBottomLeft(icon.doubleIconImage.img, icon.doubleIconImage.width, icon.doubleIconImage.height);
    }

    public void showBottomLeft(String url, String widthStr, String heightStr) {
        int width = StringUtils.toIntOrDefault(widthStr, 0);
        int height = StringUtils.toIntOrDefault(heightStr, 0);
        showBottomLeft(url, width, height);
    }


    public void showBottomLeft(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconBottomLeft.setVisibility(true);
            setIconImageUrlWithSize(iconBottomLeft, url, width, height);
        } else {
            iconBottomLeft.setGone();
        }
    }

    public void showBottomLeft(int resId, String width, String height) {
        showBottomLeft(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }


    public void showBottomLeft(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///")
                    .append(resId);
        }
        showBottomLeft(url.toString(), width, height);
    }


    /**
     * Bottom-right variant of the same chain; an empty URL hides the icon.
     */
    public void showBottomRight(StorageData.Icon icon) {
        showBottomRight(icon.doubleIconImage.img, icon.doubleIconImage.width, icon.doubleIconImage.height);
    }


    public void showBottomRight(String url, String widthStr, String heightStr) {
        int width = StringUtils.toIntOrDefault(widthStr, 0);
        int height = StringUtils.toIntOrDefault(heightStr, 0);
        showBottomRight(url, width, height);
    }


    public void showBottomRight(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconBottomRight.setVisibility(true);
            setIconImageUrlWithSize(iconBottomRight, url, width, height);
        } else {
            iconBottomRight.setGone();
        }
    }

    public void showBottomRight(int resId, String width, String height) {
        showBottomRight(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showBottomRight(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///")
                    .append(resId);
        }
        showBottomRight(url.toString(), width, height);
    }


    /**
     * Middle variant of the same chain; an empty URL hides the icon.
     */
    public void showMiddle(StorageData.Icon icon) {
        showMiddle(icon.doubleIconImage.img, icon.doubleIconImage.width, icon.doubleIconImage.height);
    }

    public void showMiddle(String url, String widthStr, String heightStr) {
        int width = StringUtils.toIntOrDefault(widthStr, 0);
        int height = StringUtils.toIntOrDefault(heightStr, 0);
        showMiddle(url, width, height);
    }


    public void showMiddle(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconMiddle.setVisibility(true);
            setIconImageUrlWithSize(iconMiddle, url, width, height);
        } else {
            iconMiddle.setGone();
        }

    }

    public void showMiddle(int resId, String width, String height) {
        showMiddle(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showMiddle(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///")
                    .append(resId);
        }
        showMiddle(url.toString(), width, height);
    }

    /**
     * 宽高按 3 倍图尺寸给出, 按屏幕密度换算后设置
     */
    private void setIconImageUrlWithSize(JMCompactView imageView, String img, int widthReal, int heightReal) {
        // Sizes arrive for a 3x image, so they are divided by 3 with integer division and then
        // multiplied by the density. For example, 90 by 45 at density 2.75 gives 30 and 15, then
        // 82 and 41 px after truncation; a width of 100 becomes 33 before scaling.
        widthReal /= 3;
        heightReal /= 3;
        float density = ViewUtils.getDensity();

        int width;
        int height;
        // When a params object exists, the width and height are written into it; the loader call
        // runs either way.
        ViewGroup.LayoutParams lp = ViewUtils.getLayoutParams(imageView);
        if (lp != null) {
            width = (int) (density * widthReal);
            height = (int) (density * heightReal);
            lp.width = width;
            lp.height = height;
        }
        ImageLoader2.getInstance().displayImage(img, imageView);
    }

    /**
     * Uses the double-card left text with the shared right text, then applies the festival size.
     */
    public void showFestival(StorageData.Icon iconInfo) {
        showFestival(iconInfo.festivalDoubleLeft, iconInfo.festivalRight);
        setFestivalSize(iconInfo.bottomSizeDouble);
    }

    /**
     * The festival labels show only while the sale banner is hidden and both texts are non-empty.
     * Otherwise the labels are also cleared, so a reused card shows no old text.
     */
    public void showFestival(final String left, final String right) {
        if (sellOut.isVisible() || TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            festivalContainer.setGone();
            festivalLeft.setText("");
            festivalRight.setText("");
        } else {
            festivalContainer.setVisibility(true);
            // On API 20 and below the texts are applied through a post on festivalLeft 20 ms later
            // instead of immediately. A post still pending from an earlier call is removed first.
            if (isLower44) {
                festivalLeft.removeCallbacks(festivalRunnable);
                festivalRunnable = new Runnable() {
                    @Override
                    public void run() {
                        festivalLeft.setText(left);
                        festivalRight.setText(right);
                    }
                };
                festivalLeft.postDelayed(festivalRunnable, 20L);
            } else {
                festivalLeft.setText(left);
                festivalRight.setText(right);
            }
        }
    }

    /**
     * The pending delayed text update. Keeping it lets the next call remove it before posting a
     * new one, so an older bind cannot overwrite newer text.
     */
    private Runnable festivalRunnable;
    private boolean isLower44; //4.4 及以下

    /**
     * The size is in 3x units with a default of 33. Integer division by 3 happens before the
     * multiply by density, so 33 gives 11 and then 33 px at density 3, and 34 also gives 11. The
     * result is applied in pixels.
     */
    public void setFestivalSize(String size) {
        int temp = 33;

        temp = StringUtils.toIntOrDefault(size, temp);
        float density = ViewUtils.getDensity();
        temp = (int) (temp / 3 * density);
        festivalLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
        festivalRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
    }

    /**
     * Defaults to the literal text and background colors below. Non-empty colors go through
     * Color.parseColor, which throws on malformed input.
     */
    public void setSellOutStyle(String fColor, String bColor) {

        if (!TextUtils.isEmpty(fColor)) {
            sellOut.setTextColor(Color.parseColor(fColor));
        } else {
            sellOut.setTextColor(Color.parseColor("#ffffff"));
        }

        if (!TextUtils.isEmpty(bColor)) {
            sellOut.setBackgroundColor(Color.parseColor(bColor));
        } else {
            sellOut.setBackgroundColor(Color.parseColor("#88000000"));
        }
    }

    /**
     * A non-empty sale text hides the other-promos label and the festival row, and those methods
     * in turn stay hidden while this banner is visible.
     */
    public void showSellOut(String txt) {
        if (TextUtils.isEmpty(txt)) {
            sellOut.setGone();
        } else {
            other.setGone();
            festivalContainer.setGone();

            sellOut.setText(txt);
            sellOut.setVisibility(true);
        }

    }

    /**
     * Same 3x conversion as setFestivalSize, with a default of 30: 30 gives 10 and then 30 px at
     * density 3.
     */
    public void setSellOutSize(String size) {
        int temp = 30;
        temp = StringUtils.toIntOrDefault(size, temp);
        float density = ViewUtils.getDensity();
        temp = (int) (temp / 3 * density);
        sellOut.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
    }

    /**
     * Pixel size used to measure other-promo strings, captured in initData.
     */
    private int otherTextSize;

    /**
     * Shows the label only while the sale banner is hidden and the list is non-empty; colors and
     * size are applied before the text is fitted.
     */
    public void showOtherPromos(StorageData.Icon iconInfo) {
        if (sellOut.isVisible()) {
            other.setGone();
        } else {
            List<String> otherPromos = iconInfo.promotIons;
            if (otherPromos == null || otherPromos.size() == 0) {
                other.setGone();
            } else {
                setOtherPromosColorAndSize(iconInfo.foreColor, iconInfo.backColor, iconInfo.bottomSizeDouble);

                showOtherPromos(otherPromos);
            }
        }
    }

    /**
     * The budget is BASE_WIDTH less the label padding, and strings are joined with no separator
     * until one no longer fits. With 300 and padding 20, a budget of 280 and widths 120, 100 and
     * 90 leave 160, 60 and then -30, so the first two are kept. Because the budget is an int, each
     * float width is truncated when subtracted.
     */
    private void showOtherPromos(List<String> list) {
        int allPromoWidth = 0;
        allPromoWidth = BASE_WIDTH;
        allPromoWidth -= otherPadding;

        StringBuilder promos = new StringBuilder();
        for (int i = 0, j = list.size(); i < j; i++) {
            String each = list.get(i);
            float promoWidth = CardUtils.getStringWidth(each, otherTextSize);
            allPromoWidth -= promoWidth;
            if (allPromoWidth > 0) {
                promos.append(each);
            } else {
                // The first string is kept even when it alone overflows, so a non-empty list never
                // yields an empty label.
                if (i == 0) {
                    promos.append(each);
                }
                break;
            }
        }
        other.setText(promos.toString());
        other.setVisibility(true);
    }

    /**
     * Defaults are the literal colors below and a size of 36 in 3x units, which becomes 12 and
     * then 36 px at density 3.
     */
    public void setOtherPromosColorAndSize(String fColor, String bColor, String size) {
        if (TextUtils.isEmpty(fColor)) {
            other.setTextColor(Color.parseColor("#ffeaef"));
        } else {
            other.setTextColor(Color.parseColor(fColor));
        }

        if (TextUtils.isEmpty(bColor)) {
            other.setBackgroundColor(Color.parseColor("#fe4070"));
        } else {
            other.setBackgroundColor(Color.parseColor(bColor));
        }

        int temp = 36;

        temp = StringUtils.toIntOrDefault(size, temp);
        float density = ViewUtils.getDensity();
        temp = (int) (temp / 3 * density);
        other.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
    }

    /**
     * 显示出货地址
     */
    private JMTextView mGoodSource;
    /**
     * Search-page comment line that receives the first left tip in place of the normal left1 slot.
     */
    private JMTextView mTipComment;
    /**
     * Single promo text, controlled by bindSinglePromos. Its width is charged in the search tag
     * row.
     */
    JMTextView mSinglePromo;
    /**
     * Tag row for promo chips on search cards, filled by bindTagPromoContainer.
     */
    private JMLinerLayout mTagPromoContainer;
    /**
     * Shoppe row, handled by bindShoppe only for the matching search source.
     */
    private JMLinerLayout mShoppeLayout;
    private JMTextView mShoppeInfo;
    private JMTextView mShoppeText;
    /**
     * Shoppe count line, with an arrow drawable and a click route set by bindShoppeNum.
     */
    JMTextView mShoppeNumText;

    /**
     * Shown only on search cards with a non-empty address; on other pages it is always gone, which
     * also keeps it out of showTipsContainer's check.
     */
    private void showSendAddress(String sendAddress) {
        if (isFromSearch() && !TextUtils.isEmpty(sendAddress)) {
            mGoodSource.setVisibility(View.VISIBLE);
            mGoodSource.setText(sendAddress);
        } else {
            mGoodSource.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the descriptions of all four titles but colors only from the middle and main ones. The
     * fourth title's text is placed in front of the main text.
     */
    public void showTitle(final StorageData.Title dataLeft,
                          final StorageData.Title dataMiddle,
                          final StorageData.Title dataMain,
                          final StorageData.Title dataRight) {
        showTitle(dataLeft.description, dataMiddle.description, dataMiddle.fontColor, dataMain.description, dataMain.fontColor, dataRight.description);
    }

    /**
     * The right string is prepended to main: right "Hot " and main "Shoes" give "Hot Shoes" as the
     * main part. The mix view then gets left, middle and that combined text, with an empty color
     * for the left part.
     */
    public void showTitle(String left, String middle, String middleColor, String main, String mainColor, String right) {
        StringBuilder mainStr = new StringBuilder();

        if (!TextUtils.isEmpty(right)) {
            mainStr.append(right);
        }
        if (!TextUtils.isEmpty(main)) {
            mainStr.append(main);
        }

        goodsTitle.setOffsetY(-2);
        goodsTitle.mixColor("", middleColor, mainColor);
        // Search cards force a fixed title color; other cards are limited to two lines.
        if (isFromSearch()) {
            goodsTitle.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
        } else {
            goodsTitle.setLines(2);
        }
        goodsTitle.mixText(left, middle, mainStr.toString());
    }

    /**
     * Pixel size used to measure tag text in showStatus, captured at init.
     */
    private int goodsStatusTestSize;

    /**
     * Clears both the inline tag layout and the single tag text first, so a reused card starts
     * empty. On search pages each tag becomes its own inflated TextView, with a divider after it
     * unless it is the last list entry. Elsewhere the tags are joined, each with a trailing space,
     * into one line while they fit.
     */
    public void showStatus(List<StorageData.Tag> pStatus) {
        goodsStatusLayout.removeAllViews();
        goodsStatus.setText("");
        goodsStatus.setVisible();
        if (pStatus == null || pStatus.size() == 0) {
            // 搜索页无标签时隐藏
            goodsStatus.setText("");
            if (isFromSearch()) {
                goodsStatus.setGone();
            }
        } else {
            // The budget is BASE_WIDTH less the tag view's padding. For example, 340 - 16 = 324,
            // and tags measuring 100, 120 and 110 px with their spaces leave 224, 104 and then -6,
            // so the third tag and every later one are dropped.
            int temp = 0;
            temp = BASE_WIDTH;
            temp -= goodsStatusPadding;

            StringBuilder status = new StringBuilder();
            for (int i = 0, j = pStatus.size(); i < j; i++) {
                StorageData.Tag productTag = pStatus.get(i);
                if (productTag == null) {
                    continue;
                }

                String desc = productTag.description;
                if (TextUtils.isEmpty(desc)) {
                    continue;
                }

                if (isFromSearch()) {
                    TextView statusTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.st_card_goods_status_tv, goodsStatusLayout, false);
                    statusTv.setText(desc);
                    goodsStatusLayout.addView(statusTv, goodsStatusLayout.getChildCount());
                    if (i != j - 1) {
                        LayoutInflater.from(getContext()).inflate(R.layout.st_card_goods_status_divider, goodsStatusLayout, true);
                    }
                } else {
                    String tp = desc + " ";
                    float strW = CardUtils.getStringWidth(tp, goodsStatusTestSize);
                    temp -= strW;
                    // A tag that brings the budget to exactly 0 is also dropped.
                    if (temp <= 0) {
                        break;
                    } else {
                        status.append(tp);
                    }
                }

            }
            // Search pages leave the single tag text empty, since their tags live in the inline
            // layout.
            if (!isFromSearch()) {
                goodsStatus.setText(status.toString());
            }
        }
    }

    /**
     * 价格, 包含单位,符号
     */
    public void showJMPrice(StorageData.Price price) {
        // jmPriceWidth starts at the price view's padding and gains the measured width of each
        // appended segment. A null price leaves just the padding, while a price with no price part
        // resets it to 0. showMKPrice and showPromos read the total.
        jmPriceWidth = 0;
        jmPriceWidth += jmPricePadding;
        if (price == null) {
            selrelorPrice.setText("");
            return;
        } else {
            // Setting the strike-through flags replaces every paint flag, and clearing them also
            // clears anti-aliasing, so it is set again after the branch.
            if (price.hasLine()) {
                selrelorPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                selrelorPrice.getPaint().setFlags(0);
            }
            selrelorPrice.getPaint().setAntiAlias(true);

            StorageData.PriceContent unitContent = price.unit;
            StorageData.PriceContent priceContent = price.price;
            StorageData.PriceContent contentContent = price.content;
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");

            // Segments are appended in the order content, unit, price. Each getStringWidth result
            // at the same size is added to the total. The default sizes are 10, 10 and 18, and the
            // fallback colors come from the literals passed to fitColor.
            if (contentContent != null) {
                String content = contentContent.desc;
                if (!TextUtils.isEmpty(content)) {
                    String color = contentContent.color;
                    String size = contentContent.size;
                    builder.append(content);
                    jmPriceWidth += builder
                            .setForegroundColor(CardUtils.fitColor(color, "#666666"))
                            .setTextSize(CardUtils.fitSize(size, 10))
                            .getStringWidth(CardUtils.fitSize(size, 10));
                }
            }

            if (unitContent != null) {
                String content = unitContent.desc;
                if (!TextUtils.isEmpty(content)) {
                    builder.append(content);
                    String lColor = unitContent.color;
                    String lSize = unitContent.size;
                    builder.setForegroundColor(CardUtils.fitColor(lColor, "#fe4070"));
                    jmPriceWidth += builder.setTextSize(CardUtils.fitSize(lSize, 10))
                            .getStringWidth(CardUtils.fitSize(lSize, 10));
                }
            }

            if (priceContent != null) {
                String content = priceContent.desc;
                String color = priceContent.color;
                String size = priceContent.size;
                String sizePoint = priceContent.pointSize;

                int sizeInt = CardUtils.fitSize(size, 18);
                int pointSizeInt = CardUtils.fitSize(sizePoint, 10);

                if (!TextUtils.isEmpty(content)) {
                    // Prices without a decimal point, and struck-through prices, are drawn at one
                    // size. Otherwise the split on the dot puts the integer part at the main size
                    // and the dot with the fraction at the point size: "12.90" becomes "12" at 18
                    // and ".90" at 10 when no sizes are given, while "12." splits into one piece
                    // and keeps just "12".
                    if (!content.contains(".") || price.hasLine()) {
                        builder.append(content);
                        jmPriceWidth += builder
                                .setTextSize(sizeInt)
                                .getStringWidth(sizeInt);
                    } else {
                        String[] strings = content.split("\\.");
                        if (strings.length > 1) {
                            builder.append(strings[0]);
                            jmPriceWidth += builder
                                    .setTextSize(sizeInt)
                                    .getStringWidth(sizeInt);

                            builder.append("." + strings[1]);
                            jmPriceWidth += builder
                                    .setTextSize(pointSizeInt)
                                    .getStringWidth(pointSizeInt);
                        } else if (strings.length == 1) {
                            builder.append(strings[0]);
                            jmPriceWidth += builder
                                    .setTextSize(sizeInt)
                                    .getStringWidth(sizeInt);
                        }
                    }

                    builder.setForegroundColor(CardUtils.fitColor(color, "#fe4070"));
                }
                // Video cards put the built price into selrelorPriceVideo instead of selrelorPrice.
                if (isViedoProduct()) {
                    selrelorPriceVideo.setText(builder.create());
                } else {
                    selrelorPrice.setText(builder.create());
                }
            } else {
                // Without a price part, the width is reset and the normal price view is cleared.
                jmPriceWidth = 0;
                selrelorPrice.setText("");
            }
        }

    }

    /**
     * 价格, 包含单位,符号
     */
    public void showMKPrice(StorageData.Price price) {
        // Builds the market price the same way as showJMPrice, with the same literal fallback
        // color for every segment and default sizes of 10, 10, 18 and 10 for the fraction. The
        // three segment widths are kept apart and summed into mkPriceWidth once the price part is
        // known.
        mkPriceWidth = 0;
        mkPriceWidth += mkPricePadding;
        // A null price clears both the normal and the video market price views.
        if (price == null) {
            marketPriceVideo.setText("");
            marketPrice.setText("");
            return;
        } else {
            if (price.hasLine()) {
                marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                marketPrice.getPaint().setFlags(0);
            }
            marketPrice.getPaint().setAntiAlias(true);
            StorageData.PriceContent content = price.content;
            StorageData.PriceContent unit = price.unit;
            StorageData.PriceContent priceContent = price.price;

            float contentWidth = 0;
            float unitWidth = 0;
            float priceContentWidth = 0;
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");

            if (content != null) {
                String desc = content.desc;
                String sizeStr = content.size;
                String color = content.color;
                if (!TextUtils.isEmpty(desc)) {
                    builder.append(desc)
                            .setTextSize(CardUtils.fitSize(sizeStr, 10))
                            .setForegroundColor(CardUtils.fitColor(color, "#333333"));
                    contentWidth += builder.getStringWidth(CardUtils.fitSize(sizeStr, 10));
                }
            }

            if (unit != null) {
                String color = unit.color;
                String sizeStr = unit.size;
                String desc = unit.desc;
                if (!TextUtils.isEmpty(desc)) {
                    builder.append(desc)
                            .setTextSize(CardUtils.fitSize(sizeStr, 10))
                            .setForegroundColor(CardUtils.fitColor(color, "#333333"));

                    unitWidth += builder.getStringWidth(CardUtils.fitSize(sizeStr, 10));
                }
            }

            String priceDesc = priceContent == null ? null : priceContent.desc;
            if (!TextUtils.isEmpty(priceDesc)) {
                String color = priceContent.color;
                String priceSizeStr = priceContent.size;
                int size = CardUtils.fitSize(priceSizeStr, 18);
                String pointSizeStr = priceContent.pointSize;
                int pointSize = CardUtils.fitSize(pointSizeStr, 10);
                if (!priceDesc.contains(".") || price.hasLine()) {
                    builder.append(priceDesc)
                            .setForegroundColor(CardUtils.fitColor(color, "#333333"));
                    priceContentWidth += builder
                            .setTextSize(size)
                            .getStringWidth(size);
                } else {
                    String[] strings = priceDesc.split("\\.");
                    if (strings.length > 1) {
                        builder.append(strings[0])
                                .setForegroundColor(CardUtils.fitColor(color, "#333333"));
                        priceContentWidth += builder
                                .setTextSize(size)
                                .getStringWidth(size);
                        builder.append("." + strings[1])
                                .setForegroundColor(CardUtils.fitColor(color, "#333333"));
                        priceContentWidth += builder
                                .setTextSize(pointSize)
                                .getStringWidth(pointSize);
                    } else if (strings.length == 1) {
                        builder.append(strings[0])
                                .setForegroundColor(CardUtils.fitColor(color, "#333333"));
                        priceContentWidth += builder
                                .setTextSize(size)
                                .getStringWidth(size);
                    }
                }
                builder.setForegroundColor(CardUtils.fitColor(color, "#333333"));
                // This sum replaces the value set at the start, so the padding added there is not
                // part of the final width.
                mkPriceWidth = (int) (contentWidth + unitWidth + priceContentWidth);

                // Room left after both prices and the button: with BASE_WIDTH 340, jmPriceWidth
                // 120, mkPriceWidth 90 and actionWidth 40 it is 90, so the market price shows; at
                // 0 or below the normal view is cleared. Video cards skip this check and always
                // set their own view, with its own strike-through setting.
                int temp = BASE_WIDTH;
                temp -= jmPriceWidth;
                temp -= mkPriceWidth;
                temp -= actionWidth;
                if (isViedoProduct()) {
                    if (price.hasLine()) {
                        marketPriceVideo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        marketPriceVideo.getPaint().setFlags(0);
                    }
                    marketPriceVideo.getPaint().setAntiAlias(true);
                    marketPriceVideo.setText(builder.create());
                } else {
                    if (temp > 0) {
                        marketPrice.setText(builder.create());
                    } else {
                        marketPrice.setText("");
                    }
                }
            } else {
                marketPrice.setText("");
            }
        }
    }

    /**
     * Takes the icon URL and scheme from the data item.
     */
    public void showActionButton(StorageData.ActionIcon iconInfo) {
        showActionButton(iconInfo.icon, iconInfo.scheme);
    }

    /**
     * The scheme is stored before the checks, so a later tap uses the latest value. With no icon,
     * no scheme or a non-empty tPrice, both buttons are hidden and actionWidth drops to 0. Video
     * cards show a bundled buy-now drawable instead of the loaded icon and do not recompute
     * actionWidth. Other cards set the top margin from ACTION_TYPE, load the icon and then
     * recompute the width.
     */
    public void showActionButton(String icon, String scheme) {
        actionScheme = scheme;
        if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(scheme) || !TextUtils.isEmpty(tPrice)) {
            actionIcon.setGone();
            actionIconNow.setGone();
            updataActionIconWidth();
        } else {
            if (isViedoProduct()) {
                actionIconNow.setVisibility(true);
                actionIconNow.setOnClickListener(this);
                actionIconNow.setImageResource(R.drawable.ic_buy_now_two);
                actionIcon.setGone();
            } else {
                if (ACTION_TYPE == ACTION_TYPE_UPPER) {
                    actionParams.topMargin = ViewUtils.dpToPx(0);
                } else if (ACTION_TYPE == ACTION_TYPE_DOWNER) {
                    actionParams.topMargin = ViewUtils.dpToPx(8);
                }
                // The params are changed in place and then set back, so the new margin is laid
                // out.
                actionIcon.setLayoutParams(actionParams);
                actionIcon.setVisibility(true);
                actionIcon.setOnClickListener(this);
                actionIconNow.setGone();
                ImageLoader2.getInstance().displayImage(icon, actionIcon);
                updataActionIconWidth();
            }
        }
    }

    public void showActionButton(int resId, String scheme) {
        if (resId > 0) {
            StringBuilder url = new StringBuilder();
            url.append("res:///").append(resId);
            showActionButton(url.toString(), scheme);
        } else {
            showActionButton((String) null, scheme);
        }
    }

    /**
     * Fills the price row with promo chips, using the width left after both prices, the button and
     * the container padding.
     */
    public void showPromos(List<StorageData.Promo> promos) {
        promoContainer.removeAllViews();

        // The container is always cleared first. Nothing is added when tPrice is set or the list
        // is null or empty.
        if (TextUtils.isEmpty(tPrice) && promos != null && promos.size() != 0) {
            int count = 0;
            // Example budget: 340 - 120 - 90 - 40 - 10 = 80 with those widths and 10 px of
            // container padding.
            float temp = BASE_WIDTH;
            temp -= jmPriceWidth;
            temp -= mkPriceWidth;
            temp -= actionWidth;
            temp -= promoPadding;
            // count is the sum of getCount over every built entry, fitted or not, and the loop
            // ends when it equals MAX_PROMO_DESC_COUNT.
            for (int i = 0, j = promos.size(); i < j; i++) {
                if (count == MAX_PROMO_DESC_COUNT) {
                    break;
                }
                StorageData.Promo productPromo = promos.get(i);
                if (productPromo == null) {
                    continue;
                }

                String type = productPromo.type;
                String desc = productPromo.description;
                PromoViewBuilder promoViewBuilder = new PromoViewBuilder(getContext(), desc, type);
                // Entries for which the builder makes no view are skipped without touching the
                // budget or the count.
                if (promoViewBuilder.getView() == null) {
                    continue;
                }

                // The width of a view that is not added is given back, so a later, narrower one
                // may still fit. A "right" entry that does not fit removes the last added view and
                // ends the method.
                temp -= promoViewBuilder.getWidth();
                count += promoViewBuilder.getCount();
                // An entry must leave more than 5 px. Starting from 80, widths 50, 40 and 20 leave
                // 30 (added), then -10 (not above 5, so the width is given back and the budget
                // returns to 30), then 10 (added).
                if (temp > 5) {
                    promoContainer.addView(promoViewBuilder.getView());
                } else if (TextUtils.equals(type, "right")
                        && promoContainer.getChildCount() > 0
                        && promoContainer.getChildAt(promoContainer.getChildCount() - 1) != null) {
                    promoContainer.removeViewAt(promoContainer.getChildCount() - 1);
                    return;
                } else {
                    temp += promoViewBuilder.getWidth();
                }
            }
        }
    }

    /**
     * Counts the buy button's layout width plus its margins only while it is VISIBLE; a hidden or
     * invisible button counts as 0. It has to run after the button's visibility is set.
     */
    private void updataActionIconWidth() {
        int width = 0;
        if (actionIcon.getVisibility() == View.VISIBLE) {
            width = 0;
            width += actionParams.leftMargin;
            width += actionParams.rightMargin;
            width += actionParams.width;
        }
        actionWidth = width;
    }

    /**
     * Hides the search comment line first; showNormalLeft1Tips shows it again on search pages.
     */
    public void showTips(StorageData.Tip dataLeft1Tip, StorageData.Tip dataLeft2Tip, StorageData.Tip rightTip, boolean isNormal) {
        mTipComment.setVisibility(View.GONE);
        if (isNormal) {
            showNormalTips(dataLeft1Tip, dataLeft2Tip, rightTip);
        } else {
            showQYTTips(dataLeft1Tip, rightTip);
        }
    }

    /**
     * Resets the budget to the full BASE_WIDTH, swaps the two-slot row for the normal row, then
     * places left1, left2 and right in that order, each one taking from what remains.
     */
    public void showNormalTips(StorageData.Tip dataLeft1Tip, StorageData.Tip dataLeft2Tip, StorageData.Tip rightTip) {
        tipsSurplusWidth = BASE_WIDTH;
        tipsYqtContainer.setGone();
        tipsContainer.setVisibility(true);

        showNormalLeft1Tips(dataLeft1Tip);
        showNormalLeft2Tips(dataLeft2Tip);
        showNormalRightTips(rightTip);
    }

    /**
     * 展示评论
     *
     * @param dataLeft1Tip
     */
    private void showNormalLeft1Tips(StorageData.Tip dataLeft1Tip) {
        // An empty left1 clears tipL1 and hides the first left icon and both separators; the left2
        // and right steps may turn the separators back on.
        if (dataLeft1Tip == null || TextUtils.isEmpty(dataLeft1Tip.description)) {
            tipL1 = "";
            tipLeft1.setText("");
            tipIconLeft1.setGone();
            tipIconMiddle1.setGone();
            tipIconMiddle2.setGone();
        } else {
            String left1TipText = dataLeft1Tip.description;
            String tipIcon = dataLeft1Tip.icon;
            // On search pages the text moves to the comment line and the normal left1 slot is
            // cleared, without charging the budget.
            if (isFromSearch() && !TextUtils.isEmpty(left1TipText)) {
                mTipComment.setVisibility(View.VISIBLE);
                mTipComment.setText(left1TipText);
                tipLeft1.setText("");
                tipIconLeft1.setGone();
                tipIconMiddle1.setGone();
                tipIconMiddle2.setGone();
            } else {
                // Left1 is shown whatever its width. Its text and icon are simply subtracted, so
                // the budget can go negative, and then left2 and right skip themselves.
                tipL1 = left1TipText;
                float temp = tipsSurplusWidth;
                temp -= CardUtils.getStringWidth(left1TipText, tipLeft1.getTextSize());
                // color:"#ffff" (String)
                if (TextUtils.isEmpty(dataLeft1Tip.fontColor) || "null".equals(dataLeft1Tip.fontColor)) {
                    tipLeft1.setTextColor(getResources().getColor(R.color.st_FF999999));
                } else {
                    tipLeft1.setTextColor(Color.parseColor(dataLeft1Tip.fontColor));
                }
                tipLeft1.setText(left1TipText);
                tipLeft1.setVisibility(true);
                if (!TextUtils.isEmpty(tipIcon)) {
                    tipIconLeft1.setVisibility(true);
                    ImageLoader2.getInstance().displayImage(tipIcon, tipIconLeft1);
                    temp = temp - tipLIcon1Width;
                } else {
                    tipIconLeft1.setGone();
                }
                tipsSurplusWidth = temp;
            }
        }
    }

    /**
     * 展示左2 tip
     *
     * @param dataLeft2Tip
     */
    private void showNormalLeft2Tips(StorageData.Tip dataLeft2Tip) {
        // Skipped when empty or when left1 has already used the whole budget.
        if (dataLeft2Tip == null || TextUtils.isEmpty(dataLeft2Tip.description) || tipsSurplusWidth <= 0) {
            tipL2 = "";
            tipLeft2.setText("");
            tipIconLeft2.setGone();
            tipIconMiddle1.setGone();
        } else {
            String tipl2Text = dataLeft2Tip.description;

            String leftIcon2Url = dataLeft2Tip.icon;
            tipL2 = tipl2Text;

            // The first separator is charged before the text. With 160 left, a separator of 8 and
            // text of 100 leave 52, so the text shows; an icon costing 20 then leaves 32, so it
            // shows too.
            float temp = tipsSurplusWidth;
            temp = temp - tipMIcon1Width;
            //左2 文案 宽度
            temp -= CardUtils.getStringWidth(tipl2Text, tipLeft2.getTextSize());
            if (temp > 0) {
                // color:"#ffff" (String)
                if (TextUtils.isEmpty(dataLeft2Tip.fontColor) || "null".equals(dataLeft2Tip.fontColor)) {
                    tipLeft2.setTextColor(getResources().getColor(R.color.st_FF999999));
                } else {
                    tipLeft2.setTextColor(Color.parseColor(dataLeft2Tip.fontColor));
                }
                tipLeft2.setText(tipl2Text);
                tipLeft2.setVisibility(true);
                if (TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible()) {  //if 左1文案不显示并且其tip icon 不显示, 则左1文案右没有左间距
                    tipIconMiddle1.setGone();
                } else {
                    tipIconMiddle1.setVisibility(true);
                }
            } else {
                // The width is still charged when the text does not fit, so the stored budget can
                // end up negative.
                tipLeft2.setText("");
                tipIconMiddle1.setGone();
            }

            // 处理左2图片
            if (!TextUtils.isEmpty(leftIcon2Url)) {
                temp -= tipLIcon2Width;
                if (temp > 0) {
                    tipIconLeft2.setVisibility(true);
                    ImageLoader2.getInstance().displayImage(leftIcon2Url, tipIconLeft2);
                } else {
                    tipIconLeft2.setGone();
                }
            } else {
                tipIconLeft2.setGone();
            }

            // Stored even when negative, which makes the right tip skip itself.
            tipsSurplusWidth = temp;
        }
    }


    /**
     * 处理 tipRight 内容
     *
     * @param dataRightTip
     */
    private void showNormalRightTips(StorageData.Tip dataRightTip) {
        // tipR keeps the description even when the tip is not shown, so getTipWidth counts it
        // later whenever it is non-empty.
        tipR = dataRightTip == null ? null : dataRightTip.description;
        if (dataRightTip != null && !TextUtils.isEmpty(dataRightTip.description) && tipsSurplusWidth > 0) {
            float temp = tipsSurplusWidth;

            // Charges the second separator and then the text. With 32 left, 8 and 60 give -36, so
            // the separator and the icon are hidden.
            temp = temp - tipMIcon2Width;
            String rightText = dataRightTip.description;
            String rightIconUrl = dataRightTip.icon;

            temp -= CardUtils.getStringWidth(rightText, tipRight.getTextSize());
            if (temp > 0) {
                // color:"#ffff" (String)
                if (TextUtils.isEmpty(dataRightTip.fontColor) || "null".equals(dataRightTip.fontColor)) {
                    tipRight.setTextColor(getResources().getColor(R.color.st_FF999999));
                } else {
                    tipRight.setTextColor(Color.parseColor(dataRightTip.fontColor));
                }
                tipRight.setText(rightText);
                // The second separator shows when any earlier tip is showing: left1 text or icon,
                // or else left2 text or icon.
                if (TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible()) {
                    if (TextUtils.isEmpty(tipL2) && !tipIconLeft2.isVisible()) {//之前 没有显示文字, 则不显示icon
                        tipIconMiddle2.setGone();
                    } else {
                        tipIconMiddle2.setVisibility(true);
                    }
                } else {
                    tipIconMiddle2.setVisibility(true);
                }

                if (!TextUtils.isEmpty(rightIconUrl)) {
                    // The icon shows only when it still fits after the text. tipsSurplusWidth is
                    // not updated here, since the right tip is the last one placed.
                    temp -= tipRIconWidth;
                    if (temp > 0) {
                        tipIconRight.setVisibility(true);
                        ImageLoader2.getInstance().displayImage(rightIconUrl, tipIconRight);
                    } else {
                        tipIconRight.setGone();
                    }
                } else {
                    tipIconRight.setGone();
                }
            } else {
                tipIconMiddle2.setGone();
                tipIconRight.setGone();
            }
        } else {
            tipRight.setText("");
            tipIconRight.setGone();
            tipIconMiddle2.setGone();
        }
    }

    /**
     * Shows the two-slot row. The normal tips container is not touched here; showTipsContainer
     * settles it at the end of bindData.
     */
    public void showQYTTips(StorageData.Tip leftTip, StorageData.Tip rightTip) {
        tipsYqtContainer.setVisibility(true);

        showQYTLeftTips(leftTip);
        showQYTRightTips(rightTip);
    }

    /**
     * A null tip clears the text and icon but leaves the text view's visibility as it was. The
     * color is parsed when given and otherwise comes from a color resource, and search cards
     * override it with another color resource whatever the data says.
     */
    private void showQYTLeftTips(StorageData.Tip leftTip) {
        if (leftTip == null) {
            this.leftTip = null;
            tipYqtLeft.setText("");
            tipYqtIconLeft.setGone();
            return;
        }
        this.leftTip = leftTip.description;
        tipYqtLeft.setText(this.leftTip);
        tipYqtLeft.setVisibility(true);

        //icon
        final String iconUrl = leftTip.icon;
        if (!TextUtils.isEmpty(iconUrl)) {
            tipYqtIconLeft.setVisibility(true);
            ImageLoader2.getInstance().displayImage(iconUrl, tipYqtIconLeft);
        } else {
            tipYqtIconLeft.setGone();
        }
        // color:"#ffff" (String)
        if (!TextUtils.isEmpty(leftTip.fontColor)) {
            tipYqtLeft.setTextColor(Color.parseColor(leftTip.fontColor));
        } else {
            tipYqtLeft.setTextColor(getResources().getColor(R.color.st_FF999999));
        }

        if (isFromSearch()) {
            tipYqtLeft.setTextColor(getResources().getColor(R.color.st_c9B9B9B));
        }
    }

    /**
     * Mirror of the left slot for the right tip, with the same null, icon and color rules.
     */
    private void showQYTRightTips(StorageData.Tip rightTip) {
        if (rightTip == null) {
            this.rightTip = null;
            tipYqtRight.setText("");
            tipYqtIconRight.setGone();
            return;
        }
        this.rightTip = rightTip.description;
        tipYqtRight.setText(this.rightTip);
        tipYqtRight.setVisibility(true);

        //icon
        final String iconUrl = rightTip.icon;
        if (!TextUtils.isEmpty(iconUrl)) {
            tipYqtIconRight.setVisibility(true);
            ImageLoader2.getInstance().displayImage(iconUrl, tipYqtIconRight);
        } else {
            tipYqtIconRight.setGone();
        }
        // color:"#ffff" (String)
        if (!TextUtils.isEmpty(rightTip.fontColor)) {
            tipYqtRight.setTextColor(Color.parseColor(rightTip.fontColor));
        } else {
            tipYqtRight.setTextColor(getResources().getColor(R.color.st_FF999999));
        }

        if (isFromSearch()) {
            tipYqtRight.setTextColor(getResources().getColor(R.color.st_c9B9B9B));
        }
    }

    /**
     * Only data whose searchSource is "msearch" in any letter case is handled; any other source
     * returns at once and leaves the shoppe row as the previous bind left it. A missing shoppe
     * hides the row on search cards and keeps its space on other cards. The click handler routes
     * to the link only when it is non-empty, between the instrumentation enter and exit calls.
     */
    private void bindShoppe(StorageData data) {
        if (TextUtils.isEmpty(data.searchSource) || !data.searchSource.toLowerCase().equals("msearch")) {
            return;
        }
        final StorageData.Shoppe shoppe = data.shoppeInfo;
        if (shoppe == null) {
            if (isFromSearch()) {
                mShoppeLayout.setGone();
            } else {
                // 该属性表示不可见，但布局空间要保留
                mShoppeLayout.setVisibility(INVISIBLE);
            }
        } else {
            mShoppeLayout.setVisibility(VISIBLE);
            mShoppeInfo.setText(shoppe.shoppeInfo.title);
            mShoppeText.setText(shoppe.shoppeText.title);

            mShoppeLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!TextUtils.isEmpty(shoppe.shoppeText.titleUrl)) {
                        Router.create(shoppe.shoppeText.titleUrl).start(getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Shows the count line with a 17 dp drawable on its right and then re-evaluates the wrapper.
     * The click route is read from the captured list at tap time and followed only when non-empty.
     */
    private void bindShoppeNum(final StorageData.ShoppeList shoppeList) {
        if (shoppeList == null) {
            mShoppeNumText.setVisibility(GONE);
            toggleShoppeTagLayout();
        } else {
            mShoppeNumText.setVisibility(VISIBLE);

            Drawable drawable = getContext().getResources().getDrawable(R.drawable.close_more);
            drawable.setBounds(0, 0, ViewUtils.dpToPx(17), ViewUtils.dpToPx(17));
            mShoppeNumText.setCompoundDrawables(null, null, drawable, null);
            toggleShoppeTagLayout();

            mShoppeNumText.setText(shoppeList.shoppeNum.title);
            mShoppeNumText.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!TextUtils.isEmpty(shoppeList.shoppeNum.titleUrl)) {
                        Router.create(shoppeList.shoppeNum.titleUrl).start(getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The wrapper is hidden only when both the bottom tag and the count line are GONE, so an
     * INVISIBLE child keeps it showing. When it is shown, the count line gets a minimum width of
     * 20 px.
     */
    private void toggleShoppeTagLayout() {
        if (bottomTagIcon.getVisibility() == GONE && mShoppeNumText.getVisibility() == GONE) {
            mShoppeTagLayout.setVisibility(GONE);
        } else {
            mShoppeTagLayout.setVisibility(VISIBLE);
            mShoppeNumText.setMinWidth(20);
        }
    }

    /**
     * Shown only with a non-empty description. Its visibility is read later by
     * bindTagPromoContainer and showTipsContainer.
     */
    private void bindSinglePromos(StorageData.Promo singlePromo) {
        if (singlePromo != null && !TextUtils.isEmpty(singlePromo.description)) {
            mSinglePromo.setVisible();
            mSinglePromo.setText(singlePromo.description);
        } else {
            mSinglePromo.setGone();
        }
    }

    /**
     * Handles both buy buttons: the normal one and the video buy-now one each pass the product
     * image view and the stored scheme to the listener. Other ids are ignored, and the
     * instrumentation calls wrap the body even when no listener is set.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.action_icon || i == R.id.buy_now_action_icon) {
            if (buyActionListener != null) {
                buyActionListener.buyAction(goodsIcon, actionScheme); //action_icon
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    /**
     * Combines the two switches the card reads: the search tag and the video flag.
     */
    public boolean showNewUi() {
        return isFromSearch() || isViedoProduct();
    }

    /**
     * The view tag is the switch: null means false, and a non-null tag is cast to boolean, so it
     * must be a Boolean or a ClassCastException is thrown. It is read at many points during a
     * bind, so it should be set before bindData.
     */
    public boolean isFromSearch() {
        Object page = getTag();
        return page != null ? (boolean) page : false;
    }

    /**
     * Fills the search tag row with promo chips, using the width left after the button, source
     * line, single promo and tips.
     */
    private void bindTagPromoContainer(List<StorageData.Promo> productPromos) {
        mTagPromoContainer.removeAllViews();
        if (!TextUtils.isEmpty(tPrice) || productPromos == null || productPromos.size() == 0) {
            return;
        }

        // Starts from BASE_WIDTH less 10 dp, or less 50 dp when the buy button is not GONE. It
        // then charges the source line and the single promo with 9.4 dp of spacing each, the three
        // tip widths with their icons, and any visible separator.
        int count = 0;
        float temp = 0;
        if (actionIcon.getVisibility() == GONE) {
            temp = BASE_WIDTH - ViewUtils.dpToPx(10);
        } else {
            temp = BASE_WIDTH - ViewUtils.dpToPx(50);
        }

        if (mGoodSource.isVisible()) {
            temp -= (CardUtils.getStringWidth(String.valueOf(mGoodSource.getText()), mGoodSource.getTextSize()) + ViewUtils.dpToPx(9.4f));
        }
        if (mSinglePromo.isVisible()) {
            temp -= (CardUtils.getStringWidth(String.valueOf(mSinglePromo.getText()), mSinglePromo.getTextSize()) + ViewUtils.dpToPx(9.4f));
        }
        float tipCountPx = getTipWidth(1, true) + getTipWidth(2, true) + getTipWidth(3, true);
        temp -= tipCountPx;
        if (tipIconMiddle1.isVisible()) {
            temp -= getTipMiddleIconWidth(1);
        }
        if (tipIconMiddle2.isVisible()) {
            temp -= getTipMiddleIconWidth(2);
        }

        // Only the first three list entries are considered, so null or view-less entries among
        // them reduce how many chips can appear; getCount is not used here.
        count = productPromos.size() > MAX_PROMO_DESC_COUNT ? MAX_PROMO_DESC_COUNT : productPromos.size();
        for (int i = 0; i < count; i++) {
            StorageData.Promo productPromo = productPromos.get(i);
            if (productPromo == null) {
                continue;
            }
            PromoViewBuilder promoViewBuilder = new PromoViewBuilder(getContext(), productPromo.description, productPromo.type, true);
            if (promoViewBuilder.getView() == null) {
                continue;
            }
            temp -= promoViewBuilder.getWidth();
            // The threshold here is 5 dp rather than 5 px. A non-fitting "right" entry removes the
            // last chip and ends the method; any other entry gives its width back.
            if (temp > ScreenUtils.dpToPx(5f)) {
                mTagPromoContainer.addView(promoViewBuilder.getView());
            } else if (TextUtils.equals(productPromo.type, "right")
                    && mTagPromoContainer.getChildCount() > 0
                    && mTagPromoContainer.getChildAt(mTagPromoContainer.getChildCount() - 1) != null) {
                mTagPromoContainer.removeViewAt(mTagPromoContainer.getChildCount() - 1);
                return;
            } else {
                temp += promoViewBuilder.getWidth();
            }
        }
    }

    /**
     * Width of one tip slot, taken from its stored text: left and right padding, text margins and
     * measured text, plus the icon's margins and width when asked for and the icon is visible.
     * Position 1 is left1, 2 is left2 and 3 is the right tip; any other position, or empty text,
     * gives 0. With paddings of 2 and 2, margins of 0 and 4 and text of 50, the result is 58; an
     * icon 14 wide with one 2 px margin raises it to 74.
     */
    private float getTipWidth(int tipPosition, boolean isIncludeTipIcon) {
        float tipWidth = 0;
        if (tipPosition == 1) {
            if (!TextUtils.isEmpty(tipL1)) {
                tipWidth += tipLeft1.getPaddingLeft();
                tipWidth += tipLeft1.getPaddingRight();
                tipWidth += tipLeftParams1.leftMargin;
                tipWidth += tipLeftParams1.rightMargin;
                tipWidth += CardUtils.getStringWidth(tipL1, tipLeft1.getTextSize());
                if (isIncludeTipIcon && tipIconLeft1.isVisible()) {
                    tipWidth += tipIconLeftParams1.leftMargin;
                    tipWidth += tipIconLeftParams1.rightMargin;
                    tipWidth += tipIconLeftParams1.width;
                }
            }
        } else if (tipPosition == 2) {
            if (!TextUtils.isEmpty(tipL2)) {
                tipWidth = 0;
                tipWidth += tipLeft2.getPaddingLeft();
                tipWidth += tipLeft2.getPaddingRight();
                tipWidth += tipLeftParams2.leftMargin;
                tipWidth += tipLeftParams2.rightMargin;
                tipWidth += CardUtils.getStringWidth(tipL2, tipLeft2.getTextSize());
                if (isIncludeTipIcon && tipIconLeft2.isVisible()) {
                    tipWidth += tipIconLeftParams2.leftMargin;
                    tipWidth += tipIconLeftParams2.rightMargin;
                    tipWidth += tipIconLeftParams2.width;
                }
            }
        } else if (tipPosition == 3) {
            if (!TextUtils.isEmpty(tipR)) {
                tipWidth = 0;
                tipWidth += tipRight.getPaddingLeft();
                tipWidth += tipRight.getPaddingRight();
                tipWidth += tipRightParams.leftMargin;
                tipWidth += tipRightParams.rightMargin;
                tipWidth += CardUtils.getStringWidth(tipR, tipRight.getTextSize());
                if (isIncludeTipIcon && tipIconRight.isVisible()) {
                    tipWidth += tipIconRightParams.leftMargin;
                    tipWidth += tipIconRightParams.rightMargin;
                    tipWidth += tipIconRightParams.width;
                }
            }
        }
        return tipWidth;
    }

    /**
     * Separator width as margins plus layout width for separator 1 or 2; any other position gives
     * 0.
     */
    private float getTipMiddleIconWidth(int tipPosition) {
        float tipIconWidth = 0;
        if (tipPosition == 1) {
            tipIconWidth += tipIconMiddleParams1.leftMargin;
            tipIconWidth += tipIconMiddleParams1.rightMargin;
            tipIconWidth += tipIconMiddleParams1.width;
        } else if (tipPosition == 2) {
            tipIconWidth += tipIconMiddleParams2.leftMargin;
            tipIconWidth += tipIconMiddleParams2.rightMargin;
            tipIconWidth += tipIconMiddleParams2.width;
        } else {
            tipIconWidth = 0;
        }
        return tipIconWidth;
    }

    /**
     * 视频商品显示视频价格栏, 否则显示普通价格栏和底部标签栏
     *
     * @param isVideoRedP
     */
    public void hideTipsForVideoRedP(boolean isVideoRedP) {
        // true shows the video price row and hides the normal price row and the bottom tags; false
        // does the reverse.
        videoPriceLayout.setVisibility(isVideoRedP ? View.VISIBLE : View.GONE);
        mPriceContainer.setVisibility(isVideoRedP ? View.GONE : View.VISIBLE);
        mTagContainer.setVisibility(!isVideoRedP ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否视频商品的标识
     */
    private String mVideoDeal;
    /**
     * Video price row; it and the video views below are looked up in initViews.
     */
    private JMLinerLayout videoPriceLayout;
    JMTextView selrelorPriceVideo;
    JMTextView marketPriceVideo;
    private JMTextView buyedFrameVideoTip;
    private JMCompactView mVideoRedPriceTip;
    JMCompactView actionIconNow;

    /**
     * A card is video only when is_video_deal equals VIDEO_RED_TYPE exactly; null, empty or any
     * other value is not.
     */
    public boolean isViedoProduct() {
        return TextUtils.isEmpty(mVideoDeal) ? false : VIDEO_RED_TYPE.equals(mVideoDeal);
    }

    public static final String VIDEO_RED_TYPE = "1";

    /**
     * 视频商品价格角标
     *
     * @param jmPriceImg
     */
    public void showVideoRedPriceTip(StorageData.PriceImg jmPriceImg) {
        // An empty badge URL hides the badge; otherwise it is shown at once and filled when the
        // bitmap arrives.
        if (TextUtils.isEmpty(jmPriceImg.jmPriceImgUrl)) {
            mVideoRedPriceTip.setGone();
        } else {
            mVideoRedPriceTip.setVisibility(true);
            // Loaded as a bitmap so the badge can be sized by its aspect ratio. The width is fixed
            // at 61 dp and the height follows it, so a 183 by 60 bitmap at density 3 ends up 183
            // px wide and 60 px high. On failure a bundled drawable is shown at the existing size.
            ImageLoader2.getInstance().loadBitmap(jmPriceImg.jmPriceImgUrl, new BitmapFetchListener() {
                @Override
                public void onFetchBitmapSuccess(String s, Bitmap bitmap) {
                    int bitmapHeight = bitmap.getHeight();
                    int bitmapWidth = bitmap.getWidth();
                    int destWidth = 0;
                    int destHeight = 0;

                    ViewGroup.LayoutParams params = mVideoRedPriceTip.getLayoutParams();
                    destWidth = ScreenUtils.dpToPx(61);
                    // The product of the width and the bitmap height is an int, cast to float
                    // before dividing by the bitmap width, and the result is then truncated.
                    destHeight = (int) ((float) (destWidth * bitmapHeight) / bitmapWidth);

                    params.width = destWidth;
                    params.height = destHeight;
                    mVideoRedPriceTip.setLayoutParams(params);
                    // Tags the badge view with true once a fetched bitmap is in place.
                    mVideoRedPriceTip.setTag(true);
                    mVideoRedPriceTip.setImageBitmap(bitmap);
                }

                @Override
                public void onFetchBitmapFailure(String s) {
                    mVideoRedPriceTip.setImageResource(R.drawable.ic_video_red_tip);
                }
            });
        }
    }


    /**
     * 视频商品展示左1 tip
     *
     * @param dataLeft1Tip
     */
    private void showBuyedFrameTip(StorageData.Tip dataLeft1Tip) {
        // Video-card line for the first left tip, hidden when empty. An empty or "null" color uses
        // a fixed color resource.
        if (dataLeft1Tip == null || TextUtils.isEmpty(dataLeft1Tip.description)) {
            buyedFrameVideoTip.setGone();
        } else {
            String left1TipText = dataLeft1Tip.description;
            if (TextUtils.isEmpty(dataLeft1Tip.fontColor) || "null".equals(dataLeft1Tip.fontColor)) {
                buyedFrameVideoTip.setTextColor(getResources().getColor(R.color.st_FE4070));
            } else {
                buyedFrameVideoTip.setTextColor(Color.parseColor(dataLeft1Tip.fontColor));
            }
            buyedFrameVideoTip.setText(left1TipText);
            buyedFrameVideoTip.setVisibility(true);
        }
    }

    /**
     * 没有任何可显示内容时隐藏 tips 容器
     */
    private void showTipsContainer() {
        // Any one of these keeps the row: a visible source line, at least one tag chip, a visible
        // single promo, a visible comment line, or non-empty visible left1 text. Left2, the right
        // tip and the two-slot tips are not part of the check.
        if (!mGoodSource.isVisible() && mTagPromoContainer.getChildCount() <= 0 && !mSinglePromo.isVisible() && !mTipComment.isVisible() && !(tipLeft1.getText().length() > 0 && tipLeft1.isVisible())) {
            tipsContainer.setGone();
        } else {
            tipsContainer.setVisibility(true);
        }
    }
}
