/*
 * Renders the red-envelope combine list, one card per row. Each bind fills the texts, picks colors
 * and checkbox state from whether the card supports combining, and hides the use button and status
 * image. A checkbox tap flips isChecked on the card object itself and passes the new state to the
 * listener. Because selection lives on the card, a recycled row is re-rendered with the correct
 * state on its next bind.
 */
package com.selrelor.usercenter.component.activities.redenvelope.combine

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import me.grantland.widget.AutofitTextView

/**
 * The single listener is handed to every view holder this adapter creates.
 */
class RedEnvelopeCombineAdapter(context: Context, val listener: OnSelectedChangeListener) : RecyclerArrayAdapter<RedEnvelopeResp.Card>(context) {
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return RedEnvelopeCombineViewHolder(parent, listener)
    }

    class RedEnvelopeCombineViewHolder(parent: ViewGroup, val listener: OnSelectedChangeListener) :
            BaseViewHolder<RedEnvelopeResp.Card>(parent, R.layout.uc_item_red_envelope_combine) {

        /**
         * The render steps run in order, and renderTextColor runs after renderText. Its colors for
         * tv_time therefore replace the one renderText took from time_desc.
         */
        override fun setData(data: RedEnvelopeResp.Card) {
            super.setData(data)
            renderText(data)
            renderTextColor(data)
            renderVisibility()
            renderCheckBox(data)
        }

        private fun renderText(data: RedEnvelopeResp.Card) {
            // Example: formatPrice "50" gives "¥50". The span covers index 0 to 1, only the "¥"
            // sign, and sets it to 14 dp because the second AbsoluteSizeSpan argument is true. The
            // digits keep the view's own size.
            val content = "¥${data.formatPrice}"
            val spanString = SpannableString(content)
            val span = AbsoluteSizeSpan(14, true)
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//设置字体大小

            itemView.findViewById<AutofitTextView>(R.id.tv_money)!!.run {
                text = spanString
            }
            itemView.findViewById<TextView>(R.id.tv_scope)!!.run {
                text = data.scope_name
            }
            itemView.findViewById<TextView>(R.id.tv_subtitle)!!.run {
                text = data.use_limit_desc
            }
            itemView.findViewById<TextView>(R.id.tv_time)!!.run {
                text = data.time_desc.text
            }
            itemView.findViewById<TextView>(R.id.tv_time)!!.run {
                setTextColor(Color.parseColor(data.time_desc.color))
            }
            itemView.findViewById<TextView>(R.id.tv_detail)!!.run {
                text = data.detail_info.sub_title
            }
            // The arrow icon is reset on every bind, so a recycled row never keeps a previous
            // card's icon.
            itemView.findViewById<ImageView>(R.id.btn_more)!!.run {
                setImageResource(R.drawable.ic_btn_more_down_gray)
            }
        }

        /**
         * Combinable cards get a separate color for each field. Non-combinable cards get one
         * shared color on all four fields.
         */
        private fun renderTextColor(data: RedEnvelopeResp.Card) {
            if (data.isSupportCombine()) {  //可以组合
                itemView.findViewById<TextView>(R.id.tv_scope)!!.run {
                    setTextColor(Color.parseColor("#ff000000"))
                }
                itemView.findViewById<AutofitTextView>(R.id.tv_money)!!.run {
                    setTextColor(Color.parseColor("#fffe4070"))
                }
                itemView.findViewById<TextView>(R.id.tv_time)!!.run {
                    setTextColor(Color.parseColor("#ff888888"))
                }
                itemView.findViewById<TextView>(R.id.tv_detail)!!.run {
                    setTextColor(Color.parseColor("#ff333333"))
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_scope)!!.run {
                    setTextColor(Color.parseColor("#ffbbbbbb"))
                }
                itemView.findViewById<AutofitTextView>(R.id.tv_money)!!.run {
                    setTextColor(Color.parseColor("#ffbbbbbb"))
                }
                itemView.findViewById<TextView>(R.id.tv_time)!!.run {
                    setTextColor(Color.parseColor("#ffbbbbbb"))
                }
                itemView.findViewById<TextView>(R.id.tv_detail)!!.run {
                    setTextColor(Color.parseColor("#ffbbbbbb"))
                }
            }
        }

        /**
         * Non-combinable cards get a disabled checkbox with the disable drawable, whatever their
         * isChecked value.
         */
        private fun renderCheckBox(data: RedEnvelopeResp.Card) {
            //判断红包能否组合
            if (data.isSupportCombine()) {
                itemView.findViewById<ImageView>(R.id.cb_select)!!.run { isEnabled = true }
                //判断是选中还是未选中
                if (data.isChecked) {
                    itemView.findViewById<ImageView>(R.id.cb_select)!!.run { setBackgroundResource(R.drawable.checkbox_selected) }
                } else {
                    itemView.findViewById<ImageView>(R.id.cb_select)!!.run { setBackgroundResource(R.drawable.checkbox_normal) }
                }
            } else {
                itemView.findViewById<ImageView>(R.id.cb_select)!!.run { isEnabled = false }
                itemView.findViewById<ImageView>(R.id.cb_select)!!.run { setBackgroundResource(R.drawable.checkbox_disable) }
            }

            // The handler is set again on each bind so that it closes over the current card. It
            // writes the new state to data.isChecked before calling the listener, so the listener
            // sees the card already updated.
            itemView.findViewById<ImageView>(R.id.cb_select)!!.click {
                //可以组合时，可响应点击事件
                if (data.isChecked) {
                    data.isChecked = false
                    itemView.findViewById<ImageView>(R.id.cb_select)!!.run { setBackgroundResource(R.drawable.checkbox_normal) }
                    listener.selected(false, data)
                } else {
                    data.isChecked = true
                    itemView.findViewById<ImageView>(R.id.cb_select)!!.run { setBackgroundResource(R.drawable.checkbox_selected) }
                    listener.selected(true, data)
                }
            }
        }

        /**
         * Both views are hidden for every row in this list, so whatever visibility the layout
         * gives them is always overridden.
         */
        private fun renderVisibility() {
            itemView.findViewById<TextView>(R.id.btn_use)!!.run { visibility = View.GONE }
            itemView.findViewById<ImageView>(R.id.img_status)!!.run { visibility = View.GONE }
        }
    }

    /**
     * Receives the card's state after the tap, together with that card.
     */
    public interface OnSelectedChangeListener {
        fun selected(isSelected: Boolean, card: RedEnvelopeResp.Card)
    }
}
