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

@NBSInstrumented
public class SingleCardView extends JMRelativeLayout implements android.view.View.OnClickListener {

    private int BASE_WIDTH;
    private int RIGHT_WIDTH;
    private final int LAYOUT_ID = R.layout.ls_single_card_view;

    /**
     * goods icon view
     */
    private JMCompactView goodsIcon;

    /**
     * festival views
     */
    private JMTextView festivalLeft;
    private JMTextView festivalRight;
    private JMLinerLayout festivalContainer;

    /**
     * sell out view
     */
    private JMTextView sellOut;
    private JMTextView other;
    private JMFrameLayout tempContainer;

    /**
     * top icon views
     */
    private JMCompactView iconTopLeft;
    private JMCompactView iconTopRight;
    private JMCompactView iconBottomLeft;
    private JMCompactView iconBottomRight;
    private JMCompactView iconMiddle;

    /**
     * replace icon with text
     */
    private JMLinerLayout topTextContainer;
    private JMTextView topTextTop;
    private JMTextView topTextMiddle;
    private JMTextView topTextBottom;

    /**
     * goods title views
     */
    private MixTextView goodsTitle;
    private JMTextView goodsStatus;

    /**
     * cart button view
     */
    private JMCompactView actionIcon;

    /**
     * price views and promo container view
     */
    private JMTextView selrelorPrice;
    private JMTextView marketPrice;
    private JMLinerLayout promoContainer;

    /**
     * price and promos layout
     */
    LinearLayout.LayoutParams jmPriceParams;
    LinearLayout.LayoutParams mkPriceParams;
    RelativeLayout.LayoutParams actionParams;

    /**
     * params of bottom tips
     */
    LinearLayout.LayoutParams tipIconLeftParams1;
    LinearLayout.LayoutParams tipIconMiddleParams1;
    LinearLayout.LayoutParams tipLeftParams1;
    LinearLayout.LayoutParams tipIconLeftParams2;
    LinearLayout.LayoutParams tipIconMiddleParams2;
    LinearLayout.LayoutParams tipLeftParams2;
    LinearLayout.LayoutParams tipIconRightParams;
    LinearLayout.LayoutParams tipRightParams;

    /**
     * three bottom tip views
     */
    private JMCompactView tipIconLeft1;
    private JMCompactView tipIconLeft2;
    private JMTextView tipLeft1;
    private JMTextView tipLeft2;
    private JMImageView tipIconMiddle1;
    private JMImageView tipIconMiddle2;
    private JMCompactView tipIconRight;
    private JMTextView tipRight;

    /**
     * target url scheme
     */
    private String scheme;
    private String actionScheme;

    /**
     * callback of buying action
     */
    private BuyActionListener buyActionListener;

    /**
     * max promotion count
     */
    private int MAX_PROMO_DESC_COUNT = 3;
    /**
     * remaining width for the bottom tips
     */
    private float tipsSurplusWidth = RIGHT_WIDTH;

    /**
     * measured text widths of market price and selrelor price
     */
    private float mkPriceWidth;
    private float jmPriceWidth;

    private String tPrice;

    private String tipL1;
    private String tipL2;
    private String tipR;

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

    private void init(Context context) {

        // Widths are in pixels. RIGHT_WIDTH is the screen width minus 120dp, so a 1080 px screen
        // at density 3.0 gives 1080 - 360 = 720 px. They are read once here and not updated
        // afterwards.
        BASE_WIDTH = UIUtils.getScreenWidthAndHeight(getContext())[0];
        RIGHT_WIDTH = BASE_WIDTH - UIUtils.dip2px(120);

        // Attaching to this view adds the inflated children directly to it, which is why every
        // find below looks up ids on this.
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);

        //first bind goods icon
        goodsIcon = (JMCompactView) UIUtils.find(this, R.id.goods_icon);

        //festival binding
        festivalLeft = (JMTextView) UIUtils.find(this, R.id.festival_left);
        festivalRight = (JMTextView) UIUtils.find(this, R.id.festival_right);
        festivalContainer = (JMLinerLayout) UIUtils.find(this, R.id.festival_container);

        //sell out binding
        sellOut = (JMTextView) UIUtils.find(this, R.id.sell_out);
        other = (JMTextView) UIUtils.find(this, R.id.other);
        tempContainer = (JMFrameLayout) UIUtils.find(this, R.id.temp_container);

        //top icon views
        iconTopLeft = (JMCompactView) UIUtils.find(this, R.id.icon_top_left);
        iconTopRight = (JMCompactView) UIUtils.find(this, R.id.icon_top_right);
        iconBottomLeft = (JMCompactView) UIUtils.find(this, R.id.icon_bottom_left);
        iconBottomRight = (JMCompactView) UIUtils.find(this, R.id.icon_bottom_right);
        iconMiddle = (JMCompactView) UIUtils.find(this, R.id.icon_middle);

        //top text binding
        topTextContainer = (JMLinerLayout) UIUtils.find(this, R.id.top_text_container);
        topTextTop = (JMTextView) UIUtils.find(this, R.id.top_text_top);
        topTextMiddle = (JMTextView) UIUtils.find(this, R.id.top_text_middle);
        topTextBottom = (JMTextView) UIUtils.find(this, R.id.top_text_bottom);

        //goods title views
        goodsTitle = (MixTextView) UIUtils.find(this, R.id.goods_title);
        goodsStatus = (JMTextView) UIUtils.find(this, R.id.goods_status);

        //cart button view
        actionIcon = (JMCompactView) UIUtils.find(this, R.id.action_icon);

        //price views
        selrelorPrice = (JMTextView) UIUtils.find(this, R.id.selrelor_price);
        marketPrice = (JMTextView) UIUtils.find(this, R.id.market_price);
        promoContainer = (JMLinerLayout) UIUtils.find(this, R.id.promo_container);

        //three bottom tip views
        tipIconLeft1 = (JMCompactView) UIUtils.find(this, R.id.tip_icon_left1);
        tipIconLeft2 = (JMCompactView) UIUtils.find(this, R.id.tip_icon_left2);
        tipLeft1 = (JMTextView) UIUtils.find(this, R.id.tip_left1);
        tipLeft2 = (JMTextView) UIUtils.find(this, R.id.tip_left2);
        tipIconMiddle1 = (JMImageView) UIUtils.find(this, R.id.tip_icon_middle1);
        tipIconMiddle2 = (JMImageView) UIUtils.find(this, R.id.tip_icon_middle2);
        tipIconRight = (JMCompactView) UIUtils.find(this, R.id.tip_icon_right);
        tipRight = (JMTextView) UIUtils.find(this, R.id.tip_right);

        //promo layout
        jmPriceParams = (LinearLayout.LayoutParams) selrelorPrice.getLayoutParams();
        mkPriceParams = (LinearLayout.LayoutParams) marketPrice.getLayoutParams();
        actionParams = (RelativeLayout.LayoutParams) actionIcon.getLayoutParams();
        tipIconLeftParams1 = (LinearLayout.LayoutParams) tipIconLeft1.getLayoutParams();
        tipIconMiddleParams1 = (LinearLayout.LayoutParams) tipIconMiddle1.getLayoutParams();
        tipLeftParams1 = (LinearLayout.LayoutParams) tipLeft1.getLayoutParams();
        tipIconLeftParams2 = (LinearLayout.LayoutParams) tipIconLeft2.getLayoutParams();
        tipIconMiddleParams2 = (LinearLayout.LayoutParams) tipIconMiddle2.getLayoutParams();
        tipLeftParams2 = (LinearLayout.LayoutParams) tipLeft2.getLayoutParams();
        tipIconRightParams = (LinearLayout.LayoutParams) tipIconRight.getLayoutParams();
        tipRightParams = (LinearLayout.LayoutParams) tipRight.getLayoutParams();
    }

    /**
     * bind data
     *
     * @param data data of card view
     */
    public void bindData(ModuleItemData data) {

        // Order matters in this sequence. showTopLeft must run before showTopText, which hides the
        // text badge while the top-left icon is visible. showSellOut must run before showFestival
        // and showOtherPromos, which both hide themselves while the sell-out view is visible.
        // showJMPrice must run before showMKPrice and showPromos, because both read jmPriceWidth.
        // Every nested object that is read here without a null check must be non-null: img, the
        // icon blocks, sellOut, festival, promition, the titles, actionIcon and the three tips.
        showImage(data.img.singleUrl);
        showTopLeft(data.topLeft);
        showTopText(data.topText);
        showTopRight(data.topRight);
        showBottomLeft(data.bottomLeft);
        showBottomRight(data.bottomRight);
        showMiddle(data.middle);
        setSellOutStyle(data.sellOut.foreColor, data.sellOut.backColor);
        showSellOut(data.sellOut.description);
        setSellOutSize(data.sellOut.bottomSizeSingle);
        showFestival(data.festival);
        showOtherPromos(data.promition);
        showTitle(data.leftTitle, data.middleTitle, data.mainTitle, data.agioTitle);
        showStatus(data.tags);
        showJMPrice(data.jmPrice);
        showMKPrice(data.mkPrice);
        showActionButton(data.actionIcon);
        showPromos(data.promos);
        showTips(data.singleLeft1Tip, data.singleLeft2Tip, data.singleRightTip);
    }

    /**
     * show goods image
     *
     * @param imgUrl image url of the goods
     */
    public void showImage(final String imgUrl) {

        /**
         * set default image
         */
        goodsIcon.setPlaceholderId(R.drawable.ls_zhanweitu);

        // The placeholder is set before the empty check, so an empty URL still shows the default
        // image.
        if (!TextUtils.isEmpty(imgUrl)) {

            /**
             * asynchronous loading image
             */
            ImageLoader2.getInstance().displayImage(imgUrl, goodsIcon);
        }
    }

    /**
     * show goods image , resType = res
     *
     * @param id image resource id
     */
    public void showImage(int id) {

        if (id > 0) {
            showImage(new StringBuilder().append("res:///").append(id).toString());
        } else {
            showImage(null);
        }
    }

    /**
     * show top text
     *
     * @param icon data of top text
     */
    public void showTopText(ModuleItemData.Icon icon) {
        String top = icon.topText;
        String middle = icon.middleText;
        String bottom = icon.bottomText;
        // The text badge is shown only when the top-left icon is hidden and all three lines are
        // non-empty. showTopLeft must therefore run first.
        if(iconTopLeft.isVisible() || TextUtils.isEmpty(top) || TextUtils.isEmpty(middle) || TextUtils.isEmpty(bottom)){
            topTextContainer.setGone();
        } else {
            if(!TextUtils.isEmpty(top)){
                topTextTop.setText(top);
                topTextTop.setVisibility(true);
            } else {
                topTextTop.setGone();
            }
            if(!TextUtils.isEmpty(middle)){
                topTextMiddle.setText(middle);
                topTextMiddle.setVisibility(true);
                topTextMiddle.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_middle));
            } else {
                topTextMiddle.setGone();
            }
            if(!TextUtils.isEmpty(bottom)){
                topTextBottom.setText(bottom);
                topTextBottom.setVisibility(true);
                topTextMiddle.setBackgroundColor(getResources().getColor(R.color.ls_fe4070));
                topTextBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_bottom));
            } else{
                topTextBottom.setGone();
            }
            topTextContainer.setVisibility(true);
        }
    }

    /**
     * display icon in wrap way
     *
     * @param imageView image view doing this job
     * @param imgUrl    image url of icon
     * @param width     icon width
     * @param height    icon height
     */
    private void setIconImageUrlWithSize(JMCompactView imageView, String imgUrl, int width, int height) {

        // Sizes from the data are divided by 3 with integer division and then scaled by density.
        // For example, 180 x 60 at density 3.0 gives 60 x 20, then 180 x 60 px. A size that failed
        // to parse arrives as 0 and gives 0 px.
        int actualWidth = width / 3;
        int actualHeight = height / 3;
        float density = UIUtils.getDensity(getContext());
        // The existing layout params are changed in place. If there are none, the icon keeps its
        // current size but still loads.
        ViewGroup.LayoutParams params = UIUtils.getLayoutParams(imageView);
        if (params != null) {
            params.width = (int) (actualWidth * density);
            params.height = (int) (actualHeight * density);
        }

        ImageLoader2.getInstance().displayImage(imgUrl, imageView);
    }

    /**
     * display top left icon with image url
     *
     * @param icon data of icon in single model
     */
    public void showTopLeft(ModuleItemData.Icon icon) {

        showTopLeft(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    /**
     * display top left icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showTopLeft(String imageUrl, String width, String height) {

        showTopLeft(imageUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display top left icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showTopLeft(String imageUrl, int width, int height) {

        // A top-left image always hides the text badge, so the two never appear together.
        if (!TextUtils.isEmpty(imageUrl)) {
            LogManager.getInstance().logInfo("SingleCardView --> kayo", "single  width = " + width + "  height = " + height);
            iconTopLeft.setVisibility(VISIBLE);
            topTextContainer.setGone();
            setIconImageUrlWithSize(iconTopLeft, imageUrl, width, height);
        } else {
            iconTopLeft.setVisibility(GONE);
        }
    }

    /**
     * display top left icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showTopLeft(int imageId, String width, String height) {

        showTopLeft(imageId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display top left icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showTopLeft(int imageId, int width, int height) {

        StringBuilder res = new StringBuilder();
        // An id of 0 or less leaves the string empty, which hides the icon.
        if (imageId > 0) {
            res.append("res:///").append(imageId);
        }
        showTopLeft(res.toString(), width, height);
    }

    /**
     * display top right icon with image url
     *
     * @param icon data of icon in single model
     */
    public void showTopRight(ModuleItemData.Icon icon) {

        showTopRight(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    /**
     * display top right icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showTopRight(String imageUrl, String width, String height) {

        showTopRight(imageUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display top right icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showTopRight(String imageUrl, int width, int height) {

        if (!TextUtils.isEmpty(imageUrl)) {
            iconTopRight.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconTopRight, imageUrl, width, height);
        } else {
            iconTopRight.setVisibility(GONE);
        }
    }

    /**
     * display top right icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showTopRight(int imageId, String width, String height) {

        showTopRight(imageId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display top right icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showTopRight(int imageId, int width, int height) {

        StringBuilder res = new StringBuilder();
        if (imageId > 0) {
            res.append("res:///").append(imageId);
        }
        showTopRight(res.toString(), width, height);
    }

    /**
     * display bottom left icon with image url
     *
     * @param icon data of icon in single model
     */
    public void showBottomLeft(ModuleItemData.Icon icon) {

        showBottomLeft(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    /**
     * display bottom left icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showBottomLeft(String imageUrl, String width, String height) {

        showBottomLeft(imageUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display bottom left icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showBottomLeft(String imageUrl, int width, int height) {

        if (!TextUtils.isEmpty(imageUrl)) {
            iconBottomLeft.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconBottomLeft, imageUrl, width, height);
        } else {
            iconBottomLeft.setVisibility(GONE);
        }
    }

    /**
     * display bottom left icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showBottomLeft(int imageId, String width, String height) {

        showBottomLeft(imageId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display bottom left icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showBottomLeft(int imageId, int width, int height) {

        StringBuilder res = new StringBuilder();
        if (imageId > 0) {
            res.append("res:///").append(imageId);
        }
        showBottomLeft(res.toString(), width, height);
    }

    /**
     * display bottom right icon with image url
     *
     * @param icon data of icon in single model
     */
    public void showBottomRight(ModuleItemData.Icon icon) {

        showBottomRight(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    /**
     * display bottom right icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showBottomRight(String imageUrl, String width, String height) {

        showBottomRight(imageUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display bottom right icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showBottomRight(String imageUrl, int width, int height) {

        if (!TextUtils.isEmpty(imageUrl)) {
            iconBottomRight.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconBottomRight, imageUrl, width, height);
        } else {
            iconBottomRight.setVisibility(GONE);
        }
    }

    /**
     * display bottom right icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showBottomRight(int imageId, String width, String height) {

        showBottomRight(imageId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display bottom right icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showBottomRight(int imageId, int width, int height) {

        StringBuilder res = new StringBuilder();
        if (imageId > 0) {
            res.append("res:///").append(imageId);
        }
        showBottomRight(res.toString(), width, height);
    }

    /**
     * display middle icon with image url
     *
     * @param icon data of icon in single model
     */
    public void showMiddle(ModuleItemData.Icon icon) {

        showMiddle(icon.singleIconImage.img, icon.singleIconImage.width, icon.singleIconImage.height);
    }

    /**
     * display middle icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showMiddle(String imageUrl, String width, String height) {

        showMiddle(imageUrl, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display middle icon with image url
     *
     * @param imageUrl image url of icon
     * @param width    icon width
     * @param height   icon height
     */
    public void showMiddle(String imageUrl, int width, int height) {

        if (!TextUtils.isEmpty(imageUrl)) {
            iconMiddle.setVisibility(VISIBLE);
            setIconImageUrlWithSize(iconMiddle, imageUrl, width, height);
        } else {
            iconMiddle.setVisibility(GONE);
        }
    }

    /**
     * display middle icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showMiddle(int imageId, String width, String height) {

        showMiddle(imageId, StringUtils.toIntOrDefault(width, 0), StringUtils.toIntOrDefault(height, 0));
    }

    /**
     * display middle icon with res id
     *
     * @param imageId image resource id of icon
     * @param width   icon width
     * @param height  icon height
     */
    public void showMiddle(int imageId, int width, int height) {

        StringBuilder res = new StringBuilder();
        if (imageId > 0) {
            res.append("res:///").append(imageId);
        }
        showMiddle(res.toString(), width, height);
    }

    /**
     * display festival icon with two colour strings
     *
     * @param icon data of festival icons in single model
     */
    public void showFestival(ModuleItemData.Icon icon) {

        showFestival(icon.festivalSingleLeft, icon.festivalRight);
        setFestivalSize(icon.bottomSizeSingle);
    }

    /**
     * display festival icon with two colour strings
     *
     * @param festivalLeft string of left icon
     * @param festivalRight string of right icon
     */
    public void showFestival(String festivalLeft, String festivalRight) {

        // The festival row yields to the sell-out label. The row stays visible if either side has
        // text, and an empty side is set as empty text.
        if (sellOut.isVisible() || (TextUtils.isEmpty(festivalLeft) && TextUtils.isEmpty(festivalRight))) {
            festivalContainer.setGone();
        } else {
            this.festivalLeft.setText(festivalLeft);
            this.festivalRight.setText(festivalRight);
            festivalContainer.setVisibility(true);
        }

    }

    /**
     * set size of festival icon
     *
     * @param size size of festival icon
     */
    public void setFestivalSize(String size) {

        // Same scaling as the icons, with a default of 33. For example, 33 / 3 = 11, times density
        // 3.0, gives 33 px. Integer division means 34 and 35 also give 11.
        int sizeInt = StringUtils.toIntOrDefault(size, 33);
        sizeInt = (int) ((sizeInt / 3) * UIUtils.getDensity());
        festivalLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInt);
        festivalRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInt);
    }

    /**
     * set style of sell out view
     *
     * @param color forground color of text
     * @param backgroundColor background color of text
     */
    public void setSellOutStyle(String color, String backgroundColor) {

        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised string, so a
            // non-empty color must be a valid colour string.
            sellOut.setTextColor(Color.parseColor(color));
        } else {
            sellOut.setTextColor(Color.parseColor("#ffffff"));
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            sellOut.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            sellOut.setBackgroundColor(Color.parseColor("#88000000"));
        }
    }

    /**
     * display sell out icon with one string
     *
     * @param description description text of sell out icon
     */
    public void showSellOut(String description) {

        // Showing the sell-out label hides the other-promotions label and the festival row,
        // because these share the image area.
        if (TextUtils.isEmpty(description)) {
            sellOut.setGone();
        } else {
            other.setGone();
            festivalContainer.setGone();
            sellOut.setText(description);
            sellOut.setVisibility(true);
        }
    }

    /**
     * set size of selling out icon
     *
     * @param size size of selling out icon
     */
    public void setSellOutSize(String size) {

        // The default is 30, which gives 10 times density in px. Values are truncated by the
        // division by 3 before scaling.
        int sizeInt = StringUtils.toIntOrDefault(size, 30);
        sizeInt = (int) ((sizeInt / 3) * UIUtils.getDensity());
        sellOut.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInt);
    }

    /**
     * display other promotions with a list of strings
     *
     * @param promo data of other promotions
     */
    public void showOtherPromos(ModuleItemData.Icon promo) {

        setOtherPromosColorAndSize(promo.foreColor, promo.backColor, promo.bottomSizeSingle);
        showOtherPromos(promo.promotIons);
    }

    /**
     * display other promotions with a list of strings
     *
     * @param promos list of other promotions
     */
    public void showOtherPromos(List<String> promos) {

        // The promotions label also yields to the sell-out label, so showSellOut must run first.
        if (sellOut.isVisible()) {
            other.setGone();
        } else {
            // The budget is 104dp minus the view's horizontal padding. For example, at density 2
            // with 8 px padding on each side it is 208 - 16 = 192 px. With widths 100, 80 and 30,
            // the first two are added (192 → 92 → 12) and the loop stops at the third (-18).
            if (promos != null && promos.size() != 0) {
                int widht = UIUtils.dip2px(104);
                widht -= other.getPaddingRight();
                widht -= other.getPaddingLeft();
                StringBuilder builder = new StringBuilder();
                for (int i = 0, j = promos.size(); i < j; i++) {
                    String str = promos.get(i);
                    float stringWidth = CardUtils.getStringWidth(str, other.getTextSize());
                    // The variable is an int, so subtracting a float width here truncates the
                    // remainder.
                    widht -= stringWidth;
                    if (widht > 0) {
                        builder.append(str);
                    } else {
                        // The first promotion is always shown, even when it alone overflows, so
                        // the label is never empty when a list was given.
                        if (i == 0) {
                            builder.append(str);
                        }
                        break;
                    }
                }
                other.setText(builder.toString());
                other.setVisibility(true);
            } else {
                other.setGone();
            }
        }
    }

    /**
     * set colors and text size of other promotions
     *
     * @param fontColor forground color of text of other promotions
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

        // The default is 30. The size is divided by 3 with integer division before being scaled by
        // density.
        int temp = StringUtils.toIntOrDefault(size, 30);
        temp = (int) ((temp / 3) * UIUtils.getDensity());
        other.setTextSize(TypedValue.COMPLEX_UNIT_PX, temp);
    }

    /**
     * show goods title
     *
     * @param left   description of left text
     * @param middle description of middle text
     * @param main   description of main text
     */
    public void showTitle(ModuleItemData.Title left, ModuleItemData.Title middle, ModuleItemData.Title main, ModuleItemData.Title agio) {

        showTitle(left.description, middle.description, middle.fontColor, main.description, main.fontColor, agio.description);
    }

    /**
     * show goods title
     *
     * @param left   description of left text to be shown
     * @param middle description of middle text to be shown
     * @param main   description of main text to be shown
     */
    public void showTitle(String left, String middle, String middleColor, String main, String mainColor, String agio) {

        if (TextUtils.isEmpty(main)) {
            goodsTitle.mixText("", "", "");
        } else {
            StringBuilder mainStr = new StringBuilder();
            if(!TextUtils.isEmpty(agio)){
                mainStr.append(agio);
            }
            mainStr.append(main);
            goodsTitle.setOffsetY(-3);
            goodsTitle.mixColor("", middleColor, mainColor);
            goodsTitle.mixText(left, middle, mainStr.toString());
        }
    }

    /**
     * show goods status
     *
     * @param tags tags of goods
     */
    public void showStatus(List<ModuleItemData.Tag> tags) {

        if (tags == null || tags.size() == 0) {
            goodsStatus.setText("");
        } else {
            // The tag budget is RIGHT_WIDTH minus the right padding. Each non-empty tag costs its
            // own width plus one trailing space. Null or empty tags are skipped, and the loop
            // stops at the first tag that does not fit.
            int temp = RIGHT_WIDTH;
            float textSize = goodsStatus.getTextSize();
            temp -= getPaddingRight();
            StringBuilder builder = new StringBuilder();
            for (int i = 0, j = tags.size(); i < j; i++) {
                ModuleItemData.Tag tag = tags.get(i);
                if (tag == null) {
                    continue;
                }
                String description = tag.description;
                if (TextUtils.isEmpty(description)) {
                    continue;
                }
                description += " ";
                float stringWidth = CardUtils.getStringWidth(description, textSize);
                temp -= stringWidth;
                if (temp > 0) {
                    builder.append(description);
                } else {
                    break;
                }
            }
            goodsStatus.setText(builder.toString());
        }
    }

    /**
     * show Selrelor price
     *
     * @param price contents of Selrelor price
     */
    public void showJMPrice(ModuleItemData.Price price) {

        // The width is reset first, so a null price contributes nothing to later width
        // calculations.
        jmPriceWidth = 0;
        if (price == null) {
            selrelorPrice.setText("");
        } else {
            if (price.hasLine()) {
                // setFlags replaces the whole flag set, so clearing strike-through with 0 also
                // drops anti-aliasing. It is therefore turned back on just below in both branches.
                selrelorPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                // Clears every paint flag, including any strike-through left over from the
                // previous bind of this recycled view.
                selrelorPrice.getPaint().setFlags(0);
            }
            selrelorPrice.getPaint().setAntiAlias(true);
            ModuleItemData.PriceContent unit = price.unit;
            ModuleItemData.PriceContent intgr = price.price;
            ModuleItemData.PriceContent content = price.content;
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");

            if (content != null) {
                String contentStr = content.desc;
                String contentColour = content.color;
                String contentSize = content.size;
                if (!TextUtils.isEmpty(contentStr)) {
                    builder.append(contentStr);
                    jmPriceWidth += builder.setForegroundColor(CardUtils.fitColor(contentColour, "#666666")).
                            setTextSize(CardUtils.fitSize(contentSize, 10)).getStringWidth(CardUtils.fitSize(contentSize, 10));
                }
            }

            if (unit != null) {
                String unitStr = unit.desc;
                if (!TextUtils.isEmpty(unitStr)) {
                    builder.append(unitStr);
                    String unitColour = unit.color;
                    String unitSize = unit.size;
                    jmPriceWidth += builder.setForegroundColor(CardUtils.fitColor(unitColour, "#fe4070")).
                            setTextSize(CardUtils.fitSize(unitSize, 10)).getStringWidth(CardUtils.fitSize(unitSize, 10));
                }
            }

            if (intgr != null) {
                String intergerStr = intgr.desc;
                String intergerColour = intgr.color;
                int intergerSize = CardUtils.fitSize(intgr.size, 18);
                int fractionSize = CardUtils.fitSize(intgr.pointSize, 10);
                if (!TextUtils.isEmpty(intergerStr)) {
                    // A decimal price is split so the fraction can use the smaller pointSize. For
                    // example, "99.90" gives "99" at size 18 and ".90" at size 10 (the default
                    // sizes). Prices shown with a strike line are never split.
                    if (intergerStr.contains(".") && !price.hasLine()) {
                        // split takes a regex, so the dot must be escaped. Trailing empty parts
                        // are dropped, so "5." yields ["5"], and "." alone yields an empty array
                        // and appends nothing.
                        String[] temp = intergerStr.split("\\.");
                        if (temp.length > 1) {
                            builder.append(temp[0]);
                            jmPriceWidth += builder.setTextSize(intergerSize).getStringWidth(intergerSize);
                            builder.append("." + temp[1]);
                            jmPriceWidth += builder.setTextSize(fractionSize).getStringWidth(fractionSize);
                        } else if (temp.length == 1) {
                            builder.append(temp[0]);
                            jmPriceWidth += builder.setTextSize(intergerSize).getStringWidth(intergerSize);
                        }
                    } else {
                        builder.append(intergerStr);
                        jmPriceWidth += builder.setTextSize(intergerSize).getStringWidth(intergerSize);
                    }
                    builder.setForegroundColor(CardUtils.fitColor(intergerColour, "#fe4070"));
                }
                // jmPriceWidth now holds the summed width of the content, unit and price parts.
                // showMKPrice and showPromos later use it as the space this price takes up.
                selrelorPrice.setText(builder.create());
            } else {
                // If there is no price part, the width is reset, so the market price and promos
                // get the whole row.
                jmPriceWidth = 0;
                selrelorPrice.setText("");
            }
        }
    }

    /**
     * show market price
     *
     * @param price contents of market price
     */
    public void showMKPrice(ModuleItemData.Price price) {

        mkPriceWidth = 0;
        // A missing price part clears the market price entirely, even if content or unit text
        // exists.
        if (price == null || price.price == null) {
            marketPrice.setText("");
        } else {
            if (price.hasLine()) {
                marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                marketPrice.getPaint().setFlags(0);
            }
            marketPrice.getPaint().setAntiAlias(true);
            ModuleItemData.PriceContent content = price.content;
            ModuleItemData.PriceContent unit = price.unit;
            ModuleItemData.PriceContent intgr = price.price;
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(getContext(), "");
            float contentWidth = 0;
            float unitWidth = 0;
            float intergerWidth = 0;

            if (content != null) {
                String colour = content.color;
                String size = content.size;
                String text = content.desc;
                if (!TextUtils.isEmpty(text)) {
                    contentWidth = builder.append(text).setTextSize(CardUtils.fitSize(size, 10)).setForegroundColor(CardUtils.fitColor(colour, "#333333")).getStringWidth(CardUtils.fitSize(size, 10));
                }
            }
            if (unit != null) {
                String colour = unit.color;
                String size = unit.size;
                String text = unit.desc;
                if (!TextUtils.isEmpty(text)) {
                    unitWidth = builder.append(text).setTextSize(CardUtils.fitSize(size, 10)).setForegroundColor(CardUtils.fitColor(colour, "#333333")).getStringWidth(CardUtils.fitSize(size, 10));
                }
            }

            String text = intgr.desc;
            if (!TextUtils.isEmpty(text)) {
                String colour = intgr.color;
                String size = intgr.size;
                int iSize = CardUtils.fitSize(size, 18);
                String pSize = intgr.pointSize;
                int pSizeInt = CardUtils.fitSize(pSize, 10);
                // The split rule here matches showJMPrice: the fraction is drawn at pointSize only
                // when there is no strike line.
                if (text.contains(".") && !price.hasLine()) {
                    String[] temp = text.split("\\.");
                    if (temp.length > 1) {
                        builder.append(temp[0]).setForegroundColor(CardUtils.fitColor(colour, "#333333"));
                        intergerWidth += builder.setTextSize(iSize).getStringWidth(iSize);
                        builder.append("." + temp[1]).setForegroundColor(CardUtils.fitColor(colour, "#333333"));
                        intergerWidth += builder.setTextSize(pSizeInt).getStringWidth(pSizeInt);
                    } else if (temp.length == 1) {
                        builder.append(temp[0]).setForegroundColor(CardUtils.fitColor(colour, "#333333"));
                        intergerWidth += builder.setTextSize(iSize).getStringWidth(iSize);
                    }
                } else {
                    builder.append(text).setForegroundColor(CardUtils.fitColor(colour, "#333333"));
                    intergerWidth += builder.setTextSize(iSize).getStringWidth(iSize);
                }
                builder.setForegroundColor(CardUtils.fitColor(colour, "#333333"));
            }

            // The cast truncates the summed width to a whole number before it is stored.
            mkPriceWidth = (int) (contentWidth + unitWidth + intergerWidth);
            // The market price is shown only if the row still has room. The row is RIGHT_WIDTH
            // minus both prices, the action icon and this view's right padding. Otherwise it is
            // blanked, but its width stays counted.
            int temp = RIGHT_WIDTH;
            temp -= getMKPriceWidth();
            temp -= getJMPriceWidth();
            temp -= getActionIconWidth();
            temp -= getPaddingRight();
            if (temp > 0) {
                marketPrice.setText(builder.create());
            } else {
                marketPrice.setText("");
            }
        }

    }

    /**
     * show promotions of goods
     *
     * @param promos promotions of goods
     */
    public void showPromos(List<ModuleItemData.Promo> promos) {

        // Old promo views are removed first, because this view is rebound with new data.
        promoContainer.removeAllViews();
        // A non-empty tPrice suppresses all promos. An empty or null list also leaves the
        // container empty.
        if (TextUtils.isEmpty(tPrice)) {
            if(promos == null || promos.size() == 0){
                return;
            }
        } else {
            return ;
        }
        // Promos share what the row has left after both prices, the action button and the right
        // padding.
        float temp = RIGHT_WIDTH;
        temp -= getJMPriceWidth();
        temp -= getMKPriceWidth();
        temp -= getActionIconWidth();
        temp -= getPaddingRight();
        int promoCount = 0;

        for(int i = 0, j = promos.size(); i < j; i++){
            // Stops once the number of promo entries reaches MAX_PROMO_DESC_COUNT. One promo view
            // can add more than one to this count.
            if (promoCount >= MAX_PROMO_DESC_COUNT) {
                break;
            }
            ModuleItemData.Promo promo = promos.get(i);
            if(promo == null){
                continue;
            }
            PromoViewBuilder builder = new PromoViewBuilder(getContext(), promo.description, promo.type);
            View view = builder.getView();
            if (view != null) {
                float width = builder.getWidth();
                int count = builder.getCount();
                temp -= width;
                promoCount += count;
                // A promo is kept only if more than 5 px remain after it. A promo that does not
                // fit is skipped, and later, narrower ones may still be added.
                if (temp > 5) {
                    promoContainer.addView(view);
                } else {
                    temp += width;
                    // a "right" promo that no longer fits also drops the last added one
                    if (TextUtils.equals(promo.type, "right")) {
                        if (promoContainer.getChildCount() > 0) {
                            View rightPaid = promoContainer.getChildAt(promoContainer.getChildCount() - 1);
                            if (rightPaid != null) {
                                promoContainer.removeViewAt(promoContainer.getChildCount() - 1);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * show button of buying goods
     *
     * @param actionIcon data of action icon
     */
    public void showActionButton(ModuleItemData.ActionIcon actionIcon){

        showActionButton(actionIcon.icon, actionIcon.scheme);
    }

    /**
     * show button of buying goods
     *
     * @param url image url
     * @param scheme target url
     */
    public void showActionButton(String url, String scheme){

        actionScheme = scheme ;
        // A non-empty tPrice always hides the button. Otherwise the button is shown only for a
        // non-empty icon URL. The scheme is stored before this check, so a click always uses the
        // latest one.
        if(!TextUtils.isEmpty(tPrice)){
            actionIcon.setGone();
        }else if(!TextUtils.isEmpty(url)){
            actionIcon.setVisibility(true);
            ImageLoader2.getInstance().displayImage(url, actionIcon);
            actionIcon.setOnClickListener(this);
        }else{
            actionIcon.setGone();
        }
    }

    /**
     * show button of buying goods
     *
     * @param res image res id
     * @param scheme target url
     */
    public void showActionButton(int res, String scheme){

        // An id of 0 or less passes null and hides the button.
        if(res > 0){
            showActionButton("res:///" + res, scheme);
        } else {
            showActionButton(null, scheme);
        }
    }

    /**
     * show tips of goods
     *
     * @param firstTip first tip
     * @param secondTip second tip
     * @param thirdTip third tip
     */
    public void showTips(ModuleItemData.Tip firstTip, ModuleItemData.Tip secondTip, ModuleItemData.Tip thirdTip){

        showLeft1Tip(firstTip.icon, firstTip.description, firstTip.fontColor);
        showLeft2Tip(secondTip.icon, secondTip.description, secondTip.fontColor);
        showRightTip(thirdTip.icon, thirdTip.description, thirdTip.fontColor);
    }

    /**
     * show first tip of goods
     *
     * @param url image url
     * @param tip description text of tip
     * @param color forground color of text
     */
    public void showLeft1Tip(String url, String tip, String color){

        // The tip budget is reset here on every bind. The three tip methods must therefore run in
        // order left1, left2, right, with each one spending from what the previous one left.
        tipsSurplusWidth = RIGHT_WIDTH;
        tipsSurplusWidth -= getActionIconWidth();
        tipsSurplusWidth -= getPaddingRight();
        tipL1 = tip;
        if(TextUtils.isEmpty(tip)){
            tipLeft1.setText("");
            tipIconLeft1.setGone();
        } else {
            if(!TextUtils.isEmpty(color)){
                // A non-empty color must parse with Color.parseColor, or an
                // IllegalArgumentException is thrown. An empty color falls back to the ls_999999
                // resource colour.
                tipLeft1.setTextColor(Color.parseColor(color));
            } else{
                tipLeft1.setTextColor(getResources().getColor(R.color.ls_999999));
            }
            tipLeft1.setText(tip);
            if(!TextUtils.isEmpty(url)){
                ImageLoader2.getInstance().displayImage(url, tipIconLeft1);
                tipIconLeft1.setVisibility(true);
            } else{
                tipIconLeft1.setGone();
            }
            // The first tip always takes its full width, including its icon when that icon is
            // shown. Later tips only get what remains.
            tipsSurplusWidth -= getTipWidth(1, true);
        }
    }

    /**
     * show second tip of goods
     *
     * @param url image url
     * @param tip description text of tip
     * @param color forground color of text
     */
    public void showLeft2Tip(String url, String tip, String color){

        tipL2 = tip;
        if(TextUtils.isEmpty(tip)){
            tipIconLeft2.setGone();
            tipLeft2.setText("");
            tipIconMiddle1.setGone();
        } else {
            // The fit test leaves out tip 2's own icon (withIcon false), because that icon has not
            // been decided yet. It does include the separator icon placed before this tip.
            float temp = tipsSurplusWidth;
            temp -= getTipWidth(2, false);
            temp -= getTipMiddleIconWidth(1);
            if(temp > 0){
                if(!TextUtils.isEmpty(color)){
                    tipLeft2.setTextColor(Color.parseColor(color));
                } else {
                    tipLeft2.setTextColor(getResources().getColor(R.color.ls_999999));
                }
                tipLeft2.setText(tip);
                // The separator before tip 2 appears only if something sits to its left, meaning
                // tip 1 text or tip 1 icon.
                if(TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible()){
                    tipIconMiddle1.setGone();
                } else {
                    tipIconMiddle1.setVisibility(true);
                }
            } else {
                tipLeft2.setText("");
                tipIconMiddle1.setGone();
            }
            if(!TextUtils.isEmpty(url)){
                temp -= tipIconLeftParams2.leftMargin;
                temp -= tipIconLeftParams2.rightMargin;
                // The icon is shown only if it still fits after the text, the separator and the
                // icon's own margins.
                if(temp - tipIconLeftParams2.width > 0){
                    ImageLoader2.getInstance().displayImage(url, tipIconLeft2);
                    tipIconLeft2.setVisibility(true);
                } else {
                    tipIconLeft2.setGone();
                }
            } else {
                tipIconLeft2.setGone();
            }
            // Once the icon's visibility is known, the real width is charged with withIcon true,
            // so showRightTip sees the correct remainder.
            tipsSurplusWidth -= getTipWidth(2, true);
        }
    }

    /**
     * show third tip of goods
     *
     * @param url image url
     * @param tip description text of tip
     * @param color forground color of text
     */
    public void showRightTip(String url, String tip, String color){

        tipR = tip;
        if(TextUtils.isEmpty(tip)){
            tipIconRight.setGone();
            tipRight.setText("");
            tipIconMiddle2.setGone();
        } else {
            // This follows the same fit test as tip 2, using separator 2 and tip 3 without its
            // icon.
            float temp = tipsSurplusWidth;
            temp -= getTipWidth(3, false);
            temp -= getTipMiddleIconWidth(2);
            // Text colour and text are only applied when the tip fits. Otherwise the text,
            // separator and icon are all cleared.
            if(temp > 0){
                if(!TextUtils.isEmpty(color)){
                    tipRight.setTextColor(Color.parseColor(color));
                } else {
                    tipRight.setTextColor(getResources().getColor(R.color.ls_999999));
                }
                tipRight.setText(tip);
                tipRight.setVisibility(true);
                // Separator 2 is hidden only when nothing at all is shown to its left: no text and
                // no icon from either left tip.
                if(TextUtils.isEmpty(tipL1) && !tipIconLeft1.isVisible() && TextUtils.isEmpty(tipL2) && !tipIconLeft2.isVisible()){
                    tipIconMiddle2.setGone();
                } else {
                    tipIconMiddle2.setVisibility(true);
                }
                if(!TextUtils.isEmpty(url)){
                    temp -= tipIconRightParams.leftMargin;
                    temp -= tipIconRightParams.rightMargin;
                    if(temp - tipIconRightParams.width > 0){
                        ImageLoader2.getInstance().displayImage(url, tipIconRight);
                        tipIconRight.setVisibility(true);
                    } else {
                        tipIconRight.setGone();
                    }
                } else{
                    tipIconRight.setGone();
                }
            } else {
                tipRight.setText("");
                tipIconMiddle2.setGone();
                tipIconRight.setGone();
            }
        }
    }

    /**
     * measure width of selrelor price with padding
     *
     * @return width with padding
     */
    private float getJMPriceWidth(){

        // Returns the price's margins and padding plus jmPriceWidth. The result is non-zero even
        // when the price text is empty.
        float width = 0;
        width += jmPriceParams.leftMargin;
        width += jmPriceParams.rightMargin;
        width += selrelorPrice.getPaddingLeft();
        width += selrelorPrice.getPaddingRight();
        width += jmPriceWidth;

        return width;
    }

    /**
     * measure width of market price with padding
     *
     * @return width with padding
     */
    private float getMKPriceWidth(){

        float width = 0;
        width += mkPriceParams.leftMargin;
        width += mkPriceParams.rightMargin;
        width += marketPrice.getPaddingLeft();
        width += marketPrice.getPaddingRight();
        width += mkPriceWidth;

        return width;
    }

    /**
     * measure width of action button with padding
     *
     * @return width with padding
     */
    private float getActionIconWidth(){

        float width = 0;
        // A hidden button takes no width. A visible one counts its margins plus a fixed 28dp,
        // whatever its measured size.
        if(actionIcon.getVisibility() == VISIBLE){
            width += actionParams.leftMargin;
            width += actionParams.rightMargin;
            width += UIUtils.dip2px(28);
        }

        return width;
    }

    /**
     * measure width of tip with padding
     *
     * @param order order of tip
     * @return width with padding
     */
    private float getTipWidth(int order, boolean withIcon){

        // withIcon is false while checking whether a tip's text fits, and true when charging the
        // final width. Returns 0 for an empty tip or an order other than 1 to 3.
        float width = 0;
        if(order == 1){
            if(!TextUtils.isEmpty(tipL1)){
                width += tipLeft1.getPaddingLeft();
                width += tipLeft1.getPaddingRight();
                width += tipLeftParams1.leftMargin;
                width += tipLeftParams1.rightMargin;
                width += CardUtils.getStringWidth(tipL1, tipLeft1.getTextSize());
                if(withIcon && tipIconLeft1.isVisible()){
                    width += tipIconLeftParams1.leftMargin;
                    width += tipIconLeftParams1.rightMargin;
                    width += tipIconLeftParams1.width;
                }
            }
        } else if(order == 2){
            if(!TextUtils.isEmpty(tipL2)){
                width += tipLeft2.getPaddingLeft();
                width += tipLeft2.getPaddingRight();
                width += tipLeftParams2.leftMargin;
                width += tipLeftParams2.rightMargin;
                width += CardUtils.getStringWidth(tipL2, tipLeft2.getTextSize());
                if(withIcon && tipIconLeft2.isVisible()){
                    width += tipIconLeftParams2.leftMargin;
                    width += tipIconLeftParams2.rightMargin;
                    width += tipIconLeftParams2.width;
                }
            }
        } else if(order == 3){
            if(!TextUtils.isEmpty(tipR)){
                width += tipRight.getPaddingLeft();
                width += tipRight.getPaddingRight();
                width += tipRightParams.leftMargin;
                width += tipRightParams.rightMargin;
                width += CardUtils.getStringWidth(tipR, tipRight.getTextSize());
                if(withIcon && tipIconRight.isVisible()){
                    width += tipIconRightParams.leftMargin;
                    width += tipIconRightParams.rightMargin;
                    width += tipIconRightParams.width;
                }
            }
        }

        return width;
    }

    /**
     * measure width of middle tip icon with padding
     *
     * @param order order of tip
     * @return width with padding
     */
    private float getTipMiddleIconWidth(int order){

        // Returns the separator's margins plus its layout width. Any order other than 1 or 2 gives
        // 0.
        float width = 0;
        if(order == 1){
            width += tipIconMiddleParams1.leftMargin;
            width += tipIconMiddleParams1.rightMargin;
            width += tipIconMiddleParams1.width;
        } else if(order == 2){
            width += tipIconMiddleParams2.leftMargin;
            width += tipIconMiddleParams2.rightMargin;
            width += tipIconMiddleParams2.width;
        } else {
            width = 0;
        }

        return width;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){

        // The enter and exit calls bracket the handler for the instrumentation agent, so the exit
        // call must stay after any work done here.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the action button fires buyAction, and it passes the goods image view and the
        // current actionScheme. Nothing happens when no listener is set.
        if (id == R.id.action_icon && buyActionListener != null) {
            buyActionListener.buyAction(goodsIcon, actionScheme);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBuyActionListener(BuyActionListener buyActionListener){

        this.buyActionListener = buyActionListener ;
    }
}
