/*
 * Route interceptor that sends any route carrying `login_show_overlay_enable=1`, in its query or
 * its extras, to the old login page. `onIntercepted` copies the original query parameters onto
 * that page's URI and opens it with the same extras.
 */
package com.selrelor.login.loginbiz.activities.authlogin

import android.content.Context
import android.net.Uri
import com.haoge.easyandroid.easy.c
import com.jm.android.selrelor.baselib.router.Router
import com.lzh.nonview.router.c.a_2
import com.lzh.nonview.router.extras.RouteBundleExtras

class LoginTypeOverlayInterceptor : a_2{
    override fun intercept(uri: Uri?, extras: RouteBundleExtras?, context: Context?): Boolean {
        // The value must be exactly the string "1". "true", "0" or a missing key lets the route go
        // through.
        if(uri?.getQueryParameter("login_show_overlay_enable") == "1"){
            return true
        }else if(extras?.g()?.get("login_show_overlay_enable") == "1"){
            return true
        }
        return false
    }

    override fun onIntercepted(uri: Uri?, extras: RouteBundleExtras?, context: Context?) {
        var uriBuilder = Uri.parse("jumeimall://page/greenlogin/old_login").buildUpon()
        // Each name is copied once with its first value, so a key that repeats keeps only its
        // first value.
        uri?.queryParameterNames?.forEach {
            uriBuilder.appendQueryParameter(it,uri?.getQueryParameter(it))
        }
        c.a.a(extras?.g()).also {
            val resumeUri:Uri?=it.a("uri",Uri::class.java)
            if(resumeUri != null){
                // `appendQueryParameter` adds rather than replaces, so the flag can appear twice
                // if the original query already had it.
                resumeUri?.getQueryParameter("login_show_overlay_enable")?.let {it1->
                    uriBuilder.appendQueryParameter("login_show_overlay_enable",it1)
                }
            }
        }
        // The extras are passed on unchanged.
        Router.open(context, uriBuilder.build(),extras)
    }
}
