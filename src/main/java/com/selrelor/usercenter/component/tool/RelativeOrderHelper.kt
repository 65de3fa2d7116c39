/*
 * Asks the server whether an order has a related order and, depending on the reply, either shows a
 * confirmation dialog or reports straight back through CallBack. check shows a progress dialog and
 * calls NewOrderApis.getRelativeOrder, and the response handler dismisses it once the reply
 * arrives. A complete reply opens the dialog, and an empty or partial reply calls goNext(false).
 * Pressing OK in the dialog calls goNext(true), while Cancel, network errors and failed responses
 * end the flow without calling the callback. Every step first checks presenter.isViewAttached, so
 * a detached view gets no dialog, message or callback.
 */
package com.selrelor.usercenter.component.tool

import android.view.View
import android.app.Dialog
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.android.imageloadercompact.CompactImageView
import com.android.imageloadercompact.ImageLoader2
import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.api.NewOrderApis
import com.selrelor.usercenter.component.pojo.RelativeOrder
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

/**
 * The presenter supplies the view used for progress, messages and the dialog context; callBack may
 * be null, in which case goNext does nothing.
 */
class RelativeOrderHelper<T : UserCenterBaseView>(val presenter: UserCenterBasePresenter<T>, val callBack: CallBack?) {

    fun check(orderId: String, type: String, shippingNo: String) {
        // Without an attached view, check returns before any request is made and never calls the
        // callback.
        if (!presenter.isViewAttached) return
        presenter.view.showProgressDialog()

        val relativeOrderRspHandler = object : CommonRspHandler<RelativeOrder>() {
            override fun onResponse(t: RelativeOrder?) {
                if (presenter.isViewAttached) {
                    presenter.view.dismissProgressDialog()
                    if (t == null) {
                        goNext(false)
                    } else {
                        // The dialog appears only when notice, product_name, quantity and img are
                        // all non-empty; if any one is null or empty, the caller proceeds as if
                        // there were no related order.
                        if (!TextUtils.isEmpty(t!!.notice)
                                && !TextUtils.isEmpty(t!!.product_name)
                                && !TextUtils.isEmpty(t!!.quantity)
                                && !TextUtils.isEmpty(t!!.img)) {
                            showRelativeOrderDialog(t!!)
                        } else {
                            goNext(false)
                        }
                    }
                }
            }

            // A failed response is routed into onError(null), so it shows the same network-error
            // message; neither path calls goNext.
            override fun onFail(response: BaseJsonData) {
                if (presenter.isViewAttached) {
                    onError(null)
                }
            }

            override fun onError(error: NetError?) {
                if (presenter.isViewAttached) {
                    presenter.view.dismissProgressDialog()
                    presenter.view.showMessage(R.string.uc_network_error)
                }
            }
        }
        NewOrderApis.getRelativeOrder(orderId, type, shippingNo, relativeOrderRspHandler)
    }

    /**
     * The dialog is built anew on each call, inflated from the layout, and filled from the four
     * fields that onResponse already checked.
     */
    private fun showRelativeOrderDialog(relativeOrder: RelativeOrder) {
        val context = presenter.view.context
        val dialog = Dialog(context, R.style.Theme_SelreLorYouPin_AlertDialog)
        dialog.setContentView(R.layout.uc_dialog_relative_order)

        val tv_notice = dialog.findViewById<View>(R.id.tv_notice) as TextView
        val civ_icon = dialog.findViewById<View>(R.id.civ_icon) as CompactImageView
        val tv_product_name = dialog.findViewById<View>(R.id.tv_product_name) as TextView
        val tv_quantity = dialog.findViewById<View>(R.id.tv_quantity) as TextView
        val bt_cancel = dialog.findViewById<View>(R.id.bt_cancel) as Button
        val bt_ok = dialog.findViewById<View>(R.id.bt_ok) as Button

        tv_notice.text = relativeOrder.notice
        tv_product_name.text = relativeOrder.product_name
        tv_quantity.text = relativeOrder.quantity
        ImageLoader2.getInstance().displayImage(relativeOrder.img, civ_icon)

        // Cancel only dismisses the dialog, so the caller receives no callback and its flow stops
        // here.
        bt_cancel.setOnClickListener { dialog.dismiss() }
        bt_ok.setOnClickListener {
            dialog.dismiss()
            goNext(true)
        }
        dialog.show()
    }

    /**
     * hasShowDialog is true only when the user confirms the dialog; it is false when no dialog was
     * shown.
     */
    fun goNext(hasShowDialog: Boolean) {
        callBack?.callBack(hasShowDialog)
    }

    interface CallBack {
        fun callBack(hasShowDialog: Boolean)
    }

}
