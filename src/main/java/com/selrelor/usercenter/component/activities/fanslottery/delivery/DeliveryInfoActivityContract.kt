/*
 * Declares the delivery-info contract: a screen interface with one success and one failure
 * callback, and a presenter that fetches the data through UCApis.getDeliveryInfo and routes each
 * outcome to one of those callbacks.
 */
package com.selrelor.usercenter.component.activities.fanslottery.delivery

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.DeliveryInfoResp
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

/**
 * @Description: 物流信息接口
 */
public interface DeliveryInfoActivityContract {
    public interface UiView : UserCenterBaseView {

        fun onDataLoadSuccess(resp: DeliveryInfoResp)

        fun onDataLoadFailed()

    }

    class Presenter : UserCenterBasePresenter<UiView>() {

        fun loadDeliveryInfo(lotteryId: String, userId: String) {
            // The progress dialog is shown before the request. Each callback below dismisses it
            // only after checking isNullView, because the response can arrive after the view has
            // gone.
            view.showProgressDialog()
            UCApis.getDeliveryInfo(lotteryId, userId, object : CommonRspHandler<DeliveryInfoResp>() {


                override fun onFail(response: BaseJsonData) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onResponse(t: DeliveryInfoResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        // A null body only dismisses the dialog: neither onDataLoadSuccess nor
                        // onDataLoadFailed is called, so the screen keeps whatever it showed
                        // before.
                        t?.let {
                            view.onDataLoadSuccess(t)
                        }
                    }
                }

                override fun onError(error: NetError?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

            })
        }

    }
}
