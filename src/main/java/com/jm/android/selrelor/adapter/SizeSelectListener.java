/*
 * Runs when a size item in the dialog is tapped. It stores the size held in that view's tag_1 on
 * the owner as the current choice, which the confirm listener later requires, and updates the
 * price the dialog shows.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.views.SkuDialog;

/**
 * desc: 尺码选择监听
 */
class SizeSelectListener implements SkuAdapter.OnLayoutClickListener{
    final DealListAdapter owner;
    final int type;
    final SkuDialog tipView;
    final ActiveDealsEntity entity;

    SizeSelectListener(DealListAdapter owner, int type, SkuDialog tipView, ActiveDealsEntity entity) {
        this.owner = owner;
        this.type = type;
        this.tipView = tipView;
        this.entity = entity;
    }

    @Override
    public void onItemClick(View v, int position) {
        owner.selectedSize = (SizesBean) v.getTag(R.id.tag_1);
        if(type==1){
            tipView.setPrice("即将揭晓");
        }else if(owner.selectedSize.getSalePrice()!=null && !TextUtils.isEmpty(owner.selectedSize.getSalePrice())){
            tipView.setPrice("￥"+owner.selectedSize.getSalePrice());
        }else{
            tipView.setPrice("￥"+entity.selrelor_price);
        }
    }
}
