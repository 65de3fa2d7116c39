/*
 * Binds red envelope cards to list rows, and each row has a tappable checkbox for choosing cards
 * to combine. setData runs four render steps in a fixed order. The combine support of the card
 * decides the text colours and whether the checkbox is enabled. A tap toggles isChecked on the
 * card itself and reports the change through OnSelectedChangeListener. View holders are recycled,
 * so each render step sets every state it touches in both branches.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jm.android.owl.core.instrument.CrashTracker
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp

import me.grantland.widget.AutofitTextView

class RedEnvelopeCombineAdapter(context: Context, val listener: OnSelectedChangeListener) : RecyclerArrayAdapter<RedEnvelopeResp.Card>(context) {

    /**
     * Every row uses one view holder type, and viewType is ignored.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return RedEnvelopeCombineViewHolder(parent,listener)
    }

    class RedEnvelopeCombineViewHolder(parent: ViewGroup, val listener: OnSelectedChangeListener) : BaseViewHolder<RedEnvelopeResp.Card>(parent, R.layout.uc_item_red_envelope_combine) {
        override fun setData(data: RedEnvelopeResp.Card) {
            super.setData(data)
            renderText(data)
            // The order matters here. renderTextColor runs after renderText, so it overwrites the
            // tv_time colour taken from time_desc.color.
            renderTextColor(data)
            renderVisibility()
            renderCheckBox(data)
        }

        private fun renderText(data: RedEnvelopeResp.Card) {
            // For example, a formatPrice of "10" gives "¥10". The span from 0 to 1 covers only the
            // ¥ sign and draws it at 14dp, because the true flag means dip units.
            val priceStr = "¥${data.formatPrice}"
            val spannableString = SpannableString(priceStr)
            // Smaller size for the currency symbol
            spannableString.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<AutofitTextView>(R.id.tv_money).text = spannableString
            itemView.findViewById<TextView>(R.id.tv_scope).text = data.scope_name
            itemView.findViewById<TextView>(R.id.tv_subtitle).text = data.use_limit_desc
            itemView.findViewById<TextView>(R.id.tv_time).text = data.time_desc.text
            // Color.parseColor throws IllegalArgumentException when the colour string cannot be
            // parsed.
            itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor(data.time_desc.color))
            itemView.findViewById<TextView>(R.id.tv_detail).text = data.detail_info.sub_title
            // The arrow icon is reset on each bind so that a recycled row does not keep an earlier
            // icon.
            itemView.findViewById<ImageView>(R.id.btn_more).setImageResource(R.drawable.ic_btn_more_down_gray)
        }

        private fun renderTextColor(data:RedEnvelopeResp.Card){
            // Cards that cannot be combined are drawn entirely in grey.
            if (data.isSupportCombine()) {
                itemView.findViewById<TextView>(R.id.tv_scope).setTextColor(Color.parseColor("#ff000000"))
                itemView.findViewById<AutofitTextView>(R.id.tv_money).setTextColor(Color.parseColor("#fffe4070"))
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#ff888888"))
                itemView.findViewById<TextView>(R.id.tv_detail).setTextColor(Color.parseColor("#ff333333"))
            } else {
                itemView.findViewById<TextView>(R.id.tv_scope).setTextColor(Color.parseColor("#ffbbbbbb"))
                itemView.findViewById<AutofitTextView>(R.id.tv_money).setTextColor(Color.parseColor("#ffbbbbbb"))
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#ffbbbbbb"))
                itemView.findViewById<TextView>(R.id.tv_detail).setTextColor(Color.parseColor("#ffbbbbbb"))
            }
        }

        private fun renderCheckBox(data: RedEnvelopeResp.Card) {
            if (data.isSupportCombine()) {
                itemView.findViewById<ImageView>(R.id.cb_select).isEnabled = true
                if (data.isChecked) {
                    itemView.findViewById<ImageView>(R.id.cb_select).setBackgroundResource(R.drawable.checkbox_selected)
                } else {
                    itemView.findViewById<ImageView>(R.id.cb_select).setBackgroundResource(R.drawable.checkbox_normal)
                }
            } else {
                // Android does not deliver clicks to a disabled view, so the listener set below
                // does nothing for these cards.
                itemView.findViewById<ImageView>(R.id.cb_select).isEnabled = false
                itemView.findViewById<ImageView>(R.id.cb_select).setBackgroundResource(R.drawable.checkbox_disable)
            }

            // A new listener is set on each bind, replacing the old one, so the lambda always
            // refers to the card bound now and not one from an earlier use of this holder.
            itemView.findViewById<ImageView>(R.id.cb_select)
                    .setOnClickListener {
                        CrashTracker.onClick(it)
                        if (data.isChecked) {
                            // The listener is called before isChecked changes. At that moment the
                            // card still shows its old state, and the new state arrives in the
                            // checked argument.
                            listener.selected(false, data)
                            data.isChecked = false
                            itemView.findViewById<ImageView>(R.id.cb_select).setBackgroundResource(R.drawable.checkbox_normal)
                        } else {
                            listener.selected(true, data)
                            data.isChecked = true
                            itemView.findViewById<ImageView>(R.id.cb_select).setBackgroundResource(R.drawable.checkbox_selected)
                        }
                    }
        }

        private fun renderVisibility(){
            // The use button and the status image are always hidden in this combine list.
            itemView.findViewById<TextView>(R.id.btn_use).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.img_status).visibility = View.GONE
        }
    }

    /**
     * Tells the host which card was selected or cleared, and whether it is now checked.
     */
    interface OnSelectedChangeListener {
        fun selected(checked: Boolean, card: RedEnvelopeResp.Card)
    }
}
