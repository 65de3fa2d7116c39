/*
 * Loads the authorized-login sites and a login notice, and hands the results to the attached view.
 * `getSimpleEnabledSites` shows a progress dialog and closes it whatever the outcome. On success,
 * `handleSites` tags each site with its map key, disables sites whose app check fails, keeps the
 * enabled ones sorted by order, and passes that list to the view. `getLoginNotice` forwards any
 * non-null notice. Callbacks check `isViewAttached` again because the view can detach while a
 * request is running.
 */
package com.selrelor.login.loginbiz.activities.authlogin

import android.text.TextUtils
import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.login.loginbiz.api.LoginApis
import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp
import com.selrelor.login.loginbiz.pojo.SimpleEnabledSite
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter

class AuthLoginPresenter : UserCenterBasePresenter<AuthLoginView>() {

    /**
     * 请求简版授权登录站点网络
     */
    fun getSimpleEnabledSites() {
        // With no view attached, no dialog is shown and no request is sent.
        if (isViewAttached) {
            view.showProgressDialog()
            LoginApis.getSimpleEnabledSites(object:CommonRspHandler<LinkedHashMap<String,SimpleEnabledSite>>(){
                override fun onFail(response: BaseJsonData?) {
                    if (isViewAttached) {
                        view.dismissProgressDialog()
                    }
                }

                override fun onError(error: NetError?) {
                    if (isViewAttached) {
                        view.dismissProgressDialog()
                    }
                }

                override fun onResponse(t: LinkedHashMap<String, SimpleEnabledSite>?) {
                    if (isViewAttached) {
                        view.dismissProgressDialog()
                        // A null body closes the dialog but never calls `onGetSiteSuccess`, so the
                        // view gets no list at all.
                        t?.let {
                            handleSites(it)
                        }
                    }
                }

            })
        }
    }

    fun getLoginNotice(){
        if(isViewAttached){
            LoginApis.getLoginNotice(view.context,object:CommonRspHandler<LoginNoticeRsp>(){
                override fun onFail(response: BaseJsonData) {

                }

                override fun onError(error: NetError) {

                }

                override fun onResponse(loginNoticeRsp: LoginNoticeRsp) {
                    if(isViewAttached){
                        processLoginNoticeRsp(loginNoticeRsp)
                    }
                }

            })
        }
    }

    private fun processLoginNoticeRsp(loginNoticeRsp: LoginNoticeRsp?) {
        if(loginNoticeRsp == null){
            return
        }
        if(view != null){
            view.setLoginNoticeBean(loginNoticeRsp)
        }
    }

    /**
     * 站点过滤异常
     */
    private fun handleSites(
        simpleEnableSites: LinkedHashMap<String, SimpleEnabledSite>
    ) {
        // Writing the map key into `site.type` lets each site keep its key after it leaves the
        // map, e.g. the entry "douyin" yields a site whose type is "douyin".
        for (entry in simpleEnableSites.entries) {
            val type = entry.key
            val site = entry.value
            site.type = type

            // "and" does not short-circuit: the app check runs whatever the type is
            when {
                // A site is changed only when its type matches and its app check fails. Other
                // types, such as "qq", keep the status the server sent.
                TextUtils.equals(type, "weixin") and !isWeixinExist(context) -> {
                    site.status = "disable"
                }

                TextUtils.equals(type, "toutiao") and !isTouTiaoExist(context) -> {
                    site.status = "disable"
                }

                TextUtils.equals(type, "douyin") and !isDouyinExist(context) -> {
                    site.status = "disable"
                }
            }
        }
        // `values` keeps the map's insertion order. Only a status of exactly "enabled" survives,
        // so "disable" and any other value are dropped.
        val siteList = simpleEnableSites.values
            .filter { TextUtils.equals("enabled", it.status) }
            .toMutableList()

        // `sortBy` is stable, so sites with equal order keep their server order. For example,
        // orders 2, 1, 2 sort to 1, 2, 2 with the two 2s unswapped.
        if(siteList.size > 1){
            siteList.sortBy{
                it.order
            }
        }
        // This runs even when every site was filtered out, so the view can get an empty list.
        view.onGetSiteSuccess(siteList)
    }

}
