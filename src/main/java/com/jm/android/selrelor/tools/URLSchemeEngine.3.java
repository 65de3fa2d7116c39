package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.activity.shopcar.ShopCarGiftListActivity;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.MagicProductActivity;
import com.jm.android.selrelor.PrivateActivity;
import com.jm.android.selrelor.PromoCardActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import java.util.HashMap;

public class URLSchemeEngine implements URLSchemeEngineConstant{
    private static String cachedValue;
    public static String[] fromPageKeys = {"fromPage", "fp", "frompage"};
    private int pendingCode = -1;
    private String pendingText = "";

    public void openDefaultPage(URLSchemeEntity urlSchemeEntity) {
        addFavoriteProduct(urlSchemeEntity, null);
    }

    public interface OnSchemeJumpFinishListener {
        public void onSchemeJumpFinish(URLSchemeEntity urlSchemeEntity);
    }

    public void openPromoCard(final URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if(!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1990);
            redirectToLogin(context, intent, urlSchemeEntity);

        } else {
            launchActivity(context, PromoCardActivity.class, urlSchemeEntity);

        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openMagicProduct(URLSchemeEntity urlSchemeEntity) {
        this.openMagicProduct(urlSchemeEntity, (OnSchemeJumpFinishListener) null);
    }

    public void openMagicProduct(final URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String hash = jumpParam.get("hash");
            String prize_name = jumpParam.get("product-name");
            if (TextUtils.isEmpty(hash) && TextUtils.isEmpty(prize_name)) {
                showPromptDialog();
            } else {
                if(!SelreLorBaseActivity.isLogin(context)) {
                    Intent intent = new Intent();
                    intent.putExtra("hashid", hash);
                    intent.putExtra("product-name", prize_name);
                    intent.putExtra("requestcode", 1991);
                    redirectToLogin(context, intent, urlSchemeEntity);
                } else {
                    final Intent prizeAcceptIntent = new Intent(this.context, MagicProductActivity.class);
                    Bundle prizeAcceptIntentBundle = new Bundle();
                    prizeAcceptIntentBundle.putInt("type_magic_sauma", 0);
                    prizeAcceptIntentBundle.putString("type",  "product");
                    prizeAcceptIntentBundle.putString("hash", hash);
                    prizeAcceptIntentBundle.putString("prize_name", prize_name);
                    prizeAcceptIntentBundle.putString("surpries_price", "");
                    prizeAcceptIntentBundle.putString("moment", "");
                    prizeAcceptIntent.putExtras(prizeAcceptIntentBundle);
                    if(urlSchemeEntity.jumpIntentFlag != -1) {
                        prizeAcceptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    context.startActivity(prizeAcceptIntent);
                }
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }

    public void openWebPage(URLSchemeEntity urlSchemeEntity) {
        this.openWebPage(urlSchemeEntity, null);
    }

    public void openWebPage(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String url = jumpParam.get("url");
            if (TextUtils.isEmpty(url)) {
                showPromptDialog();
            } else {
                final Intent urlIntent = new Intent();
                urlIntent.putExtra(ImgURLActivity.urlExtraKey, url);
                // begin: add eagle point to count
                urlIntent.putExtra("eagleFP", "webview");
                urlIntent.putExtra("eagleFPA", "fromurl=" + urlSchemeEntity.fromUrl);
                // end
                buildRouter(urlSchemeEntity, urlIntent, "jumeimall://page/web").start(context);
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }

    public void showUnsupportedType(URLSchemeEntity urlSchemeEntity) {
        this.showUnsupportedType(urlSchemeEntity, null);
    }

    public void showUnsupportedType(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        showToast("暂不支持改跳转类型");
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openLogin(URLSchemeEntity urlSchemeEntity) {
        openLogin(urlSchemeEntity, null);
    }

    public void openLogin(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        String callbackUrl = urlSchemeEntity.getSchemeJumpParams().get("INTENT_KEY_CALLBACK");
        if (SelreLorBaseActivity.isLogin(context)) {
            showToast("您已经是登录状态");
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 0);
            intent.putExtra("requestcode", 1992);
            intent.putExtra("INTENT_KEY_CALLBACK", callbackUrl);
            urlSchemeEntity.getSchemeJumpParams().put("X-Intent_Request_Code", "10010");
            launchWithIntent(context, LoginActivity.class, urlSchemeEntity, intent);
            if (onSchemeJumpFinishListener != null) {
                onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
            }
        }
    }

    public void openRegister(URLSchemeEntity urlSchemeEntity) {
        openRegister(urlSchemeEntity, null);
    }

    public void openRegister(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        String callbackUrl = urlSchemeEntity.getSchemeJumpParams().get("INTENT_KEY_CALLBACK");
        if(SelreLorBaseActivity.isLogin(context)) {
            showToast("您已经是登录状态");
        }else{
            Intent intent = new Intent();
            intent.putExtra("key_login_or_flag", 1);
            intent.putExtra("requestcode", 1993);
            intent.putExtra("INTENT_KEY_CALLBACK", callbackUrl);
            launchWithIntent(this.context, LoginActivity.class, urlSchemeEntity, intent);
            if(onSchemeJumpFinishListener != null) {
                onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
            }
        }
    }

    /*
     * 搜索结果列表，按品牌、类别或功能筛选
     * */
    public void openSearchList2(URLSchemeEntity urlSchemeEntity) {
        openSearchList(urlSchemeEntity, null);
    }

    public void openSearchList(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String brandId = jumpParam.get("brandid");
            String categoryId = jumpParam.get("categoryid");
            String functionId = jumpParam.get("functionid");
            String filter = jumpParam.get("filter");
            if(TextUtils.isEmpty(brandId) && TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(functionId)) {
                showPromptDialog();
            } else {
                int listType = 0;
                if(!TextUtils.isEmpty(brandId)) {
                    listType = 3;
                } else if(!TextUtils.isEmpty(categoryId)) {
                    listType = 1;
                } else if(!TextUtils.isEmpty(functionId)) {
                    listType = 2;
                }
                Bundle bundle = new Bundle();
                bundle.putString("brand_id", TextUtils.isEmpty(brandId) ? "" : brandId);
                bundle.putString("category_id", TextUtils.isEmpty(categoryId) ? "" : categoryId);
                bundle.putString("function_id", TextUtils.isEmpty(functionId) ? "" : functionId);
                bundle.putString("search", "");
                bundle.putString("mall_name", "");
                bundle.putString("type", "");
                bundle.putInt("to_list_type", listType);
                if(!TextUtils.isEmpty(filter)) {
                    bundle.putString("filter", filter);
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                if(urlSchemeEntity.getFlags() != 0) {
                    intent.addFlags(urlSchemeEntity.getFlags());
                }
                buildRouter(urlSchemeEntity, intent, "jumeimall://page/search/list").start(context);
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }


    /**
     * 小程序分享
     */
    public void shareWithMiniProgram(URLSchemeEntity urlSchemeEntity) {
        shareWithMiniProgram(urlSchemeEntity, null);
    }


    public void shareWithMiniProgram(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String link = jumpParam.get("link");
            if (!TextUtils.isEmpty(jumpParam.get("item_id"))) {
                link = link + "&item_id=" + jumpParam.get("item_id");
            }
            if (!TextUtils.isEmpty(jumpParam.get("item_type"))) {
                link = link + "&item_type=" + jumpParam.get("item_type");
            }
            String img = jumpParam.get("img");
            String des = jumpParam.get("des");
            String title = jumpParam.get("title");
            String share_type = jumpParam.get("share_type");
            String share_mini_username = jumpParam.get("mini_username");
            String share_mini_path = jumpParam.get("mini_path");
            String miniprogramType = jumpParam.get("miniprogram_type");
            if(TextUtils.isEmpty(link) && TextUtils.isEmpty(img) && TextUtils.isEmpty(des) && TextUtils.isEmpty(title)) {
                showPromptDialog();
            } else {
                WxShareInfo info = new WxShareInfo();
                if(TextUtils.equals(share_type, "photo")){
                    info.absBitmappath = img;
                }
                else {
                    info.setWebpageUrl(link);
                    info.setTitle(title);
                    info.setDescription(des);
                    info.setThumbUrl(img);
                    info.miniprogramType = ToolsDefault.parseInt(miniprogramType, 0);
                    info.miniprogram_username = share_mini_username;
                    info.miniprogram_path = share_mini_path;
                }
                info.jumpIntentFlag = urlSchemeEntity.jumpIntentFlag;
                if(context != null) {
                    info.scene = 0;
                    WXSdkUtil.shareToWX(context, info);
                } else {
                    ToastUtils.makeText(context, "分享数据好像不对哦~", 0).show();
                }
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }


    public void shareToMoments(URLSchemeEntity urlSchemeEntity) {
        shareToMoments(urlSchemeEntity, null);
    }

    public void shareToMoments(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        HashMap<String, String> jumpParam = requireJumpParams(urlSchemeEntity);
        if (jumpParam != null) {
            String link = jumpParam.get("link");
            if (!TextUtils.isEmpty(jumpParam.get("item_id"))) {
                link = link + "&item_id=" + jumpParam.get("item_id");
            }
            if (!TextUtils.isEmpty(jumpParam.get("item_type"))) {
                link = link + "&item_type=" + jumpParam.get("item_type");
            }
            String img = jumpParam.get("img");
            String des = jumpParam.get("des");
            String title = jumpParam.get("title");
            String share_type = jumpParam.get("share_type");
            if(TextUtils.isEmpty(link) && TextUtils.isEmpty(img) && TextUtils.isEmpty(des) && TextUtils.isEmpty(title)) {
                showPromptDialog();
            } else {
                WxShareInfo info = new WxShareInfo();
                if(TextUtils.equals(share_type, "photo")){
                    info.absBitmappath = img;
                }
                else {
                    info.setWebpageUrl(link);
                    info.setTitle(title);
                    info.setDescription(des);
                    info.setThumbUrl(img);
                }
                info.jumpIntentFlag = urlSchemeEntity.jumpIntentFlag;
                if(context != null) {
                    info.scene = 1;
                    WXSdkUtil.shareToWX(context, info);
                } else {
                    ToastUtils.makeText(context, "分享数据好像不对哦~", 0).show();
                }
                if(onSchemeJumpFinishListener != null) {
                    onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
                }
            }
        }
    }

    public void openPrivateCenter(URLSchemeEntity urlSchemeEntity) {
        openPrivateCenter(urlSchemeEntity, null);
    }

    public void openPrivateCenter(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if(!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1994);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            launchActivity(context, PrivateActivity.class, urlSchemeEntity);
        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openPromoCardWithIntent(URLSchemeEntity urlSchemeEntity){
        openPromoCardWithIntent(urlSchemeEntity , null);
    }

    public void openPromoCardWithIntent(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener){
        HashMap<String,String> jumpParam = requireJumpParams(urlSchemeEntity);
        if(jumpParam!=null){
            Intent intent = new Intent();
            if(!SelreLorBaseActivity.isLogin(context)) {
                intent.putExtra("requestcode", 1995);
                redirectToLogin(context, intent, urlSchemeEntity);
            } else {
                launchWithIntent(context, PromoCardActivity.class, urlSchemeEntity, intent);
            }
            if(onSchemeJumpFinishListener != null) {
                onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
            }
        }
    }

    public  void  openQrCode(URLSchemeEntity urlSchemeEntity){
        openQrCode(urlSchemeEntity,null);
    }

    // 打开二维码界面
    public void openQrCode(URLSchemeEntity urlSchemeEntity,OnSchemeJumpFinishListener onSchemeJumpFinishListener){
        if (urlSchemeEntity != null && urlSchemeEntity.getSchemeJumpParams() != null){
            String source = urlSchemeEntity.getSchemeJumpParams().get("source");
            Bundle bundle = new Bundle();
            bundle.putString("source",source);
            Router.create("jumeimall://page/qr-code").withExtras(bundle).start(context);
        }
        if (onSchemeJumpFinishListener != null){
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    /**
     * 跳转到赠品列表
     */
    public void openShopCarGiftList(URLSchemeEntity urlSchemeEntity) {
        if(urlSchemeEntity.getSchemeJumpParams() != null) {
            String ruleId = urlSchemeEntity.getSchemeJumpParams().get("ruleid");
            Intent i = new Intent();
            i.putExtra("ruleid",ruleId);
            launchWithIntent(context, ShopCarGiftListActivity.class,urlSchemeEntity,i);
        }
    }

    public void openCashier(URLSchemeEntity urlSchemeEntity){
        if(urlSchemeEntity.getSchemeJumpParams() != null) {
            HashMap<String,String> jumpParam = urlSchemeEntity.getSchemeJumpParams();
            if(jumpParam != null && jumpParam.size() != 0) {
                Intent i = new Intent();
                for(String key: jumpParam.keySet()) {
                    String value = jumpParam.get(key);
                    i.putExtra(key, value);
                }
                launchWithIntent(context, AtCashier.class, urlSchemeEntity , i);
            }
        }
    }


    /**
     * 跳转到支付结果页
     */
    public void openPaymentResult(URLSchemeEntity urlSchemeEntity) {
        if(urlSchemeEntity.getSchemeJumpParams() != null) {
            HashMap<String,String> jumpParam = urlSchemeEntity.getSchemeJumpParams();
            if(jumpParam != null && jumpParam.size() != 0) {
                final Intent i = new Intent();
                i.putExtra("wait_key_value",jumpParam);
                try {
                    launchWithIntent(context, PaymentResultActivity.class, urlSchemeEntity , i);
                } catch (ActivityNotFoundException e) {
                    // 启动失败时，在主线程延迟一秒后重试
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    launchWithIntent(context, PaymentResultActivity.class, urlSchemeEntity , i);
                                }
                            }, 1000);
                        }
                    });
                }
            }
        }
    }

    public void openShoppingCart(URLSchemeEntity urlSchemeEntity ){
        openShoppingCart(urlSchemeEntity,null);
    }

    public void openShoppingCart(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener ) {
        String directshopcart= urlSchemeEntity.getSchemeJumpParams().get("directshopcart");
        if(urlSchemeEntity.getSchemeJumpParams() != null && !TextUtils.isEmpty(directshopcart)) {
            String cartkey = urlSchemeEntity.getSchemeJumpParams().get("cartkey");
            Bundle bundle = new Bundle();
            bundle.putString("directshopcart",directshopcart);
            bundle.putString("cartkey",cartkey);
            Router.create("jumeimall://page/shopping-cart").withExtras(bundle).start(context);
        } else {
            Router.create("jumeimall://page/shopping-cart").start(context);
        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }

    }

    public void openCollectList(URLSchemeEntity urlSchemeEntity) {
        openCollectList2(urlSchemeEntity,null);
    }

    public void openCollectList2(URLSchemeEntity urlSchemeEntity,OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if(!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1997);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            Intent intent = new Intent();
            HashMap<String, String> jumpParam = urlSchemeEntity.getSchemeJumpParams();
            if(jumpParam != null) {
                String toCategory = jumpParam.get("category");
                if(!TextUtils.isEmpty(toCategory)) {
                    intent.putExtra("category", toCategory);
                }
            }
            launchWithIntent(context, CollectListActivity.class, urlSchemeEntity, intent);
        }

        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    public void openRedEnvelope(URLSchemeEntity urlSchemeEntity) {
        openRedEnvelope(urlSchemeEntity,null);
    }

    public void openRedEnvelope(URLSchemeEntity urlSchemeEntity, OnSchemeJumpFinishListener onSchemeJumpFinishListener) {
        if (!SelreLorBaseActivity.isLogin(context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1998);
            redirectToLogin(context, intent, urlSchemeEntity);
        } else {
            Intent redEvelopeIntent = new Intent();
            redEvelopeIntent.putExtra("INTENT_IS_PROMOCARD", false);
            launchWithIntent(context, PromoCardActivity.class, urlSchemeEntity, redEvelopeIntent);
        }
        if(onSchemeJumpFinishListener != null) {
            onSchemeJumpFinishListener.onSchemeJumpFinish(urlSchemeEntity);
        }
    }

    Context context;

}
