/*
 * Declares a product-item holder for the easyadapter library, with its layout named by @LayoutId
 * as ls_shoppe_product_item. ButterKnife fills the eight public view fields in the constructor
 * from R2 ids, so each id must exist in that layout. onSetValues has an empty body, so binding an
 * item leaves the views as inflated.
 */
package com.selrelor.list.shoppe.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.list.R2;
import com.selrelor.list.shoppe.model.ShoppeDetail;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;

@LayoutId(layout = "ls_shoppe_product_item")
public class ShoppeDetailViewHolder extends ItemViewHolder<ShoppeDetail.ShoppeProductInfoBean> {


    public ShoppeDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Public, so code outside the holder can read or change these views directly.
     */
    @BindView(R2.id.ls_imageViewAddInPackage)
    public ImageView _lsImageViewAddInPackage;
    @BindView(R2.id.ls_imageViewProductPic)
    public ImageView _lsImageViewProductPic;
    @BindView(R2.id.ls_textViewProductComment)
    public TextView _lsTextViewProductComment;
    @BindView(R2.id.ls_textViewProductName)
    public TextView _lsTextViewProductName;
    @BindView(R2.id.ls_textViewProductOriginPrice)
    public TextView _lsTextViewProductOriginPrice;
    @BindView(R2.id.ls_textViewProductRule)
    public TextView _lsTextViewProductRule;
    @BindView(R2.id.ls_textViewProductSalePrice)
    public TextView _lsTextViewProductSalePrice;
    @BindView(R2.id.ls_viewGroupProductTag)
    public LinearLayout _lsViewGroupProductTag;

    @Override
    public void onSetValues(ShoppeDetail.ShoppeProductInfoBean item, PositionInfo positionInfo) {

    }

}
