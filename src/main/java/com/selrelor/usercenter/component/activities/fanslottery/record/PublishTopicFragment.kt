/*
 * Dialog that asks whether to publish a topic for one lottery. The lottery id travels in the
 * arguments from newInstance to onCreateView. There it is copied into lotteryId before the three
 * click targets are wired. The publish button calls publishTopic and then dismisses the dialog,
 * while the other two targets only dismiss it. publishTopic treats the hosting context as both the
 * progress-dialog view and the activity, so it only works under a host that is both. The remaining
 * lifecycle overrides wrap their super calls with NBS and SensorsData tracking hooks.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.api.UCApis
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.jm.android.selrelor.baselib.request.NetError
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class PublishTopicFragment : DialogFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Stays empty until onCreateView copies the argument in, and publishTopic sends whatever value
     * is held here.
     */
    var lotteryId = ""

    companion object {
        /**
         * Stores the id under "lottery_id", the same key onCreateView reads back, so build
         * instances through this method rather than the bare constructor.
         */
        @JvmStatic
        fun newInstance(lotteryId: String): PublishTopicFragment {
            val fragment = PublishTopicFragment()
            val bundle = Bundle()
            bundle.putString("lottery_id", lotteryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
                "com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicFragment", container)
        // With no arguments lotteryId keeps its empty default, but arguments that lack the key
        // make id!! throw.
        arguments?.let {
            val id = it.getString("lottery_id")
            lotteryId = id!!
        }
        val view = inflater.inflate(R.layout.uc_fragment_publish_topic, container, false)
        val tvPublishTopic = view.findViewById<View>(R.id.tv_publish_topic)!!
        val tvCancel = view.findViewById<View>(R.id.tv_cancel)!!
        // All three views must exist in the layout, because the !! on each lookup throws
        // otherwise.
        val rlPublishTopic = view.findViewById<View>(R.id.rl_publish_topic)!!
        // Tapping this view dismisses the dialog without sending anything.
        rlPublishTopic.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        tvPublishTopic.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // publishTopic reads context before dismiss runs, and its callbacks keep the view
                // and activity references taken at that moment, so they still work after the
                // dialog has gone.
                publishTopic()
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
                "com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicFragment")
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // requestFeature has to run before super.onActivityCreated, which installs the content
        // view; requesting a window feature after content has been added throws.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)//no header
        super.onActivityCreated(savedInstanceState)
        // Background and size are set after super, so the dialog fills the screen with a
        // transparent window behind the inflated layout.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun publishTopic() {
        // Both casts throw if the host is not both a UserCenterBaseView and a
        // UserCenterBaseActivity, or if the fragment is detached and context is null.
        val userCenterBaseView = context as UserCenterBaseView
        val userCenterBaseActivity = context as UserCenterBaseActivity<*>
        userCenterBaseView.showProgressDialog()
        val commonRspHandler = object : CommonRspHandler<Any>() {
            // A failed response is routed to onError(null), so it only closes the progress dialog,
            // the same as a network error.
            override fun onFail(response: BaseJsonData?) {
                // Every callback skips the view once the activity is finishing, so a late response
                // never touches a closing screen.
                if (!userCenterBaseActivity.isFinishing) {
                    onError(null)
                }
            }

            override fun onResponse(response: Any?) {
                if (!userCenterBaseActivity.isFinishing) {
                    userCenterBaseView.dismissProgressDialog()
                }
            }

            override fun onError(error: NetError?) {
                if (!userCenterBaseActivity.isFinishing) {
                    userCenterBaseView.dismissProgressDialog()
                }
            }
        }
        // If the fragment had no arguments, this sends an empty lotteryId.
        UCApis.publishTopic(lotteryId, commonRspHandler)
    }

    /**
     * Tracing starts before super.onCreate and is closed right after it, the same begin-super-end
     * bracket used in onStart, onResume and onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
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
        // Reports the pause together with the current isVisible value before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
                "com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
                "com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicFragment")
        // The SensorsData hooks in this and the next overrides run after the super call, so they
        // see the state the framework has already applied.
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(javaClass.name,
                        "com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,
                "com.selrelor.usercenter.component.activities.fanslottery.record.PublishTopicFragment")
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
