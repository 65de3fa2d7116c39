/*
 * Drives the image captcha area of the verify dialog for a CaptchaPresenter. showImageCaptchaView
 * resets the input and image, wires the refresh control and asks the presenter for an image for
 * the dialog's mobile. displayImageCaptcha loads a captcha URL into the dialog's image view with
 * Glide, sending the stored cookies with the request. A progress dialog stays up until that load
 * either finishes or fails.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jm.android.jumeisdk.HttpCookieManager
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter

class RedPacketCaptchaHelper(var captchaPresenter: CaptchaPresenter<RedEvnelopeClubActivityContract.UiView>) {
    private fun isPresenterSafe(): Boolean {
        return captchaPresenter != null && captchaPresenter.isViewAttached
    }

    fun showImageCaptchaView(holder: VerifyDialogHolder) {
        holder.llImageVerify.setVisibility(View.VISIBLE)
        holder.etImageVerify.setText("")
        holder.ivImageVerify.setImageDrawable(null)
        // The listener is set again on every call, replacing any earlier one. Each tap records a
        // refresh event tagged with the bind state, then asks the presenter for a new image for
        // the same mobile.
        holder.ivImageVerifyRefresh.click {
            val context = holder.contentView.context
            statisticsGraphicRefreshClick(context, holder.hasBind.toInteger())
            captchaPresenter.onImageDialogRefresh(holder.exactMobile)
        }
        captchaPresenter.requestImageCaptcha(holder.exactMobile)
        holder.tvSendMobileVerify.setText("发送验证码")
    }

    fun dismissImageCaptcha(holder: VerifyDialogHolder) {
        holder?.llImageVerify?.setVisibility(View.GONE)
    }

    fun displayImageCaptcha(url: String, holder: VerifyDialogHolder) {
        if (isPresenterSafe()) {
            captchaPresenter.view.showProgressDialog()
            val cookieStr = HttpCookieManager.getCookieString(captchaPresenter.context)
            // The cookie string for the presenter's context is attached as a Cookie header on the
            // image request.
            val url2 = GlideUrl(url, LazyHeaders.Builder().addHeader("Cookie", cookieStr).build())

                // Memory and disk caching are both turned off, so each call fetches the image
                // again rather than showing an earlier captcha.
                Glide.with(captchaPresenter.context).load(url2)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(object : RequestListener<Drawable> {
                            // Returning false lets Glide carry on with its normal handling: a
                            // failure goes to the target, and on success the drawable is set into
                            // ivImageVerify. In either case the progress dialog shown above is
                            // dismissed.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                (captchaPresenter.view as RedEvnelopeClubActivityContract.UiView).dismissProgressDialog()
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                (captchaPresenter.view as RedEvnelopeClubActivityContract.UiView).dismissProgressDialog()
                                return false
                            }
                        })
                        .into(holder.ivImageVerify)

        }
    }
}
