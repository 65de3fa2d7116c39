/*
 * Hosts a two-page flow for entering logistics details: a form page and a company picker page,
 * registered in the container under TYPE_FILL_LOGISTIC and TYPE_LOGISTIC_COMPANY and shown one at
 * a time with switchFragment. The three ids are injected through @Arg, and the activity refuses to
 * start if any of them is empty. The two pages never talk to each other directly. The company list
 * the form loads is kept in companyMap for the picker to read, and the picker's choice comes back
 * through setSelectedCompany.
 */
package com.selrelor.usercenter.component.activities.fanslottery.logistic

import android.text.TextUtils
import com.jm.android.jumeisdk.tracking.ToastUtils
import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity
import com.selrelor.usercenter.component.pojo.LogisticPage
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView
import com.lzh.compiler.parceler.annotation.Arg

class FillLogisticActivity : FragmentContainerActivity<UserCenterBasePresenter<UserCenterBaseView>>() {


    companion object {
        const val PARAM_LOTTERY_ID = "lottery_id"
        const val PARAM_ADDRESS_ID = "address_id"
        const val PARAM_USER_ID = "user_id"

        const val TYPE_FILL_LOGISTIC = 1 //填写物流信息
        const val TYPE_LOGISTIC_COMPANY = 2//选择物流公司

    }

    @Arg(a = [PARAM_LOTTERY_ID])
    var lotteryId: String = ""

    @Arg(a = [PARAM_ADDRESS_ID])
    var addressId: String = ""

    @Arg(a = [PARAM_USER_ID])
    var userId: String = ""


    /**
     * Shared holder written by FillLogisticFragment.handleCompanyMap after the page loads and read
     * by LogisticCompanyContact.Presenter; until then it holds a default-constructed Data.
     */
    var companyMap: LogisticPage.Logistic.LogisticId.Data = LogisticPage.Logistic.LogisticId.Data()

    override fun initPages() {
        // Any empty id shows a toast and finishes before any page is added, so the fragments never
        // receive empty arguments.
        if (TextUtils.isEmpty(lotteryId) || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(userId)) {
            ToastUtils.showFormat("参数不能为空")
            finish()
            return
        }

        with(FillLogisticFragment.newInstance(lotteryId, addressId, userId)) {
            addFragment(TYPE_FILL_LOGISTIC, this)
        }

        with(LogisticCompanyFragment.newInstance()) {
            addFragment(TYPE_LOGISTIC_COMPANY, this)
        }

        // The form page is shown first; the picker is reached only by tapping the company field.
        switchFragment(TYPE_FILL_LOGISTIC)

    }

    override fun createPresenter(): UserCenterBasePresenter<UserCenterBaseView> {
        return UserCenterBasePresenter()
    }


    /**
     * Forwards the picked company to the form page; if that key holds a different type, the as?
     * cast yields null and the call does nothing.
     */
    fun setSelectedCompany(company: LogisticCompanyFragment.Company) {
        (getFragment(TYPE_FILL_LOGISTIC) as? FillLogisticFragment)?.setCompany(company)

    }
}
