/*
 * Fills a product cell: image, sold-out label, cart button, video badge, tagged title, tips, price
 * and bottom labels. bindEntity first picks light or dark text from the entity's background tone,
 * then binds the rest. The cart button carries the entity and the image view in tags, so shared
 * cart handling can reach both. bindViews binds the fields and tags both cart views with the image
 * view.
 */
package com.jm.android.selrelor.list.active.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.view.PriceTextView;
import com.jm.android.selrelor.list.viewholder.BaseItemHolder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.SellStatus;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.NetworkUtils;

/**
 * @Comment 活动商品Item
 */

public class SingleItemHolder extends BaseItemHolder {

    @BindView(R.id.good_icon)
    CompactImageView good_icon;
    @BindView(R.id.good_sell_out)
    TextView good_sell_out;
    @BindView(R.id.video_icon)
    ImageView video_icon;
    @BindView(R.id.good_title)
    MixTextView good_title;
    @BindView(R.id.good_tips)
    TextView good_tips;
    @BindView(R.id.good_price)
    PriceTextView good_price;
    @BindView(R.id.bottom_hole_left)
    TextView bottom_hole_left;
    @BindView(R.id.bottom_hole_right)
    TextView bottom_hole_right;
    @BindView(R.id.add_shopcar)
    UnableQuickClickTextView add_shopcar;
    @BindView(R.id.add_shopcar_container)
    UnableQuickClickLinearLayout add_shopcar_container;
    @BindView(R.id.good_promote_container)
    LinearLayout good_promote_container;

    public SingleItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews(View itemView) {
        ButterKnife.bind(this, itemView);
        // Both cart views point at the product image through R.id.tag_view, set once here rather
        // than on each bind.
        add_shopcar_container.setTag(R.id.tag_view, good_icon);
        add_shopcar.setTag(R.id.tag_view, good_icon);
    }

    public void bindEntity(ActiveDealsEntity entity) {
        // entity.rgb is read here, so bindEntity needs a non-null entity.
        applyTextTone(entity.rgb);
        bindItem(entity);
    }

    private void bindItem(final ActiveDealsEntity entity) {
        if (entity != null) {
            final String imgUrl = entity.img;
            // The URL is tagged even when null or empty, but the load is skipped in that case.
            good_icon.setTag(imgUrl);
            if (imgUrl != null && !"".equals(imgUrl)) {
                // Images of type dx_image fill the cell. Any other type gets a 180dp square at the
                // left, vertically centred and fitted inside.
                if ("dx_image".equalsIgnoreCase(entity.imageType)) {
                    good_icon.setLayoutParams(
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil2.dipToPx(180.0F), DensityUtil2.dipToPx(180.0F));
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    good_icon.setLayoutParams(lp);
                    good_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                ImageLoader2.getInstance().displayImage(imgUrl, good_icon);
            }

            //设置商品状态
            if (TextUtils.equals(entity.status, SellStatus.ONSELL.getValue())) {
                good_sell_out.setVisibility(View.GONE);
                add_shopcar_container.setVisibility(View.VISIBLE);
                add_shopcar.setBackgroundDrawable(itemView.getContext().getResources()
                        .getDrawable(R.drawable.jm_add_shopcar_btn_fen));
            } else if (TextUtils.equals(entity.status, SellStatus.WISH.getValue())) {
                good_sell_out.setVisibility(View.GONE);
                add_shopcar_container.setVisibility(View.GONE);
                add_shopcar.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.add_wish));
            } else {
                good_sell_out.setVisibility(View.VISIBLE);
                add_shopcar_container.setVisibility(View.GONE);
            }
            // Presale, isYqt, red envelopes and a show_purchase_button of "0" each hide the cart
            // button whatever the status.
            if (entity.getSell_form().isPreSell() || entity.getSell_form().isYqt() || TextUtils.equals(entity.type, "red_envelope")
                    || TextUtils.equals("0", entity.show_purchase_button)) {
                add_shopcar_container.setVisibility(View.GONE);
            }

            // The badge shows only for the exact string "1".
            video_icon.setVisibility("1".equals(entity.is_show_vadio_icon) ? View.VISIBLE : View.GONE);

            String goodTitle = entity.name;
            // A discount that is neither empty nor "-1" is prefixed: discount 8.5 with name
            // Lipstick gives 8.5折/Lipstick.
            if (!TextUtils.isEmpty(entity.discount) && !"-1".equals(entity.discount)) {
                goodTitle = entity.discount + "折/" + goodTitle;
            }
            good_title.setTagPaddingLeft(-2);
            good_title.setTagAndText(entity.name_tag.authorization, entity.name_tag.pre_or_presale, goodTitle);
            good_tips.setText(entity.tip_desc);
            // This clears time_desc on the entity itself, before showBottomHoles reads it, for
            // every sell form except isYqt.
            if (!entity.getSell_form().isYqt()) {
                entity.time_desc = "";
            }
            showBottomHoles(entity, true, bottom_hole_left, bottom_hole_right, 0);

            // Width budget for promotions is half the screen minus 32dp. On a 1080px screen where
            // 32dp is 96px, that gives 540 - 96 = 444px.
            showPromotions(DensityUtil2.getScreenWidth() / 2 - DensityUtil2.dipToPx(32.0F), entity, good_promote_container, good_price);

            // A new listener is made on each bind so it holds the current entity.
            itemView.setOnClickListener(new SingleItemClickListener(this, entity));
            add_shopcar.setTag(R.id.tag_entity, entity);
            bindAddCart(add_shopcar);
        }
    }

    private void applyTextTone(String tone) {
        int color;

        //背景偏向于黑色
        if (NetworkUtils.getGrayLevel(tone) < 128) {
            // color holds a resource id, resolved below for both bottom labels.
            color = R.color.white;//设置为白色
            good_price.setPriceColor("#fffffe");
            good_title.setTextColor(Color.parseColor("#fffffe"));
            good_tips.setTextColor(Color.parseColor("#fffffe"));
        } else {//背景偏向于白色
            color = R.color.cor_999999;//设置为灰色
            good_price.setPriceColor("#333333");
            good_title.setTextColor(itemView.getResources().getColor(R.color.cor_666666));
            good_tips.setTextColor(itemView.getResources().getColor(R.color.cor_999999));
        }

        bottom_hole_left.setTextColor(itemView.getResources().getColor(color));
        bottom_hole_right.setTextColor(itemView.getResources().getColor(color));
    }
}
