/*
 * Sends material click and exposure tracking events for the red envelope screens: the list tabs,
 * the usage description, the envelope detail, the combine page and the combine result dialog.
 * Every public function forwards to statisticsClick or statisticsView, which build the event in
 * paramsBuilder and send it at once. Each click function has a matching view function that passes
 * identical id, name, page, link, order and position values, so both events for one control line
 * up. Extra data goes in custom as a single-quoted, JSON-like string built by interpolation.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import android.content.Context
import com.jm.android.selrelor.baselib.statistics.EventBuilder

//点击埋点
fun statisticsClick(context: Context, id: String, name: String, page: String, link: String? = "", order: String? = "", position: String? = "", custom: String? = "") {
    // Sent under the event name "click_material"; any field the caller leaves out is sent as an
    // empty string.
    paramsBuilder("click_material", id, name, page, link, order, position, custom)
            .send(context)
}

//曝光埋点
fun statisticsView(context: Context, id: String, name: String, page: String, link: String? = "", order: String? = "", position: String? = "", custom: String? = "") {
    // Same fields as statisticsClick, but sent under the event name "view_material".
    paramsBuilder("view_material", id, name, page, link, order, position, custom)
            .send(context)
}

/**
 * Only builds the event and does not send it; callers must still call send(context). The id, name,
 * page, link, order and position fields have their own setters, while custom is added as the plain
 * "material_custom" parameter.
 */
private fun paramsBuilder(eventName: String, id: String, name: String, page: String, link: String? = "", order: String? = "", position: String? = "", custom: String? = ""): EventBuilder {
    return EventBuilder.create(eventName)
            .setMaterialId(id)
            .setMaterialName(name)
            .setMaterialPage(page)
            .setMaterialLink(link)
            .setMaterialOrder(order)
            .setMaterialPosition(position)
            .addParam("material_custom", custom)
}

/****************************************************************************************************************************************************************************
 *
 *                                             红包列表(未使用,已使用,已过期) tab
 *
 ****************************************************************************************************************************************************************************/
//未使用 tab 点击埋点
fun statisticsNotUseTabClick(context: Context) {
    // Each tab pair passes its tab position as order ("1", "2" or "3"), the shared position
    // "redenvelope_bar", and a link that differs only in its type query value.
    statisticsClick(context, "redenvelope_new", "redenvelope_new", "redenvelope", "jumeimall://page/red-packet?type=new", "1", "redenvelope_bar")
}

//未使用 tab 曝光埋点
fun statisticsNotUseTabView(context: Context) {
    statisticsView(context, "redenvelope_new", "redenvelope_new", "redenvelope", "jumeimall://page/red-packet?type=new", "1", "redenvelope_bar")
}

//已使用 tab 点击埋点
fun statisticsUsedTabClick(context: Context) {
    statisticsClick(context, "redenvelope_used", "redenvelope_used", "redenvelope", "jumeimall://page/red-packet?type=used", "2", "redenvelope_bar")
}

//已使用 tab  曝光埋点
fun statisticsUsedTabView(context: Context) {
    statisticsView(context, "redenvelope_used", "redenvelope_used", "redenvelope", "jumeimall://page/red-packet?type=used", "2", "redenvelope_bar")
}

//已过期 tab 点击埋点
fun statisticsExpriedTabClick(context: Context) {
    // The expired tab uses the id "redenvelope_invalid" and the link value type=cancel, not a name
    // based on "expired".
    statisticsClick(context, "redenvelope_invalid", "redenvelope_invalid", "redenvelope", "jumeimall://page/red-packet?type=cancel", "3", "redenvelope_bar")
}

//已过期 tab 曝光埋点
fun statisticsExpriedTabView(context: Context) {
    statisticsView(context, "redenvelope_invalid", "redenvelope_invalid", "redenvelope", "jumeimall://page/red-packet?type=cancel", "3", "redenvelope_bar")
}

/****************************************************************************************************************************************************************************
 *
 *                                             红包使用说明
 *
 ****************************************************************************************************************************************************************************/
//红包使用说明点击埋点
fun statisticsDescribeClick(context: Context, link: String) {
    // The link comes from the caller, and order and position stay empty.
    statisticsClick(context, "redenvelope_describe", "redenvelope_describe", "redenvelope", link)
}

//红包使用说明曝光埋点
fun statisticsDescribeView(context: Context, link: String) {
    statisticsView(context, "redenvelope_describe", "redenvelope_describe", "redenvelope", link)
}

/****************************************************************************************************************************************************************************
 *
 *                                             红包详情
 *
 ****************************************************************************************************************************************************************************/
//立即使用点击埋点
fun statisticsBtnUseClick(context: Context, cardNo: String, link: String) {
    // The envelope's card number is used as the material id, so these events differ per envelope,
    // while the name stays fixed as "use_redenvelope".
    statisticsClick(context, cardNo, "use_redenvelope", "redenvelope", link, position = "redenvelope_detail")
}

//立即使用曝光埋点
fun statisticsBtnUseView(context: Context, cardNo: String, link: String) {
    statisticsView(context, cardNo, "use_redenvelope", "redenvelope", link, position = "redenvelope_detail")
}

//查看更多点击埋点
fun statisticsBtnDetailClick(context: Context, cardNo: String, hasResource: String, type: String) {
    // The values are put in without quotes: hasResource "true" and type "1" give
    // {'has_resource':true,'redenvelope_status':1}. No link is sent.
    statisticsClick(context, cardNo, "redenvelope_more", "redenvelope", position = "redenvelope_detail", custom = "{'has_resource':$hasResource,'redenvelope_status':$type}")
}

//查看更多曝光埋点
fun statisticsBtnDetailView(context: Context, cardNo: String, hasResource: String, type: String) {
    statisticsView(context, cardNo, "redenvelope_more", "redenvelope", position = "redenvelope_detail", custom = "{'has_resource':$hasResource,'redenvelope_status':$type}")
}

//合并按钮进入合并页的点击埋点
fun statisticsBtnCombineClick(context: Context) {
    // No link or order is passed, so both fields are sent empty.
    statisticsClick(context, "combine_redenvelope", "combine_redenvelope", "redenvelope")
}

//合并按钮进入合并页的曝光埋点
fun statisticsBtnCombineView(context: Context) {
    statisticsView(context, "combine_redenvelope", "combine_redenvelope", "redenvelope")
}

//待扩充按钮曝光次数
fun statisticsBtnUpgradeView(context: Context) {
    // Shares the id "for_expansion" with the click function below; only the event name differs.
    statisticsView(context, "for_expansion", "for_expansion", "redenvelope")
}

//待扩充按钮点击次数
fun statisticsBtnUpgradeClick(context: Context) {
    statisticsClick(context, "for_expansion", "for_expansion", "redenvelope")
}

/****************************************************************************************************************************************************************************
 *
 *                                             红包合并页面
 *
 ****************************************************************************************************************************************************************************/
//继续合并点击埋点
fun statisticsBtnContinueCombineClick(context: Context) {
    // From here on, page is "combine" for the combine page and for its result dialog; only this
    // pair sends a link.
    statisticsClick(context, "continue_combine", "continue_combine", "combine", "jumeimall://page/combine-red-packet")
}

//继续合并曝光埋点
fun statisticsBtnContinueCombineView(context: Context) {
    statisticsView(context, "continue_combine", "continue_combine", "combine", "jumeimall://page/combine-red-packet")
}

//全选点击埋点
fun statisticsBtnSelectAllClick(context: Context) {
    // Select-all and submit send only id, name and page, with every optional field empty.
    statisticsClick(context, "choose_all", "choose_all", "combine")
}

//全选曝光埋点
fun statisticsBtnSelectAllView(context: Context) {
    statisticsView(context, "choose_all", "choose_all", "combine")
}

//提交点击埋点
fun statisticsBtnSubmitDataClick(context: Context) {
    statisticsClick(context, "combine_submit", "combine_submit", "combine")
}

//提交曝光埋点
fun statisticsBtnSubmitDataView(context: Context) {
    statisticsView(context, "combine_submit", "combine_submit", "combine")
}

/****************************************************************************************************************************************************************************
 *
 *                                             合并成功弹层
 *
 ****************************************************************************************************************************************************************************/
//确认的点击埋点
fun statisticsDialogBtnConfirmClick(context: Context, status: String) {
    // The status goes unquoted into custom; status "1" gives {'combine_successed':1}.
    statisticsClick(context, "confirm", "confirm", "combine", custom = "{'combine_successed':$status}")
}

//确认曝光埋点
fun statisticsDialogBtnConfirmView(context: Context, status: String) {
    statisticsView(context, "confirm", "confirm", "combine", custom = "{'combine_successed':$status}")
}

//取消点击埋点
fun statisticsDialogBtnCancelClick(context: Context) {
    statisticsClick(context, "cancel", "cancel", "combine")
}

//取消曝光埋点
fun statisticsDialogBtnCancelView(context: Context) {
    statisticsView(context, "cancel", "cancel", "combine")
}

//我知道啦点击埋点
fun statisticsDialogBtnIKnowClick(context: Context) {
    statisticsClick(context, "get_message", "get_message", "combine")
}

//我知道啦曝光埋点
fun statisticsDialogBtnIKnowView(context: Context) {
    statisticsView(context, "get_message", "get_message", "combine")
}
