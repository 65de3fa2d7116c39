/*
 * Backs the red packet share screen. It fetches the parameters needed for sharing, asks the server
 * to generate a red packet for an order, and sends analytics events when the share material is
 * viewed or clicked, and when a share returns a result. Both network methods show the progress
 * dialog, send through NewOrderApis, and call back into the view only while it is attached. For
 * analytics, two maps of custom fields are filled by initSA. Each report copies one map, adds its
 * per-event fields and sends it through realReport, so initSA must run first for the source, order
 * and shipping fields to appear.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.activities.order.view.RedPacketShareView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.RedPacketShareEntity;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.HashMap;

public class RedPacketSharePresenter extends UserCenterBasePresenter<RedPacketShareView> {

    /**
     * 获取分享所需的各项参数
     */
    public void getShareParam(String orderKey) {
        // Every failure, whether business or network, goes to onGetParamInvalid, giving the view
        // one path for missing share parameters.
        if (isViewAttached()) {
            CommonRspHandler<RedPacketShareEntity> commonRspHandler = new CommonRspHandler<RedPacketShareEntity>() {
                @Override
                public void onResponse(RedPacketShareEntity response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetParamSuccess(response);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetParamInvalid();
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetParamInvalid();
                    }
                }
            };
            getView().showProgressDialog();
            NewOrderApis.getShareParam(orderKey, commonRspHandler);
        }
    }

    /**
     * 获取红包
     */
    public void generateRedPacket(String orderKey, final boolean isCircle) {
        // isCircle is not sent with the request. It is only handed back to
        // onGenerateRedPacketSuccess, and failures just hide the dialog.
        if (isViewAttached()) {
            CommonRspHandler commonRspHandler = new CommonRspHandler() {
                @Override
                public void onResponse(Object response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGenerateRedPacketSuccess(isCircle);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            getView().showProgressDialog();
            NewOrderApis.generateRedPacket(orderKey, commonRspHandler);
        }
    }

    /**
     * Custom fields for the share view and click events. initSA fills this map, and
     * reportSAForShare only ever reads it through a copy.
     */
    HashMap<String,String> customForShare = new HashMap<>();
    /**
     * Custom fields for the share-result event. initSA puts only the share uid here.
     */
    HashMap<String,String> customForShareResult = new HashMap<>();

    /**
     * 非基类参数初始化
     */
    public void initSA(String sourcePage, String orderId, String orderExpressCode){
        // Calling initSA again overwrites the same keys, so the maps hold the latest source, order
        // and shipping values.
        String share_uid = PipeManager.get(LoginPipe.class).getUserId(getContext());
        customForShare.put("source",sourcePage);
        customForShare.put("share_uid",share_uid);
        customForShare.put("shipping_no",orderExpressCode);
        customForShare.put("order_id",orderId);
        customForShare.put("shipping_no",orderExpressCode);

        customForShareResult.put("share_uid",share_uid);
    }

    /**
     * 分享页面SA上报,isClick:是否为点击事件,isFriendSet:是否为朋友圈点击
     */
    public void reportSAForShare(String url,boolean isClick,boolean isFriendSet) {
        String share_uid = PipeManager.get(LoginPipe.class).getUserId(getContext());
        // Clicks and views share every other field. Only the event code differs.
        String eventMain = isClick ? "click_material" : "view_material";
        String type = "click_share_to";
        String type_id = isFriendSet ? "circle" : "weixin";
        String type_name = isFriendSet ? "\u670b\u53cb\u5708" : "\u5fae\u4fe1\u597d\u53cb";
        String type_page = "\u63a8\u8350\u6709\u5956";
        // Appends share_uid and share_method as a query string. For example, url "u" with uid 42
        // and a circle share gives "u?share_uid=42&share_method=circle".
        String type_link = url + "?share_uid=" +
                share_uid + "&share_method=" +
                (isFriendSet ? "circle" : "weixin");
        // The order is "2" for the circle share and "1" otherwise, matching the type_id choice
        // above.
        String type_order = isFriendSet?"2":"1";
        // Working on a copy keeps share_method out of customForShare, so one report's method never
        // carries into the next.
        HashMap<String,String> custom_map = (HashMap<String,String>) customForShare.clone();
        custom_map.put("share_method",type_id);
        // The fields are sent as HashMap.toString text, such as "{share_method=circle,
        // source=...}", whose key order is not fixed.
        String custom = custom_map.toString();

        // type fills both the card and material type slots, type_page also serves as the position,
        // and custom goes to both remaining slots.
        realReport(eventMain,type,type,type_id,type_name,type_page,type_link,type_order,type_page,custom,custom);
    }

    /**
     * 分享页面SA上报
     */
    public void reportSAForShareResult(String url,boolean isFriendSet,boolean isSuccess) {
        String shareUid = PipeManager.get(LoginPipe.class).getUserId(getContext());
        String eventMain = "click_material";
        String type = "click_share_to_back";
        String type_id = isFriendSet ? "circle" : "weixin";
        String type_name = isFriendSet ? "\u670b\u53cb\u5708" : "\u5fae\u4fe1\u597d\u53cb";
        String type_page = "\u63a8\u8350\u6709\u5956";
        String type_link = url + "?share_uid=" +
                shareUid + "&share_method=" +
                (isFriendSet ? "circle" : "weixin");

        HashMap<String,String> custom_map = (HashMap<String,String>) customForShareResult.clone();
        custom_map.put("share_method",type_id);
        // The status is "1" when the share succeeded and "0" otherwise.
        custom_map.put("status",isSuccess?"1":"0");
        String custom = custom_map.toString();

        // Result events send an empty order and position, unlike the click and view events.
        realReport(eventMain,type,type,type_id,type_name,type_page,type_link,"","",custom,custom);
    }

    private void realReport(String eventCode, String materialCard, String materialType,
                            String materialId, String materialName, String materialPage, String materialLink,
                            String materialOrder, String materialPosition, String customResult, String params) {
        // The same customResult text goes to setParams and to the material_custom entry, and the
        // event is sent with the presenter's context.
        EventBuilder.create(eventCode)
                .setCardType(materialCard)
                .setMaterialType(materialType)
                .setMaterialId(materialId)
                .setMaterialName(materialName)
                .setMaterialPage(materialPage)
                .setMaterialLink(materialLink)
                .setMaterialOrder(materialOrder)
                .setMaterialPosition(materialPosition)
                .setParams(customResult)
                .addParam("material_custom",customResult)
                .send(getContext());
    }
}
