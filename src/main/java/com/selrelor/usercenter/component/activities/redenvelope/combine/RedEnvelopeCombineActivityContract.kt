/*
 * Drives the red-envelope combine screen: it loads the combinable card list page by page and runs
 * a two-step combine request for a chosen card, reporting each outcome through View callbacks.
 * `page` is shared between refresh and load-more calls. `cardNo` is written by firstSubmit and
 * read by secondSubmit, so the first step must run before the second. Every network callback
 * checks isNullView before touching the view, so a result that arrives after the view is gone is
 * dropped.
 */
package com.selrelor.usercenter.component.activities.redenvelope.combine

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.activities.redenvelope.statisticsDialogBtnConfirmClick
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.CombineRedEnvelopeResp
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface RedEnvelopeCombineActivityContract {
    interface View : UserCenterBaseView {
        fun onDataLoadFailed()
        fun onDataLoadSuccess(isRefresh: Boolean, resp: RedEnvelopeResp)
        fun onFirstCombineSuccess(desc: String, time: String)
        fun onSecondCombineSuccess()
        fun onCombineFailed(title: String, message: String)
    }

    class Presenter : UserCenterBasePresenter<RedEnvelopeCombineActivityContract.View>() {
        /**
         * Starts at 1. A refresh resets it to 1, and a load-more increments it before the request
         * is sent, so it always holds the page last asked for.
         */
        var page: Int = 1
        /**
         * Holds the card chosen in firstSubmit so that secondSubmit can send the same card without
         * taking a parameter.
         */
        var cardNo: String = ""

        /**
         * With isRefresh true, the list restarts at page 1 behind a progress dialog. With false,
         * the next page loads with no dialog.
         */
        fun loadCombineList(isRefresh: Boolean = true) {
            if (isRefresh) {
                page = 1
                view.showProgressDialog()
            } else {
                page++
            }

            // Captures this request's page so the failure handlers roll back only their own
            // increment. Example: load-more moves page to 3 and the request fails; page still
            // equals 3, so it drops back to 2. If a refresh had meanwhile set page to 1, nothing
            // is rolled back.
            val requestedPage = page
            UCApis.getRedEnvelopeCombineList(page, object : CommonRspHandler<RedEnvelopeResp>() {
                override fun onError(error: NetError?) {
                    // Only a failed load-more is undone, so the next load-more asks for the same
                    // page again.
                    if (!isRefresh && page == requestedPage) page--
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onFail(response: BaseJsonData?) {
                    if (!isRefresh && page == requestedPage) page--
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                // A null body still hides the dialog, but the view gets neither a success nor a
                // failure callback.
                override fun onResponse(resp: RedEnvelopeResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        resp?.let {
                            view.onDataLoadSuccess(isRefresh, it)
                        }
                    }
                }
            })
        }

        /**
         * First combine step, sent with flag 0. A successful reply shows the view its desc and
         * time before the user confirms.
         */
        fun firstSubmit(cardNo: String) {
            this.cardNo = cardNo
            view.showProgressDialog()
            UCApis.combineRedEnvelope(cardNo, 0, object : CommonRspHandler<CombineRedEnvelopeResp>() {
                // A network error only hides the dialog; the view is not told that the step
                // failed.
                override fun onError(error: NetError?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                    }
                }

                override fun onFail(response: BaseJsonData?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        // With a null response, no message is shown.
                        response?.let {
                            view.onCombineFailed("温馨提示", response.message)
                        }
                    }
                }

                override fun onResponse(resp: CombineRedEnvelopeResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        resp?.let {
                            // A reply that arrives normally still counts as a failure when
                            // error_message is non-empty.
                            if(it.error_message.isNotEmpty()) {
                                view.onCombineFailed("温馨提示", it.error_message)
                            } else {
                                view.onFirstCombineSuccess(it.desc, it.time)
                            }
                        }
                    }
                }
            })
        }

        /**
         * Second step, sent with flag 1 and the cardNo stored by firstSubmit. Each outcome also
         * reports a confirm-click statistic.
         */
        fun secondSubmit() {
            view.showProgressDialog()
            UCApis.combineRedEnvelope(cardNo, 1, object : CommonRspHandler<CombineRedEnvelopeResp>() {
                override fun onError(error: NetError?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        // "0" is reported on every failure path and "1" only on success.
                        statisticsDialogBtnConfirmClick(context,"0")
                    }
                }

                override fun onFail(response: BaseJsonData?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        response?.let {
                            view.onCombineFailed("温馨提示", response.message)
                        }
                        statisticsDialogBtnConfirmClick(context,"0")
                    }
                }

                override fun onResponse(resp: CombineRedEnvelopeResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        // Unlike firstSubmit, a null resp here falls into the success branch.
                        if(resp != null && resp.error_message.isNotEmpty()) {
                            view.onCombineFailed("温馨提示", resp.error_message)
                            statisticsDialogBtnConfirmClick(context,"0")
                        } else {
                            view.onSecondCombineSuccess()
                            statisticsDialogBtnConfirmClick(context,"1")
                        }
                    }
                }
            })
        }
    }
}
