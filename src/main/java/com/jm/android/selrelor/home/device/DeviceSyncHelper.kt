/*
 * Pushes device identifiers into the connection cookies, the HTTPHEAD settings store and the
 * SensorsDataAPI super properties. sync runs the cookie and settings write first, then the
 * analytics registration. Each step reads the ids on its own, so neither step depends on the
 * other's results.
 */
package com.jm.android.selrelor.home.device

import android.content.Context
import android.util.Log
import com.jm.android.jmconnection.v2.cookie.CookieManager2
import com.jm.android.selrelor.baselib.tools.CommonUtils2
import com.jm.android.jumeisdk.NetworkUtils2
import com.jm.android.jumeisdk.settings.JmSettingConfig
import com.jm.android.jumeisdk.settings.SettingManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.LinkedHashMap

object DeviceSyncHelper {
    fun sync(context: Context) {
        syncCookieAndDB(context)
        registerSensorsProperties(context)
    }

    /**
     * Writes the device identifiers into the connection cookies and the HTTP header settings.
     */
    private fun syncCookieAndDB(context: Context) {
        val androidID = CommonUtils2.getAndroidId(context)
        val imei = CommonUtils2.getImei(context)
        val maps = LinkedHashMap<String, String>()
        maps["mac"] = NetworkUtils2.getMacAddress(context)
        // The android id fills both device_id and android_id, so the two keys always hold the same
        // value.
        maps["device_id"] = androidID
        maps["android_id"] = androidID
        CookieManager2.getInstance().addCookieMap(maps)

        val ls = SettingManager(context)
        ls.useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
        // The MAC address is read again here rather than taken from maps, so the cookie and
        // settings values match only if both reads return the same result.
        ls.putString("mac", NetworkUtils2.getMacAddress(context))
        ls.putString("device_id", androidID)
        ls.putString("android_id", androidID)
        Log.d("MEIJUA", "syncCookieAndDB")
    }

    /**
     * Registers the android id as a Sensors Data super property.
     */
    private fun registerSensorsProperties(context: Context) {
        val imei = CommonUtils2.getImei(context)
        val androidId = CommonUtils2.getAndroidId(context)
        val maps = LinkedHashMap<String, String>()
        maps["android_id"] = androidId
        val jsonObject = JSONObject(maps)
        SensorsDataAPI.sharedInstance(context).registerSuperProperties(jsonObject)
    }
}
