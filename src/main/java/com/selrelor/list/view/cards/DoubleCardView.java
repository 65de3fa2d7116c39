/*
 * Lays out one product card for a two-column list. It shows a square main image sized from a base
 * width, corner and center badge images, overlay strips for sold-out, festival and extra promo
 * text, a mixed-style title, status tags, two styled prices, a buy button and a row of tips. The
 * host calls setBaseWidth, optionally setActionType, then bindData, which runs the show methods in
 * a fixed order because later steps read visibility and widths that earlier ones leave behind. A
 * pixel budget starting at the base width is shared through fields such as jmPriceWidth,
 * mkPriceWidth, actionWidth and tipsSurplusWidth, and each section leaves out items that would not
 * fit. The action type chooses between two tip rows and the buy button's top margin, and taps on
 * the button are passed with the stored scheme to a listener.
 */
package com.selrelor.list.view.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.tools.TextSpanUtils;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.MixTextView;
import com.selrelor.list.view.baseview.JMCompactView;
import com.selrelor.list.view.JMEndTextView;
import com.selrelor.list.view.baseview.JMFrameLayout;
import com.selrelor.list.view.baseview.JMImageView;
import com.selrelor.list.view.baseview.JMLinerLayout;
import com.selrelor.list.view.baseview.JMRelativeLayout;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 双栏卡片,只展示一张图片，以及底部信息部分
 */
@NBSInstrumented
public class DoubleCardView extends JMRelativeLayout implements View.OnClickListener {
    /**
     * All of these view fields are filled once by initViews from the inflated layout and reused
     * for every bind, so each show method must reset any state it does not set itself.
     */
    JMCompactView goodsIcon;//商品主图
    JMFrameLayout tempContainer;
    JMTextView festivalLeft;//节日提示
    JMTextView festivalRight;//节日提示
    JMLinerLayout festivalContainer;//节日提示容器
    JMTextView sellOut;//售罄专用提示
    JMTextView other;//凑单包邮
    JMCompactView iconTopLeft;//左上
    JMCompactView iconTopRight;//右上
    JMCompactView iconBottomLeft;//左下角
    JMCompactView iconBottomRight;//右下角
    JMCompactView iconMiddle;//中间
    JMTextView topTextTop;//左上
    JMTextView topTextMiddle;//中间
    JMTextView topTextBottom;//下面
    JMLinerLayout topTextContainer;//左上角文字布局
    MixTextView goodsTitle;//标题
    JMTextView goodsStatus;//验证状态信息
    JMTextView selrelorPrice;//本站价
    JMTextView marketPrice;//市场价
    JMLinerLayout promoContainer;//促销容器
    JMCompactView actionIcon;//购买按钮
    JMLinerLayout tipsContainer;//正常tips容器
    JMTextView tipLeft1;//左1
    JMCompactView tipIconLeft1;//左图标1
    JMImageView tipIconMiddle1;//中分割线icon1
    JMTextView tipLeft2;//左2
    JMCompactView tipIconLeft2;//左图标2
    JMImageView tipIconMiddle2;//中分割线icon2
    JMEndTextView tipRight;//右
    JMCompactView tipIconRight;//右图标
    JMLinerLayout tipsYqtContainer;//优亲团tips容器
    JMCompactView tipYqtIconLeft;//左图标
    JMTextView tipYqtLeft;//左
    JMCompactView tipYqtIconRight;//右图标
    JMEndTextView tipYqtRight;//右

    /**
     * Inflated into this view by init with attachToRoot true, so the layout's root becomes a child
     * of this RelativeLayout.
     */
    private final int LAYOUT_ID = R.layout.ls_double_card_view;

    /**
     * Card width in px, set by setBaseWidth. It stays 0 until then, so the width budgets in
     * showOtherPromos, showStatus, showMKPrice, showPromos and the tips all start from 0 if
     * bindData runs first.
     */
    private int BASE_WIDTH;
    /**
     * Cap on the summed getCount of promo builders in showPromos. It is checked at the top of each
     * loop pass, so the last builder added may push the total past 3 before the loop stops.
     */
    private final int MAX_PROMO_DESC_COUNT = 3;//显示促销集合最大个数

    /**
     * Cached in init and reused by setBaseWidth, which changes only its height and reapplies it.
     */
    private  RelativeLayout.LayoutParams imgParams;
    private  RelativeLayout.LayoutParams actionParams;//购买按钮布局参数

    /**
     * Width plus left and right margins of the buy button when it is VISIBLE, and 0 otherwise. It
     * is recomputed by updataActionIconWidth each time showActionButton runs.
     */
    private int actionWidth;//购买按钮加边距宽度
    /**
     * The padding and text-size fields here are measured once in initData from the inflated views,
     * so later changes to those views' padding or size are not reflected in the width budgets.
     */
    private int otherPadding;//凑单包邮水平padding
    private int goodsStatusPadding;//商品状态水平padding
    private int jmPricePadding;//本站价padding
    private int mkPricePadding;//市场价padding
    private int promoPadding;//促销容器padding

    private int otherTextSize;//凑单包邮大小
    private int goodsStatusTestSize;//商品状态字体大小
    /**
     * Running width budget for the normal tip row. showNormalTips resets it to BASE_WIDTH, then
     * left1 and left2 each lower it, and a value of 0 or less makes the following tips skip.
     */
    private float tipsSurplusWidth;
    private int tipContainerPadding;
    private int tipLeft1Padding;//左1Padding
    private int tipLeft2Padding;//左2Padding
    private int tipRightPadding;
    /**
     * Filled by showJMPrice and read by showMKPrice and showPromos, so showJMPrice must run before
     * both.
     */
    private int jmPriceWidth;//本站价宽度
    /**
     * Filled by showMKPrice and read by showPromos.
     */
    private int mkPriceWidth;//市场价宽度

    /**
     * Hold the last descriptions shown by showQYTRightTips and showQYTLeftTips, or null when the
     * tip was null.
     */
    private String rightTip;//右边优亲团提示
    private String leftTip;
    /**
     * Checked by showActionButton and showPromos. When it is non-empty, the buy button is hidden
     * and the promo list is left empty.
     */
    private String tPrice;//优亲团，教师节价

    /**
     * Cached from the tip icons in init so initData can add width and margins into the widths
     * below.
     */
    private LinearLayout.LayoutParams tipMIconParams1; //中1分割线布局参数
    private LinearLayout.LayoutParams tipMIconParams2; //中2分割线布局参数
    private LinearLayout.LayoutParams tipLIconParams1; //左1布局参数
    private LinearLayout.LayoutParams tipLIconParams2; //左2布局参数
    private LinearLayout.LayoutParams tipRIconParams; //右布局参数
    /**
     * Each icon width here is layout width plus left and right margin, taken once from the XML
     * layout params.
     */
    private int tipLeft1Width; //左1 加图标宽度
    private int tipLIcon1Width; //左图标1宽度
    private int tipMIcon1Width; //中分割线宽度
    private int tipLeft2Width; //左2 加图标宽度
    private int tipLIcon2Width; //左图标2宽度
    private int tipMIcon2Width; //中分割线宽度
    private int tipRIconWidth; //右边图标宽度
    /**
     * Kept so that later tip methods can decide which separators to show from what the earlier
     * tips displayed.
     */
    private String tipL1; //左1
    private String tipL2; //左2

    /**
     * Saved by showActionButton even when the button ends up hidden, and handed to the listener in
     * onClick.
     */
    private String actionScheme;//行为按钮scheme
    private BuyActionListener buyActionListener;
    /**
     * Read by bindData to choose the tip row and by showActionButton to choose the top margin. It
     * defaults to the bottom-button mode.
     */
    private int ACTION_TYPE = ACTION_TYPE_DOWNER;//按钮类型,默认为下按钮模式

    public static final int ACTION_TYPE_UPPER = 0; //购买按钮在上面
    public static final int ACTION_TYPE_DOWNER = 1; //购买按钮在底部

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
     * 根据xml生成view
     */
    private void init(Context context) {
        // The order matters: the layout must be inflated before initViews can find children, and
        // the layout params must be cached before initData, which reads their widths and margins.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);
        initViews();
        // The casts assume goodsIcon and actionIcon sit directly in a RelativeLayout and the tip
        // icons in a LinearLayout in the XML. A different parent type would throw
        // ClassCastException here.
        imgParams = (RelativeLayout.LayoutParams) UIUtils.getLayoutParams(goodsIcon);
        actionParams = (RelativeLayout.LayoutParams) UIUtils.getLayoutParams(actionIcon);
        tipMIconParams1 = (LinearLayout.LayoutParams) UIUtils.getLayoutParams(tipIconMiddle1);
        tipLIconParams1 = (LinearLayout.LayoutParams) UIUtils.getLayoutParams(tipIconLeft1);
        tipMIconParams2 = (LinearLayout.LayoutParams) UIUtils.getLayoutParams(tipIconMiddle2);
        tipLIconParams2 = (LinearLayout.LayoutParams) UIUtils.getLayoutParams(tipIconLeft2);
        tipRIconParams = (LinearLayout.LayoutParams) UIUtils.getLayoutParams(tipIconRight);
        initData();
    }

    /**
     * 初始化控件对象
     */
    private void initViews() {
        // Every view is looked up under this view. The casts must match the view classes declared
        // in the layout, or construction fails.
        goodsIcon = (JMCompactView) UIUtils.find(this,R.id.goods_icon);
        festivalLeft = (JMTextView) UIUtils.find(this,R.id.festival_left);
        festivalRight = (JMTextView) UIUtils.find(this,R.id.festival_right);
        festivalContainer = (JMLinerLayout) UIUtils.find(this,R.id.festival_container);
        sellOut = (JMTextView) UIUtils.find(this,R.id.sell_out);
        other = (JMTextView) UIUtils.find(this,R.id.other);
        tempContainer = (JMFrameLayout) UIUtils.find(this,R.id.temp_container);
        iconTopLeft = (JMCompactView) UIUtils.find(this,R.id.icon_top_left);
        iconTopRight = (JMCompactView) UIUtils.find(this,R.id.icon_top_right);
        iconBottomLeft = (JMCompactView) UIUtils.find(this,R.id.icon_bottom_left);
        iconBottomRight = (JMCompactView) UIUtils.find(this,R.id.icon_bottom_right);
        iconMiddle = (JMCompactView) UIUtils.find(this,R.id.icon_middle);
        topTextTop = (JMTextView) UIUtils.find(this,R.id.top_text_top);
        topTextMiddle = (JMTextView) UIUtils.find(this,R.id.top_text_middle);
        topTextBottom = (JMTextView) UIUtils.find(this,R.id.top_text_bottom);
        topTextContainer = (JMLinerLayout) UIUtils.find(this,R.id.top_text_container);
        goodsTitle = (MixTextView) UIUtils.find(this,R.id.goods_title);
        goodsStatus = (JMTextView) UIUtils.find(this,R.id.goods_status);
        selrelorPrice = (JMTextView) UIUtils.find(this,R.id.selrelor_price);
        marketPrice = (JMTextView) UIUtils.find(this,R.id.market_price);
        actionIcon = (JMCompactView) UIUtils.find(this,R.id.action_icon);
        promoContainer = (JMLinerLayout) UIUtils.find(this,R.id.promo_container);
        tipYqtIconLeft = (JMCompactView) UIUtils.find(this, R.id.tip_yqt_icon_left);
        tipYqtLeft = (JMTextView) UIUtils.find(this, R.id.tip_yqt_left);
        tipYqtIconRight = (JMCompactView) UIUtils.find(this, R.id.tip_yqt_icon_right);
        tipYqtRight = (JMEndTextView) UIUtils.find(this, R.id.tip_yqt_right);
        tipsYqtContainer = (JMLinerLayout) UIUtils.find(this, R.id.tips_yqt_container);
        tipIconLeft1 = (JMCompactView) UIUtils.find(this, R.id.tip_icon_left1);
        tipLeft1 = (JMTextView) UIUtils.find(this, R.id.tip_left1);
        tipIconMiddle1 = (JMImageView) UIUtils.find(this, R.id.tip_icon_middle1);
        tipIconLeft2 = (JMCompactView) UIUtils.find(this, R.id.tip_icon_left2);
        tipLeft2 = (JMTextView) UIUtils.find(this, R.id.tip_left2);
        tipIconMiddle2 = (JMImageView) UIUtils.find(this, R.id.tip_icon_middle2);
        tipIconRight = (JMCompactView) UIUtils.find(this, R.id.tip_icon_right);
        tipRight = (JMEndTextView) UIUtils.find(this, R.id.tip_right);
        tipsContainer = (JMLinerLayout) UIUtils.find(this, R.id.tips_container);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Horizontal padding is cached so the width-fitting code can subtract it without querying
        // the views on every bind.
        otherPadding = UIUtils.getHorizontalPadding(other);
        goodsStatusPadding = UIUtils.getHorizontalPadding(goodsStatus);
        jmPricePadding = UIUtils.getHorizontalPadding(selrelorPrice);
        mkPricePadding = UIUtils.getHorizontalPadding(marketPrice);
        promoPadding = UIUtils.getHorizontalPadding(promoContainer);
        // The text sizes are in px and truncated to int. They are the sizes from the XML, before
        // any size set later by setOtherPromosColorAndSize.
        otherTextSize = (int) other.getTextSize();
        goodsStatusTestSize = (int) goodsStatus.getTextSize();
        // Example: a separator 1 px wide with 4 px margins on each side gives 1 + 4 + 4 = 9 px
        // taken from the tip budget.
        tipMIcon1Width = tipMIconParams1.width + tipMIconParams1.leftMargin + tipMIconParams1.rightMargin;
        tipLIcon1Width = tipLIconParams1.width + tipLIconParams1.leftMargin + tipLIconParams1.rightMargin;
        tipMIcon2Width = tipMIconParams2.width + tipMIconParams2.leftMargin + tipMIconParams2.rightMargin;
        tipLIcon2Width = tipLIconParams2.width + tipLIconParams2.leftMargin + tipLIconParams2.rightMargin;
        tipRIconWidth = tipRIconParams.width + tipRIconParams.leftMargin + tipRIconParams.rightMargin;
        tipContainerPadding = UIUtils.getHorizontalPadding(tipsContainer);
        tipLeft1Padding = UIUtils.getHorizontalPadding(tipLeft1);
        tipLeft2Padding = UIUtils.getHorizontalPadding(tipLeft2);
        tipRightPadding = UIUtils.getHorizontalPadding(tipRight);
    }

    /**
     * 设置宽度,图片跟宽度有关
     *
     * @param baseWidth px
     */
    public void setBaseWidth(int baseWidth) {
        // Call this before bindData. Every budget is based on BASE_WIDTH, and the image is made
        // square by giving it a height equal to the width.
        BASE_WIDTH = baseWidth;
        imgParams.height = BASE_WIDTH;
        goodsIcon.setLayoutParams(imgParams);
        // Also resets the tip budget, though showNormalTips resets it again on each bind.
        tipsSurplusWidth = BASE_WIDTH;
    }

    /**
     * 设置购买按钮类型
     */
    public void setActionType(int type) {
        // Takes effect only on the next showActionButton or bindData. Views already bound are not
        // re-laid out.
        ACTION_TYPE = type;
    }

    /**
     * 绑定商品数据
     *
     * @param data 商品数据
     */
    public void bindData(ModuleItemData data) {
        // Almost every nested object read here is dereferenced without a null check, so they must
        // all be present. The exceptions are jmPrice, mkPrice and the tag, promo and tip lists,
        // which the called methods check themselves.
        showImage(data.img.singleUrl);
        // showTopLeft must come before showTopText, which shows the corner text only while the
        // top-left icon is hidden.
        showTopLeft(data.topLeft);
        showTopText(data.topText);
        showTopRight(data.topRight);
        showBottomLeft(data.bottomLeft);
        showBottomRight(data.bottomRight);
        showMiddle(data.middle);
        setSellOutStyle(data.sellOut.foreColor, data.sellOut.backColor);// 设置售罄提示文字颜色
        setSellOutSize(data.sellOut.bottomSizeDouble); // 设置售罄提示文字大小
        showSellOut(data.sellOut.description);// 展示售罄提示,显示后遮盖掉其他信息
        // Festival and extra promos run after showSellOut because both stay hidden while the
        // sold-out strip is visible.
        showFestival(data.festival);
        showOtherPromos(data.promition);
        showTitle(data.leftTitle, data.middleTitle, data.mainTitle, data.agioTitle);
        showStatus(data.tags);
        // The order of the price steps matters: showJMPrice and showActionButton set jmPriceWidth
        // and actionWidth, showMKPrice uses both to decide whether the market price fits, and
        // showPromos uses all three widths.
        showJMPrice(data.jmPrice);
        showActionButton(data.actionIcon);
        showMKPrice(data.mkPrice);
        showPromos(data.promos);
        // The upper-button mode shows the alternate tip row with only left1 and right. The
        // bottom-button mode shows the normal row with both left tips.
        if(ACTION_TYPE == ACTION_TYPE_UPPER) {
            showTips(data.doubleLeft1Tip, null, data.doubleRightTip, false);
        }else {
            showTips(data.doubleLeft1Tip, data.doubleLeft2Tip, data.doubleRightTip, true);
        }
    }

    /**
     * 展示商品主图
     *
     * @param url 图片url
     */
    public void showImage(String url) {
        // The placeholder is set first so the image slot shows it when the url is empty and no
        // load is started.
        goodsIcon.setPlaceholderId(R.drawable.ls_zhanweitu);
        if (!TextUtils.isEmpty(url))
            ImageLoader2.getInstance().load(url, goodsIcon);
    }

    /**
     * 展示商品主图
     *
     * @param imgId 资源图片Id
     */
    public void showImage(int imgId) {
        if (imgId > 0)
            showImage("res:///" + imgId);
        else
            showImage(null);
    }

    /**
     * 实现左上角文字样式
     */
    public void showTopText(ModuleItemData.Icon topText) {
        // The argument must be non-null. Its three strings are read before any check.
        String topTextStr = topText.topText;
        String middleTextStr = topText.middleText;
        String bottomTextStr = topText.bottomText;

        // The text block is shown only when the top-left icon is hidden and all three strings are
        // non-empty. Otherwise the whole container is gone.
        if (!iconTopLeft.isVisible() && !TextUtils.isEmpty(topTextStr) && !TextUtils.isEmpty(middleTextStr) && !TextUtils.isEmpty(bottomTextStr)) {
            //如果图标显示则不显示文字
            //文字全不为空才显示该tips
            if(!TextUtils.isEmpty(topTextStr)) {
                topTextTop.setText(topTextStr);
                topTextTop.setVisibility(true);
            }else {
                topTextTop.setGone();
            }
            if(!TextUtils.isEmpty(middleTextStr)) {
                topTextMiddle.setText(middleTextStr);
                topTextMiddle.setVisibility(true);
                topTextMiddle.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_middle));
            }else {
                topTextMiddle.setGone();
            }

            if(!TextUtils.isEmpty(bottomTextStr)) {
                topTextBottom.setText(bottomTextStr);
                topTextBottom.setVisibility(true);
                // When the bottom line is shown, the middle line's drawable background set just
                // above is replaced by a solid color.
                topTextMiddle.setBackgroundColor(getResources().getColor(R.color.ls_fe4070));
                topTextBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_bottom));
            }else {
                topTextBottom.setGone();
            }
            topTextContainer.setVisibility(true);
        }else {
            topTextContainer.setGone();
        }
    }

    /**
     * 设置图标,宽高按三分之一换算后乘以屏幕密度
     */
    private void setIconImageUrlWithSize(JMCompactView imageView, String url, int width, int height) {
        // Sizes are given in units three times finer than dp. Integer division comes first, so for
        // width 90, height 60 and density 3 the params become 30 * 3 = 90 px by 20 * 3 = 60 px,
        // and 91 would also give 30.
        int tempWidth = width / 3;
        int tempHeight = height / 3;
        final float density = UIUtils.getDensity(getContext());
        ViewGroup.LayoutParams params = UIUtils.getLayoutParams(imageView);
        // When there are no layout params, the image still loads at its existing size.
        if (params != null) {
            params.width = (int) (tempWidth * density);
            params.height = (int) (tempHeight * density);
        }
        ImageLoader2.getInstance().load(url, imageView);
    }

    /**
     * The String overload converts width and height with StringUtils.toIntOrDefault and a fallback
     * of 0, which gives a 0-sized icon.
     */
    public void showTopLeft(ModuleItemData.Icon topLeft) {
        showTopLeft(topLeft.doubleIconImage.img, topLeft.doubleIconImage.width, topLeft.doubleIconImage.height);
    }

    public void showTopLeft(String url, String width, String height) {
        showTopLeft(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showTopLeft(String url, int width, int height) {
        // An empty url hides the icon. showTopText depends on this visibility.
        if (!TextUtils.isEmpty(url)) {
            // Logs the raw sizes before the icon is shown.
            LogManager.getInstance().logInfo("SingleCardView --> alex", "double  width = " + width + "  height = " + height);
            iconTopLeft.setVisibility(true);
            setIconImageUrlWithSize(iconTopLeft, url, width, height);
        } else {
            iconTopLeft.setGone();
        }
    }

    public void showTopLeft(int url, String width, String height) {
        showTopLeft(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * A resource id of 0 or less leaves the builder empty, so the String overload hides the icon.
     */
    public void showTopLeft(int url, int width, int height) {
        StringBuilder urlbBuilder = new StringBuilder();
        if (url > 0) {
            urlbBuilder.append("res:///").append(url);
        }
        showTopLeft(urlbBuilder.toString(), width, height);
    }

    public void showTopRight(ModuleItemData.Icon topRight) {
        showTopRight(topRight.doubleIconImage.img, topRight.doubleIconImage.width, topRight.doubleIconImage.height);
    }

    public void showTopRight(String url, String width, String height) {
        showTopRight(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * Same pattern as showTopLeft, without logging: a non-empty url shows and sizes the icon, and
     * an empty url hides it.
     */
    public void showTopRight(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconTopRight.setVisibility(true);
            setIconImageUrlWithSize(iconTopRight, url, width, height);
        } else {
            iconTopRight.setGone();
        }
    }

    public void showTopRight(int url, String width, String height) {
        showTopRight(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * A resource id of 0 or less becomes an empty url and so hides the icon.
     */
    public void showTopRight(int url, int width, int height) {
        StringBuilder urlbBuilder = new StringBuilder();
        if (url > 0) {
            urlbBuilder.append("res:///").append(url);
        }
        showTopRight(urlbBuilder.toString(), width, height);
    }

    public void showBottomLeft(ModuleItemData.Icon bottomLeft) {
        showBottomLeft(bottomLeft.doubleIconImage.img, bottomLeft.doubleIconImage.width, bottomLeft.doubleIconImage.height);
    }

    public void showBottomLeft(String url, String width, String height) {
        showBottomLeft(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * Same pattern as the other corners, applied to the bottom-left icon.
     */
    public void showBottomLeft(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconBottomLeft.setVisibility(true);
            setIconImageUrlWithSize(iconBottomLeft, url, width, height);
        } else {
            iconBottomLeft.setGone();
        }
    }

    public void showBottomLeft(int url, String width, String height) {
        showBottomLeft(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showBottomLeft(int url, int width, int height) {
        StringBuilder urlbBuilder = new StringBuilder();
        if (url > 0) {
            urlbBuilder.append("res:///").append(url);
        }
        showBottomLeft(urlbBuilder.toString(), width, height);
    }

    public void showBottomRight(ModuleItemData.Icon bottomRight) {
        showBottomRight(bottomRight.doubleIconImage.img, bottomRight.doubleIconImage.width, bottomRight.doubleIconImage.height);
    }

    public void showBottomRight(String url, String width, String height) {
        showBottomRight(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * Same pattern as the other corners, applied to the bottom-right icon.
     */
    public void showBottomRight(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconBottomRight.setVisibility(true);
            setIconImageUrlWithSize(iconBottomRight, url, width, height);
        } else {
            iconBottomRight.setGone();
        }
    }

    public void showBottomRight(int url, String width, String height) {
        showBottomRight(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showBottomRight(int url, int width, int height) {
        StringBuilder urlbBuilder = new StringBuilder();
        if (url > 0) {
            urlbBuilder.append("res:///").append(url);
        }
        showBottomRight(urlbBuilder.toString(), width, height);
    }

    public void showMiddle(ModuleItemData.Icon bottomRight) {
        showMiddle(bottomRight.doubleIconImage.img, bottomRight.doubleIconImage.width, bottomRight.doubleIconImage.height);
    }

    public void showMiddle(String url, String width, String height) {
        showMiddle(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * Same pattern for the center icon. The Icon overload above takes its doubleIconImage fields.
     */
    public void showMiddle(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconMiddle.setVisibility(true);
            setIconImageUrlWithSize(iconMiddle, url, width, height);
        } else {
            iconMiddle.setGone();
        }
    }

    public void showMiddle(int url, String width, String height) {
        showMiddle(url, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showMiddle(int url, int width, int height) {
        StringBuilder urlbBuilder = new StringBuilder();
        if (url > 0) {
            urlbBuilder.append("res:///").append(url);
        }
        showMiddle(urlbBuilder.toString(), width, height);
    }

    public void showFestival(ModuleItemData.Icon festival) {
        // The size is applied even when the container ends up hidden, so it is already set if the
        // festival shows on a later bind.
        showFestival(festival.festivalDoubleLeft, festival.festivalRight);
        setFestivalSize(festival.bottomSizeDouble);
    }

    public void showFestival(String leftText, String rightText) {
        // This reads the sold-out strip's current visibility, so showSellOut must run first. Only
        // one of the two texts needs to be non-empty, and the other is set as given.
        if (!sellOut.isVisible() && (!TextUtils.isEmpty(leftText) || !TextUtils.isEmpty(rightText))) {
            //如果售罄和节日同时存在,则以售罄为主,不显示节日
            //如果售罄不显示,节日文本不为空才显示
            festivalLeft.setText(leftText);
            festivalRight.setText(rightText);
            festivalContainer.setVisibility(true);
        } else {
            festivalContainer.setGone();
        }
    }

    public void setFestivalSize(String size){
        // The default is 33. As in setIconImageUrlWithSize, the size is divided by 3 with integer
        // division and then scaled by density. With 33 and density 2, that gives 11 * 2 = 22 px.
        int textSize = StringUtils.toIntOrDefault(size, 33);
        textSize = (int) (textSize / 3 * UIUtils.getDensity());
        festivalLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        festivalRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置售罄提示颜色
     * @param forceColor 字体颜色
     * @param backColor 字体背景颜色
     */
    public void setSellOutStyle(String forceColor, String backColor) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Only an
        // empty or null value falls back to the default.
        if (!TextUtils.isEmpty(forceColor)) {
            sellOut.setTextColor(Color.parseColor(forceColor));
        } else {
            sellOut.setTextColor(Color.parseColor("#ffffff"));
        }
        if (!TextUtils.isEmpty(backColor)) {
            sellOut.setBackgroundColor(Color.parseColor(backColor));
        } else {
            // The default is an ARGB value, so the strip lets the image show through.
            sellOut.setBackgroundColor(Color.parseColor("#88000000"));
        }
    }

    /**
     * 设置售罄提示
     * @param msg 提示文案
     */
    public void showSellOut(String msg) {
        // The strip is hidden only when the text is empty. Colors and size set just before are
        // kept for the next time it shows.
        if (TextUtils.isEmpty(msg)) {
            //售罄提示为空,隐藏售罄提示
            sellOut.setGone();
        } else {
            //展示售罄,隐藏其他提示展示
            other.setGone();
            // Hiding these here is not enough by itself. showFestival and showOtherPromos also
            // check sellOut and keep them hidden when they run afterwards.
            festivalContainer.setGone();
            sellOut.setText(msg);
            sellOut.setVisibility(true);
        }
    }

    public void setSellOutSize(String size){
        // The default is 30, scaled as in setFestivalSize. With 30 and density 3, that gives 10 *
        // 3 = 30 px.
        int textSize = StringUtils.toIntOrDefault(size, 30);
        textSize = (int) (textSize / 3 * UIUtils.getDensity());
        sellOut.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 展示其他促展信息
     * @param promos 促销信息bean
     */
    public void showOtherPromos(ModuleItemData.Icon promos) {
        // Relies on showSellOut having run earlier in the same bind.
        if (sellOut.isVisible()) {
            //如果售罄显示,则此处隐藏此控件
            other.setGone();
        } else {
            List<String> list = promos.promotIons;
            if (list == null || list.size() == 0) {
                other.setGone();
            } else {
                // Colors and size are set only when there is something to show. The measurement
                // below still uses otherTextSize cached at construction.
                setOtherPromosColorAndSize(promos.foreColor, promos.backColor, promos.bottomSizeDouble);
                showOtherPromos(list);
            }
        }
    }

    private void showOtherPromos(List<String> datas){
        // The budget is BASE_WIDTH minus padding. Each promo's measured width is subtracted, and
        // the compound assignment truncates the float result to int.
        int widht = BASE_WIDTH;
        widht -= otherPadding;
        StringBuilder promos = new StringBuilder();
        for (int i = 0, size = datas.size(); i < size; i++) {
            String promo = datas.get(i);
            float stringWidth = CardUtils.getStringWidth(promo, otherTextSize);
            widht -= stringWidth;
            // Example with a budget of 280: widths 100, 120 and 90 leave 180, then 60, then -30,
            // so the first two are joined and the loop stops. The first promo is always appended
            // even when it alone overflows.
            if (widht > 0) {
                promos.append(promo);
            } else {
                if (i != 0) {
                    break;
                }else{
                    promos.append(promo);
                }
            }
        }
        // Promos are joined with no separator between them, and the result is always shown, even
        // when it is empty.
        other.setText(promos.toString());
        other.setVisibility(true);
    }

    /**
     * 设置其他促销 字体颜色,背景颜色,字体大小
     * @param forceColor 字体颜色
     * @param backColor 背景颜色
     * @param size 字体大小
     */
    public void setOtherPromosColorAndSize(String forceColor, String backColor,String size) {
        if (TextUtils.isEmpty(forceColor)) {
            // Each empty value falls back to a default. A non-empty value that Color.parseColor
            // cannot read throws.
            other.setTextColor(Color.parseColor("#ffeaef"));
        } else {
            other.setTextColor(Color.parseColor(forceColor));
        }
        if (TextUtils.isEmpty(backColor)) {
            other.setBackgroundColor(Color.parseColor("#fe4070"));
        } else {
            other.setBackgroundColor(Color.parseColor(backColor));
        }
        // The default is 36, scaled as in setFestivalSize: 36 / 3 = 12, then times density.
        int textSize = StringUtils.toIntOrDefault(size, 36);
        textSize = (int) (textSize / 3 * UIUtils.getDensity());
        other.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 展示标题信息
     */
    public void showTitle(ModuleItemData.Title leftTitle,ModuleItemData.Title middleTitle,ModuleItemData.Title mainTitle,ModuleItemData.Title agioTitle) {
        // All four Title objects must be non-null. Only the middle and main colors are passed on.
        showTitle(leftTitle.description,middleTitle.description,middleTitle.fontColor,mainTitle.description,mainTitle.fontColor,agioTitle.description);
    }

    public void showTitle(String left,String middle,String middleColor,String main,String mainColor,String agio){
        StringBuilder builder = new StringBuilder();
        // The agio text goes in front of the main text, and the two become one segment. Either may
        // be empty.
        if(!TextUtils.isEmpty(agio)){
            builder.append(agio);
        }
        if(!TextUtils.isEmpty(main)){
            builder.append(main);
        }
        goodsTitle.setOffsetY(-2);
        // The first color is empty, so the left segment gets no color from here. The three colors
        // match the three text parts in order.
        goodsTitle.mixColor("",middleColor,mainColor);
        goodsTitle.mixText(left,middle,builder.toString());
    }

    public void showStatus(List<ModuleItemData.Tag> tagList) {
        // An empty or null list clears the text but does not hide the view.
        if (tagList == null || tagList.size() == 0) {
            goodsStatus.setText("");
        } else {
            // Each non-empty description is measured with a trailing space and appended while the
            // budget stays positive. Unlike showOtherPromos, the first tag that does not fit stops
            // the loop even if it is the first, which leaves the text empty.
            int temp = BASE_WIDTH;
            temp -= goodsStatusPadding;
            StringBuilder status = new StringBuilder();
            for (int i = 0, j = tagList.size(); i < j; i++) {
                ModuleItemData.Tag productTag = tagList.get(i);
                // Null tags and empty descriptions are skipped without using any budget.
                if (productTag != null) {
                    String desc = productTag.description;
                    if (!TextUtils.isEmpty(desc)) {
                        final String tp = desc + " ";
                        float stringWidth = CardUtils.getStringWidth(tp, goodsStatusTestSize);
                        temp -= stringWidth;
                        if (temp > 0) {
                            status.append(tp);
                        } else {
                            break;
                        }
                    }
                }
            }
            goodsStatus.setText(status.toString());
        }
    }

    /**
     * 展示本站价
     */
    public void showJMPrice(ModuleItemData.Price jmPrice) {
        // The width starts at the view's padding, and each appended segment adds its measured
        // width. showMKPrice and showPromos read the total.
        jmPriceWidth = 0;
        jmPriceWidth += jmPricePadding;
        if (jmPrice == null) {
            selrelorPrice.setText("");
        } else {
            // setFlags(0) clears all paint flags, including anti-aliasing, so it is turned back on
            // in the next step.
            if (jmPrice.hasLine()) {
                selrelorPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                selrelorPrice.getPaint().setFlags(0);
            }
            selrelorPrice.getPaint().setAntiAlias(true);
            // Segments are appended in the order content, unit, price. Each one is counted only
            // when its text is non-empty.
            ModuleItemData.PriceContent unitText = jmPrice.unit;
            ModuleItemData.PriceContent priceText = jmPrice.price;
            ModuleItemData.PriceContent contentText = jmPrice.content;
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");
            if (contentText != null) {
                String content = contentText.desc;
                if (!TextUtils.isEmpty(content)) {
                    String color = contentText.color;
                    String size = contentText.size;
                    builder.append(content);
                    // The fallback color is "#666666" and the fallback size is 10 when the item
                    // leaves them empty, through CardUtils.fitColor and fitSize.
                    jmPriceWidth += builder.setForegroundColor(CardUtils.fitColor(color, "#666666"))
                            .setTextSize(CardUtils.fitSize(size, 10))
                            .getStringWidth(CardUtils.fitSize(size, 10));
                }
            }
            if (unitText != null) {
                String content = unitText.desc;
                if (!TextUtils.isEmpty(content)) {
                    builder.append(content);
                    String color = unitText.color;
                    String size = unitText.size;
                    builder.setForegroundColor(CardUtils.fitColor(color, "#fe4070"));
                    jmPriceWidth += builder.setTextSize(CardUtils.fitSize(size, 10))
                            .getStringWidth(CardUtils.fitSize(size, 10));
                }
            }
            if (priceText != null) {
                String content = priceText.desc;
                String color = priceText.color;
                String size = priceText.size;
                String pointSize = priceText.pointSize;
                // Integer and fractional parts use different sizes, with defaults of 18 and 10.
                int fitPointSize = CardUtils.fitSize(pointSize, 10);
                int fitSize = CardUtils.fitSize(size, 18);
                if (!TextUtils.isEmpty(content)) {
                    // A decimal price without strikethrough is split at the first dot. "99.90"
                    // gives "99" at fitSize and ".90" at fitPointSize, and both widths are added.
                    // A struck price is kept whole at fitSize.
                    if (content.contains(".") && !jmPrice.hasLine()) {
                        String[] split = content.split("\\.");
                        if (split.length > 1) {
                            String leftString = split[0] ;
                            builder.append(leftString);
                            jmPriceWidth += builder.setTextSize(fitSize)
                                    .getStringWidth(fitSize);
                            String rightString = "." + split[1];
                            builder.append(rightString);
                            jmPriceWidth += builder.setTextSize(fitPointSize)
                                    .getStringWidth(fitPointSize);
                        } else if (split.length == 1) {
                            builder.append(split[0]);
                            jmPriceWidth += builder.setTextSize(fitSize)
                                    .getStringWidth(fitSize);
                        }
                    } else {
                        builder.append(content);
                        jmPriceWidth += builder.setTextSize(fitSize).getStringWidth(fitSize);
                    }
                    // The price color is set after the price segments have been appended.
                    builder.setForegroundColor(CardUtils.fitColor(color, "#fe4070"));
                }
                selrelorPrice.setText(builder.create());
            } else {
                // Without a price part, the width is reset to 0 rather than to the padding, and
                // the text is cleared even if content or unit had been appended.
                jmPriceWidth = 0;
                selrelorPrice.setText("");
            }
        }
    }

    /**
     * 展示市场价
     */
    public void showMKPrice(ModuleItemData.Price mkPrice) {
        // This mirrors showJMPrice, except that the final width is the sum of the three measured
        // parts. The padding added here remains only when the price text is empty or mkPrice is
        // null.
        mkPriceWidth = 0;
        mkPriceWidth += mkPricePadding;
        if (mkPrice == null) {
            marketPrice.setText("");
        } else {
            if (mkPrice.hasLine()) {
                marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                marketPrice.getPaint().setFlags(0);
            }
            marketPrice.getPaint().setAntiAlias(true);
            ModuleItemData.PriceContent mkContent = mkPrice.content;
            ModuleItemData.PriceContent mkUnit = mkPrice.unit;
            ModuleItemData.PriceContent mkPrices = mkPrice.price;
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");
            float mkContentWidth = 0;
            float mkUnitWidth = 0;
            float mkPricesWidth = 0;

            if (mkContent != null) {
                String mkContentText = mkContent.desc;
                String size = mkContent.size;
                String color = mkContent.color;
                if (!TextUtils.isEmpty(mkContentText)) {
                    mkContentWidth = builder.append(mkContentText)
                            .setTextSize(CardUtils.fitSize(size, 10))
                            .setForegroundColor(CardUtils.fitColor(color, "#333333"))
                            .getStringWidth(CardUtils.fitSize(size, 10));
                }
            }

            // The unit is appended and measured without an empty check, unlike the content above.
            if (mkUnit != null) {
                String color = mkUnit.color;
                String mkUnitText = mkUnit.desc;
                String size = mkUnit.size;
                mkUnitWidth = builder.append(mkUnitText)
                        .setTextSize(CardUtils.fitSize(size, 10))
                        .setForegroundColor(CardUtils.fitColor(color, "#333333"))
                        .getStringWidth(CardUtils.fitSize(size, 10));
            }

            // The price part must be non-null, since its desc is read directly.
            String mkPricesText = mkPrices.desc;
            if (!TextUtils.isEmpty(mkPricesText)) {
                String color = mkPrices.color;
                String size = mkPrices.size;
                int fitSize = CardUtils.fitSize(size, 18);
                String pointSize = mkPrices.pointSize;
                int fitPointSize = CardUtils.fitSize(pointSize, 10);
                // The same split as in showJMPrice. "59.5" gives "59" at fitSize and ".5" at
                // fitPointSize unless the price is struck through.
                if (mkPricesText.contains(".") && !mkPrice.hasLine()) {
                    String[] split = mkPricesText.split("\\.");
                    if (split.length > 1) {
                        String leftString = split[0];
                        builder.append(leftString).setForegroundColor(CardUtils.fitColor(color, "#333333"));
                        mkPricesWidth += builder.setTextSize(fitSize)
                                .getStringWidth(fitSize);
                        String rightString = "." + split[1];
                        builder.append(rightString).setForegroundColor(CardUtils.fitColor(color, "#333333"));
                        mkPricesWidth += builder.setTextSize(fitPointSize)
                                .getStringWidth(fitPointSize);
                    } else if (split.length == 1) {
                        builder.append(split[0]).setForegroundColor(CardUtils.fitColor(color, "#333333"));
                        mkPricesWidth += builder.setTextSize(fitSize)
                                .getStringWidth(fitSize);
                    }
                } else {
                    builder.append(mkPricesText).setForegroundColor(CardUtils.fitColor(color, "#333333"));
                    mkPricesWidth += builder.setTextSize(fitSize)
                            .getStringWidth(fitSize);
                }
                builder.setForegroundColor(CardUtils.fitColor(color, "#333333"));

                // Fractions are truncated once on the sum, not per part.
                mkPriceWidth = (int) (mkContentWidth + mkUnitWidth + mkPricesWidth);

                // The market price is shown only if something is left after both prices and the
                // button. With a base of 500, prices of 200 and 150 and a button of 100, 50 is
                // left, so it shows. With a button of 150 the result is 0, so the text is cleared.
                int temp = BASE_WIDTH;
                temp -= jmPriceWidth;
                temp -= mkPriceWidth;
                if(temp - actionWidth > 0) {
                    marketPrice.setText(builder.create());
                }else{
                    marketPrice.setText("");
                }
            } else {
                marketPrice.setText("");
            }
        }
    }

    /**
     * 展示action按钮
     */
    public void showActionButton(ModuleItemData.ActionIcon action) {
        // The ActionIcon object must be non-null.
        showActionButton(action.icon, action.scheme);
    }

    public void showActionButton(String icon, String scheme) {
        // The scheme is stored before the checks, so a later tap uses this bind's value.
        actionScheme = scheme;
        // The button shows only with both an icon and a scheme, and only while tPrice is empty.
        if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(scheme) && TextUtils.isEmpty(tPrice)) {
            if(ACTION_TYPE == ACTION_TYPE_UPPER){
                // Upper mode uses no top margin and bottom mode uses 8 dp. Any other type keeps
                // whatever margin the params already had.
                actionParams.topMargin = UIUtils.dip2px(0);
            }else if(ACTION_TYPE == ACTION_TYPE_DOWNER){
                actionParams.topMargin = UIUtils.dip2px(8);
            }
            actionIcon.setLayoutParams(actionParams);
            actionIcon.setVisibility(true);
            actionIcon.setOnClickListener(this);
            ImageLoader2.getInstance().load(icon, actionIcon);
            // Both branches recompute actionWidth, so it always follows the button's current
            // visibility before the market price and promos are measured.
            updataActionIconWidth();
        } else {
            actionIcon.setGone();
            updataActionIconWidth();
        }
    }

    public void showActionButton(int icon, String scheme) {
        if (icon > 0) {
            StringBuilder urlbBuilder = new StringBuilder();
            urlbBuilder.append("res:///").append(icon);
            showActionButton(urlbBuilder.toString(), scheme);
        } else {
            showActionButton(null, scheme);
        }
    }

    /***
     * 展示促销列表
     */
    public void showPromos(List<ModuleItemData.Promo> promoList) {
        // Old promo views are removed first, so an early return leaves the container empty.
        promoContainer.removeAllViews();

        if (!TextUtils.isEmpty(tPrice) || promoList == null || promoList.size() == 0) {
            return;
        }
        // The promo budget is whatever the row has left: base width minus both price widths, the
        // button width and the container padding.
        float temp = BASE_WIDTH;
        temp -= (float) jmPriceWidth;
        temp -= (float) mkPriceWidth;
        temp -= (float) actionWidth;
        temp -= promoPadding;
        for (int i = 0, count = 0, j = promoList.size(); i < j; i++) {
            // count is compared for equality. If a builder's getCount jumps past the cap, this
            // check never matches and the loop simply runs through the list.
            if (count == MAX_PROMO_DESC_COUNT) {
                break;
            }
            ModuleItemData.Promo productPromo = promoList.get(i);
            if (productPromo == null) {
                continue;
            }
            final String type = productPromo.type;
            // A builder with no view is skipped without using any budget or count.
            PromoViewBuilder promoViewBuilder = new PromoViewBuilder(getContext(), productPromo.description, type);
            if (promoViewBuilder.getView() != null) {
                // A view that does not fit is not added, and its width is given back.
                temp -= promoViewBuilder.getWidth();
                // The count goes up even when the view is then not added.
                count += promoViewBuilder.getCount();
                // A view is added only while more than 5 px would remain after it.
                if (temp > 5) {
                    promoContainer.addView(promoViewBuilder.getView());
                } else if (TextUtils.equals(type, "right") && promoContainer.getChildCount() > 0 && promoContainer.getChildAt(promoContainer.getChildCount() - 1) != null) {
                    promoContainer.removeViewAt(promoContainer.getChildCount() - 1);
                    return;
                } else {
                    temp += promoViewBuilder.getWidth();
                }
            }
        }
    }

    /**
     * 调整行为按钮宽度
     */
    private void updataActionIconWidth() {
        int temp = 0;
        // Example: width 60 with margins 8 and 4 gives 72. Any other visibility gives 0.
        if (actionIcon.getVisibility() == View.VISIBLE) {
            temp += actionParams.leftMargin;
            temp += actionParams.rightMargin;
            temp += actionParams.width;
        }
        actionWidth = temp;
    }

    /**
     * 展示tips,isNormal为false时展示优亲团tips
     */
    public void showTips(ModuleItemData.Tip doubleLeft1Tip,ModuleItemData.Tip doubleLeft2Tip,ModuleItemData.Tip doubleRightTip,boolean isNormal){
        // bindData passes true for the bottom-button mode and false for the upper mode.
        if(isNormal){
            showNormalTips(doubleLeft1Tip,doubleLeft2Tip,doubleRightTip);
        }else{
            showQYTTips(doubleLeft1Tip,doubleRightTip);
        }
    }

    public void showNormalTips(ModuleItemData.Tip leftTip1,ModuleItemData.Tip leftTip2,ModuleItemData.Tip rightTips){
        // The budget restarts from the base width on every bind, then left1, left2 and right use
        // it in that order.
        tipsSurplusWidth = BASE_WIDTH;

        // Only one of the two tip rows is visible at a time.
        tipsYqtContainer.setVisibility(false);
        tipsContainer.setVisibility(true);

        showNormalLeft1Tips(leftTip1);
        showNormalLeft2Tips(leftTip2);
        showNormalRightTips(rightTips);
    }

    /**
     * 展示左1tips
     */
    private void showNormalLeft1Tips(ModuleItemData.Tip leftTip1) {
        // An empty left1 also hides both separators. Later tips may show them again.
        if(leftTip1 == null || TextUtils.isEmpty(leftTip1.description)){
            tipL1 = "";
            tipLeft1.setText(tipL1);
            tipIconLeft1.setGone();
            tipIconMiddle1.setGone();
            tipIconMiddle2.setGone();
            return;
        }
        final String leftTipText = leftTip1.description;
        final String icon = leftTip1.icon;
        tipL1 = leftTipText;
        float temp = tipsSurplusWidth;
        // The left1 text is shown even if it is wider than the budget. A negative remainder then
        // makes left2 and right skip.
        temp -= CardUtils.getStringWidth(leftTipText,tipLeft1.getTextSize());
        tipLeft1.setText(leftTipText);
        tipLeft1.setVisibility(true);

        // A literal "null" string is treated like an empty color.
        if (!TextUtils.isEmpty(leftTip1.fontColor) && !"null".equals(leftTip1.fontColor)) {
            tipLeft1.setTextColor(Color.parseColor(leftTip1.fontColor));
        } else {
            tipLeft1.setTextColor(getResources().getColor(R.color.st_FF999999));
        }
        if (!TextUtils.isEmpty(icon)) {
            tipIconLeft1.setVisibility(true);
            ImageLoader2.getInstance().load(icon, tipIconLeft1);
            temp -= tipLIcon1Width;
        } else {
            tipIconLeft1.setGone();
        }
        // This keeps what is left after the text and icon.
        // Example: 300 available, text 50 and icon 20 give temp 230, so tipsSurplusWidth becomes
        // 230.
        tipsSurplusWidth = temp;
    }

    /**
     * 展示左2tips
     */
    private void showNormalLeft2Tips(ModuleItemData.Tip leftTip2) {
        // This skips when there is no text or when left1 used up the budget. Separator 1 is hidden
        // in both cases.
        if (leftTip2 == null ||TextUtils.isEmpty(leftTip2.description) || tipsSurplusWidth <= 0) {
            tipL2 = "";
            tipLeft2.setText(tipL2);
            tipIconLeft2.setGone();
            tipIconMiddle1.setGone();
            return;
        }

        final String leftTipText = leftTip2.description;
        final String icon = leftTip2.icon;
        tipL2 = leftTipText;
        float temp = tipsSurplusWidth;
        // The separator width is counted before the text, so both must fit.
        temp -= tipMIcon1Width;
        temp -= CardUtils.getStringWidth(leftTipText, tipLeft2.getTextSize());
        if (!TextUtils.isEmpty(leftTip2.fontColor) && !"null".equals(leftTip2.fontColor)) {
            tipLeft2.setTextColor(Color.parseColor(leftTip2.fontColor));
        } else {
            tipLeft2.setTextColor(getResources().getColor(R.color.st_FF999999));
        }


        // The text is set and shown only when separator and text fit.
        if (temp > 0) {
            tipLeft2.setText(leftTipText);
            tipLeft2.setVisibility(true);
            // Separator 1 is hidden when left1 has text and its icon is visible, and shown in any
            // other case.
            if (!TextUtils.isEmpty(tipL1) && tipIconLeft1.isVisible()){
                tipIconMiddle1.setGone();
            } else {
                tipIconMiddle1.setVisibility(true);
            }
        } else {
            tipIconMiddle1.setGone();
        }

        if (!TextUtils.isEmpty(icon)) {
            // The icon width is subtracted even when the icon is not shown. A negative total then
            // keeps the right tip hidden.
            temp -= tipLIcon2Width;
            if (temp > 0) {
                tipIconLeft2.setVisibility(true);
                ImageLoader2.getInstance().load(icon, tipIconLeft2);
            } else {
                tipIconLeft2.setGone();
            }
        } else {
            tipIconLeft2.setGone();
        }
        // Example: a budget of 230, a separator of 10, text of 80 and an icon of 20 leave 120 for
        // the right tip.
        tipsSurplusWidth = temp;
    }

    /**
     * 展示右tips
     */
    private void showNormalRightTips(ModuleItemData.Tip rightTips){
        // The right tip is last in the chain, so it does not update tipsSurplusWidth.
        if(rightTips == null ||TextUtils.isEmpty(rightTips.description) || tipsSurplusWidth <= 0){
            tipRight.setText("");
            tipIconRight.setGone();
            tipIconMiddle2.setGone();
            return;
        }
        float temp = tipsSurplusWidth;
        final String rightTipText = rightTips.description;
        final String icon = rightTips.icon;
        // As with left2, separator and text must both fit into the remaining budget.
        temp -= tipMIcon2Width;
        temp -= CardUtils.getStringWidth(rightTipText, tipRight.getTextSize());
        if (!TextUtils.isEmpty(rightTips.fontColor) && !"null".equals(rightTips.fontColor)) {
            tipRight.setTextColor(Color.parseColor(rightTips.fontColor));
        } else {
            tipRight.setTextColor(getResources().getColor(R.color.st_FF999999));
        }
        if (temp > 0) {
            tipRight.setText(rightTipText);
            // Separator 2 is hidden only when both left texts are empty and neither left icon is
            // visible.
            if (TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible() && TextUtils.isEmpty(tipL2) && !tipIconLeft2.isVisible()){
                tipIconMiddle2.setGone();
            } else {
                tipIconMiddle2.setVisibility(true);
            }

            if (!TextUtils.isEmpty(icon)) {
                // The right icon also needs room beyond the text. With 15 px left and an icon of
                // 20, the text shows without its icon.
                if (temp - tipRIconWidth > 0) {
                    tipIconRight.setVisibility(true);
                    ImageLoader2.getInstance().load(icon, tipIconRight);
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
    }

    /**
     * 展示优亲团
     */
    public void showQYTTips(ModuleItemData.Tip leftTip,ModuleItemData.Tip right){
        // Switches to the alternate row. Neither side here uses the width budget.
        tipsContainer.setVisibility(false);
        tipsYqtContainer.setVisibility(true);
        showQYTLeftTips(leftTip);
        showQYTRightTips(right);
    }

    /**
     * 优亲团左边提示
     */
    private void showQYTLeftTips(ModuleItemData.Tip leftTip) {
        // Unlike the normal tips, "null" is not filtered as a color.
        if (leftTip == null) {
            this.leftTip = null;
            tipYqtLeft.setText("");
            tipYqtIconLeft.setGone();
            return;
        }
        // The description is shown as given, even when empty. Only a null tip clears the text.
        this.leftTip = leftTip.description;
        tipYqtLeft.setText(this.leftTip);
        tipYqtLeft.setVisibility(true);
        final String icon = leftTip.icon;
        if (!TextUtils.isEmpty(icon)) {
            tipYqtIconLeft.setVisibility(true);
            ImageLoader2.getInstance().load(icon, tipYqtIconLeft);
        } else {
            tipYqtIconLeft.setGone();
        }
        // An empty color falls back to the resource color. Any other value goes to
        // Color.parseColor, which throws if it cannot read it.
        if (!TextUtils.isEmpty(leftTip.fontColor)) {
            tipYqtLeft.setTextColor(Color.parseColor(leftTip.fontColor));
        } else {
            tipYqtLeft.setTextColor(getResources().getColor(R.color.ls_999999));
        }
    }

    /**
     * 优亲团右边提示
     */
    private void showQYTRightTips(ModuleItemData.Tip rightTip) {
        // Same handling as the left side: a null tip clears the text and hides the icon.
        if (rightTip == null) {
            this.rightTip = null;
            tipYqtRight.setText("");
            tipYqtIconRight.setGone();
            return;
        }
        this.rightTip = rightTip.description;
        tipYqtRight.setText(this.rightTip);
        tipYqtRight.setVisibility(true);
        final String icon = rightTip.icon;
        if (!TextUtils.isEmpty(icon)) {
            tipYqtIconRight.setVisibility(true);
            ImageLoader2.getInstance().load(icon, tipYqtIconRight);
        } else {
            tipYqtIconRight.setGone();
        }
        // The color fallback works as on the left side.
        if (!TextUtils.isEmpty(rightTip.fontColor)) {
            tipYqtRight.setTextColor(Color.parseColor(rightTip.fontColor));
        } else {
            tipYqtRight.setTextColor(getResources().getColor(R.color.ls_999999));
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Click handling sits between the NBS enter and exit calls, and Sensors tracking runs
        // after exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int viewId = v.getId();
        // Only the buy button is handled. The listener receives the main image view and the scheme
        // stored by showActionButton.
        if (viewId == R.id.action_icon && buyActionListener != null) {
            buyActionListener.buyAction(goodsIcon,actionScheme);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null listener is allowed, and taps are then ignored.
     */
    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }


}
