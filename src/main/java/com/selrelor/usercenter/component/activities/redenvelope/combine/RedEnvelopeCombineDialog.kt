/*
 * Shows a full-screen dialog that the back key and outside touches cannot close, with a title and
 * a subtitle. It switches between a success layout with confirm and cancel buttons and an error
 * layout with a single acknowledge button. Callers go through the companion show(), which packs
 * the values into the fragment arguments; onCreate copies them into fields and onViewCreated binds
 * them to the views and wires the buttons. The confirm button reaches the host only when the
 * attached Context implements OnDialogConfirmClickListener, a link set in onAttach and dropped in
 * onDetach.
 */
package com.selrelor.usercenter.component.activities.redenvelope.combine

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDialogBtnCancelClick
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDialogBtnCancelView
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDialogBtnConfirmView
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDialogBtnIKnowClick
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDialogBtnIKnowView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import me.grantland.widget.AutofitTextView

@NBSInstrumented
class RedEnvelopeCombineDialog : DialogFragment() {

    companion object {
        /**
         * Builds a fresh instance and passes every value through the arguments bundle rather than
         * through fields, so the values survive the FragmentManager recreating the fragment;
         * success defaults to true, which selects the two-button layout.
         */
        fun show(fragmentManager: FragmentManager, title: String, subtitle: String, step: Int, success: Boolean = true) {
            val redEnvelopeCombineDialog = RedEnvelopeCombineDialog()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(SUB_TITLE, subtitle)
            bundle.putInt(STEP, step)
            bundle.putBoolean(SUCCESS, success)
            redEnvelopeCombineDialog.arguments = bundle
            redEnvelopeCombineDialog.show(fragmentManager, tag)

        }

        /**
         * Bundle keys shared by show() and onCreate; both sides must use the same constant for a
         * value to round-trip, and tag also names the fragment in the FragmentManager.
         */
        const val TITLE = "argInTitle"
        const val SUB_TITLE = "argInSubTitle"
        const val STEP = "argInStep"
        const val SUCCESS = "argInSingleMenu"
        const val tag = "redEnvelopeCombineDialog"
    }

    /**
     * Defaults that stay in effect when the fragment has no arguments, giving an empty title and,
     * because success starts false, the error layout.
     */
    private var title: String = ""
    private var subtitle: String = ""
    private var step: Int = 0
    private var success: Boolean = false
    /**
     * Host callback for the confirm button; it is null before onAttach, after onDetach and
     * whenever the host does not implement the interface.
     */
    private var onDialogConfirmClickListener: OnDialogConfirmClickListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // Values are read from the arguments on every creation, so a recreated dialog shows the
        // same content as the original show() call.
        arguments?.apply {
            title = getString(TITLE)
            subtitle = getString(SUB_TITLE)
            step = getInt(STEP)
            success = getBoolean(SUCCESS)
        }
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineDialog", container)
        // Inflated without attaching to container; the DialogFragment places the returned view in
        // its own dialog.
        val inflate = inflater.inflate(R.layout.uc_red_envelope_combine_dialog, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineDialog")
        return inflate
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<AutofitTextView>(R.id.tv_title)!!.text = title
        // Turns ASCII commas into full-width ones and then breaks the line after every full-width
        // comma, so "a,b，c" becomes "a，\nb，\nc".
        getView()!!.findViewById<TextView>(R.id.tv_subtitle)!!.text =
                subtitle.replace(",", "，").replace("，", "，\n")
        // Exactly one of the two containers is visible; the success branch logs exposure of both
        // the confirm and the cancel button, the error branch only of the acknowledge button.
        if (success) {
            getView()!!.findViewById<LinearLayout>(R.id.success_container)!!.visibility = View.VISIBLE
            getView()!!.findViewById<LinearLayout>(R.id.error_container)!!.visibility = View.GONE
            statisticsDialogBtnConfirmView(context, "0")
            statisticsDialogBtnCancelView(context)
        } else {
            getView()!!.findViewById<LinearLayout>(R.id.success_container)!!.visibility = View.GONE
            getView()!!.findViewById<LinearLayout>(R.id.error_container)!!.visibility = View.VISIBLE
            statisticsDialogBtnIKnowView(context)
        }

        // Cancel and the acknowledge button only close the dialog and log the click; neither of
        // them calls the host listener.
        getView()!!.findViewById<TextView>(R.id.btn_cancel)!!.click {
            dismiss()
            statisticsDialogBtnCancelClick(context)
        }
        getView()!!.findViewById<TextView>(R.id.btn_confirm)!!.click {
            // The host is notified only for step 0; for any other step, confirm just closes the
            // dialog.
            if (step == 0) {
                onDialogConfirmClickListener?.onConfirmClick()
            }
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.btn_known)!!.click {
            dismiss()
            statisticsDialogBtnIKnowClick(context)
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineDialog")
        super.onStart()
        // Set after super.onStart on the dialog this fragment shows, so neither back presses nor
        // outside touches close it and the layout's buttons have to do it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A transparent, full-screen window lets the inflated layout draw its own background and
        // position its content across the whole screen.
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = it.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = wlp
        }
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineDialog")
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Only a host Context that implements the interface is kept; otherwise confirm simply
        // dismisses.
        if (context is OnDialogConfirmClickListener) {
            onDialogConfirmClickListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        onDialogConfirmClickListener = null
    }

    interface OnDialogConfirmClickListener {
        fun onConfirmClick()
    }


    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // The begin and end hooks bracket super.onResume, so the tracing session also covers the
        // framework's own resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.selrelor.usercenter.component.activities.redenvelope.combine.RedEnvelopeCombineDialog")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

}
