/*
 * Shows a dialog that lists the denied permissions. When the user confirms, it sends them to the
 * settings screen through requestSettings.
 */
package com.jm.android.selrelor.baselib.tools

import android.content.Context
import com.yanzhenjie.permission.b_2

object PermissionHelper {
    fun showPermissionDeniedDialog(context: Context, permissions: List<String>) {
        // Converts the raw permission strings into display names, which are then joined with an
        // ideographic comma to build the dialog message.
        val permissionNames: MutableList<String> =
            com.yanzhenjie.permission.e.f.a(context, permissions)
        val message: String = StringUtils.join(permissionNames,'\u3001')
        TipsDialog2.Builder(context)
            .setMessage("${message}的权限被拒绝，请手动开启")
            .setCommitText("去开启")
            .setCommitListener(object : TipsDialog2.ConfirmListener{
                override fun onConfirm() {
                    requestSettings(context)
                }
            }).setCancelListener(object : TipsDialog2.CancelListener{
                // Cancel does nothing further, so no settings screen is opened.
                override fun onCancel() {
                }
            }).create().show()
    }

    // Opens the permission settings screen with request code 64321
    fun requestSettings(context: Context) {
        b_2.a(context)
            .a()
            .a().a(64321)
    }
}
