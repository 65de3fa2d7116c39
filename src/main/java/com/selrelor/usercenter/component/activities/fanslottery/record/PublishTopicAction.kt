/*
 * Route trigger that, when fired from a UserCenterBaseActivity, reads the lottery id from the
 * bundle and shows the publish-topic dialog over that activity.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record

import android.content.Context
import android.os.Bundle
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.lzh.nonview.router.g.b

class PublishTopicAction : b() {
    override fun onRouteTrigger(context: Context?, bundle: Bundle?) {
        if (context is UserCenterBaseActivity<*>) {
            // A null bundle or a missing lottery_id throws here.
            val lotteryId = bundle!!.getString("lottery_id")!!
            PublishTopicFragment.newInstance(lotteryId)
                    .show(context.supportFragmentManager, "PublishTopicAction");
        }
    }
}
