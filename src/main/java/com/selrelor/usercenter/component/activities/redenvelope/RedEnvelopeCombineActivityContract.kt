/*
 * Defines the view callbacks and the presenter that load a paged list of red envelope cards and
 * combine cards in two server steps. loadCombineList requests one page through UCApis, moving the
 * shared page counter forward or back. firstSubmit sends the card number with step flag 0 and
 * stores it in cardNo. secondSubmit reuses that stored cardNo with flag 1, so it must run after
 * firstSubmit. Every response handler checks isNullView before touching the view, so callbacks
 * that arrive after the view is detached are dropped.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.CombineRedEnvelopeResp
import com.selrelor.usercenter.component.pojo.RedEnvelopeResp
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface RedEnvelopeCombineActivityContract {
    interface View : UserCenterBaseView {
        fun onDataLoadSuccess(isRefresh: Boolean, resp: RedEnvelopeResp)

        fun onDataLoadFailed()

        fun onFirstCombineSuccess(desc: String, time: String)

        fun onSecondCombineSuccess()

        fun onCombineFailed(title: String, message: String)
    }

    class Presenter : UserCenterBasePresenter<View>() {

        /**
         * The 1-based page of the latest list request. A refresh resets it, a load-more raises it,
         * and a failed load-more puts it back.
         */
        var page = 1

        /**
         * Set by firstSubmit and read by secondSubmit. It stays empty until firstSubmit has run.
         */
        var cardNo: String = ""

        fun loadCombineList(isRefresh: Boolean = true) {
            // Only a refresh shows the progress dialog. A load-more just moves to the next page,
            // for example from page 3 to page 4.
            if (isRefresh) {
                page = 1
                view.showProgressDialog()
            } else {
                page++
            }

            // Records the page this call asked for, so a failure rolls back only its own
            // increment. For example, a load-more raises page from 3 to 4 and then fails, so page
            // goes back to 3. If a refresh has already reset page to 1, then page no longer equals
            // 4 and is left alone.
            val requestedPage = page
            UCApis.getRedEnvelopeCombineList(page, object : CommonRspHandler<RedEnvelopeResp>() {
                override fun onFail(response: BaseJsonData) {
                    if (!isRefresh && page == requestedPage) page--
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onError(error: NetError) {
                    if (!isRefresh && page == requestedPage) page--
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                // A null response dismisses the dialog but calls neither the success nor the
                // failure callback.
                override fun onResponse(resp: RedEnvelopeResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()

                        resp?.let {
                            view.onDataLoadSuccess(isRefresh, resp)
                        }
                    }
                }
            })
        }

        fun firstSubmit(cardNo: String) {
            this.cardNo = cardNo

            view.showProgressDialog()

            // Step flag 0 is the first combine request, and its result decides whether the view is
            // told to go on.
            UCApis.combineRedEnvelope(cardNo, 0, object : CommonRspHandler<CombineRedEnvelopeResp>() {
                override fun onFail(response: BaseJsonData) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onCombineFailed("温馨提示", response.message)
                    }
                }

                // A network error only dismisses the dialog, and no failure message is shown to
                // the user.
                override fun onError(error: NetError) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                    }
                }

                override fun onResponse(resp: CombineRedEnvelopeResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()

                        resp?.let {
                            // A response that arrives normally still counts as failure when
                            // error_message is non-empty.
                            if (it.error_message.isNotEmpty()) {
                                view.onCombineFailed("温馨提示", it.error_message)
                            } else {
                                view.onFirstCombineSuccess(it.desc, it.time)
                            }
                        }
                    }
                }
            })
        }

        fun secondSubmit() {
            view.showProgressDialog()
            // Step flag 1 with the cardNo saved by firstSubmit. Before firstSubmit runs, that
            // value is an empty string.
            UCApis.combineRedEnvelope(cardNo, 1, object : CommonRspHandler<CombineRedEnvelopeResp>() {
                // Here the response may be null. In that case no message is shown, but the
                // statistics call still records "0".
                override fun onFail(response: BaseJsonData?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        response?.let {
                            view.onCombineFailed("温馨提示", it.message)
                        }
                        // The statistics call records "0" for every failed or errored second step
                        // and "1" for a successful one.
                        statisticsDialogBtnConfirmClick(context, "0")
                    }
                }

                override fun onError(error: NetError) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        statisticsDialogBtnConfirmClick(context, "0")
                    }
                }

                override fun onResponse(resp: CombineRedEnvelopeResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        // Here a null response counts as success. A non-null response with an
                        // empty error_message also counts as success.
                        if (resp != null && resp.error_message.isNotEmpty()) {
                            view.onCombineFailed("温馨提示", resp.error_message)
                            statisticsDialogBtnConfirmClick(context, "0")
                        } else {
                            view.onSecondCombineSuccess()
                            statisticsDialogBtnConfirmClick(context, "1")
                        }
                    }
                }
            })
        }
    }
}
