/*
 * Displays a dialog holding a notice string and a close button. newInstance stores the text in the
 * arguments bundle and onCreateView reads it back. Each view creation and each close click send a
 * MaterialEvent with id and name "notice_popup". Most lifecycle overrides report to
 * NBSFragmentSession around their super call. Those annotated with SensorsDataInstrumented report
 * to SensorsDataAutoTrackHelper after it.
 */
package com.selrelor.usercenter.component.activities.order.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jm.android.sasdk.track.MaterialEvent
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 公告提示弹框
 */
@NBSInstrumented
class NoticeFragment : DialogFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        const val PARAM_NOTICE = "param_notice"

        /**
         * Passing the text through arguments rather than a field lets it survive the framework
         * recreating the fragment, because arguments are restored with it.
         */
        @JvmStatic
        fun newInstance(notice: String): NoticeFragment {
            val bundle = Bundle()
            val noticeFragment = NoticeFragment()
            bundle.putString(PARAM_NOTICE, notice)
            noticeFragment.arguments = bundle
            return noticeFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
                "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment", container)
        // Makes the dialog window background transparent, so only what the inflated layout draws
        // is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflated = inflater?.inflate(R.layout.uc_fragment_notice, container, false)
        // The matching fragmentOnCreateViewEnd is sent before throwing, so the tracing begun above
        // is also closed on this path.
        if (inflated == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
                    "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment")
            throw TypeCastException("null cannot be cast to non-null type android.view.ViewGroup")
        }
        val view = inflated as ViewGroup
        // arguments!! expects the fragment to have been built through newInstance. Without an
        // arguments bundle this throws.
        val notice = arguments!!.getString(PARAM_NOTICE)
        val tv_float_notice = view.findViewById<View>(R.id.tv_float_notice) as TextView
        tv_float_notice.text = notice
        val iv_close = view.findViewById<View>(R.id.iv_close) as ImageView
        iv_close.click {
            MaterialEvent.clickMaterial(activity).setId("notice_popup").setName("notice_popup").send()
            dismiss()
        }
        // The view event is sent on every onCreateView, so a recreated dialog reports another
        // view.
        MaterialEvent.viewMaterial(activity).setId("notice_popup").setName("notice_popup").send()
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
                "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment")
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the superclass's work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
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
        // The begin and end reports bracket super.onResume, and the SensorsData resume hook runs
        // only after both.
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
                "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
                "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    /**
     * Same bracketing as onResume, with the begin report made through the session instance's
     * fragmentSessionStarted.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,
                "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,
                "com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // NBS is told the hint before super stores it, and SensorsData after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
