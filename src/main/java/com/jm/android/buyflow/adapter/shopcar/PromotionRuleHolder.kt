/*
 * Renders a rule header row using the mark-item layout. It hides the go arrow and left divider,
 * and restyles the type badge with the reverse background and a 20dp left margin. It then shows
 * type_name in the badge and show_name beside it.
 */
package com.jm.android.buyflow.adapter.shopcar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import com.jm.android.buyflow.bean.shopcar.PromotionBean
import com.jm.android.buyflowbiz.R
import com.jm.android.selrelor.baselib.tools.ScreenUtils

class PromotionRuleHolder(context: Context): BaseShopCarHolder<PromotionBean.PromotionRule>(context, R.layout.bf_shopcar_mark_item, null){
    override fun renderContent() {
        // If the context has been released or either name is empty, the row's views are left
        // untouched. The adapter already filters out rules with empty names.
        if (contextRef?.get() == null || TextUtils.isEmpty(dataItem.show_name) || TextUtils.isEmpty(dataItem.type_name))
            return
        setVisibility(R.id.mark_go, View.GONE)
        setVisibility(R.id.left_divider, View.GONE)
        setTextColor(R.id.mark_type, Color.parseColor(""))
        setBackgroundResource(R.id.mark_type, R.drawable.bf_promo_item_reverse_bg)
        (findView<View>(R.id.mark_type).layoutParams as RelativeLayout.LayoutParams).leftMargin = ScreenUtils.dpToPx(20f)
        setText(R.id.mark_type, dataItem?.type_name)
        setText(R.id.mark_content, dataItem?.show_name)
    }
}
