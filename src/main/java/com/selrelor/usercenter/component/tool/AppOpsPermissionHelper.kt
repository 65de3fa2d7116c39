/*
 * Checks through AppOpsManager whether the app may write to the calendar. It reads the op code by
 * name via reflection and calls checkOpNoThrow with the app's uid and package. Below API 19, and
 * on any reflection error, the check reports the permission as granted.
 */
package com.selrelor.usercenter.component.tool

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Build

class AppOpsPermissionHelper {
    companion object {
        const val APP_OPS_SERVICE = "appops"

        const val METHOD_CHECK_OP_NO_THROW = "checkOpNoThrow"


        //------------------ 权限名称 ------------------
        const val OP_WRITE_CALENDAR = "OP_WRITE_CALENDAR"



        /**
         * 判断是否有日历写权限
         * API 19 以下或反射失败时视为有权限；否则通过反射调用 AppOpsManager.checkOpNoThrow 判断
         */
        fun hasCalendarPermission(context: Context): Boolean {
            return if(Build.VERSION.SDK_INT < 19) {
                true
            } else {
                try {
                    detectPermissionByReflect(context, OP_WRITE_CALENDAR)
                } catch (ignore: Exception) {
                    true
                }
            }
        }

        // 通过反射读取 AppOpsManager 中按名称给出的 op 常量，并调用 checkOpNoThrow
        @TargetApi(19)
        private fun detectPermissionByReflect(context: Context, opStr: String): Boolean {

            val opsManager = context.getSystemService(APP_OPS_SERVICE) as AppOpsManager
            val appUid = context.applicationInfo?.uid
            val appPkg = context.applicationContext.packageName

            val appOpsClz = Class.forName(AppOpsManager::class.java.canonicalName)
            // Matches the (int, int, String) overload.
            val method = appOpsClz.getMethod(METHOD_CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String::class.java)
            // Looks up the op code by field name; a missing field throws, and
            // hasCalendarPermission turns that into true.
            val opsValue = appOpsClz.getDeclaredField(opStr).get(Integer.TYPE) as Int

            // Only MODE_ALLOWED gives true; any other mode the call returns gives false.
            return method.invoke(opsManager, opsValue, appUid, appPkg) == AppOpsManager.MODE_ALLOWED
        }

    }
}
