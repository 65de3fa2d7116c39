/*
 * Binds one seckill product card in a RecyclerView. initData stores the item, rescales the card's
 * child views to the current screen width through autoScale, loads the rounded product image, maps
 * the item status to the buy button, then fills in price, name and promotion labels. Each scaled
 * size is a dp value divided by h_scale, which autoScale sets on every bind and setMarginBottom
 * also reads. A tap on the card or on the button goes through jumpPage, which logs a click event
 * and opens the item's scheme. The attach and detach hooks schedule and cancel a delayed view
 * event, so only cards that stay on screen are counted.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.BitmapUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.tools.TextSpanUtils;
import com.selrelor.list.view.BreakTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀活动商品
 */
public class SeckillItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.ls_seckill_holder_item;

    private ImageView iv_goods_image;
    private ImageView iv_sold_out;
    private TextView tv_special_title;
    private BreakTextView tv_goods_name;
    private TextView tv_promo1;
    private TextView tv_promo2;
    private TextView tv_promo3;
    private TextView tv_promo_desc;
    private TextView tv_selrelor_price;
    private TextView tv_market_price;
    private TextView tv_goods_tip;
    private TextView tv_btn_buy;
    private LinearLayout ll_promo_root;
    private RelativeLayout rl_price_layout;

    private FrameLayout fl_image_layout;
    //秒杀文案
    private TextView tv_sk_txt;

    /**
     * Item from the last initData. It is null until the first bind, and while it is null jumpPage
     * and onSAEvent do nothing.
     */
    private ModuleItemData moduleItemData;
    /**
     * Ratio of the 147dp reference height to the real card height, set in autoScale. Each scaled
     * size is dp pixels divided by this ratio, so a card shorter than the reference shrinks its
     * text and margins in the same proportion.
     */
    private float h_scale;
    /**
     * Pending view event posted on attach, kept so that detach can cancel it.
     */
    private Runnable runnableForSABrowse;
    /**
     * Corner radius in px for 6dp. The card background and the rounded product bitmap both use it,
     * so their corners match.
     */
    private int imageAngle;
    /**
     * URL of the image the holder is currently bound to. A load that finishes for another URL is
     * dropped, so a recycled holder keeps its own picture.
     */
    private String boundImageUrl;

    public SeckillItemViewHolder(View itemView) {
        super(itemView);
        iv_goods_image = (ImageView) itemView.findViewById(R.id.iv_goods_image);
        iv_sold_out = (ImageView) itemView.findViewById(R.id.iv_sold_out);
        tv_special_title = (TextView) itemView.findViewById(R.id.tv_special_title);
        tv_goods_name = (BreakTextView) itemView.findViewById(R.id.tv_goods_name);
        tv_promo1 = (TextView) itemView.findViewById(R.id.tv_promo1);
        tv_promo2 = (TextView) itemView.findViewById(R.id.tv_promo2);
        tv_promo3 = (TextView) itemView.findViewById(R.id.tv_promo3);
        tv_promo_desc = (TextView) itemView.findViewById(R.id.tv_promo_desc);
        tv_selrelor_price = (TextView) itemView.findViewById(R.id.tv_selrelor_price);
        tv_market_price = (TextView) itemView.findViewById(R.id.tv_market_price);
        tv_goods_tip = (TextView) itemView.findViewById(R.id.tv_goods_tip);
        tv_btn_buy = (TextView) itemView.findViewById(R.id.tv_btn_buy);
        ll_promo_root = (LinearLayout) itemView.findViewById(R.id.ll_promo_root);
        rl_price_layout = (RelativeLayout) itemView.findViewById(R.id.rl_price_layout);
        fl_image_layout = (FrameLayout) itemView.findViewById(R.id.fl_image_layout);
        tv_sk_txt = (TextView) itemView.findViewById(R.id.tv_sk_txt);
        //粗体
        tv_sk_txt.getPaint().setFakeBoldText(true);
        imageAngle = CommonUtils2.dipToPx(itemView.getContext(), 6);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(imageAngle);
        bgDrawable.setColor(Color.WHITE);
        // The card background is a white rectangle with the same rounded corners.
        itemView.setBackground(bgDrawable);
        // The whole card and the buy button both route to jumpPage, so either tap logs a click and
        // navigates. The NBS enter and exit calls bracket the work, and the Sensors call records
        // the tapped view afterwards.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpPage();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpPage();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置底部间距
     *
     * @param dp
     */
    public void setMarginBottom(int dp) {
        // Reads h_scale, which only autoScale sets, so call this after initData. Example: with
        // h_scale 1.0417 and dpToPx(8) giving 24px, the margin is 24 / 1.0417 ≈ 23.04, cast to
        // 23px.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.bottomMargin = (int) (ScreenUtils.dpToPx(dp) / h_scale);
        itemView.setLayoutParams(params);
    }

    private void jumpPage() {
        // With no bound item there is nothing to log or open.
        if (null == moduleItemData) {
            return;
        }
        // The click event is logged before the scheme check, so a card with no scheme still counts
        // a click.
        onSAEvent("click_material");
        String scheme = moduleItemData.scheme;
        if (!TextUtils.isEmpty(scheme)) {
            Router.create(scheme).start(itemView.getContext());
        }
    }

    public void initData(ModuleItemData data) {
        this.moduleItemData = data;
        // Rescaling comes first so that the text sizes and padding computed later in showPrice and
        // showPromoView use this screen's h_scale.
        autoScale();
        //大图
        showGoodsImage(data.img);
        // The button is made visible again on every bind because the last branch below hides it
        // and the holder is recycled.
        tv_btn_buy.setVisibility(View.VISIBLE);
        // Status picks the badge and button. soldout, expired and offshelf show the sold-out badge
        // with the sold-out background. wish and presale show a reminder button. onsell shows the
        // buy button. Any other value, null included, hides both badge and button, since
        // TextUtils.equals accepts a null status without throwing.
        if (TextUtils.equals(data.info.status, "soldout") ||
                TextUtils.equals(data.info.status, "expired") ||
                TextUtils.equals(data.info.status, "offshelf")) {
            iv_sold_out.setVisibility(View.VISIBLE);
            tv_btn_buy.setText("已抢光");
            tv_btn_buy.setBackgroundResource(R.drawable.ls_sold_out_bg);
        } else if (TextUtils.equals(data.info.status, "wish") ||
                TextUtils.equals(data.info.status, "presale")) {
            iv_sold_out.setVisibility(View.GONE);
            tv_btn_buy.setText("提醒我");
            tv_btn_buy.setBackgroundResource(R.drawable.ls_remind_bg);
        } else if (TextUtils.equals(data.info.status, "onsell")) {
            iv_sold_out.setVisibility(View.GONE);
            tv_btn_buy.setText("立即抢");
            tv_btn_buy.setBackgroundResource(R.drawable.ls_corner_add_bg);
        } else {
            iv_sold_out.setVisibility(View.GONE);
            tv_btn_buy.setVisibility(View.GONE);
        }
        //聚美价格
        showPrice(data);
        //商品名
        showGoodsName(data);
        //促销、折扣
        showPromosView(data);
    }

    /**
     * Card height is 0.392 × screen width, and the image is made as wide as the card is tall.
     * Example: a 1080px screen gives 423.36px. If dpToPx(147) gives 441px, h_scale is 441 / 423.36
     * ≈ 1.0417, and a 10dp margin of 30px becomes (int)(30 / 1.0417) = 28px.
     */
    private void autoScale() {
        //图片宽高比适配
        float wh_scale = 0.392f;

        int screenWidth = CommonUtils2.getScreenWidth(itemView.getContext());
        float img_height = wh_scale * screenWidth;
        //当前图片高度相对于参考高度的缩放比例
        h_scale = ScreenUtils.dpToPx(147) / img_height;
        // A zero ratio falls back to 1, so the divisions below never divide by zero and dp sizes
        // stay unscaled.
        h_scale = h_scale == 0 ? 1 : h_scale;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.height = (int) img_height;
        params.leftMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        params.rightMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        itemView.setLayoutParams(params);
        ViewGroup.LayoutParams imageParams = iv_goods_image.getLayoutParams();
        // The image width equals the card height, which gives a square image area.
        imageParams.width = (int) img_height;
        iv_goods_image.setLayoutParams(imageParams);
        RelativeLayout.LayoutParams flParams = (RelativeLayout.LayoutParams) fl_image_layout.getLayoutParams();
        flParams.rightMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        fl_image_layout.setLayoutParams(flParams);
        RelativeLayout.LayoutParams title_lp = (RelativeLayout.LayoutParams) tv_special_title.getLayoutParams();
        title_lp.topMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        title_lp.rightMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        tv_special_title.setLayoutParams(title_lp);
        tv_special_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(15) / h_scale);
        RelativeLayout.LayoutParams goodsName_lp = (RelativeLayout.LayoutParams) tv_goods_name.getLayoutParams();
        goodsName_lp.rightMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        tv_goods_name.setLayoutParams(goodsName_lp);
        tv_goods_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(14) / h_scale);
        RelativeLayout.LayoutParams promoRoot_lp = (RelativeLayout.LayoutParams) ll_promo_root.getLayoutParams();
        promoRoot_lp.topMargin = (int) (ScreenUtils.dpToPx(4) / h_scale);
        promoRoot_lp.height = (int) (ScreenUtils.dpToPx(15) / h_scale);
        ll_promo_root.setLayoutParams(promoRoot_lp);
        tv_promo1.setMinWidth((int) (ScreenUtils.dpToPx(15) / h_scale));
        tv_promo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(10) / h_scale);
        tv_promo2.setMinWidth((int) (ScreenUtils.dpToPx(15) / h_scale));
        tv_promo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(10) / h_scale);
        tv_promo3.setMinWidth((int) (ScreenUtils.dpToPx(15) / h_scale));
        tv_promo3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(10) / h_scale);
        tv_promo_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(11) / h_scale);
        // Promo labels sit in a LinearLayout, so setTvPromoScale sets their right spacing through
        // LinearLayout params.
        setTvPromoScale(tv_promo1);
        setTvPromoScale(tv_promo2);
        setTvPromoScale(tv_promo3);
        //价格bg
        RelativeLayout.LayoutParams rl_price_layout_lp = (RelativeLayout.LayoutParams) rl_price_layout.getLayoutParams();
        rl_price_layout_lp.width = (int) (ScreenUtils.dpToPx(118) / h_scale);
        rl_price_layout_lp.height = (int) (ScreenUtils.dpToPx(45) / h_scale);
        rl_price_layout_lp.bottomMargin = (int) (ScreenUtils.dpToPx(11) / h_scale);
        rl_price_layout.setLayoutParams(rl_price_layout_lp);
        RelativeLayout.LayoutParams tv_sk_txt_lp = (RelativeLayout.LayoutParams) tv_sk_txt.getLayoutParams();
        tv_sk_txt_lp.bottomMargin = (int) (ScreenUtils.dpToPx(3) / h_scale);
        tv_sk_txt.setLayoutParams(tv_sk_txt_lp);
        tv_sk_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(10) / h_scale);
        // The price background image is looked up here rather than kept in a field, and only its
        // top margin is scaled.
        ImageView iv_price_bg = (ImageView) itemView.findViewById(R.id.iv_price_bg);
        RelativeLayout.LayoutParams iv_price_bg_lp = (RelativeLayout.LayoutParams) iv_price_bg.getLayoutParams();
        iv_price_bg_lp.topMargin = (int) (ScreenUtils.dpToPx(3) / h_scale);
        iv_price_bg.setLayoutParams(iv_price_bg_lp);

        RelativeLayout.LayoutParams tv_selrelor_price_lp = (RelativeLayout.LayoutParams) tv_selrelor_price.getLayoutParams();
        tv_selrelor_price_lp.height = (int) (ScreenUtils.dpToPx(18) / h_scale);
        tv_selrelor_price.setLayoutParams(tv_selrelor_price_lp);
        // Padding is horizontal only; the scaled 18dp height fixes the vertical size.
        int tv_selrelor_price_padding = (int) (ScreenUtils.dpToPx(8) / h_scale);
        tv_selrelor_price.setPadding(tv_selrelor_price_padding, 0, tv_selrelor_price_padding, 0);

        tv_market_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(10) / h_scale);
        tv_goods_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(10) / h_scale);
        RelativeLayout.LayoutParams tv_btn_buy_lp = (RelativeLayout.LayoutParams) tv_btn_buy.getLayoutParams();
        tv_btn_buy_lp.rightMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        tv_btn_buy_lp.bottomMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        tv_btn_buy_lp.width = (int) (ScreenUtils.dpToPx(60) / h_scale);
        tv_btn_buy_lp.height = (int) (ScreenUtils.dpToPx(32) / h_scale);
        tv_btn_buy.setLayoutParams(tv_btn_buy_lp);
        tv_btn_buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(14) / h_scale);
    }

    /**
     * Gives a promo label a scaled 4dp gap on its right. The cast requires the label's parent to
     * be a LinearLayout.
     */
    private void setTvPromoScale(TextView tv) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.rightMargin = (int) (ScreenUtils.dpToPx(4) / h_scale);
        tv.setLayoutParams(params);
    }

    /**
     * 显示聚美价，市场价
     *
     * @param moduleItemData
     */
    private void showPrice(ModuleItemData moduleItemData) {
        //聚美价
        ModuleItemData.Price jmPrice = moduleItemData.jmPrice;
        //聚美价钱符
        String jUnit = jmPrice.unit.desc;
        // Precondition: jmPrice, its unit and its price must all be non-null here, because they
        // are read directly.
        String jPrice = jmPrice.price.desc;
        //聚美价
        SpannableStringBuilder ssb = TextSpanUtils.getBuilder(getContext(), jUnit)
                .setTextSize((int) (ScreenUtils.dpToPx(12) / h_scale))
                .append(jPrice)
                .setTextSize((int) (ScreenUtils.dpToPx(16) / h_scale))
                .create();
        // The amount is drawn at 16dp and the unit before it at 12dp, both divided by h_scale, so
        // the unit is smaller than the number. The whole price is then drawn bold.
        tv_selrelor_price.setText(ssb);
        //加粗
        tv_selrelor_price.getPaint().setFakeBoldText(true);
        //市场价
        ModuleItemData.Price mkPrice = moduleItemData.mkPrice;
        // A market price shows only when both unit and amount are non-empty. Otherwise the text is
        // cleared so a recycled card keeps no old value. Example: unit "¥" and amount "299" give
        // "¥299".
        if (TextUtils.isEmpty(mkPrice.unit.desc) || TextUtils.isEmpty(mkPrice.price.desc)) {
            //市场价
            tv_market_price.setText("");
        } else {
            //市场价钱符
            String mkUnit = mkPrice.unit.desc;
            String mkNum = mkPrice.price.desc;
            String marketStr = mkUnit + mkNum;
            //市场价
            tv_market_price.setText(marketStr);
        }
    }

    /**
     * 商品名称
     *
     * @param moduleItemData
     */
    private void showGoodsName(ModuleItemData moduleItemData) {
        //先设置商品名称
        ModuleItemData.Title title = moduleItemData.mainTitle;
        // A missing title counts as empty.
        String titleStr = title != null ? title.description : "";
        if (TextUtils.isEmpty(titleStr)) {
            // INVISIBLE rather than GONE keeps the name's space in the layout.
            tv_goods_name.setVisibility(View.INVISIBLE);
        } else {
            tv_goods_name.setVisibility(View.VISIBLE);
            BreakTextView.BreakInfo breakInfo = new BreakTextView.BreakInfo();
            breakInfo.setName(titleStr);
            if (title != null) {
                breakInfo.setColor("#666666");
            }
            // The name is capped at two lines through BreakTextView's own limit and drawn in grey
            // #666666.
            tv_goods_name.setMaxLinesCustom(2);
            tv_goods_name.setCustomText(breakInfo);
        }
        // The name's top margin is reset on every bind. It is 5dp when the highlight line is shown
        // and 10dp when that line is gone, both divided by h_scale.
        RelativeLayout.LayoutParams goodsName_lp = (RelativeLayout.LayoutParams) tv_goods_name.getLayoutParams();
        //商品特卖明珠
        if (!TextUtils.isEmpty(moduleItemData.product_gain)) {
            tv_special_title.setVisibility(View.VISIBLE);
            tv_special_title.setText(moduleItemData.product_gain);
            goodsName_lp.topMargin = (int) (ScreenUtils.dpToPx(5) / h_scale);
        } else {
            tv_special_title.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled card shows no old highlight.
            tv_special_title.setText("");
            goodsName_lp.topMargin = (int) (ScreenUtils.dpToPx(10) / h_scale);
        }
        tv_goods_name.setLayoutParams(goodsName_lp);
    }

    /**
     * 商品、运营位图片
     *
     * @param img
     */
    private void showGoodsImage(ModuleItemData.Img img) {
        // The URL is recorded before the load starts, and a null image clears it. A pending
        // callback from an earlier bind then no longer matches and is ignored.
        boundImageUrl = null == img ? null : img.singleUrl;
        if (null == img) {
            // With no image data the view shows plain white instead of the previous card's
            // picture.
            iv_goods_image.setImageResource(R.color.white);
            return;
        }
        final String singleUrl = img.singleUrl;
        if (!TextUtils.isEmpty(singleUrl)) {
            // The image is loaded as a Bitmap because the target rounds the decoded bitmap itself
            // before showing it.
            Glide.with(itemView.getContext())
                    .asBitmap() //必须
                    .load(singleUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (!TextUtils.equals(singleUrl, boundImageUrl)) {
                                return;
                            }
                            // Corners are rounded with imageAngle so the picture matches the card
                            // background.
                            Bitmap bitmap = BitmapUtils.getRoundedCornerBitmap(647120, resource, imageAngle);
                            iv_goods_image.setImageBitmap(bitmap);
                        }
                    });
        } else {
            iv_goods_image.setImageResource(R.color.white);
        }
    }

    /**
     * 填充折扣
     *
     * @param moduleItemData
     */
    private void showPromosView(ModuleItemData moduleItemData) {
        // At most the first three promos are shown and any extras are ignored. Each unfilled slot
        // is hidden, so a recycled card drops its old labels.
        List<ModuleItemData.Promo> promos = moduleItemData.promos;
        if (promos == null || promos.isEmpty()) {
            tv_promo1.setVisibility(View.GONE);
            tv_promo2.setVisibility(View.GONE);
            tv_promo3.setVisibility(View.GONE);
        } else {
            int size = promos.size();
            if (size == 1) {
                //有1个折扣
                showPromoView(tv_promo1, promos.get(0));
                tv_promo2.setVisibility(View.GONE);
                tv_promo3.setVisibility(View.GONE);
            } else if (size == 2) {
                //有2个折扣
                showPromoView(tv_promo1, promos.get(0));
                showPromoView(tv_promo2, promos.get(1));
                tv_promo3.setVisibility(View.GONE);
            } else {
                //有3个及以上折扣
                showPromoView(tv_promo1, promos.get(0));
                showPromoView(tv_promo2, promos.get(1));
                showPromoView(tv_promo3, promos.get(2));
            }
        }
        //活动文案
        ModuleItemData.Promo promoDesc = moduleItemData.promoDesc;
        // The activity line uses the promo's font colour, falling back to selrelor_red. It is
        // hidden when the promo is absent or its text is empty.
        if (promoDesc != null) {
            String description = promoDesc.description;
            if (!TextUtils.isEmpty(description)) {
                //有活动文案
                tv_promo_desc.setTextColor(parseColor(promoDesc.fontColor, R.color.selrelor_red));
                tv_promo_desc.setText(description);
                tv_promo_desc.setVisibility(View.VISIBLE);
            } else {
                //没有活动文案
                tv_promo_desc.setVisibility(View.GONE);
            }
        } else {
            //没有活动文案
            tv_promo_desc.setVisibility(View.GONE);
        }
    }

    /**
     * 填充折扣
     *
     * @param promoView
     * @param promo
     */
    private void showPromoView(TextView promoView, ModuleItemData.Promo promo) {
        // A null promo or an empty description hides this slot.
        if (promo != null && !TextUtils.isEmpty(promo.description)) {
            String str = promo.description;
            //折扣颜色
            int colorVal = parseColor(promo.fontColor, R.color.selrelor_red);
            //折扣为一个字的时候，不在里面加padding
            if (str.length() == 1) {
                promoView.setPadding(0, 0, 0, 0);
            } else {
                // Longer labels get a scaled 5dp padding on both sides; vertical padding stays
                // zero.
                int padding = (int) (CommonUtils2.dipToPx(getContext(), 5) / h_scale);
                promoView.setPadding(padding, 0, padding, 0);
            }
            promoView.setTextColor(colorVal);
            promoView.setText(str);
            promoView.setVisibility(View.VISIBLE);
        } else {
            promoView.setVisibility(View.GONE);
        }
    }

    private Context getContext() {
        return itemView.getContext();
    }

    /**
     * Returns the parsed colour, or the resource colour when the string is empty or
     * Color.parseColor throws. Example: "#FF6600" parses; "orange-ish" throws and yields the
     * default.
     */
    private int parseColor(String fontColor, int defColorResId) {
        int defColor = ContextCompat.getColor(getContext(), defColorResId);
        int colorVal = defColor;
        if (!TextUtils.isEmpty(fontColor)) {
            try {
                colorVal = Color.parseColor(fontColor);
            } catch (Exception e) {
                colorVal = defColor;
            }
        }
        return colorVal;
    }

    /**
     * Posts a view event 2 seconds after the card attaches. If the card detaches first,
     * onViewDetachedFromWindow cancels it, so only cards kept on screen that long are counted.
     * Each attach creates a fresh runnable.
     */
    public void onViewAttachedToWindow() {
        runnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                onSAEvent("view_material");
            }
        };
        itemView.postDelayed(runnableForSABrowse, 2000);
    }

    /**
     * SA运营位统计
     */
    private void onSAEvent(String eventName) {
        // Nothing is tracked until an item has been bound.
        if (null == moduleItemData) {
            return;
        }
        ModuleItemData.Title title = moduleItemData.mainTitle;
        // The name falls back to an empty string when there is no title. The scheme is passed on
        // as it stands, even when empty or null.
        String name = title != null ? title.description : "";
        Map<String, String> paramsForSA = new HashMap<>();
        paramsForSA.put("material_name", name);
        paramsForSA.put("material_link", moduleItemData.scheme);
        // The page tag is fixed, so view and click events from this holder share it.
        paramsForSA.put("material_page", "seckill_active");
        AnalyticsTracker.trackSensorsEvent(eventName, paramsForSA, itemView.getContext());
    }

    /**
     * Cancels only the runnable from the latest attach. If it has already run, the removal has no
     * effect.
     */
    public void onViewDetachedFromWindow() {
        if (runnableForSABrowse != null) {
            itemView.removeCallbacks(runnableForSABrowse);
        }
    }
}
