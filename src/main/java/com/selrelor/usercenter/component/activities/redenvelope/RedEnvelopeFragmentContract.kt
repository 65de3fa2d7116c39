/*
 * Defines the view callbacks and the presenter for one red-envelope tab. The presenter keeps the
 * tab type and a 1-based page counter, requests that page from UCApis.getRedEnvelopeList, and
 * passes the result to the view if a view is still attached. A refresh restarts at page 1 behind a
 * progress dialog, while a load-more moves the page forward first and moves it back if the request
 * fails.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.IncreaseCombinePopupTimesResp
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface RedEnvelopeFragmentContract {

    interface View : UserCenterBaseView {
        fun onDataLoadSuccess(resp: RedEnvelopeResp, isRefresh: Boolean)
        fun onDataLoadFailed()
    }

    class Presenter : UserCenterBasePresenter<View>() {

        /**
         * The fragment sets this before the first loadData; it is sent unchanged with every list
         * request.
         */
        var type = ""
        var page = 1

        /**
         * Example: after pages 1 to 3 are loaded, page is 3; a load-more asks for 4, and if that
         * fails page drops back to 3, so the next load-more asks for 4 again.
         */
        fun loadData(isRefresh: Boolean = true) {
            if (isRefresh) {
                page = 1
                view.showProgressDialog()
            } else {
                page++
            }

            // Captured so a failed load-more rolls back only if nothing changed page while it was
            // pending; a refresh that reset page to 1 in the meantime is left alone.
            val requestedPage = page
            UCApis.getRedEnvelopeList(type, page, object : CommonRspHandler<RedEnvelopeResp>() {
                override fun onFail(response: BaseJsonData) {
                    if (!isRefresh && page == requestedPage) page--
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onResponse(resp: RedEnvelopeResp) {
                    // The view may have been detached while the request ran; isNullView stops the
                    // callbacks from touching it.
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadSuccess(resp, isRefresh)
                    }
                }

                override fun onError(error: NetError) {
                    if (!isRefresh && page == requestedPage) page--
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }
            })
        }

        /**
         * Calls UCApis.increaseCombinePopupTimes after the combine hint closes; none of the
         * handlers update the view.
         */
        fun increasePopCount() {
            UCApis.increaseCombinePopupTimes(object : CommonRspHandler<IncreaseCombinePopupTimesResp>() {
                override fun onFail(response: BaseJsonData) {
                    if (isNullView) {

                    }
                }

                override fun onResponse(resp: IncreaseCombinePopupTimesResp) {
                    if (isNullView) {

                    }
                }

                override fun onError(error: NetError) {
                    if (isNullView) {

                    }
                }

            })
        }
    }
}
