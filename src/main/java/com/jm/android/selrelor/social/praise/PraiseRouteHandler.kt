package com.jm.android.selrelor.social.praise

import android.content.Context
import android.os.Bundle
import com.jm.android.jmav.entity.FollowResponse
import com.jm.android.jmav.social.RspRequestListener
import com.jm.android.selrelor.baselib.tools.ObjectPool
import com.jm.android.selrelor.baselib.tools.ResultCallback
import com.jm.android.selrelor.social.api.SocialRequests2
import com.jm.android.selrelor.social.bean.SocialPraiseHandler
import com.jm.android.selrelor.social.common.SocialConstants
import com.jm.android.selrelor.social.common.SocialEntryManager
import com.jm.android.selrelor.social.toast.ToastHelper
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler
import com.jm.android.jumeisdk.newrequest.JMNewError
import com.jm.android.jumeisdk.newrequest.RequestResult
import com.lzh.nonview.router.g.b

/**
 * Desc: 点赞/取消点赞路由处理
 */

open class PraiseRouteHandler : b() {

    private var listener: ResultCallback? = null

    fun getListener(): ResultCallback? {
        return listener
    }

    override fun onRouteTrigger(context: Context?, bundle: Bundle?) {
        context?.let {
            bundle?.let { bundle ->
                val index = bundle.getInt("index")
                // The result is cast as nullable, so with no callback the request still runs and
                // nobody is notified. A missing "index" extra reads as 0.
                listener = ObjectPool.getInstance().take(index) as ResultCallback?
                val isPraised = bundle.getInt("is_praised")
                val uid = bundle.getString("uid")
                val showId = bundle.getString("show_id")
                // Praising one's own show only shows a toast and sends no request, so the listener
                // gets neither success nor failure.
                if (SocialEntryManager.getInstance().getUserInfo(it).uid == uid) {
                    ToastHelper.showToast(it, SocialConstants.selfLikeToast, 0)
                } else {
                    // 1 means already praised, so this cancels. Any other value sends a praise,
                    // including a missing extra, which reads as 0.
                    if (isPraised == 1) {// 取消点赞
                        SocialRequests2.cancelShowPraise(showId, FollowResponse::class.java, requestListener)
                    } else {// 点赞
                        SocialRequests2.praiseShow(showId, FastJsonCommonHandler(SocialPraiseHandler::class.java), requestListener)
                    }
                }
            }
        }
    }

    /**
     * listener is replaced on each trigger. If this instance handles two routes before the first
     * response, both responses reach the second callback.
     */
    private val requestListener = object : RspRequestListener() {
        override fun onFailed(data: RequestResult) {
            super.onFailed(data)
            if (listener != null) {
                listener!!.onFailed()
            }
        }

        override fun onSuccess(data: RequestResult) {
            super.onSuccess(data)
            if (listener != null) {
                listener!!.onSuccess()
            }
        }

        // Transport errors and failed responses both end in onFailed, so callers cannot tell them
        // apart.
        override fun onError(error: JMNewError) {
            super.onError(error)
            if (listener != null) {
                listener!!.onFailed()
            }
        }
    }

}
