/*
 * Loads the shoppe collection list for the collect screen and attaches the device position when
 * one is known. getLocationAndListData is the entry point. With no cached fix, it shows a progress
 * dialog, asks AMapLocationManager for a location and requests the list from the location
 * callback. With a cached fix, it goes straight to getList, which sends the page request through
 * CollectApis and hands a successful CollectShoppeRsp to the view along with the scrollToStart
 * flag.
 */
package com.selrelor.usercenter.component.activities.collect.presenter

import com.amap.api.location.AMapLocation
import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.activities.collect.view.CollectShoppeView
import com.selrelor.usercenter.component.api.CollectApis
import com.selrelor.usercenter.component.pojo.CollectShoppeRsp
import com.selrelor.usercenter.component.tool.AMapLocationManager

class CollectShoppePresenter : BaseCollectListPresenter<CollectShoppeView>() {

    /**
     * Cached fix, set only when a location callback reports errorCode 0; while it stays null,
     * every getLocationAndListData call starts a new location attempt.
     */
    private var aMapLocation: AMapLocation? = null

    fun getLocationAndListData(curPage: String, scrollToStart: Boolean) {
        if (aMapLocation == null) {
            getLocation(curPage, scrollToStart)
        } else {
            getList(curPage, scrollToStart)
        }
    }

    private fun getLocation(curPage: String, scrollToStart: Boolean) {
        if (!isNullView) {
            view.showProgressDialog()
            val locationManager = AMapLocationManager(context)
            locationManager.setLocationListener(object : AMapLocationManager.LocationListener {
                override fun onLocationChanged(location: AMapLocation?) {
                    if (!isNullView) {
                        // The listener is removed on the first callback, so one attempt leads to
                        // at most one list request, and the list is still requested when the fix
                        // failed.
                        locationManager.unRegisterLocationListener()
                        if (location != null && location.errorCode == 0) {
                            aMapLocation = location
                        }
                        view.dismissProgressDialog()
                        getList(curPage, scrollToStart)
                    }
                }
            })
            locationManager.startLocation()
        }
    }

    fun getList(curPage: String, scrollToStart: Boolean) {
        if (isViewAttached) {
            executeRequest {
                val handler = object : SimpleListener<CollectShoppeRsp>() {
                    override fun onSuccess(response: CollectShoppeRsp) {
                        view.onGetListComplete(response, scrollToStart)
                    }

                    override fun onError(error: NetError?) {
                        super.onError(error)
                    }

                    override fun onFail(response: BaseJsonData) {
                        super.onFail(response)
                        // Failure responses are passed into this handler's own onError with no
                        // NetError, so they end on the same path as network errors.
                        onError(null)
                    }
                }
                // Without a fix, both coordinates are passed as null; with one, they are the
                // Double values turned into strings.
                val longitude = if (aMapLocation == null) null else aMapLocation!!.longitude.toString()
                val latitude = if (aMapLocation == null) null else aMapLocation!!.latitude.toString()
                CollectApis.getShoppeList(curPage, longitude, latitude, handler)
            }
        }
    }
}
