/*
 * Handles the result of a topic publish request by dismissing the progress dialog on success,
 * failure or network error. The activity and view arrive in Ref.ObjectRef holders and are cast
 * from their element on every callback, so each holder must hold a UserCenterBaseActivity or
 * UserCenterBaseView by the time a callback runs.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView
import kotlin.jvm.internal.Ref

class PublishTopicRspHandler(private val userCenterBaseActivity: Ref.ObjectRef<Any?>, private val userCenterBaseView: Ref.ObjectRef<Any?>) : CommonRspHandler<Any>() {
    override fun onFail(responseError: BaseJsonData?) {
        // Routes a failed response through onError, so failure and error end the same way.
        if (!(userCenterBaseActivity.element as UserCenterBaseActivity<*>).isFinishing) {
            this.onError(null)
        }
    }

    override fun onResponse(t: Any?) {
        if (!(userCenterBaseActivity.element as UserCenterBaseActivity<*>).isFinishing) {
            (userCenterBaseView.element as UserCenterBaseView).dismissProgressDialog()
        }
    }

    override fun onError(netError: NetError?) {
        // Nothing is done while the activity is finishing, so a closing screen's dialog is left
        // alone.
        if (!(userCenterBaseActivity.element as UserCenterBaseActivity<*>).isFinishing) {
            (userCenterBaseView.element as UserCenterBaseView).dismissProgressDialog()
        }
    }
}
