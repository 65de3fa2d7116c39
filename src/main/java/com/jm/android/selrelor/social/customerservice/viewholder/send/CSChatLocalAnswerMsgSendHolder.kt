/*
 * Renders a local auto-answer row with a question, its answer and a pair of resolved/unresolved
 * feedback buttons, all driven by a CSAnswerReq parsed from the message's expendField. The
 * resolved value picks which button is highlighted. Only a value of 0 leaves both buttons
 * clickable. A tap writes the choice back into the cached extension and into expendField, records
 * an analytics click and posts RefreshAdapterEvent so the list rebinds the row. Separately,
 * attaching the row schedules a view-analytics event 2000 ms later, and detaching cancels it. As a
 * result, only rows that stay attached that long are reported as viewed.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.jm.android.selrelor.R
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker
import com.jm.android.selrelor.social.customerservice.bean.req.CSAnswerReq
import com.jm.android.selrelor.social.customerservice.viewholder.AbsCSChatBaseHolder
import com.selrelor.usercenter.component.tool.UCSAConstantUtil
import org.greenrobot.eventbus.EventBus

/**
 * DESC: 本地自动回复消息
 */

class CSChatLocalAnswerMsgSendHolder(view: View, context: Context) : AbsCSChatBaseHolder(view, context) {

    // 神策统计事件
    var runnable: Runnable = object : Runnable {
        // This repeats the lazy parse from doViewHolderOperation, so the view event can still be
        // built if extension has not been filled in yet.
        override fun run() {
            if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
                mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSAnswerReq::class.java)
            }
            val extension = mCSMsg.extension
            if (extension is CSAnswerReq) {
                // The last argument maps resolved as follows: 0 gives "", 1 gives "1", and any
                // other value (such as 2) gives "0". These match the "1" and "0" sent by the click
                // handlers below.
                val buildCSLocalSAParam = UCSAConstantUtil.buildCSLocalSAParam(extension.id, "customer_question_value", extension.question, extension.goodsId, "", "customer_chat", if (extension.resolved == 0) "" else if (extension.resolved == 1) "1" else "0")
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), buildCSLocalSAParam, mContext)
            }
        }

    }
    /**
     * A Handler created with no arguments uses the Looper of the thread that constructs the
     * holder, so runnable runs on that thread.
     */
    var mHandler: Handler = Handler();
    lateinit var tvSendLocalAnswerTitle: TextView
    lateinit var tvSendLocalAnswerContent: TextView
    lateinit var llSkr: LinearLayout
    lateinit var llUnskr: LinearLayout
    lateinit var ivSkr: ImageView;
    lateinit var ivUnskr: ImageView
    lateinit var tvSkr: TextView;
    lateinit var tvUnskr: TextView

    init {
        tvSendLocalAnswerTitle = view.findViewById(R.id.tv_send_local_answer_title) as TextView
        tvSendLocalAnswerContent = view.findViewById(R.id.tv_send_local_answer_content) as TextView
        llSkr = view.findViewById(R.id.ll_skr) as LinearLayout
        llUnskr = view.findViewById(R.id.ll_unskr) as LinearLayout
        ivSkr = view.findViewById(R.id.iv_skr) as ImageView
        ivUnskr = view.findViewById(R.id.iv_unskr) as ImageView
        tvSkr = view.findViewById(R.id.tv_skr) as TextView
        tvUnskr = view.findViewById(R.id.tv_unskr) as TextView
    }

    /**
     * An empty marker event posted after a feedback tap. Subscribers get no data from it, only the
     * signal to refresh.
     */
    class RefreshAdapterEvent {

    }

    override fun doViewHolderOperation() {
        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSAnswerReq::class.java)
        }
        val extension = mCSMsg.extension
        if (extension is CSAnswerReq) {
            tvSendLocalAnswerTitle.setText(extension.question)
            tvSendLocalAnswerContent.setText(extension.answer)
            // The resolved value has three meanings here: 1 means resolved, 2 means unresolved and
            // 0 means no answer yet. Any other value matches no branch and leaves the icons,
            // colors and listeners as they were.
            if (extension.resolved == 1) {
                // 已解决
                ivSkr.setImageResource(R.drawable.img_skr_red)
                ivUnskr.setImageResource(R.drawable.img_unskr_grey)
                tvSkr.setTextColor(ContextCompat.getColor(mContext, R.color.selrelor_red))
                tvUnskr.setTextColor(ContextCompat.getColor(mContext, R.color.aaaaaa))
                // Once feedback is given, both buttons lose their listeners. This also drops
                // listeners left over from an earlier resolved == 0 bind of a reused view.
                llSkr.setOnClickListener(null)
                llUnskr.setOnClickListener(null)
            } else if (extension.resolved == 2) {
                // 未解决
                ivSkr.setImageResource(R.drawable.img_skr_grey)
                ivUnskr.setImageResource(R.drawable.img_unskr_red)
                tvSkr.setTextColor(ContextCompat.getColor(mContext, R.color.aaaaaa))
                tvUnskr.setTextColor(ContextCompat.getColor(mContext, R.color.selrelor_red))
                llSkr.setOnClickListener(null)
                llUnskr.setOnClickListener(null)
            } else if (extension.resolved == 0) {
                ivSkr.setImageResource(R.drawable.img_skr_black)
                ivUnskr.setImageResource(R.drawable.img_unskr_black)
                tvSkr.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                tvUnskr.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                llSkr.setOnClickListener {
                    // The object is changed in place and re-serialized into expendField, so the
                    // choice survives even if extension is parsed again from JSON.
                    extension.resolved = 1
                    mCSMsg.expendField = extension.toJsonString()
                    // 神策统计
                    val buildCSLocalSAParam = UCSAConstantUtil.buildCSLocalSAParam(extension.id, "customer_question_value", extension.question, extension.goodsId, "", "customer_chat", "1")
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), buildCSLocalSAParam, mContext)
                    // After the refresh, this row rebinds through the resolved == 1 branch, which
                    // highlights the button and disables both clicks.
                    EventBus.getDefault().post(RefreshAdapterEvent())
                }
                llUnskr.setOnClickListener {
                    // Unlike the resolved tap, which reports "1", this tap reports "0" to
                    // analytics.
                    extension.resolved = 2
                    mCSMsg.expendField = extension.toJsonString()
                    // 神策统计
                    val buildCSLocalSAParam = UCSAConstantUtil.buildCSLocalSAParam(extension.id, "customer_question_value", extension.question, extension.goodsId, "", "customer_chat", "0")
                    AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), buildCSLocalSAParam, mContext)
                    EventBus.getDefault().post(RefreshAdapterEvent())
                }
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The view event fires only if the row stays attached for 2000 ms.
        mHandler.postDelayed(runnable, 2000);
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // This removes the pending view event, so a row scrolled away before 2000 ms is never
        // reported.
        mHandler.removeCallbacks(runnable);
    }

}
