/*
 * Defines how the red-envelope screen and its presenter talk. requestConfig shows a progress
 * dialog and then fetches the config through UCApis. Each outcome closes the dialog and tells the
 * view: a response goes to onDataLoadSuccess, while a server failure or network error both go to
 * onDataLoadFailed.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.RedEnvelopeConfig
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface RedEnvelopeActivityContract {

    interface View : UserCenterBaseView  {
        fun onDataLoadSuccess(config: RedEnvelopeConfig)

        fun onDataLoadFailed()
    }

    class Presenter : UserCenterBasePresenter<View>() {

        fun requestConfig() {
            view.showProgressDialog()
            UCApis.getRedEnvelopeConfig(object : CommonRspHandler<RedEnvelopeConfig>() {
                override fun onFail(response: BaseJsonData) {
                    // When the view is gone, the callback does nothing at all, so neither the
                    // dialog nor the view is touched after detaching.
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onResponse(config: RedEnvelopeConfig) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onDataLoadSuccess(config)
                    }
                }

                // A network error is treated like a server failure, so the view shows the same
                // retry screen for both.
                override fun onError(error: NetError) {
                    if (!isNullView()) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

            })
        }
    }
}
