/*
 * Shows one brand logo in a rounded, bordered frame and toggles the brand's selection through a
 * listener. initData stores the item, draws the border for its isSelect state and loads the logo
 * URL or a default image. The frame's click handler reads that stored item and calls the listener
 * registered with setBrandLogoClickListener. When the context is an IShoppeActivity, that activity
 * supplies the border colour for a selected item.
 */
package com.selrelor.list.shoppe.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrandLogoViewHolder {
    public FrameLayout fl_brand_bg;
    private CompactImageView iv_brand_logo;
    private BrandLogoClickListener brandLogoClickListener;
    private BrandItem brandItem;
    private Context context;

    /**
     * The click handler is wired once here, and it reads brandItem, so initData must have run
     * before the first click.
     */
    public BrandLogoViewHolder(View itemView) {
        context = itemView.getContext();
        fl_brand_bg = (FrameLayout) UIUtils.find(itemView, R.id.fl_brand_bg);
        iv_brand_logo = (CompactImageView) UIUtils.find(itemView, R.id.iv_brand_logo);
        fl_brand_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // With no listener set, a click changes nothing. Deselecting clears isSelect here
                // before calling unSelected, while the select branch leaves isSelect unchanged and
                // only calls onSelect.
                if (brandLogoClickListener != null) {
                    if (brandItem.isSelect) {
                        brandItem.isSelect = false;
                        brandLogoClickListener.unSelected(brandItem);
                    } else {
                        brandLogoClickListener.onSelect(brandItem);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void initData(BrandItem brandItem) {
        this.brandItem = brandItem;
        setBrandSelectBackground(brandItem.isSelect);
        // Insets the logo by 0.5dp on every side, the same width as the stroke drawn by
        // setBrandSelectBackground, so the image sits inside the border.
        fl_brand_bg.setPadding(UIUtils.dip2px(0.5f),
                UIUtils.dip2px(0.5f),
                UIUtils.dip2px(0.5f),
                UIUtils.dip2px(0.5f)
        );
        // Fit-center scaling is set only for a remote logo; the default drawable keeps the view's
        // existing scale type.
        if (!TextUtils.isEmpty(brandItem.brand_logo)) {
            iv_brand_logo.setScaleTypeFitCenter();
            ImageLoader2.getInstance().load(brandItem.brand_logo, iv_brand_logo);
        } else {
            iv_brand_logo.setImageResource(R.drawable.brand_default_logo);
        }

    }

    /**
     * Builds a fresh white drawable on each call. When selected it has a 0.5dp stroke in the
     * select colour (default #999999), otherwise a #e1e1e1 stroke. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so the activity's colour must be a
     * valid colour string.
     */
    private void setBrandSelectBackground(boolean isSelect) {
        String colorStrSelect = "#999999";
        if (context instanceof IShoppeActivity) {
            IShoppeActivity shoppeActivity = (IShoppeActivity) context;
            colorStrSelect = shoppeActivity.getBrandColorSelect();
        }
        int radius = ScreenUtils.dpToPx(3f);
        int background = android.graphics.Color.WHITE;
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setColor(background);
        gradientDrawableNormal.setStroke(ScreenUtils.dpToPx(0.5f), Color.parseColor(isSelect ? colorStrSelect : "#e1e1e1"));
        // Eight values because corner radii come in x/y pairs for four corners, all 3dp here.
        gradientDrawableNormal.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        fl_brand_bg.setBackground(gradientDrawableNormal);
    }

    public void setBrandLogoClickListener(BrandLogoViewHolder.BrandLogoClickListener brandLogoClickListener) {
        this.brandLogoClickListener = brandLogoClickListener;
    }


    /**
     * Callback for a tap on the frame: onSelect for an unselected item, unSelected after the
     * item's flag has been cleared.
     */
    public interface BrandLogoClickListener {
        void onSelect(BrandItem brandItem);

        void unSelected(BrandItem brandItem);

    }

}
