package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.selrelor.CoutuanCommentActivity;
import com.jm.android.selrelor.GroupBuyActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.LotteryActivity;
import com.jm.android.selrelor.ProductDetailsParamsActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.buy.presenter.AddCartManager2;
import com.jm.android.selrelor.detail.product.counter.CounterListDialog;
import com.jm.android.selrelor.home.activity.SpecialRecommendActivity;
import com.jm.android.selrelor.service.ApkDownloadService;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.PublishBlogActivity;
import com.jm.android.selrelor.social.activity.UpdateActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.pojo.CustomerServiceProduct;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.mqtt.service.local.MqttServiceManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.usercenter.component.pojo.CustomServiceOrder;
import java.util.HashMap;
import java.util.Set;

/**
 * URLScheme转跳引擎
 */
public class URLSchemeEngine implements URLSchemeEngineConstant {

    Context context;

    public static String fromPageKeys[] = {"fromPage", "fp", "frompage"};

    /**
     * 安装微信
     */
    private void jumpToInstallWechat(URLSchemeEntity urlSchemeEntity) {
        UpdateActivity.installApp(context, "com.tencent.mm");
    }

    private void jumpToUnsupported(URLSchemeEntity schemeEntity) {
    }

    /**
     * 下载apk
     */
    private void jumpToApkDownload(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> params = urlSchemeEntity.getSchemeJumpParams();



        if (params == null) {
            return;
        }

        String url = params.get("url");
        if (!TextUtils.isEmpty(url)) {

            ToastUtils.show(context, "安装应用中，请按照顶部通知栏提示操作");
            Intent intent = new Intent(context, ApkDownloadService.class);
            intent.putExtra("url", url);
            intent.putExtra("FLAG_DOWNLOAD_NOW", true);
            context.startService(intent);
        }
    }

    /**
     * 处理跳转到评论页面
     *
     * @param urlSchemeEntity scheme entity
     */
    private void jumpToCoutuanComment(URLSchemeEntity urlSchemeEntity) {

        if (urlSchemeEntity == null) {
            return;
        }

        HashMap<String, String> params = urlSchemeEntity.getSchemeJumpParams();
        if (params == null || params.isEmpty()) {
            return;
        }

        String id = params.get("productid");
        if (TextUtils.isEmpty(id)) {
            return;

        }

        Intent openCocoComment = new Intent(context, CoutuanCommentActivity.class);
        openCocoComment.putParcelableArrayListExtra("COMMENT_LIST", null);
        openCocoComment.putExtra("PRODUCT_ID", id);
        context.startActivity(openCocoComment);
    }

    /**
     * 跳转到抽奖界面
     */
    private void jumpToLottery(URLSchemeEntity urlSchemeEntity) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        launchActivity(context, LotteryActivity.class, urlSchemeEntity, intent);
    }

    /**
     * 美女详情页（需登录）
     */
    private void jumpToBeautifulGirlDetail(URLSchemeEntity urlSchemeEntity) {

        HashMap<String, String> params = requireJumpParams(urlSchemeEntity);
        if (params == null) {
            return;
        }

        buildRouter(urlSchemeEntity, (Intent) null,
                LocalSchemaConstants.requestLoginChecker("jumeimall://page/beautiful_girl/detail"))
                .start(context);
    }


    /**
     *   搜索页面
     */
    private void jumpToSearchHome(URLSchemeEntity urlSchemeEntity) {

        buildRouter(urlSchemeEntity, (Intent) null, "jumeimall://page/search_home")
                .start(context);
    }

    /**
     * 开发者选项
     */
    private void applyDeveloperOptions(URLSchemeEntity urlSchemeEntity) {

        LogManager.getInstance().logInfo("URLSchemeEngine --> ", "扫码开启相关的开发者选项");

        HashMap<String, String> params = urlSchemeEntity.getSchemeJumpParams();

        Set<String> ks = params.keySet();

        StringBuilder tip = new StringBuilder();

        for (String k : ks) {

            String v = params.get(k);
            LogManager.getInstance().logInfo("URLSchemeEngine --> ", "  参数 key = " + k + "  " + "value = " + v);


            if (TextUtils.equals(k, "debug")) {
                SdkConfig.backdoorDebuggable = TextUtils.equals(v, "1");
                SharedPrefsManager.getInstance(context).putBoolean("BackdoorDebuggable", SdkConfig.backdoorDebuggable);
            } else if (TextUtils.equals(k, "maa")) {

                LogManager.getInstance().logInfo("URLSchemeEngine --> ", "设置MAA");
                tip.append(TextUtils.equals(v, "1") ? "开启MMA   " : "关闭MAA   ");

                SharedPrefsManager.getInstance(context).putBoolean("maa_enable", TextUtils.equals(v, "1") ? true : false);

            } else if (TextUtils.equals(k, "httpdns")) {

                LogManager.getInstance().logInfo("URLSchemeEngine --> ", "设置httpdns");
                tip.append(TextUtils.equals(v, "1") ? "开启httpdns   " : "关闭httpdns   ");

                SdkConfig.useDnsPod = !TextUtils.equals(v, "1");
                RequestConfig.setUseDnsPod(SdkConfig.useDnsPod);
                // 保存到SP中
                SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE);
                sPreferences.edit().putBoolean("is_use_dnspod", SdkConfig.useDnsPod).apply();

            } else if (TextUtils.equals(k, "environment")) {


                int environment = NumberUtils.parseInt(v, 4);
                String hitEnv = "";
                switch (environment) {
                    case 0:
                        hitEnv = "测试环境";
                        break;

                    case 1:
                        hitEnv = "staging环境";
                        break;
                    case 4:
                        hitEnv = "正式环境";
                        break;

                }

                tip.append("切换环境为:" + hitEnv + "   ");

                int se = SharedPrefsManager.getInstance(context)
                        .getInt("environment", 4);

                if (se != environment) {

                    if (environment == 0 ||
                            environment == 1 ||
                            environment == 4) {

                        // 发送登出广播
                        Intent l = new Intent("com.android.jm.im.USER_LOGOUT");
                        context.sendBroadcast(l);

                        // 把要切换的环境存入SP中
                        SharedPrefsManager.getInstance(context).putInt("environment", environment);

                    }

                }

            }
        }

        MqttServiceManager.getInstance(context).unbindServices();

        Intent broadcastEvent = new Intent("com.jm.android.selrelor.mqtt.EVENT_CHANGE_DEVELOPER");
        context.sendBroadcast(broadcastEvent);

        UiUtils.showToast(context, "环境已变更，3后将重启APP   " + tip.toString());


        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityStackManager.getInstance().exitApp();
            }

        }, 3000);


    }


    /**
     * 加购
     */
    private void jumpToBuy(URLSchemeEntity urlSchemeEntity) {

        HashMap<String, String> schemeJumpParams = requireJumpParams(urlSchemeEntity);
        if (schemeJumpParams == null) {
            return;
        }
        LogManager.getInstance().logInfo("URLSchemeEngine --> ", " 点击加购按钮 scheme = " + urlSchemeEntity.getSrouceUrl());

        new AddCartManager2.Executor()
                .setContext(context)
                .setParams(schemeJumpParams)
                .setLink(urlSchemeEntity.getSrouceUrl())
                .execute();
    }

    private void jumpToSafeBuyList(URLSchemeEntity urlSchemeEntity) {
    }


    /**
     * 物流黑名单设置（需登录）
     */
    private void jumpToExpressBlackList(URLSchemeEntity urlSchemeEntity) {

        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list"))
                .start(context);

    }

    /**
     * 团购
     */
    private void jumpToGroupBuy(URLSchemeEntity urlSchemeEntity) {
        HashMap<String, String> params = requireJumpParams(urlSchemeEntity);
        if (params == null) {
            return;
        }

        Intent openCoupon = new Intent();
        String itemId = params.get("itemid");
        String sType = params.get("type");
        String couponId = params.get("grouponid");
        String fromPage = params.get("frompage");
        String fromPageAttri = params.get("frompageattri");
        String fromId = params.get("fromid");
        String fromType = params.get("fromtype");
        String autoshare = params.get("autoshare");
        String targetPlace = params.get("targetPlace");
        String orderId = params.get("order_id");

        openCoupon.putExtra("itemid", itemId);
        openCoupon.putExtra("type", sType);
        openCoupon.putExtra("grouponid", couponId);
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = "url_scheme";
        }
        openCoupon.putExtra("fromPage", fromPage);
        openCoupon.putExtra("sellType", getSellType(params));
        openCoupon.putExtra("sellLabel", getSellLabel(params));
        if (!TextUtils.isEmpty(fromPageAttri)) {
            openCoupon.putExtra("fromPageAttri", fromPageAttri);
        }
        if (!TextUtils.isEmpty(fromId)) {
            openCoupon.putExtra("fromId", fromId);
        }
        if (!TextUtils.isEmpty(fromType)) {
            openCoupon.putExtra("fromType", fromType);
        }
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            openCoupon.putExtra("autoshare", true);
        } else {
            openCoupon.putExtra("autoshare", false);
        }
        String sellParams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellParams)) {
            openCoupon.putExtra("sellparams", sellParams);
        }
        openCoupon.putExtra("targetPlace", targetPlace);
        openCoupon.putExtra("order_id", orderId);
        launchActivity(context, GroupBuyActivity.class, urlSchemeEntity, openCoupon);
    }


    /**
     * 显示某一个商品的柜台信息
     */
    private void showProductCounterDialog(URLSchemeEntity entity) {

        CounterListDialog dl = new CounterListDialog((Activity) context, entity);
        dl.show();

    }

    /**
     * 进行品牌视频界面
     */
    private void jumpToBrandVideoList(URLSchemeEntity entity) {
        Log.e("URLSchemeEngine", "schemeJumpToBrandVideoList: " + entity.getSchemeJumpParams().toString());
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(entity);
            return;
        }

        buildRouter(entity, (Intent) null, "jumeimall://page/video_list")
                .start(context);

    }


    /**
     * 进入详情页优惠券列表
     */
    private void jumpToDetailCouponList(URLSchemeEntity entity) {
        Log.e("URLSchemeEngine", "schemeJumpToDetailConponList: " + entity.getSchemeJumpParams().toString());
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(entity);
            return;
        }
        buildRouter(entity, (Intent) null, "jumeimall://page/detail_conpon_list")
                .start(context);

    }

    /**
     * 跳转特别推荐页
     */
    private void jumpToSpecialRecommend(URLSchemeEntity entity) {
        String position = entity.schemeJumpParams.get("position");

        Intent intent = new Intent();
        intent.setClass(context, SpecialRecommendActivity.class);
        intent.putExtra("position", position);
        buildRouter(entity, intent, "jumeimall://page/recommend_nav")
                .start(context);

    }

    /**
     * 商品参数界面
     */
    private void jumpToProductDetailsParams(URLSchemeEntity entity) {
        HashMap<String, String> schemeJumpParams = entity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (schemeJumpParams != null) {
            intent.putExtra("product", entity.productinfo);
        }
        launchActivity(context, ProductDetailsParamsActivity.class, entity, intent);
    }

    /**
     * 发布晒单界面
     */
    public void jumpToPublishBlog(URLSchemeEntity entity) {
        HashMap<String, String> schemeJumpParams = entity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (schemeJumpParams != null) {
            String labelName = schemeJumpParams.get("labelname");
            if (!TextUtils.isEmpty(labelName)) {
                SocialLabel label = new SocialLabel();
                label.name = labelName;
                intent.putExtra("label", label);
            }

        }

        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(entity);
        } else {
            launchActivity(context, PublishBlogActivity.class, entity, intent);
        }
    }

    public void jumpToOwner(URLSchemeEntity entity) {
        HashMap<String, String> schemeJumpParams = entity.getSchemeJumpParams();
        Intent intent = new Intent();
        if (schemeJumpParams != null) {
            String which = schemeJumpParams.get("listtype");
            String uid = schemeJumpParams.get("userid");
            intent.putExtra("owner_which", which);
            intent.putExtra("uid", uid);
            intent.putExtra("owner_uid", uid);
            intent.putExtra("key_from_where", schemeJumpParams.get("fp"));
            String atts = "";
            if (TextUtils.equals(schemeJumpParams.get("fp"), "activities")) {
                atts = SocialConstants.activitySymbolKey + "=" + schemeJumpParams.get("fpa");
            }
            intent.putExtra(SocialConstants.fromPageAttributeKey, atts);
            if (!SelreLorBaseActivity.isLogin(context)) {
                openLoginPage(entity);
            } else {
                if (!TextUtils.isEmpty(which)) {
                    launchActivity(context, OwnerListActivity.class, entity, intent);
                } else {
                    launchActivity(context, OwnerActivity.class, entity, intent);
                }
            }
        } else {
            if (!SelreLorBaseActivity.isLogin(context)) {
                openLoginPage(entity);
            } else {
                launchActivity(context, OwnerActivity.class, entity, intent);
            }
        }
    }

    /**
     *   跳转到客服
     */
    public void jumpToCustomerService(URLSchemeEntity urlSchemeEntity) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        if (!SelreLorBaseActivity.isLogin(context)) {
            openLoginPage(urlSchemeEntity);
        } else {
            SocialEntryManager.getInstance().enter(context);
            String groupID = null;
            CustomServiceOrder order = null;
            CustomerServiceProduct customerServiceProduct = null;
            boolean finish = false;
            String im_type = null;
            if (urlSchemeEntity != null) {
                groupID = (String) urlSchemeEntity.getSchemeJumpParams().get("groupID");
                String sendMsg = (String) urlSchemeEntity.getSchemeJumpParams().get("sendMsg");
                if (JmCSManager.getCSState() == 7) {
                    JmCSChatIM.getInstance(context).setCSAutoSendMsgContent(sendMsg);
                }

                String close = (String) urlSchemeEntity.getSchemeJumpParams().get("finish_source_activity");
                finish = Boolean.TRUE.toString().equals(close);
                //客服订单
                String orderCode = (String) urlSchemeEntity.getSchemeJumpParams().get("order_number");
                String packageCode = (String) urlSchemeEntity.getSchemeJumpParams().get("package_number");
                String orderImg = (String) urlSchemeEntity.getSchemeJumpParams().get("order_img");
                if (TextUtils.isEmpty(orderCode)) {
                    orderCode = "无";
                }
                if (TextUtils.isEmpty(packageCode)) {
                    packageCode = "无";
                }
                if (!TextUtils.isEmpty(orderImg)) {
                    order = new CustomServiceOrder(orderCode, packageCode, orderImg);
                }
                //客服商品
                String goodsImage = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsImage");
                String goodsUrl = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsUrl");
                String goodsName = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsName");
                String goodsPrice = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsPrice");
                String goodsID = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsID");
                String goodsHashID = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsHashID");
                String goodsH5Url = (String) urlSchemeEntity.getSchemeJumpParams().get("goodsH5Url");
                //根据当前环境选择客服服务地址
                im_type = (String) urlSchemeEntity.getSchemeJumpParams().get("im_type");
                MallConfig.defaultCode = im_type;
                int which = SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext()).getInt("environment", 4);
                if (TextUtils.equals(im_type, "2")) {
                    if (which == 0 || which == 1 || which == 2) {
                        SdkConfig.imServerUrl = "http://192.168.55.111:9080/";
                    } else {
                        SdkConfig.imServerUrl = "http://popim-chat.int.shop.example/";
                    }
                } else {
                    if (which == 0 || which == 1 || which == 2) {
                        SdkConfig.imServerUrl = "http://chatrd.shop-dev.example/";
                    } else {
                        SdkConfig.imServerUrl = "http://chat-im.shop.example/";
                    }
                }

                if (!TextUtils.isEmpty(goodsImage) && !TextUtils.isEmpty(goodsName) && !TextUtils.isEmpty(goodsPrice)) {
                    customerServiceProduct = new CustomerServiceProduct(goodsImage, goodsUrl, goodsName, goodsPrice, goodsID, goodsHashID, goodsH5Url);
                }
            }

            if (!TextUtils.isEmpty(groupID) || JmCSManager.getCSState() == 5 || JmCSManager.getCSState()
                    == 6) {
                final JmCSEntrance jmCSEntrance = new JmCSEntrance(context, finish);
                jmCSEntrance.registerCSHandler();
                jmCSEntrance.setOrderInfo(order);
                jmCSEntrance.setCustomerServiceProcuct(customerServiceProduct);
                jmCSEntrance.enterCSConversation(groupID, im_type);
                jmCSEntrance.addOnCSEntranceListener(new JmCSEntrance.OnCSEntranceListener() {
                    @Override
                    public void onEntranceAfter() {
                        jmCSEntrance.unregisterCSHandler();
                    }
                });
            } else {  //正常进入客服
                buildRouter(urlSchemeEntity, intent, "jumeimall://page/customer_service")
                        .start(context);
            }
        }
    }

}
