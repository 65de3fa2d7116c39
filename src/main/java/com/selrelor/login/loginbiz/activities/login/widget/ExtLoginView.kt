/*
 * Fills a horizontal row with one inflated item per external login entry, loads each entry's logo
 * into that item's icon, and reports taps through listener. For WEIXIN and WEIBO entries the icon
 * is also passed to the LoginOverlay, whose callback reports the same entry as a tap would. Each
 * call to setExtras rebuilds the row from scratch. Because listener is read only when a tap or
 * callback fires, it may be set before or after setExtras.
 */
package com.selrelor.login.loginbiz.activities.login.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.imageloadercompact.CompactImageView
import com.android.imageloadercompact.ImageLoader2
import com.selrelor.login.loginbiz.R
import com.selrelor.login.loginbiz.activities.login.LoginOverlay
import com.selrelor.login.loginbiz.pojo.ExtLoginRsp

/**
 * the view is used for displaying ext logins.
 */
class ExtLoginView : LinearLayout {

    /**
     * Receives the bean of the chosen entry, whether it came from an item click or from an overlay
     * callback.
     */
    interface OnExtLoginClickListener {
        fun onExtLoginClick(bean: ExtLoginRsp.ExtBean)
    }

    /**
     * Read when a click happens, so while it is null taps do nothing.
     */
    var listener: OnExtLoginClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    /**
     * add ext login views with specified ext login entities.
     */
    fun setExtras(extras: List<ExtLoginRsp.ExtBean>, overlay: LoginOverlay) {
        // Clearing first stops repeated calls from piling up duplicate items; an empty list leaves
        // the row empty.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (item in extras) {
            // Passing false attaches nothing yet but gives the item this layout's params; addView
            // below attaches it.
            val ext = inflater.inflate(R.layout.lg_ext_login_item, this, false) as ViewGroup

            val icon = ext.findViewById<View>(R.id.ext_login_icon) as CompactImageView
            ImageLoader2.getInstance().displayImage(item.siteImgLogo, icon)

            addView(ext)

            ext.setOnClickListener {
                listener?.onExtLoginClick(item)
            }

            // The item is added and clickable before this check, so the overlay is only an extra
            // path to the same callback.
            if (item.type == ExtLoginRsp.ExtType.WEIXIN) {
                // The context cast throws if the view was inflated with a context that is not an
                // Activity.
                overlay.showWithWeixinIfShould(context as Activity,icon) {
                    listener?.onExtLoginClick(item)
                }

            } else if (item.type == ExtLoginRsp.ExtType.WEIBO) {
                overlay.showWithWeiboIfShould(context as Activity,icon) {
                    listener?.onExtLoginClick(item)
                }
            }

        }
    }
}
