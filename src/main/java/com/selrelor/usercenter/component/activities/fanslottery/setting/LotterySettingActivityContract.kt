/*
 * Contract for the lottery settings screen, made of view callbacks and a presenter with two
 * requests. Loading settings by topic id and submitting a settings request both follow the same
 * path. Each shows the progress dialog, calls UCApis, and in every callback first closes the
 * progress dialog and then reports success or failure. onFail and onError lead to the same failure
 * callback, so the view cannot tell a rejected response from a network error.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.entity.BaseRsp
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.LotterySettingRequest
import com.selrelor.usercenter.component.pojo.LotterySettingResp
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface LotterySettingActivityContract {
    interface View : UserCenterBaseView {
        fun onDataLoadSuccess(response: LotterySettingResp)
        fun onDataLoadFailed()
        fun onSubmitSuccess()
        fun onSubmitFailed()
    }

    class Presenter : UserCenterBasePresenter<LotterySettingActivityContract.View>() {
        /**
         * On success the parsed LotterySettingResp is handed to onDataLoadSuccess, and any failure
         * calls onDataLoadFailed.
         */
        fun loadTopic(topicId: String) {
            view.showProgressDialog()
            UCApis.getLotterySetting(topicId, object : CommonRspHandler<LotterySettingResp>() {
                override fun onFail(response: BaseJsonData) {
                    // Each callback checks isNullView first; when it returns true, neither the
                    // progress dialog nor the result is touched.
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onResponse(resp: LotterySettingResp) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onDataLoadSuccess(resp)
                    }
                }

                override fun onError(error: NetError) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }
            })
        }

        fun submitLotterySetting(request: LotterySettingRequest) {
            view.showProgressDialog()
            UCApis.submitLotterySetting(request, object : CommonRspHandler<BaseRsp>() {
                override fun onFail(response: BaseJsonData) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onSubmitFailed()
                    }
                }

                // The response body may be null and is not inspected, so any response counts as
                // success.
                override fun onResponse(resp: BaseRsp?) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onSubmitSuccess()
                    }
                }

                override fun onError(error: NetError) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onSubmitFailed()
                    }
                }
            })
        }
    }
}
