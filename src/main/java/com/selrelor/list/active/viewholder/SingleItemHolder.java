/*
 * Binds an ActiveDealsEntity into a product card row. initView looks up the child views once, and
 * onBindData then sets text colours from the entity's background colour before setItemData fills
 * the row. setItemData covers image sizing, the status-driven cart button, the title and tips, the
 * buy count, the promotion rules and the best-promotion strip. Clicking the whole row posts a
 * JumpDetailEvent on the default EventBus, carrying the entity and the row's position.
 */
package com.selrelor.list.active.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.active.model.PromoInfo;
import com.selrelor.list.event.JumpDetailEvent;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.model.GOODS_STATUS;
import com.selrelor.list.view.MixTextView;
import com.selrelor.list.view.PriceTextView;
import com.selrelor.list.viewholder.ListBaseHolder;
import com.selrelor.uiwidget.UnableQuickClickLinearLayout;
import com.selrelor.uiwidget.UnableQuickClickTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleItemHolder extends ListBaseHolder {
    private CompactImageView good_icon;
    private TextView good_sell_out;
    private ImageView video_icon;
    private MixTextView good_title;
    private TextView good_tips;
    private PriceTextView good_price;
    private TextView bottom_hole_left;
    private TextView bottom_hole_right;
    private UnableQuickClickTextView add_shopcar;
    private UnableQuickClickLinearLayout add_shopcar_container;
    private LinearLayout good_promote_container;

    private RelativeLayout re_good_promote_best;
    private TextView tv_promote_type_name;
    private TextView tv_promote_content_name;


    public SingleItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        good_icon = (CompactImageView) itemView.findViewById(R.id.good_icon);//商品图片
        good_sell_out = (TextView) itemView.findViewById(R.id.good_sell_out);//商品图片下的售罄按钮
        video_icon = (ImageView) itemView.findViewById(R.id.video_icon);//有无视频的标识
        good_title = (MixTextView) itemView.findViewById(R.id.good_title);//商品名称
        good_tips = (TextView) itemView.findViewById(R.id.good_tips);//商品小提醒
        good_price = (PriceTextView) itemView.findViewById(R.id.good_price);//商品价格
        bottom_hole_left = (TextView) itemView.findViewById(R.id.bottom_hole_left);//数量显示,左文本
        bottom_hole_right = (TextView) itemView.findViewById(R.id.bottom_hole_right);//售卖进度:右文本
        add_shopcar = (UnableQuickClickTextView) itemView.findViewById(R.id.add_shopcar);//加入购物车
        add_shopcar_container = (UnableQuickClickLinearLayout) itemView.findViewById(R.id.add_shopcar_container);
        good_promote_container = (LinearLayout) itemView.findViewById(R.id.good_promote_container);

        re_good_promote_best = (RelativeLayout) itemView.findViewById(R.id.re_good_promote_best);//推荐商品的促销布局
        tv_promote_type_name = (TextView) itemView.findViewById(R.id.tv_promote_type_name);//推荐商品促销内容头文本
        tv_promote_content_name = (TextView) itemView.findViewById(R.id.tv_promote_content_name);//推荐商品促销内容文本

        // Stores the product image view on both add-to-cart views under ls_tag_view, so code that
        // receives either clicked view can reach the image from it.
        add_shopcar_container.setTag(R.id.ls_tag_view, good_icon);
        add_shopcar.setTag(R.id.ls_tag_view, good_icon);
    }

    public void onBindData(ActiveDealsEntity entity) {

        // Colours are set before the data, so the text views already have the right contrast when
        // their content is filled in.
        setViewColor(entity.rgb);
        setItemData(entity);
    }


    private void setItemData(final ActiveDealsEntity entity) {

        if (entity != null) {
            String imgUrl = entity.img;
            // The tag is set before the empty check, so it always holds the current entity's URL,
            // even when the entity has no image to load.
            good_icon.setTag(imgUrl);
            if (imgUrl != null && !("").equals(imgUrl)) {

                // "dx_image" is matched case-insensitively, and such images fill their parent. The
                // scale type is only set in the other branch, so dx_image rows keep whatever scale
                // type the view already had.
                if ("dx_image".equalsIgnoreCase(entity.imageType)){
                    good_icon.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }else {
                    // Every image type other than dx_image gets a fixed 180dp square, pinned left
                    // and vertically centred, and is scaled to fit inside it.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(180f), ScreenUtils.dpToPx(180f));
                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    good_icon.setLayoutParams(layoutParams);
                    good_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                ImageLoader2.getInstance().display(imgUrl, good_icon);

            }


            // Status picks one of three states. On sale shows the cart button with the shopping
            // background. Wish hides the container but still swaps in the wish drawable. Any other
            // status shows the sold-out label and hides the container.
            if (TextUtils.equals(entity.status, GOODS_STATUS.ONSELL.getTypeText())) {
                good_sell_out.setVisibility(View.GONE);
                add_shopcar_container.setVisibility(View.VISIBLE);
                add_shopcar.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.jm_add_shopcar_btn_fen));
            } else if (TextUtils.equals(entity.status, GOODS_STATUS.WISH.getTypeText())) {
                good_sell_out.setVisibility(View.GONE);
                add_shopcar_container.setVisibility(View.GONE);
                add_shopcar.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.add_wish));
            } else {
                good_sell_out.setVisibility(View.VISIBLE);
                add_shopcar_container.setVisibility(View.GONE);
            }

            /*预售、预抢、红包或不显示购买按钮时，隐藏加入购物车的按钮*/
            if (entity.getSell_form().isPreSell() || entity.getSell_form().isYqt() || TextUtils.equals(entity.type, "red_envelope")
                    || TextUtils.equals("0", entity.show_purchase_button)) {
                // This runs after the status branch, so these cases hide the button even for an
                // item that is on sale.
                add_shopcar_container.setVisibility(View.GONE);
            }

            //显示视频图标
            video_icon.setVisibility("1".equals(entity.is_show_vadio_icon) ? View.VISIBLE : View.GONE);

            String name = entity.name;
            //判断显示样式
            if (!TextUtils.isEmpty(entity.discount) && !"-1".equals(entity.discount)){
                // An empty discount or "-1" means no prefix. A discount of "8.5" on the name "Tea"
                // gives the title "8.5折/Tea".
                name = entity.discount + "折/" + name;
            }
            good_title.setOffsetY(-2);
            good_title.mixText(entity.name_tag.authorization, entity.name_tag.pre_or_presale, name);

            if (TextUtils.isEmpty(entity.tip_desc)) {
                good_tips.setVisibility(View.GONE);
            } else {
                good_tips.setText(entity.tip_desc);
                good_tips.setVisibility(View.VISIBLE);
            }

            if (!entity.getSell_form().isYqt()) {
                // This writes to the entity itself, not a copy, before setBuyNumDesc reads it.
                // Items that are not Yqt therefore lose their time description for good, not only
                // in this row.
                entity.time_desc = "";
            }

            setBuyNumDesc(entity, true, bottom_hole_left, bottom_hole_right, 0);
            int width = ScreenUtils.getScreenWidth(itemView.getContext());
            // This is the width handed to addPromoRules: half the screen width, less 32dp. The
            // halving is integer division, so a 1081px screen gives 540. On a 1080px screen at
            // density 3 the result is 540 - 96 = 444.
            float tempWidth = width / 2 - ScreenUtils.dpToPx(32f);
            addPromoRules(tempWidth, entity, good_promote_container, good_price);

            // The listener is replaced on every bind and captures the current entity. The position
            // is read when the click happens, so it follows the row if the adapter has moved it
            // since binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpDetailEvent jumpToNextActivty = new JumpDetailEvent(1314);
                    jumpToNextActivty.setDealsEntity(entity);
                    jumpToNextActivty.setPosition(getAdapterPosition());
                    jumpToNextActivty.setUrl_schema(entity.url_schema);
                    EventBus.getDefault().post(jumpToNextActivty);
                }
            });
            // The entity tag is refreshed on each bind, so a recycled row always carries its
            // current item when the cart click is wired up.
            add_shopcar.setTag(R.id.ls_tag_entity, entity);
            setAddShopCarClick(add_shopcar);

            setPromo(entity);
        }
    }

    private void setPromo(ActiveDealsEntity entity) {
        List<PromoInfo> info = entity.getPromoInfo();
        // Only the first PromoInfo is shown, and a null or empty list hides the strip. A null name
        // or simple_name becomes the text "null" through the string concatenation.
        if (info != null && info.size() > 0) {
            LogManager.getInstance().logInfo("bro", "促销不为空,显示");
            re_good_promote_best.setVisibility(View.VISIBLE);
            tv_promote_type_name.setText(info.get(0).getSimple_name() + "");
            tv_promote_content_name.setText(info.get(0).getName() + "");
        } else {
            LogManager.getInstance().logInfo("bro", "促销为空,不显示");
            re_good_promote_best.setVisibility(View.GONE);
        }
    }

    // 设置字体颜色：背景较暗时使用浅色字体
    private void setViewColor(String rgbStr) {
        int color;
        // Brightness under 128 counts as a dark background and gets near-white text. Any other
        // value gets grey shades. Note that color holds a resource id, not a colour value.
        if (NetworkUtils2.getBrightness(rgbStr) < 128) {
            color = R.color.white;
            good_price.setPriceColor("#fffffe");

            good_title.setTextColor(Color.parseColor("#fffffe"));
            good_tips.setTextColor(Color.parseColor("#fffffe"));
        } else {
            color = R.color.ls_999999;
            good_price.setPriceColor("#333333");
            good_title.setTextColor(itemView.getResources().getColor(R.color.ls_666666));
            good_tips.setTextColor(itemView.getResources().getColor(R.color.ls_999999));
        }
        // The resource id picked above is resolved here, so both bottom texts always share one
        // colour.
        bottom_hole_left.setTextColor(itemView.getResources().getColor(color));
        bottom_hole_right.setTextColor(itemView.getResources().getColor(color));
    }


}
