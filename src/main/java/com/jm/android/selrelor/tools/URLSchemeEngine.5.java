package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.usercenter.component.activities.calendar.SaleCalendarActivity;
import java.util.HashMap;
import java.util.Map;

public class URLSchemeEngine implements URLSchemeEngineConstant {

    private static String currentUrl;
    private static String[] allowedSchemePrefixes = {};
    public static String[] fromPageKeys = {"fromPage", "fp", "frompage"};
    private int requestCode = -1;
    private String sourceTag = "";
    Context context;

	private static void startExternalScheme(Context context, String url) {
		if (isAllowedScheme(url)) {
			try {
				Intent otherIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				otherIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				otherIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				otherIntent.setComponent(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					otherIntent.setSelector(null);
				}
				context.startActivity(otherIntent);
			} catch (Exception e1) {
				LogManager.getInstance().logError("URLSchemeEngine", "跳转到外部schema出错,url=" + url);
			}
		}
	}

	private static boolean isAllowedScheme(String url) {
		boolean result = false;
		if (allowedSchemePrefixes == null || allowedSchemePrefixes.length == 0) {
			result = true;
		} else {
			if (!TextUtils.isEmpty(url)) {
				for (int i = 0; i < allowedSchemePrefixes.length; i++) {
					if (url.startsWith(allowedSchemePrefixes[i])) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

    private static void mergeParams(HashMap<String, String> schemeJumpParams, Map<String, String> extraParams) {
        if (schemeJumpParams != null && extraParams != null) {
            schemeJumpParams.putAll(extraParams);
        }
    }

	public static void openScheme(Context context, String url) {
		openUrl(context, url, null);
	}

    public void jumpWithFromPage(URLSchemeEntity options) {
        JumpableImage eagleData = new JumpableImage();
        eagleData.eagleFp = options.fromPage;
        dispatchScheme(options, "", false, -1, "", eagleData, "");
    }

    public void jumpWithImage(URLSchemeEntity options, JumpableImage jumpable) {
        dispatchScheme(options, "", false, -1, "", jumpable, "");
    }

    public void jumpWithFromUrl(URLSchemeEntity urlSchemeEntity, String fromUrl) {
        JumpableImage jumpable;
        jumpable = new JumpableImage();
        dispatchScheme(urlSchemeEntity, "", false, -1, "", jumpable, fromUrl);
    }

    public void dispatchScheme(URLSchemeEntity urlSchemeEntity, String statisLable, boolean jumpHome, int jumpIntentFlag, String fromType, JumpableImage jumpable, String fromUrl) {
        if (!isPlatformSupported(urlSchemeEntity)) {
            return;
        }
        if (urlSchemeEntity.isNeedLogin() && !HttpHelper.isLoggedIn(context)) {
            //未登录时把uri带给登录页
            final LoginPipe pipe = PipeManager.get(LoginPipe.class);
            Bundle data = com.haoge.easyandroid.easy.c.a(new Bundle()).a("uri", Uri.parse(urlSchemeEntity.srouceUrl)).a();
            Router.create(pipe.getInterceptedLoginRoute()).withExtras(data).start(context);
        } else {
            urlSchemeEntity.fromUrl = fromUrl;
            urlSchemeEntity.jumpIntentFlag = jumpIntentFlag;
            if (TextUtils.isEmpty(urlSchemeEntity.statisticLabel)) {
                urlSchemeEntity.statisticLabel = statisLable;
                urlSchemeEntity.getSchemeJumpParams().put("enter_source", statisLable);
            }
            //带directshopcart参数时直接进入购物车
            if (null != urlSchemeEntity.getSchemeJumpParams()) {
                String direct_shopcart = urlSchemeEntity.getSchemeJumpParams().get("directshopcart");
                if (!TextUtils.isEmpty(direct_shopcart)) {
                    openShoppingCart(urlSchemeEntity);
                    return;
                }
            }
            switch (urlSchemeEntity.schemeType) {
                case VIDEO_NEW:
                case VIDEO_DETAIL:
                case GIRL_GROUP:
                case GIRL_DETAIL:
                case GIRL_TOPIC:
                    buildRouter(urlSchemeEntity, (Intent) null, urlSchemeEntity.srouceUrl).start(context);
                    break;
                case PROMO_COUNTERSALE:
                    showProductCounterDialog(urlSchemeEntity);
                    break;
                case BRAND_VIDEO_LIST:
                    jumpToBrandVideoList(urlSchemeEntity);
                    break;
                case DETAIL_CONPON_LIST:
                    jumpToDetailCouponList(urlSchemeEntity);
                    break;
                case SPECIAL_RECOMMEND:
                    jumpToSpecialRecommend(urlSchemeEntity);
                    break;
                case DETAIL_PARAMS:
                    jumpToProductDetails(urlSchemeEntity);
                    break;
                case COUTUAN_STATUS_DETAIL:
                    jumpToGroupBuy(urlSchemeEntity);
                    break;
                case STORE_DETAIL:
                    openStoreDetail(urlSchemeEntity);
                    break;
                case MALL_DETAIL:
                case DETAIL:
                case DEAL_DETAIL:
                    jump(urlSchemeEntity, -1, fromType, jumpable, fromUrl);
                    break;
                case COUTUAN_DETAIL:
                    openGroupDetail(urlSchemeEntity, fromUrl);
                    break;
                case QSTANSER_LIST:
                    openQuestionAnswerList(urlSchemeEntity, fromUrl);
                    break;
                case QSTANSER_DETAIL:
                    openQuestionAnswerDetail(urlSchemeEntity, fromUrl);
                    break;
                case QSTANSER_ASK:
                    openQuestionAsk(urlSchemeEntity, fromUrl);
                    break;
                case DETAIL_DETAIL:
                    jump(urlSchemeEntity, 1, fromType, jumpable, fromUrl);
                    break;
                case DETAIL_PHOTO:
                    jump(urlSchemeEntity, 2, fromType, jumpable, fromUrl);
                    break;
                case DETAL_PRAISE:
                    jump(urlSchemeEntity, 3, fromType, jumpable, fromUrl);
                    break;
                case ALL_DETAIL:
                    jump(urlSchemeEntity, 1, fromType, jumpable, fromUrl);
                    break;
                case DEAL_LIST:
                case MALL_LIST:
                case GLOBAL_DEAL_LIST:
                case ACTIVITY_DETAIL:
                case ACTIVITY_INFO:
                    HashMap<String, String> szParam = requireJumpParams(urlSchemeEntity);
                    if (szParam != null) {
                        String type = szParam.get("type");
                        if (type == null || !type.equals("partner")) {
                            jumpToActivePage(urlSchemeEntity, jumpable, fromUrl);
                        }
                    }
                    break;
                case ACTIVITY_DETAIL2:
                    openActiveDetail(urlSchemeEntity);
                    break;
                case ACTIVITY_FAVGIFTCARD:
                    postActiveData(urlSchemeEntity);
                    break;
                case SEARCH:
                case SEARCHSEARCH:
                case SEARCH_FILTER:
                    HashMap<String, String> map = requireJumpParams(urlSchemeEntity);
                    if (map != null) {
                        String searchtype = map.get("search_source");
                        if ("starstore".equalsIgnoreCase(searchtype)) {
                            openXingDian(urlSchemeEntity);
                            break;
                        }
                    }
                    openSearchList(urlSchemeEntity);
                    break;
                case SEARCHLIST:
                    openShopCart(urlSchemeEntity);
                    break;
                case SEARCHSHOP:
                    doNothing(urlSchemeEntity);
                    break;
                case MALL_FLAGSHIP:
                case MALL_BRAND:
                    openBrandList(urlSchemeEntity);
                    break;
                case MAGIC_PAGE:
                case MAGIC:
                    openActiveWithoutListener(urlSchemeEntity);
                    break;
                case HOME_PAGE:
                    openMainPage(urlSchemeEntity);
                    break;
                case SMART_PUSH:
                    showUnsupportedTypeToast(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_DETAIL:
                    openOrderDetail(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_DETAIL_BY_PHONE:
                    openOrderDetailByPhone(urlSchemeEntity);
                    break;
                case USER_INFO:
                    openUserInfo(urlSchemeEntity);
                    break;
                case FAVORITE_WISHLIST:
                    openCollectListDefault(urlSchemeEntity);
                    break;
                case PROMOCARD_LIST:
                    jumpToDefault(urlSchemeEntity);
                    break;
                case PRIZE_ACCEPT:
                    openMagicProduct(urlSchemeEntity);
                    break;
                case WEBVIEW:
                    openWebPage(urlSchemeEntity);
                    break;
                case GROUP_PURCHASE:
                    showUnsupportedType(urlSchemeEntity);
                    break;
                case LOGIN:
                    openLogin(urlSchemeEntity);
                    break;
                case REGISTER:
                    openRegister(urlSchemeEntity);
                    break;
                case MALL_FILTER:
                    openSearchList2(urlSchemeEntity);
                    break;
                case SHARE_WEIXIN:
                    shareWithMiniProgram(urlSchemeEntity);
                    break;
                case SHARE_PENGYOUQUAN:
                    shareToMoments(urlSchemeEntity);
                    break;
                case SHARE_ACTIVITY_DEAL:
                    jumpToDealDetail(urlSchemeEntity);
                    break;
                case GLOBAL_AUTH_SUCC:
                    openShoppingCart2(urlSchemeEntity);
                    break;
                case SHARE_ACTIVITY_MALL:
                    jumpToMallSearchList(urlSchemeEntity);
                    break;
                case PRIVILEGE_CODE_LIST:
                    openPrivateCenter(urlSchemeEntity);
                    break;
                case PRIZE_LIST:
                    openPromoCardWithIntent(urlSchemeEntity);
                    break;
                case QR_CODE:
                    openQrCode(urlSchemeEntity);
                    break;
                case SHOPPING_CART:
                    openShoppingCart(urlSchemeEntity);
                    break;
                case GIFT_LIST:
                    openShopCarGiftList(urlSchemeEntity);
                    break;
                case CASHIER:
                    openCashier(urlSchemeEntity);
                    break;
                case PAYRESULT:
                    openPaymentResult(urlSchemeEntity);
                    break;
                case FAVORITE_PRODUCT_LIST:
                    openCollectList(urlSchemeEntity);
                    break;
                case RED_ENVELOPE:
                    openRedEnvelope(urlSchemeEntity);
                    break;
                case FAVORITE_PRODUCT_ADD:
                    openDefaultPage(urlSchemeEntity);
                    break;
                case QR_SHARE_ORDER:
                    shareQRCode(urlSchemeEntity, null);
                    break;
                case INSTALL:
                    downloadApkSimple(urlSchemeEntity);
                    break;
                case ABOUT_SELRELOR:
                    jumpToAbout(urlSchemeEntity);
                    break;
                case ACCOUNT:
                    jumpToAccount(urlSchemeEntity);
                    break;
                case ACCOUNT_INSTRUCTION:
                    jumpToMoreUserMember(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER:
                    jumpToOrderList(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_LIST_STATUS:
                    jumpToOrderType(urlSchemeEntity);
                    break;
                case ACCOUNT_ORDER_LOGISTICS:
                    jumpToLogisticTrack(urlSchemeEntity);
                    break;
                case ACCOUNT_SUBSCIBE:
                    jumpToSubscription(urlSchemeEntity);
                    break;
                case ADDRESS_LIST:
                    jumpToAddress(urlSchemeEntity);
                    break;
                case BROWSE_HISTORY:
                    jumpToBrowseHistory(urlSchemeEntity);
                    break;
                case DETAIL_PRAISE_DETAIL:
                    jumpToPraiseDetails(urlSchemeEntity);
                    break;
                case FAVORITE_BRAND_LIST:
                    jumpToCollectList(urlSchemeEntity);
                    break;
                case FEEDBACK:
                    jumpToFeedback(urlSchemeEntity);
                    break;
                case MALL:
                case MALL_GUIDE:
                case MALL_HOT_PRODUCT_LIST:
                case NETWORK_STATISTICS:
                case PRAISE_CENTER:
                    break;
                case MALL_ALL_BRAND:
                    jumpToAllBrand(urlSchemeEntity);
                    break;
                case MOBILE_BIND:
                    jumpToSubSet(urlSchemeEntity);
                    break;
                case PRODUCT_SUBSCIBE:
                    subscribeProductAfterLogin(urlSchemeEntity);
                    break;
                case QUESTION:
                    jumpToHelp(urlSchemeEntity);
                    break;
                case SHOPPING_CART_ADD:
                    addToShopCart(urlSchemeEntity);
                    break;
                case SUBSTATION:
                    jumpToCitySelect(urlSchemeEntity);
                    break;
                case MALL_CATEGORY:
                    jumpToMallEffectDetail(urlSchemeEntity);
                    break;
                case CARD_INDEX:
                    jumpToCard(urlSchemeEntity);
                    break;
                case AD_COMMON:
                    jumpToHomeByPosition(urlSchemeEntity);
                    break;
                case WEB_AUTH:
                    jumpToEntry(urlSchemeEntity);
                    break;
                case PAYCENTER_DIRECTPAY:
                    openFromParams(urlSchemeEntity);
                    break;
                case ACCOUNT_PRESELL:
                    jumpToPresale(urlSchemeEntity, "url_scheme", "", "");
                    break;
                case SOCIALDETAIL:
                    jumpToSocialDetail(urlSchemeEntity);
                    break;
                case SOCIALLABLEDETAIL:
                    jumpToSocialLabel(urlSchemeEntity);
                    break;
                case SOCIALPOST:
                    jumpToPublishBlog(urlSchemeEntity);
                    break;
                case SOCIAL_LIVEUSERTRACK:
                case SOCIAL_AV: {
                    startLive2(urlSchemeEntity, fromType);
                    break;
                }
                case SOCIAL_INDEX:
                    jumpToSocialIndex(urlSchemeEntity);
                    break;
                case SOCIAL_MESSAGE:
                    jumpToMessage(urlSchemeEntity);
                    break;
                case SOCIAL_LIVELIST:
                    jumpToLiveList(urlSchemeEntity);
                    break;
                case SOCIAL_USERCENTER:
                    jumpToOwner(urlSchemeEntity);
                    break;
                case SOCIAL_OTHER_USERCENTER:
                    jumpToOwner(urlSchemeEntity);
                    break;
                case SOCIAL_SEARCH_LIST:
                    jumpToSocialSearch(urlSchemeEntity);
                    break;
                case SOCIAL_SEARCH_BLOG:
                    jumpToSearchBlog(urlSchemeEntity);
                    break;
                case SOCIAL_GRIDCATEGORYS:
                    jumpToGridCategorys(urlSchemeEntity);
                    break;
                case ACTIVITY_SENDCARD:
                    openSendCard(urlSchemeEntity, context);
                    break;
                case SOCIAL_FIND_EXPERT:
                    jumpToFindExpert(urlSchemeEntity);
                    break;
                case SOCIAL_CLOTHES_COLLOCATION:
                    jumpToClothesCollocation(urlSchemeEntity);
                    break;
                case SOCIAL_USERDATA:
                    jumpToUserData(urlSchemeEntity);
                    break;
                case SOCIAL_AV_REWARDLIST:
                    jumpToRewardRank(urlSchemeEntity);
                    break;
                case SOCIAL_CHOOSE_VIDEO:
                    jumpToChooseVideo(urlSchemeEntity);
                    break;
                case SOCIAL_CREATE_LIVE:
                    jumpToLiveCreate(urlSchemeEntity);
                    break;
                case SOCIAL_CUSTOMER_SERVICE:
                    jumpToCustomerService(urlSchemeEntity);
                    break;
                case SOCIAL_IM_CHAT:
                    jumpToSocialIMChat(urlSchemeEntity);
                    break;
                case SOCIAL_IM_CHAT_LIST:
                    jumpToMessageBox(urlSchemeEntity);
                    break;
                case EXPRESS_BLACK_LIST:
                    jumpToExpressBlackList(urlSchemeEntity);
                    break;
                case ORDER_TRACK:
                    openOrderTrack(urlSchemeEntity);
                    break;
                case ORDER_TRACK_BY_PHONE:
                    openOrderTrackByPhone(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_INDEX:
                    openMessageBoxSimple(urlSchemeEntity);
                    break;
                case MESSAGE_BOX:
                    openMessageBoxByType(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_SELRELOR:
                    openMessageBoxDefault(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_EXPRESS:
                    openMessageBoxDefault(urlSchemeEntity);
                    break;
                case MESSAGE_BOX_RECEIVING_EVALUATION:
                    openMessageBoxDefault(urlSchemeEntity);
                    break;
                case PAY_CNETER:
                    openPayCenter(urlSchemeEntity);
                    break;
                case MEMBER_CENTER:
                    openMemberCenter(urlSchemeEntity);
                    break;
                case MEMBER_HISTORY_RECORD:
                    openMemberHistory(urlSchemeEntity);
                    break;
                case MEMBER_UPGRADEPROGRESS:
                    openMemberUpgraded(urlSchemeEntity);
                    break;
                case MEMBER_RANKPRIVILEGE:
                    openMemberLevel(urlSchemeEntity);
                    break;
                case CUSTOMER_SERVICE_CENTER_CATEGORY:
                    openCustomerServiceCategories(urlSchemeEntity);
                    break;
                case CUSTOMER_SERVICE_CENTER_ANSWER:
                    openCustomerServiceAnswer(urlSchemeEntity);
                    break;
                case SELRELOR_GAME:
                    buildGameParams(urlSchemeEntity);
                    break;
                case JM_PROBE:
                    jumpToUnused(urlSchemeEntity);
                    break;
                case MY_LIVE_LEVEL:
                    openSocialJs(urlSchemeEntity);
                    break;
                case SETTING:
                    openUserSettings(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_BIND_ACCOUNT:
                    openBindAccount(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_ADDRESS_LIST:
                    openAddressList(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_EXPRESS_BLACK_LIST:
                    openExpressBlackList(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_CURRENT_CITY:
                    openCitySelect(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_MESSAGE_SETTING:
                    openMessageSetting(urlSchemeEntity);
                    break;
                case ACCOUNT_SETTING_ABOUNT_SELRELOR:
                    openAbout(urlSchemeEntity);
                    break;
                case LOGIN_SET_USERNAME:
                    openSetUserName(urlSchemeEntity);
                    break;
                case LOGIN_PHONE_VERIFY:
                    openPhoneVerify(urlSchemeEntity);
                    break;
                case LOGIN_USER_VERIFY:
                    startUserVerify(urlSchemeEntity);
                    break;
                case LOGIN_RETRIEVE_PASSWORD:
                    startRetrievePassword(urlSchemeEntity);
                    break;
                case LOGIN_SET_PASSWORD:
                    startRetrievePasswordByMobile(urlSchemeEntity);
                    break;
                case LOGIN_BIND_PHONE:
                    startBindPhoneSimple(urlSchemeEntity);
                    break;
                case LOGIN_BIND_PHONE_EXT:
                    startBindPhoneWithAvatar(urlSchemeEntity);
                    break;
                case SEARCH_HOME:
                    jumpToSearchHome(urlSchemeEntity);
                    break;
                case COMMENT_DETAIL:
                    jumpToBeautifulGirlDetail(urlSchemeEntity);
                    break;
                case DEVELOPER:
                    applyDeveloperOptions(urlSchemeEntity);
                    break;
                case ADD_CART:
                    jumpToBuy(urlSchemeEntity);
                    break;
                case CUSTOM_H5_SERVICE:
                    jumpByEntity(urlSchemeEntity);
                    break;
                case LOTTERY:
                    jumpToLottery(urlSchemeEntity);
                    break;
                case UPDATE_APP:
                    openUpdate(urlSchemeEntity);
                    break;
                case JIEDIAN_NAVIGATION:
                    openMapLocation(urlSchemeEntity);
                    break;
                case JR_FACE_DETECT:
                    startLiveness(urlSchemeEntity);
                    break;
                case SALE_CALENDAR:
                    openSaleCalendar(urlSchemeEntity);
                    break;
                case INSTALL_WX:
                    jumpToInstallWechat(urlSchemeEntity);
                    break;
                case START_DOWNLOAD_SERVICE:
                    jumpToApkDownload(urlSchemeEntity);
                    break;
                case REACT:
                    jumpToUnsupported(urlSchemeEntity);
                    break;
                case COUTUAN_PRAISE:
                    jumpToCoutuanComment(urlSchemeEntity);
                    break;
                case NONE:
                    if (jumpHome) {
                        Intent aIntent = new Intent();
                        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        aIntent.setClass(context, AppMainActivity.class);
                        aIntent.putExtra("home_fragment_type", "fragment_type_home");
                        context.startActivity(aIntent);
                    } else {
                        buildRouter(urlSchemeEntity, (Intent) null, urlSchemeEntity.srouceUrl).start(context);
                    }
                    break;
                default:
                    buildRouter(urlSchemeEntity, (Intent) null, urlSchemeEntity.srouceUrl).start(context);
                    break;
            }

        }
    }

    private void openSaleCalendar(URLSchemeEntity urlSchemeEntity) {
        launchActivity(context, SaleCalendarActivity.class, urlSchemeEntity);
    }
}
