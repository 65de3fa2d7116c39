/*
 * Shows red envelope cards in a recycler list, one row per card, with the list's type string
 * controlling how each row is styled. When a holder is bound, setData stores the card and fills in
 * its text, visibility, colors and status image, then attaches its click handlers. When a holder
 * is attached to the window, it reports view statistics for that card. The expand state lives in
 * each card's isExpand, so a recycled view shows the right state when it is bound again. From the
 * customer service entry, a row can send its card as a message and then close the screen.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.support.constraint.Group
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.protocol.pipe.MainPipe
import com.selrelor.protocol.pipe.core.PipeManager
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.pojo.CustomerServiceRed
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity

import me.grantland.widget.AutofitTextView

/**
 * Every row created by this adapter gets the same type string. The value "cancel" or "used"
 * selects that look, and any other value is treated as a new card in most places.
 */
class RedEnvelopeItemAdapter(context: Context,val type:String):RecyclerArrayAdapter<RedEnvelopeResp.Card>(context){

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return RedEnvelopeViewHolder(parent,type)
    }

    /**
     * The attached holder is checked with a type test so that only RedEnvelopeViewHolder instances
     * report statistics.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder<*>?) {
        super.onViewAttachedToWindow(holder)
        if (holder is RedEnvelopeViewHolder){
            holder.onAttachedToWindow()
        }
    }

    /**
     * All types use one layout. The differences between types come only from the icons, colors and
     * visibility set in code.
     */
    class RedEnvelopeViewHolder(parent: ViewGroup,var type: String): BaseViewHolder<RedEnvelopeResp.Card>(parent, R.layout.uc_item_red_envelope_normal) {

        /**
         * This field is set in setData before anything is rendered. It stays null until the first
         * bind, so attaching an unbound holder reports nothing.
         */
        var card : RedEnvelopeResp.Card?= null

        /**
         * This runs each time the view is attached, so scrolling a row off screen and back reports
         * it again. The last argument maps "cancel" to "invalid" and "used" to "used". Any other
         * type, such as "new" or an unknown value, maps to "new".
         */
        fun onAttachedToWindow(){
            card?.apply {
                statisticsBtnUseView(context,  card_no, url)
                // The flag is "1" for a non-empty retrieval_source. For an empty string it is "0".
                val isRetrievalSource = if(this.retrieval_source.isEmpty())"0" else "1"
                when(type){
                    "cancel"->{
                        statisticsBtnDetailView(context, card_no, isRetrievalSource,"invalid")
                    }
                    "used"->{
                        statisticsBtnDetailView(context,  card_no, isRetrievalSource,"used")
                    }
                    else->{
                        statisticsBtnDetailView(context,  card_no, isRetrievalSource,"new")
                    }
                }
            }
        }

        /**
         * The holder is reused for different cards, so every view state (text, color, visibility,
         * image and listeners) is set again on each bind. This keeps values from an earlier card
         * from showing.
         */
        override fun setData(data: RedEnvelopeResp.Card) {
            super.setData(data)
            card = data
            renderText(data)
            renderVisibility(data)
            renderTextColor(data)
            renderImage(data)

            // Listeners are attached again on each bind so that their lambdas capture the current
            // card and not one from an earlier bind.
            addClickListener(data)
        }

        private fun renderImage(data: RedEnvelopeResp.Card) {
            when(type){
                "cancel"->{
                    itemView.findViewById<ImageView>(R.id.img_status)!!.setImageResource(R.drawable.ic_red_envelope_expired)
                }
                "used"->{
                    itemView.findViewById<ImageView>(R.id.img_status)!!.setImageResource(R.drawable.ic_red_envelope_used)
                }
                else->{
                    // Resource id 0 clears the status stamp, so cards of other types show no
                    // image.
                    itemView.findViewById<ImageView>(R.id.img_status)!!.setImageResource(0)
                }
            }
        }

        private fun renderText(data: RedEnvelopeResp.Card) {
            val moneyStr = "¥"+data.formatPrice
            val builder = SpannableString(moneyStr)
            // Only the first character is resized to 14 dip. For a formatPrice of "20", the text
            // is "¥20" and the span covers just "¥", leaving the digits at the view's own size.
            builder.setSpan(AbsoluteSizeSpan(14,true),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<AutofitTextView>(R.id.tv_money)!!.text = builder
            itemView.findViewById<TextView>(R.id.tv_scope)!!.text = data.scope_name
            itemView.findViewById<TextView>(R.id.tv_subtitle)!!.text = data.use_limit_desc
            itemView.findViewById<TextView>(R.id.tv_time)!!.text = data.time_desc.text
            itemView.findViewById<TextView>(R.id.btn_use)!!.text = data.jump_button_text
            itemView.findViewById<TextView>(R.id.tv_detail)!!.text = data.detail_info.sub_title
            // The detail list must hold at least two entries, both of type DetailEntry. A shorter list
            // throws IndexOutOfBoundsException, and another element type throws
            // ClassCastException.
            val item1 = data.detail_info.list[0] as RedEnvelopeResp.DetailEntry
            itemView.findViewById<TextView>(R.id.tv_number)!!.text = item1.name + item1.value
            val item2 = data.detail_info.list[1] as RedEnvelopeResp.DetailEntry
            itemView.findViewById<TextView>(R.id.tv_usage_description)!!.text = item2.name +item2.value
        }


        /**
         * 文本渲染颜色
         */
        private fun renderTextColor(data: RedEnvelopeResp.Card) {
            // Only the exact string "new" gets the multi-color style. "cancel", "used" and any
            // unknown type all fall through to the single faded color.
            if(type=="new"){
                renderNewTextColor(data)
            }else{
                renderUsedTextColor()
            }
        }

        private fun renderNewTextColor(data: RedEnvelopeResp.Card) {
            itemView.findViewById<TextView>(R.id.tv_scope)!!.setTextColor(Color.parseColor("#ff000000"))
            itemView.findViewById<AutofitTextView>(R.id.tv_money)!!.setTextColor(Color.parseColor("#fffe4070"))
            itemView.findViewById<TextView>(R.id.tv_subtitle)!!.setTextColor(Color.parseColor("#ff666666"))
            // The time color comes from the card data. Color.parseColor throws
            // IllegalArgumentException if that string is not a color format it accepts.
            itemView.findViewById<TextView>(R.id.tv_time)!!.setTextColor(Color.parseColor(data.time_desc.color))
            itemView.findViewById<TextView>(R.id.tv_detail)!!.setTextColor(Color.parseColor("#ff333333"))
            itemView.findViewById<TextView>(R.id.tv_number)!!.setTextColor(Color.parseColor("#ff333333"))
            itemView.findViewById<TextView>(R.id.tv_usage_description)!!.setTextColor(Color.parseColor("#ff333333"))
        }

        /**
         * The data is not needed here, because every text view gets the same fixed color.
         */
        private fun renderUsedTextColor() {
            itemView.findViewById<TextView>(R.id.tv_scope)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
            itemView.findViewById<AutofitTextView>(R.id.tv_money)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
            itemView.findViewById<TextView>(R.id.tv_subtitle)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
            itemView.findViewById<TextView>(R.id.tv_time)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
            itemView.findViewById<TextView>(R.id.tv_detail)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
            itemView.findViewById<TextView>(R.id.tv_number)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
            itemView.findViewById<TextView>(R.id.tv_usage_description)!!.setTextColor(Color.parseColor("#ffbbbbbb"))
        }

        /**
         * 控件显示和隐藏
         */
        private fun renderVisibility(data: RedEnvelopeResp.Card) {
            val jumpButtonTest = data.jump_button_text
            // This is a shared flag read from RedEnvelopeActivity, not from the card. It decides
            // the buttons for every row in the list, whatever the card's jump_button_text holds.
            if(RedEnvelopeActivity.isFromCustomerService){
                //从客服聊天界面进入，只显示发送按钮
                val sendButton = itemView.findViewById<TextView>(R.id.bt_send)!!
                sendButton!!.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.btn_use)!!.visibility=View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.bt_send)!!.visibility = View.GONE // 默认不显示
                // Outside the customer service entry, an empty jump_button_text hides the use
                // button, so a card with no jump text gets no button.
                if(jumpButtonTest.isEmpty()){
                    itemView.findViewById<TextView>(R.id.btn_use)!!.visibility=View.GONE
                }else{
                    itemView.findViewById<TextView>(R.id.btn_use)!!.visibility=View.VISIBLE
                }
            }
            // The group visibility and arrow icon follow data.isExpand. The toggle handler below
            // keeps that value in step, so rebinding a recycled view shows the state the user last
            // chose.
            if(data.isExpand){
                itemView.findViewById<Group>(R.id.group_for_more)!!.visibility=View.VISIBLE
                when(type){
                    "cancel","used"->{
                        itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_up_gray)
                    }
                    else->{
                        itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_up)
                    }
                }

            }else{
                itemView.findViewById<Group>(R.id.group_for_more)!!.visibility=  View.GONE
                when(type){
                    "cancel","used"->{
                        itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_down_gray)
                    }
                    else->{
                        itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_down)
                    }
                }
            }
        }

        private fun addClickListener(data: RedEnvelopeResp.Card) {
            // The handler opens the card's url through the router and then reports the click with
            // the card number and url.
            itemView.findViewById<TextView>(R.id.btn_use)!!.click(true){
                //点击使用按钮
                Router.create(data.url).start(itemView.context)
                statisticsBtnUseClick(context,data.card_no,data.url)
            }
            // 点击发送按钮
            itemView.findViewById<TextView>(R.id.bt_send)!!.click {
                sendRed(data)
            }

            // The handler toggles using the group's current visibility, not isExpand. It writes
            // the new state back into the card so that later binds restore it. Gray arrows are
            // used for "cancel" and "used", and normal arrows for every other type.
            itemView.findViewById<ImageView>(R.id.btn_more)!!.click{
                val group =itemView.findViewById<Group>(R.id.group_for_more)!!
                if(group!!.visibility== View.VISIBLE){
                    data.isExpand=false
                    group!!.visibility= View.GONE
                    when(type){
                        "cancel","used"->{
                            itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_down_gray)
                        }
                        else->{
                            itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_down)
                        }
                    }
                }else{
                    data.isExpand=true
                    group!!.visibility= View.VISIBLE
                    when(type){
                        "cancel","used"->{
                            itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_up_gray)
                        }
                        else->{
                            itemView.findViewById<ImageView>(R.id.btn_more)!!.setImageResource(R.drawable.ic_btn_more_up)
                        }
                    }
                }
                // The same retrieval flag and type-to-label mapping as in onAttachedToWindow are
                // used here, this time for the detail click statistic.
                val isRetrievalSource = if(data.retrieval_source.isEmpty())"0" else "1"
                when(type){
                    "cancel"->{
                        statisticsBtnDetailClick(context,data.card_no, isRetrievalSource,"invalid")
                    }
                    "used"->{
                        statisticsBtnDetailClick(context, data.card_no, isRetrievalSource,"used")
                    }
                    else->{
                        statisticsBtnDetailClick(context, data.card_no, isRetrievalSource,"new")
                    }
                }
            }

        }

        private fun sendRed(data: RedEnvelopeResp.Card) {
            //点击发送按钮
            val activity = context as? UserCenterBaseActivity<*>
            activity?.apply {
                // Only the confirm action calls sendRedImp, and it runs before the dialog is
                // dismissed. The cancel action only dismisses the dialog.
                showJMDialog("小安提示","要发送这条红包信息吗？","发送",DialogInterface.OnClickListener { dialog, which ->
                    sendRedImp(data)
                    dialog.dismiss()
                },"取消",DialogInterface.OnClickListener{ dialog, which ->
                    dialog.dismiss()
                })
            }
        }


        private fun sendRedImp(data: RedEnvelopeResp.Card) {
            // The message payload is built from the card's effect_params (as a string), status,
            // card_no and description.
            val redEnvelope = CustomerServiceRed(data.effect_params.toString(),data.status,data.card_no,data.description)
            // The card is handed to the main pipe with the numeric code 320, using the row's
            // context.
            PipeManager.get(MainPipe::class.java).sendBottomMsg(context, 320,redEnvelope)
            val activity = context as? Activity
            // After the message is handed off, the hosting activity is finished if the context is
            // an Activity. Otherwise the screen stays open.
            activity?.finish()
        }

    }

}
