/*
 * Shows a modal, full-screen list of combine rules that arrive as a JSON string in the fragment
 * arguments. showCombineHint packs the JSON into the arguments and shows the dialog. onCreate
 * parses it into rules, and onViewCreated turns each rule into a bold subtitle followed by its
 * content lines inside text_container. The continue button tells a RedEnvelopeFragment parent that
 * the dialog is closing, then dismisses it. Each lifecycle override also forwards its event to the
 * two tracing libraries before or after calling super.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.pojo.RedEnvelopeConfig
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class RedEnvelopeCombineHintDialog : DialogFragment() {
    companion object {
        const val RULE = "argInRule"
        const val tag = "redEnvelopeCombineDialog"
        /**
         * The JSON is stored in arguments rather than a field, so it survives fragment recreation
         * and is parsed again in onCreate.
         */
        fun showCombineHint(fragmentManager: FragmentManager, ruleJson: String) {
            val dialog = RedEnvelopeCombineHintDialog()
            val bundle = Bundle().apply {
                putString(RULE, ruleJson)
            }
            dialog.arguments = bundle
            dialog.show(fragmentManager, tag)
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Starts empty, so with no arguments onViewCreated adds no rule views and only wires the
     * button.
     */
    private var rules: List<RedEnvelopeConfig.CombineRule> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        arguments?.also {
             // Parsing happens here, before any view exists, so rules is ready when onViewCreated
             // iterates it.
             rules = JSON.parseArray(it.getString(RULE),RedEnvelopeConfig.CombineRule::class.java)
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeCombineHintDialog", container)
        val view = inflater.inflate(R.layout.uc_red_envelope_combine_hint_dialog, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeCombineHintDialog")
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title is added before content for each rule, so the container alternates subtitle,
        // content, subtitle, content in list order.
        for(rule in rules){
            addRuleTitle(rule)
            addRuleContent(rule)
        }

        statisticsBtnContinueCombineView(context)
        val btnContinue = this.view!!.findViewById<TextView>(R.id.btn_continue)!!
        // The parent is notified before dismiss(). This parent check only matches when the dialog
        // was shown with a RedEnvelopeFragment's child fragment manager. Otherwise the dialog just
        // closes.
        btnContinue!!.click {
            val parentFragment = this.parentFragment
            if (parentFragment is RedEnvelopeFragment) {
                parentFragment.onCombineHintDialogClose()
            }
            dismiss()
            statisticsBtnContinueCombineClick(context)
        }

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reads view, so this must only run after onCreateView has returned, as it does from
     * onViewCreated.
     */
    private fun addRuleContent(rule:RedEnvelopeConfig.CombineRule){
        val content = TextView(context)
        content.setLineSpacing(0f,1.1f)
        var str = ""
        // Every item gets a trailing newline, e.g. ["a", "b"] becomes "a\nb\n". An empty list
        // still adds an empty TextView.
        rule.list.forEach {
            str+=it
            str+="\n"
        }
        content.text = str
        content.setTextColor(Color.parseColor("#ff333333"))
        content.textSize = 15f

        val container = view!!.findViewById<LinearLayout>(R.id.text_container)!!
        container!!.addView(content)
    }

    /**
     * Matches the content's 15f size and 1.1 line spacing but is bold, so titles stand out only by
     * weight and color.
     */
    private fun addRuleTitle(rule:RedEnvelopeConfig.CombineRule){
        val subtitle = TextView(context)
        subtitle.text = rule.subtitle
        subtitle.setTextColor(Color.parseColor("#ff000000"))
        subtitle.textSize = 15f
        subtitle.typeface = Typeface.DEFAULT_BOLD
        subtitle.setLineSpacing(0f,1.1f)
        val container = view!!.findViewById<LinearLayout>(R.id.text_container)!!
        container!!.addView(subtitle)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeCombineHintDialog")
        super.onStart()
        // Turning off back-press and outside-touch cancelling leaves the continue button as the
        // only way to close, so the parent callback is not skipped.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        //处理全屏的问题
        val dialog = this.dialog
        val window = dialog.window
        window?.apply {
            // Colour 0 is fully transparent, so only the inflated layout is drawn, not the default
            // dialog frame.
            setBackgroundDrawable(ColorDrawable(0))
            val wlp = attributes
            // -1 is the framework's match-parent value, so the window spans the whole screen in
            // both directions.
            wlp.width = -1
            wlp.height = -1
            attributes = wlp
        }
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeCombineHintDialog")
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    override fun onPause() {
        // Pause is reported before super, while isVisible still reflects the state before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeCombineHintDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.RedEnvelopeCombineHintDialog")
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint is passed to the tracing session before super and to the analytics helper after
        // it, bracketing the framework call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
