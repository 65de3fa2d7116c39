/*
 * Splits a time-limited card's deals into pages of up to three and feeds them to a ViewPager as an
 * endlessly repeating sequence. The constructor groups the card's deal list into the pages list
 * once. instantiateItem then maps any pager position onto a page with a modulo, inflates a
 * three-slot layout and fills each slot from one deal: name, brand, sale or presale deposit price,
 * struck-through market price, image, discount tag and sold-out tag. Clicks report the deal's
 * index in the card's list through ItemClickListener. A deal's isShow flag is shared state: once
 * its market price is found truncated, later builds of that page keep it hidden.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.social.views.SquareImageView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TimeLimitPagerAdapter extends PagerAdapter {

    /**
     * Page count comes from the card's page_count string, not from the size of the deal list. It
     * stays 0 when that string is empty or not all digits, which leaves pages empty. It is also
     * the modulus that turns a tapped position into a deal index.
     */
    private int pageCount = 0;
    private final Context context;
    /**
     * Supplies both the deal list and page_count. Its discount flag gates every discount tag, and
     * the whole object is passed back to the listener on each click.
     */
    private final HomeTimeLimitCardBean cardBean;
    /**
     * Holds one inner list per page, each with one to three deals in list order. It is built once
     * in the constructor and not changed afterwards, so its size equals pageCount whenever deals
     * is non-null.
     */
    private List<List<ActiveDealsEntity>> pages;
    /**
     * Stays null until setListener is called. instantiateItem reads it while building a page, so
     * pages built before that call get no click handlers.
     */
    private ItemClickListener listener = null;
    private String currentValue;

    /**
     * Builds every page eagerly. With page_count "2" and five deals, page 0 takes deals 0, 1 and
     * 2. Page 1 takes deals 3 and 4, because the index*3+2 check fails at 5.
     */
    public TimeLimitPagerAdapter(Context ctx, HomeTimeLimitCardBean cardBean, final String currentValue) {
        context = ctx;
        this.cardBean = cardBean;
        this.currentValue = currentValue;

        pages = new ArrayList<List<ActiveDealsEntity>>();

        if (cardBean.deals != null) {
            LogManager.getInstance().logInfo("TimeLimitPagerAdapter", "cardBean.timeLimitList.size = " + cardBean.deals.size());
        }

        // When the deal list is null, no pages are built and getCount returns 0, so the pager
        // shows nothing.
        if (this.cardBean != null && this.cardBean.deals != null) {
            // update page_count
            if (!TextUtils.isEmpty(this.cardBean.card.getPage_count())
                    && TextUtils.isDigitsOnly(this.cardBean.card.getPage_count())) {
                // isDigitsOnly rejects signs and decimal points, so a negative or fractional
                // page_count keeps pageCount at 0. An empty string passes isDigitsOnly, which is
                // why isEmpty is tested first.
                pageCount = Integer.parseInt(this.cardBean.card.getPage_count());
            }

            // Deals are read by index straight from the card's list. The loop is bounded by
            // pageCount, not by the list size.
            List<ActiveDealsEntity> inputDealList = this.cardBean.deals;
            LogManager.getInstance().logInfo("TimeLimitPagerAdapter", "mCardBean.card.getPage_count() = " + this.cardBean.card.getPage_count());
            for (int index = 0; index < pageCount; index++) { //每页有3项

                // Each page takes consecutive deals starting at index*3. The first deal is read
                // without a size check. The second and third are added only when the list is long
                // enough, so the last page may hold one or two deals.
                List<ActiveDealsEntity> tempList = new ArrayList<ActiveDealsEntity>();
                tempList.add(inputDealList.get(index * 3));
                if (index * 3 + 1 < inputDealList.size()) {
                    tempList.add(inputDealList.get(index * 3 + 1));
                }
                if (index * 3 + 2 < inputDealList.size()) {
                    tempList.add(inputDealList.get(index * 3 + 2));
                }
                pages.add(tempList);
            }


        }
    }

    @Override
    public int getCount() {
        // Any non-empty page list makes the pager report Integer.MAX_VALUE items, so it can be
        // scrolled far in either direction. instantiateItem folds each position back onto a real
        // page.
        return pages != null && pages.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a plain identity
        // comparison identifies it.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem. The key object is that same page view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A fresh layout is inflated for every position, with no parent; it is attached by
        // container.addView further down.
        View view = LayoutInflater.from(context).inflate(R.layout.time_limit_item_pager_layout, null);
        // These are the slot 0 widgets. Slots 1 and 2 below repeat the same set with matching id
        // suffixes, and the three blocks that fill them follow the same rules.
        TextView timeLimitCommodityName0 = (TextView) view.findViewById(R.id.time_limit_commodity_name0);//商品名称
        TextView time_limit_brand_name0 = (TextView) view.findViewById(R.id.time_limit_brand_name0);   //品牌名称
        TextView timeLimitSaleTag0 = (TextView) view.findViewById(R.id.time_limit_sale_tag0);//商品图片上折扣标记
        TextView timeLimitSalePrice0 = (TextView) view.findViewById(R.id.time_limit_sale_price0); //商品售价
        final TextView timeLimitPrice0 = (TextView) view.findViewById(R.id.time_limit_price0);//商品专柜价
        TextView soldout0 = (TextView) view.findViewById(R.id.soldout0);//售罄标记
        SquareImageView time_limit_img0 = (SquareImageView) view.findViewById(R.id.time_limit_img0); //商品图片
        // This is slot 0's tappable container. It receives a click handler only when a listener is
        // already set.
        RelativeLayout rv_item0 = (RelativeLayout) view.findViewById(R.id.rv_item0);


        TextView timeLimitCommodityName1 = (TextView) view.findViewById(R.id.time_limit_commodity_name1);//商品名称
        TextView time_limit_brand_name1 = (TextView) view.findViewById(R.id.time_limit_brand_name1);   //品牌名称
        TextView timeLimitSaleTag1 = (TextView) view.findViewById(R.id.time_limit_sale_tag1);//商品图片上折扣标记
        TextView timeLimitSalePrice1 = (TextView) view.findViewById(R.id.time_limit_sale_price1); //商品售价
        final TextView timeLimitPrice1 = (TextView) view.findViewById(R.id.time_limit_price1);//商品专柜价
        TextView soldout1 = (TextView) view.findViewById(R.id.soldout1);//售罄标记
        SquareImageView time_limit_img1 = (SquareImageView) view.findViewById(R.id.time_limit_img1); //商品图片
        RelativeLayout rv_item1 = (RelativeLayout) view.findViewById(R.id.rv_item1);


        TextView timeLimitCommodityName2 = (TextView) view.findViewById(R.id.time_limit_commodity_name2);//商品名称
        TextView time_limit_brand_name2 = (TextView) view.findViewById(R.id.time_limit_brand_name2);   //品牌名称
        TextView timeLimitSaleTag2 = (TextView) view.findViewById(R.id.time_limit_sale_tag2);//商品图片上折扣标记
        TextView timeLimitSalePrice2 = (TextView) view.findViewById(R.id.time_limit_sale_price2); //商品售价
        final TextView timeLimitPrice2 = (TextView) view.findViewById(R.id.time_limit_price2);//商品专柜价
        TextView soldout2 = (TextView) view.findViewById(R.id.soldout2);//售罄标记
        SquareImageView time_limit_img2 = (SquareImageView) view.findViewById(R.id.time_limit_img2); //商品图片
        RelativeLayout rv_item2 = (RelativeLayout) view.findViewById(R.id.rv_item2);


        if (pages == null) {
            container.addView(view);
        } else {
            // Folds the very large pager position back onto a real page. With 4 pages, position 9
            // shows page 1 because 9 % 4 = 1.
            List<ActiveDealsEntity> activeDealsEntities = pages.get(position % pages.size());


            // Slot 0 is filled when the page has at least one deal. Unlike slots 1 and 2, it has
            // no branch that hides it.
            if (activeDealsEntities.size() > 0) {
                final ActiveDealsEntity entity = activeDealsEntities.get(0);
                // A null deal leaves the slot with the layout's default content, still visible.
                if (entity != null) {
                    // Without a brand, the brand line is removed and the product name may use two
                    // lines. With a brand, the name is set in bold instead.
                    if (TextUtils.isEmpty(entity.brand_name)) {
                        timeLimitCommodityName0.setLines(2);
                        time_limit_brand_name0.setVisibility(View.GONE);
                    } else {
                        time_limit_brand_name0.setText(entity.brand_name);
                        timeLimitCommodityName0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    // A missing short name is shown as four spaces rather than as empty text.
                    timeLimitCommodityName0.setText(TextUtils.isEmpty(entity.short_name) ? "    " : entity.short_name);
                    // Presale deals show only a deposit amount after a fixed deposit label, and
                    // their market price is always hidden. Other deals show selrelor_price as the
                    // sale price.
                    if (entity.getSell_form().isPreSell()) {
                        timeLimitPrice0.setVisibility(View.GONE);

                        // price_format is filled with the presale price, or with an empty string
                        // when there is none, so the label still appears.
                        String salePriceFormat = String.format(
                                context.getString(R.string.price_format),
                                TextUtils.isEmpty(entity.getPresale_price()) ? "" : entity
                                        .getPresale_price());
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        SpannableString sstrDing = new SpannableString("定金 ");
                        SpannableString sstrSalePrice = new SpannableString(salePriceFormat);
                        // The label is sized from 12 and the price from 14, both through
                        // HttpHelper.dip2px. The two spans are then joined into one styled text
                        // for the sale price view.
                        sstrDing.setSpan(new AbsoluteSizeSpan(
                                        HttpHelper.dip2px(
                                                context,
                                                12.0F)), 0,
                                sstrDing.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        );
                        sstrSalePrice.setSpan(new AbsoluteSizeSpan(
                                        HttpHelper.dip2px(
                                                context,
                                                14.0F
                                        )), 0, sstrSalePrice.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        );

                        stringBuilder.append(sstrDing);
                        stringBuilder.append(sstrSalePrice);
                        timeLimitSalePrice0.setText(stringBuilder);

                    } else {
                        // Built here but set only after the market price branch. An empty
                        // selrelor_price still yields the formatted text with an empty value.
                        String salePriceFormat = String.format(
                                context.getString(R.string.price_format),
                                TextUtils.isEmpty(entity.selrelor_price) ? "" : entity.selrelor_price);

                        // The struck-through market price appears only when a market price exists
                        // and the deal's isShow flag is still true.
                        if (TextUtils.isEmpty(entity.market_price)) {
                            timeLimitPrice0.setVisibility(View.GONE);
                        } else {

                            if (entity.isShow) {

                                // Checks after layout whether the market price fits on its first
                                // line. If any characters there are ellipsized, the view is hidden
                                // and isShow is cleared on the deal, so the same deal skips the
                                // market price when its page is built again. The listener removes
                                // itself after its first call either way.
                                timeLimitPrice0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // getLayout is null until the TextView has been laid out.
                                        // In that case nothing is hidden, and the listener is
                                        // still removed.
                                        Layout layout = timeLimitPrice0.getLayout();
                                        if (layout != null) {
                                            if (layout.getEllipsisCount(0) > 0) {
                                                timeLimitPrice0.setVisibility(View.GONE);
                                                entity.isShow = false;
                                            }
                                        }
                                        timeLimitPrice0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                                // The view is made visible and its text is set after the listener
                                // is registered. The callback runs only on a later layout pass, so
                                // it measures this text.
                                timeLimitPrice0.setVisibility(View.VISIBLE);
                                String marketPriceFormat = String.format(
                                        context.getString(R.string.price_format),
                                        entity.market_price);
                                applyStrikeThrough(timeLimitPrice0);
                                timeLimitPrice0.setText(marketPriceFormat);
                            } else {
                                timeLimitPrice0.setVisibility(View.GONE);
                            }
                        }
                        timeLimitSalePrice0.setText(salePriceFormat);
                    }

                    // Deals whose imageType is "dx_image" are not loaded into the image view here.
                    if (!"dx_image".equals(entity.imageType)) {
                        ImageLoader2.getInstance().displayImage(entity.img, time_limit_img0);
                    }

                    // The discount tag appears only when the card enables discounts and the deal's
                    // discount is non-empty, numeric by ToolsDefault.isNumeric, and greater than
                    // zero. Otherwise the tag is left as the layout defines it.
                    if (!TextUtils.isEmpty(entity.discount)
                            && cardBean.discount && ToolsDefault.isNumeric(entity.discount)) {
                        float discount = Float.parseFloat(entity.discount);
                        if (discount > 0) {
                            String discountText;
                            // Whole numbers such as "8" are passed as the original string to
                            // sale_format_int. Values such as "8.5" go to sale_format as the
                            // parsed float.
                            if (TextUtils.isDigitsOnly(entity.discount)) {
                                discountText = String
                                        .format(context.getString(
                                                        R.string.sale_format_int),
                                                entity.discount);
                            } else {
                                discountText = String
                                        .format(context.getString(
                                                        R.string.sale_format),
                                                discount);
                            }

                            timeLimitSaleTag0.setVisibility(View.VISIBLE);
                            timeLimitSaleTag0.setText(discountText);
                        }
                    }

                    // The sold-out marker needs both a status equal to "soldout", ignoring case,
                    // and a non-empty status_tag. The tag text is what gets displayed.
                    if ("soldout".equalsIgnoreCase(entity.status)
                            && !TextUtils.isEmpty(entity.status_tag)) {
                        soldout0.setVisibility(View.VISIBLE);
                        soldout0.setText(entity.status_tag);
                    } else {
                        soldout0.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        // Reports (position % pageCount) * 3, which is the index of the page's
                        // first deal in cardBean.deals. With pageCount 4 and position 9, slot 0
                        // reports 3.
                        rv_item0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The listener call sits between the instrumentation's enter and
                                // exit calls, and the view click is tracked afterwards.
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                listener.onItemClick(cardBean, position % pageCount * 3);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            }

            // Slot 1 follows the same rules as slot 0, using entity1. A page with a single deal
            // makes the whole slot invisible instead.
            if (activeDealsEntities.size() > 1) {
                final ActiveDealsEntity entity1 = activeDealsEntities.get(1);
                if (entity1 != null) {
                    if (TextUtils.isEmpty(entity1.brand_name)) {
                        time_limit_brand_name1.setVisibility(View.GONE);
                        timeLimitCommodityName1.setLines(2);
                    } else {
                        time_limit_brand_name1.setText(entity1.brand_name);
                        timeLimitCommodityName1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    timeLimitCommodityName1.setText(TextUtils.isEmpty(entity1.short_name) ? "    " : entity1.short_name);
                    // Presale handling matches slot 0: the market price is hidden and the deposit
                    // label is styled together with the presale price.
                    if (entity1.getSell_form().isPreSell()) {
                        timeLimitPrice1.setVisibility(View.GONE);
                        String salePriceFormat = String.format(
                                context.getString(R.string.price_format),
                                TextUtils.isEmpty(entity1.getPresale_price()) ? "" : entity1
                                        .getPresale_price());
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        SpannableString sstrDing = new SpannableString("定金 ");
                        SpannableString sstrSalePrice = new SpannableString(salePriceFormat);
                        sstrDing.setSpan(new AbsoluteSizeSpan(
                                        HttpHelper.dip2px(
                                                context,
                                                12.0F
                                        )), 0, sstrDing.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        );
                        sstrSalePrice.setSpan(new AbsoluteSizeSpan(
                                        HttpHelper.dip2px(
                                                context,
                                                14.0F
                                        )), 0, sstrSalePrice.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        );

                        stringBuilder.append(sstrDing);
                        stringBuilder.append(sstrSalePrice);
                        timeLimitSalePrice1.setText(stringBuilder);

                    } else {
                        String salePriceFormat = String.format(
                                context.getString(R.string.price_format),
                                TextUtils.isEmpty(entity1.selrelor_price) ? "" : entity1.selrelor_price);

                        if (TextUtils.isEmpty(entity1.market_price)) {
                            timeLimitPrice1.setVisibility(View.GONE);
                        } else {

                            // As in slot 0, a false isShow keeps the market price hidden. The
                            // layout listener below may clear the flag after measuring.
                            if (entity1.isShow) {

                                // This is a one-shot check that hides timeLimitPrice1 and clears
                                // entity1.isShow if the first line of the market price is
                                // ellipsized.
                                timeLimitPrice1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        Layout layout = timeLimitPrice1.getLayout();
                                        if (layout != null) {
                                            if (layout.getEllipsisCount(0) > 0) {
                                                timeLimitPrice1.setVisibility(View.GONE);
                                                entity1.isShow = false;
                                            }
                                        }
                                        timeLimitPrice1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                                timeLimitPrice1.setVisibility(View.VISIBLE);
                                String marketPriceFormat = String.format(
                                        context.getString(R.string.price_format),
                                        entity1.market_price);
                                applyStrikeThrough(timeLimitPrice1);
                                timeLimitPrice1.setText(marketPriceFormat);
                            } else {
                                timeLimitPrice1.setVisibility(View.GONE);
                            }
                        }
                        timeLimitSalePrice1.setText(salePriceFormat);
                    }

                    if (!"dx_image".equals(entity1.imageType)) {
                        ImageLoader2.getInstance().displayImage(entity1.img, time_limit_img1);
                    }

                    if (!TextUtils.isEmpty(entity1.discount)
                            && cardBean.discount && ToolsDefault.isNumeric(entity1.discount)) {
                        float discount = Float.parseFloat(entity1.discount);
                        if (discount > 0) {
                            String discountText;
                            if (TextUtils.isDigitsOnly(entity1.discount)) {
                                discountText = String
                                        .format(context.getString(
                                                        R.string.sale_format_int),
                                                entity1.discount);
                            } else {
                                discountText = String
                                        .format(context.getString(
                                                        R.string.sale_format),
                                                discount);
                            }

                            timeLimitSaleTag1.setVisibility(View.VISIBLE);
                            timeLimitSaleTag1.setText(discountText);
                        }
                    }

                    if ("soldout".equalsIgnoreCase(entity1.status)
                            && !TextUtils.isEmpty(entity1.status_tag)) {
                        soldout1.setVisibility(View.VISIBLE);
                        soldout1.setText(entity1.status_tag);
                    } else {
                        soldout1.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        rv_item1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The + 1 selects the page's second deal. With pageCount 4 and
                                // position 9, this reports 4.
                                listener.onItemClick(cardBean, position % pageCount * 3 + 1);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            } else {
                // INVISIBLE keeps the empty slot's space in the layout, unlike GONE.
                rv_item1.setVisibility(View.INVISIBLE);
            }

            // Slot 2 repeats the same rules with entity2 and the widgets ending in 2.
            if (activeDealsEntities.size() > 2) {
                final ActiveDealsEntity entity2 = activeDealsEntities.get(2);
                if (entity2 != null) {
                    if (TextUtils.isEmpty(entity2.brand_name)) {
                        timeLimitCommodityName2.setLines(2);
                        time_limit_brand_name2.setVisibility(View.GONE);
                    } else {
                        time_limit_brand_name2.setText(entity2.brand_name);
                        timeLimitCommodityName2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    timeLimitCommodityName2.setText(TextUtils.isEmpty(entity2.short_name) ? "    " : entity2.short_name);
                    // This is slot 2's presale case; it is built the same way as slots 0 and 1.
                    if (entity2.getSell_form().isPreSell()) {
                        timeLimitPrice2.setVisibility(View.GONE);
                        String salePriceFormat = String.format(
                                context.getString(R.string.price_format),
                                TextUtils.isEmpty(entity2.getPresale_price()) ? "" : entity2
                                        .getPresale_price());
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        SpannableString sstrDing = new SpannableString("定金 ");
                        SpannableString sstrSalePrice = new SpannableString(salePriceFormat);
                        sstrDing.setSpan(new AbsoluteSizeSpan(
                                        HttpHelper.dip2px(
                                                context,
                                                12.0F
                                        )), 0, sstrDing.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        );
                        sstrSalePrice.setSpan(new AbsoluteSizeSpan(
                                        HttpHelper.dip2px(
                                                context,
                                                14.0F
                                        )), 0, sstrSalePrice.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        );

                        stringBuilder.append(sstrDing);
                        stringBuilder.append(sstrSalePrice);
                        timeLimitSalePrice2.setText(stringBuilder);

                    } else {
                        String salePriceFormat = String.format(
                                context.getString(R.string.price_format),
                                TextUtils.isEmpty(entity2.selrelor_price) ? "" : entity2.selrelor_price);

                        if (TextUtils.isEmpty(entity2.market_price)) {
                            timeLimitPrice2.setVisibility(View.GONE);
                        } else {

                            if (entity2.isShow) {

                                // This is the same one-shot ellipsis check, applied to
                                // timeLimitPrice2 and entity2.
                                timeLimitPrice2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        Layout layout = timeLimitPrice2.getLayout();
                                        if (layout != null) {
                                            if (layout.getEllipsisCount(0) > 0) {
                                                timeLimitPrice2.setVisibility(View.GONE);
                                                entity2.isShow = false;
                                            }
                                        }
                                        timeLimitPrice2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                                timeLimitPrice2.setVisibility(View.VISIBLE);
                                String marketPriceFormat = String.format(
                                        context.getString(R.string.price_format),
                                        entity2.market_price);
                                applyStrikeThrough(timeLimitPrice2);
                                timeLimitPrice2.setText(marketPriceFormat);

                            } else {
                                timeLimitPrice2.setVisibility(View.GONE);
                            }
                        }
                        timeLimitSalePrice2.setText(salePriceFormat);
                    }

                    if (!"dx_image".equals(entity2.imageType)) {
                        ImageLoader2.getInstance().displayImage(entity2.img, time_limit_img2);
                    }

                    if (!TextUtils.isEmpty(entity2.discount)
                            && cardBean.discount && ToolsDefault.isNumeric(entity2.discount)) {
                        float discount = Float.parseFloat(entity2.discount);
                        if (discount > 0) {
                            String discountText;
                            if (TextUtils.isDigitsOnly(entity2.discount)) {
                                discountText = String
                                        .format(context.getString(
                                                        R.string.sale_format_int),
                                                entity2.discount);
                            } else {
                                discountText = String
                                        .format(context.getString(
                                                        R.string.sale_format),
                                                discount);
                            }

                            timeLimitSaleTag2.setVisibility(View.VISIBLE);
                            timeLimitSaleTag2.setText(discountText);
                        }
                    }

                    if ("soldout".equalsIgnoreCase(entity2.status)
                            && !TextUtils.isEmpty(entity2.status_tag)) {
                        soldout2.setVisibility(View.VISIBLE);
                        soldout2.setText(entity2.status_tag);
                    } else {
                        soldout2.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        rv_item2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The + 2 selects the page's third deal. With pageCount 2 and
                                // position 5, this reports 1 * 3 + 2 = 5, the last deal of page 1.
                                listener.onItemClick(cardBean, position % pageCount * 3 + 2);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            } else {
                // A page with fewer than three deals keeps this slot's space but shows nothing in
                // it.
                rv_item2.setVisibility(View.INVISIBLE);
            }
            // The page is attached only after all slots are filled. The same view is returned as
            // the key that isViewFromObject and destroyItem expect.
            container.addView(view);
        }
        return view;
    }

    /**
     * Affects only pages instantiated after this call, since click handlers are attached while
     * each page is built.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the whole card and the zero-based index of the tapped deal in its
     * deals list.
     */
    public interface ItemClickListener {
        void onItemClick(HomeTimeLimitCardBean cardBean, int position);
    }

    /**
     * 显示删除线
     */
    private void applyStrikeThrough(TextView textPrice) {
        // setFlags replaces every paint flag with strike-through alone, which also clears
        // anti-aliasing. The next line must follow it so that anti-aliasing is turned back on.
        textPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textPrice.getPaint().setAntiAlias(true);
    }

}
