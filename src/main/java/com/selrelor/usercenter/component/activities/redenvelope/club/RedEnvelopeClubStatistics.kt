/*
 * Thin wrappers that record tracking events for the red envelope club screen by forwarding fixed
 * strings to statisticsView or statisticsClick. Most functions come in View and Click pairs that
 * send identical arguments and differ only in which tracker they call. For fixed elements the same
 * string is passed as both the second and third arguments, and "redenvelope_club" is always passed
 * as the fourth. The verification-step helpers append three nulls and an isbind string. The
 * mission and banner helpers pass the caller's material id, name and position index, plus a
 * section string.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.content.Context

import com.selrelor.usercenter.component.activities.redenvelope.statisticsClick
import com.selrelor.usercenter.component.activities.redenvelope.statisticsView

/**
 * Uses the four-argument form, so no extra fields follow the page string; the matching click
 * function below sends exactly the same strings.
 */
fun statisticsDialogCloseView(context: Context) {
    statisticsView(context, "mobile_popup_close", "mobile_popup_close"
            , "redenvelope_club")
}

fun statisticsDialogCloseClick(context: Context) {
    statisticsClick(context, "mobile_popup_close", "mobile_popup_close"
            , "redenvelope_club")
}

fun statisticsPhoneInputView(context: Context) {
    statisticsView(context, "mobile_input_box", "mobile_input_box"
            , "redenvelope_club")
}

fun statisticsPhoneInputClick(context: Context) {
    statisticsClick(context, "mobile_input_box", "mobile_input_box"
            , "redenvelope_club")
}

/**
 * 短信验证码输入框
 *
 * @param isBind 是否绑定手机号 0 未绑定 1 已绑定
 */
fun statisticsSmsInputView(context: Context, isBind: Int) {
    // The isBind value is embedded in a brace-wrapped string in the eighth position, after three
    // nulls; for isBind = 1 the string sent is "{isbind=1}". No range check is made, so any Int is
    // formatted as given.
    statisticsView(context, "sms_verification_input", "sms_verification_input"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

fun statisticsSmsInputClick(context: Context, isBind: Int) {
    statisticsClick(context, "sms_verification_input", "sms_verification_input"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

/**
 * 发送短信验证码
 *
 * @param isBind 是否绑定手机号 0 未绑定 1 已绑定
 */
fun statisticsSmsSendView(context: Context, isBind: Int) {
    // Same argument layout as the SMS input events; only the element strings differ, so the isbind
    // field can be compared across both steps.
    statisticsView(context, "get_verification_code", "get_verification_code"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

fun statisticsSmsSendClick(context: Context, isBind: Int) {
    statisticsClick(context, "get_verification_code", "get_verification_code"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

/**
 * 图形验证码的输入框
 *
 * @param isBind 是否绑定手机号 0 未绑定 1 已绑定
 */
fun statisticsGraphicInputView(context: Context, isBind: Int) {
    // Both graphic captcha events carry the same isbind tail as the SMS events.
    statisticsView(context, "graphic_verification_input", "graphic_verification_input"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

fun statisticsGraphicInputClick(context: Context, isBind: Int) {
    statisticsClick(context, "graphic_verification_input", "graphic_verification_input"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

/**
 * 图形验证码的刷新区域
 *
 * @param isBind 是否绑定手机号 0 未绑定 1 已绑定
 */
fun statisticsGraphicRefreshView(context: Context, isBind: Int) {
    // Tracks the refresh area separately from the graphic input box, using its own element
    // strings.
    statisticsView(context, "graphic_verification_update", "graphic_verification_update"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

fun statisticsGraphicRefreshClick(context: Context, isBind: Int) {
    statisticsClick(context, "graphic_verification_update", "graphic_verification_update"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

/**
 * 立即开红包
 *
 * @param isBind 是否绑定手机号 0 未绑定 1 已绑定
 */
fun statisticsOpenView(context: Context, isBind: Int) {
    // The open-envelope event also carries the isbind string, built the same way as the
    // verification events above.
    statisticsView(context, "collect_immediately", "collect_immediately"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

fun statisticsOpenClick(context: Context, isBind: Int) {
    statisticsClick(context, "collect_immediately", "collect_immediately"
            , "redenvelope_club"
            , null, null, null, "{isbind=$isBind}")
}

fun statisticsSuccessGetView(context: Context) {
    statisticsView(context, "success_have_get", "success_have_get"
            , "redenvelope_club")
}

fun statisticsSuccessGetClick(context: Context) {
    statisticsClick(context, "success_have_get", "success_have_get"
            , "redenvelope_club")
}

fun statisticsEnvelopeEntranceView(context: Context) {
    statisticsView(context, "get_redenvelope", "get_redenvelope"
            , "redenvelope_club")
}

fun statisticsEnvelopeEntranceClick(context: Context) {
    statisticsClick(context, "get_redenvelope", "get_redenvelope"
            , "redenvelope_club")
}

// 立即预约
fun statisticsBtnAlarmClick(context: Context) {
    // The "video_reminder" strings are shared with statisticsBtnAlarmView; this pair keeps the
    // short four-argument form.
    statisticsClick(context, "video_reminder", "video_reminder", "redenvelope_club")
}

fun statisticsBtnAlarmView(context: Context) {
    statisticsView(context, "video_reminder", "video_reminder", "redenvelope_club")
}

// 立即看视频
fun statisticsWatchVideoClick(context: Context) {
    statisticsClick(context, "video_recording", "video_recording", "redenvelope_club")
}

fun statisticsWatchVideoView(context: Context) {
    statisticsView(context, "video_recording", "video_recording", "redenvelope_club")
}

fun statisticsBtnMarkClick(context: Context) {
    // Uses an element string distinct from statisticsWatchVideoClick, so the two video buttons are
    // recorded apart.
    statisticsClick(context, "video_recording_more", "video_recording_more", "redenvelope_club")
}

fun statisticsBtnMarkView(context: Context) {
    statisticsView(context, "video_recording_more", "video_recording_more", "redenvelope_club")
}

fun statisticsBtnIKnowClick(context: Context) {
    // The "have_get" strings differ from the "success_have_get" pair above, so these events are
    // kept separate.
    statisticsClick(context, "have_get", "have_get", "redenvelope_club")
}

fun statisticsBtnIKnowView(context: Context) {
    statisticsView(context, "have_get", "have_get", "redenvelope_club")
}

fun statisticsMissionClick(context: Context, materialId: String, materialName: String, index: Int) {
    // Here the element strings come from the caller instead of constants. The sixth argument is
    // the position index converted to text (index 2 becomes "2"), and the seventh names the
    // section. The fifth argument stays null, and there is no eighth.
    statisticsClick(context, materialId, materialName
            , "redenvelope_club"
            , null, index.toString(), "redenvelope_activities")
}

fun statisticsMissionView(context: Context, materialId: String, materialName: String, index: Int) {
    statisticsView(context, materialId, materialName
            , "redenvelope_club"
            , null, index.toString(), "redenvelope_activities")
}

// 轮播banner
fun statisticsBannerAdClick(context: Context, materialId: String, materialName: String, index: Int) {
    // Same layout as the mission events, with "carousel_ads" as the section string.
    statisticsClick(context, materialId, materialName
            , "redenvelope_club", null, index.toString(), "carousel_ads")
}

fun statisticsBannerAdView(context: Context, materialId: String, materialName: String, index: Int) {
    statisticsView(context, materialId, materialName
            , "redenvelope_club", null, index.toString(), "carousel_ads")
}

// 固定banner
fun statisticsFixedAdClick(context: Context, materialId: String, materialName: String, index: Int) {
    // Differs from the carousel banner helpers only by the "fixed_ads" section string.
    statisticsClick(context, materialId, materialName
            , "redenvelope_club", null, index.toString(), "fixed_ads")
}

fun statisticsFixedAdView(context: Context, materialId: String, materialName: String, index: Int) {
    statisticsView(context, materialId, materialName
            , "redenvelope_club", null, index.toString(), "fixed_ads")
}
