/*
 * On click, reports to CrashTracker, then has the fragment publish its topic before dismissing it,
 * so publishing starts while the fragment is still shown.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record

import android.view.View
import com.jm.android.owl.core.instrument.CrashTracker

internal class PublishClickListener(private val fragment: PublishTopicFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CrashTracker.onClick(v)
        fragment.publishTopic()
        fragment.dismiss()
    }
}
