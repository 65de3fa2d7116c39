/*
 * Binds the six extra views of SkuDetailDialogNew by id, on top of the parent binding, and clears
 * them again on unbind. The constructor must run before the dialog touches those fields.
 */
package com.jm.android.selrelor.detail.coutuan.view.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.SkuDetailDialog_ViewBinding;
import com.selrelor.addcart.skudialog.view.ScrollableLayout;

public class SkuDetailDialogNew_ViewBinding extends SkuDetailDialog_ViewBinding {
    private SkuDetailDialogNew target;

    public SkuDetailDialogNew_ViewBinding(SkuDetailDialogNew target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup finds the id in source and casts it to the given class. The quoted field
        // name appears in the error raised when the view is missing or has the wrong type.
        target.goodsImgViewPager = Utils.findRequiredViewAsType(source,
                R.id.vp_sku_imgs, "field 'goodsImgViewPager'", ViewPager.class);
        target.sl_root = Utils.findRequiredViewAsType(source,
                R.id.sl_root, "field 'sl_root'", ScrollableLayout.class);
        target.llSkuLabel = Utils.findRequiredViewAsType(source,
                R.id.selected_sku_label, "field 'llSkuLabel'", LinearLayout.class);
        target.rlSkuPrice = Utils.findRequiredViewAsType(source,
                R.id.rl_sku_price, "field 'rlSkuPrice'", RelativeLayout.class);
        target.flSkuPic = Utils.findRequiredViewAsType(source,
                R.id.fl_sku_pic, "field 'flSkuPic'", FrameLayout.class);
        target.tv_sku_label = Utils.findRequiredViewAsType(source,
                R.id.sku_pic_label, "field 'tv_sku_label'", TextView.class);
    }

    @Override
    public void unbind() {
        SkuDetailDialogNew target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's fields are cleared before super.unbind() clears the inherited ones.
        target.goodsImgViewPager = null;
        target.sl_root = null;
        target.llSkuLabel = null;
        target.rlSkuPrice = null;
        target.flSkuPic = null;
        target.tv_sku_label = null;

        super.unbind();
    }
}
