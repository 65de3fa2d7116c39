/*
 * Binds a chat row that shows a locally answered question and lets the user mark it as resolved or
 * unresolved, reporting views and clicks to Sensors analytics. The answer data is kept in
 * mCSMsg.extension, which is parsed on first use from the JSON in mCSMsg.expendField as a
 * CSAnswerReq. Both the bind method and the delayed view runnable perform that parse. A click
 * writes the new resolved value back into expendField and posts RefreshAdapterEvent on the default
 * EventBus.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus

class CSChatAnswerMsgSendHolder(view: View, context: Context) : AbsCSChatBaseHolder(view, context) {

    var tvSendLocalAnswerTitle: TextView
    var tvSendLocalAnswerContent: TextView
    var llSkr:LinearLayout
    var llUnskr:LinearLayout
    var ivSkr:ImageView
    var ivUnskr:ImageView
    var tvSkr:TextView
    var tvUnskr:TextView
    /**
     * With no argument, Handler() binds to the Looper of the thread that constructs the holder, so
     * the runnable runs on that thread.
     */
    var mHandler: Handler = Handler()
    /**
     * Reads mCSMsg when it runs, not when it is scheduled, so it reports whatever message the
     * holder is bound to when the delay ends.
     */
    var runnable: Runnable = object : Runnable{
        override fun run() {

            if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
                mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSAnswerReq::class.java)
            }

            if (mCSMsg.extension is CSAnswerReq) {
                var content = mCSMsg.extension as CSAnswerReq
                // The last argument maps resolved to a tracked value: 0 gives an empty string, 1
                // gives "1", and any other value, for example 2, gives "0". These match the values
                // the two click handlers send.
                var extmap = UCSAConstantUtil.buildCSLocalSAParam(
                        content.id, "customer_question_value", content.question,
                        content.goodsId, "", "customer_chat", if (content.resolved == 0) "" else if (content.resolved == 1) "1" else "0")
                AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.VIEW.toString(), extmap, mContext)
            }
        }
    }
    /**
     * The layout must contain every id with a view of the cast type; otherwise the cast throws
     * while the holder is being built.
     */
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
     * Runs on each bind of a possibly reused holder, so every branch sets icons, colours and
     * listeners again instead of relying on earlier state.
     */
    override fun doViewHolderOperation() {

        // Parsing only while extension is null caches the object, so later binds and the click
        // handlers all work on the same CSAnswerReq instance.
        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSAnswerReq::class.java)
        }

        if (mCSMsg.extension is CSAnswerReq) {
          var content = mCSMsg.extension as CSAnswerReq

            var tvSendLocalAnswerTitleTxt = content.question

            tvSendLocalAnswerTitle.text = tvSendLocalAnswerTitleTxt
            tvSendLocalAnswerContent.text = content.answer
            // In state 0 both choices are black and clickable. State 1 highlights the positive
            // choice in red and greys the other, and state 2 does the reverse. States 1 and 2
            // clear both listeners, so a choice can be made only once per message.
            when(content.resolved) {
                0-> {
                    ivSkr.setImageResource(R.drawable.img_skr_black)
                    ivUnskr.setImageResource(R.drawable.img_unskr_black)
                    tvSkr.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                    tvUnskr.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                    llSkr.setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(v: View?) {
                            NBSActionInstrumentation.onClickEventEnter(v, this)
                        // Mutates the cached content and serializes it back into expendField, so
                        // the choice also survives a fresh parse of the message. The icons here
                        // change only when a later bind reads the new value.
                        content.resolved = 1
                            mCSMsg.expendField = content.toJsonString()

                            //sensor 统计
                            var extmap = UCSAConstantUtil.buildCSLocalSAParam(
                                    content.id, "customer_question_value", content.question,
                                    content.goodsId, "", "customer_chat", "1")
                            // The click is tracked with "1", the same value the view runnable
                            // reports for resolved 1.
                            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), extmap, mContext)
                            EventBus.getDefault().post(RefreshAdapterEvent())
                            NBSActionInstrumentation.onClickEventExit()
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                    // Mirrors the positive handler but stores resolved 2 and tracks "0".
                    llUnskr.setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(v: View?) {
                            NBSActionInstrumentation.onClickEventEnter(v, this)
                            content.resolved = 2
                            mCSMsg.expendField = content.toJsonString()

                            //sensor 统计
                            var extmap = UCSAConstantUtil.buildCSLocalSAParam(
                                    content.id, "customer_question_value", content.question,
                                    content.goodsId, "", "customer_chat", "0")
                            AnalyticsTracker.trackSensorsEvent(UCSAConstantUtil.EVENT.CLICK.toString(), extmap, mContext)
                            EventBus.getDefault().post(RefreshAdapterEvent())
                            NBSActionInstrumentation.onClickEventExit()
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                }
                1-> {
                    ivSkr.setImageResource(R.drawable.img_skr_red)
                    ivUnskr.setImageResource(R.drawable.img_unskr_grey)
                    tvSkr.setTextColor(ContextCompat.getColor(mContext, R.color.selrelor_red))
                    tvUnskr.setTextColor(ContextCompat.getColor(mContext, R.color.aaaaaa))
                    llSkr.setOnClickListener(null)
                    llUnskr.setOnClickListener(null)
                }
                2-> {
                    ivSkr.setImageResource(R.drawable.img_skr_grey)
                    ivUnskr.setImageResource(R.drawable.img_unskr_red)
                    tvSkr.setTextColor(ContextCompat.getColor(mContext, R.color.aaaaaa))
                    tvUnskr.setTextColor(ContextCompat.getColor(mContext, R.color.selrelor_red))
                    llSkr.setOnClickListener(null)
                    llUnskr.setOnClickListener(null)
                }
            }

        }
    }

    // 选中问题后按钮根据选择变化
    class RefreshAdapterEvent {

    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The view event fires only if the row stays attached for 2000 ms; detaching sooner
        // removes the pending runnable before it runs.
        mHandler.postDelayed(runnable, 2000)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        mHandler.removeCallbacks(runnable)
    }

}
