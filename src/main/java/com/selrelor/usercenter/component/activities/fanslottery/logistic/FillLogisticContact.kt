/*
 * MVP contract for the logistics form. The View receives the loaded page and the submit outcome,
 * and the Presenter issues the two network calls through UCApis. Each call shows a progress dialog
 * first and dismisses it in every callback branch (fail, response and error), so the dialog closes
 * whatever the outcome. Only onResponse reaches the View; failures and errors close the dialog
 * without notifying it. The form calls getLogisticPage on start, and submit only after the user
 * has picked a company from that page's list.
 */
package com.selrelor.usercenter.component.activities.fanslottery.logistic

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.LogisticPage
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface FillLogisticContact {
    interface View : UserCenterBaseView {
        fun onGetLogisticPageSuccess(logisticPage: LogisticPage)
        fun onSubmitSuccess()
    }

    class Presenter : UserCenterBasePresenter<View>() {

        fun getLogisticPage(lotteryId: String, addressId: String, userId: String) {
            view.showProgressDialog()
            UCApis.logisticPage(lotteryId, addressId, userId, object : CommonRspHandler<LogisticPage>() {
                override fun onFail(response: BaseJsonData) {
                    view.dismissProgressDialog()

                }

                override fun onResponse(data: LogisticPage?) {
                    view.dismissProgressDialog()
                    // A null body is treated like a failure: the dialog closes but the view is not
                    // notified.
                    data?.let {
                        (view).onGetLogisticPageSuccess(data)
                    }
                }

                override fun onError(error: NetError) {
                    view.dismissProgressDialog()
                }
            })
        }


        fun submit(lotteryId: String, logisticId: String, logisticTrackNo: String, userId: String) {
            view.showProgressDialog()
            UCApis.saveLogisticInfo(lotteryId, logisticId, logisticTrackNo, userId, object : CommonRspHandler<Any>() {
                override fun onFail(response: BaseJsonData) {
                    view.dismissProgressDialog()
                }

                // The body is ignored, so any onResponse counts as success, even with null data.
                override fun onResponse(data: Any?) {
                    view.dismissProgressDialog()
                    (view).onSubmitSuccess()
                }

                override fun onError(error: NetError) {
                    view.dismissProgressDialog()
                }
            })
        }

    }
}
