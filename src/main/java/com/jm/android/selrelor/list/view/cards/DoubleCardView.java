/*
 * Renders one product card from a ModuleItemData: an inflated layout whose image, corner icons,
 * title, tags, prices, promotion tags and tip row are filled by bindData. Most rows share one
 * horizontal budget taken from the value passed to setCardHeight. Measured text widths, cached
 * paddings and icon widths are subtracted from it to decide what still fits. Width results are
 * kept in fields, so the bind steps depend on each other's order, for example seller price and
 * action icon before market price and promos. setCardHeight and setLayoutStyle must be called
 * before bindData to affect it, and taps on the action icon go to the CardClickListener given to
 * setClickListener.
 */
package com.jm.android.selrelor.list.view.cards;

import com.jm.android.selrelor.baselib.tools.ValueUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.view.JMEndTextView;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.view.baseview.JMCompactView;
import com.jm.android.selrelor.list.view.baseview.JMFrameLayout;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.tools.ViewUtils;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class DoubleCardView extends JMRelativeLayout implements View.OnClickListener {
    /**
     * ButterKnife fills these fields in initViews from the double_card_view layout; they stay null
     * until then, so every bind method relies on construction having finished.
     */
    @BindView(R.id.goods_title)
    MixTextView                  goodsTitle;
    @BindView(R.id.tip_left1)
    JMTextView                     tipLeft1;
    @BindView(R.id.tip_left2)
    JMTextView                     tipLeft2;
    @BindView(R.id.tip_right)
    JMEndTextView                    tipRight;
    @BindView(R.id.action_icon)
    JMCompactView     actionIcon;
    @BindView(R.id.other)
    JMTextView                   other;
    @BindView(R.id.top_text_container)
    JMLinerLayout       topTextContainer;
    @BindView(R.id.top_text_top)
    JMTextView           topTextTop;
    @BindView(R.id.top_text_middle)
    JMTextView          topTextMiddle;
    @BindView(R.id.top_text_bottom)
    JMTextView          topTextBottom;
    @BindView(R.id.tip_icon_middle1)
    JMImageView           tipIconMiddle1;
    @BindView(R.id.tip_icon_left1)
    JMCompactView       tipIconLeft1;
    @BindView(R.id.tip_icon_middle2)
    JMImageView           tipIconMiddle2;
    @BindView(R.id.tip_icon_left2)
    JMCompactView      tipIconLeft2;
    @BindView(R.id.icon_middle)
    JMCompactView         iconMiddle;
    @BindView(R.id.icon_top_left)
    JMCompactView        iconTopLeft;
    @BindView(R.id.icon_top_right)
    JMCompactView       iconTopRight;
    @BindView(R.id.goods_icon)
    JMCompactView        goodsIcon;
    @BindView(R.id.goods_status)
    JMTextView          goodsStatus;
    @BindView(R.id.selrelor_price)
    JMTextView          selrelorPrice;
    @BindView(R.id.icon_bottom_left)
    JMCompactView     iconBottomLeft;
    @BindView(R.id.icon_bottom_right)
    JMCompactView    iconBottomRight;
    @BindView(R.id.tip_icon_right)
    JMCompactView         tipIconRight;
    @BindView(R.id.tips_container)
    JMLinerLayout        tipsContainer;
    @BindView(R.id.tip_yqt_left)
    JMTextView           tipYqtLeft;
    @BindView(R.id.tip_yqt_icon_left)
    JMCompactView         tipYqtIconLeft;
    @BindView(R.id.tip_yqt_right)
    JMEndTextView              tipYqtRight;
    @BindView(R.id.tip_yqt_icon_right)
    JMCompactView        tipYqtIconRight;
    @BindView(R.id.tips_yqt_container)
    JMLinerLayout    tipsYqtContainer;
    @BindView(R.id.temp_container)
    JMFrameLayout               tempContainer;
    @BindView(R.id.promo_container)
    JMLinerLayout      promoContainer;
    @BindView(R.id.market_price)
    JMTextView         marketPrice;
    @BindView(R.id.festival_container)
    JMLinerLayout     festivalContainer;
    @BindView(R.id.festival_left)
    JMTextView           festivalLeft;
    @BindView(R.id.festival_right)
    JMTextView          festivalRight;
    @BindView(R.id.sell_out)
    JMTextView                 sellOut;

    /**
     * Receives action-icon taps from onClick; while it is null, taps are ignored.
     */
    private CardClickListener clickHandler;

    /**
     * Chooses the tip row and the action icon's top margin: 0 gives the two-tip row and no margin,
     * 1 (the default) gives the three-tip row and an 8dp margin. It is read during bindData, so
     * setLayoutStyle must come first.
     */
    private int layoutStyle = 1;
    /**
     * Set only by setCardHeight; besides sizing the goods image, it is the horizontal budget for
     * the label, tag, price, promo and tip rows. Left at 0, those budgets start at or below zero,
     * so almost nothing beyond the first label fits.
     */
    private int cardHeight;
    /**
     * Horizontal space figures cached by measureViews from the inflated views; they are subtracted
     * from cardHeight before any text is measured.
     */
    private int otherWidth;
    private int actionIconWidth;
    private int goodsStatusWidth;
    private int promoContainerWidth;
    private int selrelorPriceWidthBase;
    private int marketPriceWidthBase;
    /**
     * Text sizes in pixels, truncated to int, used to measure label and tag strings.
     */
    private int otherTextSize;
    private int goodsStatusTextSize;

    /**
     * Last tip strings shown; showSecondLeftTip and showRightTip read leftTipText and
     * secondLeftTipText to decide whether a separator icon is needed.
     */
    private String yqtLeftText;
    private String yqtRightText;
    private String leftTipText;
    private String secondLeftTipText;
    /**
     * actionTarget is stored on every showActionIcon call and handed to the click listener; a
     * non-empty actionLabel hides the action icon and suppresses promo tags.
     */
    private String actionTarget;
    private String actionLabel;

    /**
     * Icon widths including both margins, taken from layout params in measureViews; tipLeft1Width
     * holds the width of tipIconLeft1, not of the text view.
     */
    private int tipIconMiddle1Width;
    private int tipLeft1Width;
    private int tipIconMiddle2Width;
    private int tipIconLeft2Width;
    private int tipIconRightWidth;
    private int tipsContainerWidth;
    private int tipLeft1TextWidth;
    private int tipLeft2TextWidth;
    private int tipRightTextWidth;
    /**
     * Widths computed by the price binders and read by bindMarketPrice and bindPromos to decide
     * what still fits beside the prices.
     */
    private int selrelorPriceWidth;
    private int marketPriceWidth;
    /**
     * Running budget for the three-tip row, reset to cardHeight by setCardHeight and showThreeTips
     * and reduced by showLeftTip and showSecondLeftTip.
     */
    private float remainingWidth;

    /**
     * Layout params cached once so sizes and margins can be changed or read without looking them
     * up again.
     */
    private RelativeLayout.LayoutParams actionIconParams;
    private RelativeLayout.LayoutParams goodsIconParams;
    private LinearLayout.LayoutParams tipIconMiddle1Params;
    private LinearLayout.LayoutParams tipIconLeft1Params;
    private LinearLayout.LayoutParams tipIconMiddle2Params;
    private LinearLayout.LayoutParams tipIconLeft2Params;
    private LinearLayout.LayoutParams tipIconRightParams;

    private final int layoutId = R.layout.double_card_view;
    private final int columnCount = 3;

    /**
     * Each constructor ends in initViews, so views and cached sizes are ready before any bind
     * call.
     */
    public DoubleCardView(Context context) {
        super(context);
        initViews(context);
    }

    public DoubleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DoubleCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates into this view with attachToRoot true, binds the fields, then caches layout params.
     * The casts assume goodsIcon and actionIcon have a RelativeLayout parent and the tip icons a
     * LinearLayout parent; any other parent throws ClassCastException. measureViews runs last
     * because it reads those params.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(layoutId, this, true);

        ButterKnife.bind(this);

        goodsIconParams = (RelativeLayout.LayoutParams) ViewUtils.getLayoutParams(goodsIcon);
        actionIconParams = (RelativeLayout.LayoutParams) ViewUtils.getLayoutParams(actionIcon);
        tipIconMiddle1Params = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconMiddle1);
        tipIconLeft1Params = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconLeft1);
        tipIconMiddle2Params = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconMiddle2);
        tipIconLeft2Params = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconLeft2);
        tipIconRightParams = (LinearLayout.LayoutParams) ViewUtils.getLayoutParams(tipIconRight);

        measureViews();
    }

    /**
     * Caches fixed widths that the bind methods subtract from the card budget. Each icon width is
     * params.width plus both margins; for example, width 30 with margins 4 and 2 gives 36.
     */
    private void measureViews() {
        otherWidth = ViewUtils.getHorizontalSpace(other);
        goodsStatusWidth = ViewUtils.getHorizontalSpace(goodsStatus);
        selrelorPriceWidthBase = ViewUtils.getHorizontalSpace(selrelorPrice);
        marketPriceWidthBase = ViewUtils.getHorizontalSpace(marketPrice);
        promoContainerWidth = ViewUtils.getHorizontalSpace(promoContainer);

        otherTextSize = (int) other.getTextSize();
        goodsStatusTextSize = (int) goodsStatus.getTextSize();

        tipIconMiddle1Width = tipIconMiddle1Params.width + tipIconMiddle1Params.leftMargin + tipIconMiddle1Params.rightMargin;
        tipLeft1Width = tipIconLeft1Params.width + tipIconLeft1Params.leftMargin + tipIconLeft1Params.rightMargin;
        tipIconMiddle2Width = tipIconMiddle2Params.width + tipIconMiddle2Params.leftMargin + tipIconMiddle2Params.rightMargin;
        tipIconLeft2Width = tipIconLeft2Params.width + tipIconLeft2Params.leftMargin + tipIconLeft2Params.rightMargin;

        tipIconRightWidth = tipIconRightParams.width + tipIconRightParams.leftMargin + tipIconRightParams.rightMargin;
        tipsContainerWidth = ViewUtils.getHorizontalSpace(tipsContainer);
        tipLeft1TextWidth = ViewUtils.getHorizontalSpace(tipLeft1);
        tipLeft2TextWidth = ViewUtils.getHorizontalSpace(tipLeft2);
        tipRightTextWidth = ViewUtils.getHorizontalSpace(tipRight);
    }

    /**
     * Sizes the goods image to the new height and resets the tip budget. Call it before bindData,
     * because every later width check starts from this value.
     */
    public void setCardHeight(int height) {
        cardHeight = height;
        goodsIconParams.height = cardHeight;
        goodsIcon.setLayoutParams(goodsIconParams);
        remainingWidth = cardHeight;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    /**
     * Steps run in dependency order. Corner icons come before bindTopText, which hides its text
     * when the top-left icon is visible. The sold-out label comes before bindFestival and
     * bindOtherText, which both hide themselves while it shows.
     */
    public void bindData(ModuleItemData data) {
        loadGoodsIcon(data.img.url);

        bindTopIcons(data.topLeft);
        bindTopText(data.topText);
        bindTopRightIcon(data.topRight);
        bindBottomLeftIcon(data.bottomLeft);
        bindBottomRightIcon(data.bottomRight);
        bindMiddleIcon(data.middle);

        setSellOutColors(data.sellOut.textColor, data.sellOut.backgroundColor);
        showSellOut(data.sellOut.sellOutText);
        bindFestival(data.festival);

        bindOtherText(data.promition);
        bindTitles(data.leftTitle, data.middleTitle, data.mainTitle, data.agioTitle);
        bindTags(data.tags);
        // bindSelrelorPrice and bindAction must run before bindMarketPrice and bindPromos. Those two
        // subtract selrelorPriceWidth and actionIconWidth from the budget.
        bindSelrelorPrice(data.jmPrice);

        bindAction(data.actionIcon);
        bindMarketPrice(data.mkPrice);
        bindPromos(data.promos);

        // layoutStyle 0 shows only the first left tip and the right tip in the two-tip row; any
        // other value uses the three-tip row with budget checks.
        if (layoutStyle == 0) {
            bindTips(data.doubleLeft1Tip, null, data.doubleRightTip, false);
        } else {
            bindTips(data.doubleLeft1Tip, data.doubleLeft2Tip, data.doubleRightTip, true);
        }
    }

    /**
     * The placeholder is set first, so an empty url still leaves the card with an image; only
     * non-empty urls are loaded.
     */
    public void loadGoodsIcon(String url) {
        goodsIcon.setPlaceholder(R.drawable.zhanweitu);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().displayImage(url, goodsIcon);
        }
    }

    /**
     * Reads the card's text, color and width fields as the top, middle and bottom lines. The
     * container shows only when the top-left icon is hidden and all three strings are non-empty;
     * otherwise it hides and returns.
     */
    public void bindTopText(ModuleItemData.CardData cardData) {
        String top = cardData.text, middle = cardData.color, bottom = cardData.width;
        if (iconTopLeft.isVisible() || TextUtils.isEmpty(top) || TextUtils.isEmpty(middle) || TextUtils.isEmpty(bottom)) {
            topTextContainer.hide();
            return;
        }
        if (!TextUtils.isEmpty(top)) {
            topTextTop.setSafeText(top);
            topTextTop.setShown(true);
        } else {
            topTextTop.hide();
        }
        if (!TextUtils.isEmpty(middle)) {
            topTextMiddle.setSafeText(middle);
            topTextMiddle.setShown(true);
            topTextMiddle.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_middle));
        } else {
            topTextMiddle.hide();
        }
        if (!TextUtils.isEmpty(bottom)) {
            topTextBottom.setSafeText(bottom);
            topTextBottom.setShown(true);
            // With a bottom line present, the middle line's background becomes a solid color,
            // replacing the drawable set just above.
            topTextMiddle.setBackgroundColor(getResources().getColor(R.color.color_fe4070));
            topTextBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_bottom));
        } else {
            topTextBottom.hide();
        }

        topTextContainer.setShown(true);
    }

    /**
     * Scales server sizes by integer division by 3, then by display density. Width 90 and height
     * 45 at density 2.0 give 30*2 = 60 and 15*2 = 30 pixels; values under 3, including 0, give a
     * zero size. The params are changed in place before the image load.
     */
    private void loadSizedIcon(JMCompactView imageView, String url, int width, int height) {
        width /= 3;
        height /= 3;
        final float dpi = ViewUtils.getDensity(getContext());
        ViewGroup.LayoutParams lp = ViewUtils.getLayoutParams(imageView);
        if (lp != null) {
            lp.width = (int) (width * dpi);
            lp.height = (int) (height * dpi);
        }
        ImageLoader2.getInstance().displayImage(url, imageView);
    }

    /**
     * Reads the icon url from rightExtra, using its position field as the width and its type field
     * as the height; the other corner binders read their data the same way.
     */
    public void bindTopIcons(ModuleItemData.CardData top) {
        loadTopLeftIcon(top.rightExtra.url, top.rightExtra.position, top.rightExtra.type);
    }

    /**
     * Sizes that NumberParser cannot read fall back to the 0 passed as its second argument.
     */
    public void loadTopLeftIcon(String url, String width, String height) {
        int widthInt = NumberParser.parseInt(width, 0);
        int heightInt = NumberParser.parseInt(height, 0);
        loadTopLeftIconSized(url, widthInt, heightInt);
    }

    /**
     * An empty url hides the icon; bindTopText checks this visibility, so this must run first.
     */
    public void loadTopLeftIconSized(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            iconTopLeft.hide();
            return;
        }
        Logger.getInstance().log("SingleCardView --> robin", "double  width = " + width + "  height = " + height);
        iconTopLeft.setShown(true);
        loadSizedIcon(iconTopLeft, url, width, height);
    }

    public void bindTopRightIcon(ModuleItemData.CardData cardData) {
        loadTopRightIcon(cardData.rightExtra.url, cardData.rightExtra.position, cardData.rightExtra.type);
    }

    public void loadTopRightIcon(String url, String width, String height) {
        int widthInt = NumberParser.parseInt(width, 0);
        int heightInt = NumberParser.parseInt(height, 0);
        loadTopRightIconSized(url, widthInt, heightInt);
    }

    /**
     * Same show-or-hide rule as the top-left icon, without the logging.
     */
    public void loadTopRightIconSized(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            iconTopRight.hide();
            return;
        }
        iconTopRight.setShown(true);
        loadSizedIcon(iconTopRight, url, width, height);
    }

    public void bindBottomLeftIcon(ModuleItemData.CardData cardData) {
        loadBottomLeftIcon(cardData.rightExtra.url, cardData.rightExtra.position, cardData.rightExtra.type);
    }

    public void loadBottomLeftIcon(String url, String width, String height) {
        int widthInt = NumberParser.parseInt(width, 0);
        int heightInt = NumberParser.parseInt(height, 0);
        loadBottomLeftIconSized(url, widthInt, heightInt);
    }

    public void loadBottomLeftIconSized(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            iconBottomLeft.hide();
            return;
        }
        iconBottomLeft.setShown(true);
        loadSizedIcon(iconBottomLeft, url, width, height);
    }

    public void bindBottomRightIcon(ModuleItemData.CardData cardData) {
        loadBottomRightIcon(cardData.rightExtra.url, cardData.rightExtra.position, cardData.rightExtra.type);
    }

    public void loadBottomRightIcon(String url, String width, String height) {
        int widthInt = NumberParser.parseInt(width, 0);
        int heightInt = NumberParser.parseInt(height, 0);

        loadBottomRightIconSized(url, widthInt, heightInt);
    }

    public void loadBottomRightIconSized(String url, int width, int height) {

        if (TextUtils.isEmpty(url)) {
            iconBottomRight.hide();
            return;
        }
        iconBottomRight.setShown(true);
        loadSizedIcon(iconBottomRight, url, width, height);
    }

    public void bindMiddleIcon(ModuleItemData.CardData cardData) {
        loadMiddleIcon(cardData.rightExtra.url, cardData.rightExtra.position, cardData.rightExtra.type);
    }

    public void loadMiddleIcon(String url, String width, String height) {
        int widthInt = NumberParser.parseInt(width, 0);
        int heightInt = NumberParser.parseInt(height, 0);

        loadMiddleIconSized(url, widthInt, heightInt);
    }

    /**
     * Same show-or-hide rule as the other corner icons; iconMiddle does not take part in any width
     * budget.
     */
    public void loadMiddleIconSized(String url, int width, int height) {

        if (TextUtils.isEmpty(url)) {
            iconMiddle.hide();
            return;
        }
        iconMiddle.setShown(true);
        loadSizedIcon(iconMiddle, url, width, height);
    }

    /**
     * Passes the card's size field as the left text and its link field as the right text.
     */
    public void bindFestival(ModuleItemData.CardData cardData) {
        showFestival(cardData.size, cardData.link);
    }

    /**
     * Hidden while the sold-out label shows or when both strings are empty; if only one side is
     * empty, the container still shows with that side blank.
     */
    public void showFestival(String left, String right) {
        if (sellOut.isVisible() || TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            festivalContainer.hide();
            return;
        }
        festivalLeft.setSafeText(left);
        festivalRight.setSafeText(right);
        festivalContainer.setShown(true);
    }

    /**
     * Empty strings fall back to default colors; a non-empty string that Color.parseColor cannot
     * read throws IllegalArgumentException, which this method does not catch.
     */
    public void setSellOutColors(String textColor, String backgroundColor) {
        if (!TextUtils.isEmpty(textColor)) {
            sellOut.setTextColor(Color.parseColor(textColor));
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
     * Showing the sold-out text also hides the promotion label and the festival row; an empty text
     * hides only the sold-out label itself.
     */
    public void showSellOut(String text) {
        if (TextUtils.isEmpty(text)) {
            sellOut.hide();
        } else {
            other.hide();
            festivalContainer.hide();
            sellOut.setSafeText(text);
            sellOut.setShown(true);
        }
    }

    /**
     * Skipped while the sold-out label shows; a null or empty labels list hides the label.
     */
    public void bindOtherText(ModuleItemData.CardData cardData) {
        if (sellOut.isVisible()) {
            other.hide();
            return;
        }
        List<String> otherText = cardData.labels;
        if (otherText == null || otherText.size() == 0) {
            other.hide();
            return;
        }

        String textColor = cardData.textColor,bgColor = cardData.backgroundColor;
        setOtherColors(textColor, bgColor);
        fillOtherText(otherText);
    }

    /**
     * Concatenates labels without separators while they fit in cardHeight minus the label's
     * padding. It stops at the first label that overflows, but always keeps the first one. With
     * cardHeight 300 and padding 20, widths 120, 100 and 90 leave 160, 60 and -30, so only the
     * first two are shown.
     */
    private void fillOtherText(List<String> otherText) {
        int left = cardHeight - otherWidth;
        int size = otherText.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String text = otherText.get(i);
            left -= ValueUtils.measureText(text, otherTextSize);
            if (left > 0) {
                sb.append(text);
            } else {
                if (i == 0)
                    sb.append(text);
                break;
            }
        }
        other.setSafeText(sb.toString());
        other.setShown(true);
    }

    /**
     * Empty values take default colors; color strings that cannot be parsed throw from
     * Color.parseColor.
     */
    public void setOtherColors(String textColor, String bgColor) {
        if (TextUtils.isEmpty(textColor)) {
            other.setTextColor(Color.parseColor(("#ffeaef")));
        } else {
            other.setTextColor(Color.parseColor(textColor));
        }
        if (TextUtils.isEmpty(bgColor)) {
            other.setBackgroundColor(Color.parseColor(("#fe4070")));
        } else {
            other.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    /**
     * Maps the four title objects onto showTitles. Left and center text become the tag parts, the
     * center and right size fields become tag styles, and the sub title's text comes before the
     * right text in the body.
     */
    public void bindTitles(ModuleItemData.TitleData mainLeft, ModuleItemData.TitleData mainCenter, ModuleItemData.TitleData mainRight,ModuleItemData.TitleData sub) {
        showTitles(mainLeft.text, mainCenter.text, mainCenter.size, mainRight.text, mainRight.size,sub.text);
    }

    /**
     * The body is subText followed by right with nothing between them; if both are empty, the body
     * is empty.
     */
    public void showTitles(String left, String center, String leftSize, String right, String rightSize, String subText) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(subText)) {
            sb.append(subText);
        }
        if (!TextUtils.isEmpty(right)) {
            sb.append(right);
        }
        goodsTitle.setTagPaddingLeft(-2);
        goodsTitle.setTagStyle("", leftSize, rightSize);
        goodsTitle.setTagAndText(left, center, sb.toString());
    }

    /**
     * Builds one line from each tag's color field, each followed by a space. Null tags and empty
     * strings are skipped at no cost. The loop stops at the first tag that would bring the budget
     * to zero or below, and unlike fillOtherText the first tag is not forced in. With budget 100,
     * tags of width 40 and 70 leave 60 and then -10, so only the first shows.
     */
    public void bindTags(List<ModuleItemData.TagData> tags) {
        if (tags == null || tags.size() == 0) {
            goodsStatus.setSafeText("");
            return;
        }

        int left = cardHeight - goodsStatusWidth;
        int size = tags.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            ModuleItemData.TagData tagData = tags.get(i);
            if(tagData != null)
            {
                String tag = tagData.color;
                if (!TextUtils.isEmpty(tag)) {
                    tag += " ";
                    left -= ValueUtils.measureText(tag, goodsStatusTextSize);
                    if (left <= 0) {
                        break;
                    } else {
                        sb.append(tag);
                    }
                }
            }
        }
        goodsStatus.setSafeText(sb.toString());
    }

    /**
     * Builds the styled price text and selrelorPriceWidth, which starts at the view's cached
     * padding and grows by each measured segment. Within each segment, the size field supplies the
     * color and the color field supplies the text size, defaulting to 10.
     */
    public void bindSelrelorPrice(ModuleItemData.PriceData priceData) {
        selrelorPriceWidth = 0;
        selrelorPriceWidth += selrelorPriceWidthBase;
        if (priceData == null) {
            selrelorPrice.setSafeText("");
            return;
        }

        // Discounted prices get strike-through. setFlags(0) also clears anti-aliasing, so the next
        // line turns it back on in both cases.
        if (priceData.isDiscounted()) {
            selrelorPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            selrelorPrice.getPaint().setFlags(0);
        }
        selrelorPrice.getPaint().setAntiAlias(true);

        ModuleItemData.PriceSegment segment1 = priceData.secondaryValue;
        ModuleItemData.PriceSegment segment = priceData.tertiaryValue;
        ModuleItemData.PriceSegment segment0 =  priceData.primaryValue;
        SpannableTextFactory.Builder sb = SpannableTextFactory.create(getContext(), "");

        if (segment0 != null) {
            String text1 = segment0.text, size1 = segment0.size, color1 = segment0.color;
            if (!TextUtils.isEmpty(text1)) {
                sb.append(text1);
                selrelorPriceWidth += sb
                        .setColor(ValueUtils.parseColor(size1, "#666666"))
                        .setTextSize(ValueUtils.parseInt(color1, 10))
                        .measureWidth(ValueUtils.parseInt(color1, 10));
            }
        }
        if (segment1 != null) {
            String text1 = segment1.text, size1 = segment1.size, color1 = segment1.color;
            if (!TextUtils.isEmpty(text1)) {
                sb.append(text1);
                selrelorPriceWidth += sb
                        .setColor(ValueUtils.parseColor(size1, "#fe4070"))
                        .setTextSize(ValueUtils.parseInt(color1, 10))
                        .measureWidth(ValueUtils.parseInt(color1, 10));
            }
        }

        // The tertiary segment is the main price. When it contains a dot and is not discounted,
        // the integer part uses the size from its color field (default 18), and the dot and
        // fraction use its prefix size (default 10). For example, 99.50 becomes 99 at 18 and .50
        // at 10, each measured separately.
        if (segment != null) {
            String text = segment.text;
            String size = segment.size;
            String color = segment.color;
            int prefixSize = ValueUtils.parseInt(segment.prefix, 10);
            int realSize = ValueUtils.parseInt(color, 18);
            if (!TextUtils.isEmpty(text)) {
                if (text.contains(".") && !priceData.isDiscounted()) {
                    // split drops trailing empty strings, so 99. yields one part and shows only
                    // the integer, while .5 yields an empty integer part followed by .5.
                    String[] pt = text.split("\\.");
                    if (pt.length > 1) {
                        sb.append(pt[0]);
                        selrelorPriceWidth += sb.setTextSize(realSize).measureWidth(realSize);
                        sb.append("." + pt[1]);
                        selrelorPriceWidth += sb.setTextSize(prefixSize).measureWidth(prefixSize);
                    } else if (pt.length == 1) {
                        sb.append(pt[0]);
                        selrelorPriceWidth += sb.setTextSize(realSize).measureWidth(realSize);
                    }
                } else {
                    sb.append(text);
                    selrelorPriceWidth += sb.setTextSize(realSize).measureWidth(realSize);
                }
                sb.setColor(ValueUtils.parseColor(size, "fe4070"));
            }
            selrelorPrice.setText(sb.build());
        } else {
            // Without a tertiary segment the whole price is cleared and its width set to 0, even
            // if the first two segments were measured.
            selrelorPriceWidth = 0;
            selrelorPrice.setSafeText("");
        }
    }

    /**
     * Same segment layout as bindSelrelorPrice, with gray defaults. A null price or missing main
     * segment clears the text and leaves the width at the cached padding.
     */
    public void bindMarketPrice(ModuleItemData.PriceData priceData) {
        marketPriceWidth = 0;
        marketPriceWidth += marketPriceWidthBase;
        if (priceData == null) {
            marketPrice.setSafeText("");
            return;
        }
        if (priceData.isDiscounted()) {
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            marketPrice.getPaint().setFlags(0);
        }
        marketPrice.getPaint().setAntiAlias(true);

        ModuleItemData.PriceSegment segment0 = priceData.primaryValue;
        ModuleItemData.PriceSegment segment1 = priceData.secondaryValue;

        ModuleItemData.PriceSegment segment = priceData.tertiaryValue;

        float mkPriceWidth = 0;
        float mkPriceWidth1 = 0;
        float mkPriceWidth0 = 0;
        SpannableTextFactory.Builder sb = SpannableTextFactory.create(getContext(), "");

        if (segment0 != null) {
            String text = segment0.text;
            String color = segment0.color;
            String size = segment0.size;
            if (!TextUtils.isEmpty(text)) {
                sb.append(text);
                mkPriceWidth0 = sb.setTextSize(ValueUtils.parseInt(color, 10))
                        .setColor(ValueUtils.parseColor(size, "#333333"))
                        .measureWidth(ValueUtils.parseInt(color, 10));
            }
        }
        if (segment1 != null) {
            String size1 = segment1.size;
            String text1 = segment1.text;
            String color1 = segment1.color;
            sb.append(text1);
            mkPriceWidth1 = sb.setTextSize(ValueUtils.parseInt(color1, 10))
                    .setColor(ValueUtils.parseColor(size1, "#333333"))
                    .measureWidth(ValueUtils.parseInt(color1, 10));
        }

        if (segment == null) {
            marketPrice.setSafeText("");
            return;
        }
        String text =segment.text;
        String size = segment.size;
        int realSize = ValueUtils.parseInt(segment.color, 18);
        int prefixSize = ValueUtils.parseInt(segment.prefix, 10);
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(".") && !priceData.isDiscounted()) {
                String[] pt = text.split("\\.");
                if (pt.length > 1) {
                    sb.append(pt[0]).setColor(ValueUtils.parseColor(size, "#333333"));
                    mkPriceWidth += sb.setTextSize(realSize).measureWidth(realSize);
                    sb.append("." + pt[1]).setColor(ValueUtils.parseColor(size, "#333333"));
                    mkPriceWidth += sb.setTextSize(prefixSize).measureWidth(prefixSize);
                } else if (pt.length == 1) {
                    sb.append(pt[0]).setColor(ValueUtils.parseColor(size, "#333333"));
                    mkPriceWidth += sb.setTextSize(realSize).measureWidth(realSize);
                }
            } else {
                sb.append(text).setColor(ValueUtils.parseColor(size, "#333333"));
                mkPriceWidth += sb.setTextSize(realSize).measureWidth(realSize);
            }
            sb.setColor(ValueUtils.parseColor(size, "#333333"));
            // The final width is the sum of the three measured parts, replacing the cached
            // padding. The text shows only if room remains after the seller price and action icon:
            // with cardHeight 340, seller price 150 and action 40, a 120-wide market price leaves
            // 30 and shows, while a 160-wide one leaves -10 and is cleared. The width is kept
            // either way, so bindPromos still subtracts it.
            marketPriceWidth = (int) (mkPriceWidth1 + mkPriceWidth0 + mkPriceWidth);
            if ((cardHeight - selrelorPriceWidth - marketPriceWidth - actionIconWidth) > 0) {
                marketPrice.setText(sb.build());
            } else {
                marketPrice.setSafeText("");
            }
        } else {
            marketPrice.setSafeText("");
        }
    }

    public void bindAction(ModuleItemData.ActionData actionData) {
        showActionIcon(actionData.url,actionData.type);
    }

    /**
     * actionTarget is stored before the checks, so a later click reports the latest target. The
     * icon hides when url or target is empty or actionLabel is set. Both paths end in
     * updateActionWidth, so the width used by the market price and promos matches what is shown.
     */
    public void showActionIcon(String url,String target) {
        actionTarget = target;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target) || !TextUtils.isEmpty(actionLabel)) {
            actionIcon.hide();
            updateActionWidth();
            return;
        }
        // Layout styles other than 0 and 1 keep whatever top margin the params already had.
        switch (layoutStyle) {
            case 0:
                actionIconParams.topMargin = ViewUtils.dp2px(0.0F);
                break;
            case 1:
                actionIconParams.topMargin = ViewUtils.dp2px(8.0F);
                break;
        }
        actionIcon.setLayoutParams(actionIconParams);
        actionIcon.setShown(true);
        actionIcon.setOnClickListener(this);
        ImageLoader2.getInstance().displayImage(url, actionIcon);
        updateActionWidth();
    }


    /**
     * Existing tags are removed first, so a second bind does not add to the first. The budget is
     * what remains after the prices, action icon and promo container padding, and a tag is added
     * only while more than 5 pixels remain. Once a tag overflows, no later tag can be added,
     * because the budget only shrinks. The loop stops when the summed tag count reaches 3, checked
     * before each promo.
     */
    public void bindPromos(List<ModuleItemData.PromoData> promos) {
        promoContainer.removeAllViews();
        if (!TextUtils.isEmpty(actionLabel))
            return;

        if (promos == null || promos.size() == 0)
            return;

        int childCount = 0;
        float left = (float) cardHeight - selrelorPriceWidth - marketPriceWidth - actionIconWidth - promoContainerWidth;
        int size = promos.size();
        for (int i = 0; i < size; i++) {
            if (childCount == 3)
                break;

            ModuleItemData.PromoData promo = promos.get(i);
            if (promo == null)
                continue;
            String color = promo.color;
            PromoTagView pt = new PromoTagView(getContext(), promo.text, color);

            if (pt.getTagView() == null) {
                continue;
            }
            left -= pt.getTagWidth();
            childCount += pt.getTagCount();
            if (left > 5) {
                promoContainer.addView(pt.getTagView());
            } else {
                // An overflowing promo whose color field is right also removes the last added tag
                // and ends binding. With budget 200 and tags 80, 70 and 60, the third leaves -10,
                // so the second is removed too and one tag remains.
                if (TextUtils.equals(color, "right")) {
                    if (promoContainer.getChildCount() > 0) {
                        View child = promoContainer.getChildAt(promoContainer.getChildCount() - 1);
                        if (child != null) {
                            promoContainer.removeViewAt(promoContainer.getChildCount() - 1);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the icon's width and margins only when it is VISIBLE; called after every
     * showActionIcon change.
     */
    private void updateActionWidth() {
        actionIconWidth = 0;
        if (actionIcon.getVisibility() == View.VISIBLE) {
            actionIconWidth += actionIconParams.leftMargin + actionIconParams.rightMargin + actionIconParams.width;
        }
    }


    /**
     * isThree selects the three-tip row with width checks; otherwise the two-tip row is used and
     * secondLeft is ignored.
     */
    public void bindTips(ModuleItemData.TipData left1, ModuleItemData.TipData secondLeft, ModuleItemData.TipData right, boolean isThree){
        if(isThree)
        {
            showThreeTips(left1, secondLeft, right);
        }
        else
        {
            showYqtTips(left1, right);
        }
    }

    /**
     * Resets the budget, then binds the tips left to right. The order matters because the second
     * and right tips read the budget and the visibility left by the earlier ones.
     */
    public void showThreeTips(ModuleItemData.TipData left1, ModuleItemData.TipData middle, ModuleItemData.TipData right) {
        remainingWidth = cardHeight;
        tipsYqtContainer.setShown(false);
        tipsContainer.setShown(true);

        showLeftTip(left1);
        showSecondLeftTip(middle);
        showRightTip(right);
    }

    /**
     * The first tip is always shown regardless of budget; its text comes from the color field and
     * its icon url from the text field. With no text, the text is set empty and the left icon and
     * both separator icons hide.
     */
    private void showLeftTip(ModuleItemData.TipData cardData) {
        if (cardData == null || TextUtils.isEmpty(cardData.color)) {
            leftTipText = "";
            tipLeft1.setSafeText(leftTipText);
            tipIconLeft1.hide();
            tipIconMiddle1.hide();
            tipIconMiddle2.hide();
            return;
        }
        leftTipText = cardData.color;

        String icon = cardData.text;

        remainingWidth -= ValueUtils.measureText(leftTipText, tipLeft1.getTextSize());
        tipLeft1.setSafeText(leftTipText);
        tipLeft1.setShown(true);

        if (!TextUtils.isEmpty(icon)) {
            tipIconLeft1.setShown(true);
            ImageLoader2.getInstance().displayImage(icon, tipIconLeft1);
            remainingWidth -= tipLeft1Width;
        } else {
            tipIconLeft1.hide();
        }
    }

    /**
     * Skipped once the budget is spent. The separator and text are charged together; if they do
     * not fit, the text is not updated, but the budget stays reduced, which also blocks the icon
     * and the right tip. With budget 100, separator 10 and text 60, 30 remains and the text shows;
     * an icon of 36 then leaves -6 and is hidden.
     */
    private void showSecondLeftTip(ModuleItemData.TipData cardData) {
        if (cardData == null || TextUtils.isEmpty(cardData.color) || remainingWidth <= 0) {
            secondLeftTipText = "";
            tipLeft2.setSafeText(secondLeftTipText);
            tipIconLeft2.hide();
            tipIconMiddle1.hide();
            return;
        }

        secondLeftTipText = cardData.color;

        String icon = cardData.text;

        remainingWidth -= tipIconMiddle1Width + ValueUtils.measureText(secondLeftTipText, tipLeft2.getTextSize());

        if (remainingWidth > 0) {
            tipLeft2.setSafeText(secondLeftTipText);
            tipLeft2.setShown(true);

            // The separator before this tip shows when the first tip has no text or its icon is
            // hidden.
            if (TextUtils.isEmpty(leftTipText) || !tipIconLeft1.isVisible())
                tipIconMiddle1.setShown(true);
            else
                tipIconMiddle1.hide();
        } else {
            tipIconMiddle1.hide();
        }
        if (!TextUtils.isEmpty(icon)) {
            remainingWidth -= tipIconLeft2Width;
            if (remainingWidth > 0) {
                tipIconLeft2.setShown(true);
                ImageLoader2.getInstance().displayImage(icon, tipIconLeft2);
            } else {
                tipIconLeft2.hide();
            }
        } else {
            tipIconLeft2.hide();
        }
    }

    /**
     * Works on a local copy of the budget, so the right tip's cost is not carried further. Its
     * separator shows unless both left tips have no text and no visible icon. With 50 left,
     * separator 8 and text 30 leave 12; a 16-wide icon then leaves -4 and is hidden, while the
     * text still shows.
     */
    private void showRightTip(ModuleItemData.TipData cardData) {
        if (cardData == null || TextUtils.isEmpty(cardData.color) || remainingWidth <= 0) {
            tipRight.setSafeText("");
            tipIconRight.hide();
            tipIconMiddle2.hide();
            return;
        }

        float rRemain = remainingWidth;
        String rightTip = cardData.color;

        String icon = cardData.text;

        rRemain -= tipIconMiddle2Width + ValueUtils.measureText(rightTip, tipRight.getTextSize());
        if (rRemain > 0) {
            tipRight.setSafeText(rightTip);
            if (TextUtils.isEmpty(leftTipText) && !tipIconLeft1.isVisible() && TextUtils.isEmpty(secondLeftTipText) && !tipIconLeft2.isVisible())
                tipIconMiddle2.hide();
            else
                tipIconMiddle2.setShown(true);

            if (!TextUtils.isEmpty(icon)) {
                rRemain -= tipIconRightWidth;
                if (rRemain > 0) {
                    tipIconRight.setShown(true);
                    ImageLoader2.getInstance().displayImage(icon, tipIconRight);
                } else {
                    tipIconRight.hide();
                }
            } else {
                tipIconRight.hide();
            }
        } else {
            tipIconMiddle2.hide();
            tipIconRight.hide();
        }
    }

    /**
     * The two-tip row hides the three-tip container and binds both tips without any width check.
     */
    public void showYqtTips(ModuleItemData.TipData left, ModuleItemData.TipData right) {
        tipsContainer.setShown(false);
        tipsYqtContainer.setShown(true);
        showYqtLeftTip(left);
        showYqtRightTip(right);
    }

    /**
     * A null tip clears the text and hides the icon. Otherwise the color field is the text, the
     * text field is the icon url, and the link field is the text color, falling back to the
     * cor_999999 resource. A non-null tip with empty text still shows its empty text view.
     */
    private void showYqtLeftTip(ModuleItemData.TipData cardData) {
        if (cardData == null) {
            yqtLeftText = "";
            tipYqtLeft.setSafeText(yqtLeftText);
            tipYqtIconLeft.hide();
            return;
        }
        yqtLeftText = cardData.color;
        tipYqtLeft.setSafeText(yqtLeftText);
        tipYqtLeft.setShown(true);

        String icon = cardData.text;

        if (!TextUtils.isEmpty(icon)) {
            tipYqtIconLeft.setShown(true);
            ImageLoader2.getInstance().displayImage(icon, tipYqtIconLeft);
        } else {
            tipYqtIconLeft.hide();
        }

        if(!TextUtils.isEmpty(cardData.link))
        {
            tipYqtLeft.setTextColor(Color.parseColor(cardData.link));
        }
        else
        {
            tipYqtLeft.setTextColor(getResources().getColor(R.color.cor_999999));
        }
    }

    /**
     * Same rules as showYqtLeftTip, applied to the right-hand text and icon.
     */
    private void showYqtRightTip(ModuleItemData.TipData cardData) {
        if (cardData == null) {
            yqtRightText = "";
            tipYqtRight.setSafeText(yqtRightText);
            tipYqtIconRight.hide();
            return;
        }
        yqtRightText = cardData.color;
        tipYqtRight.setSafeText(yqtRightText);
        tipYqtRight.setShown(true);

        String icon = cardData.text;

        if (!TextUtils.isEmpty(icon)) {
            tipYqtIconRight.setShown(true);
            ImageLoader2.getInstance().displayImage(icon, tipYqtIconRight);
        } else {
            tipYqtIconRight.hide();
        }
        if(!TextUtils.isEmpty(cardData.link))
        {
            tipYqtRight.setTextColor(Color.parseColor(cardData.link));
        }
        else
        {
            tipYqtRight.setTextColor(getResources().getColor(R.color.cor_999999));
        }
    }

    /**
     * Wrapped in the NBS enter and exit calls so the click is traced. Only the action icon is
     * handled: it passes the goods image view and the current actionTarget to the listener.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.action_icon:
                if(clickHandler != null)
                    clickHandler.onActionIconClick(goodsIcon,actionTarget);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setClickListener(CardClickListener handler)
    {
        this.clickHandler = handler;
    }
}
