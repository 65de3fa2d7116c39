package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.CitySelectActivity;
import com.jm.android.selrelor.FlowActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.MallEffectDetailActivity;
import com.jm.android.selrelor.MoreUserMemberActivity;
import com.jm.android.selrelor.MySubscriptionActivity;
import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.handler.SubscribeHandler;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.selrelor.service.ApkDownloadService;
import com.jm.android.selrelor.social.dialog.VersionUpdateDialog;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.share.util.QRShareManager;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import com.selrelor.usercenter.component.activities.feedback.FeedbackActivity;
import com.selrelor.usercenter.component.activities.help.SelreLorHlpActivity;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import java.util.HashMap;
import java.util.Map;

public class URLSchemeEngine implements URLSchemeEngineConstant {

    // 来源页面参数可能使用的键名
    public static String[] fromPageKeys = {"fromPage", "fp", "frompage"};
    Context context;

    public interface OnSchemeJumpFinishListener {
        public void onSchemeJumpFinish(URLSchemeEntity entity);
    }

    public void addFavoriteProduct(URLSchemeEntity entity, OnSchemeJumpFinishListener listener) {

        HashMap<String, String> jumpParams = requireJumpParams(entity);
        if (jumpParams == null) {
            return;
        }
        String productId = jumpParams.get("productid");
        Intent favoriteToProfile = new Intent();
        favoriteToProfile.putExtra("product_id", productId);

        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/favorite/product/add"))
                .withExtras(favoriteToProfile.getExtras())
                .start(context);

        if (listener != null) {
            listener.onSchemeJumpFinish(entity);
        }
    }

    public void shareQRCode(URLSchemeEntity entity, OnSchemeJumpFinishListener listener) {
        //获取参数
        HashMap<String, String> jumpParams = requireJumpParams(entity);
        if (jumpParams == null) {
            return;
        }

        String imgUrl = jumpParams.get("imgurl");//图片地址
        String webUrl = jumpParams.get("url");//图片对应跳转的链接
        String shareSource = jumpParams.get("share");

        Bundle bundle = new Bundle();
        bundle.putString("imgurl", imgUrl);
        bundle.putString("shareurl", webUrl);
        bundle.putString("scene", shareSource);

        QRShareManager.create(context)
                .addExtras(bundle)
                .share();
        if (listener != null) {
            listener.onSchemeJumpFinish(entity);
        }
    }

    public void downloadApkSimple(URLSchemeEntity entity) {
        downloadApk(entity, null);
    }

    /**
     * 下载Apk
     */
    public void downloadApk(URLSchemeEntity entity, OnSchemeJumpFinishListener listener) {
        HashMap<String, String> jumpParams = requireJumpParams(entity);
        if (jumpParams == null) {
            return;
        }
        String apkAddress = jumpParams.get("url");

        if (TextUtils.isEmpty(apkAddress)) {
            showPromptDialog();
        } else {
            Intent localIntent = new Intent(context, ApkDownloadService.class);
            localIntent.putExtra("url", apkAddress);
            localIntent.putExtra("FLAG_DOWNLOAD_NOW", true);
            context.startService(localIntent);
            if (listener != null) {
                listener.onSchemeJumpFinish(entity);
            }
        }
    }

    private void jumpToAccount(URLSchemeEntity urlSchemeEntity) {
        Router router = buildRouter(urlSchemeEntity, new Intent(), "jumeimall://page/account");
        router.start(context);
    }

    private void jumpToMoreUserMember(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent member = new Intent();
            member.putExtra("requestcode", 2010);
            redirectToLogin(context, member, entity);
        } else
            launchActivity(context, MoreUserMemberActivity.class, entity);
    }

    private void jumpToOrderList(URLSchemeEntity entity) {
        jumpToOrderType(entity);
    }

    private void jumpToOrderType(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = urlSchemeEntity.getSchemeJumpParams();

        Intent intent = new Intent();
        String type = null;
        if (schemeJumpParams == null) {
            type = "all";
        } else {
            type = schemeJumpParams.get("category");
        }
        intent.putExtra("category", type);
        if (!SelreLorBaseActivity.isLogin(context)) {
            intent.putExtra("requestcode", 2012);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            if (schemeJumpParams != null) {

                String isCsMode = schemeJumpParams.get("INTENT_IS_CS_MODE");
                String isH5CsMode = schemeJumpParams.get("INTENT_IS_H5_CS_MODE");
                if (!TextUtils.isEmpty(isCsMode)) {
                    intent.putExtra("INTENT_IS_CS_MODE", Boolean.valueOf(isCsMode).booleanValue());
                }
                if (!TextUtils.isEmpty(isH5CsMode)) {
                    intent.putExtra("INTENT_IS_H5_CS_MODE", Boolean.valueOf(isH5CsMode).booleanValue());
                }
            }
            Router router = buildRouter(urlSchemeEntity, intent, "jumeimall://page/account/order/type");
            router.start(context);
        }

    }

    private void jumpToFeedback(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent feedback = new Intent();
            feedback.putExtra("requestcode", 2013);
            redirectToLogin(context, feedback, entity);
        } else {
            launchActivity(context, FeedbackActivity.class, entity);
        }
    }

    private void jumpToAbout(URLSchemeEntity entity) {
        Router router = buildRouter(entity, (Intent) null, "jumeimall://page/about-selrelor");
        router.start(context);
    }

    private void jumpToHelp(URLSchemeEntity entity) {
        Intent helpIntent = new Intent();
        helpIntent.putExtra("label", "mobile_app_questions");
        launchWithIntent(context, SelreLorHlpActivity.class, entity, helpIntent);
    }

    private void jumpToLogisticTrack(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> jumpParams = requireJumpParams(urlSchemeEntity);
        if (jumpParams == null) {
            return;
        }
        Intent intent = new Intent();
        String orderId = jumpParams.get("orderid");
        String logisticId = jumpParams.get("logistic");
        String logisticTrack = jumpParams.get("track");

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(logisticId) || TextUtils.isEmpty(logisticTrack)) {

            showPromptDialog();
        } else {
            intent.putExtra("order_id", orderId);
            intent.putExtra("logistic_id", logisticId);
            intent.putExtra("logistic_track_no", logisticTrack);
            if (!SelreLorBaseActivity.isLogin(context)) {
                intent.putExtra("requestcode", 2014);
                // 启动登录界面，启动逻辑处理界面
                redirectToLogin(context, intent, urlSchemeEntity);
            } else {
                launchWithIntent(context, FlowActivity.class, urlSchemeEntity, intent);
            }
        }
    }
    public void jumpByEntity(URLSchemeEntity entity) {
        openByRouter(context, entity);
    }

    private void jumpToSubscription(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent subscribe = new Intent();
            subscribe.putExtra("requestcode", 2015);
            redirectToLogin(context, subscribe, entity);
        } else {
            launchActivity(context, MySubscriptionActivity.class, entity);
        }
    }

    private void jumpToAddress(URLSchemeEntity urlSchemeEntity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent address = new Intent();
            address.putExtra("requestcode", 2016);
            redirectToLogin(context, address, urlSchemeEntity);
        } else {
            launchActivity(context, AddressActivity.class, urlSchemeEntity);
        }
    }

    private void jumpToBrowseHistory(URLSchemeEntity urlSchemeEntity) {
        Router router = buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/browse-history");
        router.start(context);
    }

    private void jumpToCollectList(URLSchemeEntity urlSchemeEntity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent collect = new Intent();
            collect.putExtra("requestcode", 1997);
            redirectToLogin(context, collect, urlSchemeEntity);
        } else {
            Intent intent = new Intent();
            intent.putExtra("tab", "brand");
            launchWithIntent(context, CollectListActivity.class, urlSchemeEntity, intent);
        }
    }

    private void jumpToSubSet(URLSchemeEntity entity) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent it = new Intent();
            it.putExtra("requestcode", 2018);
            redirectToLogin(context, it, entity);
        } else {
            launchActivity(context, SubSetActivity.class, entity);
        }
    }

    private void jumpToCitySelect(URLSchemeEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("isShowBtnBack", true);
        launchWithIntent(context, CitySelectActivity.class, entity, intent);
    }

    private void jumpToPraiseDetails(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> jumpParams = requireJumpParams(urlSchemeEntity);
        if (jumpParams == null) {
            return;
        }
        String subscription = "deal";

        String hashId = jumpParams.get("hashid");
        String productId = jumpParams.get("productid");
        String praiseid = jumpParams.get("report_id");
        if (TextUtils.isEmpty(hashId) && TextUtils.isEmpty(productId)) {
            showPromptDialog();
        } else {
            Intent detailIntent = new Intent();
            detailIntent.putExtra("request_code", 1);
            detailIntent.putExtra("report_id", praiseid);
            detailIntent.putExtra("subscription", subscription);

            launchWithIntent(context, PraiseDetailsActivity.class, urlSchemeEntity, detailIntent);
        }
    }


    private void subscribeProductAfterLogin(URLSchemeEntity entity) {
        final HashMap<String, String> schemeJumpParams = requireJumpParams(entity);
        if (schemeJumpParams == null) {
            return;
        }
        if (!SelreLorBaseActivity.isLogin(context)) {
            // 登录成功后再订阅
            LoginActivity.mUrlAddSubscribeOnLoginSuccess = new LoginActivityView.OnLoginSuccess() {
                @Override
                public void onSuccess() {
                    subscribeProduct(schemeJumpParams);
                }
            };
            SubSetActivity.phoneBindCallback = new SubSetActivity.PhoneBindCallback() {
            };
            Intent subuscribe = new Intent();
            subuscribe.putExtra("requestcode", 2020);
            redirectToLogin(context, subuscribe, entity);

        } else {
            subscribeProduct(schemeJumpParams);
        }
    }

    private void addToShopCart(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> schemeJumpParams = requireJumpParams(urlSchemeEntity);
        if (schemeJumpParams == null) {
            return;
        }
        String item = schemeJumpParams.get("item");
        String type = schemeJumpParams.get("type");
        SelreLorBaseActivity base = context instanceof SelreLorBaseActivity ? (SelreLorBaseActivity) context : null;
        if (base != null) {
            base.addToShopCar(context, item, type, false);
        } else {
            LogManager.getInstance().logWarn("URLSchemeEngine","Context不为JuMeiBase");
        }
    }

    private void jumpToMallEffectDetail(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> jumpParams = requireJumpParams(urlSchemeEntity);
        if (jumpParams == null) {
            return;
        }
        String mall_category_id = jumpParams.get("categoryid");
        String mall_category_name = jumpParams.get("categoryname");
        if (TextUtils.isEmpty(mall_category_id)) {
            showPromptDialog();
        } else {
            Intent intent = new Intent();
            ParamEntity paramEntity = new ParamEntity();
            paramEntity.setCategoryId(mall_category_id);
            paramEntity.setCategoryName(mall_category_name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("param",paramEntity);
            intent.putExtras(bundle);
            launchWithIntent(context,MallEffectDetailActivity.class,urlSchemeEntity,intent);
        }
    }

    // 产品订阅接口
    private void subscribeProduct(final HashMap<String, String> jumpParams) {
        // 获取产品id;
        final String pid = jumpParams.get("productid");
        if (TextUtils.isEmpty(pid)) {
            showPromptDialog();
        } else {
            ((SelreLorBaseActivity) context).showProgressDialog("正在请求数据，请稍候..");
            SubscribeHandler mSubscribeHandler = new SubscribeHandler();
            final SelreLorBaseActivity base = (SelreLorBaseActivity) context;
            SubscriptionApi.subscribe(base, mSubscribeHandler, pid, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData baseJsonData) {
                    ((SelreLorBaseActivity) context).cancelProgressDialog();
                    if (baseJsonData.getCode() == 31500) {
                        messageHandler.sendEmptyMessage(2021);
                    } else if (baseJsonData.getCode() == 40000) {
                        // 需要重新登录
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    ((SelreLorBaseActivity) context).cancelProgressDialog();
                    if (baseJsonData.getCode() == 31500) {
                        messageHandler.sendEmptyMessage(2021);
                    } else if (baseJsonData.getCode() == 40000) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    ((SelreLorBaseActivity) context).cancelProgressDialog();
                    if (netError.getCode() == 31500) {
                        messageHandler.sendEmptyMessage(2021);
                    } else if (netError.getCode() == 40000) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


    private void submitPayRequest(Map<String, String> paramEntity) {
        if (context == null) {
            return;
        }

        //检测网络
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return;
        }
        if (!ActivityHelper.getInstance().isLoggedIn(context)) {
            ToastUtils.show(context,context.getString(R.string.no_login_notice));
            return;

        }


        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity baseActivity = (SelreLorBaseActivity) context;
            baseActivity.sendSubmitReqDirectPay(paramEntity);
        } else if (context instanceof Activity) {
            requestInitConfirm(context, paramEntity);
        }
    }

    /**
     * 提交直接支付的请求
     */
    public void requestInitConfirm(final Context context, Map<String, String> paramSubmit) {
        if (null == paramSubmit || null == context) {
            return;
        }

        ConfirmApi.initConfirm(context, paramSubmit, new ResponseListener<ApiResponseData<InitConfirmBean>>() {

            @Override
            public void onSuccess(
                    ApiResponseData<InitConfirmBean> _paramBaseJsonData) {

                if (_paramBaseJsonData.data != null && !TextUtils.isEmpty(_paramBaseJsonData.data.url)) {
                    openScheme(context,_paramBaseJsonData.data.url);
                }
            }

            @Override
            public void onFail(
                    ApiResponseData<InitConfirmBean> _paramBaseJsonData) {
                String errorMsg = _paramBaseJsonData != null ? _paramBaseJsonData.message
                        : context.getString(R.string.shopcar_errorcontent);

                ToastUtils.show(context,errorMsg);
            }

            @Override
            public void onError(ResponseListener.ErrorInfo _paramVolleyError) {
                ToastUtils.show(context,_paramVolleyError.getErrorMessage());
            }
        });
    }

    private void jumpToPresale(URLSchemeEntity entity,String from,String page,String id) {
        if(!SelreLorBaseActivity.isLogin(context)){
            Intent presaleToHome = new Intent();
            presaleToHome.putExtra("requestcode", 2031);
            redirectToLogin(context, presaleToHome, entity);
        }else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_WHICH_TAB", "presale");
            intent.putExtra("fromPage", from);
            intent.putExtra("fromType", page);
            intent.putExtra("fromId", id);
            intent.putExtra("requestcode", 2031);
            Router router = buildRouter(entity, intent, "jumeimall://page/account/presale");
            router.start(context);
        }
    }

    private static void putEagleExtras(Context context, Intent intent, String statisticLabel) {
        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity base = (SelreLorBaseActivity) context;
            if (!TextUtils.isEmpty(statisticLabel)) {
                intent.putExtra("eagleFP", statisticLabel);
            } else {
                intent.putExtra("eagleFP", base.eagleEyeCrrentPage);
            }
            if ("welcome".equals(statisticLabel)) {
                intent.putExtra("eagleFP", "welcome");
            }
            intent.putExtra("eagleFPA", base.eagleEyeCrrentPageAttri);
        }
    }

    public static void openJumpableImage(Context context, JumpableImage jumpableImg, String statisticLabel) {
        if (jumpableImg == null) {
            return;
        }

        if (isSchemeUrl(jumpableImg.url)) {
            URLSchemeEngine scheme = new URLSchemeEngine(context);
            URLSchemeEntity entity = parseUrlToSchemeEntity2(jumpableImg.url);
            entity.statisticLabel = statisticLabel;
            entity.getSchemeJumpParams().put("enter_source", statisticLabel);
            scheme.jumpWithImage(entity, jumpableImg);
        } else if (!TextUtils.isEmpty(jumpableImg.url) && jumpableImg.url.startsWith("http")) {
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, jumpableImg.url);
            intent.putExtra(ImgURLActivity.webviewContentKey, jumpableImg.img);
            intent.putExtra(ImgURLActivity.pageTitleKey, jumpableImg.name);
            putEagleExtras(context, intent, statisticLabel);
            context.startActivity(intent);
        } else {
            startExternalScheme(context, jumpableImg.url);
        }
    }


    private static String cachedScheme;
    public static void openUrlWithFromPage(Context context, String url,String fromPage){
        cachedScheme = fromPage;
        openScheme(context,url);
        cachedScheme = "";
    }

    public static void openUrl(Context context, String url, Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        URLSchemeEngine scheme = new URLSchemeEngine(context);
        if (isSchemeUrl(url)) {
            URLSchemeEntity entity = parseUrlToSchemeEntity2(url);
            if (entity == null) {
                VersionUpdateDialog dialog = new VersionUpdateDialog(context);
                dialog.show();
                return;
            }
            mergeParams(entity.getSchemeJumpParams(), params);
            if(!TextUtils.isEmpty(cachedScheme)){
                entity.fromPage = cachedScheme;
            }
            scheme.jumpWithFromPage(entity);

        } else if (url.startsWith("http")) {
            Intent intent = new Intent(context, ImgURLActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            putEagleExtras(context, intent, cachedScheme);
            Router.create("jumeimall://page/web")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withExtras(intent.getExtras())
                    .start(context);
        } else {
            startExternalScheme(context, url);
        }
    }

}
