/*
 * Declares the contract between the red envelope club screen and its presenter. The view interface
 * extends CaptchaView with callbacks for page data, the phone verification dialog and a successful
 * envelope opening. The presenter issues each request through UCApis and shows a progress dialog
 * first. Each handler path dismisses that dialog only while a view is still present, then calls at
 * most one view callback.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.selrelor.baselib.tools.ValueUtils
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.CheckBindMobile
import com.selrelor.usercenter.component.pojo.GetEnvelopeNumber
import com.selrelor.usercenter.component.pojo.RedEnvelopeClubResp
import com.selrelor.usercenter.lib.captcha.CaptchaView
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter

interface RedEvnelopeClubActivityContract {
    interface UiView : CaptchaView {
        /**
         * isRefresh echoes the flag that was passed to loadClubData, which defaults to true.
         */
        fun onDataLoadSuccess(isRefresh: Boolean, info: RedEnvelopeClubResp)
        fun onDataLoadFailed()

        /**
         * mobile is the bound number, or an empty string when checkBindMobile finds none.
         */
        fun showVerifyDialog(verifyPhone: RedEnvelopeClubResp.VerifyPhone, mobile: String)
        fun onOpenPacketSuccess(finishButton: GetEnvelopeNumber.FinishButton)
    }

    class Presenter : UserCenterBasePresenter<UiView>() {

        /**
         * 加载红包营销首页数据
         *
         * @param isRefresh 是否刷新
         */
        fun loadClubData(isRefresh: Boolean = true) {
            view.showProgressDialog()
            UCApis.getRedEnvelopeClubData(object : CommonRspHandler<RedEnvelopeClubResp>() {
                // The handlers here test isNullView rather than isViewAttached; network errors and
                // business failures both end in onDataLoadFailed.
                override fun onError(error: NetError?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onFail(response: BaseJsonData?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        view.onDataLoadFailed()
                    }
                }

                override fun onResponse(t: RedEnvelopeClubResp?) {
                    if (!isNullView) {
                        view.dismissProgressDialog()
                        // A null body dismisses the dialog but calls neither onDataLoadSuccess nor
                        // onDataLoadFailed, so the screen keeps its previous state.
                        t?.let {
                            view.onDataLoadSuccess(isRefresh, it)
                        }
                    }
                }
            })
        }

        /**
         * 获取手机号绑定状态信息
         */
        fun checkBindMobile(verifyPhone: RedEnvelopeClubResp.VerifyPhone) {
            if (isViewAttached) {
                view.showProgressDialog()
                UCApis.checkMobileBind(object : CommonRspHandler<CheckBindMobile>() {
                    override fun onError(error: NetError?) {
                        if (isViewAttached) {
                            view.dismissProgressDialog()
                        }
                    }

                    override fun onFail(response: BaseJsonData?) {
                        // Passing null sends a business failure down the same path as a network
                        // error: the dialog closes and the view gets no callback.
                        onError(null)
                    }

                    override fun onResponse(t: CheckBindMobile?) {
                        if (isViewAttached) {
                            view.dismissProgressDialog()
                            t?.let {
                                // When isValidCodeString accepts has_bind, the dialog is prefilled
                                // with the returned mobile; otherwise an empty string marks that
                                // no phone is bound. The verifyPhone argument is passed through
                                // untouched either way.
                                if (ValueUtils.isValidCodeString(it.has_bind)) {
                                    // 已绑定手机号
                                    view.showVerifyDialog(verifyPhone, it.mobile)
                                } else {
                                    // 尚未绑定手机号
                                    view.showVerifyDialog(verifyPhone, "")
                                }
                            }

                        }
                    }
                })
            }
        }

        /**
         * 点击领取红包
         *
         * @param mobile 用户手机号
         */
        fun getRedEnvelopeNumber(mobile: String?, date: String, from: String, mobileVerify: String) {
            if (isViewAttached) {
                view.showProgressDialog()
                // view.context is read while the attached check above still holds. All four
                // request values are forwarded as given, and mobile may be null.
                UCApis.getEnvelopeNumber(view.context, mobile, date, from, mobileVerify, object : CommonRspHandler<GetEnvelopeNumber>() {
                    override fun onError(error: NetError?) {
                        if (isViewAttached) {
                            view.dismissProgressDialog()
                        }
                    }

                    override fun onFail(response: BaseJsonData?) {
                        onError(null)
                    }

                    override fun onResponse(t: GetEnvelopeNumber?) {
                        if (isViewAttached) {
                            view.dismissProgressDialog()
                            // Success is reported only when the response carries a finishButton; a
                            // null body or a missing button just closes the dialog, as failures
                            // do.
                            t?.finishButton?.let {
                                view.onOpenPacketSuccess(it)
                            }
                        }
                    }
                })
            }
        }
    }
}
