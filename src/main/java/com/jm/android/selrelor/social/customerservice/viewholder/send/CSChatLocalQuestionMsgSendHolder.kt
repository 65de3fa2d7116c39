/*
 * Builds a list of tappable preset questions for an outgoing chat message and reports analytics
 * for them. doViewHolderOperation parses expendField into CSLocalQuestionReq when no extension is
 * cached, then rebuilds one TextView per question inside llSendLocalQuestion. Each tap posts a
 * SendAnswerEvent on the default EventBus and logs a CLICK event. Separately, attaching the holder
 * schedules a runnable on mHandler that sends one VIEW event per question 2000 ms later, and
 * detaching cancels it. The runnable reads mCSMsg when it runs, so it reports whatever message is
 * bound at that moment.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.jm.android.selrelor.R
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker
import com.jm.android.selrelor.social.customerservice.bean.req.CSLocalQuestionReq
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatTimeHolder
import com.jm.android.selrelor.tools.DensityUtils
import com.selrelor.usercenter.component.tool.UCSAConstantUtil

import org.greenrobot.eventbus.EventBus

class CSChatLocalQuestionMsgSendHolder(view: View, context: Context) : CSChatTimeHolder(view, context) {

    var llSendLocalQuestion: LinearLayout

    init {
        llSendLocalQuestion = view.findViewById(R.id.ll_send_local_question) as LinearLayout
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the holder, so the
     * runnable runs on that thread.
     */
    var mHandler: Handler = Handler()

    /**
     * Repeats the lazy parse so it works from mCSMsg alone. A null or empty list logs nothing, and
     * a list of three questions sends three VIEW events.
     */
    var runnable = Runnable {
        if (mCSMsg!!.extension == null && !TextUtils.isEmpty(mCSMsg!!.expendField)) {
            mCSMsg!!.extension = JSON.parseObject(mCSMsg!!.expendField, CSLocalQuestionReq::class.java)
        }
        if (mCSMsg!!.extension is CSLocalQuestionReq) {
            val req: CSLocalQuestionReq = mCSMsg!!.extension as CSLocalQuestionReq
            val goodsId = req.goodsId
            val list = req.list
            if (list != null && !list.isEmpty()) {
                for (bean in list) {
                    // Every event carries the question's id and text, the message-level goodsId,
                    // and the fixed labels customer_question and customer_chat. The click handler
                    // builds the same parameters.
                    val params = UCSAConstantUtil.buildCSLocalSAParam(bean.id,
                            "customer_question", bean.question, goodsId,
                            "", "customer_chat", "")
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), params, mContext)
                }
            }
        }
    }

    override fun doViewHolderOperation() {
        super.doViewHolderOperation()
        if (mCSMsg!!.extension == null && !TextUtils.isEmpty(mCSMsg!!.expendField)) {
            mCSMsg!!.extension = JSON.parseObject(mCSMsg!!.expendField, CSLocalQuestionReq::class.java)
        }
        if (mCSMsg!!.extension is CSLocalQuestionReq) {
            val req: CSLocalQuestionReq = mCSMsg!!.extension as CSLocalQuestionReq
            val goodsId = req.goodsId
            val list = req.list
            // Rows are cleared before rebuilding so a recycled holder does not stack old
            // questions. If the extension is not a CSLocalQuestionReq, this clear is skipped and
            // the previous rows stay.
            llSendLocalQuestion.removeAllViews()
            if (list != null && !list.isEmpty()) {
                for (bean in list) {
                    val tv = TextView(mContext)
                    tv.text = bean.question
                    // Each row fills the width and is 43dp tall with a 19dp left margin. It shows
                    // 14sp grey text, cut to two lines with a trailing ellipsis.
                    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(43F))
                    param.leftMargin = DensityUtils.dpToPx(19F)
                    tv.gravity = Gravity.CENTER_VERTICAL
                    tv.setTextColor(Color.parseColor("#666666"))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                    tv.maxLines = 2
                    tv.ellipsize = TextUtils.TruncateAt.END
                    tv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The event copies the row's id, question and answer, plus the goodsId
                            // shared by all rows, and a CLICK event is then logged. There is no
                            // double-tap guard, so each tap posts and logs once.
                            val event = SendAnswerEvent()
                            event.id = bean.id
                            event.question = bean.question
                            event.answer = bean.answer
                            event.goodsId = goodsId
                            EventBus.getDefault().post(event)
                            val params = UCSAConstantUtil.buildCSLocalSAParam(bean!!.id,
                                    "customer_question", bean.question, goodsId,
                                    "", "customer_chat", "")
                            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), params, mContext)
                        }
                    })
                    llSendLocalQuestion.addView(tv, param)
                }
            }
        }
    }

    /**
     * Payload posted on the default EventBus when a question row is tapped. All fields are
     * nullable and are taken directly from the parsed request.
     */
    class SendAnswerEvent {
        var id: String? = null
        var goodsId: String? = null
        var question: String? = null
        var answer: String? = null
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // VIEW events fire only if the holder stays attached for 2000 ms, and each attach
        // schedules a fresh run.
        mHandler.postDelayed(runnable, 2000)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Removes any pending run, so a row scrolled away within two seconds logs no VIEW events.
        mHandler.removeCallbacks(runnable)
    }
}
