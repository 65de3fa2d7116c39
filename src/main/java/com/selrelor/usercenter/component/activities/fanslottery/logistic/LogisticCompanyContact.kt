/*
 * Contract for the company picker page. Instead of making a network call, the presenter reads the
 * company list that the form page stored on FillLogisticActivity and passes it to the View.
 */
package com.selrelor.usercenter.component.activities.fanslottery.logistic

import com.selrelor.usercenter.component.pojo.LogisticPage
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView

interface LogisticCompanyContact {
    interface View : UserCenterBaseView {
        fun onGetCompanyMapSuccess(companyMap: LogisticPage.Logistic.LogisticId.Data)
    }


    class Presenter : UserCenterBasePresenter<View>() {

        /**
         * companyMap is non-null, so inside FillLogisticActivity the view is always called,
         * getting the default Data if the form's load has not finished; under any other activity
         * nothing is delivered.
         */
        fun getLogisticCompany() {
            (view.getUserCenterActivity() as? FillLogisticActivity)?.let {
                it.companyMap?.let {
                    (view).onGetCompanyMapSuccess(it)
                }
            }
        }
    }


}
