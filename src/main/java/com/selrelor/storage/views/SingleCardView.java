package com.selrelor.storage.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.FetchBitmapCallback;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.tools.CardUtils;
import com.selrelor.list.tools.TextSpanUtils;
import com.selrelor.ui.widget.JMFrameLayout;
import com.selrelor.ui.widget.JMImageView;
import com.selrelor.ui.widget.JMLinerLayout;
import com.selrelor.ui.widget.JMRelativeLayout;
import com.selrelor.ui.widget.JMTextView;
import com.selrelor.uiwidget.MixTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, but only for the two buy icons; the shoppe views get their own
 * anonymous listeners in bindShoppe and bindShoppeNum.
 */
public class SingleCardView extends JMRelativeLayout implements View.OnClickListener {
    //base data
    private final int LAYOUT_ID = R.layout.st_single_card_view;

    /**
     * Set once in init from ViewUtils.getScreenSize()[0], the screen width in pixels, so the card
     * assumes it spans the whole screen.
     */
    private int    BASE_WIDTH;   // 单商品宽度
    /**
     * Derived in init as BASE_WIDTH minus 132dp; for example a 1080px screen at density 3 gives
     * 1080 - 396 = 684px. Every width budget below (status, prices, promos, tips) starts from this
     * value.
     */
    private int    RIGHT_WIDTH;  // 右侧信息部分的宽度
    /**
     * Written only by bindTagPromoContainer, where it is recomputed on each call from BASE_WIDTH
     * and the action icon's visibility.
     */
    private int    TAG_WIDTH;

    /**
     * A non-empty value hides the action icon in showActionButton and makes showPromos and
     * bindTagPromoContainer clear their containers without adding tags.
     */
    private String tPrice;
    private String scheme;

    //title
    private JMCompactView goodsIcon;
    private JMTextView    festivalLeft;
    private JMTextView    festivalRight;
    private JMLinerLayout festivalContainer;
    private JMTextView    sellOut;
    private JMTextView    other;
    private JMFrameLayout tempContainer;
    private JMTextView    topTextTop;
    private JMTextView    topTextMiddle;
    private JMTextView    topTextBottom;
    private JMLinerLayout topTextContainer;
    private JMCompactView iconTopLeft;
    private JMCompactView iconTopRight;
    private JMCompactView iconBottomLeft;
    private JMCompactView iconBottomRight;
    private JMCompactView iconMiddle;

    //info
    private MixTextView   goodsTitle;
    private JMLinerLayout goodsStatusLayout;
    private JMTextView    goodsStatus;

    //price
    private JMTextView        selrelorPrice;
    private JMTextView        marketPrice;
    private JMCompactView     actionIcon;
    private JMCompactView     actionIconNow;
    private JMLinerLayout     promoContainer;
    private JMLinerLayout  mTagPromoContainer;
    private JMRelativeLayout temp_price;
    private JMRelativeLayout  mShoppeTagLayout;
    private JMLinerLayout     mShoppeLayout;
    private JMTextView        mShoppeInfo;
    private JMTextView        mShoppeText;
    private JMTextView        mShoppeNumText;
    private JMTextView        mGoodSource;
    private JMTextView        mSinglePromo;
    private View           mTagChildContainer;

    //tips
    private JMCompactView tipIconLeft1;
    private JMCompactView tipIconLeft2;
    private JMCompactView tipIconRight;
    private JMTextView    tipLeft1;
    private JMTextView    tipLeft2;
    private JMTextView    tipRight;
    private JMImageView   tipIconMiddle1;
    private JMImageView   tipIconMiddle2;
    private JMTextView        bottomTagIcon;

    //layout params
    LinearLayout.LayoutParams tipLeftParams1;
    LinearLayout.LayoutParams tipIconLeftParams1;
    LinearLayout.LayoutParams tipIconMiddleParams1;
    LinearLayout.LayoutParams tipLeftParams2;

    LinearLayout.LayoutParams tipIconLeftParams2;
    LinearLayout.LayoutParams tipIconMiddleParams2;
    LinearLayout.LayoutParams tipIconRightParams;

    LinearLayout.LayoutParams tipRightParams;

    /**
     * Only the margins of these params are read, by getJMPriceWidth and getMKPriceWidth when
     * budgeting the price row.
     */
    RelativeLayout.LayoutParams jmPriceParams;
    RelativeLayout.LayoutParams mkPriceParams;

    /**
     * getActionIconWidth reads the margins here; goodsStatusParams is edited in place by
     * showBottomTagIcon and then reapplied with setLayoutParams.
     */
    RelativeLayout.LayoutParams actionParams;
    RelativeLayout.LayoutParams goodsStatusParams;

    /**
     * Measured text width in pixels of the last spans built by showJMPrice and showMKPrice, reset
     * to 0 at the start of each call; margins and padding are added separately by the getters.
     */
    private float jmPriceWidth;
    /**
     * Zeroed again by showMKPrice when the market price does not fit, so later budgets do not
     * reserve space for a hidden price.
     */
    private float mkPriceWidth;

    /**
     * All three constructors call init after super, so the child views and cached layout params
     * exist before any bind method can run.
     */
    public SingleCardView(Context context) {
        super(context);
        init(context);
    }

    public SingleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //推广相关

    private TextView promoOneTV, promoTwoTV, promoThreeTV;

    private TextView promoDescTV;

    private LinearLayout promoRootLL;

    /**
     * Must run before any bind method: it computes the width budget, inflates the layout and
     * caches every child reference that the rest of the class dereferences without null checks.
     */
    private void init(Context context) {
        BASE_WIDTH = ViewUtils.getScreenSize()[0];
        // dpToPx converts the 132dp reserved for the image column and margins into pixels before
        // it is subtracted.
        RIGHT_WIDTH = BASE_WIDTH - ViewUtils.dpToPx(132);

        // attachToRoot true adds the inflated tree under this view, so ViewUtils.findView(this,
        // id) can find the children right after this call.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);
        goodsIcon = (JMCompactView) ViewUtils.findView(this, R.id.goods_icon);

        festivalLeft = (JMTextView) ViewUtils.findView(this, R.id.festival_left);
        festivalRight = (JMTextView) ViewUtils.findView(this, R.id.festival_right);
        festivalContainer = (JMLinerLayout) ViewUtils.findView(this, R.id.festival_container);
        sellOut = (JMTextView) ViewUtils.findView(this, R.id.sell_out);
        other = (JMTextView) ViewUtils.findView(this, R.id.other);
        tempContainer = (JMFrameLayout) ViewUtils.findView(this, R.id.temp_container);

        iconTopLeft = (JMCompactView) ViewUtils.findView(this, R.id.icon_top_left);
        iconTopRight = (JMCompactView) ViewUtils.findView(this, R.id.icon_top_right);
        iconBottomLeft = (JMCompactView) ViewUtils.findView(this, R.id.icon_bottom_left);
        iconBottomRight = (JMCompactView) ViewUtils.findView(this, R.id.icon_bottom_right);
        iconMiddle = (JMCompactView) ViewUtils.findView(this, R.id.icon_middle);
        topTextContainer = (JMLinerLayout) ViewUtils.findView(this, R.id.top_text_container);
        topTextTop = (JMTextView) ViewUtils.findView(this, R.id.top_text_top);
        topTextMiddle = (JMTextView) ViewUtils.findView(this, R.id.top_text_middle);
        topTextBottom = (JMTextView) ViewUtils.findView(this, R.id.top_text_bottom);

        goodsTitle = (MixTextView) ViewUtils.findView(this, R.id.goods_title);
        goodsStatusLayout = (JMLinerLayout) ViewUtils.findView(this, R.id.goods_status_layout);
        goodsStatus = (JMTextView) ViewUtils.findView(this, R.id.goods_status);
        actionIcon = (JMCompactView) ViewUtils.findView(this, R.id.action_icon);
        actionIconNow = (JMCompactView) ViewUtils.findView(this, R.id.action_icon_now);

        temp_price = (JMRelativeLayout) ViewUtils.findView(this, R.id.temp_price);
        selrelorPrice = (JMTextView) ViewUtils.findView(this, R.id.selrelor_price);
        marketPrice = (JMTextView) ViewUtils.findView(this, R.id.market_price);
        promoContainer = (JMLinerLayout) ViewUtils.findView(this, R.id.promo_container);
        tipIconLeft1 = (JMCompactView) ViewUtils.findView(this, R.id.tip_icon_left1);
        tipIconLeft2 = (JMCompactView) ViewUtils.findView(this, R.id.tip_icon_left2);
        tipLeft1 = (JMTextView) ViewUtils.findView(this, R.id.tip_left1);
        tipLeft2 = (JMTextView) ViewUtils.findView(this, R.id.tip_left2);
        tipIconMiddle1 = (JMImageView) ViewUtils.findView(this, R.id.tip_icon_middle1);
        tipIconMiddle2 = (JMImageView) ViewUtils.findView(this, R.id.tip_icon_middle2);
        tipIconRight = (JMCompactView) ViewUtils.findView(this, R.id.tip_icon_right);
        tipRight = (JMTextView) ViewUtils.findView(this, R.id.tip_right);
        mShoppeTagLayout = (JMRelativeLayout)ViewUtils.findView(this, R.id.shoppe_num_tag_layout);
        bottomTagIcon = (JMTextView) ViewUtils.findView(this, R.id.bottom_tag_icon);
        mShoppeLayout = (JMLinerLayout) ViewUtils.findView(this, R.id.ll_shoppe);
        mShoppeInfo = (JMTextView) ViewUtils.findView(this, R.id.tv_shoppe_info);
        mShoppeText = (JMTextView) ViewUtils.findView(this, R.id.tv_shoppe_text);
        mShoppeNumText = (JMTextView) ViewUtils.findView(this, R.id.bottom_shoppe_num);
        mGoodSource = (JMTextView)ViewUtils.findView(this, R.id.tv_good_source);
        mSinglePromo = (JMTextView) ViewUtils.findView(this, R.id.tv_single_promo);
        mTagChildContainer = ViewUtils.findView(this, R.id.tag_child_layout);
        mTagPromoContainer = (JMLinerLayout) ViewUtils.findView(this, R.id.tag_promo_container);

        // These casts assume the parent of each view in the XML is a RelativeLayout or
        // LinearLayout as written; a different parent type would throw ClassCastException here.
        jmPriceParams = (RelativeLayout.LayoutParams) selrelorPrice.getLayoutParams();
        mkPriceParams = (RelativeLayout.LayoutParams) marketPrice.getLayoutParams();
        actionParams = (RelativeLayout.LayoutParams) actionIcon.getLayoutParams();
        tipIconLeftParams1 = (LinearLayout.LayoutParams) tipIconLeft1.getLayoutParams();// 旗标1图标
        tipIconMiddleParams1 = (LinearLayout.LayoutParams) tipIconMiddle1.getLayoutParams();// 分隔符1
        tipLeftParams1 = (LinearLayout.LayoutParams) tipLeft1.getLayoutParams();// 旗标1标题
        tipIconLeftParams2 = (LinearLayout.LayoutParams) tipIconLeft2.getLayoutParams();// 旗标2图标
        tipIconMiddleParams2 = (LinearLayout.LayoutParams) tipIconMiddle2.getLayoutParams();// 分隔符2
        tipLeftParams2 = (LinearLayout.LayoutParams) tipLeft2.getLayoutParams();// 旗标2标题
        tipIconRightParams = (LinearLayout.LayoutParams) tipIconRight.getLayoutParams();// 旗标3图标
        tipRightParams = (LinearLayout.LayoutParams) tipRight.getLayoutParams();// 旗标3标题
        goodsStatusParams = (RelativeLayout.LayoutParams) goodsStatus.getLayoutParams();

        // The field for this view is declared further down with the video fields, but it is looked
        // up here with the other children so it is ready before showVideoRedPriceTip runs.
        mVideoRedPriceTip = (JMCompactView) ViewUtils.findView(this, R.id.red_model_tip);
        //促销相关
        promoRootLL = (LinearLayout) ViewUtils.findView(this, R.id.promo_root_ll);
        promoOneTV = (TextView) ViewUtils.findView(this, R.id.promo1_tv);
        promoTwoTV = (TextView) ViewUtils.findView(this, R.id.promo2_tv);
        promoThreeTV = (TextView) ViewUtils.findView(this, R.id.promo3_tv);
        promoDescTV = (TextView) ViewUtils.findView(this, R.id.promo_desc_tv);
    }

    /**
     * Dereferences data and the nested objects it passes on (info, img, sellOut, festival, titles,
     * tips and so on) without null checks, so all of them must be present. Calls run in order
     * because later steps read what earlier ones left behind.
     */
    public void bindData(final StorageData data) {
        // Stored first because showActionButton and showVideoRedPriceTip both read it through
        // isViedoProduct during this same bind.
        mVideoDeal = data.info.is_video_deal;
        showImage(data.img.singleUrl);
        // showTopLeft must come before showTopText, which shows the text block only while the
        // top-left icon is hidden.
        showTopLeft(data.topLeft);
        showTopText(data.topText);
        showTopRight(data.topRight);
        showBottomLeft(data.bottomLeft);
        showBottomRight(data.bottomRight);
        showMiddle(data.middle);
        setSellOutStyle(data.sellOut.foreColor, data.sellOut.backColor);
        // Showing sell-out text hides the other and festival labels, and showFestival and
        // showOtherPromos run afterwards so they can check sellOut.isVisible() and stay hidden.
        showSellOut(data.sellOut.description);
        setSellOutSize(data.sellOut.bottomSizeSingle);
        showFestival(data.festival);
        showOtherPromos(data.promition);
        showSendAddress(data.sendAddress);
        showTitle(data.leftTitle, data.middleTitle, data.mainTitle, data.agioTitle);
        showStatus(data.tags);
        // showJMPrice must run before showMKPrice, because the market price's fit test subtracts
        // the width stored by showJMPrice.
        showJMPrice(data.jmPrice);
        showMKPrice(data.mkPrice);
        showActionButton(data.actionIcon);
        // Runs after showActionButton, so the tip budget uses the action icon visibility set for
        // this record.
        showTips(data.singleLeft1Tip, data.singleLeft2Tip, data.singleRightTip);
        showBottomTagIcon(data);
        bindShoppe(data.shoppeInfo);
        bindShoppeNum(data.shoppeList);
        bindSinglePromos(data.singlePromo);
        showVideoRedPriceTip(data.jmPriceImg);
        // Recommend cards use the three fixed promo TextViews; other cards lay out promo tags by
        // remaining width, in promoContainer or, in search mode, in mTagPromoContainer after the
        // tips, send address and single promo have been bound.
        if (isRecommendCard) {
            showPromosView(data);
        } else {
            if (!isFromSearch()) {
                showPromos(data.promos);
            } else {
                bindTagPromoContainer(data.promos);
            }
        }
    }

    /**
     * 显示新的促销视图
     *
     * @param moduleItemData
     */
    private boolean showPromosView(StorageData moduleItemData) {

        boolean hasPromo1 = false;
        boolean hasPromo2 = false;
        boolean hasPromo3 = false;
        boolean hasPromDesc = false;
        List<StorageData.Promo> promos = moduleItemData.promos;
        // An empty or null list hides all three labels but leaves the description handled
        // separately below.
        if (promos == null || promos.isEmpty()) {//促销信息为空，隐藏3个促销标
            promoOneTV.setVisibility(View.GONE);
            promoTwoTV.setVisibility(View.GONE);
            promoThreeTV.setVisibility(View.GONE);
        } else {//有促销信息

            int size = promos.size();

            if (size == 1) {//有一项促销信息

                hasPromo1 = showPromoView(promoOneTV, promos.get(0));

                promoTwoTV.setVisibility(View.GONE);
                promoThreeTV.setVisibility(View.GONE);
            } else if (size == 2) {//有两项促销信息

                hasPromo1 = showPromoView(promoOneTV, promos.get(0));
                hasPromo2 = showPromoView(promoTwoTV, promos.get(1));

                promoThreeTV.setVisibility(View.GONE);
            } else if (size >= 3) {//有三项及以上促销信息
                hasPromo1 = showPromoView(promoOneTV, promos.get(0));
                hasPromo2 = showPromoView(promoTwoTV, promos.get(1));
                hasPromo3 = showPromoView(promoThreeTV, promos.get(2));
            }
        }


        //促销文字描述
        StorageData.Promo promoDesc = moduleItemData.promoDesc;
        if (promoDesc != null) {//促销文字描述
            String desc = promoDesc.description;
            if (!TextUtils.isEmpty(desc)) {//有促销文字描述
                hasPromDesc = true;

                // A missing or malformed fontColor falls back to the selrelor_red resource through
                // parseColor.
                promoDescTV.setTextColor(parseColor(promoDesc.fontColor, R.color.selrelor_red));
                promoDescTV.setText(desc);
                promoDescTV.setVisibility(View.VISIBLE);
            } else {//没有促销文字描述
                promoDescTV.setVisibility(View.GONE);
            }
        } else {//没有促销文字描述
            promoDescTV.setVisibility(View.GONE);
        }



        //返回促销信息是否显示
        return hasPromo1 || hasPromo2 || hasPromo3 || hasPromDesc;
    }

    /**
     * 根据促销信息显示促销视图
     *
     * @param promoView 促销视图
     * @param promo     促销
     */
    private boolean showPromoView(TextView promoView, StorageData.Promo promo) {
        //设置促销标

        boolean hasPromo = false;

        if (promo != null && !TextUtils.isEmpty(promo.description)) {//有促销信息


            hasPromo = true;

            String promoStr = promo.description;
            int fontColor = parseColor(promo.fontColor, R.color.selrelor_red);
            // A one-character label gets a circular background with no padding and a 13dp minimum
            // width so it renders as a round badge; longer text gets 5dp side padding instead.
            if (promoStr.length() == 1) {
                promoView.setBackgroundResource(R.drawable.shap_circle_fe4020_bg);
                Drawable drawable = promoView.getBackground();
                // The stroke is recoloured only when the background is a GradientDrawable, so the
                // 0.5dp border matches the text colour.
                if (drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(ScreenUtils.dpToPx(
                            0.5f), fontColor);
                }
                promoView.setPadding(0, 0, 0, 0);
                promoView.setMinWidth(ScreenUtils.dpToPx(13));
            } else {
                promoView.setBackgroundResource(R.drawable.shap_circle_e93862_bg);
                Drawable drawable = promoView.getBackground();
                if (drawable != null && drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setStroke(ScreenUtils
                            .dpToPx(0.5f), fontColor);
                }
                promoView.setMinWidth(ScreenUtils.dpToPx(13));
                promoView.setPadding(ScreenUtils.dpToPx(5), 0, ScreenUtils
                        .dpToPx(5), 0);
            }
            promoView.setTextColor(fontColor);
            promoView.setText(promoStr);
            promoView.setVisibility(View.VISIBLE);
        } else {//无促销信息
            promoView.setVisibility(View.GONE);
        }

        return hasPromo;
    }

    /**
     * @desc 解析颜色
     * @param color 颜色值
     * @param defaultColor 默认值
     * @return int 颜色值
     */
    private int parseColor(String color, int defaultColor) {
        return parseColor(color, defaultColor, getResources());
    }

    /**
     * Returns the parsed color when the string is valid, for example "#FF0000" gives 0xFFFF0000.
     * An empty or unparseable string makes it look up defaultColor as a resource id when resources
     * is non-null; with null resources the raw defaultColor int is returned.
     */
    public static int parseColor(String color, int defaultColor, Resources resources) {
        int result = defaultColor;


        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for unknown formats; catching it
            // lets bad server colors fall through to the default.
            try {
                result = Color.parseColor(color);
                return result;
            } catch (Exception e) {
                result = defaultColor;

            }
        }

        if (resources != null) {
            result = resources.getColor(defaultColor);
        }

        return result;
    }


    /**
     * The placeholder is set on every call, before any load starts; an empty URL skips the image
     * loader entirely.
     */
    public void showImage(String imgUrl) {
        goodsIcon.setPlaceholderId(R.drawable.ls_zhanweitu);
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.getInstance().displayImage(imgUrl, goodsIcon);
        }
    }

    public void showImage(int resId) {
        if (resId > 0) {
            StringBuilder url = new StringBuilder();
            url.append("res:///").append(resId);
            showImage(url.toString());
        } else {
            showImage(null);
        }
    }

    //Title

    public void showTopText(StorageData.Icon icon) {
        String top = icon.topText;
        String middle = icon.middleText;
        String bottom = icon.bottomText;
        if (!iconTopLeft.isVisible()
                && !TextUtils.isEmpty(top) && !TextUtils.isEmpty(middle) && !TextUtils.isEmpty(bottom)) {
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
                // When the bottom text is present, the middle text's drawable background set above
                // is replaced by a solid st_FFFE4070 color.
                topTextMiddle.setBackgroundColor(getResources().getColor(R.color.st_FFFE4070));
                topTextBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_bottom));
            } else {
                topTextBottom.setGone();
            }

            topTextContainer.setVisibility(true);
        } else {
            topTextContainer.setGone();
        }
    }

    /**
     * 按下发的尺寸（1/3 后乘以屏幕密度）设置图标大小并加载图片
     */
    private void setIconImageUrlWithSize(JMCompactView compactView, String url, int width, int height) {
        int baseWidth = width / 3;
        int baseHeight = height / 3;
        float density = ViewUtils.getDensity();

        ViewGroup.LayoutParams layoutParams = ViewUtils.getLayoutParams(compactView);
        if (layoutParams != null) {
            layoutParams.width = (int) (baseWidth * density);
            layoutParams.height = (int) (baseHeight * density);
        }

        ImageLoader2.getInstance().displayImage(url, compactView);
    }

    /**
     * Dereferences icon.singleIconImage; its string sizes are parsed by the overload below.
     */
    public void showTopLeft(StorageData.Icon icon) {
        showTopLeft(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    public void showTopLeft(String iconUrl, String width, String height) {
        // Unparseable width or height strings become 0 through toIntOrDefault.
        showTopLeft(iconUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }


    /**
     * An empty URL hides the icon. A non-empty URL shows it and hides the top text container,
     * since showTopText checks this icon's visibility.
     */
    public void showTopLeft(String iconUrl, int width, int height) {
        if (!TextUtils.isEmpty(iconUrl)) {
            LogManager.getInstance().logDebug("SingleCardView --> sam", "single  width = " + width + "  height = " + height);
            iconTopLeft.setVisibility(VISIBLE);
            topTextContainer.setGone();
            setIconImageUrlWithSize(iconTopLeft, iconUrl, width, height);
        } else {
            iconTopLeft.setVisibility(GONE);
        }
    }

    public void showTopLeft(int resId, String width, String height) {
        showTopLeft(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * Builds an empty string for ids of 0 or below, which the String overload treats as "hide the
     * icon".
     */
    public void showTopLeft(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///").append(resId);
        }
        showTopLeft(url.toString(), width, height);
    }

    public void showTopRight(StorageData.Icon icon) {
        showTopRight(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    public void showTopRight(String iconUrl, String width, String height) {
        showTopRight(iconUrl, StringUtils.toIntOrDefault(width, 0),
                StringUtils.toIntOrDefault(height, 0));
    }

    public void showTopRight(String iconUrl, int width, int height) {
        if (!TextUtils.isEmpty(iconUrl)) {
            iconTopRight.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconTopRight, iconUrl, width, height);
        } else {
            iconTopRight.setVisibility(GONE);
        }
    }

    public void showTopRight(int resId, String width, String height) {
        showTopRight(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showTopRight(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///").append(resId);
        }
        showTopRight(url.toString(), width, height);
    }

    public void showBottomLeft(StorageData.Icon icon) {
        showBottomLeft(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    public void showBottomLeft(String iconUrl, String width, String height) {
        showBottomLeft(iconUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }


    public void showBottomLeft(String iconUrl, int width, int height) {
        if (!TextUtils.isEmpty(iconUrl)) {
            iconBottomLeft.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconBottomLeft, iconUrl, width, height);
        } else {
            iconBottomLeft.setVisibility(GONE);
        }
    }

    public void showBottomLeft(int resId, String width, String height) {
        showBottomLeft(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showBottomLeft(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///").append(resId);
        }
        showBottomLeft(url.toString(), width, height);
    }

    public void showBottomRight(StorageData.Icon icon) {
        showBottomRight(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    public void showBottomRight(String iconUrl, String width, String height) {
        showBottomRight(iconUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }


    public void showBottomRight(String iconUrl, int width, int height) {
        if (!TextUtils.isEmpty(iconUrl)) {
            iconBottomRight.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconBottomRight, iconUrl, width, height);
        } else {
            iconBottomRight.setVisibility(GONE);
        }
    }

    public void showBottomRight(int resId, String width, String height) {
        showBottomRight(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showBottomRight(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///").append(resId);
        }
        showBottomRight(url.toString(), width, height);
    }

    public void showMiddle(StorageData.Icon icon) {
        showMiddle(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    public void showMiddle(String iconUrl, String width, String height) {
        showMiddle(iconUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }


    public void showMiddle(String iconUrl, int width, int height) {
        if (!TextUtils.isEmpty(iconUrl)) {
            iconMiddle.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconMiddle, iconUrl, width, height);
        } else {
            iconMiddle.setVisibility(GONE);
        }
    }

    public void showMiddle(int resId, String width, String height) {
        showMiddle(resId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    public void showMiddle(int resId, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (resId > 0) {
            url.append("res:///").append(resId);
        }
        showMiddle(url.toString(), width, height);
    }

    /**
     * Dereferences festival, shows its single-card left and right texts, then applies
     * bottomSizeSingle through setFestivalSize.
     */
    public void showFestival(StorageData.Icon festival) {
        showFestival(festival.festivalSingleLeft, festival.festivalRight);
        setFestivalSize(festival.bottomSizeSingle);
    }

    public void showFestival(String left, String right) {
        // The festival row shows only while the sell-out label is hidden and at least one side has
        // text; setText also receives the empty side as is.
        if (!sellOut.isVisible() && (!TextUtils.isEmpty(left) || !TextUtils.isEmpty(right))) {
            festivalLeft.setText(left);
            festivalRight.setText(right);
            festivalContainer.setVisibility(true);
        } else {
            festivalContainer.setGone();
        }
    }

    /**
     * Applies the size to the other label. The integer division comes first, so the default 33
     * becomes 11 * density; at density 2.75 that is 30.25, truncated to 30px.
     */
    public void setFestivalSize(String size) {
        int sizeInt = StringUtils.toIntOrDefault(size, 33);
        float density = ViewUtils.getDensity();
        sizeInt = (int) (sizeInt / 3 * density);
        other.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInt);
    }

    /**
     * A non-empty but malformed color string makes Color.parseColor throw here, since there is no
     * try/catch. Empty values fall back to white text on a translucent black background.
     */
    public void setSellOutStyle(String fontColor, String backColor) {
        if (!TextUtils.isEmpty(fontColor)) {
            sellOut.setTextColor(Color.parseColor(fontColor));
        } else {
            sellOut.setTextColor(Color.parseColor("#ffffff"));
        }

        if (!TextUtils.isEmpty(backColor)) {
            sellOut.setBackgroundColor(Color.parseColor(backColor));
        } else {
            sellOut.setBackgroundColor(Color.parseColor("#88000000"));
        }
    }

    /**
     * A non-empty message hides the other and festival labels so the sell-out banner stands alone;
     * an empty message only hides the banner.
     */
    public void showSellOut(String msg) {
        if (TextUtils.isEmpty(msg)) {
            sellOut.setGone();
        } else {
            other.setGone();
            festivalContainer.setGone();
            sellOut.setText(msg);
            sellOut.setVisibility(true);
        }
    }

    /**
     * Same scaling as setFestivalSize with a default of 30: at density 3, 30 / 3 * 3 gives 30px.
     */
    public void setSellOutSize(String size) {
        int sizeInt = StringUtils.toIntOrDefault(size, 30);
        float density = ViewUtils.getDensity();
        sizeInt = (int) (sizeInt / 3 * density);
        sellOut.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInt);
    }

    /**
     * Color and size are applied before the text so the width measurement in showOtherPromos uses
     * the new text size.
     */
    public void showOtherPromos(StorageData.Icon promos) {
        setOtherPromosColorAndSize(promos.foreColor, promos.backColor, promos.bottomSizeSingle);
        showOtherPromos(promos.promotIons);
    }

    /**
     * Fits messages into 104dp minus the label's horizontal padding. For example, with a 250px
     * budget and three 100px messages, the first leaves 150 and the second 50, and the third would
     * go to -50, so only the first two are joined. The messages are concatenated with no
     * separator. The first message is kept even when it alone is too wide.
     */
    public void showOtherPromos(List<String> msgs) {
        if (sellOut.isVisible()) {
            other.setGone();
        } else {
            if (msgs != null && msgs.size() != 0) {
                int widht = ViewUtils.dpToPx(104);
                widht -= other.getPaddingRight();
                widht -= other.getPaddingLeft();
                StringBuilder promos = new StringBuilder();
                for (int i = 0, j = msgs.size(); i < j; i++) {
                    String msg = msgs.get(i);
                    float stringWidth = CardUtils.getStringWidth(msg, other.getTextSize());
                    widht -= stringWidth;
                    if (widht > 0) {
                        promos.append(msg);
                    } else {
                        if (i == 0) {
                            promos.append(msg);
                        }
                        break;
                    }
                }
                other.setText(promos.toString());
                other.setVisibility(true);
            } else {
                other.setGone();
            }
        }
    }

    /**
     * Empty colors fall back to fixed hex defaults; non-empty malformed colors throw from
     * Color.parseColor. The size uses the same divide-by-3-then-density scaling as the other
     * labels.
     */
    public void setOtherPromosColorAndSize(String fontColor, String backColor, String size) {
        if (TextUtils.isEmpty(fontColor)) {
            other.setTextColor(Color.parseColor("#ffeaef"));
        } else {
            other.setTextColor(Color.parseColor(fontColor));
        }
        if (TextUtils.isEmpty(backColor)) {
            other.setBackgroundColor(Color.parseColor("#fe4070"));
        } else {
            other.setBackgroundColor(Color.parseColor(backColor));
        }
        int sizeInt = StringUtils.toIntOrDefault(size, 30);
        float density = ViewUtils.getDensity();
        sizeInt = (int) (sizeInt / 3 * density);
        other.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInt);
    }

    /**
     * The ship-from text appears only in search mode; bindTagPromoContainer later subtracts its
     * width when it is visible.
     */
    private void showSendAddress(String sendAddress) {
        if (isFromSearch() && !TextUtils.isEmpty(sendAddress)) {
            mGoodSource.setVisibility(VISIBLE);
            mGoodSource.setText(sendAddress);
        } else {
            mGoodSource.setVisibility(GONE);
        }
    }

    /**
     * Dereferences all four Title objects. The left title's color is passed as an empty string to
     * mixColor in the overload.
     */
    public void showTitle(StorageData.Title left, StorageData.Title middle, StorageData.Title main, StorageData.Title agio) {
        showTitle(left.description, middle.description, middle.fontColor, main.description, main.fontColor, agio.description);
    }

    /**
     * An empty main title clears all three parts. Otherwise the agio text is prefixed to the main
     * text, so agio "9折" and main "Lipstick" render as "9折Lipstick" in the main slot.
     */
    public void showTitle(String left, String middle, String middleColor, String main, String mainColor, String agio) {
        if (TextUtils.isEmpty(main)) {
            goodsTitle.mixText("", "", "");
        } else {
            StringBuilder mainStr = new StringBuilder();
            if (!TextUtils.isEmpty(agio)) {
                mainStr.append(agio);
            }
            mainStr.append(main);

            goodsTitle.setOffsetY(-2);
            goodsTitle.mixColor("", middleColor, mainColor);
            // Outside search mode the title is set to two lines; in search mode only the text
            // color changes.
            if (!isFromSearch()) {
                goodsTitle.setLines(2);
            } else {
                goodsTitle.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
            }

            goodsTitle.mixText(left, middle, mainStr.toString());
        }

    }

    /**
     * Both output forms are cleared first so a recycled card never keeps the previous record's
     * tags.
     */
    public void showStatus(List<StorageData.Tag> list) {
        goodsStatusLayout.removeAllViews();
        goodsStatus.setText("");
        if (list != null && list.size() != 0) {
            int temp;
            temp = RIGHT_WIDTH;

            float textSize = goodsStatus.getTextSize();
            temp = temp - getPaddingRight();
            StringBuilder status = new StringBuilder();
            for (int i = 0, j = list.size(); i < j; i++) {
                StorageData.Tag productTag = list.get(i);

                if (productTag != null) {
                    String desc = productTag.description;
                    if (!TextUtils.isEmpty(desc)) {
                        // In search mode each tag becomes its own inflated TextView with a divider
                        // after every index except the last, and no width limit is applied.
                        if (isFromSearch()) {
                            TextView goodStatusTv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.st_card_goods_status_tv, goodsStatusLayout, false);
                            goodStatusTv.setText(desc);
                            goodsStatusLayout.addView(goodStatusTv, goodsStatusLayout.getChildCount());

                            if (i != j - 1) {
                                LayoutInflater.from(getContext()).inflate(R.layout.st_card_goods_status_divider, goodsStatusLayout, true);
                            }
                        } else {
                            // Outside search mode each description plus a trailing space is
                            // measured against RIGHT_WIDTH minus right padding, and the loop stops
                            // at the first tag that would bring the budget to 0 or below.
                            String tp = desc + " ";
                            float stringWidth = CardUtils.getStringWidth(tp, textSize);
                            temp = (int) (temp - stringWidth);
                            if (temp <= 0) break;
                            status.append(tp);
                        }
                    }
                }
            }
            if (!isFromSearch()) {
                goodsStatus.setText(status.toString());
            }
        } else {
            goodsStatus.setText("");
        }
    }

    /**
     * Adjusts the status margin from the title's line count, which is meaningful only after the
     * title has been laid out.
     */
    private void setGoodStatus() {
        RelativeLayout.LayoutParams params = (LayoutParams) goodsStatus.getLayoutParams();
        if (goodsTitle.getLineCount() > 1) {
            params.setMargins(0, ViewUtils.dpToPx(4), 0, 0);
        } else {
            params.setMargins(0, ViewUtils.dpToPx(3), 0, 0);
        }
        goodsStatus.setLayoutParams(params);
    }

    /**
     * Pushes the price row down 25dp for a one-line title and 14dp for a longer one, using the
     * same post-layout line count.
     */
    private void setPriceMargin() {
        RelativeLayout.LayoutParams params = (LayoutParams) temp_price.getLayoutParams();
        if (goodsTitle.getLineCount() > 1) {
            params.setMargins(0, ViewUtils.dpToPx(14), 0, 0);
        } else {
            params.setMargins(0, ViewUtils.dpToPx(25), 0, 0);
        }
        temp_price.setLayoutParams(params);
    }

    /**
     * Builds a spannable in three parts (content, unit, price) and adds each part's measured width
     * to jmPriceWidth, which showMKPrice and showPromos later use as space already taken.
     */
    public void showJMPrice(StorageData.Price jmPrice) {
        this.jmPriceWidth = 0;
        if (jmPrice == null) {
            selrelorPrice.setText("");
            return;
        }
        if (jmPrice.hasLine()) {
            // setFlags replaces every paint flag, so the strikethrough case adds ANTI_ALIAS_FLAG
            // itself and the other case clears strikethrough together with anti-aliasing.
            selrelorPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            selrelorPrice.getPaint().setFlags(0);

        }
        // Re-enables anti-aliasing after setFlags(0) in the no-line branch has turned it off.
        selrelorPrice.getPaint().setAntiAlias(true);

        StorageData.PriceContent unitContent = jmPrice.unit,
                priceContent = jmPrice.price,
                contentContent = jmPrice.content;

        TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");
        if (contentContent != null) {
            String content = contentContent.desc;
            String color = contentContent.color;
            String size = contentContent.size;
            if (!TextUtils.isEmpty(content)) {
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
                String color = unitContent.color;
                String size = unitContent.size;
                jmPriceWidth += builder
                        .setForegroundColor(CardUtils.fitColor(color, "#fe4070"))
                        .setTextSize(CardUtils.fitSize(size, 10))
                        .getStringWidth(CardUtils.fitSize(size, 10));
            }
        }
        if (priceContent != null) {

            String price = priceContent.desc;
            String color = priceContent.color;
            String size = priceContent.size;
            String pointSize = priceContent.pointSize;
            int fitSize = CardUtils.fitSize(size, 18);
            int fitPointSize = CardUtils.fitSize(pointSize, 10);
            if (!TextUtils.isEmpty(price)) {
                // A price without a dot, or one shown struck through, is drawn at a single size.
                // Otherwise "99.90" with default sizes is split into "99" at size 18 and ".90" at
                // size 10.
                if (!price.contains(".") || jmPrice.hasLine()) {
                    builder.append(price);
                    jmPriceWidth += builder
                            .setTextSize(fitSize)
                            .getStringWidth(fitSize);
                } else {
                    // split takes a regex, so the dot is escaped. A string such as "99." splits to
                    // a single element and takes the single-size branch.
                    String[] split = price.split("\\.");
                    if (split != null && split.length > 1) {
                        builder.append(split[0]);
                        jmPriceWidth += builder
                                .setTextSize(fitSize)
                                .getStringWidth(fitSize);
                        builder.append("." + split[1]);
                        jmPriceWidth += builder
                                .setTextSize(fitPointSize)
                                .getStringWidth(fitPointSize);
                    } else if (split != null && split.length == 1) {
                        builder.append(split[0]);
                        jmPriceWidth += builder
                                .setTextSize(fitSize)
                                .getStringWidth(fitSize);
                    }
                }
                builder.setForegroundColor(CardUtils.fitColor(color, "#fe4070"));
            }
            selrelorPrice.setText(builder.create());
        } else {
            this.jmPriceWidth = 0;
            selrelorPrice.setText("");
        }
    }

    /**
     * Returns early with empty text when mkPrice or its price part is null, leaving mkPriceWidth
     * at 0 so later budgets ignore it.
     */
    public void showMKPrice(StorageData.Price mkPrice) {
        this.mkPriceWidth = 0;
        if (mkPrice == null || mkPrice.price == null) {
            marketPrice.setText("");
            return;
        }
        if (mkPrice.hasLine()) {
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            marketPrice.getPaint().setFlags(0);
        }
        marketPrice.getPaint().setAntiAlias(true);
        // Only content1, size and pointSize are reused across the content, unit and price parts;
        // each is reassigned before it is read.
        String contentColor, content1, size, priceColor,

                pointSize, unitColor;
        float contentWidth = 0;
        float unitWidth = 0;

        float priceWidth = 0;
        StorageData.PriceContent content = mkPrice.content, unit = mkPrice.unit, price1 = mkPrice.price;


        TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");
        if (content != null) {
            contentColor = content.color;
            size = content.size;
            content1 = content.desc;
            if (!TextUtils.isEmpty(content1)) {
                // Unlike the JM price, the content and unit widths are assigned rather than
                // accumulated and then summed with the price width below.
                contentWidth = builder
                        .append(content1)
                        .setTextSize(CardUtils.fitSize(size, 10))
                        .setForegroundColor(CardUtils.fitColor(contentColor, "#333333"))
                        .getStringWidth(CardUtils.fitSize(size, 10));
            }
        }
        if (unit != null) {
            unitColor = unit.color;
            String unitSize = unit.size;
            content1 = unit.desc;
            if (!TextUtils.isEmpty(content1)) {
                unitWidth = builder
                        .append(content1)
                        .setTextSize(CardUtils.fitSize(unitSize, 10))
                        .setForegroundColor(CardUtils.fitColor(unitColor, "#333333"))
                        .getStringWidth(CardUtils.fitSize(unitSize, 10));
            }
        }

        content1 = price1.desc;
        if (!TextUtils.isEmpty(content1)) {
            priceColor = price1.color;
            size = price1.size;
            int fitSize = CardUtils.fitSize(size, 18);
            pointSize = price1.pointSize;
            int fitPointSize = CardUtils.fitSize(pointSize, 10);
            if (!content1.contains(".") || mkPrice.hasLine()) {
                builder.append(content1)
                        .setForegroundColor(CardUtils.fitColor(priceColor, "#333333"));
                priceWidth += builder
                        .setTextSize(fitSize)
                        .getStringWidth(fitSize);


            } else {
                String[] split = content1.split("\\.");
                if (split != null && split.length > 1) {
                    builder.append(split[0])
                            .setForegroundColor(CardUtils.fitColor(priceColor, "#333333"));
                    priceWidth += builder
                            .setTextSize(fitSize)
                            .getStringWidth(fitSize);

                    builder.append("." + split[1])
                            .setForegroundColor(CardUtils.fitColor(priceColor, "#333333"));
                    priceWidth += builder
                            .setTextSize(fitPointSize)
                            .getStringWidth(fitPointSize);
                } else if (split != null && split.length == 1) {
                    builder.append(split[0])
                            .setForegroundColor(CardUtils.fitColor(priceColor, "#333333"));
                    priceWidth += builder
                            .setTextSize(fitSize)
                            .getStringWidth(fitSize);
                }
            }
            builder.setForegroundColor(CardUtils.fitColor(priceColor, "#333333"));
        }
        // The summed float width is truncated to an int before being stored.
        mkPriceWidth = (int) (contentWidth + unitWidth + priceWidth);
        int temp;
        temp = RIGHT_WIDTH;


        // Fit test: with RIGHT_WIDTH 684, a market price total of 150, a JM total of 200 and an
        // action icon of 120, temp is 214. After 30px of right padding 184 remains, which is above
        // 0, so the market price is shown.
        temp = (int) (temp - getMKPriceWidth());
        temp = (int) (temp - getJMPriceWidth());
        temp = (int) (temp - getActionIconWidth());
        if (temp - getPaddingRight() > 0) {
            marketPrice.setText(builder.create());
        } else {
            // A market price that does not fit is cleared and its width zeroed, giving its space
            // to the promo tags that are measured next.
            mkPriceWidth = 0;
            marketPrice.setText("");
        }
    }

    /**
     * Budget is RIGHT_WIDTH minus the JM price, market price, action icon and right padding; each
     * PromoViewBuilder's view is then tried in list order against that remainder.
     */
    public void showPromos(List<StorageData.Promo> list) {
        promoContainer.removeAllViews();
        if (TextUtils.isEmpty(tPrice) && list != null && list.size() != 0) {
            float temp;
            temp = RIGHT_WIDTH;

            temp -= getJMPriceWidth();
            temp -= getMKPriceWidth();
            temp -= getActionIconWidth();
            temp = temp - getPaddingRight();
            int count = 0;
            for (int i = 0, j = list.size(); i < j; i++) {
                // The loop ends only when count equals MAX_PROMO_DESC_COUNT exactly, or when the
                // list runs out.
                if (count == MAX_PROMO_DESC_COUNT) break;
                StorageData.Promo productPromo = list.get(i);
                if (productPromo != null) {
                    PromoViewBuilder promoViewBuilder = new PromoViewBuilder(getContext(), productPromo.description, productPromo.type);
                    if (promoViewBuilder.getView() != null) {
                        temp -= promoViewBuilder.getWidth();
                        // The count grows even for a tag that is not added; its width is given back.
                        count += promoViewBuilder.getCount();
                        // A tag is kept only if more than 5px remains. For example, with a budget
                        // of 100 and tags 40, 70 and 30 wide, the first leaves 60, the second
                        // would leave -10 and is skipped, and the third leaves 30 and is added.
                        if (temp > 5) {
                            promoContainer.addView(promoViewBuilder.getView());
                        } else if (TextUtils.equals(productPromo.type, "right") && promoContainer.getChildCount() > 0 && promoContainer.getChildAt(promoContainer.getChildCount() - 1) != null) {
                            promoContainer.removeViewAt(promoContainer.getChildCount() - 1);
                            break;
                        } else {
                            temp += promoViewBuilder.getWidth();
                        }
                    }
                }
            }
        }
    }

    /**
     * Dereferences actionIcon; the String overload does the real work.
     */
    public void showActionButton(StorageData.ActionIcon actionIcon) {
        showActionButton(actionIcon.icon, actionIcon.scheme);
    }

    private String actionScheme;

    public void showActionButton(String iconUrl, String scheme) {
        // Stored before any branch so onClick uses this record's scheme even when both icons end
        // up hidden.
        actionScheme = scheme;
        // A non-empty tPrice hides only actionIcon; actionIconNow's visibility is left as it was.
        if (!TextUtils.isEmpty(tPrice)) {
            actionIcon.setGone();
        } else {
            if (!TextUtils.isEmpty(iconUrl)) {
                // Video products use the wider buy-now icon, sized from the fetched bitmap, while
                // other products load the plain action icon directly.
                if(isViedoProduct()){
                    actionIcon.setGone();
                    actionIconNow.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().fetchBitmap(iconUrl,new FetchBitmapCallback() {
                        @Override
                        public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
                            int h = bitmap.getHeight();
                            int w = bitmap.getWidth();

                            ViewGroup.LayoutParams layoutParams = actionIconNow.getLayoutParams();
                            layoutParams.width = ScreenUtils.dpToPx(75);
                            // Keeps the bitmap's aspect ratio at a 75dp width: a 300x120 bitmap at
                            // density 3 gets 225px width and 225 * 120 / 300 = 90px height.
                            layoutParams.height = (int) ((float) (layoutParams.width * h) / w);
                            actionIconNow.setLayoutParams(layoutParams);
                            actionIconNow.setTag(true);
                            actionIconNow.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFetchBitmapFailure(String url) {
                            // On fetch failure the bundled buy-now drawable is shown, and the
                            // layout params keep whatever size they had.
                            actionIconNow.setImageResource(R.drawable.ic_buy_now);
                        }
                    });
                    actionIconNow.setOnClickListener(this);
                }else{
                    actionIconNow.setGone();
                    actionIcon.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().displayImage(iconUrl, actionIcon);
                    actionIcon.setOnClickListener(this);
                }
            } else {
                actionIcon.setGone();
                actionIconNow.setGone();
            }
        }
    }

    /**
     * Ids of 0 or below go through the null path, which hides both icons unless tPrice is set.
     */
    public void showActionButton(int resId, String scheme) {
        if (resId > 0) {
            showActionButton("res:///" + resId, scheme);
        } else {
            showActionButton(null, scheme);
        }
    }

    /**
     * Dereferences all three Tip objects. The order left1, left2, right is required because
     * showLeft1Tip resets the shared tipsSurplusWidth budget that the other two consume.
     */
    public void showTips(StorageData.Tip left1, StorageData.Tip left2, StorageData.Tip right) {
        showLeft1Tip(left1.icon, left1.description, left1.fontColor);
        showLeft2Tip(left2.icon, left2.description, left2.fontColor);
        showRightTip(right.icon, right.description, right.fontColor);
    }

    /**
     * load bottomTagIcon descriptions
     * @param data   StorageData
     */
    public void  showBottomTagIcon(StorageData data) {
        StorageData.TagIcon bottomIcon = data.bottomTagIcon;
        if (bottomIcon == null || TextUtils.isEmpty(bottomIcon.desc)) {
            bottomTagIcon.setGone();
            // This toggle sees mShoppeNumText's visibility from before bindShoppeNum runs;
            // bindShoppeNum toggles again after updating it, so the final state follows both
            // views.
            toggleShoppeTagLayout();
            if (data.shoppeInfo != null) {
                goodsStatusParams.bottomMargin = 0;
            } else {
                goodsStatusParams.bottomMargin = ViewUtils.dpToPx(4);
            }
            goodsStatusParams.topMargin = ViewUtils.dpToPx(3);
            goodsStatus.setLayoutParams(goodsStatusParams);
            return;
        }
        bottomTagIcon.setVisible();
        toggleShoppeTagLayout();
        bottomTagIcon.setText(bottomIcon.desc);
        // The literal string "null" is treated as an absent color and falls back to the gray
        // resource.
        if (!TextUtils.isEmpty(bottomIcon.font_color) && !"null".equals(bottomIcon.font_color)) {
            bottomTagIcon.setTextColor(Color.parseColor(bottomIcon.font_color));
        } else {
            bottomTagIcon.setTextColor(getResources().getColor(R.color.st_FF999999));
        }
        goodsStatusParams.bottomMargin = ViewUtils.dpToPx(4);
        goodsStatusParams.topMargin = ViewUtils.dpToPx(4);
        goodsStatus.setLayoutParams(goodsStatusParams);
    }

    /**
     * The shared tag row is hidden only when both the bottom tag and the shoppe count are gone.
     * The 20 passed to setMinWidth is in pixels.
     */
    private void  toggleShoppeTagLayout(){
        if  (bottomTagIcon.getVisibility() == View.GONE && mShoppeNumText.getVisibility() == View.GONE) {
            mShoppeTagLayout.setVisibility(View.GONE);
        }else{
            mShoppeTagLayout.setVisibility(View.VISIBLE);
            mShoppeNumText.setMinWidth(20);
        }

    }



    /**
     * 第1个包邮信息
     *
     * @param iconUrl  左侧图标地址
     * @param desc     文本描述
     * @param color1   文本颜色
     */
    public void showLeft1Tip(String iconUrl, String desc, String color1) {
        // Resets the shared tip budget to RIGHT_WIDTH minus the action icon and right padding on
        // every bind, which is why this method must run before showLeft2Tip and showRightTip.
        tipsSurplusWidth = RIGHT_WIDTH;
        tipsSurplusWidth -= getActionIconWidth();
        tipsSurplusWidth -= getPaddingRight();
        // Kept so getTipWidth(1, ...) and the separator checks in the later tips know whether tip
        // 1 has text.
        tipL1 = desc;

        if (TextUtils.isEmpty(desc)) {
            tipLeft1.setText("");
            tipIconLeft1.setGone();
        } else {

            if (!TextUtils.isEmpty(color1) && !"null".equals(color1)) {
                tipLeft1.setTextColor(Color.parseColor(color1));
            } else {
                tipLeft1.setTextColor(getResources().getColor(R.color.st_FF999999));
            }
            // Search mode overrides whichever color was just applied with a fixed gray.
            if (isFromSearch()) {
                tipLeft1.setTextColor(getResources().getColor(R.color.st_c9B9B9B));
            }

            tipLeft1.setText(desc);

            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader2.getInstance().displayImage(iconUrl, tipIconLeft1);
                tipIconLeft1.setVisibility(VISIBLE);
            } else {
                tipIconLeft1.setGone();
            }

            // Consumes the full tip 1 width, including its icon when visible; tip 1 is shown
            // without any fit check.
            tipsSurplusWidth -= getTipWidth(1, true);
        }
    }

    /**
     * 第2个包邮信息
     *
     * @param iconUrl  左侧图标地址
     * @param desc     文本描述
     * @param color2   文本颜色
     */
    public void showLeft2Tip(String iconUrl, String desc,  String color2) {
        // May be reset to null below when the text does not fit, so getTipWidth(2, ...) returns 0
        // and showRightTip treats tip 2 as absent.
        tipL2 = desc;

        if (TextUtils.isEmpty(desc)) {
            tipIconLeft2.setGone();
            tipLeft2.setText("");
            tipIconMiddle1.setGone();
        } else {
            // Trial budget: the remaining width minus tip 2's text-only width and separator 1. For
            // example, 300 remaining, 120 of text and a 20px separator leave 160, so the text is
            // shown.
            float temp = tipsSurplusWidth;
            temp -= getTipWidth(2, false);
            temp -= getTipMiddleIconWidth(1);

            if (!TextUtils.isEmpty(color2) && !"null".equals(color2)) {
                tipLeft2.setTextColor(Color.parseColor(color2));
            } else {
                tipLeft2.setTextColor(getResources().getColor(R.color.st_FF999999));
            }

            if (temp > 0) {
                tipLeft2.setText(desc);
                // Separator 1 appears only when tip 1 has text or a visible icon, so a lone second
                // tip has no leading divider.
                if(TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible()){
                    tipIconMiddle1.setGone();
                }else {
                    tipIconMiddle1.setVisibility(VISIBLE);
                }
            } else {
                tipLeft2.setText("");
                tipL2 = null;
                tipIconMiddle1.setGone();
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                // The icon needs its margins plus its layout width to fit; continuing the example,
                // 8px of margins leave 152, and a 40px icon leaves 112, so it loads.
                temp -= tipIconLeftParams2.leftMargin;
                temp -= tipIconLeftParams2.rightMargin;
                if (temp - tipIconLeftParams2.width > 0) {
                    ImageLoader2.getInstance().displayImage(iconUrl, tipIconLeft2);
                    tipIconLeft2.setVisibility(VISIBLE);
                } else {
                    tipIconLeft2.setGone();
                }
            } else {
                tipIconLeft2.setGone();
            }

            // Consumes the full tip 2 width, which is 0 when the text did not fit because tipL2
            // was cleared.
            tipsSurplusWidth -= getTipWidth(2, true);
        }
    }

    /**
     * 第3个包邮信息
     *
     * @param iconUrl  左侧图标地址
     * @param desc     文本描述
     * @param color3   文本颜色
     */
    public void showRightTip(String iconUrl, String desc,  String color3) {
        // Last tip in the row, so nothing is subtracted from tipsSurplusWidth afterwards;
        // bindTagPromoContainer measures it again through getTipWidth(3, true).
        tipR = desc;

        if (TextUtils.isEmpty(desc)) {
            tipIconRight.setGone();
            tipRight.setText("");
            tipIconMiddle2.setGone();
        } else {
            // Same trial budget as tip 2: the remaining width minus tip 3's text-only width and
            // separator 2. Unlike tip 2, the color and visibility are set only when the text fits.
            float temp = tipsSurplusWidth;
            temp -= getTipWidth(3, false);
            temp -= getTipMiddleIconWidth(2);

            if (temp > 0) {
                if (!TextUtils.isEmpty(color3) && !"null".equals(color3)) {
                    tipRight.setTextColor(Color.parseColor(color3));
                } else {
                    tipRight.setTextColor(getResources().getColor(R.color.st_FF999999));
                }
                tipRight.setText(desc);
                tipRight.setVisibility(VISIBLE);

                // Separator 2 is hidden only when neither earlier tip has text or a visible icon.
                if(TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible() && TextUtils.isEmpty(tipL2) && !tipIconLeft2.isVisible()){
                    tipIconMiddle2.setGone();
                }else {
                    tipIconMiddle2.setVisibility(VISIBLE);
                }

                if (!TextUtils.isEmpty(iconUrl)) {
                    temp -= tipIconRightParams.leftMargin;
                    temp -= tipIconRightParams.rightMargin;
                    if (temp - tipIconRightParams.width > 0) {
                        ImageLoader2.getInstance().displayImage(iconUrl, tipIconRight);
                        tipIconRight.setVisibility(VISIBLE);
                    } else {
                        tipIconRight.setGone();
                    }
                } else {
                    tipIconRight.setGone();
                }
            } else {
                tipRight.setText("");
                tipIconMiddle2.setGone();
                tipIconRight.setGone();
            }
        }
    }

    private void showBottomTagIcon(){}

    /**
     * Total horizontal space of the JM price: margins, padding and the span width stored by
     * showJMPrice.
     */
    private float getJMPriceWidth() {
        float temp = 0;
        temp += jmPriceParams.leftMargin;
        temp += jmPriceParams.rightMargin;
        temp += selrelorPrice.getPaddingLeft();
        temp += selrelorPrice.getPaddingRight();
        temp += jmPriceWidth;
        return temp;
    }

    private float getMKPriceWidth() {
        float temp = 0;

        temp += mkPriceParams.leftMargin;
        temp += mkPriceParams.rightMargin;
        temp += marketPrice.getPaddingLeft();
        temp += marketPrice.getPaddingRight();
        temp += mkPriceWidth;
        return temp;
    }

    /**
     * Counts a fixed 30dp plus margins only while actionIcon is VISIBLE; the video buy-now icon
     * never adds to this width.
     */
    private float getActionIconWidth() {
        float temp = 0;
        if (actionIcon.getVisibility() == VISIBLE) {
            temp += actionParams.leftMargin;
            temp += actionParams.rightMargin;
            temp += ViewUtils.dpToPx(30);
        }
        return temp;
    }

    /**
     * 位置1旗标，位置2旗标，位置3旗标
     */
    private float tipsSurplusWidth = RIGHT_WIDTH;
    /**
     * Compared with == against the running count from PromoViewBuilder.getCount in both promo
     * layout loops.
     */
    private int   MAX_PROMO_DESC_COUNT = 3;
    /**
     * Copies of the last tip descriptions, read by getTipWidth and by the separator decisions in
     * the later tips.
     */
    private String tipL1, tipL2, tipR;

    // position = 1 获取位置1的旗标长度
    // position = 2 获取位置2的旗标长度
    // position = 3 获取位置3的旗标长度
    private float getTipWidth(int position, boolean withIcon) {

        float temp = 0;
        if (position == 1) {
            if (!TextUtils.isEmpty(tipL1)) {
                temp += tipLeft1.getPaddingLeft();
                temp += tipLeft1.getPaddingRight();
                temp += tipLeftParams1.leftMargin;
                temp += tipLeftParams1.rightMargin;
                temp += CardUtils.getStringWidth(tipL1, tipLeft1.getTextSize());
                if (withIcon && tipIconLeft1.isVisible()) {
                    temp += tipIconLeftParams1.leftMargin;
                    temp += tipIconLeftParams1.rightMargin;
                    temp += tipIconLeftParams1.width;
                }
            }
        } else if (position == 2) {
            if (!TextUtils.isEmpty(tipL2)) {
                temp += tipLeft2.getPaddingLeft();
                temp += tipLeft2.getPaddingRight();
                temp += tipLeftParams2.leftMargin;
                temp += tipLeftParams2.rightMargin;
                temp += CardUtils.getStringWidth(tipL2, tipLeft2.getTextSize());
                if (withIcon && tipIconLeft2.isVisible()) {
                    temp += tipIconLeftParams2.leftMargin;
                    temp += tipIconLeftParams2.rightMargin;
                    temp += tipIconLeftParams2.width;
                }
            }
        } else if (position == 3) {
            if (!TextUtils.isEmpty(tipR)) {
                temp += tipRight.getPaddingLeft();
                temp += tipRight.getPaddingRight();
                temp += tipRightParams.leftMargin;
                temp += tipRightParams.rightMargin;
                temp += CardUtils.getStringWidth(tipR, tipRight.getTextSize());
                if (withIcon && tipIconRight.isVisible()) {
                    temp += tipIconRightParams.leftMargin;
                    temp += tipIconRightParams.rightMargin;
                    temp += tipIconRightParams.width;
                }
            }
        }
        return temp;
    }

    // position = 1 获取分隔符1的旗标长度
    // position = 2 获取分隔符2的旗标长度
    private float getTipMiddleIconWidth(int position) {
        float temp = 0;
        if (position == 1) {
            temp += tipIconMiddleParams1.leftMargin;
            temp += tipIconMiddleParams1.rightMargin;
            temp += tipIconMiddleParams1.width;
        } else if (position == 2) {
            temp += tipIconMiddleParams2.leftMargin;
            temp += tipIconMiddleParams2.rightMargin;
            temp += tipIconMiddleParams2.width;
        } else {
            temp = 0;
        }
        return temp;
    }


    /**
     * shoppe info
     */
    private void bindShoppe(final StorageData.Shoppe shoppe) {
        if (shoppe == null) {
            mShoppeLayout.setVisibility(GONE);
        } else {
            mShoppeLayout.setVisibility(VISIBLE);
            mShoppeInfo.setText(shoppe.shoppeInfo.title);
            mShoppeText.setText(shoppe.shoppeText.title);
            mShoppeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty titleUrl makes the tap do nothing.
                    if (!TextUtils.isEmpty(shoppe.shoppeText.titleUrl)) {
                        Router.create(shoppe.shoppeText.titleUrl).start(getContext());
                    }
                }
            });
        }
    }

    /**
     * shoppe num
     */
    private void bindShoppeNum(final StorageData.ShoppeList shoppeList){
        if(shoppeList == null){
            mShoppeNumText.setVisibility(GONE);
            toggleShoppeTagLayout();
        }else{
            mShoppeNumText.setVisibility(VISIBLE);
            Drawable right = getContext().getResources().getDrawable(R.drawable.close_more);
            // setCompoundDrawables draws with the drawable's own bounds, so an 18dp square is set
            // before attaching it as the right-hand arrow.
            right.setBounds(0, 0, ViewUtils.dpToPx(18), ViewUtils.dpToPx(18));
            mShoppeNumText.setCompoundDrawables(null, null, right, null);
            toggleShoppeTagLayout();
            mShoppeNumText.setText(shoppeList.shoppeNum.title);
            mShoppeNumText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(shoppeList.shoppeNum.titleUrl)) {
                        Router.create(shoppeList.shoppeNum.titleUrl).start(getContext());
                        // The click event is tracked only when a URL exists and navigation was
                        // started.
                        sendStatistics("click_material");
                    }
                }
            });
            // A view event is sent on every bind that has a shoppe list, so rebinding the same
            // card sends it again.
            sendStatistics("view_material");
        }
    }

    /**
     * Every event carries the same fixed material_name value; only the event name differs between
     * view and click.
     */
    private void sendStatistics(String eventName){
            Map<String,String> params = new HashMap<String,String>();
            params.put("material_name","查看在售专柜");
            AnalyticsTracker.trackSensorsEvent(eventName,params,getContext());
    }


    /**
     * 单条促销描述
     */
    private void bindSinglePromos(StorageData.Promo promo){
        // Hidden for a null promo or an empty description. bindTagPromoContainer later subtracts
        // the visible text's width from the tag budget.
        if(promo == null || TextUtils.isEmpty(promo.description)){
            mSinglePromo.setGone();
        }else{
            mSinglePromo.setVisible();
            mSinglePromo.setText(promo.description);
        }
    }


    /**
     * 在搜索界面商品tag布局方式：按剩余宽度排列促销标签
     */
    private void bindTagPromoContainer(List<StorageData.Promo> list) {
        mTagPromoContainer.removeAllViews();
        if (TextUtils.isEmpty(tPrice) && list != null && list.size() != 0) {
            float temp;
            // Reserves 151dp without the action icon and 187dp with it; on a 1080px screen at
            // density 3 with the icon gone that is 1080 - 453 = 627px.
            TAG_WIDTH =  actionIcon.getVisibility() == GONE ? BASE_WIDTH - ViewUtils.dpToPx(151) : BASE_WIDTH - ViewUtils.dpToPx(187);

            temp = TAG_WIDTH ;
            if(mGoodSource.isVisible()){
                // Each visible side label costs its measured text width plus 9.4dp for its padding
                // and gap.
                temp -= CardUtils.getStringWidth(String.valueOf(mGoodSource.getText()),  mGoodSource.getTextSize()) + ViewUtils.dpToPx(9.4f);
            }
            if(mSinglePromo.isVisible()){
                temp -= CardUtils.getStringWidth(String.valueOf(mSinglePromo.getText()),  mSinglePromo.getTextSize()) + ViewUtils.dpToPx(9.4f);
            }


            // Uses the tip widths left by the tip methods; tips that did not fit contribute 0 only
            // where their stored text was cleared.
            float tipCountPx = getTipWidth(1, true) + getTipWidth(2, true) + getTipWidth(3, true);
            temp -= tipCountPx;
            if (tipIconMiddle1.isVisible()){
                temp -= getTipMiddleIconWidth(1);
            }
            if (tipIconMiddle2.isVisible()){
                temp -= getTipMiddleIconWidth(2);
            }

            int count = 0;
            for (int i = 0, j = list.size(); i < j; i++) {
                if (count == MAX_PROMO_DESC_COUNT) break;
                StorageData.Promo productPromo = list.get(i);

                if (productPromo != null) {
                    // The extra true argument asks PromoViewBuilder for its search-mode tag
                    // variant; the fit rules below match showPromos.
                    PromoViewBuilder promoViewBuilder = new PromoViewBuilder(getContext(), productPromo.description, productPromo.type, true);
                    if (promoViewBuilder.getView() != null) {
                        temp -= promoViewBuilder.getWidth();
                        count += promoViewBuilder.getCount();
                        if (temp > 5) {
                            mTagPromoContainer.addView(promoViewBuilder.getView());
                        } else if (TextUtils.equals(productPromo.type, "right") && mTagPromoContainer.getChildCount() > 0 && mTagPromoContainer.getChildAt(mTagPromoContainer.getChildCount() - 1) != null) {
                            mTagPromoContainer.removeViewAt(mTagPromoContainer.getChildCount() - 1);
                            break;
                        } else {
                            temp += promoViewBuilder.getWidth();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
       final int i = v.getId();
        if (i == R.id.action_icon || i == R.id.action_icon_now) {
            if (buyActionListener != null) {
                buyActionListener.buyAction(goodsIcon, actionScheme);
            }
        }
    }

    private BuyActionListener buyActionListener;

    public void setBuyActionListener(BuyActionListener buyActionListener) {
        this.buyActionListener = buyActionListener;
    }

    /**
     * Public and set from outside; bindData reads it to choose the three-label promo layout.
     */
    public boolean isRecommendCard = false;

    /**
     * 是否来自搜索界面
     */
    public boolean isFromSearch() {
        // Reads this view's own tag; any non-null tag that is not a Boolean throws
        // ClassCastException here, and a missing tag means not from search.
        Object tag = getTag();
        return tag != null ? (Boolean) tag : false;
    }


    //视频部分

    private  String mVideoDeal;
    private  JMCompactView mVideoRedPriceTip;

    /**
     * Only the exact string "1" marks a video product; null, empty or any other value does not.
     */
    public boolean isViedoProduct(){
        return TextUtils.isEmpty(mVideoDeal)?false:"1".equals(mVideoDeal);
    }
    /**
     * 隐藏视频的标识（红价、立即购买）
     */
    public void hideVideoTips(){
        mVideoRedPriceTip.setGone();
        actionIconNow.setGone();
    }

    /**
     * 展示红价视频的小标签。
     * @param jmPriceImg 红价图片信息
     */
    public void showVideoRedPriceTip(StorageData.PriceImg jmPriceImg){
        if(isViedoProduct() && !TextUtils.isEmpty(jmPriceImg.jmPriceImgUrl)){
            mVideoRedPriceTip.setVisibility(VISIBLE);
            ImageLoader2.getInstance().fetchBitmap(jmPriceImg.jmPriceImgUrl,new FetchBitmapCallback() {
                @Override
                public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
                    int h = bitmap.getHeight();
                    int w = bitmap.getWidth();

                    ViewGroup.LayoutParams layoutParams = mVideoRedPriceTip.getLayoutParams();
                    layoutParams.width= ScreenUtils.dpToPx(61);
                    // Keeps the bitmap's aspect ratio at a 61dp width: a 122x40 bitmap at density
                    // 2 gets 122px width and 122 * 40 / 122 = 40px height.
                    layoutParams.height=(int) ((float) (layoutParams.width * h) / w);
                    mVideoRedPriceTip.setLayoutParams(layoutParams);
                    mVideoRedPriceTip.setTag(true);
                    mVideoRedPriceTip.setImageBitmap(bitmap);
                }
                @Override
                public void onFetchBitmapFailure(String url) {
                    // On failure the bundled red-tip drawable is shown at whatever size the layout
                    // params already hold.
                    mVideoRedPriceTip.setImageResource(R.drawable.ic_video_red_tip);
                }
            });
        }else{
            hideVideoTips();
        }
    }
}
