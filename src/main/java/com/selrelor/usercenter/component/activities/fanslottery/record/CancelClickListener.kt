/*
 * Dismisses the publish-topic fragment when the bound view is clicked, reporting the click to
 * CrashTracker first.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record

import android.view.View
import com.jm.android.owl.core.instrument.CrashTracker

internal class CancelClickListener(private val fragment: PublishTopicFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CrashTracker.onClick(v)
        fragment.dismiss()
    }
}
