/*
 * Decides whether an order detail page may be shown, based on query parameters of the launching
 * Uri. With no "from" parameter the fragment is shown at once. Otherwise a progress dialog is
 * shown, and the server check then picks between the fragment and a not-effective dialog.
 */
package com.selrelor.usercenter.component.activities.order

import android.net.Uri
import android.text.Html
import com.jm.android.selrelor.baselib.tools.ValueUtils
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.OrderDetailVerify
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter

class OrderDetailPresenter : UserCenterBasePresenter<OrderDetailView>(){

    fun verifyIsEffective(orderId: String?, rawUri: Uri) {
        val from = rawUri.getQueryParameter("from")
        val message = rawUri.getQueryParameter("message")
        val overlay = rawUri.getQueryParameter("login_show_overlay_enable")

        // An empty "from" counts the same as a missing one.
        if (from.isNullOrEmpty()) {
            view.showFragment()
        } else {
            view.showProgressDialog()
            UCApis.verifyOrderIdIsEffectiveUid(orderId, from, message, overlay, object : SimpleListener<OrderDetailVerify>() {
                override fun onSuccess(response: OrderDetailVerify?) {
                    // A null response is treated as code 0 and goes through the same check.
                    val code = response?.isValid ?: 0
                    if (ValueUtils.isValidCode(code)) {
                        view.showFragment()
                    } else {
                        // If remindWord is null, neither the fragment nor the dialog is shown.
                        response?.remindWord?.apply {
                            // Example: leftWord "A", color "#f00", middleWord "B" and rightWord
                            // "C" give <p>A<font color="#f00">B</font>C</p>, so only the middle
                            // part is coloured.
                            val notEffectiveStr =
                                    "<p>" +
                                            this.leftWord +
                                            "<font color=\"" + this.color + "\">" +
                                            this.middleWord +
                                            "</font>" +
                                            this.rightWord.toString() +
                                            "</p>"
                            view.showNotEffectiveDialog(Html.fromHtml(notEffectiveStr), response.jumeimall)
                        }
                    }
                }
            })
        }
    }
}
