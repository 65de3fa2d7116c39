/*
 * Binds one goods item into a shelf card with an image area half as high as the card is wide,
 * titles, selling-point text, a sale price, a struck-through market price, a top-left badge and an
 * add-to-cart icon. The constructor looks up every view and sizes the image area once. bindData
 * repeats the sizing and then fills each part from the item, so a recycled holder is overwritten
 * on every bind.
 */
package com.selrelor.list.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.base.ListHolder;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.tools.TextSpanUtils;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMCompactView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsShelfHolder extends ListHolder {

    private RelativeLayout rl_image_layout;
    private JMCompactView iv_goods_image;
    private TextView tv_special_title;
    private TextView tv_goods_name;
    private TextView tv_selrelor_price;
    private TextView tv_market_price;
    private ImageView iv_add_cart;
    private TextView tv_buy_text;
    private JMCompactView icon_top_left;

    public GoodsShelfHolder(View itemView) {
        super(itemView);
        rl_image_layout = (RelativeLayout) UIUtils.find(itemView, R.id.rl_image_layout);
        iv_goods_image = (JMCompactView) UIUtils.find(itemView, R.id.iv_goods_image);
        tv_special_title = (TextView) UIUtils.find(itemView, R.id.tv_special_title);
        tv_goods_name = (TextView) UIUtils.find(itemView, R.id.tv_goods_name);
        tv_selrelor_price = (TextView) UIUtils.find(itemView, R.id.tv_selrelor_price);
        tv_market_price = (TextView) UIUtils.find(itemView, R.id.tv_market_price);
        iv_add_cart = (ImageView) UIUtils.find(itemView, R.id.iv_add_cart);
        tv_buy_text = (TextView) UIUtils.find(itemView, R.id.tv_buy_text);
        icon_top_left= (JMCompactView) UIUtils.find(itemView, R.id.icon_top_left);
        setImageHeight();
    }

    private void setImageHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_image_layout.getLayoutParams();
        // The card width is the screen width less 21dp, and the image area is half of it; on a
        // 1080px screen at density 3 that is 1080 − 63 = 1017, giving a height of 508px.
        int itemWidth = CommonUtils2.getScreenWidth(itemView.getContext()) - CommonUtils2.dipToPx(itemView.getContext(), 21f);
        int calcHeight =  itemWidth / 2;
        // Layout params are only rewritten when the height differs, so an unchanged card does not
        // request a new layout.
        if (params.height != calcHeight) {
            params.height = itemWidth / 2;
            rl_image_layout.setLayoutParams(params);
        }
    }

    @Override
    public void bindData(ModuleItemData data) {
        // bindData reads nested objects such as img, jmPrice, mkPrice and topLeft without null
        // checks, so the model must supply all of them.
        super.bindData(data);
        setImageHeight();
        // The placeholder is set on every bind, and an empty image URL skips the load call.
        iv_goods_image.setPlaceholderId(R.drawable.ls_zhanweitu);
        String imgUrl = data.img.singleUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.getInstance().displayImage(imgUrl, iv_goods_image);
        }
        showTitle(data);//主标题、副标题
        showTips(data);//卖点
        setAddCartButton(data);//加入购物车/收藏
        showSelrelorPrice(data.jmPrice.price);//促销价格
        showMarketPrice(data.mkPrice.price);//市场价格
        ModuleItemData.Icon topLeft = data.topLeft;
        showTopLeft(topLeft.doubleIconImage.img, StringUtils.toInt(topLeft.doubleIconImage.width), StringUtils.toInt(topLeft.doubleIconImage.height));
    }

    private void showTips(ModuleItemData data) {
        String description = data.singleLeft1Tip.description;
        if (!TextUtils.isEmpty(description)) {
            tv_buy_text.setVisibility(View.VISIBLE);
            tv_buy_text.setText(description);
        } else {
            tv_buy_text.setVisibility(View.GONE);
        }
    }

    private void showTitle(ModuleItemData data) {
        if (!TextUtils.isEmpty(data.product_gain)) {
            tv_special_title.setVisibility(View.VISIBLE);
            tv_special_title.setText(data.product_gain);
        } else {
            // INVISIBLE rather than GONE keeps the special title's space reserved, and clearing
            // the text stops a recycled holder from showing the previous item's title.
            tv_special_title.setVisibility(View.INVISIBLE);
            tv_special_title.setText("");
        }
        if (!TextUtils.isEmpty(data.mainTitle.description)) {
            tv_goods_name.setVisibility(View.VISIBLE);
            // The main title is trimmed so leading or trailing whitespace from the data is not
            // shown.
            String desc = data.mainTitle.description.trim();
            tv_goods_name.setText(desc);
        } else {
            tv_goods_name.setVisibility(View.INVISIBLE);
        }
    }

    private void setAddCartButton(ModuleItemData data) {
        // The scheme is captured per bind in a final local, so the listener replaced on each bind
        // uses the current item's scheme.
        final String actionScheme = data.actionIcon.scheme;
        String icon = data.actionIcon.icon;
        if (!TextUtils.isEmpty(icon)) {
            iv_add_cart.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(icon)
                    .placeholder(R.drawable.jm_add_cart)
                    .into(iv_add_cart);
        } else {
            iv_add_cart.setVisibility(View.GONE);
        }
        iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                buyAction(iv_goods_image, actionScheme);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the badge at the given size when a URL is present and hides it otherwise, so a
     * recycled card does not keep an old badge.
     */
    public void showTopLeft(String topLeftImgUrl, int width, int height) {
        if (!TextUtils.isEmpty(topLeftImgUrl)) {
            LogManager.getInstance().logInfo("SingleCardView --> kayo", "double  width = " + width + "  height = " + height);
            icon_top_left.setVisibility(true);
            setIconImageUrlWithSize(icon_top_left, topLeftImgUrl, width, height);
        } else {
            icon_top_left.setGone();
        }

    }

    private void setIconImageUrlWithSize(JMCompactView imageView, String imgUrl, int width, int height) {
        // The given size is divided by three and treated as dp: 90×42 becomes 30×14dp, which at
        // density 3 is 90×42px; integer division drops remainders, so a width of 100 gives 33.
        int w = width / 3;
        int h = height / 3;
        float density = UIUtils.getDensity(itemView.getContext());
        ViewGroup.LayoutParams params = UIUtils.getLayoutParams(imageView);
        // When the view has no layout params the sizing step is skipped and only the image is
        // loaded.
        if (params != null) {
            params.width = (int) (w * density);
            params.height = (int) (h * density);
        }
        ImageLoader2.getInstance().displayImage(imgUrl, imageView);
    }

    private void showSelrelorPrice(ModuleItemData.PriceContent price) {
        String desc = price.desc;
        if (!TextUtils.isEmpty(desc)) {
            tv_selrelor_price.setVisibility(View.VISIBLE);
            // The price text is built in two pieces, a currency sign styled at 13dp and the amount
            // at 18dp, both in the same accent color.
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(itemView.getContext(), "");
            builder.append("¥");
            builder.setForegroundColor(Color.parseColor("#FF295B"));
            builder.setTextSize(UIUtils.dip2px(13));
            builder.append(desc);
            builder.setForegroundColor(Color.parseColor("#FF295B"));
            builder.setTextSize(UIUtils.dip2px(18));
            tv_selrelor_price.setText(builder.create());
        } else {
            tv_selrelor_price.setVisibility(View.GONE);
        }
    }

    private void showMarketPrice(ModuleItemData.PriceContent price) {
        String desc = price.desc;
        if (!TextUtils.isEmpty(desc)) {
            tv_market_price.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set, so anti-aliasing is passed along with
            // strike-through to keep smoothing while crossing out the price.
            tv_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_market_price.getPaint().setAntiAlias(true);
            TextSpanUtils.Builder builder = TextSpanUtils.getBuilder(itemView.getContext(), "");
            builder.append("¥");
            builder.setForegroundColor(Color.parseColor("#999999"));
            builder.setTextSize(UIUtils.dip2px(12));
            builder.append(price.desc);
            builder.setForegroundColor(Color.parseColor("#999999"));
            builder.setTextSize(UIUtils.dip2px(12));
            tv_market_price.setText(builder.create());
        } else {
            tv_market_price.setVisibility(View.GONE);
        }
    }
}
