/*
 * Renders one product card from a ModuleItemData: bindData hands each part of the model to a
 * setter that fills, shows or hides a view inflated from single_card_view. Several setters read
 * state that earlier ones leave behind, such as whether the top-left icon or the sold-out label is
 * displayed and the measured sale-price width, so the call order in bindData matters. Horizontal
 * space is tracked against contentWidth, which is the screen width less 120dp. The market price,
 * promo tags and tip row each drop items that would not fit. A click on the action icon is
 * forwarded to the registered CardClickListener with the stored action target.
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
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.view.baseview.JMCompactView;
import com.jm.android.selrelor.list.view.baseview.JMFrameLayout;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SingleCardView extends JMRelativeLayout implements View.OnClickListener {
    @BindView(R.id.temp_container)
    JMFrameLayout tempContainer;

    @BindView(R.id.top_text_top)
    JMTextView topTextTop;

    @BindView(R.id.top_text_middle)
    JMTextView topTextMiddle;

    @BindView(R.id.top_text_bottom)
    JMTextView topTextBottom;

    @BindView(R.id.top_text_container)
    JMLinerLayout topTextContainer;

    @BindView(R.id.icon_middle)
    JMCompactView iconMiddle;

    @BindView(R.id.icon_top_left)
    JMCompactView iconTopLeft;

    @BindView(R.id.goods_icon)
    JMCompactView goodsIcon;

    @BindView(R.id.icon_top_right)
    JMCompactView iconTopRight;

    @BindView(R.id.icon_bottom_left)
    JMCompactView iconBottomLeft;

    @BindView(R.id.icon_bottom_right)
    JMCompactView iconBottomRight;

    @BindView(R.id.festival_left)
    JMTextView festivalLeft;

    @BindView(R.id.festival_right)
    JMTextView festivalRight;

    @BindView(R.id.festival_container)
    JMLinerLayout festivalContainer;

    @BindView(R.id.other)
    JMTextView other;

    @BindView(R.id.sell_out)
    JMTextView sellOut;

    @BindView(R.id.goods_status)
    JMTextView goodsStatus;

    @BindView(R.id.goods_title)
    MixTextView goodsTitle;

    @BindView(R.id.selrelor_price)
    JMTextView selrelorPrice;

    @BindView(R.id.market_price)
    JMTextView marketPrice;

    @BindView(R.id.promo_container)
    JMLinerLayout promoContainer;

    @BindView(R.id.action_icon)
    JMCompactView actionIcon;

    @BindView(R.id.tip_icon_left1)
    JMCompactView tipIconLeft1;

    @BindView(R.id.tip_icon_middle1)
    JMImageView tipIconMiddle1;

    @BindView(R.id.tip_icon_left2)
    JMCompactView tipIconLeft2;

    @BindView(R.id.tip_icon_middle2)
    JMImageView tipIconMiddle2;

    @BindView(R.id.tip_icon_right)
    JMCompactView tipIconRight;

    @BindView(R.id.tip_left1)
    JMTextView tipLeft1;

    @BindView(R.id.tip_left2)
    JMTextView tipLeft2;

    @BindView(R.id.tip_right)
    JMTextView tipRight;

    /**
     * Layout inflated into this view by initView; the ids bound below must exist in it.
     */
    private final int layoutId = R.layout.single_card_view;
    private CardClickListener actionListener;
    private String actionTarget;
    /**
     * Measured width of the sale-price text. setSelrelorPrice rebuilds it on each call, and
     * getSelrelorPriceWidth reads it for the width budgets of the market price and promos.
     */
    private float priceWidth;
    /**
     * Summed market-price text width, truncated to whole pixels by setMarketPrice and read by
     * getMarketPriceWidth.
     */
    private float marketPriceWidth;
    /**
     * Width budget shared by the price, status, promo and tip rows, set once in initView from the
     * screen width.
     */
    private int contentWidth;
    private int screenWidth;
    /**
     * Tip texts last passed to the tip setters. getTipWidth measures them, and the second and
     * right tips check the earlier ones to decide whether a separator is shown.
     */
    private String tipText1;
    private String tipText2;
    private String tipText3;

    /**
     * Cached once in initView; their margins and widths feed the width sums. The casts throw
     * ClassCastException unless these views sit in a LinearLayout, or in a RelativeLayout for the
     * action icon.
     */
    LinearLayout.LayoutParams selrelorPriceParams;
    LinearLayout.LayoutParams marketPriceParams;
    RelativeLayout.LayoutParams actionIconParams;
    LinearLayout.LayoutParams tipIconLeft1Params;
    LinearLayout.LayoutParams tipIconMiddle1Params;
    LinearLayout.LayoutParams tipLeft1Params;
    LinearLayout.LayoutParams tipIconLeft2Params;
    LinearLayout.LayoutParams tipIconMiddle2Params;
    LinearLayout.LayoutParams tipLeft2Params;
    LinearLayout.LayoutParams tipIconRightParams;
    LinearLayout.LayoutParams tipRightParams;

    /**
     * Upper limit on the summed tag count in setPromos.
     */
    private int maxPromoCount = 3;

    /**
     * Running width budget for the tip row. The field initializer runs before the constructor body
     * sets contentWidth, so this starts at 0; setTipLeft1 resets it, and setTipLeft2 subtracts
     * from it.
     */
    private float availableWidth = contentWidth;

    /**
     * When non-empty, setActionIcon hides the action icon and setPromos adds no tags.
     */
    private String actionLabel;

    /**
     * All three constructors end in initView, so the bound views and cached layout params exist as
     * soon as the card is built.
     */
    public SingleCardView(Context context) {
        super(context);
        initView(context);
    }

    public SingleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The first element of the returned size array is used as the screen width.
        int[] size = DialogUtils.getScreenSize(getContext());
        screenWidth = size[0];
        // Example: a 1080 px screen at density 3 gives 1080 - 360 = 720 px of content width.
        contentWidth = screenWidth - DialogUtils.dp2px(120);
        // Inflation must come first, because bind looks the child ids up in the inflated tree and
        // the layout-param reads below need the bound views.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ButterKnife.bind(this);
        selrelorPriceParams = (LinearLayout.LayoutParams) selrelorPrice.getLayoutParams();
        marketPriceParams = (LinearLayout.LayoutParams) marketPrice.getLayoutParams();
        actionIconParams = (RelativeLayout.LayoutParams) actionIcon.getLayoutParams();
        tipIconLeft1Params = (LinearLayout.LayoutParams) tipIconLeft1.getLayoutParams();
        tipIconMiddle1Params = (LinearLayout.LayoutParams) tipIconMiddle1.getLayoutParams();
        tipLeft1Params = (LinearLayout.LayoutParams) tipLeft1.getLayoutParams();
        tipIconLeft2Params = (LinearLayout.LayoutParams) tipIconLeft2.getLayoutParams();
        tipIconMiddle2Params = (LinearLayout.LayoutParams) tipIconMiddle2.getLayoutParams();
        tipLeft2Params = (LinearLayout.LayoutParams) tipLeft2.getLayoutParams();
        tipIconRightParams = (LinearLayout.LayoutParams) tipIconRight.getLayoutParams();
        tipRightParams = (LinearLayout.LayoutParams) tipRight.getLayoutParams();
    }

    public void bindData(ModuleItemData moduleItemData) {
        // Nested model objects are dereferenced without null checks, so img, sellOut and the icon,
        // title, action and tip objects must be non-null.
        loadGoodsIcon(moduleItemData.img.url);
        // The top-left icon is bound before the top text because bindTopText hides the text block
        // whenever this icon is displayed.
        bindTopLeftIcon(moduleItemData.topLeft);
        bindTopText(moduleItemData.topText);
        bindTopRightIcon(moduleItemData.topRight);
        bindBottomLeftIcon(moduleItemData.bottomLeft);
        bindBottomRightIcon(moduleItemData.bottomRight);
        bindMiddleIcon(moduleItemData.middle);
        // Sold-out colors and text come before festival and the other label, which both stay
        // hidden while the sold-out label is displayed.
        setSellOutColors(moduleItemData.sellOut.tag, moduleItemData.sellOut.label);
        setSellOutText(moduleItemData.sellOut.status);
        bindFestival(moduleItemData.festival);
        bindOther(moduleItemData.promition);
        bindGoodsTitle(moduleItemData.leftTitle, moduleItemData.middleTitle, moduleItemData.mainTitle, moduleItemData.agioTitle);
        setGoodsStatus(moduleItemData.tags);
        // The sale price must precede the market price, because setMarketPrice and setPromos
        // subtract the priceWidth it leaves.
        setSelrelorPrice(moduleItemData.jmPrice);
        setMarketPrice(moduleItemData.mkPrice);
        // getActionIconWidth reads the action icon's current visibility. The promos and tips bound
        // after this line see the state set here, while setMarketPrice above sees whatever the
        // previous bind left.
        bindActionIcon(moduleItemData.actionIcon);
        setPromos(moduleItemData.promos);
        bindTips(moduleItemData.singleLeft1Tip, moduleItemData.singleLeft2Tip, moduleItemData.singleRightTip);
    }

    public void loadGoodsIcon(String url) {
        // The placeholder is set on every call; the loader runs only for a non-empty url.
        goodsIcon.setPlaceholder(R.drawable.zhanweitu);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().displayImage(url, goodsIcon);
        }
    }

    /**
     * The icon's text, color and width fields supply the top, middle and bottom lines. The block
     * shows only when the top-left icon is not displayed and all three values are non-empty, so
     * every inner check in the else branch passes.
     */
    public void bindTopText(ModuleItemData.Icon topText) {
        String topText1 = topText.text;
        String topText2 = topText.color;
        String topText3 = topText.width;
        if (iconTopLeft.isDisplayed() || TextUtils.isEmpty(topText1) || TextUtils.isEmpty(topText2) || TextUtils.isEmpty(topText3)) {
            topTextContainer.hide();
        } else {
            if (!TextUtils.isEmpty(topText1)) {
                topTextTop.setContent(topText1);
                topTextTop.show(true);
            } else {
                topTextTop.hide();
            }

            if (!TextUtils.isEmpty(topText2)) {
                topTextMiddle.setContent(topText2);
                topTextMiddle.show(true);
                // The drawable set here is replaced by a solid color when the bottom line is
                // shown, so with all three lines present the middle line ends with that color.
                topTextMiddle.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_middle));
            } else {
                topTextMiddle.hide();
            }

            if (!TextUtils.isEmpty(topText3)) {
                topTextBottom.setContent(topText3);
                topTextBottom.show(true);
                topTextMiddle.setBackgroundColor(getResources().getColor(R.color.color_fe4070));
                topTextBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_left_bottom));
            } else {
                topTextBottom.hide();
            }
            topTextContainer.show(true);
        }
    }

    private void loadIconView(JMCompactView jmCompactView, String url, int width, int height) {
        //根据接口返回的数值，除于3，作为约束
        width = width / 3;
        height = height / 3;
        // Example: a width of 90 becomes 30 by integer division, then 30 * density 3.0 gives 90
        // px; any value below 3 becomes 0.
        float scale = DialogUtils.getDensity(getContext());
        ViewGroup.LayoutParams layoutParams = DialogUtils.getLayoutParams(jmCompactView);

        // Without layout params the size is left as it was, but the image is still loaded.
        if (layoutParams != null) {
            layoutParams.width = (int) (width * scale);
            layoutParams.height = (int) (height * scale);
        }
        ImageLoader2.getInstance().displayImage(url, jmCompactView);
    }

    public void bindTopLeftIcon(ModuleItemData.Icon topLeft) {
        // Only the leftExtra sub-object supplies the url and size, as it does for every corner and
        // middle icon.
        setTopLeftIcon(topLeft.leftExtra.url, topLeft.leftExtra.width, topLeft.leftExtra.height);
    }

    public void setTopLeftIcon(String iconUrl, String width, String height) {
        // Width and height strings are parsed with 0 as the default value before sizing.
        showTopLeftIcon(iconUrl, NumberParser.parseInt(width, 0), NumberParser.parseInt(height, 0));
    }

    public void showTopLeftIcon(String url, int width, int height) {
        // An empty url sets GONE, so this icon takes no space and bindTopText can show the text
        // block instead.
        if (!TextUtils.isEmpty(url)) {
            Logger.getInstance().debug("SingleCardView --> alex", "single  width = " + width + "  height = " + height);
            iconTopLeft.setVisibility(VISIBLE);
            // Showing the icon also hides the top text container, matching the check in
            // bindTopText.
            topTextContainer.hide();
            loadIconView(iconTopLeft, url, width, height);
        } else {
            iconTopLeft.setVisibility(GONE);
        }
    }

    public void bindTopRightIcon(ModuleItemData.Icon topRight) {
        setTopRightIcon(topRight.leftExtra.url, topRight.leftExtra.width, topRight.leftExtra.height);
    }

    public void setTopRightIcon(String iconUrl, String width, String height) {
        showTopRightIcon(iconUrl, NumberParser.parseInt(width, 0), NumberParser.parseInt(height, 0));
    }

    /**
     * Same path as the top-left icon but without touching the top text: an empty url sets GONE,
     * otherwise the icon is sized through loadIconView and loaded.
     */
    public void showTopRightIcon(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconTopRight.setVisibility(VISIBLE);
            loadIconView(iconTopRight, url, width, height);
        } else {
            iconTopRight.setVisibility(GONE);
        }
    }

    public void bindBottomLeftIcon(ModuleItemData.Icon bottomLeft) {
        setBottomLeftIcon(bottomLeft.leftExtra.url, bottomLeft.leftExtra.width, bottomLeft.leftExtra.height);
    }

    public void setBottomLeftIcon(String iconUrl, String width, String height) {
        showBottomLeftIcon(iconUrl, NumberParser.parseInt(width, 0), NumberParser.parseInt(height, 0));
    }

    /**
     * Same visibility rule as the other corner icons; the sizes were already parsed in
     * setBottomLeftIcon.
     */
    public void showBottomLeftIcon(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconBottomLeft.setVisibility(VISIBLE);
            loadIconView(iconBottomLeft, url, width, height);
        } else {
            iconBottomLeft.setVisibility(GONE);
        }
    }

    public void bindBottomRightIcon(ModuleItemData.Icon bottomRight) {
        setBottomRightIcon(bottomRight.leftExtra.url, bottomRight.leftExtra.width, bottomRight.leftExtra.height);
    }

    public void setBottomRightIcon(String iconUrl, String width, String height) {
        showBottomRightIcon(iconUrl, NumberParser.parseInt(width, 0), NumberParser.parseInt(height, 0));
    }

    public void showBottomRightIcon(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconBottomRight.setVisibility(VISIBLE);
            loadIconView(iconBottomRight, url, width, height);
        } else {
            iconBottomRight.setVisibility(GONE);
        }
    }

    public void bindMiddleIcon(ModuleItemData.Icon middle) {
        setMiddleIcon(middle.leftExtra.url, middle.leftExtra.width, middle.leftExtra.height);
    }

    public void setMiddleIcon(String iconUrl, String width, String height) {
        showMiddleIcon(iconUrl, NumberParser.parseInt(width, 0), NumberParser.parseInt(height, 0));
    }

    /**
     * The middle icon follows the same rule; no other setter checks its visibility.
     */
    public void showMiddleIcon(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            iconMiddle.setVisibility(VISIBLE);
            loadIconView(iconMiddle, url, width, height);
        } else {
            iconMiddle.setVisibility(GONE);
        }
    }

    public void bindFestival(ModuleItemData.Icon festival) {
        // The festival icon's height and link fields supply the left and right labels.
        showFestival(festival.height, festival.link);
    }

    /**
     * The row shows only when the sold-out label is not displayed and at least one label is
     * non-empty. A single empty label is still set as content.
     */
    public void showFestival(String festivalLabel1, String festivalLabel2) {
        boolean isVisible = true;//默认显示
        if (sellOut.isDisplayed()) {
            isVisible = false;
        }
        if (TextUtils.isEmpty(festivalLabel1) && TextUtils.isEmpty(festivalLabel2)) {
            isVisible = false;
        }
        if (isVisible) {
            festivalLeft.setContent(festivalLabel1);
            festivalRight.setContent(festivalLabel2);
            festivalContainer.show(true);
        } else {
            festivalContainer.hide();
        }
    }

    public void setSellOutColors(String color, String background) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // non-empty value must be a valid color string. Empty values fall back to white text on
        // translucent black.
        if (!TextUtils.isEmpty(color)) {
            sellOut.setTextColor(Color.parseColor(color));
        } else {
            sellOut.setTextColor(Color.parseColor("#ffffff"));
        }

        if (!TextUtils.isEmpty(background)) {
            sellOut.setBackgroundColor(Color.parseColor(background));
        } else {
            sellOut.setBackgroundColor(Color.parseColor("#88000000"));
        }
    }

    /**
     * A non-empty status shows the sold-out label and hides the other label and the festival row.
     * The later festival and other setters also check it, so they keep those views hidden.
     */
    public void setSellOutText(String label) {
        if (TextUtils.isEmpty(label)) {
            sellOut.hide();
        } else {
            other.hide();
            festivalContainer.hide();
            sellOut.setContent(label);
            sellOut.show(true);
        }
    }

    public void bindOther(ModuleItemData.Icon promition) {
        // The promotion's tag sets the text color, its label the background, and its labels the
        // list to show.
        setOtherColors(promition.tag, promition.label);
        setOtherText(promition.labels);
    }

    public void setOtherText(List<String> labelList) {
        if (sellOut.isDisplayed()) {
            other.hide();
        } else {
            if (labelList == null || labelList.size() == 0) {
                other.hide();
            } else {
                // The local width is a fixed 104dp less the label's horizontal padding,
                // independent of the contentWidth field.
                int contentWidth = DialogUtils.dp2px(104);
                int availableWidth = contentWidth - other.getPaddingRight() - other.getPaddingLeft();
                StringBuilder stringBuilder = new StringBuilder();
                int size = labelList.size();
                // Example: a budget of 200 px and labels measuring 80, 90 and 50 leave 120, 30 and
                // -20, so only the first two labels are joined.
                for (int i = 0; i < size; i++) {
                    String content = labelList.get(i);
                    availableWidth = (int) (availableWidth - ValueUtils.measureText(content, other.getTextSize()));
                    if (availableWidth > 0) {
                        stringBuilder.append(content);
                    } else {
                        // A first label that overflows on its own is still shown, so a non-empty
                        // list never yields empty text; any later label that overflows ends the
                        // loop.
                        if (i == 0) {
                            stringBuilder.append(content);
                            break;
                        } else {
                            break;
                        }
                    }
                }
                // Labels are concatenated with no separator.
                other.setContent(stringBuilder.toString());
                other.show(true);
            }
        }
    }

    public void setOtherColors(String color, String background) {
        // Empty values fall back to light pink text on the fe4070 background; non-empty ones go
        // through Color.parseColor.
        if (TextUtils.isEmpty(color)) {
            other.setTextColor(Color.parseColor("#ffeaef"));
        } else {
            other.setTextColor(Color.parseColor(color));
        }

        if (TextUtils.isEmpty(background)) {
            other.setBackgroundColor(Color.parseColor("#fe4070"));
        } else {
            other.setBackgroundColor(Color.parseColor(background));
        }
    }

    public void bindGoodsTitle(ModuleItemData.Title leftTitle, ModuleItemData.Title middleTitle, ModuleItemData.Title mainTitle, ModuleItemData.Title agioTitle) {
        // Only the text of the left and agio titles is used; the middle and main titles also pass
        // their colors.
        setGoodsTitle(leftTitle.text, middleTitle.text, middleTitle.color, mainTitle.text, mainTitle.color, agioTitle.text);
    }

    public void setGoodsTitle(String leftTitle, String middleTitle, String middleTitleColor, String titleBold, String titleColor, String titleThin) {
        // Without main title text, all three parts are cleared and no colors or offset are set.
        if (TextUtils.isEmpty(titleBold)) {
            goodsTitle.setTexts("", "", "");
            return;
        }

        StringBuilder titleBuilder = new StringBuilder();
        // Agio text is placed in front of the main title, so agio "A" and main "B" give "AB".
        if (!TextUtils.isEmpty(titleThin)) {
            titleBuilder.append(titleThin);
        }
        titleBuilder.append(titleBold);

        goodsTitle.setTextOffset(-3);
        // The left part gets an empty color string; the middle and main colors go to the second
        // and third slots.
        goodsTitle.setColors("", middleTitleColor, titleColor);
        goodsTitle.setTexts(leftTitle, middleTitle, titleBuilder.toString());
    }

    public void setGoodsStatus(List<ModuleItemData.Tag> tags) {
        if (tags == null || tags.size() == 0) {
            goodsStatus.setContent("");
            return;
        }

        // The budget starts from the contentWidth field less this card's right padding.
        int availableWidth = this.contentWidth;
        float fontSize = goodsStatus.getTextSize();
        availableWidth = availableWidth - getPaddingRight();

        StringBuilder stringBuilder = new StringBuilder();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            ModuleItemData.Tag tag = tags.get(i);
            if (tag == null) {
                continue;
            }

            // Each tag's color field is the text shown, followed by one space; null tags and empty
            // values are skipped without using width.
            String color = tag.color;
            if (TextUtils.isEmpty(color)) {
                continue;
            }
            String content = color + " ";
            availableWidth = (int) (availableWidth - ValueUtils.measureText(content, fontSize));
            // Unlike setOtherText there is no first-item exception. With a 300 px budget, tags of
            // 120 and 200 px leave 180 and then -20, so only the first tag shows, and a first tag
            // wider than the budget leaves the status empty.
            if (availableWidth > 0) {
                stringBuilder.append(content);
            } else {
                break;
            }
        }
        goodsStatus.setContent(stringBuilder.toString());
    }

    public void setSelrelorPrice(ModuleItemData.Price jmPrice) {
        // priceWidth is rebuilt from zero on each call and stays 0 for a null price.
        this.priceWidth = 0;
        if (jmPrice == null) {
            selrelorPrice.setContent("");
        } else {
            // Discounted prices are drawn struck through. setFlags(0) clears anti-aliasing along
            // with strike-through, which the next line restores.
            if (jmPrice.isDiscounted()) {
                selrelorPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                selrelorPrice.getPaint().setFlags(0);
            }
            selrelorPrice.getPaint().setAntiAlias(true);
            // Segments are appended in the order primaryValue, secondaryValue, tertiaryValue,
            // whatever the local names say.
            ModuleItemData.PriceValue prefixValue = jmPrice.secondaryValue;
            ModuleItemData.PriceValue priceValue = jmPrice.tertiaryValue;
            ModuleItemData.PriceValue suffixValue = jmPrice.primaryValue;
            SpannableTextFactory.SpannableBuilder spannableStringBuilder = SpannableTextFactory.create(getContext(), "");
            if (suffixValue != null) {
                String text = suffixValue.text;
                // Within each PriceValue the size field supplies the color and the color field
                // supplies the text size, which defaults to 10.
                String color = suffixValue.size;
                String size = suffixValue.color;
                if (!TextUtils.isEmpty(text)) {
                    spannableStringBuilder.append(text);
                    // Each segment's measured width is added to priceWidth so that later width
                    // budgets can subtract it.
                    this.priceWidth += spannableStringBuilder.setColor(ValueUtils.parseColor(color, "#666666")).setTextSize(ValueUtils.parseInt(size, 10)).measureWidth(ValueUtils.parseInt(size, 10));
                }
            }

            if (prefixValue != null) {
                String text = prefixValue.text;
                if (!TextUtils.isEmpty(text)) {
                    spannableStringBuilder.append(text);
                    String color = prefixValue.size;
                    String size = prefixValue.color;
                    this.priceWidth += spannableStringBuilder.setColor(ValueUtils.parseColor(color, "#fe4070")).setTextSize(ValueUtils.parseInt(size, 10)).measureWidth(ValueUtils.parseInt(size, 10));
                }
            }

            if (priceValue != null) {
                String text = priceValue.text;
                String color = priceValue.size;
                // The main price size comes from the color field with a default of 18, and the
                // decimal part's size from prefix with a default of 10.
                int size = ValueUtils.parseInt(priceValue.color, 18);
                int priceTextSize1 = ValueUtils.parseInt(priceValue.prefix, 10);
                if (!TextUtils.isEmpty(text)) {
                    boolean hasTitle = text.contains(".");
                    boolean dianila = jmPrice.isDiscounted();
                    // For a non-discounted price with a dot, "12.90" gives "12" at the main size
                    // and ".90" at the decimal size. "12." splits to the single part "12", and
                    // "1.2.3" shows only "1" and ".2". A discounted price is appended whole at the
                    // main size.
                    if (hasTitle && !dianila) {
                        String[] contentArrays = text.split("\\.");
                        int count = contentArrays.length;
                        if (count > 1) {
                            spannableStringBuilder.append(contentArrays[0]);
                            this.priceWidth += spannableStringBuilder.setTextSize(size).measureWidth(size);
                            spannableStringBuilder.append("." + contentArrays[1]);
                            this.priceWidth += spannableStringBuilder.setTextSize(priceTextSize1).measureWidth(priceTextSize1);
                        } else if (count == 1) {
                            spannableStringBuilder.append(contentArrays[0]);
                            this.priceWidth += spannableStringBuilder.setTextSize(size).measureWidth(size);
                        }
                    } else {
                        spannableStringBuilder.append(text);
                        this.priceWidth += spannableStringBuilder.setTextSize(size).measureWidth(size);
                    }
                    // The color is applied after all price segments have been appended.
                    spannableStringBuilder.setColor(ValueUtils.parseColor(color, "#fe4070"));
                }
                selrelorPrice.setText(spannableStringBuilder.build());
            } else {
                // Without a main price, the prefix and suffix appended above are discarded and
                // their widths are dropped from priceWidth.
                priceWidth = 0;
                selrelorPrice.setContent("");
            }
        }
    }

    /**
     * This must run after setSelrelorPrice and uses its priceWidth. The market price is shown only
     * when it fits beside the sale price, the action icon and the right padding. Otherwise it is
     * cleared, though marketPriceWidth keeps the measured width.
     */
    public void setMarketPrice(ModuleItemData.Price mkPrice) {
        marketPriceWidth = 0;
        // Without a tertiaryValue nothing is shown and marketPriceWidth stays 0.
        if (mkPrice == null || mkPrice.tertiaryValue == null) {
            marketPrice.setContent("");
            return;
        }

        if (mkPrice.isDiscounted()) {
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            marketPrice.getPaint().setFlags(0);
        }
        marketPrice.getPaint().setAntiAlias(true);

        // Segment order and field use match setSelrelorPrice, with #333333 as the default color
        // for every part.
        ModuleItemData.PriceValue suffixValue = mkPrice.primaryValue;
        ModuleItemData.PriceValue prefixValue = mkPrice.secondaryValue;
        ModuleItemData.PriceValue priceValue = mkPrice.tertiaryValue;

        SpannableTextFactory.SpannableBuilder spannableStringBuilder = SpannableTextFactory.create(getContext(), "");

        float suffixWidth = 0;
        if (suffixValue != null) {
            String color = suffixValue.size;
            String size = suffixValue.color;
            String text = suffixValue.text;
            if (!TextUtils.isEmpty(text)) {
                suffixWidth = suffixWidth
                        + spannableStringBuilder.append(text)
                        .setTextSize(ValueUtils.parseInt(size, 10))
                        .setColor(ValueUtils.parseColor(color, "#333333"))
                        .measureWidth(ValueUtils.parseInt(size, 10));
            }
        }

        float prefixWidth = 0;
        if (prefixValue != null) {
            String color = prefixValue.size;
            String size = prefixValue.color;
            String text = prefixValue.text;
            if (!TextUtils.isEmpty(text)) {
                prefixWidth = prefixWidth
                        + spannableStringBuilder.append(text)
                        .setTextSize(ValueUtils.parseInt(size, 10))
                        .setColor(ValueUtils.parseColor(color, "#333333"))
                        .measureWidth(ValueUtils.parseInt(size, 10));
            }
        }

        String priceText = priceValue.text;
        // This local is separate from the priceWidth field; getSelrelorPriceWidth below still
        // reads the sale-price width.
        float priceWidth = 0;
        if (!TextUtils.isEmpty(priceText)) {
            String priceColor = priceValue.size;
            int priceTextSize = ValueUtils.parseInt(priceValue.color, 18);
            int priceTextSize1 = ValueUtils.parseInt(priceValue.prefix, 10);
            if (priceText.contains(".") && !mkPrice.isDiscounted()) {
                String[] contentArrays = priceText.split("\\.");
                int count = contentArrays.length;
                if (count > 1) {
                    spannableStringBuilder.append(contentArrays[0])
                            .setColor(ValueUtils.parseColor(priceColor, "#333333"));
                    priceWidth = priceWidth + spannableStringBuilder
                            .setTextSize(priceTextSize)
                            .measureWidth(priceTextSize);

                    spannableStringBuilder.append("." + contentArrays[1])
                            .setColor(ValueUtils.parseColor(priceColor, "#333333"));
                    priceWidth = priceWidth + spannableStringBuilder
                            .setTextSize(priceTextSize1)
                            .measureWidth(priceTextSize1);
                } else if (count == 1) {
                    spannableStringBuilder.append(contentArrays[0])
                            .setColor(ValueUtils.parseColor(priceColor, "#333333"));
                    priceWidth = priceWidth + spannableStringBuilder
                            .setTextSize(priceTextSize)
                            .measureWidth(priceTextSize);
                }
            } else {
                spannableStringBuilder.append(priceText)
                        .setColor(ValueUtils.parseColor(priceColor, "#333333"));
                priceWidth = priceWidth + spannableStringBuilder
                        .setTextSize(priceTextSize)
                        .measureWidth(priceTextSize);
            }

            spannableStringBuilder.setColor(ValueUtils.parseColor(priceColor, "#333333"));
        }
        float viewAvailableWidth = prefixWidth + suffixWidth + priceWidth;
        // Stored before the fit check, so both the check below and setPromos count it even when
        // the text is cleared.
        this.marketPriceWidth = (int) viewAvailableWidth;

        int remainingWidth = (int) (contentWidth - getMarketPriceWidth());//竞品价减少
        remainingWidth = (int) (remainingWidth - getSelrelorPriceWidth());//售价减少
        remainingWidth = (int) (remainingWidth - getActionIconWidth());//行动点按钮减少
        remainingWidth = remainingWidth - getPaddingRight();
        // Example: contentWidth 720, market 150, sale 300, action icon 120 and padding 30 leave
        // 120 > 0, so the price is shown; a result of 0 or less clears it.
        if (remainingWidth > 0) {
            marketPrice.setText(spannableStringBuilder.build());
        } else {
            marketPrice.setContent("");
        }
    }

    public void setPromos(List<ModuleItemData.Promo> promos) {
        // Old tags are removed first, so the container is emptied even when the method returns
        // early.
        promoContainer.removeAllViews();
        if (!TextUtils.isEmpty(actionLabel)) {
            return;
        }

        if (promos == null || promos.size() == 0) {
            return;
        }
        // Example: 720 - 300 - 150 - 120 - 30 leaves 120 px for tags.
        float width = contentWidth - getSelrelorPriceWidth() - getMarketPriceWidth() - getActionIconWidth() - getPaddingRight();//售价行减少
        int size = promos.size();
        // This counter sums each PromoTagView's getTagCount, and the loop stops once it equals
        // maxPromoCount.
        int padding = 0;
        for (int i = 0; i < size; i++) {
            if (padding == maxPromoCount) {
                break;
            }

            ModuleItemData.Promo promo = promos.get(i);
            if (promo == null) {
                continue;
            }

            PromoTagView tagView = new PromoTagView(getContext(), promo.text, promo.color);
            if (tagView.getView() == null) {
                continue;
            }

            // Width and count are charged for every tag built, whether or not it is added.
            width = width - tagView.getTagWidth();
            padding = padding + tagView.getTagCount();
            // A tag is added only if more than 5 px remain after it.
            if (width > 5) {
                promoContainer.addView(tagView.getView());
            } else {
                String type = promo.color;
                // When a tag that does not fit has color "right", the last added tag is removed
                // and the method returns; any other tag that does not fit is skipped and the loop
                // goes on.
                if (TextUtils.equals(type, "right")) {
                    if (promoContainer.getChildCount() > 0) {
                        if (promoContainer.getChildAt(promoContainer.getChildCount() - 1) != null) {
                            promoContainer.removeViewAt(promoContainer.getChildCount() - 1);
                            return;
                        }
                    }
                }
            }
        }
    }

    public void bindActionIcon(ModuleItemData.ActionIcon actionIcon) {
        setActionIcon(actionIcon.url, actionIcon.type);
    }

    public void setActionIcon(String iconUrl, String type) {
        // The type is kept as the click target even when the icon ends up hidden.
        this.actionTarget = type;
        if (!TextUtils.isEmpty(actionLabel)) {
            actionIcon.hide();
        } else {
            if (TextUtils.isEmpty(iconUrl)) {
                actionIcon.hide();
            } else {
                actionIcon.show(true);
                ImageLoader2.getInstance().displayImage(iconUrl, actionIcon);
                // The card itself handles the click; onClick forwards it to actionListener.
                actionIcon.setOnClickListener(this);
            }
        }
    }

    public void bindTips(ModuleItemData.Tip singleLeft1Tip,
                         ModuleItemData.Tip singleLeft2Tip,
                         ModuleItemData.Tip singleRightTip) {
        // Each tip's text, color and link go to the setters' iconUrl, content and color
        // parameters, so a tip's color field is the shown text and its link the text color. The
        // three calls must run in this order because each later setter uses the budget and texts
        // left by the earlier ones.
        setTipLeft1(singleLeft1Tip.text, singleLeft1Tip.color, singleLeft1Tip.link);
        setTipLeft2(singleLeft2Tip.text, singleLeft2Tip.color, singleLeft2Tip.link);
        setTipRight(singleRightTip.text, singleRightTip.color, singleRightTip.link);
    }

    public void setTipLeft1(String iconUrl, String content, String color) {
        availableWidth = contentWidth;//父类宽
        availableWidth = availableWidth - getActionIconWidth();//减去了行动点的宽
        // The shared budget is reset here on every bind, so this setter must run before the other
        // two tip setters.
        availableWidth = availableWidth - getPaddingRight();
        tipText1 = content;
        if (TextUtils.isEmpty(content)) {
            tipLeft1.setContent("");
            tipIconLeft1.hide();
        } else {
            if (!TextUtils.isEmpty(color)) {
                // Non-empty colors go through Color.parseColor; empty ones use the cor_999999
                // resource.
                tipLeft1.setTextColor(Color.parseColor(color));
            } else {
                tipLeft1.setTextColor(getResources().getColor(R.color.cor_999999));
            }
            tipLeft1.setContent(content);
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader2.getInstance().displayImage(iconUrl, tipIconLeft1);
                tipIconLeft1.show(true);
            } else {
                tipIconLeft1.hide();
            }
            // Only a shown tip is charged, including its icon when displayed; a budget of 600 less
            // a 150 px tip leaves 450 for the second tip.
            availableWidth = availableWidth - getTipWidth(1, true);
        }
    }

    public void setTipLeft2(String iconUrl, String content, String color) {
        tipText2 = content;
        if (TextUtils.isEmpty(content)) {
            tipIconLeft2.hide();
            tipLeft2.setContent("");
            tipIconMiddle1.hide();
        } else {
            // Local check of the remaining budget less this tip's text and the first separator:
            // 450 - 120 - 20 = 310 > 0, so the text shows.
            float availableWidth = this.availableWidth - getTipWidth(2, false) - getTipIconWidth(1);
            if (availableWidth > 0) {
                tipLeft2.setContent(content);
                // The separator appears only when the first tip has text or a displayed icon.
                if (TextUtils.isEmpty(tipText1) && !tipIconLeft1.isDisplayed()) {
                    tipIconMiddle1.hide();
                } else {
                    tipIconMiddle1.show(true);
                }
            } else {
                tipLeft2.setContent("");
                tipIconMiddle1.hide();
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                // The icon is checked against what remains after the text, its margins and its
                // layout width.
                availableWidth = availableWidth - tipIconLeft2Params.leftMargin - tipIconLeft2Params.rightMargin
                        - tipIconLeft2Params.width;
                if (availableWidth > 0) {
                    ImageLoader2.getInstance().displayImage(iconUrl, tipIconLeft2);
                    tipIconLeft2.show(true);
                } else {
                    tipIconLeft2.hide();
                }
            } else {
                tipIconLeft2.hide();
            }
            // The shared budget drops by this tip's full width, icon included, even when the text
            // was cleared for lack of space.
            this.availableWidth = this.availableWidth - getTipWidth(2, true);
        }
    }

    public void setTipRight(String iconUrl, String content, String color) {
        tipText3 = content;
        if (TextUtils.isEmpty(content)) {
            tipIconRight.hide();
            tipRight.setContent("");
            tipIconMiddle2.hide();
        } else {
            // Same check as the second tip, using the second separator; this setter leaves the
            // shared budget unchanged.
            float availableWidth = this.availableWidth - getTipWidth(3, false) - getTipIconWidth(2);
            if (availableWidth > 0) {
                if (!TextUtils.isEmpty(color)) {
                    tipRight.setTextColor(Color.parseColor(color));
                } else {
                    tipRight.setTextColor(getResources().getColor(R.color.cor_999999));
                }
                tipRight.setContent(content);
                tipRight.show(true);
                // The second separator needs some earlier tip text or a displayed earlier icon;
                // the text color is applied only when the tip fits.
                if (TextUtils.isEmpty(tipText1) && !tipIconLeft1.isDisplayed() &&
                        TextUtils.isEmpty(tipText2) && !tipIconLeft2.isDisplayed()) {
                    tipIconMiddle2.hide();
                } else {
                    tipIconMiddle2.show(true);
                }

                if (TextUtils.isEmpty(iconUrl)) {
                    tipIconRight.hide();
                } else {
                    availableWidth = availableWidth - tipIconRightParams.leftMargin - tipIconRightParams.rightMargin - tipIconRightParams.width;
                    if (availableWidth > 0) {
                        ImageLoader2.getInstance().displayImage(iconUrl, tipIconRight);
                        tipIconRight.show(true);
                    } else {
                        tipIconRight.hide();
                    }
                }
            } else {
                // Not fitting clears the text and hides the separator and the icon together.
                tipRight.setContent("");
                tipIconMiddle2.hide();
                tipIconRight.hide();
            }
        }
    }

    /**
     * The total is the margins and padding of the price view plus the measured text width from
     * setSelrelorPrice.
     */
    private float getSelrelorPriceWidth() {
        float selrelorPriceWidth = 0;
        selrelorPriceWidth = selrelorPriceWidth + selrelorPriceParams.leftMargin
                + selrelorPriceParams.rightMargin;
        selrelorPriceWidth = selrelorPriceWidth + selrelorPrice.getPaddingLeft()
                + selrelorPrice.getPaddingRight();
        // priceWidth is 0 until setSelrelorPrice runs, so before then only margins and padding are
        // counted.
        selrelorPriceWidth = selrelorPriceWidth + priceWidth;
        return selrelorPriceWidth;
    }

    private float getMarketPriceWidth() {
        // Margins and padding of the market price view plus the stored marketPriceWidth, which is
        // 0 until setMarketPrice measures a price.
        float marketPriceWidth = 0;
        marketPriceWidth = marketPriceWidth + marketPriceParams.leftMargin
                + marketPriceParams.rightMargin;
        marketPriceWidth = marketPriceWidth + marketPrice.getPaddingLeft()
                + marketPrice.getPaddingRight();
        marketPriceWidth = marketPriceWidth + this.marketPriceWidth;
        return marketPriceWidth;
    }

    private float getActionIconWidth() {
        float actionIconWidth = 0;
        // An INVISIBLE or GONE icon costs nothing. A visible one counts as a fixed 28dp plus its
        // margins, not its measured width; margins of 6 + 6 px and 28dp at density 3 (84 px) give
        // 96.
        if (actionIcon.getVisibility() == VISIBLE) {
            actionIconWidth = actionIconWidth + actionIconParams.leftMargin +
                    actionIconParams.rightMargin +
                    DialogUtils.dp2px(28);
        }
        return actionIconWidth;
    }

    /**
     * Width of one tip's text plus its padding and margins, plus its leading icon when hasMaring
     * is set and the icon is displayed. An empty text or an index other than 1 to 3 gives 0, and
     * the text measured is the stored tipTextN, so the matching setter must run first.
     */
    private float getTipWidth(int index, boolean hasMaring) {
        float textSize = 0;
        switch (index) {
            case 1:
                if (!TextUtils.isEmpty(tipText1)) {
                    textSize = textSize + tipLeft1.getPaddingLeft() + tipLeft1.getPaddingRight();
                    textSize = textSize + tipLeft1Params.leftMargin + tipLeft1Params.rightMargin;
                    textSize = textSize + ValueUtils.measureText(tipText1, tipLeft1.getTextSize());
                    if (hasMaring && tipIconLeft1.isDisplayed()) {
                        textSize = textSize + tipIconLeft1Params.leftMargin + tipIconLeft1Params.rightMargin
                                + tipIconLeft1Params.width;
                    }
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(tipText2)) {
                    textSize = textSize + tipLeft2.getPaddingLeft() + tipLeft2.getPaddingRight();
                    textSize = textSize + tipLeft2Params.leftMargin + tipLeft2Params.rightMargin;
                    textSize = textSize + ValueUtils.measureText(tipText2, tipLeft2.getTextSize());
                    if (hasMaring && tipIconLeft2.isDisplayed()) {
                        textSize = textSize + tipIconLeft2Params.leftMargin + tipIconLeft2Params.rightMargin
                                + tipIconLeft2Params.width;
                    }
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(tipText3)) {
                    textSize = textSize + tipRight.getPaddingLeft() + tipRight.getPaddingRight();
                    textSize = textSize + tipRightParams.leftMargin + tipRightParams.rightMargin;
                    textSize = textSize + ValueUtils.measureText(tipText3, tipRight.getTextSize());
                    if (hasMaring && tipIconRight.isDisplayed()) {
                        textSize = textSize + tipIconRightParams.leftMargin + tipIconRightParams.rightMargin
                                + tipIconRightParams.width;
                    }
                }
                break;

            default:
                break;
        }
        return textSize;
    }

    /**
     * Width of the separator image before the second tip (index 1) or the right tip (index 2),
     * margins included; any other index gives 0.
     */
    private float getTipIconWidth(int index) {
        float width = 0;
        switch (index) {
            case 1:
                width = width + tipIconMiddle1Params.leftMargin + tipIconMiddle1Params.rightMargin
                        + tipIconMiddle1Params.width;
                break;
            case 2:
                width = width + tipIconMiddle2Params.leftMargin + tipIconMiddle2Params.rightMargin
                        + tipIconMiddle2Params.width;
                break;

            default:
                break;
        }
        return width;
    }

    @Override
    public void onClick(View view) {
        // The NBS enter and exit calls bracket the handler for click tracing, so code added here
        // should not return before the exit call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.action_icon:
                if (actionListener != null) {
                    // The goods image view is passed with actionTarget, the type stored by
                    // setActionIcon; with no listener the click is dropped.
                    actionListener.onActionClick(goodsIcon, actionTarget);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Replaces any earlier listener; passing null stops action clicks from being forwarded.
     */
    public void setActionListener(CardClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
