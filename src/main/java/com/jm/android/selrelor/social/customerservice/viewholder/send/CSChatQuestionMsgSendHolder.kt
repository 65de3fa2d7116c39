/*
 * Shows a sent question message as a list of tappable question rows and records analytics for it.
 * doViewHolderOperation parses the message's expendField JSON into a CSQuestionReq once, caches it
 * in extension, and rebuilds one TextView per question. Tapping a row posts a SendAnswerEvent on
 * the default EventBus and tracks a click. Attaching the item schedules runnable after 2 seconds
 * to track view events, and detaching cancels it, so only items that stay attached that long
 * report views.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.jm.android.selrelor.R
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker
import com.jm.android.selrelor.social.customerservice.bean.req.CSQuestionReq
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatTimeHolder
import com.jm.android.selrelor.tools.DensityUtils
import com.selrelor.usercenter.component.tool.UCSAConstantUtil
import org.greenrobot.eventbus.EventBus

class CSChatQuestionMsgSendHolder(view: View, context: Context) : CSChatTimeHolder(view, context) {
    /**
     * Container for the question rows; it is emptied and refilled on every bind.
     */
    var llSendLocalQuestion: LinearLayout = view.findViewById<View>(R.id.ll_send_local_question) as LinearLayout
    /**
     * The no-argument Handler uses the looper of the thread that builds the holder, and it keeps
     * the delayed view-tracking runnable.
     */
    var mHandler = Handler()

    override fun doViewHolderOperation() {
        super.doViewHolderOperation()
        // Parses only when nothing is cached yet, and stores the result back on the message so
        // later binds and runnable reuse it.
        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSQuestionReq::class.java)
        }
        if (mCSMsg.extension is CSQuestionReq) {
            val question = mCSMsg.extension as CSQuestionReq
            val goodsId = question.getGoodsId()
            val questionList = question.getList()
            // Holders are recycled, so rows from an earlier bind must be cleared or they would
            // pile up under the new ones.
            llSendLocalQuestion.removeAllViews()
            if (questionList != null && questionList.isNotEmpty()) {
                for (item in questionList) {
                    val tv = TextView(mContext)
                    tv.text = item.question
                    // Each row fills the width, is 43dp high and sits 19dp in from the left, with
                    // dp converted to pixels by DensityUtils.
                    val param = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(43f))
                    param.leftMargin = DensityUtils.dpToPx(19f)
                    tv.gravity = Gravity.CENTER_VERTICAL
                    tv.setTextColor(Color.parseColor("#666666"))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    // Long questions are cut to two lines with a trailing ellipsis, so they fit
                    // the fixed row height.
                    tv.maxLines = 2
                    tv.ellipsize = TextUtils.TruncateAt.END
                    // goodsId is captured from the message, so every row of one message reports
                    // the same goods id.
                    tv.setOnClickListener {
                        val sendAnswerEvent = SendAnswerEvent()
                        sendAnswerEvent.id = item.id
                        sendAnswerEvent.question = item.question
                        sendAnswerEvent.answer = item.answer
                        sendAnswerEvent.goodsId = goodsId
                        EventBus.getDefault().post(sendAnswerEvent)
                        // Click and view tracking build their parameters the same way and differ
                        // only in the event name.
                        val params: MutableMap<String?, String?> = UCSAConstantUtil.buildCSLocalSAParam(item.id,
                                "customer_question", item.question, goodsId,
                                "", "customer_chat", "")
                        AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), params, mContext)
                    }
                    llSendLocalQuestion.addView(tv, param)
                }
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The 2_000 ms delay is how long the item must stay attached before view events are
        // tracked.
        mHandler.postDelayed(runnable, 2_000)
    }


    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Detaching within the delay cancels the pending report, so no view events are tracked for
        // that showing.
        mHandler?.removeCallbacks(runnable)
    }

    // Reports a view event for every question of the message once the item has stayed attached.
    var runnable: Runnable = object : Runnable {
        override fun run() {
            // Repeats the lazy parse because this can run for a message whose extension has not
            // been set yet.
            if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
                mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSQuestionReq::class.java)
            }
            if (mCSMsg.extension is CSQuestionReq) {
                val question = mCSMsg.extension as CSQuestionReq
                val goodsId = question.getGoodsId()
                val questionList = question.getList()
                if (questionList != null && questionList.isNotEmpty()) {
                    for (item in questionList) {
                        val params = UCSAConstantUtil.buildCSLocalSAParam(item.id,
                                "customer_question", item.question, goodsId,
                                "", "customer_chat", "")
                        AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), params, mContext)
                    }
                }
            }
        }
    }


    /**
     * Carries the tapped question's id, text, answer and goods id to EventBus subscribers.
     */
    class SendAnswerEvent() {
        var id: String? = null
        var question: String? = null
        var answer: String? = null
        var goodsId: String? = null
    }
}
