/*
 * Binds each deal in the inherited deals list to a recycled row view. It picks one of three price
 * layouts (regular, is_global or presell) and decides how the cart button, counters, status icon
 * and text colors look. Those choices come from the item's status string, its end_time compared
 * with SpecialSellingDealHandler.currentServerTime, and the gray level of its rgb value. getView
 * does everything in one pass: it reuses or builds a ViewHolder, runs one status branch, then
 * applies overrides for buyer count, label container, images, expiry overlay and colors. A
 * background thread sends message 5 to refreshHandler, which then calls
 * saleRuleManager2.notifyHolders on the handler's thread.
 */
package com.jm.android.selrelor.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SaleLabelView;
import com.jm.android.selrelor.controls.SaleRuleManager;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.PromoteSale;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on members inherited from DealListAdapter: deals, saleRuleManager, sellStatistics,
 * imageViews, activity and registerHolder.
 */
public class SpecialTimeItemAdapter extends DealListAdapter {

    public static boolean isLoaded = false;
    /**
     * One map shared by every ViewHolder this adapter builds; each new holder gets this same
     * instance as its promoteSaleMap.
     */
    private HashMap<String, PromoteSale> promoteSales = new HashMap<String, PromoteSale>();
    private Map<String, String> extras = new HashMap<String, String>();

    /**
     * Holds the constructor argument and stays null when that argument is null, in which case
     * getView returns null for every position.
     */
    private SelreLorBaseActivity activity2;
    private LayoutInflater inflater;
    SaleRuleManager saleRuleManager2;
    /**
     * Set by the first getView call that starts the delayed refresh thread, so later rows start no
     * more threads; nothing here resets it.
     */
    private boolean threadStarted = false;
    String logTag = "SpecialTimeItemAdapter";
    String label = "";
    int pageNo = 1;

    /**
     * super receives a new empty list, so deals starts empty and is filled through setData;
     * saleRuleManager2 copies the inherited saleRuleManager reference after super returns.
     */
    public SpecialTimeItemAdapter(SelreLorBaseActivity c) {
        super(c, new java.util.ArrayList<ActiveDealsEntity>());
        saleRuleManager2 = saleRuleManager;
        if (null != c) {
            activity2 = c;
            inflater = LayoutInflater.from(c);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no views in that case.
        return deals == null ? 0 : deals.size();
    }

    @Override
    public Object getItem(int position) {
        return deals == null ? null : deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null || deals == null || activity2 == null || activity2.isFinishing()) {
            return null;
        }
        View view = convertView;
        ActiveDealsEntity goodsItem = deals.get(position);

        // This local label is home only when hosted by AppMainActivity and empty otherwise. It is
        // written into the entity itself, while sell_type is set to home in every case.
        String label = "";
        if (activity2 instanceof AppMainActivity) {
            label = "home";

        }

        goodsItem.sell_type = "home";
        goodsItem.sell_label = label;
        // sellStatistics may be absent, so it is only updated when present.
        if(sellStatistics != null){
            sellStatistics.sellLabel = label;
        }

        ViewHolder holder = null;
        // A fresh holder is stored under the R.string.app_name tag key, and the reuse branch reads
        // it back with that same key; change both together.
        if (view == null) {
            holder = new ViewHolder();
            holder.promoteSaleMap = promoteSales;
            registerHolder(holder);

            view = inflater.inflate(R.layout.specialtime_item_layout, parent, false);
            view.setTag(R.string.app_name, holder);
            holder.iconProgressBar = (ProgressBar) view.findViewById(R.id.goods_icon_progressBar);
            holder.goodsIcon = (CompactImageView) view.findViewById(R.id.goods_icon);
            holder.goodsStatusIcon = (CompactImageView) view.findViewById(R.id.goods_status);
            holder.imageOverlay = view.findViewById(R.id.goods_image_overlay);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.salePrice = (TextView) view.findViewById(R.id.goods_sale_price);
            holder.salePriceYuan = (TextView) view.findViewById(R.id.goods_sale_price_yuan);
            holder.buyNum = (TextView) view.findViewById(R.id.goods_buy_num);
            holder.beforePrice = (TextView) view.findViewById(R.id.goods_before_price);
            holder.addShopcarButton = (UnableQuickClickTextView) view.findViewById(R.id.add_shopcar);
            holder.toWxFriend = (TextView) view.findViewById(R.id.to_wx_friend);// 推荐给微信好友
            holder.label1 = (TextView) view.findViewById(R.id.goods_sale_rule1);
            holder.label2 = (TextView) view.findViewById(R.id.goods_sale_rule2);
            holder.label3 = (TextView) view.findViewById(R.id.goods_sale_rule3);
            holder.label4 = (TextView) view.findViewById(R.id.goods_sale_rule4);
            holder.beforePriceWish = (TextView) view.findViewById(R.id.goods_before_price_wish);
            holder.salePeople = (TextView) view.findViewById(R.id.goods_sale_people);// 如果是pop要显示供货商信息，如果不是pop就不显示
            // Only the starting state: the buyer-count override further down decides the final
            // visibility of buyNum.
            holder.buyNum.setVisibility(View.VISIBLE);
            holder.labelContainer = (LinearLayout) view.findViewById(R.id.goods_promote_layout);
            holder.dealLayout = (LinearLayout) view.findViewById(R.id.deal_layout);
            holder.globalLayout = (LinearLayout) view.findViewById(R.id.global_layout);
            holder.salePriceSymbol = (TextView) view.findViewById(R.id.goods_sale_price_symbol);
            holder.selrelorPrice = (TextView) view.findViewById(R.id.goods_selrelor_price);
            holder.referencePrice = (TextView) view.findViewById(R.id.goods_reference_price);

            // 预售搜索信息布局
            holder.presellLayout = (LinearLayout) view.findViewById(R.id.presell_layout);
            holder.presellBuyerNumber = (TextView) view.findViewById(R.id.presell_buyernumber);
            holder.presellPresalePrice = (TextView) view.findViewById(R.id.presell_presaleprice);
            holder.presellSelrelorPrice = (TextView) view.findViewById(R.id.presell_jumeiprice);

        } else {
            // For a reused row with non-null item_id, labels and buyNum are hidden whenever the
            // holder already carries a promoteKey, whatever its value. Only a holder without one
            // gets buyNum shown. Rows whose item_id is null skip all of this.
            holder = (ViewHolder) view.getTag(R.string.app_name);
            String hashId = goodsItem.item_id;
            if (hashId != null) {
                if (holder.promoteKey != null) {
                    if (holder.promoteKey.equals(hashId)) {
                        holder.label1.setVisibility(View.GONE);
                        holder.label2.setVisibility(View.GONE);
                        holder.label3.setVisibility(View.GONE);
                        holder.label4.setVisibility(View.GONE);
                        holder.buyNum.setVisibility(View.GONE);
                    } else {
                        holder.label1.setVisibility(View.GONE);
                        holder.label2.setVisibility(View.GONE);
                        holder.label3.setVisibility(View.GONE);
                        holder.label4.setVisibility(View.GONE);
                        holder.buyNum.setVisibility(View.GONE);
                    }
                } else {
                    holder.buyNum.setVisibility(View.VISIBLE);
                    holder.promoteKey = null;
                }
            }
        }

        // Starts from a visible cart button. The flagCN switch then shows either toWxFriend or the
        // cart button, and the status branches below may change it again.
        holder.addShopcarButton.setVisibility(View.VISIBLE);

        if (ServerUrls.flagCN) {
            holder.toWxFriend.setVisibility(View.VISIBLE);
            holder.addShopcarButton.setVisibility(View.GONE);
        } else {
            holder.toWxFriend.setVisibility(View.GONE);
            holder.addShopcarButton.setVisibility(View.VISIBLE);
        }

        // Later branches replace this listener with a new one for the same position; the tag
        // carries the entity so the click handler can read it.
        holder.addShopcarButton.setOnClickListener(new ItemClickListener(position));
        holder.addShopcarButton.setTag(goodsItem);

        // Regular deals (neither is_global nor presell) use dealLayout; all other items start with
        // globalLayout, and presell items have both hidden again in the status branches.
        if (!goodsItem.is_global && !goodsItem.getSell_form().isPreSell()) {
            holder.dealLayout.setVisibility(View.VISIBLE);
            holder.globalLayout.setVisibility(View.GONE);
            // setFlags replaces the whole paint flag set with strike-through, which is why
            // anti-aliasing is turned back on right after.
            holder.beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.beforePrice.getPaint().setAntiAlias(true);
            // The text is built even when market_price is empty; the check below then hides the
            // view.
            holder.beforePrice.setText(activity2.getString(R.string.spt_adapter_origin_price, goodsItem.market_price));
            if (!TextUtils.isEmpty(goodsItem.market_price)) {
                holder.beforePrice.setVisibility(View.VISIBLE);
            } else {
                holder.beforePrice.setVisibility(View.GONE);
            }
            holder.salePriceYuan.setVisibility(View.VISIBLE);
        } else {
            holder.dealLayout.setVisibility(View.GONE);
            holder.globalLayout.setVisibility(View.VISIBLE);
            holder.referencePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.referencePrice.getPaint().setAntiAlias(true);
            holder.selrelorPrice.setVisibility(View.VISIBLE);
        }

        // The status icon gets a fixed 32 by 24 dp box when area_icon is present and wraps its
        // content otherwise. setLayoutParams must be called again for the changed params to take
        // effect.
        ViewGroup.LayoutParams params = holder.goodsStatusIcon.getLayoutParams();
        if (!TextUtils.isEmpty(goodsItem.area_icon)) {
            params.width = DimenUtils.dpToPx(activity2, 32.0f);
            params.height = DimenUtils.dpToPx(activity2, 24.0f) ;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.goodsStatusIcon.setLayoutParams(params);

        // pendingText holds the item type; the wish branch tests it for the substring pop to pick
        // supplier text and the struck price.
        holder.pendingText = goodsItem.type;

        String hashId = goodsItem.item_id;

        // A row whose item_id is null keeps whatever promoteKey its holder had before. The
        // labelContainer visibility set here is overwritten later by the presell check.
        if (hashId != null) {
            holder.promoteKey = hashId;
            PromoteSale sale = goodsItem.promoteSale;
            if (sale != null) {
                holder.showSaleTexts(sale);
            } else {
                holder.labelContainer.setVisibility(View.GONE);
            }
        }

        // name and status are dereferenced without null checks, so both must be present on every
        // entity.
        holder.goodsName.setText(goodsItem.name.trim());
        holder.beforePriceWish.setVisibility(View.GONE);
        // Status selects one of three branches: ended (expired, sold out or off shelf), wish, or
        // on sale. Any other status runs none of them and keeps the layout chosen so far.
        if (goodsItem.status.equals(GOODS_STATUS.EXPIRED.getTypeText())
                || goodsItem.status.equals(GOODS_STATUS.SOLDOUT.getTypeText())
                || goodsItem.status.equals(GOODS_STATUS.OFFSHELF.getTypeText())) {
            // Presell items hide both regular and global layouts and show presellLayout instead,
            // with bindPresellInfo filling its text.
            if (goodsItem.getSell_form().isPreSell()) {
                holder.dealLayout.setVisibility(View.GONE);
                holder.globalLayout.setVisibility(View.GONE);
                holder.presellLayout.setVisibility(View.VISIBLE);
                holder.presellBuyerNumber.setVisibility(View.VISIBLE);

                // 设置预售信息
                bindPresellInfo(holder, goodsItem);
            } else {
                holder.presellLayout.setVisibility(View.GONE);
                holder.presellBuyerNumber.setVisibility(View.GONE);
                // The buyer count is shown only when buyer_number is non-empty and not "0"; for
                // example, "0" hides it.
                if (!TextUtils.isEmpty(goodsItem.buyer_number) && !"0".equals(goodsItem.buyer_number)) {
                    holder.buyNum.setText(activity2.getString(R.string.spt_adapter_buypepole_number, goodsItem.buyer_number));
                    holder.buyNum.setVisibility(View.VISIBLE);
                } else {
                    holder.buyNum.setVisibility(View.GONE);
                }
                if (goodsItem.is_global) {
                    bindGlobalPrice(goodsItem, holder);
                } else {
                    // The raw price set here is always replaced for ended items. Those statuses
                    // fail the live check further down, so salePrice gets the formatted price
                    // there.
                    holder.salePrice.setText(goodsItem.selrelor_price);
                }
            }

            // Ended items never offer the cart button, whatever the branches above decided.
            holder.addShopcarButton.setVisibility(View.GONE);
        } else if (goodsItem.status.equals(GOODS_STATUS.WISH.getTypeText())) {

            // Wish items follow the same presell split as the other branches.
            if (goodsItem.getSell_form().isPreSell()) {
                holder.dealLayout.setVisibility(View.GONE);
                holder.globalLayout.setVisibility(View.GONE);
                holder.presellLayout.setVisibility(View.VISIBLE);
                holder.presellBuyerNumber.setVisibility(View.VISIBLE);
                // 设置预售信息
                bindPresellInfo(holder, goodsItem);
            } else {
                holder.presellLayout.setVisibility(View.GONE);
                holder.presellBuyerNumber.setVisibility(View.GONE);
                if (goodsItem.is_global) {
                    // Only display_price "1" reveals the price. Any other value, including null,
                    // shows a fixed placeholder text at 18 sp and keeps the market price line when
                    // one exists.
                    if ("1".equals(goodsItem.display_price)) {
                        bindGlobalPrice(goodsItem, holder);
                    } else {
                        holder.selrelorPrice.setText("即将揭晓");
                        holder.selrelorPrice.setTextSize(18);
                        holder.referencePrice.setText(activity2.getString(R.string.spt_adapter_origin_price,
                                goodsItem.market_price));
                        if (!TextUtils.isEmpty(goodsItem.market_price)) {
                            holder.referencePrice.setVisibility(View.VISIBLE);
                        } else {
                            holder.referencePrice.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Regular wish items with a revealed price get the formatted price with the
                    // currency sign. Otherwise they get the placeholder text and the wish count,
                    // and the yuan label is hidden.
                    if ("1".equals(goodsItem.display_price)) {
                        holder.salePrice.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(goodsItem.selrelor_price, true));
                    } else {
                        holder.salePrice.setText("即将揭晓");
                        holder.salePrice.setTextSize(18);
                        holder.salePriceYuan.setVisibility(View.GONE);
                        // The wish count text is always set, but it is shown only when wish_number
                        // is non-empty and not "0". The buyer-count override below may still hide
                        // it.
                        holder.buyNum.setText(activity2.getString(R.string.spt_adapter_wishpepole_number, goodsItem.wish_number));
                        if (!TextUtils.isEmpty(goodsItem.wish_number) && !"0".equals(goodsItem.wish_number)) {
                            holder.buyNum.setVisibility(View.VISIBLE);
                        } else {
                            holder.buyNum.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // A non-presell wish item keeps the cart button as a wish action. It hides both struck
            // prices and shows beforePriceWish with a currency sign instead, but only for non-pop
            // types with a market price.
            if (goodsItem.getSell_form().isPreSell()) {
                holder.addShopcarButton.setVisibility(View.GONE);
            } else {
                holder.addShopcarButton.setVisibility(View.VISIBLE);
                holder.beforePrice.setVisibility(View.GONE);
                holder.referencePrice.setVisibility(View.GONE);
                // 非pop商品显示划线原价
                if (null == holder.pendingText || !holder.pendingText.contains("pop")) {
                    if (!TextUtils.isEmpty(goodsItem.market_price)) {
                        holder.beforePriceWish.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.beforePriceWish.getPaint().setAntiAlias(true);
                        holder.beforePriceWish.setText("￥" + goodsItem.market_price);
                        holder.beforePriceWish.setVisibility(View.VISIBLE);
                    } else {
                        holder.beforePriceWish.setVisibility(View.GONE);
                    }
                }
            }
            // Supplier text in salePeople appears only for pop types that have product_desc; every
            // other wish item hides it.
            if (null != holder.pendingText && holder.pendingText.contains("pop")) {
                if (!TextUtils.isEmpty(goodsItem.product_desc)) {
                    holder.salePeople.setVisibility(View.VISIBLE);
                    holder.salePeople.setText(goodsItem.product_desc);
                } else {
                    holder.salePeople.setVisibility(View.GONE);
                }
            } else {
                holder.salePeople.setVisibility(View.GONE);
            }
            // The button turns into a fixed text label at 12 sp; its background is chosen by the
            // same gray-level test used for the text colors.
            holder.addShopcarButton.setText("加入心愿单");
            holder.addShopcarButton.setTextSize(12);
            // A gray level below 128 selects the ff-suffixed background drawable, anything else
            // the 33-suffixed one. The padding is 6 dp horizontally and 4 dp vertically in both
            // cases.
            if (NetworkUtils2.getGrayLevel(goodsItem.rgb) < 128) {
                holder.addShopcarButton.setBackgroundResource(R.drawable.rectangle_transparent_ff);
                holder.addShopcarButton.setPadding(NetworkUtils2.dpToPx(activity2, 6), NetworkUtils2.dpToPx(activity2, 4),
                        NetworkUtils2.dpToPx(activity2, 6), NetworkUtils2.dpToPx(activity2, 4));
            } else {
                holder.addShopcarButton.setBackgroundResource(R.drawable.rectangle_transparent_33);
                holder.addShopcarButton.setPadding(NetworkUtils2.dpToPx(activity2, 6), NetworkUtils2.dpToPx(activity2, 4),
                        NetworkUtils2.dpToPx(activity2, 6), NetworkUtils2.dpToPx(activity2, 4));
            }
            holder.addShopcarButton.setOnClickListener(new ItemClickListener(position));
        } else if (goodsItem.status.equals(GOODS_STATUS.ONSELL.getTypeText())) {
            if (goodsItem.getSell_form().isPreSell()) {
                holder.dealLayout.setVisibility(View.GONE);
                holder.globalLayout.setVisibility(View.GONE);
                holder.presellLayout.setVisibility(View.VISIBLE);
                holder.presellBuyerNumber.setVisibility(View.VISIBLE);
                // 设置预售信息
                bindPresellInfo(holder, goodsItem);
            } else {
                holder.presellLayout.setVisibility(View.GONE);
                holder.presellBuyerNumber.setVisibility(View.GONE);
                // The on-sale branch sets the buyer text and its visibility, then the global or
                // formatted regular price.
                holder.buyNum.setText(activity2.getString(R.string.spt_adapter_buypepole_number, goodsItem.buyer_number));
                if (!TextUtils.isEmpty(goodsItem.buyer_number) && !"0".equals(goodsItem.buyer_number)) {
                    holder.buyNum.setVisibility(View.VISIBLE);
                } else {
                    holder.buyNum.setVisibility(View.GONE);
                }
                if (goodsItem.is_global) {
                    bindGlobalPrice(goodsItem, holder);
                } else {
                    holder.salePrice.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(goodsItem.selrelor_price, true));
                }
            }

            // A missing, empty or unparseable end_time falls back to currentServerTime. The later
            // check currentServerTime <= endtime then passes on equality. For example, end_time ""
            // keeps the cart button available.
            String goodEndTime = goodsItem.end_time;
            long endtime = 0;
            if (null != goodEndTime && !goodEndTime.equals("")) {
                try {
                    endtime = Long.parseLong(goodEndTime);
                } catch (Exception e) {
                    endtime = SpecialSellingDealHandler.currentServerTime;
                }
            } else {
                endtime = SpecialSellingDealHandler.currentServerTime;
            }

            // The button is shown with empty text and a background that matches the row brightness
            // only while the item has not ended; otherwise it is hidden.
            if (!GOODS_STATUS.SOLDOUT.getTypeText().equals(goodsItem.status)
                    && SpecialSellingDealHandler.currentServerTime <= endtime
                    && !goodsItem.status.equals(GOODS_STATUS.SOLDOUT.getTypeText())
                    && !goodsItem.status.equals(GOODS_STATUS.OFFSHELF.getTypeText())) {
                holder.addShopcarButton.setText("");
                holder.addShopcarButton.setVisibility(View.VISIBLE);

                if (NetworkUtils2.getGrayLevel(goodsItem.rgb) < 128) {
                    holder.addShopcarButton.setBackgroundResource(R.drawable.jm_add_shopcar_btn_white);
                } else {
                    holder.addShopcarButton.setBackgroundResource(R.drawable.jm_add_shopcar_btn_black);
                }
                holder.addShopcarButton.setOnClickListener(new ItemClickListener(position));
            } else {
                holder.addShopcarButton.setVisibility(View.GONE);
            }
            // This runs after the time check. A presale item never shows the cart button; any other
            // on-sale item keeps what the time check decided.
            if (goodsItem.getSell_form().isPreSell()) {
                holder.addShopcarButton.setVisibility(View.GONE);
            }
        }

        // These lines overwrite every earlier buyNum choice. The count is visible only for
        // non-presell items whose buyer_number is non-empty and not "0". For example, a wish item
        // with wish_number "12" but buyer_number "0" ends up hidden.
        holder.buyNum.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(goodsItem.buyer_number) && !"0".equals(goodsItem.buyer_number)) {
            if (goodsItem.getSell_form().isPreSell()) {
                holder.buyNum.setVisibility(View.GONE);
            } else {
                holder.buyNum.setVisibility(View.VISIBLE);
            }
        } else {
            holder.buyNum.setVisibility(View.GONE);
        }

        // Promotion labels are hidden for every presell item and shown for all others, overriding
        // the promoteSale check above.
        if (goodsItem.getSell_form().isPreSell()) {
            holder.labelContainer.setVisibility(View.GONE);
        } else {
            holder.labelContainer.setVisibility(View.VISIBLE);
        }

        String iconUrl = goodsItem.img;
        if (null != iconUrl && !"".equals(iconUrl)) {
            // Items of imageType dx_image (case-insensitive) fill the frame. All others get a 180
            // dp square, vertically centered at the left and center-cropped.
            if ("dx_image".equalsIgnoreCase(goodsItem.imageType)) {
                FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                holder.goodsIcon.setLayoutParams(layout_params);
            } else {
                FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(DimenUtils.dpToPx(activity2, 180.0f),
                        DimenUtils.dpToPx(activity2, 180.0f));
                layout_params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                holder.goodsIcon.setLayoutParams(layout_params);
                holder.goodsIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Clearing the bitmap first stops a recycled view from showing the previous row's
            // image while Glide loads.
            holder.goodsIcon.setImageBitmap(null);
            // 去掉该视图在其他位置上的旧映射
            if (imageViews.containsValue(holder.goodsIcon)) {
                imageViews.values().remove(holder.goodsIcon);
            }
            imageViews.put(position, holder.goodsIcon);

            // Loading through the application context ties the request to the application rather
            // than to the activity's lifecycle.
            Glide.with(SelreLorApplication.appContext).load(iconUrl)
                    .into(holder.goodsIcon);

        }
        // The progress bar is hidden and the overlay is reset to gone; the end-time check below
        // decides the overlay's final state.
        holder.iconProgressBar.setVisibility(View.INVISIBLE);
        holder.imageOverlay.setVisibility(View.GONE);

        // end_time is parsed again with the same fallback rule used in the on-sale branch.
        String goodEndTime = goodsItem.end_time;
        long endtime = 0;
        if (null != goodEndTime && !goodEndTime.equals("")) {
            try {
                endtime = Long.parseLong(goodEndTime);
            } catch (Exception e) {
                endtime = SpecialSellingDealHandler.currentServerTime;
            }
        } else {
            endtime = SpecialSellingDealHandler.currentServerTime;
        }

        holder.goodsStatusIcon.setImageDrawable(null);


        String tagUrl;
        // area_icon takes precedence over tag as the status image source.
        if (!TextUtils.isEmpty(goodsItem.area_icon)) {
            tagUrl = goodsItem.area_icon;
        } else {
            tagUrl = goodsItem.tag;
        }


        // A live item shows the status icon from tagUrl. Otherwise the overlay covers the image,
        // the icon is hidden and salePrice gets the formatted price. For example, an on-sale item
        // whose end_time is below currentServerTime gets the overlay here and loses the cart
        // button above.
        if (!GOODS_STATUS.SOLDOUT.getTypeText().equals(goodsItem.status)
                && SpecialSellingDealHandler.currentServerTime <= endtime
                && !goodsItem.status.equals(GOODS_STATUS.EXPIRED.getTypeText())
                && !goodsItem.status.equals(GOODS_STATUS.OFFSHELF.getTypeText())) {
            holder.imageOverlay.setVisibility(View.GONE);
            holder.goodsStatusIcon.setVisibility(View.VISIBLE);

            ImageLoader2.getInstance().displayImage(tagUrl, holder.goodsStatusIcon);

        } else {
            holder.imageOverlay.setVisibility(View.VISIBLE);
            holder.goodsStatusIcon.setVisibility(View.GONE);
            holder.salePrice.setText(ActivityHelper.getInstance().formatPriceWithYuanSign(goodsItem.selrelor_price, true));
        }

        // activity2 is passed as the click listener, so the activity type must implement
        // View.OnClickListener; the tag lets it find the entity that was tapped.
        holder.toWxFriend.setOnClickListener(activity2);
        holder.toWxFriend.setTag(goodsItem);

        // The first bound row starts a thread that sleeps 200 ms and then sends message 5.
        // notifyHolders therefore runs after that delay, and the message is still sent if the
        // sleep is interrupted.
        if (!threadStarted) {
            new Thread() {

                @Override
                public void run() {
                    super.run();

                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    refreshHandler.sendEmptyMessage(5);
                }
            }.start();
            threadStarted = true;
        }

        // A gray level below 128 gives white text throughout. Otherwise the text is dark, with the
        // gray color resource for the struck-through prices.
        if (NetworkUtils2.getGrayLevel(goodsItem.rgb) < 128) {
            holder.goodsName.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.presellPresalePrice.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.presellSelrelorPrice.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.salePriceYuan.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.salePrice.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.beforePrice.setTextColor(activity2.getResources().getColor(R.color.white));

            holder.salePriceSymbol.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.selrelorPrice.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.referencePrice.setTextColor(activity2.getResources().getColor(R.color.white));

            holder.buyNum.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.presellBuyerNumber.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.addShopcarButton.setTextColor(activity2.getResources().getColor(R.color.white));
            holder.beforePriceWish.setTextColor(activity2.getResources().getColor(R.color.white));
        } else {
            holder.goodsName.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.presellPresalePrice.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.presellSelrelorPrice.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.salePriceYuan.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.salePrice.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.beforePrice.setTextColor(activity2.getResources().getColor(R.color.selrelor_gray_c));

            holder.salePriceSymbol.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.selrelorPrice.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.referencePrice.setTextColor(activity2.getResources().getColor(R.color.selrelor_gray_c));

            holder.buyNum.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.presellBuyerNumber.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.addShopcarButton.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
            holder.beforePriceWish.setTextColor(activity2.getResources().getColor(R.color.jumeiblack));
        }

        return view;
    }

    /**
     * 绑定全球购布局元素
     */
    private void bindGlobalPrice(ActiveDealsEntity goodsItem, ViewHolder holder) {
        // is_global items show selrelor_price unformatted. The reference price is hidden when
        // market_price is empty, and the caller decides the visibility of globalLayout.
        holder.selrelorPrice.setText(goodsItem.selrelor_price);
        holder.referencePrice.setText(activity2.getString(R.string.spt_adapter_origin_price, goodsItem.market_price));
        if (!TextUtils.isEmpty(goodsItem.market_price)) {
            holder.referencePrice.setVisibility(View.VISIBLE);
        } else {
            holder.referencePrice.setVisibility(View.GONE);
        }
    }

    /**
     * Inner holder for one row's views. Its promotion state (promoteKey, promoteSaleMap, label1 to
     * label4, labelContainer, pendingText, showSaleTexts) comes from SaleLabelView. Being
     * non-static, it keeps a reference to this adapter.
     */
    public class ViewHolder extends SaleLabelView {
        TextView goodsName;
        TextView salePrice;
        TextView salePriceYuan;
        TextView buyNum;
        TextView beforePrice;
        CompactImageView goodsIcon;
        CompactImageView goodsStatusIcon;
        UnableQuickClickTextView addShopcarButton;
        TextView toWxFriend;
        TextView beforePriceWish;
        TextView salePeople;
        ProgressBar iconProgressBar;
        View imageOverlay;

        LinearLayout dealLayout;
        LinearLayout globalLayout;
        TextView salePriceSymbol;
        TextView selrelorPrice;
        TextView referencePrice;

        // 预售信息布局
        LinearLayout presellLayout;
        // 预售购买人数
        TextView presellBuyerNumber;
        // 预售定金
        TextView presellPresalePrice;
        // 预售总价
        TextView presellSelrelorPrice;
    }

    /**
     * The contents are replaced in place. deals and list must be non-null. Observers are not
     * notified, so the caller has to call notifyDataSetChanged afterwards.
     */
    public List<ActiveDealsEntity> getDealList() {
        // Hands out the adapter's own list object, so changes made through it reach getCount and
        // getView directly.
        return deals;
    }

    /**
     * Copies the elements of list into the existing deals object instead of replacing it, so lists
     * obtained from getDealList stay valid. Observers are not notified, and list must be non-null.
     * Passing deals itself would clear it before copying and leave it empty.
     */
    public void setData(List<ActiveDealsEntity> list) {
        deals.clear();
        deals.addAll(list);
    }

    @Override
    public void notifyHolderChanged() {
        // Unlike the first-bind thread, this one sends message 5 without a delay, so notifyHolders
        // runs on the handler's thread as soon as it is processed.
        new Thread() {
            @Override
            public void run() {
                super.run();

                refreshHandler.sendEmptyMessage(5);
            }
        }.start();
    }

    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * adapter. Messages are ignored when the inherited activity is null. Every handled message
     * dismisses the progress dialog, and only what 5 calls notifyHolders.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (null != activity) {
                activity.cancelProgressDialog();
                super.handleMessage(msg);
                switch (msg.what) {
                    case 5:
                        saleRuleManager2.notifyHolders();
                        break;
                }
            }

        }
    };


    /**
     * 绑定预售布局元素
     */
    private void bindPresellInfo(ViewHolder holder, ActiveDealsEntity goodsItem) {
        // The callers make presellBuyerNumber visible before calling this; here it is hidden again
        // when buyer_number is null or "0", and otherwise filled with the count and a fixed
        // suffix.
        holder.presellPresalePrice.setText("定金:￥" + goodsItem.getPresale_price());
        holder.presellSelrelorPrice.setText("总价:￥" + goodsItem.selrelor_price);
        if (goodsItem.buyer_number == null || goodsItem.buyer_number.equals("0")) {
            holder.presellBuyerNumber.setVisibility(View.GONE);
        } else {
            holder.presellBuyerNumber.setText(goodsItem.buyer_number + "人已预订");
            holder.presellBuyerNumber.setVisibility(View.VISIBLE);
        }
    }
}
