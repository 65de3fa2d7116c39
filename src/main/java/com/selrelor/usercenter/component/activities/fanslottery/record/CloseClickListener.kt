/*
 * Behaves like the cancel listener: each click is reported to CrashTracker, then the fragment is
 * dismissed.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record

import android.view.View
import com.jm.android.owl.core.instrument.CrashTracker

internal class CloseClickListener(private val fragment: PublishTopicFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CrashTracker.onClick(v)
        fragment.dismiss()
    }
}
