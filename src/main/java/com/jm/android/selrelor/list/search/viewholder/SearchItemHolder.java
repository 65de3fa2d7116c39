/*
 * The search result row holder for a product deal, whose child views are bound by ButterKnife
 * through the companion binding class. initViews binds the views, makes the whole row clickable
 * through a ClickHandler built on this holder, and keeps the layout params of the active image.
 * buildMaterialParams turns the current deal into the key-value map used for material tracking.
 */
package com.jm.android.selrelor.list.search.viewholder;

import com.common.log.ClickHandler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.viewholder.BaseItemHolder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

import java.util.HashMap;
import java.util.Map;

public class SearchItemHolder extends BaseItemHolder {

    /**
     * The deal shown in this row; buildMaterialParams reads it and returns an empty map while it
     * is null.
     */
    ActiveDealsEntity deal;

    /**
     * 商品图片
     */
    @BindView(R.id.iv_product_image)
    CompactImageView iv_product_image;


    /**
     * 活动图片
     */
    @BindView(R.id.iv_to_active)
    CompactImageView iv_to_active;


    /**
     * 商品标题
     */
    @BindView(R.id.product_title)
    MixTextView product_title;


    /**
     * 商品价格
     */
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;

    @BindView(R.id.tv_fushu_info)
    TextView tv_fushu_info;

    @BindView(R.id.bottom_hole_left)
    TextView bottom_hole_left;

    @BindView(R.id.bottom_hole_right)
    TextView bottom_hole_right;

    /**
     * 商品的市场价
     */
    @BindView(R.id.tv_market_price)
    TextView tv_market_price;


    /**
     * 已经抢光
     */
    @BindView(R.id.tv_soldout)
    TextView tv_soldout;

    /**
     * 有活动显示的部分
     */
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;

    Context context;

    @BindView(R.id.tv_add_shopcar)
    UnableQuickClickTextView tv_add_shopcar;

    private RelativeLayout.LayoutParams activeLayoutParams;

    @BindView(R.id.video_icon)
    ImageView video_icon;

    @BindView(R.id.fl_special_mark)
    LinearLayout fl_special_mark;

    @BindView(R.id.mark_price)
    TextView mark_price;

    @BindView(R.id.mark_tip)
    TextView mark_tip;

    @BindView(R.id.top_hole_left)
    CompactImageView top_hole_left;

    @Override
    public void initViews(View paramView) {
        // ButterKnife.bind must run first, because the layout params below are read from
        // iv_to_active, which it assigns.
        ButterKnife.bind(this, paramView);
        itemView.setOnClickListener(new ClickHandler(this));
        // The cast requires iv_to_active to sit inside a RelativeLayout; the stored object is the
        // view's own params instance.
        activeLayoutParams = (RelativeLayout.LayoutParams) iv_to_active.getLayoutParams();
    }


    final Map<String, String> buildMaterialParams() {
        Map<String, String> result = new HashMap<String, String>();
        if (deal != null) {
            // Deals that link to an activity leave out material_id and material_name; the link,
            // page, position and empty order keys are set for every non-null deal.
            if (!deal.go_active) {
                result.put("material_id", deal.item_id);
                result.put("material_name", deal.short_name);
            }
            result.put("material_link", deal.url_schema);
            result.put("material_page", "product_search_list");
            result.put("material_position", "product_list");
            result.put("material_order", "");
            // The keyword and the position are joined with "&", so the keyword "lipstick" at
            // position 3 gives "lipstick&3".
            result.put("params", deal.keyWord + "&" + deal.position);
        }
        return result;
    }

    protected SearchItemHolder() {
        super(null);
    }
}
