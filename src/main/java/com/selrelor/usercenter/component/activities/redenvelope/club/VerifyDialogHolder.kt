/*
 * Wraps a verification dialog's layout. The constructor looks up each input, button and image once
 * from the given root view and keeps them as fields. It also keeps whether a mobile number is
 * already bound, which decides what exactMobile returns.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selrelor.ui.app.SelreLorAlertDialog
import com.selrelor.usercenter.component.R

class VerifyDialogHolder(view: View, hasBind: Boolean) {
    var contentView: View
    var tvTitle: TextView
    var etMobile: EditText
    var etMobileVerify: EditText
    var tvSendMobileVerify: TextView
    var etImageVerify: EditText
    var ivImageVerify: ImageView
    var ivImageVerifyRefresh: ImageView
    var llImageVerify: LinearLayout
    var btOpen: Button
    var ivClose: ImageView
    var hasBind = false
    /**
     * Not set by the constructor, so it must be assigned before any read; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: SelreLorAlertDialog

    init {
        this.contentView = view
        // Each lookup is cast to a non-null type, so a layout lacking the id, or holding a
        // different view class under it, fails here at construction.
        this.tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        this.etMobile = view.findViewById<View>(R.id.et_mobile) as EditText
        this.etMobileVerify = view.findViewById<View>(R.id.et_mobile_verify) as EditText
        this.tvSendMobileVerify = view.findViewById<View>(R.id.tv_send_mobile_verify) as TextView
        this.etImageVerify = view.findViewById<View>(R.id.et_image_verify) as EditText
        this.ivImageVerify = view.findViewById<View>(R.id.iv_image_verify) as ImageView
        this.ivImageVerifyRefresh = view.findViewById<View>(R.id.iv_image_verify_refresh) as ImageView
        this.llImageVerify = view.findViewById<View>(R.id.ll_image_verify) as LinearLayout
        this.btOpen = view.findViewById<View>(R.id.bt_open) as Button
        this.ivClose = view.findViewById<View>(R.id.iv_close) as ImageView

        // Replaces the field's false default with the constructor argument.
        this.hasBind = hasBind
    }

    /**
     * With hasBind true this is null whatever is typed; otherwise it reads etMobile's current text
     * on every access.
     */
    val exactMobile: String?
        get() = if (hasBind) null else etMobile.getString()

}
