/*
 * Sends a one-time anti-fraud device report. report builds the device fields and asks the sign API
 * for a token. SignTokenCallback then adds the sign, timestamp, token id and stored uid to that
 * same map before handing it to WatcherManager. The uploaded flag becomes true only in
 * UploadCallback.onSuccess, so each report call restarts the whole chain until an upload succeeds.
 */
package com.jm.android.selrelor.home.antifraud

import android.util.Log
import com.jm.android.selrelor.SelreLorApplication
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory
import com.jm.android.selrelor.baselib.jmtoken.OnGetTokenListener
import com.jm.android.selrelor.baselib.jmtoken.SignBean
import com.jm.android.jumeisdk.settings.JmSettingConfig
import com.jm.android.jumeisdk.settings.SettingManager
import com.jm.android.watcher.ResultListener
import com.jm.android.watcher.WatcherManager
import com.jm.android.watcher.utils.SystemUtils
import com.ta.utdid2.device.UTDevice

object AntiFraudReporter {
    private var uploaded = false

    fun report() {
        if (!uploaded) {
            val context = SelreLorApplication.appContext
            // Opens the HTTPHEAD settings store. The callback reads uid from it only after the
            // token arrives, not at this point.
            val jmSttings = SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
            val params = mutableMapOf<String, String>()
            params["devicetype"] = "android"
            params["phone"] = ""
            val appVersion = SystemUtils.getAppVersion(context)
            params["appversion"]= appVersion
            val deviceId = UTDevice.getUtdid(context)
            params["deviceid"]= deviceId
            SelreLorSignFactory.getSignApi(context).requestToken(params, SignTokenCallback(params,jmSttings))
        }
    }

    private fun upload(params: Map<String, String>) {
        WatcherManager.getInstance().upload(params, UploadCallback())
    }

    private class SignTokenCallback(private val params : MutableMap<String,String>, private val jmSttings : SettingManager) : OnGetTokenListener {
        override fun onGetToken(bean: SignBean?) {
            // A null bean ends the chain silently: nothing is uploaded and uploaded stays false.
            bean?.let {
                val sign = it.sign
                params["sign"] = sign
                val timeStamp = it.timestamp
                params["ts"] = timeStamp
                val tokenId = it.tokenId
                params["tokenid"] = tokenId
                // get uid
                val uid = jmSttings.getString("uid", "")
                params["uid"] = uid
                upload(params)
            }
        }

    }

    private class UploadCallback : ResultListener{
        override fun onSuccess(message: String?) {
            Log.d("WatcherReporter", "上传成功")
            uploaded = true
        }

        override fun onError(message: String?) {
            // Errors are only logged; nothing here schedules a retry.
            message?.let {
                Log.d("WatcherReporter", it)
            }
        }
    }
}
