/*
 * Binds one gift item into the shared goods-list layout. It hides the choose control and moves the
 * divider below goods_layout. It then fills the name, attributes, price, image and price reminder.
 * Last, it styles a tip badge with colors supplied in the data. dataItem and contextRef come from
 * BaseShopCarHolder.
 */
package com.jm.android.buyflow.adapter.shopcar

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.jm.android.buyflow.bean.shopcar.GiftsBean
import com.jm.android.buyflow.util.BuyflowUtils
import com.jm.android.buyflowbiz.R

class GiftItemHolder(context: Context): BaseShopCarHolder<GiftsBean.GiftItemsBean>(context, R.layout.bf_giftlist_item, null){
    override fun renderContent() {
        setVisibility(R.id.choose_layout, View.GONE)
        // The divider is re-anchored with a layout rule so it sits under goods_layout in this row
        // type.
        val dividerView = findView<View>(R.id.content_divider)
        (dividerView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, R.id.goods_layout)
        dividerView.visibility = View.VISIBLE

        // Without a label, only the short name is shown.
        if (TextUtils.isEmpty(dataItem?.label)){
            setText(R.id.goods_name, dataItem?.item_short_name)
        }else{
            if ("" == dataItem.label){
                setText(R.id.goods_name, "${dataItem.label}${dataItem.item_short_name}")
            }else{
                // The label is wrapped in brackets and put before the name. For example, label
                // "Gift" and name "Mask" give "[Gift]Mask", and the first 6 characters are tinted.
                val markLabel = "[${dataItem.label}]"
                var itemShortName = SpannableStringBuilder(markLabel)
                itemShortName.append(dataItem.item_short_name)
                val res = contextRef?.get()?.resources
                // The tint is applied only while the context is still reachable; otherwise the
                // bracketed text stays uncolored.
                if (res != null){
                    val color = contextRef.get()!!.resources.getColor(R.color.bf_jumeired_fe4070)
                    itemShortName.setSpan(ForegroundColorSpan(color), 0, markLabel.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                setText(R.id.goods_name, itemShortName)
            }
        }
        setText(R.id.goods_type, dataItem?.attr_desc)
        setText(R.id.unit_price, BuyflowUtils.formatPrice(dataItem?.item_price, true))
        setImageUrl(R.id.goods_icon, dataItem?.image)
        setText(R.id.price_reminder, dataItem?.price_reminder)
        // An empty price reminder hides its view, and so does a null one.
        setVisibility(R.id.price_reminder, if (TextUtils.isEmpty(dataItem?.price_reminder)) View.GONE else View.VISIBLE)

        setVisibility(R.id.choose_layout, View.GONE)

        val tipView = findView<View>(R.id.status_desc) as TextView
        // The badge is hidden when there is no tip, but its text and colors are still set.
        tipView.visibility = if (TextUtils.isEmpty(dataItem.tip)) View.GONE else View.VISIBLE
        tipView.text = dataItem.tip
        // Any exception from parsing tip_bg, such as a malformed or missing value, falls back to a
        // fixed background.
        try {
            tipView.setBackgroundColor(Color.parseColor(dataItem.tip_bg))
        }catch (e: Exception){
            tipView.setBackgroundColor(Color.parseColor(""))
        }
        try {
            // A text color that cannot be parsed falls back to the white color resource. If the
            // context is gone, the text color is left unchanged.
            tipView.setTextColor(Color.parseColor(dataItem.tip_font_color))
        }catch (e: Exception){
            if (contextRef != null && contextRef?.get()?.resources != null){
                tipView.setTextColor(contextRef?.get()!!.resources.getColor(R.color.selrelor_white))
            }
        }
    }
}
